/*
 * Draws 1px lines in the colour given as an int (not a resource id) on the right of and below each
 * visible child of a RecyclerView. getItemOffsets reserves the 1px on those two sides so the lines
 * fall in the gaps instead of on the items.
 */
package com.alnenia.sichuanibike.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每行下方和右侧画一条 1px 的线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;

    public DividerGridItemDecoration(Context context, int color) {
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The right and bottom insets of 1 open the gaps that onDraw fills.
        outRect.set(0, 0, 1, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom line runs to right + 1 so it also fills the corner pixel where the right
            // and bottom gaps meet.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + 1, child.getBottom() + 1, paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
        }
    }
}
