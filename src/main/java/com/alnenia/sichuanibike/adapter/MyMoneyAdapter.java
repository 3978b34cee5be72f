/*
 * Binds payment records into my_order_item rows through BaseQuickAdapter. The library calls
 * convert once per row, and the rows come from whatever list is later handed to it.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.PayListReBeanitem;

public class MyMoneyAdapter extends BaseQuickAdapter<PayListReBeanitem, BaseViewHolder> {

    private Context context;

    public MyMoneyAdapter(Context context) {
        super(R.layout.my_order_item, null);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayListReBeanitem bean) {
        String paytime = bean.getPaytime();
        // Turns a timestamp of the form dateTtime into date time for display. paytime must not be
        // null.
        if (paytime.contains("T")) {
            paytime = paytime.replace("T", " ");
        }

        // Adding an empty string forces the String overload of setText, whatever type getAmount
        // returns.
        baseViewHolder.setText(R.id.my_order_title, bean.getTitle()).setText(R.id.my_order_time, paytime)
                .setText(R.id.my_order_money, bean.getAmount() + "");

    }
}
