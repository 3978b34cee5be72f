/*
 * One card entry with an id, an activation flag, a mark, a picture URL, start and end times and a
 * remark, all strings.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

/**
 * 会员卡条目
 */
public class VipCardIltemReBean implements Serializable {

    private String id;
    /**
     * A string flag, so callers compare its text value; Serializable lets the whole entry travel
     * as a Serializable extra.
     */
    private String is_activation;
    private String mark;
    private String pic_url;
    private String start_time;
    private String end_time;
    private String remark;

    public String getId() {
        return id;
    }

    public String getIs_activation() {
        return is_activation;
    }

    public String getMark() {
        return mark;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getRemark() {
        return remark;
    }
}
