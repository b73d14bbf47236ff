package com.minovex.bakhshnameh_application;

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
        String caption;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.itemDetail.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
            caption = "شما به شبکه اینترنت متصل نیستید";
            Toast.makeText(this.itemDetail.getApplicationContext(), caption, 1).show();
        } else {
            this.itemDetail.findViewById(R.id.No_Interner).setVisibility(8);
            this.itemDetail.findViewById(R.id.loadingPanel).setVisibility(0);
            this.itemDetail.loadDetail(this.itemDetail.recordId);
        }
    }
}
