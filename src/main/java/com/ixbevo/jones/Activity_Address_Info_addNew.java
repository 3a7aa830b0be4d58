/*
 * Adds a new address for the logged-in user. Three spinners are filled in a chain from the web
 * service: cities load when the screen opens, choosing a city loads its locations, and choosing a
 * location loads its areas. Each choice is stored on the application-wide GlobalClass object as it
 * is made, and the create button reads those choices back with the text fields, posts the form and
 * shows the server's reply. Every network call runs in its own AsyncTask that resets the shared
 * fields (httpClient, httpPost, jsonObject, result) through init(), then leaves a parsed array and
 * a success flag for its onPostExecute to read on the UI thread.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class Activity_Address_Info_addNew extends Activity{
	EditText et_apartname, et_buildname,et_roadname,et_yourlocation,et_landmark;
	Spinner et_areaname,spinner_city,spinner_location;
	Button btncreate, btncancel;
	/**
	 * Set to "success" only after the area fetch parsed an "areaname" array;
	 * LoadAreasTask.onPostExecute rebuilds the area list from addressinfi only when it holds that
	 * value.
	 */
	static String sddresspass = "";
	/**
	 * Text returned by the add-address task: the server's "status", or its "error" when that key
	 * is present, or "" when neither could be read.
	 */
	static String pass = "";
	/**
	 * Form values sent by the create button; the profile task can also fill them, and it is the
	 * only code that sets email.
	 */
	String areaname="",roadnumber="",flatnumber="",lastname="",firstname="",bldgnumber="",location="",locationtype="",landmark="",email="",city="";
	/**
	 * Area entries from the last successful area fetch, each read through its "LocAdd1" key.
	 */
	static JSONArray addressinfi = null;
	HttpClient httpClient;
	HttpResponse response;
	HttpEntity entity;
	static JSONObject jsonObject;
	List <NameValuePair> pairs;
	InputStream is;
	static String result;
	HttpPost httpPost;
	ArrayAdapter<String> dataAdapter,dataAdapter2,dataAdapter3;
	GlobalClass globalVariable;
	ProgressBar progressBar1;
	ImageView iv_logo;
	/**
	 * Success flag and "citylist" array for the city fetch; they work like sddresspass and
	 * addressinfi.
	 */
	static String sddresspass2 = "";
	static JSONArray addressinfi2 = null;
	/**
	 * Success flag and "locationlist" array for the location fetch, read by
	 * LoadLocationsTask.onPostExecute.
	 */
	static String sddresspass3 = "";
	static JSONArray addressinfi3 = null;
	/**
	 * Backing lists for the area, city and location spinners, in that order; the tasks change them
	 * in place and then notify the matching adapter.
	 */
	List<String> list = new ArrayList<>();
	List<String> list2 = new ArrayList<>();
	List<String> list3 = new ArrayList<>();
	/**
	 * area_name is "checked" or "unchecked"; the area fetch sets it, and the area spinner's touch
	 * listener reads it to decide whether to show the "No Area Available" alert.
	 */
	String error = "",area_name ="checked";
	@Override
	public void onBackPressed() {
		// Returns to the address list screen and closes this one.
		startActivity(new Intent(Activity_Address_Info_addNew.this,Activity_Address_Info_AllList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).	
				setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
       }
	 @SuppressWarnings("deprecation")
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
		 setContentView(R.layout.address_add_new);
		 globalVariable = (GlobalClass) getApplicationContext();
		 // Locks the screen to portrait unless it is already portrait.
		 int current = this.getRequestedOrientation();
			if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
	                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        }
		 et_apartname=(EditText)findViewById(R.id.et_apartname);
		 et_buildname=(EditText)findViewById(R.id.et_buildname);
		 et_roadname=(EditText)findViewById(R.id.et_raodname);
		 et_yourlocation=(EditText)findViewById(R.id.et_yourlocationtype);
		 et_areaname=(Spinner)findViewById(R.id.et_areaname);
		 et_landmark=(EditText)findViewById(R.id.et_landmark);
		 btncreate=(Button)findViewById(R.id.btncreate);
		 progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
		 iv_logo=(ImageView)findViewById(R.id.iv_logo);
		 btncancel=(Button)findViewById(R.id.btncancel);
		 // Clears the held area, city and location choices so values from an earlier visit are not
		 // sent or preselected; the list builders and the create button read these three values.
		 globalVariable.setAreanameAddhold("");
		 globalVariable.setAreanameAddholdl("");
		 globalVariable.setAreanameAddholdn("");
		 list.clear();
		 list2.clear();
		 list3.clear();
		 // The location and area spinners start with one placeholder entry each, while the city
		 // list stays empty until the city fetch returns.
		 list3.add("Select Location");
		 list.add("Select Area");
		 dataAdapter = new ArrayAdapter<String>(Activity_Address_Info_addNew.this,android.R.layout.simple_spinner_item,list);
	     dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	     et_areaname.setAdapter(dataAdapter);
		 addListenerOnSpinnerItemSelection();
		 spinner_city=(Spinner)findViewById(R.id.spinner_city);
		 // The city fetch starts before dataAdapter2 exists. Its onPostExecute runs on the UI
		 // thread only after onCreate returns, so the adapter and spinner_city are set by the time
		 // it uses them.
		 findLocationList( GlobalClass.country_url+"index.php/webservice/city_list/format/json");
		
		 dataAdapter2 = new ArrayAdapter<String>(Activity_Address_Info_addNew.this,android.R.layout.simple_spinner_item,list2);
	     dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	     spinner_city.setAdapter(dataAdapter2);
	     addListenerOnSpinnerItemSelection2();
	     spinner_location=(Spinner)findViewById(R.id.spinner_location);
	    
		 dataAdapter3 = new ArrayAdapter<String>(Activity_Address_Info_addNew.this,android.R.layout.simple_spinner_item,list3);
	     dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	     spinner_location.setAdapter(dataAdapter3);
	     addListenerOnSpinnerItemSelection3();
	     // Returning false lets the spinner handle the touch as usual. After a failed area fetch,
	     // area_name is "unchecked", so the spinner is made unclickable and an alert is shown
	     // instead.
	     et_areaname.setOnTouchListener(new OnTouchListener()
	        {

	            @Override
	            public boolean onTouch(View v, MotionEvent event) {

	            	if(area_name.equals("checked")){
	            		 et_areaname.setClickable(true);
	            	}else{
	            		et_areaname.setClickable(false);
	            		 final AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Address_Info_addNew.this).create();
							alert_Dialog.setTitle("Alert");
							alert_Dialog.setMessage("No Area Available");
							alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Pressing OK clears the areaname field. The create button
									// later overwrites that field from the held value, so this
									// does not affect what gets posted.
									areaname="";
									et_areaname.setClickable(false);
									}
							});
	
							alert_Dialog.show();
	            	}

	                return false;
	            }
	        });
		 // A user id of length zero means no one is logged in, so the user is sent back to the
		 // main home screen with the task stack cleared.
		 if (globalVariable.getUserid().length() == 0) {

				finish();

				startActivity(new Intent(getApplicationContext(), Activity_MainHome.class).

			                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).

			                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).

			                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).

			                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

			        }
		 // Limit the landmark to 100 characters and hide the keyboard once reached
		 et_landmark.addTextChangedListener(new TextWatcher() {

			    public void afterTextChanged(Editable s) { 
			        if(et_landmark.getText().toString().length() > 100){
			            // Example: pasting 120 characters keeps the first 100. setText calls
			            // afterTextChanged again with exactly 100 characters, so this branch does
			            // not run twice, and setSelection(100) puts the cursor at the end.
			            String commentstring =et_landmark.getText().toString().substring(0,100);
			            et_landmark.setText(commentstring);
			            et_landmark.setSelection(100);
			            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			            imm.hideSoftInputFromWindow(et_landmark.getWindowToken(), 0);
			        }
			            
			            }
			        
			    public void beforeTextChanged(CharSequence s, int start, 
			        int count, int after) {            
			    }

			    public void onTextChanged(CharSequence s, int start, 
			        int before, int count) {
			    }
			});
		 // Cancel goes to the same place as the back button.
		 btncancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(Activity_Address_Info_addNew.this,Activity_Address_Info_AllList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).	
							setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();

				}
			});
		 btncreate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					flatnumber=et_apartname.getText().toString();
					bldgnumber=et_buildname.getText().toString();
					roadnumber=et_roadname.getText().toString();
					// The spinners do not give the area, location and city directly; they come
					// from the values the selection listeners stored on globalVariable.
					areaname=globalVariable.getAreanameAddhold();
					location=globalVariable.getAreanameAddholdn();
					city=globalVariable.getAreanameAddholdl();
					System.out.println("****areaname*****8"+areaname);
					System.out.println("****location bloack*****8"+location);
					System.out.println("****city*****8"+city);
					locationtype=et_yourlocation.getText().toString();
					landmark=et_landmark.getText().toString();
					// When a list holds exactly one entry, that entry is sent instead of the held
					// choice. Example: if list3 holds only "Select Location", location becomes
					// that placeholder, which the task then sends as an empty blockname.
					if(list.size()==1){
						areaname=list.get(0);
					}
					if(list2.size()==1){
						city=list2.get(0);
					}
					if(list3.size()==1){
						location=list3.get(0);
					}
					// Only the location name field is required; every other field may be empty.
					if (et_yourlocation.getText().toString().trim().length()>0) {
						try {
							// email stays "" unless viewUserProfileDetails has filled it. Any
							// exception thrown while starting the task is swallowed.
							add_addressinfo(GlobalClass.country_url+"index.php/webservice/add_addressinfo/format/json",globalVariable.getUserid(),email,flatnumber,bldgnumber,roadnumber,location,locationtype,landmark,areaname,city);

						} catch (Exception e) {
						}
					}else{
						AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Address_Info_addNew.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog.setMessage("Name Your Location can't be empty.");
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});

						alert_Dialog.show();
					}
				}
				// Every argument is final so the local task class can capture it; these copies,
				// not the outer fields, are what get posted.
				private void add_addressinfo(final String url, final String userid, final String email, final String flatnumber,
						final String bldgnumber, final String roadnumber, final String location, final String locationtype, final String landmark, final String areaname, final String city) 
				{
					class AddAddressTask extends AsyncTask<String, Void, String> {  
						@Override  
						protected String doInBackground(String... params) {
							try {
								init();
								// pass is static and shared. Clearing it first means a failed
								// request returns "" and not the reply from an earlier post.
								pass="";
								httpPost = new HttpPost(url.toString());
								pairs = new ArrayList<NameValuePair>();
								
								Log.d("msg", ": " +flatnumber);
								Log.d("msg", ": " +bldgnumber);
								Log.d("msg", ": " +roadnumber);
								Log.d("msg", ": " +landmark+areaname);
								// The country code comes from a static field on another activity,
								// and every request on this screen sends it.
								pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
								pairs.add(new BasicNameValuePair("userid", userid));
								pairs.add(new BasicNameValuePair("apartmentno", flatnumber));
								pairs.add(new BasicNameValuePair("buildingname", bldgnumber));
								pairs.add(new BasicNameValuePair("roadname", roadnumber));
								// The placeholder labels "Select Location", "Select Area" and
								// "Select City" are sent as empty strings, compared without regard
								// to case.
								pairs.add(new BasicNameValuePair("blockname", location.equalsIgnoreCase("Select Location") ? "" : location));
								pairs.add(new BasicNameValuePair("locationname", locationtype));
								pairs.add(new BasicNameValuePair("landmark", landmark));
								if(areaname.equalsIgnoreCase("Select Area")){
									pairs.add(new BasicNameValuePair("areaname",""));
								}else{
									pairs.add(new BasicNameValuePair("areaname", areaname));
								}
								pairs.add(new BasicNameValuePair("city", city.equalsIgnoreCase("Select City") ? "" : city));
								httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));	
								Log.d("msg", "httppost : " +httpPost.toString());
								// If execute throws, jsonObject is still null from init(), so both
								// lookups below fail, their exceptions are caught, and pass stays
								// "".
								response = httpClient.execute(httpPost);
								Log.d("msg", "res : " +response.getStatusLine().getStatusCode());
								entity = response.getEntity();
								is = entity.getContent();
								Log.d("msg", "" +is);
								result = getResult(is);
								jsonObject = new JSONObject(result);
								Log.d("msg", "jsonObj yes : " +jsonObject);
							} catch (ClientProtocolException e) {
								Log.e("log_tag", "Error in Client Protocol : " + e.toString());
							} catch (JSONException e) {
								Log.e("log_tag", "Error Parsing data " + e.toString());
							} catch (Exception e) {
								Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
							}
							// The "status" key is read first and "error" second, so a reply with
							// both keys shows the error text. Example: {"status":"Added"} returns
							// "Added", while {"status":"x","error":"y"} returns "y".
							try {
								Log.d("msg", "UserId : " +jsonObject.getString("status"));
								pass = jsonObject.getString("status");   
							} catch (Exception e) {
							}
							try {
								Log.d("msg", "UserId : " +jsonObject.getString("error"));
								pass = jsonObject.getString("error");   
							} catch (Exception e) {
							}

							// The returned text is shown verbatim in the result dialog. An empty
							// string means no usable status or error came back, including when the
							// request itself failed; a notice is then shown and the form stays open.
							return pass;

						} 

						@Override  
						protected void onPostExecute(final String result) {
							// Re-enables the button that onPreExecute disabled, whatever the
							// result was.
							btncreate.setEnabled(true);
							progressBar1.setVisibility(View.INVISIBLE);

							final AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Address_Info_addNew.this).create();
							alert_Dialog.setTitle("Add Address Info");
							final boolean failed = result.length()==0;
							alert_Dialog.setMessage(failed ? "Unable to save the address. Please try again." : ""+result);
							alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if(failed){
										return;
									}
									// Only a non-empty reply reaches this point; after it is
									// acknowledged, the user goes back to the address list.
									startActivity(new Intent(Activity_Address_Info_addNew.this,Activity_Address_Info_AllList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).	
											setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
									finish();

								}
							});
							alert_Dialog.show();
						} 
						@Override  
						protected void onPreExecute() {  
							super.onPreExecute();  
							// Disabling create while a post is pending means a second tap cannot
							// start another request.
							btncreate.setEnabled(false);
							progressBar1.setVisibility(View.VISIBLE);
							
						}

						@Override

						protected void onCancelled() {

						super.onCancelled();  
						// If the task is cancelled, onPostExecute does not run, so the button is
						// re-enabled here.
						btncreate.setEnabled(true);

						}
					}
					new AddAddressTask().execute();
				}
			});
	 }
	 /**
	  * Each area choice, including the "Select Area" placeholder, is stored as the held area that
	  * the create button reads.
	  */
	 private void addListenerOnSpinnerItemSelection() {
		 
		 et_areaname.setOnItemSelectedListener(new OnItemSelectedListener() {
			 @Override
			    public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
				 globalVariable.setAreanameAddhold(parent.getItemAtPosition(pos).toString());
				 
			    }
			 @Override
			    public void onNothingSelected(AdapterView<?> parent) {
			    }
			});
			
		}
	 /**
	  * Each city choice is stored, and the selected city's text is sent as citycode to load that
	  * city's locations. A new choice replaces the location list but does not clear the held
	  * location.
	  */
	 private void addListenerOnSpinnerItemSelection2() {
		 
		 spinner_city.setOnItemSelectedListener(new OnItemSelectedListener() {
			 @Override
			    public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
				 globalVariable.setAreanameAddholdl(parent.getItemAtPosition(pos).toString());
				 findLocationName( GlobalClass.country_url+"index.php/webservice/get_location/format/json",parent.getItemAtPosition(pos).toString());
				    }
			 @Override
			    public void onNothingSelected(AdapterView<?> parent) {

			    }
		 });
	 }
	/**
	 * Each location choice is stored and starts a fetch of that location's areas, which then
	 * replace the area list.
	 */
	private void addListenerOnSpinnerItemSelection3() {
		 
		 spinner_location.setOnItemSelectedListener(new OnItemSelectedListener() {
			 @Override
			    public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
				 globalVariable.setAreanameAddholdn(parent.getItemAtPosition(pos).toString());
				 findLocation( GlobalClass.country_url+"index.php/webservice/get_areaname/format/json",parent.getItemAtPosition(pos).toString());
				    }
			 @Override
			    public void onNothingSelected(AdapterView<?> parent) {

			    }
		 });
	 }
	/**
	 * Clears the shared response fields and builds a new client with 50000 ms connect and read
	 * timeouts. Every task calls this first, because all of them share these fields.
	 */
	void init() {		
		 is = null;
		 result = "";
		 jsonObject = null;
		 httpPost=null;
		 HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
			HttpConnectionParams.setSoTimeout(httpParameters, 50000);
			httpClient = new DefaultHttpClient(httpParameters);
	}
	/**
	 * Reads the whole stream as ISO-8859-1 text, line by line, adding "\n" after each line, then
	 * closes it. If an IOException occurs partway, the text read so far is returned.
	 */
	String getResult(InputStream is) {
		StringBuilder sb = null;
		try {
			BufferedReader reader = new BufferedReader( new InputStreamReader(is, "iso-8859-1"), 8);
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
	 * Posts the country code and location name. The reply's "areaname" array fills addressinfi,
	 * and each entry gives its "LocAdd1" text.
	 */
	public void findLocation(final String url,final String locationname) 
	{
		class LoadAreasTask extends AsyncTask<String, Void, String> {  
			@Override  
			protected String doInBackground(String... params) {
				try {
					init();
					// Cleared before the request, so a failed fetch cannot leave the previous area
					// array for onPostExecute.
					addressinfi = null;
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("location", locationname));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));	
					Log.d("msg", "httppost : " +httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " +response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" +is);
					result = getResult(is);
					Log.d("msg", "jsonObj yes : " +result);
					jsonObject = new JSONObject(result);
					addressinfi = jsonObject.getJSONArray("areaname");
					Log.d("msg", "jsonObj yes : " +jsonObject);
					sddresspass = "success";

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					sddresspass = "";

					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// A reply that carries an "error" key clears the flag even when an "areaname"
				// array was parsed. If jsonObject is null, the exception is caught here and the
				// flag is left as it was.
				try {
					Log.d("msg", "UserId : " +jsonObject.getString("error"));
					sddresspass = "";   

				} catch (Exception e) {
				}

				return null;

			} 

			@Override  
			protected void onPostExecute(String result) {  
				progressBar1.setVisibility(View.INVISIBLE);
				
				// area_name is reset to "checked" and the spinner made clickable before the
				// outcome is known; the else branch below reverses this on failure.
				list.clear();
				area_name = "checked";
				et_areaname.setClickable(true);
				// The held area goes first, and fetched entries equal to it (trimmed, ignoring
				// case) are skipped. Example: held "A" with fetched ["a ","B"] gives ["A","B"]. No
				// "Select Area" placeholder is added back.
				if(globalVariable.getAreanameAddhold().length()>0){
					list.add(globalVariable.getAreanameAddhold());
				}
				// If the fetch fails, the list is left empty and area_name is marked so that the
				// touch listener shows "No Area Available". The adapter is notified once the
				// list is rebuilt.
				if(sddresspass.equals("success")){
					try {
						if (addressinfi.length() > 0) {
							for (int i = 0; i < addressinfi.length(); i++) 
							{
								String fd1 = addressinfi.getJSONObject(i).getString("LocAdd1");
								if(!fd1.trim().equalsIgnoreCase(globalVariable.getAreanameAddhold().trim())){
									list.add(fd1);
								}
							}
						}

					
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					list.clear();
					area_name = "unchecked";
				}
				dataAdapter.notifyDataSetChanged();
				}
			@Override  
			protected void onPreExecute() {  
				super.onPreExecute();  
				// The flag is static, so it is cleared before each fetch so that an earlier
				// success cannot be read again.
				sddresspass="";
				progressBar1.setVisibility(View.VISIBLE);
			}  
		}
		new LoadAreasTask().execute();
	}
	/**
	 * Posts only the country code. The reply's "citylist" array gives each city through its
	 * "cityname" key.
	 */
	public void findLocationList(final String url) 
	{
		class LoadCitiesTask extends AsyncTask<String, Void, String> {  
			@Override  
			protected String doInBackground(String... params) {
				try {
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));	
					Log.d("msg", "httppost : " +httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " +response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" +is);
					result = getResult(is);
					Log.d("msg", "jsonObj yes : " +result);
					jsonObject = new JSONObject(result);
					addressinfi2 = jsonObject.getJSONArray("citylist");
					Log.d("msg", "jsonObj yes : " +jsonObject);
					sddresspass2 = "success";

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					sddresspass2 = "";

					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				try {
					Log.d("msg", "UserId : " +jsonObject.getString("error"));
					sddresspass2 = "";   

				} catch (Exception e) {
				}

				return null;

			} 

			@Override  
			protected void onPostExecute(String result) {  
				progressBar1.setVisibility(View.INVISIBLE);
				
				list2.clear();
				// The placeholder always goes first. The held city is added only when it is longer
				// than one character, and later matches are skipped, so it appears only once.
				list2.add("Select City");
				    
				
				if(sddresspass2.equals("success")){
					if(globalVariable.getAreanameAddholdl().length()>1){
						System.out.println("*********if");
						list2.add(globalVariable.getAreanameAddholdl());
					}
					try {
						if (addressinfi2.length() > 0) {
							for (int i = 0; i < addressinfi2.length(); i++) 
							{
								String fd1 = addressinfi2.getJSONObject(i).getString("cityname");
								System.out.println("***name******"+fd1);
								if(!fd1.trim().equalsIgnoreCase(globalVariable.getAreanameAddholdl().trim())){
									list2.add(fd1);
								}
							}
						}
					} catch (Exception e) {
						
						e.printStackTrace();
					}
					dataAdapter2.notifyDataSetChanged();
					// Reselects the held city when it is in the rebuilt list, so the spinner does
					// not fall back to the placeholder.
					if (list2.indexOf(globalVariable.getAreanameAddholdl()) > -1) {
						spinner_city.setSelection(list2.indexOf(globalVariable.getAreanameAddholdl()));
					}
				}else{
					// On failure the list holds only the held city. Right after onCreate that
					// value is "", so the spinner shows a single blank entry, and the create
					// button's single-entry rule sends it as the city.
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
				sddresspass2="";
				progressBar1.setVisibility(View.VISIBLE);
			}  
		}
		new LoadCitiesTask().execute();
	}
	/**
	 * Posts the country code with the chosen city text as citycode. The reply's "locationlist"
	 * array gives each location through its "BlockName" key.
	 */
	public void findLocationName(final String url,final String locationname) 
	{
		class LoadLocationsTask extends AsyncTask<String, Void, String> {  
			@Override  
			protected String doInBackground(String... params) {
				try {
					init();
					System.out.println("*********cityname****"+locationname);
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("citycode",locationname));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));	
					Log.d("msg", "httppost : " +httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " +response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" +is);
					result = getResult(is);
					Log.d("msg", "jsonObj yes : " +result);
					jsonObject = new JSONObject(result);
					addressinfi3 = jsonObject.getJSONArray("locationlist");
					Log.d("msg", "jsonObj yes : " +jsonObject);
					sddresspass3 = "success";

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					sddresspass3 = "";	
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				try {
					Log.d("msg", "UserId : " +jsonObject.getString("error"));
					sddresspass3 = "";   

				} catch (Exception e) {
				}

				return null;

			} 

			@Override  
			protected void onPostExecute(String result) {  
				progressBar1.setVisibility(View.INVISIBLE);
				
				// On success no "Select Location" placeholder is put back; the list holds the held
				// location (if longer than one character) and then the fetched locations that
				// differ from it.
				list3.clear();
				if(sddresspass3.equals("success")){	
					if(globalVariable.getAreanameAddholdn().length()>1){
						System.out.println("***if******"+globalVariable.getAreanameAddholdn());
						list3.add(globalVariable.getAreanameAddholdn());
					}
					try {
						if (addressinfi3.length() > 0) {
							for (int i = 0; i < addressinfi3.length(); i++) 
							{
								String fd = addressinfi3.getJSONObject(i).getString("BlockName");
								System.out.println("***blockname******"+fd);
								if(!fd.trim().equalsIgnoreCase(globalVariable.getAreanameAddholdn().trim())){
									list3.add(fd);
									System.out.println("***list3******"+list3);
								}
							}
						}
					} catch (Exception e) {
						
						e.printStackTrace();
					
					}	
					dataAdapter3.notifyDataSetChanged();
					if (list3.indexOf(globalVariable.getAreanameAddholdn()) > -1) {
						spinner_location.setSelection(list3.indexOf(globalVariable.getAreanameAddholdn()));
					}
				}else{
					// On failure the list is the placeholder followed by the held location.
					// Example: with a held value of "" it becomes ["Select Location",""], and
					// indexOf("") selects position 1.
					list3.clear();
					list3.add("Select Location");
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
				sddresspass3="";
				progressBar1.setVisibility(View.VISIBLE);
			}  
		}
		new LoadLocationsTask().execute();
	}	
	/**
	 * Posts the user id and country code and reads "user_info", whose string form is parsed again
	 * as a JSON object. The profile values fill the form fields, and onPostExecute copies five of
	 * them into the text boxes.
	 */
	public void viewUserProfileDetails(final String url,final String userid) 
	{
		class LoadProfileTask extends AsyncTask<String, Void, String> {  
			@Override  
			protected String doInBackground(String... params) {

				try {
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("userid",userid));
					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));	
					Log.d("msg", "httppost : " +httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " +response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" +is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " +jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				try {
					// If a key is missing, getString throws and the remaining values keep their
					// earlier contents, while fields already assigned keep their new values.
					// areaname, location and the names are stored but not shown.
					JSONObject profitDetailss1 = new JSONObject(jsonObject.getString("user_info"));

					areaname = profitDetailss1.getString("areaname");
					roadnumber = profitDetailss1.getString("roadnumber");
					flatnumber = profitDetailss1.getString("flatnumber");
					lastname = profitDetailss1.getString("lastname");
					firstname = profitDetailss1.getString("firstname");
					bldgnumber = profitDetailss1.getString("bldgnumber");
					landmark = profitDetailss1.getString("landmark");
					locationtype = profitDetailss1.getString("locationname");
					location = profitDetailss1.getString("blocknumber");
					email = profitDetailss1.getString("emailid");
				} catch (Exception e) {
					e.printStackTrace();

				}
				try {
					Log.d("msg", "UserId : " +jsonObject.getString("error"));

				} catch (Exception e) {
				}

				return null;

			} 

			@Override  
			protected void onPostExecute(String result) {  
				progressBar1.setVisibility(View.INVISIBLE);
				
				// Only the text boxes are filled; the spinners and held choices are not changed by
				// the profile values.
				et_apartname.setText(flatnumber);
				et_buildname.setText(bldgnumber);
				et_roadname.setText(roadnumber);
				et_yourlocation.setText(locationtype);
				et_landmark.setText(landmark);
				
			} 
			@Override  
			protected void onPreExecute() {  
				super.onPreExecute();  
				progressBar1.setVisibility(View.VISIBLE);
			}  
		}
		new LoadProfileTask().execute();
	}	
}
