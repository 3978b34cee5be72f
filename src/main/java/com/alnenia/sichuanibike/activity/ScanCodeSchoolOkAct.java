/*
 * Shows the lock password for a bike opened through the password-bike flow, read from the "pwd"
 * extra. Tapping the acknowledge button closes the screen.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;

public class ScanCodeSchoolOkAct extends BaseActivity{

    private Button scan_school_iknow;

    private TextView pswd_Tv;

    private String pwd;

    private View contentview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentview = View.inflate(ScanCodeSchoolOkAct.this, R.layout.scan_code_school_ok, null);
        mainLayout.addView(contentview,params);
        initView();
    }

    private void initView() {

        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.school_ok_9));

        pwd = getIntent().getStringExtra("pwd");
        pswd_Tv = (TextView) findViewById(R.id.pswd_Tv);
        // Without the extra, the text view keeps its layout default.
        if (pwd!=null) {
            pswd_Tv.setText(pwd);
        }


        scan_school_iknow= (Button) findViewById(R.id.scan_school_iknow);
        scan_school_iknow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){

            case R.id.scan_school_iknow:
                finish();
                break;

        }

    }
}
