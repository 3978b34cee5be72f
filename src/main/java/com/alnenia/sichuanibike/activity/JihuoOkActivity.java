/*
 * Shows a confirmation screen by inflating the givecard layout into the inherited main layout and
 * setting the back icon and title.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 激活ok
 *
 */
public class JihuoOkActivity extends BaseActivity{

	private View contentview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentview = View.inflate(this, R.layout.givecard, null);
		mainLayout.addView(contentview, params);
		initThisView();
	}
	
	private void initThisView(){
		setLeftImage(R.drawable.back2);
		setTitleText(getString(R.string.hykjhok));
	}
}
