/*
 * Main menu screen. onCreate sets up the action bar and reads the version and APK URLs, the APK
 * file name and the app version from AppConfig. When a connected network exists it starts a
 * SilentVersionCheckTask on the version URL, then binds the six menu blocks to their listeners.
 * showHelpDialog and showUpdateNotification give the help dialog and the update notification, back
 * asks before leaving, and onCreateDialog supplies the horizontal progress dialog shown while the
 * app updates.
 */
package com.minovex.bakhshnameh_application;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Search_Page extends Activity {

	ProgressDialog progressDialog;
	HttpHelper webService;
	private TextView actionBarTitle; 
	private LinearLayout searchInfoButton = null;
	private LinearLayout updateButton = null;
	private LinearLayout lastBakhshnamehButton = null;
	private LinearLayout websiteButton = null;
	private LinearLayout telegramButton = null;
	private LinearLayout helpButton = null;
	TextView numberSearchView;
	TextView yearSearchView;
	/**
	 * appVersion, apkFileName, versionUrl and updateUrl are filled in onCreate; this class leaves
	 * isUpdating and serverVersion at their defaults.
	 */
	boolean isUpdating = false;
	String appVersion = "";
	String apkFileName = "";
	String versionUrl = "";
	String updateUrl = "";
	String serverVersion = "";

	/**
	 * Builds a title-less dialog from help_dialog_activity whose OK button uses
	 * DialogDismissListener with this dialog. Unlike the progress dialogs, it can be dismissed
	 * with back or an outside tap.
	 */
	final void showHelpDialog() {
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.help_dialog_activity);

		Button dialogButton = (Button) dialog.findViewById(R.id.help_dialog_ok_btn);
		dialogButton.setOnClickListener(new DialogDismissListener(this, dialog));

		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		dialog.show();
	}
	@SuppressLint("NewApi")
	protected void showUpdateNotification() {
		// Announce that a new version of the app is available
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		// Posted under id 0, so a later call replaces the earlier notification instead of adding
		// another. Auto-cancel removes it when tapped, and the big-text style carries the full
		// message in the expanded view.
		Notification notif = new Notification.Builder(this)
				.setContentTitle("بروز رسانی اپلیکیشن بخشنامه")
				.setSmallIcon(R.drawable.ic_launcher)
				.setOngoing(isChangingConfigurations())
				.setLargeIcon(bmp)
				.setTicker("اعلان جدید!")
				.setNumber(7)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setStyle(
						new Notification.BigTextStyle()
								.bigText("نسخه جدید اپلیکیشن بخشنامه منتشر شده است. با به روز رسانی نرم افزار به آخرین نسخه، از امکانات بیشتری بهره مند شوید."
										+ "شرکت نمونه")).build();
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mNotificationManager.notify(0, notif);
	}
	@SuppressLint("NewApi")
	public void setupActionBar() {
		ActionBar bar = getActionBar();
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.custom_actionbar, null);
		actionBarTitle = (TextView) v
				.findViewById(R.id.Custom_Actionbar_Title);
		actionBarTitle.setText("بخشنامه");
		bar.setCustomView(v);
		bar.setDisplayShowCustomEnabled(true);
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen at once. A non-cancelable dialog makes the user choose,
		// with RestartDialogListener on yes and DialogCancelListener on no.
		AlertDialog.Builder builder = new AlertDialog.Builder(Search_Page.this);
		builder.setTitle("خروج از برنامه");
		builder.setMessage("آیا میخواهید از برنامه خارج شوید؟")
				.setCancelable(false)
				.setPositiveButton("بله", new RestartDialogListener(this))
				.setNegativeButton("خیر", new DialogCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Created in onCreate before any URL is read from it.
	 */
	private AppConfig settings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_page);
		setupActionBar();
		settings = new AppConfig();
		versionUrl = settings.getVersionJsonUrl().trim();
		updateUrl = settings.getApkDownloadUrl().trim();
		apkFileName = settings.apkFileName.trim();
		appVersion = settings.appVersion;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// The version check is optional and silent: without a connected network nothing is shown,
		// and the rest of onCreate still binds the menu.
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {

			SilentVersionCheckTask task = new SilentVersionCheckTask(this);
			// The version URL is passed as the task's only argument.
			task.execute(new String[]{versionUrl});
		}
		numberSearchView = (TextView) findViewById(R.id.Main_Page_Text_Number_Search_Text_View);
		yearSearchView = (TextView) findViewById(R.id.Main_Page_Year_Search_Text_View);
		websiteButton = (LinearLayout) findViewById(R.id.LinearLayout_website_btn);
		telegramButton = (LinearLayout) findViewById(R.id.LinearLayout_Telegram_btn);
		searchInfoButton = (LinearLayout) findViewById(R.id.LinearLayout_Search_Information);
		lastBakhshnamehButton = (LinearLayout) findViewById(R.id.LinearLayout_Last_BKH_btn);
		helpButton = (LinearLayout) findViewById(R.id.LinearLayout_show_Help);
		updateButton = (LinearLayout) findViewById(R.id.LinearLayout_update_btn);

		searchInfoButton.setOnClickListener(new SearchFormListener(this));
		lastBakhshnamehButton
				.setOnClickListener(new LastBakhshnamehClickListener(this));
		helpButton.setOnClickListener(new HelpClickListener(this));
		websiteButton.setOnClickListener(new WebsiteClickListener(this));
		telegramButton.setOnClickListener(new TelegramClickListener(this));
		updateButton.setOnClickListener(new UpdateClickListener(this));
	}

	/**
	 * The framework calls this on the first showDialog for an id. The id is ignored, so every id
	 * gets the same horizontal progress dialog with a range of 0 to 100. It is shown here as well
	 * as returned, and kept in progressDialog so other code can advance it.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		progressDialog = new ProgressDialog(this);
		progressDialog
				.setMessage("در حال به روز رسانی نرم افزار \nلطفا کمی صبر کنید");
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
		return progressDialog;
	}
}
