package com.alnenia.sichuanibike.bean;

/**
 * 绑定当前城市bean类
 */

public class BangdingCityBean {

}
