/*
 * Renders exchangeable items into c_credit_item rows: title, stock count, start time, and a status
 * label. The label text, colours, background and trailing arrow depend on the item's numeric
 * state. The stored context is used for colour lookups.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.MyTanbiItemBean;

public class MyTanbiAdapter extends BaseQuickAdapter<MyTanbiItemBean, BaseViewHolder> {

    private Context context;

    public MyTanbiAdapter(Context context) {
        super(R.layout.c_credit_item, null);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,
                           MyTanbiItemBean itemBean) {
        String starttime = itemBean.getStartTime();
        // replaceAll takes a regex, but "T" has no special characters, so every T becomes a space.
        // getStartTime must not be null.
        if (starttime.contains("T")) {
            starttime = starttime.replaceAll("T", " ");
        }
        // Stock is shown after the prefix 库存:, and the start time is followed by 开始.
        baseViewHolder.setText(R.id.dtjf_title, itemBean.getTitle()).setText(R.id.tb_num, "库存:" + itemBean.getNums()).setText(R.id.start_time, starttime + "开始");

        // States 0 and 1 look the same: blue label, no background, visible arrow. States 2 and 3
        // use the grey rounded background, white text and a hidden arrow, and differ only in
        // wording. Any other state sets none of these, so a recycled row keeps the previous item's
        // status look.
        if (itemBean.getState() == 0) {
            baseViewHolder.setText(R.id.duihuan_state, "去兑换").setTextColor(R.id.duihuan_state, context.getResources().getColor(R.color.blue_a1)).setBackgroundRes(R.id.duihuan_state, 0).setVisible(R.id.right_img, true);
        } else if (itemBean.getState() == 1) {
            baseViewHolder.setText(R.id.duihuan_state, "去兑换").setTextColor(R.id.duihuan_state, context.getResources().getColor(R.color.blue_a1)).setBackgroundRes(R.id.duihuan_state, 0).setVisible(R.id.right_img, true);
        } else if (itemBean.getState() == 2) {
            baseViewHolder.setText(R.id.duihuan_state, "已结束").setBackgroundRes(R.id.duihuan_state, R.drawable.yuanjiao_button_huise2).setTextColor(R.id.duihuan_state, context.getResources().getColor(R.color.white));
            // INVISIBLE keeps the arrow's layout space, so the label does not shift.
            baseViewHolder.getView(R.id.right_img).setVisibility(View.INVISIBLE);
        }else if (itemBean.getState() == 3) {
            baseViewHolder.setText(R.id.duihuan_state, "已兑完").setBackgroundRes(R.id.duihuan_state, R.drawable.yuanjiao_button_huise2).setTextColor(R.id.duihuan_state, context.getResources().getColor(R.color.white));
            baseViewHolder.getView(R.id.right_img).setVisibility(View.INVISIBLE);
        }

    }
}
