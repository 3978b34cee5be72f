/*
 * Wraps one nested result whose fields iState, strMsg, strSign and strV are all Strings; the
 * accessors store and return them unchanged.
 */
package com.alnenia.sichuanibike.bean;

public class CheckVersionBean {

    private FunGetVersionResultBean fun_getVersionResult;

    public FunGetVersionResultBean getFun_getVersionResult() {
        return fun_getVersionResult;
    }

    public void setFun_getVersionResult(FunGetVersionResultBean fun_getVersionResult) {
        this.fun_getVersionResult = fun_getVersionResult;
    }

    public static class FunGetVersionResultBean {

        private String iState;
        private String strMsg;
        private String strSign;
        /**
         * strV is kept as raw text and nothing here parses or compares it. Any ordering of such
         * values is up to callers, and plain String comparison puts "10" before "9".
         */
        private String strV;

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

        public String getStrV() {
            return strV;
        }

        public void setStrV(String strV) {
            this.strV = strV;
        }
    }
}
