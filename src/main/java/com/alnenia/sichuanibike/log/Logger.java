/*
 * Debug log wrapper that logs a null message as the text null.
 */
package com.alnenia.sichuanibike.log;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
