/*
 * Scans a bike code from the home map and drives the unlock screens against the backend server's
 * bikes and users. rider logs in a user and sets their deposit and balance. dispatched builds the
 * map, taps scan, feeds the code back as the scanner's result and returns the screen the map
 * starts for it. awaitDialog polls the shown dialogs for a given message. Users and bike states
 * live in the shared server store, so giveTheBikeBack resets the ridden bike to "0" and clears the
 * ride after each test.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.amap.api.maps.MapView;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.MapApi;
import backend.Store;

/**
 * Unlocking a public pile bike and a password-lock bike, as a logged-in user at 天府广场 whose scanned code the home
 * map hands on, the backend stand-in answering: the order opens a ride, refusals offer what the code offers, and an
 * authorisation comes back through the app's own scheme.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Store.User user;

    @After
    public void giveTheBikeBack() {
        if (user != null && user.ride != null) {
            // Puts the bike back to state "0", the value a bike has before it is unlocked, so
            // later tests can unlock it again.
            user.ride.bike.state = "0";
            user.ride = null;
        }
    }

    @Test
    public void pileBikeUnlockOpensAnOrderAndCloses() {
        // A deposit of 99 and a balance of 10 let the unlock go through.
        rider("13800000051", 99, 10);
        ScanCodeResultActivity unlock = Robolectric.buildActivity(ScanCodeResultActivity.class, dispatched("51010001")).setup().get();
        assertEquals("天府广场站", text(unlock, R.id.stationNameEditText));
        assertEquals("01", text(unlock, R.id.chezhuang_number_Tv));
        assertEquals("1.0元/60分钟", text(unlock, R.id.price_0_1_Tv));

        unlock.findViewById(R.id.queren_Bt).performClick();
        // The screen finishes once the unlock order succeeds, and the wait polls until it does.
        TestSupport.await(unlock::isFinishing);
        assertEquals("开锁成功，请取车", ShadowToast.getTextOfLatestToast());
        assertEquals("51010001", user.ride.bike.no);
        // After the unlock, the bike's state in the store is "1" and Hawk holds the bike number
        // under user_bike_num.
        assertEquals("1", bike("51010001").state);
        assertEquals("51010001", Hawk.get("user_bike_num"));
    }

    @Test
    public void passwordBikeShowsItsPriceAndCodeAndItsRidingArea() {
        rider("13800000052", 99, 10);
        ScanCodeResultForPasswordBikeActivity unlock = Robolectric.buildActivity(ScanCodeResultForPasswordBikeActivity.class,
                dispatched("51020001")).setup().get();
        assertEquals("51020001", text(unlock, R.id.bike_no));
        assertEquals("1", text(unlock, R.id.qx_price));
        assertEquals("元/60分钟", text(unlock, R.id.unite_price_tv));
        assertEquals("20", text(unlock, R.id.max_price));

        // blue_area opens RangeAct, whose map is centred on the latitude the user was located at.
        unlock.findViewById(R.id.blue_area).performClick();
        Intent area = shadowOf(unlock).getNextStartedActivity();
        RangeAct range = Robolectric.buildActivity(RangeAct.class, area).setup().get();
        assertEquals(30.6598, ((MapView) range.findViewById(R.id.map)).getMap().getCameraPosition().target.latitude, 1e-6);

        unlock.findViewById(R.id.scan_code_sure).performClick();
        TestSupport.await(unlock::isFinishing);
        // The next screen is built from the intent the unlock screen started, and it shows the
        // lock code 2468.
        ScanCodeSchoolOkAct ok = Robolectric.buildActivity(ScanCodeSchoolOkAct.class, shadowOf(unlock).getNextStartedActivity()).setup().get();
        assertEquals("2468", text(ok, R.id.pswd_Tv));
        assertEquals("51020001", user.ride.bike.no);
        assertEquals("1", bike("51020001").state);
    }

    @Test
    public void refusalsOfferRechargeOrAnotherRentType() {
        // Balance 0 with deposit 99 brings the short-balance refusal. Its positive button opens
        // NewRechargeActivity with from set to "mymoney", and no ride is opened.
        rider("13800000053", 99, 0);
        Intent asked = dispatched("51020001");
        ScanCodeResultForPasswordBikeActivity unlock = Robolectric.buildActivity(ScanCodeResultForPasswordBikeActivity.class, asked).setup().get();
        unlock.findViewById(R.id.scan_code_sure).performClick();
        AlertDialog refused = awaitDialog("您的余额不足，请先充值");
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent recharge = shadowOf(unlock).getNextStartedActivity();
        assertEquals(NewRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("mymoney", recharge.getStringExtra("from"));
        assertNull(user.ride);

        // With the deposit also 0, the no-deposit refusal shows instead. Its positive button opens
        // ZCTypeActivity, and the bike stays in state "0".
        user.deposit = 0;
        // The scanned intent is reused, so the map is not built again.
        unlock = Robolectric.buildActivity(ScanCodeResultForPasswordBikeActivity.class, asked).setup().get();
        unlock.findViewById(R.id.scan_code_sure).performClick();
        refused = awaitDialog("您还未缴纳押金，请先更换租车方式");
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.alnenia.sichuanibike.activity.ZCTypeActivity", shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", bike("51020001").state);
    }

    @Test
    public void aRefusalDismissedLeavesTheButtonToTryAgain() {
        rider("13800000055", 0, 0);
        ScanCodeResultForPasswordBikeActivity unlock = Robolectric.buildActivity(ScanCodeResultForPasswordBikeActivity.class, dispatched("51020001")).setup().get();
        unlock.findViewById(R.id.scan_code_sure).performClick();
        // The negative button only closes the refusal; the sure button must be enabled again so
        // the user can retry.
        awaitDialog("您还未缴纳押金，请先更换租车方式").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unlock.findViewById(R.id.scan_code_sure).isEnabled());
    }

    @Test
    public void authorisationComesBackThroughTheAppsSchemeToTheWaitingScreen() {
        rider("13800000054", 0, 0);
        // rentType "3" with no deposit and no balance sends the unlock to authorisation. The toast
        // then asks the user to install Alipay.
        user.rentType = "3";
        Intent asked = dispatched("51020001");
        ScanCodeResultForPasswordBikeActivity unlock = Robolectric.buildActivity(ScanCodeResultForPasswordBikeActivity.class, asked).setup().get();
        unlock.findViewById(R.id.scan_code_sure).performClick();
        TestSupport.await(() -> "亲,需要先安装支付宝才能使用哦~".equals(ShadowToast.getTextOfLatestToast()));

        // oauthurl is read by reflection. Its redirect_uri query parameter is a URL in the app's
        // own scheme, and the test appends an auth_code to it.
        String authUrl = ReflectionHelpers.getField(unlock, "oauthurl");
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.parse(authUrl).getQueryParameter("redirect_uri") + "?auth_code=AC2024"));
        // The package manager resolves that URL to RouterActivity.
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        // Only create is run. The router finishes itself, and idling the looper delivers the code
        // into the waiting unlock screen's reqMap under authCode.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, back).create().get();
        assertTrue(router.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AC2024", unlock.reqMap.get("authCode"));
    }

    /** The user, logged in, with this deposit and balance. */
    private void rider(String phone, double deposit, double balance) {
        user = TestSupport.loggedIn(phone);
        user.deposit = deposit;
        user.balance = balance;
    }

    /** The home map at 天府广场 given this bike code by the scanner: the unlock screen it opens. */
    static Intent dispatched(String code) {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted before the map is built, so the map locates the user at
        // the coordinates set next.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.locate(30.6598, 104.0657);
        MapFrag map = Robolectric.buildActivity(MapFrag.class).setup().get();
        map.findViewById(R.id.saoma_Bt).performClick();
        Intent scan = shadowOf(map).getNextStartedActivityForResult().intent;
        // Clears the scanner from the started list, so the later peek sees only the unlock screen
        // the map starts.
        shadowOf(map).clearNextStartedActivities();
        // The bike code travels under "result" in the result intent.
        shadowOf(map).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", code));
        TestSupport.await(() -> shadowOf(map).peekNextStartedActivity() != null);
        return shadowOf(map).getNextStartedActivity();
    }

    /** The alert dialog shown with this message, once it shows. */
    private static AlertDialog awaitDialog(String message) {
        AlertDialog[] shown = new AlertDialog[1];
        // Keeps the last showing alert dialog whose message matches; the one-element array lets
        // the lambda store it.
        TestSupport.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // String.valueOf turns a null message into "null", so a dialog without a message
                // never matches.
                if (dialog instanceof AlertDialog && dialog.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                    shown[0] = (AlertDialog) dialog;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static MapApi.Bike bike(String no) {
        // Searches the server's bikes by number and returns null when none matches.
        for (MapApi.Bike bike : TestSupport.server().map.bikes) {
            if (bike.no.equals(no)) {
                return bike;
            }
        }
        return null;
    }
}
