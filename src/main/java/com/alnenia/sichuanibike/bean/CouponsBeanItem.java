/*
 * Describes one coupon as a multi-type list entry. getItemType turns the type string into the int
 * view type the adapter uses to pick a layout.
 */
package com.alnenia.sichuanibike.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 优惠券条目，type "0" 为抵用券（元），"1" 为折扣券（折）
 */
public class CouponsBeanItem implements MultiItemEntity {

    private String type;
    private String name;
    private String range;
    private String amount;
    private String timeregion;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getRange() {
        return range;
    }

    public String getAmount() {
        return amount;
    }

    public String getTimeregion() {
        return timeregion;
    }

    /**
     * Integer.parseInt turns "0" into 0 and "1" into 1. A null or non-numeric type throws
     * NumberFormatException while the list is being bound.
     */
    @Override
    public int getItemType() {
        return Integer.parseInt(type);
    }
}
