/*
 * Shows the registration and privacy agreement text loaded from the server. onCreate shows the
 * dialog and sends the parameterless "getAgreement" request. onSuccess sets data.content on the
 * TextView only when the status code is "0".
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * 用户注册协议和隐私协议，内容取自服务器
 */
public class ServiceAgreementActivity extends BaseActivity {

    private View contentview;
    private TextView agreement_Tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_service_agreement, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back);
        setTitleText(getString(R.string.service_agreement));
        agreement_Tv = (TextView) findViewById(R.id.agreement_Tv);
        showDialog();
        reqMap = new LinkedHashMap<>();
        httpRequest("getAgreement", "http://203.0.113.10:55374/alnenia-rest-service/user/getAgreement", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "getAgreement":
                try {
                    JSONObject json = new JSONObject(result);
                    // optString returns "" for a missing key, so a reply without statecode simply
                    // doesn't match "0".
                    if ("0".equals(json.optString("statecode"))) {
                        // getJSONObject throws when "data" is missing. That exception, like one
                        // from malformed JSON, is caught below and the text stays empty.
                        agreement_Tv.setText(json.getJSONObject("data").optString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
