/*
 * Abstract base for the app's screens. onCreate installs a shared layout with a title bar, a
 * StateView and two preloaded progress dialogs, registers the activity with AppManager and tints
 * the status bar. Subclasses fill the title bar through the setters, read login data with
 * loginOrNot, and send HTTP or SOAP calls. Results of those calls come back through the
 * overridable onSuccess, onError, onCancelled and onFinish hooks. The request method differs: it
 * uses the activity itself as callback, so its results reach the onSuccessXutil family instead.
 * onDestroy undoes the registration and releases the status bar helper.
 */
package com.alnenia.sichuanibike.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.app.AppApplication;
import com.alnenia.sichuanibike.app.AppManager;
import com.alnenia.sichuanibike.https.xutils.XutilsHttpCallback;
import com.alnenia.sichuanibike.https.xutils.XutilsHttpNew;
import com.alnenia.sichuanibike.utils.YUtils;
import com.alnenia.sichuanibike.view.GifProgressDialog;
import com.alnenia.sichuanibike.view.RoundProgressBar;
import com.alnenia.sichuanibike.webservice.ToolSOAP;
import com.alnenia.sichuanibike.webservice.WebServiceCallBack;
import com.alnenia.sichuanibike.widget.MyProgressDialog;
import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, XutilsHttpCallback {
    /**
     * Set in a field initializer, so it refers to this activity even before onCreate runs; it is
     * the Context for the progress dialog and the alert builders.
     */
    protected Activity mContext = BaseActivity.this;
    protected int mScreenWidth;// 屏幕宽度
    protected int mScreenHeight;// 屏幕高度
    AppApplication mApplication;// Application
    protected RelativeLayout.LayoutParams params;
    protected LayoutInflater mInflater;
    public RelativeLayout appTopView;
    public RelativeLayout mainLayout;
    protected ImageView leftIv;
    protected View line;
    protected ImageView rightIv;

    protected TextView centerTv;
    public TextView retrymsg_Tv;
    public TextView right_textview;

    /**
     * Replaced on every showAlertDialog or showAlertDialog1 call; only the latest builder is kept.
     */
    private AlertDialog.Builder builderNOMoney;
    /**
     * True by default and read once, near the end of onCreate.
     */
    private boolean setStatusBarColor = true;
    private View top_view;


    public StateView mStateView;
    public Gson gson;
    public LinkedHashMap<String, Object> reqMap;

    public MyProgressDialog progressDialog;
    public GifProgressDialog dialog;
    /**
     * session, mobile and realname are filled by loginOrNot and stay null until it has been
     * called.
     */
    public String session;
    public String mobile;
    public String realname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which looks up the title bar, main layout and StateView
        // inside this layout.
        setContentView(R.layout.app_base_layout);
        gson = new Gson();

        // Paired with AppManager.finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        mApplication = AppApplication.getInstance();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;
        // Both dialogs exist once super.onCreate returns, so a subclass can show them from its own
        // onCreate onward.
        initDialog(mContext);

        mInflater = LayoutInflater.from(this);
        initProgressDialog(mContext);
        initView();

        // Runs last because the status bar helper works on top_view, which initView resolves; any
        // exception is printed and swallowed so a status bar failure does not abort creation.
        try {
            if (setStatusBarColor) {
                initStatusBar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        appTopView = (RelativeLayout) findViewById(R.id.title_layout);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mStateView = (StateView) findViewById(R.id.stateView);

        // Registers the layouts the StateView swaps in for the empty, retry and loading states.
        mStateView.setEmptyResource(R.layout.view_empty);
        mStateView.setRetryResource(R.layout.view_retry);
        mStateView.setLoadingResource(R.layout.view_loading);
        retrymsg_Tv = (TextView) findViewById(R.id.retrymsg_Tv);
        leftIv = (ImageView) findViewById(R.id.back_left);
        centerTv = (TextView) findViewById(R.id.header_htv_subtitle);
        right_textview = (TextView) findViewById(R.id.right_textview);
        line = findViewById(R.id.line);
        top_view = findViewById(R.id.top_view);
    }


    /**
     * <p>
     * 返回是否登录、以及所有登录信息？
     * </p>
     *
     * @return boolean
     */
    protected boolean loginOrNot() {
        // Reads the isLogin flag from Hawk, false when absent. When true, session, mobile and
        // realname are loaded from their Hawk keys. Otherwise they are reset to "0", "0" and "",
        // so a logged-out screen still gets non-null placeholders.
        boolean loginOrNot = false;
        if (Hawk.get("isLogin", false)) {
            YUtils.i("099", "登录了");
            session = Hawk.get("user_Session");
            mobile = Hawk.get("user_Phone_Number");

            YUtils.i("099", "登录了:" + mobile);
            realname = Hawk.get("user_Real_Name");

            loginOrNot = true;

        } else {
            YUtils.i("099", "没登录了");
            session = "0";
            mobile = "0";
            realname = "";
            loginOrNot = false;
        }

        return loginOrNot;

    }

    /**
     * 是否设置状态栏颜色，默认没有修改，为true。如果不想修改颜色，在setContentView前调用setStatusBarColor(false)
     *
     * @param setStatusBarColor true or false
     */
    protected void setStatusBarColor(boolean setStatusBarColor) {
        // Only takes effect if set before BaseActivity.onCreate reaches its status bar step, that
        // is before a subclass calls super.onCreate; later changes do nothing.
        this.setStatusBarColor = setStatusBarColor;
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {

        // White status bar with dark icons; titleBar(top_view) lets ImmersionBar adjust that view
        // for the status bar height.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).titleBar(top_view).init();

    }

    /**
     * <p>
     * 设置AppTopView 标题
     * </p>
     *
     * @param titleText
     */
    protected void setTitleText(String titleText) {
        // Null or empty text is ignored and the current title is kept; otherwise the title bar and
        // centre text are made visible.
        if (appTopView == null || titleText == null || "".equals(titleText))
            return;

        centerTv.setText(titleText);
        if (appTopView.getVisibility() != View.VISIBLE)
            appTopView.setVisibility(View.VISIBLE);
        centerTv.setVisibility(View.VISIBLE);

    }

    protected void setTitleRightText(String titleText) {
        // Same null and empty guard as setTitleText, but the right text's visibility is left
        // unchanged.
        if (appTopView == null || titleText == null || "".equals(titleText))
            return;

        right_textview.setText(titleText);

    }

    protected void setLeftImage(int resId) {
        if (appTopView != null) {


            // Showing the back icon also wires it to onClick, where a tap on it finishes the
            // activity.
            if (leftIv.getVisibility() != View.VISIBLE)
                leftIv.setVisibility(View.VISIBLE);
            leftIv.setImageResource(resId);
            leftIv.setOnClickListener(this);

        }
    }

    // 设置右侧显示图标
    public void setRightImage(int resId) {
        if (appTopView != null) {


            // The right icon is looked up on every call, and the resource is set as its
            // background, not as image content.
            rightIv = (ImageView) findViewById(R.id.meun);
            if (rightIv.getVisibility() != View.VISIBLE)
                rightIv.setVisibility(View.VISIBLE);
            rightIv.setBackgroundResource(resId);

        }
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is handled here. Views registered through setViewOnClick also arrive
        // in this method, so a subclass that overrides it needs to call super to keep back
        // navigation.
        if (v.equals(leftIv)) {
            finish();
            // Hides any soft keyboard still open for the closing screen.
            hintKbTwo();
        }
    }


    public Activity getmContext() {
        return mContext;
    }


    public void initProgressDialog(Context context) {
        progressDialog = new MyProgressDialog(context);
        // Shown briefly, given the round progress layout with progress 0, then hidden; it stays
        // created but invisible until a caller shows it.
        progressDialog.show();
        progressDialog.setContentView(R.layout.round_progress_bar);
        RoundProgressBar roundProgressBar = (RoundProgressBar) progressDialog.findViewById(R.id.roundProgressBar);
        roundProgressBar.setProgress(0);
        progressDialog.setRoundProgressBar(roundProgressBar);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.hide();
    }

    public void initDialog(Context context) {
        // Uses this activity as the dialog's context rather than the parameter. The dialog starts
        // hidden and stays so until showDialog or request shows it.
        dialog = new GifProgressDialog(this);
        dialog.hide();
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * <p>
     * 页面跳转
     * </p>
     *
     * @param cla
     */
    public void startAnimActivity(Class<?> cla) {
        startActivity(new Intent(this, cla));
    }


    public void showDialog() {
        // Skips showing when the activity is finishing or destroyed, where adding a dialog window
        // fails.
        if (dialog != null && !dialog.isShowing() && !isFinishing() && !isDestroyed()) {
            dialog.show();
        }

    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the round progress dialog, releases the ImmersionBar state bound to this
        // activity and removes it from AppManager, undoing the registration made in onCreate.
        if (progressDialog != null)
            progressDialog.dismiss();
        ImmersionBar.with(this).destroy();
        AppManager.getAppManager().finishActivity(this);
    }

    public void showAlertDialog(String msg, final String amount, final String orderNo) {
        // The pay button opens NewRechargeActivity with from=returnbike and the order number. The
        // amount is reformatted to two decimals, e.g. "12.5" becomes "12.50" and "3" becomes
        // "3.00". A non-numeric amount makes parseDouble throw when the button is tapped.
        builderNOMoney = new AlertDialog.Builder(mContext).setTitle(R.string.tishi).setMessage(msg)
                .setPositiveButton(R.string.tofukuan, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent it = new Intent(mContext, NewRechargeActivity.class);
                        it.putExtra("from", "returnbike");
                        it.putExtra("aaa", "aaa");
                        it.putExtra("amount", new DecimalFormat("0.00").format(Double.parseDouble(amount)));//double转变两位小数点
                        it.putExtra("orderno", orderNo);
                        mContext.startActivity(it);
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


        builderNOMoney.show();
    }

    public void showAlertDialog1(String msg, final String amount, final String orderNo) {
        // Same prompt as showAlertDialog, but tagged from=yichangdingdan, and the amount is
        // forwarded unchanged, without parsing or formatting.
        builderNOMoney = new AlertDialog.Builder(mContext).setTitle(R.string.tishi).setMessage(msg)
                .setPositiveButton(R.string.tofukuan, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent it = new Intent(mContext, NewRechargeActivity.class);
                        it.putExtra("from", "yichangdingdan");
                        it.putExtra("aaa", "aaa");
                        it.putExtra("amount", amount);
                        it.putExtra("orderno", orderNo);
                        mContext.startActivity(it);
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


        builderNOMoney.show();

    }

    //请求接口

    public void onSuccess(String result, String whichRequest) {

    }

    /**
     * These hooks do nothing by default and are meant to be overridden. httpRequest (through
     * xutilsHttpCallback) and WebserviceRequest both deliver here, with the caller's tag as
     * whichRequest, so one override can tell calls apart.
     */
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {

    }

    public void onCancelled(String errorMsg, String whichRequest) {
        //如果你不想在取消请求的时候做操作请重写这个方法
    }

    public void onFinish(String errorMsg, String whichRequest) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void httpRequest(String whichRequest, String url, LinkedHashMap<String, Object> paramMap, boolean onErrorToast, boolean onErrorDismissDialg, boolean onFinishDismissDialg) {

        // Results return through xutilsHttpCallback to the hooks above; the GIF dialog is passed
        // along with the toast and dismiss flags.
        XutilsHttpNew.httpRequest(whichRequest, url, paramMap, xutilsHttpCallback, onErrorToast, onErrorDismissDialg, onFinishDismissDialg, dialog);
    }

    public void WebserviceRequest(String whichRequest, String baseUrl, String method, LinkedHashMap<String, Object> paramMap, boolean onSuccedDismissDialg, boolean onErrorDismissDialg, boolean onErrorToast) {
        // Logs the full endpoint, base URL plus method name, under the tag 99999.
        Log.i("99999", baseUrl + method);
        // Adapts the SOAP callback to the HTTP hooks. Success goes to onSuccess with the arguments
        // reordered to (json, which), failure goes to onError with this call's onErrorToast flag,
        // and finish goes to onFinish with an empty error message.
        ToolSOAP.callService(whichRequest, baseUrl, method, paramMap, new WebServiceCallBack() {
            @Override
            public void onSucced(String which, String json) {
                onSuccess(json, which);
            }

            @Override
            public void onFailure(String which, String error) {
                onError(error, onErrorToast, which);
            }

            @Override
            public void onFinish(String which) {
                BaseActivity.this.onFinish("", which);
            }
        }, onSuccedDismissDialg, onErrorDismissDialg, onErrorToast, dialog);
    }

    protected void setViewOnClick(View... views) {
        // Routes every view passed in to onClick; a null entry throws.
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when the input method is active and a focused view with a window token exists;
        // otherwise nothing happens.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Built in a field initializer, so it exists before onCreate; each Xutil event is forwarded to
     * the matching overridable hook of this activity.
     */
    public XutilsHttpCallback xutilsHttpCallback = new XutilsHttpCallback() {
        @Override
        public void onSuccessXutil(String result, String whichRequest) {
            BaseActivity.this.onSuccess(result, whichRequest);
        }

        @Override
        public void onErrorXutil(String errorMsg, boolean onErrorToast, String whichRequest) {
            BaseActivity.this.onError(errorMsg, onErrorToast, whichRequest);
        }

        @Override
        public void onCancelledXutil(String errorMsg, String whichRequest) {
            BaseActivity.this.onCancelled(errorMsg, whichRequest);
        }

        @Override
        public void onFinishXutil(String errorMsg, String whichRequest) {
            BaseActivity.this.onFinish(errorMsg, whichRequest);
        }
    };


    //框架



    public void request(String whichRequest, LinkedHashMap reqMap) {

        // Shows the GIF dialog without the guards used in showDialog, then posts to a fixed REST
        // base with whichRequest appended as the path, e.g. user/judgeIsHaveMore. The activity
        // itself is the callback, so results arrive in onSuccessXutil and its siblings, not in
        // onSuccess.
        dialog.show();

        XutilsHttpNew.httpRequest(whichRequest, "http://203.0.113.10:55374/alnenia-rest-service/" + whichRequest, reqMap, this, true, true, true, dialog);


    }


    @Override
    public void onSuccessXutil(String result, String whereRequest) {


        // Dispatches on the path given to request(); the judgeIsHaveMore case and the default both
        // break with no action here.
        switch (whereRequest) {


            case "user/judgeIsHaveMore":

                break;
            default:
                break;
        }


    }

    @Override
    public void onErrorXutil(String errorMsg, boolean onErrorToast, String whereRequest) {

    }

    @Override
    public void onCancelledXutil(String errorMsg, String whereRequest) {

    }

    @Override
    public void onFinishXutil(String errorMsg, String whereRequest) {

    }
}
