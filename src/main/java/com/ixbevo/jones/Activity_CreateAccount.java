/*
 * Runs the sign-up screen that collects a new customer's account details and posts them to the
 * selected country site's create-account web service. The details come from the application-wide
 * GlobalClass object, which separate profile, country and address screens fill in. onCreate
 * restores the three checkboxes from that shared state, wires navigation to those screens and
 * checks that the form is complete when Create is pressed. A valid form goes through registerUser,
 * which copies the values into fields and starts CreateAccountTask. Its background step sends the
 * form post, parses the JSON reply and leaves the outcome in the static pass string, which
 * onPostExecute shows before sending the user on to sign-in.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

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

public class Activity_CreateAccount extends Activity {

	ProgressBar progressBar1;
	ImageView imgprofile, imgcountry, imgaddress;
	Button btncreate, btncancel;
	CheckBox checkbox, checkbox1, checkbox2;
	/**
	 * Form pairs for the current request; rebuilt from scratch by each run of
	 * CreateAccountTask.doInBackground.
	 */
	List<NameValuePair> pairs;
	HttpClient httpClient;
	HttpPost httpPost;
	HttpResponse response;
	HttpEntity entity;
	InputStream is;
	/**
	 * country_code is set from the chosen country name in doInBackground and later read by the
	 * success dialog, which passes it to the sign-in screen as the "country_code" extra.
	 */
	String result, country_code = "";
	/**
	 * Static, so one parsed reply is shared by every instance; init clears it before each request
	 * so a reply left from an earlier attempt cannot be mistaken for a new one.
	 */
	static JSONObject jsonObject;
	GlobalClass globalVariable;
	/**
	 * Static outcome string: reset to empty in onPreExecute, set in doInBackground to "success",
	 * the server's error text or a fixed failure message, and shown by onPostExecute.
	 */
	static String pass = "";

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics can measure how long this screen
		// is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onBackPressed() {
		Intent intent;
		// Back does not pop the stack; it opens the main home screen and finishes this one, the
		// same route as the Cancel button.
		intent = new Intent(Activity_CreateAccount.this, Activity_MainHome.class).setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_account);
		overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
		int orientation = getRequestedOrientation();
		// Only calls setRequestedOrientation when portrait is not already requested, which avoids
		// an extra orientation change.
		if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		try{

			// Pick the analytics tracker matching the selected country site
			Tracker t = null;

			// The tracker is chosen by comparing the current site base URL, ignoring case, against
			// each country site; each matching URL maps to one tracker name.
			if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
				t = ((GlobalClass) (this.getApplication())).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
			} else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
				t = ((GlobalClass) (this.getApplication())).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			} else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
				t = ((GlobalClass) (this.getApplication())).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			} else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
				t = ((GlobalClass) (this.getApplication())).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			} else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
				t = ((GlobalClass) (this.getApplication())).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
			}

			// Any exception while choosing the tracker or sending the screen view is caught and
			// ignored, so analytics problems do not stop the screen from opening.
			t.setScreenName("Signup Screen");
			t.send(new HitBuilders.AppViewBuilder().build());

		}catch(Exception e){

		}

		// The application context is cast to GlobalClass; every form value on this screen and its
		// sub-screens is read from and written back to this shared object.
		globalVariable = (GlobalClass) getApplicationContext();
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		imgprofile = (ImageView) findViewById(R.id.imgprofile);
		imgcountry = (ImageView) findViewById(R.id.imgcountry);
		imgaddress = (ImageView) findViewById(R.id.imgaddress);
		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
		checkbox2 = (CheckBox) findViewById(R.id.checkbox2);

		// Offer flags are kept as "T"/"F" strings; any stored value other than "T", after
		// trimming, is rewritten as "F", so the registration request always receives one of the
		// two.
		if (globalVariable.getEmailoffer().trim().equals("T")) {
			checkbox1.setChecked(true);
		} else {
			globalVariable.setEmailoffer("F");
			checkbox1.setChecked(false);
		}

		if (globalVariable.getSmsDeals().trim().equals("T")) {
			checkbox2.setChecked(true);
		} else {
			globalVariable.setSmsDeals("F");
			checkbox2.setChecked(false);
		}

		// The age checkbox is a plain boolean in GlobalClass; the change listener below writes
		// every toggle back, so the value survives leaving this screen.
		checkbox.setChecked(globalVariable.isCheck18());

		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				globalVariable.setCheck18(isChecked);

			}
		});

		// A click listener fires after the checkbox has toggled, so isChecked already gives the
		// new state, which is stored as "T" or "F".
		checkbox1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (checkbox1.isChecked()) {
					globalVariable.setEmailoffer("T");
				} else {
					globalVariable.setEmailoffer("F");

				}

			}
		});
		checkbox2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (checkbox2.isChecked()) {
					globalVariable.setSmsDeals("T");
				} else {
					globalVariable.setSmsDeals("F");
				}
			}
		});

		// Each sub-screen opens and this instance finishes, so anything entered so far is kept
		// only in GlobalClass, not in this activity.
		imgaddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Activity_CreateAccount.this, Create_Account_Address_new.class).setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
			}
		});
		imgprofile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Activity_CreateAccount.this, Activity_CreateAccountProfile.class).setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
			}
		});
		imgcountry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Activity_CreateAccount.this, Activity_CreateAccountSelectCountry.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
			}
		});
		// Checks run in a fixed order: country step marked "pass", then account step marked
		// "pass", then non-empty first and last names, then matching non-empty email and password.
		// Only the first failing check shows a dialog.
		btncreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (globalVariable.getYourCountry().trim().equals("pass")) {
					if (globalVariable.getYourAccount().trim().equals("pass")) {
						if (globalVariable.getFirstname().toString().trim().length() > 0
								&& globalVariable.getLastname().toString().trim().length() > 0) {
							// Example: email "a@x" and confirm "a@y" fail here and reach the
							// mismatch dialog. An empty email with a non-empty confirm skips both
							// mismatch branches (length 0) and ends in the "can't be empty" dialog
							// if the passwords match.
							if (globalVariable.getEmail().toString().trim().equals(globalVariable.getConfirmemail().toString().trim())
									&& globalVariable.getPassword().toString().trim().equals(globalVariable.getConfirmpassword().toString().trim())
									&& globalVariable.getEmail().toString().trim().length() > 0
									&& globalVariable.getPassword().toString().trim().length() > 0) {
								// The endpoint is the current country site base URL with the
								// create-account JSON path appended; all remaining arguments come
								// from GlobalClass.
								registerUser(GlobalClass.country_url + "index.php/webservice/createaccount/format/json",
										globalVariable.getFirstname(), globalVariable.getLastname(), globalVariable.getEmail(),
										globalVariable.getConfirmemail(), globalVariable.getPassword(), globalVariable
												.getConfirmpassword(), globalVariable.getBirthday(), globalVariable.getBirthmonth(),
										globalVariable.getBirthyear(), globalVariable.getEmailoffer(), globalVariable.getBirthdateoffer(),
										globalVariable.getPhonenumber(), globalVariable.getPhonecountrycode(),
										globalVariable.getMobilenumber(), globalVariable.getCountrycode(), globalVariable.getSmsDeals());
								System.out.println("Printed service" + GlobalClass.country_url
										+ "index.php/webservice/createaccount/format/json");
							} else if (!globalVariable.getEmail().toString().trim()
									.equals(globalVariable.getConfirmemail().toString().trim())
									&& globalVariable.getEmail().toString().trim().length() > 0) {
								AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_CreateAccount.this).create();
								alert_Dialog.setTitle("Confirm Emails are not same");
								alert_Dialog.setMessage("Please Enter Your Profile Information");
								alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								alert_Dialog.show();
							} else if (!globalVariable.getPassword().toString().trim()
									.equals(globalVariable.getConfirmpassword().toString().trim())
									&& globalVariable.getPassword().toString().trim().length() > 0) {
								AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_CreateAccount.this).create();
								alert_Dialog.setTitle("Confirm passwords are not same");
								alert_Dialog.setMessage("Please Enter Your Profile Information");
								alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								alert_Dialog.show();
							} else {
								AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_CreateAccount.this).create();
								alert_Dialog.setTitle("Email and password can't be empty.");
								alert_Dialog.setMessage("Please Enter Your Profile Information");
								alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								alert_Dialog.show();
							}
						} else {
							AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_CreateAccount.this).create();
							alert_Dialog.setTitle("Names can't be empty.");
							alert_Dialog.setMessage("Please Enter In Profile Information");
							alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							alert_Dialog.show();
						}
					} else {
						AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_CreateAccount.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog.setMessage("Please Enter Profile Information");
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alert_Dialog.show();
					}
				} else {
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_CreateAccount.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("Please Select Your Country ");
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alert_Dialog.show();
				}
			}
		});
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Activity_CreateAccount.this, Activity_MainHome.class).setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Resets the per-request state before a network call. Both the connection timeout and the
	 * socket read timeout are 50000 ms, so each can wait up to 50 seconds before an exception ends
	 * the request.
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
	 * Reads the whole response body, decoding it as ISO-8859-1, line by line through a
	 * BufferedReader with an 8-character buffer. Each line gets a trailing "\n", so a body "{a}"
	 * on one line returns "{a}\n". The stream is closed after the last line is read.
	 */
	String getResult(InputStream is) {
		BufferedReader bufferedreader = null;
		StringBuilder stringbuilder = null;
		try {
			bufferedreader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			stringbuilder = new StringBuilder();
			String string = null;
			while ((string = bufferedreader.readLine()) != null) {
				stringbuilder.append(string + "\n");
			}
			is.close();
		} catch (IOException e) {
		}
		return stringbuilder.toString();
	}

	/**
	 * Runs one registration request off the UI thread, reading its inputs from the outer activity
	 * fields set by registerUser and from GlobalClass. onPreExecute locks the Create button,
	 * doInBackground returns the outcome string, and onPostExecute unlocks the button and reports
	 * the result.
	 */
	class CreateAccountTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				init();

				// url is the outer field set by registerUser, not a task parameter; execute() is
				// called with no arguments.
				httpPost = new HttpPost(url.toString());
				pairs = new ArrayList<NameValuePair>();

				// Maps the country name stored in GlobalClass to the code the service expects, for
				// example "OMAN" to "OMN". Any unmatched name sends an empty countrycode.
				if (globalVariable.getCountry().equals("BAHRAIN")) {
					country_code = "BH";

				} else if (globalVariable.getCountry().equals("QATAR")) {
					country_code = "QA";

				} else if (globalVariable.getCountry().equals("OMAN")) {
					country_code = "OMN";

				} else if (globalVariable.getCountry().equals("UAE")) {
					country_code = "UAE";

				} else if (globalVariable.getCountry().equals("KSA")) {
					country_code = "KSA";

				} else {
					country_code = "";
				}

				System.out.println("firstname:" + firstname);
				System.out.println("lastname:" + lastname);
				System.out.println("email:" + email);
				System.out.println("countrycode:" + country_code);
				pairs.add(new BasicNameValuePair("firstname", firstname));
				pairs.add(new BasicNameValuePair("lastname", lastname));
				pairs.add(new BasicNameValuePair("email", email));
				pairs.add(new BasicNameValuePair("password", password));
				pairs.add(new BasicNameValuePair("countrycode", country_code));
				// The birthdate is assembled without zero-padding, for example year "1990", month
				// "5" and day "7" give "1990-5-7 00:00:00".
				String birthdate = birthyear + "-" + birthmonth + "-" + birthday + " " + "00:00:00";
				System.out.println("birthdate:" + birthdate);
				System.out.println("emailoffer:" + emailoffer);
				System.out.println("textdeal:" + smsdeals);
				System.out.println("phonenumber:" + phonenumber);
				System.out.println("phonecountrycode:" + phonecountrycode);
				System.out.println("mobilenumber:" + mobilenumber);
				System.out.println("mobilecountrycode:" + countrycode);
				pairs.add(new BasicNameValuePair("birthdate", birthdate));
				pairs.add(new BasicNameValuePair("emailoffer", emailoffer));
				pairs.add(new BasicNameValuePair("textdeal", smsdeals));
				pairs.add(new BasicNameValuePair("phonenumber", phonenumber));
				pairs.add(new BasicNameValuePair("phonecountrycode", phonecountrycode));
				pairs.add(new BasicNameValuePair("mobilenumber", mobilenumber));
				pairs.add(new BasicNameValuePair("mobilecountrycode", countrycode));
				System.out.println("apartmentno:" + globalVariable.getApartmentnoAdd());
				System.out.println("buildingname:" + globalVariable.getBuildingnameAdd());
				System.out.println("roadname:" + globalVariable.getRoadnameAdd());
				System.out.println("locationname:" + globalVariable.getLocationnameAdd());
				System.out.println("landmark" + globalVariable.getLandmarkAdd());
				System.out.println("areaname:" + globalVariable.getAreanameAdd());
				System.out.println("city:" + globalVariable.getAreanameAddl());
				System.out.println("blockname:" + globalVariable.getAreanameAddn());
				System.out.println("country:" + globalVariable.getCountry());
				// Address fields come straight from GlobalClass, as the address screen left them;
				// the city and blockname values are read from getAreanameAddl and getAreanameAddn.
				pairs.add(new BasicNameValuePair("apartmentno", globalVariable.getApartmentnoAdd()));
				pairs.add(new BasicNameValuePair("buildingname", globalVariable.getBuildingnameAdd()));
				pairs.add(new BasicNameValuePair("roadname", globalVariable.getRoadnameAdd()));
				pairs.add(new BasicNameValuePair("locationname", globalVariable.getLocationnameAdd()));
				pairs.add(new BasicNameValuePair("landmark", globalVariable.getLandmarkAdd()));
				pairs.add(new BasicNameValuePair("areaname", globalVariable.getAreanameAdd()));
				pairs.add(new BasicNameValuePair("city", globalVariable.getAreanameAddl()));
				pairs.add(new BasicNameValuePair("blockname", globalVariable.getAreanameAddn()));
				pairs.add(new BasicNameValuePair("country", globalVariable.getCountry()));
				// Parameters are sent form-URL-encoded as UTF-8, although getResult decodes the
				// reply as ISO-8859-1.
				httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				Log.d("msg", "httppost : " + httpPost.toString());
				response = httpClient.execute(httpPost);
				Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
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
			}

			// A null reply covers a network error, an unreadable body or a body that is not JSON.
			if (jsonObject == null) {
				pass = "Unable to create account, please try again";
				return pass;
			}

			// pass is set to "success" before userid is read, so a reply without "userid" still
			// counts as success unless it carries an "error" key.
			try {
				pass = "success";
				globalVariable.setUserid("" + jsonObject.getString("userid"));
			} catch (JSONException e) {
			}

			// If the reply has an "error" key, its text replaces "success" in pass. For example
			// {"userid":"5","error":"Email exists"} stores userid 5 but returns "Email exists".
			try {
				Log.d("msg", "UserId : " + jsonObject.getString("error"));
				pass = "" + jsonObject.getString("error");
			} catch (JSONException e) {
			}
			return pass;
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar1.setVisibility(ProgressBar.INVISIBLE);
			btncreate.setEnabled(true);
			// Any non-empty outcome that does not contain "success" is shown as an alert. The
			// message is the static pass value with a period added, which matches the returned
			// string.
			if (result.length() > 0 && !result.contains("success")) {
				AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_CreateAccount.this).create();
				alert_Dialog.setTitle("Alert");
				alert_Dialog.setMessage(pass + ".");
				alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert_Dialog.show();
			} else if (result.length() > 0 && result.contains("success")) {
				AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_CreateAccount.this).create();
				alert_Dialog.setTitle("Congratulations!!!");
				alert_Dialog.setMessage("Your account has been created successfully.");
				alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// If GlobalClass holds a non-empty location number, the sign-in screen
						// also gets a "carryout" extra. Both branches pass the mapped country code
						// and finish this screen.
						String locationn = globalVariable.getLocation_no();
						if (locationn.length() == 0) {
							Intent intent = new Intent(Activity_CreateAccount.this, Activity_SignIn_Main.class);
							Log.i("Countrycodealert", "Countrycodealert" + country_code);
							Log.i("Countrycodealert2", "Countrycodealert2" + countrycode);
							intent.putExtra("country_code", country_code);
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(Activity_CreateAccount.this, Activity_SignIn_Main.class);
							Log.i("Countrycodealertcarr", "Countrycodealertcarr" + country_code);
							Log.i("Countrycodealert2carr", "Countrycodealert2carr" + countrycode);
							intent.putExtra("carryout", "carryout");
							intent.putExtra("country_code", country_code);
							startActivity(intent);
							finish();
						}
					}
				});
				alert_Dialog.show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clears the previous outcome and disables Create so the same form cannot be submitted
			// twice while a request is running.
			pass = "";
			progressBar1.setVisibility(ProgressBar.VISIBLE);
			btncreate.setEnabled(false);
		}

		@Override
		protected void onCancelled() {
			// If the task is cancelled, onPostExecute is not called, so the button is re-enabled
			// here instead.
			super.onCancelled();
			btncreate.setEnabled(true);
		}
	}

	/**
	 * Values copied in by registerUser for CreateAccountTask to read on its background thread.
	 */
	private String url, firstname, lastname, email, confirmemail, password, confirmpassword, birthday, birthyear, birthmonth,
			phonenumber, mobilenumber, phonecountrycode, countrycode, emailoffer, birthdateoffer, smsdeals;

	/**
	 * Stores every argument in the matching field, then starts a new CreateAccountTask. A new task
	 * object is created on each call because an AsyncTask instance can be executed only once.
	 */
	public void registerUser(String url, String firstname, String lastname, String email, String confirmemail, String password,
			String confirmpassword, String birthday, String birthmonth, String birthyear, String emailoffer, String birthdateoffer,
			String phonenumber, String phonecountrycode, String mobilenumber, String countrycode, String smsdeals) {

		this.url = url;
		this.firstname = firstname;
		this.lastname = lastname;
		this.email = email;
		this.confirmemail = confirmemail;
		this.password = password;
		this.confirmpassword = confirmpassword;
		this.birthday = birthday;
		this.birthyear = birthyear;
		this.birthmonth = birthmonth;
		this.phonenumber = phonenumber;
		this.mobilenumber = mobilenumber;
		this.phonecountrycode = phonecountrycode;
		this.countrycode = countrycode;
		this.emailoffer = emailoffer;
		this.birthdateoffer = birthdateoffer;
		this.smsdeals = smsdeals;

		CreateAccountTask createAccountTask = new CreateAccountTask();
		createAccountTask.execute();
	}
}
