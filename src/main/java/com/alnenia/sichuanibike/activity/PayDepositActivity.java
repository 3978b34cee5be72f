/*
 * Drives a deposit top-up screen: on creation it asks the server how much deposit the user owes,
 * then shows that amount and a description. The pay button opens a bottom popup where the user
 * picks Alipay or WeChat, and confirming posts an order request. The "toPay" response is read
 * according to paytype. It is either handed to the Alipay PayTask on a background thread, whose
 * result returns through mHandler, or sent as a PayReq through the WeChat API. The request tags
 * "getUserNeedPayDeposit" and "toPay" tie each httpRequest call to its onSuccess/onError branch,
 * and mDeposit_commit must be filled by the first response before any payment can be requested.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.alipay.PayResult;
import com.alnenia.sichuanibike.bean.FirstLoginYaJinChongZhiBean;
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

public class PayDepositActivity extends BaseActivity {
    private RelativeLayout mRl_deposit_pay;
    private View mRootView;
    private TextView mPay_tv_char;
    private TextView mPay_tv_num;
    private Button mBtn_pay_deposit;
    private FirstLoginYaJinChongZhiBean mFirstLoginYaJinChongZhiBean;
    /**
     * Deposit amount text from the first response; it stays null until then, and the popup button
     * requests nothing while it is empty.
     */
    private String mDeposit_commit;
    //新建微信api
    private IWXAPI api;
    private PopupWindow popup_pay;
    private PayYajinBean mPayYajinBean;
    /**
     * "1" selects Alipay and "2" WeChat; onSuccess reads it to decide which bean the "toPay"
     * response is parsed into, and while it is empty neither branch runs.
     */
    private String paytype = "";
    private PayReBean payReBean;
    private String orderguid = "no";
    private String orderStr;
    /**
     * The message `what` value posted by the Alipay thread and matched in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is inflated and added to the base activity's mainLayout rather than set with
        // setContentView.
        mRootView = View.inflate(this, R.layout.activity_pay_deposit, null);
        mainLayout.addView(mRootView,params);
        initTitle();
        initThisView();
        // Created once here and reused by onSuccess to send the WeChat PayReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        initData();
    }

    private void initData() {
        reqMap = new LinkedHashMap<>();
        // The loading dialog shown here is dismissed in the "getUserNeedPayDeposit" branch of
        // onSuccess.
        showDialog();
        httpRequest("getUserNeedPayDeposit","http://203.0.113.1:55374/alnenia-rest-service/pay/judgeDeposit",reqMap,true,true,true);
    }

    private void initTitle() {
        setLeftImage(R.drawable.back);
        setTitleText("押金充值");
        mRl_deposit_pay = findViewById(R.id.rl_deposit_pay);
    }

    private void initThisView() {
        mPay_tv_char = findViewById(R.id.tv_user_pay_deposit_char);
        mPay_tv_num = findViewById(R.id.user_show_pay_deposit_num);
        mBtn_pay_deposit = findViewById(R.id.btn_pay_deposit_user);
        // The activity itself is the listener, so clicks arrive in onClick below.
        mBtn_pay_deposit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay_deposit_user:
                popWindowYaJin();
                break;
        }
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "getUserNeedPayDeposit":
                dismissDialog();
                mFirstLoginYaJinChongZhiBean = gson.fromJson(result,FirstLoginYaJinChongZhiBean.class);
                // Only when statecode is "0" and the amount and description are both present is
                // the button enabled and the amount stored; otherwise mDeposit_commit stays unset
                // and no payment can be requested.
                if (mFirstLoginYaJinChongZhiBean.getStatecode() != null && mFirstLoginYaJinChongZhiBean.getStatecode().equals("0") && mFirstLoginYaJinChongZhiBean.getData() != null && mFirstLoginYaJinChongZhiBean.getData().getNeedDeposit() != null && mFirstLoginYaJinChongZhiBean.getData().getSecIntro() != null) {
                    mBtn_pay_deposit.setEnabled(true);
                    // The amount is assigned inside this runnable, so mDeposit_commit is set only
                    // once the UI thread runs it, together with the text updates.
                    runOnUiThread(() -> {
                        mDeposit_commit = mFirstLoginYaJinChongZhiBean.getData().getNeedDeposit();
                        mPay_tv_num.setText(mFirstLoginYaJinChongZhiBean.getData().getNeedDeposit());
                        mPay_tv_char.setText(mFirstLoginYaJinChongZhiBean.getData().getSecIntro());
                    });
                }
                break;
            case "toPay":
                dismissDialog();
                try {
                    // The response format depends on the method chosen at button time: Alipay
                    // returns a signed order string, WeChat returns the fields of a PayReq.
                    if (paytype.equals("1")) {
                        payReBean = gson.fromJson(result, PayReBean.class);
                        if (payReBean.getStatecode().equals("0")) {
                            orderStr = payReBean.getData().getOrderStr();
                            paybyzfb();
                        } else {
                            Toast.makeText(getApplicationContext(), payReBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (paytype.equals("2")) {
                        mPayYajinBean = gson.fromJson(result, PayYajinBean.class);
                        if (mPayYajinBean.getStatecode().equals("0")) {
                            // Each PayReq field is copied from the server data; the outcome of the
                            // WeChat payment is not handled in this class.
                            PayReq req = new PayReq();
                            req.appId = mPayYajinBean.getData().getAppid();
                            TLJUtils.i("888","appid:" + req.appId);
                            TLJUtils.i("888","appid:" + "YOUR_WECHAT_APP_ID");
                            req.partnerId = mPayYajinBean.getData().getPartnerid();
                            req.prepayId = mPayYajinBean.getData().getPrepayid();
                            req.nonceStr = mPayYajinBean.getData().getNoncestr();
                            req.timeStamp = mPayYajinBean.getData().getTimestamp();
                            req.packageValue = mPayYajinBean.getData().getPackageX();
                            req.sign = mPayYajinBean.getData().getPaySign();
                            api.sendReq(req);
                        }else {
                            TLJUtils.toastLong(mPayYajinBean.getStatemsg());
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or building the request is only printed, and the
                    // dialog has already been dismissed above.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
        super.onError(errorMsg, onErrorToast, whichRequest);
        switch (whichRequest) {
            case "getUserNeedPayDeposit":
                // The toast appears only if a deposit response was parsed earlier; on a first
                // failed load the bean is still null and nothing is shown here.
                if (mFirstLoginYaJinChongZhiBean != null) {
                    YUtils.toastShort(errorMsg);
                }
                break;
        }
    }

    /**
     * Builds a new PopupWindow on every click and keeps it in popup_pay, which toPay later
     * dismisses.
     */
    private void popWindowYaJin() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_pay_yajin,null,false);
        popup_pay = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        RadioGroup pop_radio_group = contentView.findViewById(R.id.pop_radio_group);
        RadioButton pop_ali_Rbt = contentView.findViewById(R.id.pop_ali_Rbt);
        RadioButton pop_wx_Rbt = contentView.findViewById(R.id.pop_wx_Rbt);
        Button pop_button = contentView.findViewById(R.id.btn_laji_pay);
        //设置PopupWindow外部区域是否可触摸
        popup_pay.setOutsideTouchable(true);//设置非PopupWindow区域可触摸
        popup_pay.setFocusable(true);
        //响应其他控件必须写的
        popup_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_background));
        //从底部向上弹出动画
        popup_pay.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        if (popup_pay != null && !popup_pay.isShowing()) {
            // When a navigation bar exists, the popup is lifted by its height so it sits above the
            // bar; with a 126 px bar the y offset from the bottom is 126. Posting to the decor
            // view defers the show to the UI message queue.
            if (CheckIsHasNavigationBar.checkDeviceHasNavigationBar(this)) {
                int height_bottom = CheckIsHasNavigationBar.getNavigationBarHeight(this);
                getWindow().getDecorView().post(() -> popup_pay.showAtLocation(mRl_deposit_pay, Gravity.BOTTOM, 0, height_bottom));
            } else {
                getWindow().getDecorView().post(() -> popup_pay.showAtLocation(mRl_deposit_pay, Gravity.BOTTOM, 0, 0));
            }
            // Dims the activity to half opacity while the popup is up; the dismiss listener below
            // restores full opacity on every dismissal, including the one in toPay.
            CheckIsHasNavigationBar.setBackGroundAlpha(0.5f, this);
        }
        popup_pay.setOnDismissListener(() -> CheckIsHasNavigationBar.setBackGroundAlpha(1f, this));
        // Records the selection as soon as it changes; the confirm button sets paytype again from
        // the checked state.
        pop_radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.pop_ali_Rbt:
                    paytype = "1";
                    break;
                case R.id.pop_wx_Rbt:
                    paytype = "2";
                    break;
            }
        });
        // The RadioGroup lets only one button be checked, so at most one of the two branches below
        // calls toPay. Both also need a non-empty deposit amount, so before the first response
        // loads, clicking does nothing.
        pop_button.setOnClickListener(v -> {
            if (!pop_wx_Rbt.isChecked() && !pop_ali_Rbt.isChecked()) {
                YUtils.toastShort("请选择一种支付方式！");
            } else {
                if (pop_wx_Rbt.isChecked() && !TextUtils.isEmpty(mDeposit_commit)) {
                    paytype = "2";
                    if (!isWXAppInstalledAndSupported()){
                        YUtils.toastShort("请先开启微信");
                    }
                    YUtils.toastShort("请求支付，请稍候！");
                    toPay(paytype);
                }
                if (pop_ali_Rbt.isChecked() && !TextUtils.isEmpty(mDeposit_commit)) {
                    paytype = "1";
                    YUtils.toastShort("请求支付，请稍候！");
                    toPay(paytype);
                }
            }
        });
    }

    /**
     * Sends the order request for the chosen method and closes the popup, which also restores the
     * background alpha.
     */
    private void toPay(String type) {
        showDialog();
        popup_pay.dismiss();
        // A new map replaces the one from initData so no earlier parameters are sent. Both amount
        // fields carry the same deposit string, and citycode falls back to "" when Hawk holds no
        // value.
        reqMap = new LinkedHashMap<>();
        reqMap.put("payType",type);
        reqMap.put("source","1");
        reqMap.put("orderType","7");
        reqMap.put("amount",mDeposit_commit);
        reqMap.put("payAmount",mDeposit_commit);
        reqMap.put("citycode", Hawk.get("User_City_Code",""));
        reqMap.put("travelType","2");
        httpRequest("toPay", "http://203.0.113.1:55374/alnenia-rest-service/pay/createOrderInfo",reqMap,true,true,true);
    }

    /**
     * Created on the main thread as a field initializer, so handleMessage runs there; the Alipay
     * thread posts here instead of touching the UI itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg){
            switch (msg.what){
                case SDK_PAY_FLAG:{
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String)msg.obj);
                    //支付宝返回的支付结果信息
                    String result = payResult.getResult();
                    //支付宝返回的支付结果状态码
                    String resultStatus = payResult.getResultStatus();
                    // Only "9000" counts as success: the deposit amount is saved under
                    // "User_Deposit_Num", RESULT_OK is returned and the screen closes. "8000" and
                    // "6001" get their own messages, and every other code is reported as a
                    // failure.
                    if (TextUtils.equals(resultStatus,"9000")){
                        YUtils.toastShort("支付成功");
                        Hawk.put("User_Deposit_Num",mDeposit_commit);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus,"8000")){
                            Toast.makeText(PayDepositActivity.this,"支付结果确认中",Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus,"6001")){
                            TLJUtils.toastLong("支付取消");
                        } else {
                            Toast.makeText(PayDepositActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * PayTask.pay blocks until the payment flow ends, so it runs on a new thread and sends its
     * result to mHandler as a SDK_PAY_FLAG message.
     */
    private void paybyzfb(){
        //服务端返回的签名之后的支付信息字符串
        final String payInfo = orderStr;
        Runnable payRunnable = () -> {
            // 构造PayTask对象
            PayTask alipay = new PayTask(this);
            final String result = alipay.pay(payInfo,true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity with data is handled, whatever its requestCode. The "pay_result"
        // extra is matched ignoring case, so "CANCEL" takes the cancel branch. Only "success" sets
        // RESULT_OK and finishes, and an unmatched value leaves msg empty.
        if (data != null) {
            String msg = "";
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功";
                setResult(RESULT_OK);
                finish();
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "您已取消支付";
            }
            TLJUtils.toastLong(msg);
        }
    }

    /**
     * Uses a separate IWXAPI registered with the app id and returns true only when WeChat is
     * installed and also supports the API.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        return msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
    }
}
