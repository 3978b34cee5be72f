/*
 * Holds red-packet information: data has a total amount as text and a list of RedpackageDetailItem
 * entries.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

public class RedPackageInfoReBean {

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
        /**
         * This list is null when the key is missing, so check it before iterating.
         */
        private List<RedpackageDetailItem> list;

        public String getAmount() {
            return amount;
        }

        public List<RedpackageDetailItem> getList() {
            return list;
        }
    }
}
