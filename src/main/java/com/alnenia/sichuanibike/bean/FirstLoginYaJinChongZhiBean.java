/*
 * Holds a reply made of a status code, a status message, a signature and one nested DataBean, all
 * reached through plain getters and setters with no checks. Every field is a String, so numeric or
 * yes/no values arrive as text and a caller that needs a number must parse it. A field that was
 * never set reads as null.
 */
package com.alnenia.sichuanibike.bean;

public class FirstLoginYaJinChongZhiBean {

    private String statecode;
    private String statemsg;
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
     * Static nested class, so it can be created on its own without an enclosing
     * FirstLoginYaJinChongZhiBean. Each of its seven values is stored and returned unchanged.
     */
    public static class DataBean {

        private String cityDeposit;
        /**
         * Kept as a String rather than a boolean, so a caller decides its meaning by comparing
         * text, and it is null when never set.
         */
        private String isNeedRecharge;
        private String userDeposit;
        private String needDeposit;
        private String userAccountBalance;
        private String subIntro;
        private String secIntro;

        public String getCityDeposit() {
            return cityDeposit;
        }

        public void setCityDeposit(String cityDeposit) {
            this.cityDeposit = cityDeposit;
        }

        public String getIsNeedRecharge() {
            return isNeedRecharge;
        }

        public void setIsNeedRecharge(String isNeedRecharge) {
            this.isNeedRecharge = isNeedRecharge;
        }

        public String getUserDeposit() {
            return userDeposit;
        }

        public void setUserDeposit(String userDeposit) {
            this.userDeposit = userDeposit;
        }

        public String getNeedDeposit() {
            return needDeposit;
        }

        public void setNeedDeposit(String needDeposit) {
            this.needDeposit = needDeposit;
        }

        public String getUserAccountBalance() {
            return userAccountBalance;
        }

        public void setUserAccountBalance(String userAccountBalance) {
            this.userAccountBalance = userAccountBalance;
        }

        public String getSubIntro() {
            return subIntro;
        }

        public void setSubIntro(String subIntro) {
            this.subIntro = subIntro;
        }

        public String getSecIntro() {
            return secIntro;
        }

        public void setSecIntro(String secIntro) {
            this.secIntro = secIntro;
        }
    }
}
