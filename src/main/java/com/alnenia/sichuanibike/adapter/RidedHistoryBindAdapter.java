/*
 * Binds card-based ride history into the ridehistoryscan layout that RidedHistoryScanAdapter also
 * uses. It hides the station rows, route, bike number and divider, so only a type label and the
 * lend time remain. The three URL strings are taken in the constructor and stored as fields.
 */
package com.alnenia.sichuanibike.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.RidingHistoryBindcardBeanItem;

public class RidedHistoryBindAdapter extends BaseQuickAdapter<RidingHistoryBindcardBeanItem, BaseViewHolder> {

    private String pubbikejiluurl = "";
    private String mimabikejiluurl = "";
    private String blebikejiluurl = "";

    public RidedHistoryBindAdapter(String pubbikejiluurl, String mimabikejiluurl, String blebikejiluurl) {
        super(R.layout.ridehistoryscan, null);
        this.pubbikejiluurl = pubbikejiluurl;
        this.mimabikejiluurl = mimabikejiluurl;
        this.blebikejiluurl = blebikejiluurl;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RidingHistoryBindcardBeanItem bean) {

        // Keeps only the integer part of the score, so "12.50" becomes "12". getScore must not be
        // null.
        String tjf=bean.getScore().trim();
        if (tjf.contains(".")){
            tjf=tjf.split("\\.")[0];
        }
        // Hides the views that the scan-history rows fill in. The bike name comes from the
        // choose_type_2 string.
        baseViewHolder
                .setVisible(R.id.Ll1, false)
                .setVisible(R.id.Ll2, false)
                .setVisible(R.id.jhzd_Tv, false)
                .setVisible(R.id.bikeno_Tv, false)
                .setVisible(R.id.view11, false)

                .setText(R.id.bikename_Tv, mContext.getString(R.string.choose_type_2))
                .setText(R.id.starttime_Tv, bean.getLendTime());

    }
}
