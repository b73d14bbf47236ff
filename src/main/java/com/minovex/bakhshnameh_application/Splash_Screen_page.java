/*
 * Shows the splash layout, creates a LicenseManager and a Sha1Hasher, and after a two-second delay
 * runs LicenseCheckRunnable with this activity. getNormalizedDeviceId returns the telephony device
 * id trimmed and lower-cased.
 */
package com.minovex.bakhshnameh_application;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

public class Splash_Screen_page extends Activity {
	Cursor cursor;
	LicenseManager dbHelper;
	Sha1Hasher hasher;

	final String getNormalizedDeviceId() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId().toString().trim().toLowerCase();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen_page);
		dbHelper = new LicenseManager(this);
		hasher = new Sha1Hasher();

		// The no-argument Handler binds to the looper of the thread running onCreate, the main
		// thread, so the runnable runs on the UI thread 2000 ms later.
		new Handler().postDelayed(new LicenseCheckRunnable(this), 2000L);
	}
}
