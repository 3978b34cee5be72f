package com.alnenia.sichuanibike.adapter.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 条目控件缓存，存放在条目 View 的 tag 中
 */
public class ViewHolder {

    /**
     * Caches a row's child views in a SparseArray kept in the row's tag, keyed by view id. Only
     * the first lookup of an id calls findViewById. The row's tag must hold nothing else, or the
     * cast fails.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
