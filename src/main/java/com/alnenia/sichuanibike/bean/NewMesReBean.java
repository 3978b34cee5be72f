/*
 * Wraps one static nested result holding a single state string. The outer getter returns null
 * until a result is set, and the state reads null until setIState is called.
 */
package com.alnenia.sichuanibike.bean;

public class NewMesReBean {

    private NewMessageResultBean NewMessageResult;

    public NewMessageResultBean getNewMessageResult() {
        return NewMessageResult;
    }

    public void setNewMessageResult(NewMessageResultBean NewMessageResult) {
        this.NewMessageResult = NewMessageResult;
    }

    public static class NewMessageResultBean {

        private String iState;

        public String getIState() {
            return iState;
        }

        public void setIState(String iState) {
            this.iState = iState;
        }
    }
}
