/*
 * Shows the user's red-packet balance and a paged list of red-packet records, with
 * pull-to-refresh, load-more and a floating button that scrolls back to the top. The list request
 * goes out once on start and again on each pull (page 1, replacing the list). On each load-more it
 * asks for page mpage and appends. The shared type field tells onSuccess which case it is
 * answering. Each list reply reaching onSuccess enables the withdraw link in the title bar, which
 * passes the balance to TiXianAct.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.alnenia.sichuanibike.adapter.RedPackageDetailAdapter;
import com.alnenia.sichuanibike.bean.RedPackageInfoReBean;
import com.alnenia.sichuanibike.bean.RedpackageDetailItem;
import com.alnenia.sichuanibike.bean.UserAssetsBean;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.view.DividerGridItemDecoration;
import com.nineoldandroids.animation.Animator;

import java.util.LinkedHashMap;
import java.util.List;

public class RedPackageDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View contentview;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private FloatingActionButton fab;
    private RedPackageDetailAdapter mRedPackageDetailAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * True from the moment a hide animation starts until a show animation starts, so scrolling
     * does not restart the hide on every scroll event.
     */
    private boolean hasYingCang;
    private List<RedpackageDetailItem> mRedpackageDetailItems;
    private RedPackageInfoReBean redPackageInfoReBean;
    /**
     * Next page to request on load-more. Page 1 always comes from a refresh, so it restarts at 2
     * and grows by one after each load-more that returns rows.
     */
    private int mpage = 2;
    private View emptyView;
    /**
     * "down" means the next reply replaces the list and "up" means it is appended; it is set just
     * before each request.
     */
    private String type = "down";
    private View notLoadingView;
    private TextView lxke_Tv;
    private UserAssetsBean userAssetsBean;
    private TextView text_money;
    /**
     * Last balance received, kept as text. It is "0.0" until a successful reply and is shown again
     * when a reply carries an error code.
     */
    private String Amount = "0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview=View.inflate(this, R.layout.activity_red_package_detailed,null);
        mainLayout.addView(contentview,params);
        initThisView();
        getUserAssets();
    }
    private void getUserAssets() {
        reqMap = new LinkedHashMap<>();
        // Sent with no parameters; its reply tag "getUserAssets" is accepted in onSuccess but does
        // nothing there.
        httpRequest("getUserAssets", "http://www.alnenia-api.example/imtapi/EF_iJiangYin.asmxfun_EsPay_UserAmount", reqMap, false, false, false);
    }
    private void initThisView() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.redpackagemingxi));
        right_textview.setText(R.string.tixian2);
        right_textview.setOnClickListener(this);
        // Withdraw stays disabled until the first list reply reaches onSuccess, whatever its
        // statecode.
        right_textview.setEnabled(false);
        text_money = (TextView) findViewById(R.id.text_money);
        lxke_Tv = (TextView) findViewById(R.id.lxke_Tv);
        lxke_Tv.setOnClickListener(this);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefresh);
        mSwipeRefresh.setColorSchemeResources(R.color.blue_a1);
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Inflated against the list's parent for layout parameters but not attached; the adapter
        // shows it only when its data is empty.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this, getResources().getColor(R.color.rvcolor1)));
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down until the last visible row is 20, with the fab hidden,
                // plays the show animation (technique 52, 500 ms). Scrolling back until the last
                // visible row is 10, with the fab visible and no hide started, plays the hide
                // (technique 57, 1000 ms). fab is assigned at the end of initThisView, before any
                // scroll can happen.
                if (mLayoutManager.findLastVisibleItemPosition() < 15 && fab.getVisibility() == View.VISIBLE && !hasYingCang) {
                    startViewAnimation(1, 1000, 57, fab);
                } else if (mLayoutManager.findLastVisibleItemPosition() > 14 && fab.getVisibility() != View.VISIBLE) {
                    startViewAnimation(0, 500, 52, fab);
                }
            }
        });

        mRedPackageDetailAdapter = new RedPackageDetailAdapter(this);
        mRecyclerView.setAdapter(mRedPackageDetailAdapter);
        mRedPackageDetailAdapter.setOnLoadMoreListener(this);
        // Posted so setRefreshing runs after the view is laid out and the spinner appears while
        // page 1 loads for the first time.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                type = "down";
                getRedpageageList(1);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }
        });

        fab=(FloatingActionButton)findViewById(R.id.fab);
        fab.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fab:
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.lxke_Tv:
                TLJUtils.showDialog(RedPackageDetailActivity.this, getString(R.string.call_number));

                break;
            case R.id.right_textview:
                Intent it = new Intent(RedPackageDetailActivity.this,TiXianAct.class);
                it.putExtra("amount", Amount);
                startActivity(it);
                // Closes this screen after opening TiXianAct.
                finish();

                break;

        }
    }

    private void getRedpageageList(int page) {
        reqMap=new LinkedHashMap<String, Object>();
        // The page index and a fixed page size of 10 are sent as strings.
        reqMap.put("pageIndex",""+page);
        reqMap.put("pageSize","10");
        httpRequest("getRedpageageList","http://www.alnenia-api.example/imtapi/EF_iJiangYin.asmxuser/getRedPacketRecord",reqMap,true,true,true);
    }
    @Override
    public void onSuccess(String result, String whereRequest) {
        switch (whereRequest){
            case "getRedpageageList":
                redPackageInfoReBean = gson.fromJson(result,RedPackageInfoReBean.class);
                if ("0".equals(redPackageInfoReBean.getStatecode())) {
                    right_textview.setEnabled(true);
                    text_money.setText(redPackageInfoReBean.getData().getAmount() + getString(R.string.yuan));

                    Amount = redPackageInfoReBean.getData().getAmount();
                    mRedpackageDetailItems=redPackageInfoReBean.getData().getList();
                    if (type.equals("down")) {
                        // On a refresh, old footers such as the "no more" view from an exhausted
                        // load-more are removed only when the new page has rows. setNewData then
                        // replaces the list, and with no rows the empty view below takes over.
                        if (mRedpackageDetailItems.size() > 0) {
                            mRedPackageDetailAdapter.removeAllFooterView();
                        }
                        mRedPackageDetailAdapter.setNewData(mRedpackageDetailItems);
                    } else {
                        // An empty load-more page marks the end. The footer view is inflated once
                        // and reused, and mpage is not advanced, so a later load-more asks for the
                        // same page again.
                        if (mRedpackageDetailItems.size() == 0) {
                            mRedPackageDetailAdapter.loadMoreEnd(true);
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                            }
                            mRedPackageDetailAdapter.addFooterView(notLoadingView);
                        } else {
                            mRedPackageDetailAdapter.loadMoreEnd(false);
                            mRedPackageDetailAdapter.addData(mRedpackageDetailItems);
                            mRedPackageDetailAdapter.loadMoreComplete();
                            // Example: after a refresh mpage is 2; a load-more fetches page 2,
                            // gets 10 rows, and mpage becomes 3.
                            mpage++;
                        }
                    }
                    // Checked after both paths, so a first page with no rows shows emptyView.
                    if (mRedPackageDetailAdapter.getData().size() == 0) {
                        mRedPackageDetailAdapter.setEmptyView(emptyView);
                    }
                } else {
                    // On an error code the server's message is shown, withdraw is still enabled
                    // and the last known Amount is displayed.
                    Toast.makeText(this,redPackageInfoReBean.getStatemsg(),Toast.LENGTH_LONG).show();
                    right_textview.setEnabled(true);
                    text_money.setText(Amount + "元");
                }
                break;
            case "getUserAssets":
                break;
        }
    }
    @Override
    public void onFinish(String errorMsg, String whereRequest) {

        // Called for every request tag, including getUserAssets and load-more. It only clears the
        // pull-to-refresh spinner and does not call super.onFinish.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }
    /**
     * which 1 hides the fab, setting GONE when the animation ends; any other value shows it,
     * setting VISIBLE when it starts. postion selects a Techniques constant by ordinal, so it must
     * be below the number of constants.
     */
    private void startViewAnimation(final int which, int millisecond, int postion, View view) {//停止后隐藏
        if (which == 1) {
            hasYingCang = true;
        } else {
            hasYingCang = false;
        }
        Techniques technique = Techniques.values()[postion];
        YoYo.with(technique)
                .duration(millisecond)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (which == 0) {
                            fab.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (which != 0) {
                            fab.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(view);
    }

    @Override
    public void onRefresh() {
        // Resetting to 2 before requesting page 1 keeps the next load-more on the second page.
        mpage = 2;
        type="down";
        getRedpageageList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the reply for appending; mpage only advances after a reply with rows.
        type="up";
        getRedpageageList(mpage);
    }
}
