/*
 * Lists the provinces where a borrowing card can be bound. data.provinces holds one entry for each
 * province.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

/**
 * 可绑借车卡的省份
 */
public class BandingProviceBean {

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
         * Each entry has only a display name and no code, so a later query can use only
         * provinceName to refer to it.
         */
        public static class ProvincesBean {

            private String provinceName;

            public String getProvinceName() {
                return provinceName;
            }
        }
    }
}
