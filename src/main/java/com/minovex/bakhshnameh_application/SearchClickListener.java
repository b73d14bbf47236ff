package com.minovex.bakhshnameh_application;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

// Starts the search of Search_Result when the device is online
class SearchClickListener implements View.OnClickListener {
    final Search_Result searchResult;

    SearchClickListener(Search_Result searchResult) {
        this.searchResult = searchResult;
    }

    public void onClick(View v) {
        String caption;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.searchResult.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
            caption = "شما به شبکه اینترنت متصل نیستید";
            Toast.makeText(this.searchResult.getApplicationContext(), caption, 1).show();
        } else {
            this.searchResult.findViewById(R.id.No_Interner).setVisibility(8);
            this.searchResult.findViewById(R.id.loadingPanel).setVisibility(0);
            new CountSearchTask(this.searchResult).execute(new String[0]);
        }
    }
}
