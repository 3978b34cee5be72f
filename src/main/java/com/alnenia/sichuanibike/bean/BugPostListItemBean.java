/*
 * Holds one list item as a mutable value object: each field starts as null or 0 and changes only
 * through its paired setter, with no validation, parsing or derived values. It implements
 * Serializable, and every field is an int or a String, so an instance can pass through Java
 * serialization whole.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and instances serialized before the
 * change then fail to deserialize.
 */
public class BugPostListItemBean implements Serializable {

    /**
     * C_ID and C_EFID are primitive ints here, so an unset value reads as 0 rather than null.
     * BikeFaultBean in BugPostListItemDetailBean holds the same-named fields as Strings, so
     * copying between the two needs an explicit conversion in each direction.
     */
    private int C_ID;
    private int C_EFID;
    private String C_TYPE;
    /**
     * C_CATEIDS exists only in this list bean; the nested BikeFaultBean of the detail bean has no
     * matching field, so this value is lost when copying from this bean to that one.
     */
    private String C_CATEIDS;
    private String C_STATIONID;
    private String C_BIKENO;
    private String C_STATE;
    private String C_REMARK;
    private String C_SUONO;
    private String C_REPLY;
    private String C_CATENAME;
    private String C_ADDRESS;
    private String C_STATIONNAME;
    private String C_CREATETIME;
    private String C_OPTIME;

    public int getC_ID() {
        return C_ID;
    }

    public void setC_ID(int C_ID) {
        this.C_ID = C_ID;
    }

    public int getC_EFID() {
        return C_EFID;
    }

    public void setC_EFID(int C_EFID) {
        this.C_EFID = C_EFID;
    }

    public String getC_TYPE() {
        return C_TYPE;
    }

    public void setC_TYPE(String C_TYPE) {
        this.C_TYPE = C_TYPE;
    }

    public String getC_CATEIDS() {
        return C_CATEIDS;
    }

    public void setC_CATEIDS(String C_CATEIDS) {
        this.C_CATEIDS = C_CATEIDS;
    }

    public String getC_STATIONID() {
        return C_STATIONID;
    }

    public void setC_STATIONID(String C_STATIONID) {
        this.C_STATIONID = C_STATIONID;
    }

    public String getC_BIKENO() {
        return C_BIKENO;
    }

    public void setC_BIKENO(String C_BIKENO) {
        this.C_BIKENO = C_BIKENO;
    }

    public String getC_STATE() {
        return C_STATE;
    }

    public void setC_STATE(String C_STATE) {
        this.C_STATE = C_STATE;
    }

    public String getC_REMARK() {
        return C_REMARK;
    }

    public void setC_REMARK(String C_REMARK) {
        this.C_REMARK = C_REMARK;
    }

    public String getC_SUONO() {
        return C_SUONO;
    }

    public void setC_SUONO(String C_SUONO) {
        this.C_SUONO = C_SUONO;
    }

    public String getC_REPLY() {
        return C_REPLY;
    }

    public void setC_REPLY(String C_REPLY) {
        this.C_REPLY = C_REPLY;
    }

    public String getC_CATENAME() {
        return C_CATENAME;
    }

    public void setC_CATENAME(String C_CATENAME) {
        this.C_CATENAME = C_CATENAME;
    }

    public String getC_ADDRESS() {
        return C_ADDRESS;
    }

    public void setC_ADDRESS(String C_ADDRESS) {
        this.C_ADDRESS = C_ADDRESS;
    }

    public String getC_STATIONNAME() {
        return C_STATIONNAME;
    }

    public void setC_STATIONNAME(String C_STATIONNAME) {
        this.C_STATIONNAME = C_STATIONNAME;
    }

    public String getC_CREATETIME() {
        return C_CREATETIME;
    }

    public void setC_CREATETIME(String C_CREATETIME) {
        this.C_CREATETIME = C_CREATETIME;
    }

    public String getC_OPTIME() {
        return C_OPTIME;
    }

    public void setC_OPTIME(String C_OPTIME) {
        this.C_OPTIME = C_OPTIME;
    }
}
