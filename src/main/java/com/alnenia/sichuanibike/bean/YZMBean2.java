/*
 * Wraps a single result object whose iState, strMsg and strSign are all plain strings, stored and
 * returned unchanged. The outer getter returns null until the result has been set.
 */
package com.alnenia.sichuanibike.bean;

public class YZMBean2 {

    private FunIMModMobileAResultBean fun_iM_ModMobile_AResult;

    public FunIMModMobileAResultBean getFun_iM_ModMobile_AResult() {
        return fun_iM_ModMobile_AResult;
    }

    public void setFun_iM_ModMobile_AResult(FunIMModMobileAResultBean fun_iM_ModMobile_AResult) {
        this.fun_iM_ModMobile_AResult = fun_iM_ModMobile_AResult;
    }

    public static class FunIMModMobileAResultBean {

        private String iState;
        /**
         * A plain String here, unlike the strMsg of WebserviceYZMBean, which is a nested class
         * with no fields.
         */
        private String strMsg;
        private String strSign;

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

        public String getStrSign() {
            return strSign;
        }

        public void setStrSign(String strSign) {
            this.strSign = strSign;
        }
    }
}
