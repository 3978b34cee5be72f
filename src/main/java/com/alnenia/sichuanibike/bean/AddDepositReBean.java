/*
 * Declares a response shape with nested DataBean and ListBean types, none of which have fields or
 * methods.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 押金充值页的押金列表
 */
public class AddDepositReBean {

    public static class DataBean {

        public static class ListBean {
        }
    }
}
