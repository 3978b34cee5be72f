package com.alnenia.sichuanibike.bean;

/**
 * 判断是否有车可租
 */

public class RentBikeCheck {

    /**
     * statecode : //0成功 1失败,
     * statemsg : //如遇失败，显示失败原因
     * data :
     *    {
     * authUrl : //若芝麻认证过了 那么这个标签为null 没认证过 那么这个字段有认证网址 需要其他提示
     * lasttime: //成功后 为0 否则为提示时间
     * conA:ddd // 页面一 内容1 如果是border 那就不显示
     * conB:ddd //页面一 内容2 如果是border 就不显示
     * rentType : 1 1单次消费 2单次担保  3包天 4包月 5BOSE 6 ALAN 7月付30 8 月付 59如果存在订单无法计费00时20分时间
     * ifScore:1 ///1可用 此时下面两个同 显示0 则不展示可用积分 传null 默认1，
     * score:剩余积分，null为不展示
     * multiple //倍数 如果是7 在显示7倍免押金
     * score2unit // 积分可换时长 单位分钟 
     * scoreNoZM //未芝麻认证的积分
     *     }
     * sign :
     */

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
     * authUrl is null once credit verification is done. Otherwise it holds the verification
     * address, and the user needs a separate prompt.
     */
    public static class DataBean {
        /**
         * authUrl : https://auth.example/auth/1
         * rentType : 单次担保
         */

        private String authUrl;
        /**
         * Documented as codes 1 to 8, from single ride up to monthly payment, but the sample above
         * holds a text label, so compare it as a string.
         */
        private String rentType;
        /**
         * A null score means the remaining points are not shown.
         */
        private String score;
        /**
         * A value of "1" shows the points and "0" hides them. Null counts as "1".
         */
        private String ifScore;
        private String lasttime; //如果是正常  就是0  不是就显示文字
        private String conA; //第一个页面第一行的文字 显示和高亮已经处理过 类型也处理过  如果填写了@就是 不要了
        private String conB; //第一个页面第2行的文字 显示和高亮已经处理过  @就是不要
        /**
         * A value of 7 is shown as seven times deposit-free.
         */
        private String multiple;
        private String score2unit; //积分可以换时长 单位分钟
        private String scoreNoZM; //未芝麻认证无法使用地积分

        public String getScoreNoZM() {
            return scoreNoZM;
        }

        public void setScoreNoZM(String scoreNoZM) {
            this.scoreNoZM = scoreNoZM;
        }

        public String getScore2unit() {
            return score2unit;
        }

        public void setScore2unit(String score2unit) {
            this.score2unit = score2unit;
        }

        public String getMultiple() {
            return multiple;
        }

        public void setMultiple(String multiple) {
            this.multiple = multiple;
        }

        public String getConA() {
            return conA;
        }

        public void setConA(String conA) {
            this.conA = conA;
        }

        public String getConB() {
            return conB;
        }

        public void setConB(String conB) {
            this.conB = conB;
        }

        public String getLasttime() {
            return lasttime;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIfScore() {
            return ifScore;
        }

        public void setIfScore(String ifScore) {
            this.ifScore = ifScore;
        }

        public String getAuthUrl() {
            return authUrl;
        }

        public void setAuthUrl(String authUrl) {
            this.authUrl = authUrl;
        }

        public String getRentType() {
            return rentType;
        }

        public void setRentType(String rentType) {
            this.rentType = rentType;
        }
    }
}
