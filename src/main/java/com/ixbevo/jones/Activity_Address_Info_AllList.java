/*
 * Shows the saved addresses for the user whose id GlobalClass holds, and lets the user edit,
 * delete or add one. onCreate builds the screen and calls allAddress. Its background task posts
 * the id and country name to the addressinfo_list service, parses the address_info array into
 * RowAddress_Info rows and hands them to MyListItemAdapter. Each row's delete link confirms and
 * then calls deleteAdd, which posts to delete_address and drops that row when the reply allows it.
 * Both tasks go through init and getResult, reuse the same HTTP fields, and report their outcome
 * through the static pass string, which onPostExecute reads.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class Activity_Address_Info_AllList extends Activity {
	/**
	 * Request state shared by both background tasks; init clears the response fields and builds a
	 * new httpClient before each request.
	 */
	HttpClient httpClient;
	HttpPost httpPost;
	HttpEntity entity;
	HttpResponse response;
	/**
	 * Static, so every instance of this screen shares it; init sets it to null, so when a request
	 * fails before parsing, the later lookup of the error key throws and is skipped.
	 */
	static JSONObject jsonObject;
	/**
	 * Parsed address_info array; set to null before each load, so after a failed load the row loop
	 * in onPostExecute throws and the list ends up empty.
	 */
	static JSONArray specialItem = null;
	List<NameValuePair> pairs;
	InputStream is;
	String result;
	ProgressBar progressBar1;
	List<RowAddress_Info> rowItems;
	Button btncreate,btncancel;
	ListView listview;
	GlobalClass globalVariable;
	/**
	 * Outcome text of the last task: for a list load it holds the server's error message, for a
	 * delete the status value; an empty string means no error to show, or a delete that did not go
	 * through.
	 */
	static String pass = "";

	/**
	 * Reports this screen's start and stop to Google Analytics, so its activity reports cover the
	 * time the screen is visible.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	@Override
	public void onBackPressed() 
	{
		// Back opens the manage-account screen and then finishes this one.
		startActivity(new Intent(Activity_Address_Info_AllList.this,Activity_ManageAccount.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_info);

		/***************Google Analytics*****************/
		try
		{
			// Picks the analytics tracker whose country matches the configured base URL; if none
			// of the five URLs match, t stays null, setScreenName throws, and the empty catch
			// drops the hit.
			Tracker t = null;
			if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))
			{
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/"))
			{
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/"))
			{
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/"))
			{
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/"))
			{
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
			}

			t.setScreenName("Address Info Page");

			t.send(new HitBuilders.AppViewBuilder().build());
		}catch(Exception e)
		{

		}

		listview = (ListView) findViewById(R.id.list);

		 globalVariable=(GlobalClass)getApplicationContext();

		 overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);

		 /***********  CHECK USER IS LOG IN OR NOT ***************/

		 if(globalVariable.getUserid().length()==0)
		 {	  			
			 // With no stored user id the screen finishes and opens the home screen in a fresh
			 // task; the rest of onCreate still runs, including the list request.
			 finish();
			 startActivity(new Intent(getApplicationContext(),Activity_MainHome.class).addFlags
					 (Intent.FLAG_ACTIVITY_CLEAR_TASK)
		        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
		        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		 }

		 /***********  This Code fix the Portrait Screen  ***********/

		 int currentapiVersion = getRequestedOrientation();

		 // Asks for portrait only when some other orientation is requested.
		 if (currentapiVersion != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		 {
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 }

		 btncreate = (Button) findViewById(R.id.btncreate);
		 btncancel = (Button) findViewById(R.id.btncancel);
		 progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		 // Starts with an empty list so the view has an adapter before the request returns;
		 // onPostExecute later swaps in a new adapter.
		 rowItems = new ArrayList<RowAddress_Info>();     
		 rowItems.clear();
		 ListAdapter adapter = new MyListItemAdapter(rowItems, this);
		 listview.setAdapter(adapter);
		 
		 // The second argument is posted as the userid form field; the endpoint path is appended
		 // to the country base URL.
		 allAddress(GlobalClass.country_url+"index.php/webservice/addressinfo_list/format/json",globalVariable.getUserid());
		 
		 /******* CREATE LOCATION BUTTON WORK ********/

		 btncreate.setOnClickListener(new View.OnClickListener() {

			 public void onClick(View v) 
			 {	                
				 // Create closes the list and opens the add-address screen.
				 finish(); 
				 startActivity(new Intent(Activity_Address_Info_AllList.this,Activity_Address_Info_addNew.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | 
						 Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));              
			 }
		 });
		 
		 /***************** CANCEL BUTTON WORK HERE **************/

		 btncancel.setOnClickListener(new View.OnClickListener() {

			 public void onClick(View v) 
			 {	                
				 
				 // Cancel behaves like the back key: it opens the manage-account screen and
				 // finishes this one.
				 startActivity(new Intent(Activity_Address_Info_AllList.this,Activity_ManageAccount.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
			     Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				 finish();
			 }
		 });
	}

	/*******Address List HttpClient*******/
	
	void init()
	{
		is = null;
		// Clears the previous response and builds a new client whose connect and read timeouts are
		// both 50000 ms, that is 50 seconds; each task calls this first, so it never sees the last
		// request's text or parsed object.
		result = "";
		jsonObject = null;
		httpPost = null;

		HttpParams httpParameters = new BasicHttpParams();

		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 50000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds whichis the timeout for waiting for data.
		int timeoutSocket = 50000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		httpClient = new DefaultHttpClient(httpParameters);
	}
	
	/**
	 * Reads the whole body as ISO-8859-1 text and ends every line, the last one included, with a
	 * newline, so a body "a\nb" becomes "a\nb\n". An IOException once reading has begun stops the
	 * loop and returns the text read so far. The stream is closed after the last line.
	 */
	String getResult(InputStream is)
	{
		StringBuilder str = null;
		try {
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "iso-8859-1"), 8);
			str = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				str.append(line + "\n");
			}
			is.close();

		} catch (IOException e) {

		}
		return str.toString();
	}
	
	/**
	 * Starts a background load of the address list. onPreExecute shows the spinner, doInBackground
	 * fills jsonObject, specialItem and pass, and onPostExecute rebuilds rowItems on the UI
	 * thread.
	 */
	public void allAddress(String url,final String countrycode) 
	{

		class LoadAddressesTask extends AsyncTask<String, Void, String> 
		{

			@Override
			protected String doInBackground(String... params) 
			{
				try 
				{

					init();
					// Cleared first, so a failed request never leaves an earlier array in place.
					specialItem=null;

					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pass="";
					pairs.add(new BasicNameValuePair("userid",
							countrycode));
					// The country name is read from a static field of Activity_MainHome_AfterLogin
					// rather than passed in.
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "
							+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					// A body that is not JSON, or a reply without an address_info array, ends in
					// the catch blocks below and leaves specialItem null.
					jsonObject = new JSONObject(result);
					specialItem = jsonObject.getJSONArray("address_info");

					Log.d("msg", "jsonObj yes : " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "
							+ e.toString());
				}    
				// An error key in the reply becomes the message shown to the user; if the key is
				// missing or jsonObject is null, getString throws and pass stays empty.
				try
				{
					Log.d("msg", "UserId : "+jsonObject.getString("error"));
					pass=jsonObject.getString("error");
				}catch(Exception e)
				{

				}
				return pass;
			}

			@Override
			protected void onPostExecute(String result) 
			{

				// Rows are cleared before refilling, even when a dialog is about to report an
				// error.
				rowItems.clear();
				
				// A non-empty error text is shown in a dialog whose OK button only closes it; the
				// rows below are still built from whatever array was parsed.
				if(pass.length()>0)
				{
					try {
						AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Address_Info_AllList.this).create();
					
						alert_Dialog.setTitle("Address Info");
						alert_Dialog.setMessage(""+pass);
						// Setting OK Button
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
							
									}
								});

						alert_Dialog.show();
					} catch (Exception e) {
					}
				}

				/******* DISPLAY ADDRESS LIST ******/
				String flatnumber="",bldgnumber="",roadnumber="",blocknumber="",areaname="",locationname="",addressid="";
				String landmark="",city="";


				try
				{
					// Copies each address object into a RowAddress_Info numbered from 1, so the
					// third entry gets "3". A missing key, or a null specialItem, throws, and the
					// catch empties the list rather than leaving it partly filled.
					for (int i = 0; i < specialItem.length(); i++) 
					{
						JSONObject c = specialItem.getJSONObject(i);
		                
		                
			        //  Storing  JSON item in a Variable
						areaname = ""
								+ c.getString("areaname");
						roadnumber = ""
								+ c.getString("roadnumber");
						flatnumber = ""
								+ c.getString("flatnumber");
						bldgnumber = ""
								+ c.getString("bldgnumber");
						landmark = ""
								+ c.getString("landmark");
						locationname = ""
								+ c.getString("locationname");
						blocknumber = ""
								+ c.getString("blocknumber");
						addressid = ""
								+ c.getString("addressid");
						city = ""
								+ c.getString("city");

						RowAddress_Info item = new RowAddress_Info(flatnumber, bldgnumber, roadnumber, blocknumber, areaname, locationname,
								landmark, ""+(i+1), "", addressid, city);


						rowItems.add(item);
					}

				}catch(Exception e)
				{
					rowItems.clear();
				}

				// Hides the spinner and attaches a new adapter, because MyListItemAdapter fixes
				// its count when it is built and would not see the new rows.
				progressBar1.setVisibility(View.INVISIBLE);


				ListAdapter adapter = new MyListItemAdapter(rowItems, Activity_Address_Info_AllList.this);
				listview.setAdapter(adapter);

			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pass = "";
				// The spinner stays visible until onPostExecute hides it.
				progressBar1.setVisibility(View.VISIBLE);
			}
		}

		LoadAddressesTask CFO = new LoadAddressesTask();
		CFO.execute();

	}
	
	public Bitmap getBitmapFromDrawableId(String image) 
	{
		 return null;

	 }

	 /******* ListView ADAPTER********/  

	 public class MyListItemAdapter extends BaseAdapter {
		 /**
		  * The list passed in is stored as is; the activity passes rowItems, so removals done in
		  * deleteAdd are seen through this field.
		  */
		 private List<RowAddress_Info> items;
		 /**
		  * List size taken at construction; getCount keeps returning it even after the list
		  * changes, which is why each change installs a fresh adapter.
		  */
		 private int numItems = 0;
		 private Context context;

		 public MyListItemAdapter(List<RowAddress_Info> items, Context context) {
			 this.items = items;
			 this.context = context;
			 //GET NUMBER OF ITEMS
			 numItems = items.size();

		 }

		 public int getCount() {
			 //GET NUMBER OF ITEMS
			 return numItems;
		 }

		 public RowAddress_Info getItem(int position) {
			 return items.get(position);
		 }

		 /**
		  * Every row reports the id 0.
		  */
		 public long getItemId(int position) {
			 return 0;
		 }

		 /**
		  * Inflates a fresh address_list row on each call, fills it from the item at position, and
		  * wires its edit and delete links.
		  */
		 public View getView(final int position, View convertView, ViewGroup parent) {

			 RowAddress_Info rowItem = items.get(position);
			 RelativeLayout itemLayout = (RelativeLayout)
					 LayoutInflater.from(context).inflate(R.layout.address_list, parent, false);

			 TextView headtext = (TextView) itemLayout.findViewById(R.id.headtext);
			 TextView txt_apartname = (TextView) itemLayout.findViewById(R.id.txt_apartname);
			 TextView txt_buildnumber = (TextView) itemLayout.findViewById(R.id.txt_buildnumber);
			 TextView txt_roadname = (TextView) itemLayout.findViewById(R.id.txt_roadname);
			 TextView txt_blocknumber = (TextView) itemLayout.findViewById(R.id.txt_locname);
			 TextView txt_areaname = (TextView) itemLayout.findViewById(R.id.txt_areaname);
			 TextView txt_yourlocation = (TextView) itemLayout.findViewById(R.id.txt_yourlocationtype);
			 TextView et_landmark1 = (TextView) itemLayout.findViewById(R.id.et_landmark);
			 TextView txt_city = (TextView) itemLayout.findViewById(R.id.txt_city);
			 TextView edit = (TextView) itemLayout.findViewById(R.id.btn_edit1);
			 TextView delete = (TextView) itemLayout.findViewById(R.id.btn_delete1);
			 
			 // The heading counts from 1, so position 0 shows "Address 1"; every field except
			 // landmark is trimmed, and landmark gets a trailing space instead.
			 headtext.setText("Address "+ (position+1));
			 txt_apartname.setText(rowItem.getFlatnumber().trim());
			 txt_buildnumber.setText(rowItem.getBldgnumber().trim());
			 txt_roadname.setText(rowItem.getRoadnumber().trim());
			 txt_blocknumber.setText(rowItem.getBlocknumber().trim());
			 txt_areaname.setText(rowItem.getAreaname().trim());
			 txt_yourlocation.setText(rowItem.getLocationname().trim());
			 et_landmark1.setText(rowItem.getLandmark()+" ");
			 txt_city.setText(rowItem.getCity().trim());
			
			 edit.setOnClickListener(new View.OnClickListener() {

				 @Override
				 public void onClick(View v) {
					 // Passes the chosen row to the edit screen through the static
					 // Holder_itemlistT_Data.rowItem field, starts that screen, then closes this
					 // list.
					 Holder_itemlistT_Data.rowItem=items.get(position);
					 startActivity(new Intent(Activity_Address_Info_AllList.this,Activity_Address_Info_Edit.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
							 Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					 finish();

				 }
			 });

			 delete.setOnClickListener(new View.OnClickListener() {

				 @Override
				 public void onClick(View v) {

					 // Delete is offered only while more than one address is listed; with a single
					 // address the tap does nothing, so the last address cannot be removed here.
					 if(items.size()>1)
					 {
						 AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Address_Info_AllList.this).create();

						 alert_Dialog.setTitle("Alert");
						 alert_Dialog.setMessage("Would You like to delete your Address?");
						 alert_Dialog.setButton("confirm", new DialogInterface.OnClickListener() {
							 @Override
							 public void onClick(DialogInterface dialog, int which) {
								 
								 // Only the confirm button sends the delete; closing the dialog
								 // any other way leaves the list unchanged.
								 deleteAdd(position,rowItem.getAddressid());
								 

							 }
						 });

						 alert_Dialog.show();
					 }

				 }
			 });

			 return itemLayout;
		 }
	 }

	 /**
	  * Posts the user id, the address id in string and the country name to delete_address in the
	  * background, and on success removes the row at position and redraws the list. position is
	  * the index the row had when its view was built.
	  */
	 private void deleteAdd(final int position, final String string) 
	 {

		 class DeleteAddressTask extends AsyncTask<String, Void, String> {

			 @Override
			 protected String doInBackground(String... params) {
				 try {
					 init();
					 httpPost = new HttpPost(GlobalClass.country_url + "index.php/webservice/delete_address/format/json");
					 pairs = new ArrayList<NameValuePair>();
					 pass="";
					 pairs.add(new BasicNameValuePair("userid",
							 globalVariable.getUserid()));
					 pairs.add(new BasicNameValuePair("addressid",
							 string));					
					 pairs.add(new BasicNameValuePair("countrycode",
								Activity_MainHome_AfterLogin.country_Name1));
					 httpPost.setEntity(new UrlEncodedFormEntity(pairs,
							 "UTF-8"));
					 Log.d("msg", "httppost : " + httpPost.toString());
					 response = httpClient.execute(httpPost);
					 Log.d("msg", "res : "
							 + response.getStatusLine().getStatusCode());
					 entity = response.getEntity();
					 is = entity.getContent();
					 Log.d("msg", "" + is);
					 result = getResult(is);
					 jsonObject = new JSONObject(result);
					 // A reply without a status key throws here, pass stays empty, and the row is
					 // kept.
					 pass = jsonObject.getString("status");
					 Log.d("msg", "jsonObj yes : " + jsonObject);
				 } catch (ClientProtocolException e) {
					 Log.e("log_tag", "Error in Client Protocol : "
							 + e.toString());
				 } catch (JSONException e) {
					 Log.e("log_tag", "Error Parsing data " + e.toString());
				 } catch (Exception e) {
					 Log.e("log_tag", "Error in HTTP Connection : "
							 + e.toString());
				 }    
				 // An error key in the reply clears pass and overrides any status; when the key is
				 // missing, getString throws and the status stays. So {"status":"ok"} removes the
				 // row, but {"status":"ok","error":"x"} does not.
				 try
				 {
					 Log.d("msg", "UserId : "+jsonObject.getString("error"));
					 pass="";
				 }catch(Exception e)
				 {

				 }
				 return pass;
			 }

			 @Override
			 protected void onPostExecute(String result) {

				 if(pass.length()>0)
				 {
					 // Removes the row by index from the shared rowItems, then installs a new
					 // adapter so that the fixed count is taken again.
					 rowItems.remove(position);

					ListAdapter adapter = new MyListItemAdapter(rowItems, Activity_Address_Info_AllList.this);
				 listview.setAdapter(adapter);
				 }
				 // The spinner is hidden whether or not the row was removed.
				 progressBar1.setVisibility(View.INVISIBLE);
			 }

			 @Override
			 protected void onPreExecute() {
				 super.onPreExecute();
				 pass = "";
						progressBar1.setVisibility(View.VISIBLE);
			 }
		 }

		 DeleteAddressTask CFO = new DeleteAddressTask();
		 CFO.execute();     
	 }
}
