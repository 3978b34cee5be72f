/*
 * Older entry point that passes every argument unchanged to XutilsHttpNew.httpRequest.
 */
package com.alnenia.sichuanibike.https.xutils;

import com.alnenia.sichuanibike.view.GifProgressDialog;

import java.util.LinkedHashMap;

/**
 * 旧的请求入口，与 XutilsHttpNew 同一报文格式，交给它发送
 */
public class XutilsHttp {

    public static void httpRequest(String whichRequest, String url, LinkedHashMap<String, Object> reqMap, XutilsHttpCallback callback,
                                   boolean onErrorToast, boolean onErrorDismissDialog, boolean onFinishDismissDialog, GifProgressDialog dialog) {
        // Callbacks, toasts and dialog dismissal all follow whatever XutilsHttpNew does with these
        // flags.
        XutilsHttpNew.httpRequest(whichRequest, url, reqMap, callback, onErrorToast, onErrorDismissDialog, onFinishDismissDialog, dialog);
    }
}
