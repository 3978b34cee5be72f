/*
 * Binds recharge amount options, formatting each price with the supplied DecimalFormat followed by
 * the yuan string. Binding the default option also writes its name and the yuan string into the
 * external recharge_count view.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.PaylistBean;

import java.text.DecimalFormat;

public class MoneyListAdapter extends BaseQuickAdapter<PaylistBean, BaseViewHolder> {
    private DecimalFormat df;
    private Context context;
    private TextView recharge_count;

    public MoneyListAdapter(DecimalFormat df, Context context, TextView recharge_count) {
        super(R.layout.money_list_item, null);
        this.df = df;
        this.context = context;
        this.recharge_count = recharge_count;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PaylistBean item) {
        baseViewHolder.setText(R.id.money_Tv, df.format(item.getPrice()) + context.getString(R.string.yuan));
        // The outside view is written whenever a default row binds, so if several items are
        // default the last one bound wins.
        if (item.isIsDefault()) {
            recharge_count.setText(item.getName() + context.getString(R.string.yuan));
        }
    }


}
