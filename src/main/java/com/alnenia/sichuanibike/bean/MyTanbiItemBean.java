/*
 * Describes one points entry with an id, title, amount, start time, limits and an int state. It is
 * Serializable so it can be passed in an Intent.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

public class MyTanbiItemBean implements Serializable {

    private String id;
    private String title;
    private String nums;
    private String startTime;
    /**
     * state is an int and defaults to 0 when missing. The other fields are text.
     */
    private int state;
    private String limits;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNums() {
        return nums;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public String getLimits() {
        return limits;
    }
}
