package com.alnenia.sichuanibike.bean;

/**
 * 省市县地址（AreaAddressActivity 只用作字段类型）
 */
public class ProvinceAddress {
}
