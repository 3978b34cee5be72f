package com.alnenia.sichuanibike.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.activity.BugPostListAct;
import com.alnenia.sichuanibike.activity.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.StartApi;
import backend.Store;

/**
 * An opened push message: it shows its page, or leads to the ride history or to my fault reports.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void faultReportListShowsMyReports() {
        Store.User user = TestSupport.loggedIn("13800000012");
        JsonArray mine = new JsonArray();
        mine.add(BackendServer.obj("C_ID", 7, "C_TYPE", "2", "C_BIKENO", "10001234", "C_STATE", "已处理",
                "C_ADDRESS", "成都市武侯区", "C_CREATETIME", "2019-05-01 08:30:00"));
        StartApi.faults.put(user.phone, mine);

        BugPostListAct list = Robolectric.buildActivity(BugPostListAct.class).setup().get();
        RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.recyclerView);
        TestSupport.await(() -> recyclerView.getAdapter().getItemCount() == 1);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 800);
        View item = recyclerView.getChildAt(0);
        assertEquals("车辆故障", ((TextView) item.findViewById(R.id.biketype_Tv)).getText().toString());
        assertEquals("10001234", ((TextView) item.findViewById(R.id.bikeno_Tv)).getText().toString());
        assertEquals("已处理", ((TextView) item.findViewById(R.id.state_Tv)).getText().toString());
        StartApi.faults.clear();
    }

    @Test
    public void faultReportListAsksToLogIn() {
        TestSupport.server();
        Robolectric.buildActivity(BugPostListAct.class).setup();
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
