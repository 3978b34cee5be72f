/*
 * Wraps one static nested result of thirteen String fields under a field whose name starts with a
 * capital letter. Each accessor stores or returns the value as given, with no parsing, defaults or
 * checks, so an unset field reads as null. The nested field list matches the one in
 * LoginReBeanFast exactly, yet the two are separate types. A value cannot move from one to the
 * other without copying each field.
 */
package com.alnenia.sichuanibike.bean;

public class LoginReBean {

    /**
     * The field name begins with an uppercase letter while its getter yields the JavaBeans
     * property fastLoginCheckUserResult. A field-based mapper and a property-based mapper
     * therefore derive different names, and renaming either the field or the accessor changes what
     * they match.
     */
    private FastLoginCheckUserResultBean FastLoginCheckUserResult;

    public FastLoginCheckUserResultBean getFastLoginCheckUserResult() {
        return FastLoginCheckUserResult;
    }

    public void setFastLoginCheckUserResult(FastLoginCheckUserResultBean FastLoginCheckUserResult) {
        this.FastLoginCheckUserResult = FastLoginCheckUserResult;
    }

    /**
     * Static, so it can be created without an outer LoginReBean.
     */
    public static class FastLoginCheckUserResultBean {

        private String iState;
        private String strMsg;
        private String strUserLCB;
        private String strUserName;
        private String strBikeLCB;
        private String strBikeKM;
        private String strCertNO;
        private String strMobile;
        private String strEFID;
        /**
         * Stored as a String rather than a boolean, so callers test it by text comparison.
         */
        private String isnewuser;
        private String strDeposit;
        /**
         * strDeposit, strAmount and strTotleAmount are text; parse them before any arithmetic and
         * expect null when unset.
         */
        private String strAmount;
        private String strTotleAmount;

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
