/*
 * Holds the response to submitting a bike fault. It wraps one result with a status and a message.
 */
package com.alnenia.sichuanibike.bean;

public class BugPostBean {

    /**
     * SubmitBikeFaultForAndroidResult : {"iState":"1","strMsg":"ok"}
     */

    private SubmitBikeFaultForAndroidResultBean SubmitBikeFaultForAndroidResult;

    public SubmitBikeFaultForAndroidResultBean getSubmitBikeFaultForAndroidResult() {
        return SubmitBikeFaultForAndroidResult;
    }

    public void setSubmitBikeFaultForAndroidResult(SubmitBikeFaultForAndroidResultBean SubmitBikeFaultForAndroidResult) {
        this.SubmitBikeFaultForAndroidResult = SubmitBikeFaultForAndroidResult;
    }

    /**
     * Both fields are Strings. The sample shows iState "1" with strMsg "ok".
     */
    public static class SubmitBikeFaultForAndroidResultBean {
        /**
         * iState : 1
         * strMsg : ok
         */

        private String iState;
        private String strMsg;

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
    }
}
