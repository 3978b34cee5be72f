/*
 * Backs a list of saved map searches, one MapSearchDB per row, showing each entry's title and its
 * straight-line distance from one start point given to the constructor. getView inflates a row or
 * reuses a recycled one. It then turns the entry's stored coordinate text into a LatLng, measures
 * the distance with AMapUtils and shows the whole-number part.
 */
package com.alnenia.sichuanibike.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.db.MapSearchDB;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.List;

public class MapSearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<MapSearchDB> mapdblist;
    /**
     * Origin for every row's distance. No member changes it after construction, so a new start
     * point needs a new adapter.
     */
    private LatLng startlatlng1;

    public MapSearchHistoryAdapter(Context context, List<MapSearchDB> mapdblist, LatLng startlatlng1){
        this.context=context;
        this.mapdblist=mapdblist;
        this.startlatlng1=startlatlng1;
    }

    @Override
    public int getCount() {
        return mapdblist.size();
    }

    @Override
    public Object getItem(int position) {
        return mapdblist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A new row is inflated once and its two TextViews are stored as the view's tag. Recycled
        // rows read them back from the tag instead of searching the layout again.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(context, R.layout.item_map_search_history,null);
            holder.title=convertView.findViewById(R.id.title);
            holder.distance=convertView.findViewById(R.id.distance);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        //数据
        holder.title.setText(mapdblist.get(position).getTitle());
        // The stored point is "latitude,longitude" text. getView throws on text with no comma or
        // with a part that is not a number.
        LatLng endlatlng = new LatLng(
                Double.parseDouble(mapdblist.get(position).getLatLonPoint().split(",")[0]),
                Double.parseDouble(mapdblist.get(position).getLatLonPoint().split(",")[1]));
        if (endlatlng==null){
            TLJUtils.i("123","空");

        }else{
            // The float distance is turned into text first. Only the text is trimmed below, so the
            // value is never rounded.
            String juli=AMapUtils.calculateLineDistance(startlatlng1, endlatlng)+"";
            TLJUtils.i("111","距离:"+juli);
            // Keeps only the digits before the decimal point, so 1234.56 becomes "1234" and 99.9
            // becomes "99".
            if (juli.contains(".")){
                juli=juli.split("\\.")[0];
            }
            holder.distance.setText(juli+"米");
        }
        return convertView;
    }
    class ViewHolder{
        TextView title;
        TextView distance;
    }
}
