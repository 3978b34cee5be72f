/*
 * Shows key/value pairs in item_qqqun rows, with the key in the name view and the value in the num
 * view, via BaseQuickAdapter's per-row convert callback.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.QQqunItemBean;

public class QQqunAdapter extends BaseQuickAdapter<QQqunItemBean, BaseViewHolder> {

    private Context context;

    public QQqunAdapter(Context context) {
        super(R.layout.item_qqqun, null);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QQqunItemBean bean) {
        baseViewHolder.setText(R.id.name, bean.getDKey()).setText(R.id.num, bean.getDValue());
    }
}
