// Replacement of BaseRecyclerViewAdapterHelper (OnItemChildClickListener), written from the app's
// calls: added to a RecyclerView with addOnItemTouchListener, it reports a tap on a row's child
// view whose id the row registered with BaseViewHolder.addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener extends RowTapListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onRowTap(BaseQuickAdapter adapter, BaseViewHolder holder, float x, float y, int position) {
        if (!(holder.itemView instanceof ViewGroup)) {
            return;
        }
        Rect rect = new Rect();
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown()) {
                child.getDrawingRect(rect);
                ((ViewGroup) holder.itemView).offsetDescendantRectToMyCoords(child, rect);
                if (rect.contains((int) x, (int) y)) {
                    onSimpleItemChildClick(adapter, child, position);
                    return;
                }
            }
        }
    }
}
