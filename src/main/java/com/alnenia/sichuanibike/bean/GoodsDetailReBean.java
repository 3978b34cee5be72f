/*
 * Holds the goods detail response: statecode and a data object with name, picture, remark, stock,
 * state, sale window, server date and purchase flag.
 */
package com.alnenia.sichuanibike.bean;

public class GoodsDetailReBean {

    private String statecode;
    private String statemsg;
    private DataBean data;

    public String getStatecode() {
        return statecode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String pname;
        private String defaultPic;
        private String remark;
        private String sums;
        private String state;
        private String startTime;
        private String endTime;
        /**
         * sysDate is the server's time, sent as text. Comparing it with startTime and endTime
         * means parsing all three into the same format first.
         */
        private String sysDate;
        /**
         * isBuy is a String, so test it by content, not with ==.
         */
        private String isBuy;

        public String getPname() {
            return pname;
        }

        public String getDefaultPic() {
            return defaultPic;
        }

        public String getRemark() {
            return remark;
        }

        public String getSums() {
            return sums;
        }

        public String getState() {
            return state;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getSysDate() {
            return sysDate;
        }

        public String getIsBuy() {
            return isBuy;
        }
    }
}
