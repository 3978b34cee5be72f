/*
 * Static page that shows the credit-score rules from a layout, with a back icon and a title, and
 * makes no requests.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 信用分规则页面
 */
public class XinYongRuleActivity extends BaseActivity {

    private View contentview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_xinyong_rule, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back);
        setTitleText(getString(R.string.xinyong_rule));
    }
}
