/*
 * Shows a list of extra items fetched from a web service and lets the user pick one, choose its
 * size from a per-row spinner and set a quantity. The choice is then posted as a new order line,
 * or as a replacement for an existing line when Holder_Order.editExt is "edit". onCreate wires the
 * buttons and starts listExtra, whose background task fills the static extratItem array. Its
 * onPostExecute builds rowItems plus the parallel lists counterSize, counterPrice, counter and
 * quantity, indexed like the rows, which CustomBaseAdapter reads and updates. The selected row
 * index is kept in Holder_itemlistT_Data.selectedexa, and btncreate hands the row's values to
 * makeorder.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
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

public class Activity_Extras extends Activity{
	/**
	 * Resets the shared request fields (stream, text, parsed JSON, post) and builds a new
	 * DefaultHttpClient with 50000 ms connect and read timeouts. Both background tasks call it
	 * first, so each request starts from a fresh client with no leftover response data.
	 */
	void init()
	{
		is=null;
		result="";
		jsonObject=null;
		httpPost=null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);    
		httpClient = new DefaultHttpClient(httpParameters); 

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reports this screen's start to Google Analytics; onStop reports the matching stop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}
	@Override
	public void onBackPressed() {
		
		// Back leads to the menu list when adding an item, or to the checkout totals when editing
		// an existing line. CLEAR_TOP drops any activities above the target, and finish removes
		// this screen in both cases.
		if(!Holder_Order.editExt.equals("edit"))
		{
		startActivity(new Intent(this,Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		else{
			
			startActivity(new Intent(this,Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK));
			
		}
		finish();
	}
	Button btncreate;
	Button btncancel;
	TextView create;
	public List<Row_Beverages_ItemMenu> rowItems;
	/**
	 * Title text shown in the header TextView.
	 */
	public String header="Extras";
	ProgressBar progressBar1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
		setContentView(R.layout.kid_cool);
		globalVariable = (GlobalClass) getApplicationContext();
		// An empty user id means nobody is logged in, so the screen finishes and the home screen
		// is started in a cleared task. finish() does not return from onCreate, so the setup below
		// still runs.
		if(globalVariable.getUserid().length()==0)
		{
			finish();
			Intent i=new Intent(getApplicationContext(),Activity_MainHome.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

		}
		// Get tracker.
		try
		{
		// Picks the analytics tracker whose country URL matches GlobalClass.country_url. If none
		// of the five match, t stays null, the call on t throws, and the empty catch skips the
		// screen view.
		Tracker t =null;
		if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))
		{
			t = ((GlobalClass) this.getApplication()).getTracker(
					GlobalClass.TrackerName.UAE_APP_TRACKER);
		}
		else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/"))
		{
			t = ((GlobalClass) this.getApplication()).getTracker(
					GlobalClass.TrackerName.BH_APP_TRACKER);
		}
		else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/"))
		{
			t = ((GlobalClass) this.getApplication()).getTracker(
					GlobalClass.TrackerName.QA_APP_TRACKER);
		}
		else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/"))
		{
			t = ((GlobalClass) this.getApplication()).getTracker(
					GlobalClass.TrackerName.OMN_APP_TRACKER);
		}
		
		else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/"))
		{
			t = ((GlobalClass) this.getApplication()).getTracker(
					GlobalClass.TrackerName.KSA_APP_TRACKER);
		}

		// Set screen name.
		t.setScreenName("Extras List");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e1) {
		}

		// Keeps the screen in portrait; the request is only made when a different orientation is
		// set.
		int currentOrientation = getRequestedOrientation();
		if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			// Restrict screen orientation to portrait
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		btncreate = (Button) findViewById(R.id.btncreate);
		System.out.println("this is the beverages ckasss");
		listview=(ListView) findViewById(R.id.list);	

		Button btn_myorder=(Button) findViewById(R.id.btn_myorder);
		btn_myorder.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// dt starts at 0.0, so a null or unparsable totalprice leaves it at zero instead
				// of failing.
				Double dt=(Double) 0.0;
				try
				{
					dt=Double.parseDouble(Holder_Order.totalprice);
				}
				catch(Exception e)
				{
				}
				// Checkout opens if the total is positive or at least one order line exists;
				// otherwise an alert explains there is nothing to check out.
				if((dt>0)||(Holder_Order.rowAllOrderallItem.size()>0))
				{
					startActivity(new Intent(getApplicationContext(),Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}

				else
				{
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Extras.this).create();


					// Set Dialog Title

					alert_Dialog.setTitle("Alert");

					alert_Dialog.setMessage("You don't have any items yet.");


					// Set Dialog Button

					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {

						// OK only dismisses the dialog.
						public void onClick(DialogInterface dialog, int which) {



						}

					});

					alert_Dialog.show();
				}
			}
		});

		Button btnmenu=(Button) findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Leaving for the menu clears edit mode and sets the listed categories' selected
				// indexes to -1, so lists opened next start with nothing highlighted.
				Holder_Order.editExt="";
				Holder_Order.selected=-1;

				Holder_itemlistT_Data.selectedkid=-1;
				Holder_itemlistT_Data.selectedbvg=-1;
				Holder_itemlistT_Data.selectedsal=-1;
				Holder_itemlistT_Data.selectedexa=-1;
				Holder_itemlistT_Data.selectedpas=-1;
				Holder_itemlistT_Data.selectedsta=-1;
				Holder_SpecialOffer.selectedOffer=-1;
				Holder_itemlistT_Data.selectedpiz=-1;
				Holder_itemlistT_Data.selectedsta=-1;

				startActivity(new Intent(getApplicationContext(),Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});

		create=(TextView) findViewById(R.id.create);
		create.setText(header);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		// Loading is asynchronous. rowItems stays null until LoadExtrasTask.onPostExecute builds
		// it, and btncreate checks for that.
		listExtra(GlobalClass.country_url+ "index.php/webservice/extras_list/format/json");
		// Both branches clear the other categories' edit flags, but only the add branch clears
		// editExt. In edit mode it stays "edit" so btncreate and the load task know a line is
		// being replaced.
		if(!Holder_Order.editExt.equals("edit"))
		{
			Holder_Order.editSpecial="";//Special view Click Functionality
			Holder_Order.editBev="";//Beverage List Click Functionality
			Holder_Order.editExt="";//Extras List Click Functionality
			Holder_Order.editKid="";//Kids List Click Functionality
			Holder_Order.editPas="";//Pasta List Click Functionality
			Holder_Order.editPiz="";//Pizza List Click Functionality
			Holder_Order.editPizMain="";//Pizza Main List Click Functionality
			Holder_Order.editSal="";//Salad List Click Functionality
			Holder_Order.editSta="";//Starters List Click Functionality
			Holder_Order.editTop="";//Top List Click Functionality
			Holder_Order.editOwn="";//Own Pizza List Click Functionality
		}
		else
		{

			Holder_Order.editPizMain="";//Pizza Main List Click Functionality
			Holder_Order.editSpecial="";//Special view Click Functionality
			Holder_Order.editBev="";//Beverage List Click Functionality
			Holder_Order.editKid="";//Kids List Click Functionality
			Holder_Order.editPas="";//Pasta List Click Functionality
			Holder_Order.editPiz="";//Pizza List Click Functionality
			Holder_Order.editSal="";//Salad List Click Functionality
			Holder_Order.editSta="";//Starters List Click Functionality
			Holder_Order.editTop="";//Top List Click Functionality
			Holder_Order.editOwn="";//Own Pizza List Click Functionality
		}

		btncreate.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Acts only when a row is selected and the index lies inside the loaded list; with
				// rowItems still null or selectedexa at -1 the tap does nothing. The row's
				// spinner-chosen size and price come from the parallel lists at the same index,
				// and code and title come from the row itself.
				if(Holder_itemlistT_Data.selectedexa>=0 && rowItems!=null && Holder_itemlistT_Data.selectedexa<rowItems.size())
				{
					Row_Beverages_ItemMenu rowItem = (Row_Beverages_ItemMenu) rowItems.get(Holder_itemlistT_Data.selectedexa);
					Holder_itemlistT_Data.exaPrice=	counterPrice.get(Holder_itemlistT_Data.selectedexa);
					Holder_itemlistT_Data.exaSize=	counterSize.get(Holder_itemlistT_Data.selectedexa);
					Holder_itemlistT_Data.exaItemcode=rowItem.getItemcode();
					Holder_itemlistT_Data.exaTitle=rowItem.getTitle();
					// editinfo is static and is read by MakeOrderTask both in the background and
					// in onPostExecute, so it must be set before makeorder starts.
					editinfo=Holder_Order.editExt;
					if(!editinfo.equals("edit"))
					{
						makeorder(GlobalClass.country_url + "index.php/webservice/addorder_extras/format/json");
					}
					else{
						makeorder(GlobalClass.country_url +"index.php/webservice/editorder_extras/format/json");
					}
				}
			}
		});

		btncancel=(Button) findViewById(R.id.btncancel);	
		btncancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Cancel mirrors the back key: menu list when adding, checkout totals when
				// editing.
				if(!Holder_Order.editExt.equals("edit"))
				{
					startActivity(new Intent(Activity_Extras.this,Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				else{
					startActivity(new Intent(Activity_Extras.this,Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				finish();
			}
		});

	}

	HttpEntity entity;
	HttpClient httpClient ;
	HttpResponse response;
	String result;
	HttpPost httpPost ;
	List<NameValuePair> pairs;
	InputStream is;
	ListView listview;
	/**
	 * Both are static, so they are shared by every instance of this activity and by both tasks;
	 * each request overwrites them.
	 */
	static JSONObject jsonObject=null;
	static JSONArray extratItem=null;
	GlobalClass globalVariable;
	/**
	 * These three lists, with quantity, hold one entry per row at the row's index: the chosen size
	 * text, its price, and the spinner position. onPostExecute fills them with placeholders, and
	 * the spinner listeners update them.
	 */
	ArrayList<String> counterSize=new ArrayList<String>();
	ArrayList<String> counterPrice=new ArrayList<String>();
	ArrayList<Integer> counter=new ArrayList<Integer>();

	/**
	 * Reads the whole stream as ISO-8859-1 text, adding "\n" after each line. Text read before an
	 * IOException is still returned, and the stream is only closed when reading completes.
	 */
	String getResult(InputStream is)
	{
		BufferedReader reader = null;
		StringBuilder sb=null;
		try {reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
		sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		is.close(); }
		catch (IOException e) {}
		return sb.toString();
	}

	/**
	 * Orderid and Orderprice are filled from the makeorder response. An empty Orderid is how
	 * onPostExecute recognises a failed request.
	 */
	static String Orderid="",editinfo="";
	static String Orderprice="";
	public RowAllOrderall rowAllOrderall=null;
	/**
	 * quantity holds the counter shown on each row. quantityf is the selected row's count and is
	 * sent as the "quantity" field.
	 */
	ArrayList<Integer> quantity=new ArrayList<Integer>();
	int quantityf=1;
	/**
	 * Item number returned by the server for the added or edited line, later stored in
	 * Holder_Order.itemNoList.
	 */
	String itemNO="";
	String checkYes="";
	protected void makeorder(final String url)
	{

		class MakeOrderTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {

				try{

					init();

					// Results are cleared first, so a failed or partial request leaves Orderid
					// empty and nothing is recorded.
					Orderid="";Orderprice="";itemNO="";
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();	

					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
					pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));
					pairs.add(new BasicNameValuePair("itemcode",Holder_itemlistT_Data.exaItemcode));
					pairs.add(new BasicNameValuePair("title",Holder_itemlistT_Data.exaTitle));
					pairs.add(new BasicNameValuePair("size",Holder_itemlistT_Data.exaSize));
					pairs.add(new BasicNameValuePair("quantity",""+quantityf));
					pairs.add(new BasicNameValuePair("price",Holder_itemlistT_Data.exaPrice));
					// Only checkout type "D" sends the default address as locationid; any other
					// type sends it empty.
					if(globalVariable.getCheckOutType().equals("D"))
					{
						pairs.add(new BasicNameValuePair("locationid",globalVariable.getDefAddress()));	
					}
					else
					{

						pairs.add(new BasicNameValuePair("locationid",""));	
					}
					pairs.add(new BasicNameValuePair("orderno",Holder_Order.orderlistAll));	
					// In edit mode the item number of the line being replaced is sent, so
					// Holder_Order.selected must be a valid index into itemNoList here.
					if(editinfo.equals("edit"))
					pairs.add(new BasicNameValuePair("itemno",Holder_Order.itemNoList.get(Holder_Order.selected)));	
					
					Log.d("msg", "httppost : "+globalVariable.getUserid()+" "+Holder_itemlistT_Data.exaItemcode+" "+Holder_itemlistT_Data.exaTitle+" "+Holder_itemlistT_Data.exaSize+" "+Holder_itemlistT_Data.exaPrice);

					// The local copy of the line is built before the request but only stored in
					// Holder_Order once a response with an order number arrives. Its display text
					// joins quantity and title, e.g. quantity 2 and title "Dip" give "2 Dip".
					rowAllOrderall=	new RowAllOrderall("", Holder_itemlistT_Data.exaItemcode, Holder_itemlistT_Data.exaSize, ""+quantityf, Holder_itemlistT_Data.exaPrice, "", "", "", "", "","Extras", ""+quantityf+" "+Holder_itemlistT_Data.exaTitle, Holder_itemlistT_Data.exaTitle,"", "",null, "", "", 0, "", "", "");
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

					Log.d("msg", "httppost : "+httpPost.toString());

					// Runs on the background thread, blocking for up to the 50000 ms timeouts set
					// in init.
					response = httpClient.execute(httpPost);

					Log.d("msg", "res : "+response.getStatusLine().getStatusCode());

					entity = response.getEntity();

					is = entity.getContent();

					Log.d("msg", ""+is);

					result = getResult(is);

					Log.d("msg", "jsonObj yes : " + result);
					jsonObject = new JSONObject(result);	

				}
				catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "+e.toString());
				}

				catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data "+e.toString());
				}
				catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "+e.toString());
				}

				// Each response field is read in its own try. A missing key, or a null jsonObject
				// after a failed request, only skips that field. Missing "beverages" or "starters"
				// arrays become null in Holder_Order.
				try
				{
					Holder_Order.braveOrderpg=jsonObject.getJSONArray("beverages");	


				}
				catch(Exception e)
				{
					Holder_Order.braveOrderpg=null;
				}

				try
				{
					Holder_Order.stratOrderpg=jsonObject.getJSONArray("starters");	
				}
				catch(Exception e)
				{Holder_Order.stratOrderpg=null;}
				try
				{
					
					itemNO=jsonObject.getString("itemno");
				}
				catch(Exception e)
				{
				}
				// These reads share one try, so a response without "status" or "orderno" leaves
				// Orderid empty and the order counts as failed. Fields before a missing key are
				// still kept.
				try
				{

					Log.d("msg","status : "+jsonObject.getString("status"));
					Log.d("msg","order no : "+jsonObject.getString("orderno"));
					Orderid=jsonObject.getString("orderno");
					Orderprice=jsonObject.getString("itemprice");
					Holder_Order.totalprice=jsonObject.getString("totalprice");
					Holder_Order.orderlistAll =jsonObject.getString("orderno");
				}
				catch(Exception e)
				{
				}



				try
				{
					// Logs the server's "error" text when the response carries one.
					Log.d("msg","UserId : "+jsonObject.getString("error"));

				}
				catch(Exception e){}
				return null;
			}

			protected void onPostExecute(String result) {
				// The button and progress bar are reset whatever the outcome; on failure the user
				// simply stays on this screen.
				btncreate.setEnabled(true);
				progressBar1.setVisibility(View.INVISIBLE);
				if(!Orderid.equals(""))
				{
					// Adding appends to the three Holder_Order lists together, and editing
					// replaces the entries at selected. This keeps line, price and item number
					// aligned by index.
					if(!editinfo.equals("edit"))
					{
						Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
						Holder_Order.priceItem.add(Orderprice);
						Holder_Order.itemNoList.add(itemNO);
					}
					else
					{
						if(Holder_Order.selected>-1)
						{
							Holder_Order.rowAllOrderallItem.set(Holder_Order.selected, rowAllOrderall);
							Holder_Order.priceItem.set(Holder_Order.selected, Orderprice);
							Holder_Order.itemNoList.set(Holder_Order.selected, itemNO);
						}
					}
					startActivity(new Intent(Activity_Extras.this,Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}



			}


			/**
			 * Disables create while the request runs so a second tap cannot post the same order
			 * again.
			 */
			protected void onPreExecute()
			{
				super.onPreExecute();
				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				btncreate.setEnabled(true);
			}


		}

		// A new task is built per call because an AsyncTask instance can be executed only once.
		MakeOrderTask InqueueProcess = new MakeOrderTask();
		InqueueProcess.execute();
	}

	/**
	 * Posts the country code and store id to url and keeps the "item_info" array in extratItem. If
	 * anything fails, extratItem stays null (cleared in onPreExecute) and the list ends up empty.
	 */
	public void listExtra(final String url)  // hitting Service 
	{

		class LoadExtrasTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {

				try{

					init();

					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();	
					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

					Log.d("msg", "httppost : "+httpPost.toString());

					response = httpClient.execute(httpPost);

					Log.d("msg", "res : "+response.getStatusLine().getStatusCode());

					entity = response.getEntity();

					is = entity.getContent();

					Log.d("msg", ""+is);

					result = getResult(is);

					jsonObject = new JSONObject(result);

					// extratItem is assigned only after the whole response has parsed as JSON with
					// that array.
					extratItem=jsonObject.getJSONArray("item_info");

					Log.d("msg", "extraiteminfo : " + jsonObject);

				}
				catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "+e.toString());
				}
				catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data "+e.toString());
				}
				catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "+e.toString());
				}	
				try
				{
					Log.d("msg","UserId : "+jsonObject.getString("error"));
				}
				catch(Exception e)
				{
				}

				return null;
			}

			protected void onPostExecute(String result) {

				rowItems = new ArrayList<Row_Beverages_ItemMenu>();

				String pizzalast="0";
				String sizess="1";
				// In edit mode the edited line's item code and quantity replace the defaults "0"
				// and "1", so the matching row becomes selected and the counters start from that
				// quantity.
				if(Holder_Order.editExt.equals("edit"))
				{
					if(Holder_Order.selected>-1)
					{
						RowAllOrderall rowItem =(RowAllOrderall) Holder_Order.rowAllOrderallItem.get(Holder_Order.selected);
						pizzalast=rowItem.getPkgitemcode();;

						sizess=rowItem.getPkgquantity();;

					}

				}

				// The parallel lists are emptied so their indexes line up with the rowItems being
				// rebuilt.
				counterSize.clear();
				quantity.clear();
				counterPrice.clear();
				counter.clear();

				try {

					// If extratItem is null, length() throws and the outer catch ends the loop,
					// leaving an empty list.
					for(int i = 0; i < extratItem.length(); i++){
						JSONObject c = extratItem.getJSONObject(i);
						JSONArray size = c.getJSONArray("sizes");
						String itemcode = c.getString("itemcode");

						String image = c.getString("image");
						String Title	= c.getString("Title");
						String price="";
						// price is optional and stays "" when the item has none.
						try{
							price	= c.getString("price");
						}
						catch(Exception e)
						{}

						// selectedexa is only assigned on a match, so without one it keeps
						// whatever value it had before.
						if(itemcode.equals(pizzalast))
						{
							Holder_itemlistT_Data.selectedexa=i;
						}
						// Placeholders until a row's spinner reports a selection and fills in the
						// real size and price.
						counterSize.add("");
						// Every row starts at the edited line's quantity, but getView resets
						// unselected rows to 1. Editing a line of 3 therefore shows 3 only on its
						// own row. A non-numeric quantity throws and stops the loop at that row.
						quantity.add(Integer.parseInt(sizess));
						counterPrice.add("");
						counter.add(0);

						Row_Beverages_ItemMenu item= new Row_Beverages_ItemMenu(size,itemcode, image,Title,price);

						rowItems.add(item);	
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				progressBar1.setVisibility(View.INVISIBLE);
				CustomBaseAdapter adapter = new CustomBaseAdapter(Activity_Extras.this, rowItems);
				listview.setAdapter(adapter);
				// Scrolls to the selected row; index 0 is already at the top.
				if(Holder_itemlistT_Data.selectedexa>0)
				{
					listview.setSelection(Holder_itemlistT_Data.selectedexa);

				}

			}


			protected void onPreExecute()
			{
				super.onPreExecute();
				// Cleared before the request so a failed load cannot reuse the array from an
				// earlier one.
				extratItem=null;
				progressBar1.setVisibility(View.VISIBLE);
			}

		}

		LoadExtrasTask InqueueProcess = new LoadExtrasTask();
		InqueueProcess.execute();
	}

	/**
	 * Draws one row per item with title, image, size spinner and quantity counter. The selected
	 * row's values are written into Holder_itemlistT_Data while drawing and on taps, and
	 * notifyDataSetChanged redraws so the highlight follows selectedexa.
	 */
	public class CustomBaseAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		Activity context;
		List<Row_Beverages_ItemMenu> rowItems;

		public View_Image_Loader imageLoader;
		/**
		 * The count is fixed when the adapter is built, from the list passed in.
		 */
		private int numItems = 0;
		public CustomBaseAdapter(Activity context, List<Row_Beverages_ItemMenu> items) {
			this.context = context;
			rowItems = items;
			numItems = items.size();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new View_Image_Loader(context.getApplicationContext());
		}

		/*private view with holder pattern */
		private class ViewHolder {
			TextView    title; 
			ImageView   txt_apartname;

			TextView    text2;

			ImageView   img1,iv_plus,iv_minus;
			Spinner spp_aed;

		}

		@Override
		public int getCount() {
			return numItems;
		}

		@Override
		public Row_Beverages_ItemMenu getItem(int position) {
			return  rowItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			// A new row view is inflated only when there is none to recycle; its child views are
			// cached in a ViewHolder stored as the view's tag.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.list_all_non_special, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.txt_title);	
				holder.txt_apartname = (ImageView) convertView.findViewById(R.id.img);
				holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
				holder.spp_aed=(Spinner) convertView.findViewById(R.id.spp_aed);
				holder.text2=(TextView) convertView.findViewById(R.id.text2);
				holder.iv_plus=(ImageView) convertView.findViewById(R.id.iv_plus);
				holder.iv_minus=(ImageView) convertView.findViewById(R.id.iv_minus);
				convertView.setTag(holder);
			} else {
				// recycle the already inflated view 
				holder = (ViewHolder) convertView.getTag();
			}

			Row_Beverages_ItemMenu rowItem = (Row_Beverages_ItemMenu) rowItems.get(position);


			holder.title.setText(rowItem.getTitle()); 

			// Drawing the selected row copies its values into the holder and sets quantityf, so
			// what btncreate sends follows the highlighted row. Any other row's quantity is reset
			// to 1 whenever it is drawn, so only the selected row keeps a count.
			if(Holder_itemlistT_Data.selectedexa==position)
			{
				Holder_itemlistT_Data.exaPrice=	counterPrice.get(position);
				Holder_itemlistT_Data.exaSize=	counterSize.get(position);
				Holder_itemlistT_Data.exaItemcode=rowItem.getItemcode();
				Holder_itemlistT_Data.exaTitle=rowItem.getTitle();
				convertView.setBackgroundResource(android.R.color.darker_gray);
				quantityf=quantity.get(position);
			}
			else{
				quantity.set(position,1);
				convertView.setBackgroundResource(android.R.color.white);
			}

			holder.text2.setText(""+String.valueOf(quantity.get(position)));

			List<String> list = new ArrayList<String>();
			final List<String> listsize = new ArrayList<String>();
			final List<String> listprice = new ArrayList<String>();
			final int spinnerpos=position;
			try {


				// Each size entry must carry sizeamount, size and price; a missing key stops the
				// loop with the sizes parsed so far. Size "L" with price "12" appears as "  L 12".
				for(int i = 0; i < rowItem.getSize().length(); i++){
					JSONObject c = rowItem.getSize().getJSONObject(i);
					String sizeamount = c.getString("sizeamount");
					String size = c.getString("size");
					String price = c.getString("price");
					list.add("  "+size+" "+price);
					listsize.add(size);
					listprice.add(price);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Creating adapter for spinner
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Activity_Extras.this, android.R.layout.simple_spinner_item, list);

			// Drop down layout style - list view with radio button
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// attaching data adapter to spinner
			holder.spp_aed.setAdapter(dataAdapter);
			ImageView iv_plus=holder.iv_plus,iv_minus=holder.iv_minus;
			final TextView tx=holder.text2;
			iv_plus.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{
					// Plus also selects the row. The redraw then highlights it and resets the
					// previously selected row to 1.
					Holder_itemlistT_Data.selectedexa=position;
					quantity.set(position,quantity.get(position)+1);
					tx.setText(""+String.valueOf(quantity.get(position)));
					notifyDataSetChanged();

				}
			});
			iv_minus.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{
					// Minus never goes below 1, and at 1 it neither selects the row nor redraws.
					if(quantity.get(position)>1)
					{
						Holder_itemlistT_Data.selectedexa=position;
						quantity.set(position,quantity.get(position)-1);
						tx.setText(""+String.valueOf(quantity.get(position)));
						notifyDataSetChanged();
					}
				}
			});

			final Spinner sp=holder.spp_aed;
			sp.setOnItemSelectedListener(new OnItemSelectedListener() {



				// Here position is the spinner's index, which hides the row position; spinnerpos
				// holds the row index. The chosen size, price and index are stored at the row's
				// slot in the parallel lists.
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					try
					{
						counterSize.set(spinnerpos,listsize.get(position));
						counterPrice.set(spinnerpos,listprice.get(position));
						counter.set(spinnerpos,position); 
					}
					catch(Exception e)
					{
					}			;

				}
				// With nothing selected the row falls back to its first size, if it has any sizes.
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					if(listsize.size()>0){
						try
						{
							counterSize.set(spinnerpos,listsize.get(0));
							counterPrice.set(spinnerpos,listprice.get(0));	
							counter.set(spinnerpos, 0);
						}
						catch(Exception e)
						{
						}	

					}

				}

			});

			// Restores the row's saved spinner position, so redraws and recycled views keep the
			// user's size choice. The resulting selection callback fills that row's size and
			// price.
			sp.setSelection(counter.get(spinnerpos));

			ImageView image = (ImageView) holder.txt_apartname;
			// The image is loaded by View_Image_Loader into this row's ImageView.
			imageLoader.DisplayImage(rowItem.getImage(), image);

			System.out.println(rowItem.getImage());

			final ImageView img1=holder.img1;	   
			convertView.setOnClickListener(new OnClickListener() {

				// Tapping a row selects it with its current size, price and quantity, and the
				// redraw moves the highlight to it.
				public void onClick(View v) {
					Holder_itemlistT_Data.exaPrice=	counterPrice.get(position);
					Holder_itemlistT_Data.exaSize=	counterSize.get(position);
					Holder_itemlistT_Data.exaItemcode=rowItem.getItemcode();
					Holder_itemlistT_Data.exaTitle=rowItem.getTitle();
					quantityf=quantity.get(position);
					Holder_itemlistT_Data.selectedexa=position;
					notifyDataSetChanged();
				}

			});

			return convertView;
		}

	}	
}
