/*
 * Exercises JPush notification handling under Robolectric. An opened-notification broadcast leads
 * the app to start JpUrlActivity; that page loads the URL from the JSON extra and shows the title,
 * or, with no URL, finishes and forwards to another screen chosen by the alert text, passing the
 * alert on. The fault-report list is checked against the backend's static StartApi.faults map,
 * which the test clears at its end.
 */
package com.alnenia.sichuanibike.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.activity.BugPostListAct;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.activity.RidedHistoryAct;
import com.google.gson.JsonArray;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.StartApi;
import backend.Store;

/**
 * An opened push message: it shows its page, or leads to the ride history or to my fault reports.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openedPushShowsItsPage() {
        // The package limits delivery to this app; the extra is JSON whose url field the page is
        // expected to load.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "骑行活动")
                .putExtra(JPushInterface.EXTRA_ALERT, "本周骑行送积分")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"http://www.bikeapi.example/act/1.html\"}"));
        // Broadcasts are delivered on the main looper, so it must run before the started activity
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(JpUrlActivity.class.getName(), opened.getComponent().getClassName());

        JpUrlActivity page = Robolectric.buildActivity(JpUrlActivity.class, opened).setup().get();
        WebView webview = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://www.bikeapi.example/act/1.html", shadowOf(webview).getLastLoadedUrl());
        // The notification title becomes the page header's subtitle.
        assertEquals("骑行活动", ((TextView) page.findViewById(R.id.header_htv_subtitle)).getText().toString());
    }

    @Test
    public void returnAndFaultPushesForward() {
        // The alert text picks the next screen: a ride-return message leads to ride history, a
        // fault-handled message to the fault-report list.
        assertEquals(RidedHistoryAct.class.getName(), forwardOf("您已成功还车。本次骑行12分钟"));
        assertEquals(BugPostListAct.class.getName(), forwardOf("您的故障上报已处理"));
    }

    private String forwardOf(String alert) {
        // Unlike the first test no url extra is given; the page then finishes at once and starts
        // another screen.
        Intent opened = new Intent(app, JpUrlActivity.class)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "通知")
                .putExtra(JPushInterface.EXTRA_ALERT, alert);
        JpUrlActivity page = Robolectric.buildActivity(JpUrlActivity.class, opened).setup().get();
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        // The alert is handed on unchanged to the next screen.
        assertEquals(alert, next.getStringExtra(JPushInterface.EXTRA_ALERT));
        return next.getComponent().getClassName();
    }

    @Test
    public void faultReportListShowsMyReports() {
        Store.User user = TestSupport.loggedIn("13800000012");
        JsonArray mine = new JsonArray();
        mine.add(BackendServer.obj("C_ID", 7, "C_TYPE", "2", "C_BIKENO", "10001234", "C_STATE", "已处理",
                "C_ADDRESS", "成都市武侯区", "C_CREATETIME", "2019-05-01 08:30:00"));
        // Reports are keyed by phone, so this record belongs to the logged-in user's list.
        StartApi.faults.put(user.phone, mine);

        BugPostListAct list = Robolectric.buildActivity(BugPostListAct.class).setup().get();
        RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.recyclerView);
        TestSupport.await(() -> recyclerView.getAdapter().getItemCount() == 1);
        // Without measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // would be null.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 800);
        View item = recyclerView.getChildAt(0);
        // C_TYPE 2 is shown as 车辆故障, while the bike number and state appear as sent.
        assertEquals("车辆故障", ((TextView) item.findViewById(R.id.biketype_Tv)).getText().toString());
        assertEquals("10001234", ((TextView) item.findViewById(R.id.bikeno_Tv)).getText().toString());
        assertEquals("已处理", ((TextView) item.findViewById(R.id.state_Tv)).getText().toString());
        // The map is static and shared across tests, so the record is removed here.
        StartApi.faults.clear();
    }

    @Test
    public void faultReportListAsksToLogIn() {
        // The server runs but nobody is logged in, so the list asks for log-in with a toast.
        TestSupport.server();
        Robolectric.buildActivity(BugPostListAct.class).setup();
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
