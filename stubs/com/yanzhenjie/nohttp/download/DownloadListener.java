// Replacement of NoHttp's DownloadListener, written from the listeners in update/UpdateService and
// update/VersionManager. Every call comes on the main thread.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

public interface DownloadListener {
    void onDownloadError(int what, Exception exception);

    /** rangeSize: bytes already on disk when resuming; allCount: whole file size, 0 if unknown. */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /** progress: 0..100; fileCount: bytes on disk so far; speed: bytes per second. */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
