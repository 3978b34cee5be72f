/*
 * Shows the signed-in user's deposit or balance payment records as a paged list, choosing which
 * kind from the "where" intent extra ("deposit" or "balance"). onCreate builds the list and its
 * adapter and requests page 1; each pull-up increments mPage and requests the next page of ten.
 * onSuccess parses the reply with gson and appends rows to mData, which backs the adapter, and
 * stops load-more once a short page arrives. A failed or empty page is given back by decrementing
 * mPage, so the next pull-up asks for the same page again.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.DepositBalanceDetailsBean;
import com.alnenia.sichuanibike.utils.CommonAdapter;
import com.alnenia.sichuanibike.utils.MyHolder;
import com.alnenia.sichuanibike.utils.YUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

// 押金明细
// 余额明细
public class DepositOrBalanceDetails extends BaseActivity {

    private View rootView;
    private XRecyclerView mRc_details;
    /**
     * Holds the most recently parsed reply only; rows are kept in mData.
     */
    private DepositBalanceDetailsBean mBean;
    private String mWhere;
    /**
     * Every row shown so far, in page order; it is handed to the adapter, so each change is
     * followed by notifyDataSetChanged.
     */
    private List<DepositBalanceDetailsBean.DataBean> mData;
    private CommonAdapter<DepositBalanceDetailsBean.DataBean> mAdater;
    /**
     * One-based page number sent as pageNum; each page holds ten rows.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initAdapter because the adapter is constructed with this list.
        mData = new ArrayList<>();
        rootView = View.inflate(this, R.layout.activity_deposit_or_balance_details, null);
        mainLayout.addView(rootView, params);
        initBar();
        initThisView();
        initAdapter();
        Intent intent = getIntent();
        mWhere = intent.getStringExtra("where");
        requestData(intent.getStringExtra("where"));
        initRefresh();
    }

    /*
        初始化适配器
    */
    private void initAdapter() {
        mAdater = new CommonAdapter<DepositBalanceDetailsBean.DataBean>(this, mData, R.layout.deposit_balance_item) {
            @Override
            public void bindData(MyHolder holder, int position, DepositBalanceDetailsBean.DataBean bean) {
                // mWhere is assigned after initAdapter, but rows are only bound after a reply
                // arrives, by which time it is set.
                switch (mWhere) {
                    case "deposit":
                        TextView tv_type = (TextView) holder.getViewById(R.id.tv_money_details_text);
                        TextView tv_num = (TextView) holder.getViewById(R.id.tv_money_details_money);
                        // Type 1 is shown as a recharge with a plus sign in blue, type 2 as a
                        // refund with a minus sign in orange; any other type sets neither view.
                        if (bean.getBalanceType() == 1) {
                            tv_type.setText("押金充值");
                            tv_num.setText("+" + bean.getAmount() + "元");
                            tv_num.setTextColor(getResources().getColor(R.color.blue_deposit));
                        } else if (bean.getBalanceType() == 2) {
                            tv_type.setText("押金退款");
                            tv_num.setText("-" + bean.getAmount() + "元");
                            tv_num.setTextColor(getResources().getColor(R.color.orange));
                        }
                        TextView tv_time = (TextView) holder.getViewById(R.id.tv_money_details_time);
                        // Concatenation turns the pay time into text; a null value becomes "null",
                        // which timeStamp2Date maps to an empty string.
                        tv_time.setText(timeStamp2Date(bean.getPayTime() + "", "yyyy-MM-dd HH:mm:ss"));
                        break;
                    case "balance":
                        TextView tv_type_balance = (TextView) holder.getViewById(R.id.tv_money_details_text);
                        TextView tv_num_balance = (TextView) holder.getViewById(R.id.tv_money_details_money);
                        if (bean.getBalanceType() == 1) {
                            tv_type_balance.setText("余额充值");
                            tv_num_balance.setText("+" + bean.getAmount() + "元");
                            tv_num_balance.setTextColor(getResources().getColor(R.color.blue_deposit));
                        } else if (bean.getBalanceType() == 2) {
                            tv_type_balance.setText("余额退款");
                            tv_num_balance.setText("-" + bean.getAmount() + "元");
                            tv_num_balance.setTextColor(getResources().getColor(R.color.orange));
                        }
                        TextView tv_time_balance = (TextView) holder.getViewById(R.id.tv_money_details_time);
                        tv_time_balance.setText(timeStamp2Date(bean.getPayTime() + "", "yyyy-MM-dd HH:mm:ss"));
                        break;
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // With mPage still 1 at this point, this is (0 * 10) + 1, so position 1.
        manager.scrollToPosition(((mPage - 1) * 10) + 1);
        mRc_details.setLayoutManager(manager);
        mRc_details.setAdapter(mAdater);
    }

    /*
        下拉刷新和上拉加载
     */
    private void initRefresh() {
        mRc_details.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads nothing: it only shows a toast after one second and ends the
                // refresh indicator.
                new Handler().postDelayed(() -> {
                    YUtils.toastShort("已刷新");
                    mRc_details.refreshComplete();
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onSuccess and onError step it back if
                // that page yields nothing.
                mPage++;
                requestData(mWhere);
            }
        });
    }

    /*
        初始化标题栏
    */
    private void initBar() {
        setLeftImage(R.drawable.back);
        setTitleText("明细");
    }

    /*
     * 初始化控件
     * */
    private void initThisView() {
        mRc_details = (XRecyclerView) findViewById(R.id.rc_deposit_balance_details);
    }

    /*
    * 联网请求明细
    * */
    private void requestData(String where) {
        switch (where) {
            // 押金充值的明细
            case "deposit":
                depositDetails();
                break;
            // 余额充值的明细
            case "balance":
                balanceDetails();
                break;
        }
    }

    /*
        押金明细
    */
    private void depositDetails() {
        showDialog();
        // Rebuilt on each call so pageNum carries the current mPage.
        reqMap = new LinkedHashMap<>();
        // orderType "11" selects deposit records here, while balanceDetails sends "0"; both share
        // one request tag, so onSuccess handles them alike.
        reqMap.put("orderType", "11");
        reqMap.put("pageSize", "10");
        reqMap.put("pageNum", mPage + "");

        httpRequest("get_balance_deposit_details", "http://203.0.113.10:55374/alnenia-rest-service/user/getUserPaymen",
                reqMap, true, true, true);
    }

    /*
        余额明细
    */
    private void balanceDetails() {
        showDialog();
        reqMap = new LinkedHashMap<>();
        reqMap.put("orderType", "0");
        reqMap.put("pageSize", "10");
        reqMap.put("pageNum", mPage + "");

        httpRequest("get_balance_deposit_details", "http://203.0.113.10:55374/alnenia-rest-service/user/getUserPaymen",
                reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "get_balance_deposit_details":
                // 结束上拉加载的刷新状态
                mRc_details.loadMoreComplete();
                dismissDialog();
                mBean = gson.fromJson(result, DepositBalanceDetailsBean.class);
                if (mBean.getStatecode() != null && mBean.getStatecode().equals("0") && mBean.getData() != null && mBean.getData().size() != 0) {
                    if (mPage == 1) {
                        // 当服务器返回的数据总条数少于 pageSize 的分页数量时，说明数据已经加载完毕，关闭加载更多
                        if (mBean.getData().size() < 10) {
                            mData.addAll(mBean.getData());
                            mAdater.notifyDataSetChanged();
                            mRc_details.setLoadingMoreEnabled(false);
                        } else {
                            mData.addAll(mBean.getData());
                            mAdater.notifyDataSetChanged();
                        }
                    } else {
                        // 当请求完所有数据时
                        if (mBean.getData().size() == 0 && mBean.getData().size() != 10) {
                            mRc_details.setLoadingMoreEnabled(false);
                        } else if (mBean.getData().size() != 0 && mBean.getData().size() % 10 > 0) {
                            // The index (mPage - 1) * 10 equals the end of mData when every
                            // earlier page held ten rows, e.g. page 2 inserts at 10.
                            mData.addAll((mPage - 1) * 10, mBean.getData());
                            mAdater.notifyDataSetChanged();
                            YUtils.toastShort("所有数据已加载完成");
                            mRc_details.setLoadingMoreEnabled(false);
                        } else {
                            // A full page of ten leaves load-more on so the next pull-up asks for
                            // the following page.
                            mData.addAll((mPage - 1) * 10, mBean.getData());
                            mAdater.notifyDataSetChanged();
                        }
                    }
                } else if (mPage > 1) {
                    // 这一页没有取到，下次上拉重新请求这一页
                    mPage--;
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
        super.onError(errorMsg, onErrorToast, whichRequest);
        switch (whichRequest) {
            case "get_balance_deposit_details":
                YUtils.toastShort(errorMsg);
                mRc_details.loadMoreComplete();
                // Page 1 is never decremented, so mPage stays at least 1.
                if (mPage > 1) {
                    mPage--;
                }
                break;
        }
    }

    /**
     * 时间戳转化为时间
     *
     * @param seconds  需要转化的时间戳 String 类型
     * @param format   要转化的时间格式，如 "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd HH:mm"
     */
    public static String timeStamp2Date(String seconds, String format) {
        // Treats the text as milliseconds since the epoch for java.util.Date; non-numeric text
        // makes Long.valueOf throw NumberFormatException.
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // SimpleDateFormat uses the device's default locale and time zone, so "1000" gives one
        // second past the epoch in local time.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(seconds)));
    }
}
