/*
 * One response shape serves province, city and county lists. Each data.list entry pairs a name
 * with a code.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

/**
 * 省、市、县列表
 */
public class ProvinceAdressBean2 {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Show name to the user. code is the value that identifies the chosen region.
             */
            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
