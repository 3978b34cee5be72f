/*
 * Holds the reply to a one-key delete request: a status code, a message, a sign string and one
 * nested DataBean describing an order with its lease time, amount, order number, city code, bike
 * number and name. Every value is a plain string with a getter and setter that do no checks, so
 * any field stays null until it is set.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 一键删除
 */

public class RidingOneKeyDel {

    private String statecode;
    private String statemsg;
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

    /**
     * Order details carried in data. amount and leaseTime are kept as strings, so callers must
     * parse them before any arithmetic and must handle a null or non-numeric value themselves.
     */
    public static class DataBean {

        private String leaseTime;
        private String amount;
        private String orderNO;
        private String citycode;
        private String bikeno;
        private String name;

        public String getLeaseTime() {
            return leaseTime;
        }

        public void setLeaseTime(String leaseTime) {
            this.leaseTime = leaseTime;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOrderNO() {
            return orderNO;
        }

        public void setOrderNO(String orderNO) {
            this.orderNO = orderNO;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getBikeno() {
            return bikeno;
        }

        public void setBikeno(String bikeno) {
            this.bikeno = bikeno;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
