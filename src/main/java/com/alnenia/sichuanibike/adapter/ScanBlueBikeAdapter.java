/*
 * Lists the names of nearby Bluetooth bikes from a scan and reports taps by position. setData
 * appends a name that isn't already listed and refreshes the list. getView binds the name and a
 * click handler to each row. Taps reach the SubClickListener only after setsubClickListener has
 * been called.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnenia.sichuanibike.activity.R;

import java.util.List;

/**
 * 附近蓝牙车列表，每行一个车锁广播的名称
 */
public class ScanBlueBikeAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private SubClickListener subClickListener;

    /**
     * The callback for a tapped row. It gets the row's position in list, not the name.
     */
    public interface SubClickListener {
        void onBikeClick(int position);
    }

    /**
     * list 按引用保存：setData 加入的名称就在调用方的列表里
     */
    public ScanBlueBikeAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setsubClickListener(SubClickListener subClickListener) {
        this.subClickListener = subClickListener;
    }

    /**
     * 加入扫描到的车，同一辆车只列一次
     */
    public void setData(String name) {
        // Names are compared with equals, so a repeat broadcast from the same lock adds nothing
        // and triggers no refresh.
        if (!list.contains(name)) {
            list.add(name);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_scanbluebike, null);
        }
        TextView name_Tv = (TextView) convertView.findViewById(R.id.bluename_Tv);
        name_Tv.setText(list.get(position));
        // The handler is set again on every bind because a recycled row must report its new
        // position, not the one it had when it was created.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subClickListener != null) {
                    subClickListener.onBikeClick(position);
                }
            }
        });
        return convertView;
    }
}
