/*
 * Click handler for the Search_Page form. It reads the word and year fields and checks them in a
 * fixed order: word present, word length, year length. Only then does it ask for the active
 * network before starting Search_Result with the trimmed values. Each failing check ends the click
 * with one long toast, so a single click never shows two messages.
 */
package com.minovex.bakhshnameh_application;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

/**
 * Validates the Search_Page form and opens Search_Result only when the device is online.
 */
class SearchFormListener implements View.OnClickListener
{
    final Search_Page page;

    SearchFormListener(Search_Page page)
    {
        this.page = page;
    }
    @Override
    public void onClick(View v) {

        // Both inputs are trimmed, so text made only of whitespace counts as empty.
        String numberOrText=page.numberSearchView.getText().toString().trim();
        String year=page.yearSearchView.getText().toString().trim();

        // The word is tested before the year, so a click with no word never reaches the year
        // check, even when the year is also wrong.
        if (numberOrText.equals(""))
        {
            Toast.makeText(page.getApplicationContext(),"  وارد کردن یک کلمه و یا شماره اصلی الزامی است ",Toast.LENGTH_LONG).show();

        } else if(numberOrText.trim().length()>50) {
            // The limit applies after trimming: 50 characters pass and 51 are rejected.
            Toast.makeText(page.getApplicationContext(),"  متن وارد شده باید حداکثر 50 حرف داشته باشد ",Toast.LENGTH_LONG).show();

        }
        else {

            // An empty year is allowed and is passed on as an empty extra.
            if(year.equals(""))
            {
                year="";

            }else if(year.length()>4 || year.length()<2)
            {
                // A non-empty year must be 2 to 4 characters long, e.g. "96" or "1396". Only its
                // length is checked, not whether it holds digits.
                Toast.makeText(page.getApplicationContext(),"  سال بخشنامه باید حداقل 2 و حداکثر 4 رقم داشته باشد  بعنوان مثال :1396 و یا 96",Toast.LENGTH_LONG).show();
                // Returning here skips both the network check and the start of Search_Result.
                return;
            }

            // The network is asked for on every click, so a connection lost after the page opened
            // is still caught.
            ConnectivityManager conManager=(ConnectivityManager)page.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo=conManager.getActiveNetworkInfo();


            // A null NetworkInfo means there is no active network, so all three checks must pass
            // before any activity starts.
            if(netInfo!=null && netInfo.isAvailable() && netInfo.isConnected())
            {
                // The intent is built with the application context but started from the page, so
                // Search_Result opens in the page's task without needing a new-task flag.
                Intent searchIntent=new Intent(page.getApplicationContext(),Search_Result.class);
                // Search_Result receives the inputs under these two extra keys.
                searchIntent.putExtra("Number_Or_Text",numberOrText);
                searchIntent.putExtra("Year",year);
              page.startActivity(searchIntent);

            } else
            {
                Toast.makeText(page.getApplicationContext()," برای جستجو بخشنامه باید به شبکه اینترنت متصل باشید. لطفا اتصال شبکه اینترنت خود را بررسی نمایید ",Toast.LENGTH_LONG).show();
            }


        }



    }
}
