/*
 * Starts a manual update check on click. With an active, connected network it runs a
 * VersionCheckTask, which shows a progress dialog and may start a download. Otherwise it shows a
 * long toast asking for an internet connection.
 */
package com.minovex.bakhshnameh_application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

class UpdateClickListener implements View.OnClickListener
{
    final Search_Page page;

    UpdateClickListener(Search_Page page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ConnectivityManager conManager=(ConnectivityManager)page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no default network, which is why the null test leads the
        // condition below.
        NetworkInfo netInfo=conManager.getActiveNetworkInfo();


        // Each click that passes this test creates and executes a new, separate VersionCheckTask.
        if(netInfo!=null && netInfo.isAvailable() && netInfo.isConnected())
        {
            // VersionCheckTask reads page.versionUrl itself, so the URL passed here has no effect
            // on the request.
            new VersionCheckTask(page).execute(new String[]{page.versionUrl});


        } else {
            Toast.makeText(page.getApplicationContext(),"برای بروزرسانی اپلیکیشن باید به شبکه اینترنت متصل باشید",Toast.LENGTH_LONG).show();
        }


    }
}
