/*
 * Holds the reply to a QR-code scan in three layers. The outer layer has a status code, message
 * and sign. An inner DataBeanX has its own status code and message. The innermost DataBean has the
 * bike and pricing details such as bike number, lock number, station, free time, unit minutes,
 * unit price, day price and fee step. Reading a detail takes two hops, getData().getData(), and
 * either hop returns null when its layer was never set. Fields are declared after their accessors,
 * which Java allows and which has no effect.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 扫描二维码返回
 */

public class ScanQRCodeBean {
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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    private String statecode;
    private String statemsg;
    private DataBeanX data;
    private String sign;

    /**
     * Second status layer. Its statecode and statemsg are separate from the outer ones, so a
     * caller that checks only the outer code does not see this inner result.
     */
    public static class DataBeanX {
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

        private DataBean data;
        private String statecode;
        private String statemsg;

        public String getStatecode() {
            return statecode;
        }

        public void setStatecode(String statecode) {
            this.statecode = statecode;
        }

        /**
         * Pricing mixes types. unitPrice is a double; dayPrice, freeTime, outUnit and unitminute
         * are ints that read 0 when unset; amount and feeStep are strings that read null when
         * unset. Callers must therefore treat 0 and null as two different signs of a missing
         * value.
         */
        public static class DataBean {
            public double getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(double unitPrice) {
                this.unitPrice = unitPrice;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public int getDayPrice() {
                return dayPrice;
            }

            public void setDayPrice(int dayPrice) {
                this.dayPrice = dayPrice;
            }

            public String getStationNo() {
                return stationNo;
            }

            public void setStationNo(String stationNo) {
                this.stationNo = stationNo;
            }

            public String getRentType() {
                return rentType;
            }

            public void setRentType(String rentType) {
                this.rentType = rentType;
            }

            /**
             * The boolean getter uses the is-prefix form, so the accessor pair is isIfScore and
             * setIfScore, and an unset value reads false.
             */
            public boolean isIfScore() {
                return ifScore;
            }

            public void setIfScore(boolean ifScore) {
                this.ifScore = ifScore;
            }

            public String getPbCitycode() {
                return pbCitycode;
            }

            public void setPbCitycode(String pbCitycode) {
                this.pbCitycode = pbCitycode;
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

            public int getFreeTime() {
                return freeTime;
            }

            public void setFreeTime(int freeTime) {
                this.freeTime = freeTime;
            }

            public int getOutUnit() {
                return outUnit;
            }

            public void setOutUnit(int outUnit) {
                this.outUnit = outUnit;
            }

            public String getStation() {
                return station;
            }

            public void setStation(String station) {
                this.station = station;
            }

            public String getFeeStep() {
                return feeStep;
            }

            public void setFeeStep(String feeStep) {
                this.feeStep = feeStep;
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

            /**
             * The underscore in the field name carries into the accessor names getIs_step and
             * setIs_step.
             */
            public String getIs_step() {
                return is_step;
            }

            public void setIs_step(String is_step) {
                this.is_step = is_step;
            }

            /**
             * bikeNO and lockNO use a capital NO, unlike bikeno in the other beans, so their
             * accessors are getBikeNO and getLockNO.
             */
            private String bikeNO;
            private boolean ifScore;
            private String rentType;
            private String pbCitycode;
            private String bikeModel;
            private String is_step;
            private String blueId;
            private String lockNO;
            private int freeTime;
            private String amount;
            private int outUnit;
            private int dayPrice;
            private String strKey;
            private String station;
            private String feeStep;
            private String stationNo;
            private int unitminute;
            /**
             * A double, so fractional prices are stored as binary floating point, and rounding of
             * any derived total is left to the caller.
             */
            private double unitPrice;
            /**
             * pwd, hasRange and isarea have getters but no setters, so code outside the class can
             * read them but not assign them, and they stay null unless filled without a setter.
             */
            private String pwd;
            private String hasRange;
            private String isarea;

            public String getPwd() {
                return pwd;
            }

            public String getHasRange() {
                return hasRange;
            }

            public String getIsarea() {
                return isarea;
            }
        }
    }
}
