/*
 * data is a single XinYongItemBean rather than a list, so it holds just one record.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 最近一条信用记录
 */
public class NowXinYongRecoredReBean {

    private String statecode;
    private String statemsg;
    private XinYongItemBean data;

    public String getStatecode() {
        return statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public XinYongItemBean getData() {
        return data;
    }
}
