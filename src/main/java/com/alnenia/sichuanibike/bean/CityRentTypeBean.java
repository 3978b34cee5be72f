/*
 * Holds statecode, statemsg, sign and one nested DataBean whose four fields are all Strings, read
 * and written through plain accessors. Unlike CityAllInfoBean, neither class implements
 * Serializable.
 */
package com.alnenia.sichuanibike.bean;

public class CityRentTypeBean {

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

    public static class DataBean {

        /**
         * isFastloginShow is a String flag, so an unset value is null rather than false.
         */
        private String isFastloginShow;
        /**
         * rentTypes is a single String, not a collection, and userRentType is a separate String;
         * nothing here checks one against the other.
         */
        private String rentTypes;
        private String url;
        private String userRentType;

        public String getUserRentType() {
            return userRentType;
        }

        public void setUserRentType(String userRentType) {
            this.userRentType = userRentType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRentTypes() {
            return rentTypes;
        }

        public void setRentTypes(String rentTypes) {
            this.rentTypes = rentTypes;
        }

        public String getIsFastloginShow() {
            return isFastloginShow;
        }

        public void setIsFastloginShow(String isFastloginShow) {
            this.isFastloginShow = isFastloginShow;
        }
    }
}
