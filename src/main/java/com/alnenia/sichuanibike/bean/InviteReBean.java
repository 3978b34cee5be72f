/*
 * Holds the user's invitation code and the content for sharing it in data. The content is a link
 * URL, title, picture URL and body text.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 我的邀请码及分享内容
 */
public class InviteReBean {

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
        /**
         * code is the user's own invitation code. The other four fields describe the share card.
         */
        private String code;
        private String url;
        private String title;
        private String picurl;
        private String context;

        public String getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getContext() {
            return context;
        }
    }
}
