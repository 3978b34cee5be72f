/*
 * Shows a balance recharge screen. On creation it requests a list of preset amounts and fills a
 * two-column grid of check boxes with them. The user either ticks one box or types an amount by
 * hand, and each choice clears the other. The recharge button opens a bottom popup where the user
 * picks Alipay or WeChat, and its pay button posts an order request. The reply either goes to the
 * Alipay SDK on a worker thread, whose result comes back through mHandler, or is built into a
 * WeChat PayReq; the fields paytype, tempPosition and mMoney carry the user's choices between
 * these steps.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.alipay.PayResult;
import com.alnenia.sichuanibike.bean.PayReBean;
import com.alnenia.sichuanibike.bean.PayYajinBean;
import com.alnenia.sichuanibike.bean.RequestPayListBean;
import com.alnenia.sichuanibike.utils.CheckIsHasNavigationBar;
import com.alnenia.sichuanibike.utils.CommonAdapter;
import com.alnenia.sichuanibike.utils.MyHolder;
import com.alnenia.sichuanibike.utils.SubZeroAndDot;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.utils.YUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*******
 * 余额充值界面
 ******
 */
public class DepositRechargeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Root of this screen's own layout, inflated in onCreate and added into the inherited
     * mainLayout.
     */
    private View mContaitView;
    private RecyclerView mRc_choose_recharge;
    private Button mBtn_ChongZhi_Sum;
    private Boolean isCheckBox=false;
    private TextView mTv_Show_User_Choose_Recharge;
    private CommonAdapter<String> mAdater;
    private RequestPayListBean mRequestPayListBean;
    private RelativeLayout mRl_deposit;
    private String mUser_Choose_Money;
    /**
     * Amount last resolved by getUserChooseMoney, or null when nothing is typed or ticked; cached
     * under User_Balance_Num after an Alipay "9000" result.
     */
    private String mMoney;
    /**
     * Adapter position of the ticked preset box, or -1 for none; each box's view id is set to its
     * position, so findViewById(tempPosition) finds the ticked box again.
     */
    private int tempPosition=-1;
    /**
     * Preset amounts as strings, created empty in initRequest and filled from the list reply
     * before initAdapter runs.
     */
    private List<String>mData;
    /**
     * "1" means Alipay and "2" means WeChat; onSuccess reads it to decide which bean the "toPay"
     * reply is parsed as.
     */
    private String paytype="";
    private String orderguid ="no";
    private PayReBean payReBean;
    private String orderStr;
    /**
     * Message code the Alipay worker thread uses when it posts its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private PayYajinBean mPayYajinBean;
    private IWXAPI api;
    private List<String> mTest;
    private TextView mEd_user_hand_money;//手工输入的充值金额
    @SuppressLint("HandlerLeak")
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    Log.i("zfb",resultInfo);
                    // Status codes are compared as strings: "9000" shows success, "8000" shows
                    // pending, "6001" shows cancelled, and anything else, including null, shows
                    // failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Hawk.put("User_Balance_Num",mMoney);//缓存用户余额
                        YUtils.toastShort("支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            YUtils.toastShort("支付结果确认中");

                        } else if (TextUtils.equals(resultStatus, "6001")){
                            YUtils.toastShort("支付取消");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            YUtils.toastShort("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContaitView = View.inflate(DepositRechargeActivity.this, R.layout.activity_deposit_recharge, null);
        // mainLayout and params come from BaseActivity; the screen content sits below the title
        // bar that initStateBar fills in.
        mainLayout.addView(mContaitView, params);
        initStateBar();
         // This client is kept in api and is used later in onSuccess to send the WeChat PayReq.
         api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // initRequest only sends the amount-list request; the adapter built from its reply uses
        // views looked up in initThisView, so those lookups must be done before that reply is
        // handled.
        initRequest();
        initThisView();
    }
/**
 * A typed amount wins over a ticked preset. For example, typed "50" with preset "100" ticked
 * returns "50"; empty input with box 1 ticked returns mData.get(1); neither returns null. The
 * result is also left in mMoney.
 */
private String getUserChooseMoney(){
    mMoney = null;//没有输入也没有勾选时不沿用上次的金额
    if ( !TextUtils.isEmpty(mEd_user_hand_money.getText().toString().trim())) {
        mMoney = mEd_user_hand_money.getText().toString().trim();
        Log.i("111",mMoney+"---");
    }else {
        // The -1 check keeps mData.get from being called with an index of -1.
        if (tempPosition!=-1&&(!TextUtils.isEmpty(mData.get(tempPosition)))) {
            mMoney = mData.get(tempPosition);
            Log.i("111",mMoney);
        }
    }
  return mMoney;

}
    private void initStateBar() {
        setLeftImage(R.drawable.back);
        setTitleText("余额充值");
    }

    private void initThisView() {

        mRc_choose_recharge = (RecyclerView)findViewById(R.id.rc_recharge_choose_num);
        mBtn_ChongZhi_Sum = (Button)findViewById(R.id.btn_chong_zhi_sum);//充值
        mBtn_ChongZhi_Sum.setOnClickListener(this);
        mTv_Show_User_Choose_Recharge = (TextView) findViewById(R.id.tv_show_user_choose_recharge);//充值总额
        mEd_user_hand_money = (TextView) findViewById(R.id.ed_user_hand_money);//手动输入充值金额
        mRl_deposit = (RelativeLayout)findViewById(R.id.rl_deposit_recharge);//深色视图布局最顶层



    }
    /**
     * Opens the loading dialog, then sends type "1". The tag "requestPayNumList" routes the reply
     * to the matching case in onSuccess or onError, where the dialog is closed.
     */
    private void initRequest() {

        //1.查询充值金额列表
        showDialog();
        mData = new ArrayList<>();
        reqMap = new LinkedHashMap<>();
        reqMap.put("type","1");//--1代表查询充值金额列表
        httpRequest("requestPayNumList","http://203.0.113.10:55374/alnenia-rest-service/pay/getPayAmountList", reqMap, true, true, true);

    }
    @Override
    public void onClick(View v) {
        // The base class gets the click first, so its own handling (such as the title bar image)
        // still runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_chong_zhi_sum:
                popWindowYaJin();
                break;

            default:
                break;
        }

    }
/**
 * Each tap on the recharge button builds a new popup with fresh listeners. paytype is a field, so
 * a method picked in an earlier popup stays set until changed.
 */
private void popWindowYaJin(){
    //1.定义布局
    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_pay_yajin,null,false);
    //2. 定义窗口
    //创建popupWindow设置布局和宽高
    final PopupWindow popup_pay = new PopupWindow(contentView,
            WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    RadioGroup pop_radio_group = (RadioGroup) contentView.findViewById(R.id.pop_radio_group);//单选支付方式
    RadioButton pop_ali_Rbt = (RadioButton) contentView.findViewById(R.id.pop_ali_Rbt);//支付宝
    RadioButton pop_wx_Rbt = (RadioButton) contentView.findViewById(R.id.pop_wx_Rbt);//微信
    Button pop_button = (Button) contentView.findViewById(R.id.btn_laji_pay);//支付按钮

    //设置popupWindow的点击事以及动画样式
    popup_pay.setOutsideTouchable(true);//点击popupwindow以外的地方pop消失
    popup_pay.setFocusable(true);//设置pop为焦点
    popup_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_background));//设置背景色
    popup_pay.setAnimationStyle(R.style.MyPopupWindow_anim_style);//设置动画

    //3.设置弹出pop的位置
    if (popup_pay != null && !popup_pay.isShowing()) {
        // With a navigation bar, the popup is lifted by that bar's height so it sits above it. The
        // show call is posted to the decor view so it runs after the current layout pass.
        if (CheckIsHasNavigationBar.checkDeviceHasNavigationBar(DepositRechargeActivity.this)) {
            int height_bottom = CheckIsHasNavigationBar.getNavigationBarHeight(DepositRechargeActivity.this);
            getWindow().getDecorView().post(()-> popup_pay.showAtLocation(mRl_deposit, Gravity.BOTTOM, 0 ,height_bottom));
        }else {
            getWindow().getDecorView().post(()-> popup_pay.showAtLocation(mRl_deposit, Gravity.BOTTOM, 0 ,0));
        }
        //设置半透明
        CheckIsHasNavigationBar.setBackGroundAlpha(0.5f, DepositRechargeActivity.this);
    }
    //4.设置popupWindow的监听事件
    popup_pay.setOnDismissListener(()-> CheckIsHasNavigationBar.setBackGroundAlpha(1.0f , DepositRechargeActivity.this));
    //5.popupWindow的布局功能
    pop_radio_group.setOnCheckedChangeListener((group, checkedId) -> {
        switch (checkedId){
            case R.id.pop_ali_Rbt://--支付宝支付
                paytype="1";//1.支付宝支付
                break;
            case R.id.pop_wx_Rbt://--微信支付
                paytype="2";//2.微信支付
                break;
            default:
                break;
        }

    });
    // A method must be checked, and an amount must resolve to non-empty text. If no amount is
    // entered, neither branch runs and the popup stays open without a message. The two radio
    // buttons share one group, so at most one branch runs.
    pop_button.setOnClickListener((v)->{
        if (pop_wx_Rbt.isChecked()||pop_ali_Rbt.isChecked()){
            getUserChooseMoney();//记下用户选择的充值金额
            if (pop_wx_Rbt.isChecked()&&!TextUtils.isEmpty(mMoney)) {
                paytype="2";//2.微信支付

                if (!(isWXAppInstalledAndSupported())) {
                    YUtils.toastShort("请先开启微信");
                }
                YUtils.toastShort("请求支付，请稍候！");
                toPay(paytype);//请求支付；
                popup_pay.dismiss();
            }
            if (pop_ali_Rbt.isChecked()&&!TextUtils.isEmpty(mMoney)) {
                paytype="1";//1.支付宝支付
                YUtils.toastShort("请求支付，请稍候！");
                toPay(paytype);
                popup_pay.dismiss();
            }
        }else
        YUtils.toastShort("请选择一种支付方式！");
    });

}
    /**
     * Calls getUserChooseMoney twice, giving the same value both times, so amount and payAmount
     * are equal. The city code comes from Hawk and defaults to an empty string. The "toPay" tag
     * sends the reply to onSuccess or onError.
     */
    private void toPay(String type) {
        showDialog();
        reqMap = new LinkedHashMap<>();
        reqMap.put("payType",type);//--支付方式1=支付宝  2=微信
        reqMap.put("source","1");//--下单来源
        reqMap.put("orderType","0");//--订单类型,0：充值申请
        reqMap.put("amount",getUserChooseMoney());//--充值金额
        reqMap.put("payAmount",getUserChooseMoney());//--充值金额
        reqMap.put("citycode", Hawk.get("User_City_Code",""));
        reqMap.put("travelType","2");//出行类型
        httpRequest("toPay","http://203.0.113.10:55374/alnenia-rest-service/pay/createOrderInfo", reqMap,true,true, true);

    }


    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch(whichRequest) {
            case "requestPayNumList":
                // Amounts are added only when statecode is "0" and the list is non-empty.
                // initAdapter still runs on any other reply, which leaves an empty grid.
                mRequestPayListBean = gson.fromJson(result, RequestPayListBean.class);
                if (mRequestPayListBean.getStatecode()!=null&&mRequestPayListBean.getStatecode().equals("0")) {
                    if (mRequestPayListBean.getData()!=null&&mRequestPayListBean.getData().getList().size()!=0) {
                        for (int i = 0; i < mRequestPayListBean.getData().getList().size(); i++) {
                            // The amount is turned into text by string concatenation, so the box
                            // shows it in that type's default string form.
                            mData.add(""+mRequestPayListBean.getData().getList().get(i).getAmount());

                        }
                    }
                }
                initAdapter();
                dismissDialog();
                break;
            case "toPay":
                dismissDialog();
                // Any exception thrown while parsing or reading the reply, such as from a missing
                // data object, is caught and only printed, so the user sees no message in that
                // case.
                try {
                    if (paytype.equals("1")) {
                        Log.i("888","appid:测试支付包支付");
                        payReBean = gson.fromJson(result, PayReBean.class);
                        // A statecode of "0" means the order was created; any other code shows the
                        // server's statemsg instead.
                        if(payReBean.getStatecode().equals("0")) {
                            orderStr = payReBean.getData().getOrderStr();
                            paybyzfb();
                        }else {
                            Toast.makeText(getApplicationContext(),payReBean.getStatemsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (paytype.equals("2")) {
                        TLJUtils.i("888","测试微信支付");
                        mPayYajinBean = gson.fromJson(result, PayYajinBean.class);
                        if(mPayYajinBean.getStatecode().equals("0")) {
                            // Every signing field comes straight from the server's data object;
                            // sendReq passes the request to the WeChat client.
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
                        }else {
                            TLJUtils.toastLong(mPayYajinBean.getStatemsg());
                        }
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            default:
                break;
        }

    }
/*********************************************盛放条目数据*************************************************/

    private void initAdapter() {

        // bindData runs for every visible item and again each time a recycled view is rebound.
        mAdater = new CommonAdapter<String>(this,mData,R.layout.rc_item_deposit) {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void bindData(MyHolder holder,int position, String bean) {

                final CheckBox checkBox = (CheckBox) holder.getViewById(R.id.checkbox_yajin_pay_choose);

                checkBox.setText(bean);//用户选择的充值金额列表
                // Using the position as the view id is what lets the listeners below find the
                // previously ticked box with findViewById.
                checkBox.setId(position);//复选框设置id
                // Touching the input unticks the preset box and resets tempPosition to -1.
                // Returning false lets the touch carry on to the field, so it still takes focus.
                mEd_user_hand_money.setOnTouchListener((view,motionEvent)-> {
                    //如果有勾选就清空
                    if (tempPosition!=-1) {
                        CheckBox checked_box = (CheckBox) findViewById(tempPosition);
                        if (checked_box != null) {
                            checked_box.setChecked(false);
                        }
                        tempPosition=-1;
                    }
                    return false;
                });
                mEd_user_hand_money.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (!TextUtils.isEmpty(charSequence)) {

                            // SubZeroAndDot formats the typed text for the total label. Empty text
                            // passes "0", so the label reads "0元".
                            mTv_Show_User_Choose_Recharge.setText(SubZeroAndDot.subZeroAndDot(""+charSequence)+"元");
                        } else {
                            mTv_Show_User_Choose_Recharge.setText(SubZeroAndDot.subZeroAndDot(""+charSequence+0)+"元");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                            // The listener is set before setChecked at the end of bindData, so
                            // that call also runs it.
                            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

                                if(isChecked){
                                    // Only one preset may stay ticked, so the box at the old
                                    // position is unticked first. Its listener then runs the else
                                    // branch, which briefly sets tempPosition to -1 before the new
                                    // value is stored.
                                    if (tempPosition!=-1) {
                                        CheckBox tempCheckBox = (CheckBox) findViewById(tempPosition);//获取可能的之前已勾选的checkbox
                                        Log.i("111",tempPosition+"--222-");
                                        if (tempCheckBox!=null) {
                                            tempCheckBox.setChecked(false);
                                        }

                                    }
                                    tempPosition = buttonView.getId();
                                    Log.i("111",tempPosition+"--333-");
                                    if(!TextUtils.isEmpty(mEd_user_hand_money.getText().toString().trim()))//如果手工输入有内容，就清空
                                    mEd_user_hand_money.setText("");
                                    mTv_Show_User_Choose_Recharge.setText(buttonView.getText().toString().trim()+"元");

                                }else{
                                    Log.i("111",tempPosition+"--444-");
                                    // Unticking leaves no amount chosen, so the total label shows
                                    // "0元" and tempPosition returns to -1.
                                    mTv_Show_User_Choose_Recharge.setText("0元");
                                    tempPosition=-1;

                                }


                });
                // Recycled views keep the check state of whatever item they showed last, so the
                // state is set again from tempPosition for this position.
                if(position == tempPosition){//第二次选中的可能条目的
                    checkBox.setChecked(true);
                    Log.i("111",tempPosition+"--555-");
                }else{
                    checkBox.setChecked(false);
                    Log.i("111",tempPosition+"--666-");
                }

            }
        };
        // Preset amounts are laid out two per row, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(this,2);

        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRc_choose_recharge.setLayoutManager(manager);
        mRc_choose_recharge.setAdapter(mAdater);
    }
    private void paybyzfb() {

        // The order string from the "toPay" reply is copied into a final local so the worker
        // thread reads the value from when payment started.
        final String payInfo = orderStr;
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(DepositRechargeActivity.this);
            // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread. Its
            // result map is posted to mHandler under SDK_PAY_FLAG.
            Map<String, String> result = alipay.payV2(payInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

/*****************************************************微信支付**************************************************************/



    private boolean isWXAppInstalledAndSupported() {
        // A separate client is created for this check only. It reports true only when WeChat is
        // installed and supports the API.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        return msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // bundle里面是支付结果
        if (data != null) {
            String msg = "";
            // Reads the "pay_result" extra. "success" closes this screen after the toast. "fail"
            // and "cancel" set their own messages, and any other value shows an empty message.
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

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
        super.onError(errorMsg, onErrorToast, whichRequest);
        // Each case closes the loading dialog opened by the request that failed: by initRequest
        // for "requestPayNumList" and by toPay for "toPay".
        switch(whichRequest) {
            case "requestPayNumList":
                dismissDialog();
                Toast.makeText(mApplication,"",Toast.LENGTH_SHORT).show();
                break;
            case "toPay":
                dismissDialog();
                break;

            default:
                break;
        }
    }
}
