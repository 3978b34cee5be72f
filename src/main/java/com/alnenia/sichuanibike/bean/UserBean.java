/*
 * Holds a login reply: a sign and a res_data object with a state code, message and user info.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 登陆封装用户
 */

public class UserBean {

    /**
     * Null until set, so reading statecode needs a check on getRes_data() first.
     */
    private ResDataBean res_data;
    private String sign;

    public ResDataBean getRes_data() {
        return res_data;
    }

    public void setRes_data(ResDataBean res_data) {
        this.res_data = res_data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public static class ResDataBean {

        private String statecode;
        private String statemsg;
        /**
         * userinfo is a single string, not a nested object, so the caller reads any structure
         * inside it after this bean is filled.
         */
        private String userinfo;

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

        public String getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(String userinfo) {
            this.userinfo = userinfo;
        }
    }
}
