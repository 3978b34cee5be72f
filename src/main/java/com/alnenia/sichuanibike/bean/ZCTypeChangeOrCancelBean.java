/*
 * Holds a response with statecode, statemsg and sign strings and a nested DataBean. The DataBean
 * has its own authUrl, statecode and statemsg strings, and every value passes through its getter
 * and setter unchanged.
 */
package com.alnenia.sichuanibike.bean;

public class ZCTypeChangeOrCancelBean {

    private String statecode;
    private String statemsg;
    private DataBean data;
    private String sign;

    public String getStatecode() {
        return statecode;
    }

    public void setStatecode(String statecode) {
        this.statecode = statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public void setStatemsg(String statemsg) {
        this.statemsg = statemsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Its statecode and statemsg are separate fields from the outer ones of the same names.
     * Setting one pair never changes the other, so the two levels can hold different values.
     */
    public static class DataBean {

        private String authUrl;
        private String statecode;
        private String statemsg;

        public String getAuthUrl() {
            return authUrl;
        }

        public void setAuthUrl(String authUrl) {
            this.authUrl = authUrl;
        }

        public String getStatemsg() {
            return statemsg;
        }

        public void setStatemsg(String statemsg) {
            this.statemsg = statemsg;
        }

        public String getStatecode() {
            return statecode;
        }

        public void setStatecode(String statecode) {
            this.statecode = statecode;
        }
    }
}
