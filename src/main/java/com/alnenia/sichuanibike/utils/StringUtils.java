/*
 * Null-safe checks for empty strings, with and without treating whitespace as empty.
 */
package com.alnenia.sichuanibike.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        // Whitespace counts as content here, so "  " is not empty; isEmptyAll is the check that
        // treats it as empty.
        return str == null || str.length() == 0;
    }

    /**
     * null、空串或全是空白
     */
    public static boolean isEmptyAll(String str) {
        return str == null || str.trim().length() == 0;
    }
}
