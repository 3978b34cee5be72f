/*
 * Shows membership cards handed in by the caller. The serializable list under "BuyServices" is
 * loaded into a GoodsVipListAdapter, and tapping a card opens C_VIPListItemActivity with that
 * card's fields as extras. No request is made here; the list is only what the intent carries.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alnenia.sichuanibike.adapter.GoodsVipListAdapter;
import com.alnenia.sichuanibike.bean.Goods;
import com.alnenia.sichuanibike.view.DividerGridItemDecoration;

import java.util.List;

/**
 * 会员卡列表
 */
public class C_VIPListActivity extends BaseActivity {
    private View contentview;
    private RecyclerView mRecyclerView;
    private GoodsVipListAdapter goodsVipListAdapter;
    private List<Goods> BuyServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.viplist, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.huiyuanka));

        // getExtras() must be non-null and hold a List<Goods> under "BuyServices". The cast is
        // unchecked, so a list of another element type only fails when an item is read.
        BuyServices = (List<Goods>) getIntent().getExtras().getSerializable("BuyServices");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a DividerGridItemDecoration drawn in rvcolor1.
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this, getResources().getColor(R.color.rvcolor1)));
        goodsVipListAdapter = new GoodsVipListAdapter(this);
        mRecyclerView.setAdapter(goodsVipListAdapter);
        goodsVipListAdapter.setNewData(BuyServices);
        // The library's OnItemClickListener is attached as a touch listener and delivers taps
        // through onSimpleItemClick.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The card is read from the adapter's current data, so the index matches what is
                // on screen.
                Goods card = goodsVipListAdapter.getData().get(position);
                Intent it = new Intent(mContext, C_VIPListItemActivity.class);
                it.putExtra("id", card.getId());
                // Extras are mapped by the code, not by their names: Name takes getMark(), Pack
                // takes getPark() and AfterSale takes getRemark(). The detail page shows them as
                // the title, the validity line and the after-sale text.
                it.putExtra("Name", card.getMark());
                it.putExtra("picurl", card.getPicUrl());
                it.putExtra("Price", card.getPrice());
                it.putExtra("OldPrice", card.getOldPrice());
                it.putExtra("Brand", card.getBrand());
                it.putExtra("Pack", card.getPark());
                it.putExtra("AfterSale", card.getRemark());
                startActivity(it);
            }
        });
    }
}
