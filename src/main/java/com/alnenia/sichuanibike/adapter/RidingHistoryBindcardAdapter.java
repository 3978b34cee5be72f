/*
 * ListView adapter for card-based ride records in riding_history_card_item rows. Views are found
 * once when a row is inflated and cached in its tag. getView formats compact timestamps by
 * inserting separators, cuts the score to its integer part, appends KM to the distance, and hides
 * both money fields on every bind. setData replaces the whole list and asks the ListView to
 * redraw.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.RidingHistoryBindcardBeanItem;

import java.util.List;

public class RidingHistoryBindcardAdapter extends BaseAdapter {


    private Context context;
    /**
     * Held by reference. getCount calls size(), so the list must not be null.
     */
    private List<RidingHistoryBindcardBeanItem> allListbean;

    public RidingHistoryBindcardAdapter(Context context, List<RidingHistoryBindcardBeanItem> allListbean) {
        this.context = context;
        this.allListbean = allListbean;

    }

    @Override
    public int getCount() {
        return allListbean.size();
    }

    @Override
    public Object getItem(int position) {
        return allListbean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.riding_history_card_item, null);
            holder = new ViewHolder();
            holder.jieche_time = (TextView) convertView.findViewById(R.id.jieche_time);
            holder.jieche_station = (TextView) convertView.findViewById(R.id.jieche_station);
            holder.huanche_time = (TextView) convertView.findViewById(R.id.huanche_time);
            holder.huanche_station = (TextView) convertView.findViewById(R.id.huanche_station);
            holder.consume_tjf = (TextView) convertView.findViewById(R.id.consume_tjf);
            holder.consume_gls = (TextView) convertView.findViewById(R.id.consume_gls);
            holder.xiaofei_tv = (TextView) convertView.findViewById(R.id.xiaofei_tv);
            holder.consume_money = (TextView) convertView.findViewById(R.id.consume_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field read here is trimmed, so each getter must return a non-null string.
        holder.jieche_station.setText(allListbean.get(position).getLendStationName().trim());
        holder.huanche_station.setText(allListbean.get(position).getReturnStationName().trim());
        String jieche_time = allListbean.get(position).getLendTime().trim();
        // Expects at least 12 digits in the form yyyyMMddHHmmss, or insert throws
        // StringIndexOutOfBoundsException. Inserting from the highest offset down keeps the lower
        // offsets valid: "12345678901234" becomes "1234/56/78 90:12:34".
        StringBuffer sb_jieche_time = new StringBuffer(jieche_time).insert(12, ":").insert(10, ":").insert(8, " ").insert(6, "/").insert(4, "/");
        holder.jieche_time.setText(sb_jieche_time.toString());
        String huanche_time = allListbean.get(position).getReturnTime().trim();
        StringBuffer sb_huanche_time = new StringBuffer(huanche_time).insert(12, ":").insert(10, ":").insert(8, " ").insert(6, "/").insert(4, "/");
        holder.huanche_time.setText(sb_huanche_time.toString());

        // Drops any fraction, so "15.80" shows as "15". A score without a dot is shown unchanged.
        String tjf=allListbean.get(position).getScore().trim();
        if (tjf.contains(".")){
            tjf=tjf.split("\\.")[0];
        }

        holder.consume_tjf.setText(tjf);
        holder.consume_gls.setText(allListbean.get(position).getKm().trim() + "KM");
        // Hidden on every bind, so recycled rows never show a money value.
        holder.consume_money.setVisibility(View.GONE);
        holder.xiaofei_tv.setVisibility(View.GONE);


        return convertView;
    }

    /**
     * Replaces the list reference and notifies the ListView, which then calls getCount and getView
     * against the new list.
     */
    public void setData(List<RidingHistoryBindcardBeanItem> history) {
        this.allListbean = history;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView jieche_time;
        TextView jieche_station;
        TextView huanche_time;
        TextView huanche_station;
        TextView consume_tjf;
        TextView consume_gls;
        TextView xiaofei_tv;
        TextView consume_money;
    }
}
