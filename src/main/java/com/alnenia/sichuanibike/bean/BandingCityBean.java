/*
 * Lists the cities where a card can be bound. statecode gives the outcome and data.provinces holds
 * the city entries.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

/**
 * 省内可绑借车卡的城市（列表沿用 provinces 字段名）
 */
public class BandingCityBean {

    private String statecode;
    private DataBean data;

    public String getStatecode() {
        return statecode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ProvincesBean> provinces;

        public List<ProvincesBean> getProvinces() {
            return provinces;
        }

        /**
         * This class shares its simple name with BandingProviceBean.DataBean.ProvincesBean but is
         * a different type, and its entries hold cityName and citycode.
         */
        public static class ProvincesBean {

            private String cityName;
            private String citycode;

            public String getCityName() {
                return cityName;
            }

            public String getCitycode() {
                return citycode;
            }
        }
    }
}
