/*
 * Checks the app-update flow under Robolectric. Raising StartApi.version to 2 makes the map screen
 * show a dialog carrying StartApi.versionMsg; its positive button starts UpdateService, which
 * downloads the file the test server stores at the given path into external storage and then
 * starts an install activity through a content URI. The static version is put back after each test
 * so later tests see no update.
 */
package com.alnenia.sichuanibike.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.activity.MapFrag;
import com.alnenia.sichuanibike.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/**
 * A newer version on the server: the map offers it, and the update downloads from the server and asks to install.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void sameVersion() {
        // StartApi.version is static, so without this reset every later test would see a newer
        // version.
        backend.StartApi.version = 1;
    }

    @Test
    public void newerVersionDownloadsAndAsksToInstall() throws Exception {
        byte[] apk = new byte[300000];
        // A fixed seed gives the same 300000 bytes each run, compared byte for byte with the saved
        // file at the end.
        new Random(1).nextBytes(apk);
        TestSupport.server().store.files.put("/down/app/citybike.apk", apk);
        backend.StartApi.version = 2;
        // The message is how updateNotice tells this dialog from others.
        backend.StartApi.versionMsg = "修复已知问题";
        // The download writes to external storage and needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Robolectric.buildActivity(MapFrag.class).setup();
        TestSupport.await(() -> updateNotice() != null);
        AlertDialog notice = updateNotice();
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click so the service start is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records a started service, so it is built and given one start command
        // here by hand.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // The download finishes later; peek leaves the intent in place for the next line to take.
        TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The read grant lets the installer open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file is handed out through the FileProvider authority and its updateAPK path, not as
        // a file path.
        assertEquals("content://com.alnenia.jiangyinbike.activity.fileProvider/updateAPK/eversafe_citybike.apk",
                install.getData().toString());
        assertArrayEquals(apk, Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "updateAPK/eversafe_citybike.apk").toPath()));
    }

    /** The new-version dialog among those shown (a late reply of an earlier screen may show another). */
    private static AlertDialog updateNotice() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains("修复已知问题")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void missingApkIsAServerError() {
        TestSupport.server();
        // The path names no stored file, so the server answers with an error.
        Intent service = new Intent(app, UpdateService.class).putExtra("url", "http://203.0.113.10:85/down/app/none.apk");
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.download_error_server), ShadowToast.getTextOfLatestToast());
    }
}
