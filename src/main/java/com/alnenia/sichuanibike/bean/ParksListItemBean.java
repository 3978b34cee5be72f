/*
 * Holds a parking spot's name and coordinates. Latitude and longitude come as Strings and must be
 * parsed to double before use on a map.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 停车点列表
 */
public class ParksListItemBean {

    private String parkname;
    private String parklat;
    private String parklong;

    public String getParkname() {
        return parkname;
    }

    public String getParklat() {
        return parklat;
    }

    public String getParklong() {
        return parklong;
    }
}
