/*
 * Base screen on the plain framework Activity. onCreate installs a second shared layout, creates
 * the GIF and round progress dialogs and registers with AppManager, with no status bar tinting or
 * StateView. The title, back icon and right icon are looked up only when their setters run. HTTP
 * calls go through XutilsHttp and land in onSuccess, onError, onCancelled and onFinish. SOAP calls
 * use a separate callback that lands in onSucceed, onFailed and onComplete, so a subclass
 * overrides the set that matches its transport.
 */
package com.alnenia.sichuanibike.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.app.AppApplication;
import com.alnenia.sichuanibike.app.AppManager;
import com.alnenia.sichuanibike.https.xutils.XutilsHttp;
import com.alnenia.sichuanibike.https.xutils.XutilsHttpCallback;
import com.alnenia.sichuanibike.view.GifProgressDialog;
import com.alnenia.sichuanibike.view.RoundProgressBar;
import com.alnenia.sichuanibike.webservice.ToolSOAP;
import com.alnenia.sichuanibike.webservice.WebServiceCallBack;
import com.alnenia.sichuanibike.widget.MyProgressDialog;

import java.util.LinkedHashMap;

public class BaseActivity2 extends Activity implements View.OnClickListener {
    /**
     * Field initializer, so it is this activity from construction onward.
     */
    protected Activity mContext = BaseActivity2.this;
    protected int mScreenWidth;// 屏幕宽度
    protected int mScreenHeight;// 屏幕高度

    AppApplication mApplication;// Application

    protected RelativeLayout.LayoutParams params;
    protected RelativeLayout mainLayout;
    protected LayoutInflater mInflater;
    protected RelativeLayout appTopView;
    protected TextView centerTv;
    protected ImageView leftIv;
    protected ImageView rightIv;
    private LinearLayout app_layout_top;
    public TextView right_textview;

    public MyProgressDialog progressDialog;
    public GifProgressDialog dialog;
    public Gson gson;

    public LinkedHashMap<String, Object> reqMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay before initView, which resolves views inside this layout.
        setContentView(R.layout.app_base_layout2);
        gson = new Gson();

        AppManager.getAppManager().addActivity(this);
        mApplication = AppApplication.getInstance();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;
        initDialog(mContext);
        mInflater = LayoutInflater.from(this);
        initProgressDialog(mContext);
        // Only the title bar, main layout, top container and right text are resolved here; the
        // centre title, back icon and right icon are found later by their setters.
        initView();
    }

    private void initView() {
        appTopView = (RelativeLayout) findViewById(R.id.title_layout);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        app_layout_top = (LinearLayout) findViewById(R.id.app_layout_top);
        right_textview = (TextView) findViewById(R.id.right_textview);


    }

    /**
     * <p>
     * 设置AppTopView 标题
     * </p>
     *
     * @param titleText
     */
    protected void setTitleText(String titleText) {
        if (appTopView == null || titleText == null || "".equals(titleText))
            return;
        // centerTv stays null until this runs with non-empty text.
        centerTv = (TextView) findViewById(R.id.header_htv_subtitle);
        centerTv.setText(titleText);
        if (appTopView.getVisibility() != View.VISIBLE)
            appTopView.setVisibility(View.VISIBLE);
        centerTv.setVisibility(View.VISIBLE);

    }

    protected void setLeftImage(int resId) {
        if (appTopView != null) {
            // leftIv is resolved only here, so until setLeftImage runs, onClick never matches it
            // and back taps do nothing.
            leftIv = (ImageView) findViewById(R.id.back_left);
            if (leftIv.getVisibility() != View.VISIBLE)
                leftIv.setVisibility(View.VISIBLE);
            leftIv.setImageResource(resId);
            leftIv.setOnClickListener(this);

        }
    }

    /**
     * Private, so only this class can call it; the resource is applied as the background rather
     * than as image content.
     */
    private void setRightImage(int resId) {
        if (appTopView != null) {
            rightIv = (ImageView) findViewById(R.id.meun);
            if (rightIv.getVisibility() != View.VISIBLE)
                rightIv.setVisibility(View.VISIBLE);
            rightIv.setBackgroundResource(resId);

        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the back icon finishes the activity; any other view has no effect here.
        if (v.equals(leftIv)) {
            finish();

        }
    }


    public Activity getmContext() {
        return mContext;
    }


    public void initProgressDialog(Context context) {
        // Shown briefly, given the round progress layout with progress 0, then hidden; it stays
        // created but invisible for later use.
        progressDialog = new MyProgressDialog(context);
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
        // Uses this activity as context rather than the parameter, and starts hidden.
        dialog = new GifProgressDialog(this);
        dialog.hide();
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }


    //请求接口

    public void onSuccess(String result, String whichRequest) {

    }

    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {

    }

    public void onCancelled(String errorMsg, String whichRequest) {

    }

    public void onFinish(String errorMsg, String whichRequest) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the round progress dialog and hands the activity to AppManager.finishActivity,
        // pairing the addActivity call in onCreate.
        if (progressDialog != null)
            progressDialog.dismiss();
        AppManager.getAppManager().finishActivity(this);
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

        // Uses XutilsHttp; results come back through xutilsHttpCallback to the onSuccess family of
        // hooks.
        XutilsHttp.httpRequest(whichRequest, url, paramMap, xutilsHttpCallback, onErrorToast, onErrorDismissDialg, onFinishDismissDialg, dialog);
    }

    public void WebserviceRequest(String whichRequest, String baseUrl, String method, LinkedHashMap<String, Object> paramMap, boolean onSuccedDismissDialg, boolean onErrorDismissDialg, boolean onErrorToast) {
        // Results go to mWebServiceCallBack and from there to onSucceed, onFailed and onComplete,
        // not to the HTTP hooks.
        ToolSOAP.callService(whichRequest, baseUrl, method, paramMap, mWebServiceCallBack, onSuccedDismissDialg, onErrorDismissDialg, onErrorToast, dialog);
    }


    /**
     * Built in a field initializer so it exists before onCreate; each Xutil event is forwarded to
     * the matching overridable hook.
     */
    public XutilsHttpCallback xutilsHttpCallback = new XutilsHttpCallback() {
        @Override
        public void onSuccessXutil(String result, String whichRequest) {
            BaseActivity2.this.onSuccess(result, whichRequest);
        }

        @Override
        public void onErrorXutil(String errorMsg, boolean onErrorToast, String whichRequest) {
            BaseActivity2.this.onError(errorMsg, onErrorToast, whichRequest);
        }

        @Override
        public void onCancelledXutil(String errorMsg, String whichRequest) {

            BaseActivity2.this.onCancelled(errorMsg, whichRequest);
        }

        @Override
        public void onFinishXutil(String errorMsg, String whichRequest) {
            BaseActivity2.this.onFinish(errorMsg, whichRequest);
        }
    };
    /**
     * onSucceed and onFailed take whichRequest first, the reverse of onSuccess and onError; the
     * finish event carries only the request tag.
     */
    public WebServiceCallBack mWebServiceCallBack = new WebServiceCallBack() {
        @Override
        public void onSucced(String whichRequest, String result) {
            BaseActivity2.this.onSucceed(whichRequest, result);

        }

        @Override
        public void onFailure(String whichRequest, String msg) {
            BaseActivity2.this.onFailed(whichRequest, msg);

        }

        @Override
        public void onFinish(String whichRequest) {
            BaseActivity2.this.onComplete(whichRequest);

        }
    };

    /**
     * No-op by default; override it to handle SOAP results, with onFailed and onComplete for the
     * other two events.
     */
    public void onSucceed(String whichRequest, String result) {//WebService Succed


    }

    /**
     * WebService Failure
     *
     * @param whichRequest
     * @param error
     */
    public void onFailed(String whichRequest, String error) {


    }

    /**
     * WebService Finish
     *
     * @param whichRequest
     */
    public void onComplete(String whichRequest) {


    }


}
