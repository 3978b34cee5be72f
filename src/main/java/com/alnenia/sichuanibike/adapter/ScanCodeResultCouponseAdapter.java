/*
 * Renders coupons in coupons_item rows, choosing the background and the amount colour from the
 * coupon's state name.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.CouponsBean;

public class ScanCodeResultCouponseAdapter extends BaseQuickAdapter<CouponsBean, BaseViewHolder> {

    private Context context;

    public ScanCodeResultCouponseAdapter(Context context) {
        super(R.layout.coupons_item, null);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CouponsBean item) {

        // A coupon with a null state name binds nothing, so a recycled row keeps the previous
        // coupon's content.
        if (item.getStatename() != null) {
            // 有效 picks the valid background and 已使用 the used one. Any other name gets the expired
            // background.
            baseViewHolder.setBackgroundRes(R.id.coupons_bg, item.getStatename().equals("有效") ? R.drawable.coupons_bg_valid : item.getStatename().equals("已使用") ? R.drawable.coupons_bg_used : R.drawable.coupons_bg_expired);
            baseViewHolder.setText(R.id.coupons_title, item.getName());
            baseViewHolder.setText(R.id.coupons_range, item.getRange());
            baseViewHolder.setText(R.id.coupons_usetime, item.getTimeregion());
            baseViewHolder.setText(R.id.coupons_amount, "¥" + item.getAmount());

            // Only 有效 uses the unused amount colour. Used and expired coupons share the other
            // colour.
            baseViewHolder.setTextColor(R.id.coupons_amount, item.getStatename().equals("有效") ? context.getResources().getColor(R.color.coupons_amount_unused) : context.getResources().getColor(R.color.coupons_amount_used));

        }


    }
}
