/*
 * Wraps one nested result holding a state string and a message string. The outer getter returns
 * null until setFun_EsPay_CzRefundResult has been called, so check it before reading the state.
 */
package com.alnenia.sichuanibike.bean;

public class GetBlackReBean {

    private FunEsPayCzRefundResultBean fun_EsPay_CzRefundResult;

    public FunEsPayCzRefundResultBean getFun_EsPay_CzRefundResult() {
        return fun_EsPay_CzRefundResult;
    }

    public void setFun_EsPay_CzRefundResult(FunEsPayCzRefundResultBean fun_EsPay_CzRefundResult) {
        this.fun_EsPay_CzRefundResult = fun_EsPay_CzRefundResult;
    }

    public static class FunEsPayCzRefundResultBean {

        /**
         * Held as a String, so a caller compares it as text.
         */
        private String iState;
        private String strMsg;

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
    }
}
