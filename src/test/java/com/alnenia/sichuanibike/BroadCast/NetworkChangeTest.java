/*
 * Robolectric tests that send CONNECTIVITY_ACTION to the application and check the receiver's
 * response: when connected it broadcasts autoHuanche, sets BroadCast's connect flag and starts
 * UpdateService with the download URL kept in the download_Sp preferences; when mobile and Wi-Fi
 * are both down, or the Wi-Fi entry is missing, it clears the flag and toasts no_net.
 */
package com.alnenia.sichuanibike.BroadCast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.update.UpdateService;
import com.alnenia.sichuanibike.utils.ShareService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The app hears network changes: back online it asks for the automatic return again and resumes an unfinished
 * update; offline it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void reconnectAsksForReturnAndResumesUpdate() {
        Map<String, Object> update = new HashMap<>();
        update.put("IsUpdate", "0");
        update.put("update_percent", "0");
        update.put("url", "http://203.0.113.10:85/down/app/citybike.apk");
        // Saved download state with IsUpdate "0"; the started service must carry this same url.
        new ShareService(app).saveSharePreference("download_Sp", update);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast only reaches the receiver once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "autoHuanche".equals(i.getAction())));
        assertTrue(BroadCast.getConnect());
        // Nothing here changes connectivity, so this test relies on the default network state
        // counting as connected.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://203.0.113.10:85/down/app/citybike.apk", service.getStringExtra("url"));
    }

    @Test
    public void offlineSaysNoNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        // Both networks are disconnected, so neither type counts as connected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(BroadCast.getConnect());
        assertEquals(app.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "autoHuanche".equals(i.getAction())));

        // A missing Wi-Fi entry must also count as offline; the toast is reset first so the
        // assertion sees a new toast, not the one from the first broadcast.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        ShadowToast.reset();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        // connect is static and outlives this test, so it is set back to connected for later tests
        // in the same JVM.
        BroadCast.connect = true;
    }
}
