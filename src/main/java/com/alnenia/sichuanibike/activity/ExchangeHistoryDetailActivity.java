/*
 * Shows the details of one exchange record passed in as the exchangeHistoryBeanItem extra, with
 * two layouts chosen by its TypeForApp value. Type 2 goes to setValue, which hides the address and
 * recipient rows, shows the actually paid amount and derives a status from Is_activation, reusing
 * the recipient row for the end time when the item counts as active. Any other type goes to
 * setGoodsValue, which fills in the goods name, points, code, recipient details and the state name
 * sent by the server.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.CExchangeHistoryBeanItem;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 兑换详情
 */
public class ExchangeHistoryDetailActivity extends BaseActivity {
	private TextView exchange_record_goodsname,exchange_record_tanbi,exchange_record_number,exchange_record_time,tanbi_text,person_text,
			exchange_record_name,exchange_record_phonenumber,exchange_record_address,exchange_record_state;
	private CExchangeHistoryBeanItem exchangeHistoryBeanItem;
	private View contentview;
	private ImageView back_left;
	private LinearLayout address_line;
	private RelativeLayout address_person;
	private TextView title;
	private View viewperson,viewadd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentview = View.inflate(this, R.layout.exchange_history_detail, null);
		mainLayout.addView(contentview, params);
		init();
	}

	private void init() {
		setLeftImage(R.drawable.back2);
		setTitleText(getString(R.string.exchange_details));
		// The extra is a precondition: init dereferences it with no null check.
		exchangeHistoryBeanItem = (CExchangeHistoryBeanItem) getIntent().getSerializableExtra("exchangeHistoryBeanItem");
		back_left = (ImageView) findViewById(R.id.back_left);
		exchange_record_goodsname = (TextView) findViewById(R.id.exchange_record_goodsname);//商品名
		exchange_record_tanbi = (TextView) findViewById(R.id.exchange_record_tanbi);//消耗碳币数
		exchange_record_number = (TextView) findViewById(R.id.exchange_record_number);//兑换码
		exchange_record_time = (TextView) findViewById(R.id.exchange_record_time);//兑换时间

		exchange_record_name = (TextView) findViewById(R.id.exchange_record_name);//收件人姓名
		exchange_record_phonenumber = (TextView) findViewById(R.id.exchange_record_phonenumber);//电话
		exchange_record_address = (TextView) findViewById(R.id.exchange_record_address);//收件人地址
		exchange_record_state = (TextView) findViewById(R.id.exchange_record_state);//状态
		person_text = (TextView) findViewById(R.id.person_text);
		viewperson = findViewById(R.id.viewperson);
		viewadd = findViewById(R.id.viewadd);
		tanbi_text = (TextView) findViewById(R.id.tanbi_text);

		address_line = (LinearLayout) findViewById(R.id.address_line);
		address_person = (RelativeLayout) findViewById(R.id.address_person);
		back_left.setVisibility(View.VISIBLE);
		back_left.setOnClickListener(this);
		// equals is called on getTypeForApp, so it must be non-null; every value other than 2 is
		// treated as a goods record.
		if (exchangeHistoryBeanItem.getTypeForApp().equals("2")) {
			setValue();
		} else {
			setGoodsValue();
		}
	}

	private void setValue() {
		address_line.setVisibility(View.GONE);
		viewadd.setVisibility(View.GONE);
		exchange_record_goodsname.setText(exchangeHistoryBeanItem.getMark());
		tanbi_text.setText("实际支付");
		//人的信息隐藏掉
		viewperson.setVisibility(View.GONE);
		address_person.setVisibility(View.GONE);
		// The count gets a currency suffix, so a count of 15 is shown as 15元.
		exchange_record_tanbi.setText(exchangeHistoryBeanItem.getCount() + "元");
		exchange_record_time.setText(exchangeHistoryBeanItem.getCreateTime() + "");
		//0代表未激活
		if (exchangeHistoryBeanItem.getIs_activation().equals("0")){
			exchange_record_state.setText("未激活");
		//2代表到期
		} else if(exchangeHistoryBeanItem.getIs_activation().equals("2")){
			exchange_record_state.setText("已到期");
		} else{//  1尚未到期
			// Any Is_activation other than 0 or 2 lands here, not only 1: End_time is read as
			// epoch milliseconds, formatted in the device's default time zone, and written into
			// exchange_record_name, whose row is relabelled as the end time and shown again.
			Date date1 = new Date();
			date1.setTime(exchangeHistoryBeanItem.getEnd_time());
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			exchange_record_name.setText(dateFormat1.format(date1));

			exchange_record_state.setText("已激活");
			person_text.setText("到期时间");
			address_person.setVisibility(View.VISIBLE);
			viewperson.setVisibility(View.VISIBLE);
		}
	}

	private void setGoodsValue() {
		exchange_record_goodsname.setText(exchangeHistoryBeanItem.getName());
		// Concatenating an empty string turns each value into its string form, so a null shows as
		// the text null, and a numeric value is not read as a string resource id by setText.
		exchange_record_tanbi.setText(exchangeHistoryBeanItem.getTbPoints() + "");
		exchange_record_time.setText(exchangeHistoryBeanItem.getCreateTime() + "");
		exchange_record_number.setText(exchangeHistoryBeanItem.getCode());
		exchange_record_name.setText(exchangeHistoryBeanItem.getAddrUname());
		exchange_record_phonenumber.setText(exchangeHistoryBeanItem.getAddrPhone());
		exchange_record_address.setText(exchangeHistoryBeanItem.getAddrAddress());

		exchange_record_state.setText(exchangeHistoryBeanItem.getStateName());//状态
	}
}
