// Replacement of NoHttp's DownloadQueue, written from the app's calls (update/CallServer adds
// requests to it): runs each download on a pool of worker threads.
package com.yanzhenjie.nohttp.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService executor;

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        request.onQueued();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.perform(what, listener);
            }
        });
    }
}
