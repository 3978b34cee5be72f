/*
 * Robolectric tests that follow a ride through the backend Store: the map's riding bar, returning
 * and paying, the post-ride scratch card and red packet, rating, coupons, points, and a Bluetooth
 * lock's close exchange. Each test logs in its own phone number and starts at the location here()
 * sets. openRide and finishedRide put rides straight into the Store. Bikes they or a test mark
 * ridden go into the static used list, which freeUsedBikes resets after each test and which
 * RideHistoryTest also relies on. returnFromTheMap moves the rider to the end point and returns
 * the intent the return button starts. The Bluetooth test routes the GATT connection through
 * lockAccepts, which captures gatt and notify for the test to drive.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.service.BluetoothLeService;
import com.alnenia.sichuanibike.view.AnFQNumEditText;
import com.orhanobut.hawk.Hawk;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import backend.MapApi;
import backend.Store;

/**
 * Riding, returning and what follows, as a logged-in user at 天府广场 (Chengdu) sees it, with a ride opened in the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RideTest {

    /**
     * Static so that rides made from RideHistoryTest are freed through the same list.
     */
    private static final List<MapApi.Bike> used = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void here() {
        // The server is fetched before the location and permission are set. bike() reads its map
        // later.
        TestSupport.server();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Start point for every test. returnFromTheMap later moves the rider to 30.6570, 104.0810.
        TestSupport.locate(30.6598, 104.0657);
    }

    /** The fleet is shared by all tests: the bikes ridden here are free again afterwards. */
    @After
    public void freeBikes() {
        freeUsedBikes();
    }

    static void freeUsedBikes() {
        for (MapApi.Bike bike : used) {
            // State 0 is the value openRide replaced with 1.
            bike.state = "0";
        }
        // Cleared so that a later test does not reset these bikes again.
        used.clear();
    }

    /**
     * Linear search over the server's bikes by number.
     */
    static MapApi.Bike bike(String no) {
        for (MapApi.Bike bike : TestSupport.server().map.bikes) {
            if (bike.no.equals(no)) {
                return bike;
            }
        }
        // Returns null for an unknown number, so openRide would then throw on bike.lat.
        return null;
    }

    /** A ride of the bike opened minutesAgo in the stand-in, at the city's price rules, as an unlock leaves it. */
    static Store.Ride openRide(Store.User user, String bikeNo, long minutesAgo) {
        MapApi.Bike bike = bike(bikeNo);
        Store.Ride ride = new Store.Ride();
        // nanoTime keeps order numbers distinct between the rides made in one run.
        ride.orderNo = "R" + System.nanoTime();
        ride.bike = bike;
        // minutesAgo is long, so the product is long arithmetic: 12 gives 720000 ms back.
        ride.startMs = System.currentTimeMillis() - minutesAgo * 60000;
        ride.startLat = bike.lat;
        ride.startLng = bike.lng;
        // Price rules: 1 per 60 minutes, with a day price of 20.
        ride.unitPrice = 1;
        ride.unitMinute = 60;
        ride.dayPrice = 20;
        // Assigning user.ride is what makes this ride the user's open order.
        user.ride = ride;
        bike.state = "1";
        used.add(bike);
        return ride;
    }

    /** A finished, paid ride of minutes, from 天府广场站 to 春熙路站, that ended hoursAgo. */
    static Store.Ride finishedRide(Store.User user, String bikeNo, int minutes, double fee, long hoursAgo) {
        Store.Ride ride = new Store.Ride();
        ride.orderNo = "F" + System.nanoTime();
        ride.bike = RideTest.bike(bikeNo);
        // hoursAgo * 3600000 is long arithmetic. The start is then minutes earlier, and 60000L
        // keeps the int minutes product from overflowing.
        ride.endMs = System.currentTimeMillis() - hoursAgo * 3600000;
        ride.startMs = ride.endMs - minutes * 60000L;
        ride.startLat = 30.6605;
        ride.startLng = 104.0640;
        ride.endLat = 30.6570;
        ride.endLng = 104.0800;
        ride.minutes = minutes;
        // Fee and pay amount are equal, so no discount is recorded.
        ride.fee = ride.payAmount = fee;
        ride.paid = true;
        ride.score = 1;
        // Rides are appended, so callers that add oldest first leave the newest ride last.
        user.rides.add(ride);
        return ride;
    }

    @Test
    public void mapShowsMyRideAndItsTimeAndFollowsTheBroadcasts() {
        Store.User user = TestSupport.loggedIn("13800000601");
        // Opened 12 minutes ago, so the bar's timer must read 00:12 and some seconds.
        Store.Ride ride = openRide(user, "51020001", 12);
        MapFrag map = Robolectric.buildActivity(MapFrag.class).setup().get();
        View bar = map.findViewById(R.id.riding_Ll);
        // Also waits for Hawk's user_unit_price, since the assertions below read values stored
        // alongside it.
        TestSupport.await(() -> bar.getVisibility() == View.VISIBLE && Hawk.contains("user_unit_price"));
        assertEquals("骑行中　车辆编号：51020001", ((TextView) map.findViewById(R.id.riding_bikeno_Tv)).getText().toString());
        assertTrue(((TextView) map.findViewById(R.id.riding_time_Tv)).getText().toString().startsWith("已骑行 00:12:"));
        // user_riding_time holds the start in milliseconds as a string, compared here at second
        // resolution.
        assertEquals(ride.startMs / 1000, Long.parseLong(Hawk.get("user_riding_time")) / 1000);

        map.findViewById(R.id.riding_show_Bt).performClick();
        Intent show = shadowOf(map).getNextStartedActivity();
        RidingShowActivity riding = Robolectric.buildActivity(RidingShowActivity.class, show).setup().get();
        // Reflects unitPrice 1 and unitMinute 60 from openRide.
        assertEquals("1元/60分钟", ((TextView) riding.findViewById(R.id.tv_riding_bike_num_show)).getText().toString());
        assertEquals("0小时12分钟", ((TextView) riding.findViewById(R.id.tv_riding_show_price_hour_show)).getText().toString());
        map.findViewById(R.id.riding_jifei_Bt).performClick();
        assertEquals(JiFeiActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // outrange hides the riding bar. starthandler with a 5000 ms delay brings it back once the
        // looper has run that long.
        app.sendBroadcast(new Intent("outrange"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
        app.sendBroadcast(new Intent("starthandler").putExtra("delay", 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        TestSupport.await(() -> bar.getVisibility() == View.VISIBLE);

        // With the ride removed from the Store, autoHuanche leads the map to hide the bar.
        user.ride = null;
        app.sendBroadcast(new Intent("autoHuanche"));
        TestSupport.await(() -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void returnEndsTheOrderAndTheResultShowsTheFeeTheServerComputed() {
        Store.User user = TestSupport.loggedIn("13800000602");
        // A balance of 10 covers the fee.
        user.balance = 10;
        Store.Ride ride = openRide(user, "51020001", 75);
        Intent returning = returnFromTheMap();
        assertEquals(EndUseBikeAct.class.getName(), returning.getComponent().getClassName());
        EndUseBikeAct end = Robolectric.buildActivity(EndUseBikeAct.class, returning).setup().get();
        TextView huanche = end.findViewById(R.id.huanche_tv);
        assertEquals("继续还车", huanche.getText().toString());
        huanche.performClick();
        TestSupport.await(end::isFinishing);

        assertNull(user.ride);
        // The end coordinates are the location returnFromTheMap moved to.
        assertEquals(30.6570, ride.endLat, 1e-9);
        assertEquals(104.0810, ride.endLng, 1e-9);
        // The ride opened 75 minutes ago is recorded as 76 minutes and charged 2.0, so the balance
        // drops from 10 to 8.
        assertEquals(76, ride.minutes);
        assertEquals(2.0, ride.fee, 1e-9);
        assertEquals(8.0, user.balance, 1e-9);
        assertEquals("0", ride.bike.state);
        HuanCheOkCommentAct ok = Robolectric.buildActivity(HuanCheOkCommentAct.class, shadowOf(end).getNextStartedActivity()).setup().get();
        // The result screen shows the fee and pay amount to two decimals, plus the Store's credit
        // score.
        assertEquals("2.00", text(ok, R.id.totlefee_Tv));
        assertEquals("2.00", text(ok, R.id.payamount_Tv));
        assertEquals("76分钟", text(ok, R.id.totletime_Tv));
        assertEquals(String.valueOf(user.creditScore), text(ok, R.id.score_Tv));
    }

    @Test
    public void returnWithoutEnoughBalanceOffersToPayAndNothingOpenIsRefused() {
        Store.User user = TestSupport.loggedIn("13800000603");
        // With no balance set here, returning ends the ride, but a dialog asks for payment and
        // ride.paid stays false.
        Store.Ride ride = openRide(user, "51020001", 30);
        Intent returning = returnFromTheMap();
        EndUseBikeAct end = Robolectric.buildActivity(EndUseBikeAct.class, returning).setup().get();
        end.findViewById(R.id.huanche_tv).performClick();
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "还车成功，余额不足，请支付本次骑行费用".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(ride.paid);
        pay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent recharge = shadowOf(end).getNextStartedActivity();
        assertEquals(NewRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge carries its origin, the 30-minute fee of 1.00 and the order to settle.
        assertEquals("returnbike", recharge.getStringExtra("from"));
        assertEquals("1.00", recharge.getStringExtra("amount"));
        assertEquals(ride.orderNo, recharge.getStringExtra("orderno"));

        // The ride is already closed, so a second return is refused with a toast and the button
        // stays enabled.
        end.findViewById(R.id.huanche_tv).performClick();
        TestSupport.await(() -> "您当前没有进行中的订单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(end.findViewById(R.id.huanche_tv).isEnabled());
    }

    @Test
    public void afterTheRideTheCardRevealsThePrizeThePacketOpensAndTheRatingIsStored() {
        Store.User user = TestSupport.loggedIn("13800000604");
        // A 12-minute ride ending now, with a red packet of 1.23 attached.
        Store.Ride ride = finishedRide(user, "51020001", 12, 1, 0);
        ride.packet = 1.23;
        // The extras mirror what a finished return passes; getPacket set to 1 shows the scratch
        // card.
        Intent done = new Intent(app, HuanCheOkCommentAct.class).putExtra("getPacket", "1").putExtra("strTotletime", "12")
                .putExtra("payamount", "1.00").putExtra("strscore", "101").putExtra("strorderno", ride.orderNo)
                .putExtra("totlefee", "1.00").putExtra("rail", "true").putExtra("ticketamount", "0.00")
                .putExtra("bikeno", "51020001").putExtra("coupon", "");
        HuanCheOkCommentAct ok = Robolectric.buildActivity(HuanCheOkCommentAct.class, done).setup().get();
        assertEquals(View.VISIBLE, ok.findViewById(R.id.guagua_Ll).getVisibility());

        // The button reveals the card, while the amount stays hidden until the card is scratched.
        ok.findViewById(R.id.ljgj_Bt).performClick();
        TestSupport.await(() -> ok.findViewById(R.id.ljgj_Bt).getVisibility() == View.GONE);
        assertEquals(View.GONE, ok.findViewById(R.id.amount_Tv).getVisibility());
        View card = ok.findViewById(R.id.guaguale);
        float y = card.getHeight() / 2f;
        // Scratches the card: a down at the left middle, moves every 10 px across and every 20 px
        // over the full height, then an up at the right edge.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int x = 0; x <= card.getWidth(); x += 10) {
            for (float dy = -card.getHeight() / 2f; dy <= card.getHeight() / 2f; dy += 20) {
                card.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x, y + dy, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
        assertEquals(View.VISIBLE, ok.findViewById(R.id.amount_Tv).getVisibility());
        // The revealed amount is the ride's prize to two decimals. Taking it sets prizeTaken and
        // credits the balance.
        assertEquals(String.format("%.2f元", ride.prize), text(ok, R.id.amount_Tv));
        TestSupport.await(() -> ride.prizeTaken);
        assertEquals(ride.prize, user.balance, 1e-9);

        // Opening the packet starts OpenRedPackageActivity with the 1.23 set above and credits
        // user.redPacket.
        ok.findViewById(R.id.img_chai).performClick();
        TestSupport.await(() -> shadowOf(ok).peekNextStartedActivity() != null);
        OpenRedPackageActivity packet = Robolectric.buildActivity(OpenRedPackageActivity.class, shadowOf(ok).getNextStartedActivity()).setup().get();
        assertEquals("1.23", text(packet, R.id.text_money));
        assertEquals(1.23, user.redPacket, 1e-9);

        TagFlowLayout tags = ok.findViewById(R.id.id_flowlayout);
        // Tags 0 and 2 are stored joined by a comma, in that order.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        ((RatingBar) ok.findViewById(R.id.ratingBar)).setRating(4);
        ((AnFQNumEditText) ok.findViewById(R.id.stationDes)).getEditText().setText("车很好骑");
        ok.findViewById(R.id.tijiaopingjia_Bt).performClick();
        // Waits for the rating to reach the Store. Afterwards the submit button turns into a share
        // button.
        TestSupport.await(() -> ride.stars == 4);
        assertEquals("车况良好,停车方便", ride.tags);
        assertEquals("车很好骑", ride.comment);
        TestSupport.await(() -> "分享给好友".equals(text(ok, R.id.tijiaopingjia_Bt)));
    }

    @Test
    public void couponChosenAtUnlockComesOffTheFeeAndIsUsedUp() {
        Store.User user = TestSupport.loggedIn("13800000606");
        // Deposit and balance let the unlock proceed and cover the 0.80 charged later.
        user.deposit = 99;
        user.balance = 10;
        // The unlock path does not go through openRide, so the bike is added here to be freed
        // after the test.
        used.add(bike("51020001"));
        ScanCodeResultForPasswordBikeActivity unlock = Robolectric.buildActivity(ScanCodeResultForPasswordBikeActivity.class,
                UnlockTest.dispatched("51020001")).setup().get();
        TextView coupon = unlock.findViewById(R.id.coupon_Tv);
        // Two coupons are offered before one is chosen.
        TestSupport.await(() -> "选择优惠券（2张可用）".equals(coupon.getText().toString()));
        coupon.performClick();
        Intent choose = shadowOf(unlock).getNextStartedActivityForResult().intent;
        ScanCodeResultCouponsAct coupons = Robolectric.buildActivity(ScanCodeResultCouponsAct.class, choose).setup().get();
        // Row 1 is the discount coupon. The chooser's result code and intent are handed back to
        // the unlock screen.
        MyTanbiTest.tapRow(coupons.findViewById(R.id.coupons_Rv), 1);
        shadowOf(unlock).receiveResult(choose, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("骑行折扣券", coupon.getText().toString());
        unlock.findViewById(R.id.scan_code_sure).performClick();
        TestSupport.await(unlock::isFinishing);
        // Leftover started intents are cleared so that returnFromTheMap's peek sees the map's own
        // intent.
        shadowOf(unlock).clearNextStartedActivities();

        EndUseBikeAct end = Robolectric.buildActivity(EndUseBikeAct.class, returnFromTheMap()).setup().get();
        end.findViewById(R.id.huanche_tv).performClick();
        TestSupport.await(end::isFinishing);
        HuanCheOkCommentAct ok = Robolectric.buildActivity(HuanCheOkCommentAct.class, shadowOf(end).getNextStartedActivity()).setup().get();
        // A fee of 1.00 less the 0.20 coupon gives 0.80, so the balance goes from 10 to 9.2.
        assertEquals("1.00", text(ok, R.id.totlefee_Tv));
        assertEquals("0.20", text(ok, R.id.dikou_Tv));
        assertEquals("0.80", text(ok, R.id.payamount_Tv));
        assertEquals(9.2, user.balance, 1e-9);
        // The finished ride, last in user.rides, ends at the returned location.
        assertEquals(104.0810, user.rides.get(user.rides.size() - 1).endLng, 1e-9);

        unlock = Robolectric.buildActivity(ScanCodeResultForPasswordBikeActivity.class, UnlockTest.dispatched("51020001")).setup().get();
        TextView left = unlock.findViewById(R.id.coupon_Tv);
        // The used coupon is gone, leaving one.
        TestSupport.await(() -> "选择优惠券（1张可用）".equals(left.getText().toString()));
    }

    @Test
    public void ridesEarnPointsThatMyPointsShowsAndExchanges() {
        Store.User user = TestSupport.loggedIn("13800000607");
        user.balance = 10;
        // Two 5-minute rides, each opened in the Store and then returned through the map.
        for (int i = 0; i < 2; i++) {
            openRide(user, "51020001", 5);
            EndUseBikeAct end = Robolectric.buildActivity(EndUseBikeAct.class, returnFromTheMap()).setup().get();
            end.findViewById(R.id.huanche_tv).performClick();
            TestSupport.await(end::isFinishing);
            // Consumes the result screen's intent so the next returnFromTheMap waits for a fresh
            // one.
            shadowOf(end).getNextStartedActivity();
        }
        MyTanbiActivity mine = Robolectric.buildActivity(MyTanbiActivity.class).setup().get();
        TextView points = mine.findViewById(R.id.dtjf_tv);
        // Together the two rides are worth 100 points.
        TestSupport.await(() -> "100".equals(points.getText().toString()));
        RecyclerView offers = mine.findViewById(R.id.mRecyclerView);
        TestSupport.await(() -> offers.getChildCount() == 2);
        MyTanbiTest.tapRow(offers, 0);
        TanbiExchangeActivity exchange = Robolectric.buildActivity(TanbiExchangeActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        ((EditText) exchange.findViewById(R.id.tanbinumber_Tv)).setText("1");
        exchange.findViewById(R.id.confirmexchange_Bt).performClick();
        TestSupport.await(exchange::isFinishing);
        // Exchanging 1 on the first offer leaves user.tanbi at 1.
        assertEquals(1, user.tanbi);
    }

    @Test
    public void bluetoothBikeReturnsWhenItsLockAnswersTheCloseCommand() {
        Store.User user = TestSupport.loggedIn("13800000605");
        user.balance = 10;
        Store.Ride ride = openRide(user, "51040001", 20);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // This must be the address notifyConnection reports in lockAccepts.
        BluetoothDevice lock = adapter.getRemoteDevice("C1:A2:B3:00:00:01");
        // When the app connects to this device, lockAccepts receives the BluetoothGatt and sets up
        // its services.
        shadowOf(lock).setGattConnectionInterceptor(this::lockAccepts);
        EndUseBlueBikeAct end = Robolectric.buildActivity(EndUseBlueBikeAct.class, returnFromTheMap()).setup().get();
        end.findViewById(R.id.huanche_tv).performClick();
        Intent closing = shadowOf(end).getNextStartedActivity();
        // The return screen opens the loading screen with type 1.
        assertEquals("1", closing.getStringExtra("type"));

        // The service built by Robolectric is registered for binding, so the loading screen binds
        // to this instance.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        BlueToothLoadingReturnActivity returning = Robolectric.buildActivity(BlueToothLoadingReturnActivity.class, closing).setup().get();
        ScanResult seen = new ScanResult(lock, ScanRecord.parseFromBytes(new byte[]{2, 1, 6}), -60, 0);
        // The lock's scan result, at RSSI -60, is handed to every callback the app registered.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
        }
        // Runs the looper past Constant.scan_reprotDelay so the app acts on the scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constant.scan_reprotDelay));
        // gatt is set by lockAccepts. The wait ends once the app has written its first command.
        TestSupport.await(() -> gatt != null && shadowOf(gatt).getLatestWrittenBytes() != null);
        String command = hex(shadowOf(gatt).getLatestWrittenBytes());
        // The command must be the fixed 6-byte prefix, the byte 03 and 4 more bytes, which the
        // replies echo back.
        assertTrue(command, command.matches("FF9AA9070000" + "03" + "[0-9A-F]{8}"));
        // Characters from index 14 on are those last 4 bytes: 12 hex digits for the prefix plus 2
        // for 03.
        String key = command.substring(14);
        // Two replies, 83 then 84, each echoing the key and ending in 00: 12 + 2 + 8 + 2 = 24 hex
        // digits, or 12 bytes.
        for (String frame : new String[]{"FF9AA9080000" + "83" + key + "00", "FF9AA9080000" + "84" + key + "00"}) {
            byte[] bytes = new byte[frame.length() / 2];
            for (int b = 0; b < bytes.length; b++) {
                // Each pair of hex digits becomes one byte. The cast wraps values above 7F to
                // negative bytes.
                bytes[b] = (byte) Integer.parseInt(frame.substring(2 * b, 2 * b + 2), 16);
            }
            notify.setValue(bytes);
            // Each frame is delivered as a notification on the characteristic set up in
            // lockAccepts.
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        }

        TestSupport.await(returning::isFinishing);
        assertNull(user.ride);
        assertEquals("0", ride.bike.state);
        Intent result = shadowOf(returning).getNextStartedActivity();
        assertEquals(HuanCheOkCommentAct.class.getName(), result.getComponent().getClassName());
        // The result screen gets the Store's recorded minutes and a fee of 1.00.
        assertEquals(String.valueOf(ride.minutes), result.getStringExtra("strTotletime"));
        assertEquals("1.00", result.getStringExtra("totlefee"));
    }

    /**
     * Both fields are set only by lockAccepts and read by the Bluetooth test after the app
     * connects.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    /** The lock takes the connection: its UART service (write 6E400002, notify 6E400003) can be discovered. */
    private void lockAccepts(BluetoothGatt connected) {
        gatt = connected;
        BluetoothGattService uart = new BluetoothGattService(BluetoothLeService.service_uuids, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        uart.addCharacteristic(notify);
        // The service and notification permission are registered before notifyConnection, so
        // discovery after connecting finds them.
        shadowOf(gatt).addDiscoverableService(uart);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).notifyConnection("C1:A2:B3:00:00:01");
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF removes sign extension, so byte -1 prints as FF, not FFFFFFFF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The map's riding bar, return button, once the rider has come to 春熙路: the return screen it opens. */
    private static Intent returnFromTheMap() {
        MapFrag map = Robolectric.buildActivity(MapFrag.class).setup().get();
        // The return button sits on the riding bar, which shows once the open ride has loaded.
        TestSupport.await(() -> map.findViewById(R.id.riding_Ll).getVisibility() == View.VISIBLE);
        // Moves the rider to the end point, so returned rides carry these coordinates.
        TestSupport.locate(30.6570, 104.0810);
        // Idles so the new location is delivered before the click.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.riding_huanche_Bt).performClick();
        // Peeks until the map has started an activity, then takes that intent off the queue.
        TestSupport.await(() -> shadowOf(map).peekNextStartedActivity() != null);
        return shadowOf(map).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
