/*
 * Sends an exchange request for a quantity the user types, against a price entry chosen by the
 * calling screen. The intent supplies the balance to display (dtjf), the price ID and a maximum
 * quantity (limit). The confirm button checks the typed quantity against that limit before it
 * shows the progress dialog and posts the request. A success reply closes both MyTanbiActivity and
 * this screen.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.app.AppManager;
import com.alnenia.sichuanibike.bean.TJF_Exchange_Bean;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.math.BigInteger;
import java.util.LinkedHashMap;

/**
 * 兑换
 */
public class TanbiExchangeActivity extends BaseActivity {

	private View contentview;
	private TextView mytjf_Tv;
	private EditText tanbinumber_Tv;
	private Button confirmexchange_Bt;
	private String jifen;
	private String count;
	/**
	 * Sent as tid; read from the intent and never changed here.
	 */
	private String ID;//价格编号

	private TJF_Exchange_Bean tjf_exchange_bean;
	/**
	 * Upper bound for one exchange, kept as a string and compared as a BigInteger in onClick.
	 */
	private String limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentview = View.inflate(this, R.layout.tanbiexchange, null);
		mainLayout.addView(contentview, params);
		initThisView();
	}

	private void initThisView() {
		setLeftImage(R.drawable.back2);
		setTitleText(getString(R.string.tbdh));
		jifen = getIntent().getStringExtra("dtjf");
		ID = getIntent().getStringExtra("ID");
		limit= getIntent().getStringExtra("limit");
		TLJUtils.i("888", "最多"+limit);

		mytjf_Tv = (TextView) findViewById(R.id.mytjf_Tv);
		mytjf_Tv.setText(jifen);

		tanbinumber_Tv = (EditText) findViewById(R.id.tanbinumber_Tv);

		confirmexchange_Bt = (Button) findViewById(R.id.confirmexchange_Bt);
		confirmexchange_Bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.confirmexchange_Bt:
				// Removes inner spaces as well as outer ones, e.g. " 1 2 " becomes "12".
				count = tanbinumber_Tv.getText().toString().trim().replaceAll(" ", "");
				if (count.equals("")) {
					TLJUtils.toastLong("请输入兑换数量！");
				} else {
					//判断输入的数量是否超过上限
					if (new BigInteger(count).compareTo(new BigInteger(limit)) > 0) {
						TLJUtils.toastLong("本次最多只能兑换"+limit);
					} else {
						// The progress dialog is shown before the request goes out; closing it is
						// left to the base request handling.
						dialog.show();
						toExchange();
					}
				}
				break;

		}
	}

	/**
	 * 兑换商品
	 */
	private void toExchange() {
		reqMap = new LinkedHashMap<>();
		//sum 兑换数量
		reqMap.put("sum", count);
//		tid 兑换价格编号
		reqMap.put("tid", ID);
		// score is always sent as "1".
		reqMap.put("score", "1");
		httpRequest("toExchange", "http://www.bike-api.example/imtapi/EF_iJiangYin.asmxshop/exchange", reqMap, true, true, true);
	}


	@Override
	public void onSuccess(String result, String whereRequest) {
		switch (whereRequest) {
			case "toExchange":
				tjf_exchange_bean = gson.fromJson(result, TJF_Exchange_Bean.class);
				// The server message is shown for every status code, not just success.
				Toast.makeText(this,tjf_exchange_bean.getStatemsg(), Toast.LENGTH_SHORT).show();
				if (tjf_exchange_bean.getStatecode().equals("0")){
					// Closes the balance screen through AppManager as well, so after a successful
					// exchange the user does not land back on it.
					AppManager.getAppManager().finishActivity(MyTanbiActivity.class);
					finish();
				}
				break;
			default:
				break;
		}
	}
}
