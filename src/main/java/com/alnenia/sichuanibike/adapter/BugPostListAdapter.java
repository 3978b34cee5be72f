/*
 * Binds fault reports into a list. Every row gets the address, the raw creation time and the
 * state. The remaining labels depend on C_TYPE: "1" marks a station lock-post fault and any other
 * value a bike fault.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.BugPostListItemBean;

public class BugPostListAdapter extends BaseQuickAdapter<BugPostListItemBean, BaseViewHolder> {
    private Context context;
    private String timeStr;

    public BugPostListAdapter(Context context) {
        super(R.layout.bugpostlist_item, null);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, BugPostListItemBean item) {
        if (item.getC_CREATETIME().contains("T")) {
            timeStr = item.getC_CREATETIME().replace("T", " ");
        }
        baseViewHolder.setText(R.id.cityname_Tv, item.getC_ADDRESS())
                .setText(R.id.createtime_Tv, item.getC_CREATETIME())
                .setText(R.id.state_Tv, item.getC_STATE());
        // equals is called on C_TYPE, so it must be non-null; a station row joins the name and
        // lock number, so station "A" with lock "3" reads "A站点3锁桩".
        if (item.getC_TYPE().equals("1")) {//1代表站点故障  其他代表车辆故障
            baseViewHolder.setText(R.id.tel_Tv, "举报站点:");
            baseViewHolder.setText(R.id.biketype_Tv, "站点故障");
            baseViewHolder.setText(R.id.bikeno_Tv, item.getC_STATIONNAME() + "站点"+item.getC_SUONO()+"锁桩");
        }else {
            baseViewHolder.setText(R.id.biketype_Tv, "车辆故障");
            baseViewHolder.setText(R.id.bikeno_Tv, item.getC_BIKENO());
        }
    }
}
