/*
 * Response with only a state code and a state message, both strings, and no data.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 留言提交返回
 */
public class SuggestBean {

    private String statecode;
    private String statemsg;

    public String getStatecode() {
        return statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }
}
