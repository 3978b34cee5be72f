/*
 * Holds the reply to a user amount query: one result object with state, message, amount, strYJ,
 * strYE and a monthly money value, each of them a string.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 用户资产信息返回bean
 */

public class UserAssetsBean {

    /**
     * Single wrapper field. getFun_EsPay_UserAmountResult() returns null until set, so callers
     * check it before reading any value.
     */
    private FunEsPayUserAmountResultBean fun_EsPay_UserAmountResult;

    public FunEsPayUserAmountResultBean getFun_EsPay_UserAmountResult() {
        return fun_EsPay_UserAmountResult;
    }

    public void setFun_EsPay_UserAmountResult(FunEsPayUserAmountResultBean fun_EsPay_UserAmountResult) {
        this.fun_EsPay_UserAmountResult = fun_EsPay_UserAmountResult;
    }

    public static class FunEsPayUserAmountResultBean {

        /**
         * All money values are strings with no parsing, so a caller doing sums must convert them,
         * and an absent value reads as null rather than zero.
         */
        private String iState;
        private String strMsg;
        private String strAmount;
        private String strYJ;
        private String strYE;
        private String strMyMonthMoney;

        /**
         * The accessor getIState uses a capital I, while the field is iState.
         */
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

        public String getStrAmount() {
            return strAmount;
        }

        public void setStrAmount(String strAmount) {
            this.strAmount = strAmount;
        }

        public String getStrYJ() {
            return strYJ;
        }

        public void setStrYJ(String strYJ) {
            this.strYJ = strYJ;
        }

        public String getStrYE() {
            return strYE;
        }

        public void setStrYE(String strYE) {
            this.strYE = strYE;
        }

        public String getStrMyMonthMoney() {
            return strMyMonthMoney;
        }

        public void setStrMyMonthMoney(String strMyMonthMoney) {
            this.strMyMonthMoney = strMyMonthMoney;
        }
    }
}
