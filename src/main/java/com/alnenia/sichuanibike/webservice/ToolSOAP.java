/*
 * Sends one SOAP 1.1 request per callService call and reports the outcome through a
 * WebServiceCallBack. callService builds the request from the properties map and creates a
 * Handler. A pooled worker then performs the call and posts either what 0 with the response body
 * or what 1 with the exception message. On the Handler's thread, a success is converted to JSON
 * and passed to onSucced. A failure may dismiss the dialog and show a toast, then goes to
 * onFailure. onFinish follows every handled message.
 */
package com.alnenia.sichuanibike.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alnenia.sichuanibike.utils.SoapManager;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.view.GifProgressDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ToolSOAP {
    /**
     * Shared by every call, so at most three requests run at once and later ones wait in the
     * queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

    public static void callService(final String whichRequest,
                                   final String url,
                                   final String methodName,
                                   final HashMap<String, Object> properties,
                                   final WebServiceCallBack webServiceCallBack,
                                   final boolean onSuccedDismissDialog,
                                   final boolean onErrorDismissDialg,
                                   final boolean onErrorToast,
                                   final GifProgressDialog dialog) {
        // 创建HttpTransportSE对象，传递WebService服务器地址
        final HttpTransportSE httpTransportSE = new HttpTransportSE(url, 15000);
        // 创建SoapObject对象
        SoapObject soapObject = new SoapObject("http://tempuri.org/",
                methodName);
        // SoapObject添加参数
        if (properties != null && properties.size() > 0) {
            // Parameters are added in HashMap iteration order, which need not match the order the
            // caller inserted them.
            for (Map.Entry<String, Object> propertie : properties.entrySet()) {
                soapObject.addProperty(propertie.getKey(), propertie.getValue());
            }
        }
        // 实例化SoapSerializationEnvelope，传入WebService的SOAP协议的版本号
        final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // 设置是否调用的是.Net开发的WebService
        soapEnvelope.setOutputSoapObject(soapObject);
        soapEnvelope.dotNet = true;

        httpTransportSE.debug = true;

        // The no-arg Handler binds to the calling thread's Looper, so callService must be called
        // on a thread with a Looper, and all callbacks run on that thread.
        final Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    try {
                        // 获取服务器响应返回的SoapObject
                        TLJUtils.i("888", whichRequest + "->成功前:" + msg.obj);
                        String json = SoapManager.getInstance().soapToJson(
                                (SoapObject) msg.obj);
                        TLJUtils.i("888", whichRequest + "->成功后:" + json);
                        webServiceCallBack.onSucced(whichRequest, json);// 回调方法
                    } catch (Exception e) {
                        e.printStackTrace();
                        TLJUtils.e("888", whichRequest + "->被catch:" + e.toString());
                        if (onErrorDismissDialg && dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Re-posts to this same Handler as a failure with a null obj. The else
                        // branch then calls onFailure with null and matches no toast. onFinish
                        // therefore runs once here and again for that message.
                        sendEmptyMessage(1);
                    }

                } else {
                    // Transport failures dismiss a showing dialog whatever onErrorDismissDialg
                    // says.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    TLJUtils.e("888", whichRequest + "->失败:" + msg.obj);
                    if (onErrorToast) {
                        // The toast is picked by a substring of the exception message. For
                        // example, a message containing "resolve host" gets the network toast, and
                        // a message matching none gets no toast.
                        if (msg.obj != null
                                && msg.obj.toString().contains("failed")) {
                            TLJUtils.toastLong("服务器可能异常了，请重试一下。");
                        } else if (msg.obj != null
                                && msg.obj.toString().contains("未能识别")) {
                            TLJUtils.toastLong("服务器异常啦，请重试一下。");
                        } else if (msg.obj != null
                                && msg.obj.toString().contains("resolve host")) {
                            TLJUtils.toastLong("网络异常，请检查网络");
                        }

                    }
                    webServiceCallBack.onFailure(whichRequest,
                            (String) msg.obj);// 回调方法
                }
                webServiceCallBack.onFinish(whichRequest);// 回调方法
            }
        };

        /**
         * 用线程池来分发这个WebService请求
         */
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                SoapObject result = null;
                Message msg = mHandler.obtainMessage();
                try {
                    // The SOAP action is the same namespace followed by the method name.
                    httpTransportSE.call("http://tempuri.org/" + methodName,
                            soapEnvelope);
                    if (soapEnvelope.bodyIn != null) {
                        result = (SoapObject) soapEnvelope.bodyIn;
                    }
                    // 获取返回的数据
                    msg.what = 0;
                    msg.obj = result;
                    Log.w("888", result.toString());
                    // Dismissed here on the worker thread, before the Handler converts the
                    // response.
                    if (onSuccedDismissDialog && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    msg.what = 1;
                    // May be null, and is then passed unchanged to onFailure.
                    msg.obj = e.getMessage();
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        });

    }

}
