/*
 * Holds the reply to a change-of-mobile request, wrapped in a single result object whose fields
 * are the state, message, new mobile number and sign, all as strings.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 设置手机号返回bean
 */

public class SetPhoneNumberReBean {

    /**
     * The only field. Reaching any value goes through getFun_iM_ModMobile_APP_BResult() first,
     * which returns null until set.
     */
    private FunIMModMobileAPPBResultBean fun_iM_ModMobile_APP_BResult;

    public FunIMModMobileAPPBResultBean getFun_iM_ModMobile_APP_BResult() {
        return fun_iM_ModMobile_APP_BResult;
    }

    public void setFun_iM_ModMobile_APP_BResult(FunIMModMobileAPPBResultBean fun_iM_ModMobile_APP_BResult) {
        this.fun_iM_ModMobile_APP_BResult = fun_iM_ModMobile_APP_BResult;
    }

    public static class FunIMModMobileAPPBResultBean {

        private String strMsg;
        private String iState;
        private String strNewMob;
        private String strSign;

        /**
         * The accessor is named getIState with a capital I, although the field is iState.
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

        public String getStrNewMob() {
            return strNewMob;
        }

        public void setStrNewMob(String strNewMob) {
            this.strNewMob = strNewMob;
        }

        public String getStrSign() {
            return strSign;
        }

        public void setStrSign(String strSign) {
            this.strSign = strSign;
        }
    }
}
