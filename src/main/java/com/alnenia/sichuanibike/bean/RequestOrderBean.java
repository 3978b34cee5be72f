/*
 * Holds the reply to placing a rental order, wrapped under one result key. The inner bean gives a
 * state flag, an error message, and a sign that the later unlock step must send back. Callers read
 * iState first and use strSign only on success.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 下单接口   2种情况
 *  1.出错 没成功
 *  2.成功  返回的strSign
 */

public class RequestOrderBean {

    /**
     * fun_iMT_RentBikeAPPResult : {"iState":"0=成功，1=失败","strMsg":"错误提示信息","strSign":"下单成功后返回此sign值，后面单车开锁需要带此参数进行验证，如果返回的是-1  则用企业ID+外部订单号+密钥组成待加密的字符串，"}
     */

    private FunIMTRentBikeAPPResultBean fun_iMT_RentBikeAPPResult;

    public FunIMTRentBikeAPPResultBean getFun_iMT_RentBikeAPPResult() {
        return fun_iMT_RentBikeAPPResult;
    }

    public void setFun_iMT_RentBikeAPPResult(FunIMTRentBikeAPPResultBean fun_iMT_RentBikeAPPResult) {
        this.fun_iMT_RentBikeAPPResult = fun_iMT_RentBikeAPPResult;
    }

    public static class FunIMTRentBikeAPPResultBean {
        /**
         * iState : 0=成功，1=失败
         * strMsg : 错误提示信息
         * strSign : 下单成功后返回此sign值，后面单车开锁需要带此参数进行验证，如果返回的是-1  则用企业ID+外部订单号+密钥组成待加密的字符串，
         */

        private String iState;
        private String strMsg;
        /**
         * Passed on to the unlock request. Per the sample, a "-1" here means the caller builds the
         * string to hash from the enterprise id, the external order number and the key.
         */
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

        public String getStrSign() {
            return strSign;
        }

        public void setStrSign(String strSign) {
            this.strSign = strSign;
        }
    }
}
