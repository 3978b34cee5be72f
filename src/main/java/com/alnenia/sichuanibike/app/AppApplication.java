/*
 * Starts app-wide services when the process starts: Hawk storage, xUtils and push with debug
 * logging off. It also registers the BroadCast receiver for connectivity changes and stores the
 * Application in instance for helpers that need a Context.
 */
package com.alnenia.sichuanibike.app;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alnenia.sichuanibike.BroadCast.BroadCast;

import com.orhanobut.hawk.Hawk;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化 Hawk、xUtils、推送，注册网络变化广播，并为 Toast 等工具类提供全局 Context
 */
public class AppApplication extends Application {

    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance returns null only before onCreate has run.
        instance = this;
        Hawk.init(this).build();
        x.Ext.init(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // The receiver is registered on the Application, so it keeps listening for as long as the
        // process lives.
        registerReceiver(new BroadCast(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
