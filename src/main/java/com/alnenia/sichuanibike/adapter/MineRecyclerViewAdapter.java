/*
 * Draggable grid of menu tabs, each showing an icon and a name taken from resource ids. Only the
 * message tab can show a red dot, and only while the global Constant.jiaobiao is 0.
 */
package com.alnenia.sichuanibike.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.MyInfoTab;
import com.alnenia.sichuanibike.constant.Constant;

public class MineRecyclerViewAdapter extends BaseItemDraggableAdapter<MyInfoTab, BaseViewHolder> {

    private int jiaobiao;

    public MineRecyclerViewAdapter(int jiaobiao) {
        super(R.layout.item_gridview, null);
        this.jiaobiao = jiaobiao;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyInfoTab item) {

        baseViewHolder.setImageResource(R.id.img_item, item.getIcon())
                .setText(R.id.text_item, item.getName());

        //status:0:未读  1:已读
        if (item.getName() == R.string.messsage) {
            if (Constant.jiaobiao == 0) {
                baseViewHolder.setVisible(R.id.red, true);
            } else {
                baseViewHolder.setVisible(R.id.red, false);
            }
        } else {
            baseViewHolder.setVisible(R.id.red, false);
        }
    }
}
