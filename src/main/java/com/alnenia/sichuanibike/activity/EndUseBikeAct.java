/*
 * Shows a confirmation screen before a bike is returned through the server, choosing which notice
 * panels and button labels to show from the ReturnBikeInfoBean in the starting Intent. Pressing
 * the confirm button disables both buttons and posts an endStroke request with the bike
 * coordinates that also came in the Intent. The inherited callbacks route by the tag endStroke:
 * state code 0 opens HuanCheOkCommentAct with the trip results and closes this screen, codes -11
 * and 1 go to an alert dialog, and any other code re-enables the buttons, as onFinish for the same
 * tag also does. Cancel just closes the screen, and the optional range list lets the user open
 * RangeAct.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.EndStrokeBean;
import com.alnenia.sichuanibike.bean.RangeListItemBean;
import com.alnenia.sichuanibike.bean.ReturnBikeInfoBean;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 云平台还车
 */
public class EndUseBikeAct extends BaseActivity2 {
    private View contentview;
    private TextView cancle_tv, huanche_tv,ckqy_Tv,Pricemultiple_Tv,pptv,
            totletime_Tv;
    private LinearLayout over_ll, out_to_in_no_p_ll,time_pay_ll,
            in_no_p_ll;
    /**
     * Start as empty strings but are overwritten in initThisView by the bikelat and bikelong
     * extras, which are null if the caller left them out; both values go into the return request
     * and to RangeAct.
     */
    private String mylng = "", mylat = "";
    private ImageView attention_iv;
    /**
     * Stays null unless the Intent carries a range extra; ckqy_Tv is made visible only when this
     * is set.
     */
    private List<RangeListItemBean> RangeList;
    private ReturnBikeInfoBean returnBikeInfoBean;
    /**
     * Holds the last parsed endStroke response.
     */
    private EndStrokeBean mEndStrokeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared endusebike layout is added to mainLayout with params, both supplied by
        // BaseActivity2.
        contentview = View.inflate(this, R.layout.endusebike, null);
        mainLayout.addView(contentview, params);

        initThisView();
    }

    private void initThisView() {
        // The ReturnBikeInfoBean extra is a precondition: its getData() is dereferenced below with
        // no null check.
        returnBikeInfoBean = (ReturnBikeInfoBean) getIntent()
                .getSerializableExtra("ReturnBikeInfoBean");
        mylat = getIntent().getStringExtra("bikelat");
        mylng = getIntent().getStringExtra("bikelong");
        huanche_tv = (TextView) findViewById(R.id.huanche_tv);
        huanche_tv.setOnClickListener(this);
        // Cleared here, then both branches below set the label, so the confirm button always ends
        // up with text.
        huanche_tv.setText("");
        pptv = (TextView) findViewById(R.id.pptv);
        cancle_tv = (TextView) findViewById(R.id.cancle_tv);
        cancle_tv.setOnClickListener(this);

        attention_iv = (ImageView) findViewById(R.id.attention_iv);

        // 不在专有区域淘宝还车费用模块
        over_ll = (LinearLayout) findViewById(R.id.over_ll);
        // 超区域超P点再还车
        out_to_in_no_p_ll = (LinearLayout) findViewById(R.id.out_to_in_no_p_ll);
        time_pay_ll = (LinearLayout) findViewById(R.id.time_pay_ll);
        in_no_p_ll = (LinearLayout) findViewById(R.id.in_no_p_ll);
        ckqy_Tv = (TextView) findViewById(R.id.ckqy_Tv);
        ckqy_Tv.setOnClickListener(this);
        Pricemultiple_Tv = (TextView) findViewById(R.id.PriceMultiple_Tv);
        totletime_Tv = (TextView) findViewById(R.id.totletime_Tv);

        // Rent_rail equal to true selects the fee panel, showing the price multiple from
        // getOutUnit and the minutes followed by a unit string, with the region link underlined;
        // equals is called on getRent_rail itself, so it must be non-null here, unlike the
        // constant-first comparisons in the else branch.
        if (returnBikeInfoBean.getData().getRent_rail().equals("true")) {
            over_ll.setVisibility(View.VISIBLE);
            Pricemultiple_Tv.setText(returnBikeInfoBean.getData().getOutUnit());
            totletime_Tv.setText(returnBikeInfoBean.getData().getMinutes() + getString(R.string.infowindow_tv6));
            time_pay_ll.setVisibility(View.VISIBLE);
            ckqy_Tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            huanche_tv.setText("任性还车");
            cancle_tv.setText("稍后还车");
            attention_iv.setImageResource(R.mipmap.important);
        } else {
            out_to_in_no_p_ll.setVisibility(View.VISIBLE);

            huanche_tv.setText("继续还车");
            cancle_tv.setText("稍后还车");
            attention_iv.setImageResource(R.mipmap.zan);
            // With Rent_ppont false, Ppoint picks the notice: true shows in_no_p_ll, false shows
            // pptv; any other combination, null values included, shows neither.
            if ("false".equals(returnBikeInfoBean.getData().getRent_ppont())
                    && "true".equals(returnBikeInfoBean.getData().getPpoint())) {
                in_no_p_ll.setVisibility(View.VISIBLE);
            } else if ("false".equals(returnBikeInfoBean.getData().getRent_ppont())
                    && "false".equals(returnBikeInfoBean.getData().getPpoint())) {
                pptv.setVisibility(View.VISIBLE);
            }
        }
        ckqy_Tv = (TextView) findViewById(R.id.ckqy_Tv);
        ckqy_Tv.setOnClickListener(this);
        // The range list is optional; only when it is present are RangeList filled and the area
        // link made visible.
        if (getIntent().getSerializableExtra("range") != null) {
            RangeList = (List<RangeListItemBean>) getIntent().getSerializableExtra("range");
            ckqy_Tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.huanche_tv:
                //继续还车
                huanche_tv.setEnabled(false);
                cancle_tv.setEnabled(false);
                endStroke();
                break;
            case R.id.cancle_tv:
                finish();
                break;
            case R.id.ckqy_Tv:
                // Forwards the same coordinates and range list this screen received; RangeList is
                // null when no range extra was given.
                Intent it = new Intent(this, RangeAct.class);
                it.putExtra("lat", mylat);
                    it.putExtra("lng", mylng);
                it.putExtra("range", (Serializable) RangeList);
                startActivity(it);
                break;
        }
    }

    //还车
    private void endStroke() {
        // A fresh ordered map replaces the inherited reqMap on each call, keeping the parameters
        // in insertion order.
        reqMap = new LinkedHashMap<String, Object>();
        reqMap.put("rentLat", mylat);
        reqMap.put("rentLong", mylng);
        reqMap.put("report", "CLOSE");//上报开关锁指令
        reqMap.put("virtualNo", "");//用户录入的挂锁编号 required = false
        // The tag endStroke is what onSuccess and onFinish match on to recognize this response.
        httpRequest("endStroke", "http://www.bikeservice.example/api/service.asmx" + Constant.ENDSTROKE,
                reqMap, true, true, true);
    }

    /**
     * Undoes the disabling done in onClick so the user can retry or leave.
     */
    private void setBtnTrue() {
        huanche_tv.setEnabled(true);
        cancle_tv.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as unhandled and not passed to the superclass, so the default
        // back handling in onKeyDown is skipped and the user leaves through the two buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "endStroke":
                // Parsed with the inherited Gson instance; the state code is compared
                // constant-first, so a null code falls to the last branch.
                mEndStrokeBean = gson.fromJson(result, EndStrokeBean.class);
                if ("0".equals(mEndStrokeBean.getStatecode())) {
                //还车成功判断是否有定点优惠券封装都javabean里面了
                    Constant.back = true;
                    Intent it = new Intent(getmContext(),
                            HuanCheOkCommentAct.class);
                    // Each value the result screen needs is copied from the response's data object
                    // into an extra, so getData() must be non-null on a 0 state code.
                    it.putExtra("getPacket",
                            mEndStrokeBean.getData().getGetPacket());
                    it.putExtra("strTotletime",
                            mEndStrokeBean.getData().getMinutes());
                    it.putExtra("payamount",
                            mEndStrokeBean.getData().getPayAmount());
                    it.putExtra("strscore", mEndStrokeBean.getData().getScore());
                    it.putExtra("strorderno",
                            mEndStrokeBean.getData().getOrderNO());
                    it.putExtra("totlefee", mEndStrokeBean.getData().getAmount());
                    it.putExtra("rail", mEndStrokeBean.getData().getRail());
                    it.putExtra("ticketamount",
                            mEndStrokeBean.getData().getCouponAmount());
                    it.putExtra("outUnit",
                            mEndStrokeBean.getData().getOutUnit());
                    it.putExtra("ppoint",
                            mEndStrokeBean.getData().getIsPPoint());
                    it.putExtra("redMinutes",
                            mEndStrokeBean.getData().getRedMinutes());
                    it.putExtra("bikeno",
                            mEndStrokeBean.getData().getBikeNO());
                    it.putExtra("isPacket", mEndStrokeBean.getData().getIsPacket());
                    it.putExtra("coupon", mEndStrokeBean.getData().getCoupon());
                    startActivity(it);
                    // Finishing removes this confirmation screen, so going back from the result
                    // screen does not land here.
                    finish();
                } else if ("-11".equals(mEndStrokeBean.getStatecode()) || "1".equals(mEndStrokeBean.getStatecode())) {
                    // Codes -11 and 1 do not call setBtnTrue here; the message, coupon id and
                    // whole bean are handed to TLJUtils.showAlertDialog.
                    TLJUtils.showAlertDialog(getmContext(),
                            mEndStrokeBean.getStatemsg(), mEndStrokeBean
                                    .getData().getCouponId(), mEndStrokeBean);
                } else {
                    // Any other code shows the server message and lets the user try again.
                    TLJUtils.toastLong(mEndStrokeBean.getStatemsg());
                    setBtnTrue();
                }
                break;
        }
    }

    @Override
    public void onFinish(String errorMsg, String whichRequest) {
        super.onFinish(errorMsg, whichRequest);
        switch (whichRequest) {
            case "endStroke":
                // Re-enables the buttons when the endStroke request finishes with an error
                // message.
                setBtnTrue();
                break;
        }
    }
}
