/*
 * Holds the scratch-card result. The outcome flag, prize amount, background picture and share
 * content are in data.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 刮刮乐：type 为 "1" 时中奖，amount 为奖金；bgpic 为刮奖区背景图（可为空），其余为分享内容
 */
public class GuaGuaLeBean {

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
         * type is a String, so the winning test is "1".equals(type). The type.equals("1") form
         * would throw if type were null.
         */
        private String type;
        private String bgpic;
        private String title;
        private String context;
        private String url;
        private String picurl;
        /**
         * amount is text and only matters when type is "1". Parse it before doing any numeric
         * formatting.
         */
        private String amount;

        public String getType() {
            return type;
        }

        public String getBgpic() {
            return bgpic;
        }

        public String getTitle() {
            return title;
        }

        public String getContext() {
            return context;
        }

        public String getUrl() {
            return url;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getAmount() {
            return amount;
        }
    }
}
