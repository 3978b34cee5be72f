package com.alnenia.sichuanibike.bean;

/**
 * 租车方式页保留的字段类型，页面未读取其内容
 */
public class ZCTypeGetBean {
}
