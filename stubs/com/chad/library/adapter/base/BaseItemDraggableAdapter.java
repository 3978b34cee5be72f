// Replacement of BaseRecyclerViewAdapterHelper (BaseItemDraggableAdapter), written from the app's
// calls: the app uses it as a plain BaseQuickAdapter and calls none of its drag members.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
