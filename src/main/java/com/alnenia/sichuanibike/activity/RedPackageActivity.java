/*
 * Hub screen for red packets that reads the caller's "mobile", "mylat" and "mylng" extras and
 * turns taps into navigation. red_relative opens RedPackageDetails and the title-bar text opens
 * RedPackageDetailActivity. red_relative2 opens RedPacketActivity with all three extras, while
 * img_canyu2 opens it with the mobile number only. img_canyu and back_left close the screen.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnenia.sichuanibike.utils.TLJUtils;

public class RedPackageActivity extends BaseActivity{

    private TextView right_textview;
    private ImageView back_left;
    private String mobile;
    private View contentview;
    private ImageView img_canyu;
    private ImageView img_canyu2;
    private LinearLayout red_relative,red_relative2;
    private String mylat,mylng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview=View.inflate(this, R.layout.activity_red_package,null);
        mainLayout.addView(contentview,params);
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.redpackage));
        // Views are looked up first because initMyData writes the title-bar text and
        // initMyListener attaches listeners to each view; running them earlier would hit null
        // fields.
        initMyView();
        initMyData();
        initMyListener();
    }

    private void initMyListener() {
        right_textview.setOnClickListener(this);
        back_left.setOnClickListener(this);
        img_canyu.setOnClickListener(this);
        img_canyu2.setOnClickListener(this);
        red_relative.setOnClickListener(this);
        red_relative2.setOnClickListener(this);
    }

    private void initMyData() {

        right_textview.setText(R.string.myredpackage); //我的红包

        // Each may be null when the caller leaves the extra out; they are passed on unchanged.
        mobile = getIntent().getStringExtra("mobile");
        mylat = getIntent().getStringExtra("mylat");
        mylng = getIntent().getStringExtra("mylng");


    }

    private void initMyView() {
        right_textview= (TextView) findViewById(R.id.right_textview);
        back_left = (ImageView) findViewById(R.id.back_left);
        img_canyu = (ImageView) findViewById(R.id.img_canyu);
        img_canyu2 = (ImageView) findViewById(R.id.img_canyu2);
        red_relative = (LinearLayout) findViewById(R.id.red_relative);
        red_relative2 = (LinearLayout) findViewById(R.id.red_relative2);
    }
    @Override
    public void onClick(View v) {
        // super.onClick is not called, so only the ids listed here react to taps.
        switch(v.getId()){
            case R.id.red_relative://红包明细
                Intent intent2= new Intent();
                intent2.setClass(this,RedPackageDetails.class);
                startActivity(intent2);
                break;
            case R.id.img_canyu:
                finish();
                break;
            case R.id.red_relative2:
                Intent intent3 = new Intent();
                intent3.setClass(this,RedPacketActivity.class);
                intent3.putExtra("mobile",mobile);
                intent3.putExtra("mylat",mylat);
                intent3.putExtra("mylng",mylng);
                startActivity(intent3);
                break;
            case R.id.img_canyu2:
                Intent intent= new Intent();
                intent.setClass(this,RedPacketActivity.class);
                intent.putExtra("mobile",mobile);
                TLJUtils.i("222", ""+mobile);
                startActivity(intent);
                break;
            case R.id.back_left:
                finish();
                break;
            case R.id.right_textview:
                Intent intent1 = new Intent();
                intent1.setClass(this,RedPackageDetailActivity.class);
                startActivity(intent1);
                break;

        }

    }
}
