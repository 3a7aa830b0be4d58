/*
 * Shows one saved favourite order and lets the user delete it or add it to the current cart, each
 * through a form POST to the country web service. onCreate fills the views from
 * Holder_Order.rowItems and wires the buttons. The delete button leads to deleteFev, which goes
 * back to FevOrder once the server reply parses and carries no "error" key. The add button leads
 * to AddToOrderFev, whose reply is turned into RowAllOrderall rows appended to the static
 * Holder_Order lists before Checkout_TotalPrice opens. Both background tasks share the activity's
 * HTTP fields, result, passS and the static jsonObject, and each calls init() first to reset them.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

/**
 * Expects the application object to be a GlobalClass, because onCreate casts it. Expects
 * Holder_Order.rowItems to hold the chosen favourite before launch; if it does not, the title,
 * description and fid stay empty strings.
 */
public class FevMakeOrder extends Activity{
	Button btn_delete,btn_addorder,btncancel;
	ProgressBar progressBar1;
	TextView create,txt_date,txt_name,txt_price;
	/**
	 * Request objects shared by both tasks. init() replaces the client and clears the post before
	 * each request, so every task run builds them afresh.
	 */
	HttpResponse response;
	HttpEntity entity;
	HttpClient httpClient;
	List<NameValuePair> pairs;
	HttpPost httpPost;
	/**
	 * Response stream of the latest request; init() sets it back to null.
	 */
	InputStream is=null;
	/**
	 * result holds the raw reply body. passS is "success" only after a reply parsed and had no
	 * "error" key; deleteFev reads it. paySp collects paid-sauce code pairs of the special offer
	 * being parsed.
	 */
	String result="",paySp="",passS="";
	/**
	 * Static, so one parsed reply is shared by every instance of this activity; init() nulls it
	 * before each request.
	 */
	static JSONObject jsonObject=null;
	GlobalClass globalVariable;
	public void onBackPressed() {
		Intent intent = new Intent(FevMakeOrder.this,FevOrder.class).setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}
	/**
	 * Favourite id sent by both requests. It is set in every country branch of onCreate, and stays
	 * "" if reading rowItems throws.
	 */
	String fid="";
	/**
	 * Read from the launching intent's "activeINactStr" extra. The add button only sends the order
	 * when this equals "active", ignoring case and surrounding spaces.
	 */
	String activeINactStr="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favour);
		// The cast throws ClassCastException unless the manifest's application class is
		// GlobalClass.
		globalVariable = (GlobalClass) getApplicationContext();
		overridePendingTransition(R.anim.anim_slide_out_left,R.anim.anim_slide_in_left);
		btn_delete=(Button) findViewById(R.id.btn_delete);
		btn_addorder=(Button) findViewById(R.id.btn_addorder);
		progressBar1=(ProgressBar) findViewById(R.id.progressBar1);
		create=(TextView) findViewById(R.id.create);
		txt_date=(TextView) findViewById(R.id.txt_date);
		txt_name=(TextView) findViewById(R.id.txt_name);
		txt_price=(TextView) findViewById(R.id.txt_price);
		String favName="",description="";
		try {
			activeINactStr=getIntent().getStringExtra("activeINactStr");
		} catch (Exception e) {
		}
		try {
			// Any exception in this block, such as a null rowItems, is printed and skipped.
			// favName and description then stay "", so the title and both detail fields end up
			// empty.
			favName=Holder_Order.rowItems.getFavName();
			description=Holder_Order.rowItems.getDescription();
			String price=Holder_Order.rowItems.getPrice();
			// The price prefix follows country_Name1, compared case-insensitively: UAE, BH, OMN
			// and KSA each get their own prefix, and any other code falls to "QAR ". For example,
			// "bh" with price " 12.500 " shows "BHD 12.500".
			if (Activity_MainHome_AfterLogin.country_Name1.equalsIgnoreCase("UAE")) {
				txt_price.setText("AED "+price.trim());
				fid=Holder_Order.rowItems.getFavid();
			} else if (Activity_MainHome_AfterLogin.country_Name1.equalsIgnoreCase("BH")) {
				txt_price.setText("BHD "+price.trim());
				fid=Holder_Order.rowItems.getFavid();
			} else if (Activity_MainHome_AfterLogin.country_Name1.equalsIgnoreCase("OMN")) {
				txt_price.setText("OMR "+price.trim());
				fid=Holder_Order.rowItems.getFavid();
			} else if (Activity_MainHome_AfterLogin.country_Name1.equalsIgnoreCase("KSA")) {
				txt_price.setText("KSA "+price.trim());
				fid=Holder_Order.rowItems.getFavid();
			} else {
				txt_price.setText("QAR "+price.trim());
				fid=Holder_Order.rowItems.getFavid();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		create.setText(favName);
		// first token of the description goes to the date field, the rest are listed as names
		String pass="";
		// counta is a field reused here as the token index; index 0 goes to the date field and
		// every later token is a name.
		counta=0;
		// Splits on single commas. For "A, B, , C" the date field gets "A", the tokens " B", " "
		// and " C" trim to "B", "" and "C", and the empty one is skipped, so pass becomes "B ,C
		// ,".
		StringTokenizer skk=new StringTokenizer(description,",");
		// The body runs at least once. With an empty description the first nextToken throws
		// NoSuchElementException, the date falls back to the whole description, and hasMoreTokens
		// then ends the loop.
		while (true) {
			if (counta==0) {
				try {
					txt_date.setText(skk.nextToken().trim());
				} catch (Exception e) {
					txt_date.setText(description);
				}
			}else {
				try {
					String ss =skk.nextToken().trim();
					if(!ss.equals(""))
					{
						pass+=ss+" ,";	
					}					
				} catch (Exception e) {
				}
			}
			counta++;
			if(!skk.hasMoreTokens())
				break;
		}

		// When there was one token or none, no names were collected, so the name field repeats the
		// whole description instead.
		if(pass.trim().length()>0)
		{
			if (pass.contains(",")) {
				// Drops only the final comma of the last " ," separator, so "B ,C ," becomes "B ,C
				// " with its trailing space kept.
				pass=pass.substring(0,pass.length()-1);
			}
			txt_name.setText(pass);
		}else {
			txt_name.setText(description);
		}
		btn_addorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only an "active" favourite is sent to the server; any other value shows an alert
				// whose OK button only dismisses it.
				if(activeINactStr.trim().equalsIgnoreCase("active"))
				{
					AddToOrderFev(fid);					
				}else{
					final AlertDialog alert_Dialog = new AlertDialog.Builder(
							FevMakeOrder.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("The Selected Fave is InActive.");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					alert_Dialog.show();
				}
				
			}
		});
		// The menu button clears the holders' selected indexes to -1 before opening the item menu,
		// so that screen starts with nothing selected; selectedsta is cleared twice.
		Button btnmenu=(Button) findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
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
				startActivity(new Intent(getApplicationContext(),Activity_ItemMenu_Main_List.class).setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
								Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});

		Button btn_myorder=(Button) findViewById(R.id.btn_myorder);
		btn_myorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A missing or unparsable Holder_Order.totalprice counts as 0.0.
				Double dt=0.0;
				try {
					dt=Double.parseDouble(Holder_Order.totalprice);
				} catch (Exception e) {
					dt=0.0;
				}
				// Checkout opens when the total is positive or the cart already has rows.
				// Otherwise an alert says there are no items, and the screen stays.
				if(dt>0||Holder_Order.rowAllOrderallItem.size()>0){
					startActivity(new Intent(getApplicationContext(),Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
									Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}else{
					final AlertDialog alert_Dialog = new AlertDialog.Builder(
							FevMakeOrder.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You don't have any items yet.");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alert_Dialog.show();
				}
			}
		});

		// An empty user id means nobody is logged in. The activity finishes and restarts
		// Activity_MainHome as a new task with the old task cleared. This runs after all listeners
		// are set.
		if(globalVariable.getUserid().length()==0)
		{
			finish();
			startActivity(new Intent(getApplicationContext(),
					Activity_MainHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		// prevent Landscape-View
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			// Forces portrait whenever any other orientation was requested.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// hide virtual keypad
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Deletion needs confirmation: only the dialog's Ok button calls deleteFev, and Cancel or
		// a back press does nothing.
		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						FevMakeOrder.this);
				alertDialogBuilder.setTitle("Alert");

				// set dialog message
				alertDialogBuilder
				.setMessage("Are you sure want to delete this favorite?")
				.setCancelable(true)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						deleteFev();
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});


				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
			}
		});
	}
	/**
	 * Clears the state of the previous request so stale results and JSON are not reused. It then
	 * builds a fresh DefaultHttpClient whose connect and socket-read timeouts are both 30000 ms,
	 * that is 30 seconds. Both doInBackground methods call it first.
	 */
	void init() {
		is = null;result = "";jsonObject = null;httpPost = null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		httpClient = new DefaultHttpClient(httpParameters);
	}
	/**
	 * Reads the whole stream as ISO-8859-1 text, line by line, through a reader with an
	 * 8-character buffer. Every line is appended with "\n", so the result always ends in a newline
	 * when anything was read. An IOException is swallowed and the text read so far is returned.
	 * The stream is closed only when reading finishes normally.
	 */
	String getResult(InputStream is) {
		BufferedReader reader = null;
		StringBuilder stringBuilder = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			stringBuilder = new StringBuilder();
			String line = "";
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			is.close();
		} catch (IOException e) { }
		return stringBuilder.toString();
	}
	/**
	 * Sends a delete request for fid on a background AsyncTask. The form fields are countrycode,
	 * userid and favid. On success it returns to FevOrder; on failure it stays silently on this
	 * screen.
	 */
	public void deleteFev(){
		class DeleteFevTask extends AsyncTask<String, Void, String>
		{
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					passS="";
					// The endpoint is the country base URL from GlobalClass plus the
					// deletefavorite path.
					httpPost = new HttpPost(GlobalClass.country_url+ "index.php/webservice/deletefavorite/format/json".toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));
					pairs.add(new BasicNameValuePair("favid",fid));
					Log.d("msg","datsa : "+globalVariable.getUserid()+""+fid);
					// The pairs are sent as an application/x-www-form-urlencoded body encoded in
					// UTF-8.
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());

					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());

					entity = response.getEntity();

					is = entity.getContent();
					result = getResult(is);
					// A body that is not a JSON object throws JSONException; it is logged and
					// passS stays "".
					jsonObject = new JSONObject(result);
					passS="success";
					Log.d("msg", "jsonObj yes : " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// The server signals a refusal with an "error" key, which clears passS. When no
				// key is present, getString throws and passS keeps "success". After a failed
				// request jsonObject is null, so this throws NullPointerException, which is
				// caught, and passS stays "".
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
					passS="";
				} catch (Exception e) {
				}
				// The return value is unused; onPostExecute decides by passS alone.
				return null;
			}
			@Override
			protected void onPostExecute(String result1) {
				progressBar1.setVisibility(View.INVISIBLE);
				// A non-empty passS means the delete succeeded, so the list screen is reopened and
				// this one finished. Otherwise only the progress bar is hidden, with no message.
				if(passS.length()>0)
				{
					Intent ints=new Intent(FevMakeOrder.this,FevOrder.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
									Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(ints);
					FevMakeOrder.this.finish();			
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
				progressBar1.setVisibility(View.VISIBLE);						
			}
		}
		// Runs on AsyncTask's default executor. Each tap on Ok starts a separate request.
		DeleteFevTask sendPostReqAsyncTask = new DeleteFevTask();
		sendPostReqAsyncTask.execute();
	}
	/**
	 * Field used only as the description token index in onCreate.
	 */
	int counta=0;
	/**
	 * Free-sauce code pairs of the special offer being parsed; reset at the start of each
	 * specialoffer block.
	 */
	String freeSP="";
	/**
	 * Asks the server to order favourite fidx, passing the cart's current order number. On success
	 * it merges every returned item into the static Holder_Order lists and opens checkout. Errors
	 * and empty replies leave the screen as it was, with the buttons enabled again.
	 */
	public void AddToOrderFev(final String fidx){
		class AddToOrderTask extends AsyncTask<String, Void, String>
		{
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					passS="";
					httpPost = new HttpPost(GlobalClass.country_url+ "index.php/webservice/orderfavorite/format/json");
					Log.i("Avery","service");
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));
					pairs.add(new BasicNameValuePair("favid",fidx));
					// Holder_Order.orderlistAll goes out as orderno; the reply's orderno later
					// overwrites it.
					pairs.add(new BasicNameValuePair("orderno",Holder_Order.orderlistAll));
					Log.d("msg","jsonObj yes ########## "+globalVariable.getUserid()+"::"+fidx+"::"+Holder_Order.orderlistAll);
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());

					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();

					is = entity.getContent();
					result = getResult(is);
					// The body is parsed here only to check for "error"; onPostExecute parses the
					// returned string again.
					jsonObject = new JSONObject(result);
					passS="success";
					Log.d("msg", "Favourite Order " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
					// Each failure path clears result, so onPostExecute gets "" and skips all
					// parsing.
					result = "";
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
					result = "";
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
					result = "";
				}
				// A reply with an "error" key also clears result, so nothing is added to the cart.
				// If jsonObject is null after a failure, the NullPointerException is caught and
				// result is already "".
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
					passS="";
					result = "";
				} catch (Exception e) {
				}
				return result;
			}
			@Override
			protected void onPostExecute(String result1) {
				// Buttons disabled in onPreExecute are re-enabled first, whatever the outcome.
				btn_delete.setEnabled(true);
				btn_addorder.setEnabled(true);
				progressBar1.setVisibility(View.INVISIBLE);
				// An empty result, from a failure or an error reply, ends here: the progress bar
				// hides and no message is shown.
				if(result1.length()>0)
				{
					String averagePrice="";
					try {
						// The expected shape is {"favorite": {"orderno", "favorite_details":
						// {"totalprice", "itemcount", "orders": {"item1", "item2", ...}}}}. Each
						// nested value is read with getString and parsed again, so it may be
						// either a JSON object or a string holding one.
						JSONObject jsonObjectx = new JSONObject(result1);
						JSONObject jsonObjectxxx = new JSONObject(jsonObjectx.getString("favorite"));
						Holder_Order.orderlistAll=jsonObjectxxx.getString("orderno");
						JSONObject jsonObjectff = new JSONObject(jsonObjectxxx.getString("favorite_details"));
						// Marks the checkout type as "P" before any items are added.
						globalVariable.setCheckOutType("P");
						averagePrice=jsonObjectff.getString("totalprice");
						// Replaces the cart total with the server's totalprice rather than adding
						// to it.
						Holder_Order.totalprice=averagePrice;
						int itemss=0;
						try {
							// A missing or unparsable itemcount leaves 0. The loop then adds
							// nothing, but checkout still opens.
							itemss=Integer.parseInt(jsonObjectff.getString("itemcount"));
						} catch (Exception e) {}
						JSONArray cc=null;
						JSONObject jsonObje = new JSONObject(jsonObjectff.getString("orders"));
						JSONArray jsonArr;
						// Items are keyed "item1" to "itemN" with N equal to itemcount. With "3"
						// the keys item1, item2 and item3 are read. A missing key throws and is
						// caught at the bottom, so only that item is skipped.
						for (int ix = 0; ix < itemss; ix++) {
							try {
								JSONObject xx = new JSONObject(jsonObje.getString("item"+(ix+1)));
								// Defaults for the pizza block; itemdesc starts as "Pizzas" and
								// keeps it if the pizza's own itemdesc can't be read.
								String pkgsize="",pkgprice="",itemdesc="Pizzas",pkgitemcode="",quantity="",pizzapassString="";
								// Each category array below is tried on its own, so one item
								// object may add rows from several categories. For most categories
								// only element 0 of the array is used.
								try {
									cc= xx.getJSONArray("pizza");
									Log.d("msg", "JSONArray"+ cc);
									JSONObject jsonObjjj = cc.getJSONObject(0);
									Log.d("msg", "JSONObject"+ jsonObjjj);
									Log.d("msg","itemdescitem"+ix+ jsonObjjj.getString("itemdesc"));
									// Price and item number are appended before the rest of the
									// pizza is read. A later failed getString therefore leaves
									// these entries with no matching row.
									Holder_Order.priceItem.add(jsonObjjj.getString("price"));
									
									Holder_Order.itemNoList.add(jsonObjjj.getString("itemno"));
									
									pkgsize=jsonObjjj.getString("size");
									pkgitemcode=jsonObjjj.getString("itemcode");	
									pkgprice=jsonObjjj.getString("price");
									
									quantity=jsonObjjj.getString("quantity");
									itemdesc=jsonObjjj.getString("itemdesc");
									
									String toppingslist="";
									try {
										jsonArr=jsonObjjj.getJSONArray("toppings");
										for (int sta = 0; sta < jsonArr.length(); sta++) {
											try {
												// Display text gets one "quantity<TAB>itemdesc" line
												// per topping.
												pizzapassString+=jsonArr.getJSONObject(sta).getString("quantity")+"\t"+jsonArr.getJSONObject(sta).getString("itemdesc")+"\n";
												// Topping record fields are joined by ",," and each
												// record ends in "##", with a literal 1 as the last
												// field. Pizza P1 with topping T9 "Olives", quantity
												// 2 and position x gives
												// "P1,,T9,,Olives,,2,,x,,1##". A topping that fails
												// to read is skipped alone.
												String item=pkgitemcode+",,"+jsonArr.getJSONObject(sta).getString("itemcode")+",,"+jsonArr.getJSONObject(sta).getString("itemdesc")+",,"+jsonArr.getJSONObject(sta).getString("quantity")+",,"+jsonArr.getJSONObject(sta).getString("position")+",,1"+"##";
												toppingslist+=item;
												Log.d("msg","jsonObj yes ########## toppings non itemdesc "+jsonArr.getJSONObject(sta).getString("itemdesc"));
												Log.d("msg","jsonObj yes ########## toppings non quantity "+jsonArr.getJSONObject(sta).getString("quantity"));
												Log.d("msg","jsonObj yes ########## toppings non itemcode "+jsonArr.getJSONObject(sta).getString("itemcode"));
												Log.d("msg","jsonObj yes ########## toppings non size     "+jsonArr.getJSONObject(sta).getString("size"));
											} catch (Exception e) {
											}
										}
									} catch (Exception e) {
									}
									
									// One cart row per plain pizza, labelled "Pizzas". It uses the
									// pizza's own quantity, the toppings record string and the
									// display text built above.
									RowAllOrderall rowAllOrderall = new RowAllOrderall("",pkgitemcode,pkgsize,quantity,pkgprice,"","","",toppingslist,"","Pizzas",pizzapassString,itemdesc,"","",null,"","",0,"","","");
									Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
								} catch (Exception e) {				
								}

								// Every row from the specialoffer block is labelled "special".
								String typeofOffer = "special";
								try {
									cc= xx.getJSONArray("specialoffer");
									JSONObject jsonObjjj = cc.getJSONObject(0);
									// freeSP and paySp are fields, so they must be cleared here or
									// sauces from an earlier offer would carry into this row.
									freeSP="";
									paySp="";
									String pass="";
									String pizzalist="",starter="",drinkslist="",toppingslist="",sous="";
									// Gets one entry per pizza that parses fully. Each entry joins
									// that pizza's topping records, each prefixed by its index,
									// such as "0:P1,,T1,,...##1:P1,,T2,,...##".
									List<String> pizzatop=new ArrayList<String>();
									pizzatop.clear();
									Log.d("msg","jsonObj yes ########## SPL itemdesc"+jsonObjjj.getString("itemdesc"));
									Log.d("msg","jsonObj yes ########## SPL category"+jsonObjjj.getString("category"));
									Log.d("msg","jsonObj yes ########## SPL price"+jsonObjjj.getString("price"));
									Log.d("msg","jsonObj yes ########## SPL itemno"+jsonObjjj.getString("itemno"));
									Log.d("msg","jsonObj yes ########## SPL quantity"+jsonObjjj.getString("quantity"));
									Log.d("msg","jsonObj yes ########## SPL itemcode"+jsonObjjj.getString("itemcode"));
									Log.d("msg","jsonObj yes ########## SPL size"+jsonObjjj.getString("size"));
									pkgitemcode=jsonObjjj.getString("itemcode");
									pkgsize=jsonObjjj.getString("size");	
									pkgprice=jsonObjjj.getString("price");
									itemdesc=jsonObjjj.getString("itemdesc");

									Holder_Order.priceItem.add(jsonObjjj.getString("price"));
									
									Holder_Order.itemNoList.add(jsonObjjj.getString("itemno"));
									
									// The offer's contents sit in a nested "SPL" object with
									// pizza, starter and beverages arrays; a missing array only
									// skips its own block.
									JSONObject jsonItem = new JSONObject(jsonObjjj.getString("SPL"));

									try {
										JSONArray jsonArr1=jsonItem.getJSONArray("pizza");
										for (int sta = 0; sta < jsonArr1.length(); sta++) {
											// The blank line is added before the pizza is read, so
											// it appears even when that pizza then fails.
											pass+="\n";
											try {
												Log.d("msg","jsonObj yes ########## pizza SPL itemdesc"+jsonArr1.getJSONObject(sta).getString("itemdesc"));
												Log.d("msg","jsonObj yes ########## pizza SPL quantity"+jsonArr1.getJSONObject(sta).getString("quantity"));
												Log.d("msg","jsonObj yes ########## pizza SPL price"+jsonArr1.getJSONObject(sta).getString("price"));
												Log.d("msg","jsonObj yes ########## pizza SPL itemcode"+jsonArr1.getJSONObject(sta).getString("itemcode"));
												Log.d("msg","jsonObj yes ########## pizza SPL size"+jsonArr1.getJSONObject(sta).getString("size"));										
												// Offer pizza record:
												// itemcode,,itemdesc,,1,,size,,price## with a fixed
												// quantity of 1.
												String itemp=jsonArr1.getJSONObject(sta).getString("itemcode")+",,"+jsonArr1.getJSONObject(sta).getString("itemdesc")+",,"+"1"+",,"+jsonArr1.getJSONObject(sta).getString("size")+",,"+jsonArr1.getJSONObject(sta).getString("price")+"##";
												pizzalist+=itemp;

												String tpass="";							
												String toppingslistSp="";
												// A topping that fails aborts the rest of this
												// pizza. Its record already sits in pizzalist, but
												// its display lines and pizzatop entry are not
												// added.
												for (int sta2 = 0; sta2 < jsonArr1.getJSONObject(sta).getJSONArray("toppings").length(); sta2++) {
													Log.d("msg","jsonObj yes ########## toppings title  SPL"+jsonArr1.getJSONObject(sta).getJSONArray("toppings").getJSONObject(sta2).getString("title"));
													Log.d("msg","jsonObj yes ########## toppings quantity  SPL"+jsonArr1.getJSONObject(sta).getJSONArray("toppings").getJSONObject(sta2).getString("quantity"));
													Log.d("msg","jsonObj yes ########## toppings price  SPL "+jsonArr1.getJSONObject(sta).getJSONArray("toppings").getJSONObject(sta2).getString("price"));
													Log.d("msg","jsonObj yes ########## toppings toppingsitemcode  SPL"+jsonArr1.getJSONObject(sta).getJSONArray("toppings").getJSONObject(sta2).getString("toppingsitemcode"));
													Log.d("msg","jsonObj yes ########## toppings size  SPL"+jsonArr1.getJSONObject(sta).getJSONArray("toppings").getJSONObject(sta2).getString("size"));										
													String mainitemnv=jsonArr1.getJSONObject(sta).getString("itemcode");
													String positinnv=jsonArr1.getJSONObject(sta).getJSONArray("toppings").getJSONObject(sta2).getString("position");
													String quantitynv=jsonArr1.getJSONObject(sta).getJSONArray("toppings").getJSONObject(sta2).getString("quantity");
													// Unlike plain pizza toppings, offer toppings carry
													// their own price as the last field, and
													// "toppingsitemcode" and "title" supply the code and
													// description.
													String itemnv=mainitemnv+",,"+jsonArr1.getJSONObject(sta).getJSONArray("toppings").getJSONObject(sta2).getString("toppingsitemcode")+",,"+jsonArr1.getJSONObject(sta).getJSONArray("toppings").getJSONObject(sta2).getString("title")+",,"+quantitynv+",,"+positinnv+",,"+jsonArr1.getJSONObject(sta).getJSONArray("toppings").getJSONObject(sta2).getString("price")+"##";
													toppingslist+=itemnv;	
													toppingslistSp+=sta2+":"+itemnv;
													tpass+=quantitynv+" "+jsonArr1.getJSONObject(sta).getJSONArray("toppings").getJSONObject(sta2).getString("title")+"\n";
												}

												// Display text: "quantity itemdesc:" on one line,
												// then one "quantity title" line per topping.
												pass+=jsonArr1.getJSONObject(sta).getString("quantity")+" "+jsonArr1.getJSONObject(sta).getString("itemdesc")+":"+"\n"+tpass;
												pizzatop.add(toppingslistSp);
											} catch (Exception e) {

											}
										}
									} catch (Exception e) {

									}

									try {
										JSONArray jsonArr1=jsonItem.getJSONArray("starter");
										for (int sta = 0; sta < jsonArr1.length(); sta++) {
											pass+="\n";
											try {
												Log.d("msg","jsonObj yes ########## starters itemdesc"+jsonArr1.getJSONObject(sta).getString("itemdesc"));
												Log.d("msg","jsonObj yes ########## starters quantity"+jsonArr1.getJSONObject(sta).getString("quantity"));
												Log.d("msg","jsonObj yes ########## starters itemcode"+jsonArr1.getJSONObject(sta).getString("itemcode"));
												Log.d("msg","jsonObj yes ########## starters size"+jsonArr1.getJSONObject(sta).getString("size"));
												Log.d("msg","jsonObj yes ########## starters price"+jsonArr1.getJSONObject(sta).getString("price"));	
												// Offer starter record:
												// itemcode,,itemdesc,,quantity,,size,,price## with
												// the item code trimmed.
												String item=jsonArr1.getJSONObject(sta).getString("itemcode").trim()+",,"+jsonArr1.getJSONObject(sta).getString("itemdesc")+",,"+jsonArr1.getJSONObject(sta).getString("quantity")+",,"+jsonArr1.getJSONObject(sta).getString("size")+",,"+jsonArr1.getJSONObject(sta).getString("price")+"##";
												starter+=item;
												pass+=jsonArr1.getJSONObject(sta).getString("quantity")+" "+jsonArr1.getJSONObject(sta).getString("itemdesc").trim();
												// "dip1" sauces go to the free list, "dip2" sauces to the paid list
												for (int sta2 = 0; sta2 < jsonArr1.getJSONObject(sta).getJSONArray("sauces").length(); sta2++) {
													// Both branches write the same sous record, ending
													// ",,Chargeable##". They differ only in whether the
													// starterCode,,sauceCode## pair goes to freeSP or
													// paySp. Sauces with any other dipping value are
													// ignored.
													if (jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("dipping").equals("dip1")) {
														Log.d("msg","jsonObj yes ########## saus itemdesc"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("itemdesc"));
														Log.d("msg","jsonObj yes ########## saus itemcode"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("itemcode"));
														Log.d("msg","jsonObj yes ########## saus quantity"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("quantity"));
														Log.d("msg","jsonObj yes ########## saus size"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("size"));
														sous+=jsonArr1.getJSONObject(sta).getString("itemcode").trim()+",,"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("itemcode").trim()+",,"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("itemdesc")+",,"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("quantity")+",,"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("size")+",,"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("price")+",,Chargeable"+"##";
														pass+=jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("quantity")+" "+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("itemdesc").trim()+"\n";
														freeSP+= jsonArr1.getJSONObject(sta).getString("itemcode").trim()+",,"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("itemcode").trim()+"##";
													} else if (jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("dipping").equals("dip2")) {
														Log.d("msg","jsonObj yes ########## saus itemdesc"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("itemdesc"));
														Log.d("msg","jsonObj yes ########## saus itemcode"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("itemcode"));
														Log.d("msg","jsonObj yes ########## saus quantity"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("quantity"));
														Log.d("msg","jsonObj yes ########## saus size"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("size"));
														sous+=jsonArr1.getJSONObject(sta).getString("itemcode").trim()+",,"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("itemcode").trim()+",,"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("itemdesc")+",,"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("quantity")+",,"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("size")+",,"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("price")+",,Chargeable"+"##";
														pass+=jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("quantity")+" "+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("itemdesc").trim()+"\n";
														paySp+= jsonArr1.getJSONObject(sta).getString("itemcode").trim()+",,"+jsonArr1.getJSONObject(sta).getJSONArray("sauces").getJSONObject(sta2).getString("itemcode").trim()+"##";
													}
												}
											} catch (Exception e) {}
										}
									} catch (Exception e) {}

									try {
										// One extra blank line goes before the drinks. Every drink
										// record uses "0.0" as its price field.
										JSONArray jsonArr1=jsonItem.getJSONArray("beverages");
										pass+="\n";
										for (int sta = 0; sta < jsonArr1.length(); sta++) {
											pass+="\n";
											String item=jsonArr1.getJSONObject(sta).getString("itemcode")+",,"+jsonArr1.getJSONObject(sta).getString("itemdesc")+",,"+jsonArr1.getJSONObject(sta).getString("quantity")+",,"+jsonArr1.getJSONObject(sta).getString("size")+",,"+"0.0"+"##";
											drinkslist+=item;

											pass+=jsonArr1.getJSONObject(sta).getString("quantity")+" "+jsonArr1.getJSONObject(sta).getString("itemdesc");
											Log.d("msg","jsonObj yes ########## beverages itemdesc "+jsonArr1.getJSONObject(sta).getString("itemdesc"));
											Log.d("msg","jsonObj yes ########## beverages itemcode"+jsonArr1.getJSONObject(sta).getString("itemcode"));
											Log.d("msg","jsonObj yes ########## beverages quantity"+jsonArr1.getJSONObject(sta).getString("quantity"));
											Log.d("msg","jsonObj yes ########## beverages size"+jsonArr1.getJSONObject(sta).getString("size"));
										}
									} catch (Exception e) {

									}
									Log.d("msg", "free:"+freeSP);
									Log.d("msg", "pay:"+paySp);
									// One row per special offer with quantity fixed at "1". It
									// carries the pizza, starter, drink, topping and sauce record
									// strings, the free and paid sauce pairs, and the per-pizza
									// topping list.
									RowAllOrderall rowAllOrderall = new RowAllOrderall("",pkgitemcode,pkgsize,"1",pkgprice,pizzalist,starter,drinkslist,toppingslist,sous,typeofOffer,""+pass,itemdesc,freeSP,paySp,pizzatop,"","",0,"","","");
									Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
								} catch (Exception e) {				
								}
								try {
									// Only the first beverage of the array becomes a row; its
									// display text is "quantity -itemdesc".
									cc= xx.getJSONArray("beverage");
									JSONObject jsonItem = cc.getJSONObject(0);
									Holder_Order.priceItem.add(jsonItem.getString("price"));
									
									Holder_Order.itemNoList.add(jsonItem.getString("itemno"));
									Log.d("msg","jsonObj yes ########## beverages non itemdesc"+ix+ jsonItem.getString("itemdesc"));
									Log.d("msg","jsonObj yes ########## beverages non category"+ix+ jsonItem.getString("category"));
									Log.d("msg","jsonObj yes ########## beverages non price"+ix+ jsonItem.getString("price"));
									Log.d("msg","jsonObj yes ########## beverages non sizeamount"+ix+ jsonItem.getString("sizeamount"));
									Log.d("msg","jsonObj yes ########## beverages non itemno"+ix+ jsonItem.getString("itemno"));
									Log.d("msg","jsonObj yes ########## beverages non quantity"+ix+ jsonItem.getString("quantity"));
									Log.d("msg","jsonObj yes ########## beverages non itemcode"+ix+ jsonItem.getString("itemcode"));
									Log.d("msg","jsonObj yes ########## beverages non size"+ix+ jsonItem.getString("size"));

									RowAllOrderall rowAllOrderall = new RowAllOrderall("",jsonItem.getString("itemcode").trim(),jsonItem.getString("size"),""+jsonItem.getString("quantity"),jsonItem.getString("price"),"","","","","","Beverages",""+jsonItem.getString("quantity")+" -"+jsonItem.getString("itemdesc"),jsonItem.getString("itemdesc"),"","",null,"","",0,"","","");
									Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
								} catch (Exception e) {			

								}
								try {
									// Same single-row pattern as beverages, labelled "Salads",
									// with the display text "quantity itemdesc".
									cc= xx.getJSONArray("salads");
									JSONObject jsonItem = cc.getJSONObject(0);
									Holder_Order.priceItem.add(jsonItem.getString("price"));
									
									Holder_Order.itemNoList.add(jsonItem.getString("itemno"));
									Log.d("msg","jsonObj yes ########## salads non itemdesc"+ix+ jsonItem.getString("itemdesc"));
									Log.d("msg","jsonObj yes ########## salads non category"+ix+ jsonItem.getString("category"));
									Log.d("msg","jsonObj yes ########## salads non price"+ix+ jsonItem.getString("price"));
									Log.d("msg","jsonObj yes ########## salads non sizeamount"+ix+ jsonItem.getString("sizeamount"));
									Log.d("msg","jsonObj yes ########## salads non itemno"+ix+ jsonItem.getString("itemno"));
									Log.d("msg","jsonObj yes ########## salads non quantity"+ix+ jsonItem.getString("quantity"));
									Log.d("msg","jsonObj yes ########## salads non itemcode"+ix+ jsonItem.getString("itemcode"));
									Log.d("msg","jsonObj yes ########## salads non size"+ix+ jsonItem.getString("size"));
									RowAllOrderall rowAllOrderall = new RowAllOrderall("",jsonItem.getString("itemcode").trim(),jsonItem.getString("size"),""+jsonItem.getString("quantity"),jsonItem.getString("price"),"","","","","","Salads",""+jsonItem.getString("quantity")+" "+jsonItem.getString("itemdesc"),jsonItem.getString("itemdesc"),"","",null,"","",0,"","","");	
									Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
								} catch (Exception e) {	

								}
								try {
									// Same single-row pattern, labelled "Pastas".
									cc= xx.getJSONArray("pastas");
									JSONObject jsonItem = cc.getJSONObject(0);
									Holder_Order.priceItem.add(jsonItem.getString("price"));
									
									Holder_Order.itemNoList.add(jsonItem.getString("itemno"));
									Log.d("msg","jsonObj yes ########## pastas non itemdesc"+ix+ jsonItem.getString("itemdesc"));
									Log.d("msg","jsonObj yes ########## pastas non category"+ix+ jsonItem.getString("category"));
									Log.d("msg","jsonObj yes ########## pastas non price"+ix+ jsonItem.getString("price"));
									Log.d("msg","jsonObj yes ########## pastas non sizeamount"+ix+ jsonItem.getString("sizeamount"));
									Log.d("msg","jsonObj yes ########## pastas non itemno"+ix+ jsonItem.getString("itemno"));
									Log.d("msg","jsonObj yes ########## pastas non quantity"+ix+ jsonItem.getString("quantity"));
									Log.d("msg","jsonObj yes ########## pastas non itemcode"+ix+ jsonItem.getString("itemcode"));
									Log.d("msg","jsonObj yes ########## pastas non size"+ix+ jsonItem.getString("size"));	
									RowAllOrderall rowAllOrderall = new RowAllOrderall("",jsonItem.getString("itemcode").trim(),jsonItem.getString("size"),""+jsonItem.getString("quantity"),jsonItem.getString("price"),"","","","","","Pastas",""+jsonItem.getString("quantity")+" "+jsonItem.getString("itemdesc"),jsonItem.getString("itemdesc"),"","",null,"","",0,"","","");
									Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
								} catch (Exception e) {

								}
								try {
									// Same single-row pattern, labelled "Extras", with the stored
									// description trimmed.
									cc= xx.getJSONArray("extras");
									JSONObject jsonItem = cc.getJSONObject(0);
									Holder_Order.priceItem.add(jsonItem.getString("price"));
									
									Holder_Order.itemNoList.add(jsonItem.getString("itemno"));
									Log.d("msg","jsonObj yes ########## extras non itemdesc"+ix+ jsonItem.getString("itemdesc"));
									Log.d("msg","jsonObj yes ########## extras non category"+ix+ jsonItem.getString("category"));
									Log.d("msg","jsonObj yes ########## extras non price"+ix+ jsonItem.getString("price"));
									Log.d("msg","jsonObj yes ########## extras non sizeamount"+ix+ jsonItem.getString("sizeamount"));
									Log.d("msg","jsonObj yes ########## extras non itemno"+ix+ jsonItem.getString("itemno"));
									Log.d("msg","jsonObj yes ########## extras non quantity"+ix+ jsonItem.getString("quantity"));
									Log.d("msg","jsonObj yes ########## extras non itemcode"+ix+ jsonItem.getString("itemcode"));
									Log.d("msg","jsonObj yes ########## extras non size"+ix+ jsonItem.getString("size"));

									RowAllOrderall rowAllOrderall = new RowAllOrderall("",jsonItem.getString("itemcode").trim(),jsonItem.getString("size"),""+jsonItem.getString("quantity"),jsonItem.getString("price"),"","","","","","Extras",""+jsonItem.getString("quantity")+" "+jsonItem.getString("itemdesc"),jsonItem.getString("itemdesc").trim(),"","",null,"","",0,"","","");
									Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
								} catch (Exception e) {

								}
								try {
									// The meal itself adds no price or row here. Rows come only
									// from its nested beverage array, so a meal without one adds
									// nothing to the cart.
									cc= xx.getJSONArray("kidsmeal");
									JSONObject jsonItem = cc.getJSONObject(0);
									Log.d("msg","jsonObj yes ########## kidsmeal non itemdesc"+ix+ jsonItem.getString("itemdesc"));
									Log.d("msg","jsonObj yes ########## kidsmeal non category"+ix+ jsonItem.getString("category"));
									Log.d("msg","jsonObj yes ########## kidsmeal non price"+ix+ jsonItem.getString("price"));
									Log.d("msg","jsonObj yes ########## kidsmeal non sizeamount"+ix+ jsonItem.getString("sizeamount"));
									Log.d("msg","jsonObj yes ########## kidsmeal non itemno"+ix+ jsonItem.getString("itemno"));
									Log.d("msg","jsonObj yes ########## kidsmeal non quantity"+ix+ jsonItem.getString("quantity"));
									Log.d("msg","jsonObj yes ########## kidsmeal non itemcode"+ix+ jsonItem.getString("itemcode"));
									Log.d("msg","jsonObj yes ########## kidsmeal non size"+ix+ jsonItem.getString("size"));
									String item;
									// one order row per beverage of the kids meal
									try {
										JSONArray jsonArr1=jsonItem.getJSONArray("beverage");
										for (int sta = 0; sta < jsonArr1.length(); sta++) {
											try {
												Log.d("msg","jsonObj yes ########## kids beverage non itemdesc"+jsonArr1.getJSONObject(sta).getString("itemdesc"));
												Log.d("msg","jsonObj yes ########## kids beverage non quantity"+jsonArr1.getJSONObject(sta).getString("quantity"));
												Log.d("msg","jsonObj yes ########## kids beverage non price"+jsonArr1.getJSONObject(sta).getString("price"));
												Log.d("msg","jsonObj yes ########## kids beverage non itemcode"+jsonArr1.getJSONObject(sta).getString("itemcode"));
												Log.d("msg","jsonObj yes ########## kids beverage non size"+jsonArr1.getJSONObject(sta).getString("size"));
												// Kids-meal drink record:
												// itemcode,,itemdesc,,quantity,,size,,price##.
												item=jsonArr1.getJSONObject(sta).getString("itemcode")+",,"+jsonArr1.getJSONObject(sta).getString("itemdesc")+",,"+jsonArr1.getJSONObject(sta).getString("quantity")+",,"+jsonArr1.getJSONObject(sta).getString("size")+",,"+jsonArr1.getJSONObject(sta).getString("price")+"##";
												// Each drink adds the meal's own price and item
												// number plus a full meal row. A meal with two
												// drinks therefore gives two rows, each carrying the
												// meal price.
												Holder_Order.priceItem.add(jsonItem.getString("price"));
												
												Holder_Order.itemNoList.add(jsonItem.getString("itemno"));
												// The display text joins the drink's quantity and
												// description with no space between them.
												RowAllOrderall rowAllOrderall = new RowAllOrderall("",jsonItem.getString("itemcode").trim(),jsonItem.getString("size"),jsonItem.getString("quantity"),jsonItem.getString("price"),"","",item,"","","Kids meal",""+jsonArr1.getJSONObject(sta).getString("quantity")+""+jsonArr1.getJSONObject(sta).getString("itemdesc"),""+jsonArr1.getJSONObject(sta).getString("quantity")+" "+jsonItem.getString("itemdesc").trim(),"","",null,"","",0,"","","");	
												Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
											} catch (Exception e) {

											}

										}
									} catch (Exception e) {

									}
								} catch (Exception e) {

								}
								// kids meal complete
								try {
									// free and pay are locals here, unlike the offer's freeSP and
									// paySp fields, so each starter row gets only its own sauces.
									String pass="";
									String free="",pay="";
									cc= xx.getJSONArray("starters");
									JSONObject jsonItem = cc.getJSONObject(0);
									Log.d("msg","jsonObj yes ########## starters non itemdesc"+ix+ jsonItem.getString("itemdesc"));
									Log.d("msg","jsonObj yes ########## starters non category"+ix+ jsonItem.getString("category"));
									Log.d("msg","jsonObj yes ########## starters non price"+ix+ jsonItem.getString("price"));
									Log.d("msg","jsonObj yes ########## starters non sizeamount"+ix+ jsonItem.getString("sizeamount"));
									Log.d("msg","jsonObj yes ########## starters non itemno"+ix+ jsonItem.getString("itemno"));
									Log.d("msg","jsonObj yes ########## starters non quantity"+ix+ jsonItem.getString("quantity"));
									Log.d("msg","jsonObj yes ########## starters non itemcode"+ix+ jsonItem.getString("itemcode"));
									Log.d("msg","jsonObj yes ########## starters non size"+ix+ jsonItem.getString("size"));
									// first sauce is the free one, second sauce the paid one
									try {
										// Only sauce indexes 0 and 1 are read, each in its own
										// try. A missing index leaves free or pay as "", and any
										// further sauces are ignored.
										JSONArray jsonArr1=jsonItem.getJSONArray("sauce");								
										try {
											Log.d("msg","jsonObj yes ########## sauces non itemdesc"+jsonArr1.getJSONObject(0).getString("itemdesc"));
											Log.d("msg","jsonObj yes ########## sauces non quantity"+jsonArr1.getJSONObject(0).getString("quantity"));
											Log.d("msg","jsonObj yes ########## sauces non price"+jsonArr1.getJSONObject(0).getString("price"));
											Log.d("msg","jsonObj yes ########## sauces non itemcode"+jsonArr1.getJSONObject(0).getString("itemcode"));
											Log.d("msg","jsonObj yes ########## sauces non size"+jsonArr1.getJSONObject(0).getString("size"));	
											free=jsonArr1.getJSONObject(0).getString("itemcode").trim();
											// The display line is "1" followed directly by the
											// sauce description, whatever the sauce's quantity.
											pass+="1"+jsonArr1.getJSONObject(0).getString("itemdesc")+"\n";
										} catch (Exception e) {

										}
										try {
											Log.d("msg","jsonObj yes ########## sauces non itemdesc"+jsonArr1.getJSONObject(1).getString("itemdesc"));
											Log.d("msg","jsonObj yes ########## sauces non quantity"+jsonArr1.getJSONObject(1).getString("quantity"));
											Log.d("msg","jsonObj yes ########## sauces non price"+jsonArr1.getJSONObject(1).getString("price"));
											Log.d("msg","jsonObj yes ########## sauces non itemcode"+jsonArr1.getJSONObject(1).getString("itemcode"));
											Log.d("msg","jsonObj yes ########## sauces non size"+jsonArr1.getJSONObject(1).getString("size"));				
											pay=jsonArr1.getJSONObject(1).getString("itemcode").trim();
											pass+="1"+jsonArr1.getJSONObject(1).getString("itemdesc")+"\n";
										} catch (Exception e) {

										}

									} catch (Exception e) {

									}

									// The row is built before the price and item number are
									// appended, so a failed getString in the constructor arguments
									// skips all three together.
									RowAllOrderall rowAllOrderall = new RowAllOrderall("",jsonItem.getString("itemcode").trim(),jsonItem.getString("size"),jsonItem.getString("quantity"),jsonItem.getString("price"),"","","","","","Starters",""+pass,jsonItem.getString("quantity")+" "+jsonItem.getString("itemdesc"),free,pay,null,"","",0,"","","");
									Holder_Order.priceItem.add(jsonItem.getString("price"));
									
									Holder_Order.itemNoList.add(jsonItem.getString("itemno"));
									Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
								} catch (Exception e) {

								}
								try {
									// The key contains spaces and must match the server's text
									// exactly.
									cc= xx.getJSONArray("create your own");
									JSONObject jsonObjjj = cc.getJSONObject(0);
									Log.d("msg","jsonObj yes ########## create your own itemdescitem"+ix+ jsonObjjj.getString("itemdesc"));
									Log.d("msg","jsonObj yes ########## create your own categoryitem"+ix+ jsonObjjj.getString("category"));
									Log.d("msg","jsonObj yes ########## create your own price item"+ix+ jsonObjjj.getString("price"));
									Log.d("msg","jsonObj yes ########## create your own sizeamountitem"+ix+ jsonObjjj.getString("sizeamount"));
									Log.d("msg","jsonObj yes ########## create your own itemnoitem"+ix+ jsonObjjj.getString("itemno"));
									Log.d("msg","jsonObj yes ########## create your own imageitem"+ix+ jsonObjjj.getString("image"));
									Log.d("msg","jsonObj yes ########## create your own quantityitem"+ix+ jsonObjjj.getString("quantity"));
									Log.d("msg","jsonObj yes ########## create your own itemcodeitem"+ix+ jsonObjjj.getString("itemcode"));
									pkgsize=jsonObjjj.getString("size");
									pkgprice=jsonObjjj.getString("price");
									quantity=jsonObjjj.getString("quantity");
									String toppingslist="";
									String tpass="";	
									try {
										cc=jsonObjjj.getJSONArray("toppings");								
										for (int sta = 0; sta < cc.length(); sta++) {
											try {
												Log.d("msg","jsonObj yes ########## own toppings  itemdesc "+cc.getJSONObject(sta).getString("itemdesc"));
												Log.d("msg","jsonObj yes ########## own toppings quantity "+cc.getJSONObject(sta).getString("quantity"));
												Log.d("msg","jsonObj yes ########## own toppings  price "+cc.getJSONObject(sta).getString("price"));
												Log.d("msg","jsonObj yes ########## own toppings  itemcode "+cc.getJSONObject(sta).getString("itemcode"));
												Log.d("msg","jsonObj yes ########## own toppings  size     "+cc.getJSONObject(sta).getString("size"));
												Log.d("msg","jsonObj yes ########## own toppings  position     "+cc.getJSONObject(sta).getString("position"));
												// Topping record for create-your-own:
												// baseCode,,toppingCode,,itemdesc,,quantity,,position,,price##,
												// so the topping's price comes last.
												String item=jsonObjjj.getString("itemcode")+",,"+cc.getJSONObject(sta).getString("itemcode")+",,"+cc.getJSONObject(sta).getString("itemdesc")+",,"+cc.getJSONObject(sta).getString("quantity")+",,"+cc.getJSONObject(sta).getString("position")+",,"+cc.getJSONObject(sta).getString("price")+"##";
												toppingslist+=item;
												tpass+=cc.getJSONObject(sta).getString("quantity")+" "+cc.getJSONObject(sta).getString("itemdesc")+"\n";
											} catch (Exception e) {
											}
										}
									} catch (Exception e) {
									}
									
									Holder_Order.priceItem.add(jsonObjjj.getString("price"));
									
									Holder_Order.itemNoList.add(jsonObjjj.getString("itemno"));
									// One row labelled "CreateOwn" whose display text is one
									// "quantity itemdesc" line per topping.
									RowAllOrderall rowAllOrderall = new RowAllOrderall("",jsonObjjj.getString("itemcode"),pkgsize,quantity,pkgprice,"","","",toppingslist,"","CreateOwn",tpass,jsonObjjj.getString("itemdesc"),"","",null,"","",0,"","","");
									Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
								} catch (Exception e) {

								}
							} catch (Exception e) {
								// A failure in one item is printed and the loop moves on to the
								// next item key.
								e.printStackTrace();
							}						
						}

						// Once the loop ends, checkout always opens, even when nothing was added,
						// and this screen finishes.
						Intent intent = new Intent(FevMakeOrder.this,
								Checkout_TotalPrice.class).setFlags(
										Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
												Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
						finish();
					} catch (JSONException e1) {
						// Any failure reading the top-level favorite fields ends here: nothing
						// more is added and the screen stays, with the buttons already re-enabled.
						e1.printStackTrace();
					}

				}

			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Both buttons stay disabled while the request runs, so the favourite can't be
				// deleted or ordered again until onPostExecute re-enables them.
				btn_delete.setEnabled(false);
				btn_addorder.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);
			}
			@Override
			protected void onCancelled() {
				super.onCancelled();
				btn_delete.setEnabled(true);
				btn_addorder.setEnabled(true);
				progressBar1.setVisibility(View.VISIBLE);					
			}
		}
		// Starts a new task on AsyncTask's default executor each time the add button passes the
		// active check.
		AddToOrderTask sendPostReqAsyncTask = new AddToOrderTask();
		sendPostReqAsyncTask.execute();
	}
}
