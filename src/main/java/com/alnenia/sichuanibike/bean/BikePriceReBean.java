/*
 * Holds a bike-price response envelope of statecode, statemsg, sign and a data object. The data
 * object has three price fields, all kept as Strings.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 网络请求返回的bean
 */
public class BikePriceReBean {

    /**
     * statecode : 0
     * statemsg : 请求成功
     * data : {"unitPrice":"1","dayPrice":"20","unitminute":1}
     * sign :
     */

    private String statecode;
    private String statemsg;
    /**
     * Null when the response has no data object.
     */
    private DataBean data;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public static class DataBean {
        /**
         * unitPrice : 1
         * dayPrice : 20
         * unitminute : 1
         */

        private String unitPrice;
        /**
         * Text such as "20" in the sample. Parse it before doing arithmetic.
         */
        private String dayPrice;
        /**
         * Declared as String although the sample shows a bare number, 1. Callers must parse it
         * before doing time arithmetic.
         */
        private String unitminute;

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getDayPrice() {
            return dayPrice;
        }

        public void setDayPrice(String dayPrice) {
            this.dayPrice = dayPrice;
        }

        public String getUnitminute() {
            return unitminute;
        }

        public void setUnitminute(String unitminute) {
            this.unitminute = unitminute;
        }
    }
}
