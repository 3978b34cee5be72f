/*
 * Draws a stroked, anti-aliased icon on a host view's canvas, animated by a chain of ValueAnimator
 * phases: in PROGRESS a 90° arc turns once per phase, and a tick runs three phases that close the
 * circle, draw the first stroke, then the second. Each phase writes its 0–1 value into fraction
 * and invalidates the host, and draw reads state and fraction. setState cancels the running phase
 * and starts one for the new state; when a phase ends, nextPhase picks the next state and tells
 * the listener when the spinner or the tick is done.
 */
package com.alnenia.sichuanibike.view.requestbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 请求按钮中间的图标：请求中转圈；成功后先把圆画满，再分两笔画勾，每段画完通知 OnIconChangedListener
 */
public class RequestIcon {

    private static final long PROGRESS_DURATION = 1000;
    private static final long TICK_DURATION = 300;

    private final View host;
    private final OnIconChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private State state = State.IDLE;
    private float fraction;
    private ValueAnimator animator;

    public RequestIcon(View host, OnIconChangedListener listener, int color) {
        this.host = host;
        this.listener = listener;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6);
        paint.setColor(color);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        // The field is cleared before cancel() because cancelling fires onAnimationEnd, and the
        // end listener only advances when the ended animator is still the current one, so a
        // cancelled phase cannot start a phase of its own.
        ValueAnimator old = animator;
        animator = null;
        if (old != null) {
            old.cancel();
        }
        this.state = state;
        if (state == State.IDLE) {
            host.invalidate();
        } else {
            runPhase();
        }
    }

    private void runPhase() {
        final ValueAnimator phase = ValueAnimator.ofFloat(0, 1);
        // Spinner turns take 1000 ms; each of the three tick phases takes 300 ms, so a whole tick
        // lasts about 900 ms.
        phase.setDuration(state == State.PROGRESS ? PROGRESS_DURATION : TICK_DURATION);
        phase.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                host.invalidate();
            }
        });
        phase.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == animator) {
                    nextPhase();
                }
            }
        });
        animator = phase;
        fraction = 0;
        phase.start();
    }

    private void nextPhase() {
        switch (state) {
            case PROGRESS:
                // The spinner repeats only while the listener returns true; otherwise no new phase
                // starts and the last frame stays drawn.
                if (listener.onProgressFinished(this)) {
                    runPhase();
                }
                break;
            case TICK_START_CIRCLE:
                state = State.TICK_HALF_CIRCLE;
                runPhase();
                break;
            case TICK_HALF_CIRCLE:
                state = State.TICK_END_CIRCLE;
                runPhase();
                break;
            case TICK_END_CIRCLE:
                animator = null;
                listener.onTickFinished(this);
                break;
            default:
                break;
        }
    }

    /**
     * 以 (cx, cy) 为圆心、r 为半径画当前状态
     */
    public void draw(Canvas canvas, float cx, float cy, float r) {
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        switch (state) {
            case PROGRESS:
                // The arc starts at the top (-90°) and its start moves a full turn per phase: at
                // fraction 0.5 it starts at 90°, the bottom.
                canvas.drawArc(oval, fraction * 360 - 90, 90, false, paint);
                break;
            case TICK_START_CIRCLE:
                canvas.drawArc(oval, -90, fraction * 360, false, paint);
                break;
            case TICK_HALF_CIRCLE:
            case TICK_END_CIRCLE:
                canvas.drawCircle(cx, cy, r, paint);
                // With r = 48 the tick points relative to the centre are (-24, 0), (-6, +16) and
                // (+24, -16); canvas y grows downward, so the middle point is the low corner.
                float x0 = cx - r / 2, y0 = cy, x1 = cx - r / 8, y1 = cy + r / 3, x2 = cx + r / 2, y2 = cy - r / 3;
                // The first stroke grows during TICK_HALF_CIRCLE and is drawn whole during
                // TICK_END_CIRCLE, while the second stroke grows.
                float first = state == State.TICK_HALF_CIRCLE ? fraction : 1;
                canvas.drawLine(x0, y0, x0 + (x1 - x0) * first, y0 + (y1 - y0) * first, paint);
                if (state == State.TICK_END_CIRCLE) {
                    canvas.drawLine(x1, y1, x1 + (x2 - x1) * fraction, y1 + (y2 - y1) * fraction, paint);
                }
                break;
            default:
                break;
        }
    }
}
