// Replacement of NoHttp's entry point, written from the app's calls (the Application, update/*
// and update/CallServer): creates download requests and the queue that runs them.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

public class NoHttp {

    /** Nothing to set up: downloads use HttpURLConnection and the JVM's proxy settings. */
    public static void initialize(Context context) {
    }

    /**
     * A request to download url into folder/fileName. With isRange a partly downloaded file is
     * resumed; with isDeleteOld an existing file is downloaded again, otherwise it is taken as done.
     */
    public static DownloadRequest createDownloadRequest(String url, String folder, String fileName,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, folder, fileName, isRange, isDeleteOld);
    }

    public static DownloadQueue newDownloadQueue() {
        return newDownloadQueue(3);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }
}
