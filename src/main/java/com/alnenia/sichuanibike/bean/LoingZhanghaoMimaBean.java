/*
 * Wraps one static nested result of twelve String fields under the field fun_iM_UserLogOnResult,
 * with a getter and setter that store and return it as given. The nested accessors are listed in
 * an order unrelated to the field order, which does not affect behavior. Each accessor only reads
 * or writes its own field, with no parsing or checking. Because all values are text, a caller that
 * needs a number or flag from the result parses or compares it itself.
 */
package com.alnenia.sichuanibike.bean;

public class LoingZhanghaoMimaBean {

    /**
     * The outer getter returns null until this is set, so code that reads the nested result must
     * check for null first.
     */
    private FunIMUserLogOnResultBean fun_iM_UserLogOnResult;

    public FunIMUserLogOnResultBean getFun_iM_UserLogOnResult() {
        return fun_iM_UserLogOnResult;
    }

    public void setFun_iM_UserLogOnResult(FunIMUserLogOnResultBean fun_iM_UserLogOnResult) {
        this.fun_iM_UserLogOnResult = fun_iM_UserLogOnResult;
    }

    /**
     * Shares its first ten fields with the result in LoginReBean. It has strFunAlneNia and strSign
     * in place of strDeposit, strAmount and strTotleAmount, so code written for that result cannot
     * read a deposit or amount from this one.
     */
    public static class FunIMUserLogOnResultBean {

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
        /**
         * Holds its value as plain text like the other fields; nothing here interprets it.
         */
        private String strFunAlneNia;
        /**
         * Stored and returned unchanged; no code here computes or verifies it.
         */
        private String strSign;

        public String getIsnewuser() {
            return isnewuser;
        }

        public void setIsnewuser(String isnewuser) {
            this.isnewuser = isnewuser;
        }

        public String getStrCertNO() {
            return strCertNO;
        }

        public void setStrCertNO(String strCertNO) {
            this.strCertNO = strCertNO;
        }

        public String getStrUserName() {
            return strUserName;
        }

        public void setStrUserName(String strUserName) {
            this.strUserName = strUserName;
        }

        /**
         * Under JavaBeans naming this getter maps to property IState, not iState, which matters to
         * any tool that matches by property name.
         */
        public String getIState() {
            return iState;
        }

        public void setIState(String iState) {
            this.iState = iState;
        }

        public String getStrUserLCB() {
            return strUserLCB;
        }

        public void setStrUserLCB(String strUserLCB) {
            this.strUserLCB = strUserLCB;
        }

        public String getStrFunAlneNia() {
            return strFunAlneNia;
        }

        public void setStrFunAlneNia(String strFunAlneNia) {
            this.strFunAlneNia = strFunAlneNia;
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

        public String getStrMsg() {
            return strMsg;
        }

        public void setStrMsg(String strMsg) {
            this.strMsg = strMsg;
        }

        public String getStrSign() {
            return strSign;
        }

        public void setStrSign(String strSign) {
            this.strSign = strSign;
        }
    }
}
