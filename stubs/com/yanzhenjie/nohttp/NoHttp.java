// Replacement of NoHttp's entry point, written from the app's calls (update/* and update/CallServer):
// creates download requests and the queue that runs them.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

public class NoHttp {

    /**
     * A request to download url into folder/fileName. With isRange a partly downloaded file is
     * resumed; with isDeleteOld an existing file is downloaded again, otherwise it is taken as done.
     */
    public static DownloadRequest createDownloadRequest(String url, String folder, String fileName,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, folder, fileName, isRange, isDeleteOld);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }
}
