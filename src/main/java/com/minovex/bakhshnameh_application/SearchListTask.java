/*
 * Fetches the record list from listUrl with the list screen's username and password, turning each
 * entry of the response into a SearchRecord in records. doInBackground only parses. onPostExecute
 * passes control to showSearchResults, which adds the parsed records to resultList and
 * resultAdapter and calls reload. A null response or malformed JSON cancels the task, so
 * onCancelled hides the loading panel and shows a toast while the list stays as it was.
 */
package com.minovex.bakhshnameh_application;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchListTask extends AsyncTask<String, Void, String> {

    final Last_Bakhshnameh listActivity;
    // Filled off the UI thread, handed to resultList and the adapter on it in showSearchResults
    private final ArrayList<SearchRecord> records = new ArrayList<SearchRecord>();

    SearchListTask(Last_Bakhshnameh listActivity){
        this.listActivity = listActivity;
    }

    @SuppressLint("NewApi")
    protected String fetchSearchResults(String... paramses){
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        List<NameValuePair> Params = new ArrayList<NameValuePair>();
        Params.add(new BasicNameValuePair("Username",listActivity.username));
        Params.add(new BasicNameValuePair("Password",listActivity.password));
        String service_url = listActivity.listUrl;
        listActivity.webService = new HttpHelper();
        String response = listActivity.webService.requestWithParams(service_url, 2, Params);

        if (response!=null){
            try
            {
                JSONObject json_data = new JSONObject(response);

                JSONArray jArray = json_data.getJSONArray("SearchedListResult");
                // An entry missing any of the seven keys throws inside the inner try and is
                // skipped while the other entries are kept; three entries with the second lacking
                // Year give two records.
                for(int i=0;i<jArray.length();i++){
                    JSONObject json = jArray.getJSONObject(i);

                    try {
                        String recordIdText = new String(json.getString("Record_Id").getBytes("utf-8"));
                        String titleText = new String(json.getString("Title").getBytes("utf-8"));
                        String descriptionText=new String(json.getString("Description").getBytes("utf-8"));
                        String numberText= new String(json.getString("Number").getBytes("utf-8"));
                        String dateText= new String(json.getString("Date").getBytes("utf-8"));
                        String yearText= new String(json.getString("Year").getBytes("utf-8"));
                        String mainNumberText= new String(json.getString("Main_Number").getBytes("utf-8"));
                        SearchRecord resultItem = new SearchRecord();
                        // Every field is trimmed before it is stored, so values with surrounding
                        // spaces reach the list without them.
                        resultItem.recordId = recordIdText.trim();
                        resultItem.title = titleText.trim();
                        resultItem.description = descriptionText.trim();
                        resultItem.number = numberText.trim();
                        resultItem.date = dateText.trim();
                        resultItem.year = yearText.trim();
                        resultItem.mainNumber = mainNumberText.trim();
                        records.add(resultItem);
                    }
                    catch(Exception exp){
                        exp.printStackTrace();
                    }
                }
            }
            catch(JSONException e){
                e.printStackTrace();
                // cancel(false) does not stop this method, which still returns normally. AsyncTask
                // then calls onCancelled instead of onPostExecute, so records parsed before
                // getJSONObject failed on a later entry are never shown.
                cancel(false);
            }

        }
        else{
            cancel(false);
        }
        // The returned string is ignored by showSearchResults.
        return "";
    }

    protected void showSearchResults(String result){
        // Runs on the UI thread once parsing is done. Nothing clears resultList here, so each run
        // appends to the entries already there, and reload makes the list reflect them.
        listActivity.findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        for (SearchRecord resultItem : records) {
            listActivity.resultList.add(resultItem);
            listActivity.resultAdapter.addItem(resultItem);
        }
        listActivity.reload();
    }

    @Override
    @SuppressLint("NewApi")
    protected String doInBackground(String... paramses) {
        return fetchSearchResults(paramses);
    }

    @Override
    protected void onCancelled(){
        listActivity.findViewById(R.id.loadingPanel).setVisibility( View.GONE );
        Toast.makeText(listActivity.getApplicationContext(), "متاسفانه اطلاعات به درستی بارگذاری نشد. دوباره امتحان کنید", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPostExecute(String result){
        showSearchResults(result);
    }

    /**
     * Leaves the loading panel as the caller set it; both showSearchResults and onCancelled hide
     * it when the task ends.
     */
    protected void onPreExecute(){}
}
