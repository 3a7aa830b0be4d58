/*
 * Shows the pasta choices of a special-offer package, lets the user pick pastas and a quantity for
 * each up to the package allowance, then moves to the extras or starters screens or sends the
 * finished package order to the server. A background task posts the country and package code,
 * parses the "pastas_info" array into rows and hands them to the inner adapter. The adapter's
 * checkbox and plus/minus handlers keep three parallel selection lists in Holder_SpecialOffer and
 * the per-row quantityp list in step. addorder turns every selection held in Holder_SpecialOffer
 * into ",,"-separated, "##"-terminated strings plus a readable summary, and makeorder posts them.
 * When the server returns an order number, makeorder records the item in Holder_Order and opens
 * checkout.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both background tasks write into the same request and response fields below, so two requests
 * running at once would overwrite each other's stream, result and parsed JSON.
 */
public class Activity_SpecialOfferPasta extends Activity {
	GlobalClass globalVariable;
	HttpEntity entity;
	HttpResponse response;
	InputStream is = null;
	List<NameValuePair> pairs;
	String result = "";

	/**
	 * Holds one row per entry of the last "pastas_info" array, in server order; list positions in
	 * this list are what the selection lists store.
	 */
	List<Row_SpecialOf> rowItems;
	JSONArray specialItem = null;

	/**
	 * Static, so the parsed response outlives this instance; init clears it before each request,
	 * and it stays null when the response cannot be parsed.
	 */
	static JSONObject jsonObject = null;
	static String specialOffpasshead="";

	/**
	 * Static results of the last order request; Orderid staying empty is the signal in
	 * onPostExecute that the order was not accepted.
	 */
	static String specialOffpassString="";
	static String Orderid = "";
	static String Orderprice="";
	static String itemNO="";
	HttpPost httpPost = null;
	HttpClient httpClient;

	ListView listview;
	ProgressBar progressBar1;

	public int choice = -1;
	
	Button btncreate, btncancel;
	
	TextView create;
	String editinfo="";

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		setContentView(R.layout.specialoffer_cool);
		
		// A user id of length zero means nobody is logged in, so the screen closes and the home
		// screen is started as the only activity in a fresh task.
		globalVariable = (GlobalClass) getApplicationContext();
		if(globalVariable.getUserid().length() == 0)
		{
			finish();
			startActivity(new Intent(getApplicationContext(), Activity_MainHome.class)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		// The layout is only used in portrait, so any other requested orientation is replaced.
		int current=getRequestedOrientation();
		 if(current!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 }
		listview = (ListView) findViewById(R.id.list);
		create = (TextView)findViewById(R.id.create);
		create.setText("Select Your Pastas");
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		btncreate = (Button)findViewById(R.id.btncreate);
		btncancel = (Button)findViewById(R.id.btncancel);
		

		// Loading starts at once; the create button stays disabled until the list task finishes or
		// is cancelled.
		listPizza(GlobalClass.country_url+"index.php/webservice/spofpastas_list/format/json");
		
		Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
		btn_myorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// totalprice may be missing or not numeric, in which case the parse throws and the
				// total stays 0.0.
				Double totalamount= 0.0;
				try {
					totalamount= Double.parseDouble(Holder_Order.totalprice);
				} catch (Exception e) {
				}
				// The alert shows only when both checks find nothing: for example a total of "0"
				// with one stored item still opens checkout.
				if (!(totalamount > 0.0) && Holder_Order.rowAllOrderallItem.size() <= 0 ) {
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOfferPasta.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You don't have any items yet.");
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					alert_Dialog.show();
				} else {
					startActivity(new Intent(getApplicationContext(), Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}
			
			}
		});
		
		Button btnmenu = (Button)findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Clears every menu selection index and the edit flag so the menu opens with no
				// item or offer preselected and later screens start in add mode rather than edit
				// mode.
				Holder_Order.selected=-1;
				Holder_Order.editSpecial="";
				
				 Holder_itemlistT_Data.selectedkid=-1;
				 Holder_itemlistT_Data.selectedbvg=-1;
				 Holder_itemlistT_Data.selectedsal=-1;
				 Holder_itemlistT_Data.selectedexa=-1;
				 Holder_itemlistT_Data.selectedpas=-1;
				 Holder_itemlistT_Data.selectedsta=-1;
				 Holder_SpecialOffer.selectedOffer=-1;
				 Holder_itemlistT_Data.selectedpiz=-1;
				 Holder_itemlistT_Data.selectedsta=-1;
				startActivity(new Intent(getApplicationContext(), Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});
		btncreate.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Builds the alert wording from the allowance: "1" gives "Pasta.", "3" gives "3
				// Pastas."
				String alertpiz="Pasta.";
				if(Integer.parseInt(Holder_SpecialOffer.sp_pasta)>1)
				{
					alertpiz=Holder_SpecialOffer.sp_pasta+" Pastas.";
				}
				Log.i("extraitemcodeslist", "msg"+Holder_SpecialOffer.pastaitemcodeslist);
				Log.i("extraitemcodeslist", "msg"+totalPastas());
				Log.i("extraitemcodeslist", "msg"+Holder_SpecialOffer. sp_salad);
					// Moving on needs at least one selected pasta and selected quantities that add
					// up exactly to the allowance; with an allowance of 3, picks of 2 and 1 pass,
					// picks of 2 alone do not.
					if(Holder_SpecialOffer.pastaitemcodeslist.size() > 0 && Integer.parseInt(Holder_SpecialOffer. sp_pasta) == totalPastas())
					{
				try {
					if(Holder_SpecialOffer.selectedpastaList.size()>0)
					{
						for(int i = 0; i < Holder_SpecialOffer.selectedpastaList.size(); i++)
						{
							
							Row_SpecialOf spl = Holder_SpecialOffer.selectedpastaList.get(i);
							
							// Rebuilds each selected row with the quantity chosen on screen, since
							// the row loaded from the server carries the server's quantity; index
							// i in selectedpastaList matches index i in pastaSpeciaQuan.
							Row_SpecialOf ituid  = new Row_SpecialOf(spl.getSize(),spl.getItemcode(),spl.getImage(),spl.getTitle(),spl.getPrice(),""+String.valueOf(Holder_SpecialOffer.pastaSpeciaQuan.get(i)));
							Holder_SpecialOffer.selectedpastaList.set(i, ituid);
						}
					}
				} catch (Exception e) {
					
				}
				// The next step depends on what the package still contains: extras first, then
				// starters, and only when neither is due is the order sent from here.
				if(Integer.parseInt(Holder_SpecialOffer. sp_extras)>0)
				{
					startActivity(new Intent(Activity_SpecialOfferPasta.this,Activity_SpecialOfferExtras.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				}
				else
				{
					if(Integer.parseInt(Holder_SpecialOffer. starters)>0){
						startActivity(new Intent(Activity_SpecialOfferPasta.this,Activity_SpecialOffer_StarterMain.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					}else{
						addorder();
					}
				}
			}else{
				
				AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOfferPasta.this).create();
				alert_Dialog.setTitle("Alert");
				alert_Dialog.setMessage("Please Select Your "+alertpiz);
				alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}					
						});
				alert_Dialog.show();
			}

			}});
		btncancel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Cancel goes back to the pizza topping edit screen and closes this one.
				startActivity(new Intent(Activity_SpecialOfferPasta.this,Activity_SpecialOffer_Pizzas_Topping_edit.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}});
	}
	
	/**
	 * Resets the shared request state and creates a new HTTP client before each request, so values
	 * from an earlier request are not read by mistake.
	 */
	void init() {

		is = null;

		result = "";
		jsonObject = null;
		httpPost = null;
		HttpConnectionParams.setTcpNoDelay(new BasicHttpParams(), true);
		httpClient = new DefaultHttpClient();
		
	}

	/**
	 * Reads the whole response as ISO-8859-1 text line by line, appending "\n" after every line,
	 * and closes the stream once it is fully read.
	 */
	String getResult(InputStream is1) {
		String result1 = null;
		StringBuilder sb3 = null;
		try {
			BufferedReader reader1 = new BufferedReader(
					new InputStreamReader(is1, "iso-8859-1"), 8);
			sb3 = new StringBuilder();
			String line = null;
			while ((line = reader1.readLine()) != null) {
				sb3.append(line + "\n");
			}
			is1.close();
		} catch (IOException e) {
		}

		result1 = sb3.toString();
		return result1;
	}

	
	
	/**
	 * Fetches the pasta list for the current package and fills the list view; on edit it also
	 * rebuilds the saved selection.
	 */
	public void listPizza(final String url) {
		class LoadPastasTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				try {

					init();
				
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					// The request is a UTF-8 form with two fields, the country code and the
					// package item code held in Holder_SpecialOffer.
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					Log.d("msg", "httppost : " + Holder_SpecialOffer.pkgitemcode);
					pairs.add(new BasicNameValuePair("pkgitemcode",Holder_SpecialOffer.pkgitemcode));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

					Log.d("msg", "httppost : " + httpPost.toString());

					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);

					result = getResult(is);
					Log.d("result", "result result : " + result);

					jsonObject = new JSONObject(result);

					Log.d("jsonObject", "jsonObject result : " + jsonObject);
					
					// Only "pastas_info" is used; if the key is missing the JSONException is
					// logged and specialItem stays null from onPreExecute.
					specialItem = jsonObject.getJSONArray("pastas_info");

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

				// Logs a server "error" message when present; a missing key or null object is
				// ignored.
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {

				}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs on the UI thread after the request, whether it succeeded or not.
				btncreate.setEnabled(true);

				// The row list, the per-row quantities and the three selection lists are all
				// cleared here, so every load starts a new selection that edit mode then refills.
				rowItems = new ArrayList<Row_SpecialOf>();
				quantityp.clear();
				Holder_SpecialOffer.pastaitemcodeslist.clear();
				Holder_SpecialOffer.selectedpastaList.clear();
				Holder_SpecialOffer.pastaSpeciaQuan.clear();
				try {

					// When the request failed, specialItem is null, the loop throws, the exception
					// is caught, and the adapter below is built over an empty list.
					for (int i = 0; i < specialItem.length(); i++) {
						JSONObject c = specialItem.getJSONObject(i);

						String itemcode = c.getString("itemcode");
						String image = c.getString("image");
						String title = c.getString("Title");
						String size=c.getString("size");
						String price=c.getString("price");
						String quantitys= c.getString("quantity");
						Row_SpecialOf item = new Row_SpecialOf(size,itemcode, image, title, price,quantitys);
						rowItems.add(item);
						
						// In add mode every row starts at quantity 1; in edit mode a row whose
						// item code is in the saved edit codes is preselected with its saved
						// quantity.
						if(!Holder_Order.editSpecial.equals("edit"))
						{
							quantityp.add(1);
						}
						else
						{

							try {
								// Saved codes and saved quantities are parallel: if item "P12"
								// sits at index 2 of pastaitemcodeslistEdit and index 2 of
								// pastaSpeciaQuanEdit is "2", this row becomes selected with
								// quantity 2.
								int posv=Holder_SpecialOffer.pastaitemcodeslistEdit.indexOf(itemcode.trim());
								if(posv>-1)
								{
									quantityp.add(Integer.parseInt(Holder_SpecialOffer.pastaSpeciaQuanEdit.get(posv)));
									// Stores the row's position in the list, not its item code;
									// the adapter looks rows up by position with indexOf.
									Holder_SpecialOffer.pastaitemcodeslist.add(i);
									Holder_SpecialOffer.selectedpastaList.add(item);
									Holder_SpecialOffer.pastaSpeciaQuan.add(Integer.parseInt(Holder_SpecialOffer.pastaSpeciaQuanEdit.get(posv)));
								}else{
									quantityp.add(1);
								}
							} catch (Exception e) {
							}

						}
					}

				} catch (Exception e) {

					e.printStackTrace();
				}

				progressBar1.setVisibility(View.INVISIBLE);
				Log.d("msg", "UserId : " + rowItems);
				
				// A new adapter is created on every load; it takes its row count from the list as
				// it is at this point.
				CustomBaseBvgAdapter adapter = new CustomBaseBvgAdapter(
						Activity_SpecialOfferPasta.this, rowItems);
				listview.setAdapter(adapter);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Clearing specialItem first means a failed request leaves nothing from an earlier
				// load to display.
				specialItem = null;
				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);

			}

			@Override
			protected void onCancelled() {
				super.onCancelled();

				btncreate.setEnabled(true);
			}

		}

		new LoadPastasTask().execute();
	}
	
	/**
	 * Sums the quantities of the selected pastas only; with pastaSpeciaQuan holding [2, 1] it
	 * returns 3, and with no selection it returns 0.
	 */
	int totalPastas()
	{
		int total=0;
		if(Holder_SpecialOffer.pastaSpeciaQuan.size()>0)
		{
			for(int i = 0; i < Holder_SpecialOffer.pastaSpeciaQuan.size(); i++)
			{
				total=total+Holder_SpecialOffer.pastaSpeciaQuan.get(i);
			}
		}
		
		return total;	
	}
	/**
	 * Quantity shown for each list row, indexed by row position; it covers every row, selected or
	 * not, and is refilled on each load.
	 */
	ArrayList<Integer> quantityp= new ArrayList<Integer>();
	
	/**
	 * Builds the complete package order from everything selected across the special-offer screens
	 * and sends it to the add or edit endpoint.
	 */
	public void addorder() {
		
		// Collects one topping string per pizza, cleared first so a repeated call does not keep
		// pizzas from an earlier attempt.
		pizzatop.clear();
		editinfo=Holder_Order.editSpecial;
		String specialofferuserid=globalVariable.getUserid();
		
		String pass="";
		String addressid=globalVariable.getDefAddress();
		String pkgitemcode=Holder_SpecialOffer.pkgitemcode;
		String pkgsize=Holder_SpecialOffer.size;
		String pkgquantity=Holder_SpecialOffer.quantityofPiz;
		String pkgprice=Holder_SpecialOffer.price;
		String pizzalist="";
		String starter="";
		String drinkslist="";
		String pastalist="";
		String extraslist="";
		String saladlist="";
		String toppingslist="";
		String sous="";
		specialOffpasshead="";
		// The package title is the heading shown with the summary text built in pass.
		specialOffpasshead += Holder_SpecialOffer.packagetitle.trim();
		
		 if (Holder_SpecialOffer.selectedPizzaList.size() > 0) {

			for (int i = 0; i < Holder_SpecialOffer.selectedPizzaList.size(); i++) 
			{

				Row_SpecialOf rowItemp = Holder_SpecialOffer.selectedPizzaList.get(i);
				
				// Each pizza record is itemcode,,title,,1,,size,,price## with quantity fixed at 1;
				// two pizzas give two records one after the other.
				String item = rowItemp.getItemcode() + ",,"	+ rowItemp.getTitle() + ",,1,," + (rowItemp.getSize() + ",," + rowItemp.getPrice() + "##");
				
				pizzalist=pizzalist+item;
				String tpass="";
				String toppingslistSp="";
				try {
				Row_SpecialOf rowItemv =  Holder_SpecialOffer.selectedPizzaList.get(i);
				String mainitemv=rowItemv.getItemcode();
				// For pizza i, the lists yesnononT, counternonvegimage, counternonvegpos and
				// rowItemsnonveg are read at the same [i][j], so they must have matching sizes; an
				// index error ends this pizza's loop through the catch below.
				for (int j = 0; j <Holder_SpecialOffer.yesnononT.get(i).size();  j++) 
				{
					// Position code "0" maps to left, "2" to right, and "1" or any other value to
					// center.
					String positinv="center";
					if(Holder_SpecialOffer.counternonvegimage.get(i).get(j).equals("0")){
						positinv="left";
					}else if(Holder_SpecialOffer.counternonvegimage.get(i).get(j).equals("1")){
						positinv="center";
					}else if(Holder_SpecialOffer.counternonvegimage.get(i).get(j).equals("2")){
						positinv="right";
					}
					String quantityv=Holder_SpecialOffer.counternonvegpos.get(i).get(j);
					if(Holder_SpecialOffer.yesnononT.get(i).get(j).equals("YES"))
					{
						Holder_SpecialOffer.rowItemsnonveg.get(i).get(j).getToppings();

						// Topping record is
						// pizzaItemcode,,toppingItemcode,,title,,quantity,,position,,price##;
						// toppingslistSp adds the pizza index and ":" before each record so
						// toppings can be traced to their pizza.
						String itemv = mainitemv+ ",,"+Holder_SpecialOffer.rowItemsnonveg.get(i).get(j).getToppingsitemcode()+ ",,"+ Holder_SpecialOffer.rowItemsnonveg.get(i).get(j).getTitle()+ ",,"+ quantityv +",,"+ positinv +",,"+ Holder_SpecialOffer.rowItemsnonveg.get(i).get(j).getPrice()+ "##";
						toppingslist=toppingslist+itemv;	
						toppingslistSp=toppingslistSp+i+":"+itemv;
						// qty becomes -1 when the topping's title matches a default topping, so
						// one unit of a default topping is not charged.
						int qty = 0;
						System.out.println("checkingggggggggasdfsdfsdfdsag"+ Holder_all.DefaultToppings);
						for (int k = 0; k < Holder_all.DefaultToppingssploffer.size(); k++) 
						{
							String defaultTopping = Holder_all.DefaultToppingssploffer.get(k);
							if (defaultTopping.equals(Holder_SpecialOffer.rowItemsnonveg.get(i).get(j).getTitle())) {
								qty = -1;
								System.out.println("for loop checkinggggggggg");
							}
						}
						Log.i("11", "11");
						// Example: price "1.50" with quantity "2" charges 3.00 for a non-default
						// topping and 1.50 for a default one; a default topping with quantity "1"
						// gives 0.00.
						float extra_amt = (Float.parseFloat(Holder_SpecialOffer. rowItemsnonveg.get(i).get(j).getPrice())) * (Float.parseFloat(quantityv) + qty);
						NumberFormat formatter1 = new DecimalFormat("#0.00");
						System.out.println("The Decimal Value is:"+ formatter1.format(extra_amt));
						String price = "";
						// A zero amount leaves the price blank in the summary instead of printing
						// "0.00".
						if (!(formatter1.format(extra_amt).equalsIgnoreCase("0.00"))) {
							price = formatter1.format(extra_amt);
						}
						// Adds a summary line such as "2 Onion\t1.50".
						tpass=tpass+ quantityv+" "+ Holder_SpecialOffer.rowItemsnonveg.get(i).get(j).getTitle()+"\t"+ price+"\n";
					}
				
				}
				}catch (Exception e) {
				}

				try {
					if (Holder_SpecialOffer.selectedPizzaList.size() > 0)
					{
						String mainitemnv=Holder_SpecialOffer.selectedPizzaList.get(i).getItemcode();
						// The second loop repeats the same steps for the toppings held in the veg
						// lists, appending to the same toppingslist, toppingslistSp and tpass.
						for (int j = 0; j <Holder_SpecialOffer.yesnovegT.get(i).size();  j++) 
						{

							String positinnv="center";
							if(Holder_SpecialOffer.countervegimage.get(i).get(j).equals("0")){
								positinnv="left";
							}else if(Holder_SpecialOffer.countervegimage.get(i).get(j).equals("1")){
								positinnv="center";
							}else if(Holder_SpecialOffer.countervegimage.get(i).get(j).equals("2")){
								positinnv="right";
							}
							String quantitynv=Holder_SpecialOffer.countervegpos.get(i).get(j);
							
							if(Holder_SpecialOffer.yesnovegT.get(i).get(j).equals("YES"))
							{
								Holder_SpecialOffer.rowItemsveg.get(i).get(j).getToppings();
								
								String itemnv = mainitemnv+ ",,"+Holder_SpecialOffer.rowItemsveg.get(i).get(j).getToppingsitemcode()	+ ",,"	+ Holder_SpecialOffer.rowItemsveg.get(i).get(j).getTitle() + ",,"+ quantitynv +",,"+positinnv+",,"	+ Holder_SpecialOffer.rowItemsveg.get(i).get(j).getPrice() + "##";
								toppingslist=toppingslist+itemnv;
								toppingslistSp=toppingslistSp+i+":"+itemnv;
								
								int qty = 0;
								System.out.println("checkingggggggggasdfsdfsdfdsag"+Holder_all.DefaultToppingssploffer);
								System.out.println("for loop checkinggggggggg"+ Holder_SpecialOffer.rowItemsveg.get(i).get(j).getTitle());
								for (int k = 0; k < Holder_all.DefaultToppingssploffer.size(); k++) 
								{
									String defaultTopping = Holder_all.DefaultToppingssploffer.get(k);
									if (defaultTopping.equals(Holder_SpecialOffer.rowItemsveg.get(i).get(j).getTitle())) {
										qty = -1;
										
									}
								}
								Log.i("22", "22");
								float extra_amt1 = (Float.parseFloat(Holder_SpecialOffer. rowItemsveg.get(i).get(j).getPrice()))
										* (Float.parseFloat(quantitynv) + qty);
								NumberFormat formatter1 = new DecimalFormat("#0.00");
								System.out.println("The Decimal Value is:"
										+ formatter1.format(extra_amt1));
								String price = "";
								if (!(formatter1.format(extra_amt1).equalsIgnoreCase(
										"0.00"))) {
									price = formatter1.format(extra_amt1);
								}
								
								tpass=tpass+quantitynv+" "+ Holder_SpecialOffer.rowItemsveg.get(i).get(j).getTitle()+"\t"+""+price+"\n";
							}
						
						}

					}
				} catch (Exception e) {
				}
			
				Log.i("33", "33");
				// Product of the pizza's price and quantity; both must parse as numbers or the
				// loop stops with an exception out of addorder.
				float extra_amt2 = (Float.parseFloat(rowItemp.getPrice()))
						* (Float.parseFloat(rowItemp.getQuantity()) );
				NumberFormat formatter1 = new DecimalFormat("#0.00");
				System.out.println("The Decimal Value is:"
						+ formatter1.format(extra_amt2));
				
				// Summary block per pizza: its quantity and title, then its topping lines, then a
				// blank line.
				pass=pass+rowItemp.getQuantity()+" "+rowItemp.getTitle()+"\n"+tpass+"\n";
				// One entry per pizza, kept in the same order as selectedPizzaList.
				pizzatop.add(toppingslistSp);
			}
		}

		// Drinks, salads, pastas and extras use the same record form:
		// itemcode,,title,,quantity,,size,,price##.
		if(Holder_SpecialOffer.selectedDrinksList.size()>0){
			for(int i=0;i<Holder_SpecialOffer.selectedDrinksList.size();i++){
				Row_SpecialOf rowItem= Holder_SpecialOffer.selectedDrinksList.get(i);
				String item=rowItem.getItemcode()+",,"+rowItem.getTitle()+",,"+ rowItem.getQuantity()+",,"+rowItem.getSize()+",,"+rowItem.getPrice()+"##";
				drinkslist=drinkslist+item;
				pass=pass+rowItem.getQuantity()+" "+rowItem.getTitle()+"\n";
			}
			
		}

		// A blank line separates the pizza and drink part of the summary from the rest.
		pass=pass+"\n";
		if(Holder_SpecialOffer.selectedsaladList.size()>0){
			for(int i=0;i<Holder_SpecialOffer.selectedsaladList.size();i++){
				Row_SpecialOf rowItem= Holder_SpecialOffer.selectedsaladList.get(i);
				String item=rowItem.getItemcode()+",,"+rowItem.getTitle()+",,"+ rowItem.getQuantity()+",,"+rowItem.getSize()+",,"+rowItem.getPrice()+"##";
				saladlist=saladlist+item;
				pass=pass+rowItem.getQuantity()+" "+rowItem.getTitle()+"\n";
			}
			
		}else{
			// An empty salad or pasta selection is sent as "##" so the server still receives a
			// terminated, empty list.
			saladlist="##";
		}
		if(Holder_SpecialOffer.selectedpastaList.size()>0){
			for(int i=0;i<Holder_SpecialOffer.selectedpastaList.size();i++){
				Row_SpecialOf rowItem= Holder_SpecialOffer.selectedpastaList.get(i);
				String item=rowItem.getItemcode()+",,"+rowItem.getTitle()+",,"+ rowItem.getQuantity()+",,"+rowItem.getSize()+",,"+rowItem.getPrice()+"##";
				pastalist=pastalist+item;
				pass=pass+rowItem.getQuantity()+" "+rowItem.getTitle()+"\n";
			}
		}else{
			// Pastas come from selectedpastaList, whose quantities were set from pastaSpeciaQuan
			// when the create button was pressed.
			pastalist="##";
		}
		// An empty extras list is left as "" here and becomes "##" in makeorder.
		if(Holder_SpecialOffer.selectedextraList.size()>0){
			for(int i=0;i<Holder_SpecialOffer.selectedextraList.size();i++){
				Row_SpecialOf rowItem= Holder_SpecialOffer.selectedextraList.get(i);
				String item=rowItem.getItemcode()+",,"+rowItem.getTitle()+",,"+ rowItem.getQuantity()+",,"+rowItem.getSize()+",,"+rowItem.getPrice()+"##";
				extraslist=extraslist+item;
				pass=pass+rowItem.getQuantity()+" "+rowItem.getTitle()+"\n";
			}
		}
		if(!Holder_SpecialOffer.starters.equals("0")&& Holder_SpecialOffer.starters.equals("")){
			
		}
		Log.d("msg", "item1type:" + "specialofferuserid:"+specialofferuserid+"\n"+
				"addressid:"+addressid+"\n"+
				"pkgitemcode:"+pkgitemcode+"\n"+
				"pkgsize:"+pkgsize+"\n"+
				"pkgquantity:"+pkgquantity+"\n"+
				"pkgprice:"+pkgprice+"\n"+
				"pizzalist:"+pizzalist+"\n"+
				"starter:"+starter+"\n"+
				"sous:"+sous+"\n"+
				"saladlist:"+saladlist+"\n"+
				"pastalist:"+pastalist+"\n"+
				"pastalist:"+extraslist+"\n"+
				"drinkslist:"+drinkslist+"\n"+
				"toppingslist:"+toppingslist+"\n");
		
		
		// Static copy of the summary text, also passed into the stored order row.
		specialOffpassString=""+pass;
		// Built before the request so onPostExecute can store it once the server answers; the
		// values are passed by position and must follow the RowAllOrderall constructor's order.
		rowAllOrderall = new RowAllOrderall("",pkgitemcode,pkgsize,pkgquantity,pkgprice,pizzalist,starter,drinkslist,toppingslist,sous,"special",specialOffpassString,specialOffpasshead,"","",pizzatop,pastalist,saladlist,0,pastalist,saladlist,extraslist);
		
		// The edit flag read at the start of addorder picks the endpoint; makeorder reads the same
		// flag again to decide on sending "itemno".
		if(!editinfo.equals("edit"))
		{
			makeorder(GlobalClass.country_url+"index.php/webservice/addorder_specialoffer/format/json", specialofferuserid, pkgitemcode, pkgsize, pkgquantity, pkgprice,pizzalist,starter,sous,drinkslist,toppingslist,pastalist,saladlist,extraslist);
		}else{
			makeorder(GlobalClass.country_url+"index.php/webservice/editorder_specialoffer/format/json", specialofferuserid, pkgitemcode, pkgsize, pkgquantity, pkgprice,pizzalist,starter,sous,drinkslist,toppingslist,pastalist,saladlist,extraslist);
		}
	}
	/**
	 * Set in addorder and read in makeorder's onPostExecute.
	 */
	public RowAllOrderall rowAllOrderall=null;
	/**
	 * Passed by reference into rowAllOrderall and cleared again at the start of the next addorder
	 * call.
	 */
	public List<String> pizzatop=new ArrayList<String>();
	
	
	/**
	 * Posts the serialised package order and, when the server returns an order number, adds or
	 * replaces the item in Holder_Order's parallel lists and opens checkout.
	 */
	protected void makeorder(final String url, final String userid,final String pkgitemcode,final String pkgsize ,final String pkgquantity ,final String pkgprice,final String pizzalist,final String starter,final String sous,final String drinkslist,final String toppingslist,final String pastalist,final String saladlist,final String extraslist) {
		class MakeOrderTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				try {

					init();
					// Clearing these before the request means a failed call leaves Orderid empty,
					// which onPostExecute treats as no order.
					Orderid="";
					Orderprice="";
					itemNO="";
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id",globalVariable.getStoreid()));
					pairs.add(new BasicNameValuePair("userid",userid));
					pairs.add(new BasicNameValuePair("pkgitemcode",pkgitemcode));
					pairs.add(new BasicNameValuePair("pkgtitle",Holder_SpecialOffer.packagetitle));
					pairs.add(new BasicNameValuePair("pkgsize",pkgsize));
					// Package quantity is always sent as "1", whatever pkgquantity holds.
					pairs.add(new BasicNameValuePair("pkgquantity","1"));
					pairs.add(new BasicNameValuePair("pkgprice",pkgprice));

					pairs.add(new BasicNameValuePair("pizzalist",pizzalist));					
					pairs.add(new BasicNameValuePair("drinklist",drinkslist));
					// Every list field left empty is sent as "##", the same empty form addorder
					// uses.
					if(saladlist.equalsIgnoreCase("")){
						pairs.add(new BasicNameValuePair("saladslist",""+"##"));
					}else{
						pairs.add(new BasicNameValuePair("saladslist",saladlist));		
					}
					if(pastalist.equalsIgnoreCase("")){
						pairs.add(new BasicNameValuePair("pastaslist",""+"##"));
					}else{
						pairs.add(new BasicNameValuePair("pastaslist",pastalist));
					}
					if(extraslist.equalsIgnoreCase("")){
						pairs.add(new BasicNameValuePair("extraslist",""+"##"));
					}else{
						pairs.add(new BasicNameValuePair("extraslist",extraslist));		
					}
					Log.i("starter", "ii"+starter.toString());
	            	if(starter.equalsIgnoreCase("")){
	            		pairs.add(new BasicNameValuePair("starterlist",""+"##"));		
					}else{
						pairs.add(new BasicNameValuePair("starterlist",starter));				
					}
					Log.i("starter", "ii"+starter.toString());
	            	if(toppingslist.equalsIgnoreCase("")){
	            		pairs.add(new BasicNameValuePair("toppingsinfo",""+"##"));
					}else{
						pairs.add(new BasicNameValuePair("toppingsinfo",toppingslist));
					}
	            	pairs.add(new BasicNameValuePair("saucelist",sous));
	            	// A delivery location is sent only for checkout type "D"; any other type sends
	            	// an empty location id.
	            	if(globalVariable.getCheckOutType().equals("D"))
					{
	            		pairs.add(new BasicNameValuePair("locationid",globalVariable.getDefAddress()));
					}else{
						 pairs.add(new BasicNameValuePair("locationid",""));
					}
					// In edit mode the server needs the stored item number of the item being
					// changed, taken from itemNoList at Holder_Order.selected.
					if(editinfo.equals("edit"))
					{
						pairs.add(new BasicNameValuePair("itemno",Holder_Order.itemNoList.get(Holder_Order.selected)));
					}
	            	// The current order number is sent so new items join the same order; the
	            	// response's "orderno" replaces it below.
	            	pairs.add(new BasicNameValuePair("orderno",Holder_Order.orderlistAll));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

					Log.d("msg", "httppost : " + httpPost.toString());

					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "
							+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);

					result = getResult(is);

					jsonObject = new JSONObject(result);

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
				// Beverage and starter arrays from the response are stored in Holder_Order, or set
				// to null when absent or unreadable.
				try {
					Holder_Order. braveOrderpg = jsonObject.getJSONArray("beverages");
				} catch (Exception e) {
					Holder_Order. braveOrderpg =null;
				}
				try {
					Holder_Order. stratOrderpg = jsonObject.getJSONArray("starters");
				} catch (Exception e) {
					Holder_Order. stratOrderpg =null;
				}
				 try {
					 itemNO = jsonObject.getString("itemno");
						
					} catch (Exception e) {
						
					}
					// These reads run in order and stop at the first missing key; since "status"
					// is read first, a response without it leaves Orderid empty and nothing is
					// saved.
					try {
						Log.d("msg", "status : " + jsonObject.getString("status"));

						Log.d("msg", "order no : " + jsonObject.getString("orderno"));

						Orderid = jsonObject.getString("orderno");
						Orderprice = jsonObject.getString("itemprice");
						Holder_Order. totalprice = jsonObject.getString("totalprice");
						Holder_Order. orderlistAll =jsonObject.getString("orderno");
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
				
				// An empty Orderid means the request failed or the response lacked the keys above;
				// the screen then stays open with create enabled again.
				if(!(Orderid.equals("")))
				{
					// Add mode appends to rowAllOrderallItem, priceItem and itemNoList together so
					// the three stay aligned by index.
					if(!editinfo.equals("edit"))
					{
					
					Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
					Holder_Order.priceItem.add(Orderprice);
					Holder_Order.itemNoList.add(itemNO);
					}else{
						// Edit mode replaces the entries at the selected index in all three lists;
						// with no selection (-1) the lists are left unchanged.
						if(Holder_Order.selected >-1)
						{
							Holder_Order.rowAllOrderallItem.set(Holder_Order.selected,rowAllOrderall);
							Holder_Order.priceItem.set(Holder_Order.selected,Orderprice);
							Holder_Order.itemNoList.set(Holder_Order.selected,itemNO);
						}
					}
				startActivity(new Intent(Activity_SpecialOfferPasta.this, Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
				}
				
			}

			@Override
			protected void onPreExecute() {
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

		new MakeOrderTask().execute();
	}



/**
 * Adapter for the pasta rows; it reads and writes the shared selection lists, the quantityp list
 * and the outer methods directly.
 */
public class CustomBaseBvgAdapter extends BaseAdapter {

		Activity context;
		List<Row_SpecialOf> rowItems;
		public View_Image_Loader imageLoader; 
		private int numItems = 0;
		private LayoutInflater inflater = null;

		/**
		 * The count is fixed here from the list's size when the adapter is built, so the list must
		 * not change afterwards.
		 */
		public CustomBaseBvgAdapter(Activity context, List<Row_SpecialOf> items) {
			this.context = context;
			this.rowItems = items;
			this.numItems = items.size();
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			  imageLoader=new View_Image_Loader(context.getApplicationContext());

		}

		/**
		 * Caches a row's views on its tag so a recycled row does not repeat the findViewById
		 * lookups.
		 */
		private class ViewHolder {
			TextView title;
			TextView text2;
			ImageView txt_apartname;
			CheckBox  spp_aed;
			ImageView iv_plus,iv_minus;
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
			// Every row reports id 0; rows are told apart by position.
			return (long) 0;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			View vi=convertView;
			 // A new view is inflated only when there is no recycled one to reuse.
			 if (convertView == null) {
				 vi = inflater.inflate(R.layout.select_your_list_specialoffer,
							parent, false);
				 holder = new ViewHolder();           
				 holder.title = (TextView) vi.findViewById(R.id.text1);
				 holder.txt_apartname = (ImageView) vi.findViewById(R.id.img);
				 holder.spp_aed = (CheckBox) vi.findViewById(R.id.iv_right);	
				 holder.text2=(TextView)vi.findViewById(R.id.text2);			
				 holder.iv_plus=(ImageView)vi.findViewById(R.id.iv_plus); 
				 holder.iv_minus=(ImageView)vi.findViewById(R.id.iv_minus);
				 
					vi.setTag(holder);}
				 else
				 {
				 	   holder=(ViewHolder)vi.getTag();
				 }
			
					Row_SpecialOf rowItem = rowItems.get(position);
					
					holder.title.setText(rowItem.getTitle());
					
					ImageView image = holder.txt_apartname ;
					
					
					imageLoader.DisplayImage(rowItem.getImage(), image);
					final TextView tx =holder.text2;
					final ImageView iv_plus =holder.iv_plus;
					final ImageView iv_minus=holder.iv_minus;  
					
					// Selected rows show their stored quantity; for any other row the count is
					// reset to 1, so after notifyDataSetChanged only selected rows can show a
					// count other than 1.
					if(Holder_SpecialOffer.pastaitemcodeslist.indexOf(position)>=0)
					{
						int indexv=Holder_SpecialOffer.pastaitemcodeslist.indexOf(position);
						holder.text2.setText(""+String.valueOf(Holder_SpecialOffer.pastaSpeciaQuan.get(indexv)));
					}else{
						quantityp.set(position, 1);
						holder.text2.setText("1");
					}
						
					iv_plus.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Adding is allowed only while the selected total is below the
							// allowance: with an allowance of 3 and selected quantities [2], plus
							// succeeds; with [2, 1] it shows the limit alert.
							if(Integer.parseInt(Holder_SpecialOffer. sp_pasta)>totalPastas())
							{
							
							quantityp.set(position, quantityp.get(position)+1);
							tx.setText(""+String.valueOf(quantityp.get(position)));
							
							
							// When this row is selected, its new count is also written to
							// pastaSpeciaQuan at the matching index so totalPastas sees it.
							int indexv=Holder_SpecialOffer.pastaitemcodeslist.indexOf(position);
							
							if(indexv>=0)
							{
								Holder_SpecialOffer.pastaSpeciaQuan.set(indexv,quantityp.get(position));
							}
							notifyDataSetChanged();
							}else{
								Log.i("mmm", Holder_SpecialOffer. sp_pasta+"tttt"+totalPastas());
								String alertpi="1 Pasta.";
								if(Integer.parseInt(Holder_SpecialOffer. sp_pasta)>1)
								{
									alertpi=Holder_SpecialOffer. sp_pasta+" Pastas.";
								}
								AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOfferPasta.this).create();
								alert_Dialog.setTitle("Alert");
								alert_Dialog.setMessage("You can't add more than " + alertpi);
								alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
											}					
										});
								alert_Dialog.show();
							}
						}
					});
					
					iv_minus.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The count never drops below 1; deselecting is done with the
							// checkbox.
							if(quantityp.get(position)>1)
							{
								quantityp.set(position, quantityp.get(position)-1);
								tx.setText(""+String.valueOf(quantityp.get(position)));
								
								int indexv=Holder_SpecialOffer.pastaitemcodeslist.indexOf(position);
								if(indexv>=0)
								{
									Holder_SpecialOffer.pastaSpeciaQuan.set(indexv,quantityp.get(position));
								}
							notifyDataSetChanged();
							}
						}
					});
					// Toggles selection for this row: a selected row is removed from all three
					// parallel lists at the same index; an unselected row is added only while the
					// selected total is below the allowance.
					holder.spp_aed.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						
							String alertpi="1 Pasta.";
							// This alert text uses pastaNo_of, while the plus button's alert uses
							// sp_pasta.
							if(Holder_SpecialOffer.pastaNo_of>1)
							{
								alertpi=Holder_SpecialOffer.pastaNo_of+" Pastas.";
							}
							try {
								// indexOf is given the row position, so it finds the row by the
								// position stored when it was selected.
								int indexv=Holder_SpecialOffer.pastaitemcodeslist.indexOf(position);
								if(indexv>=0)
								{
									Holder_SpecialOffer.pastaitemcodeslist.remove(indexv);
									Holder_SpecialOffer.selectedpastaList.remove(indexv);
									Holder_SpecialOffer.pastaSpeciaQuan.remove(indexv);
								}else{
									if(Holder_SpecialOffer.pastaitemcodeslist.contains(position) && Holder_SpecialOffer.pastaitemcodeslist.size()!=0){
										
									}else
									{
										
										
										// A new selection joins with the row's current count,
										// which is 1 after a redraw; with an allowance of 2 and
										// one pasta already selected at 1, a second pasta can
										// still be added.
										if(totalPastas()<Integer.parseInt(Holder_SpecialOffer. sp_pasta))
										{						
											Holder_SpecialOffer.pastaitemcodeslist.add(position);
											Holder_SpecialOffer.selectedpastaList.add(rowItems.get(position));
											Holder_SpecialOffer.pastaSpeciaQuan.add(quantityp.get(position));
											
											notifyDataSetChanged();
										}else{
											AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOfferPasta.this).create();
											alert_Dialog.setTitle("Alert");
											alert_Dialog.setMessage("You can't add more than " + alertpi);
											alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
														}					
													});
											alert_Dialog.show();
											
											
										}
										
									}
								} 
							} catch (Exception e) {
							}
							// Redraws after every toggle so the checkbox and counts match the
							// lists.
							notifyDataSetChanged();
						}
					});
					
					// The checkbox state is set from the selection list on every bind, since a
					// recycled view may still show another row's state.
					if(Holder_SpecialOffer.pastaitemcodeslist.indexOf(position)>=0)
					{
						holder.spp_aed.setChecked(true);
					}else{
						holder.spp_aed.setChecked(false);
					}
					
					return vi;
		}

	}
}
