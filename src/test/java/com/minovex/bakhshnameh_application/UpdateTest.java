/*
 * Tests the update check of Search_Page against CircularService serving a temporary folder.
 * serveVersion writes version.json and an APK under update/, next to a copy of circulars.tsv.
 * clickUpdate presses the update button only after the start-up tasks have drained. Version "1" is
 * reported as current. Another version is downloaded and installed. With no service the check
 * fails, and the start-up check alone posts one notification.
 */
package com.minovex.bakhshnameh_application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final byte[] apk = "apk of version 2".getBytes(StandardCharsets.UTF_8);

    /** Serves the stubs' circulars with the given version and APK. */
    private void serveVersion(String version) throws Exception {
        File update = folder.newFolder("update");
        // circulars.tsv must be copied because CircularService reads it from the folder it is
        // given and fails to start without it.
        Files.copy(new File("stubs/circulars.tsv").toPath(), new File(folder.getRoot(), "circulars.tsv").toPath());
        // CircularService sends any file under update/ back unchanged, so this JSON is exactly
        // what the page receives for its version request.
        Files.writeString(new File(update, "version.json").toPath(), "{\"check\":[{\"Version\":\"" + version + "\"}]}");
        Files.write(new File(update, "Bakhshnameh_App.apk").toPath(), apk);
        startService(folder.getRoot());
    }

    private Search_Page clickUpdate() {
        Search_Page page = Robolectric.setupActivity(Search_Page.class);
        // The first runTasks drains the silent check the page starts on opening, so the second one
        // sees only the work started by the click.
        runTasks();
        page.findViewById(R.id.LinearLayout_update_btn).performClick();
        runTasks();
        return page;
    }

    private int notifications(Search_Page page) {
        return shadowOf((NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size();
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        // Version "1" counts as current: no installer starts, and unlike the start-up check with
        // another version, no notification is posted.
        serveVersion("1");
        Search_Page page = clickUpdate();
        assertEquals("برنامه به روز است", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(0, notifications(page));
    }

    @Test
    public void otherVersionIsDownloadedAndInstalled() throws Exception {
        serveVersion("2");
        Search_Page page = clickUpdate();
        // The download lands at the root of external storage under the name the service serves,
        // and its bytes must match the served ones exactly.
        File downloaded = new File(Environment.getExternalStorageDirectory(), "Bakhshnameh_App.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        // The served body is 16 bytes and its length is sent, so the last progress published is 16
        // * 100 / 16 = 100.
        assertEquals(100, page.progressDialog.getProgress());
        assertFalse(page.progressDialog.isShowing());
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(downloaded), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failureWhenTheServiceDoesNotAnswer() {
        // serveVersion is never called, so nothing listens on the port and the version check
        // fails.
        clickUpdate();
        assertEquals("متاسفانه بررسی نسخه انجام نشد.بار دیگر امتحان کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void silentCheckAtStartNotifiesOfOtherVersion() throws Exception {
        serveVersion("2");
        // Only the automatic check at start runs here; no button is pressed.
        Search_Page page = Robolectric.setupActivity(Search_Page.class);
        runTasks();
        assertEquals(1, notifications(page));
    }
}
