/*
 * Passes the error text to TLJUtils.e under the ErrorUtils tag.
 */
package com.alnenia.sichuanibike.utils;

/**
 * 页面出错时记下错误信息
 */
public class ErrorUtils {

    public static void errorPost(String error) {
        TLJUtils.e("ErrorUtils", error);
    }
}
