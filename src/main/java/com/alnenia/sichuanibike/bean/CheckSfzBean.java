/*
 * Flat holder for statecode, statemsg, sign and a field named DataBean, all Strings behind plain
 * accessors.
 */
package com.alnenia.sichuanibike.bean;

public class CheckSfzBean {

    private String statecode;
    private String statemsg;
    /**
     * Despite its name, DataBean here is a String rather than a nested class as in the other beans
     * of this package, so its content stays unparsed text.
     */
    private String DataBean;
    private String sign;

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

    public String getDataBean() {
        return DataBean;
    }

    public void setDataBean(String DataBean) {
        this.DataBean = DataBean;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
