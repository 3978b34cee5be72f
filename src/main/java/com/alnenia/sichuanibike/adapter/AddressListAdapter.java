/*
 * Feeds a ListView with shipping addresses, masking each contact name and phone number and tagging
 * the default address. getView reuses recycled rows through a ViewHolder stored in the view tag,
 * and setData swaps the backing list and asks the list to redraw.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.AddressListBeanItem;

import java.util.List;

/**
 * Description :  收货地址
 */
public class AddressListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list reference; it must be non-null because getCount calls size on it.
     */
    private List<AddressListBeanItem> listitems;

    public AddressListAdapter(Context context, List<AddressListBeanItem> listitems) {
        this.context = context;
        this.listitems = listitems;

    }

    @Override
    public int getCount() {
        return listitems.size();
    }

    @Override
    public Object getItem(int position) {
        return listitems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are cached in a holder set as the tag.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.address_manager_item, null);
            holder = new ViewHolder();
            holder.address_default = (TextView) convertView.findViewById(R.id.address_default);//默认标记
            holder.shouhuo_name = (TextView) convertView.findViewById(R.id.shouhuo_name);//联系人
            holder.shouhuo_phone = (TextView) convertView.findViewById(R.id.shouhuo_phone);//联系电话
            holder.shouhuo_address = (TextView) convertView.findViewById(R.id.shouhuo_address);//收货地址

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Replaces the first character with "*", so "ABC" shows as "*BC"; an empty trimmed name
        // makes substring(1) throw.
        String xm = listitems.get(position).getAddrName().trim();
        xm = "*" + xm.substring(1, xm.length());
        holder.shouhuo_name.setText(xm);

        // Keeps characters 0-2 and 7-10 of the number, so 12345678901 becomes 123****8901; a
        // number shorter than 11 characters makes substring throw.
        String Mobile = listitems.get(position).getAddrPhone().substring(0, 3) + "****" + listitems.get(position).getAddrPhone().substring(7, 11);

        holder.shouhuo_phone.setText(Mobile);
        holder.shouhuo_address.setText(listitems.get(position).getArea() + listitems.get(position).getAddrAddress());
        // An isDefault of 1 shows the "默认" tag; any other value sets "临时" but hides it with
        // INVISIBLE, which keeps its space in the row.
        if (listitems.get(position).getIsDefault() == 1) {
            holder.address_default.setText("默认");
            holder.address_default.setVisibility(View.VISIBLE);
        } else {
            holder.address_default.setText("临时");
            holder.address_default.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    //列表适配数据
    public void setData(List<AddressListBeanItem> listitems) {
        // Replaces the list reference, then notifyDataSetChanged makes the ListView call getView
        // again.
        this.listitems = listitems;
        notifyDataSetChanged();
    }

    class ViewHolder {

        //收货人信息
        private TextView address_default;
        private TextView shouhuo_name;
        private TextView shouhuo_phone;
        private TextView shouhuo_address;
    }
}
