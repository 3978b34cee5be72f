/*
 * Holds the response to adding a message view log. It wraps one result object with a status and a
 * message.
 */
package com.alnenia.sichuanibike.bean;

public class AddMesViewLogReBean {
    /**
     * AddMessageViewLogResult : {"iState":"1","strMsg":"ok"}
     */

    private AddMessageViewLogResultBean AddMessageViewLogResult;

    public AddMessageViewLogResultBean getAddMessageViewLogResult() {
        return AddMessageViewLogResult;
    }

    public void setAddMessageViewLogResult(AddMessageViewLogResultBean AddMessageViewLogResult) {
        this.AddMessageViewLogResult = AddMessageViewLogResult;
    }

    /**
     * Both fields are Strings. The sample shows iState "1" and strMsg "ok".
     */
    public static class AddMessageViewLogResultBean {
        /**
         * iState : 1
         * strMsg : ok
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
