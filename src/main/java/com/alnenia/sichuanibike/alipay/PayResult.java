package com.alnenia.sichuanibike.alipay;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的 "resultStatus={9000};result={...}"
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus")) {
                resultStatus = value(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = value(item, "result");
            }
        }
    }

    private static String value(String item, String key) {
        String prefix = key + "={";
        return item.startsWith(prefix) && item.endsWith("}") ? item.substring(prefix.length(), item.length() - 1) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
