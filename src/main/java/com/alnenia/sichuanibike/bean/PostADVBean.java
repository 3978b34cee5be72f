/*
 * Holds the advert response. data has a time value and a list of adverts.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

public class PostADVBean {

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
        private String time;
        private List<ListBean> list;

        public String getTime() {
            return time;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * ListBean is nested directly in PostADVBean, not inside DataBean, so refer to it as
     * PostADVBean.ListBean.
     */
    public static class ListBean {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
