/*
 * Lets the user pick a feedback category and submit a message of at least ten characters. On
 * creation the layout is added to the base activity's container, the input widget is configured,
 * and a request for the category list goes out at once. The reply fills the types array and shows
 * its first label. Tapping the category row opens a picker over that array, and the commit button
 * validates the input and then posts the message. Both replies come back through onSuccess, told
 * apart by the tag passed to httpRequest.
 */
package com.alnenia.sichuanibike.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.SuggestBean;
import com.alnenia.sichuanibike.bean.SuggestTypeBean;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.view.AnFQNumEditText;

import java.util.LinkedHashMap;

public class SuggestAct extends BaseActivity {

	/**
	 * Created empty in initView so it is non-null before the category reply arrives; replaced by
	 * the parsed reply in onSuccess.
	 */
	private SuggestTypeBean suggestTypeBean;
	private View contentview;
	private TextView suggest_type_Tv;
	private LinearLayout select_count_linear;
	/**
	 * Category labels copied from the reply data in the same order, so a picker index also indexes
	 * getData().
	 */
	private String[] types;
	private Button commit_Bt;
	private AnFQNumEditText content_Et;

	private String efid="";
	/**
	 * Always sent as typeId; nothing in this class changes it.
	 */
	private String type="1";
	/**
	 * Sent as typeName; starts at this default and becomes the DKey of whichever entry the picker
	 * returns.
	 */
	private String typename="建议";

	private SuggestBean suggestBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentview = View.inflate(this, R.layout.suggest, null);
		mainLayout.addView(contentview, params);
		initView();

	}

	private void initView() {
		setLeftImage(R.drawable.back2);
		setTitleText(getString(R.string.suggest));
		suggestTypeBean=new SuggestTypeBean();
		suggest_type_Tv= (TextView) findViewById(R.id.suggest_type_Tv);
		select_count_linear= (LinearLayout) findViewById(R.id.select_count_linear);
		select_count_linear.setOnClickListener(this);

		content_Et = (AnFQNumEditText) findViewById(R.id.stationDes);
		// Chained setters configure the custom input widget, and show() comes last so it runs
		// after every setting is applied.
		content_Et.setEtMinHeight(300).setLength(100).setType("Percentage").setLineColor("#29b2bb").show();

		commit_Bt= (Button) findViewById(R.id.commit_Bt);
		commit_Bt.setOnClickListener(this);

		getSuggestType();
	}

	private void getSuggestType() {
		reqMap = new LinkedHashMap<>();
		httpRequest("getSuggestType","http://www.bike-api.example/imtapi/EF_iJiangYin.asmxuser/fun_GetAdviseType",reqMap,true,true,true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.select_count_linear:
				// The field is non-null from initView onward, so before the categories load a tap
				// does nothing; the toast and retry run only when the field is null.
				if (suggestTypeBean!=null) {
					if (suggestTypeBean.getData()!=null&&suggestTypeBean.getData().size()>0) {
						showDialog();
					}
				}else {
					Toast.makeText(this,getString(R.string.no_net),Toast.LENGTH_SHORT).show();
					getSuggestType();

				}

				break;
			case R.id.commit_Bt:
				// Checks run in order: an empty category label stops first, then content under 10
				// characters (e.g. 9 characters shows the suggest4 toast and returns).
				if (suggest_type_Tv.getText().toString().equals("")) {
					Toast.makeText(this,getString(R.string.suggest3),Toast.LENGTH_SHORT).show();
				    return;
				}
				if (content_Et.getTextString().length()<10) {
					Toast.makeText(this,getString(R.string.suggest4),Toast.LENGTH_SHORT).show();
					return;
				}
					commitSuggest();

				break;

			default:
				break;
		}
	}

	@Override
	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setIcon(null);
		builder.setTitle(getString(R.string.suggest3));
		builder.setItems(types, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				suggest_type_Tv.setText(types[which]);
				// which indexes types, and types mirrors getData() order, so the same index
				// fetches the matching entry's key.
				typename=suggestTypeBean.getData().get(which).getDKey();
			}
		});
		builder.show();
	}
	/**
	 * 留言提交
	 */
	private void commitSuggest() {
		// A fresh map per submit, so no keys are left over from the category request.
		reqMap = new LinkedHashMap<>();
		reqMap.put("typeId",type);
		reqMap.put("typeName",typename);
		reqMap.put("content",content_Et.getTextString());
		httpRequest("commitSuggest","http://www.bike-api.example/imtapi/EF_iJiangYin.asmxuser/fun_AddAdvise",reqMap,true,true,true);

	}

	@Override
	public void onSuccess(String result, String whichRequest) {
		super.onSuccess(result, whichRequest);
		switch (whichRequest){
			case "commitSuggest":
				TLJUtils.i("222","提交:"+result);
				suggestBean=gson.fromJson(result,SuggestBean.class);
				// Only statecode "0" shows the server message and closes the screen; any other
				// code leaves the screen open with no message.
				if (suggestBean.getStatecode().equals("0")) {
					Toast.makeText(this,suggestBean.getStatemsg(),Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			case "getSuggestType":
				suggestTypeBean=gson.fromJson(result,SuggestTypeBean.class);
				// Constant-first comparison, so a null statecode goes to the else branch instead
				// of calling equals on null.
				if ("0".equals(suggestTypeBean.getStatecode())) {
					types=new String[suggestTypeBean.getData().size()];
					for (int i = 0; i < suggestTypeBean.getData().size(); i++) {
						types[i]=suggestTypeBean.getData().get(i).getDKey();

					}
					// Showing the first label as the default lets the commit check pass without
					// opening the picker; typename keeps its default until the user picks.
					suggest_type_Tv.setText(types[0]);
				}else {
					Toast.makeText(this,suggestTypeBean.getStatemsg(),Toast.LENGTH_SHORT).show();
				}
				break;

		}
	}
}
