/*
 * An empty class with no fields or methods, so instances hold no data.
 */
package com.alnenia.sichuanibike.bean;

public class MyRouteBean {
}
