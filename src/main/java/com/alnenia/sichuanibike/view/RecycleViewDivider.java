/*
 * A RecyclerView decoration that leaves a gap of dividerHeight pixels after each item and fills it
 * with a colour. It puts the gap below each item for LinearLayoutManager.VERTICAL and to the right
 * of it for any other orientation value.
 */
package com.alnenia.sichuanibike.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 列表的分割线：方向、线宽（px）和颜色资源
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();
    private int orientation;
    private int dividerHeight;

    /**
     * dividerColor is a colour resource id, resolved once here through ContextCompat.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(ContextCompat.getColor(context, dividerColor));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The space is reserved below each item, so the divider is drawn in space the item
            // does not use.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The rectangle covers the exact gap reserved by getItemOffsets, e.g. a 2px
                // divider under a child with bottom 200 fills rows 200 to 202.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerHeight, child.getBottom(), paint);
            }
        }
    }
}
