/*
 * Splash screen that decides where the app goes next. If it is not the root of its task it
 * finishes at once. Otherwise it picks an icon size bucket from the screen width, shows the splash
 * image, reads the city code and loding_flag, and requests ad pictures and app icons on a
 * background thread. Each onStart checks six permissions. Once they are granted, or denied but not
 * permanently, a GO_LOGIN message posted with a 2000 ms delay opens the guide on first run, the ad
 * screen if ad URLs have arrived, and the map otherwise. Replies fill advURL and store icon URLs
 * in preferences; a late ad reply leaves advURL null when the handler fires.
 */
package com.alnenia.sichuanibike.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.alnenia.sichuanibike.app.AppManager;
import com.alnenia.sichuanibike.bean.IconBean;
import com.alnenia.sichuanibike.bean.PostADVBean;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 闪屏页
 */
public class GuidePageAct extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Each request code ties a permission result back to the method annotated with it, which
     * EasyPermissions calls again once that request is fully granted.
     */
    private static final int RC_LOCATION_PERM = 124;
    private static final int RC_LOCATION_STORAGE_PERMS = 126;
    private static final int GO_LOGIN = 100;
    private static final int DELAY_TIME = 2000;
    private ImageView guide_Img, guide_Img2;
    private SharedPreferences preferences;
    private PostADVBean postADVBean;
    /**
     * Stays null unless the ad reply succeeds with at least one item; the handler treats null as
     * "skip the ad screen".
     */
    private String[] advURL;
    private ShareService shareService;
    private SharedPreferences.Editor editor;
    private String cityCode = "";
    public boolean flag = false;
    private IconBean iconBean;
    /**
     * Icon size bucket, 0, 1 or 2, compared against each icon entry's getIconsize.
     */
    private int type;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling finish() here makes Android go straight to onDestroy, so onStart never runs and
        // no permission check or navigation happens for this instance.
        if (!this.isTaskRoot()) {
            finish();
        } else {
            //设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.logo);
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // Width in pixels chooses the bucket: 720 gives 0, 1080 gives 1, 1440 gives 2.
            screenWidth = display.getWidth();
            if (screenWidth < 1000) {
                type = 0;
            } else if (screenWidth >= 1000 && screenWidth < 1200) {
                type = 1;
            } else if (screenWidth >= 1200) {
                type = 2;
            }
            StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);
            guide_Img = (ImageView) findViewById(R.id.guide_Img);
            guide_Img2 = (ImageView) findViewById(R.id.guide_Img2);
            Glide.with(mContext).load(R.drawable.guide).fitCenter().into(guide_Img);
            preferences = this.getSharedPreferences("guangGaoPicUrl", MODE_PRIVATE);
            editor = preferences.edit();
            // Read before the thread starts so both requests carry it; empty if no city code was
            // ever saved.
            cityCode = preferences.getString("citycode", "");
            // Same file and key that GuideAct_Local sets when its start image is tapped, so after
            // that the guide is skipped.
            flag = preferences.getBoolean("loding_flag", false);
            new getAdVertPic().start();
            setStatusBarColor(false);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_LOGIN:
                    // First run always goes to the guide, whatever the ads. After that the ad
                    // screen is chosen only if advURL was filled before the delay ran out.
                    // finish() follows so Back does not return to the splash.
                    if (!flag) {
                        startActivity(new Intent(GuidePageAct.this, GuideAct_Local.class));
                    } else if (advURL != null) {
                        // Passes Constant.scan_reprotDelay, which a successful ad reply sets from
                        // its time field.
                        startActivity(new Intent(GuidePageAct.this, ADVActivity.class).putExtra("advURL", advURL)
                                .putExtra("ExecuteSec", Constant.scan_reprotDelay));
                    } else {
                        startActivity(new Intent(GuidePageAct.this, MapFrag.class));
                    }
                    finish();
                    break;
            }
        }


    };

    private class getAdVertPic extends Thread {
        @Override
        public void run() {
            getGuangGaoPic();
            getAppPic();
        }
    }

    @Override
    public void onSuccess(String result, String whereRequest) {
        super.onSuccess(result, whereRequest);
        switch (whereRequest) {
            case "getGuangGaoPic":
                postADVBean = gson.fromJson(result, PostADVBean.class);
                // Needs statecode "0" and a non-empty list; otherwise advURL stays as it was and
                // no ad is shown.
                if ("0".equals(postADVBean.getStatecode()) && postADVBean.getData().getList().size() > 0) {
                    advURL = new String[postADVBean.getData().getList().size()];
                    for (int i = 0; i < postADVBean.getData().getList().size(); i++) {
                        advURL[i] = postADVBean.getData().getList().get(i).getPicUrl();
                    }
                    // Loads the first ad into the second image view on this screen.
                    Glide.with(mContext).load(advURL[0]).centerCrop().into(guide_Img2);
                    // The time field must be an integer string for parseInt.
                    Constant.scan_reprotDelay = Integer.parseInt(postADVBean.getData().getTime());
                }
                break;
            case "getAppPic":
                iconBean = gson.fromJson(result, IconBean.class);
                // Proceeds only when data is non-null, statecode is "0" and the list is non-empty.
                if (iconBean.getData() != null) {
                    if ("0".equals(iconBean.getStatecode())) {
                        if (iconBean.getData().size() > 0) {
                            shareService = new ShareService(this);
                            Map<String, Object> stationMap = new HashMap<>();
                            for (IconBean.DataBean bikeiconinfoBean : iconBean.getData()) {
                                // Only entries for this screen's size bucket are kept.
                                if (bikeiconinfoBean.getIconsize() == type) {
                                    // Types 9 to 200000000 go into the station map keyed by their
                                    // decimal string. 200000001, 300000001 and 400000001 each go
                                    // to their own preference key, and any other type is skipped.
                                    // The editor commits for every entry outside that range, even
                                    // when nothing was put.
                                    if (bikeiconinfoBean.getType() > 8 && bikeiconinfoBean.getType() < 200000001) {
                                        stationMap.put("" + bikeiconinfoBean.getType(), bikeiconinfoBean.getIconUrl());
                                    } else {
                                        if (bikeiconinfoBean.getType() == 200000001) {
                                            editor.putString("pubbikejiluurl", bikeiconinfoBean.getIconUrl());
                                        } else if (bikeiconinfoBean.getType() == 300000001) {
                                            editor.putString("mimabikejiluurl", bikeiconinfoBean.getIconUrl());
                                        } else if (bikeiconinfoBean.getType() == 400000001) {
                                            editor.putString("blebikejiluurl", bikeiconinfoBean.getIconUrl());
                                        }
                                        editor.commit();
                                    }
                                }
                            }
                            // Saved once after the loop and holds only the bucket-matching station
                            // entries, so it may be empty.
                            shareService.saveSharePreference("station", stationMap);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, each time posting a fresh delayed GO_LOGIN once all six permissions
        // are held.
        checkLocationAndStoragePermissions();
    }

    @Override
    protected void onResume() {
        // JPush resume and pause calls are paired with this screen's own lifecycle.
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void checkLocationPermission() {
        String perm = Manifest.permission.ACCESS_FINE_LOCATION;
        if (EasyPermissions.hasPermissions(this, perm)) {
            mHandler.sendEmptyMessageDelayed(GO_LOGIN, DELAY_TIME);
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.pm_location),
                    RC_LOCATION_PERM,
                    perm);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TLJUtils.i("444", "Result");
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the matching annotated method when all requested
        // permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs; navigation after a grant comes from the annotated method being run again.
        TLJUtils.i("444", "Granted:允许了");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        TLJUtils.i("444", "Denied:拒绝");
        // After a permanent denial, a settings dialog is shown: Cancel continues after the delay,
        // OK leads to the app settings. A normal denial continues after the delay, so the app
        // moves on without the permissions.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            TLJUtils.i("444", "Denied:选了一直禁止该权限");
            new AppSettingsDialog.Builder(this, getString(R.string.guide_quanxian))
                    .setTitle(getString(R.string.tishi))
                    .setPositiveButton(getString(R.string.ok))
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mHandler.sendEmptyMessageDelayed(GO_LOGIN, DELAY_TIME);
                        }
                    })
                    .setRequestCode(RC_LOCATION_PERM)
                    .build()
                    .show();
        } else {
            mHandler.sendEmptyMessageDelayed(GO_LOGIN, DELAY_TIME);
        }
    }

    @AfterPermissionGranted(RC_LOCATION_STORAGE_PERMS)
    public void checkLocationAndStoragePermissions() {
        // hasPermissions is true only when all six are granted; otherwise one request asks for the
        // whole set.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            mHandler.sendEmptyMessageDelayed(GO_LOGIN, DELAY_TIME);
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.pms_location_storage),
                    RC_LOCATION_STORAGE_PERMS,
                    perms);
        }
    }

    private void getGuangGaoPic() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("citycode", cityCode);
        // Called on the background thread; the reply comes back to onSuccess under the
        // "getGuangGaoPic" key.
        httpRequest("getGuangGaoPic", "http://api.alnenia.example/imtapi/service.asmxuser/getGuangGaoPic", reqMap, false,
                false, false);
    }

    private void getAppPic() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("citycode", cityCode);
        reqMap.put("type", "0");
        httpRequest("getAppPic", "http://api.alnenia.example/imtapi/service.asmxuser/getIcon", reqMap, false, false,
                false);
    }

    /**
     * Starting at 0 makes the first press always show the toast, since the current time is far
     * past 2000 ms.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press shows the toast and records the time; a second within 2000 ms closes
            // all activities and kills the process. Pressing at 0 ms and then at 1500 ms exits,
            // but a second press at 2500 ms only shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.again_out), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return true;
            }
            AppManager.getAppManager().finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        // Keys other than Back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
