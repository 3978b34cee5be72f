/*
 * Redeems a scanned code by reusing the capture screen: it hides the other controls, shows an
 * exchange button, and on each decode sends the decoded text as "encode" to a coupon endpoint. The
 * reply's status message is shown as a toast, and the screen closes when that request finishes.
 * The exchange button instead opens the manual exchange screen.
 */
package com.zbar.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alnenia.sichuanibike.activity.ExchangeCardActivity;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.BaseReBean;
import com.alnenia.sichuanibike.utils.ShareService;

import java.util.LinkedHashMap;

public class CardCaptureActivity extends CaptureActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv.setVisibility(View.GONE);
		exchange.setVisibility(View.VISIBLE);
		lanya.setVisibility(View.GONE);
		chehao.setVisibility(View.GONE);

		// Without this listener the exchange case in onClick is never reached.
		exchange.setOnClickListener(this);
	}

	@Override
	public void handleDecode(String result) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		new ShareService(this)
				.getSharePreference("userInfoDataJava");

		echange(result);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.exchange:
			Intent intent = new Intent(this, ExchangeCardActivity.class);
			startActivity(intent);
			finish();
			break;

		}
	}

	private void echange(String result) {
		dialog.show();
		reqMap = new LinkedHashMap<>();
		reqMap.put("encode", result);

		// The "echange" tag must match the case labels in onSuccess and onFinish, which route this
		// reply back here.
		httpRequest("echange", "http://api.bikeshare.example/imtapi/"
				+ "EF_iJiangYin.asmxcoupon/getTicketQr", reqMap, true, true,
				true);

	}

	@Override
	public void onSuccess(String result, String whichRequest) {
		super.onSuccess(result, whichRequest);
		switch (whichRequest) {
		case "echange":
			BaseReBean baseReBean = gson.fromJson(result, BaseReBean.class);
			Toast.makeText(getApplicationContext(),
					baseReBean.getStatemsg(), Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	@Override
	public void onFinish(String errorMsg, String whichRequest) {
		super.onFinish(errorMsg, whichRequest);
		switch (whichRequest) {
		case "echange":
			// Closing here ends the scan screen once the exchange request completes.
			finish();
			break;
		}
	}
}
