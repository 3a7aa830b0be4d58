/*
 * Collects a postal address for account creation through three chained dropdowns filled from web
 * service calls and five text fields, then hands the values to the shared GlobalClass application
 * object and returns to Activity_CreateAccount. onCreate starts the city request; picking a city
 * requests that city's locations, and picking a location stores it as the held location name and
 * requests its areas. Each request runs in an AsyncTask that posts form fields, including the
 * country code chosen in Activity_CreateAccountSelectCountry, parses a JSON object and sets a
 * status string that onPostExecute checks before refilling its list. All three tasks share one set
 * of HTTP, stream and JSON fields, reset by init() at the start of each background run.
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

public class Create_Account_Address_new extends Activity{
	
	EditText et_apartname,et_buildname,et_roadname,et_yourlocation,et_landmark;
	Spinner et_areaname,spinner_city,spinner_location;
	Button btncreate,btncancel;
	ImageView iv_logo;
	ProgressBar progressBar1;
	GlobalClass globalVariable;
	
	/**
	 * Working values picked from the spinners; city, areaname and location are overwritten by the
	 * selection listeners, and bname is set when the create button is pressed, while the other
	 * fields here are not written by this class.
	 */
	public String bname="",city="",areaname="",roadnumber="",flatnumber="",lastname ="",firstname="", bldgnumber="",location="",locationtype="",landmark="";
	
	/**
	 * Request state shared by all three tasks: init() clears is, result, jsonObject and httpPost
	 * and builds a fresh httpClient, and each background run then fills them in turn.
	 */
	InputStream is=null;
	String result="";	
	/**
	 * Static, so the last parsed response outlives this activity instance; it stays null when a
	 * request or parse fails before assignment, which the "error" check in each task relies on.
	 */
	static JSONObject jsonObject=null;
	HttpClient httpClient;
	HttpResponse response;
	HttpEntity entity;
	/**
	 * Each status string is "success" only after its response parsed and held the expected array;
	 * sddresspass belongs to the area request, sddresspass2 to the city request and sddresspass3
	 * to the location request.
	 */
	static String sddresspass="", pass="",email="";
	List<NameValuePair> pairs;
	HttpPost httpPost=null;	
	static	JSONArray addressinfi = null;
	ArrayAdapter<String> dataAdapter,dataAdapter2,dataAdapter3;
	static	String sddresspass2="";
	static	JSONArray addressinfi2 = null;
	
	static	String sddresspass3="";
	static	JSONArray addressinfi3 = null;
	/**
	 * Backing lists for the area, city and location adapters; the tasks edit these lists in place
	 * and then call notifyDataSetChanged so the spinners redraw.
	 */
	List<String> list = new ArrayList<String>();
	List<String> list2 = new ArrayList<String>();
	List<String> list3 = new ArrayList<String>();
    String error="";
    /**
     * Holds "checked" or "unchecked"; the area request resets it to "checked", a failed area or
     * location request sets "unchecked", and the touch listener on the area spinner reads it.
     */
    String area_selection="checked";
    
    @Override
	public void onBackPressed() 
	  {
		// Back returns to the account screen without writing any address values to GlobalClass and
		// without setting YourAddress to "pass".
		startActivity(new Intent(Create_Account_Address_new.this, Activity_CreateAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
       finish();
	  }	
		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_slide_out_left,R.anim.anim_slide_in_left);
		setContentView(R.layout.create_account_address);
		//getting global variable
		globalVariable=(GlobalClass) getApplicationContext();
		
		//fix orientation
		int n = this.getRequestedOrientation();
		// The form is locked to portrait and only re-requested when it differs.
		if (n != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		et_apartname=(EditText) findViewById(R.id.et_apartname);
		et_buildname=(EditText) findViewById(R.id.et_buildname);
		et_roadname=(EditText) findViewById(R.id.et_raodname);
		et_yourlocation=(EditText) findViewById(R.id.et_yourlocationtype);
		et_landmark=(EditText) findViewById(R.id.et_landmark);
		btncreate=(Button) findViewById(R.id.btncreate);
		progressBar1=(ProgressBar) findViewById(R.id.progressBar1);
		iv_logo=(ImageView) findViewById(R.id.iv_logo);
		
		// Clearing the held area, city and location names means the first loads do not put a
		// leftover name at the top of any list, because each task only adds a held name longer
		// than one character.
		globalVariable.setAreanameAddhold("");
		globalVariable.setAreanameAddholdl("");
		globalVariable.setAreanameAddholdn("");		
				
				
				 // Spinner element
				spinner_city = (Spinner) findViewById(R.id.spinner_city); 	
					// Spinner Drop down elements
					
				dataAdapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list2);					
				// Drop down layout style - list view with radio button
				dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);					
				// attaching data adapter to spinner
				spinner_city.setAdapter(dataAdapter2);
				
				// The city listener is attached before the location listener and the area
				// listener, so a city selection reaches findLocationName, whose result feeds the
				// location spinner and, through its listener, findLocation.
				addListenerOnSpinnerItemSelection2();

					
				
				 // Spinner element
				spinner_location = (Spinner) findViewById(R.id.spinner_location); 	
					// Spinner Drop down elements
					list3.add("Select Location");
				// The location list starts with a placeholder only; the location task clears it
				// and does not re-add a placeholder, so after a load the first entry is the held
				// name or the first location returned.
				dataAdapter3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list3);					
				// Drop down layout style - list view with radio button
				dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);					
				// attaching data adapter to spinner
				spinner_location.setAdapter(dataAdapter3);
				
				addListenerOnSpinnerItemSelection3();	
				
				
				

				// Spinner element
				et_areaname = (Spinner) findViewById(R.id.et_areaname); 	
					// Spinner Drop down elements
					list.add("Select Area");
				dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);					
				// Drop down layout style - list view with radio button
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);					
				// attaching data adapter to spinner
				et_areaname.setAdapter(dataAdapter);
				
				addListenerOnSpinnerItemSelection();	
				// Only the city request starts here; the location and area requests start from the
				// city and location selection listeners.
				findLocationList(GlobalClass.country_url+"index.php/webservice/city_list/format/json");
			
				// When area_selection is "unchecked" a touch shows a "No Area Available" alert
				// instead of letting the area list open; returning false leaves the touch event
				// unconsumed.
				et_areaname.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(area_selection.equals("checked"))
							et_areaname.setClickable(true);
						else
						{
							et_areaname.setClickable(false);
							final AlertDialog alert_Dialog = new AlertDialog.Builder(Create_Account_Address_new.this).create();
							alert_Dialog.setTitle("Alert");
							alert_Dialog.setMessage("No Area Available");
							alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
										et_areaname.setClickable(false);
								}
					           });								
							alert_Dialog.show();
						}
						return false;
					}
				});
		

		btncreate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The picked area and city and the held location are the defaults. A list with
				// exactly one entry overrides them with that entry, which may be a placeholder such
				// as "Select Area" or a restored held name.
				bname=globalVariable.getAreanameAddholdn();
				
				// For example, after an area response with an empty "areaname" array the list is
				// just ["Select Area"], so areaname becomes "Select Area"; after a failed area
				// request the list is empty and areaname keeps the "" set in that task.
				if(list.size()==1)
					areaname=list.get(0);
				if(list2.size()==1)
					city=list2.get(0);
				if(list3.size()==1)
					bname=list3.get(0);

				// Each text field is written with "" prepended, so the stored value is always a
				// String built from the field text.
				globalVariable.setApartmentnoAdd(""+et_apartname.getText().toString());
				globalVariable.setBuildingnameAdd(""+et_buildname.getText().toString());
				globalVariable.setRoadnameAdd(""+et_roadname.getText().toString());
				globalVariable.setLocationnameAdd(""+et_yourlocation.getText().toString());
				globalVariable.setLandmarkAdd(""+et_landmark.getText().toString());
				globalVariable.setAreanameAdd(""+areaname);
				
				globalVariable.setAreanameAddl(""+city);				
				globalVariable.setAreanameAddn(""+bname);
				// YourAddress is set to "pass" only on this path, which separates a completed
				// address from a return through the back key.
				globalVariable.setYourAddress("pass");
				startActivity(new Intent(Create_Account_Address_new.this, Activity_CreateAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
				
			}
		});

	}
	/**
	 * Must run before each request: it builds a new client with 50,000 ms connection and
	 * socket-read timeouts (50 seconds each) and clears the previous response fields.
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
	 * Reads the whole body as ISO-8859-1 text with an 8-character buffer and appends "\n" after
	 * each line, so "{...}" comes back as "{...}\n", which JSONObject accepts because trailing
	 * whitespace is ignored.
	 */
	String getResult(InputStream is) {
		BufferedReader reader = null;
		StringBuilder sb = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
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
	 * Loads the city list for the selected country; success needs a JSON object with a "citylist"
	 * array whose entries carry "cityname".
	 */
	public void findLocationList(final String url) {
		class LoadCitiesTask extends AsyncTask<String, Void, String>
		{
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				sddresspass2="";
				// The progress bar is shown only by this task, but all three tasks hide it in
				// onPostExecute.
				progressBar1.setVisibility(View.VISIBLE);

			}
			@Override
			protected String doInBackground(String... params1) {
				try {
					init();
					httpPost = new HttpPost(url.toString());
					System.out.println("Country Selection:"+Activity_CreateAccountSelectCountry.createaccount_Country);
					
					
					pairs = new ArrayList<NameValuePair>();// request parameters
					// The country code comes from a static field of
					// Activity_CreateAccountSelectCountry, so that screen must have set it before
					// this request runs.
					pairs.add(new BasicNameValuePair("countrycode",Activity_CreateAccountSelectCountry.createaccount_Country));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent(); // get the response body as an input stream
					Log.d("msg", "" + is);
					result = getResult(is);// call getResult() Method to convert input line of data in text format.
					Log.d("msg", "jsonObj yes : " + result);
					jsonObject = new JSONObject(result);// converting text data into JSON FORMAT
					addressinfi2 = jsonObject.getJSONArray("citylist");
					Log.d("msg", "jsonObj yes : " + jsonObject);
					sddresspass2 = "success";
				} catch (ClientProtocolException e) {
					Log.e("log_tag",
							"Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					sddresspass2 = "";
					
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// If the parse failed jsonObject is null and getString throws, which is caught and
				// leaves the status as set above; if the response has an "error" key, the status
				// is cleared even though the "citylist" array was read.
				try {

					// an "error" key in the response marks the request as failed
					Log.d("msg", "UserId : " + jsonObject.getString("error"));

					sddresspass2 = "";
				} catch (Exception e) {

				}
				return null;
			}
			@Override
			protected void onPostExecute(String result) {

				progressBar1.setVisibility(View.INVISIBLE);
				// The list is rebuilt from scratch with "Select City" first, then the held city
				// name if it has more than one character, then each returned city.
				list2.clear();
				list2.add("Select City");	
				if (sddresspass2.equals("success"))
				{
					if(globalVariable.getAreanameAddholdl().length()>1)
					{
						System.out.println("*********if");
						list2.add(globalVariable.getAreanameAddholdl());						
					}
						try {
							for (int i = 0; i < addressinfi2.length(); i++) {// one entry per city
								JSONObject adressi = addressinfi2.getJSONObject(i);

								String a_address = adressi.getString("cityname");
								System.out.println("***name******"+a_address);
								// Cities equal to the held name, ignoring case and surrounding
								// spaces, are skipped so the held name is not listed twice; with
								// held "alpha " and results "Alpha" and "Beta" the list becomes
								// ["Select City", "alpha ", "Beta"].
								if(!a_address.trim().equalsIgnoreCase(globalVariable.getAreanameAddholdl().trim()))
								{
									list2.add(a_address);
								}
							
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						dataAdapter2.notifyDataSetChanged();
						// The held city is selected again when it is in the list; with the held
						// name "" from onCreate indexOf is -1 unless a returned city is exactly
						// "".
						if(list2.indexOf(globalVariable.getAreanameAddholdl())>-1)
							spinner_city.setSelection(list2.indexOf(globalVariable.getAreanameAddholdl()));
						
					
				}
				else
				{
					
					// On failure the list holds only the held city name, which is "" after
					// onCreate, so the spinner shows a single blank entry and the create button
					// copies it into city.
					list2.clear();
					list2.add(globalVariable.getAreanameAddholdl());
					dataAdapter2.notifyDataSetChanged();
					if(list2.indexOf(globalVariable.getAreanameAddholdl())>-1)
						spinner_city.setSelection(list2.indexOf(globalVariable.getAreanameAddholdl()));
				}
				

				
			}


		}

		new LoadCitiesTask().execute();}

	/**
	 * Wires the location spinner: each selection stores the chosen name as the held location in
	 * GlobalClass and requests the areas for that location.
	 */
	private void addListenerOnSpinnerItemSelection3() {		 
		spinner_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
					
				

				location=parent.getItemAtPosition(position).toString();
				
				System.out.println("Location From addListenerOnSpinnerItemSelection3():::"+location);
				globalVariable.setAreanameAddholdn(parent.getItemAtPosition(position).toString());
				// Each selection starts a new area request, so choosing several locations quickly
				// starts several tasks that write the same shared request fields.
				findLocation(GlobalClass.country_url+"index.php/webservice/get_areaname/format/json",location);			

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}});
	}	
	/**
	 * Wires the area spinner; a selection only updates areaname, with no request and no
	 * GlobalClass update until the create button is pressed.
	 */
	private void addListenerOnSpinnerItemSelection(){
		et_areaname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
					
				

				// Only the field is updated here; the create button reads it.
				areaname=parent.getItemAtPosition(position).toString();
				
				System.out.println("Areaname From addListenerOnSpinnerItemSelection3():::"+areaname);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}});

	}	

	/**
	 * Wires the city spinner: each selection, including a placeholder such as "Select City",
	 * becomes city and is sent to findLocationName as the "citycode" parameter.
	 */
	private void addListenerOnSpinnerItemSelection2() {		 
		spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
					
				

				city=parent.getItemAtPosition(position).toString();
				
				System.out.println("City From addListenerOnSpinnerItemSelection2():::"+city);
				findLocationName(GlobalClass.country_url+"index.php/webservice/get_location/format/json",city);
			

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}});


	}
	
	
	/**
	 * Loads the areas for a location name; success needs a JSON object with an "areaname" array
	 * whose entries carry "LocAdd1".
	 */
	public void findLocation(final String url,final String locationname) {
		class LoadAreasTask extends AsyncTask<String, Void, String>
		{
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Unlike the city task this does not show the progress bar, though onPostExecute
				// hides it.
				sddresspass="";

			}
			@Override
			protected String doInBackground(String... params1) {
				try {
					
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();// request parameters
					// The location name chosen in the location spinner is sent under "location",
					// along with the country code.
					pairs.add(new BasicNameValuePair("location",locationname));
					pairs.add(new BasicNameValuePair("countrycode",Activity_CreateAccountSelectCountry.createaccount_Country));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent(); // get the response body as an input stream
					Log.d("msg", "" + is);
					result = getResult(is);// call getResult() Method to convert input line of data in text format.
					Log.d("msg", "jsonObj yes : " + result);
					jsonObject = new JSONObject(result);// converting text data into JSON FORMAT
					addressinfi = jsonObject.getJSONArray("areaname");
					Log.d("msg", "jsonObj yes : " + jsonObject);
					sddresspass = "success";
				} catch (ClientProtocolException e) {
					Log.e("log_tag",
							"Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					error="Records not found";
					sddresspass = "";
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// The check below sets error to "Records not found" before calling getString, so
				// error holds that text after every run; onPostExecute adds it to the list only
				// when reading the area array throws.
				try {

					// an "error" key in the response marks the request as failed
					error="Records not found";
					Log.d("msg", "UserId : " + jsonObject.getString("error"));

					sddresspass = "";
				} catch (Exception e) {

				}
				return null;
			}
			@Override
			protected void onPostExecute(String result) {

				progressBar1.setVisibility(View.INVISIBLE);
				list.clear();
				list.add("Select Area");					
						 
	                   // The area spinner is made selectable again on every result, and only the
	                   // failure branch below turns it back off.
	                   area_selection="checked";
	                   et_areaname.setClickable(true);
	                   
				if (sddresspass.equals("success"))
				{
					   // A held area name longer than one character is listed right after the
					   // placeholder; GlobalClass's held area is cleared in onCreate and not set
					   // anywhere else in this class.
					   if(globalVariable.getAreanameAddhold().length()>1)
					     {
						   System.out.println("****Entered*****");
						   list.add(globalVariable.getAreanameAddhold());
							
					     }
						try {
							for (int i = 0; i < addressinfi.length(); i++) {// one entry per area
								JSONObject adressi = addressinfi.getJSONObject(i);

								String a_address = adressi.getString("LocAdd1");
								// Areas equal to the held area, ignoring case and surrounding
								// spaces, are skipped so it does not appear twice.
								if(!a_address.trim().equalsIgnoreCase(globalVariable.getAreanameAddhold().trim()))
								{
								list.add(a_address);
								}
							
							}

						} catch (Exception e) {
							 System.out.println("****Eneterd Catch*****");
							 // When an entry lacks "LocAdd1" the loop stops and "Records not
							 // found" is added as a selectable entry after any areas already
							 // listed.
							 list.add(error);
							 
							 
							 e.printStackTrace();
						}
						
					
				}
				else
				{
					System.out.println("********else");
					  
					// On failure the list is left empty, areaname is cleared and area_selection
					// becomes "unchecked", so touching the area spinner shows the "No Area
					// Available" alert.
					list.clear();
					areaname="";
					area_selection="unchecked";
				}
				// The adapter is notified on both branches, so the spinner redraws even when the
				// list was emptied.
				dataAdapter.notifyDataSetChanged();
			



			}


		}

		new LoadAreasTask().execute();



	}	

	
	/**
	 * Loads the locations for a city; success needs a JSON object with a "locationlist" array
	 * whose entries carry "BlockName".
	 */
	public void findLocationName(final String url,final String locationname) {
		class LoadLocationsTask extends AsyncTask<String, Void, String>
		{
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				sddresspass3="";

			}
			@Override
			protected String doInBackground(String... params1) {
				try {
					
					init();
					System.out.println("*********cityname****"+locationname);
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();// request parameters
					// The selected city name, or the "Select City" placeholder, is sent under
					// "citycode" together with the country code.
					pairs.add(new BasicNameValuePair("citycode",locationname));
					pairs.add(new BasicNameValuePair("countrycode",Activity_CreateAccountSelectCountry.createaccount_Country));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent(); // get the response body as an input stream
					Log.d("msg", "" + is);
					result = getResult(is);// call getResult() Method to convert input line of data in text format.
					Log.d("msg", "jsonObj yes : " + result);
					jsonObject = new JSONObject(result);// converting text data into JSON FORMAT
					addressinfi3 = jsonObject.getJSONArray("locationlist");
					Log.d("msg", "jsonObj yes : " + jsonObject);
					sddresspass3 = "success";
				} catch (ClientProtocolException e) {
					Log.e("log_tag",
							"Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					sddresspass3 = "";
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				try {

					// an "error" key in the response marks the request as failed
					Log.d("msg", "UserId : " + jsonObject.getString("error"));

					sddresspass3 = "";
				} catch (Exception e) {

				}
				return null;
			}
			@Override
			protected void onPostExecute(String result) {

				progressBar1.setVisibility(View.INVISIBLE);
				// No placeholder is added back after clearing, so a successful load lists the held
				// location first, if it has more than one character, then the returned names.
				list3.clear();
				
				if (sddresspass3.equals("success"))
				{
					if(globalVariable.getAreanameAddholdn().length()>1)
					{
						System.out.println("***if******"+globalVariable.getAreanameAddholdn());
						list3.add(globalVariable.getAreanameAddholdn());
						
					}
						try {
							for (int i = 0; i < addressinfi3.length(); i++) {// one entry per location
								JSONObject adressi = addressinfi3.getJSONObject(i);

								String a_address = adressi.getString("BlockName");
								System.out.println("***blockname******"+a_address);
								// A returned name equal to the held location, ignoring case and
								// surrounding spaces, is skipped; with held "North" and results
								// "north" and "South" the list becomes ["North", "South"].
								if(!a_address.trim().equalsIgnoreCase(globalVariable.getAreanameAddholdn().trim()))
								{
								list3.add(a_address);
								System.out.println("***list3******"+list3);
								}
							
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						dataAdapter3.notifyDataSetChanged();
						// Reselecting the held location keeps the spinner on the name the location
						// listener last stored in GlobalClass.
						if(list3.indexOf(globalVariable.getAreanameAddholdn())>-1)
							spinner_location.setSelection(list3.indexOf(globalVariable.getAreanameAddholdn()));
						
					
				}
				else
				{
                    // A failed location request also blocks the area spinner, and the list keeps
                    // only the held location name, so the create button uses that single entry as
                    // bname.
                    area_selection="unchecked";
					list3.clear();
					list3.add(globalVariable.getAreanameAddholdn());
					dataAdapter3.notifyDataSetChanged();
					
					if(list3.indexOf(globalVariable.getAreanameAddholdn())>-1)
					spinner_location.setSelection(list3.indexOf(globalVariable.getAreanameAddholdn()));
				}
				



			}


		}

		// The task is started with no parameters; the URL and city name reach doInBackground
		// through the captured final arguments.
		new LoadLocationsTask().execute();



	}
	
}
