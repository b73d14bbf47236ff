/*
 * Splits the update download across AsyncTask's threads. The page's dialog 0 opens first, the copy
 * of urls[0] runs in the background, and percentages go to page.progressDialog. The string "1" or
 * "0" is the only result handed to onPostExecute, which closes the dialog and then either toasts
 * or starts the installer.
 */
package com.minovex.bakhshnameh_application;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the new APK into page.apkFileName on external storage, showing its progress in the
 * dialog of Search_Page.onCreateDialog, then asks Android to install it.
 */
class DownloadTask extends AsyncTask<String, Integer, String> {
    final Search_Page page;
    private File apkFile;

    DownloadTask(Search_Page page) {
        this.page = page;
    }

    @Override
    protected void onPreExecute() {
        page.showDialog(0);
    }

    @Override
    protected String doInBackground(String... urls) {
        // apkFile is set here on the background thread and read again in onPostExecute to build
        // the install intent.
        apkFile = new File(Environment.getExternalStorageDirectory(), page.apkFileName);
        try {
            URLConnection connection = new URL(urls[0]).openConnection();
            int length = connection.getContentLength();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(apkFile);
            byte[] buffer = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(buffer)) != -1) {
                total += count;
                output.write(buffer, 0, count);
                // getContentLength gives -1 when the size is unknown, and then no progress is
                // published. For example, 2048 of 4096 bytes gives 50. total is a long, so total *
                // 100 does not overflow for large files.
                if (length > 0) {
                    publishProgress((int) (total * 100 / length));
                }
            }
            output.close();
            input.close();
            // Any IOException becomes "0", whether it comes from the URL, the connection or
            // creating the file.
            return "1";
        } catch (IOException e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        page.progressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        page.dismissDialog(0);
        // Only "0" counts as failure; any other result starts the package installer on the file
        // written above.
        if (result.equals("0")) {
            Toast.makeText(page.getApplicationContext(),
                    "متاسفانه دریافت نسخه جدید انجام نشد.بار دیگر امتحان کنید",
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            page.startActivity(intent);
        }
    }
}
