/*
 * Holds a response envelope of statecode, statemsg, sign and a small data object. The data object
 * carries two text flags, isHaveActivity and isHaveAborder.
 */
package com.alnenia.sichuanibike.bean;

public class ActionStateBean {
    /**
     * 网络请求返回的bean
     */
    /**
     * statecode : 0
     * statemsg : 请求成功
     * data : {"isHaveActivity":"0","isHaveAborder":"0"}
     * sign : null
     */

    private String statecode;
    private String statemsg;
    /**
     * Null if the response had no data object. Callers should check it before reading the two
     * flags.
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

    /**
     * Returns Object even though the field and its setter use String. Callers must cast the result
     * to use String methods.
     */
    public Object getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public static class DataBean {
        /**
         * isHaveActivity : 0
         * isHaveAborder : 0
         */

        private String isHaveActivity;
        /**
         * A text flag. The sample value is "0", so compare it as a string.
         */
        private String isHaveAborder;

        public String getIsHaveActivity() {
            return isHaveActivity;
        }

        public void setIsHaveActivity(String isHaveActivity) {
            this.isHaveActivity = isHaveActivity;
        }

        public String getIsHaveAborder() {
            return isHaveAborder;
        }

        public void setIsHaveAborder(String isHaveAborder) {
            this.isHaveAborder = isHaveAborder;
        }
    }
}
