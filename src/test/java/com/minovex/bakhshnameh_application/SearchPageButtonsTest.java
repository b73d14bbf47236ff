/*
 * Covers the simple buttons of Search_Page: opening and closing the help dialog, the website and
 * Telegram links, and the No answer of the exit dialog. Before each test, the page is set up and
 * runTasks drains whatever it started on opening, such as its update check.
 */
package com.minovex.bakhshnameh_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SearchPageButtonsTest extends AppTestBase {
    private Search_Page page;

    @Before
    public void openPage() {
        page = Robolectric.setupActivity(Search_Page.class);
        runTasks();
    }

    @Test
    public void helpDialogOpensAndItsButtonClosesIt() {
        page.findViewById(R.id.LinearLayout_show_Help).performClick();
        // getLatestDialog returns the most recent dialog shown, which is the help dialog because
        // the click just opened it.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.help_dialog_ok_btn).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void websiteAndTelegramButtonsOpenTheirPages() {
        page.findViewById(R.id.LinearLayout_website_btn).performClick();
        // Each intent is taken right after its own click, since getNextStartedActivity removes it
        // from the queue; this keeps the two apart.
        Intent website = shadowOf(page).getNextStartedActivity();
        page.findViewById(R.id.LinearLayout_Telegram_btn).performClick();
        Intent telegram = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://example.com", website.getDataString());
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals("https://t.me/example", telegram.getDataString());
    }

    @Test
    public void exitDialogNoKeepsThePage() {
        // Pressing back must raise an exit dialog rather than finish the page.
        page.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The looper is idled so that the dismissal, which the button click posts to the main
        // thread, has run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(page.isFinishing());
    }
}
