/*
 * Fetches one record's details off the UI thread and shows them in the Item_Detail activity's
 * WebView. fetchItemDetail runs in doInBackground. It sends recordId with the activity's username
 * and password to detailUrl and copies the fields of the response into the activity's text fields.
 * onPostExecute then calls showItemDetail, which builds an HTML page from those same fields. The
 * activity fields are the only data handed from the background phase to the UI phase, because the
 * string result is always empty. On failure, onCancelled hides the loading panel, shows a toast
 * and finishes the activity.
 */
package com.minovex.bakhshnameh_application;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ItemDetailTask extends AsyncTask<String, Void, String> {

    final Item_Detail detailActivity;

    /**
     * Sent as the Record_Id request parameter and set only by the constructor.
     */
    private String recordId;

    public ItemDetailTask(Item_Detail detailActivity, String recordId){
        this.detailActivity = detailActivity;
        this.recordId = recordId;
    }

    @SuppressLint("NewApi")
    protected String fetchItemDetail(String... paramses){
        // Sets a permit-all StrictMode thread policy on the thread running this method before the
        // network request; under doInBackground that thread is the AsyncTask worker.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        List<NameValuePair> Params = new ArrayList<NameValuePair>();
        Params.add(new BasicNameValuePair("Record_Id",recordId));
        Params.add(new BasicNameValuePair("Username",detailActivity.username));
        Params.add(new BasicNameValuePair("Password",detailActivity.password));

        String service_url = detailActivity.detailUrl;
        // The new HttpHelper is stored on the activity, replacing any earlier one, and is used at
        // once for this request.
        detailActivity.webService = new HttpHelper();
        // A null response or bad JSON cancels the task, so onCancelled reports the failure.
        String response = detailActivity.webService.requestWithParams(service_url, 2, Params);

        if (response!=null){
            try
            {
                JSONObject json_data = new JSONObject(response);
                JSONArray jArray = json_data.getJSONArray("ItemDetailResult");
                // Every entry writes the same activity fields, so with several entries the last
                // one wins. An empty array writes nothing and does not cancel, so showItemDetail
                // renders whatever values the fields already held.
                for(int i=0;i<jArray.length();i++){
                    JSONObject json = jArray.getJSONObject(i);

                    // A missing key throws here and is caught below without cancelling: fields set
                    // before the failing key keep their new values and the rest keep their old
                    // ones. Each value is encoded to UTF-8 bytes and decoded again with the
                    // platform default charset.
                    try {
                        detailActivity.recordIdText = new String(json.getString("Record_Id").getBytes("utf-8"));
                        detailActivity.titleText= new String(json.getString("Title").getBytes("utf-8"));
                        detailActivity.descriptionText = new String(json.getString("Description").getBytes("utf-8"));
                        detailActivity.numberText = new String(json.getString("Number").getBytes("utf-8"));
                        detailActivity.dateText =  new String(json.getString("Date").getBytes("utf-8"));
                        detailActivity.yearText =  new String(json.getString("Year").getBytes("utf-8"));
                        detailActivity.mainNumberText =  new String(json.getString("Main_Number").getBytes("utf-8"));
                    }
                    catch(Exception exp){
                        exp.printStackTrace();
                    }

                }
            }
            catch (JSONException e){
                e.printStackTrace();
                cancel(false);
            }
        }
        else{
            cancel(false);
        }
        // The returned string is never read; showItemDetail takes its data from the activity
        // fields instead.
        return "";
    }

    protected void showItemDetail(String response){
        WebSettings settings = detailActivity.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The page has the title in a full-width header row. Date, year, number and main number
        // follow, each as a 70% centred value cell beside a 30% right-aligned label, with the
        // description in a block underneath.
        String summary = "<!DOCTYPE html><html><head><title>جزئیات بخشنامه</title><meta charset='utf-8' /></head><body style='font-size:medium;'>";
        summary += "<table style='width:100%;float:initial'><tr style='background-color:#eff8fb'><td style='width:100%;text-align:center;font-weight:bold;padding:15px;' colspan='2'>";
        summary += htmlText(detailActivity.titleText);
        summary += "</td></tr><tr style='background-color:#fdfeee'><td style='width:70%;text-align:center'>";
        summary += htmlText(detailActivity.dateText);
        summary += "</td><td style='width:30%;text-align:right;padding:8px'>";
        summary += ": تاریخ";
        summary += "</td></tr>";
        summary += "<tr style='background-color:#fdfeee'><td style='width:70%;text-align:center'>";
        summary += htmlText(detailActivity.yearText);
        summary += "</td><td style='width:30%;text-align:right;padding:8px'>";
        summary += ": سال";
        summary += "</td></tr>";
        summary += "<tr style='background-color:#fdfeee'><td style='width:70%;text-align:center'>";
        summary += htmlText(detailActivity.numberText);
        summary += "</td><td style='width:30%;text-align:right;padding:8px'>";
        summary += ": شماره ";
        summary += "</td></tr>";
        summary += "<tr style='background-color:#fdfeee'><td style='width:70%;text-align:center'>";
        summary += htmlText(detailActivity.mainNumberText);
        summary += "</td><td style='width:30%;text-align:right;padding:8px'>";
        summary += ": شماره اصلی";
        summary += "</td></tr></table>";
        summary += "<div style='width:100%;text-align:right;padding-top:15px;padding-bottom:15px;background-color:#eff8fb'><span  style='padding:10px;'>";
        summary += htmlText(detailActivity.descriptionText);
        summary += "</span></div></body></html>";
        // With a null base URL the page loads as about:blank, and the utf-8 encoding argument
        // matches the meta charset declared in the head.
        detailActivity.webView.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
        // The loading panel is hidden only after the finished page has been handed to the WebView.
        detailActivity.findViewById(R.id.loadingPanel).setVisibility( View.GONE );
    }

    /**
     * String.valueOf turns a null field into the text null, and htmlEncode escapes markup
     * characters before the value is spliced into the page; for example A<b>&C becomes
     * A&lt;b&gt;&amp;C.
     */
    private static String htmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @Override
    @SuppressLint("NewApi")
    protected String doInBackground(String... paramses) {
        return fetchItemDetail(paramses);
    }

    @Override
    protected void onPreExecute(){}

    @Override
    protected void onCancelled(){
        // AsyncTask calls this instead of onPostExecute once cancel has been called, so no page is
        // rendered and the detail screen is closed after the toast.
        detailActivity.findViewById(R.id.loadingPanel).setVisibility( View.GONE );
        Toast.makeText(detailActivity.getApplicationContext(), "متاسفانه اطلاعات به درستی بارگذاری نشد. دوباره امتحان کنید", Toast.LENGTH_LONG).show();
        detailActivity.finish();
    }
    @Override
    protected void onPostExecute(String result){
        showItemDetail(result);
    }
}
