/*
 * Shows and saves a signed-in user's communication preferences: whether SMS and email offers are
 * wanted, and which mobile number to use. On creation the screen locks to portrait and reports a
 * screen view to the analytics tracker chosen by the site URL. It then starts LoadProfileTask,
 * which posts the user id to the profile web service and fills the email label, mobile fields and
 * two check boxes. The save button copies the check boxes and mobile number into static fields and
 * runs SaveCommunicationTask, which posts them and shows the server's status or error in a dialog.
 * Both tasks go through init and getResult and share the HTTP and JSON fields, and each keeps the
 * save button disabled until it ends.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixbevo.jones.GlobalClass.TrackerName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Communication_Info extends Activity {

	Button btn_update, btncancel;

	/**
	 * Request and response objects shared by both background tasks; init replaces the client and
	 * clears the post before each request.
	 */
	HttpResponse response;
	HttpClient httpClient;
	HttpPost httpPost;
	HttpEntity entity;
	/**
	 * Holds the last parsed server reply; init sets it to null first, so a null value after a
	 * request means nothing could be parsed.
	 */
	static JSONObject jsonObject;

	String result;
	InputStream is;

	List<NameValuePair> pairs;

	/**
	 * pass carries the message shown in the save dialog; respass is "success" only when the last
	 * save reply had a status and no error.
	 */
	static String pass = "", respass = "";
	static String email = "";

	TextView textview02, txt_b;

	EditText ed_mobile, ed_countrycode;
	CheckBox checkbox, checkbox1;

	ProgressBar progressBar1;

	/**
	 * Preference values shared between the load task, the save button and the save task; "T" means
	 * the offer is wanted, anything else means it is not.
	 */
	static String textoffer = "";
	static String emailoffer = "";
	static String mobileno = "";
	static String mobilecountrycode = "";
	static String countryname = "";
	String CountryID = "";
	String CountryZipCode = "";
	GlobalClass globalVariable;

	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Back returns to the account management screen and ends this one, the same as the cancel
	 * button.
	 */
	public void onBackPressed() {
		startActivity(new Intent(Activity_Communication_Info.this,
				Activity_ManageAccount.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		globalVariable = (GlobalClass) getApplicationContext();
		setContentView(R.layout.coomunication1);
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);

		// Forces portrait so the layout is never shown rotated.
		int requestedOrientation = getRequestedOrientation();
		if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Without a logged-in user id the profile and save requests could not name a user, so the
		// app is sent back to the home screen.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			startActivity(new Intent(getApplicationContext(),
					Activity_MainHome.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK));
		}

		try {

			Tracker t = null;
			// Picks one of five trackers by comparing the current site URL without regard to case;
			// the catch below silences any analytics failure so the screen still loads.
			if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(TrackerName.UAE_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(TrackerName.BH_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(TrackerName.QA_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(TrackerName.OMN_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(TrackerName.KSA_APP_TRACKER);
			}

			t.setScreenName("Communication Preference Page");

			t.send(new HitBuilders.AppViewBuilder().build());

		} catch (Exception e) {
		}

		textview02 = (TextView) findViewById(R.id.textview02);
		txt_b = (TextView) findViewById(R.id.txt_c);

		ed_mobile = (EditText) findViewById(R.id.ed_mobile);
		ed_countrycode = (EditText) findViewById(R.id.ed_countrycode);

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		tm.getNetworkCountryIso();

		// Caps the mobile number at 13 characters as it is typed or pasted.
		ed_mobile.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

				// For example, pasting 15 digits keeps the first 13, moves the cursor to the end
				// and hides the keyboard. The setText call fires this watcher again, but the
				// length is then 13, so it stops there.
				if (ed_mobile.getText().toString().length() > 13) {
					ed_mobile.setText(ed_mobile.getText().toString()
							.substring(0, 13));
					ed_mobile.setSelection(13);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ed_mobile.getWindowToken(), 0);
				}
			}
		});

		checkbox = (CheckBox) findViewById(R.id.checkbox);
		checkbox1 = (CheckBox) findViewById(R.id.checkbox1);

		btn_update = (Button) findViewById(R.id.btn_save);
		btncancel = (Button) findViewById(R.id.btncancel);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		// Shows the signed-in email at once; the load task replaces it with the server's email if
		// one comes back.
		textview02.setText("Email: " + globalVariable.getSignedemail().trim());
		viewUserProfileDetails(GlobalClass.country_url
				+ "index.php/webservice/userprofile/format/json",
				globalVariable.getUserid());

		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_Communication_Info.this,
						Activity_ManageAccount.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});

		// Reads the current form state into the static fields and sends it; a checked box becomes
		// "T" and an unchecked one "F".
		btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mobileno = ed_mobile.getText().toString();

				// checkbox1 maps to SMS offers and checkbox to email offers, matching how the load
				// task sets them.
				if (checkbox1.isChecked()) {
					textoffer = "T";
				} else {
					textoffer = "F";
				}

				if (checkbox.isChecked()) {
					emailoffer = "T";
				} else {
					emailoffer = "F";
				}

				set_communcation(GlobalClass.country_url
						+ "index.php/webservice/set_communcation_prefer/format/json",
						globalVariable.getUserid(), textoffer, emailoffer,
						mobileno);
			}

			private void set_communcation(String url, String userid1,
					String textoffer2, String emailoffer2, String mobileno2) {

				// Posts the preferences in the background and turns the reply into the dialog
				// message stored in pass.
				class SaveCommunicationTask extends AsyncTask<String, Void, String> {

					@Override
					protected String doInBackground(String... params) {

						try {
							// Must run before the post is built, because it clears the last reply
							// and creates a fresh client with the timeouts.
							init();

							httpPost = new HttpPost(url.toString());

							Log.d("msg", "mobileno: " + mobileno2);

							pairs = new ArrayList<NameValuePair>();
							// The country code sent comes from the after-login home screen's
							// static field, not from the country code box on this screen.
							pairs.add(new BasicNameValuePair("countrycode",
									Activity_MainHome_AfterLogin.country_Name1));
							pairs.add(new BasicNameValuePair("userid", userid1));
							pairs.add(new BasicNameValuePair("textoffer",
									textoffer2));
							pairs.add(new BasicNameValuePair("emailoffer",
									emailoffer2));
							pairs.add(new BasicNameValuePair("mobileno",
									mobileno2));
							// Parameters are sent as a UTF-8 form body.
							httpPost.setEntity(new UrlEncodedFormEntity(pairs,
									HTTP.UTF_8));

							Log.d("msg", "httppost : " + httpPost.toString());

							response = httpClient.execute(httpPost);
							Log.d("msg", "res : "
									+ response.getStatusLine().getStatusCode());

							entity = response.getEntity();
							is = entity.getContent();

							Log.d("msg", "" + is);
							// Any exception along the way lands in one of the catches, and
							// jsonObject stays null.
							result = getResult(is);
							jsonObject = new JSONObject(result);

							Log.d("msg", "jsonObj yes : " + jsonObject);
						} catch (ClientProtocolException e) {
							Log.e("log_tag",
									"Error in Client Protocol : "
											+ e.toString());
						} catch (JSONException e) {
							Log.e("log_tag",
									"Error Parsing data " + e.toString());
						} catch (Exception e) {
							Log.e("log_tag",
									"Error in HTTP Connection : "
											+ e.toString());
						}

						// A "status" field marks the save as successful. If the reply also has an
						// "error" field, the next block runs after this one and its text and empty
						// respass win.
						try {
							Log.d("msg",
									"UserId : "
											+ jsonObject.getString("status"));
							pass = jsonObject.getString("status");
							respass = "success";
						} catch (Exception e) {

						}

						try {
							Log.d("msg",
									"UserId : " + jsonObject.getString("error"));
							pass = jsonObject.getString("error");
							respass = "";
						} catch (Exception e) {

						}

						// Covers network, protocol and parse failures, all of which leave the
						// reply null, so the user always gets a message.
						if (jsonObject == null) {
							pass = "Unable to save preferences. Please try again.";
						}
						return pass;

					}

					@Override
					protected void onPostExecute(String result) {

						// The save button is re-enabled whatever the outcome, so the user can
						// retry.
						progressBar1.setVisibility(View.INVISIBLE);
						btn_update.setEnabled(true);
						// the user may have left while the save ran: a finished screen shows no dialog
						if (isFinishing()) {
							return;
						}
						AlertDialog alert_Dialog = new AlertDialog.Builder(
								Activity_Communication_Info.this).create();
						alert_Dialog.setTitle("Communication Preferences");
						alert_Dialog.setMessage("" + result);
						alert_Dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {

										// Only a successful save leaves the screen; after an error
										// the dialog just closes and the form keeps its values.
										if (respass.equals("success")) {
											startActivity(new Intent(
													Activity_Communication_Info.this,
													Activity_ManageAccount.class)
													.setFlags(
															Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
													.setFlags(
															Intent.FLAG_ACTIVITY_NO_ANIMATION));
											finish();
										}

									}
								});
						alert_Dialog.show();
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// Clears the previous outcome so a stale success cannot carry into this
						// save.
						pass = "";
						respass = "";
						progressBar1.setVisibility(View.VISIBLE);
						// Disabling the button stops a second save from starting while this one
						// uses the shared HTTP fields.
						btn_update.setEnabled(false);
					}

					@Override
					protected void onCancelled() {
						super.onCancelled();
						btn_update.setEnabled(true);
					}
				}
				new SaveCommunicationTask().execute();
			}
		});
	}

	/**
	 * Resets the shared request state and builds a new client; the connect and read timeouts are
	 * each 50000 ms, that is 50 seconds.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;

		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);
		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * Reads the whole stream as ISO-8859-1 text, line by line, ending each line with a newline,
	 * and closes the stream when done.
	 */
	String getResult(InputStream is) {
		BufferedReader reader = null;
		StringBuilder stringBuilder = null;
		try {
			// The reader's buffer is 8 characters, so long replies are read in many small chunks.
			reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),
					8);
			stringBuilder = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}

			is.close();
		} catch (IOException e) {
		}

		// On an IOException the text read so far is returned, which then fails JSON parsing in the
		// caller.
		return stringBuilder.toString();
	}

	/**
	 * Loads the user's profile in the background and fills the screen with it; the reply's
	 * "user_info" field holds a JSON object encoded as a string.
	 */
	public void viewUserProfileDetails(String url, String userid) {

		class LoadProfileTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				try {
					init();

					httpPost = new HttpPost(url.toString());

					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", userid));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs,
							HTTP.UTF_8));

					Log.d("msg", "httppost : " + httpPost.toString());

					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "
							+ response.getStatusLine().getStatusCode());

					entity = response.getEntity();
					is = entity.getContent();

					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);

					Log.d("msg", "jsonObj yes : " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag",
							"Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "
							+ e.toString());
				}

				try {

					// If any of these fields is missing or the reply is null, the fields read so
					// far keep their new values and the rest keep their old ones.
					JSONObject user_info = new JSONObject(
							jsonObject.getString("user_info"));
					email = user_info.getString("emailid");
					mobileno = user_info.getString("mobilenumber");
					mobilecountrycode = user_info
							.getString("mobilecountrycode");
					textoffer = user_info.getString("smsalert");
					emailoffer = user_info.getString("emailalert");
					countryname = user_info.getString("countryname");

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {

				}
				// The email is returned so onPostExecute can tell an empty result from a loaded
				// profile; it stays "" until a profile is read.
				return email;
			}

			@Override
			protected void onPostExecute(String result) {
				progressBar1.setVisibility(View.INVISIBLE);
				btn_update.setEnabled(true);

				// The server's "smsalert" and "emailalert" values tick a box only when they equal
				// "T", ignoring case.
				if (textoffer.equalsIgnoreCase("T")) {
					checkbox1.setChecked(true);
				} else {
					checkbox1.setChecked(false);
				}
				if (emailoffer.equalsIgnoreCase("T")) {
					checkbox.setChecked(true);
				} else {
					checkbox.setChecked(false);
				}

				// A blank email means no usable profile came back, so the signed-in email is shown
				// instead.
				if (result.trim().length() > 0) {

					textview02.setText("Email: " + result.trim());

					// The server may send the text "null" for an unset number or code; it is shown
					// as an empty box.
					if (mobileno.trim().toString().equals("null")) {
						mobileno = "";
					}
					if (mobilecountrycode.trim().toString().equals("null")) {
						mobilecountrycode = "";
					}
					if (countryname.toString().length() > 0) {
						txt_b.setText("" + countryname);
					}

					ed_mobile.setText("" + mobileno.trim());
					ed_countrycode.setText("" + mobilecountrycode.trim());

				} else {
					textview02.setText("Email: "
							+ globalVariable.getSignedemail().trim());
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);
				// The save button stays off until the profile has loaded, so a save cannot overlap
				// this request on the shared fields.
				btn_update.setEnabled(false);

			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				btn_update.setEnabled(true);

			}
		}
		new LoadProfileTask().execute();
	}

	private String GetCountryZipCode() {
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		CountryID = manager.getSimCountryIso().toUpperCase();

		System.out.println("******CountryZipCode*****" + CountryZipCode);
		String[] rl = this.getResources().getStringArray(R.array.CountryCodes);
		for (int i = 0; i < rl.length; i++) {
			String[] g = rl[i].split(",");
			if (g[1].trim().equals(CountryID.trim())) {
				CountryZipCode = g[0];
				System.out.println("******CountryZipCode*****" + CountryZipCode);
				break;
			}
		}
		return CountryZipCode;
	}
}
