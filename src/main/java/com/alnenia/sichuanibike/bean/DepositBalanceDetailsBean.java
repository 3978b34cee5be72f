/*
 * Lists deposit and balance records. data is a plain list of entries, not an object that wraps a
 * list.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

/**
 * 押金、余额明细，data 为明细列表
 */
public class DepositBalanceDetailsBean {

    private String statecode;
    private List<DataBean> data;

    public String getStatecode() {
        return statecode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1 充值，2 退款
         */
        private int balanceType;
        /**
         * The amount is text, while balanceType and payTime are numbers. A missing balanceType or
         * payTime reads as 0.
         */
        private String amount;
        /**
         * 毫秒时间戳
         */
        private long payTime;

        public int getBalanceType() {
            return balanceType;
        }

        public String getAmount() {
            return amount;
        }

        public long getPayTime() {
            return payTime;
        }
    }
}
