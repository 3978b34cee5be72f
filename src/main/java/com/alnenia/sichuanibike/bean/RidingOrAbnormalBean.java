/*
 * Holds the reply for a ride in progress or an abnormal ride. An outer envelope carries the status
 * code, message and sign. A nested DataBean carries the rental record: lend and return station
 * numbers and names, lock numbers, bike number and type, lend time, rent type, state, minutes,
 * city code, title and amounts. No accessor validates or converts anything; each one reads or
 * writes its field directly, so what a value means depends on whoever fills it.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 骑行和异常时 bean
 */

public class RidingOrAbnormalBean {

    /**
     * Kept as a string, so callers compare it with equals, and a missing value stays null rather
     * than taking a numeric default.
     */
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

    /**
     * Mixes primitive and reference fields. The int and long fields read 0 when never set, while
     * the String and Object fields read null, so a 0 for state, minutes or rentBikeRecordId looks
     * the same as an absent value.
     */
    public static class DataBean {

        /**
         * Held as a long, so record ids beyond the int range fit without overflow.
         */
        private long rentBikeRecordId;
        private String orderNo;
        private String lendStationNum;
        private String lendStationName;
        /**
         * Typed as Object, so it can hold any value, and callers must check its type with
         * instanceof before casting.
         */
        private Object lendCityName;
        private String lockNum;
        private String returnStationNum;
        private String returnStationName;
        private String returnLockNum;
        private String bikeno;
        private int bikeType;
        /**
         * lendTime is kept as an unparsed string, and any date handling happens in the caller.
         */
        private String lendTime;
        private int rentType;
        private int state;
        private int minutes;
        private String citycode;
        /**
         * privilege and lockPwd are also plain Object, so each needs the same type check before
         * use.
         */
        private Object privilege;
        private Object lockPwd;
        private String title;
        /**
         * payAmount and amount are separate strings: setting one does not change the other, and
         * neither is parsed here.
         */
        private String payAmount;
        private String amount;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public long getRentBikeRecordId() {
            return rentBikeRecordId;
        }

        public void setRentBikeRecordId(long rentBikeRecordId) {
            this.rentBikeRecordId = rentBikeRecordId;
        }

        public String getLendStationNum() {
            return lendStationNum;
        }

        public void setLendStationNum(String lendStationNum) {
            this.lendStationNum = lendStationNum;
        }

        public String getLendStationName() {
            return lendStationName;
        }

        public void setLendStationName(String lendStationName) {
            this.lendStationName = lendStationName;
        }

        public Object getLendCityName() {
            return lendCityName;
        }

        public void setLendCityName(Object lendCityName) {
            this.lendCityName = lendCityName;
        }

        public String getLockNum() {
            return lockNum;
        }

        public void setLockNum(String lockNum) {
            this.lockNum = lockNum;
        }

        public String getReturnStationNum() {
            return returnStationNum;
        }

        public void setReturnStationNum(String returnStationNum) {
            this.returnStationNum = returnStationNum;
        }

        public String getReturnStationName() {
            return returnStationName;
        }

        public void setReturnStationName(String returnStationName) {
            this.returnStationName = returnStationName;
        }

        public String getReturnLockNum() {
            return returnLockNum;
        }

        public void setReturnLockNum(String returnLockNum) {
            this.returnLockNum = returnLockNum;
        }

        public String getBikeno() {
            return bikeno;
        }

        public void setBikeno(String bikeno) {
            this.bikeno = bikeno;
        }

        public int getBikeType() {
            return bikeType;
        }

        public void setBikeType(int bikeType) {
            this.bikeType = bikeType;
        }

        public String getLendTime() {
            return lendTime;
        }

        public void setLendTime(String lendTime) {
            this.lendTime = lendTime;
        }

        public int getRentType() {
            return rentType;
        }

        public void setRentType(int rentType) {
            this.rentType = rentType;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getMinutes() {
            return minutes;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public Object getPrivilege() {
            return privilege;
        }

        public void setPrivilege(Object privilege) {
            this.privilege = privilege;
        }

        public Object getLockPwd() {
            return lockPwd;
        }

        public void setLockPwd(Object lockPwd) {
            this.lockPwd = lockPwd;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
