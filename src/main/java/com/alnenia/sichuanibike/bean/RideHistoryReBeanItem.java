/*
 * Holds one row of the ride history for a list adapter built on BaseRecyclerViewAdapterHelper's
 * MultiItemEntity. All seven fields start as "", so binding them to text views shows blanks
 * instead of null when a value is missing. getItemType returns the constant 0, so every row maps
 * to the same item view type.
 */
package com.alnenia.sichuanibike.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 履历单个条目
 */

public class RideHistoryReBeanItem implements MultiItemEntity{
    private String c_ltime="";
    private String c_shedname="";
    private String c_rtime="";
    private String c_rshedname="";
    private String c_fee="";
    private String c_bikeno="";
    /**
     * The total ride time, kept as display text.
     */
    private String c_totletime="";

    public String getC_ltime() {
        return c_ltime;
    }

    public void setC_ltime(String c_ltime) {
        this.c_ltime = c_ltime;
    }

    public String getC_shedname() {
        return c_shedname;
    }

    public void setC_shedname(String c_shedname) {
        this.c_shedname = c_shedname;
    }

    public String getC_rtime() {
        return c_rtime;
    }

    public void setC_rtime(String c_rtime) {
        this.c_rtime = c_rtime;
    }

    public String getC_rshedname() {
        return c_rshedname;
    }

    public void setC_rshedname(String c_rshedname) {
        this.c_rshedname = c_rshedname;
    }

    public String getC_fee() {
        return c_fee;
    }

    public void setC_fee(String c_fee) {
        this.c_fee = c_fee;
    }

    public String getC_bikeno() {
        return c_bikeno;
    }

    public void setC_bikeno(String c_bikeno) {
        this.c_bikeno = c_bikeno;
    }

    public String getC_totletime() {
        return c_totletime;
    }

    public void setC_totletime(String c_totletime) {
        this.c_totletime = c_totletime;
    }

    /**
     * Always 0, so the adapter must register a layout for type 0. Giving rows different layouts
     * would mean returning different values here.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
