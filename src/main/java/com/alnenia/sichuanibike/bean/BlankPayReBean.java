package com.alnenia.sichuanibike.bean;

public class BlankPayReBean {
}
