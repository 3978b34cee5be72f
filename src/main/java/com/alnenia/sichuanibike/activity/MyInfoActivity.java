/*
 * Shows and edits the signed-in user's profile: masked phone number, nickname, real name and ID
 * number. Each onResume calls init, which finds the views, wires the click rows and calls setValue
 * to reload the profile from the "userInfoDataJava" shared preferences. Tapping a row opens a
 * child screen, and result codes coming back in onActivityResult refresh the matching text. When
 * the intent extra "isperfect" is 1, or a "checkCanChange" reply has a non-"0" state code, the
 * name and ID rows are disabled. An App Indexing view action is started in onStart and ended in
 * onStop.
 */
package com.alnenia.sichuanibike.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.alnenia.sichuanibike.bean.BorrowCardBean;
import com.alnenia.sichuanibike.bean.CheckSfzBean;
import com.alnenia.sichuanibike.bean.DefaultAddressBean;
import com.alnenia.sichuanibike.utils.ShareService;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyInfoActivity extends BaseActivity { 
	private View contentview;
	private LinearLayout phone_linear, username_linear,sfz_linear, update_pwd,
			address_manage;
	/**
	 * Snapshot of the stored user profile, reloaded by setValue and by the 1004 result branch.
	 */
	private Map<String, ?> user_map = null;
	private String phoneNo = "";
	private String Mobile = "";
	private ImageView more_img1, more_img2;
	private int isperfect;
	private TextView phone_tv, username_tv, sfz_tv;
	private ImageView logout;
	private CheckSfzBean checkSfzBean;
	private GoogleApiClient client;
	private String pwdValue="";
	private RelativeLayout address_Ll;//默认地址条目
	private LinearLayout nicheng_Ll;//昵称条目
	private LinearLayout jiecheka_Ll;//借车卡条目
	private RelativeLayout mmzf_Rl;//密码支付条目
	private ImageView Img1;
	private TextView address_Tv;
	private TextView jiecheka_Tv;
	private TextView nicheng_tv;
	private DefaultAddressBean defaultAddressBean;
	private BorrowCardBean borrowCardBean;
	private ShareService service;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentview = View.inflate(this, R.layout.my_info, null);
		mainLayout.addView(contentview, params);
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	/**
	 * Runs on every onResume, not once in onCreate, so views are re-bound and the profile text is
	 * reloaded whenever the screen comes back to the front.
	 */
	private void init() {
		
		setLeftImage(R.drawable.back);
		setTitleText(getString(R.string.my_info));
		isperfect = getIntent().getIntExtra("isperfect", 0);
		username_tv = (TextView) findViewById(R.id.username_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		sfz_tv=(TextView)findViewById(R.id.sfz_tv);
		phone_linear = (LinearLayout) findViewById(R.id.phone_linear);
		username_linear = (LinearLayout) findViewById(R.id.username_linear);
		sfz_linear = (LinearLayout) findViewById(R.id.sfz_linear);
		update_pwd = (LinearLayout) findViewById(R.id.update_pwd);
		address_manage = (LinearLayout) findViewById(R.id.address_manage);
		more_img1 = (ImageView) findViewById(R.id.more_img1);
		more_img2 = (ImageView) findViewById(R.id.more_img2);
		logout = (ImageView) findViewById(R.id.logout);
		username_linear.setOnClickListener(this);
		phone_linear.setOnClickListener(this);
		sfz_linear.setOnClickListener(this);
		update_pwd.setOnClickListener(this);
		address_manage.setOnClickListener(this);
		logout.setOnClickListener(this);
		address_Ll = (RelativeLayout) findViewById(R.id.address_Ll);
		address_Ll.setOnClickListener(this);
		jiecheka_Ll = (LinearLayout) findViewById(R.id.jiecheka_Ll);
		jiecheka_Ll.setOnClickListener(this);
		nicheng_Ll = (LinearLayout) findViewById(R.id.nicheng_Ll);
		nicheng_Ll.setOnClickListener(this);
		Img1 = (ImageView) findViewById(R.id.Img1);
		address_Tv = (TextView) findViewById(R.id.address_Tv);
		jiecheka_Tv = (TextView) findViewById(R.id.jiecheka_Tv);
		mmzf_Rl = (RelativeLayout) findViewById(R.id.mmzf_Rl);
		mmzf_Rl.setOnClickListener(this);
		nicheng_tv = (TextView) findViewById(R.id.nicheng_tv);
		
		setValue(isperfect);
	}

	/**
	 * Rows that share a target screen fall through to the same case, such as name/ID and the two
	 * address rows.
	 */
	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.username_linear:
		case R.id.sfz_linear:
			Intent intent_perfect = new Intent();
			intent_perfect.setClass(mContext, RealNameActivity.class);
			startActivityForResult(intent_perfect, 1004);
			finish();
			break;
		case R.id.phone_linear:
			Intent phone_intent = new Intent();
			phone_intent.setClass(mContext, ChangeUserPhoneActivity.class);
			startActivityForResult(phone_intent, 1006);
			break;
		case R.id.update_pwd:
			Intent it2 = new Intent(this, ChangeMimaActivity.class);
			startActivity(it2);
			break;
		case R.id.nicheng_Ll:
			startActivityForResult(new Intent(this, NickNameAct.class), 1009);
			break;
		case R.id.jiecheka_Ll:
			startActivity(new Intent(this, BangdingCardDetailActivity.class));
			break;
		case R.id.address_manage:
		case R.id.address_Ll:
			startActivity(new Intent(this, AddressListAct.class));
			break;
		// Quitting sets result code 1007 and finishes, so the screen that started this one can
		// react to the logout. Cancel only closes the dialog.
		case R.id.logout:
			new AlertDialog.Builder(this).setTitle(R.string.tishi)
			.setMessage(getString(R.string.logout))
			.setPositiveButton(R.string.quite, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent=new Intent(mContext,
							Mine_Low_Frag2.class);
					setResult(1007, intent);
					finish();
					
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the profile from shared preferences and fills the text views with masked values. The
	 * ShareService it creates is kept in the service field, which onActivityResult uses later.
	 */
	private void setValue(int isperfect) {
		service = new ShareService(this);
		user_map = service.getSharePreference("userInfoDataJava");
		service = new ShareService(this);
		user_map = service.getSharePreference("userInfoDataJava");
		phoneNo = user_map.get("strMobile").toString();
		// Keeps the first three and last four digits. For example, an 11-digit number 13812345678
		// becomes 138****5678.
		Mobile = phoneNo.substring(0, 3) + "****" + phoneNo.substring(7, 11);
		phone_tv.setText(Mobile);
		nicheng_tv.setText((String) user_map.get("strC_nick_name"));
		Log.i("22",Mobile);
		if (user_map.get("strUserName") != null
				&& !TextUtils.isEmpty(user_map.get("strUserName").toString())) {
			String xm = user_map.get("strUserName").toString();
			// Replaces the first character with a star. For example, a three-character name
			// becomes "*" plus its last two characters.
			xm = "*" + xm.substring(1, xm.length());
			username_tv.setText(xm);
			username_tv.setEnabled(false);
		} else {
			username_tv.setText("未实名认证");
		}
		if (user_map.get("strCertNO") != null
				&& !TextUtils.isEmpty(user_map.get("strCertNO").toString())) {
			String sfz = user_map.get("strCertNO").toString();
			String xinghao = "";
			// Adds length minus 2 stars so only the first and last characters stay visible. An
			// 18-character ID becomes its first character, 16 stars and its last character.
			for (int i = 0; i < sfz.length() - 2; i++) {
				xinghao = xinghao + "*";
			}
			sfz = sfz.substring(0, 1) + xinghao
					+ sfz.substring(sfz.length() - 1, sfz.length());
			sfz_tv.setText(sfz);
			sfz_tv.setEnabled(false);
		} else {
			sfz_tv.setText("");
		}
		
		// Value 1 from the intent extra locks the name and ID rows and hides their arrow images.
		if (isperfect == 1) {
			username_linear.setEnabled(false);
			more_img1.setVisibility(View.INVISIBLE);
			sfz_linear.setEnabled(false);
			more_img2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Branches on the result code set by the child screen, not on the request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		// Returning from real-name entry: reloads the stored profile, masks the name and ID as
		// setValue does, and locks both rows.
		case 1004:
			user_map = service
					.getSharePreference("userInfoDataJava");
			String xm2 =  user_map.get("strUserName").toString();
				Log.i("22", xm2);

				xm2 = "*" + xm2.substring(1, xm2.length());
				username_tv.setText(xm2);
				String sfz2 =user_map.get("strCertNO").toString();
				String xinghao2 = "";
				for (int i = 0; i < sfz2.length() - 2; i++) {
					xinghao2 = xinghao2 + "*";
				}
				sfz2 =sfz2.substring(0, 1) + xinghao2
						+ sfz2.substring(sfz2.length() - 1, sfz2.length());
				sfz_tv.setText(sfz2);
				username_linear.setEnabled(false);
				sfz_linear.setEnabled(false);
				more_img1.setVisibility(View.INVISIBLE);
				more_img2.setVisibility(View.INVISIBLE);
			break;

		case 1009:
			// The nickname screen passes the new name back in the "strC_nick_name" extra.
			nicheng_tv.setText(data.getStringExtra("strC_nick_name"));
			break;
		case 1006:
			// The new phone is masked as in setValue, and then setValue reloads every field from
			// shared preferences.
			phoneNo = data.getExtras().getString("phone");
			Mobile = phoneNo.substring(0, 3) + "****" + phoneNo.substring(7, 11);
			phone_tv.setText(Mobile);
			setValue(isperfect);
			break;
		default:
			break;
		}

	}
	private void getMyDefaultAddress(){
		// A new empty map replaces the inherited reqMap, so no parameters from an earlier request
		// are sent.
		reqMap = new LinkedHashMap<String, Object>();
		httpRequest("getMyDefaultAddress",
				"http://api.example/imtapi/EF_iJiangYin.asmx"
						+ "user/fun_IM_GetDefault",
				reqMap, false, false, true);
	}
	private void getCardInfo(){
		reqMap = new LinkedHashMap<String, Object>();
		httpRequest("getCardInfo",
				"http://api.example/imtapi/EF_iJiangYin.asmx"
						+ "icomm/getBindRecord",
				reqMap, false, false, true);
	}


	@Override
	protected void onResume() {
		super.onResume();
		init();
		// Repeats the isperfect lock after init, so the rows stay disabled each time the screen
		// resumes.
		if (isperfect == 1) {
			username_linear.setEnabled(false);
			more_img1.setVisibility(View.INVISIBLE);
			sfz_linear.setEnabled(false);
			more_img2.setVisibility(View.INVISIBLE);
		}
	}

	/*---App Indexing 页面浏览动作----*/
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("MyInfo Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}
	/**
	 * The client must be connected before the view action starts.
	 */
	@Override
	public void onStart() {
		super.onStart();
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}
	@Override
	public void onStop() {
		super.onStop();
		// The action is ended while the client is still connected, and the client is disconnected
		// after that.
		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}

	@Override
	public void onSuccess(String result, String whichRequest) {

		super.onSuccess(result, whichRequest);
		switch (whichRequest) {
		case "checkCanChange":
			checkSfzBean = gson.fromJson(
					result, CheckSfzBean.class);
			// State code "0" leaves the name and ID rows editable. Any other code disables them
			// and hides their arrows.
			if (checkSfzBean.getStatecode().equals("0")) {
				Log.i("22", "可以修改");
			} else {
				username_linear.setEnabled(false);
				more_img1.setVisibility(View.INVISIBLE);
				sfz_linear.setEnabled(false);
				more_img2.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}
}
