/*
 * Loads the list of activity pictures for the user's city and shows them in a vertical
 * RecyclerView, or shows a placeholder image when the list is empty. onCreate adds the inflated
 * layout to the base activity's mainLayout, sets the title bar and finds the views, then initData
 * sends the request. The "UserActivityCenter" tag passed to httpRequest is how the shared
 * onSuccess and onError callbacks pick out this response. On success the response's picture URLs
 * become the adapter's data.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnenia.sichuanibike.bean.ActivityCenterBean;
import com.alnenia.sichuanibike.utils.CommonAdapter;
import com.alnenia.sichuanibike.utils.MyHolder;
import com.alnenia.sichuanibike.utils.YUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ActivityCenterActivity extends BaseActivity {

    private View mContaitView;
    private RecyclerView mRc_Activity_Center;
    private ImageView mNo_Activity;
    private CommonAdapter<String> mAdapter;
    private List<String> mDatas;
    private ActivityCenterBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContaitView = View.inflate(this, R.layout.activity_center, null);
        mainLayout.addView(mContaitView, params);
        initBar();
        initThisView();
        initData();

    }

    private void initBar() {
        setLeftImage(R.drawable.back);
        setTitleText("活动中心");
    }

    private void initThisView() {
        mRc_Activity_Center = (RecyclerView) findViewById(R.id.rc_my_activity_center);
        mNo_Activity = (ImageView) findViewById(R.id.img_no_activity);
    }

    private void initData() {
        reqMap = new LinkedHashMap<>();
        showDialog();
        // The city code is read from Hawk storage under "User_City_Code", so the list shown
        // depends on the city saved there.
        reqMap.put("citycode", (String) Hawk.get("User_City_Code"));
        httpRequest("UserActivityCenter", "http://203.0.113.10:55374/alnenia-rest-service/user/getActivities", reqMap,
                true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
            super.onSuccess(result, whichRequest);
        switch (whichRequest){
            case "UserActivityCenter":
                // The dialog is dismissed before parsing, so it closes even when the state code
                // turns out not to be "0".
                dismissDialog();
                mDatas = new ArrayList<>();
                bean = gson.fromJson(result, ActivityCenterBean.class);
                // The null check comes before equals. Any other state code leaves the list
                // unchanged, with no message from this method.
                if (bean.getStatecode() != null && bean.getStatecode().equals("0")){
                    // With no data the list is hidden and the placeholder shown, but the adapter
                    // below is still built over the empty mDatas, so it has zero rows.
                    if (bean.getData() == null || bean.getData().size() == 0){
                        mRc_Activity_Center.setVisibility(View.GONE);
                        mNo_Activity.setVisibility(View.VISIBLE);
                    }else {
                        for (int i = 0;i <bean.getData().size();i++){
                            mDatas.add(bean.getData().get(i).getPicUrl());
                        }
                    }
                    mAdapter = new CommonAdapter<String>(this, mDatas, R.layout.rc_item_activity_center) {
                        @Override
                        public void bindData(MyHolder holder, int position, String bean) {
                            ImageView imageView = (ImageView) holder.getViewById(R.id.img_rc_activity_item);
                            // The URL is read from mDatas at this position, the list the adapter
                            // was built on, not from the bean parameter.
                            Glide.with(ActivityCenterActivity.this).load(mDatas.get(position)).into(imageView);
                        }
                    };
                    LinearLayoutManager manager = new LinearLayoutManager(this);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    mRc_Activity_Center.setLayoutManager(manager);
                    mRc_Activity_Center.setAdapter(mAdapter);
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
            super.onError(errorMsg, onErrorToast, whichRequest);
        switch (whichRequest){
            case "UserActivityCenter":

                YUtils.toastShort(errorMsg);
                break;
        }
    }
}
