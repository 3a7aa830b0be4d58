/*
 * Lets the user change the toppings of one chosen pizza, send it as a new or edited order line,
 * and go on to checkout. On create it either reuses the shared main topping lists in
 * Holder_Pizza_Customization or calls listPizza, whose catalogue in specialItem is turned by
 * resetAll into the list of toppings on the pizza and by GenReset into separate veg and non-veg
 * lists for the toppings screen. Each adapter row edits an amount and a portion in the main lists
 * and copies them into the veg or non-veg lists through mirror; iv_payment merges those lists back
 * before it opens the toppings screen. btncreate builds a "##"-separated topping string, a summary
 * text and a RowAllOrderall, then posts them with an add or edit task that updates Holder_Order on
 * success. The three background tasks share the request fields, which init clears before each
 * request.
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

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixbevo.jones.GlobalClass.TrackerName;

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

public class Activity_Pizzas_Main extends Activity {

	/**
	 * Request state shared by the three background tasks (toppings load, add order, edit order).
	 * init clears it before every request, so it only holds the values of the latest request.
	 */
	InputStream is;
	ListView listview1;
	String result;
	HttpClient httpClient;
	HttpPost httpPost;
	List<NameValuePair> pairs;
	HttpResponse response;
	HttpEntity entity;
	/**
	 * Topping catalogue from the last listPizza response, read by passAll, resetAll and GenReset.
	 * It is set to null before each load and stays null when the request or parse fails; the
	 * readers' loops then catch the failure and add nothing.
	 */
	JSONArray specialItem = null;
	/**
	 * Parsed body of the latest response. It is null when the request or parse failed, and every
	 * later read of it sits in its own try block.
	 */
	static JSONObject jsonObject;
	public View_Image_Loader imageLoader;
	ImageView img;
	GlobalClass globalVariable;
	TextView txt_pizzabulding;
	TextView txt_meats, iv_center;
	Button btncreate, btncancel;
	ProgressBar progressBar1;
	static int spinneritem = 0;
	ImageView iv_right, iv_left, iv_payment;
	/**
	 * Order summary text with one line per charged topping in the form "quantity TAB title TAB
	 * price NEWLINE", rebuilt on each btncreate press. pizzapassheader holds a tab followed by the
	 * pizza title.
	 */
	static String pizzapassString = "";
	static String pizzapassheader = "";

	/**
	 * Filled from the server's reply to an add or edit request. An empty Orderid after the task
	 * means no order number came back, and onPostExecute then stays on this screen.
	 */
	static String Orderid = "";
	static String Orderprice = "";
	public static ArrayList<String> toopings_Combinationarray = new ArrayList<String>();

	/**
	 * Item number returned by the server, stored in Holder_Order.itemNoList at the same index as
	 * the order row and its price.
	 */
	String itemNO = "";
	/**
	 * Order row built before the request. It is added to Holder_Order, or replaces the selected
	 * entry there, only after the server returns an order number.
	 */
	RowAllOrderall rowAllOrderall = null;

	CustomBaseAdapter adapter2 = null;

	/**
	 * Reports the start and stop of this activity to the analytics singleton so the session and
	 * screen time are recorded.
	 */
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
	 * Marks "Pizzas" as the selected menu item and returns to the pizza list, clearing the
	 * activities above it. Edit mode and new-order mode take the same route.
	 */
	@Override
	public void onBackPressed() {

		globalVariable.setItemSelected("Pizzas");
		if (Holder_Order.editPizMain.equals("edit1")) {
			startActivity(new Intent(Activity_Pizzas_Main.this,
					Activity_Pizzas_FirstList.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else {
			startActivity(new Intent(Activity_Pizzas_Main.this,
					Activity_Pizzas_FirstList.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_pizza_topings);

		// The application object is the shared GlobalClass that holds the user id, promo state,
		// store and checkout type read throughout this screen.
		globalVariable = (GlobalClass) getApplicationContext();
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);

		// An empty user id means no logged-in user. The activity finishes and home is started in a
		// cleared new task.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			startActivity(new Intent(getApplicationContext(),
					Activity_MainHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}

		try {
			// Chooses the analytics tracker by comparing the country base address
			// case-insensitively. If none of the five matches, t stays null, the exception from
			// setScreenName is caught, and no screen view is sent.
			Tracker t = null;
			if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(TrackerName.UAE_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(TrackerName.BH_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(TrackerName.QA_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(TrackerName.OMN_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(TrackerName.KSA_APP_TRACKER);
			}
			t.setScreenName("Pizza Customize Page");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e2) {

		}

		// Keeps the screen in portrait. The request is made only when another orientation is set.
		int current = getRequestedOrientation();
		if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		listview1 = (ListView) findViewById(R.id.list);
		img = (ImageView) findViewById(R.id.iv_pizza);
		txt_pizzabulding = (TextView) findViewById(R.id.txt_pizzabulding);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		imageLoader = new View_Image_Loader(getApplicationContext());
		txt_meats = (TextView) findViewById(R.id.txt_meats);

		// Header in the form "title : size", taken from the pizza chosen on the previous screen.
		txt_meats.setText(Holder_Pizza_Customization.imagetitle + " : "
				+ Holder_Pizza_Customization.size);

		Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
		btn_myorder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// dt stays 0.0 when totalprice is empty or not a number. Checkout opens if the
				// total is positive or at least one order row exists; otherwise an alert says
				// there are no items.
				Double dt = 0.0;

				try {
					dt = Double.parseDouble(Holder_Order.totalprice);
				} catch (Exception e) {
				}

				if ((dt > 0)
						|| Holder_Order.rowAllOrderallItem.size() > 0) {

					startActivity(new Intent(getApplicationContext(),
							Checkout_TotalPrice.class).setFlags(
									Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));

					finish();
				} else {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_Pizzas_Main.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog
							.setMessage("You don't have any items yet.");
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

				// Clears the edit flags and every category selection (-1 means nothing selected)
				// so that the menu screen starts with no order line or item marked.
				Holder_Order.editPiz = "";
				Holder_Order.editPizMain = "";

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
				startActivity(new Intent(getApplicationContext(),
						Activity_ItemMenu_Main_List.class).setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
								Intent.FLAG_ACTIVITY_NO_ANIMATION));

				finish();
			}
		});

		try {
			// A failure to load the pizza picture is only printed, so the rest of the screen still
			// sets up.
			imageLoader.DisplayImage(Holder_Pizza_Customization.imageurl, img);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_center = (TextView) findViewById(R.id.iv_center);

		// pizcountall is the shared number of pizzas for this line. It is shown as, for example,
		// "2x".
		iv_center.setText(Holder_datas.pizcountall + "x");

		iv_payment = (ImageView) findViewById(R.id.iv_payment);

		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);

		// An empty main topping list means nothing has been loaded for this pizza yet, so the
		// catalogue is fetched. Otherwise the existing list is shown again, which keeps the
		// changes made on the toppings screen.
		if (Holder_Pizza_Customization.rowItemsvegmain.size() == 0) {
			listPizza(GlobalClass.country_url
					+ "index.php/webservice/pizza_toppingslist/format/json");
		} else {
			adapter2 = new CustomBaseAdapter(Activity_Pizzas_Main.this,
					Holder_Pizza_Customization.rowItemsvegmain);

			listview1.setAdapter(adapter2);
		}

		iv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The promo quantity is used as a cap and defaults to 1 when it is missing or not
				// a number. With no promo item code the count grows without limit; with one, it
				// grows only while it is below the cap. For example, with cap "2" and count 2,
				// nothing changes.
				int quan = 1;
				try {
					quan = Integer.parseInt(globalVariable
							.getPromoQuantity().trim());
				} catch (Exception e) {

				}

				if (globalVariable.getPromoItemCode().trim().equals("")) {
					Holder_datas.pizcountall++;
				} else if (quan > Holder_datas.pizcountall) {
					Holder_datas.pizcountall++;
				}

				iv_center.setText(Holder_datas.pizcountall + "x");
			}
		});
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The count never goes below 1.
				if (Holder_datas.pizcountall > 1) {
					Holder_datas.pizcountall--;
				}
				iv_center.setText(Holder_datas.pizcountall + "x");
			}
		});

		iv_payment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Merges the veg list into the five parallel main lists (row, code, YES flag,
				// amount, portion), which must stay the same length and aligned by index. A
				// topping already in the main list is updated if it is YES and removed from all
				// five lists if it is not. A YES topping not yet in the main list is appended.
				for (int i = 0; i < Holder_Pizza_Customization.itemcodelistveg
						.size(); i++) {

					int posit = Holder_Pizza_Customization.toppingsitemcodelistmain
							.indexOf(Holder_Pizza_Customization.itemcodelistveg
									.get(i));

					if (posit > -1) {
						if (Holder_Pizza_Customization.yesnoveg.get(i).equals(
								"YES")) {
							Holder_Pizza_Customization.countervegposmain.set(
									posit,
									Holder_Pizza_Customization.countervegpos
											.get(i));
							Holder_Pizza_Customization.countervegimagemain
									.set(posit,
											Holder_Pizza_Customization.countervegimage
													.get(i));
						} else if (posit > -1) {
							Holder_Pizza_Customization.rowItemsvegmain
									.remove(posit);
							Holder_Pizza_Customization.toppingsitemcodelistmain
									.remove(posit);
							Holder_Pizza_Customization.yesnomain.remove(posit);

							Holder_Pizza_Customization.countervegposmain
									.remove(posit);
							Holder_Pizza_Customization.countervegimagemain
									.remove(posit);
						}
					} else {

						Row_ItemMenu_Topping rowItem;

						if (Holder_Pizza_Customization.yesnoveg.get(i).equals(
								"YES")) {
							rowItem = Holder_Pizza_Customization.rowItemsveg
									.get(i);

							Holder_Pizza_Customization.rowItemsvegmain
									.add(rowItem);
							Holder_Pizza_Customization.toppingsitemcodelistmain
									.add(Holder_Pizza_Customization.itemcodelistveg
											.get(i));

							Holder_Pizza_Customization.yesnomain.add("YES");

							Holder_Pizza_Customization.countervegposmain
									.add(Holder_Pizza_Customization.countervegpos
											.get(i));
							Holder_Pizza_Customization.countervegimagemain
									.add(Holder_Pizza_Customization.countervegimage
											.get(i));

						}
					}

				}
				// The same merge for meats and cheese. Both kinds share the main lists, whose
				// names say veg.
				for (int i = 0; i < Holder_Pizza_Customization.itemcodelistnon
						.size(); i++) {

					int posit = Holder_Pizza_Customization.toppingsitemcodelistmain
							.indexOf(Holder_Pizza_Customization.itemcodelistnon
									.get(i));

					if (posit > -1) {
						if (Holder_Pizza_Customization.yesnononveg.get(i)
								.equals("YES")) {
							Holder_Pizza_Customization.countervegposmain.set(
									posit,
									Holder_Pizza_Customization.counternonvegpos
											.get(i));
							Holder_Pizza_Customization.countervegimagemain
									.set(posit,
											Holder_Pizza_Customization.counternonvegimage
													.get(i));
						} else {
							Holder_Pizza_Customization.rowItemsvegmain
									.remove(posit);
							Holder_Pizza_Customization.toppingsitemcodelistmain
									.remove(posit);
							Holder_Pizza_Customization.yesnomain.remove(posit);

							Holder_Pizza_Customization.countervegposmain
									.remove(posit);
							Holder_Pizza_Customization.countervegimagemain
									.remove(posit);
						}
					} else {
						Row_ItemMenu_Topping rowItem;
						if (Holder_Pizza_Customization.yesnononveg.get(i)
								.equals("YES")) {
							rowItem = Holder_Pizza_Customization.rowItemsnonveg
									.get(i);

							Holder_Pizza_Customization.rowItemsvegmain
									.add(rowItem);
							Holder_Pizza_Customization.toppingsitemcodelistmain
									.add(Holder_Pizza_Customization.itemcodelistnon
											.get(i));

							Holder_Pizza_Customization.yesnomain.add("YES");

							Holder_Pizza_Customization.countervegposmain
									.add(Holder_Pizza_Customization.counternonvegpos
											.get(i));
							Holder_Pizza_Customization.countervegimagemain
									.add(Holder_Pizza_Customization.counternonvegimage
											.get(i));
						}
					}

				}

				// The toppings screen reads the merged main lists, so the merge has to finish
				// before this screen closes.
				startActivity(new Intent(Activity_Pizzas_Main.this,
						Activity_PizzaToppings.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();

			}
		});

		btncreate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Inputs for the order request are taken from the shared pizza state at the moment
				// of the press.
				String sizeP = Holder_Pizza_Customization.size;
				String itemcodeP = Holder_Pizza_Customization.itemcode;
				String useridP = globalVariable.getUserid();
				String priceP = Holder_Pizza_Customization.price;
				String quantityP = "" + Holder_datas.pizcountall;
				String titleP = Holder_Pizza_Customization.imagetitle;
				String toppingP = "";

				// The summary is reset on every press so that an earlier attempt is not appended
				// twice.
				pizzapassheader = "\t" + titleP;
				pizzapassString = "";

				// Walks the main list. Portion codes "0", "1" and "2" become left, center and
				// right; any other code is sent as center.
				for (int i = 0; i < Holder_Pizza_Customization.yesnomain.size(); i++) {
					String positin = "center";

					if (Holder_Pizza_Customization.countervegimagemain.get(i)
							.equals("0")) {
						positin = "left";
					} else if (Holder_Pizza_Customization.countervegimagemain
							.get(i).equals("1")) {
						positin = "center";
					} else if (Holder_Pizza_Customization.countervegimagemain
							.get(i).equals("2")) {
						positin = "right";
					}

					String quantity = Holder_Pizza_Customization.countervegposmain
							.get(i);
					// Only entries flagged YES become part of the order.
					if (Holder_Pizza_Customization.yesnomain.get(i).equals(
							"YES")) {

						// default toppings are included, so one portion is not charged
						int qty = 0;
						// Defaults are matched by title against Holder_all.DefaultToppings, which
						// GenReset fills with the titles of toppings flagged YES in the catalogue.
						System.out
								.println("checkingggggggggasdfsdfsdfdsag"
										+ Holder_all.DefaultToppings);

						for (int k = 0; k < Holder_all.DefaultToppings.size(); k++) {
							String defaultTopping = Holder_all.DefaultToppings.get(k);
							if (defaultTopping
									.equals(Holder_Pizza_Customization.rowItemsvegmain
											.get(i).getTitle())) {
								qty = -1;

								System.out.println("for loop checkinggggggggg");
							}
						}

						System.out.println("size of quantity"
								+ Holder_Pizza_Customization.yesnomain);

						// Extra charge is the unit price times (amount + qty). For unit price
						// "3.00" and amount "2", a default topping gives 3.00 × 1 = 3.00 and any
						// other topping gives 6.00. A default topping at amount "1" gives 0.00.
						double extra_amt = (Float
								.parseFloat(Holder_Pizza_Customization.rowItemsvegmain
										.get(i).getPrice()) + 0.0)
								* (Float.parseFloat(quantity) + qty);

						NumberFormat formatter = new DecimalFormat("#0.00");
						System.out.println("The Decimal Value is:"
								+ formatter.format(extra_amt));

						// A charge that formats as "0.00" is written as an empty price in the
						// summary, so free default toppings show no price.
						String price = "";
						if (!formatter.format(extra_amt).equalsIgnoreCase(
								"0.00")) {
							price = formatter.format(extra_amt);
						}
						Log.i("priceprice", "" + price);
						System.out.println("Non for loop checkinggggggggg");
						pizzapassString = pizzapassString + quantity + "\t"
								+ Holder_Pizza_Customization.rowItemsvegmain
										.get(i).getTitle() + "\t" + price + "\n";
						Log.i("Holder_Pizza_Customization.rowItemsvegmain.get(ix).getTitle()",
								"xvdfg"	+ Holder_Pizza_Customization.rowItemsvegmain.get(i)
								.getTitle()	);
						// Topping record in the form pizza code,,topping
						// code,,title,,amount,,position,,unit price##. It carries the raw unit
						// price, not the computed charge. resetAll reads this format back when the
						// line is edited.
						String item = itemcodeP
								+ ",,"
								+ Holder_Pizza_Customization.rowItemsvegmain
										.get(i).getToppingsitemcode()
								+ ",,"
								+ Holder_Pizza_Customization.rowItemsvegmain
										.get(i).getTitle() + ",,"
								+ quantity + ",," + positin + ",,"
								+ Holder_Pizza_Customization.rowItemsvegmain
										.get(i).getPrice() + "##";
						toppingP = toppingP + item;
					}
				}

				// Without promo data the row is a normal "Pizzas" line with 0 redeem points. With
				// promo data it is a "Promo-Pizzas" line carrying the redeem points, which count
				// as 0 when they are not a number.
				if (globalVariable.getPromodata().trim().equals("")) {
					rowAllOrderall = new RowAllOrderall(globalVariable
							.getPromoItemCode().trim(), itemcodeP, sizeP,
							quantityP, priceP, "", "", "", toppingP, "",
							"Pizzas",pizzapassString,titleP,"","",null,"","",0,"","","");
				} else {

					int xx = 0;
					try {
						xx = Integer.parseInt(globalVariable
								.getPromoRedeempoint());
					} catch (Exception e) {
					}
					rowAllOrderall = new RowAllOrderall(globalVariable
							.getPromoItemCode().trim(), itemcodeP, sizeP,
							quantityP, priceP, "", "", "", toppingP, "",
							"Promo-Pizzas",pizzapassString,titleP,"","",null,"","",xx,"","","");
				}

				// "edit1" in editPiz means the line at Holder_Order.selected is being changed, so
				// the edit request is sent. A promo pizza is added only when the mobile reward
				// points cover its redeem points; if those points are not a number, nothing is
				// sent and nothing is shown.
				if (!Holder_Order.editPiz.equals("edit1")) {
					Log.d("msg", "callPizzaOrder : ");
					if (globalVariable.getPromodata().trim().equals("")) {
						callPizzaOrder(sizeP, itemcodeP, useridP, priceP,
								quantityP, titleP, toppingP);
					} else {
						try {
							if (globalVariable.getPromoMobileTotalRewardpoints() >= Integer
									.parseInt(globalVariable
											.getPromoRedeempoint())) {
								callPizzaOrder(sizeP, itemcodeP, useridP,
										priceP, quantityP, titleP, toppingP);
							} else {

								AlertDialog alert_Dialog = new AlertDialog.Builder(
										Activity_Pizzas_Main.this).create();
								alert_Dialog.setTitle("Alert");
								alert_Dialog
										.setMessage("Sorry, You don't have enough points to Reedeem the Pizza !");
								alert_Dialog.setButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});

								alert_Dialog.show();

							}
						} catch (Exception e) {
						}
					}
				} else {
					Log.d("msg", "editPizzaOrder : ");
					editPizzaOrder(sizeP, itemcodeP, useridP, priceP,
							quantityP, titleP, toppingP);
				}
			}

			// Runs the add request off the main thread. On success it appends the row and goes to
			// checkout; on failure the screen stays open with the button enabled again.
			private void callPizzaOrder(final String sizeP,
					final String itemcodeP, final String useridP,
					final String priceP, final String quantityP,
					final String titleP, final String toppingP) {

				class AddPizzaOrderTask extends AsyncTask<String, Void, String> {

					@Override
					protected String doInBackground(String... params) {

						try {
							init();

							// Cleared before the request, so an empty Orderid afterwards means
							// failure in onPostExecute.
							Orderid = "";
							Orderprice = "";
							itemNO = "";

							Log.d("msg", "request : " + sizeP + " " + itemcodeP
									+ " " + useridP + " " + priceP + " "
									+ quantityP + " " + titleP + " " + toppingP);

							httpPost = new HttpPost(GlobalClass.country_url
									+ "index.php/webservice/addorder_pizza/format/json");
							pairs = new ArrayList<NameValuePair>();
							pairs.add(new BasicNameValuePair("countrycode",
									Activity_MainHome_AfterLogin.country_Name1));
							Log.i("countrycode", "countrycode"
									+ Activity_MainHome_AfterLogin.country_Name1);

							Log.i("userid", "userid" + useridP);
							Log.i("itemcode", "itemcode" + itemcodeP);
							Log.i("title", "title" + titleP);
							Log.i("size", "size" + sizeP);
							Log.i("quantity", "quantity" + quantityP);
							Log.i("price", "price" + priceP);
							Log.i("toppingsinfo", "toppingsinfo" + toppingP);
							Log.i("orderno", "orderno" + Holder_Order.orderlistAll);
							Log.i("promocode", "promocode" + GlobalClass.PromoCode);
							Log.i("totalpoints", "totalpoints" + globalVariable.getPromoWebTotalpoints());
							Log.i("redeempoint", "redeempoint" + globalVariable.getPromoRedeempoint());
							pairs.add(new BasicNameValuePair("userid", useridP));
							pairs.add(new BasicNameValuePair("itemcode",
									itemcodeP));
							pairs.add(new BasicNameValuePair("title", titleP));
							pairs.add(new BasicNameValuePair("size", sizeP));
							pairs.add(new BasicNameValuePair("quantity",
									quantityP));
							pairs.add(new BasicNameValuePair("price", priceP));

							pairs.add(new BasicNameValuePair("toppingsinfo",
									toppingP));
							pairs.add(new BasicNameValuePair("orderno",
									Holder_Order.orderlistAll));
							// Promo orders send the promo code, the web total points and the
							// redeem points without a location. Other orders send the default
							// address as location id when the checkout type is "D" (delivery) and
							// an empty location id otherwise.
							if (GlobalClass.PromoCode.length() > 0) {
								pairs.add(new BasicNameValuePair("promocode",
										GlobalClass.PromoCode));
								pairs.add(new BasicNameValuePair("totalpoints",
										globalVariable.getPromoWebTotalpoints()));
								pairs.add(new BasicNameValuePair("redeempoint",
										globalVariable.getPromoRedeempoint()));
							} else if (globalVariable.getCheckOutType().equals(
									"D")) {
								pairs.add(new BasicNameValuePair("locationid",
										globalVariable.getDefAddress()));
							} else {
								pairs.add(new BasicNameValuePair("locationid",
										""));
							}

							httpPost.setEntity(new UrlEncodedFormEntity(pairs,
									"UTF-8"));
							Log.d("msg", "httppost : " + httpPost.toString());
							// Any network or parse failure is logged, and the code goes on with
							// jsonObject null. Each read below then fails inside its own catch.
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
							Log.e("log_tag",
									"Error in Client Protocol : "
											+ e.toString());
						} catch (JSONException e) {
							Log.e("log_tag",
									"Error Parsing data " + e.toString());
						} catch (Exception e) {
							Log.e("log_tag",
									"Error in HTTP Connection : "
											+ e.toString());
						}

						try {
							// The optional beverages and starters arrays of the reply are stored
							// for other screens, or set to null when they are absent.
							Holder_Order.braveOrderpg = jsonObject
									.getJSONArray("beverages");
						} catch (Exception e) {
							Holder_Order.braveOrderpg = null;
						}

						try {
							Holder_Order.stratOrderpg = jsonObject
									.getJSONArray("starters");
						} catch (Exception e) {
							Holder_Order.stratOrderpg = null;
						}

						try {
							itemNO = jsonObject.getString("itemno");
						} catch (Exception e) {
						}

						try {
							Log.d("msg", "status : "
									+ jsonObject.getString("status"));
							Log.d("msg", "order no : "
									+ jsonObject.getString("orderno"));
							// Orderid is assigned before itemprice and totalprice are read. A
							// reply with an order number but no item price therefore still counts
							// as success, with an empty price.
							Orderid = jsonObject.getString("orderno");
							Orderprice = jsonObject.getString("itemprice");
							Holder_Order.totalprice = jsonObject.getString("totalprice");
							// The returned order number becomes the shared order number, and the
							// next add or edit request sends it back.
							Holder_Order.orderlistAll=jsonObject.getString("orderno");
							

						} catch (Exception e) {
						}

						try {
							Log.d("msg", "UserId : "
									+ jsonObject.getString("error"));
						} catch (Exception e) {
						}
						return null;
					}

					@Override
					protected void onPostExecute(String result) {

						btncreate.setEnabled(true);
						progressBar1.setVisibility(View.INVISIBLE);

						Log.d("msg", "Id : " + Holder_Order.selected
								+ "pass" + Holder_Order.editPiz);
						// On success the row, its price and its item number are appended together,
						// so the three Holder_Order lists stay aligned by index. The promo item
						// code is cleared so the next pizza is not treated as a promo.
						if (!Orderid.equals("")) {
							if (!globalVariable.getPromoItemCode().trim()
									.equals("")) {
								globalVariable.setPromoItemCode("");
							}

							Holder_Order.rowAllOrderallItem
									.add(rowAllOrderall);
							Holder_Order.priceItem.add(Orderprice);
							Holder_Order.itemNoList.add(itemNO);

							if (!globalVariable.getPromodata().trim()
									.equals("")) {
								try {
									// Moves the redeemed points from the mobile total to the used
									// total and clears the promo data. For example, a total of 500
									// with 200 redeemed gives a total of 300 and adds 200 to the
									// used points.
									if (globalVariable
											.getPromoMobileTotalRewardpoints() >= Integer
											.parseInt(globalVariable
													.getPromoRedeempoint())) {

										int xd = globalVariable
												.getPromoMobileTotalRewardpoints()
												- Integer
														.parseInt(globalVariable
																.getPromoRedeempoint());
										globalVariable
												.setPromoMobileTotalRewardpoints(xd);

										int used = globalVariable
												.getPromousedPoints()
												+ Integer
														.parseInt(globalVariable
																.getPromoRedeempoint());
										globalVariable
												.setPromousedPoints(used);
										globalVariable.setPromodata("");
									}
								} catch (Exception e) {
								}
							}

							finish();

							startActivity(new Intent(
									getApplicationContext(),
									Checkout_TotalPrice.class)
									.setFlags(
											Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						}
						
						
						
					
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();

						// Disables create while the request runs, which blocks a second
						// submission; onPostExecute and onCancelled enable it again.
						btncreate.setEnabled(false);
						progressBar1.setVisibility(View.VISIBLE);
					}

					@Override
					protected void onCancelled() {
						super.onCancelled();
						btncreate.setEnabled(true);
					}
				}

				new AddPizzaOrderTask().execute();
			}

			// Runs the edit request for the line at Holder_Order.selected. Unlike the add request,
			// it sends store_id and the line's item number and sends no promo fields.
			private void editPizzaOrder(final String sizeP,
					final String itemcodeP, final String useridP,
					final String priceP, final String quantityP,
					final String titleP, final String toppingP) {
				class EditPizzaOrderTask extends AsyncTask<String, Void, String> {

					@Override
					protected String doInBackground(String... params) {

						try {
							init();

							Orderid = "";
							Orderprice = "";
							itemNO = "";

							Log.d("msg", "request : " + sizeP + " " + itemcodeP
									+ " " + useridP + " " + priceP + " "
									+ quantityP + " " + titleP + " " + toppingP);

							httpPost = new HttpPost(GlobalClass.country_url
									+ "index.php/webservice/editorder_pizza/format/json");
							pairs = new ArrayList<NameValuePair>();
							pairs.add(new BasicNameValuePair("countrycode",
									Activity_MainHome_AfterLogin.country_Name1));
							pairs.add(new BasicNameValuePair("store_id",
									globalVariable.getStoreid()));
							pairs.add(new BasicNameValuePair("userid", useridP));
							pairs.add(new BasicNameValuePair("itemcode",
									itemcodeP));
							pairs.add(new BasicNameValuePair("title", titleP));
							pairs.add(new BasicNameValuePair("size", sizeP));
							pairs.add(new BasicNameValuePair("quantity",
									quantityP));
							pairs.add(new BasicNameValuePair("price", priceP));

							pairs.add(new BasicNameValuePair("toppingsinfo",
									toppingP));
							pairs.add(new BasicNameValuePair("orderno",
									Holder_Order.orderlistAll));
							// Holder_Order.selected must be a valid index into itemNoList.
							// Otherwise get throws, the generic catch logs it, and no request is
							// sent.
							pairs.add(new BasicNameValuePair("itemno",
									Holder_Order.itemNoList
											.get(Holder_Order.selected)));
							if (globalVariable.getCheckOutType().equals("D")) {
								pairs.add(new BasicNameValuePair("locationid",
										globalVariable.getDefAddress()));
							} else {
								pairs.add(new BasicNameValuePair("locationid",
										""));
							}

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
							Log.d("msg", "jsonObj yes : " + jsonObject);
						} catch (ClientProtocolException e) {
							Log.e("log_tag",
									"Error in Client Protocol : "
											+ e.toString());
						} catch (JSONException e) {
							Log.e("log_tag",
									"Error Parsing data " + e.toString());
						} catch (Exception e) {
							Log.e("log_tag",
									"Error in HTTP Connection : "
											+ e.toString());
						}

						try {
							Holder_Order.braveOrderpg = jsonObject
									.getJSONArray("beverages");
						} catch (Exception e) {
							Holder_Order.braveOrderpg = null;
						}

						try {
							Holder_Order.stratOrderpg = jsonObject
									.getJSONArray("starters");
						} catch (Exception e) {
							Holder_Order.stratOrderpg = null;
						}

						try {
							itemNO = jsonObject.getString("itemno");
						} catch (Exception e) {
						}
						try {
							Log.d("msg", "status : "
									+ jsonObject.getString("status"));
							Log.d("msg", "order no : "
									+ jsonObject.getString("orderno"));
							Orderid = jsonObject.getString("orderno");
							Orderprice = jsonObject.getString("itemprice");
							Holder_Order.totalprice = jsonObject.getString("totalprice");
							Holder_Order.orderlistAll=jsonObject.getString("orderno");

						} catch (Exception e) {
						}

						try {
							Log.d("msg", "UserId : "
									+ jsonObject.getString("error"));
						} catch (Exception e) {
						}
						return null;
					}

					@Override
					protected void onPostExecute(String result) {

						btncreate.setEnabled(true);
						progressBar1.setVisibility(View.INVISIBLE);

						// On success the entries at the selected index are replaced in all three
						// lists, which keeps the lists aligned. The promo item code and the promo
						// data are cleared together here.
						if (!Orderid.equals("")) {
							if (!globalVariable.getPromoItemCode().trim()
									.equals("")) {
								globalVariable.setPromoItemCode("");
								globalVariable.setPromodata("");
							}

							Log.d("msg", "Holder_Order.selected  : "
									+ Holder_Order.selected);
							if (Holder_Order.selected > -1) {
								Holder_Order.rowAllOrderallItem.set(
										Holder_Order.selected, rowAllOrderall);
								Holder_Order.priceItem.set(
										Holder_Order.selected, Orderprice);
								Holder_Order.itemNoList.set(
										Holder_Order.selected, itemNO);
							}

							finish();
							startActivity(new Intent(
									getApplicationContext(),
									Checkout_TotalPrice.class)
									.setFlags(
											Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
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

				new EditPizzaOrderTask().execute();
			}
		});

		btncancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel leaves without saving and returns to the pizza list.
				startActivity(new Intent(Activity_Pizzas_Main.this,
						Activity_Pizzas_FirstList.class).setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});
	}

	/**
	 * Clears the shared request state and builds a new client for each request, with 50,000 ms
	 * connect and read timeouts.
	 */
	void init() {
		// initialize
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		// http post
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);
		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * Reads the whole body as ISO-8859-1 text line by line and adds a newline after each line,
	 * which the JSON parser ignores. An IOException while reading returns whatever text was read
	 * so far.
	 */
	String getResult(InputStream is) {
		StringBuilder sb = null;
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

	/**
	 * Loads the topping catalogue for the current country, store, size and pizza item code. When
	 * it ends, the main list and the veg and non-veg lists are rebuilt from it.
	 */
	public void listPizza(final String url) {
		class LoadToppingsTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {

				try {
					init();

					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id",globalVariable.getStoreid()));
					pairs.add(new BasicNameValuePair("size",
							Holder_Pizza_Customization.size));
					pairs.add(new BasicNameValuePair("itemcode",
							Holder_Pizza_Customization.itemcode));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);

					Log.i("responseresponseresponse", response + "");
					Log.d("msg",
							"res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();

					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					// specialItem is set only when the body parses and contains "toppings_info".
					specialItem = jsonObject.getJSONArray("toppings_info");
					Log.d("msg", "jsonObj yes : " + jsonObject);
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
					Log.d("msg",
							"UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {
				}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {

				// Create is enabled again whether or not the load succeeded.
				btncreate.setEnabled(true);

				try {
					imageLoader.DisplayImage(Holder_Pizza_Customization.imageurl, img);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// The main lists and the default code lists are cleared first, because resetAll
				// only appends to them.
				Holder_Pizza_Customization.rowItemsvegmain.clear();
				Holder_Pizza_Customization.countervegposmain.clear();
				Holder_Pizza_Customization.countervegimagemain.clear();
				Holder_Pizza_Customization.yesnomain.clear();
				Holder_Pizza_Customization.toppingsitemcodelistmain.clear();

				Holder_Pizza_Customization.toppingsitemcodedefmain.clear();
				Holder_Pizza_Customization.defmain.clear();

				// resetAll must run before GenReset because it fills Holder_all.itemcodeEdit and
				// its amount and portion lists, which GenReset reads for edit mode.
				resetAll();
				GenReset();
				progressBar1.setVisibility(View.INVISIBLE);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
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

		new LoadToppingsTask().execute();
	}

	/**
	 * Rebuilds the veg and non-veg lists from specialItem. A topping is marked YES when its code
	 * is in Holder_all.itemcodeEdit, and every entry starts with amount "1" and portion "1".
	 */
	public void passAll() {
		Holder_Pizza_Customization.yesnoveg.clear();
		Holder_Pizza_Customization.yesnononveg.clear();
		Holder_Pizza_Customization.countervegpos.clear();
		Holder_Pizza_Customization.countervegimage.clear();
		Holder_Pizza_Customization.counternonvegimage.clear();
		Holder_Pizza_Customization.counternonvegpos.clear();
		Holder_Pizza_Customization.rowItemsveg.clear();
		Holder_Pizza_Customization.rowItemsnonveg.clear();
		Holder_Pizza_Customization.itemcodelistveg.clear();
		Holder_Pizza_Customization.itemcodelistnon.clear();

		try {
			for (int i = 0; i < specialItem.length(); i++) {
				JSONObject c = specialItem.getJSONObject(i);

				String toppingcode = "";
				try {
					toppingcode = c.getString("toppingsitemcode");
				} catch (Exception e) {
				}

				String price = "";
				try {
					price = c.getString("price");
				} catch (Exception e) {
				}
				String YesNo = "NO";

				// These fields are required. A missing one throws to the outer catch and ends the
				// loop, keeping the entries already added.
				String image = c.getString("image");
				String Title = "";
				try {
					// Reads the title key in lower case and falls back to "Title".
					Title = c.getString("title");
				} catch (Exception e) {
					Title = c.getString("Title");
				}
				String toppings = c.getString("toppingsitemcode");
				String type = c.getString("price");
				String toptype = c.getString("type");
				String toppingsinfo = c.getString("toppings");

				int pos = Holder_all.itemcodeEdit.indexOf(toppings.trim());
				if (pos > -1) {
					YesNo = "YES";
					System.out.println("topppppppppppp" + YesNo);
					Log.i("test",
							"msg" + pos + ""
									+ Holder_Pizza_Customization.yesnomain.get(pos));
				} else {
					YesNo = "NO";
					System.out.println("topppppppppppp" + YesNo);
				}

				Row_ItemMenu_Topping item = new Row_ItemMenu_Topping(
						toppingcode, image, Title, YesNo, type, price);

				// The type decides which list a topping goes to. Types other than these two
				// categories are dropped.
				if (toptype.equals("Fresh-cut Veggies")) {

					Holder_Pizza_Customization.rowItemsveg.add(item);

					Holder_Pizza_Customization.countervegpos.add("1");

					Holder_Pizza_Customization.countervegimage.add("1");

					Holder_Pizza_Customization.yesnoveg.add(YesNo);

					Holder_Pizza_Customization.itemcodelistveg.add(toppings);
					System.out.println("topppppppppppp" + item);

				} else if (toptype.equals("Meats and Cheese")) {

					Holder_Pizza_Customization.counternonvegpos.add("1");

					Holder_Pizza_Customization.counternonvegimage.add("1");

					Holder_Pizza_Customization.rowItemsnonveg.add(item);

					Holder_Pizza_Customization.yesnononveg.add(YesNo);

					Holder_Pizza_Customization.itemcodelistnon.add(toppings);
					System.out.println("toppppppppp555" + item);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the main list of toppings on the pizza. In edit mode it holds the saved toppings of
	 * the selected line; otherwise it holds the catalogue's default toppings. It then binds a new
	 * adapter to that list.
	 */
	private void resetAll() {
		JSONObject c;
		String pizza = "";

		Holder_all.countervegposEdit.clear();
		Holder_all.countervegimageEdit.clear();
		Holder_all.itemcodeEdit.clear();

		// Saved toppings are used only when editing a valid line whose pizza code equals the
		// current pizza. In every other case the three edit lists stay empty.
		if (Holder_Order.editPiz.equals("edit1")) {

			if (Holder_Order.selected > -1) {
				RowAllOrderall rowItem = Holder_Order.rowAllOrderallItem
						.get(Holder_Order.selected);
				pizza = rowItem.getPkgitemcode();
				Log.d("msg", "quan : " + pizza + ":" + rowItem.packagetitle
						+ ":" + rowItem.getToppingslist());

				if (Holder_Pizza_Customization.itemcode.trim().equals(
						pizza.trim())) {

					// StringTokenizer treats each '#' and each ',' as a separator, so the empty
					// fields between the double marks disappear. For example,
					// "P1,,T5,,Olives,,2,,left,,3.00##" gives P1, T5, Olives, 2, left, 3.00, which
					// stores code T5, amount "2" and portion "0".
					StringTokenizer st = new StringTokenizer(
							rowItem.getToppingslist(), "##");
					while (st.hasMoreTokens()) {
						try {
							StringTokenizer st2 = new StringTokenizer(
									st.nextToken(), ",,");

							// The first field is the pizza code. A record whose first field is
							// blank is skipped.
							String pricetopping = st2.nextToken();
							
							if (!pricetopping.trim().equals("")) {
								Holder_all.itemcodeEdit.add(st2.nextToken());

								st2.nextToken();
								Holder_all.countervegposEdit.add(st2
										.nextToken());
								String positinv = "1";
								String positinvold = st2.nextToken();
								if (positinvold.equals("left")) {
									positinv = "0";
								} else if (positinvold.equals("center")) {
									positinv = "1";
								} else if (positinvold.equals("right")) {
									positinv = "2";
								} else {
									positinv = "1";
								}
								Holder_all.countervegimageEdit.add(positinv);
							}
						} catch (Exception e) {
						}
					}
				} else {
					Holder_all.countervegposEdit.clear();
					Holder_all.countervegimageEdit.clear();
					Holder_all.itemcodeEdit.clear();
				}
			}

		} else {
			Holder_all.countervegposEdit.clear();
			Holder_all.countervegimageEdit.clear();
			Holder_all.itemcodeEdit.clear();
		}

		try {
			for (int i = 0; i < specialItem.length(); i++) {
				c = specialItem.getJSONObject(i);

				String toppingcode = "";
				try {
					toppingcode = c.getString("toppingsitemcode");
				} catch (Exception e) {
				}

				String price = "";
				try {
					price = c.getString("price");
				} catch (Exception e) {
				}
				String YesNo = "NO";
				try {
					// The "toppings" field is the catalogue's default flag and is treated as "NO"
					// when it is absent.
					YesNo = c.getString("toppings");

				} catch (Exception e) {
					YesNo = "NO";
				}

				String image = c.getString("image");

				String Title = "";
				try {
					// Tries "Title" first and then "title", the reverse of the order used in
					// passAll.
					Title = c.getString("Title");
				} catch (Exception e) {

					Title = c.getString("title");
				}
				String toppings = c.getString("toppingsitemcode");

				String type = c.getString("price");
				String postion = c.getString("postion");

				// Maps the catalogue position to a portion code: NO and center become "1", left
				// "0", right "2". Any other value is kept as it is.
				if (postion.equalsIgnoreCase("NO") == true) {
					postion = "1";

				} else if (postion.equalsIgnoreCase("center") == true) {
					postion = "1";
				} else if (postion.equalsIgnoreCase("left") == true) {
					postion = "0";
				} else if (postion.equalsIgnoreCase("right") == true) {
					postion = "2";
				}

				Row_ItemMenu_Topping item = new Row_ItemMenu_Topping(
						toppingcode, image, Title, toppings, type, price);

				// In edit mode for the same pizza, only toppings in the saved line are added, with
				// their saved amount and portion. Otherwise every topping whose flag is not "NO"
				// is added with amount "1" and its catalogue position, and its code is also
				// recorded in the two default lists.
				if (Holder_Order.editPiz.equals("edit1")
						&& Holder_Pizza_Customization.itemcode.trim().equals(
								pizza.trim())) {

					int inn = Holder_all.itemcodeEdit.indexOf(toppings);
					if (inn > -1) {
						Holder_Pizza_Customization.rowItemsvegmain.add(item);
						Holder_Pizza_Customization.countervegposmain
								.add(Holder_all.countervegposEdit.get(inn));
						Holder_Pizza_Customization.countervegimagemain
								.add(Holder_all.countervegimageEdit.get(inn));
						Holder_Pizza_Customization.yesnomain.add("YES");
						Holder_Pizza_Customization.toppingsitemcodelistmain
								.add(toppings);
					}
				} else {

					if (YesNo.equalsIgnoreCase("NO") == false) {
						
						Holder_Pizza_Customization.rowItemsvegmain.add(item);

						Holder_Pizza_Customization.countervegposmain.add("1");

						Holder_Pizza_Customization.countervegimagemain
								.add(postion);

						Holder_Pizza_Customization.yesnomain.add("YES");

						Holder_Pizza_Customization.toppingsitemcodelistmain
								.add(toppings);

						Holder_Pizza_Customization.toppingsitemcodedefmain
								.add(toppings);
						Holder_Pizza_Customization.defmain.add(toppingcode);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A new adapter is needed because CustomBaseAdapter fixes its row count when it is built.
		adapter2 = new CustomBaseAdapter(Activity_Pizzas_Main.this,
				Holder_Pizza_Customization.rowItemsvegmain);

		listview1.setAdapter(adapter2);
	}

	/**
	 * Rebuilds the veg and non-veg lists used by the toppings screen, and rebuilds
	 * Holder_all.DefaultToppings from the titles whose flag is YES in any case. btncreate matches
	 * those titles to leave one portion of a default topping unpriced.
	 */
	private void GenReset() {
		JSONObject c;

		Holder_Pizza_Customization.yesnoveg.clear();
		Holder_Pizza_Customization.yesnononveg.clear();
		Holder_Pizza_Customization.countervegpos.clear();
		Holder_Pizza_Customization.countervegimage.clear();
		Holder_Pizza_Customization.counternonvegimage.clear();
		Holder_Pizza_Customization.counternonvegpos.clear();
		Holder_Pizza_Customization.rowItemsveg.clear();
		Holder_Pizza_Customization.rowItemsnonveg.clear();
		Holder_Pizza_Customization.itemcodelistveg.clear();
		Holder_Pizza_Customization.itemcodelistnon.clear();
		Holder_all.DefaultToppings.clear();

		try {
			for (int i = 0; i < specialItem.length(); i++) {
				c = specialItem.getJSONObject(i);

				String toppingcode = "";
				try {
					toppingcode = c.getString("toppingsitemcode");
				} catch (Exception e) {
				}

				String price = "";
				try {
					price = c.getString("price");
				} catch (Exception e) {
				}

				String image = c.getString("image");

				String Title = "";
				// Only the lower-case "title" key is read here. A topping without it throws to the
				// outer catch and ends the loop.
				Title = c.getString("title");

				String type = c.getString("price");
				String toptype = c.getString("type");

				// YesNo keeps the catalogue flag as it is and is "NO" when the flag is missing. It
				// is stored as the row's flag and, outside edit mode, as its YES/NO entry.
				String YesNo = "NO";
				try {
					String defaultt = c.getString("toppings");
					
					YesNo=defaultt;
				} catch (Exception e) {
				}

				if (YesNo.equalsIgnoreCase("YES") == true) {
					Log.i("YESYESYESYES", "dhy" + Title);
					Holder_all.DefaultToppings.add(Title);
				} else if (YesNo.equalsIgnoreCase("NO") == true) {
					
					Log.i("NONONONONO", "dhy" + Title);
				}

				String toppings =YesNo;

				Row_ItemMenu_Topping item = new Row_ItemMenu_Topping(
						toppingcode, image, Title, toppings, type, price);
				// Looks up the topping's code among the saved codes of the line being edited. The
				// lookup is -1 outside edit mode, because resetAll leaves those lists empty.
				int inn = Holder_all.itemcodeEdit.indexOf(toppingcode);

				if (toptype.equals("Fresh-cut Veggies")) {

					Holder_Pizza_Customization.itemcodelistveg
							.add(toppingcode);

					Holder_Pizza_Customization.rowItemsveg.add(item);

					// A saved topping being edited takes its saved amount and portion and is
					// marked YES. Every other topping gets amount "1", portion "1" and the
					// catalogue flag.
					if (Holder_Order.editPiz.equals("edit1") && inn > -1) {
						Holder_Pizza_Customization.countervegpos
								.add(Holder_all.countervegposEdit.get(inn));
						Holder_Pizza_Customization.countervegimage
								.add(Holder_all.countervegimageEdit.get(inn));
						Holder_Pizza_Customization.yesnoveg.add("YES");
					} else {
						Holder_Pizza_Customization.countervegpos.add("1");

						Holder_Pizza_Customization.countervegimage.add("1");

						Holder_Pizza_Customization.yesnoveg.add(YesNo);
					}

				} else if (toptype.equals("Meats and Cheese")) {
					Holder_Pizza_Customization.itemcodelistnon
							.add(toppingcode);

					Holder_Pizza_Customization.rowItemsnonveg.add(item);

					if (Holder_Order.editPiz.equals("edit1") && inn > -1) {
						Holder_Pizza_Customization.counternonvegpos
								.add(Holder_all.countervegposEdit.get(inn));
						Holder_Pizza_Customization.counternonvegimage
								.add(Holder_all.countervegimageEdit.get(inn));
						Holder_Pizza_Customization.yesnononveg.add("YES");
					} else {
						Holder_Pizza_Customization.counternonvegpos.add("1");

						Holder_Pizza_Customization.counternonvegimage
								.add("1");

						Holder_Pizza_Customization.yesnononveg.add(YesNo);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets an amount or portion chosen on this screen's list also in the topping's own veg or non-veg
	 * list, which the toppings screen shows and merges back into this list.
	 */
	static void mirror(int position, ArrayList<String> veg, ArrayList<String> nonveg, String value) {
		// Finds the code at this main-list index and writes the value at that code's index in the
		// veg list, the non-veg list or both. A code that is in neither list changes nothing.
		// Without this, the iv_payment merge would copy the older veg or non-veg values back over
		// the row's change.
		String code = Holder_Pizza_Customization.toppingsitemcodelistmain.get(position);
		int v = Holder_Pizza_Customization.itemcodelistveg.indexOf(code);
		int n = Holder_Pizza_Customization.itemcodelistnon.indexOf(code);
		if (v > -1) {
			veg.set(v, value);
		}
		if (n > -1) {
			nonveg.set(n, value);
		}
	}

	/**
	 * Counts the entries flagged YES in the main list. An empty list gives 0.
	 */
	public int callTotalCount() {
		int trueflscount = 0;

		if (Holder_Pizza_Customization.yesnomain.size() > 0) {
			for (int i = 0; i < Holder_Pizza_Customization.yesnomain.size(); i++) {

				if (Holder_Pizza_Customization.yesnomain.get(i).equals("YES")) {
					trueflscount++;
				}
			}
		}
		return trueflscount;
	}

	/**
	 * Shows an alert saying no more toppings can be removed; its OK button only closes it.
	 */
	protected void call2Alert() {
		AlertDialog alert_Dialog = new AlertDialog.Builder(this).create();
		alert_Dialog.setTitle("Alert");
		alert_Dialog.setMessage("You cannot remove any more Toppings");
		alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert_Dialog.show();
	}

	/**
	 * Shows one row per entry of the main topping list. Each row has amount buttons and left,
	 * center and right portion buttons that write straight into the shared main lists by row
	 * position.
	 */
	public class CustomBaseAdapter extends BaseAdapter {

		private class ViewHolder {
			ImageView txt_apartname;
			TextView title;
			TextView text2;
			ImageView iv_plus, iv_minus, iv_right, iv_left, iv_center;
			CheckBox checkbox;
		}

		private LayoutInflater inflater = null;
		/**
		 * Size of the list when the adapter was built. A list that later grows or shrinks needs a
		 * new adapter, as resetAll and onCreate create one.
		 */
		private int numItems = 0;
		Activity context;
		List<Row_ItemMenu_Topping> rowItems;
		public View_Image_Loader imageLoader;

		public CustomBaseAdapter(Activity context,
				List<Row_ItemMenu_Topping> items) {
			this.context = context;
			this.rowItems = items;
			numItems = items.size();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			imageLoader = new View_Image_Loader(context.getApplicationContext());
		}

		@Override
		public int getCount() {
			return numItems;
		}

		@Override
		public Row_ItemMenu_Topping getItem(int position) {
			return rowItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;

			// Rows are recycled. The holder built on the first inflation is stored in the view's
			// tag and reused.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.customize_your_product_list1,
						parent, false);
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

				holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
				// The checkbox is hidden; every row shown is already on the pizza.
				holder.checkbox.setVisibility(View.GONE);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Row_ItemMenu_Topping rowItem = (Row_ItemMenu_Topping) getItem(position);

			holder.title.setText(rowItem.getTitle());
			String toppingitemcode = rowItem.getToppingsitemcode();

			ImageView image = holder.txt_apartname;

			imageLoader.DisplayImage(rowItem.getImage(), image);
			
			holder.checkbox.setChecked(true);
			holder.iv_left.setVisibility(View.VISIBLE);
			holder.iv_center.setVisibility(View.VISIBLE);
			holder.iv_right.setVisibility(View.VISIBLE);
			holder.text2.setVisibility(View.VISIBLE);
			holder.iv_plus.setVisibility(View.VISIBLE);
			holder.iv_minus.setVisibility(View.VISIBLE);

			// Portion code of this row: 0 highlights left, 1 center and 2 right, and any other
			// number highlights none. The value must be a number string.
			int leftvaluenon = Integer
					.parseInt(Holder_Pizza_Customization.countervegimagemain
							.get(position));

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
			// Shows the amount, for example "2x".
			t.setText(Holder_Pizza_Customization.countervegposmain
					.get(position) + "x");

			holder.iv_plus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					
					// Plus only changes 1 to 2 and minus only changes 2 to 1, so the amount moves
					// between normal and extra and any other value is left as it is.
					int topvaluenon = Integer
							.parseInt(Holder_Pizza_Customization.countervegposmain
									.get(position));
					
					if (topvaluenon == 1) {
						topvaluenon = 2;
					}

					// The main list is written first and then copied into the veg or non-veg list,
					// so the two stay in step when iv_payment merges them.
					Holder_Pizza_Customization.countervegposmain.set(position,
							topvaluenon + "");
					mirror(position, Holder_Pizza_Customization.countervegpos,
							Holder_Pizza_Customization.counternonvegpos, topvaluenon + "");

					notifyDataSetChanged();

					notifyDataSetChanged();

				}
			});

			holder.iv_minus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					int topvaluenon = Integer
							.parseInt(Holder_Pizza_Customization.countervegposmain
									.get(position));
					if (topvaluenon == 2) {
						topvaluenon = 1;
					}
					Holder_Pizza_Customization.countervegposmain.set(position,
							topvaluenon + "");

					mirror(position, Holder_Pizza_Customization.countervegpos,
							Holder_Pizza_Customization.counternonvegpos, topvaluenon + "");

					notifyDataSetChanged();

				}
			});

			holder.iv_left.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Left, center and right store portion codes "0", "1" and "2", which btncreate
					// sends as left, center and right.
					Holder_Pizza_Customization.countervegimagemain.set(
							position, "0");

					mirror(position, Holder_Pizza_Customization.countervegimage,
							Holder_Pizza_Customization.counternonvegimage, "0");

					// Refreshing the list redraws the row with the new highlight from the updated
					// main list.
					notifyDataSetChanged();

				}
			});
			holder.iv_center.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Holder_Pizza_Customization.countervegimagemain.set(
							position, "1");

					mirror(position, Holder_Pizza_Customization.countervegimage,
							Holder_Pizza_Customization.counternonvegimage, "1");

					notifyDataSetChanged();

				}
			});

			holder.iv_right.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Holder_Pizza_Customization.countervegimagemain.set(
							position, "2");

					mirror(position, Holder_Pizza_Customization.countervegimage,
							Holder_Pizza_Customization.counternonvegimage, "2");

					notifyDataSetChanged();

				}
			});

			return convertView;
		}
	}
}
