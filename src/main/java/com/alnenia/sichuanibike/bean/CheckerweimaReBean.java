/*
 * Holds status fields and one nested DataBean with values such as station, bikeNO, lockNO and
 * unitPrice. Both classes implement Serializable, so the whole object can go through Java
 * serialization. The nested class needs this too: serializing the outer object also writes the
 * DataBean it references, and that step throws NotSerializableException if the nested class does
 * not implement Serializable.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

/**
 * Neither class declares a serialVersionUID, so changing the field list changes the computed one,
 * and copies serialized before the change stop deserializing.
 */
public class CheckerweimaReBean implements Serializable{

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
     * Static nested, so an instance is created on its own and attached with setData; getData
     * returns null until then.
     */
    public static class DataBean implements Serializable{

        private String station;
        private String bikeModel;
        private String rentType;
        /**
         * unitPrice is the only double and unitminute the only int. When never set they read 0.0
         * and 0 rather than null, so a missing value and a real zero look the same.
         */
        private double unitPrice;
        private int unitminute;
        private String pbCityCode;
        private String stationNo;
        private String bikeNO;
        private String lockNO;
        private String strKey;

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getStationNo() {
            return stationNo;
        }

        public void setStationNo(String stationNo) {
            this.stationNo = stationNo;
        }

        public String getBikeNO() {
            return bikeNO;
        }

        public void setBikeNO(String bikeNO) {
            this.bikeNO = bikeNO;
        }

        public String getPbCityCode() {
            return pbCityCode;
        }

        public void setPbCityCode(String pbCityCode) {
            this.pbCityCode = pbCityCode;
        }

        public String getStation() {
            return station;
        }

        public void setStation(String station) {
            this.station = station;
        }

        public String getRentType() {
            return rentType;
        }

        public void setRentType(String rentType) {
            this.rentType = rentType;
        }

        public int getUnitminute() {
            return unitminute;
        }

        public void setUnitminute(int unitminute) {
            this.unitminute = unitminute;
        }

        public String getLockNO() {
            return lockNO;
        }

        public void setLockNO(String lockNO) {
            this.lockNO = lockNO;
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
