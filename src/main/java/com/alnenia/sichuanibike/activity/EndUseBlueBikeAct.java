/*
 * Shows the same return confirmation layout as the server-side return screen but for a bike with a
 * Bluetooth id, and sends no network request itself. Panels and labels are chosen from the
 * ReturnBikeInfoBean extra by the same rules, while the coordinates, force-return flag and
 * virtualcount from the starting Intent are kept only to be forwarded. Either button calls
 * toReturn, which opens BlueToothLoadingReturnActivity with the Bluetooth id, the open command and
 * a type of 1 to continue or 2 for later, then finishes this screen.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.RangeListItemBean;
import com.alnenia.sichuanibike.bean.ReturnBikeInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 有蓝牙的还车处理
 */
public class EndUseBlueBikeAct extends BaseActivity2 {
    private View contentview;
    private TextView cancle_tv, huanche_tv,ckqy_Tv,Pricemultiple_Tv,pptv,
            totletime_Tv;
    private LinearLayout over_ll, out_to_in_no_p_ll, time_pay_ll,
            in_no_p_ll;
    private String mylng = "", mylat = "";
    private ImageView attention_iv;
    private List<RangeListItemBean> RangeList;
    private ReturnBikeInfoBean returnBikeInfoBean;
    private String isForceReturn = "0";//0为正常还车，1为强制还车
    /**
     * Like isForceReturn, the default is overwritten by the Intent extra in initThisView (null if
     * absent) and passed on unchanged.
     */
    private String virtualcount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.endusebike, null);
        mainLayout.addView(contentview, params);

        initThisView();
    }

    private void initThisView() {
        virtualcount = getIntent().getStringExtra("virtualcount");
        returnBikeInfoBean = (ReturnBikeInfoBean) getIntent()
                .getSerializableExtra("ReturnBikeInfoBean");
        mylat = getIntent().getStringExtra("bikelat");
        mylng = getIntent().getStringExtra("bikelong");
        isForceReturn = getIntent().getStringExtra("isForceReturn");
        huanche_tv = (TextView) findViewById(R.id.huanche_tv);
        huanche_tv.setOnClickListener(this);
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

        // Rent_rail true shows the fee panel with price multiple and minutes; otherwise the notice
        // is chosen from Rent_ppont and Ppoint, and a null Rent_rail cannot be compared here.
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
                dialog.show();
                toReturn("1");
                break;
            case R.id.cancle_tv:
                // Choosing later does not just close this screen; it still opens the Bluetooth
                // screen, with type 2.
                toReturn("2");
                break;
            case R.id.ckqy_Tv:
                Intent it = new Intent(this, RangeAct.class);
                it.putExtra("lat", mylat);
                    it.putExtra("lng", mylng);
                it.putExtra("range", (Serializable) RangeList);
                startActivity(it);
                break;
        }
    }

    /**
     * Blue 调到蓝牙还车界面
     * @param type 1 继续还车，2稍后还车
     */
    private void toReturn(String type) {
        // The Bluetooth id and the state message used as the open command come from the bean's
        // data; the coordinates, force flag and virtualcount come from the fields set in
        // initThisView.
        Intent it = new Intent();
        it.setClass(getmContext(), BlueToothLoadingReturnActivity.class);
        it.putExtra("blueId", returnBikeInfoBean.getData().getBlueId());
        it.putExtra("openCmd", returnBikeInfoBean.getData().getStateMessage());
        it.putExtra("type", type);
        it.putExtra("bikelat", mylat);
        it.putExtra("bikelong", mylng);
        it.putExtra("isForceReturn", isForceReturn);
        it.putExtra("virtualcount", virtualcount);
        it.putExtra("ppoint", returnBikeInfoBean.getData().getPpoint());//所在的站点是否是P点 true为是
        startActivity(it);
        // Dismissed only if showing, since only the continue path shows the dialog.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Finishing leaves the Bluetooth screen in this one's place, so the confirmation is not
        // returned to.
        finish();
    }
}
