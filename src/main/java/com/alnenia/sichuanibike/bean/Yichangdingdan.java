/*
 * Flat record of eleven c_-prefixed fields, each with a getter and setter that store and return
 * the value unchanged, with no parsing or validation. Ten fields are String. c_rstation alone is
 * Object-typed, so it can hold a value of any type.
 */
package com.alnenia.sichuanibike.bean;

public class Yichangdingdan {

    private String c_orderno;
    private String c_mobile;
    private String c_title;
    private String c_type;
    /**
     * Held as text, and the bean does no numeric parsing. Sums or comparisons need the caller to
     * convert first, and text that is not a number fails only at that point, not when it is set.
     */
    private String c_pay_amount;
    /**
     * Also text, with no format imposed. Sorting by this field compares strings, not points in
     * time.
     */
    private String c_opentime;
    private String c_bikeno;
    private String c_state;
    private String c_totletime;
    private String c_lstation;
    /**
     * Object-typed, unlike its String neighbour c_lstation, so a caller must check the runtime
     * type before treating it as text.
     */
    private Object c_rstation;

    public String getC_orderno() {
        return c_orderno;
    }

    public void setC_orderno(String c_orderno) {
        this.c_orderno = c_orderno;
    }

    public String getC_mobile() {
        return c_mobile;
    }

    public void setC_mobile(String c_mobile) {
        this.c_mobile = c_mobile;
    }

    public String getC_title() {
        return c_title;
    }

    public void setC_title(String c_title) {
        this.c_title = c_title;
    }

    public String getC_type() {
        return c_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public String getC_pay_amount() {
        return c_pay_amount;
    }

    public void setC_pay_amount(String c_pay_amount) {
        this.c_pay_amount = c_pay_amount;
    }

    public String getC_opentime() {
        return c_opentime;
    }

    public void setC_opentime(String c_opentime) {
        this.c_opentime = c_opentime;
    }

    public String getC_bikeno() {
        return c_bikeno;
    }

    public void setC_bikeno(String c_bikeno) {
        this.c_bikeno = c_bikeno;
    }

    public String getC_state() {
        return c_state;
    }

    public void setC_state(String c_state) {
        this.c_state = c_state;
    }

    public String getC_totletime() {
        return c_totletime;
    }

    public void setC_totletime(String c_totletime) {
        this.c_totletime = c_totletime;
    }

    public String getC_lstation() {
        return c_lstation;
    }

    public void setC_lstation(String c_lstation) {
        this.c_lstation = c_lstation;
    }

    public Object getC_rstation() {
        return c_rstation;
    }

    public void setC_rstation(Object c_rstation) {
        this.c_rstation = c_rstation;
    }
}
