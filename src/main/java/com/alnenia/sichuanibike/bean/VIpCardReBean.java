/*
 * Holds a response with statecode, statemsg and sign strings and a nested DataBean. That DataBean
 * pairs an int count with a list of VipCardIltemReBean items, and every value passes through its
 * getter and setter unchanged.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

public class VIpCardReBean {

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

    public static class DataBean {

        /**
         * Set independently of userTicket. Nothing here keeps it equal to the list's size, and it
         * reads 0 if never set.
         */
        private int count;
        private List<VipCardIltemReBean> userTicket;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Returns the stored list itself, or null if unset. Edits to the returned list change this
         * bean's contents.
         */
        public List<VipCardIltemReBean> getUserTicket() {
            return userTicket;
        }

        public void setUserTicket(List<VipCardIltemReBean> userTicket) {
            this.userTicket = userTicket;
        }
    }
}
