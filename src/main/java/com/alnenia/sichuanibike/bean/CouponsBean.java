/*
 * Describes one coupon that can be chosen when renting. Its amount and time range are kept as
 * text, and it is Serializable so it can travel in an Intent.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

/**
 * 租车时可选的优惠券，statename 为 "有效"、"已使用" 或 "已过期"
 */
public class CouponsBean implements Serializable {

    private String id;
    private String name;
    private String range;
    private String timeregion;
    private String amount;
    /**
     * statename is text that states the coupon's status. Check it with equals on the exact string.
     */
    private String statename;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRange() {
        return range;
    }

    public String getTimeregion() {
        return timeregion;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatename() {
        return statename;
    }
}
