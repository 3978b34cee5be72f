/*
 * Binds membership cards into item_myvipitem rows, driven by the string activation code. Code "99"
 * shows only the description view. Every other code shows the card panel, whose button label,
 * badge, validity line and button background are chosen from the code. Clicks on djjh_Bt, zshy_Bt
 * and detail are registered with the library, so the hosting screen receives them through its
 * child-click listener. String lookups and Glide use the library's mContext, not the context
 * field.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.VipCardIltemReBean;
import com.alnenia.sichuanibike.utils.DateUtils;

public class MyVipCardsAdapter extends BaseQuickAdapter<VipCardIltemReBean, BaseViewHolder> {

    private Context context;

    public MyVipCardsAdapter(Context context) {
        super(R.layout.item_myvipitem, null);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,
                           VipCardIltemReBean item) {

        // The end time is parsed as a long timestamp and formatted by DateUtils. An empty value
        // stays as it is, and a non-numeric one throws NumberFormatException.
        String usetime = item.getEnd_time();
        if (!TextUtils.isEmpty(usetime)) {
            usetime = DateUtils.timeStampToStr(Long.parseLong(usetime));
        }

        // equals is called on getIs_activation, so it must not be null.
        if (item.getIs_activation().equals("99")) {
            baseViewHolder.setVisible(R.id.vip_Rl, false);
            baseViewHolder.setVisible(R.id.des_Tv, true);

        } else {
            baseViewHolder.setVisible(R.id.vip_Rl, true);
            baseViewHolder.setVisible(R.id.des_Tv, false);
            // Code 0 shows the djjh label and 1 the syz label. Any other code, 3 included, shows
            // ygq.
            if (item.getIs_activation().equals("0")) {
                baseViewHolder.setText(R.id.djjh_Bt, mContext.getString(R.string.djjh));
            } else if (item.getIs_activation().equals("1")) {
                baseViewHolder.setText(R.id.djjh_Bt, mContext.getString(R.string.syz));
            } else {
                baseViewHolder.setText(R.id.djjh_Bt, mContext.getString(R.string.ygq));
            }

            baseViewHolder.setText(R.id.typename_Tv, '(' + item.getMark() + ')');
            // The badge and the zshy button appear only for code 0. The validity line with the
            // formatted end time appears only for code 1, although its text is set for every
            // non-99 card.
            baseViewHolder.setVisible(R.id.state_Img, item.getIs_activation().equals("0"));
            baseViewHolder.setVisible(R.id.zshy_Bt, item.getIs_activation().equals("0"));
            baseViewHolder.setText(R.id.usetime_Tv, mContext.getString(R.string.yxqz) + usetime);
            baseViewHolder.setVisible(R.id.usetime_Tv, item.getIs_activation().equals("1"));
            baseViewHolder.setText(R.id.card_type_tv, item.getMark());
            // Only code 3 gets the grey background. Putting the literal first keeps equals from
            // failing on a null code.
            baseViewHolder.setBackgroundRes(R.id.djjh_Bt, "3".equals(item.getIs_activation()) ? R.drawable.yuanjiao_button_huise2 : R.drawable.yuanjiao_button_miaobian2);
            baseViewHolder.setVisible(R.id.startTime_Tv,false);
            baseViewHolder.addOnClickListener(R.id.djjh_Bt).addOnClickListener(R.id.zshy_Bt).addOnClickListener(R.id.detail);
        }

        // The background picture is loaded for every code, including 99, and fades in when it
        // arrives.
        Glide.with(mContext)
                .load(item.getPic_url())
                .crossFade()
                .into((ImageView) baseViewHolder.getView(R.id.bgpic_Img));
    }
}
