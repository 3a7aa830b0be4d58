/*
 * Lets the user choose a city, then a location in that city, then an area in that location from
 * three linked spinners, and opens Activity_Store with the three choices. The spinners are filled
 * by POST requests to the selected country's web service. onCreate loads the cities, each city
 * selection starts findLocationName to load locations, and each location selection starts
 * findLocation to load areas. Each background task reports its outcome through a static status
 * string and JSON array, which its onPostExecute reads on the UI thread. All three tasks write the
 * same HTTP, stream and JSON fields, which init() resets. GlobalClass holds a city, location and
 * area value that are cleared at start, placed first in the rebuilt lists and reselected after a
 * reload.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Location1 extends Activity {
	Spinner area;
	static String email = "";
	/**
	 * Parsed body of the most recent response from any of the three tasks. init() sets it to null,
	 * so after a failed request the error-key check throws and changes no status.
	 */
	static JSONObject jsonObject;
	Button btncreate;
	String areaname, city, location;
	GlobalClass globalVariable;
	/**
	 * City request status and data: the status is "success" only when the body parsed, held a
	 * citylist array and had no error key, and is empty otherwise. addressinfi2 holds that array.
	 */
	static String sddresspass2 = "";
	static JSONArray addressinfi2 = null;
	Spinner spinner_city;
	/**
	 * Location request status and data, set the same way from the locationlist array.
	 */
	static String sddresspass3 = "";
	static JSONArray addressinfi3 = null;
	/**
	 * Area request status; addressinfi holds the areaname array.
	 */
	static String sddresspass = "";
	Button btncancel;
	String result;
	InputStream is = null;
	Button btn_cancel;
	private Spinner et_location;
	static JSONArray addressinfi = null;
	/**
	 * Sent as countrycode in every request. It is taken from whichever home screen recorded a
	 * non-empty country name.
	 */
	String country_Selectedname = "";
	/**
	 * "checked" lets the area spinner open. "unchecked" is set after a failed location or area
	 * load and makes the touch listener show an alert instead.
	 */
	String area_selection = "checked";
	ArrayAdapter<String> dataAdapter, dataAdapter2, dataAdapter3;
	/**
	 * list backs the area adapter, list2 the city adapter and list3 the location adapter. The
	 * adapters keep these lists, so the tasks edit them in place and then call
	 * notifyDataSetChanged.
	 */
	List<String> list = new ArrayList<String>();
	List<String> list2 = new ArrayList<String>();
	List<String> list3 = new ArrayList<String>();
	HttpResponse response;
	HttpEntity entity;
	HttpPost httpPost;
	HttpClient httpClient;
	List<NameValuePair> pairs;
	ProgressBar progressBar1;
	String error = "";

	@Override
	protected void onStart() {
		super.onStart();

		// Report the activity start to Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Returns to the logged-in home when the stored user id is non-empty and to the guest home
	 * otherwise. CLEAR_TASK together with NEW_TASK leaves that home screen as the only activity in
	 * the task.
	 */
	public void onBackPressed() {
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		if (globalVariable.getUserid().length() > 0) {
			finish();
			startActivity(new Intent(this, Activity_MainHome_AfterLogin.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else {
			finish();
			startActivity(new Intent(this, Activity_MainHome.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location);
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		// The application object must be a GlobalClass; it carries the user id and the held city,
		// location and area values.
		globalVariable = (GlobalClass) getApplicationContext();

		try {
			Tracker t = null;
			// Picks the analytics tracker by comparing the country base URL, ignoring case,
			// against five fixed service URLs.
			if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))
			{
				 t = ((GlobalClass) getApplication())
				 	.getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
			}
			else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/"))
			{
				 t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			}
			else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/"))
			{
				 t = ((GlobalClass) getApplication())
				 		.getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			}
			else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/"))
			{
				 t = ((GlobalClass) getApplication())
				 		.getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			}
			else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/"))
			{
				 t = ((GlobalClass) getApplication())
				 		.getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
			}

			// If no URL matched, t is still null, this call throws, and the empty catch skips the
			// screen-view hit without affecting the rest of onCreate.
			t.setScreenName("Find Restaurant");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {

		}

		// Forces portrait unless portrait was already requested.
		int currentOrientation = getRequestedOrientation();
		if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		et_location = (Spinner) findViewById(R.id.emailedit);
		area = (Spinner) findViewById(R.id.et_areaname);
		btn_cancel = (Button) findViewById(R.id.btncancel);
		btncreate = (Button) findViewById(R.id.btncreate);
		spinner_city = (Spinner) findViewById(R.id.spinner_city);

		// Clears the held area, city and location. The first loads therefore add no held entry,
		// because each task adds one only when its length exceeds 1.
		globalVariable.setAreanameAddhold("");
		globalVariable.setAreanameAddholdl("");
		globalVariable.setAreanameAddholdn("");

		// The city adapter starts with an empty list2; findLocationList fills it with a "Select
		// City" row followed by the cities.
		dataAdapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list2);
		dataAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_city.setAdapter(dataAdapter2);
		addListenerOnSpinnerItemSelection2();

		et_location = (Spinner) findViewById(R.id.emailedit);

		// "Select Location" is shown only until the first location load clears list3.
		list3.add("Select Location");
		dataAdapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list3);
		dataAdapter3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		et_location.setAdapter(dataAdapter3);
		addListenerOnSpinnerItemSelection3();

		area = (Spinner) findViewById(R.id.et_areaname);
		list.add("Select Area");
		dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		area.setAdapter(dataAdapter);

		addListenerOnSpinnerItemSelection();

		// Prefers the guest home's country name and falls back to the logged-in home's when it is
		// empty.
		if (Activity_MainHome.country_Name.length() > 0) {
			country_Selectedname = Activity_MainHome.country_Name;
		} else {
			country_Selectedname = Activity_MainHome_AfterLogin.country_Name1;
		}

		// Starts the chain: the city list arrives, a city is selected, locations load, a location
		// is selected, and areas load.
		findLocationList(GlobalClass.country_url
				+ "index.php/webservice/city_list/format/json");

		// Returning false leaves the touch to the spinner's own handling, so the dropdown still
		// opens when area_selection is "checked"; otherwise the alert is shown.
		area.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (area_selection.equals("checked")) {
					area.setClickable(true);
				} else {
					area.setClickable(false);
					final AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_Location1.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("No Area Available");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dIdialog,
										int arg1) {
									area.setClickable(false);
								}
							});

					alert_Dialog.show();
				}
				return false;
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (globalVariable.getUserid().toString().length() > 0) {
					// The second setFlags replaces the first, so this intent carries only
					// FLAG_ACTIVITY_NEW_TASK.
					startActivity(new Intent(Activity_Location1.this,
							Activity_MainHome_AfterLogin.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK));
					finish();
				} else {
					startActivity(new Intent(Activity_Location1.this,
							Activity_MainHome.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK));
					finish();
				}
			}
		});

		btncreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("CIty Value" + city);
				System.out.println("Location Value" + location);
				System.out.println("Area Value" + areaname);
				// Both branches open Activity_Store with the same three extras. The only
				// difference is that the area is sent as an empty string when location or area is
				// empty, or when the area is the "Select Area" placeholder.
				if (!location.equals("") && !areaname.equals("")
						&& !areaname.equals("Select Area")) {
					// city and location are passed as selected, so city can be the "Select City"
					// row if the user never picked one.
					Intent i = new Intent(Activity_Location1.this,
							Activity_Store.class);
					i.putExtra("city", city);
					i.putExtra("area", areaname);
					i.putExtra("location", location);
					startActivity(i);
					finish();
				} else {
					areaname = "";
					Intent i = new Intent(Activity_Location1.this,
							Activity_Store.class);
					i.putExtra("city", city);
					i.putExtra("area", areaname);
					i.putExtra("location", location);
					startActivity(i);
					finish();
				}

			}
		});

	}

	// get the selected dropdown list value
	private void addListenerOnSpinnerItemSelection() {
		area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// areaname is read only by the create button, which treats "Select Area" or an
				// empty string as no area.
				areaname = parent.getItemAtPosition(position).toString();
				System.out
						.println("Areaname From addListenerOnSpinnerItemSelection3():::"
								+ areaname);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	private void addListenerOnSpinnerItemSelection2() {
		spinner_city
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Fires on every selection, including the automatic one when the adapter
						// first gets rows or when setSelection reselects the held city.
						city = parent.getItemAtPosition(position).toString();
						System.out
								.println("City From addListenerOnSpinnerItemSelection2():::"
										+ city);
						// Each city selection, including the initial "Select City" row, requests
						// that city's locations. The held location belongs to the previous city,
						// so it is cleared first.
						globalVariable.setAreanameAddholdn("");
						findLocationName(GlobalClass.country_url
								+ "index.php/webservice/get_location/format/json",
								city);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
	}

	private void addListenerOnSpinnerItemSelection3() {
		et_location
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The first row of a freshly loaded location list is selected
						// automatically, so an area request follows every successful location
						// load.
						location = parent.getItemAtPosition(position)
								.toString();
						System.out
								.println("Location From addListenerOnSpinnerItemSelection3():::"
										+ location);
						// Records the choice as the held location, which LoadLocationsTask puts
						// first and reselects. The city listener clears it before each new city
						// request.
						globalVariable.setAreanameAddholdn(parent
								.getItemAtPosition(position).toString());

						findLocation(GlobalClass.country_url
								+ "index.php/webservice/get_areaname/format/json",
								location);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

	}

	/**
	 * Resets the shared request state and builds a new client for every request, with 50,000 ms
	 * limits on both connecting and waiting for data.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 50000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		int timeoutSocket = 50000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		httpClient = new DefaultHttpClient(httpParameters);

	}

	/**
	 * Reads the whole body as ISO-8859-1 text through an 8-character buffer and appends "\n" after
	 * every line. If reading fails, the text read so far is returned.
	 */
	String getResult(InputStream is) {
		BufferedReader reader;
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

	/**
	 * Loads the cities for country_Selectedname in the background and rebuilds the city spinner on
	 * the UI thread.
	 */
	public void findLocationList(final String url) {
		class LoadCitiesTask extends AsyncTask<String, Void, String> {

			protected String doInBackground(String... as) {
				try {
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					System.out.println("CALLING CITY SERVICE countrycode:"
							+ country_Selectedname);
					pairs.add(new BasicNameValuePair("countrycode",
							country_Selectedname));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					// execute http post
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : "
									+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", is + "");
					result = getResult(is);
					Log.d("msg", "jsonObj yes : " + result);
					// A body that is not JSON or has no citylist array throws JSONException, which
					// leaves the status empty.
					jsonObject = new JSONObject(result);
					addressinfi2 = jsonObject.getJSONArray("citylist");
					Log.d("msg", "jsonObj yes : " + jsonObject);
					sddresspass2 = "success";
				} catch (ClientProtocolException cpe) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ cpe.toString());
				} catch (JSONException jsone) {
					sddresspass2 = "";
					Log.e("log_tag", "Error Parsing data " + jsone.toString());
				} catch (Exception e) {
					Log.e("log_tag",
							"Error in HTTP Connection : " + e.toString());
				}
				// a response with an "error" key counts as a failure
				try {
					// If the request failed before parsing, jsonObject is null, and the resulting
					// exception is swallowed by the empty catch.
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
					sddresspass2 = "";
				} catch (Exception e) {
				}

				// The result is always null; onPostExecute reads the static status and array
				// instead.
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				progressBar1.setVisibility(View.INVISIBLE);
				// The list is rebuilt on every load, so its first row is always the "Select City"
				// placeholder.
				list2.clear();
				list2.add("Select City");
				if (sddresspass2.equals("success")) {
					// The held city goes straight after the placeholder. The loop then skips any
					// name equal to it after trimming, ignoring case; for example, a held "Dubai"
					// and a response "dubai " give a single row at index 1.
					if (globalVariable.getAreanameAddholdl().length() > 1) {
						System.out.println("*********if");
						list2.add(globalVariable.getAreanameAddholdl());
					}
					try {
						for (int i = 0; i < addressinfi2.length(); i++) {
							String name = addressinfi2.getJSONObject(i)
									.getString("cityname");
							System.out.println("***name******" + name);
							if (!name
									.trim()
									.equalsIgnoreCase(
											globalVariable
													.getAreanameAddholdl()
													.trim())) {
								list2.add(name);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					dataAdapter2.notifyDataSetChanged();
					// Reselecting the held city fires the city listener, which requests that
					// city's locations.
					if (list2.indexOf(globalVariable.getAreanameAddholdl()) > -1) {
						spinner_city.setSelection(list2.indexOf(globalVariable
								.getAreanameAddholdl()));
					}

				} else {
					// On failure the list holds only the held city. After onCreate has cleared it,
					// this is a single empty row at index 0, which is then selected.
					list2.clear();
					list2.add(globalVariable.getAreanameAddholdl());
					dataAdapter2.notifyDataSetChanged();
					if (list2.indexOf(globalVariable.getAreanameAddholdl()) > -1) {
						spinner_city.setSelection(list2.indexOf(globalVariable
								.getAreanameAddholdl()));
					}
				}
			}

			/**
			 * Clearing the status here stops a "success" from an earlier run being read when this
			 * run fails.
			 */
			protected void onPreExecute() {
				super.onPreExecute();
				sddresspass2 = "";
				progressBar1.setVisibility(View.VISIBLE);

			}

		}
		LoadCitiesTask dp = new LoadCitiesTask();
		dp.execute();

	}

	/**
	 * Loads the areas for the given location and rebuilds the area spinner. An empty or failed
	 * load blocks the spinner through area_selection.
	 */
	public void findLocation(final String url, final String locationname) {
		class LoadAreasTask extends AsyncTask<String, Void, String> {

			protected String doInBackground(String... as) {
				try {
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							country_Selectedname));
					// The location name sent is the text of the selected location row.
					pairs.add(new BasicNameValuePair("location", locationname));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					// execute http post
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : "
									+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", is + "");
					result = getResult(is);
					Log.d("msg", "jsonObj yes : " + result);
					jsonObject = new JSONObject(result);
					addressinfi = jsonObject.getJSONArray("areaname");
					Log.d("msg", "jsonObj yes : " + jsonObject);

					sddresspass = "success";

				} catch (ClientProtocolException cpe) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ cpe.toString());
				} catch (JSONException jsone) {
					// This text becomes an area row if a returned entry lacks LocAdd1.
					error = "Records not found";
					sddresspass = "";
					Log.e("log_tag", "Error Parsing data " + jsone.toString());
				} catch (Exception e) {
					Log.e("log_tag",
							"Error in HTTP Connection : " + e.toString());
				}
				// a response with an "error" key counts as a failure
				try {
					// Set whether or not the response carries an error key, so the fallback row
					// text is the same in every case.
					error = "Records not found";

					Log.d("msg", "UserId : " + jsonObject.getString("error"));
					sddresspass = "";
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				progressBar1.setVisibility(View.INVISIBLE);
				// Each load starts from "Select Area" and re-enables the spinner; only the failure
				// branch below disables it again.
				list.clear();
				list.add("Select Area");
				area_selection = "checked";
				area.setClickable(true);

				if (sddresspass.equals("success")) {
					// The held area is added first and skipped in the loop using the same trimmed,
					// case-insensitive match used for cities. Because it was cleared in onCreate,
					// it is added only if something else sets it to more than one character.
					if (globalVariable.getAreanameAddhold().length() > 1) {
						System.out.println("****Entered*****");
						list.add(globalVariable.getAreanameAddhold());
					}
					try {
						for (int i = 0; i < addressinfi.length(); i++) {
							String name = addressinfi.getJSONObject(i)
									.getString("LocAdd1");
							if (!name
									.trim()
									.equalsIgnoreCase(
											globalVariable.getAreanameAddhold()
													.trim())) {
								list.add(name);
							}
						}

					} catch (Exception e) {
						System.out.println("****Eneterd Catch*****");
						list.add(error);
						e.printStackTrace();
					}

				} else {
					System.out.println("********else");
					// On failure the list is emptied completely, with no placeholder. With
					// "unchecked", a touch on the spinner then shows the "No Area Available"
					// alert.
					list.clear();
					area_selection = "unchecked";
				}
				dataAdapter.notifyDataSetChanged();

			}

			protected void onPreExecute() {
				super.onPreExecute();
				sddresspass = "";
				progressBar1.setVisibility(View.VISIBLE);
			}

		}
		LoadAreasTask dp = new LoadAreasTask();
		dp.execute();

	}
	/**
	 * Loads the locations for the given city and rebuilds the location spinner. The selection that
	 * follows then triggers the area request.
	 */
	public void findLocationName(final String url, final String locationname) {
	class LoadLocationsTask extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... as) {
			try {
				init();
				System.out.println("*********cityname****"+locationname);
				httpPost = new HttpPost(url.toString());
				pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("countrycode", country_Selectedname));
				// The city name is sent as citycode; the initial automatic selection sends "Select
				// City" itself.
				pairs.add(new BasicNameValuePair("citycode", locationname));
				httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				Log.d("msg", "httppost : " + httpPost.toString());
				// execute http post
				response = httpClient.execute(httpPost);
				Log.d("msg",
						"res : " + response.getStatusLine().getStatusCode());
				entity = response.getEntity();
				is = entity.getContent();
				Log.d("msg", is + "");
				result = getResult(is);
				Log.d("msg", "jsonObj yes : " + result);
				jsonObject = new JSONObject(result);
				addressinfi3 = jsonObject.getJSONArray("locationlist");
				Log.d("msg", "jsonObj yes : " + jsonObject);

				sddresspass3 = "success";

			} catch (ClientProtocolException cpe) {
				Log.e("log_tag",
						"Error in Client Protocol : " + cpe.toString());
			} catch (JSONException jsone) {
				sddresspass3 = "";
				Log.e("log_tag", "Error Parsing data " + jsone.toString());
			} catch (Exception e) {
				Log.e("log_tag",
						"Error in HTTP Connection : " + e.toString());
			}
			// a response with an "error" key counts as a failure
			try {

				Log.d("msg", "UserId : " + jsonObject.getString("error"));
				sddresspass3 = "";
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar1.setVisibility(View.INVISIBLE);
			// A successful load has no placeholder row, so the first location is selected and its
			// areas are requested right away.
			list3.clear();

			if (sddresspass3.equals("success")) {
				// The held location is put first and skipped in the loop when a returned BlockName
				// matches it after trimming, ignoring case. Because the city listener clears it
				// before each request, it is usually empty here.
				if (globalVariable.getAreanameAddholdn().length() > 1) {
					System.out.println("***if******"+globalVariable.getAreanameAddholdn());
					list3.add(globalVariable.getAreanameAddholdn());
				}
				try {
					for (int i = 0; i < addressinfi3.length(); i++) {
						String name = addressinfi3.getJSONObject(i)
								.getString("BlockName");
						System.out.println("***blockname******"+name);
						if (!name.trim()
								.equalsIgnoreCase(
										globalVariable.getAreanameAddholdn()
												.trim())) {
							list3.add(name);
							System.out.println("***list3******"+list3);
							}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				dataAdapter3.notifyDataSetChanged();
				// Reselects the held location when it is in the list, which fires the location
				// listener again.
				if (list3.indexOf(globalVariable.getAreanameAddholdn()) > -1) {
					et_location.setSelection(list3.indexOf(globalVariable
							.getAreanameAddholdn()));
		    }
			} else {
				// A failed location load also blocks the area spinner until a later area load sets
				// area_selection back to "checked".
				area_selection = "unchecked";
				list3.clear();
				// The list becomes only the held location, usually a single empty row just after a
				// city change.
				list3.add(globalVariable.getAreanameAddholdn());
				dataAdapter3.notifyDataSetChanged();
				if (list3.indexOf(globalVariable.getAreanameAddholdn()) > -1) {
					et_location.setSelection(list3.indexOf(globalVariable
							.getAreanameAddholdn()));
				}

			}

		}

		protected void onPreExecute() {
			super.onPreExecute();
			sddresspass3 = "";
			// Empties the location spinner while the request runs, so locations from the previous
			// city cannot be picked during the load.
			list3.clear();
			dataAdapter3.notifyDataSetChanged();
			progressBar1.setVisibility(View.VISIBLE);
		}

	}
	LoadLocationsTask dp = new LoadLocationsTask();
	dp.execute();

}

}
