/*
 * Shows the user's deposit and lets them pay a deposit, open the deposit details, or request a
 * deposit refund. On every resume it posts a "get_user_info" request, and onSuccess stores deposit
 * and balance in Hawk and displays the deposit. The refund and pay buttons both decide from the
 * stored "User_Deposit_Num" entry, so they reflect the latest successful info reply, whether it
 * came from this screen or the balance screen. A successful refund triggers a new info request to
 * refresh the stored and shown deposit.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.alnenia.sichuanibike.bean.BalanceRefundBean;
import com.alnenia.sichuanibike.bean.UserMineInfoBean;
import com.alnenia.sichuanibike.utils.SubZeroAndDot;
import com.alnenia.sichuanibike.utils.YUtils;
import com.orhanobut.hawk.Hawk;

import java.util.LinkedHashMap;

public class UserDepositActivity extends BaseActivity {
    private View rootView;
    private TextView mTv_Show_Deposit, mDetails;
    private Button mRefund, mRecharge;
    private UserMineInfoBean mUserMineInfoBean;
    private ImageView mImg_back;
    private BalanceRefundBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appTopView.setVisibility(View.GONE);
        rootView = View.inflate(this, R.layout.activity_user_balance, null);
        mainLayout.addView(rootView, params);
        //初始化状态栏
        initStateBar();
        //初始化View
        initThisView();

    }

    //初始化控件
    private void initThisView() {
        mImg_back = (ImageView) findViewById(R.id.img_user_deposit_back);
        mImg_back.setOnClickListener(this);
        mTv_Show_Deposit = (TextView) findViewById(R.id.tv_user_deposit_show_num);
        mDetails = (TextView) findViewById(R.id.tv_user_deposit_detail);
        mDetails.setOnClickListener(this);
        mRefund = (Button) findViewById(R.id.btn_one_key_refund);
        mRecharge = (Button) findViewById(R.id.btn_one_key_recharge);
        mRefund.setOnClickListener(this);
        mRecharge.setOnClickListener(this);
    }

    //初始化沉浸式状态栏
    private void initStateBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_user_center_state)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onResume() {
        // Refreshing on resume means that returning from the pay screen shows the new deposit and
        // updates the stored value the buttons check.
        super.onResume();
        //初始化
        initRequest();
    }

    //网络请求
    private void initRequest() {
        // Unlike the balance screen, this info request sends an empty parameter map, with no
        // orderType.
        reqMap = new LinkedHashMap<>();
        showDialog();
        httpRequest("get_user_info", "http://203.0.113.10:55374/alnenia-rest-service/user/getUserBalanceAndDespit"
                , reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "get_user_info":
                dismissDialog();
                //用户信息
                mUserMineInfoBean = gson.fromJson(result, UserMineInfoBean.class);
                // Only statecode "0" with non-null data updates Hawk and the view; other replies
                // keep the earlier stored values.
                if (mUserMineInfoBean.getStatecode() != null && mUserMineInfoBean.getStatecode().equals("0")) {
                    if (mUserMineInfoBean.getData() != null) {
                        // The stored deposit is what both the pay and refund buttons compare with
                        // "0" after subZeroAndDot.
                        Hawk.put("User_Deposit_Num", SubZeroAndDot.subZeroAndDot(mUserMineInfoBean.getData().getDeposit()));
                        Hawk.put("User_Balance_Num", SubZeroAndDot.subZeroAndDot(mUserMineInfoBean.getData().getAccountBalance()));
                        // The lambda reads the field when it runs on the UI thread and shows the
                        // deposit, not the balance.
                        runOnUiThread(() ->
                                mTv_Show_Deposit.setText("" + mUserMineInfoBean.getData().getDeposit())
                        );
                    }
                }
                break;
            case "get_refund_deposit_money":
                dismissDialog();
                mBean = gson.fromJson(result, BalanceRefundBean.class);
                // Statecode "0" is treated as success: the message is shown and the info request
                // reruns; any other code only shows the server message.
                if (mBean.getStatecode() != null && mBean.getStatecode().equals("0")) {
                    YUtils.toastShort(mBean.getStatemsg());
                    initRequest();
                } else {

                    YUtils.toastShort(mBean.getStatemsg());
                }
                break;
        }

    }

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
        super.onError(errorMsg, onErrorToast, whichRequest);
        switch (whichRequest) {
            // A failed info request only shows a network error toast, while a failed refund closes
            // the loading dialog.
            case "get_user_info":
                YUtils.toastShort("网络异常");
                break;
            case "get_refund_deposit_money":
                dismissDialog();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_user_deposit_back:
                finish();
                break;
            case R.id.tv_user_deposit_detail:
                //点击跳转
                Intent intent1 = new Intent(this, DepositOrBalanceDetails.class);
                intent1.putExtra("where", "deposit");
                startActivity(intent1);
                break;
            case R.id.btn_one_key_refund://一键退押金
                //判断用户有没有充值过押金
                if (!SubZeroAndDot.subZeroAndDot((String) Hawk.get("User_Deposit_Num")).equals("0")) {
                    View view = LayoutInflater.from(this).inflate(R.layout.one_key_refund, null);
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setView(view)
                            .create();
                    dialog.show();
                    //确认退款按钮
                    Button btn_yes = (Button) view.findViewById(R.id.btn_refund_yes);
                    // Confirming sends orderType "7" tagged "get_refund_deposit_money", which must
                    // match the onSuccess and onError cases, and closes the confirmation before
                    // the reply comes.
                    btn_yes.setOnClickListener(yesView -> {
                        showDialog();
                        reqMap = new LinkedHashMap<>();
                        reqMap.put("orderType", "7");

                        httpRequest("get_refund_deposit_money", "http://203.0.113.10:55374/alnenia-rest-service/pay/refund",
                                reqMap, true, true, true);
                        dialog.dismiss();
                    });
                    //再想想按钮
                    Button btn_think = (Button) view.findViewById(R.id.btn_refund_think);
                    btn_think.setOnClickListener(thinkView -> {
                        dialog.dismiss();
                    });
                } else {
                    YUtils.toastShort("您还未缴纳押金，无法退款");
                }
                break;
            case R.id.btn_one_key_recharge:
                // The same stored-deposit check runs the other way here: a deposit other than "0"
                // blocks paying again with a toast, and only a "0" deposit opens
                // PayDepositActivity.
                if (!SubZeroAndDot.subZeroAndDot((String) Hawk.get("User_Deposit_Num")).equals("0")) {
                    YUtils.toastShort("用户已缴纳押金");
                } else {
                    Intent it_pay_deposit = new Intent(this, PayDepositActivity.class);
                    startActivity(it_pay_deposit);
                }

                break;
        }
    }


}
