/*
 * Withdraws the balance passed in as "amount" either to an account the user types in (pay type 1)
 * or to a WeChat account (pay type 2), gated by an SMS verification code. The confirm button
 * checks for an amount of at least 10, a chosen pay type and a name. Type 2 then authorises
 * through ShareSDK to get an openid, type 1 checks the account field, and both then request a
 * code. A successful code reply opens the code dialog and starts a 60-second countdown, and a
 * registered SMS receiver fills in the code. The dialog's confirm button then posts the
 * withdrawal. paytype, wxopenid and the code field are shared state read by tiXian, and onFinish
 * re-enables the confirm button when either request ends.
 */
package com.alnenia.sichuanibike.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.TixianBean;
import com.alnenia.sichuanibike.bean.YZMBean;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.view.CountDownTimerUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 提现
 */

public class TiXianAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private View contentview;
    Drawable left_pic_ali, left_pic_wx, right_pic, right_pic_no;
    private Button queren_Bt;
    private View view1;
    private RadioButton ali_Rbt, wx_Rbt;
    private TextView ktx_Tv;
    private String amount;
    private LinearLayout ktx_Ll;
    private RadioGroup pay_mode_Rgp;
    /**
     * Stays "notype" until a radio button is checked; onClick treats that value as "no method
     * chosen".
     */
    private String paytype = "notype";//1支付宝2微信
    private EditText name_Et, accounts_Et;
    private LinearLayout Ll1;
    private ShareService service;
    private String mobile;
    private TixianBean tixianBean;
    private YZMBean yzmBean;
    private LinearLayout yzm_alert;
    private AlertDialog.Builder yzmBuilder;
    private AlertDialog yzmDialog;
    private Button alert_yzm_cancelBt, alert_yzm_sureBt;
    private TextView alert_yzm_tv1, alert_fsyzm_Tv;
    private EditText aler_yzm_Et;
    /**
     * Counts down 60 s in 1 s ticks on the resend text view; started only after a code request
     * succeeds.
     */
    private CountDownTimerUtils mCountDownTimerUtils2;
    private SmsReciver smsReciver;
    /**
     * Empty until ShareSDK authorisation completes; sent only when paytype is "2".
     */
    private String wxopenid = "";//微信提现参数
    private IWXAPI api;//微信提现api

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.tixian, null);
        mainLayout.addView(contentview, params);
        // The registered API object is used in onClick to check that WeChat is installed and
        // supports the API before authorising.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        ShareSDK.initSDK(this);
        service = new ShareService(this);
        // Read once at creation from the saved user info; every code request sends this number.
        mobile = service.getSharePreference("userInfoDataJava").get("strMobile").toString();
        init();
    }

    private void init() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.hbtx));
        amount = getIntent().getStringExtra("amount");

        queren_Bt = (Button) findViewById(R.id.queren_Bt);
        queren_Bt.setOnClickListener(this);

        view1 = findViewById(R.id.view1);
        Ll1 = (LinearLayout) findViewById(R.id.Ll1);
        ktx_Ll = (LinearLayout) findViewById(R.id.ktx_Ll);
        ktx_Tv = (TextView) findViewById(R.id.ktx_Tv);
        name_Et = (EditText) findViewById(R.id.name_Et);
        accounts_Et = (EditText) findViewById(R.id.accounts_Et);

        if (!(amount == null || "".equals(amount))) {
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
            // Normalises to two decimals, e.g. "12.5" becomes "12.50", before it is displayed and
            // later parsed again in onClick.
            amount = df.format(Double.parseDouble(amount));
            ktx_Tv.setText(amount + getString(R.string.yuan));
            if (Double.parseDouble(amount) == 0) {
                // A zero balance only dims the button; the click still goes through, and onClick's
                // amount check rejects it.
                queren_Bt.setAlpha(0.4f);
            }
        } else {
            ktx_Ll.setVisibility(View.GONE);
            queren_Bt.setAlpha(0.4f);
        }
        pay_mode_Rgp = (RadioGroup) findViewById(R.id.pay_mode_Rgp);
        pay_mode_Rgp.setOnCheckedChangeListener(this);
        ali_Rbt = (RadioButton) findViewById(R.id.ali_Rbt);
        wx_Rbt = (RadioButton) findViewById(R.id.wx_Rbt);
        right_pic = this.getResources().getDrawable(R.drawable.duibule);//在drawable目录下找到对应的图片
        // setCompoundDrawables draws with the drawable's own bounds, so each icon gets its
        // intrinsic size here; without bounds the icons would not show.
        right_pic.setBounds(0, 0, right_pic.getMinimumWidth(), right_pic.getMinimumHeight());
        right_pic_no = this.getResources().getDrawable(R.drawable.cuo);//在drawable目录下找到对应的图片
        right_pic_no.setBounds(0, 0, right_pic_no.getMinimumWidth(), right_pic_no.getMinimumHeight());
        left_pic_ali = this.getResources().getDrawable(R.drawable.alipay2x);//在drawable目录下找到对应的图片
        left_pic_ali.setBounds(0, 0, left_pic_ali.getMinimumWidth(), left_pic_ali.getMinimumHeight());
        left_pic_wx = this.getResources().getDrawable(R.drawable.wechat2x);//在drawable目录下找到对应的图片
        left_pic_wx.setBounds(0, 0, left_pic_wx.getMinimumWidth(), left_pic_wx.getMinimumHeight());
        //初始化验证码弹窗
        yzm_alert = (LinearLayout) getLayoutInflater().inflate(R.layout.yzm_alert, null);
        alert_yzm_cancelBt = (Button) yzm_alert.findViewById(R.id.alert_yzm_cancelBt);
        alert_yzm_cancelBt.setOnClickListener(this);
        alert_yzm_cancelBt.setAlpha(0.4f);
        alert_yzm_sureBt = (Button) yzm_alert.findViewById(R.id.alert_yzm_sureBt);
        alert_yzm_sureBt.setOnClickListener(this);
        aler_yzm_Et = (EditText) yzm_alert.findViewById(R.id.aler_yzm_Et);
        alert_yzm_tv1 = (TextView) yzm_alert.findViewById(R.id.alert_yzm_tv1);
        alert_fsyzm_Tv = (TextView) yzm_alert.findViewById(R.id.alert_fsyzm_Tv);
        // 60 * 1000 ms total with a 1000 ms tick, so the resend text counts down for one minute.
        mCountDownTimerUtils2 = new CountDownTimerUtils(60 * 1000, 1000, alert_fsyzm_Tv);
        alert_fsyzm_Tv.setOnClickListener(this);
        yzmBuilder = new AlertDialog.Builder(this);
        yzmBuilder.setView(yzm_alert);
        // Not cancelable, so the dialog closes only through its cancel button or a successful
        // withdrawal.
        yzmBuilder.setCancelable(false);
        yzmDialog = yzmBuilder.create();
        IntentFilter intentstarthander2 = new IntentFilter();
        intentstarthander2.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReciver = new SmsReciver();
        // Listens for incoming SMS while this screen exists; onDestroy unregisters the same
        // receiver.
        registerReceiver(smsReciver, intentstarthander2);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.queren_Bt:
                // Checks run in order: amount missing or below 10 (e.g. "9.99" is rejected,
                // "10.00" passes), then pay type, then name, then the method-specific checks.
                if (amount == null || "".equals(amount) || Double.parseDouble(amount) < 10) {
                    Toast.makeText(this, getString(R.string.tixian11), Toast.LENGTH_LONG).show();
                } else {
                    if (paytype.equals("notype")) {
                        Toast.makeText(this, getString(R.string.tixian5), Toast.LENGTH_SHORT).show();
                    } else {
                        if ("".equals(name_Et.getText().toString().trim())) {
                            Toast.makeText(this, getString(R.string.tixian6), Toast.LENGTH_SHORT).show();
                        } else {
                            if (paytype.equals("2")) {
                                //微信
                                if (!api.isWXAppInstalled()) {
                                    Toast.makeText(this, getString(R.string.tixian7), Toast.LENGTH_SHORT).show();
                                } else if (!api.isWXAppSupportAPI()) {
                                    Toast.makeText(this, getString(R.string.tixian8), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The base activity's shared progress dialog is shown only if
                                    // it is not already showing.
                                    if (!dialog.isShowing()) {
                                        dialog.show();
                                    }
                                    shouquanWx();

                                }
                            } else if (paytype.equals("1")) {
                                //支付宝
                                if ("".equals(accounts_Et.getText().toString().trim())) {
                                    Toast.makeText(this, getString(R.string.tixian9), Toast.LENGTH_SHORT).show();
                                } else {
                                    //发送验证码
                                    if (!dialog.isShowing()) {
                                        dialog.show();
                                    }
                                    // Disabled only on the type 1 path; onFinish turns it back on
                                    // when the code request ends.
                                    queren_Bt.setEnabled(false);
                                    getVerificationCode();
                                }
                            }


                        }
                    }
                }

                break;
            case R.id.alert_fsyzm_Tv:
                // Resend link: each success restarts the countdown and shows the code dialog
                // again.
                dialog.show();
                getVerificationCode();
                break;

            case R.id.alert_yzm_cancelBt:
                yzmDialog.dismiss();
                TLJUtils.hideSoftKeyboard(this, aler_yzm_Et);
                break;
            case R.id.alert_yzm_sureBt:
                // An empty code shows a toast; otherwise the keyboard is hidden and the withdrawal
                // is posted with the typed code.
                if (aler_yzm_Et.getText().toString().trim().equals("")) {
                    Toast.makeText(this, getString(R.string.verification_code), Toast.LENGTH_LONG).show();
                } else {
                    TLJUtils.hideSoftKeyboard(this, aler_yzm_Et);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    tiXian();
                }
                break;
        }
    }

    /**
     * 授权微信获取openid
     */
    private void shouquanWx() {
        // Removing the stored account first makes showUser run a fresh authorisation. onComplete
        // then takes the platform user id as the openid and chains into the code request, while
        // onError and onCancel close the progress dialog and re-enable confirm.
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                wxopenid = platform.getDb().getUserId();
                getVerificationCode();

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                queren_Bt.setEnabled(true);
                Toast.makeText(TiXianAct.this, throwable.toString(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                queren_Bt.setEnabled(true);
            }
        });
        weixin.removeAccount(true);
        weixin.showUser(null);
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("mobile", mobile);//手机号码
        // Sends the stored mobile with a fixed type value "3".
        reqMap.put("type", "3");
        httpRequest("getVerificationCode", "http://www.bike-api.example/imtapi/EF_iJiangYin.asmxmessage/cmcc_mas_wbs", reqMap, true, true, true);
    }

    /**
     * 提现
     */
    private void tiXian() {
        reqMap = new LinkedHashMap<>();
        //realName 真实姓名
        reqMap.put("realName", name_Et.getText().toString().trim());
        //source 来源
        reqMap.put("source", "1");
        // payType 支付方式(1支付宝 2微信)
        reqMap.put("payType", paytype);
        //captcha	验证码
        reqMap.put("captcha", aler_yzm_Et.getText().toString().trim());
        // Type 2 sends the openid from authorisation; any other type sends the typed payAccount
        // instead.
        if (paytype.equals("2")) {
            reqMap.put("wxOpenid", wxopenid);

        } else {
            // payAccount 支付账号(支付类型 为1时需要参与)
            reqMap.put("payAccount", accounts_Et.getText().toString().trim());

        }
        httpRequest("tiXian", "http://www.bike-api.example/imtapi/EF_iJiangYin.asmxuser/applyDrawCash", reqMap, true, true, true);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checking a method sets paytype and gives the chosen button the tick icon and the other
        // the cross icon. The account row (view1 and Ll1) is visible only for type 1.
        switch (checkedId) {
            case R.id.ali_Rbt:
                paytype = "1";
                ali_Rbt.setCompoundDrawables(left_pic_ali, null, right_pic, null);
                wx_Rbt.setCompoundDrawables(left_pic_wx, null, right_pic_no, null);

                view1.setVisibility(View.VISIBLE);
                Ll1.setVisibility(View.VISIBLE);

                break;
            case R.id.wx_Rbt:
                paytype = "2";
                ali_Rbt.setCompoundDrawables(left_pic_ali, null, right_pic_no, null);
                wx_Rbt.setCompoundDrawables(left_pic_wx, null, right_pic, null);

                view1.setVisibility(View.GONE);
                Ll1.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onSuccess(String result, String whereRequest) {
        super.onSuccess(result, whereRequest);
        switch (whereRequest) {
            case "tiXian":
                tixianBean = gson.fromJson(result, TixianBean.class);
                Toast.makeText(getmContext(), tixianBean.getStatemsg(), Toast.LENGTH_LONG).show();
                // On success the code dialog is closed, the red-package withdrawal screen is
                // opened and this one finishes; on failure only the toast shows and the dialog
                // stays open for another try.
                if (tixianBean.getStatecode().equals("0")) {
                    if (yzmDialog.isShowing()) {
                        yzmDialog.dismiss();
                    }
                    Intent it = new Intent(this, RedPackageTiXianActivity.class);
                    startActivity(it);
                    finish();
                }

                break;
            case "getVerificationCode":
                yzmBean = gson.fromJson(result, YZMBean.class);
                // The code dialog and countdown start only after the server confirms the SMS was
                // sent; on failure the message is shown and onFinish re-enables confirm.
                if ("0".equals(yzmBean.getStatecode())) {
                    yzmDialog.show();
                    mCountDownTimerUtils2.start();
                } else {
                    Toast.makeText(getmContext(), yzmBean.getStatemsg(), Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    @Override
    public void onFinish(String errorMsg, String whereRequest) {
        super.onFinish(errorMsg, whereRequest);
        // Runs when each request ends, whatever the outcome, keyed by the same tags; both tags
        // re-enable the confirm button.
        switch (whereRequest) {
            case "tiXian":
                queren_Bt.setEnabled(true);
                break;
            case "getVerificationCode":
                queren_Bt.setEnabled(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in init, so the receiver does not outlive the activity.
        unregisterReceiver(smsReciver);
    }

    private class SmsReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    // The broadcast carries raw PDUs under "pdus", and each one is decoded into
                    // its own SmsMessage.
                    Object[] smsObj = (Object[]) bundle.get("pdus");
                    for (Object object : smsObj) {
                        SmsMessage msg = SmsMessage.createFromPdu((byte[]) object);
                        // The formatted time is used only in the log line below.
                        Date date = new Date(msg.getTimestampMillis());//时间
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String receiveTime = format.format(date);

                        //提取验证码
                        String body = msg.getDisplayMessageBody();
                        TLJUtils.i("pppp",
                                "接收到的短信信息 >>>>>>>>> " +
                                        "receiveTime" + receiveTime + "number:"

                                        + msg.getOriginatingAddress() + "  time:"

                                        + msg.getTimestampMillis());

                        // Only messages containing this marker string are read. The code is the
                        // text between the first "是" and the first "，", e.g. a body
                        // "...是123456，..." fills in "123456".
                        if (body.contains("【江阴公共自行车】")) {
                            try {
                                // If either character is missing, the substring bounds are invalid
                                // and the exception is caught, so the field is left unchanged.
                                aler_yzm_Et.setText(body.substring(body.indexOf("是") + 1, body.indexOf("，")));
                                // Places the cursor after the filled-in code.
                                aler_yzm_Et.setSelection(aler_yzm_Et.getText().toString().trim().length());
                            } catch (Exception e) {
                            }

                        }
                    }
                } catch (Exception e) {
                }
            }
        }

    }
}
