package com.alnenia.sichuanibike.bean;

/**
 * 微信下单的返回
 */
public class WxReBean {
}
