/*
 * Runs a four-page onboarding pager with a row of dot indicators, where the disabled dot marks the
 * current page. The start image appears only on the last page. Tapping it stores loding_flag as
 * true in the "guangGaoPicUrl" preferences and opens MapFrag. The pages are views inflated up
 * front and served by an identity-based adapter. An app-indexing client is connected in onStart
 * and disconnected in onStop.
 */
package com.alnenia.sichuanibike.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class GuideAct_Local extends Activity {
	private ImageView start_Img;
	private ViewPager mViewPager;
	private List<View> list;
	private View view1, view2, view3, view4;
	private int lastX = 0;
	private android.content.SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	private SharedPreferences sp;
	public boolean flag = false;
	
	private LinearLayout pointLLayout;
	private int count; //小圆点图片的个数
	private ImageView[] imgs; //保存小圆点imageview数据的数组
	private int currentItem; //记录当前选中位置
	private GoogleApiClient mClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager);
		preferences = getSharedPreferences("guangGaoPicUrl", Activity.MODE_PRIVATE);
		editor = preferences.edit();
		start_Img = (ImageView) findViewById(R.id.start_Img);
		start_Img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Disabled at once so a second tap cannot launch MapFrag again before finish()
				// takes effect.
				start_Img.setEnabled(false);
				// Written to the "guangGaoPicUrl" file, which GuidePageAct reads at startup to
				// decide whether to show this guide again.
				editor.putBoolean("loding_flag", true);
				editor.commit();
				Intent intent = new Intent(GuideAct_Local.this, MapFrag.class);
				startActivity(intent);
				finish();
			}
		});
		pointLLayout = (LinearLayout) findViewById(R.id.llayout);
		// The dots are the children of llayout, so their number comes from the layout;
		// setcurrentPoint ignores any page index that has no dot.
		count = pointLLayout.getChildCount();
		imgs = new ImageView[count];
		for (int i = 0; i < count; i++) {
			imgs[i] = (ImageView) pointLLayout.getChildAt(i);
			imgs[i].setEnabled(true);
			imgs[i].setTag(i);
		}
		currentItem = 0;
		// Assumes at least one dot; a disabled dot is the one drawn as selected, starting with the
		// first page.
		imgs[currentItem].setEnabled(false);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setcurrentPoint(position);
				// Index 3 is the fourth and last view that initpage adds to list, so the start
				// image appears only there.
				if (position == 3) {
					start_Img.setVisibility(View.VISIBLE);
				}else {
					start_Img.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		LayoutInflater inflater = LayoutInflater.from(this);
		list = new ArrayList<View>();
		sp = getSharedPreferences("loding", Activity.MODE_PRIVATE);
		flag = sp.getBoolean("loding_flag", false);
		initpage(inflater);

		mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}
	
	/**
	 * 设置当前位置
	 * 
	 * @param position
	 */
	private void setcurrentPoint(int position) {
		// Does nothing for out-of-range or unchanged positions. Moving from 0 to 2 re-enables dot
		// 0, disables dot 2 and sets currentItem to 2.
		if (position < 0 || position > count - 1 || currentItem == position) {
			return;
		}
		imgs[currentItem].setEnabled(true);
		imgs[position].setEnabled(false);
		currentItem = position;
	}
	
	/**
	 * Serves the pre-inflated views from list, and each page view is its own key object, so
	 * isViewFromObject compares identity.
	 */
	PagerAdapter pager = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same instance that instantiateItem added, so each page view is reused
			// rather than inflated again.
			container.removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list.get(position));
			return list.get(position);
		}

	};

	/**
	 * Must run after list is created and mViewPager is found, as onCreate does; the adapter is set
	 * last so getCount sees all four views.
	 */
	public void initpage(LayoutInflater flater) {
		view1 = flater.inflate(R.layout.loading1, null);
		ImageView guide_Img1 = (ImageView) view1.findViewById(R.id.guide_Img1);
		// Each page's drawable is loaded through Glide with fitCenter, so the whole image fits
		// inside its view.
		Glide.with(this).load(R.drawable.l01x).fitCenter().into(guide_Img1);
		view2 = flater.inflate(R.layout.loading2, null);
		ImageView guide_Img2 = (ImageView) view2.findViewById(R.id.guide_Img2);
		Glide.with(this).load(R.drawable.l02).fitCenter().into(guide_Img2);
		view3 = flater.inflate(R.layout.loading3, null);
		ImageView guide_Img3 = (ImageView) view3.findViewById(R.id.guide_Img3);
		Glide.with(this).load(R.drawable.l03).fitCenter().into(guide_Img3);
		view4 = flater.inflate(R.layout.loading4, null);
		ImageView guide_Img4 = (ImageView) view4.findViewById(R.id.guide_Img4);
		Glide.with(this).load(R.drawable.l04).fitCenter().into(guide_Img4);

		list.add(view1);
		list.add(view2);
		list.add(view3);
		list.add(view4);
		mViewPager.setAdapter(pager);
	}

	/**
	 * @return A view action object for the given URL.
	 */
	public Action getIndexApiAction() {
		// Describes this screen for app indexing; onStart and onStop report it at the start and
		// end of each visible period.
		Thing object = new Thing.Builder()
				   .setName("GuideAct_Local Page")
				   .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				   .build();
		return new Action.Builder(Action.TYPE_VIEW)
				   .setObject(object)
				   .setActionStatus(Action.STATUS_TYPE_COMPLETED)
				   .build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Connects before starting the indexing action; onStop ends the action before
		// disconnecting, keeping the calls paired.
		mClient.connect();
		AppIndex.AppIndexApi.start(mClient, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(mClient, getIndexApiAction());
		mClient.disconnect();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
