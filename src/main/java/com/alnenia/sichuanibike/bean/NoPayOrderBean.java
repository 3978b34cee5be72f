/*
 * Holds the server's reply about an unpaid order as a status code, a message, a payload and a
 * signature. The outer class carries that envelope and the nested DataBean carries the order,
 * reached through getData(). Every value is kept as a String, amounts and times included, so
 * callers convert before doing arithmetic or comparing. Nothing is computed here: each getter
 * returns what its setter last stored, or null if it was never set.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 未支付的订单
 * 2. 结束订单 有钱
 */

public class NoPayOrderBean {


    /**
     * statecode : 0
     * statemsg : {成功|失败}
     * data : {"amount":"金额","orderNO":"订单号","isPacket":"是否套餐{是|否}","rentType":"1","lendTime":"起租时间","returnTime":"还车时间","recordId":"记录ID","unit":"每单位时间","orderTime":"计费时间","bikeModel":"车辆型号","unitminutes":""}
     * sign : MD5校验码
     */

    private String statecode;
    private String statemsg;
    /**
     * Order payload. It stays null until something sets it, so callers check it before reading any
     * order field.
     */
    private DataBean data;
    /**
     * Stored exactly as received; nothing in this class checks it against the other fields.
     */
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
     * Order details. Besides the keys in the sample above, it also declares nowDate, statemsg,
     * statecode and bikeno. The payload can therefore carry its own status pair next to the outer
     * one.
     */
    public static class DataBean {
        private String nowDate;
        private String statemsg;
        /**
         * amount : 金额
         * orderNO : 订单号
         * isPacket : 是否套餐{是|否}
         * rentType : 1
         * lendTime : 起租时间
         * returnTime : 还车时间
         * recordId : 记录ID
         * unit : 每单位时间
         * orderTime : 计费时间
         * bikeModel : 车辆型号
         * unitminutes :
         */

        private String amount;
        private String orderNO;
        private String isPacket;
        private String rentType;
        /**
         * A separate field from the outer statecode. Setting or reading one never touches the
         * other, so code that needs the payload's own status must ask getData().getStatecode().
         */
        private String statecode;
        private String lendTime;
        private String returnTime;
        private String recordId;
        private String unit;
        /**
         * Charged time, kept as the raw text from the reply. Any arithmetic on it needs a parse
         * first, and this class does not check the format.
         */
        private String orderTime;
        private String bikeno;
        private String bikeModel;
        /**
         * Shown empty in the sample, so callers should expect an empty string as well as null
         * here.
         */
        private String unitminutes;

        public String getNowDate() {
            return nowDate;
        }

        public void setNowDate(String nowDate) {
            this.nowDate = nowDate;
        }

        public String getStatemsg() {
            return statemsg;
        }

        public void setStatemsg(String statemsg) {
            this.statemsg = statemsg;
        }

        /**
         * Returns the amount unparsed. A value such as "1.50" keeps its exact digits until a
         * caller converts it, for example to a decimal type before adding it to anything.
         */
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

        /**
         * Per the sample this holds a yes/no word rather than a boolean, so callers compare
         * strings.
         */
        public String getIsPacket() {
            return isPacket;
        }

        public void setIsPacket(String isPacket) {
            this.isPacket = isPacket;
        }

        public String getRentType() {
            return rentType;
        }

        public void setRentType(String rentType) {
            this.rentType = rentType;
        }

        public String getStatecode() {
            return statecode;
        }

        public void setStatecode(String statecode) {
            this.statecode = statecode;
        }

        public String getLendTime() {
            return lendTime;
        }

        public void setLendTime(String lendTime) {
            this.lendTime = lendTime;
        }

        public String getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(String returnTime) {
            this.returnTime = returnTime;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getBikeno() {
            return bikeno;
        }

        public void setBikeno(String bikeno) {
            this.bikeno = bikeno;
        }

        public String getBikeModel() {
            return bikeModel;
        }

        public void setBikeModel(String bikeModel) {
            this.bikeModel = bikeModel;
        }

        public String getUnitminutes() {
            return unitminutes;
        }

        public void setUnitminutes(String unitminutes) {
            this.unitminutes = unitminutes;
        }
    }
}
