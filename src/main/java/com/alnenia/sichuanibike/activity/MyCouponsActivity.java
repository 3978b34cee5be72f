/*
 * Shows the user's coupons and member cards as two tabs in a ViewPager. SlidingTabLayout takes its
 * tab titles from the adapter. mTitles and mFragments are filled in the same order, so tab i pairs
 * title i with fragment i. A "cornermark" broadcast updates the badge on the second tab. The title
 * bar's right text opens the card capture screen, and it is shown only while the second page is
 * selected.
 */
package com.alnenia.sichuanibike.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.zbar.lib.CardCaptureActivity;

import java.util.ArrayList;

public class MyCouponsActivity extends BaseActivity {
	private MyPagerAdapter mAdapter;
	private ArrayList<Fragment> mFragments = new ArrayList<>();
	private SlidingTabLayout slidingTabLayout;
	private String[] mTitles;
	private View contentview;
	/** 上下文 */
	private Context mContext = this;
	private CornerMarkBroadcastreceiver cornerMarkBroadcastreceiver;
	/**
	 * Last count taken from a "cornermark" broadcast. A value of 0 means the second tab's badge is
	 * hidden.
	 */
	private int weijihuo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentview = View.inflate(this, R.layout.mycoupons, null);
		mainLayout.addView(contentview, params);
		setLeftImage(R.drawable.back2);
		setTitleText(getString(R.string.kaquan));
		// Hidden at start because the pager opens on page 0, the coupons page. onPageSelected
		// makes it visible only on page 1.
		right_textview.setVisibility(View.GONE);
		right_textview.setText(getString(R.string.duihuan));
		right_textview.setOnClickListener(this);
		mTitles = new String[]{getString(R.string.coupons), getString(R.string.huiyuanke)};
		slidingTabLayout= (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
		// Adding order matters: index 0 is coupons and index 1 is member cards, matching the
		// titles above and the badge index used in the receiver.
		mFragments.add(new MyCouponsFragment());
		mFragments.add(new MyVipCardsFragment());
		ViewPager vp= (ViewPager) findViewById(R.id.vp);
		mAdapter=new MyPagerAdapter(getSupportFragmentManager());
		vp.setAdapter(mAdapter);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				if(0==i){
					right_textview.setVisibility(View.GONE);
				}else{
					right_textview.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		slidingTabLayout.setViewPager(vp);
		//注册广播接收者
		IntentFilter cornermarkIf = new IntentFilter();
		cornermarkIf.addAction("cornermark");
		cornerMarkBroadcastreceiver = new CornerMarkBroadcastreceiver();
		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(cornerMarkBroadcastreceiver, cornermarkIf);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// This text can only be tapped while the member card page is showing, since onPageSelected
		// hides it on page 0.
		case R.id.right_textview:
			Intent it=new Intent(this,CardCaptureActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	private class MyPagerAdapter extends FragmentPagerAdapter{

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}
		@Override
		public Fragment getItem(int i) {
			return mFragments.get(i);
		}
	}
	private class CornerMarkBroadcastreceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without a "count" extra defaults to 1, so it still shows a badge of 1.
			// For example, count 3 shows "3" on tab 1 with margins 50 and 10, and count 0 hides
			// the badge.
			weijihuo=intent.getIntExtra("count",1);
			if (weijihuo!=0) {
				slidingTabLayout.showMsg(1, intent.getIntExtra("count", 1));
				slidingTabLayout.setMsgMargin(1, 50, 10);
			}else{
			slidingTabLayout.hideMsg(1);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cornerMarkBroadcastreceiver);
	}
}
