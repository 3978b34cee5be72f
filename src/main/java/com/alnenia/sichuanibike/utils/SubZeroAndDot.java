/*
 * Removes trailing zeros and a dangling decimal point from a numeric string for display.
 */
package com.alnenia.sichuanibike.utils;

public class SubZeroAndDot {

    /**
     * 去掉小数末尾多余的 0 和小数点，如 "5.00" -> "5"，"5.50" -> "5.5"；null 为 "0"
     */
    public static String subZeroAndDot(String s) {
        if (s == null) {
            return "0";
        }
        // The dot must exist and not be first, so "100" keeps its zeros and ".50" is returned
        // unchanged.
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "");
            // Runs after the zeros are gone, e.g. "5.00" becomes "5." and then "5".
            s = s.replaceAll("\\.$", "");
        }
        return s;
    }
}
