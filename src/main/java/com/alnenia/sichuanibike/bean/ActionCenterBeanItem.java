/*
 * Holds one entry of an ActionCenterBean data list. The entry wraps a single message-center result
 * made of a status, a message and the message list.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

/**
 * The outer item and its nested result type are both Serializable.
 */
public class ActionCenterBeanItem implements Serializable {
    /**
     * MessageCenterListForAndroidResult : {"iState":"1","strMsg":"ok","MessageCenters":"[]"}
     */

    private MessageCenterListForAndroidResultBean MessageCenterListForAndroidResult;

    public MessageCenterListForAndroidResultBean getMessageCenterListForAndroidResult() {
        return MessageCenterListForAndroidResult;
    }

    public void setMessageCenterListForAndroidResult(MessageCenterListForAndroidResultBean MessageCenterListForAndroidResult) {
        this.MessageCenterListForAndroidResult = MessageCenterListForAndroidResult;
    }

    /**
     * Must stay Serializable along with its outer item; otherwise an item holding it could not be
     * serialized.
     */
    public static class MessageCenterListForAndroidResultBean implements Serializable {
        /**
         * iState : 1
         * strMsg : ok
         * MessageCenters : []
         */

        private String iState;
        private String strMsg;
        /**
         * Holds the message list as raw JSON array text, "[]" in the sample. Callers must parse it
         * into objects themselves.
         */
        private String MessageCenters;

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

        public String getMessageCenters() {
            return MessageCenters;
        }

        public void setMessageCenters(String MessageCenters) {
            this.MessageCenters = MessageCenters;
        }
    }
}
