/*
 * Response holder with a state code and a data object that wraps a list of PaylistBean entries;
 * there is no state message.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

/**
 * 充值金额列表
 */
public class RequestPayListBean {

    private String statecode;
    private DataBean data;

    public String getStatecode() {
        return statecode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null until filled and possibly empty, so callers check it before iterating.
         */
        private List<PaylistBean> list;

        public List<PaylistBean> getList() {
            return list;
        }
    }
}
