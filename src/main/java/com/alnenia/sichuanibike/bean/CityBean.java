/*
 * Holds the city resolved from the user's location: adcode, citycode and cityname, inside data.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 定位所在城市
 */
public class CityBean {

    private String statecode;
    private String statemsg;
    private DataBean data;

    public String getStatecode() {
        return statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * There are two separate codes, adcode and citycode. Pick the one the consuming request
         * expects, because they are not interchangeable fields.
         */
        private String adcode;
        private String citycode;
        private String cityname;

        public String getAdcode() {
            return adcode;
        }

        public String getCitycode() {
            return citycode;
        }

        public String getCityname() {
            return cityname;
        }
    }
}
