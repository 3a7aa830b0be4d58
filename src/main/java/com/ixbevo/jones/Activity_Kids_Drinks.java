/*
 * Lets the user pick the one drink for a kids meal and then adds that meal to the server order or
 * changes an existing line of it. onCreate posts the store and the kids-meal item code to the
 * beverage list service, and the reply fills a list. The list rows work through three
 * index-aligned static lists in Holder_all (list positions, chosen rows, quantities) together with
 * the local quantityp counts. The create button copies the chosen counts into the selected rows
 * and then runs Addtoorder or editOrder, depending on Holder_Order.editKid. Each of those posts
 * the meal and its drink and, when the reply carries an order number, updates the shared
 * Holder_Order lists and opens checkout. All three background tasks share this activity's HTTP and
 * JSON fields, which init() resets before each request.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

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

public class Activity_Kids_Drinks extends Activity {
	ListView listview;
	ProgressBar progressBar1;
	Button btncancel, btncreate;
	/**
	 * Orderid stays empty unless the last add or edit reply held an order number; onPostExecute
	 * uses that emptiness to decide whether to keep the row and leave the screen.
	 */
	String result, Orderid = "", Orderprice = "";

	InputStream is;
	HttpResponse response;
	HttpClient httpClient;
	HttpPost httpPost;
	HttpEntity entity;
	/**
	 * Static, so one parsed reply is shared by every instance of this activity; init() sets it to
	 * null before each request, and every reader catches the exception a null causes.
	 */
	static JSONObject jsonObject;

	List<NameValuePair> pairs;
	GlobalClass globalVariable;
	List<Row_SpecialOf> rowItems;
	/**
	 * Drinks array from the last list reply; it stays null until the load task parses one, and
	 * onPostExecute relies on catching the exception that null causes.
	 */
	static JSONArray specialItem = null;

	/**
	 * Built in the background task before the request is sent, and stored in Holder_Order only
	 * once the reply gives an order number.
	 */
	public RowAllOrderall rowAllOrderall = null;
	public int choice = -1;
	/**
	 * itemNO is the server item number of the added or edited line, kept in
	 * Holder_Order.itemNoList at the same index as its order row.
	 */
	String itemNO = "",checkYes="";
	
	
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
	/**
	 * Intent.setFlags replaces any earlier flags, so the chained calls leave only
	 * FLAG_ACTIVITY_NO_ANIMATION on the intent; the other navigations in this file use the same
	 * pattern.
	 */
	public void onBackPressed() {
		startActivity(new Intent(Activity_Kids_Drinks.this,
				Activity_KidsMain.class).setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
				Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kid_cool);
		globalVariable = (GlobalClass) getApplicationContext();
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		// Without a logged-in user id the activity finishes and restarts the home screen on a
		// cleared task; nothing returns here, so the rest of onCreate still runs.
		if (globalVariable.getUserid().length() == 0) {

			finish();

			Intent i = new Intent(getApplicationContext(),
					Activity_MainHome.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}

		try {

			// Get tracker.
			Tracker t = null;
			// Picks the analytics tracker that matches the country base URL; when no branch
			// matches, t stays null, setScreenName throws, and the empty catch drops the screen
			// view.
			if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
			}

			// Set screen name.
			t.setScreenName("Kids Beverages");

			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
		}

		// Forces portrait only when another orientation is requested, so the activity is not asked
		// to change to the orientation it already has.
		int current = getRequestedOrientation();
		if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		listview = (ListView) findViewById(R.id.list);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);

		// Loads the drinks for the kids meal held in Holder_itemlistT_Data.rowkid; the list
		// appears only when that background task finishes.
		listPizza(GlobalClass.country_url
				+ "index.php/webservice/kidsbeverages_list/format/json");

		Button btn_myorder = (Button) findViewById(R.id.btn_myorder);

		btn_myorder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A total that is missing or not numeric counts as 0.0, so checkout opens only
				// when the parsed total is positive or at least one order row exists.
				Double dt = 0.0;
				try {
					dt = Double.parseDouble(Holder_Order.totalprice);
				} catch (Exception e) {
				}

				if (dt > 0.0 || Holder_Order.rowAllOrderallItem.size() > 0) {

					startActivity(new Intent(getApplicationContext(),
							Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				} else {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_Kids_Drinks.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You don't have any items yet.");
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
								}
							});					
					alert_Dialog.show();
				}

				

			}
		});
		
		
		

		
		Button btnmenu = (Button) findViewById(R.id.btnmenu);

		btnmenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Clears the edit state and the side menu selections
				Holder_Order.editKid = "";
				Holder_Order.selected = -1;
				// -1 is the no-selection value that the list loader and editOrder's onPostExecute
				// test with > -1.
				Holder_Order.lastselected = -1;
				Holder_itemlistT_Data.selectedkid = -1;
				Holder_itemlistT_Data.selectedbvg = -1;
				Holder_itemlistT_Data.selectedsal = -1;
				Holder_itemlistT_Data.selectedexa = -1;
				Holder_itemlistT_Data.selectedpas = -1;
				Holder_itemlistT_Data.selectedsta = -1;
				Holder_SpecialOffer.selectedOffer = -1;
				Holder_itemlistT_Data.selectedpiz = -1;
				Holder_itemlistT_Data.selectedsta = -1;

				startActivity(new Intent(
						Activity_Kids_Drinks.this.getApplicationContext(),
						Activity_ItemMenu_Main_List.class).setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION));

				finish();
			}
		});

			btncreate.setVisibility(View.VISIBLE);
			
			btncreate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					
					// totalDrinks sums the quantities of the selected drinks, so 0 means no drink
					// is checked.
					if( totalDrinks() < 1 ){

                       AlertDialog alert_Dialog = new AlertDialog.Builder( Activity_Kids_Drinks.this).create();
                       alert_Dialog.setTitle("Kids Meal");
                       alert_Dialog.setMessage("Please select your Drink");
                       alert_Dialog
                                       .setButton("OK",new DialogInterface.OnClickListener() {
                                               @Override
                                               public void onClick(DialogInterface dialog,int which) {
                                               }
                                       });
                      alert_Dialog.show();
                
					}else{
						 // Copy the chosen quantities into the selected drinks
						 try{
							  
							  if(Holder_all.selectedDrinksList.size() > 0){
								  
								  // Rebuilds each selected row with the count at the same index of
								  // quantityEach; for example, a checked drink showing 2 becomes a
								  // row with quantity "2". The lists must stay aligned by index,
								  // or a drink takes another drink's count.
								  for(int i=0 ; i< Holder_all.selectedDrinksList.size() ; i++){
									  
									  Log.i("msg", Holder_all.selectedDrinksList.get(i).getTitle() + 
											  		String.valueOf(Holder_all.quantityEach.get(i)));
									  Row_SpecialOf rowItem = (Row_SpecialOf)Holder_all.selectedDrinksList.get(i);
									
									  Row_SpecialOf item = new Row_SpecialOf(rowItem.getSize(), rowItem.getItemcode(), rowItem.getImage(), 
												rowItem.getTitle(), rowItem.getPrice(), ""+String.valueOf(Holder_all.quantityEach.get(i)));
									
									  Holder_all.selectedDrinksList.set(i, item);
								  }
							  }
							  
						  }catch(Exception e){
							  
						  }
						  
						
						// editKid equals "edit" only while an existing order line is being
						// changed; any other value adds a new line.
						if(!Holder_Order.editKid.equals("edit")){
							Addtoorder();
						}else{
							editOrder();
						}
                   
                    	
						
					}
				}
			});
			
			btncancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel leaves the same way as the back key, returning to the kids main
					// screen without sending anything.
					startActivity(new Intent(Activity_Kids_Drinks.this,
							Activity_KidsMain.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
		
					finish();
				}
			});
		
	}
	
	/**
	 * Tab-separated summaries that both Addtoorder and editOrder rebuild: the meal quantity and
	 * title, plus, in kidpassString only, the first drink's quantity and title.
	 */
	String kidpassString = "", kidpassHeader = "";

	/**
	 * Sends the kids meal with only the first selected drink (index 0) to the add-order service.
	 * When the reply has an order number, it appends the new line to Holder_Order's three parallel
	 * lists and opens checkout.
	 */
	protected void Addtoorder() {
		
		kidpassString = Holder_itemlistT_Data.rowkid.getQuantity() + "\t"
				+ Holder_itemlistT_Data.rowkid.getTitle() + "\t"
				+ Holder_all.selectedDrinksList.get(0).getQuantity() + "\t"
				+ Holder_all.selectedDrinksList.get(0).getTitle();

		kidpassHeader = Holder_itemlistT_Data.rowkid.getQuantity() + "\t"
				+ Holder_itemlistT_Data.rowkid.getTitle();

		class AddKidsMealTask extends AsyncTask<String, Void, String> {
			@Override
			protected void onCancelled() {
				super.onCancelled();
				// Re-enables the button that onPreExecute disabled, since onPostExecute does not
				// run after a cancel.
				btncreate.setEnabled(true);
			}

			@Override
			protected String doInBackground(String... params) {
				try {
					init(); // Initialize
					// Cleared before each request so that a failed call leaves them empty and
					// onPostExecute then does nothing.
					Orderid = "";
					Orderprice = "";
					itemNO = "";
					httpPost = new HttpPost(
							GlobalClass.country_url
									+ "index.php/webservice/addorder_kidsmeal/format/json");

					// This is Below code values are Send To Server
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id",
							globalVariable.getStoreid()));
					pairs.add(new BasicNameValuePair("userid", globalVariable
							.getUserid()));

					pairs.add(new BasicNameValuePair("itemcode",
							Holder_itemlistT_Data.rowkid.getItemcode()));
					pairs.add(new BasicNameValuePair("title",
							Holder_itemlistT_Data.rowkid.getTitle()));
					pairs.add(new BasicNameValuePair("size",
							Holder_itemlistT_Data.rowkid.getSize()));
					pairs.add(new BasicNameValuePair("quantity",
							Holder_itemlistT_Data.kidQuantity));

					pairs.add(new BasicNameValuePair("price",
							Holder_itemlistT_Data.rowkid.getPrice()));
					pairs.add(new BasicNameValuePair("drinkitemcode",
							Holder_all.selectedDrinksList.get(0).getItemcode()));
					pairs.add(new BasicNameValuePair("drinktitle",
							Holder_all.selectedDrinksList.get(0).getTitle()));
					pairs.add(new BasicNameValuePair("drinksize",
							Holder_all.selectedDrinksList.get(0).getSize()));
					pairs.add(new BasicNameValuePair("drinkquantity",
							Holder_all.selectedDrinksList.get(0).getQuantity()));
					pairs.add(new BasicNameValuePair("drinkprice",
							Holder_all.selectedDrinksList.get(0).getPrice()));

					// Checkout type "D" sends the default address id as the location; every other
					// type sends an empty location.
					if (globalVariable.getCheckOutType().equals("D")) {
						pairs.add(new BasicNameValuePair("locationid",
								globalVariable.getDefAddress()));
					} else {
						pairs.add(new BasicNameValuePair("locationid", ""));
					}

					// Sends the current order number so the meal joins the same order; the orderno
					// in the reply replaces it below.
					pairs.add(new BasicNameValuePair("orderno",
							Holder_Order.orderlistAll));

					// Drink entry in the form itemcode,,title,,quantity,,size,,price##, which
					// listPizza later splits with StringTokenizer. That tokenizer treats every ','
					// and '#' as a delimiter, so no field may contain those characters.
					String item = Holder_all.selectedDrinksList.get(0)
							.getItemcode()
							+ ",,"
							+ Holder_all.selectedDrinksList.get(0).getTitle()
							+ ",,"
							+ Holder_all.selectedDrinksList.get(0).getQuantity()
							+ ",,"
							+ Holder_all.selectedDrinksList.get(0).getSize()
							+ ",,"
							+ Holder_all.selectedDrinksList.get(0).getPrice()
							+ "##";

					
					// Line total of the drink: for example, price "3.5" and quantity "2" give 7.0,
					// formatted as "7.00", and a zero total leaves price empty. A price that is
					// not numeric throws here, and the outer catch then skips the request.
					float extra_amt2 = Float.parseFloat(Holder_all.selectedDrinksList.get(0).getPrice())
							* Float.parseFloat(Holder_all.selectedDrinksList.get(0).getQuantity());
					NumberFormat formatter1 = new DecimalFormat("#0.00");
					System.out.println("The Decimal Value is:"
							+ formatter1.format(extra_amt2));

					String price = "";
					if (!formatter1.format(extra_amt2).equalsIgnoreCase(
							"0.00")) {
						price = formatter1.format(extra_amt2);
					}
					
					// The description argument joins the drink quantity, title and total with no
					// separators, for example "2Juice7.00".
					rowAllOrderall = new RowAllOrderall("",
							Holder_itemlistT_Data.rowkid.getItemcode(),
							Holder_itemlistT_Data.rowkid.getSize(),
							Holder_itemlistT_Data.kidQuantity,
							Holder_itemlistT_Data.rowkid.getPrice(),
							"",
							"",
							item,
							"",
							"", 
							"Kids meal",
							Holder_all.selectedDrinksList.get(0).getQuantity()
									+ Holder_all.selectedDrinksList.get(0).getTitle()+ price,
							Holder_itemlistT_Data.kidQuantity
									+ " "
									+ Holder_itemlistT_Data.rowkid
											.getTitle(), "", "", null, "","",0,"","","");

					Log.d("msg", "Request : " + item);
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());

					// ***** Receive data from server
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					// A JSONException here goes to its own catch and leaves jsonObject null, so
					// each read below throws and is swallowed.
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());

				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection Addtoorder : " + e.toString());
				}

				try {

					// A missing "beverages" array sets Holder_Order.braveOrderpg to null here,
					// whereas editOrder keeps the old value.
					Holder_Order.braveOrderpg = jsonObject.getJSONArray("beverages");
				} catch (Exception e) {

					Holder_Order.braveOrderpg = null;

				}
				try {

					Holder_Order.stratOrderpg = jsonObject.getJSONArray("starters");
				} catch (Exception e) {

					Holder_Order.stratOrderpg = null;

				}

				try {

					itemNO = jsonObject.getString("itemno");
				} catch (Exception e) {
				}

				// All of these reads share one try block. If "status" or "orderno" is missing,
				// Orderid stays empty, the totals are not updated, and the meal is not recorded.
				try {
					Log.d( "msg", "status : " + jsonObject.getString("status") );

					Log.d("msg", "order no : " + jsonObject.getString("orderno"));
					Orderid = jsonObject.getString("orderno");

					Orderprice = jsonObject.getString("itemprice");

					Holder_Order.totalprice = jsonObject.getString("totalprice");

					Holder_Order.orderlistAll = jsonObject.getString("orderno");

				} catch (Exception e) {
				}
				
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {
					
				}
				
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				
				btncreate.setEnabled(true);
				progressBar1.setVisibility(View.INVISIBLE);

				// Without an order number the screen stays as it is with no message, and the
				// button is usable again.
				if (!Orderid.equals("")) {

					// Appends at the same index in all three lists so that a later edit can
					// address the line through Holder_Order.lastselected.
					Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
					Holder_Order.priceItem.add(Orderprice);
					Holder_Order.itemNoList.add(itemNO);

					startActivity(new Intent(
							Activity_Kids_Drinks.this.getApplicationContext(),
							Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));

					finish();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);
			}
		}
		new AddKidsMealTask().execute();
	}

	/**
	 * Sends the same request as Addtoorder to the edit service, adding the server item number of
	 * the line at Holder_Order.lastselected. The reply replaces that line instead of appending a
	 * new one.
	 */
	protected void editOrder() {
		
		kidpassString = Holder_itemlistT_Data.rowkid.getQuantity() + "\t"
				+ Holder_itemlistT_Data.rowkid.getTitle() + "\t"
				+ Holder_all.selectedDrinksList.get(0).getQuantity() + "\t"
				+ Holder_all.selectedDrinksList.get(0).getTitle();

		kidpassHeader = Holder_itemlistT_Data.rowkid.getQuantity() + "\t"
				+ Holder_itemlistT_Data.rowkid.getTitle();
		
		
		class EditKidsMealTask extends AsyncTask<String, Void, String> {
			@Override
			protected void onCancelled() {
				super.onCancelled();
				btncreate.setEnabled(true);
			}

			@Override
			protected String doInBackground(String... params) {
				try {
					init(); // Initialize
					Orderid = "";
					Orderprice = "";
					itemNO = "";

					httpPost = new HttpPost(
							GlobalClass.country_url
									+ "index.php/webservice/editorder_kidsmeal/format/json");

					// This is Below code values are Send To Server
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id",
							globalVariable.getStoreid()));
					pairs.add(new BasicNameValuePair("userid", globalVariable
							.getUserid()));

					pairs.add(new BasicNameValuePair("itemcode",
							Holder_itemlistT_Data.rowkid.getItemcode()));
					pairs.add(new BasicNameValuePair("title",
							Holder_itemlistT_Data.rowkid.getTitle()));
					pairs.add(new BasicNameValuePair("size",
							Holder_itemlistT_Data.rowkid.getSize()));
					pairs.add(new BasicNameValuePair("quantity",
							Holder_itemlistT_Data.kidQuantity));

					pairs.add(new BasicNameValuePair("price",
							Holder_itemlistT_Data.rowkid.getPrice()));
					pairs.add(new BasicNameValuePair("drinkitemcode",
							Holder_all.selectedDrinksList.get(0).getItemcode()));
					pairs.add(new BasicNameValuePair("drinktitle",
							Holder_all.selectedDrinksList.get(0).getTitle()));
					pairs.add(new BasicNameValuePair("drinksize",
							Holder_all.selectedDrinksList.get(0).getSize()));
					pairs.add(new BasicNameValuePair("drinkquantity",
							Holder_all.selectedDrinksList.get(0).getQuantity()));
					pairs.add(new BasicNameValuePair("drinkprice",
							Holder_all.selectedDrinksList.get(0).getPrice()));

					if (globalVariable.getCheckOutType().equals("D")) {
						pairs.add(new BasicNameValuePair("locationid",
								globalVariable.getDefAddress()));
					} else {
						pairs.add(new BasicNameValuePair("locationid", ""));
					}

					pairs.add(new BasicNameValuePair("orderno",
							Holder_Order.orderlistAll));
					// When lastselected is -1, get throws, the outer catch logs it, no request is
					// sent, and Orderid stays empty.
					pairs.add(new BasicNameValuePair("itemno",
							Holder_Order.itemNoList.get(Holder_Order.lastselected)));

					String item = Holder_all.selectedDrinksList.get(0)
							.getItemcode()
							+ ",,"
							+ Holder_all.selectedDrinksList.get(0).getTitle()
							+ ",,"
							+ Holder_all.selectedDrinksList.get(0).getQuantity()
							+ ",,"
							+ Holder_all.selectedDrinksList.get(0).getSize()
							+ ",,"
							+ Holder_all.selectedDrinksList.get(0).getPrice()
							+ "##";

					
					// Unlike Addtoorder, this description holds only the drink quantity and title,
					// with no line total.
					rowAllOrderall = new RowAllOrderall("",
							Holder_itemlistT_Data.rowkid.getItemcode(),
							Holder_itemlistT_Data.rowkid.getSize(),
							Holder_itemlistT_Data.kidQuantity,
							Holder_itemlistT_Data.rowkid.getPrice(),
							"",
							"",
							item,
							"",
							"", 
							"Kids meal",
							Holder_all.selectedDrinksList.get(0).getQuantity()
									+ Holder_all.selectedDrinksList.get(0).getTitle(),
							Holder_itemlistT_Data.kidQuantity
									+ " "
									+ Holder_itemlistT_Data.rowkid
											.getTitle(), "", "", null, "","",0,"","","");

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());

					// ***** Receive data from server
					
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
					Log.e("log_tag", "Error in HTTP Connection editOrder: " + e.toString());
				}

				try {

					// If the array is missing, Holder_Order keeps its previous value.
					Holder_Order.braveOrderpg = jsonObject.getJSONArray("beverages");
				} catch (Exception e) {

				}
				try {

					Holder_Order.stratOrderpg = jsonObject.getJSONArray("starters");
				} catch (Exception e) {

				}

				try {

					itemNO = jsonObject.getString("itemno");
				} catch (Exception e) {
				}

				try {
					Log.d("msg", "status : " + jsonObject.getString("status"));

					Log.d("msg", "order no : " + jsonObject.getString("orderno"));
					Orderid = jsonObject.getString("orderno");

					Orderprice = jsonObject.getString("itemprice");

					Holder_Order.totalprice = jsonObject.getString("totalprice");

					Holder_Order.orderlistAll = jsonObject.getString("orderno");

				} catch (Exception e) {

				}
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
                } catch (Exception e) {
					
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {

				btncreate.setEnabled(true);
				progressBar1.setVisibility(View.INVISIBLE);

				if (!Orderid.equals("")) {
					// Replaces the entries at the same index in all three lists so they stay
					// aligned with each other.
					if(Holder_Order.lastselected > -1){
						Holder_Order.rowAllOrderallItem.set(
								Holder_Order.lastselected, rowAllOrderall);
						Holder_Order.priceItem.set(
								Holder_Order.lastselected, Orderprice);
						Holder_Order.itemNoList.set(
								Holder_Order.lastselected, itemNO);
					}
					startActivity(new Intent(
							Activity_Kids_Drinks.this.getApplicationContext(),
							Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));

					finish();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);

			}

		}
		new EditKidsMealTask().execute();
	}
	
	/**
	 * Gives each request a fresh client with 50000 ms connect and read timeouts. It also clears
	 * the previous stream, text, JSON and post, so a failed call cannot leave an earlier reply in
	 * jsonObject.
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
	 * Reads the whole body line by line, ending each line with "\n", and closes the stream;
	 * ISO-8859-1 turns each byte into one char. On an IOException it returns whatever was read
	 * before the error.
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
	 * Posts the country code, store id and kids-meal item code to url, then fills the list from
	 * the "item_info" array of the reply.
	 */
	public void listPizza(final String url) {

		class LoadKidsDrinksTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				try {
					init(); // Initialize

					httpPost = new HttpPost(url.toString());

					// This is Below code values are Send To Server
					pairs = new ArrayList<NameValuePair>();

					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id",
							globalVariable.getStoreid()));

					System.out.println("ITEMCODEEEEEEEEEEEEEEE"
							+ Holder_itemlistT_Data.rowkid.getItemcode());

					pairs.add(new BasicNameValuePair("itemcode",
							Holder_itemlistT_Data.rowkid.getItemcode()));

					httpPost.setEntity(new UrlEncodedFormEntity( pairs, HTTP.UTF_8 ));
					Log.d("msg", "httppost : " + httpPost.toString());

					// ***** Receive data from server

					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);

					// Set only when the reply parses and contains "item_info"; otherwise it keeps
					// the null set in onPreExecute.
					specialItem = jsonObject.getJSONArray("item_info");
					Log.d("msg", "jsonObj yes : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag",
							"Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());

				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection listpizza : "
							+ e.toString());
				}
				
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
                } catch (Exception e) {
					
				}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {

				String itemcode, image, size, price, quantity, title;

				rowItems = new ArrayList<Row_SpecialOf>();
				// quantityp gets one entry per row, starting at 1, so adapter positions index it
				// directly.
				quantityp.clear();

				try {
					// If specialItem is null or a row lacks a field, the exception ends the loop,
					// and the rows read up to that point are still shown.
					for (int i = 0; i < specialItem.length(); i++) {

						JSONObject c = specialItem.getJSONObject(i);
						itemcode = c.getString("itemcode");
						image = c.getString("image");
						title = c.getString("Title");
						size = c.getString("size");
						price = c.getString("price");
						quantity = c.getString("quantity");

						Row_SpecialOf item = new Row_SpecialOf(size, itemcode, image, title, price, quantity);

						rowItems.add(item);
						quantityp.add(1);

						// In edit mode the drink of the line being edited is preselected. The
						// first '#'-separated entry of that line's drinks list is split on ',',
						// and its first field is compared with this row's item code. The drink is
						// added with quantity 1, and only when no drink is selected yet.
						if(Holder_Order.editKid.equals("edit") && Holder_Order.lastselected > -1){
							RowAllOrderall rowItem = (RowAllOrderall)Holder_Order.rowAllOrderallItem.get(Holder_Order.lastselected);
							
							try{
								
								StringTokenizer st = new StringTokenizer(rowItem.getDrinkslist(), "##");
								 
								try{
									 StringTokenizer st2 = new StringTokenizer(st.nextToken(), ",,");
									 if(st2.nextToken().trim().equals(itemcode)){
										 
										// drink
										 if(!Holder_all.dRinksitemcodeslist.contains(i) || 
												 Holder_all.dRinksitemcodeslist.size() == 0){
										 
											 if(totalDrinks() < 1 ){
													 Holder_all.dRinksitemcodeslist.add(i);
													 Holder_all.selectedDrinksList.add(item);
													 
													 Holder_all.quantityEach.add(1);
											 }
					
										 }
									 }
								}catch(Exception e){
								
								}
								 
							}catch(Exception e){
								
							}
						   
						}
					
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				progressBar1.setVisibility(View.INVISIBLE);

				Log.d("msg", "UserId : " + rowItems);

				CustomBaseAdapter adapter = new CustomBaseAdapter(Activity_Kids_Drinks.this, rowItems);
				listview.setAdapter(adapter);

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				specialItem = null;
				progressBar1.setVisibility(View.VISIBLE);

			}

		}
		new LoadKidsDrinksTask().execute();

	}

	/**
	 * Binds the drink rows and routes clicks on the checkbox, plus and minus into Holder_all's
	 * lists and quantityp. Each change calls notifyDataSetChanged, so getView redraws the counts
	 * and checks from those lists.
	 */
	public class CustomBaseAdapter extends BaseAdapter {
		Activity context;
		List<Row_SpecialOf> rowItems;
		private LayoutInflater inflater = null;
		private int numItems = 0;
		public View_Image_Loader imageLoader;

		public CustomBaseAdapter(Activity context, List<Row_SpecialOf> items) {
			this.context = context;
			this.rowItems = items;
			// The count is fixed when the adapter is built, so later changes to the list show up
			// only through a new adapter.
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
		public Row_SpecialOf getItem(int position) {
			return rowItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Always 0, so item ids cannot tell rows apart.
			return 0;
		}

		/* private view holder class */
		private class ViewHolder {
			TextView title;
			ImageView txt_apartname, iv_plus, iv_minus;
			CheckBox spp_aed;
			TextView text2;

		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			// A recycled view reuses the holder kept in its tag. The listeners below are set again
			// on every bind, because a recycled view may now show another position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.select_your_list_specialofferkids, parent, false);

				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.text1);
				holder.txt_apartname = (ImageView) convertView.findViewById(R.id.img);
				holder.spp_aed = (CheckBox) convertView.findViewById(R.id.iv_right);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
				holder.iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);
				
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Row_SpecialOf rowItem = (Row_SpecialOf) getItem(position);

			holder.title.setText(rowItem.getTitle());
			final ImageView image = holder.txt_apartname;
			imageLoader.DisplayImage(rowItem.getImage(), image);
			
			 final TextView tx =  holder.text2; 
			 final ImageView iv_plus = holder.iv_plus;
			 final ImageView iv_minus = holder.iv_minus;
			 
			 // dRinksitemcodeslist holds Integer positions, and indexOf boxes the int so it
			 // searches by value. A selected row shows its stored quantity; every other row has
			 // its count reset to 1 on each bind.
			 if(Holder_all.dRinksitemcodeslist.indexOf(position) >= 0){
				 int indexv = Holder_all.dRinksitemcodeslist.indexOf(position);
				 holder.text2.setText(""+String.valueOf(Holder_all.quantityEach.get(indexv)));
			 }else{
				 
				 quantityp.set(position, 1);
				 holder.text2.setText("1");
			 }
			 
			 iv_plus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
									
							// Plus works only while the total is 0; with one drink selected at
							// quantity 1 the total is 1 and the alert shows. On an unselected row
							// the count rises, but the rebind that notifyDataSetChanged triggers
							// resets it to 1.
							if(totalDrinks() < 1){
										
						 		quantityp.set(position, quantityp.get(position) + 1);
						 		tx.setText(""+String.valueOf(quantityp.get(position)));
						 	 
						 		int indexv = Holder_all.dRinksitemcodeslist.indexOf(position);
						 		if(indexv >= 0){
						 			Holder_all.quantityEach.set(indexv, quantityp.get(position));
						 		}
						 		 
						 		Log.i("mmm", ""+Holder_all.dRinksitemcodeslist+indexv+Holder_all.quantityEach);
						 	 
						 		notifyDataSetChanged();
							}else{
								
								AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Kids_Drinks.this).create();
								alert_Dialog.setTitle("We`re sorry");
								alert_Dialog.setMessage("You can't add more than 1 Drink");
								alert_Dialog.setButton("OK",new DialogInterface.OnClickListener() {		
									@Override
									public void onClick(DialogInterface dialog, int which) {
								}
							});
								alert_Dialog.show();
							}	
					}
			 });
			 
			  iv_minus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
												
			 		// Counts never go below 1, and minus does not check the total.
			 		if(quantityp.get(position) > 1){
						 		 
			 			quantityp.set(position, quantityp.get(position) - 1);
				 	 	tx.setText(""+String.valueOf(quantityp.get(position)));
				 		 	 
				 	 	int indexv = Holder_all.dRinksitemcodeslist.indexOf(position);
				 	 	if(indexv >= 0){
				 	 		Holder_all.quantityEach.set(indexv, quantityp.get(position));
				 	 	}
				 	 	 
				 	 	Log.i("mmm", ""+Holder_all.dRinksitemcodeslist+indexv+Holder_all.quantityEach);
				 	 	notifyDataSetChanged();
					}
			 	}
			  });
			 
			holder.spp_aed.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A plain click listener handles the checkbox: an already selected row is
					// unselected, and any other row is added if the total allows it.
					int indexv = Holder_all.dRinksitemcodeslist.indexOf(position);
					
					if(indexv >= 0 ){
						
						// remove(int) removes by index, not by Integer value, so all three lists
						// drop the same entry and stay aligned.
						Holder_all.dRinksitemcodeslist.remove(indexv);
						Holder_all.selectedDrinksList.remove(indexv);
						Holder_all.quantityEach.remove(indexv);
					
					} else{
						
						// drink
						 if(!Holder_all.dRinksitemcodeslist.contains(position) || 
									 Holder_all.dRinksitemcodeslist.size() == 0){
							 
								 
								 
								// Adds the row with its current count only while the total is 0,
								// so at most one drink is selected at a time.
								if(totalDrinks() < 1 ){
										 Holder_all.dRinksitemcodeslist.add(position);
										 Holder_all.selectedDrinksList.add((Row_SpecialOf)rowItems.get(position));
										 
										 Holder_all.quantityEach.add(quantityp.get(position));
										 
										 notifyDataSetChanged();
									
								}else{
						
									AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Kids_Drinks.this).create();
									alert_Dialog.setTitle("We`re sorry");
									alert_Dialog.setMessage("You can't add more than 1 Drink");
									alert_Dialog.setButton("OK",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
										}
									});
				
							  alert_Dialog.show();
							}
						}	
					}
					
					 // The rebind sets the checkbox from the list again, so a click refused above
					 // shows as unchecked.
					 notifyDataSetChanged();
				}
			});
			
			 if(Holder_all.dRinksitemcodeslist.indexOf(position) >= 0){
				 holder.spp_aed.setChecked(true);
			 }else{
				 holder.spp_aed.setChecked(false);
			 }
			
			return convertView;
		}

	}

	/**
	 * Sums quantityEach: for example, one drink at 2 gives 2, and empty lists give 0. Only 0 means
	 * nothing is selected, which is the condition for plus, the checkbox and the create button.
	 */
	int totalDrinks(){
		int i =  0, ixx=0;
		
		if(Holder_all.quantityEach.size() > 0){
			
			for(int ix=0; ix < Holder_all.quantityEach.size() ; ix++){
				
				ixx +=(int)Holder_all.quantityEach.get(ix);
				
			}
			
			i = ixx;
		}
		
		return i;
	}
	/**
	 * Per-row counts for the list, indexed by adapter position. As a field initializer it runs
	 * when the activity is constructed, so the list exists before onCreate even though it is
	 * declared last.
	 */
	public ArrayList<Integer> quantityp = new ArrayList<Integer>();
	
}
