/*
 * Lists the latest records in a ListView whose LastBakhshnamehAdapter reads the shared resultList.
 * onCreate binds the list, the adapter and a ResultItemClickListener, and reads the credentials
 * and the latest-list and latest-count URLs from AppConfig. When a connected network exists it
 * starts a SearchCountTask. loadResults starts a SearchListTask, and reload tells the adapter that
 * resultList has changed. Without a network the loading panel gives way to the no-internet view,
 * whose image uses SearchButtonListener.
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

import java.util.ArrayList;

public class Last_Bakhshnameh extends Activity {

	private TextView actionBarTitle;
	TextView countView;
	HttpHelper webService;
	ArrayList<SearchRecord> resultList;
	private ListView resultListView;
	int count;
	private String row1 = "";
	private String row2 = "";
	String username = "";
	String password = "";
	String countUrl = "";
	String listUrl = "";
	private AppConfig settings;

	/**
	 * Only redraws the ListView from resultList and fetches nothing. It must run after onCreate
	 * has created resultAdapter, because before that the adapter is null. Call it after each
	 * change to resultList so the rows match the list.
	 */
	final void reload() {
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * Declared after reload but still an ordinary instance field; it stays null until onCreate
	 * assigns it.
	 */
	LastBakhshnamehAdapter resultAdapter = null;

	/**
	 * Each call builds a fresh SearchListTask bound to this activity. In this class the list task
	 * is started only from here.
	 */
	public void loadResults() {
		Log.v("Android Spinner JSON Data Activity", "");
		SearchListTask task = new SearchListTask(this);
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
		actionBarTitle.setText("آخرین بخشنامه ها");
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
		// The list is created before the adapter that receives it, and both exist before any task
		// can be started.
		resultList = new ArrayList();
		resultAdapter = new LastBakhshnamehAdapter(this, this, R.layout.result_item_list,
				resultList);
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnItemClickListener(new ResultItemClickListener(this));
		// Settings are read after the adapter setup but before the count task starts, so the URLs
		// and credentials are already set when it runs.
		settings = new AppConfig();
		username = settings.getUsername().trim();
		password = settings.getPassword().trim();
		listUrl = settings.getLatestListUrl().trim();
		countUrl = settings.getLatestCountUrl().trim();
		setupActionBar();
		findViewById(R.id.No_Internet_imageView1).setOnClickListener(
				new SearchButtonListener(this));

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check
		// if we are connected
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {

			// Only the count is requested here; the list itself is loaded through loadResults.
			SearchCountTask countTask = new SearchCountTask(this);
			countTask.execute();

		} else {
			findViewById(R.id.loadingPanel).setVisibility(View.GONE);
			findViewById(R.id.No_Interner).setVisibility(View.VISIBLE);
		}
	}
}
