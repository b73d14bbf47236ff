/*
 * Asks the server how many records match the search on Search_Result, then decides whether to load
 * the list. doInBackground posts the username, password, search word and year to countUrl and
 * stores the parsed number in searchResult.count. On the UI thread, onPostExecute shows the count.
 * If it is positive it hands over to searchResult.loadResults, otherwise it reports no hits. The
 * task talks to the activity only through that activity's fields and views.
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

// Fetches the number of search hits for Search_Result
class CountSearchTask extends AsyncTask<String, Void, String> {
    /**
     * The activity whose fields feed the request and receive the count and the views.
     */
    final Search_Result searchResult;

    CountSearchTask(Search_Result searchResult) {
        this.searchResult = searchResult;
    }

    @Override
    protected void onCancelled() {
        // Zeroes the count and shows the zero, hides the loading panel and shows a load-failure
        // toast.
        this.searchResult.count = 0;
        this.searchResult.countView.setText("تعداد یافت شده : " + this.searchResult.count);
        this.searchResult.findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        Toast.makeText(this.searchResult.getApplicationContext(), "متاسفانه اطلاعات به درستی بارگذاری نشد. دوباره امتحان کنید", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPostExecute(String result) {
        showCount(result);
    }

    @Override
    protected void onPreExecute() {
        // Hides the no-internet view on the UI thread before the request runs off it.
        this.searchResult.findViewById(R.id.No_Interner).setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("NewApi")
    protected String doInBackground(String... params) {
        return fetchCount(params);
    }

    /**
     * The result travels through searchResult.count, not the return value, which is always "".
     * Type 2 makes HttpHelper send a UTF-8 form POST.
     */
    @SuppressLint("NewApi")
    protected String fetchCount(String... params) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        List<NameValuePair> searchArgs = new ArrayList<NameValuePair>();
        searchArgs.add(new BasicNameValuePair("Username", this.searchResult.username));
        searchArgs.add(new BasicNameValuePair("Password", this.searchResult.password));
        searchArgs.add(new BasicNameValuePair("Search_Word", this.searchResult.numberOrText));
        searchArgs.add(new BasicNameValuePair("Search_Year", this.searchResult.year));
        String serverAddressString = this.searchResult.countUrl;
        // Each run replaces the activity's webService with a new helper.
        this.searchResult.webService = new HttpHelper();
        String json = this.searchResult.webService.requestWithParams(serverAddressString, 2, searchArgs);
        if (json != null) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                // Every element's "count" overwrites the last, so [{"count":"3"},{"count":"7"}]
                // leaves 7. An empty array leaves the previous count unchanged.
                JSONArray jsonArray = jsonObj.getJSONArray("Search_Info_Count_Result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    try {
                        String countText = new String(c.getString("count").getBytes("utf-8"));
                        // A missing field or non-numeric text such as "3a" falls to the catch
                        // below and sets 0, and the loop goes on.
                        this.searchResult.count = Integer.parseInt(countText.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.searchResult.count = 0;
                    }
                }
            } catch (JSONException e2) {
                // Malformed JSON or a missing array sets 0, and so does a null response in the
                // else branch.
                this.searchResult.count = 0;
            }
        } else {
            this.searchResult.count = 0;
        }
        return "";
    }

    /**
     * Runs on the UI thread. When the count is positive the loading panel stays visible for the
     * next load. When the count is zero or negative it is hidden here.
     */
    protected void showCount(String result) {
        this.searchResult.countView.setText("تعداد یافت شده : " + this.searchResult.count);
        if (this.searchResult.count > 0) {
            this.searchResult.loadResults();
        } else {
            Toast.makeText(this.searchResult.getApplicationContext(), "هیچ بخشنامه ای با اطلاعات مورد نظر شما یافت نشد", Toast.LENGTH_LONG).show();
            this.searchResult.findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        }
    }
}
