/*
 * Runs a fare counter. A Chronometer starts on creation, and each tick recomputes the charge from
 * the elapsed minutes, the free-minute value and the per-minute price. Two text watchers copy
 * those two values from their edit fields and refresh the hint text. The first back press is
 * swallowed, so the close image is the way out.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnenia.sichuanibike.utils.StringUtils;

/**
 * 计费
 *
 */
public class JiFeiActivity extends BaseActivity implements OnChronometerTickListener {
	private View contentview;
	private ImageView close_img;
	private Chronometer timer;
	private TextView cust_money;
	private TextView tishi_info;
	private EditText fenzhong_et,danjia_et;
	/**
	 * This is the divisor in the charge formula, so it must stay nonzero; a number typed in
	 * fenzhong_et replaces it.
	 */
	private int mianfei_time = 1;   //免费1分

	/**
	 * Price in yuan per billed unit, replaced by the number typed in danjia_et.
	 */
	private double danjia = 0.5;   //每分钟0.5

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentview = View.inflate(this, R.layout.jifei, null);
		mainLayout.addView(contentview, params);
		init();
	}
	
	
	private void init(){
		setLeftImage(R.drawable.back2);
		setTitleText(getString(R.string.jifei));
		
		close_img = (ImageView) findViewById(R.id.close_img);
		timer = (Chronometer) findViewById(R.id.chronometer);
		cust_money = (TextView) findViewById(R.id.cust_money);
		tishi_info = (TextView) findViewById(R.id.tishi_info);
		fenzhong_et = (EditText) findViewById(R.id.fenzhong_et);
		danjia_et = (EditText) findViewById(R.id.danjia_et);
		
		close_img.setOnClickListener(this);
		timer.setOnChronometerTickListener(this);
		fenzhong_et.addTextChangedListener(shijian_watcher);
		danjia_et.addTextChangedListener(danjia_watcher);
		
		timer.start();
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.close_img:
			JiFeiActivity.this.finish();
			break;
		

		default:
			break;
		}
	}
	
	
	private TextWatcher shijian_watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Empty text is skipped, so clearing the field keeps the previous value.
			if(!StringUtils.isEmpty(fenzhong_et.getText().toString())){
				mianfei_time = Integer.parseInt(fenzhong_et.getText().toString());
				setTextValue();
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	
	private TextWatcher danjia_watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// As with the minutes field, empty text is skipped and the last parsed price stays in
			// use.
			if(!StringUtils.isEmpty(danjia_et.getText().toString())){
				danjia = Double.parseDouble(danjia_et.getText().toString());
				setTextValue();
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	private void setTextValue(){
		tishi_info.setText("*免费时长"+mianfei_time+"分钟,之后每分钟"+danjia+"元");
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is consumed, so the screen is left through close_img; repeated back
		// events fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// This reads the text before the first colon as minutes, divides it by mianfei_time using
		// integer division, then multiplies by danjia. For "05:30" with mianfei_time 2 and danjia
		// 0.5, 5/2 gives 2 and the charge is 1.0.
		double money = (Integer.parseInt(chronometer.getText().toString().split(":")[0])/mianfei_time)*danjia;
		
		cust_money.setText("您已消费:"+money+"元");
	}
	
}
