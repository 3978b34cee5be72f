package com.alnenia.sichuanibike.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.Goods;

/**
 * Binds VIP goods rows. The mark fills both the name and the label, and the subtitle and both
 * prices are shown with a "￥" prefix and the yuan suffix. The old price is drawn struck through,
 * and the picture is loaded from picUrl with Glide.
 */
public class GoodsVipListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    private Context context;

    public GoodsVipListAdapter(Context context) {
        super(R.layout.goodsvip_list_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Goods item) {
        // Prices are concatenated as given, so a price of "30" shows as "￥30" followed by the yuan
        // string.
        baseViewHolder.setText(R.id.goods_name_mail, item.getMark())
                .setText(R.id.which_Tv, item.getMark())
                .setText(R.id.SubTitle_Tv, item.getSubTitle())
                .setText(R.id.Price_Tv, "￥" + item.getPrice()+context.getString(R.string.yuan))
                .setText(R.id.OldPrice_Tv, "￥" + item.getOldPrice()+context.getString(R.string.yuan));
        TextView OldPriceTv = baseViewHolder.getView(R.id.OldPrice_Tv);
        // setFlags replaces the paint's whole flag set with strike-through instead of adding to
        // it, and it runs on every bind because rows are recycled.
        OldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        Glide.with(mContext)
                .load(item.getPicUrl())
                .crossFade()
                .into((ImageView) baseViewHolder.getView(R.id.goods_img_mail));
    }
}
