/*
 * Serializable record of one item with an int id, and text fields for title, content, pictures,
 * state, user name, two times and a URL, plus a boolean view flag. The times and the state are
 * kept as unparsed strings.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

public class MessageCentersBean implements Serializable{

    /**
     * The setters assign C_ID from parameter c_ID without this. This works because Java names are
     * case-sensitive, so the two never clash.
     */
    private int C_ID;
    private String C_TITLE;
    private String C_CONTENT;
    private String C_PICS;
    private String C_STATE;
    private String C_USERNAME;
    private String C_CREATETIME;
    private String C_FBTIME;
    private String C_URL;
    /**
     * Defaults to false, and C_ID to 0, on a new instance. Its getter uses the boolean is prefix,
     * giving isC_isView.
     */
    private boolean c_isView;

    public int getC_ID() {
        return C_ID;
    }

    public void setC_ID(int c_ID) {
        C_ID = c_ID;
    }

    public String getC_TITLE() {
        return C_TITLE;
    }

    public void setC_TITLE(String c_TITLE) {
        C_TITLE = c_TITLE;
    }

    public String getC_CONTENT() {
        return C_CONTENT;
    }

    public void setC_CONTENT(String c_CONTENT) {
        C_CONTENT = c_CONTENT;
    }

    public String getC_STATE() {
        return C_STATE;
    }

    public void setC_STATE(String c_STATE) {
        C_STATE = c_STATE;
    }

    public String getC_CREATETIME() {
        return C_CREATETIME;
    }

    public void setC_CREATETIME(String c_CREATETIME) {
        C_CREATETIME = c_CREATETIME;
    }

    public String getC_FBTIME() {
        return C_FBTIME;
    }

    public void setC_FBTIME(String c_FBTIME) {
        C_FBTIME = c_FBTIME;
    }

    public String getC_PICS() {
        return C_PICS;
    }

    public void setC_PICS(String c_PICS) {
        C_PICS = c_PICS;
    }

    public String getC_USERNAME() {
        return C_USERNAME;
    }

    public void setC_USERNAME(String c_USERNAME) {
        C_USERNAME = c_USERNAME;
    }

    public String getC_URL() {
        return C_URL;
    }

    public void setC_URL(String c_URL) {
        C_URL = c_URL;
    }

    public boolean isC_isView() {
        return c_isView;
    }

    public void setC_isView(boolean c_isView) {
        this.c_isView = c_isView;
    }
}
