/*
 * Returns a bike over Bluetooth. It scans for the lock whose address equals blueId, asks the bound
 * BluetoothLeService to connect, writes openCmd once services are discovered, gathers two reply
 * frames from the data broadcasts and posts them to endStroke to close the order. One Handler
 * runnable, returnTimeout, guards both stages: 12 s for the search, then 7 s for connecting and
 * replying. The receiver also runs it at once on a disconnect or error broadcast. The scanning
 * flag is shared by the scan callback, the timeout and onDestroy, so each of them knows whether a
 * scan still has to be stopped. A "0" reply opens the return-success page; other replies show a
 * dialog or a toast.
 */
package com.alnenia.sichuanibike.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.bean.EndStrokeBean;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.log.MyLog;
import com.alnenia.sichuanibike.service.BluetoothLeService;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * 蓝牙还车：搜索车锁，连接后写关锁命令（openCmd），车锁回复的两帧上报服务器结束订单，再到还车成功页。
 * type "2"（稍后还车）不动车锁，订单继续。
 */
public class BlueToothLoadingReturnActivity extends BaseActivity {
    /**
     * Request code for the system Bluetooth enable dialog; onActivityResult matches it to start
     * scanning or to finish.
     */
    protected static final int REQUEST_ENABLE_BT = 2;
    private TextView pb_content;
    private BluetoothLeScannerCompat scanner;
    private BluetoothLeService mBluetoothLeService;
    private String blueId, openCmd, bikelat, bikelong;
    /**
     * scanning is true from startScan until the lock is found or the timeout fires. bound records
     * that the service and receiver were attached, and onDestroy checks it before detaching them.
     */
    private boolean scanning, bound;
    private int frameLength;//当前帧应有的长度（十六进制字符数）
    /**
     * Holds the hex text of the frame being received. It is replaced whenever a header arrives,
     * and each completed frame is moved into frames.
     */
    private StringBuilder frame = new StringBuilder();
    private List<String> frames = new ArrayList<>();
    /**
     * Runs returnTimeout on the main thread; onDestroy clears everything posted to it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_loading);
        pb_content = (TextView) findViewById(R.id.pb_content);
        // The later-return choice finishes before anything is bound, registered or scanned. bound
        // therefore stays false, and onDestroy skips unregisterReceiver and unbindService, which
        // throw for a receiver or service that was never attached.
        if ("2".equals(getIntent().getStringExtra("type"))) {//稍后还车
            finish();
            return;
        }
        // The result is compared with each scanned device address using equals, so it must be in
        // exactly the same form.
        blueId = TLJUtils.getBlueId(getIntent().getStringExtra("blueId"));
        openCmd = getIntent().getStringExtra("openCmd");
        bikelat = getIntent().getStringExtra("bikelat");
        bikelong = getIntent().getStringExtra("bikelong");
        scanner = BluetoothLeScannerCompat.getScanner();
        // Binding completes asynchronously. Until onServiceConnected runs, mBluetoothLeService is
        // null and the scan callback ignores matches.
        bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, BIND_AUTO_CREATE);
        // Registering the receiver together with binding the service is what bound = true stands
        // for.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        bound = true;
        // With Bluetooth off, the system enable dialog is shown, and scanning starts from
        // onActivityResult only if the user accepts.
        if (TLJUtils.isBLEEnabled()) {
            startScan();
        } else {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder is the service's LocalBinder, so the service object is used directly
            // within this process.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    /**
     * 按地址找车锁，12 秒找不到算失败
     */
    private void startScan() {
        pb_content.setText("正在搜索车锁");
        // Low-latency scanning with the shared report delay; results are handled in
        // onBatchScanResults.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(Constant.scan_reprotDelay)
                .setUseHardwareBatchingIfSupported(false).build();
        scanning = true;
        // An empty filter list reports every device; the callback picks out the lock by its
        // address.
        scanner.startScan(new ArrayList<ScanFilter>(), settings, scanCallback);
        // If the lock is not found within 12 s, returnTimeout stops the scan and closes the page.
        handler.postDelayed(returnTimeout, 12000);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                // The scanning check makes the first match win. A batch can hold the same device
                // more than once, and once scanning is cleared the later entries are skipped.
                if (scanning && blueId.equals(result.getDevice().getAddress()) && mBluetoothLeService != null) {
                    scanning = false;
                    scanner.stopScan(scanCallback);
                    pb_content.setText("正在关锁");
                    // The 12 s search timeout is swapped for a 7 s one. That window must cover
                    // connecting, service discovery, the write and both reply frames.
                    handler.removeCallbacks(returnTimeout);
                    handler.postDelayed(returnTimeout, 7000);
                    mBluetoothLeService.connect(blueId);
                }
            }
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                // Services are reported as discovered only after connect, so the lock command is
                // written at the first moment the device can take it.
                mBluetoothLeService.WriteValue(openCmd);
            } else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
                String data = intent.getStringExtra(BluetoothLeService.EXTRA_DATA);
                MyLog.blueLog().i("车锁回复 %s", data);
                // A reply can arrive split across several broadcasts. A header resets the buffer
                // and sets frameLength from its length byte: the header plus the length byte take
                // 8 hex characters, and each payload byte takes two more. For example, "FF9AA905…"
                // gives 5 × 2 + 8 = 18 characters.
                if (data.startsWith("FF9AA9")) {//一帧的开头：FF 9A A9 长度
                    frameLength = Integer.parseInt(data.substring(6, 8), 16) * 2 + 8;
                    frame = new StringBuilder();
                }
                // Every chunk, whether a header or a continuation, is appended until the expected
                // length is reached.
                frame.append(data);
                // frameLength is 0 before any header and again right after a frame completes, so
                // stray chunks can never finish a frame. The substring drops any characters past
                // frameLength.
                if (frameLength > 0 && frame.length() >= frameLength) {
                    frames.add(frame.substring(0, frameLength));
                    frameLength = 0;
                    // After the second frame, the timeout is cancelled and the connection closed
                    // before reporting, so the timeout cannot close the page while the server
                    // request runs. Both frames are sent joined by a comma.
                    if (frames.size() == 2) {
                        handler.removeCallbacks(returnTimeout);
                        mBluetoothLeService.disconnect();
                        endStroke(frames.get(0) + "," + frames.get(1));
                    }
                }
            } else if (BluetoothLeService.ACTION_GATT_NEED_DISCONNECTED.equals(action)
                    || BluetoothLeService.ACTION_ERROR_DATA.equals(action)) {
                // A disconnect or error ends the attempt at once. The pending timeout is removed
                // first, so the failure path runs only once.
                handler.removeCallbacks(returnTimeout);
                returnTimeout.run();
            }
        }
    };

    private final Runnable returnTimeout = new Runnable() {
        @Override
        public void run() {
            // The scan is stopped only if it is still running, which happens when the 12 s search
            // timed out.
            if (scanning) {
                scanning = false;
                scanner.stopScan(scanCallback);
            }
            // The service may not be bound yet, hence the null check.
            if (mBluetoothLeService != null) {
                mBluetoothLeService.disconnect();
            }
            Toast.makeText(getApplicationContext(), "关锁失败，请靠近车辆重试！", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * Lists exactly the four actions the receiver handles.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_NEED_DISCONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_ERROR_DATA);
        return intentFilter;
    }

    /**
     * 上报车锁的回复，结束订单
     */
    private void endStroke(String report) {
        pb_content.setText("正在还车");
        // Sends the coordinates the caller passed as bikelat/bikelong together with the two
        // frames; virtualNo is sent empty.
        reqMap = new LinkedHashMap<>();
        reqMap.put("rentLat", bikelat);
        reqMap.put("rentLong", bikelong);
        reqMap.put("report", report);
        reqMap.put("virtualNo", "");
        httpRequest("endStroke", "http://www.bikeservice.example/api/service.asmx" + Constant.ENDSTROKE, reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "endStroke":
                EndStrokeBean mEndStrokeBean = gson.fromJson(result, EndStrokeBean.class);
                // Statecode "0" sets Constant.back and forwards the reply's data fields to
                // HuanCheOkCommentAct, then this page finishes.
                if ("0".equals(mEndStrokeBean.getStatecode())) {
                    Constant.back = true;
                    Intent it = new Intent(this, HuanCheOkCommentAct.class);
                    it.putExtra("getPacket", mEndStrokeBean.getData().getGetPacket());
                    it.putExtra("strTotletime", mEndStrokeBean.getData().getMinutes());
                    it.putExtra("payamount", mEndStrokeBean.getData().getPayAmount());
                    it.putExtra("strscore", mEndStrokeBean.getData().getScore());
                    it.putExtra("strorderno", mEndStrokeBean.getData().getOrderNO());
                    it.putExtra("totlefee", mEndStrokeBean.getData().getAmount());
                    it.putExtra("rail", mEndStrokeBean.getData().getRail());
                    it.putExtra("ticketamount", mEndStrokeBean.getData().getCouponAmount());
                    it.putExtra("outUnit", mEndStrokeBean.getData().getOutUnit());
                    it.putExtra("ppoint", mEndStrokeBean.getData().getIsPPoint());
                    it.putExtra("redMinutes", mEndStrokeBean.getData().getRedMinutes());
                    it.putExtra("bikeno", mEndStrokeBean.getData().getBikeNO());
                    it.putExtra("isPacket", mEndStrokeBean.getData().getIsPacket());
                    it.putExtra("coupon", mEndStrokeBean.getData().getCoupon());
                    startActivity(it);
                    finish();
                } else if ("-11".equals(mEndStrokeBean.getStatecode()) || "1".equals(mEndStrokeBean.getStatecode())) {
                    TLJUtils.showAlertDialog(this, mEndStrokeBean.getStatemsg(), mEndStrokeBean.getData().getCouponId(), mEndStrokeBean);
                } else {
                    TLJUtils.toastLong(mEndStrokeBean.getStatemsg());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth enable request is handled here; refusing it closes the page without
        // scanning.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                startScan();
            } else {
                Toast.makeText(this, "请手动打开蓝牙！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any pending returnTimeout so it cannot run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (bound) {
            // A scan still running at destroy time is stopped before the receiver and service are
            // released.
            if (scanning) {
                scanner.stopScan(scanCallback);
            }
            unregisterReceiver(mGattUpdateReceiver);
            unbindService(mServiceConnection);
        }
    }
}
