/*
 * Shows each ride as one line in item_ridekm rows, built from its return time and distance.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.RideKmReBean;

public class RideKmAdapter extends BaseQuickAdapter<RideKmReBean, BaseViewHolder> {

    private Context context;

    public RideKmAdapter(Context context) {
        super(R.layout.item_ridekm, null);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RideKmReBean rideKmReBean) {

        // Joins the two parts with four spaces and adds a KM suffix. A distance of 3.5, for
        // example, ends the line with "    3.5KM".
        baseViewHolder.setText(R.id.text_km, rideKmReBean.getReturnTime() + "    " + rideKmReBean.getKm() + "KM");

    }
}
