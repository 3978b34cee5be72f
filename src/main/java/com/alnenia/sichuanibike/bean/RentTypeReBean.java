/*
 * Response holder with a state code, a message and a data object carrying the rent type. Unlike
 * the getter-only holders, every field here also has a setter.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 用户当前租车方式：rentType "0" 未选，"1" 借车卡，"2" 押金（fastjson 解析，需 setter）
 */
public class RentTypeReBean {

    private String statecode;
    private String statemsg;
    private DataBean data;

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

    public static class DataBean {

        /**
         * Kept as a string, so callers compare it with the text codes rather than with numbers.
         */
        private String rentType;

        public String getRentType() {
            return rentType;
        }

        public void setRentType(String rentType) {
            this.rentType = rentType;
        }
    }
}
