/*
 * Checks the screens the splash opens other than the map. nextAfterSplash builds the splash, drops
 * the intent it starts at once and waits for a condition the caller gives. It then grants the
 * permissions, reports them with request code 126 and advances the looper past the delay,
 * returning the intent started then. The static StartApi ads and icons lists and
 * Constant.scan_reprotDelay are shared across tests, so noAd empties and resets them after each
 * one. The first-run test leaves loding_flag in guangGaoPicUrl unset, while the ad test sets it
 * true.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.constant.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.StartApi;

/**
 * What the splash opens besides the map: the intro pages on a first run, and the ad screen when the server has an ad.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashExtrasTest {

    /**
     * The permissions are granted together and then reported as one result array.
     */
    private static final String[] PERMS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_PHONE_STATE};

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noAd() {
        // Empties the shared static lists in place, so the next test starts with no ads and no
        // icons.
        while (StartApi.ads.size() > 0) {
            StartApi.ads.remove(0);
        }
        while (StartApi.icons.size() > 0) {
            StartApi.icons.remove(0);
        }
        // The ad test makes the splash set this delay to 2500; it is set to 1000 after every test.
        Constant.scan_reprotDelay = 1000;
    }

    @Test
    public void firstRunShowsIntroPagesThenMap() {
        TestSupport.server();
        // With loding_flag unset there is nothing to wait for, so the ready condition is simply
        // true.
        Intent next = nextAfterSplash(() -> true);
        assertEquals(GuideAct_Local.class.getName(), next.getComponent().getClassName());

        GuideAct_Local intro = Robolectric.buildActivity(GuideAct_Local.class, next).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewPager);
        View start = intro.findViewById(R.id.start_Img);
        // The intro has four pages. The start image is hidden on page index 2 and shows on the
        // last page, index 3.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        assertEquals(MapFrag.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Tapping start stores loding_flag as true, the same value the other tests set to skip the
        // intro.
        assertTrue(app.getSharedPreferences("guangGaoPicUrl", Context.MODE_PRIVATE).getBoolean("loding_flag", false));
    }

    @Test
    public void adCountsDownOrIsSkippedToMap() throws Exception {
        // The server serves the ad image at /ad/1.png, using bytes read from a drawable in the
        // source tree. That path is relative to the directory the tests run in.
        TestSupport.server().store.files.put("/ad/1.png", Files.readAllBytes(Paths.get("src/main/res/drawable/guide.png")));
        StartApi.ads.add("http://api.alnenia.example/ad/1.png");
        // The splash copies adTime into Constant.scan_reprotDelay, so the ready condition waits
        // for that value to read 2500.
        StartApi.adTime = "2500";
        app.getSharedPreferences("guangGaoPicUrl", Context.MODE_PRIVATE).edit().putBoolean("loding_flag", true).commit();
        Intent next = nextAfterSplash(() -> Constant.scan_reprotDelay == 2500);
        assertEquals(ADVActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://api.alnenia.example/ad/1.png"}, next.getStringArrayExtra("advURL"));

        ADVActivity ad = Robolectric.buildActivity(ADVActivity.class, next).setup().get();
        // After 2000 ms nothing has started. After 600 ms more, 2600 in total, the 2500 ms
        // countdown has run out and the map starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(ad).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(MapFrag.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

        // A second ad screen built from the same intent is skipped by tapping the count view; the
        // map starts at once and the screen finishes.
        ADVActivity skipped = Robolectric.buildActivity(ADVActivity.class, next).setup().get();
        skipped.findViewById(R.id.tv_count).performClick();
        assertEquals(MapFrag.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void splashKeepsTheRideRecordBikeIcons() {
        TestSupport.server();
        // The two icons differ in type and URL. Once the splash has stored them, pubbikejiluurl
        // holds the first icon's URL.
        StartApi.icons.add(BackendServer.obj("iconsize", 0, "type", 200000001, "iconUrl", "http://api.alnenia.example/icon/pub.png"));
        StartApi.icons.add(BackendServer.obj("iconsize", 0, "type", 400000001, "iconUrl", "http://api.alnenia.example/icon/ble.png"));
        SharedPreferences prefs = app.getSharedPreferences("guangGaoPicUrl", Context.MODE_PRIVATE);
        Robolectric.buildActivity(GuidePageAct.class).setup();
        // Waits until blebikejiluurl is stored, then checks the other key.
        TestSupport.await(() -> prefs.contains("blebikejiluurl"));
        assertEquals("http://api.alnenia.example/icon/pub.png", prefs.getString("pubbikejiluurl", ""));
    }

    /** What the splash opens once its requests are answered (ready), its permissions granted and its 2 s passed. */
    private Intent nextAfterSplash(Callable<Boolean> ready) {
        GuidePageAct splash = Robolectric.buildActivity(GuidePageAct.class).setup().get();
        // Discards the intent the splash starts right away, so the intent returned is the one
        // started after the delay.
        shadowOf(splash).getNextStartedActivity();
        TestSupport.await(ready);
        shadowOf(app).grantPermissions(PERMS);
        // A zero-filled results array reports every permission as PERMISSION_GRANTED, whose value
        // is 0. The code 126 repeats the one the splash requested with.
        splash.onRequestPermissionsResult(126, PERMS, new int[PERMS.length]);
        // 2100 ms passes the splash's two-second delay with a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(splash).getNextStartedActivity();
    }
}
