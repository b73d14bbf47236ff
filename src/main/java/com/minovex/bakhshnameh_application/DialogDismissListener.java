/*
 * View click handler that cancels the Dialog given at construction, so one instance can serve any
 * button inside that dialog.
 */
package com.minovex.bakhshnameh_application;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
    final Dialog dialog;
    final Search_Page page;

    DialogDismissListener(Search_Page page, Dialog dialog)
    {
        this.page = page;
       this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }


}
