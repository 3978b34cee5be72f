/*
 * Holds a response envelope whose data object has three lists: publicbike, bikelock and park. Each
 * list holds its own item bean type.
 */
package com.alnenia.sichuanibike.bean;

import java.util.ArrayList;
import java.util.List;

public class BikesBean {

    /**
     * statecode : 0
     * statemsg : 请求成功
     * data : {"publicbike":[...],"bikelock":[...],"park":[...]}
     * sign :
     */
    private String statecode;
    private String statemsg;
    private DataBean data;
    private String sign;

    public String getStatecode() {
        return statecode;
    }

    public void setStatecode(String statecode) {
        this.statecode = statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public void setStatemsg(String statemsg) {
        this.statemsg = statemsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Each list getter returns a new empty ArrayList when its field is null. Callers can loop over
     * the result without a null check.
     */
    public static class DataBean {
        private List<PublicBikesListItemBean> publicbike;
        private List<ShareBikesListItemBean> bikelock;
        private List<ParksListItemBean> park;

        public List<PublicBikesListItemBean> getPublicbike() {
            // Anything added to the empty list returned for a null field is not kept, because the
            // field stays null.
            return publicbike == null ? new ArrayList<PublicBikesListItemBean>() : publicbike;
        }

        public void setPublicbike(List<PublicBikesListItemBean> publicbike) {
            this.publicbike = publicbike;
        }

        public List<ShareBikesListItemBean> getBikelock() {
            return bikelock == null ? new ArrayList<ShareBikesListItemBean>() : bikelock;
        }

        public void setBikelock(List<ShareBikesListItemBean> bikelock) {
            this.bikelock = bikelock;
        }

        public List<ParksListItemBean> getPark() {
            return park == null ? new ArrayList<ParksListItemBean>() : park;
        }

        public void setPark(List<ParksListItemBean> park) {
            this.park = park;
        }

        /**
         * ParkBean, BikelockBean and PublicbikeBean have no members. The lists use the
         * ListItemBean types instead.
         */
        public static class ParkBean {
        }

        public static class BikelockBean {
        }

        public static class PublicbikeBean {
        }
    }
}
