/*
 * Holds the reply to a second unlock request as a status code, a message, a payload and a
 * signature. The nested DataBean names the bike and the device and carries the unlock message
 * needed to open it again. Fields have no defaults and read null until set.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 再次开锁接口bean
 */

public class ReOpenLockBean {


    /**
     * statecode : 0
     * statemsg : {成功|失败}
     * data : {"bikeno":"车辆编号","openMessage":"开锁信息","blueId":"设备串号"}
     * sign : MD5校验码
     */

    private String statecode;
    private String statemsg;
    /**
     * Null until set, so check it before reading the bike or device fields.
     */
    private DataBean data;
    private String sign;

    public String getStatecode() {
        return statecode;
    }

    public void setStatecode(String statecode) {
        this.statecode = statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public void setStatemsg(String statemsg) {
        this.statemsg = statemsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Re-unlock payload. A caller would use blueId to reach the lock device and openMessage as the
     * data sent to it.
     */
    public static class DataBean {
        /**
         * bikeno : 车辆编号
         * openMessage : 开锁信息
         * blueId : 设备串号
         */

        private String bikeno;
        private String openMessage;
        /**
         * Device serial, kept as a string in the format the sample shows.
         */
        private String blueId;

        public String getOpenMessage() {
            return openMessage;
        }

        public void setOpenMessage(String openMessage) {
            this.openMessage = openMessage;
        }

        public String getBikeno() {
            return bikeno;
        }

        public void setBikeno(String bikeno) {
            this.bikeno = bikeno;
        }

        public String getBlueId() {
            return blueId;
        }

        public void setBlueId(String blueId) {
            this.blueId = blueId;
        }
    }
}
