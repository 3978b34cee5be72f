/*
 * Binds public-bike ride records into ridehistoryscan rows. Each row shows a fixed bike-type
 * label, lend time, bike number, duration in minutes, fee in yuan, and the lend and return station
 * names joined by a dash.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.RideHistoryReBeanItem;

public class RidedHistoryScanAdapter extends BaseQuickAdapter<RideHistoryReBeanItem, BaseViewHolder> {

    private Context context;

    public RidedHistoryScanAdapter(Context context) {
        super(R.layout.ridehistoryscan, null);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RideHistoryReBeanItem bean) {

        // No visibility is set here, so every view keeps the layout's default. getC_fee must not
        // be null because it is trimmed.
        baseViewHolder
                .setText(R.id.bikename_Tv, "公共自行车")
                .setText(R.id.starttime_Tv, bean.getC_ltime())
                .setText(R.id.bikeno_Tv, context.getString(R.string.bikeno) + bean.getC_bikeno())
                .setText(R.id.ridetotletime_Tv, bean.getC_totletime() + context.getString(R.string.fenzhong))
                .setText(R.id.bcxf_Tv, bean.getC_fee().trim() + context.getString(R.string.yuan))
                .setText(R.id.jhzd_Tv, bean.getC_shedname() + "   -   " + bean.getC_rshedname());

    }
}
