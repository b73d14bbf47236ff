package com.minovex.bakhshnameh_application;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the current version and stores it in page.serverVersion. It starts
 * DownloadTask when that differs from page.appVersion, with a progress dialog shown while it runs.
 */
class VersionCheckTask extends AsyncTask {
    private ProgressDialog progressDialog;
    final Search_Page page;

    VersionCheckTask(Search_Page page)
    {
        this.page = page;
    }


    /**
     * Runs on the background thread and always returns "0". The real outcome is passed through
     * page.serverVersion, where "0" marks any failure: a null reply, bad JSON or a missing "Version".
     */
    protected String fetchVersion(String... base) {
        try {
            String url = page.versionUrl;

            page.webService = new HttpHelper();
            String response = page.webService.request(url, 1);
            // response is null when the request fails
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("check");
                    // Each element of "check" overwrites serverVersion, so the last entry wins. An
                    // empty array leaves serverVersion as it was before the call.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonData = jsonArray.getJSONObject(i);
                        try {
                            page.serverVersion = new String(jsonData.getString("Version").getBytes("utf-8"));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            page.serverVersion = "0";
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    page.serverVersion = "0";
                }
            } else {
                page.serverVersion = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            page.serverVersion = "0";
        }
        return "0";
    }

    /**
     * Runs on the UI thread after fetchVersion. progressDialog was created in onPreExecute.
     */
    protected void handleVersionResult(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        if (page.serverVersion.trim().equals("0")) {
            Toast.makeText(page.getApplicationContext(),
                    "متاسفانه بررسی نسخه انجام نشد.بار دیگر امتحان کنید",
                    Toast.LENGTH_SHORT).show();
            page.isUpdating = false;
        } else {
            // The comparison is exact and untrimmed, and any difference triggers a download, not
            // only a newer server version.
            if (page.appVersion.equals(page.serverVersion)) {
                page.isUpdating = false;
            } else {
                page.isUpdating = true;
            }
            if (page.isUpdating) {
                new DownloadTask(page).execute(new String[]{page.updateUrl});
            } else {
                Toast.makeText(page.getApplicationContext(),
                        "برنامه به روز است",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... base) {
        // The cast works because execute is given a String[], which arrives as the varargs array
        // itself.
        return fetchVersion((String[]) base);
    }

    @Override
    protected void onCancelled() {
        Toast.makeText(page.getApplicationContext(),
                "متاسفانه بررسی نسخه انجام نشد.بار دیگر امتحان کنید",
                Toast.LENGTH_SHORT).show();
        // A cancelled check is reported as failed by setting serverVersion to "0".
        page.serverVersion = "0";
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVersionResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(page);
        progressDialog.setMessage("در حال ارتباط با سرور");
        progressDialog.show();
    }
}
