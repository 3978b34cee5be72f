/*
 * Holds statecode, statemsg, sign and one nested DataBean with fifteen String fields covering
 * amounts, minutes, order and bike numbers, coupon data and flags. Every value stays a String and
 * none is computed from another, so any relation between amount, couponAmount and payAmount
 * depends entirely on whoever calls the setters. Both classes implement Serializable, and the
 * nested one must as well for the outer object to serialize.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

public class EndStrokeBean implements Serializable {

    private DataBean data;
    private String statecode;
    private String statemsg;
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
     * Static nested and Serializable; an instance is created on its own and attached through
     * setData, and getData returns null until then.
     */
    public static class DataBean implements Serializable {

        /**
         * amount, couponAmount and payAmount are Strings, so parsing them needs a null check
         * first. As text, "5.00" and "5" are different values here even though they are equal as
         * numbers.
         */
        private String amount;
        private String bikeNO;
        private String orderNO;
        private String minutes;
        /**
         * isPPoint and isPacket are String flags, so an unset value is null rather than false, and
         * any test of them is a string comparison.
         */
        private String isPPoint;
        private String outUnit;
        private String redMinutes;
        private String isPacket;
        private String couponId;   //骑行结束返回的优惠券id
        /**
         * couponId and coupon are separate fields with no link kept between them; setting one
         * leaves the other unchanged.
         */
        private String coupon;
        private String couponAmount; //优惠券金额
        private String payAmount;//实付金额
        private String rail;
        /**
         * Because the field is named getPacket, its accessors become getGetPacket and
         * setGetPacket, and the JavaBeans property name is getPacket.
         */
        private String getPacket;
        private String score;

        public String getGetPacket() {
            return getPacket;
        }

        public void setGetPacket(String getPacket) {
            this.getPacket = getPacket;
        }

        public String getIsPPoint() {
            return isPPoint;
        }

        public void setIsPPoint(String isPPoint) {
            this.isPPoint = isPPoint;
        }

        public String getRail() {
            return rail;
        }

        public void setRail(String rail) {
            this.rail = rail;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getIsPacket() {
            return isPacket;
        }

        public void setIsPacket(String isPacket) {
            this.isPacket = isPacket;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getOrderNO() {
            return orderNO;
        }

        public void setOrderNO(String orderNO) {
            this.orderNO = orderNO;
        }

        public String getRedMinutes() {
            return redMinutes;
        }

        public void setRedMinutes(String redMinutes) {
            this.redMinutes = redMinutes;
        }

        public String getMinutes() {
            return minutes;
        }

        public void setMinutes(String minutes) {
            this.minutes = minutes;
        }

        public String getBikeNO() {
            return bikeNO;
        }

        public void setBikeNO(String bikeNO) {
            this.bikeNO = bikeNO;
        }

        public String getOutUnit() {
            return outUnit;
        }

        public void setOutUnit(String outUnit) {
            this.outUnit = outUnit;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }
    }
}
