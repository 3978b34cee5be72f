/*
 * Spinner progress dialog with no title that stays open on outside taps and shows a fixed waiting
 * message.
 */
package com.alnenia.sichuanibike.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class WaitDialog extends ProgressDialog
{

    public WaitDialog(Context arg0) {
        super(arg0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setMessage("正在请求，请稍后…");
    }
}
