/*
 * Holds statecode, statemsg and sign strings next to a list of XinYongItemBean entries. Each value
 * is passed through its getter and setter unchanged.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

public class XinYongReBean {

    private String statecode;
    private String statemsg;
    private String sign;
    /**
     * The payload here is a list of XinYongItemBean, not the nested DataBean. It is null until
     * setData runs, and the getter returns that same list.
     */
    private List<XinYongItemBean> data;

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

    public List<XinYongItemBean> getData() {
        return data;
    }

    public void setData(List<XinYongItemBean> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
