/*
 * Runs after the splash screen. It reads the stored license, rebuilds the expected key from the
 * device id and compares the two. It opens Search_Page on a match and Register_License otherwise.
 * The database is opened here and closed on every path before the next page starts.
 */
package com.minovex.bakhshnameh_application;

import android.content.Intent;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

// Checks the stored license and opens the next page of Splash_Screen_page
class LicenseCheckRunnable implements Runnable {
    final Splash_Screen_page splashScreen;

    LicenseCheckRunnable(Splash_Screen_page splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void run() {
        // The splash is finished before either page starts, so it does not stay on the back stack.
        // Its context still works for startActivity.
        this.splashScreen.finish();
        this.splashScreen.dbHelper.open();
        this.splashScreen.cursor = this.splashScreen.dbHelper.queryLicense();
        // No stored row means the app was never registered, so it goes straight to registration.
        if (!this.splashScreen.cursor.moveToFirst()) {
            Intent intent = new Intent(this.splashScreen, Register_License.class);
            this.splashScreen.startActivity(intent);
            this.splashScreen.dbHelper.close();
            return;
        }
        // The expected key is the SHA-1 hex of the device id plus a fixed suffix. It is then
        // hashed again with a second suffix appended.
        String deviceId = this.splashScreen.getNormalizedDeviceId();
        String rightAnswer = "";
        try {
            Sha1Hasher sha1Hasher = this.splashScreen.hasher;
            Sha1Hasher sha1Hasher2 = this.splashScreen.hasher;
            rightAnswer = sha1Hasher.hash(String.valueOf(deviceId) + "SALT_PLACEHOLDER_1");
            Sha1Hasher sha1Hasher3 = this.splashScreen.hasher;
            Sha1Hasher sha1Hasher4 = this.splashScreen.hasher;
            rightAnswer = sha1Hasher3.hash(rightAnswer + "SALT_PLACEHOLDER_2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        // Reads the License column of the first row, where queryLicense already placed the cursor.
        String licenseKey = splashScreen.cursor.getString(splashScreen.cursor.getColumnIndex("License")).toString();
        this.splashScreen.dbHelper.close();
        // Both sides are trimmed and lower-cased, so a key typed in upper-case hex or with stray
        // spaces still matches.
        String licenseKey2 = licenseKey.trim().toLowerCase();
        if (licenseKey2.equals(rightAnswer.trim().toLowerCase())) {
            Intent intent2 = new Intent(this.splashScreen, Search_Page.class);
            this.splashScreen.startActivity(intent2);
            return;
        }
        String caption = "شما مجوز استفاده از این نرم افزار را ندارید";
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.splashScreen.getApplicationContext(), caption, 1).show();
        Intent intent3 = new Intent(this.splashScreen, Register_License.class);
        this.splashScreen.startActivity(intent3);
    }
}
