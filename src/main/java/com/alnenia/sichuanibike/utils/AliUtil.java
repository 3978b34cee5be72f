package com.alnenia.sichuanibike.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.alnenia.sichuanibike.view.GifProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 需用到的阿里支付工具类
public class AliUtil {

    // 芝麻认证
    public static void ZimaAccredit(Context mContext, final String strZMParams, String strZMSign, CreditApp creditApp, ICreditListener iCreditListener) {
        // Passed empty; no extra parameters are sent with authenticate.
        Map<String, String> extParams = new HashMap<String, String>();
        String strEncodeZMParams = null;
        try {
            // Both the params and the sign are URL-encoded before authenticate. If encoding
            // throws, authenticate is never called and only the stack trace is printed; UTF-8 is a
            // charset every Java platform must support.
            strEncodeZMParams = URLEncoder.encode(strZMParams, "UTF-8");
            String strEncodeZMSign = URLEncoder.encode(strZMSign, "UTF-8");

            // The cast throws ClassCastException unless mContext is an Activity.
            creditApp.authenticate((Activity) mContext, "YOUR_ZMXY_APP_ID", "YOUR_ZMXY_MERCHANT_ID", strEncodeZMParams, strEncodeZMSign, extParams, iCreditListener);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    // 支付宝签约功能
    public static void AlipayWithhold(Context mContext, String EFID, String whichScene, String ZMDutSign, int FOR_RESULT, GifProgressDialog dialog) {
        if (isAppInstalled(mContext, "com.eg.android.AlipayGphone")) {
            // The three pieces are joined into one gateway query string. whichScene becomes
            // return_url, and ZMDutSign is appended as given, with no encoding of its own.
            String AliResultUrl = "https://mapi.alipay.com/gateway.do?" + "sign_type=MD5" + "&_input_charset=UTF-8" + "&external_sign_no=" + EFID;
            String AliResultUrl2 = "&partner=" + "YOUR_ALIPAY_PARTNER_ID" + "&product_code=GENERAL_WITHHOLDING_P" + "&return_url=" + whichScene;
            String AliResultUrl3 = "&scene=INDUSTRY|CARRENTAL" + "&service=alipay.dut.customer.agreement.page.sign" + "&sign=" + ZMDutSign;
            String resultUrl = AliResultUrl + AliResultUrl2 + AliResultUrl3;
            String url = resultUrl;
            try {
                // The whole gateway URL is encoded so its & and = stay inside the url parameter of
                // the alipays link. If encoding failed, url keeps the raw resultUrl.
                url = URLEncoder.encode(resultUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // The link is started for result, so FOR_RESULT is the request code the calling
            // Activity receives back.
            String resultURL = "alipays://platformapi/startapp?appId=20000067&url=" + url;
            TLJUtils.i("666", resultURL);
            TLJUtils.i("333", "resultURL" + resultURL);
            TLJUtils.i("333", "准备跳ACTION_VIEW");
            ((Activity) mContext).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(resultURL)), FOR_RESULT);
        } else {
            // dialog must be non-null on this path, because isShowing is called on it.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            TLJUtils.toastLong("亲,需要先安装支付宝才能使用哦~");
        }
    }

    /**
     * 检测某APP是否安装
     *
     * @param mContext
     * @param packageName 包名
     * @return true(安装了)
     */
    public static boolean isAppInstalled(Context mContext, String packageName) {
        boolean contain = false;
        PackageManager pm = mContext.getPackageManager();
        // Flag 0 asks for basic PackageInfo only; only packageName is read here.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        contain = pName.contains(packageName);

        // A launch intent gives a second check. The result is true if either the package list or
        // the launch intent finds the package.
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        boolean b = intent == null ? false : true;
        return contain || b;
    }


    // 支付宝签约功能
    public static void AlipayWithholdNew(Context mContext, String oauthurl, int FOR_RESULT, GifProgressDialog dialog) {
        if (isAppInstalled(mContext, "com.eg.android.AlipayGphone")) {
            try {
                // If encoding throws, the exception is swallowed and the raw oauthurl is used in
                // the link.
                oauthurl = URLEncoder.encode(oauthurl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            String resultURL = "alipays://platformapi/startapp?appId=20000067&url=" + oauthurl;
            ((Activity) mContext).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(resultURL)), FOR_RESULT);
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            TLJUtils.toastLong("亲,需要先安装支付宝才能使用哦~");
        }

    }

    /**
     * Same flow as AlipayWithholdNew: encode oauthurl, wrap it in the alipays link, and start it
     * for result with FOR_RESULT.
     */
    public static void AlipayWithholdNew2(Context mContext, String oauthurl, int FOR_RESULT, GifProgressDialog dialog) {
        if (isAppInstalled(mContext, "com.eg.android.AlipayGphone")) {
            try {
                oauthurl = URLEncoder.encode(oauthurl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            String resultURL = "alipays://platformapi/startapp?appId=20000067&url=" + oauthurl;
            ((Activity) mContext).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(resultURL)), FOR_RESULT);
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            TLJUtils.toastLong("亲,需要先安装支付宝才能使用哦~");
        }
    }


    /**
     * Same launch flow; the extra view is only touched when Alipay is missing.
     */
    public static void AlipayWithholdNew3(Context mContext, String oauthurl, int FOR_RESULT, GifProgressDialog dialog, View view) {
        if (isAppInstalled(mContext, "com.eg.android.AlipayGphone")) {
            try {
                oauthurl = URLEncoder.encode(oauthurl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            String resultURL = "alipays://platformapi/startapp?appId=20000067&url=" + oauthurl;
            ((Activity) mContext).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(resultURL)), FOR_RESULT);
        } else {
            // Re-enables the caller's view so it can be tapped again after the failed attempt.
            view.setEnabled(true);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            TLJUtils.toastLong("亲,需要先安装支付宝才能使用哦~,如果已安装请联系客服");
        }
    }


}
