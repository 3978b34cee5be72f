/*
 * Two-layout coupon list: view type 0 uses the gxbike layout and type 1 the zhebike layout, and
 * convert fills both with name, range, amount and time region.
 */
package com.alnenia.sichuanibike.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.CouponsBeanItem;

public class CouponsActAdapter extends BaseMultiItemQuickAdapter<CouponsBeanItem, BaseViewHolder> {
    public CouponsActAdapter() {
        super(null);
        // addItemType ties each view type to a layout, and the base class picks a row's layout by
        // the item's view type.
        addItemType(0, R.layout.coupons_gxbike_item);
        addItemType(1, R.layout.coupons_zhebike_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CouponsBeanItem item) {
        // Branches on the type string parsed as an int, so a non-numeric type throws
        // NumberFormatException; types 0 and 1 fill the same four views, while 3 or any other
        // value sets nothing.
        switch (Integer.parseInt(item.getType())) {
            case 0:
                baseViewHolder.setText(R.id.name, item.getName())
                        .setText(R.id.range, item.getRange())
                        .setText(R.id.amount, item.getAmount())
                        .setText(R.id.timeregion, item.getTimeregion());
                break;
            case 1:
                baseViewHolder.setText(R.id.name, item.getName())
                        .setText(R.id.range, item.getRange())
                        .setText(R.id.amount, item.getAmount())
                        .setText(R.id.timeregion, item.getTimeregion());
                break;
            case 3:

                break;
        }
    }
}
