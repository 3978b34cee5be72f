/*
 * Generic envelope whose res_data can hold any type T next to a sign string.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 基类
 */
public class BaseBean <T> {
    private T res_data;
    private String sign;

    public T getRes_data() {
        return res_data;
    }

    public void setRes_data(T res_data) {
        this.res_data = res_data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
