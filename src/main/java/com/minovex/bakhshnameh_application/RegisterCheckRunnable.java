/*
 * Runs the registration screen's check for an existing license after the one-second delay set in
 * RegisterClickListener. When checkLicense succeeds, it replaces the stored license with
 * hashedDeviceId, closes the progress dialog, reports success and moves to Search_Page. Otherwise
 * it closes the dialog and shows a toast, leaving the registration screen open.
 */
package com.minovex.bakhshnameh_application;

import android.content.Intent;
import android.widget.Toast;

class RegisterCheckRunnable implements Runnable{

        final RegisterClickListener listener;

        RegisterCheckRunnable(RegisterClickListener listener){
            this.listener = listener;
        }

        @Override
        public void run() {
        if(listener.registerActivity.checkLicense()){
            // open has to precede, and close follow, the deleteLicense and insertLicense calls on dbHelper.
            listener.registerActivity.dbHelper.open();
            // Deleting before inserting leaves hashedDeviceId in place of whatever license was
            // stored before.
            listener.registerActivity.dbHelper.deleteLicense();
            listener.registerActivity.dbHelper.insertLicense(listener.registerActivity.hashedDeviceId);
            listener.registerActivity.dbHelper.close();
            listener.registerActivity.progressDialog.cancel();
            Toast.makeText(listener.registerActivity.getApplicationContext(), "شما قبلا برای این برنامه کد فعال سازی تهیه کرده اید.برنامه با موفقیت فعال شد", Toast.LENGTH_LONG).show();
            Intent homeActivity = new Intent(listener.registerActivity.getApplicationContext(), Search_Page.class);
            // finish only schedules this activity's close, so startActivity on the next line still
            // launches Search_Page.
            listener.registerActivity.finish();
            listener.registerActivity.startActivity(homeActivity);
        }
        else{
            listener.registerActivity.progressDialog.cancel();
            Toast.makeText(listener.registerActivity.getApplicationContext(), "آیا مطمئن هستید که قبلا کد فعال سازی تهیه کرده اید؟ در صورت اطمینان بار دیگر امتحان کنید", Toast.LENGTH_LONG).show();
        }
    }
}
