/*
 * Holds status fields and a nested DataBean that pairs a count String with a list of
 * CouponsBeanItem entries, with no checks on either.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

public class CouponsDeatailReBean {

    private DataBean data;
    private String statecode;
    private String statemsg;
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

    public static class DataBean {

        /**
         * count is stored apart from coupons, and nothing ties it to coupons.size(), so the two
         * can disagree; for example, count can be "3" while the list is empty or null.
         */
        private String count;
        private List<CouponsBeanItem> coupons;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<CouponsBeanItem> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponsBeanItem> coupons) {
            this.coupons = coupons;
        }
    }
}
