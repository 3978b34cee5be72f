/*
 * One list entry with a name, a time already formatted as text and a score, all strings with
 * getters only.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 信用记录条目
 */
public class XinYongItemBean {

    private String name;
    private String addTimeStr;
    private String score;

    public String getName() {
        return name;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getScore() {
        return score;
    }
}
