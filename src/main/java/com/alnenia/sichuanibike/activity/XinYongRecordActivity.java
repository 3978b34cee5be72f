/*
 * Shows a paged list of records for one month picked from the last twelve, fetched with the
 * "getCredit" request. On open, getRiQi builds the month labels, and initThisView wires the views
 * and loads page 1. Swipe-refresh, the query button and the month dialog all reload page 1.
 * Scrolling to the end asks for page mpage. Each path sets the shared upDown flag before calling
 * getCredit, and onSuccess reads it to decide whether the rows replace the list or are appended to
 * it. onFinish stops the refresh spinner for every "getCredit" outcome.
 */
package com.alnenia.sichuanibike.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.XinYongRecordAdapter;
import com.alnenia.sichuanibike.bean.XinYongItemBean;
import com.alnenia.sichuanibike.bean.XinYongReBean;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class XinYongRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    private View contentview,emptyView;
    private LinearLayout time_select;
    private Button query_record;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private LinearLayoutManager mLayoutManager;
    private XinYongRecordAdapter xinYongRecordAdapter;
    private List<XinYongItemBean> list;
    private TextView txt_time_select;
    /**
     * Filled by getRiQi with twelve year-plus-month strings, newest first, each six characters
     * long; they serve as the dialog's items and as the source of YearMouth.
     */
    private String[] date ; //12个月
    private int year, month;
    private int nowPage = 1;
    /**
     * A field rather than a local, so the one-time year drop is tracked across the whole getRiQi
     * loop.
     */
    private int yearRolledBack = 0;
    private String type;
    private RelativeLayout empty_Rl1;
    private LinearLayout empty_Ll1;
    private TextView jilu_Tv;
    /**
     * Page 1 always comes from a pull-down load, so the first load-more page is 2; every reload
     * path resets it to 2.
     */
    private int mpage = 2;//记录上拉加载第几页
    private String upDown = "down";//用于判断adapter的数据刷新，down：下拉刷新，up：上拉加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_xinyong_record, null);
        mainLayout.addView(contentview, params);
        type=getIntent().getStringExtra("type");
        getRiQi();
        initThisView();
    }

    private void initThisView() {
        setLeftImage(R.drawable.back);
        setTitleText(getIntent().getStringExtra("title"));
        // The first entry is the current month, so the screen starts on it and the same value is
        // sent as yearAndMonth.
        YearMouth = date[0].substring(0,6);
        txt_time_select = (TextView) findViewById(R.id.txt_time_select);
        txt_time_select.setText(date[0]);
        query_record = (Button) findViewById(R.id.query_record);
        query_record.setOnClickListener(this);
        time_select = (LinearLayout) findViewById(R.id.time_select);
        time_select.setOnClickListener(this);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefresh);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefresh);
        mSwipeRefresh.setColorSchemeResources(R.color.blue_a1);
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        empty_Rl1 = (RelativeLayout) emptyView.findViewById(R.id.empty_Rl1);
        empty_Rl1.setVisibility(View.GONE);
        empty_Ll1 = (LinearLayout) emptyView.findViewById(R.id.empty_Ll1);
        empty_Ll1.setVisibility(View.VISIBLE);
        jilu_Tv = (TextView) emptyView.findViewById(R.id.jilu_Tv);
        // The empty view's default text is kept only when type is "1".
        if (!"1".equals(type)) {
            jilu_Tv.setText("没有记录~");
        }
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //添加分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,1, R.color.beijin1));
        xinYongRecordAdapter = new XinYongRecordAdapter(this);
        mRecyclerView.setAdapter(xinYongRecordAdapter);
        xinYongRecordAdapter.setOnLoadMoreListener(this);
        /**
         * 请求服务器数据
         */
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                upDown = "down";
                getCredit(1);
            }
        });
    }

    private void getRiQi() {
        // Index 11 holds the current month, so the loop reads the array backwards to list the
        // newest month first.
        String[] monthValue = getLast12Months();
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        date = new String[12];
        for (int i = 0; i < date.length; i++) {
            // Walking backwards, the first month number larger than the current month means the
            // list has crossed into the previous year. For example, if the current month is 03,
            // the values run 03, 02, 01, 12, and the year drops by one at 12. yearRolledBack makes
            // sure that drop happens only once.
            if(Integer.parseInt(monthValue[11-i]) > month&&yearRolledBack == 0){
                year = year - 1;
                yearRolledBack ++;
            }
            date[i] = year+monthValue[11-i];
        }
    }
    /**
     * Returns twelve two-digit month numbers, oldest at index 0 and the current month at index 11.
     * The calendar is first moved one month ahead so that the first decrement lands on the current
     * month. For example, if the current month is 03, the result runs 04 … 12, 01, 02, 03.
     */
    public static String[] getLast12Months() {
        String[] last12Months = new String[12];
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 1);
        for (int i = 0; i < 12; i++) {
            cal.add(Calendar.MONTH, -1);
            int month = cal.get(Calendar.MONTH) + 1;
            if (month < 10) {
                // Zero-padded so every entry has two digits, which keeps each date string six
                // characters long for substring(0,6).
                last12Months[11 - i] = "0" + month;
            } else {
                last12Months[11 - i] = month + "";
            }
        }
        return last12Months;
    }

    /**
     * The month code sent as yearAndMonth. It is set at startup and on each dialog pick; the query
     * button resends whatever value it currently holds.
     */
    private String YearMouth;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.time_select:
                showDialog();
                break;
            case R.id.query_record:
                // The label is filled with date[0] at startup, so this branch only runs if the
                // label has been cleared.
                if (txt_time_select.getText().toString().equals("")) {
                    TLJUtils.toastLong(getString(R.string.qxzcxyf));
                } else {
                    list = new ArrayList<>();
                    mpage = 2;
                    mSwipeRefresh.setRefreshing(true);
                    upDown = "down";
                    getCredit(1);
                }
                break;
        }
    }

    @Override
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(null);
        builder.setTitle("请选择查询月份");
        //    指定下拉列表的显示数据
        builder.setItems(date, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Each date entry is exactly six characters, so this keeps the whole
                // year-and-month string.
                YearMouth = date[which].substring(0,6);
                TLJUtils.i("YearMouth", YearMouth);
                txt_time_select.setText(date[which]);
                list = new ArrayList<>();
                mpage = 2;
                mSwipeRefresh.setRefreshing(true);
                upDown = "down";
                getCredit(1);
            }
        });
        builder.show();
    }

    private void getCredit(int page) {
        list = new ArrayList<>();
        // The "getCredit" tag must match the cases in onSuccess, onError and onFinish, or the
        // response will not reach the list or the spinner.
        Log.i("222",getIntent().getStringExtra("title")+type);
        reqMap = new LinkedHashMap<>();
        reqMap.put("type", type);
        // Twenty rows per page. A load-more stops only when a later page comes back empty, not
        // when a page has fewer than twenty rows.
        reqMap.put("pageSize", "20");
        reqMap.put("pageIndex", page+"");
        reqMap.put("yearAndMonth", YearMouth);
        httpRequest("getCredit", "http://bike.example/imtapi/EF_iJiangYin.asmxuser/getScorelist", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "getCredit" :
                XinYongReBean xinYongReBean = gson.fromJson(result, XinYongReBean.class);
                // A non-zero statecode leaves the rows untouched and fails a load-more, which is
                // asked again when its row is tapped. onFinish still stops the spinner.
                if ("0".equals(xinYongReBean.getStatecode())) {
                    list = xinYongReBean.getData();
                    // A pull-down replaces all rows, even with an empty page, and this clears the
                    // list.
                    if (upDown.equals("down")) {
                        TLJUtils.i("111", "down");
                        if (list.size() > 0){
                            // Clears the "no more" footer left by an earlier empty load-more, so
                            // the first page shows without it.
                            xinYongRecordAdapter.removeAllFooterView();
                        } else {
                            TLJUtils.i("111", "down_刷新无数据");
                        }
                        xinYongRecordAdapter.setNewData(list);
                    } else {
                        TLJUtils.i("111", "up");
                        if (list.size() == 0) {
                            TLJUtils.i("111", "up_0");
                            // An empty page marks the end of loading more. The footer view is
                            // inflated on first use and reused after that.
                            xinYongRecordAdapter.loadMoreEnd(true);
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                            }
                            xinYongRecordAdapter.addFooterView(notLoadingView);
                        } else {
                            TLJUtils.i("111", "up_>0");
                            xinYongRecordAdapter.addData(list);
                            xinYongRecordAdapter.loadMoreComplete();
                            //  下一页页码
                            mpage ++;
                        }

                    }
                    // Checked against the adapter's whole data set rather than the last response,
                    // so an empty later page never shows the empty view over rows already loaded.
                    if (xinYongRecordAdapter.getData().size() == 0) {
                        TLJUtils.i("111", "数据为空");
                        xinYongRecordAdapter.setEmptyView(emptyView);
                    }
                } else if (upDown.equals("up")) {
                    xinYongRecordAdapter.loadMoreFail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created on the first empty load-more and kept for later ones.
     */
    private View notLoadingView;

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
        super.onError(errorMsg, onErrorToast, whichRequest);
        // Only a load-more needs an explicit failure state. For a pull-down, the spinner is
        // stopped in onFinish.
        if ("getCredit".equals(whichRequest) && upDown.equals("up")) {
            xinYongRecordAdapter.loadMoreFail();
        }
    }

    @Override
    public void onFinish(String errorMsg, String whereRequest) {
        super.onFinish(errorMsg, whereRequest);
        switch (whereRequest){
            case "getCredit":
                if (mSwipeRefresh.isRefreshing()){
                    mSwipeRefresh.setRefreshing(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // Pulling down restarts paging, so the next load-more asks for page 2 again.
        mpage = 2;
        upDown = "down";
        getCredit(1);
    }


    /**
     * 上拉加载更多监听
     */
    @Override
    public void onLoadMoreRequested() {
        // Set before the request so that onSuccess appends the response instead of replacing the
        // list.
        upDown = "up";
        getCredit(mpage);
    }

}
