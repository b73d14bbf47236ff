/*
 * Shows the details of one record named by the "Record_ID" extra of the launching intent. onCreate
 * reads the credentials and detail URL from AppConfig, binds the web view and the custom action
 * bar, then checks the network. Only when a connected network is found does it hide the
 * no-internet view and pass the id to loadDetail, which runs an ItemDetailTask with this activity.
 * Without a network the loading panel gives way to the no-internet view, whose image is wired to
 * ItemDetailClickListener.
 */
package com.minovex.bakhshnameh_application;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

public class Item_Detail extends Activity {

	String recordId;
	WebView webView;
	HttpHelper webService;

	private TextView actionBarTitle;
	/**
	 * Connection values come from AppConfig and are trimmed in onCreate. The text fields below
	 * start as empty strings, so reading one before it is assigned gives "" rather than null.
	 */
	String username = "";
	String password = "";
	String detailUrl = "";
	String recordIdText = "";
	String titleText = "";
	String descriptionText = "";
	String numberText = "";
	String dateText = "";
	String yearText = "";
	String mainNumberText = "";
	private AppConfig settings;

	/**
	 * Hides the stock icon and title and puts in the shared custom_actionbar layout, inflated with
	 * no parent, carrying this screen's own title text.
	 */
	@SuppressLint("NewApi")
	public void setupActionBar() {
		ActionBar bar = getActionBar();
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.custom_actionbar, null);
		actionBarTitle = (TextView) v.findViewById(R.id.Custom_Actionbar_Title);
		actionBarTitle.setText("جزئیات بخشنامه");
		bar.setCustomView(v);
		bar.setDisplayShowCustomEnabled(true);
	}

	public void loadDetail(String itemId) {
		Log.v("Android Spinner JSON Data Activity", itemId + "");
		ItemDetailTask task = new ItemDetailTask(this, itemId);
		task.execute();
	}

	@Override
	public void onBackPressed() {
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_detail);
		// The settings are read before any task can start, so the credentials and URL are set by
		// the time loadDetail runs.
		settings = new AppConfig();
		username = settings.getUsername().trim();
		password = settings.getPassword().trim();
		detailUrl = settings.getItemDetailUrl().trim();
		findViewById(R.id.No_Internet_imageView1).setOnClickListener(
				new ItemDetailClickListener(this));
		webView = (WebView) findViewById(R.id.webView1);
		setupActionBar();
		// Bundle Implimentation
		Bundle bundle = getIntent().getExtras();
		// Check if empty
		if (bundle == null) {
			Toast.makeText(getApplicationContext(),
					"اطلاعات ارسال شده صحیح نمی باشند", Toast.LENGTH_LONG)
					.show();
			// finish does not end onCreate, so the return is what keeps the code below from
			// reading extras that are absent.
			finish();
			return;
		}
		recordId = bundle.getString("Record_ID").toString();

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check
		// if we are connected
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {

			// Online path: only the no-internet view is hidden here, and the loading panel stays
			// visible while the detail task runs.
			findViewById(R.id.No_Interner).setVisibility(View.GONE);
			loadDetail(recordId);

		} else {
			// Offline path: no task is started, and the loading panel is swapped for the
			// no-internet view.
			findViewById(R.id.loadingPanel).setVisibility(View.GONE);
			findViewById(R.id.No_Interner).setVisibility(View.VISIBLE);
		}
	}
}
