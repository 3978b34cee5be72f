/*
 * Static fields shared across the app: location text, a refresh flag, a badge count, action
 * strings, the scan batch delay, reminders, a page link and request paths. None is final, so any
 * code may overwrite them. MyConifg copies scan_reprotDelay when its settings are built, so later
 * changes never reach those settings.
 */
package com.alnenia.sichuanibike.constant;

/**
 * 全局常量与运行时共享的状态
 */
public class Constant {

    /** 当前城市的行政区划代码，定位后写入 */
    public static String adCode = "";
    /** 当前位置，定位后写入 */
    public static String lat = "";
    /**
     * Text like lat, and empty until positioning writes it.
     */
    public static String lng = "";

    /** 用车状态有变化，地图页需要刷新 */
    public static boolean back = false;
    /** 角标数，0 为没有 */
    public static int jiaobiao = 0;

    /** 支付宝授权回调广播的 action */
    public static String WHICH_ACTIVITY_SCHEMA = "";
    public static String ADD_DEPOSIT_FROM = "";

    /** 蓝牙扫描批量上报的间隔，毫秒 */
    public static int scan_reprotDelay = 1000;

    /**
     * A plain mutable array, so a caller that replaces an element changes it for every screen.
     */
    public static String[] attentions = {"骑行时请注意交通安全", "请勿在机动车道骑行", "还车时请将车辆停放在指定区域"};

    public static String VIP99 = "http://www.bikeservice.example/h5/vip99.html";

    public static String BLUEOPENRE = "bike/blueOpenRe";
    public static String ENDSTROKE = "order/endStroke";
    public static String FUN_GETCITYBIKERENTTYPE = "icomm/getCityZucheType";
}
