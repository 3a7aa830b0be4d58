/*
 * Shows a list of beverages loaded from the server and lets the user pick a size and a quantity on
 * one row. That choice is then posted as a new order line, or as a replacement for an existing
 * one. onCreate wires the buttons and calls listBeverages, whose task fills rowItems and the
 * per-row lists quantity, counterSize, counterPrice and counter by index before handing rowItems
 * to CustomBaseBvgAdapter. The adapter's spinner, plus/minus and row handlers write the chosen
 * size, price and count into those lists, Holder_itemlistT_Data and quantityf. The create button
 * passes that selection to makeorder, which posts it and, once an order number comes back, updates
 * Holder_Order's lists and opens checkout. The add or the edit service is used depending on
 * whether Holder_Order.editBev is "edit".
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Beverages extends Activity {
	 
	 TextView create;
	 
	 /**
	  * Request and response state shared by both background tasks; init() resets it before each
	  * request.
	  */
	 InputStream is;
	 String result;
	 HttpClient httpClient;
	 HttpResponse response;
	 HttpEntity entity;
	 HttpPost httpPost;
	 /**
	  * Parsed body of the latest response; both doInBackground methods read it again after their
	  * main try block.
	  */
	 static JSONObject jsonObject;  
	 /**
	  * The "item_info" array from the latest list response; LoadBeveragesTask.onPreExecute clears
	  * it, so a load that fails leaves it null.
	  */
	 static JSONArray specialItem = null;
	 List<NameValuePair> pairs;
	 static int selectionSpinrow = -1;
	 static int selectionSpin = -1;
	 static int selection = 0;
	 /**
	  * Chosen size text per row, indexed like rowItems; filled with "" when the list loads and set
	  * by each row's spinner listener.
	  */
	 ArrayList<String> counterSize = new ArrayList<String>();
		Button btncreate,btncancel;
	
	 /**
	  * Chosen price text per row, kept index-aligned with counterSize.
	  */
	 ArrayList<String> 	counterPrice = new ArrayList<String>();
	 /**
	  * Spinner index chosen per row; it starts at 0, so the first size is shown until the user
	  * changes it.
	  */
	 ArrayList<Integer> 	counter = new ArrayList<Integer>();
		
		ProgressBar progressBar1;
		ListView listview;
		/**
		 * Values parsed from the add/edit response; an empty bvgOrderid after the request makes
		 * onPostExecute stay on this screen.
		 */
		String bvgOrderid  ="" ,bvgOrderprice ="" ,itemNO="";
		int counter_posEdit;
		/**
		 * One entry per element of item_info; its indexes match quantity, counterSize,
		 * counterPrice and counter.
		 */
		List<Row_Beverages_ItemMenu> rowItems;
		 /**
		  * Order-line record built before posting and stored in Holder_Order only when the server
		  * returns an order number.
		  */
		 RowAllOrderall rowAllOrderall =null;
		 GlobalClass globalVariable;
		 /**
		  * editinfo captures Holder_Order.editBev when create is pressed, so the task uses the
		  * mode in force at that click.
		  */
		 String header = "Beverages",editinfo ="";
		 
		  /**
		   * Reports activity start and stop to Google Analytics so the library can track this
		   * screen's lifetime.
		   */
		  @Override
			protected void onStart() 
			  {
				    super.onStart();
				    GoogleAnalytics.getInstance(this).reportActivityStart(this);
			  }

			  @Override
			 protected void onStop() {
				  super.onStop();
				  GoogleAnalytics.getInstance(this).reportActivityStop(this); // Stop the analytics tracking
			 }
			  
		/**
		 * In edit mode back returns to checkout, otherwise to the menu list; CLEAR_TOP brings an
		 * existing instance forward, and finish() removes this screen from the stack.
		 */
		@Override
		public void onBackPressed()
		{
			if(Holder_Order.editBev.equals("edit")){
				startActivity(new Intent(Activity_Beverages.this,Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
			}else{
				startActivity(new Intent(Activity_Beverages.this,Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			finish();
		};

		@Override
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kid_cool);	
		btncreate = (Button)findViewById(R.id.btncreate);

		System.out.println("this is the beverages ckasss");
		
		listview = (ListView) findViewById(R.id.list);
		
		// The application object is the app's GlobalClass, which holds the user id, store id,
		// checkout type and default address read below.
		globalVariable = (GlobalClass) getApplicationContext();
		
		// qua = 1 lets the adapter load the saved quantity of the edited row once; getView then
		// sets it to 2.
		qua = 1;
		
		overridePendingTransition(R.anim.anim_slide_out_left,R.anim.anim_slide_in_left);
        
        // Chooses the analytics tracker by comparing country_url with the known base URLs, then
        // sends a screen view; any exception here is ignored so the screen still opens.
        try {
    		 Tracker t = null;
	   		  
	   		 if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")){
	   	  	 	t = ((GlobalClass) getApplication()).getTracker(
	   	      	     GlobalClass.TrackerName.UAE_APP_TRACKER);
	   	  	 	
	   		 }else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")){
	   	  		 t = ((GlobalClass) getApplication()).getTracker(
	   	      	     GlobalClass.TrackerName.BH_APP_TRACKER);
	   	  		  
	   		 }else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")){
	   	  		 t = ((GlobalClass) getApplication()).getTracker(
	   	      	     GlobalClass.TrackerName.QA_APP_TRACKER);
	   	  		 
	   		 }else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")){
	   	  		 t = ((GlobalClass) getApplication()).getTracker(
	   	      	     GlobalClass.TrackerName.OMN_APP_TRACKER);	  
	   		 }else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")){
	   	  		 t = ((GlobalClass) getApplication()).getTracker(
	   	      	     GlobalClass.TrackerName.KSA_APP_TRACKER);
	   	  		 
	   		 }	   			
	   		  t.setScreenName("Beverages List");
	   	   	// Send a screen view.
	   	  	  t.send(new HitBuilders.AppViewBuilder().build());
			} catch (Exception e) {
			} 

		// With no user id this screen finishes and the home screen opens on a cleared task; the
		// rest of onCreate still runs, because finish() does not return early.
		if(globalVariable.getUserid().length()==0){
			//** No Userid **//
			finish();
			 startActivity(new Intent(getApplicationContext(),Activity_MainHome.class)
			 .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
             .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
             .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
             .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
			// Forces portrait, changing the request only when another orientation is set.
			int current = getRequestedOrientation();
	        if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
	        {
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        }
	        
	        create = (TextView) findViewById(R.id.create);
		
		create.setText(header);
		
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
		// Opens checkout only if Holder_Order.totalprice parses to a positive number or order
		// lines already exist; a parse failure leaves dt at 0, so "" with no lines shows the
		// alert.
		btn_myorder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				double dt = (double) 0;
				
				try {
					dt = Double.parseDouble(Holder_Order.totalprice);
				} catch (Exception e) {
				}
				
				if(dt>0 || Holder_Order.rowAllOrderallItem.size()>0 ){
					startActivity(new Intent(getApplicationContext(),
							Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}else{
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Beverages.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You don't have any items yet.");
					// The empty handler only lets the button close the dialog.
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							});
					alert_Dialog.show();
				}
			}
		});

		
		Button btnmenu = (Button) findViewById(R.id.btnmenu);
		// Clears edit mode and resets every category's selected index to -1 before going back to
		// the menu, so the next list opens with no highlighted row.
		btnmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Holder_Order.editBev = "";
				Holder_Order.selected = -1;
				
				Holder_itemlistT_Data.selectedkid=-1;
				Holder_itemlistT_Data.selectedbvg=-1;
				Holder_itemlistT_Data.selectedsal=-1;
				Holder_itemlistT_Data.selectedexa=-1;
				Holder_itemlistT_Data.selectedpas=-1;
				Holder_itemlistT_Data.selectedsta=-1;
				Holder_SpecialOffer.selectedOffer=-1;
				
				Holder_itemlistT_Data.selectedpiz=-1;
				Holder_itemlistT_Data.selectedsta=-1;
				startActivity(new Intent(getApplicationContext(),
						Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});


		
		// Resets the counts before the asynchronous load; listBeverages returns at once, so the
		// code below runs before any items arrive.
		quantity.clear();
		qua = 1;
		listBeverages(GlobalClass.country_url+"index.php/webservice/beverages_list/format/json");

		// Both branches clear the other categories' edit markers; only the first also clears
		// editBev, so a beverage edit stays in force for create, cancel and back.
		if(!Holder_Order.editBev.equals("edit")){
			Holder_Order.editSpecial ="";
			Holder_Order.editBev="";
			Holder_Order.editExt="";
			Holder_Order.editKid="";
			Holder_Order.editPas="";
			Holder_Order.editPiz="";
			Holder_Order.editPizMain="";
			Holder_Order.editSal="";
			Holder_Order.editSta="";
			Holder_Order.editTop="";
			Holder_Order.editOwn="";
		}else{
			Holder_Order.editSpecial ="";
			Holder_Order.editExt="";
			Holder_Order.editKid="";
			Holder_Order.editPas="";
			Holder_Order.editPiz="";
			Holder_Order.editPizMain="";
			Holder_Order.editSal="";
			Holder_Order.editSta="";
			Holder_Order.editTop="";
			Holder_Order.editOwn="";
		}			
		// Acts only when selectedbvg is a valid index into rowItems, so -1 after a menu reset does
		// nothing. It copies the row's spinner price and size and the item's code and title into
		// Holder_itemlistT_Data, then posts to the add or edit service.
		btncreate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {	
				 
				 editinfo = Holder_Order.editBev;
				 
				
				if (Holder_itemlistT_Data.selectedbvg>=0 && rowItems!=null && Holder_itemlistT_Data.selectedbvg<rowItems.size()) {
					
					Holder_itemlistT_Data.bvgPrice = counterPrice.get(Holder_itemlistT_Data.selectedbvg);
					Holder_itemlistT_Data.bvgSize = counterSize.get(Holder_itemlistT_Data.selectedbvg);
					Row_Beverages_ItemMenu rowItem = rowItems.get(Holder_itemlistT_Data.selectedbvg);
					Holder_itemlistT_Data.bvgItemcode = rowItem.getItemcode();					
					Holder_itemlistT_Data.bvgTitle =rowItem.getTitle();
	
					
					
					if (!editinfo.equals("edit"))
					makeorder(GlobalClass.country_url+"index.php/webservice/addorder_beverages/format/json");
					else{
						System.out.println("**********edit service calling*****");
						makeorder(GlobalClass.country_url+"index.php/webservice/editorder_beverages/format/json");
					}
				}
			}
		});

		// Cancel goes to the same destinations as onBackPressed.
		btncancel = (Button) findViewById(R.id.btncancel);
		btncancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Holder_Order.editBev.equals("edit")){
					startActivity(new Intent(Activity_Beverages.this,Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
				} else {
					startActivity(new Intent(Activity_Beverages.this,Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				finish();
			}
		});
	}

	
	/**
	 * Clears the previous request state and builds a new client with 50-second connect and read
	 * timeouts; each task calls it first.
	 */
	void init(){
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		
	    HttpParams httpParameters = new BasicHttpParams();
		
		// Set the timeout in milliseconds until a connection is established.
		// The default value is zero,  *that* means the timeout is not used. 
		int timeoutConnection = 50000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 50000;
		 HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		
		httpClient = new DefaultHttpClient(httpParameters);
	}
	
	/**
	 * Reads the whole stream line by line as ISO-8859-1, adds "\n" after each line and closes the
	 * stream. If an IOException occurs, the text read so far is returned.
	 */
	String getResult(InputStream is){
		StringBuilder sb = null;
		try {
			
			BufferedReader reader = new BufferedReader(new  InputStreamReader(is, "iso-8859-1"), 8);
          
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
	 * Posts the selected beverage in the background. onPreExecute disables create, doInBackground
	 * sends the form and parses the reply, and onPostExecute updates Holder_Order and opens
	 * checkout.
	 */
	protected void makeorder(final String url) {
		class MakeOrderTask extends AsyncTask<String, Void, String>  
		{
			
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					// Cleared before each request, so values from an earlier order can't make a
					// failed one look successful.
					bvgOrderid  ="";
					bvgOrderprice ="";
					itemNO="";
					httpPost = new HttpPost(url.toString());

					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
					pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));
					pairs.add(new BasicNameValuePair("itemcode", Holder_itemlistT_Data.bvgItemcode));					
					pairs.add(new BasicNameValuePair("title", Holder_itemlistT_Data.bvgTitle));
					pairs.add(new BasicNameValuePair("size", Holder_itemlistT_Data.bvgSize));
					// quantityf comes from the last row click or from drawing the selected row in
					// getView.
					pairs.add(new BasicNameValuePair("quantity", ""+quantityf));
					pairs.add(new BasicNameValuePair("price", Holder_itemlistT_Data.bvgPrice));	
					
					// A location id is sent only for checkout type "D" (the default address);
					// otherwise the field is sent empty.
					if(globalVariable.getCheckOutType().equals("D")){
					pairs.add(new BasicNameValuePair("locationid",globalVariable.getDefAddress()));
					}else 
					{
					pairs.add(new BasicNameValuePair("locationid", ""));
					} 
						
					// The current order number, so new items join one order; it is replaced with
					// the number in the reply.
					pairs.add(new BasicNameValuePair("orderno", Holder_Order.orderlistAll));
					
					// In edit mode the stored itemno at Holder_Order.selected tells the server
					// which line to replace.
					if (editinfo.equals("edit")) {				
						
						pairs.add(new BasicNameValuePair("itemno", Holder_Order.itemNoList.get(Holder_Order.selected)));
						Log.d("msg", "Holder_Order.itemNoList"+Holder_Order.itemNoList);
					}
					
					
					Log.d("msg", "httppost : " +globalVariable.getUserid()+" "+  Holder_itemlistT_Data.bvgItemcode +" "+ Holder_itemlistT_Data.bvgTitle+" "+ Holder_itemlistT_Data.bvgSize+" "+ Holder_itemlistT_Data.bvgPrice);
					
					
					// The display title puts the count first: quantityf 2 and title "Cola" give "2
					// -Cola".
					rowAllOrderall = new RowAllOrderall("",Holder_itemlistT_Data.bvgItemcode,Holder_itemlistT_Data.bvgSize,""+quantityf,Holder_itemlistT_Data.bvgPrice,"","","","","","Beverages",(quantityf+" -"+Holder_itemlistT_Data.bvgTitle),Holder_itemlistT_Data.bvgTitle,"","",null,"","",0,"","","");
				
					
					httpPost.setEntity(new UrlEncodedFormEntity(pairs,HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					
					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", ""+is);
					result = getResult(is);
					
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);
					
					
					// The reply may carry updated beverages and starters arrays; a missing one is
					// stored as null.
					try {
						Holder_Order.braveOrderpg = jsonObject.getJSONArray("beverages");
					} catch (Exception e) {
						Holder_Order.braveOrderpg = null;
					}
					
					try {
						Holder_Order.stratOrderpg = jsonObject.getJSONArray("starters");
					} catch (Exception e) {
						Holder_Order.stratOrderpg = null;
					}
					
					
					
				} catch (ClientProtocolException e) {
					Log.e("log_tag","Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag","Error in HTTP Connection : " + e.toString());
				}
				
				// If "orderno" is missing, the exception leaves bvgOrderid empty and nothing else
				// is set. If only "itemprice" is missing, bvgOrderid is already set, so the line
				// is added with an empty price and totalprice keeps its old value.
				try {
					Log.d("msg", "status : " + jsonObject.getString("status"));
					Log.d("msg", "order no : " + jsonObject.getString("orderno"));
					bvgOrderid = jsonObject.getString("orderno");	
					bvgOrderprice = jsonObject.getString("itemprice");
					Holder_Order.totalprice = jsonObject.getString("totalprice");
					Holder_Order.orderlistAll = jsonObject.getString("orderno");
				} catch (Exception e) {}
				
				// Read on its own, so a reply without "itemno" still counts as a success.
				try {
					itemNO = jsonObject.getString("itemno");
					} catch (Exception e) {}
				
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {
					}
					
						
				return null;
			}
			
			/**
			 * Runs on the UI thread and always re-enables create. On success it appends a line, or
			 * replaces the one at Holder_Order.selected in edit mode, keeping rowAllOrderallItem,
			 * priceItem and itemNoList aligned by index.
			 */
			@Override 
			protected void onPostExecute(String result) { 
				btncreate.setEnabled(true);
				progressBar1.setVisibility(View.INVISIBLE);
				
					if (!bvgOrderid.equals("")) {
						
						
						if (!editinfo.equals("edit")){
							
							System.out.println("***if***bvgOrderprice**"+bvgOrderprice);
							
							Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
							Holder_Order.priceItem.add(bvgOrderprice);
							Holder_Order.itemNoList.add(itemNO);
						}else{
							System.out.println("***if***bvgOrderprice**"+bvgOrderprice);
							// In edit mode with no selected line, the lists stay unchanged but
							// checkout still opens.
							if (Holder_Order.selected>-1) {
								Holder_Order.rowAllOrderallItem.set(Holder_Order.selected,rowAllOrderall);		
								Holder_Order.priceItem.set(Holder_Order.selected,bvgOrderprice);
								Holder_Order.itemNoList.set(Holder_Order.selected,itemNO);
							}
						}
						
						
						startActivity(new Intent(Activity_Beverages.this,Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						finish();
						
					}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Disables create while a post is running, so a second tap can't send the order
				// twice.
				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);
			}
			
			@Override
			protected void onCancelled() {
				super.onCancelled();
				btncreate.setEnabled(true);
			}
		
		}
		new MakeOrderTask().execute();
	}
	
	
	//Listing 
	public void listBeverages(final String url) {
		
			
			// Posts the country code and store id and keeps the reply's "item_info" array in
			// specialItem for onPostExecute.
			class LoadBeveragesTask extends AsyncTask<String, Void, String>
			{
				@Override
				protected String doInBackground(String... params) {
					
					try {
						init();

						
						httpPost = new HttpPost(url.toString());

						pairs = new ArrayList<NameValuePair>();
						pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
						pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
				
							
						httpPost.setEntity(new UrlEncodedFormEntity(pairs,HTTP.UTF_8));
						Log.d("msg", "httppost : " + httpPost.toString());					
						response = httpClient.execute(httpPost);
						
						Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
						entity = response.getEntity();
						is = entity.getContent();
						Log.d("msg", ""+is);
						result = getResult(is);
						
						jsonObject = new JSONObject(result);
						specialItem = jsonObject.getJSONArray("item_info");
						Log.d("msg", "iteminfo : " + jsonObject);
						
						
						
					} catch (ClientProtocolException e) {
						Log.e("log_tag","Error in Client Protocol : " + e.toString());
					} catch (JSONException e) {
						Log.e("log_tag", "Error Parsing data " + e.toString());
					} catch (Exception e) {
						Log.e("log_tag","Error in HTTP Connection : " + e.toString());
					}
					
					// Logs the server's "error" field when the reply has one.
					try {
						Log.d("msg", "UserId : " + jsonObject.getString("error"));
					} catch (Exception e) {}
						
					return null;
				}
				
				/**
				 * In edit mode it reads the edited line's item code and quantity; the defaults "0"
				 * and "1" apply otherwise. It then rebuilds rowItems and the four per-row lists
				 * from specialItem.
				 */
				@Override 
				protected void onPostExecute(String result) { 

					System.out.println("**********list of bevarage service calling*****");
					String pizzalast  ="0";
					String sizess  ="1";
		
					
					if (Holder_Order.editBev.equals("edit")) {
						if (Holder_Order.selected>-1) {
							
							RowAllOrderall rowItem = Holder_Order.rowAllOrderallItem.get(Holder_Order.selected);
							 pizzalast = rowItem.getPkgitemcode();
							 sizess = rowItem.getPkgquantity();
						}
					}

					rowItems = new ArrayList<Row_Beverages_ItemMenu>();
					
					quantity.clear();
					counterSize.clear();
					counterPrice.clear();
					counter.clear();
					
					
					 try {
					// A null specialItem throws here; the catch leaves an empty list, and the
					// adapter shows no rows.
					for(int i=0;i<specialItem.length();i++){

					
						JSONObject c = specialItem.getJSONObject(i);
            
						JSONArray size = c.getJSONArray("sizes");
						

						String itemcode = c.getString("itemcode");
						String image = (c.getString("image"));
						String Title = (c.getString("Title"));
						String price ="";
						try {
							 price = (c.getString("price"));
						} catch (Exception e) {
						}
						String quanty ="";
						try {
							 quanty = (c.getString("quantity"));
						} catch (Exception e) {
						}
						
					// The row whose code matches the edited line becomes selected and quaPos; for
					// example, a saved quantity "3" starts that row at 3, while every other row
					// starts at 1.
					if (itemcode.equals(pizzalast)) {
							

						Holder_itemlistT_Data.selectedbvg = i;
				    	quaPos = i;
				    	try {
				    		quantity.add(Integer.parseInt(sizess));
						} catch (Exception e) {
						}
					} else {
						quantity.add(1);
					}
				
					// Adds the default size, price and spinner index for this row.
					counterSize.add("");
					counterPrice.add("");
					counter.add(0);
					
			
					Row_Beverages_ItemMenu item = new Row_Beverages_ItemMenu(size,itemcode,image,Title,price);
					rowItems.add(item);
				
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					progressBar1.setVisibility(View.INVISIBLE);
					CustomBaseBvgAdapter adapter = new CustomBaseBvgAdapter(Activity_Beverages.this, rowItems);
					listview.setAdapter(adapter);
					
					// Scrolls to the selected row; row 0 is already at the top.
					if(Holder_itemlistT_Data.selectedbvg>0)
						listview.setSelection(Holder_itemlistT_Data.selectedbvg);
					
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					specialItem = null;
					progressBar1.setVisibility(View.VISIBLE);
				}
			
				
			
			}
			new LoadBeveragesTask().execute();
	     }
	
	/**
	 * Quantity sent with the order, taken from the selected row's count.
	 */
	int quantityf =1;
	/**
	 * qua stays 1 until the edited quantity is loaded. quaPos is the edited row's index and
	 * becomes -1 once getView handles any other row in edit mode. ids is the last spinner index
	 * chosen.
	 */
	int qua=1,ids,quaPos =1;
	/**
	 * Count shown on each row, indexed like rowItems.
	 */
	ArrayList<Integer> 	quantity = new ArrayList<Integer>();
	/**
	 * Builds one row per beverage with title, image, size spinner and plus/minus buttons, using
	 * the per-row lists of the enclosing activity.
	 */
	public class CustomBaseBvgAdapter extends BaseAdapter { 
		private LayoutInflater inflater = null;
		private int numItems = 0;
	     Activity context;
	     List<Row_Beverages_ItemMenu> rowItems;
	     public View_Image_Loader imageLoader;
	  
	  private class ViewHolder {
		   TextView title;
		   ImageView txt_apartname,img1;
		   TextView text2;
		   Spinner spp_aed;
		   ImageView iv_plus,iv_minus;
	  }
	  	  
	  public CustomBaseBvgAdapter(Activity context, List<Row_Beverages_ItemMenu> items) {
	   this.context = context; 
	   this.rowItems = items;
	   // The row count is fixed when the adapter is built; a new adapter is made for each load.
	   this.numItems = items.size();
	   inflater = (LayoutInflater) context
	      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   imageLoader = new View_Image_Loader(context.getApplicationContext());
	  }

	  @Override
	  public int getCount() {
	   return numItems;
	  }

	  @Override
	  public Row_Beverages_ItemMenu getItem(int position) {
	   return rowItems.get(position);
	  }

	  @Override
	  public long getItemId(int position) {

	   return 0;
	  }

	  @Override
	  public View getView(final int position, View convertView, ViewGroup parent) {
		  
	   // Reuses a recycled row and its ViewHolder; inflating and finding views happens only for
	   // new rows.
	   View rowView = convertView;
	   ViewHolder viewHolder;

	   if (rowView == null) {
	   		rowView = inflater.inflate(R.layout.list_all_non_special, parent, false);

	   		viewHolder = new ViewHolder();
		   	viewHolder.title = (TextView) rowView.findViewById(R.id.txt_title);
		   	viewHolder.txt_apartname = (ImageView) rowView.findViewById(R.id.img);
		   	viewHolder.img1 = (ImageView) rowView.findViewById(R.id.img1);
		   	viewHolder.text2 =  (TextView) rowView.findViewById(R.id.text2);
		   	viewHolder.iv_plus =  (ImageView) rowView.findViewById(R.id.iv_plus);
		   	viewHolder.iv_minus =  (ImageView) rowView.findViewById(R.id.iv_minus);
		   	viewHolder.spp_aed =   (Spinner) rowView.findViewById(R.id.spp_aed);
		   	rowView.setTag(viewHolder);
	   } else {
		   	viewHolder = (ViewHolder) rowView.getTag();
	   }

		   	
		    Row_Beverages_ItemMenu rowItem = rowItems.get(position);
		    viewHolder.title.setText(rowItem.getTitle());
					
		    viewHolder.text2.setText(""+String.valueOf(quantity.get(position)));	
		    
			 List<String> list = new ArrayList<String>();
			 final List<String> listsize = new ArrayList<String>();
			 final List<String> listprice = new ArrayList<String>();
			 
			 // Captures the outer row position for the spinner listener, whose own position
			 // parameter has the same name.
			 final int spinnerpos = position;
			 	list.clear();
				listsize.clear();
				listprice.clear();
		    
				final ImageView iv_plus = viewHolder.iv_plus;
				final ImageView iv_minus = viewHolder.iv_minus;
				
				final TextView tx = viewHolder.text2;							 
				 
				 final Spinner sp = viewHolder.spp_aed ;
				 
				 
				 // In edit mode the saved quantity is copied in once, only for the edited row
				 // while quaPos still points at it. qua then turns 2, so later redraws keep the
				 // user's changes. Drawing any other row sets quaPos to -1, so this branch can't
				 // fire again.
				 if (Holder_Order.editBev.equals("edit")) {
						
					if (Holder_Order.selected>-1 && Holder_itemlistT_Data.selectedbvg==position && position==quaPos) {
							
							System.out.println("***Entered Edit IF****");
							
							RowAllOrderall editRowItem = Holder_Order.rowAllOrderallItem.get(Holder_Order.selected);
							String pizzalast = editRowItem.getPkgitemcode();
							if (rowItem.getItemcode().equals(pizzalast)) {
								
								Holder_itemlistT_Data.selectedbvg = position;
									
								if (qua == 1) {
									
									System.out.println("Entered Into If Block");
							
									
									quantity.set(position, Integer.parseInt(editRowItem.getPkgquantity()));
									
									 viewHolder.text2.setText(""+String.valueOf(quantity.get(position)));
									 
									 qua =2;
									 
									 System.out.println("***Entered ids****"+ids);
									notifyDataSetChanged();
								}
							}
					}else{
						
						System.out.println("***Entered dids****"+ids);
						quaPos = -1;
					}
				}
				 
				
				// Builds the spinner labels from the item's sizes and skips duplicate labels.
				// listsize and listprice stay aligned with the labels; size "Large" with price "5"
				// gives "  Large 5".
				try {
					 for(int i=0;i<rowItem.getSize().length();i++){

							JSONObject c = rowItem.getSize().getJSONObject(i);
		            		String sizeamount =c.getString("sizeamount");
		            		String size =c.getString("size");
		            		String price =c.getString("price");
		            		
		            		
		            		if(!list.contains("  "+size +" "+ price)){
		    					list.add("  "+size +" "+ price);
		    					listsize.add(size);
		    					listprice.add(price);
		            		}
		             }
				} catch (Exception e) {
					e.printStackTrace();
				}
		      
		        
		     //****************** Load Spinner ********************************************   
		         ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Activity_Beverages.this,android.R.layout.simple_spinner_item, list);
		         dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		         
		         viewHolder.spp_aed.setAdapter(dataAdapter);
	    

		    	Log.d("msg", "UserId : " + "matchquan"+list+"");
		    // Plus selects this row and adds one; the redraw moves the highlight and resets other
		    // rows to 1.
		    iv_plus.setOnClickListener(new OnClickListener() {	


					@Override
					public void onClick(View view) {
						Holder_itemlistT_Data.selectedbvg=position;
						quantity.set(position,(quantity.get(position))+1);
						tx.setText(""+String.valueOf(quantity.get(position)));	
						notifyDataSetChanged();
					}
				});
			

	      
			// Minus never lowers the count below 1.
			iv_minus.setOnClickListener(new OnClickListener() {	


					@Override
					public void onClick(View view) {
						if (quantity.get(position)>1) {
							Holder_itemlistT_Data.selectedbvg=position;
							quantity.set(position,(quantity.get(position))-1);
							tx.setText(""+String.valueOf(quantity.get(position)));	
							notifyDataSetChanged();
						}
					}
				});
			
	     sp.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {

						// An ArrayAdapter's id equals the item's position, so ids indexes listsize
						// and listprice for this row.
						ids=Integer.parseInt(id+"");
						System.out.println("ID:"+ids);
						
						try {
							counterSize.set(spinnerpos,listsize.get(ids));
							counterPrice.set(spinnerpos,listprice.get(ids));
							counter.set(spinnerpos, ids);
							
						} catch (Exception e) {
						}
					
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// With nothing selected, the row falls back to its first size and price.
						if (listsize.size()>0) {
							
							try {
								counterSize.set(spinnerpos, listsize.get(0));
								counterPrice.set(spinnerpos, listprice.get(0));
								counter.set(spinnerpos,0);
							} catch (Exception e) {
							}
						} 
					}
				});
						
				
				// Restores this row's earlier size choice when the view is redrawn or recycled.
				if (counter.get(spinnerpos)>-1) {
					sp.setSelection(counter.get(spinnerpos));	
				}

		  
		    ImageView image = viewHolder.txt_apartname;
		    imageLoader.DisplayImage(rowItem.getImage(), image);
	   
		   ImageView img1 =viewHolder.img1;
		    
		    
		    
		    // A row tap selects it and records its quantity; the redraw then copies its size,
		    // price and title into Holder_itemlistT_Data.
		    rowView.setOnClickListener(new OnClickListener() {	

				@Override
				public void onClick(View view) {
					Holder_itemlistT_Data.selectedbvg=position;
					
					quantityf = (quantity.get(position));
					System.out.println("Spinner Position" + String.valueOf(counter.get(spinnerpos)));
					counter_posEdit = counter.get(spinnerpos);

					notifyDataSetChanged();
				}
	   		}); 
	      
	   // Only the selected row supplies the order details and gets the gray background. Every
	   // other row is reset to 1, so raising row A to 3 and then selecting row B sets A back to 1.
	   if (Holder_itemlistT_Data.selectedbvg == position) {
		   	Holder_itemlistT_Data.bvgPrice = counterPrice.get(position);
			Holder_itemlistT_Data.bvgSize = counterSize.get(position);
			Holder_itemlistT_Data.bvgItemcode = rowItem.getItemcode();					
			Holder_itemlistT_Data.bvgTitle =rowItem.getTitle();
			quantityf = (quantity.get(position));
		    rowView.setBackgroundResource(android.R.color.darker_gray);
	     
	   } else {
		  
		   quantity.set(position, 1);
		   rowView.setBackgroundResource(android.R.color.white);
	   }
	   
	   return rowView;
	  }
	 }

}
