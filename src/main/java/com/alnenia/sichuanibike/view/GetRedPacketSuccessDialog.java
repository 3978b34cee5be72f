/*
 * An Activity that is shown as a dialog after a red packet is claimed. It displays the "money"
 * extra from its starting Intent followed by the currency string, and closes when OK is tapped.
 */
package com.alnenia.sichuanibike.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnenia.sichuanibike.activity.R;

/**
 * 领取口令红包成功的弹窗（对话框样式的 Activity），显示领到的金额
 */
public class GetRedPacketSuccessDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_redpacket_success);
        TextView money_Tv = (TextView) findViewById(R.id.money_Tv);
        // The amount is used as the string it arrives as, with no number formatting.
        money_Tv.setText(getIntent().getStringExtra("money") + getString(R.string.yuan));
        findViewById(R.id.ok_Bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only ok_Bt is given this listener, so finish() runs only from that button.
        finish();
    }
}
