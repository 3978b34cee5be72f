/*
 * Shows one product's detail page with two WebView tabs (description and exchange list), a
 * day/hour/minute/second countdown and an exchange button. Intent extras fill the title, ratio,
 * times and description URL at creation. onResume fetches the details until one fetch succeeds.
 * onSuccess parses the server, start and end times and decides whether to count down to the start
 * or to the end. It then calls initTime to split the remaining seconds into the four countdown
 * fields and set the button, and starts timeRunnable. That runnable reposts itself through handler
 * every second, decrementing the fields via computeTime until they reach zero or onDestroy removes
 * it.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.GoodsDetailReBean;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 商品详情页
 */
public class GoodsDetailsActivity extends BaseActivity {

	private View contentview;

	/** 商品详情Bean */
	private GoodsDetailReBean goodsDetailReBean;

	/** 传递过来的 商品ID值 */
	private String goodsId;

	/** 距结束的剩余秒数 */
	private long distanceTime;
	/** 离开始的总时间 */
	private long startDistanceTime;
	/**
	 * Starts as "5", which none of the branches in onSuccess match. It is replaced by the server's
	 * state on each successful load.
	 */
	private String goodsState = "5";

	/** 获取一次商品详情 */
	private boolean isGetOnce;

	private String start_time;

	private String stop_time;

	private String goods_title;

	private String tanbi;
	private String introduction;
	private String remarkUrl;

	/** 让他每隔一秒调用一次Runnable */
	Handler handler = new Handler();

	private long startTime;
	private long currentTime;
	/** 结束时间 */
	private long stopTime;

	private TextView dayStr;

	private TextView hourStr;

	private TextView minuteStr;

	private TextView secondStr;

	private TextView qiaogou_miaoshu;

	private TextView kucun;

	private Button exchange_bt;

	private ImageView goods_img;

	private TextView goods_name;

	private TextView detailed_tanbi;

	private TextView spxq_Tv;// 商品详情
	private TextView dhlb_Tv;// 兑换列表

	private WebView goods_dhlb_web;
	private WebView goods_spxq_web;

	/** 兑换列表--非刷新 */
	private LinearLayout Ll1;
	private ScrollView mall_home_sv;

	/** 兑换列表--刷新部分 */
	private RelativeLayout Rl1;

	/**
	 * 屏幕宽度
	 */
	private int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentview = View.inflate(this, R.layout.goods_details, null);
		mainLayout.addView(contentview, params);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// The product image height is half the screen width, e.g. a 1080 px wide screen gives a
		// 1080x540 image. The height field is declared further down, but it is set here before
		// init applies it.
		height = width / 2;
		init();
		initWebView();
	}

	/**
	 * 商品图片高度
	 */
	private int height;

	/**
	 * 给控件初始化值的方法
	 */
	@SuppressLint("NewApi")
	private void init() {
		setLeftImage(R.drawable.back2);
		setTitleText(getString(R.string.goods_details));

		mall_home_sv = (ScrollView) findViewById(R.id.mall_home_sv);
		Ll1 = (LinearLayout) findViewById(R.id.Ll1);

		// 获取 传过来的 商品ID
		goodsId = getIntent().getStringExtra("goodsId");
		// 开始时间
		start_time = getIntent().getStringExtra("start_time");
		// stop_time--兑换结束的时间
		stop_time = getIntent().getStringExtra("stop_time");
		goods_title = getIntent().getStringExtra("goods_title");
		tanbi = getIntent().getStringExtra("tanbi");
		introduction = getIntent().getStringExtra("introduction");

		// Both extras must be non-null here. Replacing the "T" separator yields the "yyyy-MM-dd
		// HH:mm:ss" form that timeToLong and compare_date parse.
		if (start_time.contains("T")) {
			start_time = start_time.replace("T", " ");
		}

		if (stop_time.contains("T")) {
			stop_time = stop_time.replace("T", " ");
		}

		dayStr = (TextView) findViewById(R.id.dayStr);
		hourStr = (TextView) findViewById(R.id.hourStr);
		minuteStr = (TextView) findViewById(R.id.minuteStr);
		secondStr = (TextView) findViewById(R.id.secondStr);
		qiaogou_miaoshu = (TextView) findViewById(R.id.qiaogou_miaoshu);
		kucun = (TextView) findViewById(R.id.kucun);
		exchange_bt = (Button) findViewById(R.id.exchange_bt);// 立即兑换
		goods_img = (ImageView) findViewById(R.id.goods_img);
		goods_name = (TextView) findViewById(R.id.goods_name);
		detailed_tanbi = (TextView) findViewById(R.id.detailed_tanbi);

		exchange_bt.setOnClickListener(this);

		/**
		 * 显示此商品的名字以及兑换的比例
		 */
		goods_name.setText(goods_title);
		detailed_tanbi.setText(tanbi);

		exchange_bt.setEnabled(true);

		spxq_Tv = (TextView) findViewById(R.id.spxq_Tv);// 商品详情
		spxq_Tv.setOnClickListener(this);
		dhlb_Tv = (TextView) findViewById(R.id.dhlb_Tv);// 兑换列表
		dhlb_Tv.setOnClickListener(this);

		Rl1 = (RelativeLayout) findViewById(R.id.Rl1);

		Rl1.setFocusable(true);
		Rl1.requestFocus();

		// The cast requires goods_img's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) goods_img.getLayoutParams();
		para.height = height;
		para.width = width;
		goods_img.setLayoutParams(para);

	}

	/**
	 * 加载进度的WebView
	 * 
	 */
	@SuppressWarnings("deprecation")
	private void initWebView() {

		goods_spxq_web = (WebView) findViewById(R.id.goods_spxq_web);

		WebSettings webSettings = goods_spxq_web.getSettings();

		goods_spxq_web.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				if (newProgress == 100) {
					goods_spxq_web.getMeasuredHeight();
				}
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
				// 只允许商品详情页所在的站点读取GPS
				callback.invoke(origin, WebViewInfoActivity.isOwnSite(origin, introduction), false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

		});
		webSettings.setDatabaseEnabled(true);
		// Both WebViews point their geolocation database at the same private app directory named
		// "database".
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dir);

		goods_spxq_web.setWebViewClient(new WebViewClient());
		// The description tab loads the intent's URL right away. The exchange-list tab stays empty
		// until the detail response supplies remarkUrl.
		goods_spxq_web.loadUrl(introduction);

		goods_dhlb_web = (WebView) findViewById(R.id.goods_dhlb_web);

		WebSettings webSettings2 = goods_dhlb_web.getSettings();
		goods_dhlb_web.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
				// 只允许兑换列表页所在的站点读取GPS
				callback.invoke(origin, WebViewInfoActivity.isOwnSite(origin, remarkUrl), false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

		});

		webSettings2.setDatabaseEnabled(true);
		String dir2 = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings2.setDomStorageEnabled(true);
		webSettings2.setJavaScriptEnabled(true);
		webSettings2.setGeolocationEnabled(true);
		webSettings2.setGeolocationDatabasePath(dir2);

		// 自适应屏幕
		webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings2.setLoadWithOverviewMode(true);
		webSettings2.setUseWideViewPort(true);

		goods_dhlb_web.setWebViewClient(new WebViewClient());

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		/**
		 * 商品详情
		 */
		case R.id.spxq_Tv:
			// The tabs are switched by swapping text and background colors and toggling which
			// WebView is visible. Both pages stay loaded.
			spxq_Tv.setTextColor(getResources().getColor(R.color.white));
			spxq_Tv.setBackgroundColor(getResources().getColor(R.color.blue_a1));// 蓝色
			dhlb_Tv.setTextColor(getResources().getColor(R.color.blue_a1));
			dhlb_Tv.setBackgroundColor(getResources().getColor(R.color.white));// 白色
			goods_spxq_web.setVisibility(View.VISIBLE);
			goods_dhlb_web.setVisibility(View.GONE);
			break;

		/**
		 * 兑换列表
		 */
		case R.id.dhlb_Tv:
			spxq_Tv.setTextColor(getResources().getColor(R.color.blue_a1));
			spxq_Tv.setBackgroundColor(getResources().getColor(R.color.white));// 白色
			dhlb_Tv.setTextColor(getResources().getColor(R.color.white));
			dhlb_Tv.setBackgroundColor(getResources().getColor(R.color.blue_a1));// 蓝色
			goods_spxq_web.setVisibility(View.GONE);
			goods_dhlb_web.setVisibility(View.VISIBLE);
			break;
		// 立即兑换
		case R.id.exchange_bt:
			// 如果没有登陆 调用登陆方法

			if (!TLJUtils.isLogin()) {
				// Without a login, the login screen opens and the click does nothing else.
				Intent intent = new Intent(mContext, Login_Regist_Act.class);
				startActivity(intent);
				return;
			}

			// 剩余时间不小于0 代表可以进行商品兑换
			if (distanceTime >= 0) {
				// distanceTime is set only in initTime and is not changed by the ticking runnable.
				// Before the first successful response it is still 0, so this check passes;
				// whether the button is clickable is decided by its enabled state.
				Intent intent = new Intent(mContext, GoodsExchangeActivity.class);
				intent.putExtra("goodsId", goodsId);
				intent.putExtra("goods_title", goods_title);
				intent.putExtra("tanbi", tanbi);
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	public void initTime() {

		// 结束时间与服务器当前时间相减,如果不大于0,直接显示00:00:00,显示为已结束
		distanceTime = stopTime - currentTime;

		// 声明离开始时间的总时间
		startDistanceTime = startTime - currentTime;

		// 毫秒转成秒
		distanceTime = distanceTime / 1000;

		// Only distanceTime is converted to seconds. startDistanceTime stays in milliseconds and
		// is only tested for its sign below.
		if (distanceTime <= 0) { // 已经结束
			TLJUtils.i("555", "if");
			dayStr.setText("00");
			hourStr.setText("00");
			minuteStr.setText("00");
			secondStr.setText("00");
			exchange_bt.setText(getString(R.string.already_over));
			exchange_bt.setBackground(getResources().getDrawable(R.drawable.btn_shape_no3));
			exchange_bt.setEnabled(false);

		} else {
			TLJUtils.i("555", "else");
			// 还没结束
			mDay = distanceTime / (24 * 60 * 60);
			mHour = distanceTime % (24 * 60 * 60) / (60 * 60);
			mMinute = distanceTime % (24 * 60 * 60) % (60 * 60) / 60;
			mSecond = distanceTime % (24 * 60 * 60) % (60 * 60) % 60;
			// 如果已经没有商品可以兑换了--显示已兑换完
			if (goodsDetailReBean.getData().getSums().equals("0")) {
				exchange_bt.setText(getString(R.string.yqw));
				exchange_bt.setEnabled(false);
				exchange_bt.setBackground(getResources().getDrawable(R.drawable.btn_shape_no3));
			} else if (startDistanceTime > 0) {// 开始时间 如果还未到 ==> 置灰色
				exchange_bt.setText(getString(R.string.jjks));
				exchange_bt.setEnabled(false);
				exchange_bt.setBackground(getResources().getDrawable(R.drawable.btn_shape_no3));
			} else {
				setStateIsOneButton();
			}
		}
	}

	/**
	 * Hold the countdown that initTime seeds and computeTime decrements once per tick.
	 */
	private long mDay, mHour, mMinute, mSecond;// 天，小时，分钟，秒

	/**
	 * 把这四个值传给timeStrFormat判断,
	 * 
	 * @param timeStr
	 *            -- 你输入的时间字符串
	 * @return 时分秒前面补零方法 String
	 */
	private String timeStrFormat(String timeStr) {
		// Only single-digit values get a leading zero, e.g. "7" becomes "07". Longer strings, such
		// as a day count of "123", pass through unchanged.
		switch (timeStr.length()) {
		// 一位数时前面补零
		case 1:
			timeStr = "0" + timeStr;
			break;
		default:
			break;
		}
		return timeStr;
	}

	/**
	 * 倒计时计算
	 */
	private boolean computeTime() {
		// Each unit borrows from the next larger one, e.g. 1 day 00:00:00 becomes 0 days 23:59:59.
		// It returns false only when the day count would fall below zero.
		mSecond--;
		if (mSecond < 0) {
			mMinute--;
			mSecond = 59;
			if (mMinute < 0) {
				mMinute = 59;
				mHour--;
				if (mHour < 0) {
					// 倒计时结束了
					mHour = 23;
					mDay--;
					if (mDay < 0) {
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * 将时间字符串转换为毫秒
	 * 
	 * @param time
	 */
	private long timeToLong(String time) {
		// On a parse failure the stack trace is printed and 0 is returned, so an unparseable time
		// counts as the epoch.
		long millionSeconds = 0;

		// SimpleDateFormat不是线程安全的
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			millionSeconds = sdf.parse(time).getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millionSeconds;
	}

	/**
	 * 判断两个时间大小
	 * 
	 * @param current_time
	 * @param start_time
	 * @return
	 */
	public static int compare_date(String current_time, String start_time) {
		// Returns 1, -1 or 0 when the first time is later than, earlier than or equal to the
		// second. A parse failure also returns 0, so callers cannot tell it apart from equal
		// times.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date dt1 = df.parse(current_time);
			Date dt2 = df.parse(start_time);

			if (dt1.getTime() > dt2.getTime()) {
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	/**
	 * 每秒调用一次
	 */
	Runnable timeRunnable = new Runnable() {

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void run() {
			// 倒计时计算，已经走完（或本就已结束）则不再继续
			if (!computeTime()) {
				// Returning without reposting ends the tick chain, so the countdown stops.
				return;
			}

			// 剩余时间已经走完
			if (distanceTime < 0) {
				dayStr.setText("00");
				hourStr.setText("00");
				minuteStr.setText("00");
				secondStr.setText("00");
			}
			// 还没结束
			else {
				dayStr.setText(timeStrFormat(String.valueOf(mDay)));
				hourStr.setText(timeStrFormat(String.valueOf(mHour)));
				minuteStr.setText(timeStrFormat(String.valueOf(mMinute)));
				secondStr.setText(timeStrFormat(String.valueOf(mSecond)));

			}

			// While counting down to the start, the button becomes clickable in the last five
			// seconds, i.e. when days, hours and minutes read "00" and seconds are below 6.
			// Otherwise it shows the coming-soon text and stays disabled.
			if (qiaogou_miaoshu.getText().toString().equals(getString(R.string.lqgks))) {

				if (dayStr.getText().toString().equals("00") && hourStr.getText().toString().equals("00") && minuteStr.getText().toString().equals("00")
						&& (Integer.parseInt(secondStr.getText().toString()) < 6)) {
					exchange_bt.setText(getString(R.string.lijiduihuan));
					exchange_bt.setEnabled(true);
					exchange_bt.setBackground(getResources().getDrawable(R.drawable.icon_shape_overlay3));
				} else {
					exchange_bt.setText(getString(R.string.jjks));
					exchange_bt.setEnabled(false);
					exchange_bt.setBackground(getResources().getDrawable(R.drawable.btn_shape_no3));
				}
			}

			// The next tick is posted first and then removed if the counters read exactly zero.
			// That stops the chain at 00:00:00 instead of letting computeTime borrow past it.
			handler.postDelayed(this, 1000);
			if (mDay == 0 && mHour == 0 && mMinute == 0 && mSecond == 0) {
				handler.removeCallbacks(timeRunnable);
			}
		}
	};

	/**
	 * 服务器当前时间
	 */
	private String server_time;

	@Override
	protected void onResume() {
		super.onResume();
		// isGetOnce becomes true only after a response with state code "0". A failed load is
		// therefore retried on every resume, while later resumes after a success neither refetch
		// nor start a second timer chain.
		if (!isGetOnce) {
			dialog.show();
			TLJUtils.i("999", "准备获得详情");
			getgooddetail();
		}

	}

	/**
	 * 获取商品详情
	 */
	private void getgooddetail() {
		reqMap = new LinkedHashMap<String, Object>();
		reqMap.put("id", goodsId);
		// The "getgooddetail" tag routes the response to the matching case in onSuccess.
		httpRequest("getgooddetail", "http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxshop/query_detail", reqMap, true, true, true);
	}

	@Override
	public void onSuccess(String result, String whichRequest) {

		super.onSuccess(result, whichRequest);
		switch (whichRequest) {
		// 获取商品详情
		case "getgooddetail":
			goodsDetailReBean = gson.fromJson(result, GoodsDetailReBean.class);

			if ("0".equals(goodsDetailReBean.getStatecode())) {

				goods_title = goodsDetailReBean.getData().getPname();

				goods_name.setText(goods_title);

				isGetOnce = true;

				// Glide is called only on the main thread; otherwise the image is not loaded.
				if (Util.isOnMainThread()) {// 验证是否在主线程
					Glide.with(this).load(goodsDetailReBean.getData().getDefaultPic()).crossFade().into(goods_img);
				}

				remarkUrl = goodsDetailReBean.getData().getRemark();
				goods_dhlb_web.loadUrl(remarkUrl);

				// 商品标题
				goods_name.setText(goodsDetailReBean.getData().getPname());
				// 库存
				kucun.setText(goodsDetailReBean.getData().getSums());
				// 数据里面有stop_time
				stop_time = goodsDetailReBean.getData().getEndTime();

				// 根据商品状态设置按钮
				goodsState = goodsDetailReBean.getData().getState();
				// State "1" sets the button from isBuy, while "2" and "3" disable it. Other states
				// leave the button unchanged here, and initTime below can override any of these
				// settings.
				if (goodsState.equals("1")) {
					// 判断是否在预约名单中
					setStateIsOneButton();
				}
				// goodsState是3,那就是已经结束的耶
				else if (goodsState.equals("3")) {
					exchange_bt.setText(getString(R.string.already_over));
					exchange_bt.setEnabled(false);
					exchange_bt.setBackgroundResource(R.drawable.btn_shape_no3);
				}
				// goodsState是2,那就是已完成耶
				else if (goodsState.equals("2")) {
					exchange_bt.setText(getString(R.string.yqw));
					exchange_bt.setEnabled(false);
					exchange_bt.setBackgroundResource(R.drawable.btn_shape_no3);
				}

				// 兑换结束时间
				if (stop_time.contains("T")) {
					stop_time = stop_time.replace("T", " ");
				}
				TLJUtils.i("999", "stop_time2:" + stop_time);

				// 兑换开始时间
				start_time = goodsDetailReBean.getData().getStartTime();
				if (start_time.contains("T")) {
					start_time = start_time.replace("T", " ");
				}
				TLJUtils.i("999", "start_time2:" + start_time);

				// 服务器当前时间
				server_time = goodsDetailReBean.getData().getSysDate();
				if (server_time.contains("T")) {
					server_time = server_time.replace("T", " ");
				}
				TLJUtils.i("999", "server_time2:" + server_time);

				// 将时间字符串转换为毫秒
				currentTime = timeToLong(server_time);
				startTime = timeToLong(start_time);

				// If the server time is after the start, the countdown runs to the stop time; if
				// before, it runs to the start time. Equal or unparseable times leave stopTime at
				// its previous value, which is 0 on the first load, so distanceTime turns negative
				// and the ended state is shown.
				if (compare_date(server_time, start_time) == 1) {// 已开始,倒计时到结束时间
					qiaogou_miaoshu.setText(getString(R.string.lqgjs));
					stopTime = timeToLong(stop_time);
				} else if (compare_date(server_time, start_time) == -1) {// 未开始,倒计时到开始时间
					qiaogou_miaoshu.setText(getString(R.string.lqgks));
					stopTime = timeToLong(start_time);
				}

				// initTime must run before the runnable is first posted, because it seeds the
				// day-to-second fields that computeTime decrements.
				initTime();
				handler.postDelayed(timeRunnable, 1000);
				mall_home_sv.setVisibility(View.VISIBLE);
				Ll1.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * goodsState是 1 兑换中,参数的另一个数据是isBuy是判断是否在预约名单中 0 没有 1有
	 */
	private void setStateIsOneButton() {
		// An isBuy of "1" disables the button with the already-exchanged text. Any other value,
		// including null, enables it.
		if ("1".equals(goodsDetailReBean.getData().getIsBuy())) {
			// 已预约
			exchange_bt.setText(getString(R.string.ydh));
			exchange_bt.setEnabled(false);
			exchange_bt.setBackgroundResource(R.drawable.btn_shape_no3);
		} else {
			// 立即预约
			exchange_bt.setText(getString(R.string.lijiduihuan));
			exchange_bt.setEnabled(true);
			exchange_bt.setBackgroundResource(R.drawable.icon_shape_overlay3);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 页面关闭后不再倒计时
		handler.removeCallbacks(timeRunnable);
	}
}
