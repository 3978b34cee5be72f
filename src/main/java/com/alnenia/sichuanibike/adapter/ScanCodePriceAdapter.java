/*
 * Shows each ScanCode item's time and price in scan_code_result_item rows. No context is taken
 * because no resources are looked up.
 */
package com.alnenia.sichuanibike.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.ScanCode;

public class ScanCodePriceAdapter extends BaseQuickAdapter<ScanCode, BaseViewHolder> {

    public ScanCodePriceAdapter() {
        super(R.layout.scan_code_result_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ScanCode item) {
        baseViewHolder.setText(R.id.scan_code_time, item.getTime())
                .setText(R.id.scan_code_price, item.getPrice());
    }
}
