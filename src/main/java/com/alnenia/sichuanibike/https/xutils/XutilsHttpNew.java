/*
 * Sends a signed JSON POST request and hands the outcome to a caller-supplied callback, optionally
 * closing a progress dialog and showing toasts. The request map becomes a JSON object, which is
 * Base64-encoded into "reqdata" and signed with RSA together with a seconds-resolution timestamp
 * and a fixed pid. A session id kept in Hawk is added when the user is logged in. When YUtils
 * logging is on, a readable dump of the parameters is built and printed before sending. Responses
 * with state code 8001 or 41021 are answered here with a toast instead of reaching onSuccessXutil;
 * other successes, errors, cancellations and the finish event go to the callback.
 */
package com.alnenia.sichuanibike.https.xutils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.BaseBeanJava;
import com.alnenia.sichuanibike.log.MyLog;
import com.alnenia.sichuanibike.utils.Base64Util;
import com.alnenia.sichuanibike.utils.DateUtils;
import com.alnenia.sichuanibike.utils.RSA;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.ToastUtils;
import com.alnenia.sichuanibike.utils.YUtils;
import com.alnenia.sichuanibike.view.GifProgressDialog;
import com.orhanobut.hawk.Hawk;

import java.util.LinkedHashMap;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XutilsHttpNew {
    private static ShareService service;
    private static SSLSocketFactory sslSocketFactory;

    public static void httpRequest(final String whichRequest, final String url, LinkedHashMap<String,Object> reqMap,
                                   final XutilsHttpCallback xutilsHttpCallback, final boolean errorToast, final boolean onErrorDismissDialog
                , final boolean onFinishDismissDialog, final GifProgressDialog dialog ) {
        String time = System.currentTimeMillis() + "";
        String mytime = "";
        // Keeps the first ten digits of the millisecond clock, which gives whole seconds; for
        // example "1234567890123" becomes "1234567890", and a shorter string is used as is.
        if(time.length()>9){
            mytime = time.substring(0,10);
        }else{
            mytime = time;
        }
        StringBuilder reqStr = new StringBuilder();
        // reqStr is only ever printed to the log and is never sent.
        reqStr.append("url = "+url+"\r\n");
        try {


            if(YUtils.getLog()){
                if(reqMap.size()!=0){
                    // Pairs are appended in the LinkedHashMap's insertion order, so the log lists
                    // them in the order the caller added them.
                    for(String key:reqMap.keySet()){
                        reqStr.append(key+" = ");
                        reqStr.append(reqMap.get(key) ==null ? "null" : reqMap.get(key).toString()+"\r\n");
                    }
                }


            }

        }catch (Exception e){
            // A failure while building the log text is only printed, and the request is still
            // sent.
            e.printStackTrace();
        }
        // reqMap must not be null, because it is turned into the JSON body here, and its size() is
        // also read above when logging is on.
        JSONObject jsonObject=new JSONObject(reqMap);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("pid","20990000029971");
        params.addBodyParameter("opentime",mytime);

        // This exact encoded string is both sent and signed, so it must not be changed between
        // here and the signature.
        String reqData = Base64Util.getBase64(jsonObject.toString());

        params.addBodyParameter("reqdata",reqData);
        if(YUtils.getLog()){
            reqStr.append("pid = "+"20990000029971"+"\r\n");
            reqStr.append("opentime = "+mytime+"\r\n");
        }
        // The signature covers opentime, pid and reqdata joined in that order, so changing any of
        // the three values or their order changes the signature.
        params.addBodyParameter("sign",RSA.sign(mytime+"20990000029971"+reqData, "YOUR_RSA_PRIVATE_KEY","UTF-8"));
        // Defaults to false when nothing is stored under "isLogin".
        boolean isLogin = Hawk.get("isLogin", false);
        if(isLogin){
            String sessionId = "";
            // A logged-in user with no stored session sends no sessionId field at all.
            if(!TextUtils.isEmpty(Hawk.get("user_Session"))){
                sessionId = Hawk.get("user_Session");
                params.addBodyParameter("sessionId", sessionId);
            }

            if(YUtils.getLog()){
                // 不在日志中输出会话令牌
                reqStr.append("sessionId = "+(TextUtils.isEmpty(sessionId) ? "" : "***")+"\r\n");
            }
        }

        params.setAsJsonContent(true);
        if(YUtils.getLog()){
            YUtils.i("http",reqStr.toString());
        }
        DateUtils.getSystemtimelong();

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                MyLog.httpLog().i("【"+whichRequest+"】"+"\r\n"+"【"+url+"】"+"\r\n"+result);

                YUtils.i(whichRequest,"onSuccess:"+result);
                Gson gson = new Gson();
                // The body is parsed only to read the state code; the callback still receives the
                // raw string.
                BaseBeanJava baseBean = gson.fromJson(result, BaseBeanJava.class);
                // For these two codes the dialog is dismissed whatever the flags say, and the
                // server message is shown as a toast.
                if("8001".equals(baseBean.getStatecode()) || "41021".equals(baseBean.getStatecode())){
                    if(dialog!=null&& dialog.isShowing()){
                        dialog.dismiss();
                    }
                    ToastUtils.toast(baseBean.getStatemsg());
                }else{
                    xutilsHttpCallback.onSuccessXutil(result,whichRequest);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                YUtils.e(whichRequest,"onError:"+whichRequest+":"+url+"\n"+ex.toString());

                // Only closes the dialog when the caller asked for that on error.
                if(onErrorDismissDialog){
                    if(dialog!=null&& dialog.isShowing()){
                        dialog.dismiss();
                    }
                }

                if(errorToast) {

                    // The error kind is picked from the exception text, so a message containing
                    // "UnknownHostException" shows no_net, "SocketTimeoutException" shows
                    // time_out, and anything else shows wlyc.
                    if (ex.toString().contains("UnknownHostException")) {
                        ToastUtils.toast(R.string.no_net);
                    } else if (ex.toString().contains("SocketTimeoutException")) {
                        ToastUtils.toast(R.string.time_out);
                    } else {
                        ToastUtils.toast(R.string.wlyc);
                    }
                }
                // errorToast is passed on so the caller can tell whether a toast was already
                // shown.
                xutilsHttpCallback.onErrorXutil(ex.toString(),errorToast,whichRequest);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                xutilsHttpCallback.onCancelledXutil("onCancelled",whichRequest);
            }

            @Override
            public void onFinished() {
                // The dialog is only closed here when the caller asked for it on finish.
                if(onFinishDismissDialog){
                    if(dialog!=null&& dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
                xutilsHttpCallback.onFinishXutil("onFinished",whichRequest);
            }
        });

    }
}
