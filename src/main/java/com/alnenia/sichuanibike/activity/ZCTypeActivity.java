/*
 * Lets the user choose one bike rental mode for the current city and submit it to the server. On
 * create it inflates its layout into the base activity's mainLayout, shows the progress dialog and
 * asks which modes the city, keyed by Constant.adCode, supports. onSuccess dispatches each reply
 * by its request tag: it reveals the offered rows and pre-checks the user's current mode. The four
 * checkboxes stay mutually exclusive and keep the chosen code in iRentType, which confirm submits
 * and cancel submits as "0". Failed changes can lead to deposit, card binding or Alipay
 * authorization; the authorization code returns as a local broadcast that starts zhimaAuth.
 */
package com.alnenia.sichuanibike.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.github.nukc.stateview.StateView;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.app.AppApplication;
import com.alnenia.sichuanibike.bean.CityRentTypeBean;
import com.alnenia.sichuanibike.bean.LoginAndRegisterBean2;
import com.alnenia.sichuanibike.bean.UserInfo;
import com.alnenia.sichuanibike.bean.ZCTypeChangeOrCancelBean;
import com.alnenia.sichuanibike.bean.ZCTypeGetBean;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.jpush.ExampleUtil;
import com.alnenia.sichuanibike.utils.AliUtil;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Passing this to setOnClickListener relies on the base activity being a click listener; clicks
 * reach the onClick override below, which first calls the base version.
 */
public class ZCTypeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Mode string the server reports for the user; onSuccess compares it with "1" to "4" to
	 * pre-check a box.
	 */
	private String userRentType = "0";
	private String iflag = "0";
	/**
	 * Current selection code: "1" card, "2" deposit, "3" credit, "4" the 99 option, and "0" when
	 * nothing is checked, which blocks confirm.
	 */
	private String iRentType = "0";
	/**
	 * Filled by the broadcast receiver, trimmed and never null there, then cleared once copied
	 * into the zhimaAuth request.
	 */
	private String auth_code;
	/**
	 * Read from the change reply's data on status 50001 and handed to the Alipay helper.
	 */
	private String authUrl;
	private LoginAndRegisterBean2 loginAndRegisterBean;

	private Button zc_type_sure, zc_type_cancle;
	private CheckBox vip_cb, card_cb, zm_cb,mf99_cb;
	private ZCTypeChangeOrCancelBean settingZCTypeChangeOrCancelBean;
	private ZCTypeGetBean settingZCTypeBean;
	private CityRentTypeBean cityRentTypeBean;
	private LinearLayout yajin_Ll, zima_Ll, bindcard_Ll, zctype_Ll, buttons_Ll, boolean99_Ll, description99_Ll;
	private boolean forShow;
	private View viewyajin, viewzm, view99;
	private TextView time99_Tv, why99_Tv, mianfeiqi99_Tv;

	private View contentview;

	/**
	 * 分享类
	 */
	private ShareService service;
	// 芝麻认证返回码
	private final int FOR_RESULT = 2007;
	/**
	 * Registered in init and unregistered in onDestroy, so it lives exactly as long as the
	 * activity.
	 */
	private SchemaBroadCastReceiver mSchemaBroadCastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentview = View.inflate(this, R.layout.set_zc_type, null);
		mainLayout.addView(contentview, params);

		service = new ShareService(this);

		init();
		dialog.show();
		getCityZucheType();
	}

	private void init() {
		setLeftImage(R.drawable.back2);
		setTitleText(getString(R.string.set_zc_type));

		// 获取控件
		yajin_Ll = (LinearLayout) findViewById(R.id.yajin_Ll);
		zima_Ll = (LinearLayout) findViewById(R.id.zima_Ll);
		bindcard_Ll = (LinearLayout) findViewById(R.id.bindcard_Ll);
		viewyajin = findViewById(R.id.viewyajin);
		viewzm = findViewById(R.id.viewzm);
		view99 = findViewById(R.id.view99);
		boolean99_Ll = (LinearLayout) findViewById(R.id.boolean99_Ll);
		buttons_Ll = (LinearLayout) findViewById(R.id.buttons_Ll);
		description99_Ll = (LinearLayout) findViewById(R.id.description99_Ll);

		zc_type_sure = (Button) findViewById(R.id.zc_type_sure);
		zc_type_cancle = (Button) findViewById(R.id.zc_type_cancle);
		vip_cb = (CheckBox) findViewById(R.id.vip_cb);
		card_cb = (CheckBox) findViewById(R.id.card_cb);
		zm_cb = (CheckBox) findViewById(R.id.zm_cb);
		mf99_cb = (CheckBox) findViewById(R.id.mf99_cb);

		// 设置监听
		zc_type_sure.setOnClickListener(this);
		zc_type_cancle.setOnClickListener(this);
		vip_cb.setOnCheckedChangeListener(this);
		card_cb.setOnCheckedChangeListener(this);
		zm_cb.setOnCheckedChangeListener(this);
		mf99_cb.setOnCheckedChangeListener(this);

		zctype_Ll = (LinearLayout) findViewById(R.id.zctype_Ll);
		time99_Tv = (TextView) findViewById(R.id.time99_Tv);
		why99_Tv = (TextView) findViewById(R.id.why99_Tv);
		why99_Tv.setOnClickListener(this);
		mianfeiqi99_Tv = (TextView) findViewById(R.id.mianfeiqi99_Tv);
		mianfeiqi99_Tv.setOnClickListener(this);

		// The action string is the same value written to Constant.WHICH_ACTIVITY_SCHEMA before the
		// Alipay launch.
		IntentFilter intentstarthander = new IntentFilter();
		intentstarthander.addAction("ZCTypeActivity");
		mSchemaBroadCastReceiver = new SchemaBroadCastReceiver();
		// The flag argument exists only from API 33; RECEIVER_NOT_EXPORTED stops broadcasts from
		// other apps reaching the receiver, while older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mSchemaBroadCastReceiver, intentstarthander, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mSchemaBroadCastReceiver, intentstarthander);
		}

		// Retry reissues the city query, the only request whose error switches the state view to
		// retry.
		mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
			@Override
			public void onRetryClick() {
				//点击重试时触发的操作
				getCityZucheType();
			}
		});

	}

	/*
	 * 获取城市支持的租车方式
	 */
	private  void getCityZucheType() {
		// reqMap is the base class's shared request map and is replaced for every call; the tag
		// string is what routes the reply in onSuccess and onError.
		reqMap = new LinkedHashMap<String, Object>();
		reqMap.put("adcode", Constant.adCode);
		httpRequest("getCityZucheType", "http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxicomm/fun_GetRentType", reqMap,
				true, true, true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Opens the explanation page only once the city reply has arrived with a URL; before that
		// cityRentTypeBean is null and the tap does nothing.
		case R.id.why99_Tv:
			if (cityRentTypeBean != null && cityRentTypeBean.getData() != null && cityRentTypeBean.getData().getUrl() != null){
				Intent it99 = new Intent(this,WebViewInfoActivity.class);
				it99.putExtra("from","vip99_nobt");
				it99.putExtra("url", cityRentTypeBean.getData().getUrl());
				startActivity(it99);
			}
			break;
		// With every box unchecked iRentType is "0", so only a toast appears and no request is
		// sent.
		case R.id.zc_type_sure:
			iflag = "1";
			if(iRentType.equals("0")){
				TLJUtils.toastLong(getResources().getString(R.string.pleasecheckzctype));
			}else{
				dialog.show();
				changeZucheMode();
			}
			break;
		// The checkboxes are left as they are; rentType "0" goes to the same endpoint as confirm
		// but under its own tag, so the reply takes the cancel branch.
		case R.id.zc_type_cancle:
			iflag = "0";
			iRentType = "0";
			changeZucheMode2();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交选择的租车方式
	 */
	private void changeZucheMode() {
		// Shares the endpoint with changeZucheMode2; only the tag differs, and it decides how
		// onSuccess treats the reply.
		reqMap = new LinkedHashMap<String, Object>();
		reqMap.put("rentType", iRentType);
		httpRequest("changeZucheMode", "http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxicomm/fun_RentType", reqMap, true,
				true, true);
	}

	/**
	 * 提交取消租车方式
	 */
	private void changeZucheMode2() {
		reqMap = new LinkedHashMap<String, Object>();
		reqMap.put("rentType", iRentType);
		httpRequest("changeZucheMode2", "http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxicomm/fun_RentType", reqMap,
				true, true, true);
	}

	/**
	 * 切换租车方式选框时调用，保持单选
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking a sibling with setChecked re-enters this method and sets iRentType to "0", so
		// each branch assigns its own code after the unchecks. Example: with card checked, tapping
		// vip fires card's else branch ("0"), then sets "2". Checking from code in onSuccess also
		// lands here, keeping iRentType in step with the server.
		switch (buttonView.getId()) {
		case R.id.vip_cb:
			if (vip_cb.isChecked()) {
				card_cb.setChecked(false);
				zm_cb.setChecked(false);
				mf99_cb.setChecked(false);
				iRentType = "2";
			} else {
				iRentType = "0";
			}
			break;
		case R.id.zm_cb:
			if (zm_cb.isChecked()) {
				vip_cb.setChecked(false);
				card_cb.setChecked(false);
				mf99_cb.setChecked(false);
				iRentType = "3";
			} else {
				iRentType = "0";
			}
			break;
		case R.id.card_cb:
			if (card_cb.isChecked()) {
				vip_cb.setChecked(false);
				zm_cb.setChecked(false);
				mf99_cb.setChecked(false);
				iRentType = "1";
			} else {
				iRentType = "0";
			}
			break;
		case R.id.mf99_cb:
			if (mf99_cb.isChecked()) {
				vip_cb.setChecked(false);
				zm_cb.setChecked(false);
				card_cb.setChecked(false);
				iRentType = "4";
			} else {
				iRentType = "0";
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 页面回调
	 */
	@Override
	public void onSuccess(String result, String whereRequest) {
		super.onSuccess(result, whereRequest);
		switch (whereRequest) {
		case "getCityZucheType":
			cityRentTypeBean = gson.fromJson(result, CityRentTypeBean.class);
			// Status "0" means success; any other status shows the retry view and the server
			// message.
			if (cityRentTypeBean.getStatecode().equals("0")) {
				String rentTypes = cityRentTypeBean.getData().getRentTypes();
				userRentType = cityRentTypeBean.getData().getUserRentType();
				// These setChecked calls fire onCheckedChanged, so iRentType becomes the user's
				// existing mode. With no known mode the cancel button is dimmed and disabled.
				if ("2".equals(userRentType)){
					vip_cb.setChecked(true);
				} else if ("1".equals(userRentType)){
					card_cb.setChecked(true);
				} else if ("3".equals(userRentType)){
					zm_cb.setChecked(true);
				} else if ("4".equals(userRentType)){
					mf99_cb.setChecked(true);
					buttons_Ll.setVisibility(View.GONE);
				}else {
					zc_type_cancle.setAlpha(0.4f);
					zc_type_cancle.setEnabled(false);
				}
				// rentTypes is matched by substring, so "1,2" shows the deposit and card rows.
				// Each divider appears only when a row above it is visible too.
				if (rentTypes.contains("2")){// 押金
					yajin_Ll.setVisibility(View.VISIBLE);
				}
				if (rentTypes.contains("3")){// 芝麻信用
					zima_Ll.setVisibility(View.VISIBLE);
					if (rentTypes.contains("2")){
						viewyajin.setVisibility(View.VISIBLE);
					}
				}
				if (rentTypes.contains("1")){// 借车卡
					bindcard_Ll.setVisibility(View.VISIBLE);
					if (rentTypes.contains("2") || rentTypes.contains("3")){
						viewzm.setVisibility(View.VISIBLE);
					}
				}
				// When the 99 option is offered it is forced on and locked, and the confirm/cancel
				// buttons are hidden, so the user cannot change mode here.
				if (rentTypes.contains("4")){
					boolean99_Ll.setVisibility(View.VISIBLE);
					buttons_Ll.setVisibility(View.GONE);
					mf99_cb.setChecked(true);
					mf99_cb.setEnabled(false);
					description99_Ll.setVisibility(View.VISIBLE);
				}
				zctype_Ll.setVisibility(View.VISIBLE);
				mStateView.showContent();
			} else {
				mStateView.showRetry();
				TLJUtils.toastLong(cityRentTypeBean.getStatemsg());
			}

			break;
		case "zhimaAuth":
			break;
		case "changeZucheMode":
			settingZCTypeChangeOrCancelBean = gson.fromJson(result, ZCTypeChangeOrCancelBean.class);

			// On success the cancel button regains full opacity, a toast confirms the change and
			// the page closes.
			if (settingZCTypeChangeOrCancelBean.getStatecode().equals("0")) {
					zc_type_cancle.setAlpha(1.0f);
				Toast.makeText(this, getResources().getString(R.string.change_success), Toast.LENGTH_LONG).show();

				forShow = false;
					finish();// 关闭当前页面
			} else {
				// Failure codes lead to a dialog: 10011 to deposit top-up, 10010 to card binding,
				// 50001 to Alipay authorization. Other codes show nothing here, and every negative
				// button closes the page.
				if (settingZCTypeChangeOrCancelBean.getStatecode().equals("10011")){
					new AlertDialog.Builder(this).setTitle(settingZCTypeChangeOrCancelBean.getStatemsg())
							.setNegativeButton("取消",new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog,int which){
									dialog.dismiss();
									finish();
								}
							})
							.setPositiveButton(getResources().getString(R.string.quchongzhi),new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog,int which){
									Intent intent = new Intent();
									intent.setClass(getmContext(), AddDepositActivity.class);
									startActivity(intent);
								}
							}).show();
				}else if (settingZCTypeChangeOrCancelBean.getStatecode().equals("10010")){
					new AlertDialog.Builder(this).setTitle(settingZCTypeChangeOrCancelBean.getStatemsg())
							.setNegativeButton("取消",new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog,int which){
									dialog.dismiss();
									finish();
								}
							})
							.setPositiveButton(getResources().getString(R.string.qubangka),new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog,int which){
									Intent intent = new Intent();
									intent.setClass(getmContext(), BangdingCardDetailActivity.class);
									startActivity(intent);
								}
							}).show();
				}else if (settingZCTypeChangeOrCancelBean.getStatecode().equals("50001")){
					new AlertDialog.Builder(this).setTitle(settingZCTypeChangeOrCancelBean.getStatemsg())
							.setNegativeButton("取消",new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog,int which){
									dialog.dismiss();
									finish();
								}
							})
							.setPositiveButton(getResources().getString(R.string.qushouquan),new DialogInterface.OnClickListener(){
								// The parameter is named dialog1, so the dialog passed on is the
								// activity's progress dialog field. The schema marker is set
								// before the launch so the authorization result can find its way
								// back to this page.
								public void onClick(DialogInterface dialog1,int which){
									Constant.WHICH_ACTIVITY_SCHEMA = "ZCTypeActivity";
									authUrl = settingZCTypeChangeOrCancelBean.getData().getAuthUrl();
									AliUtil.AlipayWithholdNew(ZCTypeActivity.this, authUrl, FOR_RESULT, dialog);
								}
							}).show();


				}

			}
			break;
		case "changeZucheMode2":
			settingZCTypeChangeOrCancelBean = gson.fromJson(result, ZCTypeChangeOrCancelBean.class);

			// Cancel success dismisses the progress dialog if it is showing and closes the page;
			// failure shows the server message and stays.
			if (settingZCTypeChangeOrCancelBean.getStatecode().equals("0")) {
				if (dialog.isShowing())
					dialog.dismiss();
				Toast.makeText(this, getResources().getString(R.string.cancel_success), Toast.LENGTH_SHORT).show();

				finish();// 关闭当前页面
			} else {
				Toast.makeText(this, settingZCTypeChangeOrCancelBean.getStatemsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void saveUserInfo(LoginAndRegisterBean2 loginAndRegisterBean) {
	}

	//设置jpush alias和tags
	private void initJpush() {
		// 恢复推送服务
		JPushInterface.resumePush(AppApplication.getInstance().getApplicationContext());
		tagSet = "0";
		alias = UserInfo.strMobile;
		jPushHandler.sendMessage(jPushHandler.obtainMessage(MSG_SET_ALIAS, alias));
		Set<String> tag = new LinkedHashSet<String>();
		tag.add(tagSet);
		jPushHandler.sendMessage(jPushHandler.obtainMessage(MSG_SET_TAGS, tag));
	}

	private String tagSet, alias;
	private static final String TAG = "jpush";
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	//处理极光推送事件
	private final Handler jPushHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				TLJUtils.d(TAG, "Set alias in handler.");
				// 调用 JPush 接口来设置别名。
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;

			case MSG_SET_TAGS:
				TLJUtils.d(TAG, "Set tags in handler.");
				// 调用 JPush 接口来设置标签。
				JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
				break;
			default:
				TLJUtils.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};
	/**
	 * Code 6002 is logged as a timeout; when a network is up the same tags are posted again after
	 * 30000 ms, so retries go on until some other code comes back. With no network it only logs.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:// 成功
				logs = "Set tag and alias success";
				TLJUtils.i(TAG, logs);
				break;
			case 6002:// 失败 返回code=6002
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				TLJUtils.i(TAG, logs);
				// 延迟 30 秒来调用 Handler 设置标签
				if (ExampleUtil.isConnected(getApplicationContext())) {
					jPushHandler.sendMessageDelayed(jPushHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 30);// 30 秒
				} else {// 未联网
					TLJUtils.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				TLJUtils.e(TAG, logs);
			}
		}

	};
	/**
	 * Mirrors the tag callback: on 6002 with a network it reposts the alias after 30 seconds,
	 * otherwise it only logs.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:// 成功
				logs = "Set tag and alias success";
				TLJUtils.i(TAG, logs);
				break;
			case 6002:// 失败 返回code=6002
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				TLJUtils.i(TAG, logs);
				// 延迟 30 秒来调用 Handler 设置别名
				if (ExampleUtil.isConnected(getApplicationContext())) {
					jPushHandler.sendMessageDelayed(jPushHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 30);// 30 秒
				} else {// 未联网
					TLJUtils.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				TLJUtils.e(TAG, logs);
			}
		}
	};


	/*
	 * 芝麻认证
	 */
	private void zhimaAuth() {
		reqMap = new LinkedHashMap<String, Object>();
		// The map already holds the code when the field is cleared, so the request still carries
		// it and the next broadcast starts from empty.
		reqMap.put("authCode", auth_code);
		auth_code = "";
		httpRequest("zhimaAuth", "http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxuser/zhimaAuth", reqMap, true, true,
				true);
	}

	@Override
	public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
		super.onError(errorMsg, onErrorToast, whichRequest);
		// Only the city query changes the view on error; other requests rely on the base class
		// handling.
		switch (whichRequest) {
			case "getCityZucheType":
				mStateView.showRetry();
				break;
		}
	}

	@Override
	public void onFinish(String errorMsg, String whichRequest) {
		super.onFinish(errorMsg, whichRequest);
		// Runs after every request, whichever tag, so the confirm button ends up enabled.
		zc_type_sure.setEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the page, so the cancel button is enabled again each time.
		zc_type_cancle.setEnabled(true);
	}

	private class SchemaBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A null extra becomes "" and whitespace is trimmed, so a blank code shows the "not
			// authorized" toast instead of sending a request.
			TLJUtils.i("112", "Login_ZCType_Activity收到了支付宝的auth_code");
			String code = intent.getStringExtra("auth_code");
			auth_code = code == null ? "" : code.trim();
			if (!TextUtils.isEmpty(auth_code)) {
				dialog.show();
				zhimaAuth();
			} else {
				Toast.makeText(ZCTypeActivity.this, getString(R.string.nozmok), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in init; a receiver left registered would keep the destroyed
		// activity reachable.
		unregisterReceiver(mSchemaBroadCastReceiver);
	}
}
