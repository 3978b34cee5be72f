/*
 * Holds the result of logging in with a phone number and code. data carries the mobile, ID number,
 * real name, sessionId and first-login flag.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 手机号验证码登录的返回
 */
public class PhoneLoginBean {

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

        private String mobile;
        private String certno;
        private String realname;
        /**
         * sessionId identifies the logged-in session for later requests.
         */
        private String sessionId;
        /**
         * isFirst is a String, so test it by content with equals. Any value check depends on the
         * exact text the server sends.
         */
        private String isFirst;

        public String getMobile() {
            return mobile;
        }

        public String getCertno() {
            return certno;
        }

        public String getRealname() {
            return realname;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getIsFirst() {
            return isFirst;
        }
    }
}
