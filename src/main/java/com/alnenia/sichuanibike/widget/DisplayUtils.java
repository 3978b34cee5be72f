/*
 * Copies the default display's pixel width, height and density into static fields, which read 0
 * until initScreen has run with an Activity.
 */
package com.alnenia.sichuanibike.widget;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class DisplayUtils {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void initScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }
}
