/*
 * Runs the update flow in the app: a non-cancelable dialog announces the new version, storage
 * permission is checked, and then the download happens either in UpdateService or in the
 * foreground. IsUpdate "0" marks an optional update and sends the url to UpdateService. Other
 * values show a blocking progress dialog and download here through compelDownload. The singleton
 * keeps the dialog views in fields, and downloadListener writes into mProgress and pb_Tv, so
 * showDownloadDialog must inflate them before the request is queued. When the file is complete,
 * the package installer is opened on it.
 */
package com.alnenia.sichuanibike.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.app.AppManager;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@SuppressWarnings({ "deprecation", "deprecation" })
public class VersionManager
{
    private static VersionManager mInstance;
    private Map<String, ?> user_map = null;
    private Context mContext;
    // Preferences opened in the constructor; editor is reused for every commit of "loding_flag".
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private ShareService service;
    // 1.创建集合对象
    Map<String, Object> map = new HashMap<String, Object>();

    // Default download location, replaced by showNoticeDialog before any download starts.
    private String apkUrl = "http://203.0.113.10:85/down/app/citybike.apk";
    private String updateDescription = "更新描述";
    public AlertDialog.Builder dialog;
    public AlertDialog alertDialog2; /**下载新版本**/
    private LayoutInflater inflater;
    private View v;
    private ProgressBar mProgress;
    private TextView pb_Tv;
    private AlertDialog alertDialog1; /**提示有新版本**/
    private AlertDialog.Builder alertDialog3build; /**存储权限**/
    // Empty until showNoticeDialog sets it; later checks compare it with "0" or "1".
    private String IsUpdate = "";

    private DownloadRequest mDownloadRequest;
    private static final String PROGRESS_KEY = "download_single_progress";

    // Request code that links EasyPermissions' grant callback to checkStoragePermission2.
    private static final int RC_STORAGE_PERM = 125;

    public VersionManager(Context context)
    {
        this.mContext = context;
        service = new ShareService(context);
        preferences = context.getSharedPreferences("guangGaoPicUrl", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    // Lazy double-checked creation: the first caller's Context is kept for the singleton's
    // lifetime and later contexts are ignored, so every dialog attaches to that first Context.
    public static VersionManager getInstance(Context context)
    {
        if (mInstance == null)
        {
            synchronized (VersionManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new VersionManager(context);
                }
            }
        }
        return mInstance;
    }

    // IsUpdate and IsLogin must be non-null because equals is called on both; the parameters also
    // overwrite the url and description fields that the later download steps use.
    public void showNoticeDialog(String strVersionMsg, String strDownLoadURL, String IsUpdate, String IsLogin)
    {
        this.IsUpdate = IsUpdate;
        apkUrl = strDownLoadURL;
        updateDescription = strVersionMsg;

        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setIcon(com.amap.api.navi.R.drawable.amap_navi_hud_sou15);
        dialog.setTitle(mContext.getString(R.string.fxxbb));
        // IsLogin "0" picks the logoutno text and skips logout when accepted; any other value
        // picks logoutyes and clears the stored user info first.
        if (IsLogin.equals("0"))
        {
            dialog.setMessage(mContext.getString(R.string.kongge)+updateDescription+mContext.getString(R.string.logoutno));
        }
        else
        {
            dialog.setMessage(mContext.getString(R.string.kongge)+updateDescription+mContext.getString(R.string.logoutyes));
        }
        dialog.setPositiveButton(mContext.getString(R.string.xzgx), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int whichButton)
            {
                if (!IsLogin.equals("0"))
                {
                    logout();
                }
                //弹出下载对话框
                map.put("IsUpdate", IsUpdate);
                // IsUpdate is stored in "download_Sp" before the permission check, so the choice
                // is recorded even when permission is missing.
                service.saveSharePreference("download_Sp",map);
                checkStoragePermission2(dialogInterface);
            }
        });
        // Only IsUpdate "0" lets the user postpone; any other value turns this button into
        // finishing all activities, killing the process and exiting.
        if (IsUpdate.equals("0"))
        {
            dialog.setNegativeButton(mContext.getString(R.string.dhgx), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    dialog.dismiss();
                }
            });
        }
        else
        {
            dialog.setNegativeButton(mContext.getString(R.string.tccxyhgx), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    dialog.dismiss();
                    AppManager.getAppManager().finishAllActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
        }
        alertDialog1 = dialog.create();
        // Not cancelable, so back presses and outside taps can't skip the choice.
        alertDialog1.setCancelable(false);
        alertDialog1.show();
    }

    // The inflated views are kept in fields because downloadListener writes to mProgress and
    // pb_Tv; compelDownload runs last so those fields are set before any callback can arrive.
    public void showDownloadDialog()
    {
        dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(mContext.getString(R.string.zzgx));
        inflater = LayoutInflater.from(mContext);
        v = inflater.inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        pb_Tv = (TextView) v.findViewById(R.id.pb_Tv);
        dialog.setView(v);
        dialog.setNegativeButton(mContext.getString(R.string.qxxztccx), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                // Only "1" exits here; for other values the dialog closes and nothing cancels the
                // request, so it keeps running.
                if (IsUpdate.equals("1"))
                {
                    AppManager.getAppManager().finishAllActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
        });
        alertDialog2 = dialog.create();
        alertDialog2.setCancelable(false);
        alertDialog2.show();
        compelDownload(apkUrl);
    }

    //检测存储权限
    @AfterPermissionGranted(RC_STORAGE_PERM)
    public void checkStoragePermission2(DialogInterface dialogInterface)
    {
        // Both branches dismiss the notice dialog first, and "loding_flag" is set to false
        // whichever download path follows.
        String perm = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (EasyPermissions.hasPermissions(mContext, perm))
        {
            TLJUtils.i("444", "有存储权限");
            dialogInterface.dismiss();
            // "0" gives the url to UpdateService for a background download with a notification;
            // any other value downloads in the foreground through showDownloadDialog.
            if (IsUpdate.equals("0"))
            {
                /**非强制更新**/
                editor.putBoolean("loding_flag", false);
                editor.commit();
                //调用后台服务下载新版本
                Intent intent = new Intent(mContext, UpdateService.class);
                intent.putExtra("url", apkUrl);
                mContext.startService(intent);
            }
            else
            {
                editor.putBoolean("loding_flag", false);
                editor.commit();
                showDownloadDialog();
            }
        }
        else
        {
            TLJUtils.i("444", "无存储权限");
            dialogInterface.dismiss();
            // Without permission nothing is downloaded; this notice only explains why, and for
            // IsUpdate "1" acknowledging it exits the app.
            alertDialog3build = new AlertDialog.Builder(mContext)
                    .setTitle(R.string.tishi).setMessage(mContext.getString(R.string.storage_quanxian))
                    .setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            if (IsUpdate.equals("1"))
                            {
                                AppManager.getAppManager().finishAllActivity();
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                        }
                    }).setCancelable(false);
            alertDialog3build.show();
        }
    }

    // Same callbacks as in UpdateService, but progress and errors go straight to the dialog views,
    // so showDownloadDialog must have filled mProgress and pb_Tv first.
    private DownloadListener downloadListener = new DownloadListener()
    {
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount)
        {
            // 6.修改进度百分比值
            map.put("update_percent", "0");
            map.put("url", apkUrl);	//记录下载的网址
            // 7.调用工具类的方法, 向SP文件中存集合数据
            service.saveSharePreference("download_Sp", map);

            // Starts from the stored percentage and recomputes it when the total is known:
            // beforeLength 300 of allCount 1200 gives 30000/1200 = 25.
            int progress = AppConfig.getInstance().getInt( PROGRESS_KEY, 0);
            if (allCount != 0)
                progress = (int) (beforeLength * 100 / allCount);
            updateProgress( progress);
        }
        @Override
        public void onDownloadError(int what, Exception exception) {
            Logger.e(exception);
            String messageContent;
            if (exception instanceof ServerError)
                messageContent = mContext.getString(R.string.download_error_server);
            else if (exception instanceof NetworkError)
                messageContent = mContext.getString(R.string.download_error_network);
            else if (exception instanceof StorageReadWriteError)
                messageContent = mContext.getString(R.string.download_error_storage);
            else if (exception instanceof StorageSpaceNotEnoughError)
                messageContent = mContext.getString(R.string.download_error_space);
            else if (exception instanceof TimeoutError)
                messageContent = mContext.getString(R.string.download_error_timeout);
            else if (exception instanceof UnKnownHostError)
                messageContent = mContext.getString(R.string.download_error_un_know_host);
            else if (exception instanceof URLError)
                messageContent = mContext.getString(R.string.download_error_url);
            else
                messageContent = mContext.getString(R.string.download_error_un);
            // The error text replaces the percentage label, and the dialog stays open, so the user
            // leaves it through the cancel button.
            pb_Tv.setText(messageContent);
        }
        @Override
        public void onProgress(int what, int progress, long fileCount, long totalLength)
        {
            updateProgress( progress);
            // Saved so that a later onStart with an unknown total starts the bar from this value.
            AppConfig.getInstance().putInt( PROGRESS_KEY, progress);
        }
        @Override
        public void onFinish(int what, String filePath) {
            Toast.makeText(mContext, mContext.getString(R.string.xzwc), Toast.LENGTH_SHORT).show();

            map.put("update_percent", "100");
            service.saveSharePreference("download_Sp", map);

            // Same fixed path that compelDownload writes to; if the file is missing, the method
            // returns after the toast and the preference update without opening the installer.
            File apkFile = new File(Environment.getExternalStorageDirectory() + "/updateAPK/eversafe_citybike.apk");
            if (!apkFile.exists())
            {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(mContext, "com.alnenia.jiangyinbike.activity.fileProvider", apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
        @Override
        public void onCancel(int what)
        {

        }

        // Sets the bar and the label directly: 42, for example, shows the yxz string followed by
        // 42%.
        private void updateProgress(int progress) {
            mProgress.setProgress(progress);
            pb_Tv.setText(mContext.getString(R.string.yxz) +progress + "%");
        }
    };

    /**
     * 下载文件
     *
     * @param downloadUrl  下载的路径
     */
    public void compelDownload(String downloadUrl)
    {
        // Same replacement rules as UpdateService.download: a running request is cancelled and
        // replaced, an absent or finished one is recreated, and one that is queued but not started
        // is left alone.
        if (mDownloadRequest != null && mDownloadRequest.isStarted() && !mDownloadRequest.isFinished())
        {
            // 那么本次下载就取消了。
            mDownloadRequest.cancel();

            mDownloadRequest = NoHttp.createDownloadRequest(downloadUrl, Environment.getExternalStorageDirectory() + "/updateAPK/", "eversafe_citybike.apk", true, true);
            CallServer.getDownloadInstance().add(0, mDownloadRequest, downloadListener);
        }
        else if (mDownloadRequest == null || mDownloadRequest.isFinished())
        {
            // 当然，如果以前没有下载，或者下载完成了，就执行这里重新下载。
            mDownloadRequest = NoHttp.createDownloadRequest(downloadUrl, Environment.getExternalStorageDirectory() + "/updateAPK/", "eversafe_citybike.apk", true, true);
            CallServer.getDownloadInstance().add(0, mDownloadRequest, downloadListener);
        }
    }
    /**
     * 注销登录
     */
    private void logout()
    {
        // Creates a new ShareService, reads the "userInfoDataJava" entries only to discard them,
        // then clears them so the user is logged out.
        service = new ShareService(mContext);
        user_map = service.getSharePreference("userInfoDataJava");
        service.clearSharePreference("userInfoDataJava");
        user_map = null;
    }
}
