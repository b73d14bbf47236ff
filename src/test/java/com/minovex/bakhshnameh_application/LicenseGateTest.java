/*
 * Checks which screen Splash_Screen_page opens once its wait has passed. With an empty licence
 * store it opens Register_License. An arbitrary licence string stored beforehand is refused with a
 * toast and also leads to registration. No service is started here.
 */
package com.minovex.bakhshnameh_application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LicenseGateTest extends AppTestBase {

    private Intent nextScreen() {
        Splash_Screen_page splash = Robolectric.setupActivity(Splash_Screen_page.class);
        // idleFor runs every main-thread task due within two seconds, which lets the splash delay
        // pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutLicenceOpensRegistration() {
        assertEquals(Register_License.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void licenceOfAnotherDeviceIsRefused() {
        LicenseManager store = new LicenseManager(RuntimeEnvironment.getApplication());
        // The store is opened and closed around the insert, so the row exists before the splash
        // page reads the store.
        store.open();
        store.insertLicense("0123456789abcdef0123456789abcdef01234567");
        store.close();

        assertEquals(Register_License.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("شما مجوز استفاده از این نرم افزار را ندارید", ShadowToast.getTextOfLatestToast());
    }
}
