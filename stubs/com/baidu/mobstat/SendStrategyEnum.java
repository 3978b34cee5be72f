/*
 * Plain stand-in for the Baidu Mobile Statistics SDK (analytics, not served): the send strategies the app names.
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
