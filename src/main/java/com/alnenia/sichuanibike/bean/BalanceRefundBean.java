/*
 * Holds only statecode and statemsg. Compare statecode by content, because it is a String.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 退余额、退押金的返回
 */
public class BalanceRefundBean {

    private String statecode;
    private String statemsg;

    public String getStatecode() {
        return statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }
}
