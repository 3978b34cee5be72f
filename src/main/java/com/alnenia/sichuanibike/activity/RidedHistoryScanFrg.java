/*
 * Pages through the user's scan-ride history, 10 rows at a time, and opens a trip's details when a
 * row is tapped. initView sets up the RecyclerView and requests the first page, and each load-more
 * event requests the current mpage. onSuccess turns every returned ride into a display row for the
 * adapter and also appends the raw ride to rides, so the two lists stay index-aligned. A full page
 * moves mpage forward. A short page, a failed status or null data ends loading more.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.alnenia.sichuanibike.adapter.RidedHistoryScanAdapter;
import com.alnenia.sichuanibike.bean.MyRouteHistoryBean;
import com.alnenia.sichuanibike.bean.RideHistoryReBeanItem;
import com.amap.api.services.poisearch.PoiResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 骑行历史——扫码骑行：每页 10 条，点条目看行程详情
 */
public class RidedHistoryScanFrg extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private RidedHistoryScanAdapter ridedHistoryScanAdapter;
    private List<MyRouteHistoryBean.DataBean> rides = new ArrayList<>();//与列表同序的行程
    /**
     * The next page to request. It is advanced only after a full page of 10. For 25 rides, pages 1
     * and 2 arrive full (mpage becomes 3), and page 3 returns 5 rows, which ends loading with
     * mpage still 3.
     */
    private int mpage = 1;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.ridedhistoryscanfrg;
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rided_history_Rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ridedHistoryScanAdapter = new RidedHistoryScanAdapter(getActivity());
        mRecyclerView.setAdapter(ridedHistoryScanAdapter);
        ridedHistoryScanAdapter.setOnLoadMoreListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes rides, which works only because onSuccess appends to
                // rides and to the adapter in the same order.
                toDetail(rides.get(position));
            }
        });
        getRideHistory();
    }

    private void getRideHistory() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("pageSize", "10");
        reqMap.put("pageNum", mpage + "");
        httpRequest("getRideHistory", "http://203.0.113.10:55374/alnenia-rest-service/user/fun_getRentRecord", reqMap, true, true, true);
    }

    @Override
    public void onLoadMoreRequested() {
        getRideHistory();
    }

    @Override
    public void onSuccess(String result, String whereRequest) {
        switch (whereRequest) {
            case "getRideHistory":
                MyRouteHistoryBean myRouteHistoryBean = gson.fromJson(result, MyRouteHistoryBean.class);
                // A failed status or null data ends loading more, so no further pages are
                // requested.
                if (!"0".equals(myRouteHistoryBean.getStatecode()) || myRouteHistoryBean.getData() == null) {
                    ridedHistoryScanAdapter.loadMoreEnd(true);
                    break;
                }
                // The raw rides are copied into RideHistoryReBeanItem rows for the adapter, while
                // the originals are kept in rides for the details page.
                List<RideHistoryReBeanItem> items = new ArrayList<>();
                for (MyRouteHistoryBean.DataBean ride : myRouteHistoryBean.getData()) {
                    RideHistoryReBeanItem item = new RideHistoryReBeanItem();
                    item.setC_ltime(ride.getLendTime());
                    item.setC_bikeno(ride.getBikeno());
                    item.setC_totletime(ride.getRidingTime());
                    item.setC_fee(ride.getFee());
                    item.setC_shedname(ride.getLendStationName());
                    item.setC_rshedname(ride.getReturnStationName());
                    items.add(item);
                }
                rides.addAll(myRouteHistoryBean.getData());
                ridedHistoryScanAdapter.addData(items);
                // Exactly 10 rows means there may be another page. Fewer than 10 means this was
                // the last one.
                if (items.size() < 10) {
                    ridedHistoryScanAdapter.loadMoreEnd(true);
                } else {
                    ridedHistoryScanAdapter.loadMoreComplete();
                    mpage++;
                }
                break;
        }
    }

    /**
     * 行程详情：借还车位置、车型、距离、积分、骑行时长
     */
    private void toDetail(MyRouteHistoryBean.DataBean ride) {
        // The three record URLs are read from the "guangGaoPicUrl" preferences and fall back to an
        // empty string when they were never stored.
        SharedPreferences preferences = getActivity().getSharedPreferences("guangGaoPicUrl", Context.MODE_PRIVATE);
        Intent it = new Intent(getActivity(), RidedHistoryScanItemAct.class);
        // The extra "from" is set to "history" for the details page.
        it.putExtra("from", "history");
        it.putExtra("bikemodel", ride.getBikeType());
        it.putExtra("c_rentlong", ride.getRentLong());
        it.putExtra("c_rentlat", ride.getRentLat());
        it.putExtra("c_returnlong", ride.getReturnLong());
        it.putExtra("c_returnlat", ride.getReturnLat());
        it.putExtra("pubbikejiluurl", preferences.getString("pubbikejiluurl", ""));
        it.putExtra("mimabikejiluurl", preferences.getString("mimabikejiluurl", ""));
        it.putExtra("blebikejiluurl", preferences.getString("blebikejiluurl", ""));
        it.putExtra("juli", ride.getKm());
        it.putExtra("jifen", ride.getScore());
        it.putExtra("Ridingtime", ride.getRidingTime());
        startActivity(it);
    }

    /**
     * The onClick, onItemClick, onCheckedChanged and onPoiSearched overrides have empty bodies, so
     * none of these events does anything here.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
    }
}
