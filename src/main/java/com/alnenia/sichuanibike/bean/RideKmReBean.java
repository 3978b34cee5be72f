package com.alnenia.sichuanibike.bean;

/**
 * One row of the riding record: when the bike was returned and the distance ridden.
 */
public class RideKmReBean {

    private String returnTime;
    private String km;

    public String getReturnTime() {
        return returnTime;
    }

    public String getKm() {
        return km;
    }
}
