/*
 * When the button is clicked, checks for an active, available and connected network. If there is
 * one, it hides the no-internet view, shows the loading panel and asks Item_Detail to load the
 * stored recordId. If not, it only shows a toast, and the views stay as they are.
 */
package com.minovex.bakhshnameh_application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

// Loads the detail of Item_Detail when the device is online
class ItemDetailClickListener implements View.OnClickListener {
    final Item_Detail itemDetail;

    ItemDetailClickListener(Item_Detail itemDetail) {
        this.itemDetail = itemDetail;
    }

    public void onClick(View v) {
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // first.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.itemDetail.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
            Toast.makeText(this.itemDetail.getApplicationContext(), "شما به شبکه اینترنت متصل نیستید", Toast.LENGTH_LONG).show();
        } else {
            this.itemDetail.findViewById(R.id.No_Interner).setVisibility(View.GONE);
            this.itemDetail.findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);
            this.itemDetail.loadDetail(this.itemDetail.recordId);
        }
    }
}
