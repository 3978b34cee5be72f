/*
 * Describes one goods item in the points shop: name, pictures, points price, prices, stock, time
 * window, brand and text fields. It is Serializable, so an item can be passed through an Intent to
 * another screen.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

public class Goods implements Serializable {

    private String id;
    private String pname;
    /**
     * Points, stock, prices and times are all Strings. For example, comparing a points cost of
     * "50" with a balance needs Integer.parseInt first.
     */
    private String tbPoints;
    private String state;
    private String sums;
    private String defaultPic;
    private String startTime;
    private String endTime;
    /**
     * This field name must match the JSON key exactly as spelled. Correcting the spelling would
     * leave it null.
     */
    private String descrpition;
    private String mark;
    private String subtitle;
    private String picUrl;
    private String price;
    private String oldPrice;
    private String brand;
    private String park;
    private String remark;

    public String getId() {
        return id;
    }

    public String getPname() {
        return pname;
    }

    public String getTbPoints() {
        return tbPoints;
    }

    public String getState() {
        return state;
    }

    public String getSums() {
        return sums;
    }

    public String getDefaultPic() {
        return defaultPic;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDescrpition() {
        return descrpition;
    }

    public String getMark() {
        return mark;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * This and getSubtitle both return the same subtitle field.
     */
    public String getSubTitle() {
        return subtitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getBrand() {
        return brand;
    }

    public String getPark() {
        return park;
    }

    public String getRemark() {
        return remark;
    }
}
