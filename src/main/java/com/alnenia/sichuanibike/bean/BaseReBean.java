/*
 * A status-only response. It differs from the read-only status beans in this package because it
 * has public setters.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 只含状态码和提示的返回（fastjson 解析，需 setter）
 */
public class BaseReBean {

    private String statecode;
    private String statemsg;

    public String getStatecode() {
        return statecode;
    }

    /**
     * Because these setters are public, code can also build or change an instance directly, for
     * example to make a local result.
     */
    public void setStatecode(String statecode) {
        this.statecode = statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public void setStatemsg(String statemsg) {
        this.statemsg = statemsg;
    }
}
