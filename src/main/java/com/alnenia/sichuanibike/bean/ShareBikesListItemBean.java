/*
 * Describes one bike entry in a shared-bike list: bike number, city code, model, state, a packet
 * flag and a position. Every value, coordinates included, is held as a string.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 共享单车列表
 */

public class ShareBikesListItemBean {

    /**
     * c_bikelong and c_bikelat are strings, so a caller must parse them to numbers before any map
     * or distance use and must handle null or malformed text.
     */
    private String c_bikelong;
    private String c_bikeno;
    private String c_citycode;
    private String bikemodel;
    /**
     * isPacket is a string rather than a boolean, so its values are compared as text.
     */
    private String isPacket;
    private String c_bikelat;
    private String c_state;

    public String getIsPacket() {
        return isPacket;
    }

    public void setIsPacket(String isPacket) {
        this.isPacket = isPacket;
    }

    public String getC_state() {
        return c_state;
    }

    public void setC_state(String c_state) {
        this.c_state = c_state;
    }

    public String getC_bikeno() {
        return c_bikeno;
    }

    public void setC_bikeno(String c_bikeno) {
        this.c_bikeno = c_bikeno;
    }

    public String getC_bikelat() {
        return c_bikelat;
    }

    public void setC_bikelat(String c_bikelat) {
        this.c_bikelat = c_bikelat;
    }

    public String getC_citycode() {
        return c_citycode;
    }

    public void setC_citycode(String c_citycode) {
        this.c_citycode = c_citycode;
    }

    public String getBikemodel() {
        return bikemodel;
    }

    public void setBikemodel(String bikemodel) {
        this.bikemodel = bikemodel;
    }

    public String getC_bikelong() {
        return c_bikelong;
    }

    public void setC_bikelong(String c_bikelong) {
        this.c_bikelong = c_bikelong;
    }
}
