package com.alnenia.sichuanibike.bean;

public class DefaultAddressBean {
}
