/*
 * Keeps the current user's details in public static fields. There is one shared copy per process,
 * which any code can read or overwrite directly, with no accessors and no locking.
 */
package com.alnenia.sichuanibike.bean;

import com.google.gson.annotations.Expose;

/**
 * 保存用户信息
 */

public class UserInfo {

    /**
     * Fields with an initializer start as empty strings and the others start as null, so callers
     * reading iState, strSign or strAmount must allow for null.
     */
    @Expose
    public static String iState;
    @Expose
    public static String iUserCB;
    @Expose
    public static String strUserName = "";
    @Expose
    public static String strCertNO = "";
    @Expose
    public static String strMobile = "";
    @Expose
    public static String strEFID = "";
    @Expose
    public static String strFunAlneNia;
    @Expose
    public static String strSign;
    @Expose
    public static String strUserCardNO;
    @Expose
    public static String strMsg;
    @Expose
    public static String strToken = "";
    @Expose
    public static String strSession = "";
    @Expose
    public static String strDeviceTypeNo = "";//设备类型
    @Expose
    public static String strAmount;
    @Expose
    public static String strUserType;
    @Expose
    public static String strOpenID;
    @Expose
    public static String strUserLeave;
    @Expose
    public static String strUserLCB;
    @Expose
    public static String strBikeLCB;
    @Expose
    public static String strBikeKM;
    @Expose
    public static String strC_nick_name = "";
    @Expose
    public static String newAction = "";
    @Expose
    public static String citycode = "";
}
