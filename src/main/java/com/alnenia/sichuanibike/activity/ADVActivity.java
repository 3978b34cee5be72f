/*
 * Full-screen splash that shows the first image from the "advURL" extra over a circular countdown,
 * then opens MapFrag. The countdown length comes from the "ExecuteSec" extra (default 3000). When
 * it reaches 100 or the user taps it, MapFrag is started and this activity finishes. Back must be
 * pressed twice within 2000 ms to finish all activities and end the process.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.alnenia.sichuanibike.app.AppManager;
import com.alnenia.sichuanibike.view.CircleTextProgressbar;

public class ADVActivity extends BaseActivity {
	private ImageView adv_img;
	private CircleTextProgressbar tv_count;
	private String[] advURL;
	private int delay_time = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.adv_activity);
		init();
	}

	private void init() {
		Bundle b = getIntent().getExtras();
		// Extras must be present and advURL must have at least one entry, since element 0 is
		// loaded below.
		advURL = b.getStringArray("advURL");
		// Passed to setTimeMillis, so a value of 5000 gives a five-second countdown.
		delay_time = b.getInt("ExecuteSec", 3000);
		adv_img = (ImageView) findViewById(R.id.adv_img);
		Glide.with(getApplicationContext()).load(advURL[0]).fitCenter().into(adv_img);
		tv_count = (CircleTextProgressbar) findViewById(R.id.tv_count);
		tv_count.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
		tv_count.setProgressLineWidth(3);
		tv_count.setOutLineColor(Color.TRANSPARENT);
		tv_count.setProgressColor(getResources().getColor(R.color.blue_a1));
		tv_count.setCountdownProgressListener(1, progressListener);
		tv_count.setInCircleColor(Color.parseColor("#26000000"));
		tv_count.setTimeMillis(delay_time);
		tv_count.setOnClickListener(this);
		// Nothing advances until reStart begins the countdown.
		tv_count.reStart();
	}

	private CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {

		@Override
		public void onProgress(int what, int progress) {
			// Only the final value 100 navigates; intermediate progress is ignored.
			if (progress == 100) {
				startActivity(new Intent(mContext, MapFrag.class));
				finish();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The countdown is stopped first because its listener also starts MapFrag when progress
		// reaches 100.
		tv_count.stop();
		startActivity(new Intent(mContext, MapFrag.class));
		finish();
	}

	/**
	 * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
	 * toast. Example: press at t sets exitTime to t; a press at t+1500 exits, while one at t+2500
	 * toasts again.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exitTime) > 2000) // 如果两次按键时间间隔大于2000毫秒，则不退出
			{
				Toast.makeText(getApplicationContext(), getString(R.string.again_out), Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();// 更新exitTime
			} else {
				AppManager.getAppManager().finishAllActivity();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			return true; // 不再执行通常的按键事件
		}
		return super.onKeyDown(keyCode, event);// 会执行通常的按键事件
	}
}
