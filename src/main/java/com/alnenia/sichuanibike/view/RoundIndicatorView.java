/*
 * A gauge view that draws a 270-degree track arc, a white arc for the current score out of 500,
 * and the score as text in the middle. setCurrentNumAnim animates the shown value from its present
 * value to the new one over one second, redrawing on each frame.
 */
package com.alnenia.sichuanibike.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 信用分仪表盘：270° 的刻度弧，分数从 0 动画走到当前值，中间显示分数
 */
public class RoundIndicatorView extends View {

    /**
     * The full-scale score; values are clamped to 0 through this before animating.
     */
    private static final int MAX_NUM = 500;
    private int currentNum;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public RoundIndicatorView(Context context) {
        super(context);
    }

    public RoundIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentNumAnim(int num) {
        // Starts from the value on screen now, so a new call moves on from where the gauge is
        // rather than from 0.
        ValueAnimator anim = ValueAnimator.ofInt(currentNum, Math.max(0, Math.min(num, MAX_NUM)));
        anim.setDuration(1000);
        anim.addUpdateListener(animation -> {
            currentNum = (int) animation.getAnimatedValue();
            invalidate();
        });
        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twentieth of the width, and the oval is inset by it so the thick arc
        // stays inside the view.
        float stroke = getWidth() / 20f;
        float size = Math.min(getWidth(), getHeight());
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x66FFFFFF);
        // Starting at 135 degrees and sweeping 270 leaves the gap at the bottom; the faint track
        // is drawn first so the score arc covers it.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.WHITE);
        // The sweep is proportional, e.g. a score of 250 gives 270 * 250 / 500 = 135 degrees.
        canvas.drawArc(oval, 135, 270f * currentNum / MAX_NUM, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text is centred on the square's middle, with the baseline moved down by size / 12 so the
        // digits look vertically centred.
        canvas.drawText(String.valueOf(currentNum), size / 2, size / 2 + size / 12, paint);
    }
}
