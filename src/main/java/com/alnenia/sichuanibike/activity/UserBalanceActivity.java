/*
 * Shows the user's account balance and lets them open the recharge screen, open the balance usage
 * details, or ask for a refund of the balance. Each time the screen resumes it posts a request
 * tagged "get_user_info", and the reply lands in onSuccess, which saves both deposit and balance
 * to Hawk storage and shows the balance. The refund button reads the stored balance back from
 * Hawk, so it depends on an earlier successful info reply. A successful refund triggers a fresh
 * info request. Requests and replies are matched only by the tag strings passed to httpRequest and
 * switched on in the callbacks.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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

//余额设置

public class UserBalanceActivity extends BaseActivity {
    private View mContaitView;
    private Button mBtn_one_key_recharge, mBtn_one_key_refund;
    private TextView mTv_user_balance_detail, mTv_user_deposit_show_num;
    private ImageView mimg_user_deposit_back;
    /**
     * Last parsed info reply; the runOnUiThread lambda reads it again, so the text shown is
     * whatever this field holds when the lambda runs.
     */
    private UserMineInfoBean mUserMineInfoBean;
    private BalanceRefundBean mBalanceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout's title bar is hidden; the inflated layout carries its own back image,
        // which onClick handles.
        appTopView.setVisibility(View.GONE);
        mContaitView = View.inflate(this, R.layout.activity_user_deposit, null);
        // The content is added into the base activity's container rather than set with
        // setContentView, so the findViewById calls below find views of this inflated layout once
        // it is attached.
        mainLayout.addView(mContaitView, params);
        //初始化状态栏
        initStateBar();
        //初始化控件
        initThisView();
    }

    //初始化控件
    private void initThisView() {
        mTv_user_balance_detail = (TextView) findViewById(R.id.tv_user_balance_detail);//余额使用详情
        mTv_user_deposit_show_num = (TextView) findViewById(R.id.tv_user_deposit_show_num);//当前余额显示
        mBtn_one_key_recharge = (Button) findViewById(R.id.btn_one_key_recharge);//一键充值按钮
        mBtn_one_key_refund = (Button) findViewById(R.id.btn_one_key_refund_balance);//一键退余额按钮
        mimg_user_deposit_back = (ImageView) findViewById(R.id.img_user_deposit_back);
        //分别设置监听
        mTv_user_balance_detail.setOnClickListener(this);
        mBtn_one_key_recharge.setOnClickListener(this);
        mBtn_one_key_refund.setOnClickListener(this);
        mimg_user_deposit_back.setOnClickListener(this);
    }

    //初始化状态栏
    private void initStateBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_user_center_state)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate refreshes the balance whenever the user comes
        // back, for example from the recharge screen.
        requestUserData();

    }

    private void requestUserData() {
        // A new map per request keeps parameters from an earlier call, such as the refund's
        // orderType "1", out of this one; reqMap is a field shared with the base class and the
        // refund request.
        reqMap = new LinkedHashMap<>();
        showDialog();
        reqMap.put("orderType", "0");
        // The tag "get_user_info" must match the cases in onSuccess and onError, or the reply gets
        // no handling here beyond the base class.
        httpRequest("get_user_info", "http://203.0.113.10:55374/alnenia-rest-service/user/getUserBalanceAndDespit"
                , reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "get_user_info":
                dismissDialog();
                //获取用户信息
                mUserMineInfoBean = gson.fromJson(result, UserMineInfoBean.class);
                // Only statecode "0" with a non-null data object updates storage and the screen;
                // any other reply leaves the previous values in Hawk and on screen.
                if (mUserMineInfoBean.getStatecode() != null && mUserMineInfoBean.getStatecode().equals("0")) {
                    if (mUserMineInfoBean.getData() != null) {
                        // Both values are stored, not just the balance: "User_Balance_Num" is what
                        // the refund button checks, and "User_Deposit_Num" is read by the deposit
                        // screen's buttons.
                        Hawk.put("User_Deposit_Num", SubZeroAndDot
                                .subZeroAndDot("" + mUserMineInfoBean.getData().getDeposit()));
                        Hawk.put("User_Balance_Num", SubZeroAndDot
                                .subZeroAndDot("" + mUserMineInfoBean.getData().getAccountBalance()));
                        runOnUiThread(() ->
                                mTv_user_deposit_show_num.setText("" + mUserMineInfoBean.getData().getAccountBalance())
                        );

                    }
                }
                break;
            case "get_refund_balance_money"://退余额
                dismissDialog();
                mBalanceBean = gson.fromJson(result, BalanceRefundBean.class);
                // Code "0" is treated as success: the server message is shown and the info request
                // runs again so the shown and stored balance are refreshed.
                if (mBalanceBean.getStatecode() != null && mBalanceBean.getStatecode().equals("0")) {
                    YUtils.toastShort(mBalanceBean.getStatemsg());
                    requestUserData();
                } else if (mBalanceBean.getStatecode() != null && mBalanceBean.getStatecode().equals("10")) {
                    YUtils.toastShort(mBalanceBean.getStatemsg());
                    YUtils.toastShort(mBalanceBean.getStatemsg());
                } else {
                    YUtils.toastShort(mBalanceBean.getStatemsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
        // Both requests only close the loading dialog here; any error message is left to the base
        // class, which receives onErrorToast.
        super.onError(errorMsg, onErrorToast, whichRequest);
        switch (whichRequest) {
            case "get_user_info":
                dismissDialog();
                break;
            case "get_refund_balance_money":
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
            case R.id.btn_one_key_recharge://一键充值
                Intent intent = new Intent(this, DepositRechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_user_balance_detail://余额使用详情
                Log.i("111", "点击事件");
                Intent it_details = new Intent(this, DepositOrBalanceDetails.class);
                // The shared details screen is opened with "where" set to "balance"; the deposit
                // screen opens it with "deposit" instead.
                it_details.putExtra("where", "balance");
                startActivity(it_details);
                break;
            case R.id.btn_one_key_refund_balance://一键退余额
                Log.i("111", SubZeroAndDot.subZeroAndDot((String) Hawk.get("User_Balance_Num")));
                // The confirmation appears only when the stored balance, passed through
                // SubZeroAndDot.subZeroAndDot, is not exactly the string "0"; otherwise a toast
                // says there is no balance to refund.
                if (!SubZeroAndDot.subZeroAndDot((String) Hawk.get("User_Balance_Num")).equals("0")) {
                    View view = LayoutInflater.from(this).inflate(R.layout.one_key_refund_balance, null);
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setView(view)
                            .create();
                    dialog.show();
                    Button btn_yes = (Button) view.findViewById(R.id.btn_refund_yes_balance);
                    // Confirming sends the refund with orderType "1", tagged
                    // "get_refund_balance_money", and closes the confirmation at once; the outcome
                    // arrives later in onSuccess or onError.
                    btn_yes.setOnClickListener(yesView -> {
                        showDialog();
                        reqMap = new LinkedHashMap<>();
                        reqMap.put("orderType", "1");
                        httpRequest("get_refund_balance_money", "http://203.0.113.10:55374/alnenia-rest-service/pay/refund", reqMap,
                                true, true, true);
                        dialog.dismiss();
                    });
                    // The second button closes the dialog without sending anything.
                    Button btn_think = (Button) view.findViewById(R.id.btn_refund_think_balance);
                    btn_think.setOnClickListener(thinkView -> {
                        dialog.dismiss();
                    });
                } else {
                    YUtils.toastShort("您没有余额，无法退款");
                }
                break;
        }
    }


}
