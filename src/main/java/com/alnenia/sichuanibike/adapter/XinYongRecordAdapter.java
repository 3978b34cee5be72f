/*
 * Binds credit records into item_xinyong_jilu rows, showing each entry's name, add-time string and
 * score as text through BaseQuickAdapter's per-row convert callback.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.XinYongItemBean;

public class XinYongRecordAdapter extends BaseQuickAdapter<XinYongItemBean, BaseViewHolder> {


    public XinYongRecordAdapter(Context context) {
        super(R.layout.item_xinyong_jilu, null);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, XinYongItemBean bean) {
        baseViewHolder.setText(R.id.xy_title, bean.getName()).setText(R.id.xy_time, bean.getAddTimeStr()).setText(R.id.xy_score, bean.getScore());
    }
}
