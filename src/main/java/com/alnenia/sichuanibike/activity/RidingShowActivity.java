/*
 * Shows the stored unit price and the time since the ride started, both read from Hawk once when
 * the screen is created.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;
import com.orhanobut.hawk.Hawk;

/**
 * 租车成功后的显示
 */
public class RidingShowActivity extends BaseActivity {
    private View mContaitView;
    private TextView mTv_show_price;
    private TextView mTv_show_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContaitView = View.inflate(this, R.layout.activity_riding_show, null);
        mainLayout.addView(mContaitView, params);
        initBar();
        initThisView();
        initData();
    }

    private void initThisView() {
        mTv_show_price = (TextView) findViewById(R.id.tv_riding_bike_num_show);
        mTv_show_time = (TextView) findViewById(R.id.tv_riding_show_price_hour_show);
    }

    private void initBar() {
        setLeftImage(R.drawable.back);
        setTitleText("骑行中");
    }

    private void initData() {
        mTv_show_price.setText((CharSequence) Hawk.get("user_unit_price",""));
        // diff is in seconds: the stored start value divided by 1000 is subtracted from the
        // current epoch second.
        long diff = Long.valueOf(timeStamp()) - Long.valueOf(Hawk.get("user_riding_time",timeStamp()))/1000;
        Log.i("111",timeStamp()+"---"+Hawk.get("user_riding_time"));
        // For example, 3725 seconds shows as 1小时2分钟.
        mTv_show_time.setText(diff/3600 + "小时" + diff%3600/60 + "分钟");
    }

    /**
     * The current time in whole epoch seconds, as a string.
     */
    public static String timeStamp(){
        return String.valueOf(System.currentTimeMillis()/1000);
    }
}
