/*
 * Has no statecode field, so a status in the JSON is dropped. The result is read only through
 * data.tn.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 银联下单的返回，data.tn 为交易流水号
 */
public class BlankPayReBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String tn;

        public String getTn() {
            return tn;
        }
    }
}
