/*
 * Holds the response listing the user's bike-fault reports. It wraps one result with a status, a
 * message and the fault list.
 */
package com.alnenia.sichuanibike.bean;

public class BugPostListBean {

    /**
     * BikeFaultMyListResult : {"iState":"1","strMsg":"ok","BikeFaults":"[]"}
     */

    private BikeFaultMyListResultBean BikeFaultMyListResult;

    public BikeFaultMyListResultBean getBikeFaultMyListResult() {
        return BikeFaultMyListResult;
    }

    public void setBikeFaultMyListResult(BikeFaultMyListResultBean BikeFaultMyListResult) {
        this.BikeFaultMyListResult = BikeFaultMyListResult;
    }

    /**
     * A plain holder whose three accessors return or store their fields unchanged.
     */
    public static class BikeFaultMyListResultBean {
        /**
         * iState : 1
         * strMsg : ok
         * BikeFaults : []
         */

        private String iState;
        private String strMsg;
        /**
         * Holds the fault list as raw JSON array text, "[]" in the sample. Callers must parse it
         * into objects themselves.
         */
        private String BikeFaults;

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

        public String getBikeFaults() {
            return BikeFaults;
        }

        public void setBikeFaults(String BikeFaults) {
            this.BikeFaults = BikeFaults;
        }
    }
}
