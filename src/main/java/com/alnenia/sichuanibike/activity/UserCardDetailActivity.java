/*
 * Shows the activity_user_card_detail layout as a plain AppCompatActivity, with no data loading or
 * click handling.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class UserCardDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_card_detail);
    }
}
