/*
 * Runs the deposit top-up screen: it asks the server how much deposit is due, lets the user pick
 * Alipay or WeChat in a bottom popup, creates an order and hands it to the chosen payment SDK.
 * Every server call goes through httpRequest with a string key, and onSuccess, onError and
 * onFinish switch on that same key to route the response. The deposit response fills
 * mUser_pay_yajin, which gates the top-up button and becomes the order amount. The popup writes
 * paytype, and onSuccess reads it to decide which response format to parse. Alipay results come
 * back through mHandler, and UnionPay results come back through onActivityResult.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.github.nukc.stateview.StateView;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.alipay.PayResult;
import com.alnenia.sichuanibike.app.AppManager;
import com.alnenia.sichuanibike.bean.BlankPayReBean;
import com.alnenia.sichuanibike.bean.CityAllInfoBean;
import com.alnenia.sichuanibike.bean.CityRentTypeBean;
import com.alnenia.sichuanibike.bean.FirstLoginYaJinChongZhiBean;
import com.alnenia.sichuanibike.bean.LoginAndRegisterBean2;
import com.alnenia.sichuanibike.bean.PayReBean;
import com.alnenia.sichuanibike.bean.PayYajinBean;
import com.alnenia.sichuanibike.bean.WxReBean;
import com.alnenia.sichuanibike.bean.YZMBean;
import com.alnenia.sichuanibike.bean.ZCTypeChangeOrCancelBean;
import com.alnenia.sichuanibike.utils.CheckIsHasNavigationBar;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.SubZeroAndDot;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.utils.YUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.LinkedHashMap;
import java.util.Map;

// extends BaseActivity
public class Login_ZCType_Activity extends BaseActivity {

	private LoginAndRegisterBean2 loginAndRegisterBean;
	private ShareService service;
	private String mobile = ""; // 用户手机号
	private SharedPreferences preferences;
	// 用户表示
	private Map<String, ?> user_map;

	private View contentview;

	private String efid;
	private CityAllInfoBean mCityAllInfoBean;
	private Button mBtn_YaJin_ChongZhi;
	private TextView mTv_Change_Binding_Rent_Bike;
	private TextView mTv_first_ya_jin;
	private LinearLayout mLinearLayout_root;
	private TextView mTv_yajin_jieshi_wenzi;
	private PayYajinBean mPayYajinBean;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be added to mainLayout before initThisView runs, because the activity's
		// findViewById only finds views that are already attached to the window.
		contentview = View.inflate(this, R.layout.login_zctype, null);
		mainLayout.addView(contentview, params);
		service = new ShareService(this);
		// Requires a value stored under "user_Session"; calling toString on a missing entry throws
		// a NullPointerException.
		efid = Hawk.get("user_Session").toString();

		// 初始化View
		initThisView();
		// Starts the deposit check right away; the top-up button stays disabled until its response
		// is handled under "user_Pay_Judge_Deposit".
		getYaJin();
		mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {

			@Override
			public void onRetryClick() {
				// 点击重试时触发的操作
			}
		});
		// Created here so that it exists before any "toPay" response reaches the WeChat branch of
		// onSuccess, which calls api.sendReq.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

	}



	private void getYaJin() {
		reqMap = new LinkedHashMap<>();
		Log.i("uid", "ya jin");
		// The first argument is the routing key; it has to match the case label in onSuccess
		// exactly, or the response is silently ignored.
		httpRequest("user_Pay_Judge_Deposit", "http://203.0.113.10:55374/alnenia-rest-service/pay/judgeDeposit",  reqMap, true, true, true);
	}

	private void initThisView() {

		setLeftImage(R.drawable.back);
		setTitleText("押金充值");
		citycode = TLJUtils.getSpString("logincitycode");
		// 支付宝微信支付选择布局
		pay_ll = (LinearLayout) findViewById(R.id.pay_ll);
		mBtn_YaJin_ChongZhi  = (Button) findViewById(R.id.btn_yajin_chongzhi);
		// Enabled again only after a successful deposit response carrying both an amount and an
		// explanation text.
		mBtn_YaJin_ChongZhi.setEnabled(false);
		mBtn_YaJin_ChongZhi.setOnClickListener(this);
		mTv_Change_Binding_Rent_Bike = (TextView) findViewById(R.id.tv_change_binding_rent_bike);
		mTv_Change_Binding_Rent_Bike.setOnClickListener(this);
		mTv_first_ya_jin = (TextView) findViewById(R.id.tv_first_ya_jin);
		mTv_yajin_jieshi_wenzi = (TextView) findViewById(R.id.tv_yajin_jieshi_wenzi);

		mLinearLayout_root = (LinearLayout) findViewById(R.id.loginzctype_Ll);


		// 微信、支付宝广播
		IntentFilter intentstarthander = new IntentFilter();
		intentstarthander.addAction("Login_ZCType_Activity");
		mSchemaBroadCastReceiver = new SchemaBroadCastReceiver();
		// From Android 13, a receiver registered at runtime must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED accepts broadcasts only from this app. The registration is paired
		// with unregisterReceiver in onDestroy.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mSchemaBroadCastReceiver, intentstarthander, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mSchemaBroadCastReceiver, intentstarthander);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_yajin_chongzhi: // 押金充值
				// mUser_pay_yajin stays null until the deposit response arrives, so early clicks
				// do nothing.
				if (!TextUtils.isEmpty(mUser_pay_yajin)) {
					popWindowYaJin();
				}
				break;
			case R.id.tv_change_binding_rent_bike: // 绑定更换租车卡
				Intent intentChangeCar = new Intent(this, BangdingCardActivity.class);
				startActivity(intentChangeCar);
				// Closing this screen means pressing back from the card-binding screen does not
				// return to the deposit page.
				finish();
				break;
		}
	}


	private PopupWindow popup_pay;
	private RadioGroup pop_radio_group;
	/**
	 * Builds a fresh popup on every call and replaces popup_pay, so onDestroy only dismisses the
	 * most recent one.
	 */
	private void popWindowYaJin() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_pay_yajin, null, false);
		popup_pay = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pop_radio_group = (RadioGroup) contentView.findViewById(R.id.pop_radio_group);
		RadioButton pop_ali_Rbt = (RadioButton) contentView.findViewById(R.id.pop_ali_Rbt);
		RadioButton pop_wx_Rbt = (RadioButton) contentView.findViewById(R.id.pop_wx_Rbt);
		Button pop_button = (Button) contentView.findViewById(R.id.btn_laji_pay);
		popup_pay.setOutsideTouchable(true);
		popup_pay.setFocusable(true);
		popup_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_background));
		popup_pay.setAnimationStyle(R.style.MyPopupWindow_anim_style);
		if (popup_pay != null && !popup_pay.isShowing()){
			// When a navigation bar is present, the popup is raised by its height so that it sits
			// above the bar instead of behind it.
			if(CheckIsHasNavigationBar.checkDeviceHasNavigationBar(this)){//full screen model 3 box navigation bar
				int height_bottom = CheckIsHasNavigationBar.getNavigationBarHeight(this);
				// Posting to the decor view delays showAtLocation until the window can host a
				// popup, so the popup is not shown before the window is ready.
				getWindow().getDecorView().post(() -> popup_pay.showAtLocation(mLinearLayout_root, Gravity.BOTTOM, 0, height_bottom));
			}else{//if not hava navigation bar,show normal
				getWindow().getDecorView().post(() -> popup_pay.showAtLocation(mLinearLayout_root, Gravity.BOTTOM, 0, 0));
			}
			// Dims the activity to half alpha; the dismiss listener below restores full alpha, so
			// the two must stay paired.
			CheckIsHasNavigationBar.setBackGroundAlpha(0.5f,this);
		}

		popup_pay.setOnDismissListener(() -> CheckIsHasNavigationBar.setBackGroundAlpha(1f,this));

		// Keeps paytype in step with the radio selection; the pay button sets it again from the
		// checked state before ordering.
		pop_radio_group.setOnCheckedChangeListener((group, checkedId) -> {
			switch (checkedId) {
				case R.id.pop_ali_Rbt:
					paytype = "1";
					break;
				case R.id.pop_wx_Rbt:
					paytype = "2";
					break;
			}
		});

		// Example: with WeChat checked, paytype becomes "2", toPay("2") is sent, and the "toPay"
		// response is then parsed as PayYajinBean.
		pop_button.setOnClickListener(v -> {
			if (!pop_wx_Rbt.isChecked() && !pop_ali_Rbt.isChecked()) {
				YUtils.toastShort("请选择一种支付方式！");
			} else {
				if (pop_wx_Rbt.isChecked()) {
					paytype = "2";
					if (!isWXAppInstalledAndSupported()) {
						YUtils.toastShort("请先开启微信");
					}
					YUtils.toastShort("请求支付，请稍候！");
					toPay(paytype);
				}
				if (pop_ali_Rbt.isChecked()) {
					paytype = "1";
					YUtils.toastShort("请求支付，请稍候！");
					toPay(paytype);
				}
			}
		});
	}

	private void toPay(String type) {
		// The dialog opened here is closed by dismissDialog in the "toPay" branches of onSuccess,
		// onError and onFinish.
		showDialog();
		reqMap = new LinkedHashMap<>();
		reqMap = new LinkedHashMap<>();
		reqMap.put("payType", type);
		reqMap.put("source", "1");
		reqMap.put("orderType", "7");
		// amount and payAmount both carry the raw deposit string exactly as the server returned
		// it.
		reqMap.put("amount", mUser_pay_yajin);
		reqMap.put("payAmount", mUser_pay_yajin);
		reqMap.put("citycode", Hawk.get("User_City_Code", ""));
		reqMap.put("travelType", "2");
		httpRequest("toPay", "http://203.0.113.10:55374/alnenia-rest-service/pay/createOrderInfo", reqMap, true, true, true);
	}


	private LinearLayout pay_ll;

	@Override
	public void onSuccess(String result, String whichRequest) {
		super.onSuccess(result, whichRequest);

		switch (whichRequest) {
			case "user_Pay_Judge_Deposit": // 首次充值押金
				Log.i("yajin", "111");
				// The button is enabled only when statecode is "0" and data, needDeposit and
				// secIntro are all non-null; any missing piece leaves the screen disabled without
				// a message.
				mFirstLoginYaJinChongZhiBean = gson.fromJson(result, FirstLoginYaJinChongZhiBean.class);
				if (mFirstLoginYaJinChongZhiBean.getStatecode() != null && mFirstLoginYaJinChongZhiBean.getStatecode().equals("0")) {
					Log.i("yajin", "111");
					if (mFirstLoginYaJinChongZhiBean.getData() != null) {
						if (mFirstLoginYaJinChongZhiBean.getData().getNeedDeposit() != null) {
							if (mFirstLoginYaJinChongZhiBean.getData().getSecIntro() != null) {
								mBtn_YaJin_ChongZhi.setEnabled(true); // 押金按钮可用

								Log.i("yajin", "111");
								runOnUiThread(() -> {

									// The displayed amount is passed through SubZeroAndDot, while
									// the unformatted string is what gets stored and later sent as
									// the order amount.
									mTv_first_ya_jin.setText(SubZeroAndDot.subZeroAndDot(mFirstLoginYaJinChongZhiBean.getData().getNeedDeposit()));
									// Assigned inside the posted block, so the click guard on the
									// button only passes after this block has run.
									mUser_pay_yajin = mFirstLoginYaJinChongZhiBean.getData().getNeedDeposit();
									mTv_yajin_jieshi_wenzi.setText(mFirstLoginYaJinChongZhiBean.getData().getSecIntro());
								});

							}

						}
					}
				}
				break;

			case "toPay": // 生成订单
				dismissDialog();
				try {
					// The two channels return different payloads: Alipay returns a ready order
					// string, while WeChat returns the individual fields needed to build a PayReq.
					if (paytype.equals("1")){
						payReBean = gson.fromJson(result, PayReBean.class);
						if (payReBean.getStatecode().equals("0")) {
							orderStr = payReBean.getData().getOrderStr();
							paybyzfb();
						}else {
							Toast.makeText(getApplicationContext(), payReBean.getStatemsg(), Toast.LENGTH_SHORT).show();
						}
					}
					if(paytype.equals("2")){
						mPayYajinBean = gson.fromJson(result, PayYajinBean.class);
						if (mPayYajinBean.getStatecode().equals("0")) {
							// Each PayReq field is copied one to one from the response;
							// packageValue comes from getPackageX.
							PayReq req = new PayReq();
							req.appId = mPayYajinBean.getData().getAppid();
							TLJUtils.i("888","appid:"+req.appId);
							TLJUtils.i("888","appid:YOUR_WECHAT_APP_ID");
							req.partnerId = mPayYajinBean.getData().getPartnerid();
							req.prepayId = mPayYajinBean.getData().getPrepayid();
							req.nonceStr = mPayYajinBean.getData().getNoncestr();
							req.timeStamp = mPayYajinBean.getData().getTimestamp();
							req.packageValue = mPayYajinBean.getData().getPackageX();
							req.sign = mPayYajinBean.getData().getPaySign();
							api.sendReq(req);
						}else {
							TLJUtils.toastLong(mPayYajinBean.getStatemsg());
						}
					}


				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public void onError(String errorMsg, boolean onErrorToast, String whereRequest) {
		super.onError(errorMsg, onErrorToast, whereRequest);
		switch (whereRequest) {
			case "toPay":
				// Closes the loading dialog that toPay opened when the order request fails.
				dismissDialog();
				break;
		}
	}

	@Override
	public void onFinish(String errorMsg, String whereRequest) {
		super.onFinish(errorMsg, whereRequest);
		switch (whereRequest) {
			case "toPay":
				dismissDialog();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in initThisView.
		unregisterReceiver(mSchemaBroadCastReceiver);
		if (popup_pay != null){
			if (popup_pay.isShowing()){
				popup_pay.dismiss();
			}
		}
	}

	private final int FOR_RESULT = 2007;
	private View viewzm;
	private ImageView zima_Img;
	private String mUser_pay_yajin; // 交押金的费用
	private TextView yajin_Img;
	private TextView tiaoguo_Tv;
	private Button nextstep_Bt;
	private String cityCode = ""; // 城市编码
	private String iRentType = "2"; // 用户的租车类型
	private String from = "";
	private String oauthurl = "";
	private String c_amount;
	private String c_trustScore_FB = "";

	private boolean ZMfenOk = true;
	private WxReBean wxReBean;
	private CityRentTypeBean cityRentTypeBean;
	private ImageView vip99_Img;
	private String citycode;
	private String userdeposit = "0";

	private String why = "";
	private View viewyajin;
	private View view99;
	private IWXAPI api;
	private PayReq req;
	private Button mBtn_pop_liji_pay;
	private RadioGroup pay_mode_Rgp;
	private YZMBean yzmBean;
	private String type = "";
	private String auth_code = "";
	private PayReBean payReBean;
	private String orderStr;
	private BlankPayReBean blankPayReBean;
	private String orderguid = "no";
	private ZCTypeChangeOrCancelBean settingZCTypeChangeOrCancelBean;
	private FirstLoginYaJinChongZhiBean mFirstLoginYaJinChongZhiBean;
	private String mytime111;
	private LinearLayout loginzctype_Ll;
	private ImageView bindcard_Img;

	Drawable right_pic;
	Drawable right_pic_no;
	Drawable left_pic_wx;
	Drawable left_pic_ali;
	Drawable left_pic_yl;

	/**
	 * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and its raw
	 * result string is passed back to mHandler inside a Message tagged SDK_PAY_FLAG.
	 */
	private void paybyzfb() {
		final String payInfo = orderStr; // 订单信息

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(Login_ZCType_Activity.this);
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// PayResult parses the raw SDK string; only resultStatus is used to choose the
					// outcome.
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果
					payResult.getResult();

					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(Login_ZCType_Activity.this, "支付成功", Toast.LENGTH_SHORT).show();
						if (!orderguid.equals("no")) {
							AppManager.getAppManager().finishActivity(YiChangOrder_Detail_Act.class);
						}
						AppManager.getAppManager().finishActivity(Login_ZCType_Activity.class);



						// Both keys must exist in Hawk, because equals is called on the stored
						// values; the real-name screen opens only when the ID number and the name
						// are both empty strings.
						if (Hawk.get("user_CerNo").equals("") && Hawk.get("user_Real_Name").equals("")) {
							Intent it = new Intent(Login_ZCType_Activity.this, RealNameAuthenticationActivity.class);
							startActivity(it);

						}
						finish();
					} else {
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(Login_ZCType_Activity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

						} else if (TextUtils.equals(resultStatus, "6001")) {
							TLJUtils.toastLong("支付取消");

						} else {
							// 其他值判断为支付失败
							Toast.makeText(Login_ZCType_Activity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
			}
		}

	};
	/**
	 * The only message code mHandler acts on; any other what value is ignored.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private SchemaBroadCastReceiver mSchemaBroadCastReceiver;
	private String paytype = "";
	private final String mMode = "00";
	private String tn = null;

	/**
	 * 检测微信是否安装并支持API
	 */
	private boolean isWXAppInstalledAndSupported() {
		// Uses a temporary API instance with a null app id and registers it before querying; the
		// result is true only when WeChat is installed and supports the API.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
	}

	/*************************************************
	 * 通过银联工具类启动支付插件
	 **************************************************/

	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		// Starts the UnionPay plugin; the outcome comes back to this activity through
		// onActivityResult.
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/*************************************************
		 * 处理银联手机支付控件返回的支付结果
		 ************************************************/
		String msg = "";
		/**
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		if (data == null) {
			// With no result intent, for example when the user simply backs out, nothing is shown.
			return;
		}
		// Requires a "pay_result" string in the extras; the comparisons below ignore case, and any
		// value other than the three listed leaves msg empty.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			/**
			 *  支付控件返回支付成功
			 */
			msg = "支付成功";
			// The success path mirrors the Alipay "9000" branch: it closes screens, opens
			// real-name authentication when needed, then finishes.
			if (!orderguid.equals("no")) {
				AppManager.getAppManager().finishActivity(YiChangOrder_Detail_Act.class);
			}
			AppManager.getAppManager().finishActivity(Login_ZCType_Activity.class);
			if (Hawk.get("user_CerNo").equals("") && Hawk.get("user_Real_Name").equals("")) {
				Intent it = new Intent(Login_ZCType_Activity.this, RealNameAuthenticationActivity.class);
				startActivity(it);
			}
			finish();
		} else if (str.equalsIgnoreCase("fail")) {
			/**
			 * 支付控件返回支付失败
			 */
			msg = "支付失败！";

		} else if (str.equalsIgnoreCase("cancel")) {
			/**
			 * 支付控件返回取消支付
			 */
			msg = "您已取消支付";

		}
		TLJUtils.toastLong(msg);
	}



	/**
	 * Listens for the "Login_ZCType_Activity" action registered in initThisView.
	 */
	private class SchemaBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			TLJUtils.i("112", "Login_ZCType_Activity收到了支付宝的auth_code");
			String code = intent.getStringExtra("auth_code");
			// A null extra is treated as empty, and the value is trimmed, so a string of only
			// whitespace also counts as no code.
			auth_code = code == null ? "" : code.trim();
			if (!TextUtils.isEmpty(auth_code)) {
				// With a non-empty code the shared dialog is shown; otherwise the nozmok string is
				// shown as a long toast.
				dialog.show();
			} else {
				Toast.makeText(Login_ZCType_Activity.this, getString(R.string.nozmok), Toast.LENGTH_LONG).show();
			}

		}
	}
}
