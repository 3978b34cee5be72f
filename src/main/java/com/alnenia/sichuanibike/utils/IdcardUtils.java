/*
 * Validates a resident ID number. Eighteen characters, 17 digits plus a digit or X, are checked
 * for the region prefix, the birth date in characters 6 to 13 and a weighted mod-11 check
 * character. Fifteen digits get only the region and birth date checks. Anything else, null
 * included, is rejected.
 */
package com.alnenia.sichuanibike.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 居民身份证号码校验：18 位（地区码、出生日期、校验位）或 15 位（地区码、出生日期）
 */
public class IdcardUtils {

    /**
     * The first two digits must be one of these codes.
     */
    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming and upper-casing let surrounding spaces or a lowercase x still pass.
        String card = idCard.trim().toUpperCase();
        if (card.matches("\\d{17}[\\dX]")) {
            // Checked in order, and && stops at the first failed check.
            return PROVINCES.contains(card.substring(0, 2)) && isDate(card.substring(6, 14))
                    && card.charAt(17) == checkCode(card.substring(0, 17));
        }
        if (card.matches("\\d{15}")) {
            // Fifteen-digit numbers carry a two-digit year, so 19 is put in front before the date
            // check; there is no check character.
            return PROVINCES.contains(card.substring(0, 2)) && isDate("19" + card.substring(6, 12));
        }
        return false;
    }

    /** 前 17 位按权重求和模 11 得到的校验位 */
    private static char checkCode(String card17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Every character is a digit here, because the caller's pattern guarantees 0 to 9 in
            // the first 17 places.
            sum += (card17.charAt(i) - '0') * WEIGHTS[i];
        }
        // A weighted sum of 189 gives 189 % 11 = 2, and CHECK_CODES.charAt(2) is X.
        return CHECK_CODES.charAt(sum % 11);
    }

    /** yyyyMMdd 是否为 1900 年以后、不晚于今天的真实日期 */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as month 13 or day 32 instead of rolling
        // them over.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // The year must be 1900 or later and the date must not lie after the current time.
            return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
