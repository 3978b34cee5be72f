/*
 * Shows the user's VIP cards as a paged list, fetched ten at a time from the ticket-list endpoint,
 * with pull-to-refresh, load-more and per-card buttons for details, activation and giving a card
 * to a friend. The fields type and mpage are shared between the request methods and onSuccess:
 * "down" replaces the list, "up" appends the next page. onResume and a successful activation both
 * call shuaXing, which reloads page 1. After each list response the fragment counts the loaded
 * cards whose is_activation is "0" and broadcasts that number with action "cornermark". A floating
 * button appears once the list scrolls past its first items and scrolls back to the top when
 * tapped.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.amap.api.services.poisearch.PoiResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.MyVipCardsAdapter;
import com.alnenia.sichuanibike.bean.VIpCardReBean;
import com.alnenia.sichuanibike.bean.VipCardIltemReBean;
import com.alnenia.sichuanibike.bean.VipJiHuoBean;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.nineoldandroids.animation.Animator;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class MyVipCardsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    //RecyclerView和SwipeRefreashLayout
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;

    //空View，没有加载更多View
    private View emptyView;
    private View notLoadingView;


    /**
     * Set true when the hide animation starts and false when the show animation starts. The fab
     * stays VISIBLE until a hide animation ends, so without this flag every onScrolled call during
     * that animation would start the hide again.
     */
    private boolean hasYingCang;
    //下一次上拉加载的页数，刷新后重置为2
    private int mpage = 2;
    //刷新方式-下拉刷新为down，上拉加载为up
    private String type = "dwon";
    private LinearLayoutManager mLayoutManager;

    private VIpCardReBean vIpCardReBean;
    //list，记录数据
    private List<VipCardIltemReBean> vipCardIltemReBeen;
    //适配器
    private MyVipCardsAdapter myVipCardsAdapter;
    //浮动按钮
    private FloatingActionButton fab;
    /**
     * Recomputed from zero on each list response over all loaded cards, not only the newest page,
     * and then sent in the "cornermark" broadcast.
     */
    private int noActivate;

    private VipJiHuoBean vipJiHuoBean;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.myvipcardslist;
    }

    @Override
    protected void initView() {
        initView(mRootView);
    }

    /**
     * @param parentView 当前view
     */
    private void initView(View parentView) {
        fab = (FloatingActionButton) parentView.findViewById(R.id.fab);

        fab.setOnClickListener(this);
        mSwipeRefresh = (SwipeRefreshLayout) parentView.findViewById(R.id.mSwipeRefresh);
        mSwipeRefresh.setColorSchemeResources(R.color.blue_a1);
        //给SwipeRefreash设置刷新监听器
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) parentView.findViewById(R.id.mRecyclerView);
        //空view
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view_myvipcards, (ViewGroup) mRecyclerView.getParent(), false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires on every scroll step. If the last visible position is under 11, the fab is
                // hidden with the Techniques entry at ordinal 57 over 1000 ms. If it is past 10
                // and the fab is not visible, the fab is shown with ordinal 52 over 500 ms. For
                // example, scrolling until item 12 is the last visible one shows the button, and
                // scrolling back until item 8 hides it.
                if (mLayoutManager.findLastVisibleItemPosition() < 11 && fab.getVisibility() == View.VISIBLE && hasYingCang == false) {
                    startViewAnimation(1, 1000,
                            57,
                            fab);
                } else if (mLayoutManager.findLastVisibleItemPosition() > 10 && fab.getVisibility() != View.VISIBLE) {
                    startViewAnimation(0, 500,
                            52,
                            fab);
                }
            }
        });
        myVipCardsAdapter = new MyVipCardsAdapter(getActivity());
        mRecyclerView.setAdapter(myVipCardsAdapter);
        myVipCardsAdapter.openLoadAnimation(2);
        myVipCardsAdapter.setOnLoadMoreListener(this);
        // Dispatches taps on child views inside a card row by view id. The position indexes the
        // adapter's current data list.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent it = new Intent();
                switch (view.getId()) {
                    case R.id.detail:
                        it.setClass(getActivity(), VipCardDetailActivity.class);
                        // The card bean is cast to Serializable to travel as the "cardinfo" extra,
                        // so the cast fails at runtime unless the bean type implements it.
                        it.putExtra("cardinfo", (Serializable) myVipCardsAdapter.getData().get(position));
                        MyVipCardsFragment.this.startActivity(it);
                        break;
                    case R.id.djjh_Bt:
                        TLJUtils.i("222", "点关激活");
                        // Only a card whose is_activation is "0" sends an activation request,
                        // keyed by its id. The reply arrives in onSuccess under "jihuo". A card
                        // with "1" is only logged, and any other value does nothing.
                        if (myVipCardsAdapter.getData().get(position).getIs_activation().equals("0")) {
                            dialog.show();
                            reqMap = new LinkedHashMap<>();
                            reqMap.put("ticketId", myVipCardsAdapter.getData().get(position).getId());
                            httpRequest("jihuo", "http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxcoupon/activateCard", reqMap, true, true, true);
                        } else if (myVipCardsAdapter.getData().get(position).getIs_activation().equals("1")) {
                            TLJUtils.i("555", "使用中");
                        }
                        break;
                    case R.id.zshy_Bt:
                        TLJUtils.i("222", "点关好友");
                        it.setClass(getActivity(), GiveCardActivity.class);
                        it.putExtra("cardinfo", (Serializable) myVipCardsAdapter.getData().get(position));
                        // The detail screen also receives "cardinfo"; this action additionally
                        // passes "method" as "Song" so that GiveCardActivity can tell the two
                        // apart.
                        it.putExtra("method", "Song");
                        startActivity(it);
                        break;
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        //下拉刷新，自动调用
        mpage = 2;
        type = "down";
        getCoupons(1);
    }

    @Override
    public void onLoadMoreRequested() {
        type = "up";
        // mpage is not advanced here; onSuccess increments it only when a non-empty page arrives,
        // so a failed request retries the same page.
        getCoupons(mpage);
    }

    /**
     * 请求卡券列表
     */
    public void getCoupons(int whichPage) {
        // The request uses a 1-based pageindex and a fixed pagesize of 10, and its reply is routed
        // to onSuccess under the tag "getVip".
        reqMap = new LinkedHashMap<>();
        reqMap.put("pageindex", "" + whichPage);
        reqMap.put("pagesize", "10");
        httpRequest("getVip", "http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxcoupon/ticketList", reqMap, true, true, true);
    }


    @Override
    public void onSuccess(String result, String whereRequest) {
        switch (whereRequest) {
            case "getVip":
                vIpCardReBean = gson.fromJson(result, VIpCardReBean.class);
                // Replies with any statecode other than "0" leave the list, the page counter and
                // the badge untouched.
                if ("0".equals(vIpCardReBean.getStatecode())) {
                    vipCardIltemReBeen = vIpCardReBean.getData().getUserTicket();
                    noActivate = 0;
                    if (type.equals("down")) {
                        // A non-empty refresh drops any footer, such as the "no more" view added
                        // by an earlier load-more, before the list is replaced.
                        if (vipCardIltemReBeen.size() > 0) {
                            myVipCardsAdapter.removeAllFooterView();
                        }
                        myVipCardsAdapter.setNewData(vipCardIltemReBeen);
                    } else {
                        // An empty page ends load-more and shows the "no more" footer, which is
                        // inflated once and reused. A non-empty page is appended and mpage
                        // advances; for example, after pages 1 and 2 have loaded, mpage becomes 3.
                        if (vipCardIltemReBeen.size() == 0) {
                            myVipCardsAdapter.loadMoreEnd(true);
                            if (notLoadingView == null) {
                                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading_myvipcardslist, (ViewGroup) mRecyclerView.getParent(), false);
                            }
                            myVipCardsAdapter.addFooterView(notLoadingView);
                        } else {
                            myVipCardsAdapter.loadMoreEnd(false);
                            myVipCardsAdapter.addData(vipCardIltemReBeen);
                            myVipCardsAdapter.loadMoreComplete();
                            mpage++;
                        }
                    }
                    // The empty view is set only when the merged list has no cards at all.
                    if (myVipCardsAdapter.getData().size() == 0) {
                        myVipCardsAdapter.setEmptyView(emptyView);
                    }
                    // Example: two pages have loaded 12 cards, 3 of them with is_activation "0",
                    // so the broadcast count is 3.
                    for (int i = 0; i < myVipCardsAdapter.getData().size(); i++) {
                        if(myVipCardsAdapter.getData().get(i).getIs_activation().equals("0")){
                            noActivate++;
                        }
                    }


                    // The reply can arrive after the fragment has detached; getActivity() is then
                    // null and the broadcast is skipped.
                    if(getActivity() != null){
                        Intent it = new Intent();
                        it.setAction("cornermark");
                        it.putExtra("count", noActivate);
                        getActivity().sendBroadcast(it);
                    }

                }
                break;

            case "jihuo":
                // The server message is shown whatever the outcome. Only statecode "0" opens the
                // success screen and reloads from page 1, which updates the card's state and the
                // badge count.
                vipJiHuoBean = gson.fromJson(result, VipJiHuoBean.class);
                Toast.makeText(getActivity(), vipJiHuoBean.getStatemsg(), Toast.LENGTH_LONG).show();
                if (vipJiHuoBean.getStatecode().equals("0")) {
                    startActivity(new Intent(getActivity(), JihuoOkActivity.class));
                    shuaXing();
                }
                break;
        }
    }

    @Override
    public void onFinish(String errorMsg, String whereRequest) {
        // Stops the spinner started by a pull or by shuaXing, so it does not keep spinning after
        // the request ends.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                mRecyclerView.scrollToPosition(0);
                mRecyclerView.smoothScrollToPosition(0);
                break;
        }

    }

    /**
     * @param millisecond 动画执行时间
     * @param whichPosition 对应的动画列表中的序号
     * @param view 需要执行动画的view
     * @param which 1代表隐藏，0代表显示
     */
    private void startViewAnimation(int which, int millisecond, int whichPosition, View view) {
        if (which == 1) {
            hasYingCang = true;
        } else
            hasYingCang = false;
        TLJUtils.i("ggg", "" + whichPosition);
        Techniques technique = Techniques.values()[whichPosition];
        YoYo.with(technique).duration(millisecond)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                        if (which == 0) {
                            fab.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        if (which != 0) {
                            fab.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                }).playOn(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the detail, give or activation screens shows
        // fresh card states.
        shuaXing();
    }

    private void shuaXing(){
        // Posted to the layout's message queue, so the spinner and the request run on the UI
        // thread after work already queued, such as the first layout.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                type = "down";
                mpage = 2;
                getCoupons(1);
            }
        });
    }
}
