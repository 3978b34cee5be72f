/*
 * Shows the user's coupons in a swipe-to-refresh list that loads ten items per request, and opens
 * a detail screen when one is tapped. initView wires the refresh and load-more listeners, then
 * starts the first refresh. onRefresh and onLoadMoreRequested set the shared type flag and page
 * counter before getCoupons sends the request. onSuccess reads that flag to decide whether to
 * replace or append the results, and onFinish stops the refresh spinner.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.amap.api.services.poisearch.PoiResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.CouponsActAdapter;
import com.alnenia.sichuanibike.bean.CouponsBeanItem;
import com.alnenia.sichuanibike.bean.CouponsDeatailReBean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我的优惠券列表（卡券页的第一个标签），点开一张进入优惠券详情
 */
public class MyCouponsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private View emptyView;
    //下一次上拉加载的页数，刷新后重置为2
    private int mpage = 2;
    //刷新方式-下拉刷新为down，上拉加载为up
    private String type = "down";
    private CouponsActAdapter couponsActAdapter;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.myvipcardslist;
    }

    @Override
    protected void initView() {
        mRootView.findViewById(R.id.fab).setVisibility(View.GONE);
        mSwipeRefresh = (SwipeRefreshLayout) mRootView.findViewById(R.id.mSwipeRefresh);
        mSwipeRefresh.setColorSchemeResources(R.color.blue_a1);
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        // Inflated against the list's parent but not attached (false), so it is only shown once
        // setEmptyView is called for an empty list.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponsActAdapter = new CouponsActAdapter();
        mRecyclerView.setAdapter(couponsActAdapter);
        couponsActAdapter.setOnLoadMoreListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter data directly, and the detail screen receives
                // the coupon's fields as extras rather than any id.
                CouponsBeanItem item = couponsActAdapter.getData().get(position);
                Intent it = new Intent(getActivity(), CouponsDetailAct.class);
                it.putExtra("name", item.getName());
                it.putExtra("timeregion", item.getTimeregion());
                it.putExtra("money", item.getAmount());
                it.putExtra("type", item.getType());
                startActivity(it);
            }
        });
        // Posting waits until the layout is attached so the spinner is visible; onRefresh is
        // called by hand because setRefreshing(true) does not fire the listener.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Page 1 is fetched here, so the next load-more must ask for page 2.
        mpage = 2;
        type = "down";
        getCoupons(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page counter is not advanced here; it moves only when a non-empty page arrives in
        // onSuccess, so a failed load-more asks for the same page again.
        type = "up";
        getCoupons(mpage);
    }

    /**
     * 请求卡券列表，优惠券在 data.coupons 中
     */
    private void getCoupons(int whichPage) {
        reqMap = new LinkedHashMap<>();
        reqMap.put("pageindex", "" + whichPage);
        reqMap.put("pagesize", "10");
        httpRequest("getCoupons", "http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxcoupon/ticketList", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whereRequest) {
        CouponsDeatailReBean couponsReBean = gson.fromJson(result, CouponsDeatailReBean.class);
        // Any other statecode leaves the list and the load-more state unchanged.
        if ("0".equals(couponsReBean.getStatecode())) {
            List<CouponsBeanItem> coupons = couponsReBean.getData().getCoupons();
            // Example: after a refresh mpage is 2; a load-more returning 10 items appends them and
            // makes mpage 3; a later one returning 0 items calls loadMoreEnd(true) and adds
            // nothing.
            if (type.equals("down")) {
                couponsActAdapter.setNewData(coupons);
            } else if (coupons.size() == 0) {
                couponsActAdapter.loadMoreEnd(true);
            } else {
                couponsActAdapter.addData(coupons);
                couponsActAdapter.loadMoreComplete();
                mpage++;
            }
            // Checked after the update, so the empty view appears only when the adapter holds no
            // items at all.
            if (couponsActAdapter.getData().size() == 0) {
                couponsActAdapter.setEmptyView(emptyView);
            }
        }
    }

    @Override
    public void onFinish(String errorMsg, String whereRequest) {
        // Clears the spinner started by initView or by a pull-down; load-more requests leave it
        // untouched.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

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
