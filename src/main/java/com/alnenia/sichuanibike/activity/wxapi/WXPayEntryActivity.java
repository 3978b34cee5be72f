/*
 * Receives the WeChat payment result when control comes back from the WeChat app, shows a short
 * toast for success, failure, cancel or any other code, and closes itself. onCreate and
 * onNewIntent both hand the launching intent to the WeChat API, which calls back onResp on this
 * handler. On success it closes several purchase-related screens through AppManager and opens
 * real-name authentication when the stored user data holds no certificate number. Whenever the
 * activity is destroyed it writes an empty "payfor" entry into the same preference store.
 */
package com.alnenia.sichuanibike.activity.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.activity.AddDepositActivity;
import com.alnenia.sichuanibike.activity.BaseActivity;
import com.alnenia.sichuanibike.activity.C_VIPListItemActivity;
import com.alnenia.sichuanibike.activity.Login_ZCType_Activity;
import com.alnenia.sichuanibike.activity.NewRechargeActivity;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.activity.RealNameAuthenticationActivity;
import com.alnenia.sichuanibike.activity.YiChangOrder_Detail_Act;
import com.alnenia.sichuanibike.app.AppManager;
import com.alnenia.sichuanibike.utils.ShareService;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    @SuppressWarnings("unused")
    private static final int RETURN_MSG_TYPE_LOGIN = 1;

    private TextView title;

    private IWXAPI api;
    private int payResult;
    private SharedPreferences sp;
    private LinearLayout pay_result_Ll;
    private ShareService service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content view is set, so it comes
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        service = new ShareService(this);
        setContentView(R.layout.pay_result);

        pay_result_Ll = (LinearLayout) findViewById(R.id.pay_result_Ll);
        // The result layout starts hidden; nothing in this class makes it visible, and each pay
        // response finishes the activity.
        pay_result_Ll.setVisibility(View.INVISIBLE);
        Log.i("888", "微信回调");
        Title();
        // handleIntent reads the WeChat extras from the intent and calls onReq or onResp on this
        // handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

    }

    public void Title() {
        // The title is the localized weixin_pay string followed by the fixed suffix "确认".
        String TITLE = getResources().getString(R.string.weixin_pay) + "确认";
        title = (TextView) findViewById(R.id.header_htv_subtitle);
        title.setText(TITLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent, which is then handled
        // the same way as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onClick(View v) {
        // payResult is the errCode from the last onResp and stays 0 until one arrives; either way
        // the screen closes.
        if (payResult == 0) {// 购买成功
            finish();
        } else {// 购买失败
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whatever the payment outcome, overwriting "payfor" in the
        // userInfoDataJava preferences with an empty string.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("payfor", "");
        service.saveSharePreference("userInfoDataJava", map);
    }


    @SuppressWarnings("unused")
    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is success, -1 failure and -2 cancel; any other code falls through to the
        // generic branch below.
        payResult = resp.errCode;

        Log.i("111", "errStr:" + resp.errStr);
        Log.i("111", "onResp:" + payResult);

        // Only pay-type responses are acted on; a response of any other type leaves the activity
        // open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.i("111", "ConstantsAPI");

            Log.i("111", "cz");
            if (resp.errCode == 0) {// 支付成功
                Log.i("111", "充值结果成功");
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                // Closes any open instances of these screens through AppManager before this one
                // finishes.
                AppManager.getAppManager().finishActivity(NewRechargeActivity.class);
                AppManager.getAppManager().finishActivity(C_VIPListItemActivity.class);
                AppManager.getAppManager().finishActivity(AddDepositActivity.class);
                AppManager.getAppManager().finishActivity(YiChangOrder_Detail_Act.class);
                AppManager.getAppManager().finishActivity(YiChangOrder_Detail_Act.class);
                AppManager.getAppManager().finishActivity(Login_ZCType_Activity.class);
                // The map lookup yields null when no "strCertNO" is stored, so real-name
                // authentication is started before this screen finishes.
                if (service.getSharePreference("userInfoDataJava").get("strCertNO") == null) {
                    Intent it = new Intent(WXPayEntryActivity.this, RealNameAuthenticationActivity.class);
                    startActivity(it);
                }
                finish();
            } else if (resp.errCode == -1) {// 支付失败
                Log.i("111", "支付失败");
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                finish();
            } else if (resp.errCode == -2) {// 支付取消
                Log.i("111", "支付取消");
                Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                finish();

            } else {
                // Any errCode other than 0, -1 or -2 shows a generic message and closes the
                // screen.
                Toast.makeText(mContext, "充值结果", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }


}
