/*
 * Finishes the given activity once five minutes pass without onActivity being called; the
 * constructor starts the countdown, each onActivity restarts it, and shutdown cancels it.
 */
package com.zbar.lib;

import android.app.Activity;
import android.os.Handler;

/**
 * 扫码页长时间无操作（5 分钟）后自动关闭，省电
 */
public class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    /**
     * Bound to the constructing thread's looper, so the finish runs on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable finishRunnable;

    public InactivityTimer(final Activity activity) {
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    /** 有操作（扫到码等）时重新计时 */
    public void onActivity() {
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishRunnable);
    }
}
