/*
 * Holds one public bike or station entry from a bike list. Position, counts and flags are all kept
 * as Strings exactly as received, so map or arithmetic code parses them first. Getters and setters
 * only store and return.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 获取公共单车 列表
 */

public class PublicBikesListItemBean {
    /**
     * bikemodel : GT01
     * bikelong : 103.906947
     * bikelat : 30.636568
     * bikeno : 2017012415224601801
     * bikestate : 0
     * citycode : 510100
     * stationid : 5101000203
     * stationname : 站点名称
     * capacity : 30
     * availbike : 23
     * Packet : 是否包吧（0:是，1：否）
     */

    private String bikemodel;
    /**
     * Per the sample, 103.906947 is the longitude and bikelat 30.636568 is the latitude. Both need
     * a parse to double before they can place a map marker.
     */
    private String bikelong;
    private String bikelat;
    private String bikeno;
    private String bikestate;
    private String citycode;
    private String stationid;
    private String stationname;
    /**
     * For example capacity "30" and availbike "23" must each be parsed to an int before they can
     * be subtracted, which gives 7.
     */
    private String capacity; //容量
    private String availbike; //可用车辆数目
    /**
     * Capitalized so that it matches the key "Packet". Its accessors drop the case difference and
     * are named getPacket/setPacket. Per the sample, "0" means yes and "1" means no.
     */
    private String Packet; //是否包月

    public String getBikemodel() {
        return bikemodel;
    }

    public void setBikemodel(String bikemodel) {
        this.bikemodel = bikemodel;
    }

    public String getBikelong() {
        return bikelong;
    }

    public void setBikelong(String bikelong) {
        this.bikelong = bikelong;
    }

    public String getBikelat() {
        return bikelat;
    }

    public void setBikelat(String bikelat) {
        this.bikelat = bikelat;
    }

    public String getBikeno() {
        return bikeno;
    }

    public void setBikeno(String bikeno) {
        this.bikeno = bikeno;
    }

    public String getBikestate() {
        return bikestate;
    }

    public void setBikestate(String bikestate) {
        this.bikestate = bikestate;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public String getStationname() {
        return stationname;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getAvailbike() {
        return availbike;
    }

    public void setAvailbike(String availbike) {
        this.availbike = availbike;
    }

    public String getPacket() {
        return Packet;
    }

    public void setPacket(String Packet) {
        this.Packet = Packet;
    }
}
