/*
 * Dialog button handler that restarts the app: it launches Splash_Screen_page, finishes
 * Search_Page, moves the task to the background and then kills its own process.
 */
package com.minovex.bakhshnameh_application;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

class RestartDialogListener implements DialogInterface.OnClickListener
{

    final Search_Page page;

    RestartDialogListener(Search_Page page)
    {
        this.page = page;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent restartIntent=new Intent(page.getApplicationContext(),Splash_Screen_page.class);
        page.startActivity(restartIntent);
        page.finish();
        page.moveTaskToBack(true);
        // killProcess ends the current process, so the lines after it run only if the kill has not
        // yet taken effect.
        Process.killProcess(Process.myPid());
        System.exit(1);
        page.finish();
    }
}
