/*
 * Lists map search results, one row per PoiItem, showing its title and its snippet as the address.
 * It holds the caller's list without copying it, and each row's id is its position.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnenia.sichuanibike.activity.R;
import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * 地图搜索结果列表：地点名称与地址
 */
public class MapSearchResultAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> poiItems;

    public MapSearchResultAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is none to reuse. The two TextViews are looked up
        // again on every bind, so a recycled row always shows the item at its current position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_map_search_result, null);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(poiItems.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.address)).setText(poiItems.get(position).getSnippet());
        return convertView;
    }
}
