/*
 * All three fields are Strings, so the amount must be parsed before any sum.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 支付记录的一条：标题、时间、金额
 */
public class PayListReBeanitem {

    private String title;
    private String paytime;
    private String amount;

    public String getTitle() {
        return title;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getAmount() {
        return amount;
    }
}
