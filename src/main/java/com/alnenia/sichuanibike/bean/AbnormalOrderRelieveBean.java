/*
 * Holds the response to a failed-order request. The outer object wraps one result object whose
 * three text fields carry a status, a message and strSign.
 */
package com.alnenia.sichuanibike.bean;

public class AbnormalOrderRelieveBean {

    /**
     * Fun_IMT_FailOrder_APPResult : {"iState":"1","strMsg":"ok。","strSign":""}
     */

    private FunIMTFailOrderAPPResultBean fun_iMT_FailOrder_APPResult;

    public FunIMTFailOrderAPPResultBean getFun_iMT_FailOrder_APPResult() {
        return fun_iMT_FailOrder_APPResult;
    }

    public void setFun_iMT_FailOrder_APPResult(FunIMTFailOrderAPPResultBean fun_iMT_FailOrder_APPResult) {
        this.fun_iMT_FailOrder_APPResult = fun_iMT_FailOrder_APPResult;
    }

    /**
     * Every field is a String, including iState, which the sample shows as "1". Compare it as
     * text, not as a number.
     */
    public static class FunIMTFailOrderAPPResultBean {
        /**
         * iState : 1
         * strMsg : ok。
         * strSign :
         */

        private String iState;
        private String strMsg;
        /**
         * Empty in the sample response.
         */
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
