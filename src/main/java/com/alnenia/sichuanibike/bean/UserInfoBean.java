/*
 * Holds one user's profile: device state and type, open id, tokens, rent type, score, a bind-card
 * address, the ali-prefixed real-name fields, bike amounts, nickname, real name, certificate
 * number and mobile. It implements Serializable, so an instance can be written with Java object
 * serialization and passed between components. Most string fields start with a default, so their
 * getters return "" or "0" rather than null unless a caller sets null.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

/**
 * 用户信息bean
 */

public class UserInfoBean implements Serializable {

    /**
     * DeviceState and c_efid are ints that start at 0. The accessors are named getDeviceState and
     * setDeviceState, even though the field name is capitalised.
     */
    private int DeviceState;
    /**
     * strOpenId, strToken and deviceTypeNo have no initializer, so unlike the other strings they
     * read null until set.
     */
    private String strOpenId;
    private String strToken;
    private int c_efid;
    private String c_rent_type = "";
    private String deviceTypeNo;
    //用户评分
    private String trustscore = "0";
    //绑卡url
    private String oauthurl = "";
    //实名 用户名
    private String aliid = "";
    //实名 用户姓名
    private String aliname = "";
    //实名 用户手机号
    private String alimobile = "";
    //实名身份证号码
    private String alicertno = "";
    //剩余车
    private String bikeamount = "0";
    //用户昵称
    private String c_nick_name = "";
    //用户真实姓名
    private String c_real_name = "";
    //用户身份证号
    private String c_cert_no = "";
    //用户电话号码
    private String c_mobile = "";
    /**
     * c_bike_amount and c_token start at "0" and are separate from bikeamount and strToken, so
     * setting one of a pair leaves the other unchanged.
     */
    private String c_bike_amount = "0";
    private String c_token = "0";


    /**
     * Returns the score as a string, "0" by default, so callers parse it before comparing
     * numerically.
     */
    public String getTrustscore() {
        return trustscore;
    }

    /**
     * Setters do no checks, so passing null here or to any other setter replaces the default, and
     * later reads return null.
     */
    public void setTrustscore(String trustscore) {
        this.trustscore = trustscore;
    }

    public String getOauthurl() {
        return oauthurl;
    }

    public void setOauthurl(String oauthurl) {
        this.oauthurl = oauthurl;
    }

    public String getAliid() {
        return aliid;
    }

    public void setAliid(String aliid) {
        this.aliid = aliid;
    }

    public String getAliname() {
        return aliname;
    }

    public void setAliname(String aliname) {
        this.aliname = aliname;
    }

    public String getAlimobile() {
        return alimobile;
    }

    public void setAlimobile(String alimobile) {
        this.alimobile = alimobile;
    }

    public String getAlicertno() {
        return alicertno;
    }

    public void setAlicertno(String alicertno) {
        this.alicertno = alicertno;
    }

    public String getBikeamount() {
        return bikeamount;
    }

    public void setBikeamount(String bikeamount) {
        this.bikeamount = bikeamount;
    }

    public String getC_bike_amount() {
        return c_bike_amount;
    }

    public void setC_bike_amount(String c_bike_amount) {
        this.c_bike_amount = c_bike_amount;
    }

    public String getC_token() {
        return c_token;
    }

    public void setC_token(String c_token) {
        this.c_token = c_token;
    }

    public int getC_efid() {
        return c_efid;
    }

    public void setC_efid(int c_efid) {
        this.c_efid = c_efid;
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

    /**
     * c_rent_type starts as an empty string, so an unset rent type reads as "" rather than null.
     */
    public String getC_rent_type() {
        return c_rent_type;
    }

    public void setC_rent_type(String c_rent_type) {
        this.c_rent_type = c_rent_type;
    }

    public String getStrOpenId() {
        return strOpenId;
    }

    public void setStrOpenId(String strOpenId) {
        this.strOpenId = strOpenId;
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }


    public String getDeviceTypeNo() {
        return deviceTypeNo;
    }

    public void setDeviceTypeNo(String deviceTypeNo) {
        this.deviceTypeNo = deviceTypeNo;
    }

    public int getDeviceState() {
        return DeviceState;
    }

    public void setDeviceState(int DeviceState) {
        this.DeviceState = DeviceState;
    }
}
