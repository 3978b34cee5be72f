/*
 * Shows the red-packet withdrawal screen by setting its layout and adds no behavior beyond
 * BaseActivity.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;

/*
*
*红包提现界面
* */

public class RedPackageWithdraw extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpackagewithdraw);
    }
}
