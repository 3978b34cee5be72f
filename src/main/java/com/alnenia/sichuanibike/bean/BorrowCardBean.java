/*
 * Holds a card's vipNo and name under data. These match the fields of BindCardBean's CardinfoBean,
 * but this type is separate and not Serializable.
 */
package com.alnenia.sichuanibike.bean;

public class BorrowCardBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String vipNo;
        private String name;

        public String getVipNo() {
            return vipNo;
        }

        public String getName() {
            return name;
        }
    }
}
