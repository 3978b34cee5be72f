/*
 * Signs a user in, or registers them, with a phone number and an SMS verification code. The user
 * types an 11-digit number and taps fsyzm_Tv to request a code through getVerificationCode.
 * Pressing next_button checks the input and the agreement checkbox, then posts mobile and captcha
 * through logOrRegister. Replies come back to onSuccess, onError and onFinish, keyed by the
 * request name given to httpRequest. A successful login stores the session and profile, then
 * either opens Login_ZCType_Activity for first-time users or simply closes. A receiver registered
 * in onCreate and removed in onDestroy listens for an "openid" broadcast.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.CityAllInfoBean;
import com.alnenia.sichuanibike.bean.CityRentTypeBean;
import com.alnenia.sichuanibike.bean.LoginReBean;
import com.alnenia.sichuanibike.bean.LoginReBeanFast;
import com.alnenia.sichuanibike.bean.PhoneLoginBean;
import com.alnenia.sichuanibike.bean.PhoneLoginReBean;
import com.alnenia.sichuanibike.bean.PhoneLoginReBean2;
import com.alnenia.sichuanibike.bean.YZMBean;
import com.alnenia.sichuanibike.bean.ZCTypeChangeOrCancelBean;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.StringUtils;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.utils.YUtils;
import com.alnenia.sichuanibike.view.CountDownTimerUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 个人用户注册信息
 */
public class Login_Regist_Act extends BaseActivity {
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	private View contentview;
	private EditText phone_number, verification_code;
	private TextView regist_agreement,noYzm_Tv,phoneyzm_Tv,fsyzm_Tv,zhmidl_Tv,alert_yzm_tv1,alert_fsyzm_Tv;
	private Button next_button, alert_yzm_cancelBt,alert_yzm_sureBt;
	private String phoneValue, codeValue;
	private LoginReBean loginReBean;
	private PhoneLoginBean mPhoneLoginBean;
	private PhoneLoginReBean phoneLoginReBean;
	private PhoneLoginReBean2 phoneLoginReBean2;
	private CountDownTimerUtils mCountDownTimerUtils;
	private CountDownTimerUtils mCountDownTimerUtils2;
	private YZMBean yzmBean;
	private LoginReBeanFast loginReBeanFast;
	private AlertDialog.Builder builder;
	private AlertDialog typedialog,yzmDialog;
	private String mobile,from;
	private LinearLayout login_alert,yzm_alert,fast_login_Ll;
	private SchemaBroadCastReceiver mSchemaBroadCastReceiver;
	private String oauthurl="",auth_code="";
	/**
	 * Picks which countdown and which input react to a successful code request: "1" means the main
	 * screen and "2" means the code dialog. The empty default matches neither case.
	 */
	private String whickYzm= "";
	private String certno="", aliOpenid="", realname="";
	private CheckBox ckbox;
	private AlertDialog.Builder yzmBuilder;
	private EditText aler_yzm_Et;
	private ImageView kjdl_Img;
	private CityRentTypeBean cityRentTypeBean;
	private ZCTypeChangeOrCancelBean settingZCTypeChangeOrCancelBean;
	private Animation shake;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ShareService service;
	private String strOpenID = "";
	private final int FOR_RESULT = 2007;
	private String mark = "1";
	private CityAllInfoBean mCityAllInfoBean;
	private String yzmphone = "";
	//微信申明
	private IWXAPI iwxapi;
	private Button jietingYes_Bt,jietingNo_Bt;
	private static final String TAG = "jpush";
	private String alias;
	private String tagSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentview = View.inflate(this, R.layout.login_regist, null);
		mainLayout.addView(contentview, params);
		service = new ShareService(this);
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);

		preferences = getSharedPreferences("guangGaoPicUrl", Context.MODE_PRIVATE);
		editor = preferences.edit();

		initThisView();

		// The receiver lives from here until onDestroy unregisters it, so the register and
		// unregister calls must stay paired across the lifecycle.
		IntentFilter intentstarthander = new IntentFilter();
		intentstarthander.addAction("openid");

		mSchemaBroadCastReceiver= new SchemaBroadCastReceiver();
		registerReceiver(mSchemaBroadCastReceiver, intentstarthander);
	}
	private void getCityZucheType() {
		reqMap = new LinkedHashMap<String, Object>();
		reqMap.put("adcode", Constant.adCode);
		httpRequest("getCityZucheType", "http://service.example/imtapi/EF_iJiangYin.asmx" + Constant.FUN_GETCITYBIKERENTTYPE, reqMap, false, false,
				false);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initThisView() {
		setLeftImage(R.drawable.back);
		setTitleText(getString(R.string.sjyz));
		from = getIntent().getStringExtra("from");
		if ("60020".equals(getIntent().getStringExtra("why"))) {
		}

		ckbox = (CheckBox) findViewById(R.id.ckbox);

		regist_agreement = (TextView) findViewById(R.id.regist_agreement);
		
		phone_number = (EditText) findViewById(R.id.phone_number);
		// Opacity works as a visual ready state. The send-code text is fully opaque only when the
		// trimmed number has exactly 11 characters, and next_button only when that holds and the
		// code has at least 4 characters. For example, 10 digits dims both. Alpha changes only the
		// look, because onClick repeats its own checks.
		phone_number.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (phone_number.getText().toString().trim().length()==11) {
					fsyzm_Tv.setAlpha(1.0f);
					if(verification_code.getText().toString().trim().length()>=4){
						next_button.setAlpha(1.0f);
					}else{
						next_button.setAlpha(0.4f);
					}
				}else {
					fsyzm_Tv.setAlpha(0.4f);
					next_button.setAlpha(0.4f);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon appears on the right only while the field holds text, so the
				// touch listener finds a right drawable exactly when there is something to clear.
				if (phone_number.getText().toString().length() > 0) {
					Drawable left = getResources().getDrawable(R.drawable.phone);
					Drawable right = getResources().getDrawable(R.mipmap.cha);
					// setCompoundDrawables draws with the bounds already on each drawable, so they
					// are set here to the minimum size first.
					left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
					right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
					phone_number.setCompoundDrawables(left, null, right, null);
				} else {
					Drawable left = getResources().getDrawable(R.drawable.phone);
					left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
					phone_number.setCompoundDrawables(left, null, null, null);
				}
			}
		});
		// Index 2 of getCompoundDrawables is the right-hand drawable. A release whose x falls
		// inside the rightmost padding-plus-icon strip clears the field. For example, width 600,
		// right padding 20 and icon 40 give x > 540. Returning false lets the EditText still
		// handle the touch normally, for focus and cursor placement.
		phone_number.setOnTouchListener((v, event) -> {
            Drawable drawable = phone_number.getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (drawable == null)
                return false;
            //如果不是抬起事件，不再处理
            if (event.getAction() != MotionEvent.ACTION_UP)
                return false;
            if (event.getX() > phone_number.getWidth()
                    - phone_number.getPaddingRight()
                    - drawable.getIntrinsicWidth()) {
                phone_number.setText("");
            }
            return false;
        });


		verification_code = (EditText) findViewById(R.id.verification_code);
		verification_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This applies the same readiness rule as the phone watcher, but runs when the
				// code changes, since either field can complete the pair.
				if (phone_number.getText().toString().trim().length()==11 && verification_code.getText().toString().trim().length()>=4) {
					next_button.setAlpha(1.0f);
				}else {
					next_button.setAlpha(0.4f);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (verification_code.getText().toString().length() > 0) {
					Drawable left = getResources().getDrawable(R.drawable.yzm);
					Drawable right = getResources().getDrawable(R.mipmap.cha);
					left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
					right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
					verification_code.setCompoundDrawables(left, null, right, null);
				} else {
					Drawable left = getResources().getDrawable(R.drawable.yzm);
					left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
					verification_code.setCompoundDrawables(left, null, null, null);
				}
			}
		});
		// This is the same clear-icon hit test as for the phone field, applied to the code field.
		verification_code.setOnTouchListener((v, event) -> {
            Drawable drawable = verification_code.getCompoundDrawables()[2];
            if (drawable == null)
                return false;
            if (event.getAction() != MotionEvent.ACTION_UP)
                return false;
            if (event.getX() > verification_code.getWidth()
                    - verification_code.getPaddingRight()
                    - drawable.getIntrinsicWidth()) {
                verification_code.setText("");
            }
            return false;
        });

		next_button = (Button) findViewById(R.id.next_button);
		next_button.setAlpha(0.4f);

		regist_agreement.setOnClickListener(this);
		next_button.setOnClickListener(this);
		
		// The dialog around login_alert is built once here and is cancelable, so a back press or
		// an outside tap can dismiss it.
		login_alert = (LinearLayout) this.getLayoutInflater().inflate(R.layout.login_alert, null);
		phoneyzm_Tv = (TextView) login_alert.findViewById(R.id.phoneyzm_Tv);
		builder = new AlertDialog.Builder(this);
		builder.setView(login_alert);
		builder.setCancelable(true);
		typedialog = builder.create();

		fsyzm_Tv = (TextView) findViewById(R.id.fsyzm_Tv);
		fsyzm_Tv.setAlpha(0.4f);
		fsyzm_Tv.setOnClickListener(this);
		// Sets up a 60-second countdown in one-second steps on fsyzm_Tv. It is started after a
		// code request succeeds, or at once below when a number is passed in.
		mCountDownTimerUtils = new CountDownTimerUtils(60000, 1000,fsyzm_Tv);

		mobile = getIntent().getStringExtra("mobile");
		// This must run after fsyzm_Tv and next_button are assigned, because setText fires the
		// phone watcher, which uses both. A caller-supplied number prefills the field and starts
		// the countdown at once, as if a code was already sent for it.
		if(!TextUtils.isEmpty(mobile)){
			phone_number.setText(mobile.trim());
			mCountDownTimerUtils.start();
		}

		// The code-entry dialog is not cancelable, so back presses and outside taps don't close
		// it. Its resend text has its own timer, so the two countdowns keep separate state.
		yzm_alert = (LinearLayout) this.getLayoutInflater().inflate(R.layout.yzm_alert, null);
		alert_yzm_cancelBt = (Button) yzm_alert.findViewById(R.id.alert_yzm_cancelBt);
		alert_yzm_cancelBt.setOnClickListener(this);
		alert_yzm_cancelBt.setAlpha(0.4f);
		alert_yzm_sureBt = (Button) yzm_alert.findViewById(R.id.alert_yzm_sureBt);
		alert_yzm_sureBt.setOnClickListener(this);
		aler_yzm_Et = (EditText) yzm_alert.findViewById(R.id.aler_yzm_Et);
		alert_yzm_tv1 = (TextView) yzm_alert.findViewById(R.id.alert_yzm_tv1);
		alert_fsyzm_Tv = (TextView) yzm_alert.findViewById(R.id.alert_fsyzm_Tv);
		mCountDownTimerUtils2 = new CountDownTimerUtils(60000, 1000,alert_fsyzm_Tv);
		alert_fsyzm_Tv.setOnClickListener(this);

		yzmBuilder = new AlertDialog.Builder(this);
		yzmBuilder.setView(yzm_alert);
		yzmBuilder.setCancelable(false);
		yzmDialog = yzmBuilder.create();
	}

	/**
	 * Returns true only when both phoneValue and codeValue pass StringUtils.isEmptyAll as
	 * non-empty. The phone is checked first, so with both empty only the phone error shows. On
	 * failure it focuses and shakes the field at fault and re-enables next_button. It reads the
	 * values that onClick caches, so those must be set before the call.
	 */
	public boolean verification() {
		boolean bool = false;
		if (StringUtils.isEmptyAll(phoneValue)) {
			TLJUtils.toastLong(getString(R.string.phone_number_null) + getString(R.string.username_null));
			phone_number.requestFocus();
			phone_number.startAnimation(shake);
			next_button.setEnabled(true);
		} 
		else if(StringUtils.isEmptyAll(codeValue)){
			next_button.setEnabled(true);
			TLJUtils.toastLong(getString(R.string.verification_code_null) + getString(R.string.username_null));
			verification_code.requestFocus();
			verification_code.startAnimation(shake);
		}  else {
			bool = true;
		}
		return bool;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Checks run in order: both fields non-empty (verification), then exactly 11 characters,
		// then the agreement checkbox. Only after all three pass does the progress dialog show.
		// When the intent extra why is "60020", the login request is not sent.
		case R.id.next_button:
			phoneValue = phone_number.getText().toString().trim();
			codeValue = verification_code.getText().toString().trim();
			if (verification()) {
				if (phoneValue.length() != 11) {
					TLJUtils.toastLong(getResources().getString(R.string.phone_length_wrong));
					phone_number.requestFocus();
					phone_number.startAnimation(shake);
				}else if(!ckbox.isChecked()){
					TLJUtils.toastLong("请同意用户注册协议和隐私协议");
				}else{
					TLJUtils.hideSoftKeyboard(this, verification_code);
					showDialog();
					if(!"60020".equals(getIntent().getStringExtra("why"))){
						logOrRegister();
					}
				}
			}

			break;
		case R.id.regist_agreement:
			startAnimActivity(ServiceAgreementActivity.class);
			break;
		// The number is read fresh from the field and must be non-empty and exactly 11 characters.
		// Setting whickYzm to "1" routes a successful reply to the main-screen countdown and code
		// field.
		case R.id.fsyzm_Tv:
			mobile = phone_number.getText().toString().trim();
			if ((mobile == null || mobile.equals(""))) {
				TLJUtils.toastLong(getString(R.string.phone_number_null) + getString(R.string.username_null));
				phone_number.startAnimation(shake);
				phone_number.requestFocus();
			} else if(mobile.length()!=11){
				TLJUtils.toastLong(getResources().getString(R.string.phone_length_wrong));
				phone_number.startAnimation(shake);
				phone_number.requestFocus();
			} else {
				whickYzm = "1";
				dialog.show();
				getVerificationCode();
			}
			break;
		}
	}

	/**
	 * Posts the cached phone and code under the name "logOrRegister". onSuccess and onError switch
	 * on that name, so the strings must match exactly.
	 */
	private void logOrRegister() {
		reqMap = new LinkedHashMap<String, Object>();
		reqMap.put("mobile", phoneValue);
		reqMap.put("captcha", codeValue);
		Log.i("555", reqMap.toString());
		httpRequest("logOrRegister", "http://203.0.113.10:55374/alnenia-rest-service/user/fun_UserLogOn", reqMap, true, true, true);
	}


	/**
	 * Requests an SMS code for mobile with type "1". The reply arrives in onSuccess under
	 * "getVerificationCode".
	 */
	private void getVerificationCode() {
		reqMap = new LinkedHashMap<String, Object>();
		reqMap.put("mobile", mobile);
		reqMap.put("type", "1");
		httpRequest("getVerificationCode", "http://203.0.113.10:55374/alnenia-rest-service/message/cmcc_mas_wbs", reqMap, true, true, true);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate before the base teardown runs.
		unregisterReceiver(mSchemaBroadCastReceiver);
		super.onDestroy();
	}



	/**
	 * Stores the phone, certificate number, real name, session id, a login flag and the first-user
	 * flag with Hawk. Phone, certificate number and name are also copied into the ShareService
	 * preference set "userInfoDataJava". The caller must make sure getData() is non-null, as the
	 * login success path does.
	 */
	private void saveUserInfo(PhoneLoginBean mPhoneLoginBean) {
		Hawk.put("user_Phone_Number", mPhoneLoginBean.getData().getMobile());
		Hawk.put("user_CerNo", mPhoneLoginBean.getData().getCertno());
		Hawk.put("user_Real_Name", mPhoneLoginBean.getData().getRealname());
		Hawk.put("user_Session", mPhoneLoginBean.getData().getSessionId());
		Hawk.put("isLogin", true);
		Hawk.put("IsFirstUser", mPhoneLoginBean.getData().getIsFirst());
		Map<String, Object> map = new HashMap<>();
		map.put("strMobile", mPhoneLoginBean.getData().getMobile());
		map.put("strCertNO", mPhoneLoginBean.getData().getCertno());
		map.put("strUserName", mPhoneLoginBean.getData().getRealname());
		service.saveSharePreference("userInfoDataJava", map);
	}

	@Override
	public void onSuccess(String result, String whichRequest) {
		super.onSuccess(result, whichRequest);

		Log.i("login", whichRequest);
		switch (whichRequest) {
			case "getVerificationCode":
				// Statecode "0" means success: the matching countdown starts and focus moves to
				// the matching input, as chosen by whickYzm. Any other code shows the server's
				// message instead.
				yzmBean = gson.fromJson(result, YZMBean.class);
				if (yzmBean.getStatecode().equals("0")) {
					TLJUtils.toastLong(getString(R.string.yzmok));
					if (whickYzm.equals("1")) {
						mCountDownTimerUtils.start();
					} else if (whickYzm.equals("2")) {
						mCountDownTimerUtils2.start();
					}
					if (whickYzm.equals("1")) {
						verification_code.requestFocus();
					} else if (whickYzm.equals("2")) {
						aler_yzm_Et.requestFocus();
					}
				} else {
					try {
						TLJUtils.toastLong(yzmBean.getStatemsg());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			case "logOrRegister":
				// On statecode "0" with data present, the session is saved. First-time users,
				// whose isFirst is "1", go on to Login_ZCType_Activity, and everyone else returns
				// to the previous screen. The finish() after this block runs in every
				// statecode-"0" branch, including the one where data is missing.
				mPhoneLoginBean = gson.fromJson(result, PhoneLoginBean.class);
				if (mPhoneLoginBean.getStatecode()!=null && mPhoneLoginBean.getStatecode().equals("0")) {
					if(mPhoneLoginBean.getData()!=null){
						saveUserInfo(mPhoneLoginBean);
						if("1".equals(mPhoneLoginBean.getData().getIsFirst())){
							Log.i("login", mPhoneLoginBean.getData().getIsFirst()+"------");
							Intent it = new Intent(this,Login_ZCType_Activity.class);
							startActivity(it);
							finish();
						}
					}else{
						YUtils.toastShort("登录异常");
					}
					finish();
				} else {
					// A failed login closes the progress dialog, which the success path leaves to
					// finishing, then shows the server message. If that message is empty, it shows
					// a fixed wrong-code text.
					dismissDialog();
					try {
						if(!TextUtils.isEmpty(mPhoneLoginBean.getStatemsg())) {
							TLJUtils.toastLong(mPhoneLoginBean.getStatemsg());
						}else{
							TLJUtils.toastLong("验证码错误");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

		}
	}

	/**
	 * In this override, only a failed login request closes the progress dialog.
	 */
	@Override
	public void onError(String errorMsg, boolean onErrorToast, String whereRequest) {
		super.onError(errorMsg, onErrorToast, whereRequest);
		switch (whereRequest) {
		case "logOrRegister":
			dismissDialog();
			break;
		}
	}

	/**
	 * Closes the screen when a request named "changeZucheMode" finishes.
	 */
	@Override
	public void onFinish(String errorMsg, String whereRequest) {
		super.onFinish(errorMsg, whereRequest);
		switch (whereRequest) {
		case "changeZucheMode":
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this screen, for example from the agreement page, dismisses any progress
		// dialog still showing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}


	/**
	 * For the "openid" action, this reads the trimmed auth_code extra into strOpenID and shows a
	 * toast when it is empty. Other actions are ignored.
	 */
	private class SchemaBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
			case "openid":
				strOpenID = intent.getStringExtra("auth_code").trim();
				if(TextUtils.isEmpty(strOpenID)){
					Toast.makeText(Login_Regist_Act.this, getString(R.string.nozmok), Toast.LENGTH_LONG).show();
				}


				break;
			default:
				break;
			}
		}
	}

}
