/*
 * Manual entry point rather than an assertion, relying on AppTestBase's fixed device id. If the
 * splash page starts nothing within two seconds, getNextStartedActivity returns null and the run
 * fails with a NullPointerException.
 */
package com.minovex.bakhshnameh_application;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app in its host here (Robolectric): the launcher Splash_Screen_page on a device with
 * an IMEI, lets its 2 s pass and prints the screen it opened. Not a test: mvn -B test -Dtest=RunApp
 */
public class RunApp extends AppTestBase {
    @Test
    public void start() {
        Splash_Screen_page splash = Robolectric.setupActivity(Splash_Screen_page.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Splash_Screen_page opened: "
                + shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName());
    }
}
