/*
 * Shows a start-riding screen whose only action, the next-step button, sends a scan broadcast and
 * closes the screen. onCreate inflates the layout into the base class's mainLayout, and
 * initThisView then wires the button to this activity's onClick.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.CheckerweimaReBean;

/**
 * 开始用车
 */
public class Login_Kaishiyongche_Activity extends BaseActivity{
    public static final int SCAN_CODE = 1;
	private Button nextstep_Bt;
	private View contentview;
	private CheckerweimaReBean checkerweimaReBean;
	private String QRCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentview = View.inflate(this, R.layout.login_ksyc, null);
		mainLayout.addView(contentview, params);
		initThisView();
	}

	private void initThisView() {
		setLeftImage(R.drawable.back);
		setTitleText(getString(R.string.ksyc));
		
		nextstep_Bt = (Button) findViewById(R.id.nextstep_Bt);
		nextstep_Bt.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.nextstep_Bt:
			Intent it2 = new Intent();
			// The broadcast goes to any receiver registered for this action string. Because
			// finish() follows right away, the scanning itself happens elsewhere, not in this
			// screen.
			it2.setAction("com.public.activity.toscan");
			sendBroadcast(it2);
			
			finish();
			break;
		}
	}

}
