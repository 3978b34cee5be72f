/*
 * Shows the borrowing card passed in as the "info" extra and unbinds it when the button is
 * pressed. onCreate reads the card and fills its number and name. onClick sends the card's vipNo
 * to the server with the loading dialog shown. onSuccess always toasts the server's message and
 * closes the page only when the status code is "0", so a failed unbind can be retried.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.BaseReBean;
import com.alnenia.sichuanibike.bean.BindCardBean;
import com.alnenia.sichuanibike.utils.ToastUtils;

import java.util.LinkedHashMap;

/**
 * 解绑借车卡：显示 info 传来的卡，确认后向服务器解绑（newUserBindRentCard，iflag 为 "0"）
 */
public class UnBindingCardActivity extends BaseActivity {

    private View mContaitView;
    private TextView mTv_card_vipno;
    private TextView mTv_card_name;
    private Button mBtn_unbinding_card;
    /**
     * Null when the "info" extra is absent. In that case the labels stay empty and the button
     * returns without sending anything.
     */
    private BindCardBean.DataBean.CardinfoBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContaitView = View.inflate(this, R.layout.activity_unbinding_card, null);
        mainLayout.addView(mContaitView, params);
        setLeftImage(R.drawable.back);
        setTitleText("解绑借车卡");
        info = (BindCardBean.DataBean.CardinfoBean) getIntent().getSerializableExtra("info");
        mTv_card_vipno = (TextView) findViewById(R.id.tv_unbinding_card_vipno);
        mTv_card_name = (TextView) findViewById(R.id.tv_unbinding_card_name);
        mBtn_unbinding_card = (Button) findViewById(R.id.btn_unbinding_card);
        // The Activity itself is the listener, and its onClick calls super first so clicks handled
        // by the base class keep working.
        mBtn_unbinding_card.setOnClickListener(this);
        if (info != null) {
            mTv_card_vipno.setText(info.getVipNo());
            mTv_card_name.setText(info.getName());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_unbinding_card:
                if (info == null) {
                    return;
                }
                reqMap = new LinkedHashMap<>();
                reqMap.put("iflag", "0");
                reqMap.put("vipNo", info.getVipNo());
                showDialog();
                httpRequest("unBindingCard", "http://203.0.113.10:55374/alnenia-rest-service/icomm/newUserBindRentCard", reqMap, true, true, true);
                break;
        }
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "unBindingCard":
                // The reply is parsed with fastjson into BaseReBean. The toast is shown whatever
                // the status code is.
                BaseReBean baseReBean = JSON.parseObject(result, BaseReBean.class);
                ToastUtils.toast(baseReBean.getStatemsg());
                if ("0".equals(baseReBean.getStatecode())) {
                    finish();
                }
                break;
        }
    }
}
