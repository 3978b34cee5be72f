// Plain stand-in for the Alipay SDK's PayTask, written from the app's calls. Alipay payment is a
// billing service that is not rebuilt: every order is answered as cancelled by the user
// (resultStatus 6001), unless test code sets answer (for example to resultStatus={9000}).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The result string every payment is answered with. */
    public static String answer = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return answer;
    }

    /** The answer as a map of its parts: resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        for (String part : pay(orderInfo, isShowPayLoading).split(";")) {
            int eq = part.indexOf("={");
            if (eq > 0 && part.endsWith("}")) {
                result.put(part.substring(0, eq), part.substring(eq + 2, part.length() - 1));
            }
        }
        return result;
    }
}
