/*
 * Describes one entry in the points-exchange history: item name and picture, points spent, code,
 * creation time, shipping contact and address, state text and remarks. It implements Serializable,
 * so an entry can be passed whole through an Intent.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

public class CExchangeHistoryBeanItem implements Serializable {

    private String typeForApp;
    private String name;
    /**
     * Points and count are kept as text, so parse them before doing arithmetic. For example, "120"
     * must become 120 before it can be added up.
     */
    private String tbPoints;
    private String code;
    private String createTime;
    private String addrUname;
    private String addrPhone;
    private String addrAddress;
    private String stateName;
    private String remark;
    private String mark;
    private String count;
    /**
     * These snake_case names match the JSON keys exactly. Renaming a field would stop it from
     * being filled unless a name-mapping annotation is added.
     */
    private String pic_url;
    private String is_activation;
    /**
     * Unlike every other field here, this is a long. A missing key gives 0, not null.
     */
    private long end_time;

    public String getTypeForApp() {
        return typeForApp;
    }

    public String getName() {
        return name;
    }

    public String getTbPoints() {
        return tbPoints;
    }

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAddrUname() {
        return addrUname;
    }

    public String getAddrPhone() {
        return addrPhone;
    }

    public String getAddrAddress() {
        return addrAddress;
    }

    public String getStateName() {
        return stateName;
    }

    public String getRemark() {
        return remark;
    }

    public String getMark() {
        return mark;
    }

    public String getCount() {
        return count;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getIs_activation() {
        return is_activation;
    }

    public long getEnd_time() {
        return end_time;
    }
}
