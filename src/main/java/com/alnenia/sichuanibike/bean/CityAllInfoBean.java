/*
 * Holds status fields and one nested DataBean of per-city values, all Strings. Both classes
 * implement Serializable, so the outer object and its DataBean go through Java serialization
 * together. The nested class needs it because the outer object's serialized form includes the
 * DataBean.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

public class CityAllInfoBean implements Serializable {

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

    public static class DataBean implements Serializable {

        private String citycode;
        /**
         * The score and amount fields are Strings as well. Turning them into numbers is left to
         * callers, who must handle null, because Integer.parseInt(null) throws
         * NumberFormatException and Double.parseDouble(null) throws NullPointerException.
         */
        private String publicScore;
        private String publicAmount;
        private String shareAmount;
        private String shareScore;
        /**
         * isPublicOpen and isShareOpen are Strings, not booleans, so testing them means a string
         * comparison, and an unset value is null rather than false.
         */
        private String isPublicOpen;
        private String isShareOpen;

        /**
         * The getter is named getIsShareOpen, so the JavaBeans property name is isShareOpen; the
         * is prefix does not make this a boolean accessor.
         */
        public String getIsShareOpen() {
            return isShareOpen;
        }

        public void setIsShareOpen(String isShareOpen) {
            this.isShareOpen = isShareOpen;
        }

        public String getIsPublicOpen() {
            return isPublicOpen;
        }

        public void setIsPublicOpen(String isPublicOpen) {
            this.isPublicOpen = isPublicOpen;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getPublicScore() {
            return publicScore;
        }

        public void setPublicScore(String publicScore) {
            this.publicScore = publicScore;
        }

        public String getPublicAmount() {
            return publicAmount;
        }

        public void setPublicAmount(String publicAmount) {
            this.publicAmount = publicAmount;
        }

        public String getShareAmount() {
            return shareAmount;
        }

        public void setShareAmount(String shareAmount) {
            this.shareAmount = shareAmount;
        }

        public String getShareScore() {
            return shareScore;
        }

        public void setShareScore(String shareScore) {
            this.shareScore = shareScore;
        }
    }
}
