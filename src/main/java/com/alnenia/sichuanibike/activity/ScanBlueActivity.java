/*
 * Lets the user pick a nearby Bluetooth bike, or switch to QR scanning or manual bike-number
 * entry, and hands the chosen name back to the caller as the "result" extra. Each onResume builds
 * a fresh device list and adapter and starts a BLE scan filtered on the service UUID, with
 * openTimeout posted to stop the scan after 15 seconds; tapping tv1 runs the same cycle again.
 * scanRunnable animates the searching text every 500 ms until openTimeout or onPause removes it.
 * Results arrive in batches in scanCallback, which passes accepted names to the adapter. When
 * Bluetooth is off, an enable request is launched and onActivityResult resumes the step recorded
 * in stepPosition.
 */
package com.alnenia.sichuanibike.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.ScanBlueBikeAdapter;
import com.alnenia.sichuanibike.constant.MyConifg;
import com.alnenia.sichuanibike.service.BluetoothLeService;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class ScanBlueActivity extends BaseActivity {
    private  View                contentview;
    /**
     * Replaced by a new list, together with a new adapter built on it, on each resume and each
     * rescan; openTimeout checks its size to choose the message, and the click listeners index it
     * by the tapped position.
     */
    private  List<String>        deviceList;//扫描到的蓝牙名称集合
    private  ScanBlueBikeAdapter scanBlueBikeAdapter;
    private  ListView            scan_listview;
    private ImageView bikeno_Img;
    private ImageView bike_Img;
    private ImageView leftjiantou_Img;
    private ObjectAnimator animator3;
    private Animation bikeno_setanim1;
    private Animation bikeno_setanim2;
    private Animation bike_setanim4;
    private TextView tv1;
    private TextView saoma;
    private TextView chehao;
    //是否正在扫描
    private boolean isScan;
    private  int clickPosition;
    /**
     * Request code for the enable-Bluetooth intent sent by showBLEDialog; showBLEDialog2 uses 3
     * and the QR and bike-number screens use 1, and onActivityResult branches on these three
     * values.
     */
    protected static final int REQUEST_ENABLE_BT = 2;//申请打开蓝牙
    private BluetoothLeScannerCompat scanner;//扫描仪
    private List<ScanFilter> filters;
    /**
     * Records why showBLEDialog was called: 1 means it came from onResume and the scan should
     * start once Bluetooth is on; 2 means it came from a list tap and the tapped device should be
     * returned.
     */
    private int stepPosition = 0;
    /**
     * Compared against each result's advertised service UUIDs in onBatchScanResults, repeating the
     * check already made by the scan filter built in onCreate.
     */
    private ParcelUuid parcelUuid = new ParcelUuid(BluetoothLeService.service_uuids);
    /**
     * The same instance is passed to every startScan and stopScan call, so each stopScan ends the
     * scan this activity started; only the batch callback acts on results.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {

        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // A name is added only when the scan record lists the bike service UUID, the device
            // has a name, and that name does not contain lower-case "bike"; for example, a device
            // that advertises the UUID but reports a null name is skipped.
            for (ScanResult result : results) {
                TLJUtils.i("ddd",  "扫描回调 = "+result.getDevice().getName());
                //过滤广播的service，还有name
                if ((result.getScanRecord().getServiceUuids() != null) &&
                        result.getScanRecord().getServiceUuids().contains(parcelUuid)&&
                        result.getDevice().getName() != null &&
                        !result.getDevice().getName().contains("bike")) {
                    scanBlueBikeAdapter.setData(result.getDevice().getName());
                }
            }
        }
        @Override
        public void onScanFailed(int errorCode) {

        }
    };
    private Handler handler = new Handler();
    /**
     * Runs 15 seconds after a scan starts: it re-enables tv1 so the user can tap to search again,
     * sets the text according to whether deviceList is empty, stops the dot animation and ends the
     * scan.
     */
    private Runnable openTimeout = new Runnable() {

        @Override
        public void run() {
            if(deviceList.size()==0){
                Toast.makeText(getApplicationContext(), "未搜索到附近的蓝牙车", Toast.LENGTH_SHORT).show();
                tv1.setText("未搜索到周边蓝牙车，点击重新搜索");
                tv1.setEnabled(true);
                handler.removeCallbacks(scanRunnable);
            }
            else{
                tv1.setText("搜索完成，点击重新搜索");
                tv1.setEnabled(true);
                handler.removeCallbacks(scanRunnable);
            }
            isScan = false;
            scanner.stopScan(scanCallback);
        }
    };
    private int scanCount = 0;
    /**
     * Cycles the text through one, two and three dots; when scanCount reaches 3 it resets to 0, so
     * the next run shows one dot again. The runnable reposts itself every 500 ms and keeps running
     * until openTimeout or onPause removes it.
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            scanCount++;
            if (scanCount == 1) {
                tv1.setText("正在搜索附近的蓝牙车.");
            } else if (scanCount == 2) {
                tv1.setText("正在搜索附近的蓝牙车..");
            } else if (scanCount == 3) {
                tv1.setText("正在搜索附近的蓝牙车...");
                scanCount = 0;
            }
            handler.postDelayed(scanRunnable, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_scanbluebike, null);
        mainLayout.addView(contentview,params);
        initMyView();
        // The scanner and the service-UUID filter are created here, before onResume runs, because
        // onResume passes both to startScan.
        scanner = BluetoothLeScannerCompat.getScanner();
        filters = new ArrayList<>();
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BluetoothLeService.service_uuids)).build();
        filters.add(filter);
    }

    private void initMyView(){
        setTitleText(getString(R.string.lyzc));
        setLeftImage(R.drawable.back2);
        tv1 = (TextView) findViewById(R.id.tv1);
        // tv1 stays disabled while a scan is running, so it cannot start a second scan;
        // openTimeout enables it again. The dot animation starts at once.
        tv1.setEnabled(false);
        handler.post(scanRunnable);
        tv1.setOnClickListener(this);
        scan_listview = (ListView) findViewById(R.id.scan_listview);
        bike_Img = (ImageView) findViewById(R.id.bike_Img);
        bikeno_Img = (ImageView) findViewById(R.id.bikeno_Img);
        leftjiantou_Img = (ImageView) findViewById(R.id.leftjiantou_Img);
        leftjiantou_Img.setOnClickListener(this);
        // The scale is applied by the update listener below, which copies each animated value,
        // going from 1.0 down to 0.8 over 500 ms, to both axes of bike_Img.
        animator3 = ObjectAnimator.ofFloat(bike_Img, getPackageName(), 1.0f,0.8f).setDuration(500);
        saoma = (TextView) findViewById(R.id.saoma);
        chehao = (TextView) findViewById(R.id.chehao);
        saoma.setOnClickListener(this);
        chehao.setOnClickListener(this);
        bikeno_setanim1 = AnimationUtils.loadAnimation(this, R.anim.setanim);
        bikeno_setanim1.setFillAfter(true);
        bikeno_setanim2 = AnimationUtils.loadAnimation(this, R.anim.setanim2);
        bike_setanim4 = AnimationUtils.loadAnimation(this, R.anim.setanim4);
        // Forms a chain: when setanim1 ends, setanim2 starts on the bike-number image along with
        // the shrink and setanim4 on the bike image, and the end of setanim4 shows the arrow.
        // Fill-after keeps the number image at the end state of setanim1.
        bikeno_setanim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bikeno_Img.startAnimation(bikeno_setanim2);
                animator3.start();
                bike_Img.startAnimation(bike_setanim4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bike_setanim4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                leftjiantou_Img.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                bike_Img.setScaleX(cVal);
                bike_Img.setScaleY(cVal);
            }
        });
        bikeno_Img.startAnimation(bikeno_setanim1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Forwards the five extras this activity received to the QR or bike-number screen; the
        // intent is built on every click, but only the saoma and chehao cases use it.
        Intent intent = new Intent();
        intent.putExtra("mobile",getIntent().getStringExtra("mobile"));
        intent.putExtra("efid",getIntent().getStringExtra("efid"));
        intent.putExtra("cityCode",getIntent().getStringExtra("cityCode"));
        intent.putExtra("adCode",getIntent().getStringExtra("adCode"));
        intent.putExtra("city_Str",getIntent().getStringExtra("city_Str"));
        switch (v.getId()){

            case R.id.tv1:
                // A rescan clears the list and rebinds the adapter, calls stopScan before
                // startScan so that two scans never run on the same callback, then posts the
                // timeout and the dot animation. With Bluetooth off, request code 3 is used, and
                // its result repeats these same steps.
                if (TLJUtils.isBLEEnabled()){
                    //重新搜索前清空列表
                    deviceList = new ArrayList<>();
                    scanBlueBikeAdapter = new ScanBlueBikeAdapter(this, deviceList);
                    scan_listview.setAdapter(scanBlueBikeAdapter);
                    //点击列表项返回选中的车
                    scanBlueBikeAdapter.setsubClickListener(new ScanBlueBikeAdapter.SubClickListener() {
                        @Override
                        public void onBikeClick(int position) {
                            clickPosition = position;
                            if (TLJUtils.isBLEEnabled()) {
                                toGetQrcode(deviceList.get(clickPosition));
                            } else {
                                // If Bluetooth was turned off after the list was filled,
                                // stepPosition 2 makes the enable result return this same device
                                // by its clickPosition.
                                stepPosition = 2;
                                showBLEDialog();
                            }
                        }
                    });
                    isScan = true;
                    scanner.stopScan(scanCallback);
                    scanner.startScan(filters, MyConifg.settings, scanCallback);
                    handler.postDelayed(openTimeout, 15 * 1000);
                    handler.post(scanRunnable);
                    tv1.setEnabled(false);
                }else {
                    showBLEDialog2();
                }
                break;

            case R.id.saoma:
                intent.setClass(ScanBlueActivity.this,CaptureActivity.class);
                startActivityForResult(intent,1);
                break;

            case R.id.chehao:
                intent.setClass(ScanBlueActivity.this,OpenLockInputBikeNoAct.class);
                startActivityForResult(intent,1);//输入车号
                break;
        }
    }

    /**
     * Returns the chosen device name under "result" with RESULT_OK and closes the activity, so the
     * caller receives it in its own onActivityResult.
     */
    private void toGetQrcode(String result) {
        Intent bluIntent = new Intent(this, MapFrag.class);
        bluIntent.putExtra("result", result);
        setResult(RESULT_OK, bluIntent);
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after every return to the foreground, including after the enable dialog, so
        // the list is always emptied before a new scan fills it.
        deviceList = new ArrayList<>();
        scanBlueBikeAdapter = new ScanBlueBikeAdapter(this, deviceList);
        scan_listview.setAdapter(scanBlueBikeAdapter);
        if (TLJUtils.isBLEEnabled()) {
            //页面恢复后重新开始扫描
            handler.postDelayed(openTimeout, 15 * 1000);
            isScan = false;
            scanner.stopScan(scanCallback);
            isScan = true;
            scanner.startScan(filters, MyConifg.settings, scanCallback);
        } else {
            // stepPosition 1 tells onActivityResult to start the scan once the user turns
            // Bluetooth on.
            stepPosition = 1;
            showBLEDialog();
        }
        scanBlueBikeAdapter.setsubClickListener(new ScanBlueBikeAdapter.SubClickListener() {
            @Override
            public void onBikeClick(int position) {
                clickPosition = position;
                if (TLJUtils.isBLEEnabled()) {
                    toGetQrcode(deviceList.get(clickPosition));
                } else {
                    stepPosition = 2;
                    showBLEDialog();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes both runnables and stops the scan so that no timer or scan callback runs while
        // the activity is paused; onResume starts them again.
        handler.removeCallbacks(openTimeout);
        handler.removeCallbacks(scanRunnable);
        isScan = false;
        scanner.stopScan(scanCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    protected void showBLEDialog() {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
    }
    protected void showBLEDialog2() {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode)
        {
            // Result from the QR or bike-number screen: "result" is passed on only on RESULT_OK,
            // but finish runs in every case, so cancelling either screen also closes this one.
            case 1:
                if(resultCode == RESULT_OK) {          //扫码或输入车号后返回结果数据
                    Intent intent = new Intent();
                    intent.putExtra("result", data.getStringExtra("result"));
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            // Enable result from showBLEDialog: it either starts the pending scan or returns the
            // device tapped earlier, as stepPosition records; if the user refuses, only a toast is
            // shown.
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    if (stepPosition == 1) {
                        TLJUtils.i("ccc", "onActivityResult");
                        if (!isScan) {
                            isScan = true;
                            scanner.startScan(filters, MyConifg.settings, scanCallback);
                        }
                    } else if (stepPosition == 2) {
                        toGetQrcode(deviceList.get(clickPosition));
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请手动打开蓝牙！", Toast.LENGTH_LONG).show();
                }
                break;
            // Enable result from showBLEDialog2 repeats the tv1 rescan steps; if the user refuses,
            // the activity closes.
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    //重新搜索前清空列表
                    deviceList = new ArrayList<>();
                    scanBlueBikeAdapter = new ScanBlueBikeAdapter(this, deviceList);
                    scan_listview.setAdapter(scanBlueBikeAdapter);
                    //点击列表项返回选中的车
                    scanBlueBikeAdapter.setsubClickListener(new ScanBlueBikeAdapter.SubClickListener() {
                        @Override
                        public void onBikeClick(int position) {
                            clickPosition = position;
                            if (TLJUtils.isBLEEnabled()) {
                                toGetQrcode(deviceList.get(clickPosition));
                            } else {
                                stepPosition = 2;
                                showBLEDialog();
                            }
                        }
                    });
                    scanner.startScan(filters, MyConifg.settings, scanCallback);
                    handler.postDelayed(openTimeout, 15 * 1000);
                    handler.post(scanRunnable);
                    tv1.setEnabled(false);
                }else{
                    Toast.makeText(getApplicationContext(), "请手动打开蓝牙后重新扫描！", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
        }
    }
}
