/*
 * One riding record with the lend and return station names and times, a score and a distance in
 * km. Every value is a string, so score and km must be parsed before any arithmetic.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 骑行记录（借车卡）的一条：借还车站点和时间、积分、里程
 */
public class RidingHistoryBindcardBeanItem {

    private String lendStationName;
    private String lendTime;
    private String returnStationName;
    private String returnTime;
    private String score;
    private String km;

    public String getLendStationName() {
        return lendStationName;
    }

    public String getLendTime() {
        return lendTime;
    }

    public String getReturnStationName() {
        return returnStationName;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public String getScore() {
        return score;
    }

    public String getKm() {
        return km;
    }
}
