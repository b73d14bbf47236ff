/*
 * Shared Robolectric setup for the app's tests. Before each test, AsyncTask work is redirected to
 * a paused executor, so it runs only when a test drains it. The shadow TelephonyManager also gets
 * a fixed device id. Tests that need the web service call startService, and the @After hook stops
 * it.
 */
package com.minovex.bakhshnameh_application;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.CircularService;

/**
 * Runs the app's AsyncTasks on demand, sets the device's IMEI (the host's part) and starts the
 * web service stand-in of stubs/ for the tests that need it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String DEVICE_ID = "358240051111110";
    PausedExecutorService background;
    HttpServer service;

    @Before
    public void setUpHost() {
        // Each test gets its own executor; overrideExecutor makes AsyncTask queue work there
        // instead of running it.
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
    }

    @After
    public void stopService() {
        // service stays null in tests that never call startService, and in tests that stopped it
        // and cleared the field themselves.
        if (service != null) {
            service.stop(0);
        }
    }

    void startService(File folder) throws IOException {
        service = CircularService.start(CircularService.PORT, folder);
    }

    /** Runs the queued background work and what it posts to the main thread, until none is left. */
    void runTasks() {
        // Idling comes first, so work posted before any background task, such as onPreExecute,
        // runs. Idling repeats after each pass that ran something, so the onPostExecute of the
        // last tasks always runs. A task started from onPostExecute is picked up by the next pass.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }
}
