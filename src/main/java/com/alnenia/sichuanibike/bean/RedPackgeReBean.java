/*
 * Response holder with a state code, a message and a data object that adds a share icon, link,
 * title and text to the amount, all strings.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 拆红包：红包金额，以及分享用的图标、链接、标题和内容
 */
public class RedPackgeReBean {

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
     * Stays null until filled, so callers check getData before reading the amount or any share
     * field.
     */
    public static class DataBean {
        private String amount;
        private String icon;
        private String url;
        private String title;
        private String context;

        public String getAmount() {
            return amount;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContext() {
            return context;
        }
    }
}
