/*
 * Lets a signed-in user replace the account email: on open it posts the user id and country code
 * to a profile endpoint to load the current email, and the create button posts the current email,
 * new email, password and user id to an email-change endpoint. Both requests run in local
 * AsyncTask classes that share this activity's HTTP fields. Each task calls init() first to reset
 * them, then reads the body through getResult before parsing it as JSON. The change task turns the
 * reply into the static pass string. "success" updates the global email, clears the login
 * preferences and leads to the manage-account screen, and any other text is shown in an alert.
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
import android.widget.TextView;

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

public class Activity_Change_Email extends Activity {

	EditText ed_newmail, ed_confornewmail, ed_currentpassword;
    TextView ed_email;
	ProgressBar progressBar1;
	Button btncreate, btncancel;
	GlobalClass globalVariable;
	SharedPreferences sharedpreferences;

	/**
	 * Request state shared by both tasks; init() replaces the client and clears httpPost before
	 * each request, and the task then rebuilds pairs, response and entity.
	 */
	HttpClient httpClient;
	HttpPost httpPost;
	List<NameValuePair> pairs;
	HttpResponse response;
	HttpEntity entity;

	/**
	 * Body stream and text of the latest reply; init() resets both.
	 */
	InputStream is = null;
	String result = "";
	
	/**
	 * Static, so every instance shares it. It holds the outcome of the last change request:
	 * "success", the server's error text, or empty.
	 */
	static String pass = "";

	/**
	 * Static holder for the email read from the profile reply; the details task returns it to
	 * onPostExecute.
	 */
	static String email = "";
	/**
	 * Parsed reply of the latest request. init() sets it to null, so after a failed request it
	 * stays null and the later getString calls throw into their catch blocks.
	 */
	static JSONObject jsonObject = null;

	/**
	 * Back leaves for the email/password settings screen and finishes this activity.
	 */
	public void onBackPressed() {
		startActivity(new Intent(Activity_Change_Email.this,
				Activity_ChangeAll_PersonalEmailPass.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_email);

		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);

		// Forces portrait unless portrait is already the requested orientation.
		int currentOrientation = getRequestedOrientation();
		if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		globalVariable = (GlobalClass) getApplicationContext();
		sharedpreferences = getSharedPreferences("login", Context.MODE_PRIVATE);

		// An empty user id means no one is signed in, so this screen is finished and the task is
		// cleared to the main home screen.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			startActivity(new Intent(getApplicationContext(),
					Activity_MainHome.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}

		// Shows the globally held email at once; the details request below may later replace the
		// global value.
		ed_email = (TextView) findViewById(R.id.ed_email);
		ed_email.setText(globalVariable.getSignedemail());

		ed_newmail = (EditText) findViewById(R.id.ed_newmail);

		ed_confornewmail = (EditText) findViewById(R.id.ed_confornewmail);
		ed_currentpassword = (EditText) findViewById(R.id.ed_currentpassword);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);

		// Starts loading the current email after the views are bound, because the task's callbacks
		// use btncreate and progressBar1.
		getEmailDetails(GlobalClass.country_url
				+ "index.php/webservice/userprofile/format/json",
				globalVariable.getUserid());

		btncreate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (ed_newmail.getText().toString().trim()
						.equals(ed_confornewmail.getText().toString().trim())
						&& ed_newmail.getText().toString().trim().length() > 0) {

					// Only emptiness of the password is checked here; the server decides whether
					// it is correct.
					if (ed_currentpassword.getText().toString().trim().length() > 0) {

						// The current email comes from the global value, not from the text view;
						// the other arguments are the trimmed field contents.
						emailIDChange(
								GlobalClass.country_url
										+ "index.php/webservice/emailchange/format/json",
								globalVariable.getSignedemail(), ed_newmail
										.getText().toString().trim(),
								ed_confornewmail.getText().toString().trim(),
								ed_currentpassword.getText().toString().trim(),
								globalVariable.getUserid());

					} else {
						AlertDialog alert_Dialog = new AlertDialog.Builder(
								Activity_Change_Email.this).create();
						alert_Dialog.setTitle("Change Email");
						alert_Dialog.setMessage("Current Password can't be empty.");
						alert_Dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						alert_Dialog.show();
					}

				} else {
					// Reached when the two emails differ or the new email is empty; both cases
					// show the same message.
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_Change_Email.this).create();
					alert_Dialog.setTitle("Change Email");
					alert_Dialog.setMessage("Confirm your new email Ids are not same.");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alert_Dialog.show();
				}
			}
		});

		// Cancel leaves for the same settings screen that back uses.
		btncancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
				startActivity(new Intent(Activity_Change_Email.this,
						Activity_ChangeAll_PersonalEmailPass.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
			}

		});

	}

	/**
	 * Prepares a fresh request and builds a new client with 50000 ms (50 s) limits for connecting
	 * and for waiting on data. Each task calls it at the start of doInBackground.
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
	 * Reads the whole stream as ISO-8859-1 text line by line, adding a newline after each line, so
	 * a one-line body {"a":1} becomes {"a":1} plus a trailing newline, which JSONObject accepts as
	 * whitespace. The stream is closed after the last line.
	 */
	String getResult(InputStream is) {
		BufferedReader reader = null;
		StringBuilder sb = null;
		try {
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

	public void getEmailDetails(final String url, final String userid) {

		// Loads the profile on a background thread and hands the email to onPostExecute on the UI
		// thread.
		class EmailDetailsTask extends AsyncTask<String, Void, String> {
           
			@Override
            protected String doInBackground(String... params) {

				try {
					init();

					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					// Sends the country code kept statically by Activity_MainHome_AfterLogin and
					// the user id as a UTF-8 URL-encoded form.
					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", userid));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());

					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : " + response.getStatusLine().getStatusCode());

					entity = response.getEntity();
					is = entity.getContent();

					Log.d("msg", is + "");
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}

				// Runs even when the request failed; then jsonObject is null and the exception is
				// caught. user_info is read as a string and parsed again as its own JSON object to
				// reach emailid.
				try {
					email = new JSONObject(jsonObject.getString("user_info"))
							.getString("emailid");
				} catch (Exception m) {
					m.printStackTrace();
				}

				// Only logs the error field when the reply has one; its absence is ignored.
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
				} catch (Exception e2) {
				}

				return email;
			}

			
			@Override
			protected void onPostExecute(String result) {
				btncreate.setEnabled(true);
                progressBar1.setVisibility(View.INVISIBLE);

				// A blank result leaves the global email unchanged.
				if (result.trim().length() > 0) {
					globalVariable.setSignedemail(result.trim());
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Create stays disabled while the profile loads, so a change cannot start before
				// it finishes.
				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);

			}

			@Override
            protected void onCancelled() {
                super.onCancelled();
                // Re-enables create if the task is cancelled.
                btncreate.setEnabled(true);
            }
		}

		EmailDetailsTask emailDetails = new EmailDetailsTask();
		
		emailDetails.execute();

	}
	
	//------------------------------------------------------------------------ 2nd AsynctaskUse ----------------------------------------------------------------------------//

	public void emailIDChange(final String url, final String currentemail, final String newemail, final String confirmemail, 
			final String password, final String userid) {

		// Sends the change request in the background; the returned pass string picks the success
		// or alert path in onPostExecute.
		class EmailChangeTask extends AsyncTask<String, Void, String> {
           
			@Override
            protected String doInBackground(String... params) {

				try {
					init();

					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					// Form fields sent are currentemail, newemail, password, userid and
					// countrycode, encoded as UTF-8.
					pairs.add(new BasicNameValuePair("currentemail", currentemail));
					pairs.add(new BasicNameValuePair("newemail", newemail));
					pairs.add(new BasicNameValuePair("password", password));
					pairs.add(new BasicNameValuePair("userid", userid));
					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());

					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : " + response.getStatusLine().getStatusCode());

					entity = response.getEntity();
					is = entity.getContent();

					Log.d("msg", is + "");
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}

				// Any response that has a "status" key counts as success, whatever its value. If
				// the key is missing or the parse failed, pass stays empty.
				pass = "";
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("status"));
					pass = "success";
				} catch (Exception b) {
				}
				
				// an "error" field in the response overrides the success status
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
					pass = jsonObject.getString("error");
					
				} catch (Exception b) {
				}

				// Example: a reply with status "1" and error "Wrong password" returns "Wrong
				// password", a reply with only status returns "success", and an unreadable reply
				// returns "".
				return pass;
			}

			@Override
			protected void onPostExecute(String result) {
				progressBar1.setVisibility(View.INVISIBLE);
				btncreate.setEnabled(true);
				// Only the exact text success counts; any other value, including an empty one,
				// goes to the alert branch.
				if (result.trim().equals("success")) {
					// Removes every entry in the login preferences file, not only an email entry.
					sharedpreferences.edit().clear().commit();
					// The new address is read back from the input field, which still holds it
					// because the fields are cleared only after this line.
					globalVariable.setSignedemail(ed_newmail.getText()
							.toString().trim());
					
					ed_email.setText(globalVariable.getSignedemail());
					
					ed_confornewmail.setText("");
					ed_currentpassword.setText("");
					ed_newmail.setText("");
					
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_Change_Email.this).create();
					alert_Dialog.setTitle("Email Change");
					alert_Dialog.setMessage("Email Change Successfully");
					// OK opens the manage-account screen and then finishes this activity.
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Activity_Change_Email.this,
									Activity_ManageAccount.class)
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						    finish();
						}
					});
					alert_Dialog.show();

				} else {

					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_Change_Email.this).create();
					alert_Dialog.setTitle("Alert");
					// Shows the server's error text. When the reply was unreadable or had neither
					// status nor error, pass is empty and the alert has no message.
					alert_Dialog.setMessage(pass + "");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alert_Dialog.show();

				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Create stays disabled until onPostExecute or onCancelled, so a second tap cannot
				// start another change while this one runs.
				btncreate.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);

			}

			@Override
            protected void onCancelled() {
                super.onCancelled();
                btncreate.setEnabled(true);
            }

		}

		EmailChangeTask changeTask = new EmailChangeTask();
		
		changeTask.execute();

	}

}
