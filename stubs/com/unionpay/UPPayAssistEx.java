// Plain stand-in for the UnionPay SDK's UPPayAssistEx, written from the app's calls: starts the
// payment screen for a result, as the UnionPay plugin does. UnionPay payment is a billing service
// that is not rebuilt; see uppay.PayActivity for the answer.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
                                     String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
