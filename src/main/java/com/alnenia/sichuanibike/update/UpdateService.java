/*
 * Downloads an update package in a started service, shows its progress in a custom notification,
 * and opens the system package installer when the file is complete. onStartCommand builds the
 * notification and a handler, then passes the intent's url to download, which queues a NoHttp
 * request with downloadListener as its callback. The listener records state in the "download_Sp"
 * preferences through ShareService and saves the last percentage in AppConfig. It then posts
 * message 3, and the handler redraws the notification from download_precent. On finish the
 * listener cancels the notification, stops the service and starts the installer.
 */
package com.alnenia.sichuanibike.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.amap.api.maps.offlinemap.City;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateService extends Service
{
    private String url;
    private MyHandler myHandler;
    private DownloadRequest mDownloadRequest;
    /**
     * Last reported percentage, 0 to 100; the handler reads this field rather than the message, so
     * it must be written before message 3 is posted.
     */
    private int download_precent = 0;
    /**
     * AppConfig key holding the last progress value, used as the starting percentage when a
     * resumed download reports no total size.
     */
    private static final String PROGRESS_KEY = "download_single_progress";
    private NotificationManager nm;
    /**
     * Every notify and cancel call uses this same id, so each redraw replaces one notification
     * instead of adding another.
     */
    private int notificationId = 1234;

    private Context mContext;
    private RemoteViews views;
    private Notification notification;
    private ShareService service;
    /**
     * Sp中更新apk进度百分比
     **/
    // 1.创建集合对象
    Map<String, Object> map = new HashMap<String, Object>();


    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        mContext = this;
        service = new ShareService(this);
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        initNotification();

        // For a service, onStartCommand runs on the main thread, so this handler's messages may
        // touch the notification and show toasts.
        myHandler = new MyHandler(Looper.myLooper(), this);
        // Posts an initial redraw so the bar shows download_precent, 0 on a fresh instance, before
        // any callback arrives.
        Message message = myHandler.obtainMessage(3, 0);
        myHandler.sendMessage(message);
        // The intent is null when the system restarts the service after killing its process,
        // because the default onStartCommand result requests a sticky restart; in that case
        // nothing is downloaded.
        if (intent != null)
        {
            url = intent.getStringExtra("url");
            download(intent.getStringExtra("url"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressWarnings("deprecation")
    private void initNotification() {
        // Built again on each start with a RemoteViews layout; views and notification are kept in
        // fields because message 3 edits and re-posts this same object.
        long when = System.currentTimeMillis();

        NotificationCompat.Builder builder = new NotificationCompat.Builder( this) ;
        builder.setTicker( getString(com.chad.library.R.string.app_name) );
        builder.setSmallIcon( com.amap.api.navi.R.drawable.amap_navi_selector_radio_broadcast_right );
        builder.setWhen( when );
        builder.setDefaults( Notification.DEFAULT_LIGHTS );
        builder.setAutoCancel(true);

        views = new RemoteViews( getPackageName(), R.layout.update );
        views.setTextViewText( R.id.tvProcess, "0%" );
        views.setImageViewResource( R.id.image_noti, com.amap.api.navi.R.drawable.amap_navi_selector_radio_broadcast_right );

        builder.setContent(views);
        //设置点击事件
        Intent intent = new Intent(UpdateService.this, City.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(UpdateService.this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        notification = builder.build();

        nm.notify( notificationId, notification );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 安装下载后的apk文件
     */
    private void Instanll(File file, Context context)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void download(String url)
    {
        // A running request is cancelled and replaced by a new one for this url, and an absent or
        // finished one is simply recreated; a request that exists but has neither started nor
        // finished falls through both branches and is left queued.
        if (mDownloadRequest != null && mDownloadRequest.isStarted() && !mDownloadRequest.isFinished())
        {
            // 那么本次下载就取消了。
            TLJUtils.i("111","download_if");
            mDownloadRequest.cancel();
            // Both branches write to the same directory and file name that onFinish later opens,
            // and the two true flags ask NoHttp for range support and for deleting an older file.
            mDownloadRequest = NoHttp.createDownloadRequest(url, Environment.getExternalStorageDirectory() + "/updateAPK/", "eversafe_citybike.apk", true, true);
            CallServer.getDownloadInstance().add(0, mDownloadRequest, downloadListener);
        }
        else if (mDownloadRequest == null || mDownloadRequest.isFinished())
        {
            TLJUtils.i("111","download_else");
            // 当然，如果以前没有下载，或者下载完成了，就执行这里重新下载。
            mDownloadRequest = NoHttp.createDownloadRequest(url, Environment.getExternalStorageDirectory() + "/updateAPK/", "eversafe_citybike.apk", true, true);
            CallServer.getDownloadInstance().add(0, mDownloadRequest, downloadListener);
        }
    }

    class MyHandler extends Handler
    {
        private Context context;

        public MyHandler(Looper looper, Context c)
        {
            super(looper);
            context = c;
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg != null)
            {
                switch (msg.what)
                {
                    // msg.obj must be non-null here because toString is called on it.
                    case 0:// Toast信息反馈
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:// 下载完成
                        // Resets the shared percentage, removes the notification, passes msg.obj
                        // to Instanll, which requires it to be a File, and then stops the service.
                        download_precent = 0;
                        nm.cancel( notificationId );
                        Instanll((File) msg.obj, context);
                        stopSelf();
                        break;
                    case 3:// 更新通知栏中的下载进度
                        // After updateProgress(42), for example, the label shows the yxz string
                        // followed by 42% and the bar shows 42 out of a maximum of 100.
                        views.setTextViewText(R.id.tvProcess, getString(R.string.yxz) +download_precent + "%");
                        views.setProgressBar(R.id.pbDownload, 100, download_precent, false);
                        // Assigning contentView again and notifying with the same id is what makes
                        // the edited RemoteViews visible.
                        notification.contentView = views;
                        nm.notify(notificationId, notification);
                        break;
                    case 4://取消notification
                        nm.cancel(notificationId);
                        break;
                }
            }
        }
    }

    private DownloadListener downloadListener = new DownloadListener()
    {
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount)
        {
            // 6.修改进度百分比值
            map.put("update_percent", "0");
            map.put("url", url);	//记录下载的网址
            // 7.调用工具类的方法, 向SP文件中存集合数据
            service.saveSharePreference("download_Sp", map);

            // Preferences now mark a download as started with update_percent "0" and the url.
            // Progress begins at the value saved by the last onProgress call.
            int progress = AppConfig.getInstance().getInt( PROGRESS_KEY, 0);
            // With a known total the percentage is recomputed on longs, so large files don't
            // overflow int: beforeLength 250 of allCount 1000 gives 250*100/1000 = 25.
            if (allCount != 0)
                progress = (int) (beforeLength * 100 / allCount);
            updateProgress( progress);
        }

        @Override
        public void onProgress(int what, int progress, long currentLength, long totalLength) {
            updateProgress(progress);
            // Saved after the redraw so that a later onStart with an unknown total can reuse it.
            AppConfig.getInstance().putInt( PROGRESS_KEY, progress);
        }
        @Override
        public void onDownloadError(int what, Exception exception) {
            // Each NoHttp error type maps to its own string, with download_error_un for anything
            // else; the service keeps running and the notification stays at the last percentage.
            Logger.e(exception);
            String messageContent;
            if (exception instanceof ServerError)
                messageContent = getString(R.string.download_error_server);
            else if (exception instanceof NetworkError)
                messageContent = getString(R.string.download_error_network);
            else if (exception instanceof StorageReadWriteError)
                messageContent = getString(R.string.download_error_storage);
            else if (exception instanceof StorageSpaceNotEnoughError)
                messageContent = getString(R.string.download_error_space);
            else if (exception instanceof TimeoutError)
                messageContent = getString(R.string.download_error_timeout);
            else if (exception instanceof UnKnownHostError)
                messageContent = getString(R.string.download_error_un_know_host);
            else if (exception instanceof URLError)
                messageContent = getString(R.string.download_error_url);
            else
                messageContent = getString(R.string.download_error_un);
            TLJUtils.ToastLong( mContext, messageContent);
        }

        @Override
        public void onFinish(int what, String filePath) {
            Logger.d("Download finish, file path: " + filePath);

            Toast.makeText( UpdateService.this, getString(R.string.xzwc), Toast.LENGTH_SHORT).show();
            map.put("update_percent", "100");
            service.saveSharePreference("download_Sp", map);
            nm.cancel(notificationId);
            // mContext still refers to this service for the rest of the method, so the install
            // intent below is started from it after stopSelf.
            stopSelf();

            // This path must match the directory and file name given to createDownloadRequest; the
            // callback's filePath is only logged.
            File apkFile = new File(Environment.getExternalStorageDirectory() + "/updateAPK/eversafe_citybike.apk");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(mContext, "com.alnenia.jiangyinbike.activity.fileProvider", apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Both branches set FLAG_ACTIVITY_NEW_TASK because the activity is started from a
            // Service context.
            mContext.startActivity(intent);
        }
        @Override
        public void onCancel(int what)
        {

        }

        private void updateProgress(int progress) {
            download_precent = progress;
            Message message = myHandler.obtainMessage(3, progress);
            myHandler.sendMessage(message);
        }
    };

}
