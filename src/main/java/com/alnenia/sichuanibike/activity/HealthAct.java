/*
 * Shows the rider's health summary. onCreate inflates the health_service layout into the inherited
 * mainLayout, binds the text views, shows the inherited dialog and posts a "getHealthData" request
 * with an empty map through httpRequest. The reply arrives in onSuccess under that same tag and is
 * parsed into HealthReBean. On state code "0" it writes the current and the Y-prefixed distance
 * and score into the views; any other code only toasts the server message.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.HealthReBean;

import java.util.LinkedHashMap;

//健康信息
public class HealthAct extends BaseActivity implements AdapterView.OnItemClickListener {
    private View contentview;
    private HealthReBean healthReBean;
    private TextView gls_tv, tjf_tv, rl_tv, health01, health03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.health_service, null);
        mainLayout.addView(contentview, params);
        // init must run before the request so the TextViews are bound when onSuccess writes to
        // them.
        init();
        dialog.show();
        getHealthData();
    }

    private void getHealthData() {
        reqMap = new LinkedHashMap<>();
        httpRequest("getHealthData", "http://bike.example/imtapi/Service.asmxuser/fun_getYesterdayInfo", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        // super.onSuccess runs before the tag switch, and only the "getHealthData" tag is handled
        // here.
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "getHealthData":
                healthReBean  = gson.fromJson(result, HealthReBean.class);
                if (healthReBean.getStatecode().equals("0")) {
                    health01.setText(healthReBean.getData().getKm() + "KM");
                    String jifen = healthReBean.getData().getScore() + "";
                    //小数点处理
                    if(jifen.contains(".")){
                        // Keeps only the part before the first dot, so "12.7" shows as "12"
                        // (truncated, not rounded) and "12.0" shows as "12".
                        jifen = jifen.split("\\.")[0];
                    }
                    health03.setText(jifen);
                    gls_tv.setText(healthReBean.getData().getYKm() + "KM");
                    String zrjifen = healthReBean.getData().getYScore() + "";
                    //小数点处理
                    if(zrjifen.contains(".")){
                        zrjifen = zrjifen.split("\\.")[0];
                    }
                    tjf_tv.setText(zrjifen);
                } else {
                    Toast.makeText(getmContext(), healthReBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void init() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.health));
        gls_tv = (TextView) findViewById(R.id.gls_tv);
        tjf_tv = (TextView) findViewById(R.id.tjf_tv);
        rl_tv = (TextView) findViewById(R.id.rl_tv);
        health01 = (TextView) findViewById(R.id.health01);
        health03 = (TextView) findViewById(R.id.health03);
        // The activity itself is the click listener, so taps on these three views reach the
        // onClick inherited from BaseActivity.
        gls_tv.setOnClickListener(this);
        tjf_tv.setOnClickListener(this);
        rl_tv.setOnClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }
}
