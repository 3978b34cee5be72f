/*
 * Runs the splash as the app launches it. notFirstRun points the app at the backend server and
 * marks the intro as already seen. Each test builds GuidePageAct, drops the intent it starts at
 * once and answers its permission request with code 126. openMapAfterTwoSeconds checks that
 * nothing has started by 1900 ms, that the map has by 2100 ms and that the splash is finishing,
 * then builds the map activity. The granted path also checks that the located coordinates reach
 * Constant and the map camera.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.constant.Constant;
import com.amap.api.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The start as a user sees it: the splash asks for its permissions and, 2 s later, opens the home map on the
 * device's location. Run alone (README) it is also the app's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String[] PERMS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_PHONE_STATE};

    private final Application app = RuntimeEnvironment.getApplication();

    /** Not the first run (that shows the intro first); the splash's requests go to the stand-in. */
    @Before
    public void notFirstRun() {
        TestSupport.server();
        // With loding_flag true the splash goes straight to the map; SplashExtrasTest covers the
        // unset case, where the intro pages open.
        app.getSharedPreferences("guangGaoPicUrl", Context.MODE_PRIVATE).edit().putBoolean("loding_flag", true).commit();
    }

    @Test
    public void splashGrantsPermissionsThenOpensMapOnMyLocation() {
        TestSupport.server();
        // Sets the device position that the map should centre on.
        TestSupport.locate(30.6598, 104.0657);

        GuidePageAct splash = Robolectric.buildActivity(GuidePageAct.class).setup().get();
        // The splash requests its permissions at creation with code 126, and the result calls
        // below must repeat that code.
        assertEquals(126, shadowOf(splash).getLastRequestedPermission().requestCode);
        shadowOf(splash).getNextStartedActivity();
        shadowOf(app).grantPermissions(PERMS);
        // A zero-filled array reports every permission as PERMISSION_GRANTED.
        int[] granted = new int[PERMS.length];
        splash.onRequestPermissionsResult(126, PERMS, granted);

        MapFrag map = openMapAfterTwoSeconds(splash);
        // Prints the located coordinates to standard output, which helps when this class is run on
        // its own.
        System.out.println("MapFrag open at " + Constant.lat + "," + Constant.lng);
        // Constant holds the coordinates as strings, so they are compared as text. The camera
        // target is a double, compared within 1e-6.
        assertEquals("30.6598", Constant.lat);
        assertEquals("104.0657", Constant.lng);
        MapView mapView = (MapView) map.findViewById(R.id.map);
        assertEquals(30.6598, mapView.getMap().getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void deniedPermissionOffersSettingsAndCancelStillOpensMap() {
        GuidePageAct splash = Robolectric.buildActivity(GuidePageAct.class).setup().get();
        shadowOf(splash).getNextStartedActivity();
        int[] denied = new int[PERMS.length];
        // With every result DENIED, the splash shows a dialog with guide_quanxian. Its negative
        // button closes it, and the two-second countdown still ends at the map.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(126, PERMS, denied);

        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(settings);
        assertEquals(splash.getString(R.string.guide_quanxian), shadowOf(settings).getMessage().toString());
        settings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        openMapAfterTwoSeconds(splash);
    }

    private MapFrag openMapAfterTwoSeconds(GuidePageAct splash) {
        // 1900 ms falls just short of the two-second delay and 200 ms more passes it, so the two
        // steps bracket the moment the map starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MapFrag.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        ActivityController<MapFrag> map = Robolectric.buildActivity(MapFrag.class, next).setup();
        return map.get();
    }
}
