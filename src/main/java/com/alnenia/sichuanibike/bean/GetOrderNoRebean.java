/*
 * Wraps one nested result of eight String fields: a state, a message, an order number, a request
 * number, a title, an amount, a timeout and a signature. Nothing is parsed or validated; each
 * value is stored and returned as given. The outer getter returns null until a result has been
 * set.
 */
package com.alnenia.sichuanibike.bean;

public class GetOrderNoRebean {

    private FunIMTGetOrderNOResultBean fun_iMT_GetOrderNOResult;

    public FunIMTGetOrderNOResultBean getFun_iMT_GetOrderNOResult() {
        return fun_iMT_GetOrderNOResult;
    }

    public void setFun_iMT_GetOrderNOResult(FunIMTGetOrderNOResultBean fun_iMT_GetOrderNOResult) {
        this.fun_iMT_GetOrderNOResult = fun_iMT_GetOrderNOResult;
    }

    public static class FunIMTGetOrderNOResultBean {

        private String iState;
        private String strMsg;
        private String strOrderNO;
        private String strRequestNO;
        private String strTitle;
        /**
         * The amount and the timeout are text, so arithmetic or time handling needs an explicit
         * parse, which can fail on an empty or malformed value.
         */
        private String strAmount;
        private String strPayTimeout;
        private String strSign;

        /**
         * Property-based mappers that follow the JavaBeans naming rules read this getter as
         * property IState, while field-based ones see the field name iState.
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

        public String getStrOrderNO() {
            return strOrderNO;
        }

        public void setStrOrderNO(String strOrderNO) {
            this.strOrderNO = strOrderNO;
        }

        public String getStrRequestNO() {
            return strRequestNO;
        }

        public void setStrRequestNO(String strRequestNO) {
            this.strRequestNO = strRequestNO;
        }

        public String getStrTitle() {
            return strTitle;
        }

        public void setStrTitle(String strTitle) {
            this.strTitle = strTitle;
        }

        public String getStrAmount() {
            return strAmount;
        }

        public void setStrAmount(String strAmount) {
            this.strAmount = strAmount;
        }

        public String getStrPayTimeout() {
            return strPayTimeout;
        }

        public void setStrPayTimeout(String strPayTimeout) {
            this.strPayTimeout = strPayTimeout;
        }

        public String getStrSign() {
            return strSign;
        }

        public void setStrSign(String strSign) {
            this.strSign = strSign;
        }
    }
}
