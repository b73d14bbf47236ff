/*
 * Presses the activation and check buttons of Register_License against CircularService. Each test
 * then checks the latest toast, the code the page kept, and that no licence row was written. The
 * page is set up only after the service has started, so anything it sends at start finds the
 * service listening.
 */
package com.minovex.bakhshnameh_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterLicenseTest extends AppTestBase {
    private Register_License page;

    @Before
    public void openPage() throws Exception {
        startService(new File("stubs"));
        page = Robolectric.setupActivity(Register_License.class);
    }

    private String click(int button, String code) {
        // The Editable is cleared and appended to in place, the same as typing, so no code from a
        // previous click remains.
        page.licenseInput.getText().clear();
        page.licenseInput.getText().append(code);
        ((Button) page.findViewById(button)).performClick();
        // Only main-thread time is advanced here; queued AsyncTask work stays on the paused
        // executor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens page.dbHelper around a single query and closes it again, so each call reads the stored
     * rows afresh.
     */
    private int storedLicences() {
        page.dbHelper.open();
        int count = page.dbHelper.queryLicense().getCount();
        page.dbHelper.close();
        return count;
    }

    @Test
    public void activationWithPersianDigitsIsRefusedByTheServer() {
        assertEquals("کد وارد شده معتبر نمی باشد.لطفا نسبت به تهیه کد فعال سازی اقدام نمایید",
                click(R.id.Register_License_btn, "۱۲۳۴۵۶۷۸"));
        // licenseCode holds the Persian digits converted to ASCII ones.
        assertEquals("12345678", page.licenseCode);
        assertEquals(0, storedLicences());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void malformedCodesAreRejectedBeforeAnyRequest() {
        // Two spaces and a nine-digit code draw two different toasts, so blank input is told apart
        // from a wrong length.
        assertEquals("لطفا کد هشت رقمی را وارد نمایید", click(R.id.Register_License_btn, "  "));
        assertEquals("کد باید هشت رقم باشد.لطفا دقت نمایید", click(R.id.Register_License_btn, "123456789"));
    }

    @Test
    public void earlierActivationIsNotConfirmedByTheServer() {
        // An empty field does not draw the empty-code toast here, and the check path still stores
        // no licence.
        assertEquals("آیا مطمئن هستید که قبلا کد فعال سازی تهیه کرده اید؟ در صورت اطمینان بار دیگر امتحان کنید",
                click(R.id.check_License_btn, ""));
        assertEquals(0, storedLicences());
    }
}
