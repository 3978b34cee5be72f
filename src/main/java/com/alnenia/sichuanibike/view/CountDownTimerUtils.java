/*
 * A CountDownTimer that locks a TextView while a verification code cannot be requested again. Each
 * tick makes the view unclickable and shows the seconds left, and onFinish restores the prompt
 * text and makes it clickable.
 */
package com.alnenia.sichuanibike.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Adding 999 before dividing rounds up, so 59001 ms shows 60 and 59000 ms shows 59, and
        // the last second never shows 0.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新发送");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
    }
}
