/*
 * Opens the Last_Bakhshnameh screen from Search_Page on click, but only when the device reports an
 * active, connected network. Otherwise it shows a long toast asking the user to check the internet
 * connection.
 */
package com.minovex.bakhshnameh_application;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

class LastBakhshnamehClickListener implements  View.OnClickListener {
    final Search_Page page;

    LastBakhshnamehClickListener(Search_Page page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v) {


        ConnectivityManager conManager=(ConnectivityManager)page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when there is no default network, so the null test
        // must come first in the condition below.
        NetworkInfo netInfo=conManager.getActiveNetworkInfo();


        // Both isAvailable() and isConnected() must hold, so a network that is still connecting
        // counts as offline.
        if(netInfo!=null && netInfo.isAvailable() && netInfo.isConnected())
        {

            Intent intent=new Intent(page.getApplicationContext(),Last_Bakhshnameh.class);
            page.startActivity(intent);


        } else {
            Toast.makeText(page.getApplicationContext()," برای مشاهده آخرین  بخشنامه ها باید به شبکه اینترنت متصل باشید. لطفا اتصال شبکه اینترنت خود را بررسی نمایید ",Toast.LENGTH_LONG).show();
        }


    }
}
