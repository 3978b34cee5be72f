/*
 * Envelope whose res_data is a ResData holding statecode and statemsg, next to a sign string.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 基类
 */
public class BaseBean2 {
    private ResData res_data;
    private String sign;

    public ResData getRes_data() {
        return res_data;
    }

    public void setRes_data(ResData res_data) {
        this.res_data = res_data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * An inner class that is not static, so each ResData instance belongs to an enclosing
     * BaseBean2. Both fields start as "", so their getters return an empty string, not null,
     * unless null is set.
     */
    public class ResData {
        private String statecode = "";
        private String statemsg = "";

        public String getStatecode() {
            return statecode;
        }

        public String getStatemsg() {
            return statemsg;
        }

        public void setStatemsg(String statemsg) {
            this.statemsg = statemsg;
        }

        public void setStatecode(String statecode) {
            this.statecode = statecode;
        }
    }
}
