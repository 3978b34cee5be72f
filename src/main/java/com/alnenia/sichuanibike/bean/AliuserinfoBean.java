/*
 * Holds user details for the account, with plain getters and setters for a token, an open id and
 * the c_ profile fields.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 支付宝获取用户信息的bean类
 */

public class AliuserinfoBean {
    /**
     * strToken :
     * strOpenId :
     */
    private String strToken;
    /**
     * Empty in the sample, along with strToken.
     */
    private String strOpenId;
    /**
     * A primitive int, so it reads 0 when never set. A 0 therefore cannot be told apart from a
     * missing value.
     */
    private int c_id;
    private String c_nick_name;
    private String c_real_name;
    /**
     * Also a primitive int: it defaults to 0, the same as c_utype and c_rent_type.
     */
    private int c_cert_type_value;
    private String c_cert_no;
    private String c_mobile;
    private String c_aliid;
    private int c_utype;
    private int c_rent_type;
    /**
     * A double that defaults to 0.0. It is read back exactly as it was stored.
     */
    private double c_bike_amount;

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public String getStrOpenId() {
        return strOpenId;
    }

    public void setStrOpenId(String strOpenId) {
        this.strOpenId = strOpenId;
    }

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getC_nick_name() {
        return c_nick_name;
    }

    public void setC_nick_name(String c_nick_name) {
        this.c_nick_name = c_nick_name;
    }

    public String getC_real_name() {
        return c_real_name;
    }

    public void setC_real_name(String c_real_name) {
        this.c_real_name = c_real_name;
    }

    public int getC_cert_type_value() {
        return c_cert_type_value;
    }

    public void setC_cert_type_value(int c_cert_type_value) {
        this.c_cert_type_value = c_cert_type_value;
    }

    public String getC_cert_no() {
        return c_cert_no;
    }

    public void setC_cert_no(String c_cert_no) {
        this.c_cert_no = c_cert_no;
    }

    public String getC_mobile() {
        return c_mobile;
    }

    public void setC_mobile(String c_mobile) {
        this.c_mobile = c_mobile;
    }

    public String getC_aliid() {
        return c_aliid;
    }

    public void setC_aliid(String c_aliid) {
        this.c_aliid = c_aliid;
    }

    public int getC_utype() {
        return c_utype;
    }

    public void setC_utype(int c_utype) {
        this.c_utype = c_utype;
    }

    public int getC_rent_type() {
        return c_rent_type;
    }

    public void setC_rent_type(int c_rent_type) {
        this.c_rent_type = c_rent_type;
    }

    public double getC_bike_amount() {
        return c_bike_amount;
    }

    public void setC_bike_amount(double c_bike_amount) {
        this.c_bike_amount = c_bike_amount;
    }
}
