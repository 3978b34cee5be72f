// Plain stand-in for the UnionPay SDK's payment screen, written from the app's calls. UnionPay
// payment is a billing service that is not rebuilt: the screen closes at once and returns to the
// caller's onActivityResult with the extra pay_result "cancel", unless test code sets payResult
// ("success" or "fail").
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    /** The pay_result every payment is answered with. */
    public static String payResult = "cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        setResult(RESULT_OK, data);
        finish();
    }
}
