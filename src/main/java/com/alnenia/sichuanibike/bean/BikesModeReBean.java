/*
 * Holds a station-list response. The outer object wraps one result with a status, a message,
 * strList, strSign and count, all Strings.
 */
package com.alnenia.sichuanibike.bean;

public class BikesModeReBean {
    /**
     * Fun_GetStationResult : {"iState":"1","strMsg":"ok","strList":"[[...],[...]]","strSign":"0.84"}
     */

    private FunGetStationResultBean fun_GetStationResult;

    public FunGetStationResultBean getFun_GetStationResult() {
        return fun_GetStationResult;
    }

    public void setFun_GetStationResult(FunGetStationResultBean fun_GetStationResult) {
        this.fun_GetStationResult = fun_GetStationResult;
    }

    /**
     * A plain holder: every getter returns its field exactly as stored, with no parsing.
     */
    public static class FunGetStationResultBean {
        /**
         * iState : 1
         * strMsg : ok
         * strList : [[...],[...]]
         * strSign : 0.84
         */

        private String iState;
        private String strMsg;
        /**
         * Holds nested JSON arrays as raw text. Callers must parse them before they can read any
         * entries.
         */
        private String strList;
        /**
         * The sample holds "0.84" here, so the field is not always empty.
         */
        private String strSign;
        /**
         * Not in the sample response, so it stays null unless the server sends it.
         */
        private String count;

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

        public String getStrSign() {
            return strSign;
        }

        public void setStrSign(String strSign) {
            this.strSign = strSign;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
