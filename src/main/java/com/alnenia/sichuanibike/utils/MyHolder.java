/*
 * RecyclerView ViewHolder that caches child views by id in a SparseArray, so findViewById runs
 * once per id per holder. The setters return the holder so calls can be chained.
 */
package com.alnenia.sichuanibike.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class MyHolder extends RecyclerView.ViewHolder{

    private SparseArray<View> map;

    public MyHolder(View itemView) {
        super(itemView);
        map = new SparseArray<>();
    }

    public <T extends View> T getViewById(int itemId) {
        View view = map.get(itemId);
        if (view == null) {
            // If the id is not in the item layout, null is stored and the lookup repeats on the
            // next call.
            view = itemView.findViewById(itemId);
            map.put(itemId,view);
        }
        // Unchecked cast; if T does not match the real view type, the caller's assignment throws
        // ClassCastException.
        return (T)view;
    }

    /**
     * Takes the text first and the id second, the reverse of setTextColor's argument order.
     */
    public MyHolder setText(String str,int itemId) {
        TextView tv = getViewById(itemId);
        tv.setText(str);
        return this;
    }

    public MyHolder setTextColor(int itemId,int color) {
        TextView tv = getViewById(itemId);
        tv.setTextColor(color);
        return this;
    }

}
