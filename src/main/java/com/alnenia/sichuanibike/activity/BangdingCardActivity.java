/*
 * Lets the user bind a rent card by picking a province and a city from server lists, then entering
 * a name and an ID number. Clicking the province row requests the province list, and onSuccess
 * turns the reply into names for a bottom popup. The picked province is saved in Hawk under
 * user_Bangding_Choose_Pro and shown in the province label. The city request needs that saved
 * province and sends it to the server; the city popup saves the picked city's code under
 * user_Bangding_City_Code. The bind button validates every field and posts the stored city code
 * with the name and ID, and on success it finishes or opens BangdingCardSucceed depending on the
 * source extra.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.BandingCityBean;
import com.alnenia.sichuanibike.bean.BandingProviceBean;
import com.alnenia.sichuanibike.bean.BaseReBean;
import com.alnenia.sichuanibike.utils.CheckIsHasNavigationBar;
import com.alnenia.sichuanibike.utils.CommonAdapter;
import com.alnenia.sichuanibike.utils.DividerItemDecoration;
import com.alnenia.sichuanibike.utils.IdcardUtils;
import com.alnenia.sichuanibike.utils.MyHolder;
import com.alnenia.sichuanibike.utils.ToastUtils;
import com.alnenia.sichuanibike.utils.YUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Uses inherited members (mainLayout, params, reqMap, gson, mApplication, showDialog,
 * httpRequest). Each httpRequest reply comes back through onSuccess or onError carrying the tag
 * string passed with that request, and the switches below match on those tags.
 */
public class BangdingCardActivity extends BaseActivity {

    private ImageView mCancleRight;
    private TextView mTv_banding_card_change_yajin;
    private TextView mTv_binding_choose_city;
    private TextView mTv_binding_choose_pro;
    private ImageView mImg_binding_choose_city;
    private ImageView mImg_binding_choose_pro;
    private View mContaitView;
    private RelativeLayout mRl_binding_card;
    private RelativeLayout mLl_Bangding_Car_List_City;
    private RelativeLayout mLl_Bangding_Car_List_Pro;
    private EditText mBangding_Card_Et_Cer;
    private EditText mBangding_Card_Et_Name;
    private Button mBtn_Go_Bangding_Card;
    private RecyclerView mRc;
    /**
     * Shared by both popups; each call to showCityPop or showProPop replaces it with a new adapter
     * over the current list.
     */
    private CommonAdapter<String> mAdapter;
    /**
     * Rebuilt from each city reply whose statecode is "0". Entry i is the cityName at index i of
     * mBandingCityBean's list, so a popup position also indexes the bean.
     */
    private List<String> mCity;
    /**
     * Rebuilt from each province reply whose statecode is "0"; the province popup shows this list
     * directly.
     */
    private List<String> mProdice;
    /**
     * Kept after the city reply so the city popup's click handler can read the citycode at the
     * tapped position.
     */
    private BandingCityBean mBandingCityBean;
    private BandingProviceBean mBandingProviceBean;
    private LinearLayout ll_bangding_car_top;
    /**
     * Read from the "source" intent extra and defaults to 0 when absent;
     * BangdingCardDetailActivity passes 9006 when it opens this screen.
     */
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be added to mainLayout before the findViewById calls below, because they
        // search the activity's view tree.
        mContaitView = View.inflate(this, R.layout.activity_bangding_card, null);
        mainLayout.addView(mContaitView, params);
        mRl_binding_card = (RelativeLayout) findViewById(R.id.rl_binding_card);
        mLl_Bangding_Car_List_City = (RelativeLayout) findViewById(R.id.ll_bangding_car_list_city);
        mLl_Bangding_Car_List_Pro = (RelativeLayout) findViewById(R.id.ll_bangding_car_list_pro);
        ll_bangding_car_top = (LinearLayout) findViewById(R.id.ll_bangding_car_top);

        mLl_Bangding_Car_List_Pro.setOnClickListener(this);
        mLl_Bangding_Car_List_City.setOnClickListener(this);

        // Must run before the source branch, which uses mTv_banding_card_change_yajin and both
        // edit texts found here.
        initThisView();
        source = getIntent().getIntExtra("source", 0);
        if (source == 9006) {
            //从9006过来的进入这里，隐藏相关的信息
            ll_bangding_car_top.setVisibility(View.GONE);
            mTv_banding_card_change_yajin.setVisibility(View.GONE);
            mBangding_Card_Et_Name.setText("");
            mBangding_Card_Et_Cer.setText("");
        }else {
            // Any other source, including the default 0, shows the top bar, the title and
            // mTv_banding_card_change_yajin.
            ll_bangding_car_top.setVisibility(View.VISIBLE);
            setTitleText("绑卡");
            mTv_banding_card_change_yajin.setVisibility(View.VISIBLE);
        }
    }

    private void initThisView() {

        setRightImage(R.drawable.right_cancle_button);
        mTv_binding_choose_city = (TextView) findViewById(R.id.tv_binding_choose_city);
        mTv_binding_choose_pro = (TextView) findViewById(R.id.tv_binding_choose_pro);
        mImg_binding_choose_city = (ImageView) findViewById(R.id.img_binding_card_city);
        mImg_binding_choose_pro = (ImageView) findViewById(R.id.img_binding_card_pro);
        mTv_banding_card_change_yajin = (TextView) findViewById(R.id.tv_banding_card_change_yajin);

        mBangding_Card_Et_Cer = (EditText) findViewById(R.id.bangding_card_et_cer);
        mBangding_Card_Et_Name = (EditText) findViewById(R.id.bangding_card_et_name);
        mBtn_Go_Bangding_Card = (Button) findViewById(R.id.btn_go_bangding_card);
        mCancleRight = (ImageView) findViewById(R.id.meun);
        // The name and ID fields also send their clicks to onClick, but the switch has no case for
        // their ids, so only super.onClick sees those clicks.
        mCancleRight.setOnClickListener(this);
        mTv_banding_card_change_yajin.setOnClickListener(this);
        mBtn_Go_Bangding_Card.setOnClickListener(this);
        mBangding_Card_Et_Name.setOnClickListener(this);
        mBangding_Card_Et_Cer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.meun:
                finish();
                break;
            case R.id.ll_bangding_car_list_pro:

                // A fresh empty map is used so that parameters from an earlier request are not
                // sent with the province request.
                reqMap = new LinkedHashMap<>();
                showDialog();
                httpRequest("bangDingCardPro", "http://203.0.113.10:55374/alnenia-rest-service/icomm/getBindProvince", reqMap, true, true, true);

                break;
            case R.id.ll_bangding_car_list_city:
                reqMap = new LinkedHashMap<>();
                String tv_city = mTv_binding_choose_pro.getText().toString();
                Log.i("111", tv_city + "--");
                // Both values are required. The Hawk value is persisted storage and may remain
                // from an earlier visit, whereas this code sets the province label only from the
                // province popup in this screen.
                if (Hawk.get("user_Bangding_Choose_Pro") != null && !TextUtils.isEmpty(tv_city)) {

                    String provinceName = Hawk.get("user_Bangding_Choose_Pro");
                    reqMap.put("provinceName", provinceName);
                    Log.i("111", provinceName);
                    showDialog();
                    httpRequest("bangDingCardCity", "http://203.0.113.10:55374/alnenia-rest-service/icomm/getBindCityByProvince", reqMap, true, true, true);

                } else {
                    // Otherwise a toast asks the user to choose a province first.
                    YUtils.toastShort("请先选择省份");
                }

                break;
            case R.id.btn_go_bangding_card:
                //个人信息不能为空
                //判断字数够不够
                if (TextUtils.isEmpty(mTv_binding_choose_city.getText().toString()) || TextUtils.isEmpty(mTv_binding_choose_pro.getText().toString())
                        || TextUtils.isEmpty(mBangding_Card_Et_Name.getText().toString()) || TextUtils.isEmpty(mBangding_Card_Et_Cer.getText().toString())) {
                    YUtils.toastShort("个人信息不能为空");
                    return;
                }
                // The name is trimmed before counting. For example " A " trims to "A", whose
                // length 1 is below 2, so the bind is refused.
                if ((mBangding_Card_Et_Name.getText().toString().trim()).length() < 2) {
                    Toast.makeText(mApplication, "请输入正确的姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the trimmed ID is validated; the request below sends the field values as
                // typed.
                boolean isLegalId = IdcardUtils.validateCard(mBangding_Card_Et_Cer.getText().toString().trim());
                if (isLegalId) {
                    // Defaults to "" when no city code has been stored; the code is written only
                    // by the city popup.
                    String city_code = Hawk.get("user_Bangding_City_Code", "");
                    Log.i("111", city_code);
                    reqMap = new LinkedHashMap<>();
                    reqMap.put("iflag", "1");
                    reqMap.put("cityCode", city_code);
                    reqMap.put("realname", mBangding_Card_Et_Name.getText().toString());
                    reqMap.put("certnum", mBangding_Card_Et_Cer.getText().toString());
                    Log.i("999", reqMap.keySet().toString());

                    showDialog();
                    httpRequest("bangDingCardGoBinding", "http://203.0.113.10:55374/alnenia-rest-service/icomm/newUserBindRentCard", reqMap, true, true, true);
                } else {
                    Toast.makeText(mApplication, "您输入的身份证号码有误", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "bangDingCardPro":
                dismissDialog();
                // mProdice is replaced only when statecode is "0". With any other code it keeps
                // the list from the last successful reply, and the popup below still opens if that
                // list is non-empty.
                mBandingProviceBean = gson.fromJson(result, BandingProviceBean.class);
                if (mBandingProviceBean.getStatecode() != null) {
                    if (mBandingProviceBean.getStatecode().equals("0")) {
                        mProdice = new ArrayList<>();
                        if (mBandingProviceBean.getData() != null) {
                            for (int i = 0; i < mBandingProviceBean.getData().getProvinces().size(); i++) {
                                mProdice.add(mBandingProviceBean.getData().getProvinces().get(i).getProvinceName());
                            }
                        }
                    }
                }
                // The popup opens only when there is at least one province name.
                if (mProdice != null && mProdice.size() > 0) {
                    showProPop();

                }
                break;
            case "bangDingCardCity":

                dismissDialog();
                mBandingCityBean = gson.fromJson(result, BandingCityBean.class);
                if (mBandingCityBean.getStatecode() != null) {
                    if (mBandingCityBean.getStatecode().equals("0")) {
                        mCity = new ArrayList<>();
                        // An empty or missing list leaves mCity empty and shows a toast that the
                        // province has no cities open yet.
                        if (mBandingCityBean.getData() != null && mBandingCityBean.getData().getProvinces().size() != 0) {
                            for (int i = 0; i < mBandingCityBean.getData().getProvinces().size(); i++) {
                                mCity.add(mBandingCityBean.getData().getProvinces().get(i).getCityName());
                            }
                        } else {

                            YUtils.toastShort("该省份暂未有城市开通");
                        }
                    }
                }
                // Putting the "0" literal first lets a null statecode fail the test without
                // throwing. mCity is read only when statecode is "0", and in that case it has just
                // been created.
                if ("0".equals(mBandingCityBean.getStatecode()) && mCity.size() > 0) {
                    showCityPop();
                }
                break;
            case "bangDingCardGoBinding":
                BaseReBean baseReBean = JSON.parseObject(result, BaseReBean.class);
                // With source 9006 this screen just finishes, returning to
                // BangdingCardDetailActivity, which reloads the record in onResume. Otherwise it
                // opens BangdingCardSucceed and finishes, so Back does not return to this form.
                if ("0".equals(baseReBean.getStatecode())) {
                    if (source == 9006) {
                        finish();
                    } else {
                        mBtn_Go_Bangding_Card.setEnabled(true);
                        Intent intent = new Intent(this, BangdingCardSucceed.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // For any non-"0" statecode the server's statemsg is shown.
                    ToastUtils.toast(baseReBean.getStatemsg());
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
        super.onError(errorMsg, onErrorToast, whichRequest);
        // Only the province tag is handled here, by dismissing the progress dialog.
        switch (whichRequest) {
            case "bangDingCardPro":
                dismissDialog();
                break;
        }
    }

    @Override
    public void onCancelled(String errorMsg, String whichRequest) {
        super.onCancelled(errorMsg, whichRequest);
    }

    @Override
    public void onFinish(String errorMsg, String whichRequest) {
        super.onFinish(errorMsg, whichRequest);
    }

    /**
     * Builds a focusable bottom popup listing mCity, 9/10 of the screen wide; a 1080 px screen
     * gives 1080 * 9 / 10 = 972 px. Tapping a row stores that city's code, shows the city label
     * and hides its arrow image.
     */
    private void showCityPop() {
        //初始化PopupWindow
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_all, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                CheckIsHasNavigationBar.getScreenWidth(mContext) * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_background));
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        mRc = (RecyclerView) contentView.findViewById(R.id.choose_rc_pop);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_pop_cancel);//取消

        mAdapter = new CommonAdapter<String>(this, mCity, R.layout.pop_rc_item) {
            @Override
            public void bindData(MyHolder holder, final int position, final String bean) {
                TextView textView = (TextView) holder.getViewById(R.id.choose_provide_item_tv);
                textView.setText(bean);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position indexes the bean's list directly, which is valid because
                        // mCity was filled in the same order from that list.
                        Hawk.put("user_Bangding_City_Code", mBandingCityBean.getData().getProvinces().get(position).getCitycode());
                        mTv_binding_choose_city.setVisibility(View.VISIBLE);
                        mImg_binding_choose_city.setVisibility(View.GONE);
                        mTv_binding_choose_city.setText(bean);
                        popupWindow.dismiss();
                    }
                });
            }
        };


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRc.setLayoutManager(manager);
        // Each popup inflates a new RecyclerView, so this decoration is added once per list and
        // does not stack.
        mRc.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRc.setAdapter(mAdapter);

        if (popupWindow != null && !popupWindow.isShowing()) {
            // 判断是否存在虚拟按键
            if (CheckIsHasNavigationBar.checkDeviceHasNavigationBar(this)) {
                // The popup is raised above the navigation bar plus 20 px; a 126 px bar gives 146.
                // Without a bar the offset is just 20.
                int height_bottom = CheckIsHasNavigationBar.getNavigationBarHeight(this) + 20;
                popupWindow.showAtLocation(mRl_binding_card, Gravity.BOTTOM, 0, height_bottom);
            } else {
                popupWindow.showAtLocation(mRl_binding_card, Gravity.BOTTOM, 0, 20);
            }
            // 设置背景颜色渐变
            CheckIsHasNavigationBar.setBackGroundAlpha(0.5f, this);
        }
        // This covers every way the popup closes: a row tap, the cancel text, or a touch outside
        // the popup.
        popupWindow.setOnDismissListener(() -> CheckIsHasNavigationBar.setBackGroundAlpha(1.0f, BangdingCardActivity.this));
        tv_cancle.setOnClickListener(view -> popupWindow.dismiss());
    }

    /**
     * Same popup construction as showCityPop, but it lists mProdice. A pick saves the trimmed
     * province name to Hawk, and that saved name is what the city request sends.
     */
    private void showProPop() {
        //初始化PopupWindow
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_all, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                CheckIsHasNavigationBar.getScreenWidth(mContext) * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_background));
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);

        mRc = (RecyclerView) contentView.findViewById(R.id.choose_rc_pop);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_pop_cancel);//取消


        mAdapter = new CommonAdapter<String>(this, mProdice, R.layout.pop_rc_item) {
            @Override
            public void bindData(MyHolder holder, int position, final String bean) {
                TextView textView = (TextView) holder.getViewById(R.id.choose_provide_item_tv);
                textView.setText(bean);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The null check only guards trim(); the label is still set and the popup
                        // still dismissed for a null entry.
                        if (bean != null)
                            Hawk.put("user_Bangding_Choose_Pro", bean.trim());
                        mTv_binding_choose_pro.setVisibility(View.VISIBLE);
                        mImg_binding_choose_pro.setVisibility(View.GONE);
                        mTv_binding_choose_pro.setText(bean);
                        popupWindow.dismiss();
                    }
                });
            }
        };


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRc.setLayoutManager(manager);
        mRc.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRc.setAdapter(mAdapter);

        if (popupWindow != null && !popupWindow.isShowing()) {
            // 判断是否存在虚拟按键
            if (CheckIsHasNavigationBar.checkDeviceHasNavigationBar(this)) {
                int height_bottom = CheckIsHasNavigationBar.getNavigationBarHeight(this) + 20;
                popupWindow.showAtLocation(mRl_binding_card, Gravity.BOTTOM, 0, height_bottom);
            } else {
                popupWindow.showAtLocation(mRl_binding_card, Gravity.BOTTOM, 0, 20);
            }
            // 设置背景颜色渐变
            CheckIsHasNavigationBar.setBackGroundAlpha(0.5f, this);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CheckIsHasNavigationBar.setBackGroundAlpha(1.0f, BangdingCardActivity.this);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }
}
