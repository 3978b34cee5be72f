/*
 * A ProgressDialog with a fixed Chinese "loading" message.
 */
package com.alnenia.sichuanibike.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求时显示的加载框
 */
public class GifProgressDialog extends ProgressDialog {

    public GifProgressDialog(Context context) {
        super(context);
        setMessage("加载中...");
    }
}
