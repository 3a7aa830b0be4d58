/*
 * Lets the customer pick toppings for each pizza of a special offer, then opens the next course
 * screen the offer includes or sends the finished offer as an order line. A spinner lists the
 * chosen pizzas, and its position indexes every per-pizza list in Holder_SpecialOffer. Selecting a
 * pizza either starts LoadToppingsTask or rebinds lists cached earlier. The two adapters read and
 * write those shared lists directly, so ticks, amounts and positions survive switching pizzas.
 * addOrder turns the lists into '##'-separated records, and MakeOrderTask sends them; both tasks
 * share the activity's request fields, which init resets.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is split between the activity's own fields and static lists in Holder_SpecialOffer,
 * Holder_all and Holder_Order, which other screens also read and clear; the outer
 * Holder_SpecialOffer lists hold one inner list per pizza position.
 */
public class Activity_SpecialOffer_Pizzas_Topping extends Activity {

	ListView listview1;
	ListView listview2;
	/**
	 * Highest spinner position selected so far. The create button compares inn + 1 with
	 * totalPizza() to tell whether every pizza has been opened; for example, three pizzas opened
	 * up to position 2 give 2 + 1 = 3.
	 */
	int inn = 0;
	Spinner spinner;
	/**
	 * toppings_info array of the latest toppings response. It is static and set to null in
	 * onPreExecute, so a failed request leaves it null and the parse loop in onPostExecute throws
	 * before the pizza is marked as loaded.
	 */
	static JSONArray specialItem = null;
	String result = "";
	/**
	 * Parsed body of the latest response, shared by both tasks. init sets it to null, so a failed
	 * call cannot be mistaken for the result of the call before it.
	 */
	static JSONObject jsonObject = null;
	InputStream is;
	List<NameValuePair> pairs;
	HttpClient httpClient;
	HttpPost httpPost;
	HttpResponse response;
	HttpEntity entity;
	public View_Image_Loader imageLoader;
	GlobalClass globalVariable;
	/**
	 * One string per pizza, holding that pizza's ticked topping records, each prefixed with the
	 * pizza index and ':'. addOrder rebuilds it, and it is stored in the order row.
	 */
	public List<String> pizzatop = new ArrayList<String>();
	ProgressBar progressBar1;
	Button btncreate, btncancel;
	ImageView img;
	/**
	 * Built by addOrder and put into Holder_Order.rowAllOrderallItem by MakeOrderTask, but only
	 * once the server has returned an order number.
	 */
	public RowAllOrderall rowAllOrderall = null;
	List<String> list = new ArrayList<String>();
	/**
	 * Copy of Holder_Order.editSpecial taken in addOrder. The value 'edit' picks the edit
	 * endpoint, adds the itemno field and makes the result replace the selected row instead of
	 * being appended.
	 */
	static String editinfo = "";
	static String specialOffpasshead = "";
	/**
	 * Text summary of the offer. For each pizza it holds the quantity and title plus one line per
	 * ticked topping with its extra price, and the drinks follow.
	 */
	static String specialOffpassString = "";
	/**
	 * Filled from the order response. If Orderid is still empty after the request, the request
	 * failed and the screen stays open.
	 */
	static String Orderid = "";
	static String Orderprice = "";
	static String itemNO = "";
	/**
	 * Spinner position selected last. The adapters' click handlers read this field when clicked,
	 * not the position they were built for, to index the Holder_SpecialOffer lists.
	 */
	int post = 0;

	@Override
	public void onBackPressed() {
		// Clearing every per-pizza topping list and counterserv drops all cached toppings and
		// choices, so they are loaded from the server again when this screen comes back; the pizza
		// selection screen is then reopened.
		Holder_SpecialOffer.counterserv.clear();
		Holder_SpecialOffer.rowItemsveg.clear();
		Holder_SpecialOffer.rowItemsnonveg.clear();
		Holder_SpecialOffer.countervegpos.clear();
		Holder_SpecialOffer.countervegimage.clear();
		Holder_SpecialOffer.counternonvegimage.clear();
		Holder_SpecialOffer.counternonvegpos.clear();
		Holder_SpecialOffer.yesnovegT.clear();
		Holder_SpecialOffer.yesnononT.clear();
		Holder_SpecialOffer.defveggT.clear();
		Holder_SpecialOffer.defnonT.clear();
		finish();
		// FLAG_ACTIVITY_CLEAR_TOP returns to a pizza selection screen already in the task instead
		// of stacking a new one.
		startActivity(new Intent(this, Activity_SpecialOffer_Pizzas.class)
				.setFlags(
						android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
								| android.content.Intent.FLAG_ACTIVITY_NEW_TASK));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object is cast to GlobalClass, which supplies the user id, default
		// address and checkout type used for the order.
		globalVariable = (GlobalClass) getApplicationContext();
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		// An empty user id means no one is logged in. The screen finishes and the home screen
		// opens on a fresh task, and CLEAR_TASK removes the rest of the back stack.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			startActivity(new Intent(getApplicationContext(),
					Activity_MainHome.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

		}
		setContentView(R.layout.specialoffer_alltopping);
		Log.i("Toppings", "Toppings");
		// Forces portrait unless portrait is already the requested orientation.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// list2 shows the 'Fresh-cut Veggies' toppings through CustomBaseAdapterveg, and list
		// shows all other toppings through CustomBaseAdapter.
		listview1 = (ListView) findViewById(R.id.list2);
		listview2 = (ListView) findViewById(R.id.list);
		img = (ImageView) findViewById(R.id.iv_pizza);
		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);
		spinner = (Spinner) findViewById(R.id.spinner);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		imageLoader = new View_Image_Loader(getApplicationContext());
		Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
		btn_myorder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Holder_Order.totalprice may be empty or not a number, in which case it counts as
				// 0. The checkout opens only when the total is positive or at least one order row
				// exists; otherwise an alert is shown.
				Double dt = 0.00;
				try {
					dt = Double.parseDouble(Holder_Order.totalprice);
				} catch (Exception e) {
					dt = 0.00;
				}
				if (dt > 0 || Holder_Order.rowAllOrderallItem.size() > 0) {
					startActivity(new Intent(getApplicationContext(),
							Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();

				} else {

					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_SpecialOffer_Pizzas_Topping.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You don't have any items yet.");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alert_Dialog.show();
				}
			}
		});

		Button btnmenu = (Button) findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the edit flag and resets every menu selection index to -1, so the main
				// menu opens with nothing selected and a later order is not treated as an edit.
				Holder_Order.editSpecial = "";
				Holder_Order.selected = -1;
				Holder_itemlistT_Data.selectedkid = -1;
				Holder_itemlistT_Data.selectedbvg = -1;
				Holder_itemlistT_Data.selectedsal = -1;
				Holder_itemlistT_Data.selectedexa = -1;
				Holder_itemlistT_Data.selectedpas = -1;
				Holder_itemlistT_Data.selectedsta = -1;
				Holder_SpecialOffer.selectedOffer = -1;
				Holder_itemlistT_Data.selectedpiz = -1;
				Holder_itemlistT_Data.selectedsta = -1;

				startActivity(new Intent(getApplicationContext(),
						Activity_ItemMenu_Main_List.class).setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();

			}
		});

		try {

			// Builds the spinner titles from the chosen pizzas and starts inn at 0. Each image
			// shown replaces the one before, so the last pizza's image stays until a spinner
			// selection sets the right one.
			list.clear();
			inn = 0;
			for (int i = 0; i < Holder_SpecialOffer.selectedPizzaList.size(); i++) {
				String name = Holder_SpecialOffer.selectedPizzaList.get(i)
						.getTitle();
				list.add(name);
				imageLoader.DisplayImage(Holder_SpecialOffer.selectedPizzaList
						.get(i).getImage(), img);

				// Cached lists are bound only when position 0 was loaded before, as when returning
				// to this screen. Otherwise nothing is bound here, and the spinner's first
				// selection event starts the load.
				if (Holder_SpecialOffer.counterserv.indexOf(0) == -1) {

					String pkgitemcode = Holder_SpecialOffer.selectedPizzaList
							.get(i).getItemcode();
					String pkgsize = Holder_SpecialOffer.selectedPizzaList
							.get(i).getSize();
					Log.i("Service3", "packageitemcode" + pkgitemcode);
				} else {
					CustomBaseAdapterveg adapter1 = new CustomBaseAdapterveg(
							this, Holder_SpecialOffer.rowItemsveg.get(i));
					// Each pass rebinds both lists, so the last pizza's cached lists remain bound
					// after the loop.
					listview1.setAdapter(adapter1);
					CustomBaseAdapter adapter2 = new CustomBaseAdapter(this,
							Holder_SpecialOffer.rowItemsnonveg.get(i));
					listview2.setAdapter(adapter2);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// ArrayAdapter reports an item's position as its id, so post becomes the index of
				// the selected pizza in selectedPizzaList and in every per-pizza list.
				post = Integer.parseInt("" + id);
				// the toppings of the selected pizza are loaded once, then kept
				String itemcode = Holder_SpecialOffer.selectedPizzaList
						.get(post).getItemcode();
				String size = Holder_SpecialOffer.selectedPizzaList
						.get(post).getSize();
				// counterserv lists the pizza positions whose toppings finished loading. A
				// position is added only after the whole response has been parsed, so a failed
				// load is retried the next time that pizza is selected.
				if (Holder_SpecialOffer.counterserv.indexOf(post) == -1) {
					listPizza(GlobalClass.country_url + "index.php/webservice/pizza_toppings/format/json",
							itemcode, size, post);
				} else {
					// Fresh adapters are needed because each one fixes its row count when it is
					// created.
					listview1.setAdapter(new CustomBaseAdapterveg(Activity_SpecialOffer_Pizzas_Topping.this,
							Holder_SpecialOffer.rowItemsveg.get(post)));
					listview2.setAdapter(new CustomBaseAdapter(Activity_SpecialOffer_Pizzas_Topping.this,
							Holder_SpecialOffer.rowItemsnonveg.get(post)));
				}
				Log.i("Service1", "post" + post);
				// inn only grows, so it records the furthest pizza the customer has opened,
				// whatever order they were opened in.
				if (inn < post) {
					inn = post;
				}
				imageLoader.DisplayImage(
						Holder_SpecialOffer.selectedPizzaList.get(post)
								.getImage(), img);
				if (Holder_SpecialOffer.counterserv.indexOf(post) == -1) {
					String pkgitemcode = Holder_SpecialOffer.selectedPizzaList
							.get(post).getItemcode();
					String pkgsize = Holder_SpecialOffer.selectedPizzaList
							.get(post).getSize();
					Log.i("Service2", "packageitemcode" + pkgitemcode);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (inn < 1) {
					inn = 0;
				}
			}
		});

		// =============create button==================================================
		btncreate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String defaultpizza_id=Holder_SpecialOffer.defaultpizza_id;
				Log.i("callTotalCount(post)11","callTotalCount(post)"+callTotalCount(0));
				// With a default pizza id set, the first pizza (index 0) must keep at least one
				// ticked topping before the flow can continue. callTotalCount(0) counts that
				// pizza's YES entries in both lists.
				if (!Holder_SpecialOffer.defaultpizza_id.equalsIgnoreCase("")) {
					
					Log.i("callTotalCount(post)22","callTotalCount(post)"+callTotalCount(0));
					if(callTotalCount(0)<=0){
						AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Pizzas_Topping.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog.setMessage("At least one topping should be selected");
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which)
							{

							}
						});
						alert_Dialog.show();
					}else{
						Log.i("callTotalCount(post)33","callTotalCount(post)"+callTotalCount(0));
						
						// Every pizza has been opened when inn + 1 equals the pizza count from
						// totalPizza(), and only then does the flow continue without asking. The
						// drink selection lists are cleared so the drinks screen starts empty.
						if(inn+1 == totalPizza()){
							Holder_SpecialOffer.dRinksitemcodeslist.clear();
							Holder_SpecialOffer.selectedDrinksList.clear();
							Holder_SpecialOffer.iDrinkSpeciaQuan.clear();
							// The next screen is the first course the offer includes, checked in
							// the order drinks, salad, pasta, extras, starters; with none of them,
							// the order is placed at once. These Holder_SpecialOffer counts must
							// be integer strings, or parseInt throws.
							if(Integer.parseInt(Holder_SpecialOffer.drinks)>0){
								startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
										Activity_SpecialOffer_Drinks.class).setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
										Intent.FLAG_ACTIVITY_NO_ANIMATION));
								finish();
							}else{
								if(Integer.parseInt(Holder_SpecialOffer.sp_salad)>0){
									startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
											Activity_SpecialOfferSalad.class).setFlags(
											Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
											Intent.FLAG_ACTIVITY_NO_ANIMATION));
									finish();
								}else{
									if(Integer.parseInt(Holder_SpecialOffer.sp_pasta)>0){
										startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
												Activity_SpecialOfferPasta.class).setFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
												Intent.FLAG_ACTIVITY_NO_ANIMATION));
										finish();
									}else{
										if(Integer.parseInt(Holder_SpecialOffer.sp_extras)>0){
											startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
													Activity_SpecialOfferExtras.class).setFlags(
													Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
													Intent.FLAG_ACTIVITY_NO_ANIMATION));
											finish();						
										}
										else{
											if(Integer.parseInt(Holder_SpecialOffer.starters)>0){
												startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
														Activity_SpecialOffer_StarterMain.class).setFlags(
														Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
														Intent.FLAG_ACTIVITY_NO_ANIMATION));
												finish();
											}
											else{
												// No further course remains, so addOrder builds and
												// sends the order from this screen.
												addOrder();
											}
										}
									}
								}
							}
						}else{
							// Not every pizza has been opened, so the customer must confirm before
							// moving on. Unopened pizzas keep whatever their lists already hold.
							AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Pizzas_Topping.this).create();
							alert_Dialog.setTitle("Alert");
							alert_Dialog.setMessage("You didn`t customize for another pizza Are you sure want to move next ?");
							alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog, int which)
								{
									Holder_SpecialOffer.dRinksitemcodeslist.clear();
									Holder_SpecialOffer.selectedDrinksList.clear();
									Holder_SpecialOffer.iDrinkSpeciaQuan.clear();

									// With no drinks it goes to the first course the offer still
									// includes (salad, pasta, extras, starters), else places the order.
									if(openSaladPastaOrExtras()){
										return;
									}
									// Reached when drinks is non-zero or when salad, pasta and
									// extras are all 0. With drinks 0 and starters 1, starters
									// opens; with drinks 0 and starters 0, the order is placed;
									// any non-zero drinks opens the drinks screen. This matches
									// the order of the direct path.
									if(Integer.parseInt(Holder_SpecialOffer.drinks)==0 && Integer.parseInt(Holder_SpecialOffer.starters)>0){
										startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
												Activity_SpecialOffer_StarterMain.class).setFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
												Intent.FLAG_ACTIVITY_NO_ANIMATION));

										finish();

									}
									else{
										if(Integer.parseInt(Holder_SpecialOffer.drinks)==0 && Integer.parseInt(Holder_SpecialOffer.starters)==0){
											addOrder();
										}
										else{
											startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
													Activity_SpecialOffer_Drinks.class).setFlags(
													Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
													Intent.FLAG_ACTIVITY_NO_ANIMATION));
											finish();						
										}}}});
							// Cancel only closes the dialog, and the customer stays on this screen
							// to open the other pizzas.
							alert_Dialog.setButton2("Cancel", new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog, int which) 
								{

								}
							});
							alert_Dialog.show();
							
						}
							
					}
				}else{
					// Without a default pizza id, no topping minimum is checked; the routing is
					// the same as in the branch above.
					if(inn+1 == totalPizza()){
						Holder_SpecialOffer.dRinksitemcodeslist.clear();
						Holder_SpecialOffer.selectedDrinksList.clear();
						Holder_SpecialOffer.iDrinkSpeciaQuan.clear();
						if(Integer.parseInt(Holder_SpecialOffer.drinks)>0){
							startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
									Activity_SpecialOffer_Drinks.class).setFlags(
									Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
									Intent.FLAG_ACTIVITY_NO_ANIMATION));
							finish();
						}else{
							if(Integer.parseInt(Holder_SpecialOffer.sp_salad)>0){
								startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
										Activity_SpecialOfferSalad.class).setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
										Intent.FLAG_ACTIVITY_NO_ANIMATION));
								finish();
							}else{
								if(Integer.parseInt(Holder_SpecialOffer.sp_pasta)>0){
									startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
											Activity_SpecialOfferPasta.class).setFlags(
											Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
											Intent.FLAG_ACTIVITY_NO_ANIMATION));
									finish();
								}else{
									if(Integer.parseInt(Holder_SpecialOffer.sp_extras)>0){
										startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
												Activity_SpecialOfferExtras.class).setFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
												Intent.FLAG_ACTIVITY_NO_ANIMATION));
										finish();						
									}
									else{
										if(Integer.parseInt(Holder_SpecialOffer.starters)>0){
											startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
													Activity_SpecialOffer_StarterMain.class).setFlags(
													Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
													Intent.FLAG_ACTIVITY_NO_ANIMATION));
											finish();
										}
										else{
											addOrder();

										}
									}
								}
							}
						}
					}else{
						// Same confirmation and routing as in the default-pizza branch.
						AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Pizzas_Topping.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog.setMessage("You didn`t customize for another pizza Are you sure want to move next ?");
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which)
							{
								Holder_SpecialOffer.dRinksitemcodeslist.clear();
								Holder_SpecialOffer.selectedDrinksList.clear();
								Holder_SpecialOffer.iDrinkSpeciaQuan.clear();

								if(openSaladPastaOrExtras()){
									return;
								}
								if(Integer.parseInt(Holder_SpecialOffer.drinks)==0 && Integer.parseInt(Holder_SpecialOffer.starters)>0){
									startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
											Activity_SpecialOffer_StarterMain.class).setFlags(
											Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
											Intent.FLAG_ACTIVITY_NO_ANIMATION));
									finish();
								}
								else{
									if(Integer.parseInt(Holder_SpecialOffer.drinks)==0 && Integer.parseInt(Holder_SpecialOffer.starters)==0){
										addOrder();
									}
									else{
										startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping.this,
												Activity_SpecialOffer_Drinks.class).setFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
												Intent.FLAG_ACTIVITY_NO_ANIMATION));
										finish();
									}

								}
							}
						});

						alert_Dialog.setButton2("Cancel", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{

							}
						});
						alert_Dialog.show();

					}
				}
				
				
				
			}

		});
		btncancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same reset as onBackPressed: the cached toppings and choices for every pizza are
				// dropped before returning to pizza selection.
				Holder_SpecialOffer.counterserv.clear();
				Holder_SpecialOffer.rowItemsveg.clear();
				Holder_SpecialOffer.rowItemsnonveg.clear();
				Holder_SpecialOffer.countervegpos.clear();
				Holder_SpecialOffer.countervegimage.clear();
				Holder_SpecialOffer.counternonvegimage.clear();
				Holder_SpecialOffer.counternonvegpos.clear();
				Holder_SpecialOffer.yesnovegT.clear();
				Holder_SpecialOffer.yesnononT.clear();
				Holder_SpecialOffer.defveggT.clear();
				Holder_SpecialOffer.defnonT.clear();
				finish();
				startActivity(new Intent(
						Activity_SpecialOffer_Pizzas_Topping.this,
						Activity_SpecialOffer_Pizzas.class).setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
			}

		});

	}

	/**
	 * Prepares a fresh HTTP client for one request, with 30-second connect and read timeouts given
	 * in milliseconds and Nagle's algorithm turned off. It also clears the shared stream, result
	 * and JSON fields so nothing from an earlier request is reused. Both tasks call it first in
	 * doInBackground, and because the fields are shared, two requests at once would overwrite each
	 * other's state.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 30000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * Reads the whole stream as ISO-8859-1 text, appends a newline after each line and closes the
	 * stream. If an IOException occurs while reading, the text read so far is returned. For
	 * example, a body of 'a\r\nb' comes back as 'a\nb\n'.
	 */
	String getResult(InputStream is) {
		StringBuilder sb = null;
		// ----------------------- get response as a String----------------------
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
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

	// ================toppings===================

	public void listPizza(final String url, final String pkgitemcode,
			final String size, final int post) {
		// Starts LoadToppingsTask for one pizza. url is the toppings endpoint, pkgitemcode is the
		// pizza's own item code, size is its size, and post is its spinner position, which selects
		// the per-pizza lists to refill.
		Log.i("ServiceCalllllllll jordannnnnnnn",
				"ServiceCalllllllll");
		// The request runs off the UI thread. onPostExecute then writes the parsed toppings into
		// entry post of each Holder_SpecialOffer list on the UI thread, and the create button
		// stays disabled in between.
		class LoadToppingsTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					httpPost = new HttpPost(url.toString());

					pairs = new ArrayList<NameValuePair>();
					// The offer's code goes out as pkgitemcode. This method's pkgitemcode
					// parameter, the pizza's own code, goes out as itemcode.
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("pkgitemcode",
							Holder_SpecialOffer.pkgitemcode));
					pairs.add(new BasicNameValuePair("size", size));
					pairs.add(new BasicNameValuePair("itemcode", pkgitemcode));
					Log.i("ServiceCalllllllll jordannnnnnnn",
							Activity_MainHome_AfterLogin.country_Name1
									+ pkgitemcode + size + pkgitemcode);

					// Form fields are URL-encoded as UTF-8 in the POST body.
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "
							+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", is + "");
					// Any failure in these steps is only logged. specialItem then stays null, and
					// onPostExecute finds no toppings.
					result = getResult(is);

					jsonObject = new JSONObject(result);

					Log.d("msg1", "jsonObj yes1 : " + jsonObject);

					// A response without toppings_info throws JSONException here, which has the
					// same effect as a failed request.
					specialItem = jsonObject.getJSONArray("toppings_info");

					Log.d("msg2", "jsonObj yes2 : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag",
							"Error in Client Protocol : " + e.toString());

				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag",
							"Error in HTTP Connection : " + e.toString());
				}

				// Logs an error field only when the server sends one; a missing field or a null
				// jsonObject is ignored.
				try {
					Log.d("msg",
							"UserId : " + jsonObject.getString("error") + "");

				} catch (Exception e) {

				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs whether or not the request succeeded, so the button and progress bar are
				// always restored.
				btncreate.setEnabled(true);
				progressBar1.setVisibility(View.INVISIBLE);

				// When a stored offer is being edited, the selected order row's toppingslist is
				// parsed back into the Holder_all Edit lists, keeping only records whose first
				// field is this pizza's code. For example, 'P1,,T7,,Ham,,2,,left,,0.50##' gives
				// itemcodeEdit T7, countervegposEdit 2 and countervegimageEdit 0.
				if (Holder_Order.editSpecial.equals("edit")) {
					Holder_all.countervegposEdit.clear();
					Holder_all.countervegimageEdit.clear();
					Holder_all.itemcodeEdit.clear();
					Holder_all.itemcodePass.clear();
					if (Holder_Order.selected > -1) {

						RowAllOrderall rowItem = Holder_Order.rowAllOrderallItem
								.get(Holder_Order.selected);
						String pizza = rowItem.getPkgitemcode();
						Log.d("msg", "quan : " + pizza + ":"
								+ rowItem.packagetitle + ":" + rowItem
										.getToppingslist());
						// StringTokenizer treats each character of its delimiter string as a
						// separator, so '##' splits on '#' and ',,' splits on ','. A field
						// containing either character would shift the tokens. A record with too
						// few fields throws and is skipped by the catch.
						StringTokenizer st = new StringTokenizer(rowItem
								.getToppingslist(), "##");
						while (st.hasMoreTokens()) {
							try {
								StringTokenizer st2 = new StringTokenizer(st
										.nextToken(), ",,");
								String topCode = st2.nextToken().trim();

								if (topCode.equals(pkgitemcode.trim())) {

									Holder_all.itemcodePass.add(pkgitemcode
											.trim());
									Holder_all.itemcodeEdit.add(st2
											.nextToken());
									// Skips the topping title.
									st2.nextToken();
									Holder_all.countervegposEdit.add(st2
											.nextToken());

									String v = st2.nextToken();
									// Positions are stored as 0 for left, 1 for center and 2 for
									// right; an unknown word keeps center.
									String positinv = "1";
									if (v.equals("left")) {
										positinv = "0";
									} else if (v.equals("center")) {
										positinv = "1";
									} else if (v.equals("right")) {
										positinv = "2";
									}
									Holder_all.countervegimageEdit
											.add(positinv);
								}

							} catch (Exception e) {
							}

						}
					}
				}

				try {
					// Empties this pizza's lists before refilling them so a reload does not append
					// duplicates. The outer lists must already hold an entry at position post;
					// otherwise the exception is ignored and the adds below fail as well.
					Holder_SpecialOffer.rowItemsveg.get(post).clear();
					Holder_SpecialOffer.rowItemsnonveg.get(post).clear();
					Holder_SpecialOffer.countervegpos.get(post).clear();
					Holder_SpecialOffer.countervegimage.get(post).clear();
					Holder_SpecialOffer.counternonvegimage.get(post).clear();
					Holder_SpecialOffer.counternonvegpos.get(post).clear();
					Holder_SpecialOffer.yesnovegT.get(post).clear();
					Holder_SpecialOffer.yesnononT.get(post).clear();

				} catch (Exception e) {
				}

				try {

					// After a failed request specialItem is null, so this loop throws at once, the
					// catch prints it, and post is never added to counterserv.
					for (int i = 0; i < specialItem.length(); i++) {

						JSONObject c = null;
						String itemcode;
						String image;
						String title;
						String toppings;
						String type;
						String pos;
						String pizzasize="";
						String price;
						c = specialItem.getJSONObject(i);
						// Storing json item in variable

						itemcode = c.getString("toppingsitemcode");
						image = c.getString("image");
						title = c.getString("title");
						toppings = c.getString("toppings");
						type = c.getString("type");
						// The server key is spelt 'postion'. size is optional and stays empty when
						// absent, but a missing required key throws and ends the parse for the
						// whole pizza.
						pos = c.getString("postion");
						try {
							pizzasize = c.getString("size");
						} catch (Exception e) {
						}
						price = c.getString("price");

						// Titles the server marks YES are collected in
						// Holder_all.DefaultToppingssploffer. addOrder later charges one unit less
						// for any ticked topping whose title is found there.
						if (toppings.equalsIgnoreCase("YES")) {
							Log.i("YESYESYESYES", "dhy" + title);
							Holder_all.DefaultToppingssploffer.add(title);
						} else if (toppings.equalsIgnoreCase("NO")) {
							Log.i("NONONONONO", "dhy" + title);
						}
						// Position words become indexes: NO or center gives 1, left gives 0 and
						// right gives 2.
						if (pos.equalsIgnoreCase("NO")
								|| pos.equalsIgnoreCase("center")) {
							pos = "1";
						} else if (pos.equalsIgnoreCase("left")) {
							pos = "0";
						} else if (pos.equalsIgnoreCase("right")) {
							pos = "2";
						}
						// Every topping starts at amount 1 unless an edited order supplies its own
						// amount.
						String toppos = "1";
						Row_ToppingAll item = new Row_ToppingAll(itemcode,
								image, title, toppings, type, pizzasize, price);
						// For a new order, the server's YES or NO becomes the initial tick, so
						// default toppings start ticked.
						if (!Holder_Order.editSpecial.equals("edit")) {
							// Toppings typed 'Fresh-cut Veggies' go to the veg lists and all
							// others to the non-veg lists. rowItems, pos, image and yesno of one
							// group stay index-aligned, one entry per topping, and the adapters
							// rely on that.
							if (type.equals("Fresh-cut Veggies")) {
								Holder_SpecialOffer.rowItemsveg.get(post)
										.add(item);
								Holder_SpecialOffer.countervegpos.get(post)
										.add(toppos);
								Holder_SpecialOffer.countervegimage.get(post)
										.add(pos);
								Holder_SpecialOffer.yesnovegT.get(post).add(
										toppings);
								// defveggT gathers this pizza's default topping codes once each;
								// the indexOf check keeps a code from being added twice across
								// reloads.
								if ((toppings.trim().equals("YES"))
										&& (Holder_SpecialOffer.defveggT.get(
												post).indexOf(
												itemcode.trim()) == -1)) {
									Holder_SpecialOffer.defveggT.get(post).add(
											itemcode.trim());
								}
							} else {
								Holder_SpecialOffer.counternonvegpos.get(post)
										.add(toppos);
								Holder_SpecialOffer.counternonvegimage
										.get(post).add(pos);
								Holder_SpecialOffer.rowItemsnonveg.get(post)
										.add(item);
								Holder_SpecialOffer.yesnononT.get(post).add(
										toppings);
								if ((toppings.trim().equals("YES"))
										&& (Holder_SpecialOffer.defnonT.get(
												post).indexOf(
												itemcode.trim()) == -1)) {
									Holder_SpecialOffer.defnonT
											.get(post)
											.add(itemcode.trim());
								}
							}
						} else {
							// when editing, the toppings of the stored order decide the selection
							if (Holder_all.itemcodePass.contains(pkgitemcode
									.trim())) {

								// This local inn hides the field and is only an index into the
								// Edit lists.
								int inn = Holder_all.itemcodeEdit
										.indexOf(itemcode);
								if (inn > -1) {
									toppings = "YES";
									pos = Holder_all.countervegimageEdit
											.get(inn);
									toppos = Holder_all.countervegposEdit
											.get(inn);
								} else {
									toppings = "NO";
								}
							}

							// Same placement into the veg and non-veg lists as for a new order,
							// but using the edit-adjusted tick, position and amount.
							if (type.equals("Fresh-cut Veggies")) {
								Holder_SpecialOffer.rowItemsveg.get(post)
										.add(item);
								Holder_SpecialOffer.countervegpos.get(post)
										.add(toppos);
								Holder_SpecialOffer.countervegimage.get(post)
										.add(pos);
								Holder_SpecialOffer.yesnovegT.get(post).add(
										toppings);
								if ((toppings.trim().equals("YES"))
										&& (Holder_SpecialOffer.defveggT.get(
												post).indexOf(
												itemcode.trim()) == -1)) {
									Holder_SpecialOffer.defveggT.get(post).add(
											itemcode.trim());
								}
							} else {
								Holder_SpecialOffer.counternonvegpos.get(post)
										.add(toppos);
								Holder_SpecialOffer.counternonvegimage
										.get(post).add(pos);
								Holder_SpecialOffer.rowItemsnonveg.get(post)
										.add(item);
								Holder_SpecialOffer.yesnononT.get(post).add(
										toppings);
								if ((toppings.trim().equals("YES"))
										&& (Holder_SpecialOffer.defnonT.get(
												post).indexOf(
												itemcode.trim()) == -1)) {
									Holder_SpecialOffer.defnonT
											.get(post)
											.add(itemcode.trim());
								}
							}

						}
					}
					// Marks the pizza as loaded only after every topping has been stored, so later
					// selections reuse the cached lists.
					Holder_SpecialOffer.counterserv.add(post);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {

					// New adapters are built because each adapter fixes its row count when
					// constructed.
					CustomBaseAdapterveg adapter1 = new CustomBaseAdapterveg(
							Activity_SpecialOffer_Pizzas_Topping.this,
							Holder_SpecialOffer.rowItemsveg.get(post));
					listview1.setAdapter(adapter1);

					CustomBaseAdapter adapter2 = new CustomBaseAdapter(
							Activity_SpecialOffer_Pizzas_Topping.this,
							Holder_SpecialOffer.rowItemsnonveg.get(post));
					listview2.setAdapter(adapter2);

				} catch (Exception e) {
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Cleared first so that, if this request fails, the array from an earlier pizza
				// cannot be parsed as this pizza's toppings.
				specialItem = null;
				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				// Re-enables the create button if the task is cancelled.
				btncreate.setEnabled(true);
			}
		}

		new LoadToppingsTask().execute();

	}

	/**
	 * Counts the YES entries of pizza post1 in both the non-veg and veg tick lists. For example,
	 * non-veg YES, NO and veg YES, YES give 3. Both inner lists for post1 must exist, or get
	 * throws.
	 */
	public int callTotalCount(int post1) {
		int trueflscount = 0;

		if (Holder_SpecialOffer.yesnononT.get(post1).size() > 0) {
			for (int i = 0; i < Holder_SpecialOffer.yesnononT.get(post1).size(); i++) {
				if (Holder_SpecialOffer.yesnononT.get(post1).get(i).equals("YES")) {
					trueflscount = trueflscount + 1;
				}
			}
		}

		if (Holder_SpecialOffer.yesnovegT.get(post1).size() > 0) {
			for (int i = 0; i < Holder_SpecialOffer.yesnovegT.get(post1).size(); i++) {
				if (Holder_SpecialOffer.yesnovegT.get(post1).get(i)
						.equals("YES")) {
					trueflscount = trueflscount + 1;
				}
			}
		}

		return trueflscount;
	}


	// ===================adapter for veg toppings==================================================

	public class CustomBaseAdapterveg extends BaseAdapter {
		/**
		 * Adapter for one pizza's veg toppings. Rows come from rowItems, but tick, amount and
		 * position are read from and written to the Holder_SpecialOffer veg lists at index post,
		 * so a row's position must equal its index in those lists.
		 */
		private LayoutInflater inflater = null;
		/**
		 * The row count is fixed at construction; if rowItems changes later, a new adapter is
		 * needed, which onPostExecute and the spinner build.
		 */
		private int numItems = 0;

		Activity context;
		List<Row_ToppingAll> rowItems;

		public View_Image_Loader imageLoader;

		public CustomBaseAdapterveg(Activity context,
				List<Row_ToppingAll> rowItems) {
			super();
			this.context = context;
			this.rowItems = rowItems;
			this.numItems = rowItems.size();
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new View_Image_Loader(context.getApplicationContext());
		}

		private class ViewHolder {

			ImageView iv_plus, iv_minus, iv_left, iv_center, iv_right;
			TextView title, text2;
			CheckBox checkbox;
			ImageView txt_apartname;

		}

		public int getCount() {
			return this.numItems;
		}

		@Override
		public Row_ToppingAll getItem(int position) {

			return rowItems.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Row ids are not used, and every row reports 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// Recycled rows reuse their ViewHolder. The listeners below are reattached on every
			// call so a reused row acts on its new position.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(
						R.layout.customize_your_product_list1, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.txt_apartname = (ImageView) convertView
						.findViewById(R.id.img);
				holder.iv_plus = (ImageView) convertView
						.findViewById(R.id.iv_plus);
				holder.iv_minus = (ImageView) convertView
						.findViewById(R.id.iv_minus);
				holder.iv_left = (ImageView) convertView
						.findViewById(R.id.iv_left);
				holder.iv_center = (ImageView) convertView
						.findViewById(R.id.iv_center);
				holder.iv_right = (ImageView) convertView
						.findViewById(R.id.iv_right);
				holder.checkbox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				holder.iv_left.setBackgroundResource(R.drawable.leftunselect);
				holder.iv_center.setBackgroundResource(R.drawable.unselect);
				holder.iv_right.setBackgroundResource(R.drawable.rightunselect);
				convertView.setTag(holder);

			}

			final Row_ToppingAll rowItem = rowItems.get(position);

			holder.title.setText(rowItem.getTitle());
			final CheckBox checkbox = holder.checkbox;
			ImageView image = holder.txt_apartname;
			// The image loader is given the row's image reference and the target view, and sets
			// the picture on that view.
			imageLoader.DisplayImage(rowItem.getImage(), image);

			final String itemcode = rowItem.getToppingsitemcode();

			checkbox.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// A ticked topping can be removed only while the pizza keeps more than
					// top_count ticks across both lists. That leaves at least 2, or 1 for the
					// first pizza when a default pizza id is set. For example, 3 ticks with
					// top_count 2 allow removal down to 2; at 2 the box is re-ticked and
					// call2Alert explains why.
					if (Holder_SpecialOffer.yesnovegT.get(post).get(position)
							.equalsIgnoreCase("YES")) {
						int top_count = 2;
						if(!Holder_SpecialOffer.defaultpizza_id.equalsIgnoreCase("") && post==0){
							top_count = 1;

						}
						if (callTotalCount(post) > top_count) {

							// Removing resets amount and position to 1 and center, so a later
							// re-tick starts from the defaults.
							Holder_SpecialOffer.yesnovegT.get(post).set(
									position, "NO");
							Holder_SpecialOffer.countervegpos.get(post).set(
									position, "1");
							Holder_SpecialOffer.countervegimage.get(post).set(
									position, "1");
							notifyDataSetChanged();
						} else {
							checkbox.setChecked(true);

							call2Alert();
						}
					} else {
						// Adding is allowed while fewer than 10 toppings are ticked, so 10 is the
						// maximum. The list is refreshed either way, so the box shows the stored
						// state.
						if (callTotalCount(post) < 10) {
							Holder_SpecialOffer.yesnovegT.get(post).set(
									position, "YES");
						} else {

							AlertDialog alert_Dialog = new AlertDialog.Builder(
									Activity_SpecialOffer_Pizzas_Topping.this)
									.create();
							alert_Dialog.setTitle("Alert");
							alert_Dialog
									.setMessage("You have reached maximum number of Topping, cannot add more than 10 Toppings.");
							alert_Dialog.setButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});
							alert_Dialog.show();

						}
						notifyDataSetChanged();

					}
				}
			});

			try {

				
					// The row is drawn from the shared lists, and ticked rows show the position
					// and amount controls. If parsing or indexing fails, the row keeps whatever a
					// recycled view last showed.
					if (Holder_SpecialOffer.yesnovegT.get(post).get(position).equalsIgnoreCase("YES")) {
						holder.checkbox.setChecked(true);
						holder.iv_left.setVisibility(View.VISIBLE);
						holder.iv_center.setVisibility(View.VISIBLE);
						holder.iv_right.setVisibility(View.VISIBLE);
						holder.text2.setVisibility(View.VISIBLE);
						holder.iv_plus.setVisibility(View.VISIBLE);
						holder.iv_minus.setVisibility(View.VISIBLE);

						int leftvaluenon = Integer
						.parseInt(Holder_SpecialOffer.countervegimage.get(post)
								.get(position));
						ImageView l = holder.iv_left;
						ImageView c = holder.iv_center;
						ImageView r = holder.iv_right;
						// 0 highlights left, 1 highlights center and 2 highlights right; any other
						// value highlights none.
						if (leftvaluenon == 0) {
							l.setBackgroundResource(R.drawable.leftselect);
							c.setBackgroundResource(R.drawable.unselect);
							r.setBackgroundResource(R.drawable.rightunselect);

						} else if (leftvaluenon == 1) {
							l.setBackgroundResource(R.drawable.leftunselect);
							c.setBackgroundResource(R.drawable.select);
							r.setBackgroundResource(R.drawable.rightunselect);
						} else if (leftvaluenon == 2) {
							l.setBackgroundResource(R.drawable.leftunselect);
							c.setBackgroundResource(R.drawable.unselect);
							r.setBackgroundResource(R.drawable.rightselect);
						} else {
							l.setBackgroundResource(R.drawable.leftunselect);
							c.setBackgroundResource(R.drawable.unselect);
							r.setBackgroundResource(R.drawable.rightunselect);
						}
						

						TextView t = holder.text2;
						// The amount is shown with an 'x', for example '2x'.
						t.setText(Holder_SpecialOffer.countervegpos.get(post).get(position) + "x");

						holder.iv_plus.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								int topvaluenon = Integer
										.parseInt(Holder_SpecialOffer.countervegpos
												.get(post).get(position));
								// Plus and minus only switch between 1 and 2, so a topping can at
								// most be doubled.
								if (topvaluenon == 1) {
									topvaluenon = 2;
								}

								Holder_SpecialOffer.countervegpos.get(post).set(
										position, "" + topvaluenon);
								notifyDataSetChanged();
							}
						});

						holder.iv_minus.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								int topvaluenon = Integer
										.parseInt(Holder_SpecialOffer.countervegpos
												.get(post).get(position));
								if (topvaluenon == 2) {
									topvaluenon = 1;
								}
								
								Holder_SpecialOffer.countervegpos.get(post).set(
										position, "" + topvaluenon);
								notifyDataSetChanged();
							}
						});

						// The three position buttons store 0, 1 or 2 for left, center and right.
						// The list is refreshed so the highlight follows.
						holder.iv_left.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Holder_SpecialOffer.countervegimage.get(post).set(
										position, "0");
								notifyDataSetChanged();
							}
						});
						holder.iv_center.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Holder_SpecialOffer.countervegimage.get(post).set(
										position, "1");
								notifyDataSetChanged();
							}
						});
						holder.iv_right.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Holder_SpecialOffer.countervegimage.get(post).set(
										position, "2");
								notifyDataSetChanged();
							}
						});

					} else {
						// Unticked rows hide the position and amount controls, so their listeners
						// cannot be reached.
						holder.checkbox.setChecked(false);
						holder.iv_left.setVisibility(View.INVISIBLE);
						holder.iv_center.setVisibility(View.INVISIBLE);
						holder.iv_right.setVisibility(View.INVISIBLE);
						holder.text2.setVisibility(View.INVISIBLE);
						holder.iv_plus.setVisibility(View.INVISIBLE);
						holder.iv_minus.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {

			}

			// Tapping the row itself can only tick the topping, never untick it.
			convertView.setOnClickListener(new OnItemClickListener(position));

			return convertView;
		}

		private class OnItemClickListener implements OnClickListener {
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View arg0) {
				// Same 10-topping cap as the checkbox.
				if (callTotalCount(post) < 10) {
					Holder_SpecialOffer.yesnovegT.get(post).set(mPosition, "YES");
					notifyDataSetChanged();
				} else {

					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Pizzas_Topping.this)
							.create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog
							.setMessage("You have reached maximum number of Topping, cannot add more than 10 Toppings.");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alert_Dialog.show();

				}

			}
		}

	}

	// non veg
	public class CustomBaseAdapter extends BaseAdapter {
		/**
		 * Same as the veg adapter, but bound to pizza post's non-veg lists: yesnononT,
		 * counternonvegpos and counternonvegimage.
		 */
		private LayoutInflater inflater = null;
		private int numItems = 0;

		Activity context;
		List<Row_ToppingAll> rowItems;

		public View_Image_Loader imageLoader;

		public CustomBaseAdapter(Activity context,
				List<Row_ToppingAll> rowItems) {
			super();
			this.context = context;
			this.rowItems = rowItems;
			this.numItems = rowItems.size();
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new View_Image_Loader(context.getApplicationContext());
		}

		private class ViewHolder {

			ImageView iv_plus, iv_minus, iv_left, iv_center, iv_right;
			TextView title, text2;
			CheckBox checkbox;
			ImageView txt_apartname;

		}

		public int getCount() {
			return this.numItems;
		}

		@Override
		public Row_ToppingAll getItem(int position) {

			return rowItems.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(
						R.layout.customize_your_product_list1, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.txt_apartname = (ImageView) convertView
						.findViewById(R.id.img);
				holder.iv_plus = (ImageView) convertView
						.findViewById(R.id.iv_plus);
				holder.iv_minus = (ImageView) convertView
						.findViewById(R.id.iv_minus);
				holder.iv_left = (ImageView) convertView
						.findViewById(R.id.iv_left);
				holder.iv_center = (ImageView) convertView
						.findViewById(R.id.iv_center);
				holder.iv_right = (ImageView) convertView
						.findViewById(R.id.iv_right);
				holder.checkbox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				holder.iv_left.setBackgroundResource(R.drawable.leftunselect);
				holder.iv_center.setBackgroundResource(R.drawable.unselect);
				holder.iv_right.setBackgroundResource(R.drawable.rightunselect);
				convertView.setTag(holder);

			}
			final CheckBox checkbox = holder.checkbox;
			// The box is set checked first. The YES branch below only calls setSelected, so a
			// ticked row keeps this checked state, and the NO branch unchecks it.
			checkbox.setChecked(true);
			final Row_ToppingAll rowItem = rowItems.get(position);

			
			
				holder.title.setText(rowItem.getTitle());
				ImageView image = holder.txt_apartname;

				imageLoader.DisplayImage(rowItem.getImage(),
						image);
			

			final String itemcode = rowItem.getToppingsitemcode();
			checkbox.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Same removal rule as for veg toppings. callTotalCount here resolves to this
					// adapter's own copy, which counts the same way.
					if (Holder_SpecialOffer.yesnononT.get(post).get(position)
							.equalsIgnoreCase("YES")) {
						int top_count = 2;
						if(!Holder_SpecialOffer.defaultpizza_id.equalsIgnoreCase("") && post==0){
							top_count = 1;

						}
						if (callTotalCount(post) > top_count) {
							
							Holder_SpecialOffer.yesnononT.get(post).set(
									position, "NO");
							Holder_SpecialOffer.counternonvegpos.get(post).set(
									position, "1");
							Holder_SpecialOffer.counternonvegimage.get(post)
									.set(position, "1");
							notifyDataSetChanged();
						} else {
							checkbox.setChecked(true);

							call2Alert();
						}
					} else {
						// Unlike the veg adapter, the list is refreshed only when a topping was
						// actually added.
						if (callTotalCount(post) < 10) {

							Holder_SpecialOffer.yesnononT.get(post).set(
									position, "YES");
							notifyDataSetChanged();
						} else {
							AlertDialog alert_Dialog = new AlertDialog.Builder(
									Activity_SpecialOffer_Pizzas_Topping.this)
									.create();
							alert_Dialog.setTitle("Alert");
							alert_Dialog
									.setMessage("You have reached maximum number of Topping, cannot add more than 10 Toppings.");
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
				}
			});

			try {

					if (Holder_SpecialOffer.yesnononT.get(post).get(position).equalsIgnoreCase("YES")) {
						holder.checkbox.setSelected(true);
						holder.iv_left.setVisibility(View.VISIBLE);
						holder.iv_center.setVisibility(View.VISIBLE);
						holder.iv_right.setVisibility(View.VISIBLE);
						holder.text2.setVisibility(View.VISIBLE);
						holder.iv_plus.setVisibility(View.VISIBLE);
						holder.iv_minus.setVisibility(View.VISIBLE);

						// Same 0, 1, 2 highlight mapping as the veg rows.
						int leftvaluenon = Integer.parseInt(Holder_SpecialOffer.counternonvegimage.get(post).get(position));
						ImageView l = holder.iv_left;
						ImageView c = holder.iv_center;
						ImageView r = holder.iv_right;
						if (leftvaluenon == 0) {
							l.setBackgroundResource(R.drawable.leftselect);
							c.setBackgroundResource(R.drawable.unselect);
							r.setBackgroundResource(R.drawable.rightunselect);

						} else if (leftvaluenon == 1) {
							l.setBackgroundResource(R.drawable.leftunselect);
							c.setBackgroundResource(R.drawable.select);
							r.setBackgroundResource(R.drawable.rightunselect);
						} else if (leftvaluenon == 2) {
							l.setBackgroundResource(R.drawable.leftunselect);
							c.setBackgroundResource(R.drawable.unselect);
							r.setBackgroundResource(R.drawable.rightselect);
						} else {
							l.setBackgroundResource(R.drawable.leftunselect);
							c.setBackgroundResource(R.drawable.unselect);
							r.setBackgroundResource(R.drawable.rightunselect);
						}

						TextView t = holder.text2;
						t.setText(Holder_SpecialOffer.counternonvegpos.get(post).get(position) + "x");

						holder.iv_plus.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								int topvaluenon = Integer
										.parseInt(Holder_SpecialOffer.counternonvegpos
												.get(post).get(position));
								if (topvaluenon == 1) {
									topvaluenon = 2;
								}
								 
								Holder_SpecialOffer.counternonvegpos.get(post).set(
										position, "" + topvaluenon);
								notifyDataSetChanged();
							}
						});

						holder.iv_minus.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								int topvaluenon = Integer
										.parseInt(Holder_SpecialOffer.counternonvegpos
												.get(post).get(position));
								if (topvaluenon == 2) {
									topvaluenon = 1;
								}
								 
								Holder_SpecialOffer.counternonvegpos.get(post).set(
										position, "" + topvaluenon);
								notifyDataSetChanged();
							}
						});

						holder.iv_left.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Holder_SpecialOffer.counternonvegimage.get(post)
										.set(position, "0");
								notifyDataSetChanged();
							}
						});
						holder.iv_center.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Holder_SpecialOffer.counternonvegimage.get(post)
										.set(position, "1");
								notifyDataSetChanged();
							}
						});
						holder.iv_right.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Holder_SpecialOffer.counternonvegimage.get(post)
										.set(position, "2");
								notifyDataSetChanged();
							}
						});

						holder.checkbox.setVisibility(View.VISIBLE);
					} else {
						holder.checkbox.setVisibility(View.VISIBLE);
						holder.checkbox.setChecked(false);
						holder.iv_left.setVisibility(View.INVISIBLE);
						holder.iv_center.setVisibility(View.INVISIBLE);
						holder.iv_right.setVisibility(View.INVISIBLE);
						holder.text2.setVisibility(View.INVISIBLE);
						holder.iv_plus.setVisibility(View.INVISIBLE);
						holder.iv_minus.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
				}

			// Row taps tick only, under the same 10-topping cap.
			convertView.setOnClickListener(new OnItemClickListener(position));

			return convertView;
		}

		private class OnItemClickListener implements OnClickListener {
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View arg0) {
				if (callTotalCount(post) < 10) {

					Holder_SpecialOffer.yesnononT.get(post).set(mPosition, "YES");
					notifyDataSetChanged();
				} else {

					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_SpecialOffer_Pizzas_Topping.this)
							.create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog
							.setMessage("You have reached maximum number of Topping, cannot add more than 10 Toppings.");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alert_Dialog.show();

				}

			}
		}

		/**
		 * Counts the YES entries of pizza post1 in both lists, exactly as the activity's
		 * callTotalCount does. Calls inside this adapter resolve to this method.
		 */
		public int callTotalCount(int post1) {
			int count = 0;
			int trueflscount = 0;

			if (Holder_SpecialOffer.yesnononT.get(post1).size() > 0) {

				for (int i = 0; i < Holder_SpecialOffer.yesnononT.get(post1).size(); i++) {
					if (Holder_SpecialOffer.yesnononT.get(post1).get(i).equals("YES")) {
						trueflscount = trueflscount + 1;
					}
				}
			}

			if (Holder_SpecialOffer.yesnovegT.get(post1).size() > 0) {
				for (int i = 0; i < Holder_SpecialOffer.yesnovegT.get(post1).size(); i++) {
					if (Holder_SpecialOffer.yesnovegT.get(post1).get(i)
							.equals("YES")) {
						trueflscount = trueflscount + 1;
					}
				}

			}

			count = trueflscount;

			return count;
		}

	}

	/**
	 * The result is compared with inn + 1 by the create button. Entries '2::A' and '1::B' give 3,
	 * because the delimiter splits on each ':'. Entries whose first token is not a number are
	 * skipped, and an empty list gives 0.
	 */
	int  totalPizza(){
		int ixx=0,ixxd=0;
		// Pizza List: sums the quantities in front of "::"
		if(Holder_all.itemcodeslistQuan.size()>0){
		for (int i = 0; i < Holder_all.itemcodeslistQuan.size(); i++) {
			try {
				StringTokenizer stt = new StringTokenizer(
						Holder_all.itemcodeslistQuan.get(i), "::");
				ixxd += Integer.parseInt(stt.nextToken());
			} catch (Exception e) {
			}
		}
		ixx = ixxd;
		}
		return ixx;
	}

	/**
	 * With no drinks in the offer, opens its salad, pasta or extras screen, the first that it
	 * includes, for the "didn't customize" dialogs; returns false when there is none to open.
	 */
	boolean openSaladPastaOrExtras() {
		int salad = Integer.parseInt(Holder_SpecialOffer.sp_salad);
		int pasta = Integer.parseInt(Holder_SpecialOffer.sp_pasta);
		// For example, drinks 0, salad 0, pasta 2 and extras 1 open the pasta screen. Any non-zero
		// drinks returns false, so the caller opens the drinks screen.
		if (Integer.parseInt(Holder_SpecialOffer.drinks) != 0 || salad + pasta + Integer.parseInt(Holder_SpecialOffer.sp_extras) == 0) {
			return false;
		}
		// Salad is checked before pasta, and extras is opened only when both are 0.
		startActivity(new Intent(this, salad > 0 ? Activity_SpecialOfferSalad.class
				: pasta > 0 ? Activity_SpecialOfferPasta.class : Activity_SpecialOfferExtras.class).setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
				Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
		return true;
	}

	/**
	 * Shown when unticking would leave fewer than the minimum number of toppings. The dialog does
	 * nothing but close.
	 */
	protected void call2Alert() 
	{
		AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Pizzas_Topping.this).create();
		alert_Dialog.setTitle("Alert");
		alert_Dialog.setMessage("You cannot remove any more Toppings");
		alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		alert_Dialog.show();

	}
	/**
	 * Builds the order from the shared lists and starts MakeOrderTask. For each pizza it writes
	 * 'code,,title,,1,,size,,price##' to pizzalist. For each ticked topping, non-veg first and
	 * then veg, it writes 'pizzaCode,,toppingCode,,title,,amount,,left|center|right,,price##' to
	 * toppingslist. It also builds the text summary in pass. The add or edit endpoint is chosen
	 * from Holder_Order.editSpecial.
	 */
	public void addOrder()
	{
		pizzatop.clear();
		editinfo=Holder_Order.editSpecial;
		String userid = globalVariable.getUserid();
		String pass="";
		String addressid = globalVariable.getDefAddress();
		String pkgitemcode = Holder_SpecialOffer.pkgitemcode;
		String pkgsize = Holder_SpecialOffer.size;
		String pkgquantity = Holder_SpecialOffer.quantityofPiz;
		String pkgprice = Holder_SpecialOffer.price;

		String pizzalist = "";
		String starter = "";
		String drinkslist = "";
		String toppingslist = "";
		String sous = "";
		String item = "";

		// The trimmed package title becomes the summary heading stored in the order row.
		specialOffpasshead =""+ Holder_SpecialOffer.packagetitle.trim();
		// Pizza List

		if(Holder_SpecialOffer.selectedPizzaList.size()>0){
			for (int i = 0; i < Holder_SpecialOffer.selectedPizzaList.size(); i++) {

				Row_SpecialOf rowItemp = Holder_SpecialOffer.selectedPizzaList.get(i);

				item = rowItemp.getItemcode()+",,"+rowItemp.getTitle()+",,1,,"+rowItemp.getSize ()+",,"+rowItemp.getPrice()+"##";
				pizzalist += item;
				String tpass="";

				String toppingslistSp="";
				try {
					Row_SpecialOf rowItemv=Holder_SpecialOffer.selectedPizzaList.get(i);
					String mainitemv=rowItemv.getItemcode();
					// The inner lists are indexed by pizza position i, matching selectedPizzaList.
					// A failure inside this loop drops the rest of this pizza's non-veg toppings
					// from the strings, but the pizza itself is still included.
					for(int ix=0;ix<Holder_SpecialOffer.yesnononT.get(i).size();ix++){
						String positinv = "center";
						// Stored indexes turn back into position words, with center used for any
						// other value.
						if(Holder_SpecialOffer.counternonvegimage.get(i).get(ix).equals("0")){
							positinv = "left";
						}else if(Holder_SpecialOffer.counternonvegimage.get(i).get(ix).equals("1")){
							positinv = "center";
						}else if(Holder_SpecialOffer.counternonvegimage.get(i).get(ix).equals("2")){
							positinv = "right";
						}
						String quantityv=Holder_SpecialOffer.counternonvegpos.get(i).get(ix);

						if(Holder_SpecialOffer.yesnononT.get(i).get(ix).equals("YES")){
							String toppingsv=Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getToppings();
							String itemv=mainitemv+",,"+Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getToppingsitemcode()
									+",,"+Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getTitle()+",,"+quantityv+",,"+positinv+",,"+Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getPrice()+"##";
							toppingslist += itemv;
							// Each record is prefixed with the pizza index and ':' so pizzatop
							// keeps which pizza it belongs to.
							toppingslistSp+=(""+i+":"+itemv);

							// a default topping is included once in the price
							int qty=0;
							System.out.println("checkingggggggggasdfsdfsdfdsag"+Holder_all.DefaultToppings);

							for (int i1 = 0; i1 < Holder_all.DefaultToppingssploffer.size(); i1++) {
								String defaultTopping = Holder_all.DefaultToppingssploffer.get(i1);
								if (defaultTopping.equals(Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getTitle())) {
									qty = -1;
									System.out.println("for loop checkinggggggggg");
								}
							}

							Log.i("11","11");
							// The extra charge is price × (amount + qty). With price 1.50, amount
							// 2 and a default topping, the charge is 1.50 × 1 = 1.50. With amount
							// 1 and a default topping it is 0, which formats as '0.00' and is left
							// blank in the summary. A single non-default topping costs 1.50.
							float extra_amt = Float.parseFloat(Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getPrice()) 
									*(Float.parseFloat(quantityv)+qty);
							NumberFormat formatter11 = new DecimalFormat("#0.00"); 
							System.out.println("The Decimal Value is:" + formatter11.format(extra_amt));
							String price="";
							if(!formatter11.format(extra_amt).equalsIgnoreCase("0.00")){
								price=(formatter11.format(extra_amt));
							}
							// Summary line per topping: amount, title, a tab, then the extra
							// price, which is blank when nothing is charged.
							tpass+=quantityv +" "+ Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getTitle()+"\t"+price +"\n";
						}
					}
				} catch (Exception e) {
				}

				try {

					if(Holder_SpecialOffer.selectedPizzaList.size()>0){
						String mainitemnv=Holder_SpecialOffer.selectedPizzaList.get(i).getItemcode();
						// Veg toppings are added after the non-veg ones, in the same record format
						// and with the same default-price rule.
						for(int ix=0;ix<Holder_SpecialOffer.yesnovegT.get(i).size();ix++){
							String positinnv = "center";
							if(Holder_SpecialOffer.countervegimage.get(i).get(ix).equals("0")){
								positinnv = "left";
							}else if(Holder_SpecialOffer.countervegimage.get(i).get(ix).equals("1")){
								positinnv = "center";
							}else if(Holder_SpecialOffer.countervegimage.get(i).get(ix).equals("2")){
								positinnv = "right";
							}
							String quantitynv=Holder_SpecialOffer.countervegpos.get(i).get(ix);
							if(Holder_SpecialOffer.yesnovegT.get(i).get(ix).equals("YES")){
								String toppingsvnv=Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getToppings();
								String itemnv=mainitemnv+",,"+Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getToppingsitemcode()
										+",,"+Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getTitle()+",,"+quantitynv+",,"+positinnv+",,"+Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getPrice()+"##";
								toppingslist += itemnv;
								toppingslistSp+=(""+i+":"+itemnv);

								int qty=0;
								System.out.println("checkingggggggggasdfsdfsdfdsag"+Holder_all.DefaultToppingssploffer);
								System.out.println("for loop checkinggggggggg"+Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getTitle());

								for (int i1 = 0; i1 < Holder_all.DefaultToppingssploffer.size(); i1++) {
									String defaultTopping = Holder_all.DefaultToppingssploffer.get(i1);
									if (defaultTopping.equals(Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getTitle())) {
										qty = -1;
									}
								}

								Log.i("22","22");
								float extra_amt1 = Float.parseFloat(Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getPrice()) 
										*(Float.parseFloat(quantitynv)+qty);
								NumberFormat formatter11 = new DecimalFormat("#0.00"); 
								System.out.println("The Decimal Value is:" + formatter11.format(extra_amt1));
								String price="";
								if(!formatter11.format(extra_amt1).equalsIgnoreCase("0.00")){
									price=(formatter11.format(extra_amt1));
								}

								tpass+=quantitynv +" "+ Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getTitle()+"\t"+price
										+"\n";
							}
						}
					}
				} catch (Exception e) {
				}


				Log.i("33","33");
				float extra_amt2 = Float.parseFloat(rowItemp.getPrice())
						*Float.parseFloat(rowItemp.getQuantity());
				NumberFormat formatter12 = new DecimalFormat("#0.00"); 
				System.out.println("The Decimal Value is:" + formatter12.format(extra_amt2));
				// Summary block per pizza: quantity and title, then its topping lines, then a
				// blank line.
				pass+=rowItemp.getQuantity()	+	" "+ rowItemp.getTitle()+"\n"+tpass+"\n";

				// Added once per pizza, so pizzatop's index matches the pizza's position.
				pizzatop.add(toppingslistSp);

			}
		}

		// Drinks are added to drinkslist and to the summary with their own quantities.
		if(Holder_SpecialOffer.selectedDrinksList.size()>0){
			for (int i = 0; i < Holder_SpecialOffer.selectedDrinksList.size(); i++) {
				Row_SpecialOf rowItem = Holder_SpecialOffer.selectedDrinksList.get(i);
				item = rowItem.getItemcode()+",,"+rowItem.getTitle()+",,"+rowItem.getQuantity ()+",,"+rowItem.getSize()+",,"+rowItem.getPrice()+"##";
				drinkslist += item;
				pass+=rowItem.getQuantity()	+	" "+rowItem.getTitle()+"\n";
			}
		}
		pass+="\n";
		if(!Holder_SpecialOffer.starters.equals("0")){
			if (Holder_SpecialOffer.starters.equals("")) {

			}
		}

		Log.d("msg", "item1type:" + "specialoffer" + "userid:" + userid
				+ "\naddressid:" + addressid + "\npkgitemcode:" + pkgitemcode
				+ "\npkgsize:" + pkgsize + "\npkgquantity:" + pkgquantity
				+ "\npkgprice:" + pkgprice + "\npizzalist:" + pizzalist
				+ "\nstarter:" + starter + "\nsous:" + sous + "\ndrinkslist:"
				+ drinkslist + "\ntoppingslist:" + toppingslist + "\n");
		specialOffpassString=""+pass;
		// The row keeps the same strings that are sent, plus pizzatop and the pasta and salad
		// details from Holder_SpecialOffer. Its toppingslist is what onPostExecute parses when
		// this offer is edited later.
		rowAllOrderall = new RowAllOrderall("", pkgitemcode, pkgsize,
				pkgquantity, pkgprice,pizzalist,starter, drinkslist, toppingslist, sous,"special",specialOffpassString,specialOffpasshead,"","",pizzatop,Holder_SpecialOffer.PastaDetail,Holder_SpecialOffer.salatDetail,0,"","","");

		if(!editinfo.equals("edit")){
			makeorder(GlobalClass.country_url+"index.php/webservice/addorder_specialoffer/format/json", userid, pkgitemcode, pkgsize, 
					pkgquantity, pkgprice, pizzalist, starter, sous, drinkslist, toppingslist);
		}else{
			makeorder(GlobalClass.country_url+"index.php/webservice/editorder_specialoffer/format/json", userid, pkgitemcode, pkgsize, 
					pkgquantity, pkgprice, pizzalist, starter, sous, drinkslist, toppingslist);
		}

	}
	/**
	 * Posts the offer to url on a background thread. The quantity is always sent as 1 and
	 * drinklist as '##', whatever the arguments hold. The location is the default address only for
	 * checkout type 'D', and is empty otherwise.
	 */
	protected void makeorder(final String url, final String userid,
			final String pkgitemcode, final String pkgsize,
			final String pkgquantity, final String pkgprice,
			final String pizzalist, final String starter, final String sous,
			final String drinkslist, final String toppingslist)
			{
		class MakeOrderTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					// Cleared first so that only this response can fill them; onPostExecute reads
					// Orderid to decide whether the order went through.
					Orderid = "";
					Orderprice = "";
					itemNO = "";
					httpPost = new HttpPost(url.toString());
					Log.i("Activity_MainHome_AfterLogin.country_Name1",Activity_MainHome_AfterLogin.country_Name1);
					Log.i("userid",userid);
					Log.i("pkgitemcode",pkgitemcode);
					Log.i("Holder_SpecialOffer.packagetitle",Holder_SpecialOffer.packagetitle);
					Log.i("pkgsize",pkgsize);
					Log.i("pkgquantity",pkgquantity);
					Log.i("pkgprice",pkgprice);
					Log.i("pizzalist",pizzalist);
					Log.i("starter",starter);
					Log.i("sous",sous);
					Log.i("toppingslist",toppingslist);
					Log.i("globalVariable.getDefAddress()",globalVariable.getDefAddress());
					Log.i("Holder_Order.orderlistAll",Holder_Order.orderlistAll);
					
					

					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", userid));
					pairs.add(new BasicNameValuePair("pkgitemcode", pkgitemcode));
					pairs.add(new BasicNameValuePair("pkgtitle", Holder_SpecialOffer.packagetitle));
					pairs.add(new BasicNameValuePair("pkgsize", pkgsize));
					pairs.add(new BasicNameValuePair("pkgquantity", "1"));
					pairs.add(new BasicNameValuePair("pkgprice", pkgprice));
					pairs.add(new BasicNameValuePair("pizzalist", pizzalist));
					pairs.add(new BasicNameValuePair("drinklist", "##"));
					pairs.add(new BasicNameValuePair("starterlist",  starter));
					pairs.add(new BasicNameValuePair("saucelist", sous));
					pairs.add(new BasicNameValuePair("toppingsinfo", toppingslist));
					if (globalVariable.getCheckOutType().equals("D")) {
						pairs.add(new BasicNameValuePair("locationid",globalVariable.getDefAddress()));
					} else {
						pairs.add(new BasicNameValuePair("locationid", ""));
					}
					
					
					
					// For an edit, itemno identifies the stored line through
					// Holder_Order.selected, which must be a valid index into itemNoList.
					if(editinfo.equals("edit")){
						pairs.add(new BasicNameValuePair("itemno", Holder_Order.itemNoList.get(Holder_Order.selected)));
					}
					// orderno ties the line to the current order. The orderno in the response
					// replaces Holder_Order.orderlistAll below.
					pairs.add(new BasicNameValuePair("orderno", Holder_Order.orderlistAll));
				
					httpPost
							.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "
							+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", is + "");
					result = getResult(is);

					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj toppings : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag",
							"Error in Client Protocol : " + e.toString());

				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag",
							"Error in HTTP Connection : " + e.toString());
				}

				 try {
						// The beverage and starter arrays from the response are stored in
						// Holder_Order, or null when they are absent or the request failed.
						Holder_Order.braveOrderpg = jsonObject.getJSONArray("beverages");
						}catch (Exception e) {
							Holder_Order.braveOrderpg=null;
						}
						try {
						Holder_Order.stratOrderpg = jsonObject.getJSONArray("starters");
						}catch (Exception e) {
							Holder_Order.stratOrderpg=null;
						}
				try {
					itemNO = jsonObject.getString("itemno");

				} catch (Exception e) {
				}
				// Each getString throws when its key is missing and skips the rest. Orderid is
				// therefore set only when both status and orderno are present, and a missing
				// itemprice or totalprice leaves Orderid set but those totals unchanged.
				try {
					Log.d("msg", "status : " + jsonObject.getString("status"));
					Log.d("msg", "order no : "
							+ jsonObject.getString("orderno"));
					Orderid = jsonObject.getString("orderno");
					Orderprice = jsonObject.getString("itemprice");
					Holder_Order.totalprice=jsonObject.getString("totalprice");
					Holder_Order.orderlistAll = jsonObject.getString("orderno");
				} catch (Exception e) {

				}
				try {
					Log.d("msg",
							"UserId : " + jsonObject.getString("error") + "");

				} catch (Exception e) {

				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				btncreate.setEnabled(true);
				progressBar1.setVisibility(View.INVISIBLE);

				
				// An empty Orderid means the request failed, and the screen stays open with the
				// create button enabled again. A new order appends the row, price and item number;
				// an edit replaces them at Holder_Order.selected, keeping the three lists
				// index-aligned.
				if(!Orderid.equals("")){
					if(!editinfo.equals("edit")){
						Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
						Holder_Order.priceItem.add(Orderprice);
						Holder_Order.itemNoList.add(itemNO);
					}else{
						if (Holder_Order.selected>-1) {
							Holder_Order.rowAllOrderallItem.set(Holder_Order.selected,rowAllOrderall);
							Holder_Order.priceItem.set(Holder_Order.selected, Orderprice);
							Holder_Order.itemNoList.set(Holder_Order.selected, itemNO);
						}
					}
					startActivity(new Intent(
							Activity_SpecialOffer_Pizzas_Topping.this,
							Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
				     finish();
				}
				
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The create button stays disabled while the order is sent, so it cannot be
				// pressed again from this screen until the task ends.
				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);
				

			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				// Re-enables the create button if the task is cancelled.
				btncreate.setEnabled(true);
			}
		}
		
		new MakeOrderTask().execute();

	}
}
