/*
 * A scratch card view. It stacks a grey cover bitmap over a bitmap holding centred text. Touch
 * strokes are drawn onto the cover with a CLEAR paint, which makes those pixels transparent. On
 * each finger lift the share of transparent pixels is counted, and once it is above 50% the cover
 * is no longer drawn, touches are ignored and the listener fires once. Both bitmaps need the
 * view's size, so they are built in onSizeChanged, and text settings made before layout take
 * effect only then.
 */
package com.alnenia.sichuanibike.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮乐：手指刮开灰色涂层露出下面的文字，刮开过半即算刮完并回调
 */
public class GuaGuaLe extends View {

    /** 涂层，手指划过处被擦除 */
    public Bitmap mBitmap;
    /** 涂层下面的文字 */
    public Bitmap mLayerBimtap;
    /** 抬手时涂层的快照，用来计算刮开的比例 */
    public Bitmap bitmapActionUp;

    private Canvas mCanvas;
    /**
     * CLEAR mode sets every pixel under the 40px round stroke to fully transparent, which is what
     * makes the text underneath show through.
     */
    private Paint mOutterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    /**
     * Is false until setCanGua(true) is called, so a new card ignores touches until then.
     */
    private boolean canGua;
    /**
     * Once set it never goes back to false in this class, so a finished card stays uncovered and
     * the listener cannot fire a second time.
     */
    private boolean complete;
    private String textMsg = "";
    private int textColor = Color.RED;
    private int textSize = 30;
    private OnCompleteListener mOnCompleteListener;

    public interface OnCompleteListener {
        void complete();
    }

    public GuaGuaLe(Context context) {
        super(context);
        init();
    }

    public GuaGuaLe(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mOutterPaint.setStyle(Paint.Style.STROKE);
        mOutterPaint.setStrokeJoin(Paint.Join.ROUND);
        mOutterPaint.setStrokeCap(Paint.Cap.ROUND);
        mOutterPaint.setStrokeWidth(40);
        mOutterPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setCanGua(boolean canGua) {
        this.canGua = canGua;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // Each text setter redraws the layer at once if the view already has a size, otherwise
        // onSizeChanged draws it later.
        drawLayer();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        drawLayer();
    }

    public void setTextMsg(String textMsg) {
        this.textMsg = textMsg;
        drawLayer();
    }

    public void setmOnCompleteListener(OnCompleteListener mOnCompleteListener) {
        this.mOnCompleteListener = mOnCompleteListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero-size bitmaps cannot be created, so a zero size leaves the earlier bitmaps in place.
        if (w == 0 || h == 0) {
            return;
        }
        // A new size gives a fresh fully grey cover, so any scratching done before is lost.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(Color.LTGRAY);
        drawLayer();
    }

    private void drawLayer() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The layer is rebuilt from scratch each time, so old text never shows under new text.
        mLayerBimtap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // textSize is in sp: it is multiplied by scaledDensity so it follows the user's font
        // scale.
        paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits a third of the text size below the centre, which roughly centres the
        // glyphs vertically.
        new Canvas(mLayerBimtap).drawText(textMsg, getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLayerBimtap != null) {
            canvas.drawBitmap(mLayerBimtap, 0, 0, null);
        }
        // The cover is drawn after the text so it hides it; after completion it is skipped, which
        // reveals everything at once.
        if (mBitmap != null && !complete) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets touches pass to other views while the card is locked, done or
        // not yet sized.
        if (!canGua || complete || mCanvas == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each finger-down starts a new path, so separate strokes do not get joined by a
                // straight line.
                mPath.reset();
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                // The whole path is redrawn on each move; drawing it again only clears pixels that
                // are already clear.
                mCanvas.drawPath(mPath, mOutterPaint);
                break;
            case MotionEvent.ACTION_UP:
                // A snapshot is taken once per finger lift rather than per move, which keeps the
                // full pixel scan out of the move events.
                bitmapActionUp = mBitmap.copy(Bitmap.Config.ARGB_8888, false);
                // Uses integer percent and a strict test, so exactly 50% is not enough: on a
                // 100x100 cover 5099 cleared pixels give 50 and 5100 give 51.
                if (clearedPercent(bitmapActionUp) > 50) {
                    complete = true;
                    if (mOnCompleteListener != null) {
                        mOnCompleteListener.complete();
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    private static int clearedPercent(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Reads every pixel into one array of w * h ints; a pixel counts as scratched only when
        // its alpha is exactly 0.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int cleared = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                cleared++;
            }
        }
        // Multiplying before dividing keeps the integer percent exact, e.g. 2500 of 10000 gives
        // 25.
        return cleared * 100 / pixels.length;
    }
}
