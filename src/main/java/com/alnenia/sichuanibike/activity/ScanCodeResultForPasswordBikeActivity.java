/*
 * Confirms a password-lock bike rental after a scan. It lays out the fee rules from the launching
 * intent, loads the user's coupons and sends the open-bike order. Each request goes through the
 * inherited httpRequest with a tag string, and onSuccess and onError switch on that same tag to
 * handle the reply. The shared reqMap is replaced before each request. The confirm button stays
 * disabled while an order is pending and is re-enabled on failure codes, order errors or
 * onRestart. A receiver registered under this class's name as its action takes an auth_code extra
 * and posts it to the server.
 */
package com.alnenia.sichuanibike.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.ScanCodePriceAdapter;
import com.alnenia.sichuanibike.bean.CouponsBean;
import com.alnenia.sichuanibike.bean.LoginAndRegisterBean2;
import com.alnenia.sichuanibike.bean.OpenBikeBean;
import com.alnenia.sichuanibike.bean.ScanCode;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.utils.AliUtil;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ScanCodeResultForPasswordBikeActivity extends BaseActivity {


	private View contentview;
	private RecyclerView recyclerview;
	private LinearLayout img_Ll,line2_lansequeyu,line3_miandanjihui,line4_miandanjihui,jtsf_Ll,scan_code_linear02,scan_code_linear03;
	private TextView tv2;
	private TextView miaoshu_tv;
	private TextView free_time_tv;
	private TextView unite_price_tv;
	private TextView qx_price;
	private TextView max_price,ckqy_Tv;
	private TextView bike_no;
	private TextView blue_area;
	private TextView PriceMultiple_Tv;
	/**
	 * Set from the intent in initThisView. In getBikeInfo the value "53" swaps flat pricing for a
	 * single hint text, and the value is also sent with the order.
	 */
	private String rentType = "";
	private String dayPrice;
	private Button scan_code_sure;
	private ScanCodePriceAdapter adapter;
	private View view01,view02,view03;
	private RelativeLayout scan_code_linear01;
	private String strQRCode;
	/**
	 * getBikeInfo extends this prefix once with the unitminute extra and a minutes suffix. Calling
	 * getBikeInfo a second time would append again.
	 */
	private String unite_price = "元/";
	private String free_time;
	private String is_step;
	private String feestep;
	private String strKey;
	private List<ScanCode> dataPackage;
	private ShareService service;
	private String bikeno;
	private ImageView back_left;
	private String bikelong;
	private String bikelat;

	private LoginAndRegisterBean2 loginAndRegisterBean;
	private OpenBikeBean mOpenBikeBean;

	private SchemaBroadCastReceiver mSchemaBroadCastReceiver;

	private String pwd;

	//可用的优惠券与选中的一张
	private ArrayList<CouponsBean> coupons = new ArrayList<>();
	/**
	 * Stays null until the user picks a coupon in ScanCodeResultCouponsAct; requestOrder sends its
	 * id, or null.
	 */
	private CouponsBean coupon;
	private TextView coupon_Tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentview = View.inflate(ScanCodeResultForPasswordBikeActivity.this, R.layout.scan_code_result_pswd, null);
		mainLayout.addView(contentview,params);
		service=new ShareService(this);
		reqMap = new LinkedHashMap<>();
		// initThisView must run first, because getBikeInfo reads rentType and fills the views that
		// initThisView looks up.
		initThisView();
		getBikeInfo();
		getCoupons();
	}

	private void getCoupons() {
		// Looked up here, before the request goes out, because the getCoupons branch of onSuccess
		// writes to this view.
		coupon_Tv = (TextView) findViewById(R.id.coupon_Tv);
		coupon_Tv.setOnClickListener(this);
		reqMap = new LinkedHashMap<>();
		reqMap.put("pageindex", "1");
		reqMap.put("pagesize", "100");
		// Asks for one page of up to 100 coupons. The tag "getCoupons" selects the parsing branch
		// in onSuccess.
		httpRequest("getCoupons", "http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxcoupon/ticketList", reqMap, false, false, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any child that finishes with 1011 lands here. The
		// position indexes the same coupons list that onClick handed to the chooser, so that list
		// must not change in between.
		if (resultCode == 1011) {//选了优惠券
			coupon = coupons.get(data.getIntExtra("position", 0));
			coupon_Tv.setText(coupon.getName());
		}
	}

	private void initThisView() {

		setLeftImage(R.drawable.back2);
		setTitleText(getString(R.string.school_ensure));

		service=new ShareService(ScanCodeResultForPasswordBikeActivity.this);
		strQRCode = getIntent().getStringExtra("strQRCode");
		rentType = getIntent().getStringExtra("rentType");
		pwd = getIntent().getStringExtra("pwd");
		bikeno = getIntent().getStringExtra("bikeNO");
		dayPrice = getIntent().getStringExtra("dayPrice");
		bikelong = getIntent().getStringExtra("bikelong");
		bikelat = getIntent().getStringExtra("bikelat");

		img_Ll= (LinearLayout) findViewById(R.id.img_Ll);
		bike_no = (TextView) findViewById(R.id.bike_no);
		qx_price = (TextView) findViewById(R.id.qx_price);
		unite_price_tv = (TextView) findViewById(R.id.unite_price_tv);
		free_time_tv = (TextView) findViewById(R.id.free_time_tv);
		max_price = (TextView) findViewById(R.id.max_price);
		miaoshu_tv = (TextView) findViewById(R.id.miaoshu_tv);
		PriceMultiple_Tv= (TextView) findViewById(R.id.PriceMultiple_Tv);
		line2_lansequeyu = (LinearLayout) findViewById(R.id.line2_lansequeyu);
		line3_miandanjihui = (LinearLayout) findViewById(R.id.line3_miandanjihui);
		line4_miandanjihui = (LinearLayout) findViewById(R.id.line4_miandanjihui);
		line4_miandanjihui.setVisibility(View.GONE);
		tv2 = (TextView) findViewById(R.id.tv2);
		blue_area= (TextView) findViewById(R.id.blue_area);
		blue_area.setOnClickListener(this);
		scan_code_linear01 = (RelativeLayout) findViewById(R.id.scan_code_linear01);
		scan_code_linear02 = (LinearLayout) findViewById(R.id.scan_code_linear02);
		scan_code_linear03 = (LinearLayout) findViewById(R.id.scan_code_linear03);
		view01 = findViewById(R.id.view01);
		view02 = findViewById(R.id.view02);
		view03 = findViewById(R.id.view03);
		scan_code_sure = (Button) findViewById(R.id.scan_code_sure);
		jtsf_Ll = (LinearLayout) findViewById(R.id.jtsf_Ll);
		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(mLayoutManager);
		adapter = new ScanCodePriceAdapter();
		recyclerview.setAdapter(adapter);
		back_left = (ImageView) findViewById(R.id.back_left);
		back_left.setVisibility(View.VISIBLE);

		scan_code_sure.setEnabled(false);
		scan_code_sure.setOnClickListener(this);
		back_left.setOnClickListener(this);

		ckqy_Tv= (TextView) findViewById(R.id.ckqy_Tv);
		ckqy_Tv.setOnClickListener(this);

		//注册广播接收器
		IntentFilter intentstarthander = new IntentFilter();
		// The action is this class's simple name, the same string the 50001 branch stores in
		// Constant.WHICH_ACTIVITY_SCHEMA.
		intentstarthander.addAction("ScanCodeResultForPasswordBikeActivity");
		mSchemaBroadCastReceiver = new SchemaBroadCastReceiver();
		// The export flag exists from API 33. RECEIVER_NOT_EXPORTED keeps broadcasts from other
		// apps out of this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mSchemaBroadCastReceiver, intentstarthander, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mSchemaBroadCastReceiver, intentstarthander);
		}

	}

	private String auth_code="";


	private class SchemaBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			TLJUtils.i("123","收到广播");

			// The trimmed code is kept in the field so zhimaAuth can read it. A blank code only
			// shows a toast and sends nothing.
			auth_code = intent.getStringExtra("auth_code").trim();
			if (!TextUtils.isEmpty(auth_code)){
				TLJUtils.i("123","收到广播_不是null");

				zhimaAuth();

			}else {

				TLJUtils.toastLong(getString(R.string.nozmok));

			}

		}
	}

	private void zhimaAuth() {

		reqMap = new LinkedHashMap<>();
		reqMap.put("authCode", auth_code);
		// Cleared once it is copied into the request map, so a stale code is not left in the field
		// for a later request.
		auth_code="";

		// The onSuccess branch for this tag does no further work.
		httpRequest("zhimaAuth", "http://bike.example/imtapi/EF_iJiangYin.asmxuser/zhimaAuth", reqMap, true, true, true);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.ckqy_Tv:
			case R.id.blue_area:
				Intent it = new Intent(ScanCodeResultForPasswordBikeActivity.this, RangeAct.class);
				it.putExtra("lat", bikelat);
				it.putExtra("lng", bikelong);
				startActivity(it);
				break;
			case R.id.back_left:
			break;
			case R.id.coupon_Tv:
				Intent choose = new Intent(this, ScanCodeResultCouponsAct.class);
				choose.putExtra("type", "3");
				// The list goes as a serializable extra and the chooser returns only a position
				// into it. Type "3" selects the branch that answers with result code 1011.
				choose.putExtra("Coupons", coupons);
				startActivityForResult(choose, 1011);
				break;
			case R.id.scan_code_sure:
				// The button stays disabled until a failure code, onError for this tag or
				// onRestart turns it back on, so a second tap cannot send a duplicate order.
				dialog.show();
				scan_code_sure.setEnabled(false);
				requestOrder();
				break;
		}
	}

	private void getBikeInfo() {
		strKey = getIntent().getStringExtra("strKey");
		String danjia =getIntent().getStringExtra("unitminute");
		String shijian =getIntent().getStringExtra("freeTime");

		// Example: unitminute "30" yields the prefix, then "30", then the minutes string from
		// resources.
		unite_price = unite_price + danjia+getString(R.string.infowindow_tv6);
		is_step = getIntent().getStringExtra("is_step");
		// is_step "0" means flat pricing. Any other value, null included, takes the step-fee
		// branch.
		if("0".equals(is_step)) {
			// Rent type "53" hides all three price rows and their dividers and shows one hint text
			// instead.
			if (rentType.equals("53")) {
				miaoshu_tv.setText(getResources().getString(R.string.saomatishi));
				miaoshu_tv.setVisibility(View.VISIBLE);
				scan_code_linear01.setVisibility(View.GONE);
				scan_code_linear02.setVisibility(View.GONE);
				scan_code_linear03.setVisibility(View.GONE);
				view01.setVisibility(View.GONE);
				view02.setVisibility(View.GONE);
				view03.setVisibility(View.GONE);
			} else {
				scan_code_linear01.setVisibility(View.VISIBLE);
			}
		}else {
			view01.setVisibility(View.GONE);
			view02.setVisibility(View.GONE);
			view03.setVisibility(View.GONE);
			// 阶梯计费：每段为 起始,结束,价格,单位分钟，段之间用 | 分隔
			feestep = getIntent().getStringExtra("feestep");
			dataPackage = new ArrayList<>();
			// Segments split on "|" and fields on commas. For example, "0,30,1,30|30,99999,2,60"
			// gives a row "0~30" plus minutes at 1 yuan per 30 minutes, and a row "30" plus the
			// fzcs string at 2 per 60.
			String[] s = feestep.split("\\|");
			for (int i = 0; i <s.length ; i++) {
			String[]s1=s[i].split(",");
				try {
					String m1=s1[0];
					String m2=s1[1];
					String m3=s1[2];
					String m4=s1[3];
					ScanCode scan=new ScanCode();
					// An end value of 99999 or 999999 marks an open-ended last segment. It is
					// shown as its start plus the fzcs string instead of a range.
					if (m2.equals("99999")||m2.equals("999999")){
						scan.setTime(m1+getString(R.string.fzcs));
					}else {
						scan.setTime(m1+"~"+m2+getString(R.string.infowindow_tv6));
					}
					scan.setPrice(m3+getString(R.string.yuan)+"/"+m4+getString(R.string.infowindow_tv6));
					dataPackage.add(scan);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			adapter.setNewData(dataPackage);
			// These rows are hidden here, but the free-time and day-price checks below can make
			// rows 2 and 3 visible again.
			scan_code_linear01.setVisibility(View.GONE);
			scan_code_linear02.setVisibility(View.GONE);
			scan_code_linear03.setVisibility(View.GONE);
			jtsf_Ll.setVisibility(View.VISIBLE);
		}
		bike_no.setText(bikeno);
		qx_price.setText(getIntent().getStringExtra("unitPrice"));
		unite_price_tv.setText(unite_price);
		// For "0" or empty, the no-free-time text is stored only in free_time, and the row keeps
		// whatever visibility it already has.
		if("0".equals(shijian)||TextUtils.isEmpty(shijian)){
			free_time = getString(R.string.nofreetime);
		}else {
			free_time =getString(R.string.qian)+shijian + getString(R.string.infowindow_tv6);
			free_time_tv.setText(free_time);
			scan_code_linear02.setVisibility(View.VISIBLE);
		}
		// The day-cap row appears only for a non-empty value other than "0".
		if(!"0".equals(dayPrice)&&!TextUtils.isEmpty(dayPrice)){
			max_price.setText(dayPrice);
			scan_code_linear03.setVisibility(View.VISIBLE);
		}
		// Enabled only after the screen is filled, since initThisView left it disabled.
		scan_code_sure.setEnabled(true);

		String hasRange = getIntent().getStringExtra("hasRange");

		if ("1".equals(hasRange)) {
			ckqy_Tv.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE keeps the link's space in the layout, unlike GONE.
			ckqy_Tv.setVisibility(View.INVISIBLE);

		}

		img_Ll.setVisibility(View.VISIBLE);

		//是否是蓝色骑域
		if ("true".equals(getIntent().getStringExtra("isarea"))){
			// Shown with the outUnit extra plus the multiple suffix when isarea is "true";
			// otherwise tv2 is shown instead.
			line2_lansequeyu.setVisibility(View.VISIBLE);
			PriceMultiple_Tv.setText(getIntent().getStringExtra("outUnit")+getString(R.string.bei));
		}else {
			tv2.setVisibility(View.VISIBLE);
		}
	}

	private void requestOrder() {
		reqMap = new LinkedHashMap<>();
		reqMap.put("strKey", strKey);
		reqMap.put("strQRCode", strQRCode);
		reqMap.put("source", "1");
		reqMap.put("rentType",rentType);
		reqMap.put("rentLat",bikelat);
		reqMap.put("rentLong",bikelong);
		reqMap.put("adcode",Constant.adCode);

		// These fields are copied straight from the launching intent; couponId is null when no
		// coupon was chosen.
		reqMap.put("bikeModel", getIntent().getStringExtra("bikeModel"));
		reqMap.put("lockNo", getIntent().getStringExtra("lockNo"));
		reqMap.put("stationNo", getIntent().getStringExtra("stationNo"));
		reqMap.put("pbCitycode", getIntent().getStringExtra("pbCitycode"));
		reqMap.put("bikeno", bikeno);
		reqMap.put("couponId", coupon == null ? null : coupon.getId());
		httpRequest("requestOrder", "http://bike.example/imtapi/EF_iJiangYin.asmxicomm/fun_OpenBike", reqMap, true, true, true);
	}

	/**
	 * Request code handed to AliUtil for the authorization step started by the 50001 branch.
	 */
	private final int FOR_RESULT = 2007;
	private String oauthurl = "";

	@Override
	public void onSuccess(String result, String whichRequest) {
		super.onSuccess(result, whichRequest);
		switch (whichRequest) {
			case "zhimaAuth":
				break;
			case "getCoupons":
				try {
					// Reads data.coupons. A missing key or bad JSON ends the loop early, keeps the
					// coupons already added and only logs.
					JSONArray all = new JSONObject(result).getJSONObject("data").getJSONArray("coupons");
					for (int i = 0; i < all.length(); i++) {
						CouponsBean bean = gson.fromJson(all.getJSONObject(i).toString(), CouponsBean.class);
						// Only coupons whose statename equals this fixed state literal are
						// offered.
						if ("有效".equals(bean.getStatename())) {
							coupons.add(bean);
						}
					}
				} catch (JSONException e) {
					TLJUtils.i("444", "没有可用的优惠券");
				}
				if (!coupons.isEmpty()) {
					// The count fills the unlock_coupon format string. With no usable coupons, the
					// view keeps its layout visibility.
					coupon_Tv.setText(getString(R.string.unlock_coupon, coupons.size()));
					coupon_Tv.setVisibility(View.VISIBLE);
				}
				break;
			case "requestOrder":
				TLJUtils.i("444","请求订单:"+result);
				mOpenBikeBean = gson.fromJson(result, OpenBikeBean.class);
				if ("0".equals(mOpenBikeBean.getStatecode())) {//开车成功

					//发送广播
					Intent it2 = new Intent();
					// The "starthandler" broadcast goes out before this screen finishes.
					// ScanCodeSchoolOkAct then shows the lock password from the "pwd" extra.
					it2.setAction("starthandler");
					sendBroadcast(it2);
					Intent it = new Intent(this, ScanCodeSchoolOkAct.class);
					it.putExtra("pwd",pwd);
					startActivity(it);
					finish();
				} else if("10010".equals(mOpenBikeBean.getStatecode())||"50003".equals(mOpenBikeBean.getStatecode())){

					// Re-enabled so the user can retry after cancelling. The positive button opens
					// ZCTypeActivity and closes this screen.
					scan_code_sure.setEnabled(true);
					new AlertDialog.Builder(mContext)
							.setTitle(R.string.tishi)//设置对话框标题
							.setMessage(mOpenBikeBean.getStatemsg())//设置显示的内容
							.setPositiveButton(R.string.changetype, new DialogInterface.OnClickListener() {//添加确定按钮

								@Override
								public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
									Intent intent=new Intent(ScanCodeResultForPasswordBikeActivity.this,ZCTypeActivity.class);
									startActivity(intent);
									dialog.dismiss();
									finish();

								}

							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {//添加取消按钮

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

						}

					}).setCancelable(false).show();

				} else if ("50001".equals(mOpenBikeBean.getStatecode())) {

					//补充支付宝授权
					Toast.makeText(this, getString(R.string.qsczm), Toast.LENGTH_LONG).show();
					// The auth URL from the reply drives the authorization step. The confirm
					// button stays disabled here until onRestart re-enables it.
					oauthurl = mOpenBikeBean.getData().getAuthUrl();
					Constant.WHICH_ACTIVITY_SCHEMA="ScanCodeResultForPasswordBikeActivity";
					AliUtil.AlipayWithholdNew(this, oauthurl, FOR_RESULT, dialog);

				}  else if("-3".equals(mOpenBikeBean.getStatecode())){

					// Both choices leave this screen: one clears Constant.ADD_DEPOSIT_FROM and
					// opens NewRechargeActivity, the other opens ZCTypeActivity.
					scan_code_sure.setEnabled(true);

					AlertDialog alertDialogdd  = new AlertDialog.Builder(this).setTitle(R.string.tishi).setMessage(mOpenBikeBean.getStatemsg())
							.setPositiveButton(R.string.qcz, new DialogInterface.OnClickListener() {//添加确定按钮
								@Override
								public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
									//跳转充值界面
									Constant.ADD_DEPOSIT_FROM = "";
									Intent it = new Intent(ScanCodeResultForPasswordBikeActivity.this, NewRechargeActivity.class);
									it.putExtra("from", "mymoney");
									startActivity(it);
									finish();

									TLJUtils.toastLong("充值完成后请重新扫码租车！");

								}
							}).setNegativeButton(R.string.changetype, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {//响应事件
									Intent intent=new Intent(ScanCodeResultForPasswordBikeActivity.this,ZCTypeActivity.class);
									startActivity(intent);
									finish();

								}
							}).setCancelable(false).create();
					alertDialogdd.show();

				} else {
					//其他错误码
					scan_code_sure.setEnabled(true);
					TLJUtils.toastLong(mOpenBikeBean.getStatemsg());
				}

				break;
		}
	}

	@Override
	public void onError(String errorMsg, boolean onErrorToast, String whereRequest) {
		super.onError(errorMsg, onErrorToast, whereRequest);
		// Only order failures re-enable the button; errors for the other tags are left to the base
		// class.
		switch (whereRequest) {
			case "requestOrder":
				scan_code_sure.setEnabled(true);
				break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen re-enables confirm. This is the one path that does so after
		// the 50001 branch.
		scan_code_sure.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in initThisView.
		unregisterReceiver(mSchemaBroadCastReceiver);
	}

	private void saveUserInfo(LoginAndRegisterBean2 loginAndRegisterBean) {

	}
}
