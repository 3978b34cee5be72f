/*
 * Serializable reply with a status code, a status message, a signature and one DataBean holding
 * score text, tanbi text and a list of MyTanbiItemBean.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;
import java.util.List;

public class MyTanbiBean implements Serializable {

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
     * Java serialization of a DataBean also writes the list and each element. It succeeds only
     * when the list's runtime class and every MyTanbiItemBean in it are serializable.
     */
    public static class DataBean implements Serializable {

        private String score;
        private String tanbi;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTanbi() {
            return tanbi;
        }

        public void setTanbi(String tanbi) {
            this.tanbi = tanbi;
        }

        public List<MyTanbiItemBean> getList() {
            return list;
        }

        public void setList(List<MyTanbiItemBean> list) {
            this.list = list;
        }

        /**
         * Null until setList is called; getList returns the stored list itself.
         */
        private List<MyTanbiItemBean> list;

    }
}
