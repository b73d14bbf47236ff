/*
 * Starts the check for an existing license. It opens the progress dialog and, when a network is
 * connected, posts RegisterCheckRunnable; with no network it closes the dialog and shows a toast
 * instead.
 */
package com.minovex.bakhshnameh_application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

class RegisterClickListener implements View.OnClickListener{

    final Register_License registerActivity;

    RegisterClickListener(Register_License registerActivity){
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        registerActivity.showProgressDialog();
        ConnectivityManager cm = (ConnectivityManager) registerActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() &&
                activeNetwork.isConnected()) {
            // The Handler is bound to the calling thread's looper, so the check runs on the UI
            // thread one second later. The dialog stays open until RegisterCheckRunnable cancels
            // it, which it does in both of its branches.
            new Handler().postDelayed(new RegisterCheckRunnable(this),1000);
        }
        else{
            registerActivity.progressDialog.cancel();
            Toast.makeText(registerActivity.getApplicationContext(), "برای بررسی مجوز باید به اینترنت متصل باشید لطفا اتصال شبکه اینترنت خود را بررسی نمایید", Toast.LENGTH_LONG).show();
        }
    }
}
