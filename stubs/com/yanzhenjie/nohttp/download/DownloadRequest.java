// Replacement of NoHttp's DownloadRequest, written from the app's calls (update/UpdateService,
// update/VersionManager): downloads a URL over HttpURLConnection into folder/fileName through a
// temporary file (resumed with a Range header when isRange), reporting start, progress, finish,
// error and cancel to the listener on the main thread.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class DownloadRequest {
    /**
     * Connect and read timeouts are fixed at 10 seconds here, whereas NoHttp's requests let the
     * caller set each timeout.
     */
    private static final int TIMEOUT = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String folder;
    private final String fileName;
    private final boolean isRange;
    private final boolean isDeleteOld;
    private volatile boolean started;
    private volatile boolean finished;
    private volatile boolean canceled;

    public DownloadRequest(String url, String folder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.folder = folder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    /** True from the moment the request is queued. */
    public boolean isStarted() {
        return started;
    }

    /** True once the download has ended: finished, failed or cancelled. */
    public boolean isFinished() {
        return finished;
    }

    /** Stops the download at the next chunk; the partial file is kept for a later resume. */
    public void cancel() {
        canceled = true;
    }

    void onQueued() {
        started = true;
    }

    /** Runs the download on the calling (worker) thread. */
    void perform(final int what, final DownloadListener listener) {
        started = true;
        try {
            final String path = download(what, listener, isRange);
            finished = true;
            if (path == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel(what);
                    }
                });
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(what, path);
                    }
                });
            }
        } catch (final Exception e) {
            finished = true;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadError(what, e);
                }
            });
        }
    }

    /** The path of the finished file, or null when cancelled. */
    private String download(final int what, final DownloadListener listener, boolean useRange) throws Exception {
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new StorageReadWriteError("cannot create folder " + folder);
        }
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".nohttp");
        if (target.exists()) {
            if (!isDeleteOld) {
                return target.getAbsolutePath();
            }
            if (!target.delete()) {
                throw new StorageReadWriteError("cannot delete " + target);
            }
        }
        if (canceled) {
            return null;
        }
        final long rangeSize = useRange && temp.exists() ? temp.length() : 0;
        if (!useRange) {
            temp.delete();
        }

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (MalformedURLException e) {
            throw new URLError(url, e);
        }
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (rangeSize > 0) {
                connection.setRequestProperty("Range", "bytes=" + rangeSize + "-");
            }
            int status;
            try {
                status = connection.getResponseCode();
            } catch (IOException e) {
                throw networkError(e);
            }
            if (status == 416 && rangeSize > 0) {
                // The partial file does not fit the server's file any more: start over.
                connection.disconnect();
                temp.delete();
                return download(what, listener, false);
            }
            if (status >= 400) {
                throw new ServerError("download failed, HTTP status: " + status);
            }
            final boolean isResume = rangeSize > 0 && status == HttpURLConnection.HTTP_PARTIAL;
            final long before = isResume ? rangeSize : 0;
            long length = connection.getContentLengthLong();
            final long allCount = length < 0 ? 0 : before + length;
            if (length > 0 && dir.getUsableSpace() > 0 && dir.getUsableSpace() < length) {
                throw new StorageSpaceNotEnoughError("not enough space in " + folder);
            }
            final Headers headers = new Headers(connection.getHeaderFields());
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(what, isResume, before, headers, allCount);
                }
            });

            InputStream in;
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                throw networkError(e);
            }
            OutputStream out;
            try {
                out = new FileOutputStream(temp, isResume);
            } catch (IOException e) {
                in.close();
                throw new StorageReadWriteError("cannot write " + temp, e);
            }
            long count = before;
            int lastProgress = -1;
            long startTime = System.currentTimeMillis();
            try {
                byte[] buffer = new byte[8192];
                while (true) {
                    if (canceled) {
                        return null;
                    }
                    int n;
                    try {
                        n = in.read(buffer);
                    } catch (IOException e) {
                        throw networkError(e);
                    }
                    if (n == -1) {
                        break;
                    }
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        throw new StorageReadWriteError("cannot write " + temp, e);
                    }
                    count += n;
                    if (allCount > 0) {
                        final int progress = (int) (count * 100 / allCount);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
                            final long fileCount = count;
                            final long speed = (count - before) * 1000 / elapsed;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(what, progress, fileCount, speed);
                                }
                            });
                        }
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (!temp.renameTo(target)) {
                throw new StorageReadWriteError("cannot rename " + temp + " to " + target);
            }
            return target.getAbsolutePath();
        } finally {
            connection.disconnect();
        }
    }

    private static Exception networkError(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return new TimeoutError(e.getMessage(), e);
        } else if (e instanceof UnknownHostException) {
            return new UnKnownHostError(e.getMessage(), e);
        }
        return new NetworkError(String.valueOf(e.getMessage()), e);
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
