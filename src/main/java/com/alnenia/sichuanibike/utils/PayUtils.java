/*
 * Shows a bottom popup for choosing Alipay ("1") or WeChat ("2"). Confirming the popup dismisses
 * it and fills reqMap with the payment request fields. Separately, an Alipay PayTask runs on a
 * background thread and posts its result string to mHandler. The handler maps the result status to
 * a toast; on success it stores the amount with Hawk and finishes the Activity. popWindowYaJin
 * must run before toPay, because toPay dismisses the popup_pay it creates.
 */
package com.alnenia.sichuanibike.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.alipay.PayResult;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;

public class PayUtils {

    /**
     * Message.what tag that marks Alipay results so mHandler's switch can recognize them.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String paytype = "";
    private String mPay = "";
    private String mRechargeType = "";
    private String mRentBikeType = "";
    private String mAdcode = "";
    private PopupWindow popup_pay;
    private Activity mActivity;
    private View mView;
    /**
     * Rebuilt on every toPay call; LinkedHashMap keeps the fields in insertion order.
     */
    public LinkedHashMap<String, Object> reqMap;

    public PayUtils(Activity activity, View view, String pay, String recharge, String rentBike) {
        mActivity = activity;
        mView = view;
        paytype = pay;
        mRechargeType = recharge;
        mRentBikeType = rentBike;
    }

    private void popWindowYaJin() {

        // Inflated with a null root, so the layout's own root params are ignored; the PopupWindow
        // sets match-parent width and wrap-content height.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_window_pay_yajin, null, false);
        popup_pay = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RadioGroup pop_radio_group = (RadioGroup) contentView.findViewById(R.id.pop_radio_group);
        RadioButton pop_ali_Rbt = (RadioButton) contentView.findViewById(R.id.pop_ali_Rbt);
        RadioButton pop_wx_Rbt = (RadioButton) contentView.findViewById(R.id.pop_wx_Rbt);
        Button pop_button = (Button) contentView.findViewById(R.id.btn_laji_pay);

        popup_pay.setOutsideTouchable(true);
        //必须设置，否则点击外部popWindow不会消失
        popup_pay.setFocusable(true);
        //设置背景
        popup_pay.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.pop_background));
        //设置出场动画
        popup_pay.setAnimationStyle(R.style.MyPopupWindow_anim_style);


        // Showing is posted to the decor view so it runs after the Activity window is attached;
        // showAtLocation needs the anchor's window token. With a navigation bar, the bottom offset
        // lifts the popup above it.
        if (popup_pay != null && !popup_pay.isShowing()) {
            //判断是否存在虚拟按键
            if (CheckIsHasNavigationBar.checkDeviceHasNavigationBar(mActivity)) {
                final int height_bottom = CheckIsHasNavigationBar.getNavigationBarHeight(mActivity);
                mActivity.getWindow().getDecorView().post(() -> popup_pay.showAtLocation(mView, Gravity.BOTTOM, 0, height_bottom));
            } else {
                mActivity.getWindow().getDecorView().post(() -> popup_pay.showAtLocation(mView, Gravity.BOTTOM, 0, 0));
            }
            //添加背景暗黑效果
            CheckIsHasNavigationBar.setBackGroundAlpha(0.5f, mActivity);
        }
        //popwindow消失监听方法
        popup_pay.setOnDismissListener(() -> CheckIsHasNavigationBar.setBackGroundAlpha(1f, mActivity));

        //设置RadionGroup组监听

        pop_radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            // Tracks the checked radio button; the confirm button sets paytype again from the
            // checked state.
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

            // The buttons sit in one RadioGroup, so at most one is checked. Both payment branches
            // also need a non-empty mPay; with an empty amount the tap does nothing.
            if (!pop_wx_Rbt.isChecked() && !pop_ali_Rbt.isChecked()) {
                YUtils.toastShort("请选择一种支付方式！");
            } else {
                if (pop_wx_Rbt.isChecked()) {
                    if (!TextUtils.isEmpty(mPay)) {
                        paytype = "2";
                        // Shows a hint when WeChat is not installed or lacks API support; the
                        // toPay call follows in either case.
                        if (!isWXAppInstalledAndSupported()) {
                            YUtils.toastShort("请先开启微信");
                        }
                        YUtils.toastShort("请求支付，请稍候！");
                        toPay(paytype);
                    }
                }
                if (pop_ali_Rbt.isChecked()) {
                    if (!TextUtils.isEmpty(mPay)) {
                        paytype = "1";
                        YUtils.toastShort("请求支付，请稍候！");
                        toPay(paytype);
                    }
                }
            }
        });

    }


    private void toPay(String paytype) {

        // Dismissing fires the dismiss listener, which restores the window alpha to 1.
        popup_pay.dismiss();
        reqMap = new LinkedHashMap<>();
        reqMap.put("payType", paytype);         // 支付方式（1:支付宝；2:微信 ）
        reqMap.put("source", "1");
        reqMap.put("orderType", mRechargeType); // 充值项类型
        reqMap.put("amount", mPay );               // 充值金额/租车费(元)
        // amount and payAmount both get mPay, so the paid amount equals the listed amount.
        reqMap.put("payAmount", mPay );            // 实付金额（元）
        reqMap.put("citycode", mAdcode );          // 城市编码
        reqMap.put("travelType", mRentBikeType );

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds PayUtils, so that
     * thread must have one, for example the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // Status "9000" means success: the amount is stored and the Activity closed.
                    // "8000" means the result is still being confirmed, "6001" means cancelled,
                    // and any other value, null included, counts as failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        YUtils.toastShort("支付成功");

                        // Persists the paid amount under "User_Deposit_Num" before the Activity
                        // finishes.
                        Hawk.put("User_Deposit_Num", mPay);
                        mActivity.finish();


                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        TLJUtils.toastLong("支付取消");
                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }


    };
    private String orderStr;

    private void paybyzfb() {

        // orderStr is copied into a final local so the lambda captures the value at call time.
        final String payInfo = orderStr;
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(mActivity);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(payInfo, true);
            // The result string travels in msg.obj and is cast back to String in handleMessage.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Registers the app id with a fresh API instance. Returns true only when WeChat is installed
     * and supports the API.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);
        // 将该appId注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

}
