/*
 * Shows the user's paged ride history in an XRecyclerView and, above it, one header for a pending
 * abnormal order when the server reports one. onCreate builds the views, the adapter and two
 * detached header views, then sends two requests: one for page mPage of the history and one for
 * the abnormal order. Both answers come back through onSuccess and onError, told apart by the
 * request tag. Each load-more raises mPage and asks for the next ten records, which are added to
 * mData, the list the adapter draws; onError lowers mPage again so the same page is asked for next
 * time. The header buttons read order fields that the abnormal reply fills in, so they carry null
 * values until that reply has arrived.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.MyRouteBean;
import com.alnenia.sichuanibike.bean.MyRouteHistoryBean;
import com.alnenia.sichuanibike.bean.RidingOrAbnormalBean;
import com.alnenia.sichuanibike.utils.CommonAdapter;
import com.alnenia.sichuanibike.utils.MyHolder;
import com.alnenia.sichuanibike.utils.YUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class MyRouteActivity extends BaseActivity {

    private View mContaitView;
    private LinearLayout mLl_my_route_show;
    private XRecyclerView mXrc_my_route_show;
    private MyRouteBean myRouteBean;
    /**
     * Backing list shared with mAdapter; rows are only ever added to it, so each successful page
     * grows it by up to ten entries.
     */
    private List<MyRouteHistoryBean.DataBean> mData;
    /**
     * Page number sent as pageNum, starting at 1; raised before each load-more request and lowered
     * again when that request fails.
     */
    private int mPage = 1;
    private MyRouteHistoryBean myRouteHistoryBean;
    private CommonAdapter<MyRouteHistoryBean.DataBean> mAdapter;
    private View mHeader1_view;
    private TextView mHeader1_time;
    private TextView mHeader1_data;
    private TextView mHeader1_num;
    private TextView mHeader1_no_pay;
    private View mHeader2_view;
    private TextView mHeader2_time;
    private TextView mHeader2_data;
    private TextView mHeader2_num;
    private TextView mHeader2_no_pay;
    private View mHeader3_view;
    private TextView mTv_riding_forget;
    private TextView mTv_no_pay;
    /**
     * Last parsed abnormal-order reply; mOrder_num, mBike_num, mRiding_time and mRiding_amount are
     * copied from its data and read later by the header click handlers.
     */
    private RidingOrAbnormalBean mRiAbBena;
    private String mTv_bikeNo;
    private String mRiding_time;
    private String mRiding_amount;
    private String mTv_order;
    private String mOrder_num;
    private String mBike_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContaitView = View.inflate(this, R.layout.activity_my_route, null);
        mainLayout.addView(mContaitView, params);
        // mData must exist before initAdapter hands it to the adapter, which keeps this same list
        // instance.
        mData = new ArrayList<>();
        //设置标题栏
        initBar();
        //初始化View
        initThisView();
        //初始化适配器
        initAdapter();
        //添加header
        addHeadView();
        //数据刷新
        initRefreshData();
        //请求联网获取用车记录
        initRequest();
        //请求是否有异常订单
        initAbnormal();
    }

    /**
     * Pull-down refresh is turned off in initThisView, so onRefresh only shows a toast and closes
     * the refresh indicator after one second without reloading anything; paging is done by
     * onLoadMore.
     */
    private void initRefreshData() {
        mXrc_my_route_show.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(() -> {
                    YUtils.toastShort("已刷新");
                    mXrc_my_route_show.refreshComplete();
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request so initRequest sends the next pageNum;
                // onSuccess inserts the returned rows and onError undoes this step if the call
                // fails.
                mPage++;
                initRequest();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void initBar() {
        setLeftImage(R.drawable.back);
        setTitleText("我的行程");
    }

    /**
     * Asks for the abnormal order with no parameters; the dialog shown here is dismissed in the
     * get_abnormal branch of onSuccess.
     */
    private void initAbnormal() {
        reqMap = new LinkedHashMap<>();
        showDialog();
        httpRequest("get_abnormal",
                "http://203.0.113.10:55374/alnenia-rest-service/user/fun_getAbnormalOrder", reqMap, true, true, true);
    }

    private void initAdapter() {
        mAdapter = new CommonAdapter<MyRouteHistoryBean.DataBean>(this, mData, R.layout.my_route_item) {
            @Override
            public void bindData(MyHolder holder, int position, MyRouteHistoryBean.DataBean bean) {
                //已结束订单title
                TextView tv_title = (TextView) holder.getViewById(R.id.tv_my_route_finished_order);
                if (bean != null) {
                    // Only the row at position 0 shows the finished-orders title, so it appears
                    // once above the whole list.
                    if (position == 0) {
                        tv_title.setVisibility(View.VISIBLE);
                    } else {
                        tv_title.setVisibility(View.GONE);
                    }
                }
                //时间
                TextView tv_date = (TextView) holder.getViewById(R.id.tv_my_route_time);
                tv_date.setText(bean.getLendTime());
                //车辆编号
                TextView tv_bike_num = (TextView) holder.getViewById(R.id.tv_my_route_bike_num);
                tv_bike_num.setText("车辆编号：" + bean.getBikeno());
                //骑行时间
                TextView tv_time = (TextView) holder.getViewById(R.id.tv_my_route_use_time);

                // Riding time is shown only when a return time is present, and getRidingTime is
                // split as minutes: 135 gives 135 / 60 = 2 hours and 135 % 60 = 15 minutes.
                if (bean.getReturnTime() != null) {
                    tv_time.setText(Long.valueOf(bean.getRidingTime()) / 60 + "小时"
                            + Long.valueOf(bean.getRidingTime()) % 60 + "分钟");
                } else {
                    tv_time.setText("无时间");
                }
                //费用
                TextView tv_money = (TextView) holder.getViewById(R.id.tv_my_route_use_money);
                tv_money.setText("本次消费：" + bean.getFee());
                //位置
                TextView tv_bike_location = (TextView) holder.getViewById(R.id.tv_my_route_use_location);
                // Lend and return station names are joined by a dash; a null name is printed as
                // the text null by string concatenation.
                tv_bike_location.setText(bean.getLendStationName() + "-" + bean.getReturnStationName());
            }
        };
        //设置线性布局对象
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置列表的排放方向
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // mPage is still 1 when this runs from onCreate, so the target position is (1 - 1) * 10 +
        // 1 = 1.
        manager.scrollToPosition((mPage - 1) * 10 + 1);
        mXrc_my_route_show.setLayoutManager(manager);
        //将数据显示到列表
        mXrc_my_route_show.setAdapter(mAdapter);
    }

    /**
     * Both headers are inflated without being attached (attachToRoot is false, so the content view
     * only supplies layout params); onSuccess adds at most one of them, chosen by the abnormal
     * order's state.
     */
    private void addHeadView() {
        mHeader1_view = LayoutInflater.from(this).inflate(R.layout.header_riding_my_route,
                (ViewGroup) findViewById(android.R.id.content), false);
        mHeader2_view = LayoutInflater.from(this).inflate(R.layout.header_riding_no_pay,
                (ViewGroup) findViewById(android.R.id.content), false);
        initHeaderOne(mHeader1_view);
        initHeaderTwo(mHeader2_view);
        //默认不可点击
        mHeader1_no_pay.setEnabled(false);
    }

    /**
     * Its button opens the payment screen with flag myRoute plus the amount and minutes stored
     * from the abnormal reply.
     */
    private void initHeaderTwo(View two) {
        mHeader2_time = (TextView) two.findViewById(R.id.tv_no_pay_use_all_time);
        mHeader2_data = (TextView) two.findViewById(R.id.tv_no_pay_header_time);
        mHeader2_num = (TextView) two.findViewById(R.id.tv_no_pay_header_car_num);
        mHeader2_no_pay = (TextView) two.findViewById(R.id.tv_my_route_forget_no_pay);
        //设置点击事件
        mHeader2_no_pay.setOnClickListener((view) -> {
            Intent it_nopay = new Intent(this, PayForRechargeActivity.class);
            it_nopay.putExtra("flag", "myRoute");//支付页面传递的数据flag
            it_nopay.putExtra("totalMoney", mRiding_amount);
            it_nopay.putExtra("noTime", mRiding_time);
            startActivity(it_nopay);
        });
    }

    /**
     * Its button opens RidingActivity with the bike number, minutes and order number from the
     * abnormal reply, then finishes this screen so back does not return here.
     */
    private void initHeaderOne(View one) {
        mHeader1_time = (TextView) one.findViewById(R.id.tv_riding_use_all_time);
        mHeader1_data = (TextView) one.findViewById(R.id.tv_riding_header_pay_time);
        mHeader1_num = (TextView) one.findViewById(R.id.tv_riding_header_car_num);
        mHeader1_no_pay = (TextView) one.findViewById(R.id.tv_my_route_forget_riding_car);
        //设置事件
        mHeader1_no_pay.setOnClickListener((view) -> {
            Intent it_car = new Intent(this, RidingActivity.class);
            it_car.putExtra("bikeNum", mBike_num);
            it_car.putExtra("time", mRiding_time);
            it_car.putExtra("order_Num", mOrder_num);
            startActivity(it_car);
            finish();
        });
    }

    private void initThisView() {
        mXrc_my_route_show = (XRecyclerView) findViewById(R.id.xrc_my_route_show);
        mLl_my_route_show = (LinearLayout) findViewById(R.id.ll_my_route_show);
        mXrc_my_route_show.setPullRefreshEnabled(false);//禁止下拉刷新

    }

    /**
     * Requests ten rent records for the current mPage; reqMap is replaced on each call, so no
     * parameters carry over from initAbnormal.
     */
    private void initRequest() {
        //请求参数
        reqMap = new LinkedHashMap<>();
        reqMap.put("pageSize", 10 + "");
        reqMap.put("pageNum", mPage + "");
        httpRequest("get_my_route",
                "http://203.0.113.10:55374/alnenia-rest-service/user/fun_getRentRecord", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        mAdapter.notifyDataSetChanged();
        switch (whichRequest) {
            case "get_my_route":
                // A history reply is used only when statecode is "0" and the data list is not
                // empty; getData() must not be null here.
                myRouteHistoryBean = gson.fromJson(result, MyRouteHistoryBean.class);
                if (myRouteHistoryBean.getStatecode() != null &&
                        myRouteHistoryBean.getStatecode().equals("0") &&
                        myRouteHistoryBean.getData().size() != 0) {

                    // On the first page, fewer than ten rows means no second page exists, so
                    // load-more is switched off: for example, 7 rows are shown and no loading
                    // footer follows.
                    if (mPage == 1) {
                        if (myRouteHistoryBean.getData().size() < 10) {
                            mData.addAll(myRouteHistoryBean.getData());
                            mAdapter.notifyDataSetChanged();
                            mXrc_my_route_show.setLoadingMoreEnabled(false);
                        } else {
                            mData.addAll(myRouteHistoryBean.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Later pages are inserted at (mPage - 1) * 10, so page 3 goes in at index
                        // 20; that is the end of mData whenever every earlier page held ten rows.
                        if (myRouteHistoryBean.getData().size() != 0 ||
                                myRouteHistoryBean.getData().size() == 10) {
                            // A partial page (size % 10 > 0, e.g. 4 rows) is the last one: its
                            // rows are added, an all-loaded toast shows and load-more stops. A
                            // full page of ten only ends the loading state, so another load-more
                            // can follow.
                            if (myRouteHistoryBean.getData().size() != 0 && myRouteHistoryBean.getData().size() % 10 > 0) {
                                mData.addAll((mPage - 1) * 10, myRouteHistoryBean.getData());
                                mAdapter.notifyDataSetChanged();
                                YUtils.toastShort("所有数据已加载完成");
                                mXrc_my_route_show.setLoadingMoreEnabled(false);
                            } else {
                                mData.addAll((mPage - 1) * 10, myRouteHistoryBean.getData());
                                mAdapter.notifyDataSetChanged();
                                mXrc_my_route_show.loadMoreComplete();
                            }
                        } else {

                            mXrc_my_route_show.loadMoreComplete();
                            mXrc_my_route_show.setLoadingMoreEnabled(false);
                        }
                    }
                } else if (mPage > 1) {//后面的页没有数据了
                    mXrc_my_route_show.loadMoreComplete();
                    mXrc_my_route_show.setLoadingMoreEnabled(false);
                }
                break;
            case "get_abnormal":
                dismissDialog();
                mRiAbBena = gson.fromJson(result, RidingOrAbnormalBean.class);
                if (mRiAbBena.getStatecode() != null &&
                        mRiAbBena.getStatecode().equals("0") &&
                        mRiAbBena.getData() != null) {
                    // Kept for the header click handlers; mRiding_time holds the minutes as text,
                    // e.g. "75".
                    mOrder_num = mRiAbBena.getData().getOrderNo();
                    mBike_num = mRiAbBena.getData().getBikeno();
                    mRiding_time = mRiAbBena.getData().getMinutes() + "";
                    mRiding_amount = mRiAbBena.getData().getAmount();
                    // States 1 and 2 add the in-ride header and states 3 and 4 the unpaid header;
                    // any other state adds no header.
                    if (mRiAbBena.getData().getState() == 1 || mRiAbBena.getData().getState() == 2) {//骑行中异常订单
                        mXrc_my_route_show.addHeaderView(mHeader1_view);
                        mHeader1_no_pay.setEnabled(true);
                        mAdapter.notifyDataSetChanged();
                        mHeader1_num.setText("车辆编号：" + mRiAbBena.getData().getBikeno());
                        mHeader1_data.setText(mRiAbBena.getData().getLendTime());
                        int minutes = mRiAbBena.getData().getMinutes();
                        // Minutes are shown as hh:mm:00, e.g. 75 minutes gives 75 / 60 = 1 and 75
                        // % 60 = 15, so 01:15:00.
                        mHeader1_time.setText(String.format(Locale.CHINA, "%02d:%02d:00", minutes / 60, minutes % 60));
                    } else if (mRiAbBena.getData().getState() == 3 || mRiAbBena.getData().getState() == 4) {//骑行结束的异常订单
                        mXrc_my_route_show.addHeaderView(mHeader2_view);
                        mHeader1_no_pay.setEnabled(true);
                        mAdapter.notifyDataSetChanged();
                        mHeader2_num.setText("车辆编号：" + mRiAbBena.getData().getBikeno());
                        mHeader2_data.setText(mRiAbBena.getData().getLendTime());
                        int minutes = mRiAbBena.getData().getMinutes();
                        mHeader2_time.setText(String.format(Locale.CHINA, "%02d:%02d:00", minutes / 60, minutes % 60));
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
        super.onError(errorMsg, onErrorToast, whichRequest);
        switch (whichRequest) {
            case "get_my_route":
                // Only load-more failures are undone, so mPage never drops below 1.
                if (mPage > 1) {//这一页没有加载到，下次仍加载这一页
                    mPage--;
                    mXrc_my_route_show.loadMoreComplete();
                }
                break;
            case "get_abnormal":
                break;
            default:
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("111", "onDestroy--");
        // The null check and reset let this release step run at most once.
        if (mXrc_my_route_show != null) {
            mXrc_my_route_show.destroy();
            mXrc_my_route_show = null;
        }
    }

    /**
     * 当前时间戳(timestamp)，单位秒
     *
     * @return 当前时间戳
     */
    public static String timeStamp() {
        long time = System.currentTimeMillis();
        // Integer division drops the milliseconds, e.g. 1500 ms gives 1 second.
        return String.valueOf(time / 1000);
    }

    /**
     * 将时间字符串转为时间戳(timestamp)，单位秒
     *
     * @param now 需要转换的时间字符串
     * @param fmt 时间字符串的格式
     * @return 时间戳，解析失败时返回空字符串
     */
    public static String date2TimeStamp(String now, String fmt) {
        try {
            // The pattern uses the device's default locale; a null now or fmt, a bad pattern or a
            // parse failure all throw inside the try and end in the empty-string return.
            SimpleDateFormat sdf = new SimpleDateFormat(fmt);
            // getTime is milliseconds since the epoch; dividing by 1000 truncates to whole
            // seconds.
            return String.valueOf(sdf.parse(now).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
