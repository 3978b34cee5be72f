/*
 * Lets the user pay either a pending amount passed in the intent or a top-up amount picked from a
 * server-provided grid, through Alipay or WeChat Pay. onCreate chooses the mode from the intent
 * extras. The pay button opens a bottom popup for choosing a method, toPay sends the order
 * request, and onSuccess hands the returned order data to the matching payment SDK. paytype is
 * shared state: the popup sets it and onSuccess reads it when the order response arrives. Alipay
 * runs on a worker thread and reports back through mHandler.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.alnenia.sichuanibike.adapter.MoneyListAdapter;
import com.alnenia.sichuanibike.alipay.PayResult;
import com.alnenia.sichuanibike.bean.PayReBean;
import com.alnenia.sichuanibike.bean.PayYajinBean;
import com.alnenia.sichuanibike.bean.PaylistBean;
import com.alnenia.sichuanibike.bean.RequestPayListBean;
import com.alnenia.sichuanibike.utils.CheckIsHasNavigationBar;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.utils.YUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;

/**
 * 充值
 * from "mymoney"、"vip99"：选择充值金额充值余额；
 * from "yichangorder"(xfye、orderguid)、"returnbike"/"yichangdingdan"(amount、orderno)：支付待付金额。
 * 支付宝支付成功后关闭本页，微信支付成功后由 WXPayEntryActivity 关闭本页。
 */
public class NewRechargeActivity extends BaseActivity {
    /**
     * The message what value that mHandler uses to recognise an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private View mContaitView;
    private RelativeLayout mRl_recharge;
    private TextView mTv_recharge_count;
    private RecyclerView mRv_money;
    private Button mBtn_pay;
    private MoneyListAdapter mAdapter;
    /**
     * Drops trailing zeros from prices: 30.0 becomes "30" and 12.5 stays "12.5".
     */
    private DecimalFormat df = new DecimalFormat("0.##");
    private IWXAPI api;
    private String mAmount;//待付金额
    private String mOrderNo;//待付订单号
    /**
     * "1" for Alipay and "2" for WeChat, set by the popup's radio group; it stays empty until a
     * method is picked.
     */
    private String paytype = "";
    private String orderStr;
    private RequestPayListBean mRequestPayListBean;
    private PayReBean payReBean;
    private PayYajinBean mPayYajinBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContaitView = View.inflate(this, R.layout.activity_new_recharge, null);
        mainLayout.addView(mContaitView, params);
        setTitleText(getString(R.string.recharge));
        setLeftImage(R.drawable.back_arrow);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // "amount" wins over "xfye", and "orderno" over "orderguid"; when neither amount extra is
        // present mAmount stays null and the screen works in top-up mode.
        mAmount = getIntent().getStringExtra("amount") != null ? getIntent().getStringExtra("amount") : getIntent().getStringExtra("xfye");
        mOrderNo = getIntent().getStringExtra("orderno") != null ? getIntent().getStringExtra("orderno") : getIntent().getStringExtra("orderguid");
        initThisView();
        // With a pending amount the grid is hidden, the fixed sum is shown, and the amount list is
        // never requested.
        if (mAmount != null) {
            mRv_money.setVisibility(View.GONE);
            mTv_recharge_count.setText(mAmount + getString(R.string.yuan));
        } else {
            requestMoneyList();
        }
    }

    private void initThisView() {
        mRl_recharge = (RelativeLayout) findViewById(R.id.rl_new_recharge);
        mTv_recharge_count = (TextView) findViewById(R.id.tv_recharge_count);
        mRv_money = (RecyclerView) findViewById(R.id.rv_money_list);
        mBtn_pay = (Button) findViewById(R.id.btn_new_recharge);
        mBtn_pay.setOnClickListener(this);
        mAdapter = new MoneyListAdapter(df, this, mTv_recharge_count);
        mRv_money.setLayoutManager(new GridLayoutManager(this, 3));
        mRv_money.setAdapter(mAdapter);
        //点击选中充值金额
        mRv_money.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag before setting the tapped one, so at most one amount is
                // selected when getPayAmount scans the list.
                for (PaylistBean bean : mAdapter.getData()) {
                    bean.setIsDefault(false);
                }
                mAdapter.getData().get(position).setIsDefault(true);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void requestMoneyList() {
        showDialog();
        reqMap = new LinkedHashMap<>();
        reqMap.put("type", "1");//--1代表查询充值金额列表
        httpRequest("requestPayNumList", "http://203.0.113.10:55374/alnenia-rest-service/pay/getPayAmountList", reqMap, true, true, true);
    }

    /**
     * 待付金额，或选中的充值金额；都没有时为 null
     */
    private String getPayAmount() {
        // A pending amount takes precedence over any grid selection; otherwise the first selected
        // price is formatted, e.g. 50.0 gives "50".
        if (mAmount != null) {
            return mAmount;
        }
        for (PaylistBean bean : mAdapter.getData()) {
            if (bean.isIsDefault()) {
                return df.format(bean.getPrice());
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_new_recharge:
                // isEmpty also covers the null that getPayAmount returns when nothing is selected.
                if (TextUtils.isEmpty(getPayAmount())) {
                    YUtils.toastShort("请选择充值金额！");
                } else {
                    popWindowPay();
                }
                break;
        }
    }

    private void popWindowPay() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_pay_yajin, null, false);
        final PopupWindow popup_pay = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RadioGroup pop_radio_group = (RadioGroup) contentView.findViewById(R.id.pop_radio_group);
        RadioButton pop_ali_Rbt = (RadioButton) contentView.findViewById(R.id.pop_ali_Rbt);
        RadioButton pop_wx_Rbt = (RadioButton) contentView.findViewById(R.id.pop_wx_Rbt);
        Button pop_button = (Button) contentView.findViewById(R.id.btn_laji_pay);
        popup_pay.setOutsideTouchable(true);
        popup_pay.setFocusable(true);
        popup_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_background));
        popup_pay.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        // On devices with a navigation bar the popup is raised by that bar's height. Showing it is
        // posted to the decor view so it runs once the window is laid out.
        if (CheckIsHasNavigationBar.checkDeviceHasNavigationBar(this)) {
            final int height_bottom = CheckIsHasNavigationBar.getNavigationBarHeight(this);
            getWindow().getDecorView().post(() -> popup_pay.showAtLocation(mRl_recharge, Gravity.BOTTOM, 0, height_bottom));
        } else {
            getWindow().getDecorView().post(() -> popup_pay.showAtLocation(mRl_recharge, Gravity.BOTTOM, 0, 0));
        }
        // Dims the activity while the popup is open; the dismiss listener restores full opacity.
        CheckIsHasNavigationBar.setBackGroundAlpha(0.5f, this);
        popup_pay.setOnDismissListener(() -> CheckIsHasNavigationBar.setBackGroundAlpha(1f, NewRechargeActivity.this));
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
        pop_button.setOnClickListener(v -> {
            // Reads the buttons' checked state directly, while toPay receives the paytype that the
            // group listener stored.
            if (!pop_wx_Rbt.isChecked() && !pop_ali_Rbt.isChecked()) {
                YUtils.toastShort("请选择一种支付方式！");
            } else {
                YUtils.toastShort("请求支付，请稍候！");
                toPay(paytype);
                popup_pay.dismiss();
            }
        });
    }

    private void toPay(String type) {
        showDialog();
        reqMap = new LinkedHashMap<>();
        reqMap.put("payType", type);//--支付方式1=支付宝  2=微信
        reqMap.put("source", "1");
        // amount and payAmount carry the same value from getPayAmount, and orderno is sent only
        // when a pending order was passed in.
        reqMap.put("orderType", mAmount == null ? "0" : "5");//--0充值，5支付待付费用
        reqMap.put("amount", getPayAmount());
        reqMap.put("payAmount", getPayAmount());
        // The city code comes from Hawk storage and falls back to an empty string.
        reqMap.put("citycode", Hawk.get("User_City_Code", ""));
        reqMap.put("travelType", "2");
        if (mOrderNo != null) {
            reqMap.put("orderno", mOrderNo);
        }
        httpRequest("toPay", "http://203.0.113.10:55374/alnenia-rest-service/pay/createOrderInfo", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "requestPayNumList":
                dismissDialog();
                mRequestPayListBean = gson.fromJson(result, RequestPayListBean.class);
                if ("0".equals(mRequestPayListBean.getStatecode()) && mRequestPayListBean.getData() != null) {
                    mAdapter.setNewData(mRequestPayListBean.getData().getList());
                }
                break;
            case "toPay":
                dismissDialog();
                try {
                    // The response is parsed according to the paytype current when it arrives.
                    // Alipay yields an order string, WeChat yields the fields for PayReq, and any
                    // exception while parsing is only printed.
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
                            // Each PayReq field is copied from the response, and sendReq hands the
                            // request to the WeChat app; this activity gets no result here.
                            PayReq req = new PayReq();
                            req.appId = mPayYajinBean.getData().getAppid();
                            req.partnerId = mPayYajinBean.getData().getPartnerid();
                            req.prepayId = mPayYajinBean.getData().getPrepayid();
                            req.nonceStr = mPayYajinBean.getData().getNoncestr();
                            req.timeStamp = mPayYajinBean.getData().getTimestamp();
                            req.packageValue = mPayYajinBean.getData().getPackageX();
                            req.sign = mPayYajinBean.getData().getPaySign();
                            api.sendReq(req);
                        } else {
                            TLJUtils.toastLong(mPayYajinBean.getStatemsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
        super.onError(errorMsg, onErrorToast, whichRequest);
        // Covers both requests, so the progress dialog from requestMoneyList or toPay is always
        // closed on failure.
        dismissDialog();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Only status 9000 closes the screen; 8000, 6001 and every other status just
                    // show different toasts and keep the user here.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        YUtils.toastShort("支付成功");
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        YUtils.toastShort("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        YUtils.toastShort("支付取消");
                    } else {
                        YUtils.toastShort("支付失败");
                    }
                    break;
                }
            }
        }
    };

    /**
     * 调用支付宝支付
     */
    private void paybyzfb() {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and returns
        // its raw result string to mHandler as msg.obj.
        final String payInfo = orderStr;
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(NewRechargeActivity.this);
            String result = alipay.pay(payInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
