/*
 * Holds the Alipay order response. data carries a single orderStr alongside the usual statecode
 * and statemsg.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 支付宝下单的返回
 */
public class PayReBean {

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

        /**
         * This is the complete order string from the server and is passed on unchanged.
         */
        private String orderStr;

        public String getOrderStr() {
            return orderStr;
        }
    }
}
