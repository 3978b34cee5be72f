/*
 * Activity that shows one abnormal bike order and lets the user call support or pay compensation.
 * onCreate reads the intent extras, turns the lease time into a digits-only timestamp and requests
 * the order detail from the server. onSuccess parses the reply into YiChangOrderDetailBean and
 * fills the text views; it also stores the support number string and the amount. The two buttons
 * read those fields later, so they depend on a successful reply having arrived first.
 */
package com.alnenia.sichuanibike.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.bean.YiChangOrderDetailBean;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.LinkedHashMap;

public class YiChangOrder_Detail_Act extends BaseActivity{
	private View contentview;
	private TextView state_Tv,bikeno_Tv,orderno_Tv,cityname_Tv,tel_Tv;
	private String strBikeNO,strOrderNO;
	private Button lxke_Bt,compensate_Tv;
	private LinearLayout Ll1;
	private String leaseTime,citycode;
	private YiChangOrderDetailBean yiChangOrderDetailBean;
	private String kefuno,orderNO;
	private String[] kefunolist;
	private String telText = "",amount ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated into mainLayout before initView, so that findViewById can find
		// its views; the progress dialog is shown just before the request starts.
		super.onCreate(savedInstanceState);
		contentview = View.inflate(this, R.layout.yichangorder_detail, null);
		mainLayout.addView(contentview, params);
		initView();
		dialog.show();
		getYiChangOrderDetail();
	}
	private void initView() {
		setLeftImage(R.drawable.back2);
		setTitleText(getString(R.string.dcpc));
		
		// The extra must be non-null, because replaceAll is called on it directly; a "yyyy-MM-dd
		// HH:mm" value becomes "yyyyMMddHHmm00".
		leaseTime = getIntent().getStringExtra("leaseTime");
		// Strip date/time separators and append seconds
		leaseTime = leaseTime.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "")+"00";
		strBikeNO = getIntent().getStringExtra("bikeno");
		citycode = getIntent().getStringExtra("citycode");
		orderNO = getIntent().getStringExtra("orderNO");
		
		state_Tv = (TextView) findViewById(R.id.state_Tv);
		bikeno_Tv = (TextView) findViewById(R.id.bikeno_Tv);
		orderno_Tv = (TextView) findViewById(R.id.orderno_Tv);
		cityname_Tv = (TextView) findViewById(R.id.cityname_Tv);
		tel_Tv = (TextView) findViewById(R.id.tel_Tv);
		Ll1 = (LinearLayout) findViewById(R.id.Ll1);
		lxke_Bt = (Button) findViewById(R.id.lxke_Bt);
		lxke_Bt.setOnClickListener(this);
		compensate_Tv = (Button) findViewById(R.id.compensate_Tv);
		compensate_Tv.setOnClickListener(this);
	}
	
	/**
	 * For the contact button, a comma in kefuno picks the chooser list; otherwise a single confirm
	 * dialog opens for the one number.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lxke_Bt:
			if(kefuno.contains(",")){
				showDialog2();
			}else{
				showDialog(kefuno);
			}
			break;
		case R.id.compensate_Tv:
			// amount is still "" until a successful reply sets it.
			Intent it = new Intent(this,NewRechargeActivity.class);
			it.putExtra("xfye", amount);
			it.putExtra("orderguid", orderNO);
			it.putExtra("bikeno", strBikeNO);
			it.putExtra("from", "yichangorder");
			startActivity(it);
			break;
		}
	}
	private void getYiChangOrderDetail(){
		reqMap = new LinkedHashMap<String, Object>();
		reqMap.put("bikeno", strBikeNO);
		reqMap.put("type", "1");
		reqMap.put("citycode",citycode);
		reqMap.put("leaseTime", leaseTime);
		// The tag "getYiChangOrderDetail" is the key that onSuccess switches on to route this
		// reply.
		httpRequest("getYiChangOrderDetail", "http://api.example/imtapi/EF_iJiangYin.asmxorder/getUserPayMoney", reqMap, true, true, true);
	}
	@Override
	public void onSuccess(String result, String whereRequest) {
		switch (whereRequest) {
		case "getYiChangOrderDetail":
			TLJUtils.i("111", "异常订单详情:"+result);
			yiChangOrderDetailBean = gson.fromJson(result, YiChangOrderDetailBean.class);
			// Only statecode "0" fills the views and makes Ll1 visible; any other code shows the
			// server's statemsg in a toast instead.
			if(yiChangOrderDetailBean.getStatecode().equals("0")){
				state_Tv.setText(getString(R.string.yc_detail_6)+yiChangOrderDetailBean.getData().getHours()+getString(R.string.yc_detail_7));
				bikeno_Tv.setText(strBikeNO);
				orderno_Tv.setText(orderNO);
				cityname_Tv.setText(yiChangOrderDetailBean.getData().getCityName());
				// The trim removes only outer whitespace, so spaces around the commas inside the
				// string stay.
				kefuno = yiChangOrderDetailBean.getData().getTel().trim();
				amount = yiChangOrderDetailBean.getData().getAmount();
				// Several comma-separated numbers are shown one per line
				if(kefuno.contains(",")){
					kefunolist = kefuno.split(",");
					// A newline goes after every entry except the last, so "a,b,c" is shown as
					// "a\nb\nc".
					for (int i = 0; i < kefunolist.length; i++) {
						if(i<kefunolist.length-1){
							telText = telText + kefunolist[i] + "\n";
						}else{
							telText = telText + kefunolist[i];
						}
					}
					tel_Tv.setText(telText);
				}else{
					tel_Tv.setText(kefuno);
				}
				Ll1.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(this, yiChangOrderDetailBean.getStatemsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	/**
	 * notice appears only in the message text; the dial uses the kefuno field, which is the same
	 * value at the one call site.
	 */
	private void showDialog(String notice) {
		 new AlertDialog.Builder(mContext).setTitle(R.string.tishi)
		 .setMessage(getString(R.string.yc_detail_4)+notice+getString(R.string.yc_detail_5))
		 .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog, int which) {
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Uri uri = Uri.parse("tel:"+kefuno);  
			Intent intent = new Intent();  
			intent.setAction(Intent.ACTION_DIAL);  
			intent.setData(uri);  
			startActivity(intent);  
			dialog.dismiss();
		}
		 }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
		 @Override
		 public void onClick(DialogInterface dialog, int which) {
			 dialog.dismiss();
		 }
		 }).show();
	}
	/**
	 * The list items are the kefunolist entries, and which is the index of the tapped entry, so
	 * tapping the second row dials kefunolist[1].
	 */
	private void showDialog2() {
		new AlertDialog.Builder(mContext).setTitle(R.string.choice_no)
		.setItems(kefunolist, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Uri uri2 = Uri.parse("tel:"+kefunolist[which]);  
				TLJUtils.i("111", kefunolist[which]);
				Intent intent2 = new Intent();  
				intent2.setAction(Intent.ACTION_DIAL);  
				intent2.setData(uri2);  
				startActivity(intent2);  
				dialog.dismiss();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
}
