/*
 * Holds a response envelope made of statecode, statemsg, sign and a list of ActionCenterBeanItem
 * entries. Each entry wraps one message-center result.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

/**
 * 网络请求返回的bean
 */
public class ActionCenterBean{

    /**
     * statecode : 0
     * statemsg : 请求成功
     * data : [{"MessageCenterListForAndroidResult":{"iState":"1","strMsg":"ok","MessageCenters":"[]"}}]
     * sign :
     */

    private String statecode;
    private String statemsg;
    private String sign;
    /**
     * Returned exactly as stored, so it is null whenever it was never set.
     */
    private List<ActionCenterBeanItem> data;

    public String getStatecode() {
        return statecode;
    }

    public void setStatecode(String statecode) {
        this.statecode = statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public void setStatemsg(String statemsg) {
        this.statemsg = statemsg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public List<ActionCenterBeanItem> getData() {
        return data;
    }

    public void setData(List<ActionCenterBeanItem> data) {
        this.data = data;
    }

    public static class DataBean {

    }
}
