/*
 * Lazily created singleton that reads and writes int values in the private AppConfig preferences
 * file.
 */
package com.alnenia.sichuanibike.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnenia.sichuanibike.app.AppApplication;

/**
 * 应用配置，存在 SharedPreferences 中（如下载进度）
 */
public class AppConfig {

    private static AppConfig appConfig;

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AppConfig getInstance() {
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    private SharedPreferences getPreferences() {
        // Looked up through AppApplication on every call, so the application instance must exist
        // before any read or write.
        return AppApplication.getInstance().getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but getInt sees the new value at once.
        getPreferences().edit().putInt(key, value).apply();
    }
}
