/*
 * Binds message-center entries into a quick-adapter list: each row shows the title, the date part
 * of the publish time, and a red marker while the message is still unviewed.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.MessageCentersBean;

public class ActionCenterAdapter extends BaseQuickAdapter<MessageCentersBean, BaseViewHolder> {
    private Context context;
    private String timeStr;

    public ActionCenterAdapter(Context context) {
        super(R.layout.item_actioncenter, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageCentersBean item) {
        // Keeps the text before the first "T", so "YYYY-MM-DDThh:mm" becomes "YYYY-MM-DD"; with no
        // "T", indexOf gives -1 and substring throws.
        timeStr = item.getC_FBTIME().substring(0, item.getC_FBTIME().indexOf("T"));
        baseViewHolder.setText(R.id.name, item.getC_TITLE())
                .setText(R.id.time, timeStr);
        if (item.isC_isView()) {

            baseViewHolder.setVisible(R.id.img_red, false);
        } else {
            baseViewHolder.setVisible(R.id.img_red, true);
        }
    }
}
