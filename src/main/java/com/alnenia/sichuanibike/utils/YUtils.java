/*
 * Holds the app-wide logging switch that both YUtils and TLJUtils check, and gives short and long
 * toasts through the application context.
 */
package com.alnenia.sichuanibike.utils;

import android.util.Log;
import android.widget.Toast;

import com.alnenia.sichuanibike.app.AppApplication;

/**
 * 日志与 Toast 工具
 */
public class YUtils {

    /**
     * Is true by default and has no setter in this class, so it can only be changed inside it.
     */
    private static boolean isLog = true;

    public static boolean getLog() {
        return isLog;
    }

    public static void i(String tag, String msg) {
        if (isLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void toastShort(String msg) {
        Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(String msg) {
        Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
