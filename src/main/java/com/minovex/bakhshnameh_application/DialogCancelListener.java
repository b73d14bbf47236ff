/*
 * Dialog button handler that cancels whichever dialog sent the click, whatever button was pressed.
 */
package com.minovex.bakhshnameh_application;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
    final Search_Page page;

    DialogCancelListener(Search_Page page)
    {
        this.page = page;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
