/*
 * Holds the reply that reports the rider's current bike state, such as an active rental. The outer
 * envelope's statecode gives the state; the sample above uses "3". The nested DataBean carries the
 * order and bike details. Apart from orderTime, every payload field starts as an empty string, so
 * readers get "" rather than null when a key is absent and nothing else sets it.
 */
package com.alnenia.sichuanibike.bean;

/**
 * IMSharing/user/12a_获取用户单车状态
 * "statecode": "3",
 * "data": {
 * "orderTime": "2017-12-26 15:13:42",
 * "isPacket": "否",
 * "bikeModel": "GT01",
 * "isPPoint": "true",
 * "bikeno": "859931033501483",
 * "orderno": "17122615134316849",
 * "blueId": "Bike1010000002",
 * "redMinutes": "",
 * "isAutoClose": "1",
 * "virtualC":"查看分红首页 0true false"
 * },

 */

public class RentStateBean {


    /**
     * statecode : 0
     * statemsg : 状态码描述
     * data : {"orderTime":"下单时间","isPacket":"是否套餐{是|否}","bikeModel":"单车型号","isPPoint":"是否精点区域{是|否}","bikeno":"单车编号","orderno":"订单号","blueId":"设备串号","redMinutes":"起租后计费分钟数","isAutoClose":"是否自动关锁{0|1}"}
     * sign : MD5校验码
     */

    private String statecode;
    private String statemsg;
    /**
     * Null until set, so callers check it before calling into the payload.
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
         * orderTime : 下单时间
         * isPacket : 是否套餐{是|否}
         * bikeModel : 单车型号
         * isPPoint : 是否精点区域{是|否}
         * bikeno : 单车编号
         * orderno : 订单号
         * blueId : 设备串号
         * redMinutes : 起租后计费分钟数
         * isAutoClose : 是否自动关锁{0|1}
         */

        private String orderTime;
        private String isPacket="";
        private String bikeModel="";
        /**
         * The class sample holds "true" here while the field list above gives a yes/no word, so
         * callers compare against the exact string received.
         */
        private String isPPoint="";
        private String bikeno="";
        private String orderno="";
        private String blueId="";
        /**
         * Per the field list, billed minutes since the rental started. It defaults to "", so a
         * parse must handle the empty string as well as digits.
         */
        private String redMinutes="";
        /**
         * Per the field list, "0" or "1". It is compared as a string, and the default "" matches
         * neither value.
         */
        private String isAutoClose="";
        /**
         * Not in the field list; the class sample describes it as a dividend-page flag.
         */
        private String virtualC="";

        public String getRedMinutes() {
            return redMinutes;
        }

        public void setRedMinutes(String redMinutes) {
            this.redMinutes = redMinutes;
        }

        public String getIsAutoClose() {
            return isAutoClose;
        }

        public String getVirtualC() {
            return virtualC;
        }

        public void setVirtualC(String virtualC) {
            this.virtualC = virtualC;
        }

        public void setIsAutoClose(String isAutoClose) {
            this.isAutoClose = isAutoClose;
        }

        public String getBlueId() {
            return blueId;
        }

        public void setBlueId(String blueId) {
            this.blueId = blueId;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getBikeno() {
            return bikeno;
        }

        public void setBikeno(String bikeno) {
            this.bikeno = bikeno;
        }

        public String getIsPacket() {
            return isPacket;
        }

        public void setIsPacket(String isPacket) {
            this.isPacket = isPacket;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getBikeModel() {
            return bikeModel;
        }

        public void setBikeModel(String bikeModel) {
            this.bikeModel = bikeModel;
        }

        public String getIsPPoint() {
            return isPPoint;
        }

        public void setIsPPoint(String isPPoint) {
            this.isPPoint = isPPoint;
        }


    }
}
