/*
 * Handles the license-code button. It opens the progress dialog first, then checks for a connected
 * network and for a typed code of exactly eight characters. Each failing check closes the dialog
 * again and shows a toast. A passing code is rewritten by persianToEnglishDigits into licenseCode,
 * and ActivationRunnable is posted to run one second later on this thread's looper, with the
 * dialog still open.
 */
package com.minovex.bakhshnameh_application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

class LicenseCodeListener implements android.view.View.OnClickListener {

	final Register_License registerActivity;
	
	LicenseCodeListener(Register_License registerActivity){
		this.registerActivity = registerActivity;
	}

	@Override
	public void onClick(View arg0) {
		registerActivity.showProgressDialog();
		ConnectivityManager cm = (ConnectivityManager) registerActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isAvailable() &&
		        activeNetwork.isConnected()) {
			registerActivity.licenseCode = registerActivity.licenseInput.getText().toString().trim();
			// The input was trimmed above, so a field holding only spaces counts as empty here.
			if (registerActivity.licenseCode.equals("")){
				registerActivity.progressDialog.cancel();
				Toast.makeText(registerActivity.getApplicationContext(), "لطفا کد هشت رقمی را وارد نمایید", Toast.LENGTH_LONG).show();
				registerActivity.licenseInput.requestFocus();
			} 
			else if (registerActivity.licenseCode.length()<8 || registerActivity.licenseCode.length()>8){
				registerActivity.progressDialog.cancel();
				Toast.makeText(registerActivity.getApplicationContext(), "کد باید هشت رقم باشد.لطفا دقت نمایید", Toast.LENGTH_LONG).show();
				registerActivity.licenseInput.requestFocus();
			}
			else{
				registerActivity.licenseCode = registerActivity.persianToEnglishDigits(registerActivity.licenseCode);
				new Handler().postDelayed(new ActivationRunnable(this),1000);
			}
		}
		else{
			registerActivity.progressDialog.cancel();
			Toast.makeText(registerActivity.getApplicationContext(), "برای ثبت کد باید به اینترنت متصل باشید لطفا اتصال شبکه اینترنت خود را بررسی نمایید", Toast.LENGTH_LONG).show();
		}
	}
}
