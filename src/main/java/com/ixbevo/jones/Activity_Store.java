/*
 * Shows the list of restaurants near the area and location passed in by the previous screen, and
 * lets the user pick one for delivery or carryout. onCreate reads the intent extras and calls
 * addressinfo, which posts them to the server's findrestaurants endpoint on a background task. The
 * JSON reply is copied into ten parallel lists, one entry per store, which CustomBaseAdapter reads
 * by the same row index. Picking a row stores the chosen store's details in the shared GlobalClass
 * instance and opens the menu screen or, for a carryout by a user who is not signed in, the
 * sign-in screen.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Store extends Activity {
	InputStream is;
	String result;
	String area;
	/**
	 * Last parsed server reply; init() resets it to null before each request, so onPostExecute can
	 * treat null as a failed or unparsable request.
	 */
	static JSONObject jsonObject;
	static JSONArray add;
	ListView list;
	HttpEntity entity;
	HttpResponse response;
	HttpClient httpClient;
	HttpPost httpPost;
	ProgressBar progressBar1;
	/**
	 * Outcome string of the last request: the reply's "status", replaced by its "error" when both
	 * are present. It is static, so it outlives this activity until the "Records not found" dialog
	 * clears it.
	 */
	static String pass = "";
	Button btn_cancel, btn_done;
	CustomBaseAdapter adapter = null;
	/**
	 * The lists from here to status are filled in step by step in onPostExecute, so index i in
	 * every list describes the same store. The adapter keeps references to these same lists rather
	 * than copies.
	 */
	ArrayList<String> add1 = new ArrayList<String>();
	ArrayList<String> add2 = new ArrayList<String>();
	public static String userid = "";
	ArrayList<String> add3 = new ArrayList<String>();
	ArrayList<String> loc1 = new ArrayList<String>();
	ArrayList<String> carry = new ArrayList<String>();
	
	ArrayList<String> locnno = new ArrayList<String>();
	ArrayList<String> name = new ArrayList<String>();
	ArrayList<String> lattitude= new ArrayList<String>();
	ArrayList<String> longitude= new ArrayList<String>();
	ArrayList<String> status= new ArrayList<String>();
	
	List<NameValuePair> pairs;
	String loc;
	GlobalClass globalVariable;
	String longitude_value = "", lattitde_value = "";
	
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
		public void onBackPressed()
		{
			// The second setFlags call replaces the first, so only FLAG_ACTIVITY_NEW_TASK is set.
			// The empty city, area and location extras send the location screen back with nothing
			// selected.
			startActivity(new Intent(this, Activity_Location1.class)
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("city", "").putExtra("area", "").putExtra("location", ""));
			finish();
		}
	  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		setContentView(R.layout.select_store);

		// GA
		Tracker easyTracker = null;
		try{
		// Picks the analytics tracker that matches the current country base URL. When no case
		// matches, easyTracker stays null and the exception from the calls below is swallowed by
		// the empty catch, so no screen hit is sent.
		if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
			easyTracker = ((GlobalClass) getApplication())
					.getTracker(TrackerName.UAE_APP_TRACKER);
		} else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
			easyTracker = ((GlobalClass) getApplication())
					.getTracker(TrackerName.BH_APP_TRACKER);
		} else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
			easyTracker = ((GlobalClass) getApplication())
					.getTracker(TrackerName.QA_APP_TRACKER);
		} else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
			easyTracker = ((GlobalClass) getApplication())
					.getTracker(TrackerName.OMN_APP_TRACKER);
		} else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
			easyTracker = ((GlobalClass) getApplication())
					.getTracker(TrackerName.KSA_APP_TRACKER);
		}
		easyTracker.setScreenName("Find Restaurant Result Page");
		easyTracker.send(new HitBuilders.AppViewBuilder().build());
        // GA Ends
		}catch(Exception e){
			
		}
		globalVariable = (GlobalClass) getApplicationContext();

		int orientation = getRequestedOrientation();
		// Forces portrait whatever orientation the manifest or the caller requested.
		if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	
		list = (ListView) findViewById(R.id.list);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		btn_cancel = (Button) findViewById(R.id.btncancel);
		btn_done = (Button) findViewById(R.id.btn_done);
		try {
			// If the activity was started without extras, bundle is null and the outer catch
			// clears areaname and location, so no store request is ever sent.
			Bundle bundle = getIntent().getExtras();
			String area = bundle.getString("area");
			String loc = bundle.getString("location");
			String city = bundle.getString("city");
			// Kept in static fields as well as passed to addressinfo, so other code can read the
			// last search after this activity ends.
			areaname = area;
			location = loc;
			cityloction = city;
			
			System.out.println("City Details:"+city+" Location:"+loc+ "Area:"+area);
			try {
				// A failed lookup is treated as a guest user; the empty userid later routes
				// carryout orders to sign-in.
				userid = globalVariable.getUserid();
				Log.i("Test user id", userid+areaname+location+cityloction);

			} catch (Exception e) {

				userid = "";
			}
			String url = GlobalClass.country_url+"index.php/webservice/findrestaurants/format/json";
			addressinfo(url, loc, area, userid);
		} catch (Exception e) {
			areaname = "";
			location = "";
		}

		
		// The Done button has an empty handler; stores are chosen only through the buttons on each
		// list row.
		btn_done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(Activity_Store.this, Activity_Location1.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("city", "").putExtra("area", "").putExtra("location", "")
				);
				finish();
			}
		});
	}

	/**
	 * Runs the store lookup on an AsyncTask. doInBackground posts the form and parses the reply
	 * into the shared fields, and onPostExecute then fills the list on the UI thread. The task
	 * returns pass, but onPostExecute reads the static fields jsonObject, pass and add directly.
	 */
	private void addressinfo(String url, String loc2, String area2, String userid2) {

		AsyncTask<String, Void, String> task1 = new AsyncTask<String, Void, String>(){
			
			@Override
			protected String doInBackground(String... uri) {
				try {
					
					Log.i("Test", "Test");
					// Must run before httpPost and httpClient are used: it builds a fresh client
					// and clears jsonObject, is and result left over from any earlier request.
					init();
					Log.i("Test2", "Test2");
					httpPost = new HttpPost(url.toString());

					pairs = new ArrayList<NameValuePair>();
					
					Log.i("loc", "" + loc2);

					System.out.println("locationname:"+loc2);
					System.out.println("areaname:"+area2);
					System.out.println("userid:"+userid2);
					// The branch depends on the user id stored in globalVariable now, while the
					// value sent is the userid2 captured in onCreate. Signed-in users send userid
					// with the country code from Activity_MainHome_AfterLogin; guests send no
					// userid and take the country code from Activity_MainHome.
					if (!globalVariable.getUserid().equals("")) {
						Log.i("if", "if");
						Log.i("globalVariable.getUserid()", globalVariable.getUserid()+"");
						pairs.add(new BasicNameValuePair("locationname", loc2));
						pairs.add(new BasicNameValuePair("areaname", area2));
						pairs.add(new BasicNameValuePair("userid", userid2));
						pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
						Log.i("Activity_MainHome.country_Name", Activity_MainHome.country_Name+"");

						Log.i("locationname",loc2+"");
						Log.i("areaname",area2+"");
						Log.i("countrycode",Activity_MainHome_AfterLogin.country_Name1+"");
						Log.i("userid",userid2+"");

					} else if (globalVariable.getUserid().equals("")) {
						Log.i("elseif", "elseif");
						Log.i("globalVariable.getUserid()", globalVariable.getUserid()+"");
						pairs.add(new BasicNameValuePair("locationname", loc2));
						pairs.add(new BasicNameValuePair("areaname", area2));
						pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome.country_Name));

						Log.i("locationname",loc2+"");
						Log.i("areaname",area2+"");
						Log.i("countrycode",Activity_MainHome.country_Name+"");
						Log.i("Activity_MainHome.country_Name", Activity_MainHome.country_Name+"");
					}
					
					Log.i("Test3", "Test3");

					// Form fields are URL-encoded as UTF-8. Any failure from here to the JSON
					// parse is only logged, so jsonObject stays null.
					httpPost.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
					Log.i("Test4", "Test4");
					// Execute HTTP Post Request
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msgstore", "res : "
							+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", is + "");

					result = getResult(is);

					jsonObject = new JSONObject(result);
					Log.i("test5", jsonObject.toString());
					Log.d("msg", "jsonObj yes : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag",
							"Error in HTTP Connection : " + e.toString());
				}
				// Each of these three reads is guarded on its own, so a reply with no "location"
				// array, or a null jsonObject, still lets the status and error reads run.
				try {
					
					add = (JSONArray) jsonObject.getJSONArray("location");

				} catch (Exception e) {

				}
				try {
					Log.d("msg", "Success : " + jsonObject.getString("status"));
					pass = jsonObject.getString("status");
				} catch (Exception e) {
					System.out.println("Error TRY Catch::");
				}
				// Runs after the status read, so when the reply has both keys, pass ends up
				// holding the "error" text.
				try {
					Log.d("msg", "ERROR : " + jsonObject.getString("error"));
					pass = jsonObject.getString("error");
				} catch (Exception e) {
					System.out.println("Error Catch::");
				}
				
				return pass;
			}
			
			@Override
			protected void onPostExecute(String result) {
				
				// Hidden first so the spinner goes away on every outcome, including the caught
				// exceptions below.
				progressBar1.setVisibility(View.INVISIBLE);
				
				try{
				
				System.out.println("Result::"+result);
				System.out.println("PASS::"+pass);
				
				// Three outcomes: no parsed reply gives a toast, the exact text "Records not
				// found" gives a dialog that returns to the location screen, and anything else is
				// treated as success and builds the list from add.
				if(jsonObject == null){
					Toast.makeText(Activity_Store.this, "Unable to load stores. Please try again.", Toast.LENGTH_LONG).show();
				}else if(pass.equals("Records not found")){
					

					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Store.this)
																		.create();
					alert_Dialog.setTitle(" Select Store");
					alert_Dialog.setMessage("No Records Found");
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							startActivity(new Intent(Activity_Store.this, Activity_Location1.class)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("city", "").putExtra("area", "").putExtra("location", "")
							);
							
							// Clears the static outcome so a later visit does not start from this
							// result.
							pass = "";
							finish();

						}
					});
					alert_Dialog.show();
					}else{
				
				
				System.out.println("the values us" + add.length());

				// Copies each store object into the parallel lists. A missing key makes getString
				// throw and ends the loop, so stores read before it remain in the lists and the
				// caught exception is only printed.
				for (int i = 0; i < add.length(); i++) {

					JSONObject c = add.getJSONObject(i);
					String itemcode = c.getString("LocName");		
					String image = c.getString("LocAdd3");
					String Title = c.getString("LocAdd2");
					String dev = c.getString("Delivery");
					String carr = c.getString("Carryout");
					String loc = c.getString("LocAdd1");
					String lat = c.getString("latitude");
					String lon = c.getString("longitude");
					String locno = c.getString("LocNo");
					String statuss = c.getString("status");
					
					System.out.println("the values us" + (Title));
					System.out.println("Location No:" + (locno));

					name.add(itemcode);
					add1.add(image);
					add2.add(Title);
					add3.add(dev);
					loc1.add(loc);
					carry.add(carr);
					lattitude.add(lat);
					longitude.add(lon);
					locnno.add(locno);
					status.add(statuss);

					System.out.println("the values us" + name + add1);

					// The adapter is rebuilt and set again after each store is added; it shares
					// the activity's lists, so after the last pass it shows every store read.
					adapter = new CustomBaseAdapter(Activity_Store.this, name,
							add1, add2, add3, loc1, carry,lattitude,longitude,locnno,status);

					list.setAdapter(adapter);

				}
									}
				}catch (Exception e) {

				e.printStackTrace();
			}
			}
			
			@Override
			protected void onPreExecute() {

				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);

			}
			@Override
			protected void onCancelled() {
			
				super.onCancelled();
				
			}
			
		};
		task1.execute();
		
	}

	/**
	 * Builds a new HTTP client whose connection and read timeouts are each 50000 ms, that is 50
	 * seconds, so a silent server can hold the background task for that long.
	 */
	@SuppressWarnings("deprecation")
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
	 * Reads the whole response body as ISO-8859-1 text in 8-character buffer reads and adds a
	 * newline after each line, then closes the stream.
	 */
	String getResult(InputStream is) {
		BufferedReader reader = null;
		StringBuilder builder = null;
		try {

			reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),
					8);
			builder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				builder.append(line + "\n");
			}
			is.close();

		} catch (IOException e) {
		}

		return builder.toString();
	}

	/**
	 * Adapter that shows one store per row, reading every field by row position from the parallel
	 * lists handed in by the activity. Its click handlers write the chosen store into the shared
	 * GlobalClass instance before leaving this screen.
	 */
	public class CustomBaseAdapter extends BaseAdapter {
		public ArrayList<String> namear = new ArrayList<String>();
		public ArrayList<String> images = new ArrayList<String>();
		public ArrayList<String> numberr = new ArrayList<String>();
		public ArrayList<String> add1 = new ArrayList<String>();
		public ArrayList<String> loc1 = new ArrayList<String>();
		public ArrayList<String> carry = new ArrayList<String>();

		public ArrayList<String> lattitude = new ArrayList<String>();
		public ArrayList<String> longitude = new ArrayList<String>();
		
		public ArrayList<String> locnno = new ArrayList<String>();
		ArrayList<String> status = new ArrayList<String>();
		Activity mContext;

		/**
		 * The constructor renames its inputs. numberr gets add1 (LocAdd3), images gets add2
		 * (LocAdd2), this.add1 gets add3 (Delivery), and loc1 holds LocAdd1. Keep this mapping in
		 * mind when reading getView.
		 */
		public CustomBaseAdapter(Activity_Store gridview, ArrayList<String> name,
				ArrayList<String> add1, ArrayList<String> add2,ArrayList<String> add3,
				ArrayList<String> loc1,ArrayList<String> carry,ArrayList<String> lat,ArrayList<String> lon,ArrayList<String> locno,ArrayList<String> status1) {
			mContext = gridview;
			namear = name;
			numberr = add1;
			images = add2;
			this.add1 = add3;
			this.loc1 = loc1;
			this.carry = carry;
			this.lattitude = lat;
			this.longitude = lon;
			this.locnno=locno;
			this.status = status1;
		}

		@Override
		public int getCount() {

			// The row count comes only from the name list, so every other list must hold at least
			// as many entries.
			return namear.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return fixed values; rows are told apart only by the position
			// captured in getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row view is inflated on every call and convertView is never reused, so every
			// row gets its own buttons and listeners.
			View v = mContext.getLayoutInflater()
					.inflate(R.layout.storelist, null);
			
			TextView tvartist = (TextView) v
					.findViewById(R.id.txt_store);
			// Row fields: txt_store shows LocName, txt_add LocAdd1, txt_city LocAdd2, txt_time the
			// Delivery value, txt_state LocAdd3 and txt_carrytime the Carryout value.
			tvartist.setText(namear.get(position));
			System.out.println("ssssssssssssss" + tvartist);

			TextView tvduration = (TextView) v.findViewById(R.id.txt_add);
			

			tvduration.setText(loc1.get(position));
			

			TextView tvdur = (TextView) v.findViewById(R.id.txt_city);
			tvdur.setText(images.get(position));
			
			TextView tvdelivery = (TextView) v.findViewById(R.id.txt_time);

			tvdelivery.setText(add1.get(position));

			TextView location = (TextView) v.findViewById(R.id.txt_state);
			location.setText(numberr.get(position));
			
			TextView carryout = (TextView) v.findViewById(R.id.txt_carrytime);
			carryout.setText(carry.get(position));

			final Button btn_deliv = (Button) v.findViewById(R.id.btn_delivery);
			final  Button btn_caryout = (Button) v.findViewById(R.id.btn_carryout);
			Button btn_mapv = (Button) v.findViewById(R.id.btn_mapv);
			
			
			// The delivery button is shown only when the store's status is exactly "D"; for any
			// other value it is hidden but keeps its space in the layout. The carryout button is
			// always left visible.
			if(status.get(position).equals("D")){
				
				btn_deliv.setVisibility(View.VISIBLE);

			}else{
				btn_deliv.setVisibility(View.INVISIBLE);

			}
					
			System.out.println(""+"***setLoc_Add1*****loc1.get(position)******8"+loc1.get(position));
			System.out.println(""+"*****setLoc_Add2***images.get(position))******8"+images.get(position));
			System.out.println(""+"****setLoc_Add3****numberr.get(position)******8"+numberr.get(position));
			System.out.println(""+"****setCarry_out****carry.get(position)******8"+carry.get(position));
			System.out.println("");

			btn_mapv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// The second setFlags call replaces the first, so the map screen is started
					// only with FLAG_ACTIVITY_NO_ANIMATION. It receives LocAdd1 and LocAdd2 joined
					// by a comma, plus the raw latitude and longitude strings.
					Intent intent = new Intent(Activity_Store.this,
							Activity_MapLocation.class)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

					intent.putExtra("city", loc1.get(position)+","+images.get(position));
					intent.putExtra("latitude_details", lattitude.get(position));
					intent.putExtra("longitude_details", longitude.get(position));
					startActivity(intent);

				}
			});
			btn_deliv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

						// Delivery sets checkout type "D" and copies the store number, the address
						// lines and the carryout value into GlobalClass, then opens the menu list.
						// No sign-in check is made on this path.
						globalVariable.Store_Vale= "delivery";
														
						globalVariable.setCheckOutType("D");
						
						globalVariable.setLocation_no(locnno.get(position));
						System.out.println("Location Number:"+globalVariable.getLocation_no());
						System.out.println("********loc1.get(position)******8"+loc1.get(position));
						System.out.println("********images.get(position))******8"+images.get(position));
						System.out.println("********numberr.get(position)******8"+numberr.get(position));
						System.out.println("********carry.get(position)******8"+carry.get(position));
						globalVariable.setLoc_Add1(loc1.get(position));
						globalVariable.setLoc_Add2(images.get(position));	
						globalVariable.setLoc_Add3(numberr.get(position));
						// The fourth address line is always this fixed country string, whatever
						// store was picked.
						globalVariable.setLoc_Add4("Bahrein");
						globalVariable.setCarry_out(carry.get(position));
						
						startActivity(new Intent(Activity_Store.this,
								Activity_ItemMenu_Main_List.class).setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP));
						finish();

				}
			});
			btn_caryout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

						// Carryout also sets Store_Vale to "delivery", and only the checkout type
						// "P" marks it as carryout.
						globalVariable.Store_Vale= "delivery";
						globalVariable.setCheckOutType("P");
						globalVariable.setLocation_no(locnno.get(position));
						System.out.println("Location number:"+globalVariable.getLocation_no());
						// Only the static userid read in onCreate decides the next screen:
						// signed-in users go straight to the menu, and guests go to sign-in. Both
						// get the same store details and the "carryout" extra.
						if (userid.length() > 0) {
							
							System.out.println("********loc1.get(position)******8"+loc1.get(position));
							System.out.println("********images.get(position))******8"+images.get(position));
							System.out.println("********numberr.get(position)******8"+numberr.get(position));
							System.out.println("********carry.get(position)******8"+carry.get(position));
							globalVariable.setLoc_Add1(loc1.get(position));
							globalVariable.setLoc_Add2(images.get(position));	
							globalVariable.setLoc_Add3(numberr.get(position));
							globalVariable.setLoc_Add4("Bahrein");
							globalVariable.setCarry_out(carry.get(position));
							Intent intent=new Intent(Activity_Store.this,
									Activity_ItemMenu_Main_List.class).setFlags(
									Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("carryout", "carryout");
							startActivity(intent);

							finish();
						} else {
								
										globalVariable.setLoc_Add1(loc1.get(position));
										globalVariable.setLoc_Add2(images.get(position));	
										globalVariable.setLoc_Add3(numberr.get(position));
										globalVariable.setLoc_Add4("Bahrein");
										globalVariable.setCarry_out(carry.get(position));
										

										System.out.println("********loc1.get(position)******8"+loc1.get(position));
										System.out.println("********images.get(position))******8"+images.get(position));
										System.out.println("********numberr.get(position)******8"+numberr.get(position));
										System.out.println("********carry.get(position)******8"+carry.get(position));
										globalVariable.setCheckOutType("P");
										Intent  intent=new Intent(Activity_Store.this,
												Activity_SignIn_Main.class).setFlags(
												Intent.FLAG_ACTIVITY_NEW_TASK
														| Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra("carryout", "carryout");
										startActivity(intent);

										finish();
							
						}

				}
			});
			return v;
		}

	}

	/**
	 * Search values last received from the previous screen. onCreate sets them, and it clears
	 * areaname and location when the extras cannot be read.
	 */
	static String areaname = "";
	static String location = "";
	static String cityloction = "";
}
