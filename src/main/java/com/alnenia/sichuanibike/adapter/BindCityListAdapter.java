/*
 * Single-row ListView adapter that shows a borrow card's number and its holder's masked name from
 * a BorrowCardBean. The row count is fixed, so one reused row is filled from the bean's data. Each
 * field is set only when the bean, its data and, for the name, the name itself are non-null.
 */
package com.alnenia.sichuanibike.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.bean.BorrowCardBean;

public class BindCityListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    public ProgressDialog dialog;

    /**
     * Starts as the constructor's value and is overwritten by the bean's trimmed name on each bind
     * that has one.
     */
    String userName;

    public BindCityListAdapter(Context context, BorrowCardBean borrowCardBean, String userName) {
        inflater = LayoutInflater.from(context);
        this.borrowCardBean = borrowCardBean;
        this.userName = userName;
    }

    @Override
    public int getCount() {
        // The list always has exactly one row, whatever the bean holds.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private BorrowCardBean borrowCardBean;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.borrow_card_manage_item, null);
            holder = new viewHolder();
            holder.city_name = (TextView) convertView.findViewById(R.id.city_name);
            holder.card_no = (TextView) convertView.findViewById(R.id.card_no);
            holder.card_name = (TextView) convertView.findViewById(R.id.card_name);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Without bean data the card number view keeps its layout text or the text left from an
        // earlier bind.
        if (borrowCardBean != null && borrowCardBean.getData() != null) {
            String cardNo = borrowCardBean.getData().getVipNo();
            // Shown with a "NO:" prefix, so a vipNo of 123 becomes "NO:123".
            holder.card_no.setText("NO:" + cardNo);
        }

        if (borrowCardBean != null && borrowCardBean.getData() != null && borrowCardBean.getData().getName() != null) {
            userName = borrowCardBean.getData().getName().trim();
            // Masks the first character, so "ABC" becomes "*BC"; an empty trimmed name makes
            // substring throw.
            String xm2 = "*" + userName.substring(1, userName.length());
            holder.card_name.setText(xm2);
        }
        return convertView;
    }

    public class viewHolder {
        TextView city_name;
        TextView card_no;
        TextView card_name;
    }
}
