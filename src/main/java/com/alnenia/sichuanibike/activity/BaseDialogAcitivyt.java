/*
 * Bare dialog-style screen: it shows the dialog_choose_pro layout and keeps a reference to its
 * RecyclerView, attaching no adapter or layout manager.
 */
package com.alnenia.sichuanibike.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.alnenia.sichuanibike.R;

public class BaseDialogAcitivyt extends Activity {


    private RecyclerView choose_rv;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_pro);

        choose_rv = (RecyclerView)findViewById(R.id.choose_rv);
    }
}
