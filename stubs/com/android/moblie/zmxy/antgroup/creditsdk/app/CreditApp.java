// Plain stand-in for the Zhima credit SDK's CreditApp, written from the app's calls. Credit
// authorisation is a sign-in service that is not rebuilt: every authorisation ends, on the main
// thread, with the listener's onCancel (not authorised).
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class CreditApp {

    public void authenticate(Activity activity, String appId, String merchantId, String params, String sign,
                             Map<String, String> extParams, final ICreditListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    /** There is nothing held to release. */
    public static void destroy() {
    }
}
