/*
 * Holds riding-health statistics in data as four text values.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 健康信息：总里程、总积分、昨日里程、昨日积分
 */
public class HealthReBean {

    private String statecode;
    private String statemsg;
    private DataBean data;

    public String getStatecode() {
        return statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String km;
        private String score;
        /**
         * For the fields yKm and yScore, the getters are named getYKm and getYScore. All four
         * values are Strings, so parse them before any calculation.
         */
        private String yKm;
        private String yScore;

        public String getKm() {
            return km;
        }

        public String getScore() {
            return score;
        }

        public String getYKm() {
            return yKm;
        }

        public String getYScore() {
            return yScore;
        }
    }
}
