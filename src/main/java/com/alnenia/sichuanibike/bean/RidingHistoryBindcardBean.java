/*
 * Holds the reply that lists the user's bill entries in the bound-card riding record. It is a
 * status envelope whose data is a list of RidingHistoryBindcardBeanItem rows. Its sign is typed
 * Object rather than String.
 */
package com.alnenia.sichuanibike.bean;

import java.util.List;

/**
 * 骑行记录-绑定信用卡
 * 正常请求获取用户账单流水列表
 */

public class RidingHistoryBindcardBean {


    /**
     * statecode : 0
     * statemsg : 成功
     * data : [{"billType":"账单类型","billTime":"账单时间","billStreamid":"账单流水号","billAmount":"账单金额","billWaterAsset":"账单流水余额","billState":"账单状态1成功2失败 目前只有成功可以查有的状态是null","billTitle":"账单标题","billType2":"0充值1提现2存入（用户霸王车请求来的）"}]
     * sign : MD5校验码
     */

    private String statecode;
    private String statemsg;
    /**
     * Typed Object, so it can hold null or any value type. Convert it explicitly before comparing
     * it as text.
     */
    private Object sign;
    /**
     * Null until set. Per the sample, a bill state can be null, so rows may carry null fields.
     */
    private List<RidingHistoryBindcardBeanItem> data;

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

    public Object getSign() {
        return sign;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public List<RidingHistoryBindcardBeanItem> getData() {
        return data;
    }

    public void setData(List<RidingHistoryBindcardBeanItem> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
