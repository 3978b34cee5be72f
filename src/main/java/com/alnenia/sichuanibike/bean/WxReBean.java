/*
 * Class with no fields or methods, so it carries no data of its own.
 */
package com.alnenia.sichuanibike.bean;

public class WxReBean {
}
