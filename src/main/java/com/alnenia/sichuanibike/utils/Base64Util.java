/*
 * Static helper that turns a string into Base64 text through Android's Base64 class.
 */
package com.alnenia.sichuanibike.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {

    /**
     * UTF-8 编码后 Base64，不换行
     */
    public static String getBase64(String str) {
        // NO_WRAP leaves out the line breaks the default flags insert, so the result is a single
        // line; a null str throws.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
