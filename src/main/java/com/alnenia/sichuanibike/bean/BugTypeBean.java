/*
 * Wraps one result object that holds a state string, a message and CateLists, all kept as raw
 * Strings behind plain getters and setters with no parsing.
 */
package com.alnenia.sichuanibike.bean;

public class BugTypeBean {

    private BikeFaultCateListForAndroidResultBean BikeFaultCateListForAndroidResult;

    public BikeFaultCateListForAndroidResultBean getBikeFaultCateListForAndroidResult() {
        return BikeFaultCateListForAndroidResult;
    }

    public void setBikeFaultCateListForAndroidResult(BikeFaultCateListForAndroidResultBean BikeFaultCateListForAndroidResult) {
        this.BikeFaultCateListForAndroidResult = BikeFaultCateListForAndroidResult;
    }

    public static class BikeFaultCateListForAndroidResultBean {

        private String iState;
        private String strMsg;
        /**
         * CateLists is a single String, not a collection; turning it into separate categories is
         * left to callers, and it reads null until set.
         */
        private String CateLists;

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

        public String getCateLists() {
            return CateLists;
        }

        public void setCateLists(String CateLists) {
            this.CateLists = CateLists;
        }

    }
}
