/*
 * Shows the user's bound rent card, fetched again from the server each time the screen resumes. A
 * reply with statecode "0" fills a one-row list with the card number and name, and tapping that
 * row opens UnBindingCardActivity with the card object as the "info" extra. A reply with statecode
 * "-1" shows the no-card panel instead, and tapping that panel opens BangdingCardActivity with
 * source 9006. A failed request closes the screen.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.BindCardBean;
import com.alnenia.sichuanibike.utils.CommonAdapter;
import com.alnenia.sichuanibike.utils.MyHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BangdingCardDetailActivity extends BaseActivity {

    private ImageView mImg_cancle;
    private RecyclerView mRc_search_card;
    private RelativeLayout mRl_no_crad;
    private CommonAdapter<BindCardBean.DataBean.CardinfoBean> mAdatper;
    private View contentview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_bangding_card_detail, null);
        mainLayout.addView(contentview, params);
        setRightImage(R.drawable.right_cancle_button);
        rightIv.setOnClickListener(this);
        mImg_cancle = (ImageView) findViewById(R.id.meun);
        mRl_no_crad = (RelativeLayout) findViewById(R.id.rl_no_crad);
        mRl_no_crad.setOnClickListener(this);
        initThisView();
    }

    /**
     * Reloading here rather than in onCreate makes the screen show the current state after
     * returning from the bind or unbind screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();

    }

    private void initData() {
        showDialog();
        reqMap = new LinkedHashMap<>();
        httpRequest("icomm/getBindRecord", "http://203.0.113.10:55374/alnenia-rest-service/icomm/getBindRecord", reqMap, true, true, true);

    }

    private void initThisView() {
        mRc_search_card = (RecyclerView) findViewById(R.id.rc_bangding_card_detail);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.meun:
                finish();
                break;
            case R.id.rl_no_crad:
                //跳转到绑卡页面
                Intent intent = new Intent(this, BangdingCardActivity.class);
                intent.putExtra("source", 9006);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "icomm/getBindRecord":
                getCardRes(result);
                break;
        }
    }

    /**
     * Parses the reply with fastjson and switches which of the two views is visible based on
     * statecode.
     */
    private void getCardRes(String result) {
        BindCardBean bindCardBean = JSON.parseObject(result, BindCardBean.class);
        if ("0".equals(bindCardBean.getStatecode())) {
            mRl_no_crad.setVisibility(View.GONE);
            mRc_search_card.setVisibility(View.VISIBLE);
            List<BindCardBean.DataBean.CardinfoBean> cardinfoBeanList = new ArrayList<>();
            // The reply holds one cardinfo object, which is wrapped in a list so the shared
            // CommonAdapter can show it as a single row.
            cardinfoBeanList.add(bindCardBean.getData().getCardinfo());
            //适配器
            mAdatper = new CommonAdapter<BindCardBean.DataBean.CardinfoBean>(this, cardinfoBeanList, R.layout.bangding_card_item) {
                @Override
                public void bindData(MyHolder holder, int position, BindCardBean.DataBean.CardinfoBean bean) {
                    TextView vipno = (TextView) holder.getViewById(R.id.tv_card_above_cer);
                    TextView name = (TextView) holder.getViewById(R.id.tv_card_above_name);
                    RelativeLayout card_Rl = (RelativeLayout) holder.getViewById(R.id.card_Rl);
                    vipno.setText(bean.getVipNo());
                    name.setText(bean.getName());
                    card_Rl.setOnClickListener(v -> {
                        //进入解绑卡窗口
                        Intent intent1 = new Intent(BangdingCardDetailActivity.this, UnBindingCardActivity.class);
                        //得到bean值
                        intent1.putExtra("info", bean);
                        BangdingCardDetailActivity.this.startActivity(intent1);

                    });

                }
            };

            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRc_search_card.setLayoutManager(manager);
            mRc_search_card.setAdapter(mAdatper);
        } else if ("-1".equals(bindCardBean.getStatecode())) {
            mRl_no_crad.setVisibility(View.VISIBLE);
            mRc_search_card.setVisibility(View.GONE);
            return;
        }

    }


    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
        super.onError(errorMsg, onErrorToast, whichRequest);
        switch (whichRequest) {
            case "icomm/getBindRecord":
                // On a failed record request the list is hidden and the screen is closed rather
                // than left empty.
                mRc_search_card.setVisibility(View.GONE);

                finish();

                break;

        }
    }

    /**
     * Replaces the characters from begin up to, but not including, end with '*'. For example
     * ("123456", 1, 4) gives "1" + "***" + "56" = "1***56". The content is returned unchanged when
     * begin or end is negative or at least the length, or when begin >= end, so the last character
     * can never be masked.
     */
    private static String getStarString(String content, int begin, int end) {

        if (begin >= content.length() || begin < 0) {
            return content;
        }
        if (end >= content.length() || end < 0) {
            return content;
        }
        if (begin >= end) {
            return content;
        }
        String starStr = "";
        for (int i = begin; i < end; i++) {
            starStr = starStr + "*";
        }
        return content.substring(0, begin) + starStr + content.substring(end, content.length());
    }
}
