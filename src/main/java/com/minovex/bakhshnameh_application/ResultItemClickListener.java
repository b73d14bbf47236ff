/*
 * Takes any Activity, using it only as the context for the Intent and to start Item_Detail.
 */
package com.minovex.bakhshnameh_application;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens Item_Detail for the tapped row of Search_Result or Last_Bakhshnameh.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener{

    final Activity listActivity;

    ResultItemClickListener(Activity listActivity){
        this.listActivity = listActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // The cast requires the adapter's items to be SearchRecord objects; any other item type
        // throws ClassCastException.
        SearchRecord recordItem = (SearchRecord) parent.getItemAtPosition(position);
        Intent detailActivity = new Intent(listActivity.getApplicationContext(), Item_Detail.class);
        // Concatenating with an empty string makes the extra a String whatever getRecordId
        // returns, so a null id arrives as the text null.
        detailActivity.putExtra("Record_ID", "" + recordItem.getRecordId());
        listActivity.startActivity(detailActivity);
    }
}
