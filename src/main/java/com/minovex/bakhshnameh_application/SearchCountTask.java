/*
 * Asks countUrl how many records there are, using the list screen's username and password, and
 * stores the answer in listActivity.count off the UI thread. Back on the UI thread,
 * showSearchCount writes the count into countView. When the count is above zero it calls
 * loadResults and leaves the loading panel visible; otherwise it shows a toast and hides the
 * panel. A null response or bad JSON sets count to zero instead of cancelling, so those cases end
 * in the zero branch. onCancelled resets the same state if the task is cancelled.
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

class SearchCountTask extends AsyncTask<String, Void, String> {

    final Last_Bakhshnameh listActivity;

    SearchCountTask(Last_Bakhshnameh listActivity){
        this.listActivity = listActivity;
    }

    @SuppressLint("NewApi")
    protected String fetchSearchCount(String... paramses){
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        List<NameValuePair> Params = new ArrayList<NameValuePair>();
        Params.add(new BasicNameValuePair("Username",listActivity.username));
        Params.add(new BasicNameValuePair("Password",listActivity.password));
        String service_url = listActivity.countUrl;
        listActivity.webService = new HttpHelper();
        String response = listActivity.webService.requestWithParams(service_url, 2, Params);

        if (response!=null){
            try
            {
                JSONObject json_data = new JSONObject(response);

                JSONArray jArray = json_data.getJSONArray("Search_Info_Count_Result");
                // The last entry's count wins, and an empty array leaves count at whatever value
                // it held before this task ran.
                for(int i=0;i<jArray.length();i++){
                    JSONObject json = jArray.getJSONObject(i);
                    try {
                        String countText = new String(json.getString("count").getBytes("utf-8"));
                        // Trimming lets padded text parse, so ' 12 ' gives 12. Text such as 12a
                        // throws NumberFormatException, which is caught below and sets count to 0.
                        listActivity.count = Integer.parseInt(countText.trim());
                    }
                    catch(Exception exp){
                        exp.printStackTrace();
                        listActivity.count = 0;
                    }
                }
            }
            catch(JSONException e){
                // A response that is not JSON, or that lacks the array, sets count to 0 without
                // cancelling, so onPostExecute still runs and shows the empty-list toast.
                listActivity.count = 0;
            }

        }
        else{
            listActivity.count = 0;
        }
        return "";
    }

    protected void showSearchCount(String result){
        listActivity.countView.setText("تعداد نمایش داده شده : "+listActivity.count);
        if (listActivity.count>0){
            listActivity.loadResults();
        }
        else{
            Toast.makeText(listActivity.getApplicationContext(), "هیچ بخشنامه ای وجود ندارد", Toast.LENGTH_LONG).show();
            listActivity.findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected String doInBackground(String... paramses) {
        return fetchSearchCount(paramses);
    }

    @Override
    protected void onCancelled(){
        listActivity.count = 0;
        listActivity.countView.setText("تعداد نمایش داده شده : " + listActivity.count);
        listActivity.findViewById(R.id.loadingPanel).setVisibility( View.GONE );
        Toast.makeText(listActivity.getApplicationContext(), "متاسفانه اطلاعات به درستی بارگذاری نشد. دوباره امتحان کنید", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPostExecute(String result){
        showSearchCount(result);
    }

    /**
     * Runs on the UI thread before doInBackground and hides the No_Interner view.
     */
    protected void onPreExecute(){
        listActivity.findViewById(R.id.No_Interner).setVisibility(View.GONE);
    }
}
