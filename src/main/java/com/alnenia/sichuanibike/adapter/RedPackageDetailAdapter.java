/*
 * Binds red-packet records into item_redpackage_jilu rows, showing time, title, and an amount
 * followed by the yuan string from the stored context.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.RedpackageDetailItem;

public class RedPackageDetailAdapter extends BaseQuickAdapter<RedpackageDetailItem, BaseViewHolder> {

    private Context context;

    public RedPackageDetailAdapter(Context context) {
        super(R.layout.item_redpackage_jilu, null);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RedpackageDetailItem bean) {
        String createtime = bean.getCreatetime();
        // Swaps the T between date and time for a space. createtime must not be null.
        if (createtime.contains("T")) {
            createtime = createtime.replace("T", " ");
        }

        baseViewHolder.setText(R.id.my_order_time, createtime)
                .setText(R.id.my_order_title, bean.getTitle())
                .setText(R.id.my_order_money, bean.getAmount() + context.getString(R.string.yuan));

    }
}
