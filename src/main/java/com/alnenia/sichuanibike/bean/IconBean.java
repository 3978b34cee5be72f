/*
 * Holds a list of icon entries in data. Each entry has a size, a type and an image URL.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

public class IconBean {

    private String statecode;
    private String statemsg;
    private List<DataBean> data;

    public String getStatecode() {
        return statecode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * iconsize and type are ints, so an entry missing either key reads as 0.
         */
        private int iconsize;
        private int type;
        private String iconUrl;

        public int getIconsize() {
            return iconsize;
        }

        public int getType() {
            return type;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
