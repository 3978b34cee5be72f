/*
 * Wraps a single nested result, fun_iM_ModPwdResult, whose three fields iState, strMsg and strSign
 * are plain Strings that are set and read through accessors with no validation.
 */
package com.alnenia.sichuanibike.bean;

public class ChangeMimaBean {

    private FunIMModPwdResultBean fun_iM_ModPwdResult;

    public FunIMModPwdResultBean getFun_iM_ModPwdResult() {
        return fun_iM_ModPwdResult;
    }

    public void setFun_iM_ModPwdResult(FunIMModPwdResultBean fun_iM_ModPwdResult) {
        this.fun_iM_ModPwdResult = fun_iM_ModPwdResult;
    }

    /**
     * Static nested, so it is built independently of ChangeMimaBean; the outer getter returns null
     * until setFun_iM_ModPwdResult has stored an instance.
     */
    public static class FunIMModPwdResultBean {

        private String iState;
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
