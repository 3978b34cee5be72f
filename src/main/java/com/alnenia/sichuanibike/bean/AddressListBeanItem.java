/*
 * Describes one saved delivery address: contact name and phone, area text, detailed address, a
 * default flag, and province, city and district codes. It implements Serializable, so a whole
 * entry can be put into an Intent or Bundle.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

public class AddressListBeanItem implements Serializable {

    private String id;
    private String addrName;
    private String addrPhone;
    private String area;
    private String addrAddress;
    /**
     * This is an int, not text, so a response without this key leaves it at 0.
     */
    private int isDefault;
    /**
     * These three codes are kept apart from the area text, so the region can be matched by code
     * instead of by display name.
     */
    private String provincecode;
    private String citycode;
    private String districtcode;

    public String getId() {
        return id;
    }

    public String getAddrName() {
        return addrName;
    }

    public String getAddrPhone() {
        return addrPhone;
    }

    public String getArea() {
        return area;
    }

    public String getAddrAddress() {
        return addrAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getProvincecode() {
        return provincecode;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getDistrictcode() {
        return districtcode;
    }
}
