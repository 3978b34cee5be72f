/*
 * Robolectric tests that drive the trips list, the ride-history list with its route map, and the
 * abnormal-order detail, against rides seeded into the backend Store through RideTest's openRide
 * and finishedRide. Each test logs in its own phone number, seeds rides, builds the first activity
 * and follows the next started intent into the following screen. TestSupport.await polls until
 * asynchronous loads land. Paging is driven by scrolling the RecyclerView to its last item and
 * then reporting an idle scroll state. Bikes marked ridden by openRide are reset after every test
 * through RideTest.freeUsedBikes, because the fleet is shared with RideTest.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Store;

/**
 * My trips, the ride history with its route, and an abnormal (unreturned) order, as a logged-in user finds them, the
 * backend stand-in holding the rides.
 */
@RunWith(RobolectricTestRunner.class)
public class RideHistoryTest {

    @After
    public void freeBikes() {
        // openRide records its bike in a static list shared by both test classes. Without this
        // reset, the bike would stay in state 1 for later tests.
        RideTest.freeUsedBikes();
    }

    @Test
    public void myTripsLoadTenAtATimeAndTheUnfinishedRideEndsWithOneKey() {
        Store.User user = TestSupport.loggedIn("13800000611");
        // Seeds 21 finished rides, oldest first. i = 21 lasts 31 minutes and ended 21 hours ago,
        // down to i = 1, which lasts 11 minutes and ended one hour ago. Pages of ten therefore
        // give 10, 20 and then 21 rows.
        for (int i = 21; i > 0; i--) {
            RideTest.finishedRide(user, "51010002", 10 + i, 1, i);
        }
        // This open ride, started 1570 minutes ago, is what both the trips-list header and the
        // riding screen below report.
        Store.Ride open = RideTest.openRide(user, "51010001", 1570);
        Mine_Low_Frag2 mine = Robolectric.buildActivity(Mine_Low_Frag2.class).setup().get();
        mine.findViewById(R.id.user_center_my_route).performClick();
        MyRouteActivity act = Robolectric.buildActivity(MyRouteActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView list = act.findViewById(R.id.xrc_my_route_show);
        // mData is read by reflection as the live list, so each later poll sees the rows the
        // activity appends.
        List<?> shown = ReflectionHelpers.getField(act, "mData");
        View header = ReflectionHelpers.getField(act, "mHeader1_view");
        TextView bikeNo = header.findViewById(R.id.tv_riding_header_car_num);
        // Both conditions are needed because the first page and the header's bike number arrive
        // from separate asynchronous loads.
        TestSupport.await(() -> shown.size() == 10 && bikeNo.length() > 0);
        assertEquals("车辆编号：51010001", bikeNo.getText().toString());
        assertEquals("26:11:00", ((TextView) header.findViewById(R.id.tv_riding_use_all_time)).getText().toString());
        for (int pages = 2; pages <= 3; pages++) {
            // Expected rows after each page: page 2 gives min(21, 20) = 20, and page 3 gives
            // min(21, 30) = 21, since only 21 rides exist.
            int size = Math.min(21, pages * 10);
            TestSupport.await(() -> {
                // On every poll: scroll to the last item, drain the main looper so layout runs,
                // then report an idle scroll. This repeats until the next page is appended.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                return shown.size() >= size;
            });
            // Exact equality after the >= wait checks that no page was appended twice.
            assertEquals(size, shown.size());
        }

        // The header's link opens the riding screen for the unfinished ride. Its one-key button
        // then ends the ride through the backend.
        header.findViewById(R.id.tv_my_route_forget_riding_car).performClick();
        RidingActivity riding = Robolectric.buildActivity(RidingActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
        assertEquals("26小时11分钟", ((TextView) riding.findViewById(R.id.tv_riding_show_time)).getText().toString());
        riding.findViewById(R.id.btn_riding_one_deal).performClick();
        TestSupport.await(riding::isFinishing);
        assertEquals("订单已结束，本次骑行费用23.00元", ShadowToast.getTextOfLatestToast());
        // Ending the ride clears user.ride, appends the ride last to user.rides and puts its bike
        // back in state 0.
        assertEquals(null, user.ride);
        assertEquals(open, user.rides.get(user.rides.size() - 1));
        assertEquals("0", open.bike.state);
    }

    @Test
    public void myTripsAskAgainForAPageThatFailedToLoad() {
        // Starts with 15 paid rides and the first 10 rows already shown.
        MyRouteActivity act = myTrips(TestSupport.loggedIn("13800000614"), false);
        RecyclerView list = act.findViewById(R.id.xrc_my_route_show);
        List<?> shown = ReflectionHelpers.getField(act, "mData");
        // While the record endpoint is dropped, the scroll request fails and the activity shows
        // the wlyc string as a toast.
        TestSupport.dropping("user/fun_getRentRecord", () -> {
            loadMore(list);
            TestSupport.await(() -> act.getString(R.string.wlyc).equals(ShadowToast.getTextOfLatestToast()));
        });
        // Once the endpoint answers again, repeating the scroll must fetch the missed page, giving
        // 15 rows. loadMore always returns true, so only the size decides.
        TestSupport.await(() -> loadMore(list) && shown.size() == 15);
    }

    @Test
    public void myTripsStillLoadMoreAfterTheUnpaidOrderIsOpened() {
        // With unpaid set, the oldest ride is unpaid, so the unpaid-order header mHeader2_view
        // gets filled.
        MyRouteActivity act = myTrips(TestSupport.loggedIn("13800000615"), true);
        RecyclerView list = act.findViewById(R.id.xrc_my_route_show);
        List<?> shown = ReflectionHelpers.getField(act, "mData");
        View header = ReflectionHelpers.getField(act, "mHeader2_view");
        TestSupport.await(() -> ((TextView) header.findViewById(R.id.tv_no_pay_header_car_num)).length() > 0);
        header.findViewById(R.id.tv_my_route_forget_no_pay).performClick();
        // Opening the unpaid order starts PayForRechargeActivity, and paging must still work
        // afterwards.
        assertEquals(PayForRechargeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        TestSupport.await(() -> loadMore(list) && shown.size() == 15);
    }

    /** My trips of a user with 15 finished rides, the oldest unpaid if asked, once the first 10 are shown. */
    private static MyRouteActivity myTrips(Store.User user, boolean unpaid) {
        for (int i = 15; i > 0; i--) {
            // paid is true for every ride unless unpaid is set. In that case it is false only for
            // i = 15, the first added and oldest ride, which ended 15 hours ago.
            RideTest.finishedRide(user, "51010002", 10 + i, 1, i).paid = !unpaid || i < 15;
        }
        MyRouteActivity act = Robolectric.buildActivity(MyRouteActivity.class).setup().get();
        List<?> shown = ReflectionHelpers.getField(act, "mData");
        TestSupport.await(() -> shown.size() == 10);
        return act;
    }

    /** Scrolls to the end of the list, as a user does to load the next page. */
    private static boolean loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Returns true so the call can sit inside an await condition joined with &&.
        return true;
    }

    @Test
    public void rideHistoryListsTheRideAndItsDetailDrawsTheRoute() {
        Store.User user = TestSupport.loggedIn("13800000612");
        // Seeds one 25-minute ride costing 1, ended two hours ago, between the coordinates
        // finishedRide fixes.
        RideTest.finishedRide(user, "51010002", 25, 1, 2);
        Mine_Low_Frag2 mine = Robolectric.buildActivity(Mine_Low_Frag2.class).setup().get();
        RecyclerView tabs = mine.findViewById(R.id.rv_mine_tab);
        TestSupport.await(() -> tabs.getChildCount() > 0);
        // The row is picked by its text_item label, then tapped with real touch events.
        tap(tabs, rowWithText(tabs, "骑行历史"));
        RidedHistoryAct history = Robolectric.buildActivity(RidedHistoryAct.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView rides = history.findViewById(R.id.rided_history_Rv);
        // Exactly one row is expected: the single seeded ride.
        TestSupport.await(() -> rides.getChildCount() == 1);
        View row = rides.getChildAt(0);
        assertEquals("车辆编号：51010002", ((TextView) row.findViewById(R.id.bikeno_Tv)).getText().toString());
        assertEquals("25分钟", ((TextView) row.findViewById(R.id.ridetotletime_Tv)).getText().toString());
        assertEquals("1.00元", ((TextView) row.findViewById(R.id.bcxf_Tv)).getText().toString());
        // The station names correspond to the start and end coordinates set in finishedRide.
        assertEquals("天府广场站   -   春熙路站", ((TextView) row.findViewById(R.id.jhzd_Tv)).getText().toString());

        tap(rides, row);
        Intent detail = shadowOf(history).getNextStartedActivity();
        RidedHistoryScanItemAct item = Robolectric.buildActivity(RidedHistoryScanItemAct.class, detail).setup().get();
        AMap aMap = ((MapView) item.findViewById(R.id.map)).getMap();
        // Waits until the route polyline and its two markers are drawn on the detail's map.
        TestSupport.await(() -> aMap.getPolylines().size() == 1 && aMap.getMapScreenMarkers().size() == 2);
        Polyline route = aMap.getPolylines().get(0);
        // The polyline runs from the ride's start coordinates to its end coordinates.
        assertEquals(new LatLng(30.6605, 104.0640), route.getPoints().get(0));
        assertEquals(new LatLng(30.6570, 104.0800), route.getPoints().get(route.getPoints().size() - 1));
        assertEquals("1.58KM", ((TextView) item.findViewById(R.id.juli_Tv)).getText().toString());
        assertEquals("25分钟", ((TextView) item.findViewById(R.id.Ridingtime_Tv)).getText().toString());
    }

    @Test
    public void anAbnormalOrderIsOfferedWithItsDetailToCallOrPay() {
        Store.User user = TestSupport.loggedIn("13800000613");
        // 30 * 60 = 1800 minutes, so the ride has been out 30 hours, the figure the detail's state
        // text repeats.
        Store.Ride ride = RideTest.openRide(user, "51020001", 30 * 60);
        MapFrag map = Robolectric.buildActivity(MapFrag.class).setup().get();
        // The wait matches the dialog's message on the bike number, so the offer for this ride is
        // the one taken.
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("51020001"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detailIntent = shadowOf(map).getNextStartedActivity();
        // The detail screen receives the order number under the extra orderNO.
        assertEquals(ride.orderNo, detailIntent.getStringExtra("orderNO"));

        YiChangOrder_Detail_Act detail = Robolectric.buildActivity(YiChangOrder_Detail_Act.class, detailIntent).setup().get();
        // The test waits for Ll1 to show before reading the loaded fields.
        TestSupport.await(() -> detail.findViewById(R.id.Ll1).getVisibility() == View.VISIBLE);
        assertEquals("您的车辆已租出30小时仍未归还，请联系客服或支付费用", ((TextView) detail.findViewById(R.id.state_Tv)).getText().toString());
        assertEquals("成都市", ((TextView) detail.findViewById(R.id.cityname_Tv)).getText().toString());

        detail.findViewById(R.id.lxke_Bt).performClick();
        // Item 1 of the contact dialog is expected to start a dial intent for the service line.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-880-1234", dial.getData().toString());

        // Paying the compensation opens NewRechargeActivity with the order number and the amount
        // due, both as strings.
        detail.findViewById(R.id.compensate_Tv).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewRechargeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(ride.orderNo, pay.getStringExtra("orderguid"));
        assertEquals("27.00", pay.getStringExtra("xfye"));
    }

    /**
     * Searches only the rows currently laid out as children. If none has a matching text_item, it
     * throws an AssertionError naming the text.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.text_item) != null
                    && text.equals(((TextView) row.findViewById(R.id.text_item)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void tap(ViewGroup list, View row) {
        // Centre of the row in the list's coordinates, since getLeft through getBottom are
        // relative to the parent.
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        // A down at 0 ms and an up at 10 ms at the same point form a tap for the list's touch
        // handling.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
