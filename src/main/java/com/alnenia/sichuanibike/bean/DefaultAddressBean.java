/*
 * Holds the user's default address under data: id, name, phone, area and detail.
 */
package com.alnenia.sichuanibike.bean;

public class DefaultAddressBean {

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

    /**
     * These keys (name, phone, detail) differ from the ones in AddressListBeanItem (addrName,
     * addrPhone, addrAddress), so the two types cannot be parsed from each other's JSON.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String phone;
        private String area;
        private String detail;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getArea() {
            return area;
        }

        public String getDetail() {
            return detail;
        }
    }
}
