/*
 * Shows a JPush notification's alert text as the screen title. initview reads the alert and extra
 * fields from the intent extras, and initMyTitle then uses the alert text.
 */
package com.alnenia.sichuanibike.jpush;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alnenia.sichuanibike.activity.BaseActivity;
import com.alnenia.sichuanibike.activity.R;

public class TestActivity extends BaseActivity{
    private TextView tv;
    String content;
    String value;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jpush_info);
        // initview must run before initMyTitle, because the title comes from content, and content
        // stays null until initview sets it.
        initview();
        initMyTitle();
    }

    private void initMyTitle() {
        // 初始化我的业务
        setLeftImage(R.drawable.amap_navi_hud_sou3);
        setTitleText(content);
    }

    private void initview() {

        tv = (TextView) findViewById(R.id.tv);
        Intent intent = getIntent();
        if (null != intent) {
            // The intent is null-checked, but its extras are not, so a launch without extras fails
            // on the next line.
            Bundle bundle = getIntent().getExtras();
            bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            content = bundle.getString(JPushInterface.EXTRA_ALERT);
            value = bundle.getString(JPushInterface.EXTRA_EXTRA);

        }

    }
}
