/*
 * Lets the user pick up to two dipping sauces for a starter chosen on an earlier screen, then adds
 * that starter to the current order or replaces one line of it on the server. When the screen is
 * created, a background task posts the store and the starter item code, fills two spinners with
 * the returned sauce lists and, in edit mode, preselects the sauces stored for the line being
 * edited. The order button starts an add task or an edit task, depending on Holder_Order.editSta.
 * Both tasks post the item and any chosen sauces as form fields and parse the JSON reply. When the
 * reply carries an order number, they update the parallel lists in Holder_Order and open
 * Checkout_TotalPrice. All three tasks share this activity's HTTP and JSON fields, and each one
 * calls init() first to reset them.
 */
package com.ixbevo.jones;

import static com.ixbevo.jones.Activity_MainHome_AfterLogin.country_Name1;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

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

/**
 * Screen state is split in two. Instance fields are used by whichever task is running. Static
 * fields (spinner positions, last JSON reply, item number, specialItem) belong to the class, so
 * they outlive any single instance of this activity.
 */
public class Activity_Starter_Main extends Activity {
	TextView			txt,txt_meats;
	Spinner 			list,list2;
	Button				btncreate,btncancel;

	/**
	 * Request and response state shared by the load, add and edit tasks. init() replaces the
	 * client and clears is, result, jsonObject and httpPost before each request.
	 */
	InputStream			is;
	/**
	 * Parsed reply of the most recent request. It stays null when the request or the parse fails,
	 * and then every later getString or getJSONArray on it throws into its surrounding catch.
	 */
	static JSONObject 	jsonObject;
	String 				result;
	HttpClient 			httpClient;
	HttpPost 			httpPost;
	HttpEntity 			entity;
	HttpResponse		response;
	List<NameValuePair> pairs;
	ProgressBar			progressBar1;
	/**
	 * Spinner positions of the chosen free and chargeable sauces. Position 0 is the placeholder
	 * entry, so 0 means no sauce, and a value n selects dip list index n-1.
	 */
	static int			sous1pos=0,sous2pos=0;
	/**
	 * Item number returned by the server for the starter line just added or edited. It is copied
	 * into Holder_Order.itemNoList only on success.
	 */
	static String		itemNO="";
	GlobalClass globalVariable;
	static JSONArray		specialItem = null;
	/**
	 * Row built from the posted values before the request is sent. It is stored into
	 * Holder_Order.rowAllOrderallItem only when the reply carries an order number.
	 */
	public RowAllOrderall rowAllOrderall=null;
	
	/**
	 * Sauce rows in the order the server lists them. Row i appears at spinner position i+1,
	 * because each label list starts with a placeholder.
	 */
	List<Row_SpecialOf> dip1rowItems = new ArrayList<Row_SpecialOf>();
	List<Row_SpecialOf> dip2rowItems = new ArrayList<Row_SpecialOf>();
	
	/**
	 * Order number and item price from the last add or edit reply. An empty Orderid after the task
	 * tells onPostExecute that no usable order number came back.
	 */
	String Orderid="",Orderprice="";
	
	/**
	 * Spinner labels: a placeholder followed by one title per row of dip1rowItems or dip2rowItems,
	 * in the same order.
	 */
	public List<String> categoriessou = new ArrayList<String>();
	public List<String> categoriessou2 = new ArrayList<String>();
	
	/**
	 * Starts the analytics session for this screen; onStop ends it with reportActivityStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Get an Analytics tracker to report app starts & uncaught
	    // exceptions etc.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	    }

    @Override
	protected void onStop() {
	        super.onStop();
	        // Stop the analytics tracking
	        GoogleAnalytics.getInstance(this).reportActivityStop(this);
	        }
	/**
	 * Back does not simply pop this screen. It first marks Starters as the selected section, then
	 * opens the starter list and finishes this activity, the same as the cancel button.
	 */
	@Override
	public void onBackPressed() {
		globalVariable.setItemSelected("Starters");
		startActivity(new Intent(this, Activity_Starter_FirstList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_your_sous);
		globalVariable = (GlobalClass) getApplicationContext();
		overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
		
		// Google Analytics: pick the tracker for the current country
        try{
            // Each branch compares the configured country URL case-insensitively and picks that
            // country's tracker. If none matches, t stays null and setScreenName throws; the empty
            // catch absorbs this, so no screen view is sent.
            Tracker t = null;
            
            if (globalVariable.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))      
            {
            	t = ((GlobalClass) getApplication()).getTracker(
            			TrackerName.UAE_APP_TRACKER);
            }
            else if (globalVariable.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/"))
            {
            	t = ((GlobalClass) getApplication()).getTracker(
            			TrackerName.BH_APP_TRACKER);
            }
            else if (globalVariable.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/"))
            {
            	t = ((GlobalClass) getApplication()).getTracker(
            			TrackerName.QA_APP_TRACKER);
            }
            else if (globalVariable.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/"))
            {
            	t = ((GlobalClass) getApplication()).getTracker(
            			TrackerName.OMN_APP_TRACKER);
            }
            else if (globalVariable.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/"))
            {
            	t = ((GlobalClass) getApplication()).getTracker(
            			TrackerName.KSA_APP_TRACKER);
            }
            
            // Set screen name.
            t.setScreenName("Starter Customize Page");
            // Send a screen view.
            t.send(new HitBuilders.AppViewBuilder().build());
         }catch(Exception e){}
        // Without a logged-in user, go back to the home screen
        if(globalVariable.getUserid().length()==0)
		{
	 	   finish();
	 	   startActivity(new Intent(getApplicationContext(), Activity_MainHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		// Keep the screen in portrait
		int  currentOrientation = getRequestedOrientation();
		if(currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// The spinners stay empty until the load task sets their adapters in its onPostExecute.
		list=(Spinner)findViewById(R.id.list);
		list2=(Spinner)findViewById(R.id.list2);
		btncreate=(Button)findViewById(R.id.btn_order);
		btncancel=(Button)findViewById(R.id.btncancel);
		txt=(TextView)findViewById(R.id.txt);
		txt_meats=(TextView)findViewById(R.id.txt_meats);
		
		progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
		
		// Default labels shown until the sauce reply arrives. The load task rewrites both labels
		// from dippinglabel1 and dippinglabel2.
		txt.setText("Sauces(Free)");
		txt_meats.setText("Sauces(Chargeable)");
		
		// Starts the background sauce load. It runs alongside the listener setup below, which does
		// not depend on its result.
		soucs(GlobalClass.country_url+"index.php/webservice/startersauces_list/format/json");
		
		list.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// For an ArrayAdapter the item id equals the position, so this stores the
				// position: 0 for the placeholder, 1 or more for a real sauce. The long id is
				// converted to int through its decimal text.
				sous1pos=Integer.parseInt((""+id).toString());
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// No selection is treated the same as choosing the placeholder, so no free sauce
				// is sent.
				sous1pos=0;
			}
		});
		list2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sous2pos=Integer.parseInt((""+id).toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				sous2pos=0;
			}
		});
		btncreate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// An editSta of "edit" means the screen was opened to change the order line at
				// Holder_Order.selected. Any other value adds a new line.
				if(!Holder_Order.editSta.equals("edit"))
				{
					makeorder(GlobalClass.country_url+"index.php/webservice/addorder_starter/format/json");
				}
				else
				{
					editorder(GlobalClass.country_url+"index.php/webservice/editorder_starter/format/json");
				}
			}
		});
		
		btncancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				globalVariable.setItemSelected("Starters");
				startActivity(new Intent(Activity_Starter_Main.this, Activity_Starter_FirstList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	protected void makeorder(String url)
	{
		final String murl=url;
		// Posts one new starter line with its sauces. The network call and reply parsing run in
		// doInBackground, and only onPostExecute touches the Holder_Order lists and the screen.
		class SendOrderTask extends AsyncTask<String,Void,String>
		{
			@Override
			protected String doInBackground(String... urls) 
			{
	            try 
	            {
					
					// A fresh client and cleared reply fields mean a failed request leaves
					// jsonObject null rather than holding the previous reply.
					init();
					// Reset so the summary text lists only the sauces of this order line.
					Holder_itemlistT_Data.startPassText="";
					Orderid="";
					Orderprice="";itemNO="";
					String freesouceCode="";
					String paysouceCode="";
					
					
					httpPost=new HttpPost(murl.toString());
					pairs = new ArrayList<NameValuePair>();
					
					// Fields sent for every add: country, store, user, and the starter's item
					// code, title, size, quantity and price taken from Holder_itemlistT_Data.
					pairs.add(new BasicNameValuePair("countrycode",country_Name1));
					pairs.add(new BasicNameValuePair("store_id",(globalVariable.getStoreid())));
					pairs.add(new BasicNameValuePair("userid",(globalVariable.getUserid())));
					pairs.add(new BasicNameValuePair("itemcode",(Holder_itemlistT_Data.startItemcode)));
					pairs.add(new BasicNameValuePair("title",(Holder_itemlistT_Data.startTitle)));
					pairs.add(new BasicNameValuePair("size",(Holder_itemlistT_Data.startSize)));
					pairs.add(new BasicNameValuePair("quantity",(Holder_itemlistT_Data.staQuantity)));
					pairs.add(new BasicNameValuePair("price",(Holder_itemlistT_Data.startPrice)));
					
					// Free-sauce fields are sent only when a real sauce is chosen. Example:
					// picking the second spinner entry (position 1) sends dip1rowItems.get(0) with
					// quantity 1.
					if(sous1pos>0)
					{
						Row_SpecialOf sItm = dip1rowItems.get(sous1pos-1);
						freesouceCode= sItm.getItemcode();
						pairs.add(new BasicNameValuePair("freesauceitemcode",(sItm.getItemcode())));
						pairs.add(new BasicNameValuePair("freesaucetitle",(sItm.getTitle())));
						pairs.add(new BasicNameValuePair("freesaucesize",(sItm.getSize())));
						pairs.add(new BasicNameValuePair("freesaucequantity","1"));
						pairs.add(new BasicNameValuePair("freesauceprice",(sItm.getPrice())));
						// Each chosen sauce adds "1", its title and a newline. With a free sauce
						// titled Garlic and a paid one titled Smoky, the summary becomes
						// "1Garlic\n1Smoky\n".
						Holder_itemlistT_Data.startPassText+="1"+sItm.getTitle()+"\n";
					}
					if(sous2pos>0)
					{
						Row_SpecialOf sItm = dip2rowItems.get(sous2pos-1);
						paysouceCode =sItm.getItemcode();
						pairs.add(new BasicNameValuePair("chargesauceitemcode",(sItm.getItemcode())));
						pairs.add(new BasicNameValuePair("chargesaucetitle",(sItm.getTitle())));
						pairs.add(new BasicNameValuePair("chargesaucesize",(sItm.getSize())));
						pairs.add(new BasicNameValuePair("chargesaucequantity","1"));
						pairs.add(new BasicNameValuePair("chargesauceprice",(sItm.getPrice())));
						Holder_itemlistT_Data.startPassText+="1"+sItm.getTitle()+"\n";
					}
					// Delivery orders ("D") send the default address as the location; every other
					// checkout type sends an empty location.
					if(globalVariable.getCheckOutType().equals("D"))
					{
						pairs.add(new BasicNameValuePair("locationid",globalVariable.getDefAddress()));
					}
					else
					{
						pairs.add(new BasicNameValuePair("locationid",""));
					}
					// Sends the order number held in Holder_Order.orderlistAll. The reply's
					// orderno replaces it below, so later items post to that order.
					pairs.add(new BasicNameValuePair("orderno",Holder_Order.orderlistAll));
					
					
					// Row for the local order list, built from the same values that are posted.
					// freesouceCode and paysouceCode stay empty when no sauce of that kind was
					// chosen.
					rowAllOrderall=new RowAllOrderall("", Holder_itemlistT_Data.startItemcode, Holder_itemlistT_Data.startSize, Holder_itemlistT_Data.staQuantity, Holder_itemlistT_Data.startPrice, "", "","", "", "","Starters",Holder_itemlistT_Data.startPassText,Holder_itemlistT_Data.staQuantity+" "+Holder_itemlistT_Data.startTitle,freesouceCode,paysouceCode, null,"","",0,"","","");
					if(sous1pos>0)
					{
						Row_SpecialOf sItm = dip1rowItems.get(sous1pos-1);
						Log.d("msg","httppost : "+globalVariable.getUserid()+"startItemcode "+Holder_itemlistT_Data.startItemcode+"startTitle "+Holder_itemlistT_Data.startTitle+"startSize "+Holder_itemlistT_Data.startSize+"startPrice "+Holder_itemlistT_Data.startPrice +Holder_itemlistT_Data.startPassText+sItm.getItemcode()+"freesaucetitle"+(sItm.getTitle())+"freesaucesize" +(sItm.getSize())+"freesaucequantity"+ "1"+"freesauceprice" +(sItm.getPrice()));
					}
					else
					{	
						Log.d("msg","httppost : "+globalVariable.getUserid()+"startItemcode "+Holder_itemlistT_Data.startItemcode+"startTitle "+Holder_itemlistT_Data.startTitle+"startSize "+Holder_itemlistT_Data.startSize+"startPrice "+Holder_itemlistT_Data.startPrice +Holder_itemlistT_Data.startPassText);
					}
					// Form-encodes every collected pair as UTF-8 in the request body.
					httpPost.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
					
					Log.d("msg","httppost : "+ httpPost.toString());
					
					response=httpClient.execute(httpPost);
					Log.d("msg","res : "+response.getStatusLine().getStatusCode());
					
					entity =response.getEntity();
					
					is= entity.getContent();
					Log.d("msg",""+is);
					
					// getResult reads the whole body. A body that is not a JSON object makes the
					// constructor throw JSONException, leaving jsonObject null.
					result=getResult(is);
					
					jsonObject=new JSONObject(result);
					Log.d("msg","jsonObj yes : "+jsonObject);
					
				}
				catch (ClientProtocolException e){
					// Failures are only logged. The lookups below still run; with jsonObject null
					// they all throw into their own catches, and Orderid stays empty.
					Log.e("log_tag", "Error in Client Protocol : "+e.toString());	
				} 
				catch (JSONException e){	
					Log.e("log_tag", "Error Parsing data "+e.toString());	
				} 
				catch (Exception e){
					Log.e("log_tag", "Error in HTTP Connection : "+e.toString());
				}
				try
				{
					// In the add path, a missing or failed lookup sets these lists to null.
					Holder_Order.braveOrderpg = jsonObject.getJSONArray("beverages");
				}catch(Exception e){Holder_Order.braveOrderpg=null;}
				
				try
				{
					Holder_Order.stratOrderpg = jsonObject.getJSONArray("starters");
				}catch(Exception e){Holder_Order.stratOrderpg=null;}
				
				try{
					// Each lookup has its own catch, so a missing key skips only that value.
					itemNO =jsonObject.getString("itemno");
				}catch(Exception e){}
				try{
					// Orderid is assigned only after status and orderno are both read, so it stays
					// empty unless the reply has both. If itemprice or totalprice is missing,
					// Orderid is already set but the later assignments are skipped.
					Log.d("msg","status : "+jsonObject.getString("status"));
					Log.d("msg","order no : "+jsonObject.getString("orderno"));
					Orderid=jsonObject.getString("orderno");
					Orderprice =jsonObject.getString("itemprice");
					Holder_Order.totalprice =jsonObject.getString("totalprice");
					
					Holder_Order.orderlistAll=jsonObject.getString("orderno");
				}
				catch(Exception e){}
				
				try
				{
					Log.d("msg","UserId : "+ jsonObject.getString("error"));
				}catch(Exception e){}
				// The outcome is carried in fields, so the returned value is null.
				return null;            
			}

			@Override
			protected void onPostExecute(String result) {	
				
				// Re-enabled whatever the outcome, so the user can press again after a failed
				// request.
				btncreate.setEnabled(true);
				progressBar1.setVisibility(ProgressBar.INVISIBLE);
				if(!Orderid.equals(""))
				{
					// Success appends to three parallel lists in Holder_Order, so the price, the
					// row and the item number of this line share one index.
					Holder_Order.priceItem.add(Orderprice);
					Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
					Holder_Order.itemNoList.add(itemNO);
					startActivity(new Intent(Activity_Starter_Main.this, Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The button is disabled while the request runs, so a second press cannot start
				// another task on the same shared fields meanwhile.
				btncreate.setEnabled(false);
				progressBar1.setVisibility(ProgressBar.VISIBLE);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				// A cancelled task re-enables the button but leaves the progress bar as it is.
				btncreate.setEnabled(true);
			}
		}
	
		// execute() passes no URLs; doInBackground uses the captured murl instead.
		new SendOrderTask().execute();
	}
	
	
	@SuppressWarnings("unchecked")
	protected void editorder(String url)
	{
		final String murl=url;
		// Same request shape as SendOrderTask, plus the itemno of the line being edited. On
		// success it overwrites that line instead of appending one.
		class EditOrderTask extends AsyncTask<String,Void,String>
		{
			@Override
			protected String doInBackground(String... urls) 
			{
	            try 
	            {
					
					// Same reset as the add path, so this reply cannot be mixed up with an earlier
					// one.
					init();
					Holder_itemlistT_Data.startPassText="";
					Orderid="";
					Orderprice="";itemNO="";
					String freesouceCode="";
					String paysouceCode="";
					
					
					httpPost=new HttpPost(murl.toString());
					pairs = new ArrayList<NameValuePair>();
					
					pairs.add(new BasicNameValuePair("countrycode",country_Name1));
					pairs.add(new BasicNameValuePair("store_id",(globalVariable.getStoreid())));
					pairs.add(new BasicNameValuePair("userid",(globalVariable.getUserid())));
					pairs.add(new BasicNameValuePair("itemcode",(Holder_itemlistT_Data.startItemcode)));
					pairs.add(new BasicNameValuePair("title",(Holder_itemlistT_Data.startTitle)));
					pairs.add(new BasicNameValuePair("size",(Holder_itemlistT_Data.startSize)));
					pairs.add(new BasicNameValuePair("quantity",(Holder_itemlistT_Data.staQuantity)));
					pairs.add(new BasicNameValuePair("price",(Holder_itemlistT_Data.startPrice)));
					
					if(sous1pos>0)
					{
						Row_SpecialOf sItm = dip1rowItems.get(sous1pos-1);
						pairs.add(new BasicNameValuePair("countrycode",country_Name1));
						pairs.add(new BasicNameValuePair("freesauceitemcode",(sItm.getItemcode())));
						pairs.add(new BasicNameValuePair("freesaucetitle",(sItm.getTitle())));
						pairs.add(new BasicNameValuePair("freesaucesize",(sItm.getSize())));
						pairs.add(new BasicNameValuePair("freesaucequantity","1"));
						pairs.add(new BasicNameValuePair("freesauceprice",(sItm.getPrice())));
						freesouceCode= sItm.getItemcode();
						Holder_itemlistT_Data.startPassText+="1"+sItm.getTitle()+"\n";
					}
					if(sous2pos>0)
					{
						Row_SpecialOf sItm = dip2rowItems.get(sous2pos-1);
						paysouceCode =sItm.getItemcode();
						pairs.add(new BasicNameValuePair("countrycode",country_Name1));
						pairs.add(new BasicNameValuePair("chargesauceitemcode",(sItm.getItemcode())));
						pairs.add(new BasicNameValuePair("chargesaucetitle",(sItm.getTitle())));
						pairs.add(new BasicNameValuePair("chargesaucesize",(sItm.getSize())));
						pairs.add(new BasicNameValuePair("chargesaucequantity","1"));
						pairs.add(new BasicNameValuePair("chargesauceprice",(sItm.getPrice())));
						Holder_itemlistT_Data.startPassText+="1"+sItm.getTitle()+"\n";
					}
					if(globalVariable.getCheckOutType().equals("D"))
					{
						pairs.add(new BasicNameValuePair("locationid",globalVariable.getDefAddress()));
					}
					else
					{
						pairs.add(new BasicNameValuePair("countrycode",country_Name1));
						pairs.add(new BasicNameValuePair("locationid",""));
					}
					// Order number and item number together identify the line on the server. The
					// item number comes from Holder_Order.itemNoList at the edited index.
					pairs.add(new BasicNameValuePair("orderno",Holder_Order.orderlistAll));
					// If Holder_Order.selected is -1 or past the end of itemNoList, this get
					// throws. The outer catch logs it, no request is sent, and Orderid stays
					// empty.
					pairs.add(new BasicNameValuePair("itemno",Holder_Order.itemNoList.get(Holder_Order.selected)));
					
					// Replacement row for the edited line, with the newly chosen sauce codes,
					// built before the reply arrives.
					rowAllOrderall=new RowAllOrderall("", Holder_itemlistT_Data.startItemcode, Holder_itemlistT_Data.startSize, Holder_itemlistT_Data.staQuantity, Holder_itemlistT_Data.startPrice, "", "","", "", "","Starters",Holder_itemlistT_Data.startPassText,Holder_itemlistT_Data.staQuantity+" "+Holder_itemlistT_Data.startTitle,freesouceCode,paysouceCode, null,"","",0,"","","");
					
					Log.d("msg","httppost : "+globalVariable.getUserid()+"startItemcode "+Holder_itemlistT_Data.startItemcode+"startTitle "+Holder_itemlistT_Data.startTitle+"startSize "+Holder_itemlistT_Data.startSize+"startPrice "+Holder_itemlistT_Data.startPrice +Holder_itemlistT_Data.startPassText);
					httpPost.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
					Log.d("msg","httppost : "+ httpPost.toString());
					
					response=httpClient.execute(httpPost);
					Log.d("msg","res : "+response.getStatusLine().getStatusCode());
					
					entity =response.getEntity();
					
					is= entity.getContent();
					Log.d("msg",""+is);
					
					result=getResult(is);
					
					jsonObject=new JSONObject(result);
					Log.d("msg","jsonObj yes : "+jsonObject);
				}    
				catch (ClientProtocolException e){
					Log.e("log_tag", "Error in Client Protocol : "+e.toString());	
				} 
				catch (JSONException e){	
					Log.e("log_tag", "Error Parsing data "+e.toString());	
				} 
				catch (Exception e){
					Log.e("log_tag", "Error in HTTP Connection : "+e.toString());
				}
				
				try
				{
					// Unlike the add path, a failed lookup here keeps the lists from the previous
					// reply.
					Holder_Order.braveOrderpg = jsonObject.getJSONArray("beverages");
				}catch(Exception e){}
				
				try
				{
					Holder_Order.stratOrderpg = jsonObject.getJSONArray("starters");
				}catch(Exception e){}
				
				try{
					itemNO =jsonObject.getString("itemno");
				}catch(Exception e){}
				try
				{
					Log.d("msg","status : "+jsonObject.getString("status"));
					Log.d("msg","order no : "+jsonObject.getString("orderno"));
					// Same rule as the add path: Orderid becomes non-empty only when status and
					// orderno are both present.
					Orderid=jsonObject.getString("orderno");
					Orderprice =jsonObject.getString("itemprice");
					Holder_Order.totalprice =jsonObject.getString("totalprice");
					Holder_Order.orderlistAll=jsonObject.getString("orderno");
				}
				catch(Exception e){}
				
				try
				{
					Log.d("msg","UserId : "+ jsonObject.getString("error"));
				}catch(Exception e){}
				
				return null;            
			}

			@Override
			protected void onPostExecute(String result) {	
				
				btncreate.setEnabled(true);
				progressBar1.setVisibility(ProgressBar.INVISIBLE);
				if(!Orderid.equals(""))
				{	
					// Replaces the entry at the edited index in all three parallel lists, which
					// keeps their indices aligned. With selected at -1, nothing is replaced but
					// checkout still opens.
					if(Holder_Order.selected > -1)
					{
						Holder_Order.rowAllOrderallItem.set(Holder_Order.selected,rowAllOrderall);
						Holder_Order.priceItem.set(Holder_Order.selected, Orderprice);
						Holder_Order.itemNoList.set(Holder_Order.selected,itemNO);
					}
				
					startActivity(new Intent(Activity_Starter_Main.this, Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				btncreate.setEnabled(false);
				progressBar1.setVisibility(ProgressBar.VISIBLE);
			}
			
			@Override
			protected void onCancelled() {
				super.onCancelled();
				btncreate.setEnabled(true);
			}
		}
		new EditOrderTask().execute();
	}
	
	/**
	 * Called at the start of each background task. Both timeouts are 50000 ms, so a stalled
	 * connect or read fails after 50 seconds and lands in the task's catch.
	 */
	void init()
	{
		is = null;result="";
		jsonObject =null;
		httpPost = null;
		HttpParams httpParameters = new BasicHttpParams();
	    HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
	    HttpConnectionParams.setSoTimeout(httpParameters, 50000);
	    httpClient = new DefaultHttpClient(httpParameters);
	    
	}
	
	/**
	 * Reads the stream line by line with an 8-character buffer, decoding bytes as ISO-8859-1, and
	 * adds back a newline after each line. An IOException partway through returns what was read so
	 * far.
	 */
	String getResult(InputStream is)
	{
		BufferedReader br = null;
		StringBuilder sb = null;
		String line;
		try 
		{
			br = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			sb = new StringBuilder();
			while ((line=br.readLine())!= null) 
			{
				sb.append(line+"\n");
			}
			is.close();
		}
		catch (IOException e2) {}
		return sb.toString(); 
	}
	
	
	/**
	 * Fetches the free and chargeable sauce lists for the current starter item and fills both
	 * spinners. In edit mode it also restores the stored selections.
	 */
	public void soucs(String url)
	{
		class LoadSaucesTask extends AsyncTask<String, Void, String>{
			
			@Override
			protected String doInBackground(String... urls) {
	            try {
					
					init();
					
					// Posts the country, the store and the starter item code, so the server
					// returns only the sauces offered with that starter.
					httpPost=new HttpPost(globalVariable.country_url+"index.php/webservice/starter_sauceslist/format/json");
					pairs = new ArrayList<NameValuePair>();
					Log.d("msg","httppost : "+Holder_itemlistT_Data.startItemcode);
					pairs.add(new BasicNameValuePair("countrycode",country_Name1));
					pairs.add(new BasicNameValuePair("store_id",(globalVariable.getStoreid())));
					pairs.add(new BasicNameValuePair("starteritemcode",(Holder_itemlistT_Data.startItemcode)));
					
					httpPost.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
					
					Log.d("msg","httppost : "+ httpPost.toString());
					
					response=httpClient.execute(httpPost);
					Log.d("msg","res : "+response.getStatusLine().getStatusCode());
					
					entity =response.getEntity();
					
					is= entity.getContent();
					Log.d("msg",""+is);
					
					result=getResult(is);
					
					jsonObject=new JSONObject(result);
					Log.d("msg","jsonObj yes : "+jsonObject);
					
				}
				catch (ClientProtocolException e){
					Log.e("log_tag", "Error in Client Protocol : "+e.toString());	
				} 
				catch (JSONException e){	
					Log.e("log_tag", "Error Parsing data "+e.toString());	
				} 
				catch (Exception e){
					Log.e("log_tag", "Error in HTTP Connection : "+e.toString());
				}
				try
				{
					// Logs the server's error message when the reply has one; otherwise the lookup
					// throws and is ignored.
					Log.d("msg","UserId : "+ jsonObject.getString("error"));
				}catch(Exception e){}
				
				return null;            
			}

			@Override
			protected void onPostExecute(String result) {	
				// Both lists are rebuilt from scratch on every load, so the placeholders always
				// sit at position 0 and sauces follow in reply order.
				progressBar1.setVisibility(ProgressBar.INVISIBLE);
				categoriessou.clear();
				categoriessou2.clear();
				categoriessou2.add("Add Dipping 2");
				categoriessou.add("Add Dipping 1");
				dip1rowItems.clear();dip2rowItems.clear();
				try{
	          		   // A label value of "free" in any letter case shows the free caption; any
	          		   // other value shows the chargeable one. A missing label keeps the default
	          		   // set in onCreate.
	          		   if(jsonObject.getString("dippinglabel1").equalsIgnoreCase("free"))
	          		   {
	          				txt.setText("Sauces(Free)");
	          		   }
	          		   else
	          		   {
	          			   txt.setText("Sauces(Chargeable)");
	          		   }
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				try{
		          		   if(jsonObject.getString("dippinglabel2").equalsIgnoreCase("free"))
		          		   {
		          			   txt_meats.setText("Sauces(Free)");
		          		   }
		          		   else
		          		   {
		          			   txt_meats.setText("Sauces(Chargeable)");
		          		   }
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				try
				{
					// Each sauce must have itemcode, adddipping, Title, size, price and quantity.
					// A missing key throws and ends the loop, so only the sauces before it are
					// listed. The title and the row are added together, which keeps label i+1
					// matched to row i.
					JSONArray specialItem = jsonObject.getJSONArray("dippingsauce1");
					for (int i = 0; i < specialItem.length(); i++) 
		          	{
						JSONObject jsonItem = specialItem.getJSONObject(i);
			               
			               String itemcode = jsonItem.getString("itemcode");
			               // Required key; the value itself is not used
			               jsonItem.getString("adddipping");
			               String title = jsonItem.getString("Title");
			               String size1 = jsonItem.getString("size");
			               String price = jsonItem.getString("price");
			               String quantity = jsonItem.getString("quantity");
			               
			               categoriessou.add(title);
			               
			               Row_SpecialOf item=new Row_SpecialOf(size1, itemcode, "", title, price, quantity);
			               dip1rowItems.add(item);
		          	}
				}
				catch(Exception e){e.printStackTrace();}
				
				try
				{
					// Same parsing as the first list, feeding the chargeable spinner's labels and
					// rows.
					JSONArray specialItem1 =jsonObject.getJSONArray("dippingsauce2");
					for (int i = 0; i < specialItem1.length(); i++) 
		          	{
		          		JSONObject jsonItem = specialItem1.getJSONObject(i);
		               
		          		String itemcode = jsonItem.getString("itemcode");
		          		// Required key; the value itself is not used
		               	jsonItem.getString("adddipping");
		               	String title = jsonItem.getString("Title");
		               	String size1 = jsonItem.getString("size");
		               	String price = jsonItem.getString("price");
		               	String quantity = jsonItem.getString("quantity");
		               
		               	categoriessou2.add(title);
		               
		                Row_SpecialOf item=new Row_SpecialOf(size1, itemcode, "", title, price, quantity);
		               	dip2rowItems.add(item);
		          	}
				}catch(Exception e){e.printStackTrace();}
				
				// Each adapter shows its label list directly, so the spinner position matches the
				// label index and the item id used by the listeners.
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Activity_Starter_Main.this, android.R.layout.simple_spinner_item, categoriessou);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
				ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(Activity_Starter_Main.this, android.R.layout.simple_spinner_item, categoriessou2);
				dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	            
				list.setAdapter(dataAdapter);
				list2.setAdapter(dataAdapter1);
				// In edit mode, each spinner is set to the sauce whose trimmed item code equals
				// the code stored for the edited line. Example: a stored free code matching
				// dip1rowItems index 2 selects spinner position 3. If nothing matches, the spinner
				// stays on the placeholder.
				if(Holder_Order.editSta.equals("edit"))
				{
					if(Holder_Order.selected > -1)
					{
						RowAllOrderall rowItem = Holder_Order.rowAllOrderallItem.get(Holder_Order.selected);
					
						String free = rowItem.getFree();
						String pay = rowItem.getPay();
						
						if(dip1rowItems.size()>0)
						{
							for(int i=0;i<dip1rowItems.size();i++)
							{
								Log.d("msg","Free Sauce Edit : "+dip1rowItems.get(i).getItemcode().trim()+": free"+free);
								if(dip1rowItems.get(i).getItemcode().trim().equals(free.trim()))
								{
									try{
										list.setSelection(i+1);
									}catch(Exception e){}
								}
							}
						}
						if(dip2rowItems.size()>0)
						{
							for(int i=0;i<dip2rowItems.size();i++)
							{
								Log.d("msg","Pay Sauce Edit : "+dip2rowItems.get(i).getItemcode().trim()+":pay"+pay);
								if(dip2rowItems.get(i).getItemcode().trim().equals(pay.trim()))
								{
									try{
										list2.setSelection(i+1);
									}catch(Exception e){}
								}
							}
						}	
					}
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Clears the static specialItem field; the parsing loops read into local arrays
				// instead, and the progress bar shows until onPostExecute hides it.
				specialItem=null;
				progressBar1.setVisibility(ProgressBar.VISIBLE);
			}
		}
		
		new LoadSaucesTask().execute();
	}
}
