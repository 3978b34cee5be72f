/*
 * Shows a scanned bike's fare terms from the launching intent, and unlocks the bike's lock over
 * Bluetooth LE when the request button is pressed. On a press, Bluetooth is checked first and the
 * user is asked to enable it if needed. Then the server is asked to open an order; a success reply
 * supplies an open command, which is written to the lock through the bound BluetoothLeService once
 * GATT services are discovered. The lock's reply notifications are assembled into up to two frames
 * and reported to the server by blueOpenRe. The shared handler, returnCMD, replyCount, the two
 * builders and the start/isPost flags tie these steps together, and a timeout reports whatever was
 * collected if the lock stops answering.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.ScanCodePriceAdapter;
import com.alnenia.sichuanibike.bean.BlueOpenReBean;
import com.alnenia.sichuanibike.bean.LoginAndRegisterBean2;
import com.alnenia.sichuanibike.bean.OpenBikeBean;
import com.alnenia.sichuanibike.bean.ScanCode;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.log.MyLog;
import com.alnenia.sichuanibike.service.BluetoothLeService;
import com.alnenia.sichuanibike.utils.AliUtil;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.view.requestbutton.OnRequestCallback;
import com.alnenia.sichuanibike.view.requestbutton.RequestButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScanCodeResultForUartActivity extends BaseActivity {

	/**
	 * Static, so it is shared by every instance of this activity; it is set in onServiceConnected
	 * and cleared on disconnect and in onDestroy, and stays null until the bind completes.
	 */
	private static BluetoothLeService mBluetoothLeService;
	private LoginAndRegisterBean2 loginAndRegisterBean;
	private OpenBikeBean mOpenBikeBean;
	private Map<String, ?> user_info_map = null;
	private String strQRCode;
	private String strKey;
	private String rentType = "";
	private String bluetoothVersion = "";
	/**
	 * Prefix that getBikeInfo extends to the per-minute label, e.g. with unitminute "1" it becomes
	 * "元/1" followed by the time-unit string.
	 */
	private String unite_price = "元/";
	private String changeNameCmd;// 蓝牙钎头换电
	/**
	 * When 1, the change command is sent once after the first write completes; that send
	 * increments it to 2, so later write completions skip it.
	 */
	private int needchange;
	private String free_time;
	private TextView text_jibei;
	private TextView qx_price;
	private TextView unite_price_tv;
	private TextView free_time_tv;
	private TextView max_price;//封顶费用
	private TextView miaoshu_tv;//替代扫码的文字
	private LinearLayout img_Ll;
	private LinearLayout much_pay;
	private TextView bike_no;
	private TextView blue_area;//蓝牙圈
	private Button scan_code_sure;
	private RequestButton request_btn;
	private RelativeLayout scan_code_linear01;
	private LinearLayout scan_code_linear02;
	private LinearLayout scan_code_linear03;
	private View view01;
	private View view02;
	private View view03;
	private ImageView back_left;
	private LinearLayout jtsf_Ll;
	private RecyclerView recyclerview;
	private ScanCodePriceAdapter adapter;
	private List<ScanCode> dataPackage;
	private String dayPrice;
	private String is_step;
	private String feestep;
	private String bikelong;
	private String bikelat;
	private LinearLayout line1_lansequeyu;
	private LinearLayout line2_lansequeyu;
	private TextView PriceMultiple_Tv;// 计费倍数
	private ShareService service;
	private TextView tv2;
	private View contentview;
	/**
	 * Request code handed to AliUtil for the authorization flow started on statecode 50001.
	 */
	private final int FOR_RESULT = 2007;
	private String strAliId = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bind is asynchronous, so mBluetoothLeService is null until onServiceConnected runs;
		// the requestOrder success path calls connect on it.
		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		bindService(gattServiceIntent, mServiceConnection,
				BIND_AUTO_CREATE);
		// Both receivers registered here and the schema receiver below are all unregistered in
		// onDestroy, so each registration must stay paired with that cleanup.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		registerReceiver(mReceiver,
				makeFilter());
		// The page layout is added to mainLayout with params, both inherited from BaseActivity,
		// before any findViewById call in initThisView.
		contentview = View.inflate(this, R.layout.scan_code_result_pswd, null);
		mainLayout.addView(contentview, params);

		service = new ShareService(this);
		reqMap = new LinkedHashMap<>();

		initThisView();

		// Must run after initThisView, because it writes into the views looked up there and reads
		// rentType, which is set there.
		getBikeInfo();
		// 广播接收器检验schema
		IntentFilter intentstarthander = new IntentFilter();
		intentstarthander.addAction("ScanCodeResultForUartActivity");
		mSchemaBroadCastReceiver = new SchemaBroadCastReceiver();
		// On Android 13 and later a runtime receiver must declare whether it is exported;
		// NOT_EXPORTED blocks broadcasts sent by other apps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mSchemaBroadCastReceiver, intentstarthander, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mSchemaBroadCastReceiver, intentstarthander);
		}
	}

	//授权广播接收器
	private SchemaBroadCastReceiver mSchemaBroadCastReceiver;
	private String auth_code = "";

	/**
	 * Handles the broadcast whose action equals the string stored in
	 * Constant.WHICH_ACTIVITY_SCHEMA on statecode 50001. A trimmed non-empty auth_code is posted
	 * to the server; a missing or blank code shows a toast and fails the button.
	 */
	private class SchemaBroadCastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			TLJUtils.i("123","收到广播");
			String code = intent.getStringExtra("auth_code");
			auth_code = code == null ? "" : code.trim();
			if (!TextUtils.isEmpty(auth_code)){
				TLJUtils.i("123","收到广播_不是null");
				zhimaAuth();
			}else{
				Toast.makeText(ScanCodeResultForUartActivity.this, getString(R.string.nozmok),Toast.LENGTH_LONG).show();
				request_btn.requestFailure();
			}
		}
	}

	/**
	 * @Title: zhimaAuth
	 * @Description:芝麻授权后传到服务器
	 * @return: void
	 */
	private void zhimaAuth() {
		// Builds a fresh parameter map and clears auth_code after copying it, so the same code is
		// not sent again. The "zhimaAuth" success case in onSuccess takes no action.
		reqMap = new LinkedHashMap<>();
		reqMap.put("authCode", auth_code);
		auth_code = "";
		httpRequest("zhimaAuth", "http://api.bikeshare.example/imtapi/EF_bikeshare.asmxuser/zhimaAuth", reqMap, true, true, true);
	}

	//初始化当前页面
	private void initThisView() {
		//设置顶部导航
		setLeftImage(R.drawable.back2);
		setTitleText(getString(R.string.school_ensure));

		//用于请求码放在头部的sp文件
		service = new ShareService(this);

		//用户信息
		user_info_map = service.getSharePreference("userInfoDataJava");

		//上一页扫码获取到的二维码信息--自行车编号
		strQRCode = getIntent().getStringExtra("scan_result");

		//1月租，2日租
		rentType = getIntent().getStringExtra("rentType");
		dayPrice = getIntent().getStringExtra("dayPrice");

		//蓝牙钎头换电   版本，补足4位
		bluetoothVersion = getIntent().getStringExtra("bluetoothVersion");
		// Left-pads the version to four characters, e.g. "7" becomes "0007" and "123" becomes
		// "0123". Values of four or more characters are left as they are, and a null version is
		// skipped.
		if (bluetoothVersion != null) {
			if (bluetoothVersion.length() == 1) {
				bluetoothVersion = "000" + bluetoothVersion;
			} else if (bluetoothVersion.length() == 2) {
				bluetoothVersion = "00" + bluetoothVersion;
			} else if (bluetoothVersion.length() == 3) {
				bluetoothVersion = "0" + bluetoothVersion;
			}
		}
		bikelong = getIntent().getStringExtra("bikelong");
		bikelat = getIntent().getStringExtra("bikelat");

		img_Ll = (LinearLayout) findViewById(R.id.img_Ll);
		much_pay = (LinearLayout) findViewById(R.id.much_pay);
		bike_no = (TextView) findViewById(R.id.bike_no);
		text_jibei = (TextView) findViewById(R.id.text_jibei);
		qx_price = (TextView) findViewById(R.id.qx_price);
		unite_price_tv = (TextView) findViewById(R.id.unite_price_tv);
		free_time_tv = (TextView) findViewById(R.id.free_time_tv);
		max_price = (TextView) findViewById(R.id.max_price);
		miaoshu_tv = (TextView) findViewById(R.id.miaoshu_tv);

		PriceMultiple_Tv = (TextView)findViewById(R.id.PriceMultiple_Tv);
		line2_lansequeyu = (LinearLayout)findViewById(R.id.line2_lansequeyu);
		tv2 = (TextView)findViewById(R.id.tv2);
		scan_code_linear01 = (RelativeLayout) findViewById(R.id.scan_code_linear01);
		scan_code_linear02 = (LinearLayout) findViewById(R.id.scan_code_linear02);
		scan_code_linear03 = (LinearLayout) findViewById(R.id.scan_code_linear03);
		view01 = findViewById(R.id.view01);
		view02 = findViewById(R.id.view02);
		view03 = findViewById(R.id.view03);
		scan_code_sure = (Button) findViewById(R.id.scan_code_sure);

		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(mLayoutManager);
		adapter = new ScanCodePriceAdapter();
		recyclerview.setAdapter(adapter);
		jtsf_Ll = (LinearLayout) findViewById(R.id.jtsf_Ll);

		back_left = (ImageView) findViewById(R.id.back_left);
		back_left.setVisibility(View.VISIBLE);
		scan_code_sure.setVisibility(View.GONE);
		back_left.setOnClickListener(this);
		blue_area = (TextView) findViewById(R.id.blue_area);
		blue_area.setOnClickListener(this);

		line1_lansequeyu = (LinearLayout) findViewById(R.id.line1_lansequeyu);

		request_btn = (RequestButton) findViewById(R.id.request_btn);
		request_btn.setVisibility(View.VISIBLE);
		request_btn.setOnClickListener(this);
		// onFinish(true) marks Constant.back, stores the lock address under "ble", broadcasts
		// "starthandler" with a 5000 ms delay and closes the page after 1000 ms. onFinish(false)
		// closes the page at once.
		request_btn.setOnRequestCallback(new OnRequestCallback() {

			@Override
			public boolean beforeRequest() {
				return false;
			}

			@Override
			public void onRequest() {
			}

			@Override
			public void onFinish(boolean isSuccess) {
				if (isSuccess) {
					Constant.back = true;
					Map<String,Object> map = new HashMap<>();
					map.put("bleAddress", blueId);
					service.saveSharePreference("ble",map);

					Intent it2 = new Intent();
					it2.setAction("starthandler");
					it2.putExtra("delay",5000);
					sendBroadcast(it2);



					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					},1000);
				}else{
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent it;
		switch (v.getId()) {
		// Opens the range screen using the bike coordinates taken from the intent.
		case R.id.blue_area:
			it = new Intent(this, RangeAct.class);
			it.putExtra("lat", bikelat);
			it.putExtra("lng", bikelong);
			startActivity(it);
			break;
		case R.id.request_btn:
			// Resetting isPost makes a NEED_DISCONNECTED event reconnect during this attempt
			// instead of only disconnecting.
			isPost = false;
			// Both buttons stay disabled until a failure path or a timeout re-enables them, which
			// prevents a second request while one is in flight.
			request_btn.setEnabled(false);
			blue_area.setEnabled(false);
			request_btn.startRequest();
			// With Bluetooth off, the flow continues in onActivityResult after the system enable
			// prompt.
			if (TLJUtils.isBLEEnabled()) {
				requestOrder();

			} else {
				showBLEDialog();
			}

			break;
		default:
			break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes a pending timeout so it cannot run after destruction and post a report for a
		// closed page.
		handler.removeCallbacks(openTimeout);
		CreditApp.destroy();
		unregisterReceiver(mGattUpdateReceiver);
		unregisterReceiver(mSchemaBroadCastReceiver);
		unregisterReceiver(mReceiver);
		// Unbinds first, then closes and clears the static service reference so a later instance
		// does not reuse it.
		unbindService(mServiceConnection);
		if (mBluetoothLeService != null) {
			mBluetoothLeService.close();
			mBluetoothLeService = null;
		}
	}

	protected void showBLEDialog() {
		Intent enableIntent = new Intent(
				BluetoothAdapter.ACTION_REQUEST_ENABLE);
		// The user's choice returns to onActivityResult under REQUESTCODE.
		startActivityForResult(enableIntent,
				REQUESTCODE);
	}

	private final int REQUESTCODE = 2;

	//通过返回码判断蓝牙是否开启,为后续扫码操作提供依据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUESTCODE:
				// Only RESULT_OK continues to the order request; a refusal re-enables the range
				// link, fails the button and asks the user to turn Bluetooth on by hand.
				if (resultCode == RESULT_OK) {
					requestOrder();
				} else {
					blue_area.setEnabled(true);
					request_btn.requestFailure();
					Toast.makeText(getApplicationContext(), "请手动打开蓝牙！", Toast.LENGTH_LONG).show();
				}

				break;
			default:
				break;
		}
	}

	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();

		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	private String blueId = "";
	private String openCmd = "";
	private String bikeno = "";

	//监听蓝牙开关状态，开锁过程中蓝牙被关闭时上报服务器
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			TLJUtils.i("ddd", "onReceive");
			String action = intent.getAction();
			// Only ACTION_STATE_CHANGED is acted on; the other action registered in makeFilter
			// falls to default.
			switch (action) {
			case BluetoothAdapter.ACTION_STATE_CHANGED:
				int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
				switch (blueState) {
				case BluetoothAdapter.STATE_OFF:
					MyLog.blueLog().i("onReceive---------蓝牙关闭  =  " + start);
					// start becomes true only once the open command has been written, so turning
					// Bluetooth off before that point is only logged. After it, the timeout is
					// cancelled and the fixed code "000001" is reported.
					if (start) {
						handler.removeCallbacks(openTimeout);
						returnCMD = "000001";
						blueOpenRe(returnCMD);
					}
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					MyLog.blueLog().i("onReceive---------蓝牙正在开启");
					break;
				case BluetoothAdapter.STATE_ON:
					MyLog.blueLog().i("onReceive---------蓝牙开启");
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					MyLog.blueLog().i("onReceive---------蓝牙正在关闭");
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};

	//根据上一页传过来的值初始化车辆与计费信息
	private void getBikeInfo() {

		//车锁是否能换电
		needchange = getIntent().getIntExtra("needchange", 0);
		//与电池交换的命令
		changeNameCmd = getIntent().getStringExtra("changenamecmd");
		bikeno = getIntent().getStringExtra("bikeno");
		//蓝牙ID
		blueId = getIntent().getStringExtra("blueId");
		//授权码
		strKey = getIntent().getStringExtra("strKey");

		String danjia = getIntent().getStringExtra("unitminute");//单价
		String shijian = getIntent().getStringExtra("freeTime");//免费时间
		unite_price += danjia + getString(R.string.infowindow_tv6);
		// Any value other than "0" takes the tiered branch below.
		is_step = getIntent().getStringExtra("is_step");//不为0时代表使用阶梯计费

		if ("0".equals(is_step)) {//非阶梯计费
			// Monthly rent ("1") with flat pricing replaces all fee rows with the descriptive
			// text.
			if(rentType.equals("1")){
				miaoshu_tv.setText(getResources().getString(R.string.saomatishi));
				miaoshu_tv.setVisibility(View.VISIBLE);
				scan_code_linear01.setVisibility(View.GONE);
				scan_code_linear02.setVisibility(View.GONE);
				scan_code_linear03.setVisibility(View.GONE);
				view01.setVisibility(View.GONE);
				view02.setVisibility(View.GONE);
				view03.setVisibility(View.GONE);
			}else{
				scan_code_linear01.setVisibility(View.VISIBLE);
			}

		} else {//阶梯计费
			view01.setVisibility(View.GONE);
			view02.setVisibility(View.GONE);
			view03.setVisibility(View.GONE);
			// Tiers are separated by | and fields by commas: start, end, price, per-minutes.
			// Example "|0,30,1,30|30,99999,2,60" gives the rows "0~30" + unit with price "1元/30" +
			// unit, and "30" + fzcs, because an end of 99999 marks the last tier. A tier with
			// fewer than four fields throws in the try block and is skipped.
			feestep = getIntent().getStringExtra("feestep");//各档以|分隔，档内以,分隔

			// A leading separator would otherwise produce an empty first tier from split.
			if (feestep.startsWith("|")){
				feestep = feestep.substring(1, feestep.length());
				TLJUtils.i("777", feestep);
			}

			dataPackage = new ArrayList<>();
			String[] s = feestep.split("\\|");

			for (int i=0;i<s.length;i++){
				String[] s1 = s[i].split(",");

				try {
					String m1 = s1[0];
					String m2 = s1[1];
					String m3 = s1[2];
					String m4 = s1[3];

					ScanCode scan = new ScanCode();
					//结束时间为99999或999999时表示最后一档，只显示起始时间
					if (m2.equals("99999")||m2.equals("999999")){
						scan.setTime(m1+getString(R.string.fzcs));
					}else{
						scan.setTime(m1+"~"+m2+getString(R.string.infowindow_tv6));
					}
					scan.setPrice(m3+getString(R.string.yuan)+"/"+m4+getString(R.string.infowindow_tv6));
					dataPackage.add(scan);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Shows the tier list and hides the flat-fee rows.
			adapter.setNewData(dataPackage);
			scan_code_linear01.setVisibility(View.GONE);
			scan_code_linear02.setVisibility(View.GONE);
			scan_code_linear03.setVisibility(View.GONE);
			jtsf_Ll.setVisibility(View.VISIBLE);
		}
		//车牌号
		bike_no.setText(bikeno);
		qx_price.setText(getIntent().getStringExtra("unitPrice"));
		//每分钟计费
		unite_price_tv.setText(unite_price);

		//免费时间
		if (!"0".equals(shijian) && !TextUtils.isEmpty(shijian)) {
			free_time = getString(R.string.qian) + shijian + getString(R.string.infowindow_tv6);
			free_time_tv.setText(free_time);
			scan_code_linear02.setVisibility(View.VISIBLE);
		} else {
			free_time = getString(R.string.nofreetime);
		}

		//封顶费用
		if (!"0".equals(dayPrice) || !TextUtils.isEmpty(dayPrice)) {
			max_price.setText(dayPrice);
			scan_code_linear03.setVisibility(View.GONE);
		}

		request_btn.setEnabled(true);
		blue_area.setEnabled(true);
		//判断是否可以蓝牙圈
		String hasrange = getIntent().getStringExtra("hasRange");
		// "1" shows the range link. Any other value hides its row and makes the link INVISIBLE,
		// which keeps its space in the layout.
		if ("1".equals(hasrange)) {
			blue_area.setVisibility(View.VISIBLE);
		} else {
			line1_lansequeyu.setVisibility(View.GONE);
			blue_area.setVisibility(View.INVISIBLE);
		}
		img_Ll.setVisibility(View.VISIBLE);

		//判断多倍计费
		String isarea=getIntent().getStringExtra("isarea");
		// Both branches show outUnit followed by the multiplier suffix; isarea "true" selects the
		// area row, any other value selects the much_pay row.
		if("true".equals(isarea)){
			line2_lansequeyu.setVisibility(View.VISIBLE);
			PriceMultiple_Tv.setText(getIntent().getStringExtra("outUnit")+getString(R.string.bei));
		}else{
			much_pay.setVisibility(View.VISIBLE);
			tv2.setText(getIntent().getStringExtra("outUnit")+getString(R.string.bei));
		}
	}

	/*
	 * 开锁网络请求
	 */
	private void requestOrder() {
		// A LinkedHashMap keeps the parameters in insertion order. The response arrives in
		// onSuccess under "requestOrder".
		reqMap = new LinkedHashMap<>();
		reqMap.put("strKey", strKey);
		reqMap.put("strQRCode", strQRCode);
		reqMap.put("source", "1");
		reqMap.put("rentType", rentType);//1月租，2日租
		reqMap.put("rentLat", bikelat);
		reqMap.put("rentLong", bikelong);
		reqMap.put("adcode", Constant.adCode);
		reqMap.put("bikeModel", getIntent().getStringExtra("bikeModel"));
		reqMap.put("lockNo", getIntent().getStringExtra("lockNo"));// 车锁码
		reqMap.put("stationNo", getIntent().getStringExtra("stationNo"));// 电柜编号
		reqMap.put("pbCitycode", getIntent().getStringExtra("pbCitycode"));
		reqMap.put("version", bluetoothVersion);// 车锁版本
		// Strips colons from the MAC-style address, e.g. "AA:BB:CC:DD:EE:FF" becomes
		// "AABBCCDDEEFF". The colon form is kept for connect.
		reqMap.put("blueId", blueId.replaceAll(":", ""));
		reqMap.put("bikeno", bikeno);
		httpRequest("requestOrder", "http://api.bikeshare.example/imtapi/EF_bikeshare.asmxicomm/fun_OpenBike",
				reqMap, true, false, false);
	}

	private boolean isPost = false;

	/**
	 * @Title: blueOpenRe
	 * @Description:蓝牙开锁成功或者失败后将数据传送到服务器
	 * @return: void
	 */
	private void blueOpenRe(String openCmd) {
		// Setting isPost first makes later NEED_DISCONNECTED events only disconnect, with no
		// reconnect.
		isPost = true;
		// Resets both frame buffers and the reply counter so the next attempt starts from an empty
		// state.
		sb = new StringBuilder();
		stringBuilder = new StringBuilder();
		replyCount = 0;
		reqMap = new LinkedHashMap<>();
		reqMap.put("message", openCmd);
		reqMap.put("bikeno", bikeno);
		// Relies on mOpenBikeBean from a successful requestOrder; each caller runs only after the
		// connect that follows that reply.
		reqMap.put("orderno", mOpenBikeBean.getData().getOrderno());
		try {
			reqMap.put("brand", Build.MANUFACTURER + Build.VERSION.RELEASE);
			TLJUtils.i("334", Build.MANUFACTURER + Build.VERSION.RELEASE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpRequest("blueOpenRe",
				"http://api.bikeshare.example/imtapi/EF_bikeshare.asmx" + Constant.BLUEOPENRE, reqMap, true, false,
				false);
	}

	private BlueOpenReBean mBlueOpenReBean;

	/**
	 * These actions feed mGattUpdateReceiver. ACTION_UUID and the DISCONNECTED action reach it but
	 * only a log line, or nothing, follows.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();

		// 当 连接成功
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		// 当断开连接时
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		// 当发现GATT服务时
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		// 数据的可得到
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		// 发现设备的服务UUID
		intentFilter.addAction(BluetoothDevice.ACTION_UUID);
		// service中断蓝牙连接
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_NEED_DISCONNECTED");
		//写完成
		intentFilter.addAction("com.example.bluetooth.le.ACTION_WRITE_COMPLETE");
		//返回给服务器的数据错误
		intentFilter.addAction("com.example.bluetooth.le.ACTION_ERROR_DATA");

		return intentFilter;
	}

	/**
	 * Holds the frame currently being assembled from notification chunks.
	 */
	private StringBuilder stringBuilder = new StringBuilder();
	/**
	 * Target length in hex characters of the current frame, set by each header chunk.
	 */
	int count = 0;
	/**
	 * Number of completed frames in this attempt; 1 and 2 trigger the actions in the receiver.
	 */
	int replyCount = 0;

	//蓝牙服务的通知，分别进行不同处理
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				MyLog.blueLog().i("mGattUpdateReceiver+连接成功");
				// Restarts the 7 s timeout from the moment of connection, replacing the one posted
				// when the order succeeded.
				handler.removeCallbacks(openTimeout);
				handler.postDelayed(openTimeout, 7000);
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				MyLog.blueLog().i("mGattUpdateReceiver+断开连接");
			} else if ("com.example.bluetooth.le.ACTION_WRITE_COMPLETE".equals(action)) {
				if(needchange==1){
					// The 500 ms delay spaces the change command after the completed write.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mBluetoothLeService.WriteValue(changeNameCmd);
							needchange++;
						}
					}, 500);
				}
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				MyLog.blueLog().i("mGattUpdateReceiver开始发送数据");
				// Marks that the open command is being sent; the Bluetooth-off handler checks this
				// flag.
				start = true;
				TLJUtils.i("777", "needchange不是1");
				mBluetoothLeService.WriteValue(openCmd);
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				MyLog.blueLog().i("收到数据");
				final String data = intent
						.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
				//判断返回命令的长度
				if (data.contains("FF9AA9")) {
					if (!"E7".equals(data.substring(12, 14))) {
						int dataLength = Integer.parseInt(data.substring(6, 8), 16);
						count = dataLength * 2 + 8;
						MyLog.blueLog().i("需要截获的长度为 = "+count);
						stringBuilder.append(data);
					}
				} else {
					// Chunks without the marker extend the frame up to count. Example: with count
					// 28 and 20 characters held, a 12-character chunk makes 32, which is cut to 28
					// and completes the frame. A builder already at count or longer is cut without
					// appending.
					if (stringBuilder.length() >= count) {
						stringBuilder.setLength(count);
						replyCount++;
					} else {
						stringBuilder.append(data);
						if (stringBuilder.length() > count) {
							stringBuilder.setLength(count);
							replyCount++;
						} else {
							if (stringBuilder.length() == count) {
								replyCount++;
							}
						}
					}
					// After the first frame, back navigation is blocked for 7 s and the frame is
					// kept as returnCMD. The timeout is extended to 12 s, and the frame plus a
					// comma goes into sb while a new builder collects the second frame.
					if (replyCount == 1) {
						canBack = false;
						leftIv.setEnabled(false);
						handler.postDelayed(backRunnable, 7000);
						handler.removeCallbacks(openTimeout);
						returnCMD = stringBuilder.toString();
						//当第一次返回数据拼接完整，执行这串代码上传中间值
						handler.postDelayed(openTimeout, 12000);
						sb.append(stringBuilder).append(",");
						stringBuilder = new StringBuilder();
					} else if (replyCount == 2) {
						handler.removeCallbacks(openTimeout);
						sb.append(stringBuilder);
						MyLog.blueLog().i("需要向服务器返回的数据为 = "+sb.toString());
						mBluetoothLeService.disconnect();
						returnCMD = sb.toString();
						blueOpenRe(returnCMD);
					}
				}
			} else if ("com.example.bluetooth.le.ACTION_GATT_NEED_DISCONNECTED".equals(action)){
				handler.removeCallbacks(openTimeout);
				// Before a report, the link is reset by reconnecting with a fresh 7 s timeout;
				// after a report it is only closed.
				if (!isPost){
					handler.postDelayed(openTimeout, 7000);
					if (mBluetoothLeService != null) {
						mBluetoothLeService.disconnect();
						mBluetoothLeService.connect(blueId);
					}
				}else{
					mBluetoothLeService.disconnect();
				}
			}else if ("com.example.bluetooth.le.ACTION_ERROR_DATA".equals(action)){
				TLJUtils.toastLong("网络异常，请检查网络连接是否正确！");

			}
		}
	};
	/**
	 * Holds what a timeout or a report sends; reset to the default after every failed attempt.
	 */
	private String returnCMD = "000000";
	private boolean start = false;

	/**
	 * Fails the attempt, re-enables the buttons and disconnects, then still reports returnCMD,
	 * which is either the default or the first frame, before resetting the counters.
	 */
	private Runnable openTimeout = new Runnable() {
		@Override
		public void run() {
			request_btn.requestFailure();
			request_btn.setEnabled(true);
			blue_area.setEnabled(true);
			if (mBluetoothLeService != null) {
				mBluetoothLeService.disconnect();
			}
			blueOpenRe(returnCMD);
			replyCount = 0;
			returnCMD = "000000";
			Toast.makeText(getApplicationContext(), "开锁失败，请重试！", Toast.LENGTH_SHORT)
					.show();

		}
	};

	/**
	 * Posted after the first frame so back navigation returns 7 s later.
	 */
	private Runnable backRunnable = new Runnable() {
		@Override
		public void run() {
			canBack = true;
			leftIv.setEnabled(true);
			handler.removeCallbacks(backRunnable);
		}
	};

	private boolean canBack = true;

	private Handler handler = new Handler();

	private StringBuilder sb = new StringBuilder();

	/*
	 * 网络联接成功回调
	 */
	@Override
	public void onSuccess(String result, String whereRequest) {
		super.onSuccess(result, whereRequest);
		switch (whereRequest) {
		case "zhimaAuth":

			break;
		case "requestOrder":
			mOpenBikeBean = gson.fromJson(result, OpenBikeBean.class);
			// Statecode "0" stores the open command and the lock address, arms the 7 s timeout and
			// connects; the GATT broadcasts drive the rest of the attempt.
			if ("0".equals(mOpenBikeBean.getStatecode())) {
				openCmd = mOpenBikeBean.getData().getOpenMessage();
				Map<String,Object> map = new HashMap<>();
				map.put("bleAddress",blueId);
				service.saveSharePreference("ble",map);
				
				handler.postDelayed(openTimeout, 7000);
				mBluetoothLeService.connect(blueId);
			} else if ("10010".equals(mOpenBikeBean.getStatecode())||"50003".equals(mOpenBikeBean.getStatecode())) {
				request_btn.requestFailure();
				request_btn.setEnabled(true);
				blue_area.setEnabled(true);
				new AlertDialog.Builder(mContext)
						.setTitle(R.string.tishi)
						.setMessage(mOpenBikeBean.getStatemsg())
						.setPositiveButton(R.string.changetype,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												ScanCodeResultForUartActivity.this,
												ZCTypeActivity.class);
										startActivity(intent);
										dialog.dismiss();
										finish();
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog1, int which) {
										dialog1.dismiss();
									}
								}).setCancelable(false).show();
			} else if("50001".equals(mOpenBikeBean.getStatecode())){
				Toast.makeText(this,getString(R.string.qsczm),Toast.LENGTH_LONG).show();
				oauthurl = mOpenBikeBean.getData().getAuthUrl();
				// Sets the same action string the schema receiver listens for, so the
				// authorization result is routed back to this page.
				Constant.WHICH_ACTIVITY_SCHEMA = "ScanCodeResultForUartActivity";
				AliUtil.AlipayWithholdNew(this,oauthurl,FOR_RESULT,dialog);
			} else if ("-3".equals(mOpenBikeBean.getStatecode())) {
				blue_area.setEnabled(true);
				AlertDialog alertDialogdd = new AlertDialog.Builder(this)
						.setTitle(R.string.tishi)
						.setMessage(mOpenBikeBean.getStatemsg())
						.setPositiveButton(R.string.qcz,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Constant.ADD_DEPOSIT_FROM = "";
										Intent it = new Intent(
												ScanCodeResultForUartActivity.this,
												NewRechargeActivity.class);
										it.putExtra("from", "mymoney");
										startActivity(it);
										finish();
										TLJUtils.toastLong("充值完成后请重新扫码租车！");
									}
								})
						.setNegativeButton(R.string.changetype,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												ScanCodeResultForUartActivity.this,
												ZCTypeActivity.class);
										startActivity(intent);
										finish();
									}
								}).setCancelable(false).create();

				alertDialogdd.show();
			} else {
				request_btn.requestFailure();
				request_btn.setEnabled(true);
				blue_area.setEnabled(true);
				TLJUtils.toastLong(mOpenBikeBean.getStatemsg());
			}
			break;

		case "blueOpenRe":
			mBlueOpenReBean = gson.fromJson(result, BlueOpenReBean.class);
			// Only statecode "0" counts as an unlock; any other code shows the server message and
			// resets the button state and returnCMD.
			if ("0".equals(mBlueOpenReBean.getStatecode())) {
				request_btn.requestSuccess();
			} else {
				TLJUtils.toastLong(mBlueOpenReBean.getStatemsg());
				request_btn.requestFailure();
				request_btn.setEnabled(true);
				blue_area.setEnabled(true);
				returnCMD = "000000";
			}
			break;
		}
	}

	/*
	 * 网络联接失败或其他异常回调
	 */
	@Override
	public void onError(String errorMsg, boolean onErrorToast,
			String whichRequest) {
		super.onError(errorMsg, onErrorToast, whichRequest);
		switch (whichRequest) {
		// A network failure resets the buttons; a failure on the report also clears the reply
		// counter and returnCMD for a retry.
		case "requestOrder":
			request_btn.requestFailure();
			request_btn.setEnabled(true);
			blue_area.setEnabled(true);
			break;
		case "blueOpenRe":
			request_btn.requestFailure();
			request_btn.setEnabled(true);
			blue_area.setEnabled(true);
			replyCount = 0;
			returnCMD = "000000";
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While canBack is false, the back key returns false without finishing the page or
			// calling super.
			if (!canBack) {
				return false;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Filter for mReceiver; it is registered in onCreate and removed in onDestroy.
	 */
	private IntentFilter makeFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction("autoHuanche");
		return filter;
	}

	private String oauthurl = "";
	protected static final float BEEP_VOLUME = 1.0f;

	private void saveUserInfo(LoginAndRegisterBean2 loginAndRegisterBean) {
		Map<String, Object> map = new HashMap<String, Object>();

		service.saveSharePreference("userInfoDataJava", map);
	}
}
