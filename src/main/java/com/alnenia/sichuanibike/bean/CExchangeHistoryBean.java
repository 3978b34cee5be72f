/*
 * Carries a status code, a status message, a sign and a list of CExchangeHistoryBeanItem entries
 * in a mutable holder with no checks.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

public class CExchangeHistoryBean {

    private String statecode;
    private String statemsg;
    private String sign;
    /**
     * data stays null until setData is called. The setter stores the given list reference itself,
     * so later changes made to that list show through getData.
     */
    private List<CExchangeHistoryBeanItem> data;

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

    public List<CExchangeHistoryBeanItem> getData() {
        return data;
    }

    public void setData(List<CExchangeHistoryBeanItem> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
