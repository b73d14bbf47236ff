/*
 * When the search button is clicked, checks for an active, available and connected network before
 * starting a search. If there is one, it hides the no-internet view, shows the loading panel and
 * runs CountSearchTask. That task fetches the results only when the count is positive. Offline, it
 * only shows a toast.
 */
package com.minovex.bakhshnameh_application;

import android.content.Context;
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
        ConnectivityManager connectivityManager = (ConnectivityManager) this.searchResult.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
            Toast.makeText(this.searchResult.getApplicationContext(), "شما به شبکه اینترنت متصل نیستید", Toast.LENGTH_LONG).show();
        } else {
            this.searchResult.findViewById(R.id.No_Interner).setVisibility(View.GONE);
            this.searchResult.findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);
            // The task takes no arguments and reads everything from the activity, so an empty
            // array is passed.
            new CountSearchTask(this.searchResult).execute(new String[0]);
        }
    }
}
