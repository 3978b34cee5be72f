/*
 * Holds the reply after withdrawal-unlock or re-unlock as a status code, a message, a payload and
 * a signature. In the nested DataBean only tradeno is a String. The other two payload fields are
 * typed Object, so they can hold whatever value arrives. Getters hand values back unchanged.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 提现开锁/再次开锁 回调接口的json
 */

public class OpenBikeResponseBean {

    /**
     * statecode : 0
     * statemsg : {成功|失败|订单无法开锁}
     * data : {"openmsg":"信息","tradeno":"外部交易号","openpwd":"密码"}
     * sign : MD5校验码
     */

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
         * openmsg : 信息
         * tradeno : 外部交易号
         * openpwd : 密码
         */

        private Object openmsg;
        private String tradeno;
        /**
         * Typed Object, so the same type check as openmsg applies before treating it as text.
         */
        private Object openpwd;

        public Object getOpenmsg() {
            return openmsg;
        }

        public void setOpenmsg(Object openmsg) {
            this.openmsg = openmsg;
        }

        public String getTradeno() {
            return tradeno;
        }

        public void setTradeno(String tradeno) {
            this.tradeno = tradeno;
        }

        public Object getOpenpwd() {
            return openpwd;
        }

        public void setOpenpwd(Object openpwd) {
            this.openpwd = openpwd;
        }
    }
}
