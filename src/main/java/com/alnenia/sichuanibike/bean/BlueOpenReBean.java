/*
 * Compare statecode with "0" using equals, because it is a String and == would compare references.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 蓝牙开锁结果上报的返回，statecode 为 0 表示车锁已打开
 */
public class BlueOpenReBean {

    private String statecode;
    private String statemsg;

    public String getStatecode() {
        return statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }
}
