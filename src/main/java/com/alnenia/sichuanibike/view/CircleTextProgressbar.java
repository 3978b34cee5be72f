/*
 * A TextView that draws a ring behind its text and fills an arc clockwise from the top over a set
 * time. reStart drives it by posting a Runnable on the view that redraws, reports the current step
 * to the listener and reposts itself until step 100. stop removes the pending Runnable, which is
 * also how reStart avoids running two loops at once.
 */
package com.alnenia.sichuanibike.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时圆环，走完时回调进度 100
 */
public class CircleTextProgressbar extends TextView {

    public enum ProgressType {
        /** 顺数 0 到 100 */
        COUNT
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    /**
     * The ring is split into 100 steps, so a full run makes 101 listener calls, with progress 0
     * through 100.
     */
    private static final int STEPS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ProgressType progressType = ProgressType.COUNT;
    private int progressLineWidth = 3;
    private int outLineColor = Color.BLACK;
    private int progressColor = Color.BLUE;
    private int inCircleColor = Color.TRANSPARENT;
    /**
     * The total run time; each step waits timeMillis / STEPS, e.g. 3000 / 100 = 30 ms, and with
     * integer division any time under 100 ms gives a 0 ms delay.
     */
    private long timeMillis = 3000;
    private int progress;
    /**
     * Passed back unchanged in every callback so one listener can tell several bars apart.
     */
    private int listenerWhat;
    private OnCountdownProgressListener listener;

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.listener = listener;
    }

    public void reStart() {
        // Removing the pending tick first keeps an earlier run from continuing next to the new
        // one.
        stop();
        progress = 0;
        // post runs the first tick on the UI thread, so progress 0 is drawn and reported before
        // any delay.
        post(tick);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (listener != null) {
                listener.onProgress(listenerWhat, progress);
            }
            // The last tick, with progress 100, reports and redraws but posts nothing more, which
            // ends the loop.
            if (progress < STEPS) {
                progress++;
                postDelayed(tick, timeMillis / STEPS);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is reduced by the line width so the stroke, centred on the circle edge, stays
        // inside the view.
        float r = Math.min(getWidth(), getHeight()) / 2f - progressLineWidth;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(outLineColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(progressColor);
        // The arc starts at -90 degrees (the top) and sweeps 360 * progress / 100 degrees
        // clockwise, e.g. progress 25 gives 90 degrees.
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, 360f * progress / STEPS, false, paint);
        // The text is drawn last so it sits above the fill and the rings.
        super.onDraw(canvas);
    }
}
