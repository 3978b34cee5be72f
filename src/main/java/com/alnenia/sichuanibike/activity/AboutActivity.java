/*
 * Shows the about screen inside the base layout with a back image and title, and fills the version
 * field with the app's versionName prefixed by "V ".
 */
package com.alnenia.sichuanibike.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {
	private View contentview;
	private TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentview = View.inflate(this, R.layout.about, null);
		mainLayout.addView(contentview,params);
		version = (TextView) findViewById(R.id.version);
		init();
	}

	private void init() {
		setLeftImage(R.drawable.back);
		setTitleText(getString(R.string.about));

		// If the package lookup fails, the exception is ignored and the version text keeps its
		// layout default.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			String ver = pi.versionName;
			version.setText("V " + ver);
		} catch (Exception e) {
		}

	}
}
