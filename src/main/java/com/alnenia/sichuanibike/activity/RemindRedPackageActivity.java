/*
 * Shows whether two conditions tied to a red packet are met, as a check image for each. The first
 * is the ride time from the "strTotletime" extra and the second is the "ppoint" flag. Each
 * condition picks either ok3x or no3x. The learn-more text opens RedPackageDetails and closes this
 * screen, and cancel only closes it.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnenia.sichuanibike.utils.TLJUtils;

/**
 * 提示红包相关限制的界面
 */
public class RemindRedPackageActivity extends BaseActivity2 implements View.OnClickListener {

    private ImageView strTotletime_img, p_img;
    private TextView liaojie_text, cancle_tv;
    private String ppoint = "";
    private String strTotletime="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_red_package);
        init();
    }

    private void init() {
        liaojie_text = (TextView) findViewById(R.id.liaojie_text);
        cancle_tv = (TextView) findViewById(R.id.cancle_tv);
        strTotletime_img = (ImageView) findViewById(R.id.strTotletime_img);
        p_img = (ImageView) findViewById(R.id.p_img);
        liaojie_text.setOnClickListener(this);
        cancle_tv.setOnClickListener(this);
        ppoint = getIntent().getStringExtra("ppoint");
        strTotletime=getIntent().getStringExtra("strTotletime");
        TLJUtils.i("222", "是否在P点" + ppoint);
        // strTotletime must be a number in string form: "10" or "12.5" shows ok3x, while "9.9"
        // shows no3x. A missing extra or non-numeric text makes parseDouble throw before any image
        // is set.
        if (Double.parseDouble(strTotletime)>=10) {
            strTotletime_img.setImageResource(R.drawable.ok3x);
        } else {
            strTotletime_img.setImageResource(R.drawable.no3x);
        }
        // Only the exact string "true" counts as met, so null or any other value shows no3x.
        if ("true".equals(ppoint)) {
            p_img.setImageResource(R.drawable.ok3x);
        } else {
            p_img.setImageResource(R.drawable.no3x);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liaojie_text://了解
                Intent intent = new Intent();
                intent.setClass(this, RedPackageDetails.class);
                startActivity(intent);
                // Finishing after the start means that going back from the details screen does not
                // return to this screen.
                finish();
                break;

            case R.id.cancle_tv://取消
                finish();
                break;
        }
    }
}
