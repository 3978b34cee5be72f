/*
 * Holds the status and result of an Alipay payment, read either from its raw string or from a map.
 * Both fields start as "" and are only replaced by non-null values, so the getters never return
 * null.
 */
package com.alnenia.sichuanibike.alipay;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        int status = rawResult.indexOf("resultStatus={");
        if (status >= 0) {
            // "resultStatus={" is 14 characters, and the value runs up to the next "}". For
            // "resultStatus={9000};memo={};result={abc}", resultStatus is "9000".
            resultStatus = rawResult.substring(status + 14, rawResult.indexOf("}", status));
        }
        int start = rawResult.indexOf(";result={");
        if (start >= 0 && rawResult.endsWith("}")) {
            // ";result={" is 9 characters, and the value runs to the last character, which is
            // dropped. In the example above, result is "abc". A string that doesn't end with "}"
            // leaves result as "".
            result = rawResult.substring(start + 9, rawResult.length() - 1);
        }
    }

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        if (rawResult.get("resultStatus") != null) {
            resultStatus = rawResult.get("resultStatus");
        }
        if (rawResult.get("result") != null) {
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
