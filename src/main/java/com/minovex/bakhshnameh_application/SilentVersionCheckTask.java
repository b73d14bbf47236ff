/*
 * Checks the server's version in the background with no progress dialog, and calls
 * page.showUpdateNotification() only when that version differs from page.appVersion.
 * doInBackground hands off to fetchVersion, which fetches page.versionUrl through a new HttpHelper
 * stored in page.webService. fetchVersion writes the result into the shared page.serverVersion,
 * using "0" for any failure. On the UI thread, onPostExecute passes on to handleVersionResult,
 * which reads that field to set page.isUpdating.
 */
package com.minovex.bakhshnameh_application;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a raw AsyncTask, so its parameters and result are Object and are cast in doInBackground
 * and onPostExecute.
 */
class SilentVersionCheckTask extends AsyncTask {

    final Search_Page page;

    SilentVersionCheckTask(Search_Page page)
    {
        this.page = page;
    }

    /**
     * Always returns "0". The result is carried in page.serverVersion, where "0" means the check
     * failed.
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
                    // Each element of "check" overwrites serverVersion, so the last entry wins.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonData = jsonArray.getJSONObject(i);
                        try {
                            // The value is encoded to UTF-8 bytes and decoded again with the
                            // platform default charset. On Android that default is UTF-8, so the
                            // text comes out unchanged.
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

    protected void handleVersionResult(String result) {
        super.onPostExecute(result);
        // Because of trim(), a server value such as " 0 " also counts as a failed check.
        if (page.serverVersion.trim().equals("0")) {
            page.isUpdating = false;
        } else {
            // The versions are compared as exact strings. For example, "1.2" against "1.2.0", or a
            // version with a trailing space, counts as different and shows the notification.
            if (page.appVersion.equals(page.serverVersion)) {
                page.isUpdating = false;
            } else {
                page.isUpdating = true;
            }
        }
        // Only act if an update is available
        if (page.isUpdating) {
            page.showUpdateNotification();
        }
        // If not updating, do nothing (silent)
    }

    @Override
    protected Object doInBackground(Object... base) {
        return fetchVersion((String[]) base);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute, so handleVersionResult does not run and
        // isUpdating keeps its previous value.
        Toast.makeText(page.getApplicationContext(),
                "متاسفانه بررسی نسخه انجام نشد.بار دیگر امتحان کنید",
                Toast.LENGTH_SHORT).show();
        // Resetting to "0" makes any later reader of serverVersion treat the cancelled check as
        // failed.
        page.serverVersion = "0";
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVersionResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // No ProgressDialog for silent check
    }
}
