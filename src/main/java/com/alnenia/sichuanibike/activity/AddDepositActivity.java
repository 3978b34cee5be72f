/*
 * Runs the deposit top-up screen, from choosing a payment channel to starting that channel's
 * payment. A change in the radio group sets paytype and moves the check icon to the chosen button.
 * Tapping the pay image sends an encrypted order request through toPay, and onSuccess reads the
 * response with the parser for the current paytype. It then starts Alipay on a background thread
 * whose result goes to mHandler, sends a WeChat PayReq through api, or starts the UnionPay plugin,
 * whose result arrives in onActivityResult. A confirmed Alipay or UnionPay payment closes related
 * screens, may open real-name authentication, and finishes this activity.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.alipay.PayResult;
import com.alnenia.sichuanibike.app.AppManager;
import com.alnenia.sichuanibike.bean.AddDepositReBean;
import com.alnenia.sichuanibike.bean.BlankPayReBean;
import com.alnenia.sichuanibike.bean.PayReBean;
import com.alnenia.sichuanibike.bean.PayYajinBean;
import com.alnenia.sichuanibike.bean.WxReBean;
import com.alnenia.sichuanibike.utils.RSA;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddDepositActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The what-code for Alipay result messages posted to mHandler; handleMessage ignores any other
     * code.
     */
    private static final int SDK_PAY_FLAG = 1;
    private View contentview;
    private TextView title_exit;
    private RadioGroup pay_mode_Rgp;
    private RadioButton ali_Rbt;
    private RadioButton wx_Rbt;
    private RadioButton yinlian_Rbt;
    private ShareService service;
    private Map<String, ?> user_map;
    private ImageView title_iv_back;
    Drawable right_pic;
    Drawable right_pic_no;
    Drawable left_pic_ali;
    Drawable left_pic_wx;
    Drawable left_pic_yl;
    private TextView shared_money;
    private TextView shared_need;
    private TextView yuan;
    private ImageView img_view;
    private TextView info;
    private LinearLayout pay_ll;
    private LinearLayout rl1;
    private TextView check_text;
    private AddDepositReBean addDepositReBean;

    private List<AddDepositReBean.DataBean.ListBean> list;
    private boolean shared_has = false;
    private RelativeLayout rl2;
    private TextView public_yuan;
    private TextView public_money;
    private TextView public_des;
    private TextView public_name;

    /**
     * Passed as serverMode to the UnionPay plugin when onSuccess starts it.
     */
    private final String mMode = "00";
    /**
     * Created with the app id in onCreate and used in onSuccess to send the WeChat PayReq. It is
     * separate from the instance that isWXAppInstalledAndSupported creates for its checks.
     */
    private IWXAPI api;
    private PayReq req;
    /**
     * Set from the Alipay order response just before paybyzfb reads it.
     */
    private String orderStr;
    private PayReBean payReBean;
    private BlankPayReBean blankPayReBean;
    private WxReBean wxReBean;
    /**
     * The UnionPay transaction number from the order response; if it is null or empty, an error
     * dialog is shown instead of the plugin.
     */
    private String tn = null;
    private String target = "";
    /**
     * Holds "ali", "wx" or "yl". It is sent as strPayType and read again in onSuccess when the
     * response arrives, so the response is parsed for the channel selected at that moment. It
     * starts as "wx" until a radio change sets it.
     */
    private String paytype = "wx";
    private TextView public_need;
    private ImageView pay;
    private String money, code, citycode;
    /**
     * The YiChangOrder_Detail_Act screen is closed on payment success only when this holds a value
     * other than "no".
     */
    private String orderguid = "no";
    private PayYajinBean mPayYajinBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated and placed inside the base class's mainLayout rather
        // than set as the content view.
        contentview = View.inflate(this, R.layout.activity_add_deposit, null);
        mainLayout.addView(contentview, params);

        service = new ShareService(this);
        user_map = service.getSharePreference("userInfoDataJava");

        //注册APPID
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        initMyView();
    }

    /**
     * 描述：初始化UI等
     */
    private void initMyView() {
        setLeftImage(R.drawable.back);
        setTitleText("押金充值");
        shared_money = (TextView) findViewById(R.id.shared_money);
        shared_need = (TextView) findViewById(R.id.shared_need);

        yuan = (TextView) findViewById(R.id.yuan);
        rl1 = (LinearLayout) findViewById(R.id.rl1);

        img_view = (ImageView) findViewById(R.id.img_view);
        info = (TextView) findViewById(R.id.info);

        pay_ll = (LinearLayout) findViewById(R.id.pay_ll);
        check_text = (TextView) findViewById(R.id.check_text);
        check_text.setOnClickListener(this);

        pay_mode_Rgp = (RadioGroup) findViewById(R.id.pay_mode_Rgp);
        pay_mode_Rgp.setOnCheckedChangeListener(this);
        ali_Rbt = (RadioButton) findViewById(R.id.ali_Rbt);
        wx_Rbt = (RadioButton) findViewById(R.id.wx_Rbt);
        yinlian_Rbt = (RadioButton) findViewById(R.id.yinlian_Rbt);

        // 设置RadioButton点击效果
        right_pic = this.getResources().getDrawable(R.drawable.selectxxx);
        right_pic.setBounds(0, 0, right_pic.getMinimumWidth(), right_pic.getMinimumHeight());
        right_pic_no = this.getResources().getDrawable(R.drawable.cuo);
        right_pic_no.setBounds(0, 0, right_pic_no.getMinimumWidth(), right_pic_no.getMinimumHeight());
        left_pic_ali = this.getResources().getDrawable(R.drawable.alipay);
        left_pic_ali.setBounds(0, 0, left_pic_ali.getMinimumWidth(), left_pic_ali.getMinimumHeight());
        left_pic_wx = this.getResources().getDrawable(R.drawable.wxpay);
        left_pic_wx.setBounds(0, 0, left_pic_wx.getMinimumWidth(), left_pic_wx.getMinimumHeight());
        left_pic_yl = this.getResources().getDrawable(R.drawable.yinlian);
        left_pic_yl.setBounds(0, 0, left_pic_yl.getMinimumWidth(), left_pic_yl.getMinimumHeight());
        pay = (ImageView) findViewById(R.id.pay);
        pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // Tapping the hint shows the UnionPay option and its image and hides the hint. Nothing
            // shown here hides them again.
            case R.id.check_text:
                yinlian_Rbt.setVisibility(View.VISIBLE);
                img_view.setVisibility(View.VISIBLE);
                check_text.setVisibility(View.GONE);
                break;
            case R.id.pay:

                // WeChat must be installed and support the API only when WeChat pay is selected;
                // without it, no order request is sent.
                if ("wx".equals(paytype) && !isWXAppInstalledAndSupported()) {
                    Toast.makeText(this, "请先开启微信", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "请求支付，请稍候！", Toast.LENGTH_SHORT).show();
                    toPay();
                }
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case records the channel and gives right_pic only to the chosen button and
        // right_pic_no to the other two, so exactly one shows as selected.
        switch (checkedId) {
            //支付宝
            case R.id.ali_Rbt:
                paytype = "ali";
                ali_Rbt.setCompoundDrawables(left_pic_ali, null, right_pic, null);
                wx_Rbt.setCompoundDrawables(left_pic_wx, null, right_pic_no, null);
                yinlian_Rbt.setCompoundDrawables(left_pic_yl, null, right_pic_no, null);
                break;
            //微信
            case R.id.wx_Rbt:
                paytype = "wx";
                ali_Rbt.setCompoundDrawables(left_pic_ali, null, right_pic_no, null);
                wx_Rbt.setCompoundDrawables(left_pic_wx, null, right_pic, null);
                yinlian_Rbt.setCompoundDrawables(left_pic_yl, null, right_pic_no, null);
                break;
            //银联
            case R.id.yinlian_Rbt:
                paytype = "yl";
                ali_Rbt.setCompoundDrawables(left_pic_ali, null, right_pic_no, null);
                wx_Rbt.setCompoundDrawables(left_pic_wx, null, right_pic_no, null);
                yinlian_Rbt.setCompoundDrawables(left_pic_yl, null, right_pic, null);
                break;
            default:
                break;
        }
    }

    /**
     * 调起支付宝采用SDK方法
     */
    private void paybyzfb() {
        // Copied into a final local so the Runnable uses the order string present when paybyzfb
        // was called.
        final String payInfo = orderStr; // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AddDepositActivity.this);
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs off the main
                // thread.
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes back to the main thread through mHandler, because handleMessage
                // shows toasts and starts activities.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //按所选方式下单
    private void toPay() {
        // Each field is encrypted with the same public key before sending. Only strPayType changes
        // between calls, taking the current paytype; the other values are fixed.
        reqMap = new LinkedHashMap<>();
        reqMap.put("strPID", RSA.encrypt("20990000029971",
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNGEUthKPzhggZ5sHb31hY8E8y\n" +
                        "ZgRJQQrmLlvhOHPDXbVVTecWvprXAxTwmgvFtbEt4Ebq2e87810B6jkcOD1INWJf\n" +
                        "qUuuSVSULwQ/36lbJ4/6oq7NKdbThNe4xbXwayfI5G2cANjQMGFfBoAM2AlRAoCv\n" +
                        "HjaxOlmgsq1Hdn1yvQIDAQAB"));
        reqMap.put("strMethod", RSA.encrypt("yj",
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNGEUthKPzhggZ5sHb31hY8E8y\n" +
                        "ZgRJQQrmLlvhOHPDXbVVTecWvprXAxTwmgvFtbEt4Ebq2e87810B6jkcOD1INWJf\n" +
                        "qUuuSVSULwQ/36lbJ4/6oq7NKdbThNe4xbXwayfI5G2cANjQMGFfBoAM2AlRAoCv\n" +
                        "HjaxOlmgsq1Hdn1yvQIDAQAB"));
        reqMap.put("strSource", RSA.encrypt("android",
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNGEUthKPzhggZ5sHb31hY8E8y\n" +
                        "ZgRJQQrmLlvhOHPDXbVVTecWvprXAxTwmgvFtbEt4Ebq2e87810B6jkcOD1INWJf\n" +
                        "qUuuSVSULwQ/36lbJ4/6oq7NKdbThNe4xbXwayfI5G2cANjQMGFfBoAM2AlRAoCv\n" +
                        "HjaxOlmgsq1Hdn1yvQIDAQAB"));
        reqMap.put("strPayType", RSA.encrypt(paytype,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNGEUthKPzhggZ5sHb31hY8E8y\n" +
                        "ZgRJQQrmLlvhOHPDXbVVTecWvprXAxTwmgvFtbEt4Ebq2e87810B6jkcOD1INWJf\n" +
                        "qUuuSVSULwQ/36lbJ4/6oq7NKdbThNe4xbXwayfI5G2cANjQMGFfBoAM2AlRAoCv\n" +
                        "HjaxOlmgsq1Hdn1yvQIDAQAB"));
        reqMap.put("strCode", RSA.encrypt("MTBD00001",
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNGEUthKPzhggZ5sHb31hY8E8y\n" +
                        "ZgRJQQrmLlvhOHPDXbVVTecWvprXAxTwmgvFtbEt4Ebq2e87810B6jkcOD1INWJf\n" +
                        "qUuuSVSULwQ/36lbJ4/6oq7NKdbThNe4xbXwayfI5G2cANjQMGFfBoAM2AlRAoCv\n" +
                        "HjaxOlmgsq1Hdn1yvQIDAQAB"));
        reqMap.put("strOpenId", RSA.encrypt("",
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNGEUthKPzhggZ5sHb31hY8E8y\n" +
                        "ZgRJQQrmLlvhOHPDXbVVTecWvprXAxTwmgvFtbEt4Ebq2e87810B6jkcOD1INWJf\n" +
                        "qUuuSVSULwQ/36lbJ4/6oq7NKdbThNe4xbXwayfI5G2cANjQMGFfBoAM2AlRAoCv\n" +
                        "HjaxOlmgsq1Hdn1yvQIDAQAB"));

        TLJUtils.i("888", "开始:https://api.bikepay.example/pay/Pay.asmx");
        // The "toPay" tag sends the response to the "toPay" cases of onSuccess and onFinish.
        WebserviceRequest("toPay", "https://api.bikepay.example/pay/Pay.asmx",
                "fun_EsPay_PayOrder", reqMap, true, true, true);
    }

    /**
     * 调起银联支付的控件
     *
     * @param activity           要启动插件的Activity对象
     * @param tn                 交易流水号
     * @param serverMode         服务器环境
     */
    public void doStartUnionPayPlugin(Activity activity, String tn, String serverMode) {
        // Opens the UnionPay PayActivity for the given transaction number; its result comes back
        // through onActivityResult.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null,
                tn, serverMode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理银联手机支付控件返回的支付结果
        if (data == null) {
            return;
        }

        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String payResult = data.getExtras().getString("pay_result");
        if (payResult.equalsIgnoreCase("success")) {
            msg = "支付成功";
            // On success, the optional order screen and Login_ZCType_Activity are closed before
            // this screen finishes.
            if (!orderguid.equals("no")) {
                AppManager.getAppManager().finishActivity(YiChangOrder_Detail_Act.class);
            }
            AppManager.getAppManager().finishActivity(Login_ZCType_Activity.class);
            // Real-name authentication opens only when strCertNO is stored and empty; a missing
            // key skips it.
            if (service.getSharePreference("userInfoDataJava").get("strCertNO") != null) {
                if (service.getSharePreference("userInfoDataJava").get("strCertNO").toString().isEmpty()) {
                    Intent it = new Intent(AddDepositActivity.this, RealNameAuthenticationActivity.class);
                    startActivity(it);
                }
            }
            finish();
        } else if (payResult.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (payResult.equalsIgnoreCase("cancel")) {
            msg = "您已取消支付";
        }
        TLJUtils.toastLong(msg);
    }

    /**
     * 描述：判断当前是否安装了微信，并且版本是否支持支付功能
     * 使用：IWXAPI.isWXAppInstalled()来判断是否安装微信，
     * IWXAPI.isWXAppSupportAPI()来确认当前微信支持支付功能。
     */
    private boolean isWXAppInstalledAndSupported() {
        // The check uses a fresh API object registered with the app id; both installation and API
        // support must be true.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");

        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:

                    // PayResult splits the raw SDK string into its status and result parts.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AddDepositActivity.this, "支付成功", Toast.LENGTH_SHORT)
                                .show();
                        // Repeats the UnionPay success sequence in onActivityResult, so the two
                        // channels end the same way.
                        if (!orderguid.equals("no")) {
                            AppManager.getAppManager().finishActivity(YiChangOrder_Detail_Act.class);
                        }
                        AppManager.getAppManager().finishActivity(Login_ZCType_Activity.class);
                        if (service.getSharePreference("userInfoDataJava").get("strCertNO") != null) {
                            if (service.getSharePreference("userInfoDataJava").get("strCertNO").toString().isEmpty()) {
                                Intent it = new Intent(AddDepositActivity.this, RealNameAuthenticationActivity.class);
                                startActivity(it);
                            }
                        }
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(AddDepositActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (TextUtils.equals(resultStatus, "6001")) {
                                TLJUtils.toastLong("支付取消");
                            } else {
                                Toast.makeText(AddDepositActivity.this, "支付失败", Toast.LENGTH_SHORT)
                                        .show();

                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    //获取响应结果
    @Override
    public void onFinish(String reuslt, String whichRequest) {
        super.onFinish(reuslt, whichRequest);
        switch (whichRequest) {
            case "toPay":
                // The pay button is re-enabled on every finish callback for the order request,
                // whatever the outcome.
                pay.setEnabled(true);
                break;
        }
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "toPay":

                // All three channel branches share one try: a parse or null error is only printed,
                // and no message reaches the user.
                try {
                    // These are separate ifs, but paytype holds one value, so only one branch runs
                    // per response.
                    if (paytype.equals("ali")) {
                        payReBean = gson.fromJson(result, PayReBean.class);
                        // Statecode "0" means an order string was returned; any other code shows
                        // the server's statemsg.
                        if (payReBean.getStatecode().equals("0")) {
                            orderStr = payReBean.getData().getOrderStr();
                            paybyzfb();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    payReBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (paytype.equals("wx")) {
                        mPayYajinBean = gson.fromJson(result, PayYajinBean.class);
                        if (mPayYajinBean.getStatecode().equals("0")) {
                            // This local PayReq is the one sent, not the req field.
                            PayReq req = new PayReq();

                            //========支付的参数
                            req.appId = mPayYajinBean.getData().getAppid();
                            TLJUtils.i("888", "appid:" + req.appId);
                            TLJUtils.i("888", "appid:" + "YOUR_WX_APP_ID");
                            req.partnerId = mPayYajinBean.getData().getPartnerid();//商户号
                            req.prepayId = mPayYajinBean.getData().getPrepayid();//预支付交易会话ID
                            req.nonceStr = mPayYajinBean.getData().getNoncestr();//    随机字符串
                            req.timeStamp = mPayYajinBean.getData().getTimestamp();//时间戳
                            req.packageValue = mPayYajinBean.getData().getPackageX();//扩展字段
                            req.sign = mPayYajinBean.getData().getPaySign();//签名


                            //========向微信支付服务器发送支付请求
                            api.sendReq(req);
                        } else {
                            TLJUtils.toastLong(mPayYajinBean.getStatemsg());
                        }
                    }

                    if (paytype.equals("yl")) {
                        // Unlike the other channels, this branch does not check statecode before
                        // reading data.
                        blankPayReBean = gson.fromJson(result, BlankPayReBean.class);
                        tn = blankPayReBean.getData().getTn();
                        TLJUtils.i("111", "走银联");
                        // Example: a response whose tn is "" shows the error dialog, and the
                        // plugin is not started.
                        if ((tn == null || tn.length() == 0)) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    mContext);
                            builder.setTitle("错误提示");
                            builder.setMessage("网络连接失败,请重试!");
                            builder.setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();

                        } else {
                            doStartUnionPayPlugin(mContext, tn, mMode);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
