package com.alnenia.sichuanibike.activity;

import android.os.Bundle;

/**
 * 充值
 */
public class NewRechargeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.recharge));
        setLeftImage(R.drawable.back_arrow);
    }
}
