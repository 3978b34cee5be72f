/*
 * Shared NoHttp download queue created on first use with a thread pool size of 1.
 */
package com.alnenia.sichuanibike.update;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadQueue;

/**
 * 下载队列，更新包的下载一个一个地执行
 */
public class CallServer {

    private static DownloadQueue downloadQueue;

    public static synchronized DownloadQueue getDownloadInstance() {
        if (downloadQueue == null) {
            // synchronized, so concurrent first calls cannot create two queues.
            downloadQueue = NoHttp.newDownloadQueue(1);
        }
        return downloadQueue;
    }
}
