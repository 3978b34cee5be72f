/*
 * Opens each user-centre screen with Robolectric for a user logged in through TestSupport, acts on
 * its views, and checks both what the screen shows and what reaches backend.Store. ride() builds
 * rides that are put straight into the user's record, so the kilometres and points the screens
 * show follow from the rides' latitudes and scores. Most steps wait with TestSupport.await because
 * the screens fill their views only after their requests return. The helpers open the invite
 * screen once its own code has loaded, and return the intent that a user-centre row starts.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.adapter.RideKmAdapter;
import com.alnenia.sichuanibike.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/**
 * The user centre's feature screens, used as a logged-in user would, the backend stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * One day in milliseconds, 86,400,000; the long factor makes the product a long, so it
     * combines with currentTimeMillis without conversion.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void feedbackWithATypeIsAcceptedAndShortTextRefused() {
        Store.User user = TestSupport.loggedIn("13900000011");
        SuggestAct act = Robolectric.buildActivity(SuggestAct.class).setup().get();
        TextView type = act.findViewById(R.id.suggest_type_Tv);
        // The type label is filled after the screen loads its choices, so the picker is used only
        // once they are there.
        TestSupport.await(() -> type.getText().length() > 0);

        act.findViewById(R.id.select_count_linear).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(1);
        assertEquals("投诉", type.getText().toString());

        // The text field is the first child of the stationDes group, not a view with an id of its
        // own.
        EditText text = (EditText) ((ViewGroup) act.findViewById(R.id.stationDes)).getChildAt(0);
        text.setText("车锁坏了");
        act.findViewById(R.id.commit_Bt).performClick();
        // A four-character text is too short and is refused with the suggest4 message, and the
        // screen stays open.
        assertEquals(act.getString(R.string.suggest4), ShadowToast.getTextOfLatestToast());

        text.setText("扫码后车锁没有打开，请尽快维修");
        act.findViewById(R.id.commit_Bt).performClick();
        TestSupport.await(act::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The stored advice is the chosen type, a colon and a space, then the text.
        assertEquals("投诉: 扫码后车锁没有打开，请尽快维修", user.advices.get(0));
    }

    @Test
    public void healthShowsKmAndPointsOfMyRides() {
        Store.User user = TestSupport.loggedIn("13900000012");
        // Cleared so that only the two rides below count.
        user.rides.clear();
        user.rides.add(ride(System.currentTimeMillis() - 3 * DAY, 0.02, 6.5));
        user.rides.add(ride(System.currentTimeMillis() - DAY, 0.03, 12.7));
        HealthAct act = Robolectric.buildActivity(HealthAct.class).setup().get();
        TextView km = act.findViewById(R.id.health01);
        TestSupport.await(() -> km.getText().length() > 0);
        // The two rides cover 0.02 and 0.03 degrees, 0.05 in all, shown as 5.56KM; their scores of
        // 6.5 and 12.7 sum to 19.2, shown as 19.
        assertEquals("5.56KM", km.getText().toString());
        assertEquals("19", ((TextView) act.findViewById(R.id.health03)).getText().toString());
        // These two fields match the ride one day back alone: 0.03 degrees shown as 3.34KM, and
        // 12.7 points shown as 12 with the fraction cut off.
        assertEquals("3.34KM", ((TextView) act.findViewById(R.id.gls_tv)).getText().toString());
        assertEquals("12", ((TextView) act.findViewById(R.id.tjf_tv)).getText().toString());
    }

    @Test
    public void inviteCodeShowsSharesAndAFriendsCodeIsTakenOnce() {
        TestSupport.loggedIn("13900000013");
        // The first user's own code, read from an invite screen opened with an empty friend's
        // code.
        String code = ((TextView) open("").findViewById(R.id.myyqm_Tv)).getText().toString();

        Store.User me = TestSupport.loggedIn("13900000014");
        InviteFrendAct act = open(code);
        act.findViewById(R.id.fengxiang_Bt).performClick();
        // The share button opens a popup window; its copy item puts a link ending in the user's
        // own code on the clipboard.
        View copy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fzlj_Tv);
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        String mine = ((TextView) act.findViewById(R.id.myyqm_Tv)).getText().toString();
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("code=" + mine));

        act.findViewById(R.id.get_Bt).performClick();
        TestSupport.await(act::isFinishing);
        assertEquals("领取成功，获得5元骑行金", ShadowToast.getTextOfLatestToast());
        // A successful claim adds 5 to the balance and closes the screen.
        assertEquals(5, me.balance, 0);

        InviteFrendAct again = open(code);
        again.findViewById(R.id.get_Bt).performClick();
        TestSupport.await(() -> "您已领取过邀请奖励".equals(ShadowToast.getTextOfLatestToast()));
        // A second claim of the same code is refused with a toast; the screen stays open and the
        // balance stays at 5.
        assertFalse(again.isFinishing());
        assertEquals(5, me.balance, 0);
    }

    @Test
    public void inviteRefusesUnknownAndOwnCode() {
        TestSupport.loggedIn("13900000015");
        // A code that no user holds is refused first.
        InviteFrendAct act = open("ZZZZ99");
        act.findViewById(R.id.get_Bt).performClick();
        TestSupport.await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) act.findViewById(R.id.otheryqm_Et)).setText(((TextView) act.findViewById(R.id.myyqm_Tv)).getText());
        act.findViewById(R.id.get_Bt).performClick();
        TestSupport.await(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
    }

    @Test
    public void activityCentreListsTheActivities() {
        TestSupport.loggedIn("13900000016");
        ActivityCenterActivity act = Robolectric.buildActivity(ActivityCenterActivity.class, fromUserCentre(R.id.user_center_my_activity)).setup().get();
        RecyclerView list = act.findViewById(R.id.rc_my_activity_center);
        TestSupport.await(() -> list.getAdapter() != null);
        // The seeded data holds two activities; with a non-empty list, the no-activity image is
        // gone.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, act.findViewById(R.id.img_no_activity).getVisibility());
    }

    @Test
    public void ridingRecordListsMyRidesAndLoadsMoreAskingAgainForAPageThatFailed() {
        Store.User user = TestSupport.loggedIn("13900000017");
        user.rides.clear();
        // Thirteen rides, one a day: ride i covers i hundredths of a degree and ends 14 - i days
        // ago, so ride 13 is the newest and covers 0.13 degrees.
        for (int i = 1; i <= 13; i++) {
            user.rides.add(ride(System.currentTimeMillis() - (14 - i) * DAY, i * 0.01, 0));
        }
        RideKmActivity act = Robolectric.buildActivity(RideKmActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.mRecyclerView);
        RideKmAdapter adapter = (RideKmAdapter) list.getAdapter();
        // The first page holds 10 rides.
        TestSupport.await(() -> adapter.getData().size() == 10);
        TestSupport.await(() -> list.getChildCount() > 0);
        // The first row is the newest ride, 0.13 degrees shown as 14.46KM.
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().endsWith("    14.46KM"));

        // While this request is dropped, scrolling to the end asks for the next page, the request
        // fails, and the footer turns into a retry prompt.
        TestSupport.dropping("www.bikeservice.example/user/getRedPacketRecord", () -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            TestSupport.await(() -> list.getChildAt(list.getChildCount() - 1) instanceof TextView
                    && "加载失败，请点我重试".equals(((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString()));
        });
        // Outside the block the request goes through again, and tapping the footer loads the
        // remaining three rides.
        list.getChildAt(list.getChildCount() - 1).performClick();
        TestSupport.await(() -> adapter.getData().size() == 13);
        // The last entry is the oldest ride, 0.01 degrees shown as 1.11.
        assertEquals("1.11", adapter.getData().get(12).getKm());
    }

    @Test
    public void vipPageOpensAndItsBuyButtonGoesToRecharge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewInfoActivity.class).putExtra("from", "vip99");
        WebViewInfoActivity act = Robolectric.buildActivity(WebViewInfoActivity.class, intent).setup().get();
        // The vip99 source makes the screen load Constant.VIP99 and take the gmxz title.
        assertEquals(Constant.VIP99, shadowOf((WebView) act.findViewById(R.id.what_info)).getLastLoadedUrl());
        assertEquals(act.getString(R.string.gmxz), act.centerTv.getText().toString());

        act.findViewById(R.id.ok_Bt).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(NewRechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("vip99", next.getStringExtra("from"));
        // The buy button passes the source on to the recharge screen and closes this one.
        assertTrue(act.isFinishing());
    }

    @Test
    public void webPageGetsLocationOnlyForItsOwnSite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewInfoActivity.class).putExtra("url", "yhzn");
        WebViewInfoActivity act = Robolectric.buildActivity(WebViewInfoActivity.class, intent).setup().get();
        WebChromeClient chrome = shadowOf((WebView) act.findViewById(R.id.what_info)).getWebChromeClient();
        List<Boolean> granted = new ArrayList<>();
        chrome.onGeolocationPermissionsShowPrompt("https://auth.cycleapp.example/", (origin, allow, retain) -> granted.add(allow));
        chrome.onGeolocationPermissionsShowPrompt("https://www.other.example/", (origin, allow, retain) -> granted.add(allow));
        // The callbacks are asked in order; only the first origin is allowed and the other is
        // denied.
        assertEquals(Arrays.asList(true, false), granted);
    }

    @Test
    public void aboutShowsTheVersion() {
        TestSupport.loggedIn("13900000019");
        AboutActivity act = Robolectric.buildActivity(AboutActivity.class, fromUserCentre(R.id.user_center_my_about)).setup().get();
        assertEquals("V 1.0", ((TextView) act.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void userCentreTabsOpenTheirScreens() {
        TestSupport.loggedIn("13900000018");
        Mine_Low_Frag2 mine = Robolectric.buildActivity(Mine_Low_Frag2.class).setup().get();
        RecyclerView tabs = mine.findViewById(R.id.rv_mine_tab);
        // At least five tab children must be laid out before their positions can be tapped.
        TestSupport.await(() -> tabs.getChildCount() >= 5);
        Class<?>[] screens = {SuggestAct.class, HealthAct.class, InviteFrendAct.class, RideKmActivity.class,
                WebViewInfoActivity.class};
        for (int i = 0; i < screens.length; i++) {
            View tab = tabs.getChildAt(i);
            // The down and up events land at the tab's centre, in the RecyclerView's coordinates.
            float x = (tab.getLeft() + tab.getRight()) / 2f;
            float y = (tab.getTop() + tab.getBottom()) / 2f;
            // A down at time 0 and an up 10 ms later at the same point make one tap for the list's
            // touch handling, and each tap starts one screen, read off in turn below.
            tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            tabs.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            Intent next = shadowOf(mine).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The third tab, the invite screen, is also given the user's phone number.
            if (i == 2) {
                assertEquals("13900000018", next.getStringExtra("mobile"));
            }
        }
    }

    /** The screen that a row of the user centre opens. */
    private static Intent fromUserCentre(int row) {
        // A fresh user centre is built for each call, so the next started activity is the one that
        // this row click caused.
        Mine_Low_Frag2 mine = Robolectric.buildActivity(Mine_Low_Frag2.class).setup().get();
        mine.findViewById(row).performClick();
        return shadowOf(mine).getNextStartedActivity();
    }

    private static InviteFrendAct open(String friendsCode) {
        InviteFrendAct act = Robolectric.buildActivity(InviteFrendAct.class).setup().get();
        TextView mine = act.findViewById(R.id.myyqm_Tv);
        // The own code arrives from a request, so the friend's code is set only after it has
        // loaded.
        TestSupport.await(() -> mine.getText().length() > 0);
        ((EditText) act.findViewById(R.id.otheryqm_Et)).setText(friendsCode);
        return act;
    }

    /** A finished ride northwards from (30, 104) by the given degrees of latitude (0.01 is 1.11 km). */
    private static Store.Ride ride(long endMs, double degrees, double score) {
        Store.Ride ride = new Store.Ride();
        // Each ride lasts ten minutes, 600,000 ms, up to its end.
        ride.startMs = endMs - 600000;
        ride.endMs = endMs;
        ride.startLat = 30;
        ride.startLng = 104;
        ride.endLat = 30 + degrees;
        ride.endLng = 104;
        ride.score = score;
        return ride;
    }
}
