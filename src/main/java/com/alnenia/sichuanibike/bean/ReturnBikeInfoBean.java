/*
 * Holds the reply to returning a bike. Besides the status envelope, the payload gives the bike and
 * device, the minutes ridden, point and counter values, and a status message. The outer class and
 * DataBean both implement Serializable, so the whole reply, payload included, can go through Java
 * serialization, for example to hand it to another screen. Every value is a String.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

/**
 * 1. 用户还车接口的json 数据信息
 */

public class ReturnBikeInfoBean implements Serializable{

    /**
     * statecode : 2
     * statemsg : 订单无法还车
     * data : {"bikeno":"车辆编号","blueId":"设备串号","minutes":"分钟数","pCount":"","rent_rail":"","rail":"积分","rent_ppont":"点数","ppoint":"点数","outUnit":"","stateMessage":"状态说明 -名族行使自己的禁骑权   - 师生依规使用经济手段管理（已扣押金 罚积分）    -正常"}
     * sign : MD5校验码
     */

    private String statecode;
    private String statemsg;
    /**
     * Because this field is written along with the outer object, its type must be Serializable
     * too, or serializing the reply would fail.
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
     * Return details. Several of its keys are empty in the sample, so callers expect empty strings
     * or null there.
     */
    public static class DataBean implements Serializable{
        /**
         * bikeno : 车辆编号
         * blueId : 设备串号
         * minutes : 分钟数
         * pCount :
         * rent_rail :
         * rail : 积分
         * rent_ppont : 点数
         * ppoint : 点数
         * outUnit :
         * stateMessage : 状态说明 -名族行使自己的禁骑权   - 师生依规使用经济手段管理（已扣押金 罚积分）    -正常
         */

        private String bikeno;
        private String blueId;
        /**
         * Ride length in minutes, kept as text. It needs a parse before any fee or time
         * arithmetic.
         */
        private String minutes;
        /**
         * Two accessor pairs reach this one field: getpCount/setpCount and getPCount/setPCount.
         * Either pair reads and writes the same value.
         */
        private String pCount;
        private String rent_rail;
        private String rail;
        private String rent_ppont;
        private String ppoint;
        private String outUnit;
        /**
         * Per the sample, a status text that can describe a riding ban, deducted deposit or
         * points, or a normal return. Callers show it as given.
         */
        private String stateMessage;

        public String getOutUnit() {
            return outUnit;
        }

        public void setOutUnit(String outUnit) {
            this.outUnit = outUnit;
        }

        public String getpCount() {
            return pCount;
        }

        public void setpCount(String pCount) {
            this.pCount = pCount;
        }

        public String getMinutes() {
            return minutes;
        }

        public void setMinutes(String minutes) {
            this.minutes = minutes;
        }

        public String getBikeno() {
            return bikeno;
        }

        public void setBikeno(String bikeno) {
            this.bikeno = bikeno;
        }

        public String getBlueId() {
            return blueId;
        }

        public void setBlueId(String blueId) {
            this.blueId = blueId;
        }

        public String getRail() {
            return rail;
        }

        public void setRail(String rail) {
            this.rail = rail;
        }

        public String getRent_rail() {
            return rent_rail;
        }

        public void setRent_rail(String rent_rail) {
            this.rent_rail = rent_rail;
        }

        public String getStateMessage() {
            return stateMessage;
        }

        public void setStateMessage(String stateMessage) {
            this.stateMessage = stateMessage;
        }

        public String getPCount() {
            return pCount;
        }

        public void setPCount(String pCount) {
            this.pCount = pCount;
        }

        public String getRent_ppont() {
            return rent_ppont;
        }

        public void setRent_ppont(String rent_ppont) {
            this.rent_ppont = rent_ppont;
        }

        public String getPpoint() {
            return ppoint;
        }

        public void setPpoint(String ppoint) {
            this.ppoint = ppoint;
        }
    }
}
