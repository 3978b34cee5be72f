/*
 * Holds only the status code and message returned after submitting a friend's invitation code.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 提交好友邀请码返回
 */
public class PostYQMBean {

    private String statecode;
    private String statemsg;

    public String getStatecode() {
        return statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }
}
