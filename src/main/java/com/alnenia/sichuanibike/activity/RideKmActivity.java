/*
 * Shows the user's red-packet ride records as a paged list with pull-to-refresh, load-more and a
 * back-to-top button. Page 1 is loaded at start and on refresh, and load-more asks for page mpage.
 * The shared type field, "down" or "up", tells onSuccess whether to replace the rows or append to
 * them. mpage starts at 2 and advances only after a non-empty appended page. A scroll listener
 * animates the floating button in past the fourteenth row and out near the top, and hasYingCang
 * keeps the hide animation from restarting.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.alnenia.sichuanibike.adapter.RideKmAdapter;
import com.alnenia.sichuanibike.bean.RideKmReBean;
import com.alnenia.sichuanibike.view.DividerGridItemDecoration;
import com.nineoldandroids.animation.Animator;

import java.util.LinkedHashMap;
import java.util.List;

public class RideKmActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View contentview;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    /**
     * This is the next page for load-more. Page 1 comes from refresh, so the first load-more asks
     * for page 2.
     */
    private int mpage = 2;
    /**
     * This is the mode of the latest request. onSuccess and onError read it when the reply
     * arrives, so it is set before every call.
     */
    private String type = "down";
    private FloatingActionButton fab;
    /**
     * This is set when a hide animation starts and cleared when a show animation starts, so
     * repeated scroll events near the top do not replay the hide.
     */
    private boolean hasYingCang;
    private RideKmAdapter rideKmAdapter;
    private LinearLayoutManager mLayoutManager;
    private View notLoadingView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_ride_km, null);
        mainLayout.addView(contentview, params);
        initThisView();
    }

    private void initThisView() {
        setLeftImage(R.drawable.back2);
        setTitleText("骑行记录");
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefresh);
        mSwipeRefresh.setColorSchemeResources(R.color.blue_a1);
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // The empty view is inflated against the list's parent without being attached, so its
        // layout params resolve. It is shown only when the list ends up empty.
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
                // If the last visible position is below 15, the button is hidden when it is
                // showing; if it is 15 or more, the button is shown when it is not visible. For
                // example, scrolling to row 20 brings the button in, and scrolling back to row 10
                // hides it once.
                if (mLayoutManager.findLastVisibleItemPosition() < 15) {
                    if (fab.getVisibility() == View.VISIBLE && !hasYingCang) {
                        // The arguments are mode 1 (hide), 1000 ms, and index 57 into
                        // Techniques.values().
                        startViewAnimation(1, 1000, 57, fab);
                    }
                } else if (mLayoutManager.findLastVisibleItemPosition() > 14) {
                    if (fab.getVisibility() != View.VISIBLE) {
                        startViewAnimation(0, 500, 52, fab);
                    }
                }
            }
        });

        rideKmAdapter = new RideKmAdapter(this);
        mRecyclerView.setAdapter(rideKmAdapter);
        rideKmAdapter.setOnLoadMoreListener(this);
        // This is posted to the view's queue, so the spinner is turned on after the current setup
        // pass. Then page 1 is fetched in "down" mode.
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

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fab://返回顶部滚动的按钮
                mRecyclerView.scrollToPosition(0);
                break;
        }
    }

    /**
     * 获取红包记录(骑行记录)
     */
    private void getRedpageageList(int page) {
        reqMap = new LinkedHashMap<>();
        // Pages are 1-based and hold 10 records. The tag routes the reply to onSuccess.
        reqMap.put("pageIndex", "" + page);
        reqMap.put("pageSize", "10");
        httpRequest("getRedpageageList", "http://www.bikeservice.example/imtapi/EF_Service.asmxuser/getRedPacketRecord", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whereRequest) {
        switch (whereRequest) {
            case "getRedpageageList":
                JsonObject reply = gson.fromJson(result, JsonObject.class);
                if ("0".equals(reply.get("statecode").getAsString())) {
                    List<RideKmReBean> list = gson.fromJson(reply.get("data"), new TypeToken<List<RideKmReBean>>() {}.getType());
                    // In "down" mode, the page replaces all rows and mpage is left alone. In "up"
                    // mode, an empty page ends load-more, and a non-empty page is appended and
                    // advances mpage, for example from 2 to 3.
                    if (type.equals("down")) {
                        rideKmAdapter.setNewData(list);
                    } else if (list.size() == 0) {
                        rideKmAdapter.loadMoreEnd(false);
                    } else {
                        rideKmAdapter.addData(list);
                        rideKmAdapter.loadMoreComplete();
                        mpage++;
                    }
                    // The empty view is set whenever the adapter holds no rows after this reply,
                    // in either mode.
                    if (rideKmAdapter.getData().size() == 0) {
                        rideKmAdapter.setEmptyView(emptyView);
                    }
                } else if (type.equals("up")) {
                    rideKmAdapter.loadMoreFail();
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whereRequest) {
        // Errors change the list only during load-more. The refresh spinner is stopped in
        // onFinish.
        if (type.equals("up")) {
            rideKmAdapter.loadMoreFail();
        }
    }

    @Override
    public void onFinish(String errorMsg, String whereRequest) {
        // The spinner is stopped here, so it ends once a request finishes with either success or
        // error.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 设置按钮动画
     */
    private void startViewAnimation(final int which, final int millisecond, final int postion, final View view) {
        // Mode 1 marks the button hidden before the animation starts, and any other mode clears
        // the mark.
        if (which == 1) {
            hasYingCang = true;
        } else {
            hasYingCang = false;
        }
        // postion indexes Techniques.values(), and an index past the enum's end throws
        // ArrayIndexOutOfBoundsException.
        Techniques technique = Techniques.values()[postion];
        YoYo.with(technique).duration(millisecond).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Showing makes the button visible when the animation starts, so the entry is
                // seen. Hiding sets GONE only when the animation ends, so the exit plays first.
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
        }).playOn(view);
    }

    @Override
    public void onRefresh() {
        // Refresh resets paging, so the next load-more asks for page 2 again.
        mpage = 2;
        type = "down";
        getRedpageageList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // "up" is set before the request, so the reply is appended rather than replacing the rows.
        type = "up";
        getRedpageageList(mpage);
    }
}
