/*
 * Holds the ride-history reply, wrapped under one result key. The inner bean carries a state flag,
 * a message, an order count, a packed list string of orders and a signature. The order count is
 * text, and turning strList into rows is left to the caller.
 */
package com.alnenia.sichuanibike.bean;

/**
 *拿去骑行履历接口
 * 1.  用户骑行履历
 */

public class RideHistoryReBean {


    /**
     * fun_iM_IBList_APPResult : {"iState":"0/-1,成功/失败","strMsg":"提示信息","iCount":"订单数","strList":"订单号,订单类型{起租|担保},租车开始时间,租车站点,还车时间,还车站点,中心用户Id;","strSign":"md5"}
     */

    private FunIMIBListAPPResultBean fun_iM_IBList_APPResult;

    public FunIMIBListAPPResultBean getFun_iM_IBList_APPResult() {
        return fun_iM_IBList_APPResult;
    }

    public void setFun_iM_IBList_APPResult(FunIMIBListAPPResultBean fun_iM_IBList_APPResult) {
        this.fun_iM_IBList_APPResult = fun_iM_IBList_APPResult;
    }

    public static class FunIMIBListAPPResultBean {
        /**
         * iState : 0/-1,成功/失败
         * strMsg : 提示信息
         * iCount : 订单数
         * strList : 订单号,订单类型{起租|担保},租车开始时间,租车站点,还车时间,还车站点,中心用户Id;
         * strSign : md5
         */

        private String iState;
        private String strMsg;
        /**
         * Order count as a string. Parse it before comparing it with the number of records taken
         * from strList.
         */
        private String iCount;
        /**
         * Per the sample, orders end with ';' and have seven ','-separated fields: order number,
         * type, start time, start station, return time, return station and user id.
         */
        private String strList;
        private String strSign;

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

        public String getICount() {
            return iCount;
        }

        public void setICount(String iCount) {
            this.iCount = iCount;
        }

        public String getStrList() {
            return strList;
        }

        public void setStrList(String strList) {
            this.strList = strList;
        }

        public String getStrSign() {
            return strSign;
        }

        public void setStrSign(String strSign) {
            this.strSign = strSign;
        }
    }
}
