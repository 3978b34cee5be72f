/*
 * A rounded button view whose look follows the state held by a RequestIcon: text when idle, the
 * icon animation otherwise. startRequest moves it to the progress state and then asks the callback
 * whether to run the request. The caller reports the result with requestSuccess, which starts the
 * tick, or requestFailure, which returns to idle. The icon calls back through
 * OnIconChangedListener, and when the tick is done the button passes onFinish(true) to its
 * callback.
 */
package com.alnenia.sichuanibike.view.requestbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带状态的请求按钮：空闲时显示文字；startRequest 后转圈；requestSuccess 画勾，勾画完回调 onFinish(true)；
 * requestFailure 回到空闲，由调用方决定是否重新可点
 */
public class RequestButton extends View implements OnIconChangedListener {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The one place the state is kept; getState and onDraw both read it from here.
     */
    private final RequestIcon requestIcon;
    private OnRequestCallback onRequestCallback;
    private CharSequence text;

    public RequestButton(Context context) {
        this(context, null);
    }

    public RequestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only the standard android:text attribute from the layout; a missing one becomes
        // "".
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        text = a.getText(0);
        a.recycle();
        if (text == null) {
            text = "";
        }
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        // The button is passed both as host view and as listener, so the icon's callbacks come
        // back to onProgressFinished and onTickFinished below.
        requestIcon = new RequestIcon(this, this, Color.WHITE);
        setClickable(true);
    }

    public void setOnRequestCallback(OnRequestCallback onRequestCallback) {
        this.onRequestCallback = onRequestCallback;
    }

    public State getState() {
        return requestIcon.getState();
    }

    public void startRequest() {
        // The state becomes PROGRESS before the callback is asked, so it stays PROGRESS even when
        // beforeRequest returns false or no callback is set; the caller then has to call
        // requestFailure to return to idle.
        requestIcon.setState(State.PROGRESS);
        if (onRequestCallback != null && onRequestCallback.beforeRequest()) {
            onRequestCallback.onRequest();
        }
    }

    public void requestSuccess() {
        requestIcon.setState(State.TICK_START_CIRCLE);
    }

    public void requestFailure() {
        requestIcon.setState(State.IDLE);
    }

    @Override
    public boolean onProgressFinished(RequestIcon requestIcon) {
        // Returns true only while the state is still PROGRESS, that is, before requestSuccess or
        // requestFailure has changed it.
        return requestIcon.getState() == State.PROGRESS;
    }

    @Override
    public void onTickFinished(RequestIcon requestIcon) {
        if (onRequestCallback != null) {
            // Only the success path reaches here, which is why the argument is always true.
            onRequestCallback.onFinish(true);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws because the background colour depends on isEnabled.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // The colour is grey only when the button is disabled and idle; while busy it stays teal
        // even if disabled.
        bgPaint.setColor(isEnabled() || requestIcon.getState() != State.IDLE ? Color.parseColor("#29B2BB") : Color.LTGRAY);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), h), h / 2, h / 2, bgPaint);
        if (requestIcon.getState() == State.IDLE) {
            // Subtracting half of ascent plus descent puts the baseline where the text is centred
            // vertically, since ascent is negative.
            canvas.drawText(text.toString(), getWidth() / 2f, h / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        } else {
            // The icon is drawn at the view's centre with h / 3 as its size argument, so it scales
            // with the button height.
            requestIcon.draw(canvas, getWidth() / 2f, h / 2, h / 3);
        }
    }
}
