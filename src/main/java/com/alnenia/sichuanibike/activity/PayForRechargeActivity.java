/*
 * Shows the unpaid riding charge passed in through the launching Intent and lets the user pay it
 * with Alipay or WeChat Pay. The pay button opens a bottom popup whose radio choice sets the
 * shared paytype field. toPay then posts an order-creation request, and onSuccess reads paytype
 * again to decide how to parse the reply. For Alipay, the returned order string goes to PayTask on
 * a worker thread and the result comes back through mHandler. For WeChat, a PayReq built from the
 * reply is sent through the api created in onCreate, and a "pay_result" extra in onActivityResult
 * closes the screen on success.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alnenia.sichuanibike.alipay.PayResult;
import com.alnenia.sichuanibike.bean.PayReBean;
import com.alnenia.sichuanibike.bean.PayYajinBean;
import com.alnenia.sichuanibike.utils.CheckIsHasNavigationBar;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.utils.YUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayForRechargeActivity extends BaseActivity{
    /**
     * Parsed WeChat order reply, set only when the reply is handled with paytype "2".
     */
    private PayYajinBean mPayYajinBean;
    private   View mContaitView;
    private RelativeLayout mRl_unit;
    private RelativeLayout mRl_no_pay;
    private TextView mTv_pay_price;
    private TextView mTv_pay_time;
    private TextView mTv_pay_price_sum;
    private Button mBtn_pay;
    private IWXAPI api;
    /**
     * These four strings come from Intent extras and stay null when the launcher did not supply
     * them.
     */
    private String mNoPayMoney;
    private String mNoPayUnitTime;
    private String mNoPayUnitMoney;
    /**
     * Only whether it is null matters: any value, even an empty string, hides the unit-price row.
     */
    private String mFlag;
    private String mNoRidingTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContaitView = View.inflate(this, R.layout.activity_pay_for_recharge, null);
        mainLayout.addView(mContaitView, params);
        initToolBar();
        // api must exist before onSuccess calls sendReq on it for a WeChat reply.
        api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        // Extras are read before initThisView because it formats them into the labels.
        mNoPayMoney = getIntent().getStringExtra("totalMoney");
        mNoPayUnitTime = getIntent().getStringExtra("noUnitTime");
        mNoPayUnitMoney = getIntent().getStringExtra("noUnitMoney");
        mNoRidingTime = getIntent().getStringExtra("noTime");//骑行时间
        mFlag = getIntent().getStringExtra("flag");
        initThisView();
    }

    private void initThisView() {
        mRl_unit = (RelativeLayout) findViewById(R.id.rl_money_unit);
        mRl_no_pay = (RelativeLayout) findViewById(R.id.ll_no_pay_order);
        mTv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        mTv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        mTv_pay_price_sum = (TextView) findViewById(R.id.tv_pay_price_sum);
        mBtn_pay = (Button) findViewById(R.id.btn_pay_riding);
        mBtn_pay.setOnClickListener(this);
        Log.i("pay",mNoPayMoney + "--" + mNoPayUnitTime + "--" + mNoPayUnitMoney + "--" + mNoRidingTime);
        if (mFlag != null) {
            mRl_unit.setVisibility(View.GONE);
        }
        // Labels are filled only when both the total and the riding time arrived; otherwise they
        // keep their layout text and the pay button does nothing. Example: unit money "1", unit
        // time "30", riding time "45", total "2" show "1元/30分钟", "45分钟" and "2元".
        if (mNoPayMoney == null || mNoRidingTime == null) {
        } else {
            mTv_pay_price.setText(mNoPayUnitMoney + "元/" + mNoPayUnitTime + "分钟");
            mTv_pay_time.setText(mNoRidingTime + "分钟");//本次共骑行多长时间
            mTv_pay_price_sum.setText(mNoPayMoney + "元");
        }
    }

    private void initToolBar() {
        setLeftImage(R.drawable.back);
        setTitleText("费用支付");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay_riding:
                // Same guard as in initThisView, so the popup is never offered for an unknown
                // amount.
                if (mNoPayMoney == null || mNoRidingTime == null) {
                    return;
                }
                popWindowYaJin();
                break;
        }
    }

    private void popWindowYaJin() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_pay_yajin, null,false);
        final PopupWindow popup_pay = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        final  RadioGroup pop_radio_group = (RadioGroup) contentView.findViewById(R.id.pop_radio_group);
        final  RadioButton pop_ali_Rbt = (RadioButton) contentView.findViewById(R.id.pop_ali_Rbt);
        final  RadioButton pop_wx_Rbt = (RadioButton) contentView.findViewById(R.id.pop_wx_Rbt);
        final Button pop_button = (Button) contentView.findViewById(R.id.btn_laji_pay);
        popup_pay.setOutsideTouchable(true);
        popup_pay.setFocusable(true);
        popup_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_background));//下面这三句是点击屏幕PopupWindow消失必须要有的
        popup_pay.setAnimationStyle(R.style.MyPopupWindow_anim_style);

        if (popup_pay != null && !popup_pay.isShowing()) {//判断POPUP是否显示
            if (CheckIsHasNavigationBar.checkDeviceHasNavigationBar(this)) {
                final int height_bottom = CheckIsHasNavigationBar.getNavigationBarHeight(this);//获取底部导航栏高度
                // Showing is posted to the decor view, so it runs from the UI message queue rather
                // than inside this call; the bottom offset equals the navigation bar height so the
                // popup sits above the bar.
                getWindow().getDecorView().post(() ->
                        popup_pay.showAtLocation(mRl_no_pay, Gravity.BOTTOM, 0, height_bottom));
            } else {//没有导航栏
                getWindow().getDecorView().post(() ->
                        popup_pay.showAtLocation(mRl_no_pay, Gravity.BOTTOM, 0, 0));
            }
            // Dims the screen at once; the dismiss listener below restores full alpha however the
            // popup closes, whether by the pay button, an outside touch or back.
            CheckIsHasNavigationBar.setBackGroundAlpha(0.5f,this);
        }
        popup_pay.setOnDismissListener(() -> CheckIsHasNavigationBar.setBackGroundAlpha(1f,PayForRechargeActivity.this));
        // Keeps paytype in step with the selection, though the pay button sets it again from
        // isChecked, so the click does not depend on this listener.
        pop_radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.pop_ali_Rbt:
                    paytype = "1";
                    break;
                case R.id.pop_wx_Rbt:
                    paytype = "2";
                    break;
                default:
                    break;
            }
        });
        pop_button.setOnClickListener(v -> {
            // Nothing is checked when the popup opens, so a tap before choosing only shows this
            // toast.
            if (!pop_wx_Rbt.isChecked() && !pop_ali_Rbt.isChecked()) {
                YUtils.toastShort("请选择一种支付方式！");
            } else {
                if (pop_wx_Rbt.isChecked()) {
                    paytype = "2";
                    // The check only warns; the WeChat request is still sent.
                    if (!isWXAppInstalledAndSupported()) {
                        YUtils.toastShort("请先开启微信");
                    }
                    YUtils.toastShort("请求支付，请稍候！");
                    toPay(paytype);
                    popup_pay.dismiss();
                }
                if (pop_ali_Rbt.isChecked()) {
                    paytype = "1";
                    YUtils.toastShort("请求支付，请稍候！");
                    toPay(paytype);
                    popup_pay.dismiss();
                }
            }
        });
    }

    /**
     * Builds the form for the order service with fixed source, orderType and travelType values.
     * Both amount and payAmount carry the full unpaid total, and citycode falls back to "" when
     * Hawk holds no city code.
     */
    private void toPay(String type) {
        showDialog();
        reqMap = new LinkedHashMap<>();
        reqMap.put("payType", type);
        reqMap.put("source", "1");
        reqMap.put("orderType", "5");
        reqMap.put("amount", mNoPayMoney);
        reqMap.put("payAmount", mNoPayMoney);
        reqMap.put("citycode", Hawk.get("User_City_Code", ""));
        reqMap.put("travelType", "2");
        // The "toPay" tag is what onSuccess switches on to recognise this reply.
        httpRequest("toPay", "http://203.0.113.10:55374/alnenia-rest-service/pay/createOrderInfo", reqMap, true, true, true);
    }

    private boolean isWXAppInstalledAndSupported() {
        // A separate instance is used only for the install check, leaving api untouched.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

        /*判断是否安装到微信*/
        msgApi.registerApp("YOUR_WX_APP_ID");
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }
    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        // Only the "toPay" tag is handled here; other tags get only the base class handling.
        switch (whichRequest) {
            case "toPay":
                // The dialog is dismissed before parsing, so a parse failure below cannot leave it
                // showing.
                dismissDialog();
                try {
                    // paytype still holds the choice made when the request was sent, so it selects
                    // the parser: PayReBean for Alipay, PayYajinBean for WeChat.
                    if (paytype.equals("1")) {
                        Log.i("888", "appid:测试支付包支付");
                        payReBean = gson.fromJson(result, PayReBean.class);
                        // Statecode "0" is the only accepted value; anything else shows the
                        // server's statemsg.
                        if (payReBean.getStatecode().equals("0")) {
                            orderStr = payReBean.getData().getOrderStr();
                            paybyzfb();
                        } else {
                            Toast.makeText(getApplicationContext(), payReBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (paytype.equals("2")) {
                        TLJUtils.i("888","测试微信支付");
                        mPayYajinBean = gson.fromJson(result, PayYajinBean.class);
                        if (mPayYajinBean.getStatecode().equals("0")) {
                            // Every PayReq field, the signature included, is copied from the
                            // server reply; nothing is signed on the device.
                            PayReq req = new PayReq();
                            req.appId = mPayYajinBean.getData().getAppid();
                            Log.i("888", "appid==" + req.appId + "\n");
                            req.partnerId = mPayYajinBean.getData().getPartnerid();
                            req.prepayId = mPayYajinBean.getData().getPrepayid();
                            req.nonceStr = mPayYajinBean.getData().getNoncestr();
                            req.timeStamp = mPayYajinBean.getData().getTimestamp();

                            req.packageValue = mPayYajinBean.getData().getPackageX();

                            req.sign = mPayYajinBean.getData().getPaySign();
                            Log.i("req", "req.partnerId==" + req.partnerId + "\n" +
                                    "req.prepayId==" + req.prepayId + "\n" +
                                    "req.nonceStr==" + req.nonceStr + "\n" +
                                    "req.timeStamp==" + req.timeStamp + "\n" +
                                    "req.packageValue==" + req.packageValue + "\n" +
                                    "req.sign==" + req.sign);
                            api.sendReq(req);
                        } else {
                            TLJUtils.toastLong(mPayYajinBean.getStatemsg());
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or reading the reply is only printed; the user
                    // sees no message.
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Message code shared by paybyzfb, which sends it, and mHandler, which matches it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String orderStr;
    private PayReBean payReBean;
    private String paytype="";
    /**
     * 处理支付响应
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2 on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    Log.i("zfb", resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        YUtils.toastShort("支付成功");
                        // Only status 9000 closes the screen; 8000, 6001 and any other status just
                        // show a toast and keep the screen open for another try.
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            YUtils.toastShort("支付结果确认中");
                        } else if(TextUtils.equals(resultStatus, "6001")){
                            YUtils.toastShort("支付取消");
                        }else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            YUtils.toastShort("支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };
    /**
     * 调用ALI支付宝支付
     */
    private void paybyzfb() {
        // orderStr is copied into a final local so the worker thread uses the value present when
        // payment started.
        final String payInfo = orderStr;
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PayForRechargeActivity.this);
            // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
            Map<String, String> result = alipay.payV2(payInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // The result is handed to mHandler so toasts and finish run on the main thread.
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent is treated as a payment result regardless of requestCode or
        // resultCode. "success" closes the screen, "fail" and "cancel" set their messages, and any
        // other value leaves msg empty, so an empty toast is shown.
        if (data != null) {
            String msg = "";
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功";
                finish();
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "您已取消支付";

            }
            TLJUtils.toastLong(msg);
        }
    }
}
