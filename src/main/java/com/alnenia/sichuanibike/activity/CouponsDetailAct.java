/*
 * Shows one coupon's name, validity period and value, all taken from intent extras. The value gets
 * the yuan suffix for type "0" or the discount suffix for type "1".
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;

//优惠券详情页面
public class CouponsDetailAct extends BaseActivity {
    private View contentview;
    private TextView name_Tv, yxq_Tv, money_Tv;
    /**
     * These defaults are overwritten in initThisView by getStringExtra, which gives null for any
     * extra that is missing.
     */
    private String name = "示例优惠券", timeregion = "", money = "", type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.couponsdetail, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.kaquan));
        initThisView();
    }
    //初始化控件
    private void initThisView() {
        name = getIntent().getStringExtra("name");
        timeregion = getIntent().getStringExtra("timeregion");
        money = getIntent().getStringExtra("money");
        type = getIntent().getStringExtra("type");
        name_Tv = findViewById(R.id.name_Tv);
        name_Tv.setText(name);
        yxq_Tv = findViewById(R.id.yxq_Tv);
        yxq_Tv.setText(timeregion);
        money_Tv = findViewById(R.id.money_Tv);
        // type must be present. Example: money "5" with type "0" shows "5" plus the yuan string.
        // Types other than "0" or "1" leave the money field unset.
        if (type.equals("0")) {
            money_Tv.setText(money + getString(R.string.yuan));
        } else if (type.equals("1")) {
            money_Tv.setText(money + getString(R.string.zhe));
        }
    }
}
