/*
 * Holds the reply to an unlock request as a status code, a message, a payload and a signature. The
 * nested DataBean tells the caller which payment or unlock path to start, plus the order number
 * and unlock data. The fields are plain Strings with no defaults, so each one reads null until it
 * is set.
 */
package com.alnenia.sichuanibike.bean;

public class OpenBikeBean {


    /**
     * statecode : 1
     * statemsg : {成功|失败|已有租赁订单|存在垫付未归还的租赁订单|重复申请开锁|芝麻信用不足无法使用微信支付|芝麻信用不足无法使用支付宝支付}
     * data : {"state":"调起支付的类型{微信App|微信小程序|支付宝App|支付宝小程序|开锁方式}","orderno":"订单号","openMessage":"开锁信息(0/null同用户单车状态接口)","rentType":"起租单价"}
     * sign : MD5校验码
     */

    private String statecode;
    private String statemsg;
    /**
     * Unlock details. They are null when never set, so check before calling getState() or
     * getOrderno().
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

    /**
     * Payload of the unlock reply. Callers branch on state to choose a payment flow or an unlock
     * method, then use orderno for the next call.
     */
    public static class DataBean {
        /**
         * state : 调起支付的类型{微信App|微信小程序|支付宝App|支付宝小程序|开锁方式}
         * orderno : 订单号
         * openMessage : 开锁信息(0/null同用户单车状态接口)
         * rentType : 起租单价
         */

        private String state;
        private String orderno;
        /**
         * Per the sample, "0" or null here means the caller should use the rider's bike-status
         * reply instead.
         */
        private String openMessage;
        private String rentType;
        /**
         * Not listed in the sample above. When it is present it carries a link for the caller to
         * open, and otherwise it stays null.
         */
        private String authUrl;

        public String getAuthUrl() {
            return authUrl;
        }

        public void setAuthUrl(String authUrl) {
            this.authUrl = authUrl;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getOpenMessage() {
            return openMessage;
        }

        public void setOpenMessage(String openMessage) {
            this.openMessage = openMessage;
        }

        public String getRentType() {
            return rentType;
        }

        public void setRentType(String rentType) {
            this.rentType = rentType;
        }
    }
}
