/*
 * Holds one response made of a top-level statecode, statemsg and sign string plus a nested
 * DataBean with per-user fields. Values go in and come out only through the paired setters and
 * getters. These store and return each value as given, with no checks, conversion or defaults
 * beyond Java's own. Nothing links the top-level fields to the DataBean. getData returns null
 * until setData has been called, so a caller reading nested fields must check it first.
 */
package com.alnenia.sichuanibike.bean;

public class UserMineInfoBean {

    /**
     * Kept as a String, so any test against a code is a string comparison. A numeric code would
     * have to be parsed by the caller.
     */
    private String statecode;
    private String statemsg;
    private DataBean data;
    /**
     * Stored verbatim. The class neither computes it nor checks it against the other fields.
     */
    private String sign;

    /**
     * Returns the stored text unchanged, or null when setStatecode was never called.
     */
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

    /**
     * Returns the same DataBean instance that was stored, so changes made through it show up on
     * later calls and on anyone else holding it.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the nested object wholesale and accepts null. The previous DataBean, if any, is no
     * longer reachable from this bean.
     */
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
     * Per-user payload. Most fields are declared as Object, so the bean keeps whatever value is
     * assigned without any type check. A caller has to test with instanceof or cast before using
     * one as a number or as text, and a wrong cast fails with ClassCastException at the caller,
     * not here.
     */
    public static class DataBean {

        /**
         * Object-typed fields start as null and stay null until their setter runs. Reading one
         * before that gives null, not an empty value.
         */
        private Object id;
        private Object nickName;
        private Object avatar;
        private Object realName;
        private Object certType;
        private Object certNum;
        /**
         * Object-typed like its neighbours, so its runtime type is whatever was last passed to
         * setMobile, String or otherwise.
         */
        private Object mobile;
        private Object aliOpenid;
        private Object wxOpenid;
        private Object zmOpenid;
        private Object rentType;
        /**
         * Typed as String, as is deposit, unlike the Object fields around it. The value is kept as
         * text with no numeric parsing, so "12.50" and "12.5" stay distinct strings, and
         * arithmetic needs an explicit conversion by the caller.
         */
        private String accountBalance;
        private Object totalMoney;
        private Object giveBalance;
        private String deposit;
        private Object accountBalanceLasttime;
        private Object score;
        private Object tanbi;
        private Object bikeKm;
        private Object level;
        private Object status;
        private Object registerTime;
        private Object registerSource;
        private Object regPid;
        private Object code;
        private Object bindcardcity;
        private Object token;
        private Object cardVipType;
        /**
         * One of three int fields here, with isFour and isRealCert. Being primitive, it reads 0
         * when never set and cannot hold null, so an unset value looks the same as an explicit 0.
         */
        private int privilege;
        private Object redPacketBalance;
        private Object citycode;
        private Object creditScore;
        /**
         * Primitive int with no range imposed, so any int is accepted, and an unset value reads as
         * 0.
         */
        private int isFour;
        private int isRealCert;
        private Object carDeposit;
        private Object shareDeposit;
        private Object uid;

        /**
         * Returns the stored Object as is. Its runtime type depends entirely on what the last
         * setId call passed in.
         */
        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getNickName() {
            return nickName;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        public Object getAvatar() {
            return avatar;
        }

        public void setAvatar(Object avatar) {
            this.avatar = avatar;
        }

        public Object getRealName() {
            return realName;
        }

        public void setRealName(Object realName) {
            this.realName = realName;
        }

        public Object getCertType() {
            return certType;
        }

        public void setCertType(Object certType) {
            this.certType = certType;
        }

        public Object getCertNum() {
            return certNum;
        }

        public void setCertNum(Object certNum) {
            this.certNum = certNum;
        }

        public Object getMobile() {
            return mobile;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public Object getAliOpenid() {
            return aliOpenid;
        }

        public void setAliOpenid(Object aliOpenid) {
            this.aliOpenid = aliOpenid;
        }

        public Object getWxOpenid() {
            return wxOpenid;
        }

        public void setWxOpenid(Object wxOpenid) {
            this.wxOpenid = wxOpenid;
        }

        public Object getZmOpenid() {
            return zmOpenid;
        }

        public void setZmOpenid(Object zmOpenid) {
            this.zmOpenid = zmOpenid;
        }

        public Object getRentType() {
            return rentType;
        }

        public void setRentType(Object rentType) {
            this.rentType = rentType;
        }

        /**
         * Returns the text exactly as stored, or null if setAccountBalance was never called. No
         * formatting or rounding is applied.
         */
        public String getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(String accountBalance) {
            this.accountBalance = accountBalance;
        }

        public Object getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(Object totalMoney) {
            this.totalMoney = totalMoney;
        }

        public Object getGiveBalance() {
            return giveBalance;
        }

        public void setGiveBalance(Object giveBalance) {
            this.giveBalance = giveBalance;
        }

        /**
         * Same behaviour as getAccountBalance: the stored String comes back unchanged, or null
         * when unset.
         */
        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public Object getAccountBalanceLasttime() {
            return accountBalanceLasttime;
        }

        public void setAccountBalanceLasttime(Object accountBalanceLasttime) {
            this.accountBalanceLasttime = accountBalanceLasttime;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public Object getTanbi() {
            return tanbi;
        }

        public void setTanbi(Object tanbi) {
            this.tanbi = tanbi;
        }

        public Object getBikeKm() {
            return bikeKm;
        }

        public void setBikeKm(Object bikeKm) {
            this.bikeKm = bikeKm;
        }

        public Object getLevel() {
            return level;
        }

        public void setLevel(Object level) {
            this.level = level;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(Object registerTime) {
            this.registerTime = registerTime;
        }

        public Object getRegisterSource() {
            return registerSource;
        }

        public void setRegisterSource(Object registerSource) {
            this.registerSource = registerSource;
        }

        public Object getRegPid() {
            return regPid;
        }

        public void setRegPid(Object regPid) {
            this.regPid = regPid;
        }

        public Object getCode() {
            return code;
        }

        public void setCode(Object code) {
            this.code = code;
        }

        public Object getBindcardcity() {
            return bindcardcity;
        }

        public void setBindcardcity(Object bindcardcity) {
            this.bindcardcity = bindcardcity;
        }

        public Object getToken() {
            return token;
        }

        public void setToken(Object token) {
            this.token = token;
        }

        public Object getCardVipType() {
            return cardVipType;
        }

        public void setCardVipType(Object cardVipType) {
            this.cardVipType = cardVipType;
        }

        /**
         * Returns 0 when setPrivilege was never called, since the field is a primitive int.
         */
        public int getPrivilege() {
            return privilege;
        }

        public void setPrivilege(int privilege) {
            this.privilege = privilege;
        }

        public Object getRedPacketBalance() {
            return redPacketBalance;
        }

        public void setRedPacketBalance(Object redPacketBalance) {
            this.redPacketBalance = redPacketBalance;
        }

        public Object getCitycode() {
            return citycode;
        }

        public void setCitycode(Object citycode) {
            this.citycode = citycode;
        }

        public Object getCreditScore() {
            return creditScore;
        }

        public void setCreditScore(Object creditScore) {
            this.creditScore = creditScore;
        }

        /**
         * Returns 0 when unset. The bean gives no meaning to other values and accepts any int
         * through setIsFour.
         */
        public int getIsFour() {
            return isFour;
        }

        public void setIsFour(int isFour) {
            this.isFour = isFour;
        }

        /**
         * Like getIsFour, this yields 0 by default and never null.
         */
        public int getIsRealCert() {
            return isRealCert;
        }

        public void setIsRealCert(int isRealCert) {
            this.isRealCert = isRealCert;
        }

        public Object getCarDeposit() {
            return carDeposit;
        }

        public void setCarDeposit(Object carDeposit) {
            this.carDeposit = carDeposit;
        }

        public Object getShareDeposit() {
            return shareDeposit;
        }

        public void setShareDeposit(Object shareDeposit) {
            this.shareDeposit = shareDeposit;
        }

        public Object getUid() {
            return uid;
        }

        public void setUid(Object uid) {
            this.uid = uid;
        }
    }
}
