/*
 * Runs a search for the "Number_Or_Text" and "Year" extras and shows the hits in a ListView
 * through ResultAdapter over the shared resultList. onCreate binds the list and its click
 * listener, reads the credentials and the search list and count URLs from AppConfig, and converts
 * the year's Persian digits to ASCII. When a connected network exists it starts a CountSearchTask.
 * loadResults starts a SearchResultsTask, and reload refreshes the adapter after resultList
 * changes. Without extras the screen shows a toast and closes; without a network it shows the
 * no-internet view.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Search_Result extends Activity {

	private TextView actionBarTitle;
	String numberOrText = "";
	String year = "";
	TextView countView;
	HttpHelper webService;
	ArrayList resultList;
	private ListView resultListView;
	int count;
	String username = "";
	String password = "";
	String countUrl = "";
	String listUrl = "";
	private AppConfig settings;

	/**
	 * Each code point from 1776 to 1785 becomes the character 1728 below it; for example 1785
	 * becomes 57, the ASCII '9'. Every other character is kept as is.
	 */
	private String persianToEnglishDigits(String persianDigits) {
		for (char i = 1776; i < 1786; i++)
			persianDigits = persianDigits.replace(i, (char) (i - 1728));
		return persianDigits;
	}

	/**
	 * Requires resultAdapter, which onCreate creates. Call it after each change to resultList.
	 */
	final void reload() {
		resultAdapter.notifyDataSetChanged();
	}

	ResultAdapter resultAdapter = null;

	public void loadResults() {
		Log.v("Android Spinner JSON Data Activity", "");
		SearchResultsTask task = new SearchResultsTask(this);
		task.execute();
	}

	@SuppressLint("NewApi")
	public void setupActionBar() {
		ActionBar bar = getActionBar();
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.custom_actionbar, null);
		actionBarTitle = (TextView) v.findViewById(R.id.Custom_Actionbar_Title);
		actionBarTitle.setText("نتیجه جستجو");
		bar.setCustomView(v);
		bar.setDisplayShowCustomEnabled(true);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		resultListView = (ListView) findViewById(R.id.Search_Result_listView2);
		countView = (TextView) findViewById(R.id.Search_Result_Count_TextView1);
		// This is the same list object handed to ResultAdapter below.
		resultList = new ArrayList();
		resultAdapter = new ResultAdapter(this, this, R.layout.result_item_list,
				resultList);
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnItemClickListener(new ResultItemClickListener(
				this));
		settings = new AppConfig();
		username = settings.getUsername().trim();
		password = settings.getPassword().trim();
		listUrl = settings.getSearchListUrl().trim();
		countUrl = settings.getSearchCountUrl().trim();
		setupActionBar();
		findViewById(R.id.No_Internet_imageView1).setOnClickListener(
				new SearchClickListener(this));
		Bundle bundle = getIntent().getExtras();
		// finish alone would let onCreate go on and read the missing extras, hence the return.
		if (bundle == null) {
			Toast.makeText(getApplicationContext(),
					"هیچ اطلاعاتی برای جستجو وجود ندارد", Toast.LENGTH_LONG)
					.show();
			finish();
			return;
		}

		numberOrText = bundle.getString("Number_Or_Text");
		numberOrText.toString();
		year = bundle.getString("Year");
		year.toString();
		// Only the year is converted; numberOrText keeps any Persian digits it was given.
		year = persianToEnglishDigits(year);

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {

			// As in Last_Bakhshnameh, only the count task starts here, and the list task comes
			// from loadResults.
			CountSearchTask countTask = new CountSearchTask(this);
			countTask.execute();

		} else {
			findViewById(R.id.loadingPanel).setVisibility(View.GONE);
			findViewById(R.id.No_Interner).setVisibility(View.VISIBLE);
		}
	}
}
