/*
 * Finishes a license activation for the screen reached through page.registerActivity, using that
 * activity's dbHelper, progressDialog and hashedDeviceId. When checkLicense() succeeds,
 * activateLicense() is never called: the stored license is replaced with hashedDeviceId and the
 * app moves to Search_Page. Otherwise activateLicense() returns a reply code, and the trimmed code
 * picks a toast. Only "20" takes the same store-and-navigate path. Every other reply cancels the
 * progress dialog and leaves the user on the current screen.
 */
package com.minovex.bakhshnameh_application;

import android.content.Intent;
import android.widget.Toast;

class ActivationRunnable implements Runnable
{
    /**
     * All state this runnable reads or changes is reached through this listener's
     * registerActivity.
     */
    final LicenseCodeListener page;

    ActivationRunnable(LicenseCodeListener licenseListener)
    {
        this.page = licenseListener;
    }


    @Override
    public void run()
    {
        if (page.registerActivity.checkLicense()) {
            // The database is opened before the old license is cleared, then the key is saved and
            // the database closed. A "20" reply uses the same order.
            page.registerActivity.dbHelper.open();
            page.registerActivity.dbHelper.deleteLicense();
            page.registerActivity.dbHelper.insertLicense(page.registerActivity.hashedDeviceId);
            page.registerActivity.dbHelper.close();
            // The dialog is cancelled only after the database work, so it stays visible until the
            // license row is written.
            page.registerActivity.progressDialog.cancel();
            Toast.makeText(page.registerActivity.getApplicationContext(),
                    "شما قبلا برای این برنامه کد فعال سازی تهیه کرده اید.برنامه با موفقیت فعال شد", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(page.registerActivity.getApplicationContext(), Search_Page.class);
            // Finishing the registration activity takes it off the back stack, so Back from
            // Search_Page does not return to it.
            page.registerActivity.finish();
            page.registerActivity.startActivity(intent);

        } else {
            // Each branch compares the reply after trim(), so surrounding whitespace does not
            // matter. For example, " 20\n" trims to "20" and activates the app.
            String result = page.registerActivity.activateLicense();
            // Replies "0", "19" and any code not listed below all show the same error toast.
            if (result.trim().equals("0")) {
                page.registerActivity.progressDialog.cancel();
                Toast.makeText(page.registerActivity.getApplicationContext(),
                        "متاسفانه خطای غیر منتظره ای رخ داده است.لطفا بعدا دوباره سعی کنید", Toast.LENGTH_LONG).show();
            } else if (result.trim().equals("14")) {
                page.registerActivity.progressDialog.cancel();
                Toast.makeText(page.registerActivity.getApplicationContext(),
                        "لطفا کد هشت رقمی را به صورت صحیح وارد نمایید", Toast.LENGTH_LONG).show();


            } else if (result.trim().equals("15")) {
                page.registerActivity.progressDialog.cancel();
                Toast.makeText(page.registerActivity.getApplicationContext(),
                        "کد وارد شده معتبر نمی باشد.لطفا نسبت به تهیه کد فعال سازی اقدام نمایید", Toast.LENGTH_LONG).show();
            } else if (result.trim().equals("23")) {

                page.registerActivity.progressDialog.cancel();
                Toast.makeText(page.registerActivity.getApplicationContext(),
                        "کد وارد شده معتبر نمی باشد.لطفا نسبت به تهیه کد فعال سازی برای این نرم افزار اقدام نمایید", Toast.LENGTH_LONG).show();
            } else if (result.trim().equals("18")) {
                page.registerActivity.progressDialog.cancel();
                Toast.makeText(page.registerActivity.getApplicationContext(),
                        "متاسفم!این کد قبلا توسط شخص دیگری مورد استفاده قرار گرفته است", Toast.LENGTH_LONG).show();
            } else if (result.trim().equals("19")) {
                page.registerActivity.progressDialog.cancel();
                Toast.makeText(page.registerActivity.getApplicationContext(),
                        "متاسفانه خطای غیر منتظره ای رخ داده است.لطفا بعدا دوباره سعی کنید", Toast.LENGTH_LONG).show();
            } else if (result.trim().equals("20")) {
                page.registerActivity.dbHelper.open();
                page.registerActivity.dbHelper.deleteLicense();
                page.registerActivity.dbHelper.insertLicense(page.registerActivity.hashedDeviceId);
                page.registerActivity.dbHelper.close();
                page.registerActivity.progressDialog.cancel();
                Toast.makeText(page.registerActivity.getApplicationContext(),
                        "تبریک! برنامه با موفقیت فعال شد.هم اکنون میتوانید از آن استفاده نمایید", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(page.registerActivity.getApplicationContext(), Search_Page.class);
                page.registerActivity.finish();
                page.registerActivity.startActivity(intent);
            } else {
                // Any reply not matched by the codes above ends here and is treated as an
                // unexpected error.
                page.registerActivity.progressDialog.cancel();
                Toast.makeText(page.registerActivity.getApplicationContext(),
                        "متاسفانه خطای غیر منتظره ای رخ داده است.لطفا بعدا دوباره سعی کنید", Toast.LENGTH_LONG).show();
            }


        }

    }
}
