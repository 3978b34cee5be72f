/*
 * Shows the signed-in rider's account page: a masked phone number, a deposit and a balance fetched
 * from the server, a set of menu rows, and a four-column grid of feature tabs. onCreate builds the
 * views and tabs once. Every onResume reloads the name from Hawk storage and sends the
 * get_user_info request; onSuccess then fills in the deposit and balance views and attaches the
 * credit score to the credit tab's Intent. Login state is the Hawk "isLogin" flag. isLogin()
 * checks it before each navigation, and when it is false it calls logout() to reset the page and
 * sends the user to the login screen instead.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.MineRecyclerViewAdapter;
import com.alnenia.sichuanibike.bean.BikePswdBean;
import com.alnenia.sichuanibike.bean.MyInfoTab;
import com.alnenia.sichuanibike.bean.NewMesReBean;
import com.alnenia.sichuanibike.bean.UserAssetsBean;
import com.alnenia.sichuanibike.bean.UserMineInfoBean;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.SubZeroAndDot;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.xutils.DbManager;

public class Mine_Low_Frag2 extends BaseActivity {

    private View contentview;

    private ImageView mImg_user_mine_back;
    /**
     * 名字
     */
    private TextView userName;
    /**
     * 押金数额
     */
    private TextView mUser_YaJin;
    /**
     * 余额
     */
    private TextView totalKm_Tv;
    private TextView xinyong;
    /**
     * 设置模块
     */
    private RelativeLayout mUser_Center_My_Rent_Method, mUser_Center_My_Route, mUser_Center_My_About, mUser_Center_My_Setting, mUser_Center_My_Activity;
    private ImageView mUser_Header;

    /**
     * Shared Intent that several onClick cases reuse for the page they open.
     */
    private Intent it;

    /**
     * Full phone number read from Hawk while logged in; logout() clears it.
     */
    private String phoneNo = "";
    private String efid;
    private UserMineInfoBean mUserMineInfoBean;
    private LinearLayoutManager mLayoutManager;

    private String session = "";

    private String jifen = "0";
    private String amount = "0";
    private String ywsy = "";
    private UserAssetsBean userAssetsBean;//用户资产bean类
    public DbManager.DaoConfig daoConfig;
    public DbManager db;
    private BikePswdBean bikePswdBean;

    private boolean minefrgIsShowing = true;

    /**
     * Tab entries in grid order. The item click listener indexes this list by adapter position, so
     * it must stay the same list the adapter was given.
     */
    private List<MyInfoTab> dataPackage;
    private LinearLayout balance_linear;
    private LinearLayout tjf_linear;
    private LinearLayout tb_linear;
    private NewMesReBean newMesReBean;
    private String add="";
    private MineRecyclerViewAdapter mineRecyclerViewAdapter;
    private ShareService service;
    /**
     * Intent of the credit tab. onSuccess adds the credit score to it, and the item click listener
     * recognises this tab by comparing against this same object.
     */
    private Intent xinyongIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's top bar is hidden and this page's layout is added into the base
        // mainLayout. initView must come after this so that findViewById can reach the inflated
        // views.
        appTopView.setVisibility(View.GONE);
        contentview = View.inflate(this, R.layout.mine_low2, null);
        mainLayout.addView(contentview, params);
        service = new ShareService(getmContext());

        initStateBar();
        initView();
    }

    private void initHttpRequest() {
        // A new empty parameter map is sent each time. The "get_user_info" tag routes the reply to
        // the matching case in onSuccess and onError.
        reqMap = new LinkedHashMap<String, Object>();
        showDialog();
        httpRequest("get_user_info", "http://203.0.113.10:55374/alnenia-rest-service/user/getUserBalanceAndDespit", reqMap, true, true, true);
    }

    private void initStateBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_user_center_state).statusBarDarkFont(true).init();
    }

    @SuppressLint({"ResourceAsColor", "NewApi"})
    private void initView() {
        mImg_user_mine_back = (ImageView) findViewById(R.id.img_user_mine_back);
        mImg_user_mine_back.setOnClickListener(this);
        userName = (TextView) findViewById(R.id.userName);
        mUser_Header = (ImageView) findViewById(R.id.img_user_header);
        mUser_YaJin = (TextView) findViewById(R.id.my_yue);
        totalKm_Tv = (TextView) findViewById(R.id.totalKm_Tv);
        balance_linear = (LinearLayout) findViewById(R.id.balance_linear);
        tb_linear = (LinearLayout) findViewById(R.id.tb_linear);
        mUser_Center_My_Rent_Method = (RelativeLayout) findViewById(R.id.user_center_my_rent_bike_method);
        mUser_Center_My_Route = (RelativeLayout) findViewById(R.id.user_center_my_route);
        mUser_Center_My_Activity = (RelativeLayout) findViewById(R.id.user_center_my_activity);
        mUser_Center_My_Setting = (RelativeLayout) findViewById(R.id.user_center_my_setting);
        mUser_Center_My_About = (RelativeLayout) findViewById(R.id.user_center_my_about);
        tb_linear.setOnClickListener(this);
        balance_linear.setOnClickListener(this);
        mUser_Center_My_Route.setOnClickListener(this);
        mUser_Center_My_Activity.setOnClickListener(this);
        mUser_Center_My_Setting.setOnClickListener(this);
        mUser_Center_My_About.setOnClickListener(this);
        mUser_Center_My_Rent_Method.setOnClickListener(this);
        mImg_user_mine_back.setOnClickListener(this);
        mUser_Header.setOnClickListener(this);
        RecyclerView rv_mine_tab = (RecyclerView) findViewById(R.id.rv_mine_tab);
        // Four columns, so the nine tabs from initTabs fill rows of 4, 4 and 1.
        mLayoutManager = new GridLayoutManager(this, 4);
        rv_mine_tab.setLayoutManager(mLayoutManager);
        // The adapter is built with Constant.jiaobiao, which logout() sets back to 0.
        mineRecyclerViewAdapter = new MineRecyclerViewAdapter(Constant.jiaobiao);
        rv_mine_tab.setAdapter(mineRecyclerViewAdapter);
        rv_mine_tab.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logged-out taps go to the login screen. A tap on the credit tab opens it only
                // after a successful get_user_info reply has put "score" on its Intent; until then
                // the tap does nothing, while every other tab opens at once. The != compares
                // references, which is why the same Intent object is kept in xinyongIntent.
                if (isLogin()) {
                    if (dataPackage.get(position).getIntent() != xinyongIntent || xinyongIntent.hasExtra("score")) {
                        startActivity(dataPackage.get(position).getIntent());
                    }
                } else {
                    toLogin();
                }
            }
        });
        initTabs();
    }

    /**
     * 功能入口，一行一个：图标、名称、打开的页面
     */
    private void initTabs() {
        // The order added here is the grid order and the click position. Each Intent is built
        // once, so the invite and red-package extras hold the phone and session that Hawk held
        // when onCreate ran.
        dataPackage = new ArrayList<>();
        dataPackage.add(new MyInfoTab(R.drawable.tab_suggest, R.string.suggest, new Intent(this, SuggestAct.class)));
        dataPackage.add(new MyInfoTab(R.drawable.tab_health, R.string.health, new Intent(this, HealthAct.class)));
        dataPackage.add(new MyInfoTab(R.drawable.tab_invite, R.string.yqhy, new Intent(this, InviteFrendAct.class)
                .putExtra("mobile", (String) Hawk.get("user_Phone_Number")).putExtra("strEFID", (String) Hawk.get("user_Session"))));
        dataPackage.add(new MyInfoTab(R.drawable.tab_ride_km, R.string.ride_km, new Intent(this, RideKmActivity.class)));
        dataPackage.add(new MyInfoTab(R.drawable.tab_vip, R.string.vip_card, new Intent(this, WebViewInfoActivity.class).putExtra("from", "vip99")));
        dataPackage.add(new MyInfoTab(R.drawable.tab_kaquan, R.string.kaquan, new Intent(this, MyCouponsActivity.class)));
        dataPackage.add(new MyInfoTab(R.drawable.tab_redpackage, R.string.redpackage, new Intent(this, RedPackageActivity.class).putExtra("mobile", Hawk.get("user_Phone_Number", ""))));
        // The assignment inside the argument keeps this Intent in xinyongIntent for the score
        // check.
        dataPackage.add(new MyInfoTab(R.drawable.tab_xinyong, R.string.my_xinyong, xinyongIntent = new Intent(this, MyXinYongActivity.class)));
        dataPackage.add(new MyInfoTab(R.drawable.tab_rided_history, R.string.rided_history, new Intent(this, RidedHistoryAct.class)));
        mineRecyclerViewAdapter.setNewData(dataPackage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These run on every return to the page, so the name, deposit and balance are refreshed
        // after login or after a visit to another page.
        setUserData();
        initHttpRequest();
        minefrgIsShowing = true;
    }

    //标记页面已不可见
    @Override
    protected void onStop() {
        super.onStop();
        minefrgIsShowing = false;
    }

    //填充用户数据
    private String Mobile = "";

    private void setUserData() {
        if (isLogin()) {

            phoneNo = (String) Hawk.get("user_Phone_Number");
            // Masks the middle four digits: 12345678901 becomes 123****8901. This needs the stored
            // number to have at least 11 characters.
            Mobile = phoneNo.substring(0, 3) + "****" + phoneNo.substring(7, 11);
            efid = (String) Hawk.get("user_Session");  //会话保持数据
            session = (String) Hawk.get("user_Session");
            userName.setText(Mobile);
        }else{
            // When the flag is false, isLogin() has already run logout(), which set the unlogin
            // string; this line then overwrites it with its own text.
            userName.setText("未登录");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balance_linear://保证金
                if (isLogin()) {
                    Intent it = new Intent(getmContext(), UserDepositActivity.class);
                    // Sends the deposit text currently on screen, which is "0" after logout() and
                    // the server value after a successful reply.
                    it.putExtra("deposit_num", mUser_YaJin.getText().toString().trim());
                    startActivity(it);
                    break;
                } else {
                    toLogin();
                    break;
                }
            case R.id.tb_linear://余额
                if (!isLogin()){
                    toLogin();
                    break;
                }
                Intent intent = new Intent(this, UserBalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.img_user_header://头像
                // The header only prompts logged-out users to log in; a tap while logged in does
                // nothing.
                if (!isLogin()) {
                    toLogin();
                }
                break;
            case R.id.img_user_mine_back: //返回键
                finish();
                break;
            case R.id.user_center_my_route://我的路线
                if (!isLogin()) {
                    toLogin();
                    break;
                }
                it = new Intent(this, MyRouteActivity.class);
                startActivity(it);
                break;
            case R.id.user_center_my_activity://活动
                if (!isLogin()) {
                    toLogin();
                    break;
                }
                it = new Intent(getmContext(), ActivityCenterActivity.class);
                startActivity(it);
                break;
            case R.id.user_center_my_rent_bike_method://租车方法
                if (!isLogin()) {
                    toLogin();
                    break;
                }
                it = new Intent(getmContext(), RentBikeMethodActivity.class);
                startActivity(it);
                break;
            case R.id.user_center_my_setting://设置
                if (!isLogin()) {
                    toLogin();
                    break;
                }
                it = new Intent(getmContext(), MyInfoActivity.class);
                // Started for a result: a result code of 1007 from the settings page runs the
                // logout branch of onActivityResult.
                startActivityForResult(it, 1007);
                break;
            case R.id.user_center_my_about://关于
                if (!isLogin()) {
                    toLogin();
                    break;
                }
                it = new Intent(getmContext(), AboutActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    private void toLogin() {
        Intent intent = new Intent(getmContext(), Login_Regist_Act.class);
        intent.putExtra("tag", 3);
        startActivity(intent);
    }

    //获取到的会话无，请重新登录
    private boolean isLogin() {
        // Side effect: a false flag triggers logout(). So every check made while logged out resets
        // the views, sends the "outrange" broadcast again and calls JPush stopPush again.
        if (Hawk.get("isLogin", false)) {
            return true;
        } else {
            logout();
            return false;
        }
    }

    @Override
    public void onSuccess(final String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "get_user_info":
                // The reply is parsed first. Only statecode "0" with non-null data updates
                // anything; any other reply is ignored.
                mUserMineInfoBean = gson.fromJson(result, UserMineInfoBean.class);
                if (mUserMineInfoBean.getStatecode() != null && mUserMineInfoBean.getStatecode().equals("0")) {
                    if (mUserMineInfoBean.getData() != null) {
                        // Deposit and balance are also stored in Hawk under User_Deposit_Num and
                        // User_Balance_Num after passing through SubZeroAndDot, while the views
                        // below show the numbers as received.
                        Hawk.put("User_Deposit_Num", SubZeroAndDot.subZeroAndDot("" + mUserMineInfoBean.getData().getDeposit()));
                        Hawk.put("User_Balance_Num", SubZeroAndDot.subZeroAndDot("" + mUserMineInfoBean.getData().getAccountBalance()));
                        // Attaching the score is what lets the credit tab open in the item click
                        // listener.
                        xinyongIntent.putExtra("score", "" + mUserMineInfoBean.getData().getCreditScore());
                        // The text is set inside runOnUiThread so the views are touched on the
                        // main thread, whichever thread delivered the callback.
                        this.runOnUiThread(() -> {
                            mUser_YaJin.setText("" + mUserMineInfoBean.getData().getDeposit());
                            totalKm_Tv.setText("" + mUserMineInfoBean.getData().getAccountBalance());

                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onError(final String errorMsg, final boolean onErrorToast, String whichRequest) {
        super.onError(errorMsg, onErrorToast, whichRequest);
        switch (whichRequest) {
            // Nothing beyond the base class handling is done for this request.
            case "get_user_info":

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, so any activity started for a result that
        // finishes with 1007 logs the user out. The flag is cleared and the session deleted before
        // logout() resets the page.
        switch (resultCode) {
            case 1007://设置页退出登录
                Hawk.put("isLogin", false);
                Hawk.delete("user_Session");
                logout();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TLJUtils.i("uuu", "3_onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLJUtils.i("uuu", "3_onDestroy");
    }

    public void logout() {
        // Puts the page and the shared Constant fields into their logged-out state. It does not
        // clear the Hawk "isLogin" flag itself; onActivityResult does that before calling it.
        userName.setText(getString(R.string.unlogin));
        mUser_YaJin.setText("0");
        totalKm_Tv.setText("0");
        session = "";
        phoneNo = "";
        Mobile = "";
        Constant.jiaobiao = 0;
        Intent broadcastIntent = new Intent();
        // Broadcasts the "outrange" action so any registered receiver can react to the logout.
        broadcastIntent.setAction("outrange");
        getmContext().sendBroadcast(broadcastIntent);
        // Stops JPush push delivery for this device while no one is logged in.
        JPushInterface.stopPush(getmContext());
        Constant.back = false;

    }
}
