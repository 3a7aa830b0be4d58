/*
 * Lets a signed-in user change the password. onCreate sends a user with no id to the home screen;
 * otherwise it wires the buttons, and btncreate checks the three fields before calling
 * passwordChange. That method's AsyncTask posts a form and reads a JSON reply through the
 * activity's shared fields (httpClient, pairs, response, entity, is, result, jsonObject), which
 * init resets at the start of each run. onPostExecute restores the button and progress bar, then
 * either clears the saved login and moves to the manage-account screen, or shows the server's text
 * or a generic failure.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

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
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Change_Pass extends Activity {

	EditText ed_current, ed_newpass, ed_confipassword;
	ProgressBar progressBar1;
	Button btncreate, btncancel;
	GlobalClass globalVariable;
	SharedPreferences sharedpreferences;

	/**
	 * Request objects for the request in flight; the background task fills them and init drops the
	 * post and client before each run.
	 */
	HttpClient httpClient;
	HttpPost httpPost;
	List<NameValuePair> pairs;
	HttpResponse response;
	HttpEntity entity;

	/**
	 * Reply state that the task's two key lookups read. After a failed request jsonObject stays
	 * null, both lookups throw, and the task returns an empty string.
	 */
	InputStream is = null;
	String result = "";
	JSONObject jsonObject = null;

	/**
	 * Back and Cancel both return to the combined email and password screen and finish this one.
	 */
	public void onBackPressed() {
		// The second setFlags call replaces the first, so this intent carries only
		// FLAG_ACTIVITY_NO_ANIMATION.
		startActivity(new Intent(Activity_Change_Pass.this,
				Activity_ChangeAll_PersonalEmailPass.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conform_password);

		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);

		// The screen is held in portrait whatever orientation was requested before.
		int currentOrientation = getRequestedOrientation();
		if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		globalVariable = (GlobalClass) getApplicationContext();
		sharedpreferences = getSharedPreferences("login", Context.MODE_PRIVATE);

		// With no user id the activity finishes and goes home.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			// CLEAR_TASK together with NEW_TASK starts home in a fresh task; the return below
			// stops onCreate before any view lookup or listener setup.
			startActivity(new Intent(getApplicationContext(),
					Activity_MainHome.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			return;
		}

		ed_current = (EditText) findViewById(R.id.ed_current);
		ed_newpass = (EditText) findViewById(R.id.ed_newpass);
		ed_confipassword = (EditText) findViewById(R.id.ed_confipassword);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);

		btncreate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Values are trimmed, so a field holding only spaces counts as empty, and
				// surrounding spaces never reach the server.
				String current = ed_current.getText().toString().trim();
				String newpass = ed_newpass.getText().toString().trim();
				String confirm = ed_confipassword.getText().toString().trim();

				// The first failing check wins: an empty current password is reported before a
				// mismatch. Example: current "a", new "b", confirm "c" passes the first two checks
				// and stops on the mismatch.
				if (current.length() == 0) {
					showAlert("Change Password", "Current Password can't be empty.");
				} else if (newpass.length() == 0) {
					showAlert("Change Password", "New Password can't be empty.");
				} else if (!newpass.equals(confirm)) {
					showAlert("Change Password", "Confirm your new Passwords are not same.");
				} else {
					// The endpoint is appended to the country base URL kept in GlobalClass, so the
					// request goes to the selected country's server.
					passwordChange(
							GlobalClass.country_url
									+ "index.php/webservice/passwordchange/format/json",
							current, newpass, globalVariable.getUserid());
				}
			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
				startActivity(new Intent(Activity_Change_Pass.this,
						Activity_ChangeAll_PersonalEmailPass.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
			}

		});

	}

	void showAlert(String title, String message) {
		// the user may have left while the request ran: a finished screen shows no dialog
		if (isFinishing()) {
			return;
		}
		// The OK button's listener is empty, so pressing it only closes the dialog.
		AlertDialog alert_Dialog = new AlertDialog.Builder(
				Activity_Change_Pass.this).create();
		alert_Dialog.setTitle(title);
		alert_Dialog.setMessage(message);
		alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert_Dialog.show();
	}

	/**
	 * Resets the per-request state before the task builds its request. Both timeouts are 50000 ms.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);
		// A new client built with these parameters is used for each request, so no connection
		// state carries over between runs.
		httpClient = new DefaultHttpClient(httpParameters);

	}

	/**
	 * The body is decoded as ISO-8859-1 and a newline is added after every line.
	 */
	String getResult(InputStream is) {
		BufferedReader reader = null;
		StringBuilder sb = null;
		try {
			// The reader's buffer is 8 characters; this changes how often it reads, not the text
			// it returns.
			reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),
					8);
			sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();

		} catch (IOException e) {
		}
		return sb.toString();
	}

	//------------------------------------------------------------------------ AsynctaskUse ----------------------------------------------------------------------------//

	public void passwordChange(final String url, final String currentpassword,
			final String newpassword, final String userid) {

		// The task returns "success" when the reply has a "status" key, the server's text when it
		// has an "error" key, and an empty string when no reply could be read.
		class PasswordChangeTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {

				// Stays empty when the reply has neither key, which onPostExecute turns into the
				// generic failure message.
				String pass = "";

				try {
					// Resetting first keeps a previous run's jsonObject from answering for this
					// request.
					init();

					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					// The country code comes from a static on Activity_MainHome_AfterLogin, so
					// that screen must have set it earlier in the session.
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", userid));
					pairs.add(new BasicNameValuePair("currentpassword", currentpassword));
					pairs.add(new BasicNameValuePair("newpassword", newpassword));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());

					// The HTTP status code is only logged; an error status whose body is JSON is
					// still parsed below.
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : " + response.getStatusLine().getStatusCode());

					entity = response.getEntity();
					is = entity.getContent();

					result = getResult(is);
					// The whole body must be one JSON object; any other text throws JSONException,
					// which is logged, and jsonObject stays null.
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}

				// Only the presence of "status" counts, not its value: {"status":"0"} still sets
				// "success".
				try {
					Log.d("msg", "status : " + jsonObject.getString("status"));
					pass = "success";
				} catch (Exception b) {
				}

				// an "error" field in the response overrides the success status
				try {
					// Example: {"status":"ok","error":"Wrong password"} returns "Wrong password",
					// which onPostExecute shows in an alert.
					pass = jsonObject.getString("error");
					Log.d("msg", "error : " + pass);
				} catch (Exception b) {
				}

				return pass;
			}

			@Override
			protected void onPostExecute(String result) {
				progressBar1.setVisibility(View.INVISIBLE);
				btncreate.setEnabled(true);
				// Anything other than the exact word "success" falls through to the alert branches
				// below.
				if (result.trim().equals("success")) {
					// The saved login holds the old password, so it is dropped; a later
					// country switch signs in again with the new one.
					sharedpreferences.edit().clear().commit();
					// A static on Activity_SignIn_Main now holds the new password for the rest of
					// the process.
					Activity_SignIn_Main.login_password = newpassword;

					ed_current.setText("");
					ed_newpass.setText("");
					ed_confipassword.setText("");

					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_Change_Pass.this).create();
					alert_Dialog.setTitle("Change Password");
					alert_Dialog.setMessage("Password Change Successfully");
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Activity_Change_Pass.this,
									Activity_ManageAccount.class)
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
							finish();
						}
					});
					// The dialog is skipped when the user has already left; its OK opens
					// Activity_ManageAccount and finishes this screen.
					if (!isFinishing()) {
						alert_Dialog.show();
					}

				} else if (result.trim().length() > 0) {
					showAlert("Alert", result);
				} else {
					showAlert("Alert", "Password Change Failed. Please try again.");
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Disabling the button blocks a second request while this one runs; each path in
				// onPostExecute enables it again.
				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);

			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				// Only the button is restored here.
				btncreate.setEnabled(true);
			}

		}

		PasswordChangeTask changeTask = new PasswordChangeTask();

		// No parameters are passed: doInBackground reads url, userid and both passwords from the
		// final arguments it captures.
		changeTask.execute();

	}

}
