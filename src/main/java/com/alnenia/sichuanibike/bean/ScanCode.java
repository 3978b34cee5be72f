/*
 * Mutable pair of text values, time and price, that are set through setters and read back
 * unchanged, with no formatting done here.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 阶梯计费的一档：时段与价格，已按显示格式拼好
 */
public class ScanCode {

    private String time;
    private String price;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
