/*
 * Field names start with a capital D to match the JSON keys exactly. Renaming them would leave
 * them null.
 */
package com.alnenia.sichuanibike.bean;

/**
 * QQ群：名称 DKey，群号 DValue
 */
public class QQqunItemBean {

    private String DKey;
    private String DValue;

    public String getDKey() {
        return DKey;
    }

    public String getDValue() {
        return DValue;
    }
}
