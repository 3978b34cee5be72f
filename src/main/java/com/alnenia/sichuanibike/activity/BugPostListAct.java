/*
 * Shows the signed-in user's fault reports. onCreate sets up a RecyclerView with a
 * BugPostListAdapter and at once calls BikeFaultMyList with the stored session id; onSucceed then
 * fills the adapter. The reply is decoded twice, because the list arrives as a JSON string inside
 * the result object.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnenia.sichuanibike.adapter.BugPostListAdapter;
import com.alnenia.sichuanibike.bean.BugPostListBean;
import com.alnenia.sichuanibike.bean.BugPostListItemBean;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我的故障上报
 */
public class BugPostListAct extends BaseActivity2 {
    private View contentview;
    private RecyclerView recyclerView;
    private BugPostListAdapter bugPostListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.bugpostlist, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back_arrow);
        setTitleText(getString(R.string.wdgzsb));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bugPostListAdapter = new BugPostListAdapter(this);
        recyclerView.setAdapter(bugPostListAdapter);
        getBugPostList();
    }

    private void getBugPostList() {
        reqMap = new LinkedHashMap<>();
        // The session id comes from Hawk "user_Session"; when none is stored, an empty string is
        // sent.
        reqMap.put("sessionId", Hawk.get("user_Session", ""));
        WebserviceRequest("getBugPostList", "http://203.0.113.10:55374/alnenia-rest-service/", "BikeFaultMyList", reqMap, true, true, true);
    }

    @Override
    public void onSucceed(String whichRequest, String result) {
        super.onSucceed(whichRequest, result);
        BugPostListBean.BikeFaultMyListResultBean bugPostListBean = gson.fromJson(result, BugPostListBean.class).getBikeFaultMyListResult();
        // Here, iState "1" means success. BikeFaults is then parsed into a
        // List<BugPostListItemBean>, which replaces the adapter data.
        if ("1".equals(bugPostListBean.getIState())) {
            List<BugPostListItemBean> list = gson.fromJson(bugPostListBean.getBikeFaults(), new TypeToken<List<BugPostListItemBean>>() {
            }.getType());
            bugPostListAdapter.setNewData(list);
        } else {
            // On any other state, the server's message is shown and the list stays as it was.
            TLJUtils.toastLong(bugPostListBean.getStrMsg());
        }
    }
}
