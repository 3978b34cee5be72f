// Replacement of BaseRecyclerViewAdapterHelper (OnItemClickListener), written from the app's
// calls: added to a RecyclerView with addOnItemTouchListener, it reports a tap on a data row with
// the row's index in the adapter's data.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener extends RowTapListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onRowTap(BaseQuickAdapter adapter, BaseViewHolder holder, float x, float y, int position) {
        onSimpleItemClick(adapter, holder.itemView, position);
    }
}
