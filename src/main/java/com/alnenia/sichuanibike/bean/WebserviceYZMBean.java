/*
 * Wraps a single result object holding iState, strSign and two nested members, strMsg and
 * strCAPTCHA. The outer class only stores and returns that result. getFun_iM_APP_ReqMobile_AResult
 * is null until its setter runs, so check it before reaching the inner getters.
 */
package com.alnenia.sichuanibike.bean;

public class WebserviceYZMBean {

    private FunIMAPPReqMobileAResultBean fun_iM_APP_ReqMobile_AResult;

    public FunIMAPPReqMobileAResultBean getFun_iM_APP_ReqMobile_AResult() {
        return fun_iM_APP_ReqMobile_AResult;
    }

    public void setFun_iM_APP_ReqMobile_AResult(FunIMAPPReqMobileAResultBean fun_iM_APP_ReqMobile_AResult) {
        this.fun_iM_APP_ReqMobile_AResult = fun_iM_APP_ReqMobile_AResult;
    }

    public static class FunIMAPPReqMobileAResultBean {

        /**
         * Kept as a String, so state checks are string comparisons rather than numeric ones.
         */
        private String iState;
        private StrMsgBean strMsg;
        private StrCAPTCHABean strCAPTCHA;
        private String strSign;

        public String getIState() {
            return iState;
        }

        public void setIState(String iState) {
            this.iState = iState;
        }

        public StrMsgBean getStrMsg() {
            return strMsg;
        }

        public void setStrMsg(StrMsgBean strMsg) {
            this.strMsg = strMsg;
        }

        public StrCAPTCHABean getStrCAPTCHA() {
            return strCAPTCHA;
        }

        public void setStrCAPTCHA(StrCAPTCHABean strCAPTCHA) {
            this.strCAPTCHA = strCAPTCHA;
        }

        public String getStrSign() {
            return strSign;
        }

        public void setStrSign(String strSign) {
            this.strSign = strSign;
        }

        /**
         * Declares no fields, so an instance carries no data. Only whether the reference is null
         * or not can be observed, and the same holds for StrCAPTCHABean.
         */
        public static class StrMsgBean {
        }

        public static class StrCAPTCHABean {
        }
    }
}
