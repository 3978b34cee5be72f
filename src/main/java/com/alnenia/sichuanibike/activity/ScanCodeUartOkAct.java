/*
 * Shows the bike password from the "bikepwd" extra and offers two ways out. ok_tv just closes the
 * screen, while scan_uart_iknow first stores isFirst "1" under the "showReturn" preference. It
 * extends plain Activity rather than BaseActivity and sets its own layout.
 */
package com.alnenia.sichuanibike.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.utils.ShareService;

import java.util.HashMap;
import java.util.Map;

public class ScanCodeUartOkAct extends Activity implements View.OnClickListener{

	private View contentview;


	private TextView scan_uart_iknow;

	private TextView pswd_Tv,ok_tv;

	private String bikepwd;
	private ShareService shareService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_code_uart_ok);
		shareService = new ShareService(ScanCodeUartOkAct.this);
		initView();
	}

	private void initView() {

		bikepwd = getIntent().getStringExtra("bikepwd");
		pswd_Tv = (TextView) findViewById(R.id.pswd_Tv);
		ok_tv = (TextView) findViewById(R.id.ok_tv);
		if (bikepwd!=null) {
			pswd_Tv.setText(bikepwd);
		}

		scan_uart_iknow= (TextView) findViewById(R.id.scan_uart_iknow);
		scan_uart_iknow.setOnClickListener(this);
		ok_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()){

			case R.id.ok_tv:
				finish();
				break;

			case R.id.scan_uart_iknow:
				Map<String,Object> map=new HashMap<String,Object>();
				map.put("isFirst","1");
				// The flag is written before finishing; the ok_tv path skips this write.
				shareService.saveSharePreference("showReturn",map);
				finish();
				break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips Activity's default handling of the back
		// key-down, leaving the two buttons as the exits.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {//屏蔽返回键
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
