/*
 * Shows a ride in progress using intent extras (bike number, elapsed time, order number) and the
 * unit price stored in Hawk. One button reports the order as abnormal to the server. onCreate
 * builds the toolbar and views first, then reads the extras and fills the views. onSuccess closes
 * the screen only when the server returns status code "0".
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.RidingOneKeyDel;
import com.alnenia.sichuanibike.utils.YUtils;
import com.orhanobut.hawk.Hawk;

import java.util.LinkedHashMap;

public class RidingActivity extends BaseActivity {
    private View mContaitView;
    private TextView mTv_color_hint;
    private TextView mTv_show_price, mTv_show_time, mTv_show_bike_num;
    private Button mBtn_one_key_deal;
    private String mBike_no;


    /**
     * Treated as minutes: initDataShow splits it into hours and minutes.
     */
    private Long mTime;
    private RidingOneKeyDel mRidingOneKey;
    private String mOrder_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContaitView = View.inflate(this, R.layout.activity_riding, null);
        mainLayout.addView(mContaitView, params);
        initToolBar();
        initThisView();
        Intent it = getIntent();
        mBike_no = it.getStringExtra("bikeNum");
        // Long.valueOf throws NumberFormatException when the time extra is missing or not a whole
        // number.
        mTime = Long.valueOf(it.getStringExtra("time"));
        mOrder_no = it.getStringExtra("order_Num");

        initDataShow();

    }

    private void initDataShow() {
        // For example, 125 shows as 2小时5分钟.
        mTv_show_time.setText(mTime / 60 + "小时" + mTime % 60 + "分钟");
        // Shows whatever string was stored in Hawk under user_unit_price.
        mTv_show_price.setText((CharSequence) Hawk.get("user_unit_price"));
        mTv_show_bike_num.setText(mBike_no);
    }

    private void initToolBar() {
        setLeftImage(R.drawable.back);
        setTitleText("骑行中");
    }

    private void initThisView() {
        mTv_color_hint = (TextView) findViewById(R.id.tv_riding_yuyin_hint);
        mTv_show_price = (TextView) findViewById(R.id.tv_riding_show_price_hour);
        mTv_show_time = (TextView) findViewById(R.id.tv_riding_show_time);
        mTv_show_bike_num = (TextView) findViewById(R.id.tv_riding_bike_num);
        mBtn_one_key_deal = (Button) findViewById(R.id.btn_riding_one_deal);
        // The activity handles this click in its own onClick override.
        mBtn_one_key_deal.setOnClickListener(this);
        mTv_color_hint.setText("*温馨提示：为了保证您的资金安全，请确保您已经听到车桩的语音报号，再进行确认还车。");
        Spannable span = new SpannableString(mTv_color_hint.getText());
        // Colours characters 25 to 31 of the hint, 车桩的语音报号; these indices must change if the text
        // changes.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jinhuang))
                , 25, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_color_hint.setText(span);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_riding_one_deal:
                // The dialog is shown before the request is sent.
                showDialog();
                reqMap = new LinkedHashMap<>();
                reqMap.put("orderNO", mOrder_no);
                httpRequest("toDel", "http://203.0.113.10:55374/alnenia-rest-service/icomm/fun_abnormalOrder", reqMap,
                        true, true, true);
                break;
        }
    }

    @Override
    public void onSuccess(String requestInfo, String method) {
        super.onSuccess(requestInfo, method);
        switch (method) {
            case "toDel":
                // Status code "0" shows the message and closes the screen; any other code, or a
                // null one, only shows the message.
                mRidingOneKey = gson.fromJson(requestInfo, RidingOneKeyDel.class);
                if (mRidingOneKey.getStatecode() != null && mRidingOneKey.getStatecode().equals("0")) {
                    YUtils.toastShort(mRidingOneKey.getStatemsg());
                    finish();
                } else {
                    YUtils.toastShort(mRidingOneKey.getStatemsg());
                }
                break;
        }
    }
}
