/*
 * Base class for ListView adapters that hold a List<T> and a LayoutInflater made from the given
 * Context. getCount treats a null list as empty, and every row is built by the subclass's
 * bindView. Reusing convertView is left to the subclass.
 */
package com.alnenia.sichuanibike.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类：子类只需实现 bindView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> list;
    protected LayoutInflater mInflater;

    public BaseListAdapter(Context context, List<T> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so getItem is never asked for a position while list is null.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);
}
