/*
 * Lists exchange-history records, one row per item, looking up each child view by id through
 * ViewHolder.get. bindView reuses the passed-in row or inflates a new one, then setData fills
 * name, time, picture and state from the item. Which item fields feed those views depends on the
 * item's type.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.adapter.base.BaseListAdapter;
import com.alnenia.sichuanibike.adapter.base.ViewHolder;
import com.alnenia.sichuanibike.bean.CExchangeHistoryBeanItem;

import java.util.List;

/**
 * Description :  兑换历史记录列表
 */
public class CExchangeHistoryAdapter extends BaseListAdapter<CExchangeHistoryBeanItem> {

    /**
     * Passed to Glide.with for every image load in this adapter.
     */
    private Context context;

    public CExchangeHistoryAdapter(Context context, List<CExchangeHistoryBeanItem> list) {
        super(context, list);
        this.context=context;
    }


    /**
     * 加载兑换记录条目布局
     */
    private View createViewByType() {
        // Inflated with no parent, so the layout's root parameters are not resolved against the
        // list.
        return mInflater.inflate(R.layout.exchange_history_item, null);
    }

    /**
     * position must be a valid index into list; a reused row keeps its old content wherever
     * setData does not overwrite it.
     */
    public View bindView(int position, View convertView, ViewGroup parent) {
        // getTypeForApp must not return null, because setData calls equals on it.
        CExchangeHistoryBeanItem item = list.get(position);
        if (convertView == null) {
            convertView = createViewByType();
        }
        setData(item, convertView);
        return convertView;
    }


    private void setData(CExchangeHistoryBeanItem item, View convertView) {
        ImageView exchange_goods_img = ViewHolder.get(convertView, R.id.exchange_goods_img);
        TextView exchange_name = ViewHolder.get(convertView, R.id.exchange_name);
        TextView exchange_time = ViewHolder.get(convertView, R.id.exchange_time);
        TextView exchange_state = ViewHolder.get(convertView, R.id.exchange_state);

        ImageView toImg = ViewHolder.get(convertView, R.id.toImg);
        // Type "2" rows take name and picture from mark and pic_url, filled only when present, and
        // the state name. Other rows use name, remark as the image URL, and the state name.
        if (item.getTypeForApp().equals("2")){

            // An empty mark or time skips the update, so a reused row can still show the previous
            // record's name or time.
            if (!TextUtils.isEmpty(item.getMark())) {
                exchange_name.setText(item.getMark());
            }
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                exchange_time.setText(item.getCreateTime());
            }
            // The picture loads only on the main thread and only for a non-empty pic_url;
            // otherwise the image view is left as it is.
            if (Util.isOnMainThread()) {
                if (!TextUtils.isEmpty(item.getPic_url())) {
                    Glide.with(context).load(item.getPic_url())
                            .crossFade()
                            .into(exchange_goods_img);
                }
            }
            exchange_state.setText(item.getStateName());
        }else {


            exchange_name.setText(item.getName());
            exchange_time.setText(item.getCreateTime());

            // Loads remark as the image URL with no thread or emptiness check, unlike the type "2"
            // branch.
            Glide.with(context)
                    .load(item.getRemark())
                    .crossFade()
                    .into(exchange_goods_img);
            exchange_state.setText(item.getStateName());
        }
    }



}
