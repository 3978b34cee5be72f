/*
 * Plain stand-in for the Baidu Mobile Statistics SDK (analytics, not served): it records the chosen send strategy
 * and sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int timeInterval, boolean onlyWifi) {
    }
}
