/*
 * Models the address list response: statecode for the outcome and data.list for the saved
 * addresses. Each entry is an AddressListBeanItem.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

public class AddressListBean {

    private String statecode;
    private String statemsg;
    /**
     * This stays null when the response carries no data object, so check it before calling
     * getData().getList().
     */
    private DataBean data;

    public String getStatecode() {
        return statecode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AddressListBeanItem> list;

        public List<AddressListBeanItem> getList() {
            return list;
        }
    }
}
