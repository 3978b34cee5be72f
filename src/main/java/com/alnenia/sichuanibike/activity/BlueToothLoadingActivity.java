/*
 * Waits for the bike's Bluetooth module to appear in a BLE scan while showing a progress bar and
 * rotating safety notes, then opens ScanCodeResultForUartActivity with the ride data. onCreate
 * gets the scanner, initView starts the note rotation, and initData copies the rental extras from
 * the launching intent. If Bluetooth is off, it asks the system to enable it, and onActivityResult
 * either starts scanning or closes the screen. While scanning, the handler ticks every 100 ms up
 * to a time limit, and onBatchScanResults looks for an address equal to blueId. Either path sends
 * message 1, which stops the scan, forwards the extras and finishes.
 */
package com.alnenia.sichuanibike.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.log.MyLog;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * 蓝牙扫描加载界面
 */
public class BlueToothLoadingActivity extends BaseActivity {
	private TextView pb_content, pb_no;
	private TextView precautions;
	private ShareService service;
	/**
	 * Progress ticks in steps of 6; reaching 6000 ends the wait, which is 1000 ticks of 100 ms,
	 * roughly 100 seconds.
	 */
	private int count = 0;
	private Map<String, ?> user_info_map = null;
	/**
	 * Request code for the system enable-Bluetooth prompt, matched in onActivityResult.
	 */
	protected static final int REQUEST_ENABLE_BT = 2;
	private String unitPrice, bikeNO, blueId, unitminute, strKey, strQRCode, rentType, bikelat, bikelong;
	private String is_step;
	private String adcode, mobile;
	private String scanName;
	/**
	 * Index of the next note in Constant.attentions shown by animationRunnable; wraps back to 0
	 * after the last one.
	 */
	private int attentionPosition = 0;
	private boolean isShowAni = false;// 动画展示开关，默认不展示
	private ProgressBar pb;
	// 蓝牙建立连接扫描器
	private BluetoothLeScannerCompat scanner;
	private int needChangeName = 0;      //是否需要修改名字
	private String changeNameCmd;    //修改名字命令
	/**
	 * Set from the scan record only when the target device is found; stays null if the wait ends
	 * by timeout.
	 */
	private String bluetoothVersion;//蓝牙版本
	private String freeTime = "", feestep = "", dayPrice = "", freetype = "", pricemultiple = "", pbCitycode = "", lockNO = "", stationNo = "";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bluetooth_loading);
		// Obtained before initView and initData because initUI, reached from initData, starts a
		// scan on it.
		scanner = BluetoothLeScannerCompat.getScanner();
		initView();
		initData();
	}

	private void initData() {
		service = new ShareService(this);
		user_info_map = service.getSharePreference("userInfoDataJava");//用户信息
		unitPrice = getIntent().getStringExtra("unitPrice");
		bikeNO = getIntent().getStringExtra("bikeNO");
		blueId = getIntent().getStringExtra("blueId");
		// The value returned by TLJUtils.getBlueId is what onBatchScanResults compares with each
		// scanned device address.
		blueId = TLJUtils.getBlueId(blueId);
		unitminute = getIntent().getStringExtra("unitminute");
		strKey = getIntent().getStringExtra("strKey");
		strQRCode = getIntent().getStringExtra("strQRCode");
		rentType = getIntent().getStringExtra("rentType");
		bikelong = getIntent().getStringExtra("bikelong");
		bikelat = getIntent().getStringExtra("bikelat");
		adcode = getIntent().getStringExtra("adcode");
		is_step = getIntent().getStringExtra("is_step");
		freeTime = getIntent().getStringExtra("freeTime");
		feestep = getIntent().getStringExtra("feestep");
		dayPrice = getIntent().getStringExtra("dayPrice");
		freetype = getIntent().getStringExtra("freetype");
		pricemultiple = getIntent().getStringExtra("pricemultiple");
		// With Bluetooth off, scanning waits for the user's answer to the enable prompt; the note
		// rotation started in initView keeps running meanwhile.
		if (!TLJUtils.isBLEEnabled()) {
			showBLEDialog();
		} else {
			initUI();
		}
	}


	private void initUI() {
		// First progress tick after 100 ms; each tick schedules the next one.
		handler.sendEmptyMessageDelayed(0, 100);
		pb_content.setText("正在搜索周边蓝牙车");
		ScanSettings settings = new ScanSettings.Builder()
				.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
				.setReportDelay(Constant.scan_reprotDelay)
				.setUseHardwareBatchingIfSupported(false).build();
		// An empty filter list reports every nearby device, so the address match happens in the
		// callback. If Constant.scan_reprotDelay is above zero, results arrive in batches through
		// onBatchScanResults, which is why onScanResult can stay empty.
		List<ScanFilter> filters = new ArrayList<>();
		scanner.startScan(filters, settings, scanCallback);

	}

	private void initView() {
		pb = (ProgressBar) findViewById(R.id.pb);
		pb_content = (TextView) findViewById(R.id.pb_content);
		pb_content.setText("正在请求网络数据");
		pb_no = (TextView) findViewById(R.id.pb_no);
		pb_no.setText("（0%）");
		precautions = (TextView) findViewById(R.id.precautions);
		// Both animations must exist before animationRunnable is posted, since its first run
		// starts showAnimation.
		showAnimation = new AlphaAnimation(0, 1);
		hiddenAnimation = new AlphaAnimation(1, 0);
		showAnimation.setDuration(500);
		hiddenAnimation.setDuration(500);
		handler.post(animationRunnable);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Example: after 50 ticks, count is 300 and the label reads （5%）; integer
					// division by 60 makes 6000 read 100%.
					count += 6;
					pb.setProgress(count);
					pb_no.setText("（" + count / 60 + "%）");
					// The time limit is reached without a match, so the scan stops and the next
					// screen opens anyway through message 1.
					if (count == 6000) {
						scanner.stopScan(scanCallback);
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessageDelayed(0, 100);
					}
					break;
				case 1:
					// Stops the scan here too, because this case is also reached directly from the
					// scan callback.
					scanner.stopScan(scanCallback);
					Intent intent = new Intent(BlueToothLoadingActivity.this, ScanCodeResultForUartActivity.class);
					intent.putExtra("scan_result", strQRCode);
					intent.putExtra("bikelat", bikelat);
					intent.putExtra("bikelong", bikelong);
					intent.putExtra("rentType", rentType);
					intent.putExtra("is_step", is_step);
					intent.putExtra("add_zc_type", 0);
					intent.putExtra("mobile", mobile);
					intent.putExtra("blueId", blueId);
					intent.putExtra("strKey", strKey);
					intent.putExtra("unitminute", unitminute);
					intent.putExtra("freeTime", freeTime);
					intent.putExtra("freetype", freetype);
					intent.putExtra("feestep", feestep);
					intent.putExtra("bikeno", bikeNO);
					intent.putExtra("unitPrice", unitPrice);
					intent.putExtra("dayPrice", dayPrice);
					intent.putExtra("pricemultiple", pricemultiple);
					// These extras are read from the launching intent at send time rather than
					// from fields; rentpoint defaults to 1 and is sent as a string.
					intent.putExtra("isarea", getIntent().getStringExtra("isarea"));
					intent.putExtra("rentpoint", getIntent().getIntExtra("rentpoint", 1) + "");
					intent.putExtra("needchange", needChangeName);
					intent.putExtra("changenamecmd", changeNameCmd);
					intent.putExtra("bluetoothVersion", bluetoothVersion);
					intent.putExtra("bikeModel", getIntent().getStringExtra("bikeModel"));
					intent.putExtra("pbCitycode", getIntent().getStringExtra("pbCitycode"));
					intent.putExtra("lockNo", getIntent().getStringExtra("lockNo"));//锁号
					TLJUtils.i("888", "第二次传时lockNo:" + getIntent().getStringExtra("lockNo"));
					intent.putExtra("stationNo", getIntent().getStringExtra("stationNo"));
					intent.putExtra("bluetoothVersion", bluetoothVersion);
					intent.putExtra("outUnit", getIntent().getStringExtra("outUnit"));
					intent.putExtra("hasRange", getIntent().getStringExtra("hasRange"));
					startActivity(intent);
					finish();
					// Drops any pending progress tick so it cannot fire after finish().
					handler.removeMessages(0);
					break;

				default:
					break;
			}
		}

	}

	;

	private Runnable animationRunnable = new Runnable() {  // 每隔2.5秒更换一条注意事项
		public void run() {
			// Alternates two states: hide the current note and rerun at once, or show the next
			// note and rerun after 2.5 s, so each note stays visible for about 2.5 s.
			if (isShowAni) {
				precautions.startAnimation(hiddenAnimation);// 开始动画
				precautions.setVisibility(View.GONE);// 将控件隐藏掉
				isShowAni = false;
				handler.postDelayed(animationRunnable, 0);
			} else {
				precautions.setText(Constant.attentions[attentionPosition]);
				if (++attentionPosition == Constant.attentions.length)
					attentionPosition = 0;
				precautions.startAnimation(showAnimation);// 开始动画
				precautions.setVisibility(View.VISIBLE);// 将控件显示出来
				isShowAni = true;
				handler.postDelayed(animationRunnable, 2500);
			}
		}
	};
	private AlphaAnimation showAnimation;//动画
	private AlphaAnimation hiddenAnimation;//动画

	private ScanCallback scanCallback = new ScanCallback() {//使用库的扫描器回调
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
		}

		@Override
		public void onBatchScanResults(List<ScanResult> results) {
			for (ScanResult result : results) {
				MyLog.blueLog().i("扫描到的设备ID = 【%s】\r\n我需要的设备ID = 【%s】", result.getDevice().getAddress(), blueId);
				// Only an exact, case-sensitive match between the device address string and blueId
				// counts; other devices are only logged.
				if (blueId.equals(result.getDevice().getAddress())) {
					scanName = result.getDevice().getName();
					TLJUtils.i("223", "设备名：" + scanName);
					// The manufacturer data entry under key 65535 holds the version; when it is
					// absent, bluetoothVersion keeps its earlier value.
					if (result.getScanRecord().getManufacturerSpecificData().get(65535) != null) {    //蓝牙版本
						String bleStr = Utils.bytesToHex(result.getScanRecord()
								.getManufacturerSpecificData().get(65535));
						//取蓝牙版本号，前4位
						bluetoothVersion = Integer.parseInt(bleStr.substring(0, 4), 16) + "";
					}
					handler.sendEmptyMessage(1);//扫描到目标设备，跳转到下一界面
				}
			}
		}
		@Override
		public void onScanFailed(int errorCode) {
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_ENABLE_BT:
				// RESULT_OK means the user enabled Bluetooth, so scanning starts now; any other
				// answer shows a toast and closes the screen.
				if (resultCode == Activity.RESULT_OK) {
					initUI();
				} else {
					Toast.makeText(getApplicationContext(), "请打开蓝牙",
							Toast.LENGTH_LONG).show();
					finish();
				}
				break;
			default:
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup is wrapped in try, so an exception from stopScan is only printed and does not
		// propagate out of onDestroy.
		try {
			handler.removeMessages(0);
			handler.removeCallbacks(animationRunnable);
			if (scanner != null) {
				scanner.stopScan(scanCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void showBLEDialog() {
		Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
	}

}
