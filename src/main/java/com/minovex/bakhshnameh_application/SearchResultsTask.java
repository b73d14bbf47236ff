/*
 * Fetches the matching records for Search_Result and adds them to its list. doInBackground posts
 * the same four form fields as CountSearchTask, but to listUrl, and parses each array element into
 * a SearchRecord kept in records. A null response or bad JSON cancels the task, so onCancelled
 * runs instead of onPostExecute. Otherwise onResultsLoaded copies the records into resultList and
 * the adapter, then calls reload.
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

// Fetches the search hits for Search_Result and fills its list
class SearchResultsTask extends AsyncTask<String, Void, String> {
    final Search_Result searchResult;
    // Filled off the UI thread, handed to resultList and the adapter on it in onResultsLoaded
    private final ArrayList<SearchRecord> records = new ArrayList<SearchRecord>();

    SearchResultsTask(Search_Result searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * Runs on the UI thread after cancel(false) in fetchResults and replaces onPostExecute, so no
     * records are added. It hides the loading panel and shows a failure toast.
     */
    @Override
    protected void onCancelled() {
        this.searchResult.findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        Toast.makeText(this.searchResult.getApplicationContext(), "متاسفانه اطلاعات به درستی بارگذاری نشد. دوباره امتحان کنید", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPostExecute(String result) {
        onResultsLoaded(result);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    @SuppressLint("NewApi")
    protected String doInBackground(String... params) {
        return fetchResults(params);
    }

    /**
     * Appends to resultList rather than replacing it, so entries already in that list stay. Each
     * record also goes to the adapter's own items copy, and then the list is reloaded once.
     */
    protected void onResultsLoaded(String result) {
        this.searchResult.findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        for (SearchRecord s : this.records) {
            this.searchResult.resultList.add(s);
            this.searchResult.resultAdapter.addItem(s);
        }
        this.searchResult.reload();
    }

    /**
     * The return value is always "". The parsed data reaches the UI thread only through records.
     */
    @SuppressLint("NewApi")
    protected String fetchResults(String... params) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        List<NameValuePair> searchArgs = new ArrayList<NameValuePair>();
        searchArgs.add(new BasicNameValuePair("Username", this.searchResult.username));
        searchArgs.add(new BasicNameValuePair("Password", this.searchResult.password));
        searchArgs.add(new BasicNameValuePair("Search_Word", this.searchResult.numberOrText));
        searchArgs.add(new BasicNameValuePair("Search_Year", this.searchResult.year));
        String serverAddressString = this.searchResult.listUrl;
        this.searchResult.webService = new HttpHelper();
        String json = this.searchResult.webService.requestWithParams(serverAddressString, 2, searchArgs);
        if (json != null) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                // Each element needs all seven fields. If one is missing, getString throws inside
                // the inner try, and only that element is skipped: three elements with the second
                // lacking "Date" yield two records.
                JSONArray jsonArray = jsonObj.getJSONArray("SearchedListResult");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    try {
                        String recordId = new String(c.getString("Record_Id").getBytes("utf-8"));
                        String title = new String(c.getString("Title").getBytes("utf-8"));
                        String description = new String(c.getString("Description").getBytes("utf-8"));
                        String number = new String(c.getString("Number").getBytes("utf-8"));
                        String date = new String(c.getString("Date").getBytes("utf-8"));
                        String year = new String(c.getString("Year").getBytes("utf-8"));
                        String mainNumber = new String(c.getString("Main_Number").getBytes("utf-8"));
                        SearchRecord s = new SearchRecord();
                        // Every field is trimmed before it is stored.
                        s.recordId = recordId.trim();
                        s.title = title.trim();
                        s.description = description.trim();
                        s.number = number.trim();
                        s.date = date.trim();
                        s.year = year.trim();
                        s.mainNumber = mainNumber.trim();
                        this.records.add(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
                cancel(false);
            }
        } else {
            // HttpHelper returns null on any request failure, and this case is also handled as a
            // cancel.
            cancel(false);
        }
        return "";
    }
}
