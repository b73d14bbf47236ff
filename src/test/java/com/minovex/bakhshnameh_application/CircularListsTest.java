/*
 * End-to-end tests of the search, latest-list and detail screens against CircularService, started
 * on the stubs folder before each test. search builds Search_Result from an intent carrying the
 * same two extras that SearchFormListener sends, and load drives its tasks. titles and count read
 * back what the list and the count view show. Further tests cover form validation, tapping a row
 * into Item_Detail, a stopped service, and a retry once the network returns.
 */
package com.minovex.bakhshnameh_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CircularListsTest extends AppTestBase {

    @Before
    public void startStandIn() throws Exception {
        // The relative folder is resolved against the working directory, so these tests must run
        // from the folder that holds stubs/circulars.tsv.
        startService(new File("stubs"));
    }

    private Search_Result search(String word, String year) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search_Result.class)
                .putExtra("Number_Or_Text", word).putExtra("Year", year);
        // setup runs create, start and resume, so any task the page starts during setup is only
        // queued on the paused executor until load runs it.
        Search_Result page = Robolectric.buildActivity(Search_Result.class, intent).setup().get();
        load(page);
        return page;
    }

    /** Runs the page's tasks, checking that rows reach the list's adapter only on the main thread. */
    private void load(Activity page) {
        ListView list = page.findViewById(R.id.Search_Result_listView2);
        // The count is read after each background pass but before the looper is idled. Rows that a
        // background step put into the adapter directly would show up here, while rows posted to
        // the main thread appear only after idle().
        while (background.runAll() > 0) {
            assertEquals("rows added off the main thread", 0, list.getAdapter().getCount());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The titles of the rows that the list's adapter gives. */
    private static String titles(Activity page) {
        ListView list = page.findViewById(R.id.Search_Result_listView2);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes every row be built fresh rather than recycled from an
            // earlier call.
            View row = list.getAdapter().getView(i, null, list);
            shown.append(((TextView) row.findViewById(R.id.Result_list_item_Title)).getText()).append('|');
        }
        return shown.toString();
    }

    private static String count(Activity page) {
        return ((TextView) page.findViewById(R.id.Search_Result_Count_TextView1)).getText().toString();
    }

    @Test
    public void searchFormOpensResultsWithWordAndYear() {
        Search_Page page = Robolectric.setupActivity(Search_Page.class);
        // The spaces around the word check that the form trims it before passing it on. "96" is a
        // valid two-character year.
        page.numberSearchView.setText(" مرخصی ");
        page.yearSearchView.setText("96");
        page.findViewById(R.id.LinearLayout_Search_Information).performClick();

        // Robolectric starts with a connected active network, so the form gets past its network
        // check and starts the activity.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Search_Result.class.getName(), started.getComponent().getClassName());
        assertEquals("مرخصی", started.getStringExtra("Number_Or_Text"));
        assertEquals("96", started.getStringExtra("Year"));
    }

    @Test
    public void searchFormRejectsMissingWordAndShortYear() {
        Search_Page page = Robolectric.setupActivity(Search_Page.class);
        View button = page.findViewById(R.id.LinearLayout_Search_Information);
        // The first click has a year but no word, so the word check fires before the year is
        // looked at.
        page.yearSearchView.setText("1396");
        button.performClick();
        assertEquals("  وارد کردن یک کلمه و یا شماره اصلی الزامی است ", ShadowToast.getTextOfLatestToast());
        page.numberSearchView.setText("مرخصی");
        // A single Persian digit has length 1, below the two-character minimum. Neither click
        // starts an activity.
        page.yearSearchView.setText("۶");
        button.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("  سال بخشنامه باید حداقل 2"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void searchShowsCountAndMatchingRows() {
        // The count text and the row list must agree: one circular in the stubs data matches this
        // word and year.
        Search_Result page = search("مرخصی", "۹۶");
        assertEquals("تعداد یافت شده : 1", count(page));
        assertEquals("بخشنامه مرخصی کارکنان|", titles(page));
    }

    @Test
    public void searchWithoutMatchShowsZero() {
        // The loading panel must be GONE even with zero rows, so hiding it cannot depend on a row
        // arriving.
        Search_Result page = search("بازنشستگی", "");
        assertEquals("تعداد یافت شده : 0", count(page));
        assertEquals("", titles(page));
        assertEquals(View.GONE, page.findViewById(R.id.loadingPanel).getVisibility());
    }

    @Test
    public void latestShowsMostRecentCirculars() {
        Last_Bakhshnameh page = Robolectric.setupActivity(Last_Bakhshnameh.class);
        load(page);
        // CircularService sorts its circulars by the Date column, newest first, and serves the
        // first five. The expected titles therefore follow that order in the stubs data.
        assertEquals("تعداد نمایش داده شده : 5", count(page));
        assertEquals("بخشنامه دورکاری|بخشنامه مرخصی زایمان|بخشنامه آموزش ضمن خدمت|بخشنامه بیمه تکمیلی|"
                + "بخشنامه مالیات بر ارزش افزوده|", titles(page));
    }

    @Test
    public void tappedRowOpensItsDetail() {
        Search_Result list = search("مالیات", "");
        // performItemClick(0) taps the first row; its id reaches Item_Detail as the Record_ID
        // extra.
        shadowOf((ListView) list.findViewById(R.id.Search_Result_listView2)).performItemClick(0);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals("103", started.getStringExtra("Record_ID"));

        // Item_Detail is built from the very intent the list started, so it receives exactly what
        // the list sent.
        Item_Detail detail = Robolectric.buildActivity(Item_Detail.class, started).setup().get();
        runTasks();
        String html = shadowOf(detail.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("بخشنامه مالیات بر ارزش افزوده"));
        assertTrue(html.contains("نرخ مالیات بر ارزش افزوده برای سال جدید اعلام شد"));
    }

    @Test
    public void detailThatFailsToLoadSaysSoAndCloses() {
        // Stopping the service makes every request fail. Clearing the field keeps the @After hook
        // from stopping it a second time.
        service.stop(0);
        service = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Item_Detail.class).putExtra("Record_ID", "103");
        Item_Detail detail = Robolectric.buildActivity(Item_Detail.class, intent).setup().get();
        runTasks();
        assertEquals("متاسفانه اطلاعات به درستی بارگذاری نشد. دوباره امتحان کنید", ShadowToast.getTextOfLatestToast());
        // isFinishing shows that the page called finish after toasting the failure.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void retryLoadsOnceTheNetworkIsBack() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected NetworkInfo is saved before it is cleared so it can be restored later. A
        // null active network is what SearchFormListener's check treats as offline.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Last_Bakhshnameh page = Robolectric.setupActivity(Last_Bakhshnameh.class);
        runTasks();
        assertEquals(View.VISIBLE, page.findViewById(R.id.No_Interner).getVisibility());

        shadowOf(network).setActiveNetworkInfo(connected);
        // The retry control is the image inside the No_Interner panel. With the network back, one
        // click must hide the panel and load all five latest circulars.
        page.findViewById(R.id.No_Internet_imageView1).performClick();
        runTasks();
        assertEquals(View.GONE, page.findViewById(R.id.No_Interner).getVisibility());
        assertEquals(5, page.resultList.size());
    }
}
