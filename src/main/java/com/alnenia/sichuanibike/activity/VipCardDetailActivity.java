/*
 * Shows one VIP card's picture, name, activation or expiry line and usage notes, all taken from a
 * VipCardIltemReBean passed in the "cardinfo" extra. initMyView must run before initMyData, which
 * writes into the views it finds.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnenia.sichuanibike.bean.VipCardIltemReBean;
import com.alnenia.sichuanibike.utils.DateUtils;

public class VipCardDetailActivity extends BaseActivity {

    private ImageView cardbg_iv;
    private TextView card_type;
    private TextView card_time;
    private TextView method;
    private View contentview;
    private TextView card_name;
    private VipCardIltemReBean vipCardIltemReBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_vip_detail, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.vipdetail));
        initMyView();
        initMyData();
    }

    private void initMyView() {
        cardbg_iv = (ImageView) findViewById(R.id.cardbg_iv);
        card_type = (TextView) findViewById(R.id.card_type);
        card_time = (TextView) findViewById(R.id.card_time);
        method = (TextView) findViewById(R.id.method);
        card_name = (TextView) findViewById(R.id.card_name);
    }

    private void initMyData() {
        // The card must be present in the intent; every line below reads it without a null check.
        vipCardIltemReBean = (VipCardIltemReBean) getIntent().getSerializableExtra("cardinfo");
        Glide.with(this).load(vipCardIltemReBean.getPic_url()).crossFade().into(cardbg_iv);
        card_name.setText(vipCardIltemReBean.getMark());
        card_type.setText("畅行共享单车骑行" + vipCardIltemReBean.getMark());
        // Trace: is_activation "0" gives "未激活"; otherwise a start_time of length 0 gives an empty
        // line; otherwise end_time is parsed as a long, formatted by DateUtils.timeStampToStr, and
        // shown after "有效期至".
        card_time.setText(vipCardIltemReBean.getIs_activation().equals("0") ? "未激活" : vipCardIltemReBean.getStart_time().length() == 0 ? "" : "有效期至" + DateUtils.timeStampToStr(Long.parseLong(vipCardIltemReBean.getEnd_time())));
        // A line break follows each full-width semicolon in the remark, so each clause shows on
        // its own line.
        method.setText(vipCardIltemReBean.getRemark().replaceAll("；", "；\r\n"));
    }
}
