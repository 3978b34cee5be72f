/*
 * Confirms a successful card binding and offers one button that sends the
 * com.public.activity.toscan broadcast and then closes this screen.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.ScanQRCodeBean;

public class BangdingCardSucceed extends BaseActivity {
    private View mContaitView;
    private Button mBtn_bang_card_car;
    public static final int SCAN_CODE = 1;
    private String QRCode;
    private ScanQRCodeBean checkerweimaReBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContaitView = View.inflate(this, R.layout.activity_bangding_card_succeed, null);
        mainLayout.addView(mContaitView, params);
        initThisView();
    }


    private void initThisView() {
        mBtn_bang_card_car = (Button) findViewById(R.id.btn_bang_card_car);
        // Navigation to scanning happens through a broadcast, so whichever receiver is registered
        // for that action handles it. Finishing removes this confirmation from the back stack.
        mBtn_bang_card_car.setOnClickListener(view -> {
            //进入扫码页面
            Intent intent = new Intent("");
            intent.setAction("com.public.activity.toscan");
            sendBroadcast(intent);
            finish();
        });
    }

}
