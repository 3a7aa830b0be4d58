/*
 * Collects the profile details for a new account, checks them, and stores them in the
 * application-wide GlobalClass before going back to Activity_CreateAccount. onCreate fills both
 * phone-code fields from a string-array lookup keyed by the country ID chosen on the previous
 * screen. It then refills the fields from GlobalClass, so entries survive leaving the screen and
 * coming back. The birth date lives both in the static year/month/day fields and in GlobalClass,
 * and is shared by onCreate, the date picker dialog and its listener. registerUser runs a form
 * POST on a background task, turns the JSON reply into the shared static pass string and reports
 * the outcome in a dialog.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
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

public class Activity_CreateAccountProfile extends Activity{

	InputStream is ;
	ProgressBar progressBar1;
	Button btncreate,btncancel;
	EditText fedit,ledit,eedit,cedit,passedit,cpassedit,ed_smsdeals,phonecountrycode,et_Countrycode,et_Mobilenumber;
	String result;
	/**
	 * Static, so one parsed reply is shared by every instance; init() clears it before each
	 * request so a previous reply is not reused.
	 */
	static JSONObject jsonObject;
	/**
	 * Result of the last registration attempt: "" when nothing usable came back, "success" when
	 * the reply held a userid, or the server's error text. It is written on the background thread
	 * and read again in onPostExecute.
	 */
	static String pass="";



	HttpPost httpPost;
	HttpClient httpClient; 
	HttpResponse response;
	GlobalClass globalVariable;

	TextView edit,edit1,edit2;
	/**
	 * Id passed to showDialog by the three date labels and matched in onCreateDialog.
	 */
	final int DATE_PICKER_ID = 1111;

	// Variables to get Day,month,year
	static int year;
	/**
	 * Held 1-based (January is 1), unlike Calendar and DatePicker, which count months from 0.
	 */
	static int month;
	static int day;
	HttpEntity entity;

	List<NameValuePair> pairs;

	/**
	 * Stays empty unless the chosen country is one of the five IDs checked in onCreate.
	 */
	String CountryZipCode="";

	@Override
	public void onBackPressed() {
		// Goes back to the account screen, and finish() removes this one so repeated back presses
		// do not stack copies.
		startActivity(new Intent(this,Activity_CreateAccount.class)
		.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
		setContentView(R.layout.accountprofile);
		globalVariable = (GlobalClass)getApplicationContext();

		// Forces portrait, but only when some other orientation is requested.
		int currentOrientation = getRequestedOrientation();
		if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		btncreate = (Button)findViewById(R.id.btncreate);
		btncancel = (Button)findViewById(R.id.btncancel);
		fedit = (EditText)findViewById(R.id.fedit);
		ledit = (EditText)findViewById(R.id.ledit);
		eedit = (EditText)findViewById(R.id.eedit);
		cedit = (EditText)findViewById(R.id.cedit);
		passedit = (EditText)findViewById(R.id.passedit);
		cpassedit = (EditText)findViewById(R.id.cpassedit);
		ed_smsdeals = (EditText)findViewById(R.id.ed_smsdeals);
		phonecountrycode = (EditText)findViewById(R.id.phonecountrycode);
		et_Countrycode = (EditText)findViewById(R.id.et_Countrycode);
		et_Mobilenumber = (EditText)findViewById(R.id.et_Mobilenumber);
		edit=(TextView)findViewById(R.id.edit);
		edit1=(TextView)findViewById(R.id.edit1);
		edit2=(TextView)findViewById(R.id.edit2);

		System.out.println("Country Id:"+Activity_CreateAccountSelectCountry.CountryID);



		// Only these five country IDs get a dialling prefix; any other ID leaves both code fields
		// showing a bare "+".
		if(Activity_CreateAccountSelectCountry.CountryID.equals("BH") || Activity_CreateAccountSelectCountry.CountryID.equals("QA") || Activity_CreateAccountSelectCountry.CountryID.equals("OM") || Activity_CreateAccountSelectCountry.CountryID.equals("AE") || Activity_CreateAccountSelectCountry.CountryID.equals("SA")){
			String[] rl=getResources().getStringArray(R.array.CountryCodes);
			for(int i=0;i<rl.length;i++)
			{
				// Each array entry is "code,ID", so g[0] is the prefix and g[1] the ID. The loop
				// does not break, so if two entries share an ID the last one wins.
				String[] g=rl[i].split(",");
				if(g[1].trim().equals(Activity_CreateAccountSelectCountry.CountryID.trim()))
				{
					CountryZipCode=g[0];	
					System.out.println("******CountryZipCode*****"+CountryZipCode);
				}
			}
		}else{
			CountryZipCode="";
		}

		et_Countrycode.setText("+"+CountryZipCode);
		phonecountrycode.setText("+"+CountryZipCode); 

		// Get Current Date Time
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		// Unset birth day and month default to today's. Once set in GlobalClass they are kept, so
		// the picker's earlier choice survives re-entry.
		if(globalVariable.getBirthday().length() <=0) globalVariable.setBirthday(day+"");
		if(globalVariable.getBirthmonth().length() <=0)globalVariable.setBirthmonth(month+"");
		// Pads one-digit values for display, so a day of "5" shows as tab plus "05", while "12"
		// shows as tab plus "12"; longer strings leave the label unchanged.
		if(globalVariable.getBirthday().trim().length() == 1){edit1.setText("\t0"+globalVariable.getBirthday().trim());}else if(globalVariable.getBirthday().trim().length() == 2){edit1.setText("\t"+globalVariable.getBirthday().trim());}
		if(globalVariable.getBirthmonth().trim().length() == 1){edit.setText("\t0"+globalVariable.getBirthmonth().trim());}else if(globalVariable.getBirthmonth().trim().length() == 2){edit.setText("\t"+globalVariable.getBirthmonth().trim());}
		if(globalVariable.getBirthyear().length() > 0){edit2.setText(""+globalVariable.getBirthyear());}else{globalVariable.setBirthyear(""+year);edit2.setText(""+year);}

		// The leading tab is display padding only; the create handler trims it off again before
		// saving.
		if(globalVariable.getFirstname().length() > 0)fedit.setText("\t"+globalVariable.getFirstname());
		if(globalVariable.getLastname().length() > 0)ledit.setText("\t"+globalVariable.getLastname());
		if(globalVariable.getPhonenumber().length() > 0)ed_smsdeals.setText("\t"+globalVariable.getPhonenumber());
		if(globalVariable.getPhonecountrycode().length() > 0)phonecountrycode.setText("\t"+globalVariable.getPhonecountrycode());

		if(globalVariable.getCountrycode().length() > 0)et_Countrycode.setText("\t"+globalVariable.getCountrycode());
		if(globalVariable.getMobilenumber().length() > 0)et_Mobilenumber.setText("\t"+globalVariable.getMobilenumber());

		if(globalVariable.getEmail().length() > 0)eedit.setText("\t"+globalVariable.getEmail());
		if(globalVariable.getPassword().length() > 0)passedit.setText("\t"+globalVariable.getPassword());
		if(globalVariable.getConfirmemail().length() > 0)cedit.setText("\t"+globalVariable.getConfirmemail());
		if(globalVariable.getConfirmpassword().length() > 0)cpassedit.setText("\t"+globalVariable.getConfirmpassword());

		// The month, day and year labels all open the same picker, which edits all three parts
		// together.
		edit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(DATE_PICKER_ID);
			}
		});
		edit1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(DATE_PICKER_ID);
			}
		});
		edit2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(DATE_PICKER_ID);
			}
		});

		btncreate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Every field is saved to GlobalClass before validation, so a failed check still
				// keeps what the user typed for the next visit.
				globalVariable.setFirstname(fedit.getText().toString().trim());
				globalVariable.setLastname(ledit.getText().toString().trim());
				globalVariable.setPhonenumber(ed_smsdeals.getText().toString().trim());
				globalVariable.setPhonecountrycode(phonecountrycode.getText().toString().trim());

				globalVariable.setCountrycode(et_Countrycode.getText().toString().trim());
				globalVariable.setMobilenumber(et_Mobilenumber.getText().toString().trim());

				globalVariable.setEmail(eedit.getText().toString().trim());
				globalVariable.setPassword(passedit.getText().toString().trim());
				globalVariable.setConfirmemail(cedit.getText().toString().trim());
				globalVariable.setConfirmpassword(cpassedit.getText().toString().trim());

				// Checks run in a fixed order: names, then matching and non-empty email and
				// password, then phone. Only the first failure is reported.
				if(fedit.getText().toString().trim().length() > 0 && ledit.getText().toString().trim().length() > 0){
					if(eedit.getText().toString().trim().equals(cedit.getText().toString().trim()) && passedit.getText().toString().trim().equals(cpassedit.getText().toString().trim()) && eedit.getText().toString().trim().length()>0 && passedit.getText().toString().trim().length()>0){

						// Not trimmed, so the prefilled "+" alone counts as a country code; only a
						// field the user has emptied fails here.
						if(et_Countrycode.getText().toString().length() > 0 && et_Mobilenumber.getText().toString().length() >0){

							// Marks this step as passed for the account screen; no request is sent
							// from here.
							globalVariable.setYourAccount("pass");
							startActivity(new Intent(Activity_CreateAccountProfile.this,Activity_CreateAccount.class)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
							finish();
						}else{

							AlertDialog alertDialog = new AlertDialog.Builder(Activity_CreateAccountProfile.this).create();
							alertDialog.setTitle("Create Account");
							alertDialog.setMessage("Country Code And Mobile Number Are Mandiatory");
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								};
							});
							alertDialog.show();
						}
					}else if(!eedit.getText().toString().trim().equals(cedit.getText().toString().trim()) && eedit.getText().toString().trim().length() > 0){

						AlertDialog alertDialog = new AlertDialog.Builder(Activity_CreateAccountProfile.this).create();
						alertDialog.setTitle("Create Account");
						alertDialog.setMessage("Confirm Your Email Ids are not same.");
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							};
						});
						alertDialog.show();
					}else if(!passedit.getText().toString().trim().equals(cpassedit.getText().toString().trim()) && passedit.getText().toString().trim().length() > 0){
						AlertDialog alertDialog = new AlertDialog.Builder(Activity_CreateAccountProfile.this).create();
						alertDialog.setTitle("Create Account");
						alertDialog.setMessage("Confirm Your Passwords are not same or empty.");
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							};
						});
						alertDialog.show();
					}else{
						AlertDialog alertDialog = new AlertDialog.Builder(Activity_CreateAccountProfile.this).create();
						alertDialog.setTitle("Create Account");
						alertDialog.setMessage("Email or Password can't be empty.");
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							};
						});
						alertDialog.show();
					}
				}else{
					AlertDialog alertDialog = new AlertDialog.Builder(Activity_CreateAccountProfile.this).create();
					alertDialog.setTitle("Create Account");
					alertDialog.setMessage("Names can't be empty.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						};
					});
					alertDialog.show();
				}
			}
		});
		btncancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Activity_CreateAccountProfile.this,Activity_CreateAccount.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// DatePickerDialog counts months from 0, so the stored 1-based month is reduced by one. A
		// stored 3 opens the picker on March.
		case DATE_PICKER_ID:
			// Open the datepicker dialog
			return new DatePickerDialog(this, pickerListener, year, month-1, day);
		}
		// Any other id gets no dialog.
		return null;
	}
	// Register  DatePickerDialog listener
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
		// the callback received when the user "sets" the Date in the
		// DatePickerDialog
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			// Converts the picker's 0-based month back to the 1-based form used everywhere else,
			// so a pick of 11 is saved as 12.
			month = selectedMonth+1;
			day = selectedDay;
			globalVariable.setBirthday(day+"");
			globalVariable.setBirthmonth(month+"");
			globalVariable.setBirthyear(year+"");
			// Same padding as in onCreate; the length is read from the value just stored, so a day
			// of 7 displays as "07".
			if(globalVariable.getBirthday().trim().length() == 1){edit1.setText("\t0"+day);}else if(globalVariable.getBirthday().trim().length() == 2){edit1.setText("\t"+day);}
			if(globalVariable.getBirthmonth().trim().length() == 1){edit.setText("\t0"+month);}else if(globalVariable.getBirthmonth().trim().length() == 2){edit.setText("\t"+month);}
			edit2.setText(""+year);
		}
	};


	/**
	 * Resets the shared request state and builds a fresh client whose connect and read timeouts
	 * are each 50,000 ms (50 seconds).
	 */
	void init(){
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
	 * Reads the whole stream into one string, decoding bytes as ISO-8859-1 and ending each line
	 * with "\n", then closes the stream.
	 */
	String getResult(InputStream is){
		BufferedReader reader = null;
		StringBuilder stringBuilder = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8);
			stringBuilder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			is.close();
		}catch (IOException e) {
		}
		return stringBuilder.toString();
	}


	/**
	 * Wraps the form submission in a local AsyncTask so the network call stays off the UI thread;
	 * the progress bar and dialogs are handled in the task's main-thread callbacks.
	 */
	public void registerUser(final String url,final String firstname,final String lastname,final String email,final String confirmemail,final String password,final String confirmpassword,final String birthday,final String birthmonth,final String birthyear,final String emailoffer,final String birthdateoffer){


		class RegisterUserTask extends AsyncTask<String, Void, String>{

			@Override
			protected String doInBackground(String... arg0) {
				try{
					init();
					// Each call rebuilds the request and the parameter list, because init() has
					// just cleared the shared fields.
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					Log.d("msg", "res : "+url+"::::"+firstname+"::::"+lastname+"::::"+email+"::::"+confirmemail+"::::"+birthday+"::::"+birthmonth+"::::"+birthyear+"::::"+emailoffer+"::::"+birthdateoffer);
					pairs.add(new BasicNameValuePair("firstname", firstname));
					pairs.add(new BasicNameValuePair("lastname", lastname));
					pairs.add(new BasicNameValuePair("email", email));
					// The country sent comes from Activity_MainHome_AfterLogin's static field, not
					// from this method's parameters.
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("password", password));
					// Birth date is sent as day/month/year without padding, so 5 March 1990
					// becomes "5/3/1990".
					pairs.add(new BasicNameValuePair("birthdate", birthday+"/"+birthmonth+"/"+birthyear));
					pairs.add(new BasicNameValuePair("emailoffer", emailoffer));
					pairs.add(new BasicNameValuePair("birthdateoffer", birthdateoffer));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs ,"UTF-8"));
					Log.d("msg", "httppost : "+httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "+response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is =  entity.getContent();
					Log.d("msg", ""+is);
					result = getResult(is);
					// A body that is not valid JSON ends in the JSONException handler and leaves
					// jsonObject null.
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : "+jsonObject);
				} catch(ClientProtocolException e){
					Log.e("log_tag", "Error in Client Protocol : "+e.toString());
				} catch(JSONException e){
					Log.e("log_tag", "Error Parsing data "+e.toString());
				}catch(Exception e){
					Log.e("log_tag", "Error in HTTP Connection : "+e.toString());
				}


				// With no parsed reply this returns the "" set in onPreExecute, so onPostExecute
				// shows no dialog.
				if (jsonObject == null) return pass;
				try {
					Log.d("msg", "UserId : "+jsonObject.getString("userid"));
					// A userid key marks success and is stored as the signed-in identifier; a
					// missing key throws and leaves pass unchanged.
					pass = "success";
					globalVariable.setSignedemail(""+jsonObject.getString("userid"));
				} catch (JSONException e) {
				}

				try {
					Log.d("msg", "UserId : "+jsonObject.getString("error"));
					// Checked after userid, so a reply holding both keys ends up reporting the
					// error text.
					pass = ""+jsonObject.getString("error");
				} catch (JSONException e) {
				}
				return pass;
			}

			protected void onPostExecute(String result){
				progressBar1.setVisibility(View.INVISIBLE);

				// Any non-empty text without "success" is treated as a server error message and
				// shown as is.
				if(result.length() > 0 && !result.contains("success")){

					AlertDialog alertDialog = new AlertDialog.Builder(Activity_CreateAccountProfile.this).create();
					alertDialog.setTitle("Alert");
					// Uses the static pass, which holds the same text as the returned result here.
					alertDialog.setMessage(pass+".");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						};
					});
					alertDialog.show();


				}
				else if(result.length() > 0 && result.contains("success")){

					AlertDialog alertDialog = new AlertDialog.Builder(Activity_CreateAccountProfile.this).create();
					alertDialog.setTitle("Congratulations!!!");
					alertDialog.setMessage("Your account has been created successfully.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						};
					});
					alertDialog.show();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Cleared before each run so that an empty reply cannot show the previous
				// attempt's result.
				pass = "";
				progressBar1.setVisibility(View.VISIBLE);
			}
		}

		// Starts with no arguments; doInBackground takes its inputs from the enclosing method's
		// parameters instead.
		new RegisterUserTask().execute();
	}
}
