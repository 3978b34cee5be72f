/*
 * A ProgressDialog that forwards setProgress values to an attached RoundProgressBar instead of its
 * own bar. Until setRoundProgressBar is called, progress updates are dropped.
 */
package com.alnenia.sichuanibike.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.alnenia.sichuanibike.view.RoundProgressBar;

public class MyProgressDialog extends ProgressDialog {
	private RoundProgressBar roundProgressBar;

	public MyProgressDialog(Context context) {
		super(context);
	}

	public void setRoundProgressBar(RoundProgressBar progressBar) {
		this.roundProgressBar = progressBar;
	}

	@Override
	public void setProgress(int value) {
		if (roundProgressBar != null) {
			roundProgressBar.setProgress(value);
		}
	}
}
