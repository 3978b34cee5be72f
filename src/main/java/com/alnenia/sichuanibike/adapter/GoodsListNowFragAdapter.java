/*
 * Binds current mall goods into a quick-adapter list. Each row shows the name, the points price,
 * an exchange button whose text, colour and background depend on the item's state, the quantity
 * limit, and a picture loaded with Glide.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.Goods;

public class GoodsListNowFragAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    private Context context;

    public GoodsListNowFragAdapter(Context context) {
        super(R.layout.goods_list_item, null);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Goods item) {
        // "1".equals tolerates a null state: state "1" gives the miaosha text, blue colour and the
        // first background, and anything else gives qiangwan, gray and the second. The limit text
        // is xianliang, then sums, then feng, so sums 5 puts 5 between the two strings.
        baseViewHolder.setText(R.id.goods_name_mail, item.getPname())
                .setText(R.id.goods_tanbi_mail, item.getTbPoints())
                .setText(R.id.mail_exchange, "1".equals(item.getState()) ? context.getString(R.string.miaosha) : context.getString(R.string.qiangwan))
                .setTextColor(R.id.mail_exchange, "1".equals(item.getState()) ? context.getResources().getColor(R.color.blue_a1) : context.getResources().getColor(R.color.gray))
                .setBackgroundRes(R.id.mail_exchange, "1".equals(item.getState()) ? R.drawable.amap_navi_navigation_setting_hl_black : R.drawable.amap_navi_over_data_yaw_icon)
                .setText(R.id.limited_num_Tv, context.getString(R.string.xianliang) + item.getSums() + context.getString(R.string.feng));
        // Uses BaseQuickAdapter's own mContext for Glide rather than the context passed to the
        // constructor.
        Glide.with(mContext)
                .load(item.getDefaultPic())
                .crossFade()
                .into((ImageView) baseViewHolder.getView(R.id.goods_img_mail));
    }

}
