/*
 * Has the same structure as LoginReBean: one capitalized field wraps a static nested result of
 * thirteen String fields. Each accessor only stores or returns its value, so nothing is parsed or
 * checked and an unset field reads as null. The field list duplicates that of LoginReBean's nested
 * result, but adding or renaming a field in one leaves the other unchanged.
 */
package com.alnenia.sichuanibike.bean;

public class LoginReBeanFast {

    /**
     * Field-based mapping sees the capitalized name UpdateAppUserOpenIdResult, while the JavaBeans
     * property derived from the getter is updateAppUserOpenIdResult.
     */
    private UpdateAppUserOpenIdResultBean UpdateAppUserOpenIdResult;

    public UpdateAppUserOpenIdResultBean getUpdateAppUserOpenIdResult() {
        return UpdateAppUserOpenIdResult;
    }

    public void setUpdateAppUserOpenIdResult(UpdateAppUserOpenIdResultBean UpdateAppUserOpenIdResult) {
        this.UpdateAppUserOpenIdResult = UpdateAppUserOpenIdResult;
    }

    /**
     * Static, so an instance needs no enclosing LoginReBeanFast and can be set into one later
     * through setUpdateAppUserOpenIdResult.
     */
    public static class UpdateAppUserOpenIdResultBean {

        private String iState;
        private String strMsg;
        private String strUserLCB;
        private String strUserName;
        private String strBikeLCB;
        private String strBikeKM;
        private String strCertNO;
        private String strMobile;
        private String strEFID;
        private String isnewuser;
        private String strDeposit;
        private String strAmount;
        /**
         * strDeposit, strAmount and strTotleAmount hold their values as text. Parse them before
         * any arithmetic, and expect null when unset.
         */
        private String strTotleAmount;

        /**
         * JavaBeans naming turns getIState into property IState, because the first two letters
         * after get are both uppercase, whereas the field is iState.
         */
        public String getIState() {
            return iState;
        }

        public void setIState(String iState) {
            this.iState = iState;
        }

        public String getStrMsg() {
            return strMsg;
        }

        public void setStrMsg(String strMsg) {
            this.strMsg = strMsg;
        }

        public String getStrUserLCB() {
            return strUserLCB;
        }

        public void setStrUserLCB(String strUserLCB) {
            this.strUserLCB = strUserLCB;
        }

        public String getStrUserName() {
            return strUserName;
        }

        public void setStrUserName(String strUserName) {
            this.strUserName = strUserName;
        }

        public String getStrBikeLCB() {
            return strBikeLCB;
        }

        public void setStrBikeLCB(String strBikeLCB) {
            this.strBikeLCB = strBikeLCB;
        }

        public String getStrBikeKM() {
            return strBikeKM;
        }

        public void setStrBikeKM(String strBikeKM) {
            this.strBikeKM = strBikeKM;
        }

        public String getStrCertNO() {
            return strCertNO;
        }

        public void setStrCertNO(String strCertNO) {
            this.strCertNO = strCertNO;
        }

        public String getStrMobile() {
            return strMobile;
        }

        public void setStrMobile(String strMobile) {
            this.strMobile = strMobile;
        }

        public String getStrEFID() {
            return strEFID;
        }

        public void setStrEFID(String strEFID) {
            this.strEFID = strEFID;
        }

        public String getIsnewuser() {
            return isnewuser;
        }

        public void setIsnewuser(String isnewuser) {
            this.isnewuser = isnewuser;
        }

        public String getStrDeposit() {
            return strDeposit;
        }

        public void setStrDeposit(String strDeposit) {
            this.strDeposit = strDeposit;
        }

        public String getStrAmount() {
            return strAmount;
        }

        public void setStrAmount(String strAmount) {
            this.strAmount = strAmount;
        }

        public String getStrTotleAmount() {
            return strTotleAmount;
        }

        public void setStrTotleAmount(String strTotleAmount) {
            this.strTotleAmount = strTotleAmount;
        }
    }
}
