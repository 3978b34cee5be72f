/*
 * Shows the user's score and coin balance above a list of exchangeable coin items, all loaded from
 * one request that always asks for index 1 with ten items. The list loads once after the layout is
 * first posted and again on each swipe-down. Every reply goes through onSuccess, which replaces or
 * appends adapter rows according to type and then updates the two balance labels, while onFinish
 * stops the refresh spinner. Tapping a row whose state is neither 2 nor 3 opens the exchange
 * screen with that item's id and limit and the whole-number score. One label toggles a rules
 * panel, another hides it, and the floating button scrolls back to the top.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.MyTanbiAdapter;
import com.alnenia.sichuanibike.bean.MyTanbiBean;
import com.alnenia.sichuanibike.bean.MyTanbiItemBean;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class MyTanbiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private View contentview;
    private TextView dtjf_tv;//============================================当前积分
    private TextView tb_tv;//==========================================当前探币
    private TextView gzsm_Tv;//====================================规则说明
    private LinearLayout tbgz_Ll;//============================探币规则
    private TextView iknow_Tv;//================================我知道了
    private FloatingActionButton fab;

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private MyTanbiAdapter mMyTanbiAdapter;
    /**
     * Rows of the most recent reply only; the item click handler reads from it by position.
     */
    private List<MyTanbiItemBean> tjfDataBeen;
    private MyTanbiBean myTanbiBean;

    /**
     * Footer shown when an up load returns no rows; inflated once and then reused.
     */
    private View notLoadingView;
    private View emptyView;
    private String type = "down";//=============================down下拉刷新，up上拉加载更多

    /**
     * Score text with any decimal part cut off; passed to the exchange screen as dtjf.
     */
    private String jifen;
    private String tb;
    private String ID;

    private String EFID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentview = View.inflate(this, R.layout.mytanbi, null);
        mainLayout.addView(contentview, params);

        initThisView();
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> 可兑换积分 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    private void getCduihuaninfo() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("index", "1");
        reqMap.put("pageSize", "10");
        httpRequest("getCduihuaninfo", "http://api.example/imtapi/EF_iJiangYin.asmxshop/tanbi_list", reqMap, true, true, true);
    }

    private void initThisView() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.my_tanbi));

        dtjf_tv = (TextView) findViewById(R.id.dtjf_tv);//==========================当前积分
        tb_tv = (TextView) findViewById(R.id.tb_tv);//================================当前探币
        tbgz_Ll = (LinearLayout) findViewById(R.id.tbgz_Ll);//============= 探币规则
        gzsm_Tv = (TextView) findViewById(R.id.gzsm_Tv);//==================== 规则说明
        iknow_Tv = (TextView) findViewById(R.id.iknow_Tv);//================ 我知道了

        // The activity itself handles these clicks through onClick, so BaseActivity must act as a
        // View.OnClickListener.
        gzsm_Tv.setOnClickListener(this);
        iknow_Tv.setOnClickListener(this);

        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefresh);
        mSwipeRefresh.setColorSchemeResources(R.color.blue_a1);
        mSwipeRefresh.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mMyTanbiAdapter = new MyTanbiAdapter(this);
        mRecyclerView.setAdapter(mMyTanbiAdapter);

        //init refresh data
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                type = "down";
                getCduihuaninfo();
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Items in state 2 or 3 ignore taps; every other state opens the exchange screen.
                if (tjfDataBeen.get(position).getState() != 2 && tjfDataBeen.get(position).getState() != 3) {
                    ID = "" + tjfDataBeen.get(position).getId();
                    Intent intent = new Intent(mContext, TanbiExchangeActivity.class);
                    intent.putExtra("ID", ID);
                    intent.putExtra("dtjf", jifen);
                    intent.putExtra("limit", tjfDataBeen.get(position).getLimits());
                    startActivity(intent);
                }
            }
        });

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iknow_Tv://========================================探币规则，我知道了
                tbgz_Ll.setVisibility(View.GONE);
                break;
            case R.id.fab://=============================================返回顶部
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.gzsm_Tv://=========================================探币规则，规则说明
                // The rules label toggles the panel, while iknow_Tv above only hides it.
                if (tbgz_Ll.getVisibility() == View.VISIBLE) {
                    tbgz_Ll.setVisibility(View.GONE);
                } else {
                    tbgz_Ll.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "getCduihuaninfo"://====================================== 可兑换积分请求成功==探币列表
                myTanbiBean = gson.fromJson(result, MyTanbiBean.class);
                // Only statecode "0" is handled; any other reply leaves the list and the balances
                // unchanged.
                if ("0".equals(myTanbiBean.getStatecode())) {
                    tjfDataBeen = myTanbiBean.getData().getList();
                    // A down load replaces every row through setNewData and drops the no-more
                    // footer when rows came back. Otherwise rows are appended, and an empty page
                    // ends loading and adds that footer.
                    if (type.equals("down")) {
                        if (tjfDataBeen.size() > 0) {
                            mMyTanbiAdapter.removeAllFooterView();
                        } else {
                            TLJUtils.i("111", "down_刷新无数据");
                        }
                        mMyTanbiAdapter.setNewData(tjfDataBeen);
                    } else {
                        if (tjfDataBeen.size() == 0) {
                            TLJUtils.i("111", "up_0");
                            mMyTanbiAdapter.loadMoreEnd(true);
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                            }
                            mMyTanbiAdapter.addFooterView(notLoadingView);
                        } else {
                            TLJUtils.i("111", "up_>0");
                            mMyTanbiAdapter.loadMoreEnd(false);
                            mMyTanbiAdapter.addData(tjfDataBeen);
                            mMyTanbiAdapter.loadMoreComplete();
                        }
                    }
                    // The empty view is set only when the adapter holds no rows after the update
                    // above.
                    if (mMyTanbiAdapter.getData().size() == 0) {
                        mMyTanbiAdapter.setEmptyView(emptyView);
                    }
                    jifen = myTanbiBean.getData().getScore();
                    // Score is cut at its first dot, e.g. "120.50" becomes "120"; split takes a
                    // regex, so the dot has to be escaped.
                    if (jifen.contains(".")) {
                        jifen = jifen.split("\\.")[0];
                    }
                    tb = myTanbiBean.getData().getTanbi();
                    dtjf_tv.setText(jifen);
                    // The coin label is the dqtb string resource followed by the raw tanbi value.
                    tb_tv.setText(getString(R.string.dqtb) + tb);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onFinish(String errorMsg, String whereRequest) {
        super.onFinish(errorMsg, whereRequest);
        switch (whereRequest) {
            case "getCduihuaninfo":
                // Once the request finishes, the spinner is stopped half a second later, and only
                // if it is showing.
                if (mSwipeRefresh.isRefreshing()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefresh.setRefreshing(false);
                        }
                    }, 500);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A swipe resets type to down so the reply replaces the list instead of being appended.
        type = "down";
        getCduihuaninfo();
    }
}
