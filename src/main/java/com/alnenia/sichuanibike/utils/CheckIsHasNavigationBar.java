/*
 * Static helpers that read framework resources to tell whether an on-screen navigation bar exists
 * and how tall it is, plus the screen width and window transparency.
 */
package com.alnenia.sichuanibike.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * 底部虚拟导航栏的检测，以及弹窗时窗口背景的明暗
 */
public class CheckIsHasNavigationBar {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // Looks up the framework's own bool resource by name; 0 means it does not exist.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return rs.getBoolean(id);
        }
        // Without that resource, a device with no hardware menu key is assumed to have an
        // on-screen bar.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static int getNavigationBarHeight(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        // Gives 0 when the dimen resource does not exist.
        return id > 0 ? rs.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void setBackGroundAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0.5 makes the activity window half transparent, for example while a popup is shown; pass
        // 1 to restore it.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
