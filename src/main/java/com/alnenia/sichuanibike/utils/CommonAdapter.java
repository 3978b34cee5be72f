/*
 * Abstract RecyclerView adapter where subclasses supply only bindData, while each row is inflated
 * from one layout into a MyHolder. The list is kept by reference, so a caller changes that same
 * list and then notifies the adapter.
 */
package com.alnenia.sichuanibike.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：每行由 itemLayout 生成，内容由 bindData 填写
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<MyHolder> {

    private Context context;
    private List<T> datas;
    private int itemLayout;

    public CommonAdapter(Context context, List<T> datas, int itemLayout) {
        this.context = context;
        this.datas = datas;
        this.itemLayout = itemLayout;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the parent supplies only the layout params; RecyclerView
        // attaches the view itself.
        return new MyHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Never reached with a null list, because getItemCount then returns 0.
        bindData(holder, position, datas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Receives the row's item together with its position, so subclasses need not index the list
     * themselves.
     */
    public abstract void bindData(MyHolder holder, int position, T item);
}
