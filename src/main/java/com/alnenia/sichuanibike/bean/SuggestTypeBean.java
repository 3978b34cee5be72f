/*
 * Response with a state code, a message and a list of entries that each hold one DKey string.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

/**
 * 留言类型
 * data : [{"DKey":"建议"}]
 */
public class SuggestTypeBean {

    private String statecode;
    private String statemsg;
    private List<DataBean> data;

    public String getStatecode() {
        return statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The capitalised name matches the DKey key shown in the sample data; it is read through
         * getDKey.
         */
        private String DKey;

        public String getDKey() {
            return DKey;
        }
    }
}
