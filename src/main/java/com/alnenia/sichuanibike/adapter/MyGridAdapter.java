/*
 * Shows a fixed six-tile grid of icons and labels taken from three parallel resource arrays.
 * getView inflates item_gridview only when no recycled view is passed in, and keeps a ViewHolder
 * as the view's tag. The icon set is chosen at bind time from the shared static Constant.jiaobiao,
 * so that flag has to be set before the grid is drawn or refreshed.
 */
package com.alnenia.sichuanibike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.constant.Constant;

public class MyGridAdapter extends BaseAdapter {
	private Context mContext;
	public MyGridAdapter(Context mContext){
		this.mContext=mContext;
	}
	/**
	 * The three arrays are indexed together by position. getCount uses imgs.length, so img_text
	 * and imgs2 need at least as many entries, or getView throws ArrayIndexOutOfBoundsException.
	 */
	public int[] img_text = {R.string.my_wallet,R.string.wdxc,R.string.abnormal_order,R.string.messsage,R.string.wdjb,R.string.about};
	public int[] imgs = {R.mipmap.my_qianbao_icon2x,R.mipmap.my_xingcheng_icon2x,R.mipmap.my_yichang_icon2x,R.mipmap.my_xiaoxi_icon2x,R.mipmap.my_jubao_iconx,R.mipmap.my_about_iconx};
	/**
	 * Matches imgs except at index 3, which points to a drawable instead of a mipmap.
	 */
	public int[] imgs2 = {R.mipmap.my_qianbao_icon2x,R.mipmap.my_xingcheng_icon2x,R.mipmap.my_yichang_icon2x,R.drawable.xiaoxi22x,R.mipmap.my_jubao_iconx,R.mipmap.my_about_iconx};
	@Override
	public int getCount() {
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview,null);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// The views are looked up again on every bind, even when the holder is reused.
		holder.imageView = (ImageView)convertView.findViewById(R.id.img_item);
		// Any nonzero value selects imgs2. For example, 1 swaps in the alternative icon for the
		// fourth tile.
		if (Constant.jiaobiao==0){
			holder.imageView.setImageResource(imgs[position]);
		}else {
			holder.imageView.setImageResource(imgs2[position]);
		}
		holder.textView = (TextView)convertView.findViewById(R.id.text_item);
		holder.textView.setText(img_text[position]);
		return convertView;
	}
	class ViewHolder{
		ImageView imageView;
		TextView textView;
	}
}
