/*
 * Holds the reply that lists the QQ groups shown while renting or riding. It is a status envelope
 * whose data is a list of QQqunItemBean entries, each with a group number and a QR code per the
 * sample.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

/**
 * 租车 骑车中QQ群号
 */

public class QQqunBean {
    /**
     * statecode : 0
     * statemsg : 成功
     * data : [{"QQ":"群号","ewm":"二维码"}]
     * sign : MD5校验码
     */

    private String statecode;
    private String statemsg;
    private String sign;
    /**
     * A list, unlike the single-object payloads of similar replies. It is null until set, so
     * iterating it needs a null check.
     */
    private List<QQqunItemBean> data;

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public List<QQqunItemBean> getData() {
        return data;
    }

    public void setData(List<QQqunItemBean> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
