/*
 * Response holder with a state code, a state message and a nested data object carrying a single
 * amount, all strings with getters only.
 */
package com.alnenia.sichuanibike.bean;

public class RedPacketReBean {

    private String statecode;
    private String statemsg;
    private DataBean data;

    public String getStatecode() {
        return statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
