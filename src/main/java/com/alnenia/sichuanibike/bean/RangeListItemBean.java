/*
 * Holds one entry of the activity dictionary: a city code, an activity type number and a list
 * string. It implements Serializable so instances can go through Java serialization, for example
 * when passed between screens.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

/**
 * 活动字典表
 * 1 没有套餐（默认）
 * 2 一次性直接担保
 * 3 包月
 * 4 普通会员
 * 5 一次性BOSE 消费担保
 * 6一次性ALAN 消费担保
 * 使用哪一个就传哪一个的当前版本号
 */

public class RangeListItemBean implements Serializable{
        /**
         * rangetype : 1
         * citycode: 字典号
         * rangelist : Android（必须返回的参数）//这个不用返回最新版本号   不然去网页会跳朋友圈   苹果不需要返回版本号
         */

        private String citycode;
        /**
         * A primitive int, so it reads 0 when never set. 0 is outside the 1–6 types listed above.
         */
        private int rangetype;
        /**
         * Starts as "" rather than null, so callers can read it without a null check unless
         * something sets it to null.
         */
        private String rangelist="";

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode){ this.citycode = citycode;}

        public int getRangetype() {
            return rangetype;
        }

        public void setRangetype(int rangetype) {
            this.rangetype = rangetype;
        }

        public String getRangelist() {
            return rangelist;
        }

        public void setRangelist(String rangelist) {
            this.rangelist = rangelist;
        }
}
