package com.alnenia.sichuanibike.bean;

/**
 * This class has no fields, so parsing a response into it keeps nothing.
 */
public class RideKmReBean {
}
