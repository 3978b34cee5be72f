/*
 * Shows one membership card from intent extras and buys it with WeChat Pay. The buy button shows
 * the loading dialog and posts the card id to buy_card. The reply's prepay data is then copied
 * field by field into a PayReq, which the registered IWXAPI sends to WeChat. This page does not
 * itself receive the payment result.
 */
package com.alnenia.sichuanibike.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.alnenia.sichuanibike.bean.PayYajinBean;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;

/**
 * 会员卡详情：微信支付购买，支付成功后由 WXPayEntryActivity 关闭本页
 */
public class C_VIPListItemActivity extends BaseActivity {
    private View contentview;
    private String id;
    private Button buy_Bt;
    private IWXAPI api;
    private PayYajinBean vipPayReBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.viplist_item, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back2);
        setTitleText(getIntent().getStringExtra("Name"));
        // The API object is created and the app id registered in onCreate, before any sendReq can
        // be issued.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // id is the only value sent to the server; the other extras are only displayed.
        id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.name_Tv)).setText(getIntent().getStringExtra("Name"));
        ((TextView) findViewById(R.id.price_Tv)).setText("￥" + getIntent().getStringExtra("Price") + getString(R.string.yuan));
        // Both prices arrive as string extras and are shown with a leading ￥ and the yuan suffix.
        TextView oldPrice_Tv = (TextView) findViewById(R.id.oldPrice_Tv);
        oldPrice_Tv.setText("￥" + getIntent().getStringExtra("OldPrice") + getString(R.string.yuan));
        // setFlags replaces all of the paint's flags with strike-through alone, marking the old
        // price.
        oldPrice_Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) findViewById(R.id.brand_Tv)).setText("品牌：" + getIntent().getStringExtra("Brand"));
        ((TextView) findViewById(R.id.pack_Tv)).setText("有效期：" + getIntent().getStringExtra("Pack"));
        ((TextView) findViewById(R.id.afterSale_Tv)).setText(getIntent().getStringExtra("AfterSale"));
        // Glide loads the picture URL into pic_Img with a cross-fade.
        Glide.with(this).load(getIntent().getStringExtra("picurl")).crossFade().into((ImageView) findViewById(R.id.pic_Img));
        buy_Bt = (Button) findViewById(R.id.buy_Bt);
        // The activity is its own click listener, so taps reach the onClick override below, which
        // calls super first.
        buy_Bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.buy_Bt:
                dialog.show();
                buyCard();
                break;
        }
    }

    private void buyCard() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("id", id);
        httpRequest("buyCard", "http://www.mall.example/imtapi/EF_iJiangYin.asmxshop/buy_card", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "buyCard":
                vipPayReBean = gson.fromJson(result, PayYajinBean.class);
                // On statecode "0", the appid, partner id, prepay id, nonce, timestamp, package
                // and signature all come from the server reply; nothing is signed on the device.
                if ("0".equals(vipPayReBean.getStatecode())) {
                    PayReq req = new PayReq();
                    req.appId = vipPayReBean.getData().getAppid();
                    req.partnerId = vipPayReBean.getData().getPartnerid();
                    req.prepayId = vipPayReBean.getData().getPrepayid();
                    req.nonceStr = vipPayReBean.getData().getNoncestr();
                    req.timeStamp = vipPayReBean.getData().getTimestamp();
                    req.packageValue = vipPayReBean.getData().getPackageX();
                    req.sign = vipPayReBean.getData().getPaySign();
                    // sendReq only hands the request to WeChat; the outcome is handled outside
                    // this page.
                    api.sendReq(req);
                } else {
                    // Other statecodes show the server message and leave the page open for another
                    // try.
                    Toast.makeText(this, vipPayReBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
