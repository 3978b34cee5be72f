/*
 * Lets the user pick a rent method, deposit or card, and saves the choice on the server. onCreate
 * fetches the current rent type. That reply sets the type field and both selection icons, and a
 * tap on either row overrides them. The next button posts type. The reply either closes the
 * screen, returning the type when the caller was the map, or sends the user to pay a deposit or to
 * MyInfoActivity. When either of those returns RESULT_OK, the same type is posted again. Replies
 * arrive through onSuccessXutil, keyed by the endpoint path.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alnenia.sichuanibike.bean.BaseReBean;
import com.alnenia.sichuanibike.bean.RentTypeReBean;
import com.alnenia.sichuanibike.utils.ToastUtils;
import com.alnenia.sichuanibike.utils.YUtils;

import java.util.LinkedHashMap;

public class RentBikeMethodActivity extends BaseActivity {

    private View mContaitView;
    private RelativeLayout deposit_rl, card_rl;
    private ImageView deposit_iv, card_iv;
    private Button next_button;
    /**
     * This rent type code is shared by the fetch reply, the row taps and the submit. By the icons,
     * "1" marks the card row, "2" marks the deposit row and "0" leaves both unselected.
     */
    private String type;
    /**
     * Only a value of "map" makes a successful submit hand the chosen type back as a result.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContaitView = View.inflate(this, R.layout.activity_rent_bike_method, null);
        mainLayout.addView(mContaitView, params);
        initThisView();

        from = getIntent().getStringExtra("from");
        getZhuCheType();
    }

    private void initThisView() {
        setLeftImage(R.drawable.back);
        setTitleText("租车方式");
        deposit_rl = (RelativeLayout) findViewById(R.id.deposit_rl);
        deposit_rl.setOnClickListener(this);
        card_rl = (RelativeLayout) findViewById(R.id.card_rl);
        card_rl.setOnClickListener(this);
        deposit_iv = (ImageView) findViewById(R.id.deposit_iv);
        card_iv = (ImageView) findViewById(R.id.card_iv);
        next_button = (Button) findViewById(R.id.next_button);
        next_button.setOnClickListener(this);
    }


    private void getZhuCheType() {
        reqMap = new LinkedHashMap<>();
        // The path doubles as the tag that onSuccessXutil switches on, so it must match that case
        // label exactly.
        request("icomm/fun_GetRentType", reqMap);
    }

    private void getZuCheTypeRes(String result) {
        RentTypeReBean rentTypeReBean = JSON.parseObject(result, RentTypeReBean.class);
        // A non-zero statecode shows the message and closes the screen. A rent type other than
        // "0", "1" or "2" leaves type and both icons as they were.
        if ("0".equals(rentTypeReBean.getStatecode())) {
            if ("0".equals(rentTypeReBean.getData().getRentType())) {
                type = "0";
                deposit_iv.setImageResource(R.drawable.wxz);
                card_iv.setImageResource(R.drawable.wxz);
            } else if ("1".equals(rentTypeReBean.getData().getRentType())) {
                type = "1";
                deposit_iv.setImageResource(R.drawable.wxz);
                card_iv.setImageResource(R.drawable.xz);
            } else if ("2".equals(rentTypeReBean.getData().getRentType())) {
                type = "2";
                deposit_iv.setImageResource(R.drawable.xz);
                card_iv.setImageResource(R.drawable.wxz);
            }
        } else {
            ToastUtils.toast(rentTypeReBean.getStatemsg());
            finish();
        }
    }

    public void submitZuCheType() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("rentType", type);
        request("icomm/fun_RentType", reqMap);
    }

    public void submitZuCheTypeRes(String result) {
        BaseReBean baseReBean = JSON.parseObject(result, BaseReBean.class);
        // The server message is toasted for every reply, whether it succeeded or not.
        YUtils.toastShort(baseReBean.getStatemsg());
        if ("0".equals(baseReBean.getStatecode())) {
            if (from != null && from.equals("map")) {
                Intent intent = getIntent();
                intent.putExtra("RentType", type);
                // The result uses code 11 rather than RESULT_OK, and "RentType" is added to the
                // original intent, so the caller must check for 11.
                setResult(11, intent);
            }
            finish();
        } else if ("10011".equals(baseReBean.getStatecode())) {
            Intent intentNomoney = new Intent(RentBikeMethodActivity.this, PayDepositActivity.class);
            intentNomoney.putExtra("type", 9003);
            startActivityForResult(intentNomoney, 9001);
        } else if ("10010".equals(baseReBean.getStatecode())) {
            Intent intent_jiecheka = new Intent(RentBikeMethodActivity.this, MyInfoActivity.class);
            intent_jiecheka.putExtra("type", 9003);
            startActivityForResult(intent_jiecheka, 9002);
        }
    }

    @Override
    public void onSuccessXutil(String result, String whereRequest) {
        switch (whereRequest) {
            case "icomm/fun_GetRentType":
                getZuCheTypeRes(result);
                break;
            case "icomm/fun_RentType":
                submitZuCheTypeRes(result);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs before the switch, for any views the base class handles.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.deposit_rl:
                type = "2";
                deposit_iv.setImageResource(R.drawable.xz);
                card_iv.setImageResource(R.drawable.wxz);
                break;
            case R.id.card_rl:
                type = "1";
                deposit_iv.setImageResource(R.drawable.wxz);
                card_iv.setImageResource(R.drawable.xz);
                break;
            case R.id.next_button:
                // Only "0" is rejected here, and a tap on either row replaces it with "1" or "2".
                if ("0".equals(type)) {
                    ToastUtils.toast("未选择租车方式");
                    return;
                } else {
                    submitZuCheType();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the choice unsubmitted.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case 9001:
                case 9002:
                    // After the deposit or info step succeeds, the dialog is shown and the
                    // unchanged type is posted again.
                    showDialog();
                    submitZuCheType();
                    break;
            }
        }
    }
}
