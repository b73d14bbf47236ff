/*
 * Forwards every click to page.showHelpDialog, whichever view was clicked.
 */
package com.minovex.bakhshnameh_application;

import android.view.View;

/**
 * Button listener that shows the help dialog of Search_Page.
 */
class HelpClickListener implements View.OnClickListener {
    final Search_Page page;

    HelpClickListener(Search_Page page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showHelpDialog();
    }

}
