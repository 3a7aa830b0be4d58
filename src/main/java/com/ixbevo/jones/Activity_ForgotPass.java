/*
 * Lets a user ask for a password reset. A tap on the button reads the trimmed email and, if it is
 * not empty, posts it with the country code to the country's forgotpassword web service on a
 * background task. The server's status or error text is then shown in a dialog, and its OK button
 * returns to the sign-in screen. The task and the activity share mutable fields (HTTP client,
 * stream, parsed JSON, pass, respon), so init must run before each request to reset them. A
 * successful status also clears the "login" preferences, and analytics gets a screen hit plus
 * activity start and stop reports.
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
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;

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

public class Activity_ForgotPass extends Activity{
	static String email="user@mail.example";
	
	RelativeLayout buttons1;
	SharedPreferences sharedpreferences;
	EditText emailedit;
	List<NameValuePair> pairs;
	HttpClient httpClient;
	HttpResponse response;
	HttpPost httpPost;
	HttpEntity entity;
	InputStream is;
	String result;
	static JSONObject jsonObject;
	static String passMsg="";
	/**
	 * pass holds the text shown in the result dialog: the server's status or error, or a
	 * connection message.
	 */
	static String pass="";
	GlobalClass globalVariable;
	/**
	 * Set to "success" only when a status was read and no error key followed; onPostExecute uses
	 * it to decide whether to clear the login preferences.
	 */
	String respon="";
	
	@Override
	  protected void onStart() {
	    super.onStart();
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  }
	
	@Override
	  protected void onStop() {
	    super.onStop();
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  }
	
	@Override
	public void onBackPressed() {
		// Back always returns to sign-in, with CLEAR_TOP so activities above an existing sign-in
		// screen are removed.
		this.startActivity(new Intent(this,Activity_SignIn_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
		 finish();
	 }
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
		 setContentView(R.layout.forgot_password);
		globalVariable = (GlobalClass)getApplicationContext();
		try {
			Tracker t = null;
			// The tracker is chosen by matching country_url case-insensitively against five
			// country endpoints. If none match, t stays null and the exception from setScreenName
			// lands in the empty catch, so no screen hit is sent.
			if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")){
				 t = ((GlobalClass) getApplication()).getTracker(
						    TrackerName.UAE_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")){
				 t = ((GlobalClass) getApplication()).getTracker(
						    TrackerName.BH_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")){
				 t = ((GlobalClass) getApplication()).getTracker(
						    TrackerName.QA_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")){
				 t = ((GlobalClass) getApplication()).getTracker(
						    TrackerName.OMN_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")){
				 t = ((GlobalClass) getApplication()).getTracker(
						    TrackerName.KSA_APP_TRACKER);
			}

		  
			t.setScreenName("Forget Password Page");

		 t.send(new HitBuilders.AppViewBuilder().build());
		 
	    }catch(Exception ex){} 
		 
		 // Locks the screen to portrait unless that orientation is already requested.
		 int currentOrientation = getRequestedOrientation();
			if(currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			sharedpreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
		
		emailedit=(EditText)findViewById(R.id.emailedit);
		
		buttons1=(RelativeLayout)findViewById(R.id.buttons1);
		buttons1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				email=emailedit.getText().toString().trim();
				
				// An email that is empty after trimming only shows an alert; no request is sent.
				if(email.length() > 0)
		        {
					// The endpoint is country_url plus a fixed path, so country_url must end with
					// a slash, as all the matched values do.
					forgotPassword(GlobalClass.country_url+"index.php/webservice/forgotpassword/format/json", email);
		        }
				
				else{
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_ForgotPass.this).create();
					alert_Dialog.setTitle("Create Account");
					alert_Dialog.setMessage("Email can't be empty.");
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alert_Dialog.show();
				}
				
			}
		});
		
	}
	
	/**
	 * Resets per-request state and sets 50000 ms (50 s) connect and read timeouts. Clearing
	 * jsonObject stops a failed request from reusing the previous response's status.
	 */
	void init() {
		is = null;
		result="";
		jsonObject=null;
		httpPost=null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);
		httpClient = new DefaultHttpClient(httpParameters);
	}
	
	/**
	 * Joins all lines of the stream, decoded as ISO-8859-1, with a newline after each, then closes
	 * the stream.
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
	
	public void forgotPassword(final String url,final String email) 
	{
      	// Cleared so a message from an earlier request is not shown again.
      	pass="";
		class ForgotPasswordTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				try {
					// Must come before execute below, since it creates the httpClient used there.
					init();
					respon="";
					httpPost = new HttpPost(url.toString());

					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("email", email));
					// The server receives the email and countrycode as UTF-8 form fields.
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome.country_Name));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs,HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());

					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "+ response.getStatusLine().getStatusCode());

					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);

					result = getResult(is);

					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
					// Only this generic catch sets a connection message. A protocol or JSON
					// failure leaves pass empty, so the dialog shows just ".".
					pass="Unable to send the request. Please check your connection and try again";
				}
				
				
				// When jsonObject is null or lacks the key, getString throws and pass keeps its
				// earlier value.
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("status"));
					pass=""+jsonObject.getString("status");
					respon="success";
				} catch (Exception e) {}
				
				
				// Runs after the status check, so error wins. For {"status":"Mail sent"}, pass is
				// "Mail sent" and respon is "success". For {"status":"x","error":"No such user"},
				// pass is "No such user" and respon is empty.
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
					pass=""+jsonObject.getString("error");
					respon="";
				} catch (Exception e) {}
				
				  return pass;
		}

		protected void onPostExecute(String result) {
			 buttons1.setEnabled(true);
			 
			 // Login preferences are wiped only after a successful status.
			 if(respon.trim().length() > 0)
			 {
				 sharedpreferences.edit().clear().commit();
			 }
			 
				AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_ForgotPass.this).create();
				alert_Dialog.setTitle("Forgot Password!");
				alert_Dialog.setMessage(pass+".");
				alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	// OK returns to sign-in whatever the outcome.
		            	startActivity(new Intent(Activity_ForgotPass.this,Activity_SignIn_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
						 finish();
		            }
				});
				alert_Dialog.show();
		}
		
		protected void onPreExecute() {
			super.onPreExecute();
			 // The button stays disabled while a request runs, blocking a second submission.
			 // onPostExecute or onCancelled enables it again.
			 buttons1.setEnabled(false);
		}
		
		protected void onCancelled() {
			super.onCancelled();
			 buttons1.setEnabled(true);
			
		}
}
		// No parameters are passed; doInBackground uses the captured url and email instead.
		new ForgotPasswordTask().execute();		
	}
	
}
