/*
 * Shows a credit score received in the "score" extra and offers two choices: continuing, which
 * returns result code 10000 to the starting activity and closes, or opening XinYongRuleActivity
 * and closing.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**租骑信用过低的dialog
 */
public class XinYongGuoDiDialogActivity extends BaseActivity2 {


    private View contentview;
    private TextView continue_go,get_score,xinyong_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.dialog_xinyongguodi, null);
        mainLayout.addView(contentview, params);
        initThisView();
    }

    private void initThisView() {
        continue_go = (TextView) findViewById(R.id.continue_go);
        continue_go.setOnClickListener(this);
        get_score =(TextView)findViewById(R.id.get_score);
        get_score.setOnClickListener(this);
        xinyong_score = (TextView)findViewById(R.id.xinyong_score);
        xinyong_score.setText(getIntent().getStringExtra("score"));
    }

    @Override
    public void onClick(View v) {
        // This onClick does not call the base class's onClick, so only these two ids get handling;
        // the Intent is built up front but used only by the rule branch.
        Intent intent=new Intent();
        switch (v.getId()) {
            case R.id.continue_go:
                // The caller sees 10000 in onActivityResult only if it started this screen for a
                // result.
                setResult(10000);
                finish();
                break;
            case R.id.get_score:
                intent.setClass(this, XinYongRuleActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
