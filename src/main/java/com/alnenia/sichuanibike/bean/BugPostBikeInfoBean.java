/*
 * Holds the bike details used when reporting a fault: an envelope of statecode, statemsg and sign
 * around a data object. The data object carries the bike number, model, blueId, strKey, citycode
 * and station.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 上传报修的 车辆信息
 */

public class BugPostBikeInfoBean {

    /**
     * statecode : 10001
     * statemsg : 返回错误
     * data : {"bikeNO":"60-012358","blueId":"","bikeModel":"60","strKey":""}
     * sign :
     */

    private String statecode;
    private String statemsg;
    /**
     * May be filled even when statecode signals an error. The sample pairs 10001 with a populated
     * data object, so check statecode before trusting it.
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
     * Every field is a String. Values such as bikeModel "60" and citycode "28" stay text.
     */
    public static class DataBean {
        /**
         * bikeNO : 60-012358
         * blueId :
         * bikeModel : 60
         * strKey :
         * citycode : 28
         * station : 器材仓车停放点
         */

        private String bikeNO;
        /**
         * Empty in the sample, along with strKey.
         */
        private String blueId;
        private String bikeModel;
        private String strKey;
        /**
         * Not in the envelope's sample data, only in this class's sample. It stays null when
         * absent.
         */
        private String citycode;
        private String station;

        public String getStation() {
            return station;
        }

        public void setStation(String station) {
            this.station = station;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getBikeNO() {
            return bikeNO;
        }

        public void setBikeNO(String bikeNO) {
            this.bikeNO = bikeNO;
        }

        public String getBlueId() {
            return blueId;
        }

        public void setBlueId(String blueId) {
            this.blueId = blueId;
        }

        public String getStrKey() {
            return strKey;
        }

        public void setStrKey(String strKey) {
            this.strKey = strKey;
        }

        public String getBikeModel() {
            return bikeModel;
        }

        public void setBikeModel(String bikeModel) {
            this.bikeModel = bikeModel;
        }
    }
}
