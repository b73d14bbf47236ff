/*
 * Lets the user check or activate a license for this device. onCreate relaxes the StrictMode
 * thread policy, fills codeParts from CodeBuilder, and hashes the telephony device id twice with
 * Sha1Hasher into hashedDeviceId. It then wires the check button to RegisterClickListener and the
 * register button to LicenseCodeListener. checkLicense and activateLicense both turn the device id
 * into a hex key with decodeLicense and assemble a request URL from codeParts entries counted from
 * offset. Each calls HttpHelper.request directly and reads the first "Result" of the "FinalResult"
 * array in the JSON reply.
 */
package com.minovex.bakhshnameh_application;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register_License extends Activity {

	Dialog progressDialog;
	LicenseManager dbHelper;
	private TextView actionBarTitle;
	private Button registerButton = null;
	EditText licenseInput;
	private String deviceId;
	String licenseCode;
	private Button checkButton = null;
	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	/**
	 * Replaced in onCreate by the parts from CodeBuilder. checkLicense and activateLicense read
	 * indexes from offset up to offset + 9, so the list must hold at least offset + 10 entries.
	 * Calling either method before onCreate fails on the empty list.
	 */
	ArrayList codeParts = new ArrayList();
	int offset = 1882;
	String hashedDeviceId = "";
	private Sha1Hasher hasher;
	private CodeBuilder codeBuilder;
	private HttpHelper webService;

	/**
	 * Writes the 32 bits of n as exactly eight uppercase hex digits, filling from the right with
	 * the low nibble of each shift; for example 255 gives "000000FF". Negative values come out in
	 * two's complement because exactly eight nibbles are read.
	 */
	private static String toHex8(int n) {
		StringBuilder sb = new StringBuilder(8);
		sb.setLength(8);
		for (int i = 7; i >= 0; i--) {
			sb.setCharAt(i, hexDigits[n & 0xf]);
			n >>= 4;
		}
		return sb.toString();
	}

	/**
	 * Replaces each Extended Arabic-Indic digit, code points 1776 to 1785, with the ASCII digit
	 * 1728 below it; for example 1776 becomes 48, which is '0'. All other characters pass through
	 * unchanged.
	 */
	String persianToEnglishDigits(String persianDigits) {
		for (char i = 1776; i < 1786; i++)
			persianDigits = persianDigits.replace(i, (char) (i - 1728));
		return persianDigits;
	}

	private String getDeviceId2() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId().toString();
	}

	// Interleaves the hex forms of the two halves of a 15-digit id
	private String decodeLicense(String licenseCode) {
		// Input of any length other than 15 yields the empty string. The first eight digits and
		// the last seven are each parsed as an int, which cannot overflow since eight digits stay
		// below 100000000, and non-digit input throws NumberFormatException. For example, halves
		// 00000001 and 0000255 hex-encode to 00000001 and 000000FF and interleave into
		// 0000000000000F1F.
		String result = "";
		if (licenseCode.length() == 15) {
			String part1 = licenseCode.substring(0, 8);
			String part2 = licenseCode.substring(8, 15);
			String hp1 = toHex8(Integer.parseInt(part1));
			String hp2 = toHex8(Integer.parseInt(part2));

			String rp1 = hp1.substring(0, 1) + hp2.substring(0, 1)
					+ hp1.substring(1, 2) + hp2.substring(1, 2);
			String rp2 = hp1.substring(2, 3) + hp2.substring(2, 3)
					+ hp1.substring(3, 4) + hp2.substring(3, 4);
			String rp3 = hp1.substring(4, 5) + hp2.substring(4, 5)
					+ hp1.substring(5, 6) + hp2.substring(5, 6);
			String rp4 = hp1.substring(6, 7) + hp2.substring(6, 7)
					+ hp1.substring(7, 8) + hp2.substring(7, 8);
			result = rp1 + rp2 + rp3 + rp4;
		}
		return result;
	}

	/**
	 * Returns true only when the first element of "FinalResult" has a "Result" equal to "51". A
	 * null response, a parse error, a missing key or an empty array all leave it false. The URL
	 * joins the parts at offset, +3, +1, +4, +2 and +5 in that order and ends with the decoded
	 * device id.
	 */
	final boolean checkLicense() {
		boolean result = false;

		String did = decodeLicense(getDeviceIdValue());
		String url = codeParts.get(offset) + "" + codeParts.get(offset + 3)
				+ "" + codeParts.get(offset + 1) + "" + codeParts.get(offset + 4)
				+ "" + codeParts.get(offset + 2) + ""
				+ codeParts.get(offset + 5) + "" + did;
		String response = null;
		webService = new HttpHelper();
		response = webService.request(url, 1);

		JSONObject json;
		if (response != null) {
			try {
				json = new JSONObject(response);
				JSONArray jsonArray = json.getJSONArray("FinalResult");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);

					try {
						// Encoding to UTF-8 and decoding with the platform default charset, which
						// is UTF-8 on Android, leaves the string unchanged.
						String res = new String(jObj.getString("Result")
								.getBytes("utf-8"));
						result = res.equals("51");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only the first array element is ever examined.
					break;
				}
			} catch (JSONException j) {
			}
		}
		return result;
	}

	/**
	 * Builds a title-less dialog from process_dialog that back and outside taps cannot dismiss. It
	 * is kept in progressDialog so that other code can close it later.
	 */
	final void showProgressDialog() {
		progressDialog = new Dialog(this);

		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.process_dialog);

		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);

		progressDialog.show();
	}

	/**
	 * Returns "0" unless the first "FinalResult" element has a readable "Result", in which case
	 * that string is returned as is. The URL joins the parts at offset, +6, +1, +4, +2 and +7,
	 * then licenseCode, part +8, the decoded device id and part +9, so licenseCode must be set
	 * before the call.
	 */
	final String activateLicense() {
		String result = "0";
		String did = decodeLicense(getDeviceIdValue());
		String lCode = licenseCode;
		String url = codeParts.get(offset) + "" + codeParts.get(offset + 6)
				+ "" + codeParts.get(offset + 1) + "" + codeParts.get(offset + 4)
				+ "" + codeParts.get(offset + 2) + ""
				+ codeParts.get(offset + 7) + "" + lCode + ""
				+ codeParts.get(offset + 8) + "" + did + ""
				+ codeParts.get(offset + 9);
		String response = null;
		webService = new HttpHelper();
		response = webService.request(url, 1);

		JSONObject json;
		if (response != null) {

			try {
				json = new JSONObject(response);
				JSONArray jsonArray = json.getJSONArray("FinalResult");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);

					try {
						result = new String(jObj.getString("Result").getBytes(
								"utf-8"));
					} catch (Exception e) {

					}
					break;
				}
			} catch (JSONException j) {
				
			}
		}
		return result;
	}

	/**
	 * The raw id returned here feeds decodeLicense, which yields a key only for 15-character ids
	 * and an empty string otherwise.
	 */
	private String getDeviceIdValue() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId().toString();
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
		actionBarTitle.setText("فعال سازی بخشنامه");
		bar.setCustomView(v);
		bar.setDisplayShowCustomEnabled(true);
	}

	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
		Intent i = new Intent(getApplicationContext(), Splash_Screen_page.class);
		startActivity(i);

		finish();

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_license);
		setupActionBar();
		dbHelper = new LicenseManager(this);
		hasher = new Sha1Hasher();
		// permitAll turns off every StrictMode check for this thread, so work done on the UI
		// thread, such as the requests in checkLicense and activateLicense, is neither reported
		// nor blocked.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		licenseInput = (EditText) findViewById(R.id.register_license_text);
		registerButton = (Button) findViewById(R.id.Register_License_btn);
		checkButton = (Button) findViewById(R.id.check_License_btn);
		// Get code parts

		codeBuilder = new CodeBuilder();
		String initialCode = "";
		// This must run before any license check, since both URL builders read codeParts from
		// offset onward.
		codeParts = codeBuilder.getParts(initialCode);
		deviceId = getDeviceId2();
		hashedDeviceId = "";
		// The id is salted and hashed, then the digest is salted again and hashed a second time.
		// If either step throws, hashedDeviceId keeps its last value: the empty string, or the
		// first digest.
		try {
			hashedDeviceId = hasher.hash(deviceId + "<HASH_SALT_1>");
			hashedDeviceId = hasher.hash(hashedDeviceId
					+ "<HASH_SALT_2>");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The listeners are attached last, once codeParts and hashedDeviceId are ready.
		checkButton.setOnClickListener(new RegisterClickListener(this));
		registerButton.setOnClickListener(new LicenseCodeListener(this));
	}
}
