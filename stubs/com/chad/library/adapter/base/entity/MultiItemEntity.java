// Replacement of BaseRecyclerViewAdapterHelper (MultiItemEntity), written from the app's calls:
// an item that tells BaseMultiItemQuickAdapter which registered layout its row takes.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
