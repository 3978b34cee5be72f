/*
 * Short toasts shown through the application context, so they can be called without an Activity.
 */
package com.alnenia.sichuanibike.utils;

import android.widget.Toast;

import com.alnenia.sichuanibike.app.AppApplication;

public class ToastUtils {

    public static void toast(String msg) {
        Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The int overload takes a string resource id and is resolved against the application's
     * resources.
     */
    public static void toast(int resId) {
        Toast.makeText(AppApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
