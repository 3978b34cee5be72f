/*
 * Shows the amount of an opened red packet, passed in the launching intent, and lets the user
 * share a link to it. init reads the amount and the share title, content, URL and icon from
 * extras, shows the amount, and builds a bottom popup whose six entries route through onClick.
 * Five entries each pass the share data and the popup to TLJUtils.toShare for one platform; the
 * sixth copies the URL to the clipboard. A separate entry opens RedPackageDetails, and the close
 * button finishes the activity.
 */
package com.alnenia.sichuanibike.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alnenia.sichuanibike.utils.TLJUtils;

/**
 * 拆开红包页面
 */
public class OpenRedPackageActivity extends BaseActivity2 {

    private ImageView img_close,img_myred;
    private TextView text_money,wxhy_Tv,pyq_Tv,qqhy_Tv,qqkj_Tv,xlwb_Tv,fzlj_Tv;
    /**
     * All are filled from intent extras in init. The share cases pass them through unchanged, so a
     * missing extra reaches toShare as null.
     */
    private String efid,amount,fxTitle,fxContent,fxUrl,fxImagUrl;
    private LinearLayout line_gonglue,Ll2;
    private PopupWindow pop = null;
    private View contentview ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this,R.layout.activity_open_red_package,null);
        mainLayout.addView(contentview,params);
        init();
    }

    private void init() {
        text_money = (TextView) findViewById(R.id.text_money);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        img_myred = (ImageView) findViewById(R.id.img_myred);
        img_myred.setOnClickListener(this);
        line_gonglue = (LinearLayout) findViewById(R.id.line_gonglue);
        line_gonglue.setOnClickListener(this);
        amount = this.getIntent().getStringExtra("amount");
        efid = this.getIntent().getStringExtra("efid");
        fxTitle = getIntent().getStringExtra("title");
        fxContent = getIntent().getStringExtra("context");
        fxUrl = getIntent().getStringExtra("url");
        fxImagUrl = getIntent().getStringExtra("icon");
        // Logs each share field and the amount under tag "555". String concatenation prints a
        // missing value as "null".
        TLJUtils.i("555",fxTitle+"分享红包标题");
        TLJUtils.i("555",fxContent+"分享红包上下文");
        TLJUtils.i("555",fxUrl+"分享红包URl");
        TLJUtils.i("555",fxImagUrl+"分享红包icon");
        TLJUtils.i("555",amount+"红包金额");
        text_money.setText(amount);

        // The popup is built once here and reused for every tap on img_myred.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.popupwindow_invitefrend, null);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable together with the focusable and outside-touchable settings lets a
        // touch outside the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        Ll2= (LinearLayout) view.findViewById(R.id.Ll2);
        wxhy_Tv = (TextView) view.findViewById(R.id.wxhy_Tv);
        wxhy_Tv.setOnClickListener(this);
        pyq_Tv = (TextView) view.findViewById(R.id.pyq_Tv);
        pyq_Tv.setOnClickListener(this);
        qqhy_Tv= (TextView) view.findViewById(R.id.qqhy_Tv);
        qqhy_Tv.setOnClickListener(this);
        qqkj_Tv = (TextView) view.findViewById(R.id.qqkj_Tv);
        qqkj_Tv.setOnClickListener(this);
        xlwb_Tv = (TextView) view.findViewById(R.id.xlwb_Tv);
        xlwb_Tv.setOnClickListener(this);
        fzlj_Tv = (TextView) view.findViewById(R.id.fzlj_Tv);
        fzlj_Tv.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_close:
                finish();
                break;

            case R.id.img_myred:
                // Slides the share panel in as the popup appears at the bottom of the content
                // view. The copy case clears this animation when it closes the popup.
                Ll2.startAnimation(AnimationUtils.loadAnimation(OpenRedPackageActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(contentview, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.line_gonglue:
                Intent intent = new Intent();
                intent.setClass(OpenRedPackageActivity.this, RedPackageDetails.class);
                startActivity(intent);
                break;
            case R.id.wxhy_Tv:
                // Each platform case differs only in the platform name passed to toShare, which
                // also receives the popup.
                TLJUtils.toShare(OpenRedPackageActivity.this, Wechat.NAME,fxTitle,fxContent,fxImagUrl,fxUrl,pop);
                break;
            case R.id.pyq_Tv:
                TLJUtils.toShare(OpenRedPackageActivity.this, WechatMoments.NAME,fxTitle,fxContent,fxImagUrl,fxUrl,pop);
                break;
            case R.id.qqhy_Tv:
                TLJUtils.toShare(OpenRedPackageActivity.this, QQ.NAME,fxTitle,fxContent,fxImagUrl,fxUrl,pop);
                break;
            case R.id.qqkj_Tv:
                TLJUtils.toShare(OpenRedPackageActivity.this, QZone.NAME,fxTitle,fxContent,fxImagUrl,fxUrl,pop);
                break;
            case R.id.xlwb_Tv:
                TLJUtils.toShare(OpenRedPackageActivity.this, SinaWeibo.NAME,fxTitle,fxContent,fxImagUrl,fxUrl,pop);
                break;
            case R.id.fzlj_Tv:
                // A clipboard failure is caught, so the popup is still dismissed and its animation
                // cleared below.
                try {
                    ClipboardManager copy = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
                    copy.setText(fxUrl);
                    Toast.makeText(OpenRedPackageActivity.this, getString(R.string.fzcg), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pop.dismiss();
                Ll2.clearAnimation();
                break;
        }
        // The base class sees the click only after the switch, so every case here, including
        // img_close's finish, runs first.
        super.onClick(v);
    }
}
