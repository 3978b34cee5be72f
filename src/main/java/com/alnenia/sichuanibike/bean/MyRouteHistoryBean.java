/*
 * Holds a reply with a status code, a status message, a signature and a list of DataBean entries.
 * Each entry carries bike, time, distance, fee, score and station text, plus rentLong, rentLat,
 * returnLong and returnLat. All entry fields are Strings except returnTime, which is typed Object.
 * Accessors store and return values unchanged, so getData hands back the same list the setter
 * received, and changes made through it show in the bean.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

public class MyRouteHistoryBean {

    private String statecode;
    private String statemsg;
    private String sign;
    /**
     * Null until setData is called, so callers that loop over it need a null check; an empty list
     * means no entries.
     */
    private List<DataBean> data;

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class. Unlike MyTanbiBean.DataBean, it does not implement Serializable.
     */
    public static class DataBean {

        private String bikeType;
        private String bikeno;
        private String lendTime;
        /**
         * Typed Object, so it can hold whatever value is stored, including null. A caller must
         * check its runtime type before casting, because a wrong cast throws ClassCastException.
         */
        private Object returnTime;
        private String ridingTime;
        private String km;
        private String score;
        private String lendStationName;
        private String returnStationName;
        private String rentType;
        /**
         * rentLong, rentLat, returnLong and returnLat are text. Turning them into numbers takes
         * Double.parseDouble or similar, which throws NumberFormatException on empty or malformed
         * input and NullPointerException on null.
         */
        private String rentLong;
        private String rentLat;
        private String returnLong;
        private String returnLat;

        public String getLendTime() {
            return lendTime;
        }

        public void setLendTime(String lendTime) {
            this.lendTime = lendTime;
        }

        public Object getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(Object returnTime) {
            this.returnTime = returnTime;
        }

        public String getBikeType() {
            return bikeType;
        }

        public void setBikeType(String bikeType) {
            this.bikeType = bikeType;
        }

        public String getBikeno() {
            return bikeno;
        }

        public void setBikeno(String bikeno) {
            this.bikeno = bikeno;
        }

        public String getRidingTime() {
            return ridingTime;
        }

        public void setRidingTime(String ridingTime) {
            this.ridingTime = ridingTime;
        }

        public String getKm() {
            return km;
        }

        public void setKm(String km) {
            this.km = km;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        /**
         * Declared between accessors rather than with the other fields. Java allows this, and it
         * behaves like any other field.
         */
        private String fee;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getLendStationName() {
            return lendStationName;
        }

        public void setLendStationName(String lendStationName) {
            this.lendStationName = lendStationName;
        }

        public String getReturnStationName() {
            return returnStationName;
        }

        public void setReturnStationName(String returnStationName) {
            this.returnStationName = returnStationName;
        }

        public String getRentType() {
            return rentType;
        }

        public void setRentType(String rentType) {
            this.rentType = rentType;
        }

        public String getRentLong() {
            return rentLong;
        }

        public void setRentLong(String rentLong) {
            this.rentLong = rentLong;
        }

        public String getRentLat() {
            return rentLat;
        }

        public void setRentLat(String rentLat) {
            this.rentLat = rentLat;
        }

        public String getReturnLong() {
            return returnLong;
        }

        public void setReturnLong(String returnLong) {
            this.returnLong = returnLong;
        }

        public String getReturnLat() {
            return returnLat;
        }

        public void setReturnLat(String returnLat) {
            this.returnLat = returnLat;
        }
    }
}
