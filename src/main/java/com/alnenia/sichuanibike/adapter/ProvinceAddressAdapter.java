/*
 * Lists province names in province_address_item rows. It builds on BaseListAdapter, whose
 * mInflater and list fields are used here. bindView reuses convertView when one is passed in and
 * always rebinds the name through setData.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.adapter.base.BaseListAdapter;
import com.alnenia.sichuanibike.adapter.base.ViewHolder;
import com.alnenia.sichuanibike.bean.ProvinceAdressBean2;

import java.util.List;

/**
 * 省份地址列表
 */

public class ProvinceAddressAdapter extends BaseListAdapter<ProvinceAdressBean2.DataBean.ListBean> {

    public ProvinceAddressAdapter(Context context,List<ProvinceAdressBean2.DataBean.ListBean>list){
        super(context,list);

    }

    //加载条目布局
    private View createViewByType(){
        // Inflated with a null parent, so the inflater does not apply the item root's layout
        // params from a parent.
        return mInflater.inflate(R.layout.province_address_item, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup viewGroup) {
        // position indexes the base class's list directly.
        ProvinceAdressBean2.DataBean.ListBean cBean = list.get(position);
        if (convertView == null) {
            convertView = createViewByType();
        }
        setData(cBean, convertView);
        return convertView;
    }

    private void setData(ProvinceAdressBean2.DataBean.ListBean cBean, View convertView) {
        // Finds the TextView through the base package's ViewHolder.get helper rather than a holder
        // class of its own.
        TextView address = ViewHolder.get(convertView, R.id.province_address);
        address.setText(cBean.getName());
    }
}
