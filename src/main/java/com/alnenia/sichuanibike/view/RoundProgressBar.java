/*
 * A ring progress view: a light grey circle with a teal arc drawn clockwise from the top for a
 * progress of 0 to 100.
 */
package com.alnenia.sichuanibike.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，进度 0-100
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The 8px stroke matches the 8 taken off the radius in onDraw, so the ring stays inside
        // the view.
        paint.setStrokeWidth(8);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        // postInvalidate instead of invalidate lets progress be set from a background thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - 8;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.parseColor("#29B2BB"));
        // Starting at -90 degrees puts 0 at the top; 50 gives a 180-degree half ring.
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, 360f * progress / 100, false, paint);
    }
}
