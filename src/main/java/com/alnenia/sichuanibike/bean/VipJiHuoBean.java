/*
 * Response holder with only a state code and a state message, both strings, read through getters.
 */
package com.alnenia.sichuanibike.bean;

public class VipJiHuoBean {

    private String statecode;
    private String statemsg;

    public String getStatecode() {
        return statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }
}
