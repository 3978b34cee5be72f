/*
 * Shows the red-packet rules text fetched from the server. onCreate sets up the page and sends the
 * request, and onSuccess puts data.content into the TextView only when the status code is "0".
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;

/**
 * 红包规则（攻略）页面，显示服务器给出的规则
 */
public class RedPackageDetails extends BaseActivity {

    private View contentview;
    private TextView rule_Tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_red_package_details, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.redpackage_rule));
        rule_Tv = (TextView) findViewById(R.id.rule_Tv);
        reqMap = new LinkedHashMap<>();
        // The request sends no parameters and is tagged "getRule".
        httpRequest("getRule", "http://www.bikeservice.example/imtapi/EF_Service.asmxcoupon/getRedPacketRule", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        // whichRequest is not checked because this page makes only one request. On any status
        // other than "0", the rule text stays empty.
        JsonObject reBean = gson.fromJson(result, JsonObject.class);
        if ("0".equals(reBean.get("statecode").getAsString())) {
            rule_Tv.setText(reBean.getAsJsonObject("data").get("content").getAsString());
        }
    }
}
