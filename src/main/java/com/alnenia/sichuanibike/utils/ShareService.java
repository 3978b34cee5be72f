/*
 * Wraps one Context and reads, merges into or clears a private SharedPreferences file chosen by
 * name. Each save writes every value as a string, so reads from getSharePreference give back
 * strings or null, whatever type went in.
 */
package com.alnenia.sichuanibike.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 读写，按文件名合并保存
 */
public class ShareService {

    private final Context context;

    public ShareService(Context context) {
        this.context = context;
    }

    public void saveSharePreference(String fileName, Map<String, Object> map) {
        // edit() without clear() merges: keys not in map keep their stored values.
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // A null value goes to putString as null, which removes that key from the file instead
            // of storing it.
            editor.putString(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
        }
        // commit writes synchronously on the calling thread, so the data is on disk when this
        // method returns.
        editor.commit();
    }

    public Map<String, ?> getSharePreference(String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll();
    }

    public void clearSharePreference(String fileName) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
