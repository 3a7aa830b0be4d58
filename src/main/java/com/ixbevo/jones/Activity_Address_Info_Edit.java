/*
 * Lets the signed-in user edit one saved address, prefilled from Holder_itemlistT_Data.rowItem,
 * and posts the changes to the update_addressinfo web service. Three spinners are chained: picking
 * a city stores it in the application-wide holder and fetches that city's locations, picking a
 * location stores it and fetches its areas, and picking an area only stores it. Each fetch runs in
 * an AsyncTask that refills the matching list and reselects the held value; the city list itself
 * is requested once from onCreate. All requests share the HTTP and JSON fields that init() resets,
 * and the list tasks report success through static flags read in onPostExecute. Saving reads the
 * text fields plus the three held values and returns to the address list once the server has
 * answered.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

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

public class Activity_Address_Info_Edit extends Activity {

	/**
	 * Back navigation opens the address list and closes this screen instead of simply popping back
	 * to the previous one.
	 */
	@Override
	public void onBackPressed() {

		startActivity(new Intent(Activity_Address_Info_Edit.this,
				Activity_Address_Info_AllList.class).setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
				Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
	}

	
	/**
	 * Request state shared by every task in this class: init() clears is, result, jsonObject and
	 * httpPost and builds a fresh httpClient before each request, and each doInBackground assigns
	 * the rest itself.
	 */
	HttpClient httpClient;
	HttpPost httpPost;
	List<NameValuePair> pairs;
	InputStream is;
	static String result;
	static JSONObject jsonObject;
	/**
	 * Set to "success" by the area task only after the "areaname" array has parsed and the reply
	 * carries no "error" key; that task's onPostExecute branches on it. The fields ending in 2 and
	 * 3 do the same for the city and location tasks.
	 */
	static String sddresspass = "";
	static JSONArray addressinfi = null;
	static String sddresspass2 = "";
	static JSONArray addressinfi2 = null;
	static String sddresspass3 = "";
	static JSONArray addressinfi3 = null;
	Spinner et_areaname;
	HttpResponse response;
	HttpEntity entity;
	Spinner spinner_city;
	Spinner spinner_location;
	/**
	 * Entries of the area spinner; list2 and list3 back the city and location spinners. Each
	 * starts with a lone "Select" entry until the prefill or a fetch clears and refills it.
	 */
	List<String> list = new ArrayList<String>();
	ArrayAdapter<String> dataAdapter;
	ArrayAdapter<String> dataAdapter2;
	ArrayAdapter<String> dataAdapter3;
	/**
	 * Text shown after saving: the server's "status", replaced by its "error" when both keys are
	 * present.
	 */
	String pass = "";
	ProgressBar progressBar1;
	String areaname = "";
	String roadnumber = "";
	String flatnumber = "";
	String lastname = "";
	String firstname = "";
	GlobalClass globalVariable;
	String bldgnumber = "";
	String location = "";
	String locationtype = "";
	String landmark = "";
	String city = "";
	String email = "";
	/**
	 * Id of the address being edited, copied from the prefilled row and sent back unchanged with
	 * the update.
	 */
	String addressid = "";
	EditText et_apartname;
	EditText et_yourlocation;
	EditText et_landmark, et_buildname, et_roadname;
	ImageView iv_logo;
	Button btncreate;
	Button btncancel;

	List<String> list2 = new ArrayList<String>();
	List<String> list3 = new ArrayList<String>();
	String error = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Gives each spinner one entry before any data arrives; viewUserProfileDetails clears
		// these placeholders again.
		list2.add("Select");
		list3.add("Select");
		list.add("Select");
		setContentView(R.layout.address_edit_new);
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		// The application object holds the area, city and location values that the spinner
		// listeners write, the prefill seeds and the save handler reads.
		globalVariable = (GlobalClass) getApplicationContext();
		et_apartname = (EditText) findViewById(R.id.et_apartname);

		et_buildname = (EditText) findViewById(R.id.et_buildname);

		et_roadname = (EditText) findViewById(R.id.et_raodname);

		et_areaname = (Spinner) findViewById(R.id.et_areaname);
		et_yourlocation = (EditText) findViewById(R.id.et_yourlocationtype);
		et_landmark = (EditText) findViewById(R.id.et_landmark);
		btncreate = (Button) findViewById(R.id.btncreate);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		iv_logo = (ImageView) findViewById(R.id.iv_logo);

		int currentOrientation = getRequestedOrientation();
		if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// With no user id the screen hands off to the home screen; finish() only schedules
		// closing, so the rest of onCreate still runs.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			startActivity(
					new Intent(getApplicationContext(), Activity_MainHome.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}

		dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		et_areaname.setAdapter(dataAdapter);
		// The area listener only stores the chosen text; it starts no request.
		addListenerOnSpinnerItemSelection();

		spinner_city = (Spinner) findViewById(R.id.spinner_city);
		// The city request starts before dataAdapter2 exists, but its onPostExecute runs on the
		// main thread only after onCreate returns, by which time the adapter is set.
		findLocationList(GlobalClass.country_url+"index.php/webservice/city_list/format/json");
		dataAdapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list2);
		dataAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_city.setAdapter(dataAdapter2);
		addListenerOnSpinnerItemSelection2();

		spinner_location = (Spinner) findViewById(R.id.spinner_location);
		dataAdapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list3);
		dataAdapter3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_location.setAdapter(dataAdapter3);
		addListenerOnSpinnerItemSelection3();

		// Must run after all three adapters exist, because it calls notifyDataSetChanged on each
		// of them.
		viewUserProfileDetails();

		btncancel = (Button) findViewById(R.id.btncancel);
		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(Activity_Address_Info_Edit.this,
						Activity_Address_Info_AllList.class).setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();

			}
		});

		btncreate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Values are read at click time into fields, so the request sends what is on
				// screen when Save is pressed.
				flatnumber = et_apartname.getText().toString();
				bldgnumber = et_buildname.getText().toString();
				roadnumber = et_roadname.getText().toString();
				locationtype = et_yourlocation.getText().toString();
				landmark = et_landmark.getText().toString();
				// The spinner values come from the global holders rather than from the spinners
				// themselves; they hold either the last selection or the prefilled value.
				areaname = globalVariable.getAreanameAddhold();
				city = globalVariable.getAreanameAddholdl();
				 location = globalVariable.getAreanameAddholdn();
				
				 
				 // Only the location-name field is required; a blank or whitespace-only entry
				 // shows an alert and sends nothing.
				 if(et_yourlocation.getText().toString().trim().length()>0){
					 add_addressinfo(GlobalClass.country_url+"index.php/webservice/update_addressinfo/format/json", globalVariable
								.getUserid(),email, flatnumber,bldgnumber,roadnumber,location,locationtype,landmark,areaname,addressid,city);
				}
				 
				 else{
					 AlertDialog alert_Dialog = new AlertDialog.Builder(
								Activity_Address_Info_Edit.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog.setMessage("Name Your Location can't be empty.");
						alert_Dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						alert_Dialog.show();
				 }
				

			}
			// Posts the edited address. The result shown to the user is the server's "status"
			// text, or its "error" text when present, or a retry message when the request fails.
			private void add_addressinfo(final String url,
					final String userid, final String email,
					final String flatnumber, final String bldgnumber,
					final String roadnumber, final String location,
					final String locationtype, final String landmark,
					final String areaname,final String addressid,final String city) {
				class UpdateAddressTask extends
						AsyncTask<String, Void, String> {
					@Override
					protected String doInBackground(String... params) {

						try {
							// Resets the shared request fields so a reply left over from a list
							// fetch cannot be read as this save's reply.
							init();
							httpPost = new HttpPost(url.toString());
							pairs = new ArrayList<NameValuePair>();
							Log.d("msg", ": " + flatnumber);
							Log.d("msg", ": " + bldgnumber);
							Log.d("msg", ": " + roadnumber);
							Log.d("city", ": " + city);
							Log.d("msg", ": " + landmark + areaname);
							// Note the field mapping: the location spinner value goes out as
							// "blockname", while the typed location name goes out as
							// "locationname".
							pairs.add(new BasicNameValuePair("userid",
									userid));
							pairs.add(new BasicNameValuePair("addressid",
									addressid));
							pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
							pairs.add(new BasicNameValuePair("apartmentno",
									flatnumber));
							pairs.add(new BasicNameValuePair("buildingname",
									bldgnumber));
							pairs.add(new BasicNameValuePair("roadname",
									roadnumber));
							pairs.add(new BasicNameValuePair("locationname",
									locationtype));
							pairs.add(new BasicNameValuePair("landmark",
									landmark));
							pairs.add(new BasicNameValuePair("blockname",
									location));
							// When the area fetch reported "Area not available", the area list
							// holds a single empty entry; in that case an empty areaname is sent
							// instead of the held value.
							if(!list.isEmpty() && list.get(0).equalsIgnoreCase("")){
								
								pairs.add(new BasicNameValuePair("areaname",""));
							}else{
								pairs.add(new BasicNameValuePair("areaname",
										areaname));
							}
							
							

							System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAaa"+areaname);
							pairs.add(new BasicNameValuePair("city",
									city));
							httpPost.setEntity(new UrlEncodedFormEntity(
									pairs, "UTF-8"));
							Log.d("msg", "httppost : " + httpPost.toString());
							response = httpClient.execute(httpPost);
							Log.d("msg", "res : "
									+ response.getStatusLine().getStatusCode());
							entity = response.getEntity();
							is = entity.getContent();
							Log.d("msg", "" + is);
							result = getResult(is);
							// A reply that is not JSON throws JSONException and the task returns
							// null, which onPostExecute treats as a failed request.
							jsonObject = new JSONObject(result);
							Log.d("msg", "jsonObj yes : " + jsonObject);
						} catch (ClientProtocolException e) {
							Log.e("log_tag",
									"Error in Client Protocol : " + e.toString());
							return null;
						} catch (JSONException e) {
							Log.e("log_tag",
									"Error Parsing data " + e.toString());
							return null;
						} catch (Exception e) {
							Log.e("log_tag",
									"Error in HTTP Connection : "
											+ e.toString());
							return null;
						}

						// The two reads are kept apart so a missing key skips only its own
						// assignment, and the later "error" read wins. Example: {"status":"ok"}
						// yields "ok"; {"status":"ok","error":"bad"} yields "bad"; a reply with
						// neither key leaves pass at its previous value, "" on the first save.
						try {
							Log.d("msg",
									"UserId : "
											+ jsonObject.getString("status"));
							pass = jsonObject.getString("status");
						} catch (Exception e) {
						}

						try {

							Log.d("msg",
									"UserId : " + jsonObject.getString("error"));
							pass = jsonObject.getString("error");

						} catch (Exception e) {
						}

						return pass;

					}

					@Override
					protected void onPostExecute(String result) {
						// Re-enables the Save button that onPreExecute disabled, whatever the
						// outcome.
						btncreate.setEnabled(true);
						progressBar1.setVisibility(View.INVISIBLE);
						AlertDialog alert_Dialog = new AlertDialog.Builder(
								Activity_Address_Info_Edit.this).create();
						alert_Dialog.setTitle("Add Address Info");
						// Only a null result counts as a failure; a server "error" text is still
						// shown as the message, and OK then leaves the screen.
						final boolean failed = result == null;
						alert_Dialog.setMessage(failed ? "Unable to save the address. Please try again." : "" + result);

						alert_Dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										// Closing the dialog returns to the list unless the
										// request itself failed.
										if (failed) {
											return;
										}
										startActivity(new Intent(
												Activity_Address_Info_Edit.this,
												Activity_Address_Info_AllList.class)
												.setFlags(
														Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
												.setFlags(
														Intent.FLAG_ACTIVITY_NO_ANIMATION));
										finish();

									}
								});
						alert_Dialog.show();
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// Save stays disabled while the request runs, so a second tap cannot start
						// a parallel update.
						btncreate.setEnabled(false);
						progressBar1.setVisibility(View.VISIBLE);

					}

					@Override
					protected void onCancelled() {
						// A cancelled task re-enables Save but leaves the progress bar as it was.
						super.onCancelled();
						btncreate.setEnabled(true);
					}
				}

				new UpdateAddressTask().execute();

			}
		});

	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Moves every spinner back to its first entry on each resume, including the first one
		// after onCreate; where this changes the selection, the city and location listeners start
		// their dependent fetches.
		spinner_city.setSelection(0, true);
		spinner_location.setSelection(0, true);
		et_areaname.setSelection(0, true);
	}

	/**
	 * Builds a new client for every request, with 50000 ms, that is 50 seconds, for both the
	 * connect and the read timeout.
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
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 50000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * Decodes the body as ISO-8859-1 line by line and appends "\n" after each line, so a body of
	 * the lines "a" and "b" becomes "a\nb\n". The stream is closed only when reading succeeds.
	 */
	String getResult(InputStream is) {
		StringBuilder sb = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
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
	 * Copies the selected row into the text fields and the three global holders, then shows each
	 * held value as the only spinner entry until the matching fetch adds the rest.
	 */
	public void viewUserProfileDetails() {
		RowAddress_Info rowItem = Holder_itemlistT_Data.rowItem;
		addressid = rowItem.getAddressid();
		et_apartname.setText(rowItem.getFlatnumber());
		et_buildname.setText(rowItem.getBldgnumber());
		et_roadname.setText(rowItem.getRoadnumber());

		globalVariable.setAreanameAddhold(rowItem.getAreaname());
		globalVariable.setAreanameAddholdn(rowItem.getBlocknumber());
		globalVariable.setAreanameAddholdl(rowItem.getCity());

		list.clear();

		// An empty stored value leaves the list empty, so the spinner shows nothing and no
		// selection is made.
		if (globalVariable.getAreanameAddhold().length() > 0) {
			list.add(globalVariable.getAreanameAddhold());

		}

		dataAdapter.notifyDataSetChanged();
		if (list.indexOf(globalVariable.getAreanameAddhold()) > -1) {
			et_areaname.setSelection(list.indexOf(globalVariable.getAreanameAddhold()));
		}

		

		list2.clear();

		if (globalVariable.getAreanameAddholdl().length() > 0) {
			list2.add(globalVariable.getAreanameAddholdl());

		}

		dataAdapter2.notifyDataSetChanged();
		if (list2.indexOf(globalVariable.getAreanameAddholdl()) > -1) {
			spinner_city.setSelection(list2.indexOf(globalVariable.getAreanameAddholdl()));
		}

		list3.clear();

		if (globalVariable.getAreanameAddholdn().length() > 0) {
			list3.add(globalVariable.getAreanameAddholdn());

		}

		dataAdapter3.notifyDataSetChanged();
		if (list3.indexOf(globalVariable.getAreanameAddholdn()) > -1) {
			spinner_location.setSelection(list3.indexOf(globalVariable.getAreanameAddholdn()));
		}

		et_yourlocation.setText(rowItem.getLocationname());
		et_landmark.setText(rowItem.getLandmark());
	}

	/**
	 * Posts the country code and the chosen location name to get_areaname and rebuilds the area
	 * list from the "LocAdd1" field of each returned entry.
	 */
	public void findLocation(final String url, final String locationname) {
		class LoadAreasTask extends AsyncTask<String, Void, String> {
			JSONObject areaJson;
			@Override
			protected String doInBackground(String... params) {

				try {
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("location", locationname));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					Log.d("msg", "jsonObj yes : " + result);
					jsonObject = new JSONObject(result);
					// A reply without an "areaname" array throws JSONException here, leaving the
					// flag empty so the failure branch runs.
					addressinfi = jsonObject.getJSONArray("areaname");
					Log.d("msg", "jsonObj yes : " + jsonObject);
					sddresspass = "success";
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ e.toString());
				} catch (JSONException e) {
					sddresspass = "";
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag",
							"Error in HTTP Connection : " + e.toString());
				}

				// A reply carrying an "error" key clears the flag even when the array parsed; if
				// the request failed and jsonObject is still null, the resulting exception is
				// swallowed and the flag keeps its earlier value.
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
					sddresspass = "";
				} catch (Exception e) {
				}

				// Keeps this reply for onPostExecute, which checks its "error" text.
				areaJson = jsonObject;

				return null;

			}

			@Override
			protected void onPostExecute(String result) {
				progressBar1.setVisibility(View.INVISIBLE);
				list.clear();

				// On success the held area goes first, but only if it is longer than one
				// character, followed by every returned name whose trimmed form differs from it
				// ignoring case. Example: held "North" with names " north" and "South" gives
				// ["North", "South"] and selects index 0.
				if (sddresspass.equals("success")) {
					if (globalVariable.getAreanameAddhold().length() > 1) {
						list.add(globalVariable.getAreanameAddhold());
					}

					try {
						for (int i = 0; i < addressinfi.length(); i++) {
							String name = addressinfi.getJSONObject(i)
									.getString("LocAdd1");
							if (!name.trim().equalsIgnoreCase(globalVariable.getAreanameAddhold().trim())) {
							list.add(name);
							
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					dataAdapter.notifyDataSetChanged();
					if (list.indexOf(globalVariable.getAreanameAddhold()) > -1) {
						et_areaname.setSelection(list.indexOf(globalVariable.getAreanameAddhold()));
					}
				} else {
					// On failure the list shows only the held area, even when that is an empty
					// string.
					list.clear();
					list.add(globalVariable.getAreanameAddhold());
					dataAdapter.notifyDataSetChanged();
					if (list.indexOf(globalVariable.getAreanameAddhold()) > -1) {
					et_areaname.setSelection(list.indexOf(globalVariable.getAreanameAddhold()));
					}
				}

				// Only the server error "Area not available" replaces the list with one empty
				// entry, which the save handler detects; any other reply, or no reply at all, ends
				// in the caught exception and leaves the list as built above.
				try {
					Log.i("result", "result" + areaJson.getString("error"));
					String noArea = "Area not available";

					if (noArea.equalsIgnoreCase((areaJson.getString("error")))) {
						Log.i("result",
								"result" + areaJson.getString("error"));
						List<String> list7 = new ArrayList<String>();
						list.clear();
						list.add("");
						addListenerOnSpinnerItemSelection();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Clears the flag before each request so an earlier success cannot carry over to
				// this one.
				sddresspass = "";
				progressBar1.setVisibility(View.VISIBLE);
			}
		}
		new LoadAreasTask().execute();
	}
	/**
	 * Posts the country code to city_list and rebuilds the city list from the "cityname" field of
	 * each entry; only onCreate calls it.
	 */
	public void findLocationList(final String url) {
		class LoadCitiesTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					Log.d("msg", "jsonObj yes : " + result);
					jsonObject = new JSONObject(result);
					addressinfi2 = jsonObject.getJSONArray("citylist");
					Log.d("msg", "jsonObj yes : " + jsonObject);
					sddresspass2 = "success";
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ e.toString());
				} catch (JSONException e) {
					sddresspass2 = "";
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag",
							"Error in HTTP Connection : " + e.toString());
				}

				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
					sddresspass2 = "";
				} catch (Exception e) {
				}

				return null;

			}

			@Override
			protected void onPostExecute(String result) {
				progressBar1.setVisibility(View.INVISIBLE);
				list2.clear();
				if (sddresspass2.equals("success")) {
					// Same merge as the area list: the held city first if longer than one
					// character, then every other returned city name except case-insensitive
					// matches of it.
					if (globalVariable.getAreanameAddholdl().length() > 1) {
						System.out.println("*********if");
						list2.add(globalVariable.getAreanameAddholdl());
					}

					try {
						for (int i = 0; i < addressinfi2.length(); i++) {
							String name = addressinfi2.getJSONObject(i)
									.getString("cityname");
							System.out.println("***name******"+ name);
							if (!name.trim().equalsIgnoreCase(globalVariable.getAreanameAddholdl().trim())) {
							list2.add(name);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					dataAdapter2.notifyDataSetChanged();
					if (list2.indexOf(globalVariable.getAreanameAddholdl()) > -1) {
						spinner_city.setSelection(list2.indexOf(globalVariable.getAreanameAddholdl()));
					}
				} else {
					// On failure only the held city remains, so the user can still save the
					// prefilled value.
					list2.clear();
					list2.add(globalVariable.getAreanameAddholdl());
					dataAdapter2.notifyDataSetChanged();
					if (list2.indexOf(globalVariable.getAreanameAddholdl()) > -1) {
						spinner_city.setSelection(list2.indexOf(globalVariable.getAreanameAddholdl()));
					}
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				sddresspass2 = "";
				progressBar1.setVisibility(View.VISIBLE);
			}

		}
		new LoadCitiesTask().execute();
	}
	
	
	
	/**
	 * Posts the chosen city name and the country code to get_location and rebuilds the location
	 * list from the "BlockName" field of each entry.
	 */
	public void findLocationName(final String url, final String locationname) {
		class LoadLocationsTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {

				try {
					init();
					System.out.println("*********cityname****"+ locationname);
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					// The value sent as citycode is the spinner's display text, not an id.
					pairs.add(new BasicNameValuePair("citycode",locationname));
					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent(); 
					Log.d("msg", "" + is);
					result = getResult(is);
					Log.d("msg", "jsonObj yes : " + result);
					jsonObject = new JSONObject(result);
					addressinfi3 = jsonObject.getJSONArray("locationlist");
					Log.d("msg", "jsonObj yes : " + jsonObject);
					sddresspass3 = "success";
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ e.toString());
				} catch (JSONException e) {
					sddresspass3 = "";
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag",
							"Error in HTTP Connection : " + e.toString());
				}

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
				list3.clear();

				if (sddresspass3.equals("success")) {
					// Same merge again for locations: the held value first, then every returned
					// block name that does not match it case-insensitively after trimming.
					if (globalVariable.getAreanameAddholdn().length() > 1) {
						System.out.println("***if******"+globalVariable.getAreanameAddholdn());
						list3.add(globalVariable.getAreanameAddholdn());
					}

					try {
						for (int i = 0; i < addressinfi3.length(); i++) {
							String name = addressinfi3.getJSONObject(i)
									.getString("BlockName");
							System.out.println("***blockname******"+name);
							if (!name.trim().equalsIgnoreCase(globalVariable.getAreanameAddholdn().trim())) {
							 list3.add(name);
							 System.out.println("***list3******"+list3);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					dataAdapter3.notifyDataSetChanged();
					if (list3.indexOf(globalVariable.getAreanameAddholdn()) > -1) {
					spinner_location.setSelection(list3.indexOf(globalVariable.getAreanameAddholdn()));
					}
				} else {
					// On failure the list shows only the held location.
					list3.clear();
					list3.add(globalVariable.getAreanameAddholdn());
					dataAdapter3.notifyDataSetChanged();
					if (list3.indexOf(globalVariable.getAreanameAddholdn()) > -1) {
					spinner_location.setSelection(list3.indexOf(globalVariable.getAreanameAddholdn()));
					}
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				sddresspass3 = "";
				progressBar1.setVisibility(View.VISIBLE);
			}
		}
		new LoadLocationsTask().execute();
	}

	private void addListenerOnSpinnerItemSelection() {
		et_areaname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Stores whatever text is selected, including the "Select" placeholder or the
				// empty entry left by "Area not available".
				globalVariable.setAreanameAddhold(parent.getItemAtPosition(pos)
						.toString());

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
	private void addListenerOnSpinnerItemSelection2() {
		spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Stores the chosen city, then fetches its locations with the same text as the
				// city code.
				globalVariable.setAreanameAddholdl(parent.getItemAtPosition(pos).toString());
				findLocationName(GlobalClass.country_url+"index.php/webservice/get_location/format/json",parent.getItemAtPosition(pos).toString());

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
	private void addListenerOnSpinnerItemSelection3() {
		// The selection is moved before the listener is attached, so this move does not start an
		// area fetch.
		spinner_location.setSelection(0, true);
		spinner_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Stores the chosen location, then fetches the areas that belong to it.
				globalVariable.setAreanameAddholdn(parent.getItemAtPosition(pos).toString());
				findLocation(GlobalClass.country_url+"index.php/webservice/get_areaname/format/json",parent.getItemAtPosition(pos).toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
}
