/*
 * amount and name are text while price is a double, so a missing price reads as 0.0.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 充值金额列表的一项：充值金额 amount、名称 name、支付价格 price，isDefault 为当前选中项
 */
public class PaylistBean {

    private String amount;
    private String name;
    private double price;
    private boolean isDefault;

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    /**
     * This is the only setter. Selecting one entry means clearing the flag on every other entry,
     * or more than one stays marked.
     */
    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
