/*
 * Shows a web page in a WebView whose address comes from the "url" extra, choosing the title from
 * that address and an optional "from" extra. Title must run before initThisView because it can
 * rewrite url, replacing the "yhzn" key with a help address or filling a null url with
 * Constant.VIP99, and initThisView loads whatever url then holds. The base class's loading dialog
 * is shown before loading and closed when progress reaches 100. Links open inside the same
 * WebView, and the back key walks its history before leaving the screen.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.alnenia.sichuanibike.constant.Constant;

public class WebViewInfoActivity extends BaseActivity {
    private View contentview;
    private WebView what_info;
    private String url;
    private Button ok_Bt;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.webview_info, null);
        mainLayout.addView(contentview, params);
        // getExtras() must be non-null, so callers have to start this screen with at least one
        // extra; a missing "url" leaves url null until Title fills it for the two vip99 cases.
        url = getIntent().getExtras().getString("url");
        Title();
        initThisView();
    }

    public void Title() {
        setLeftImage(R.drawable.back);
        ok_Bt = (Button) findViewById(R.id.ok_Bt);
        ok_Bt.setOnClickListener(this);
        // Titles are chosen by an exact match on the whole address, so any difference, such as an
        // added query string, sets no title here.
        if ("http://portal.cycleapp.example/Company/CityList/CityPrice".equals(url)) {
            setTitleText(getString(R.string.fysm));
        } else if ("https://join.cycleapp.example/home/map".equals(url)) {
            setTitleText(getString(R.string.smcs));
        } else if ("https://company.cycleapp.example/CityList/EFHelp".equals(url)) {
            setTitleText(getString(R.string.map_help));
        } else if ("yhzn".equals(url)) {
            setTitleText(getString(R.string.yhzn));
            // The key "yhzn" is replaced by a real address, so the check before loadUrl in
            // initThisView no longer matches and this address is loaded.
            url = "https://auth.cycleapp.example/HelpWeb/help/index?userid=";
        } else if ("https://www.cycleapp.example/vipshuoming/hyksm/index.html".equals(url))
            setTitleText(getString(R.string.intruction));
        else if ("https://www.cycleapp.example/vipshuoming/hykxy/index.htmll".equals(url))
            setTitleText(getString(R.string.hykxy));
        // The "from" extra is checked after the address titles and overrides them; "vip99" also
        // shows the OK button that leads to recharge, while "vip99_nobt" leaves the button's
        // visibility unchanged.
        if ("vip99".equals(getIntent().getStringExtra("from"))) {
            if (url == null) {
                url = Constant.VIP99;
            }
            setTitleText(getString(R.string.gmxz));
            ok_Bt.setVisibility(View.VISIBLE);
        } else if ("vip99_nobt".equals(getIntent().getStringExtra("from"))) {
            if (url == null) {
                url = Constant.VIP99;
            }
            setTitleText(getString(R.string.gmxz));
        }
    }

    private void initThisView() {
        what_info = (WebView) findViewById(R.id.what_info);
        WebSettings webSettings = what_info.getSettings();
        what_info.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 closes the dialog shown in initThisView; the isShowing check avoids
                // dismissing it again when later pages or redirects also reach 100.
                if (newProgress == 100) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location is granted without a prompt only to the site of the page this screen
                // loads; other origins are refused. The final false means the answer is not remembered.
                callback.invoke(origin, isOwnSite(origin, url), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        String cacheDirPath;
        // The private directory is used only as the geolocation database path; the web SQL
        // database stays off while DOM storage and JavaScript are on.
        webSettings.setDatabaseEnabled(false);
        cacheDirPath = this.getApplicationContext().
                getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(cacheDirPath);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Loading the URL in this view and returning true keeps every link navigation inside this
        // screen instead of handing it to another app.
        what_info.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); //默认的处理方式，WebView变成空白页
            }
        });
        dialog.show();
        if (!"yhzn".equals(url)) {
            what_info.loadUrl(url);
        }
    }

    /** Whether origin has the scheme, host and port of url, the page a screen loads. */
    static boolean isOwnSite(String origin, String url) {
        // Example: an origin with the same scheme and host as url but an explicit port, where url
        // has none, compares a number with -1 and gives false; a url without a host always gives
        // false.
        Uri page = Uri.parse(url), asking = Uri.parse(origin);
        return page.getHost() != null && page.getHost().equals(asking.getHost())
                && TextUtils.equals(page.getScheme(), asking.getScheme()) && page.getPort() == asking.getPort();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is none does the
        // activity handle the key and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && what_info.canGoBack()) {
            what_info.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok_Bt:
                // Opens NewRechargeActivity with "from" set to "vip99" and finishes this page, so
                // back does not return to it.
                Intent intent_jiecheka = new Intent(this, NewRechargeActivity.class);
                intent_jiecheka.putExtra("from", "vip99");
                startActivity(intent_jiecheka);
                finish();
                break;
        }
    }

}
