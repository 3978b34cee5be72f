/*
 * Request callbacks that each receive whichRequest, so one listener can tell its several requests
 * apart.
 */
package com.alnenia.sichuanibike.https.xutils;

public interface XutilsHttpCallback {

    void onSuccessXutil(String result, String whichRequest);

    void onErrorXutil(String errorMsg, boolean onErrorToast, String whichRequest);

    void onCancelledXutil(String errorMsg, String whichRequest);

    void onFinishXutil(String errorMsg, String whichRequest);
}
