/*
 * Deserialisation target for the activity-centre response: a status code, a message and a list of
 * entries that each hold a picture URL. There are getters but no setters, so all values come from
 * parsing the response.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

/**
 * 活动中心
 * data : [{"picUrl":"活动图片"}]
 */
public class ActivityCenterBean {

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
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
