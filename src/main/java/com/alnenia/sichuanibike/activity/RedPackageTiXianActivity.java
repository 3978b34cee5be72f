/*
 * Confirmation screen for a withdrawal request whose only action is closing itself: both the OK
 * image and the back image call finish. initMyData does nothing. initMyView must run before
 * initMyListener because listeners are set on the views it looks up.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class RedPackageTiXianActivity extends BaseActivity {

    private View contentview;
    private ImageView back_left;
    private ImageView img_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview=View.inflate(this, R.layout.activity_red_package_ti_xian,null);
        mainLayout.addView(contentview,params);
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.tixianshouli));
        initMyData();
        initMyView();
        initMyListener();
    }

    private void initMyListener() {
        back_left.setOnClickListener(this);
        img_ok.setOnClickListener(this);

    }

    private void initMyData() {

    }

    private void initMyView() {
        back_left = (ImageView) findViewById(R.id.back_left);
        img_ok = (ImageView) findViewById(R.id.img_ok);
    }

    @Override
    public void onClick(View v) {
        // super.onClick is not called, so only these two views respond to taps.
        switch(v.getId()){
            case R.id.img_ok://点击"确定"
                finish();
                break;
            case R.id.back_left://点击"返回"
                finish();
                break;

        }

    }
}
