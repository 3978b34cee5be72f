/*
 * Holds the wallet's recharge-list reply, wrapped under one result key. The inner bean holds a
 * state flag, a message and strList, a single string that packs every recharge card. Splitting
 * strList into records is left to the caller.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 我的钱包 获取充值列表
 */

public class PayListReBean {


    /**
     * fun_EsPay_MyListForAndroidResult : {"iState":"0/-1,成功/失败","strMsg":"提示信息","strList":"充值卡ID,充值卡类型:押金/余额,充值金额,活动金额,赠送免单数,说明;"}
     */

    private FunEsPayMyListForAndroidResultBean fun_EsPay_MyListForAndroidResult;

    public FunEsPayMyListForAndroidResultBean getFun_EsPay_MyListForAndroidResult() {
        return fun_EsPay_MyListForAndroidResult;
    }

    public void setFun_EsPay_MyListForAndroidResult(FunEsPayMyListForAndroidResultBean fun_EsPay_MyListForAndroidResult) {
        this.fun_EsPay_MyListForAndroidResult = fun_EsPay_MyListForAndroidResult;
    }

    public static class FunEsPayMyListForAndroidResultBean {
        /**
         * iState : 0/-1,成功/失败
         * strMsg : 提示信息
         * strList : 充值卡ID,充值卡类型:押金/余额,充值金额,活动金额,赠送免单数,说明;
         */

        private String iState;
        private String strMsg;
        /**
         * Per the sample, records end with ';' and fields are separated by ','. For example
         * "A,押金,10,2,1,说明;" splits into one record with six fields: id, type, amount, bonus
         * amount, free rides and a note.
         */
        private String strList;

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

        public String getStrList() {
            return strList;
        }

        public void setStrList(String strList) {
            this.strList = strList;
        }
    }
}
