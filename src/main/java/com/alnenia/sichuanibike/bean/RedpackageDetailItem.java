/*
 * One list record of a creation time, a title and an amount, all stored as strings and exposed
 * through getters only.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 红包记录条目
 */
public class RedpackageDetailItem {

    private String createtime;
    private String title;
    private String amount;

    public String getCreatetime() {
        return createtime;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }
}
