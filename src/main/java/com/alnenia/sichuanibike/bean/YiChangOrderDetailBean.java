/*
 * Response holder with a state code, a message and a data object carrying hours, a city name,
 * phone text and an amount.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 异常订单详情：租出小时数、城市、客服电话（多个以逗号分隔）、应付金额
 */
public class YiChangOrderDetailBean {

    private String statecode;
    private String statemsg;
    private DataBean data;

    public String getStatecode() {
        return statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Hours and amount are strings, so they must be parsed before any arithmetic, and tel must
         * be split on commas before a single number can be dialled.
         */
        private String hours;
        private String cityName;
        private String tel;
        private String amount;

        public String getHours() {
            return hours;
        }

        public String getCityName() {
            return cityName;
        }

        public String getTel() {
            return tel;
        }

        public String getAmount() {
            return amount;
        }
    }
}
