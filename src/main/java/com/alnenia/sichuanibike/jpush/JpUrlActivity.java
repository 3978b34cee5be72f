/*
 * Opens the target of a tapped push notification, which TalkReceiver starts with the broadcast's
 * extras copied in. Depending on phrases in the alert text, it either forwards to the ride history
 * or fault report screen and closes itself, or loads the "url" field of the JSON extra in a
 * WebView. onCreate inflates the layout into BaseActivity's mainLayout before initThisView reads
 * the extras. The back key steps through WebView history before leaving the screen.
 */
package com.alnenia.sichuanibike.jpush;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alnenia.sichuanibike.activity.BaseActivity;
import com.alnenia.sichuanibike.activity.BugPostListAct;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.activity.RidedHistoryAct;

import org.json.JSONException;
import org.json.JSONObject;

public class JpUrlActivity extends BaseActivity {

    private WebView webview;
    String value;
    String title;
    String content;
    private View contentview;
    private TextView tel_Tv;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_jp_url, null);
        // mainLayout and params are fields of BaseActivity.
        mainLayout.addView(contentview, params);
        initThisView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    private void initThisView() {
        // 初始化我的业务
        setLeftImage(R.drawable.amap_navi_hud_sou3);
        webview = (WebView) findViewById(R.id.webview);
        tel_Tv = (TextView) findViewById(R.id.tel_Tv);
        // 获取设置对象
        WebSettings webSettings = webview.getSettings();
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        // 让页面自适应
        webSettings.setLoadWithOverviewMode(true);
        // 启用 DOM storage
        webSettings.setDomStorageEnabled(true);
        // 允许 JS 自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //接受从极光推过来的数据
        Intent intent = getIntent();
        // The extras and the alert text must be present, because content.contains is called on the
        // alert without a null check.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        content = bundle.getString(JPushInterface.EXTRA_ALERT);
        // Alerts about a finished return, a ride start greeting, or a thank-you message all lead
        // to the ride history screen.
        if(content.contains("您已成功还车。") || content.contains("请注意交通安全，祝您租车愉快") || content.contains("感谢您")){
            // The incoming intent is reused, so the push extras travel on to the target screen.
            intent.setClass(this, RidedHistoryAct.class);
            startActivity(intent);
            tel_Tv.setVisibility(View.GONE);
            tel_Tv.setText(content);
            setTitleText(title);
            webview.setVisibility(View.GONE);
            finish();
        } else if(content.contains("故障上报")){
            // Alerts mentioning a fault report lead to the fault report list instead.
            intent.setClass(this, BugPostListAct.class);
            startActivity(intent);
            tel_Tv.setVisibility(View.GONE);
            tel_Tv.setText(content);
            setTitleText(title);
            finish();
            webview.setVisibility(View.GONE);
        }else{
            webview.setVisibility(View.VISIBLE);
            tel_Tv.setVisibility(View.GONE);
            try {
                // If the extra cannot be parsed, value keeps its earlier value, which is null on a
                // newly created activity.
                JSONObject jsobj = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // opt gives null when the JSON has no "url" key.
                value = (String) jsobj.opt("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setTitleText(title);
            webview.loadUrl(value);
        }
        // Links stay inside this WebView, and pages with certificate errors are not loaded.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前WebView处理跳转
                return true;// true表示此事件在此处被处理
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                handler.cancel();//证书无效时不继续加载
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only leaves the screen once the WebView has no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
