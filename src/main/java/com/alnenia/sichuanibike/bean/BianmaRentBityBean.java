/*
 * Holds the response to renting a bike by code. The outer object wraps one result, bound to the
 * key Fun_IMT_RentCodeAPPResult by the Gson annotation. The result carries a status, a message and
 * strSign, plus the bike number, station and lock number. It also has four strPrice fields and
 * strQrCode.
 */
package com.alnenia.sichuanibike.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BianmaRentBityBean {
    /**
     * Fun_IMT_RentCodeAPPResult : {"iState":"1","strMsg":"ok","strSign":"","strBikeNO":"60-012358","strStation":"急救站","strLockNO":"","strPrice_0_1":"1元/1小时","strPrice_1_2":"3元/30分钟","strPrice_2_3":"4元/30分钟","strPrice_3_MAX":"5元/30分钟"}
     */

    @SerializedName("Fun_IMT_RentCodeAPPResult")
    private FunIMTRentCodeAPPResultBean fun_iMT_RentCodeAPPResult;

    /**
     * Null if the response had no object under the annotated key.
     */
    public FunIMTRentCodeAPPResultBean getFun_iMT_RentCodeAPPResult() {
        return fun_iMT_RentCodeAPPResult;
    }

    public void setFun_iMT_RentCodeAPPResult(FunIMTRentCodeAPPResultBean fun_iMT_RentCodeAPPResult) {
        this.fun_iMT_RentCodeAPPResult = fun_iMT_RentCodeAPPResult;
    }

    /**
     * Only this inner result implements Serializable; the outer wrapper does not. So the result,
     * not the wrapper, can be placed where a Serializable is required.
     */
    public static class FunIMTRentCodeAPPResultBean implements Serializable {
        /**
         * iState : 1
         * strMsg : ok
         * strSign :
         * strBikeNO : 60-012358
         * strStation : 急救站
         * strLockNO :
         * strPrice_0_1 : 1元/1小时
         * strPrice_1_2 : 3元/30分钟
         * strPrice_2_3 : 4元/30分钟
         * strPrice_3_MAX : 5元/30分钟
         */

        private String iState;
        private String strMsg;
        private String strSign;
        /**
         * The sample shows it as text with a dash, such as "60-012358", so it must stay a String.
         */
        private String strBikeNO;
        private String strStation;
        /**
         * Empty in the sample, so callers should expect a blank value here.
         */
        private String strLockNO;
        /**
         * All four strPrice fields hold display text, with the unit and period written into the
         * string. They must be parsed before they can be used as numbers.
         */
        private String strPrice_0_1;
        private String strPrice_1_2;
        private String strPrice_2_3;
        private String strPrice_3_MAX;
        /**
         * Not in the sample response, so it stays null whenever the server leaves it out.
         */
        private String strQrCode;

        public String getIState() {
            return iState;
        }

        public void setIState(String iState) {
            this.iState = iState;
        }

        public String getStrMsg() {
            return strMsg;
        }

        public void setStrMsg(String strMsg) {
            this.strMsg = strMsg;
        }

        public String getStrSign() {
            return strSign;
        }

        public void setStrSign(String strSign) {
            this.strSign = strSign;
        }

        public String getStrBikeNO() {
            return strBikeNO;
        }

        public void setStrBikeNO(String strBikeNO) {
            this.strBikeNO = strBikeNO;
        }

        public String getStrStation() {
            return strStation;
        }

        public void setStrStation(String strStation) {
            this.strStation = strStation;
        }

        public String getStrLockNO() {
            return strLockNO;
        }

        public void setStrLockNO(String strLockNO) {
            this.strLockNO = strLockNO;
        }

        public String getStrPrice_0_1() {
            return strPrice_0_1;
        }

        public void setStrPrice_0_1(String strPrice_0_1) {
            this.strPrice_0_1 = strPrice_0_1;
        }

        public String getStrPrice_1_2() {
            return strPrice_1_2;
        }

        public void setStrPrice_1_2(String strPrice_1_2) {
            this.strPrice_1_2 = strPrice_1_2;
        }

        public String getStrPrice_2_3() {
            return strPrice_2_3;
        }

        public void setStrPrice_2_3(String strPrice_2_3) {
            this.strPrice_2_3 = strPrice_2_3;
        }

        public String getStrPrice_3_MAX() {
            return strPrice_3_MAX;
        }

        public void setStrPrice_3_MAX(String strPrice_3_MAX) {
            this.strPrice_3_MAX = strPrice_3_MAX;
        }

        public String getStrQrCode() {
            return strQrCode;
        }

        public void setStrQrCode(String strQrCode) {
            this.strQrCode = strQrCode;
        }
    }
}
