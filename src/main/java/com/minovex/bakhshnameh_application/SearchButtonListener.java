/*
 * Starts loading the list screen's data when tapped, but only if a network is connected. In that
 * case it hides the No_Interner view, shows the loading panel and runs SearchCountTask. Offline it
 * only shows a toast, leaving both views as they were.
 */
package com.minovex.bakhshnameh_application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

class SearchButtonListener implements View.OnClickListener{

    final Last_Bakhshnameh listActivity;

    SearchButtonListener(Last_Bakhshnameh listActivity){
        this.listActivity = listActivity;
    }

    @Override
    public void onClick(View view) {
        ConnectivityManager cm = (ConnectivityManager) listActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() &&
                activeNetwork.isConnected()) {
            listActivity.findViewById(R.id.No_Interner).setVisibility(View.GONE);
            listActivity.findViewById(R.id.loadingPanel).setVisibility( View.VISIBLE );
            // A new task is built for each click because an AsyncTask instance can be executed
            // only once.
            SearchCountTask task = new SearchCountTask(listActivity);
            task.execute();
        }
        else{
            Toast.makeText(listActivity.getApplicationContext(), "شما به شبکه اینترنت متصل نیستید", Toast.LENGTH_LONG).show();
        }

    }
}
