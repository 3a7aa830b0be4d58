/*
 * Builds a custom pizza. The screen loads the pizza, its sizes and its toppings from the country's
 * web service, or reuses the lists already cached in the static Holder_itemlistT_Data. It shows
 * the toppings in two lists, and for each one the user picks whether it is on, its position and
 * its quantity. The create button then sends an add or edit request for the order. The screen's
 * state lives in static holders: each topping category keeps a row list plus yes/no, quantity and
 * position lists that must stay index-aligned, and Holder_Order keeps three aligned order lists
 * (rows, prices, item numbers). When Holder_Order.editOwn is "edit", callPass restores the stored
 * selection and the request replaces the entry at Holder_Order.selected instead of appending. The
 * three AsyncTasks share the HTTP fields, which init resets before each request.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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

public class Activity_CreateYourOwn extends Activity {
	/**
	 * The per-request HTTP state is shared by all three background tasks; init clears it before
	 * each request, so the fields only ever hold the most recent exchange.
	 */
	InputStream is;
	String result;
	/**
	 * Static, so it outlives this instance. It is null after init until a response parses, and the
	 * result-reading steps in each task rely on that null to fall into their catch blocks when a
	 * request fails.
	 */
	static JSONObject jsonObject;
	HttpPost httpPost;
	HttpEntity entity;
	HttpResponse response;
	HttpClient httpClient;
	List<NameValuePair> pairs;
	ProgressBar progressBar1;
	/**
	 * Index into Holder_itemlistT_Data.list and listPrice for the chosen size. Zero selects the
	 * first size, and it keeps its value across instances because it is static.
	 */
	static int spinneritem = 0;
	/**
	 * Built by the create click before the request starts, and read later in onPostExecute to
	 * append or replace the order row, so it must be set before either request task runs.
	 */
	RowAllOrderall rowAllOrderall = null;
	/**
	 * Both are cleared at the start of every add or edit request. A non-empty Orderid after the
	 * response is the only signal the post-execute step uses to treat the request as successful.
	 */
	static String Orderid = "";
	static String Orderprice = "";
	/**
	 * The toppings array and pizza object from the list request. onPreExecute nulls them, so a
	 * failed load leaves them null instead of holding stale data.
	 */
	static JSONArray specialItem = null;
	static JSONObject specialpiz = null;
	TextView txt_pizzabulding;
	/**
	 * The item number returned by the server, stored into Holder_Order.itemNoList at the same
	 * index as the row and price.
	 */
	String itemNO = "";
	ImageView img;
	GlobalClass globalVariable;
	Button btncreate, btncancel;
	/**
	 * Both adapters are recreated whenever the topping lists are rebuilt, because each captures
	 * its item count when constructed.
	 */
	CustomBaseAdapterveg adapter1 = null;
	CustomBaseAdapter adapter2 = null;
	ListView listview1, listview2;
	Spinner spinner;
	ImageView iv_left, iv_right;
	TextView iv_center;
	View_Image_Loader imageLoader;
	static String checkYes = "";

	@Override
	protected void onStart() {
		super.onStart();

		// Paired with reportActivityStop in onStop, so analytics measures exactly the span while
		// this screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

	@Override
	public void onBackPressed() {
		// In edit mode the user came from checkout and returns there; otherwise back leads to the
		// item menu. Both paths finish this screen.
		if (Holder_Order.editOwn.equals("edit")) {
			startActivity(new Intent(this, Checkout_TotalPrice.class).setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
					Intent.FLAG_ACTIVITY_NO_ANIMATION));
		} else {
			startActivity(new Intent(this, Activity_ItemMenu_Main_List.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalVariable = (GlobalClass) getApplicationContext();
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		// Without a user id the screen sends the user home on a fresh task. finish only marks the
		// activity for closing, so the rest of onCreate still runs.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			startActivity(new Intent(getApplicationContext(),
					Activity_MainHome.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}

		// The tracker is chosen by comparing country_url case-insensitively with five country base
		// URLs. If none matches, t stays null, the call below throws, the empty catch takes it,
		// and no screen hit is sent.
		try {
			Tracker t = null;
			if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {

				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
			}

			t.setScreenName("Create Your Own");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
		}
		// Locks the screen to portrait, and only changes the setting when it is not already
		// portrait.
		int current = getRequestedOrientation();
		if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.createyour_ownpage);
		listview1 = (ListView) findViewById(R.id.list);
		listview2 = (ListView) findViewById(R.id.list2);
		img = (ImageView) findViewById(R.id.iv_pizza);
		iv_center = (TextView) findViewById(R.id.iv_center);
		txt_pizzabulding = (TextView) findViewById(R.id.txt_pizzabulding);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		imageLoader = new View_Image_Loader(getApplicationContext());
		spinner = (Spinner) findViewById(R.id.spinner);
		// The pizza count is shared through Holder_itemlistT_Data.pizcountall, so a count chosen
		// on an earlier visit is shown again, formatted as, for example, "2x".
		iv_center.setText(Holder_itemlistT_Data.pizcountall + "x");
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_left = (ImageView) findViewById(R.id.iv_left);

		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);
		try {
			// Shows the pizza image and title cached by an earlier load. On a first visit these
			// may be empty until listPizza's post-execute step fills them in.
			imageLoader.DisplayImage(Holder_itemlistT_Data.urlP, img);

			txt_pizzabulding.setText(Holder_itemlistT_Data.titleP);
		} catch (Exception e) {
		}

		Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
		btn_myorder.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Checkout opens only when the parsed total is positive or the order already holds
				// rows. For example, an empty or non-numeric totalprice parses to 0.0, and with no
				// rows the user gets the alert instead.
				Double dt = 0.0;
				try {
					dt = Double.parseDouble(Holder_Order.totalprice);
				} catch (Exception e) {
					dt = 0.0;
				}
				if ((dt > 0.0)
						|| (Holder_Order.rowAllOrderallItem.size() > 0)) {
					startActivity(new Intent(getApplicationContext(),
							Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				} else {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_CreateYourOwn.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You don't have any items yet.");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					// Showing Alert Message
					alert_Dialog.show();
				}
			}
		});

		Button btnmenu = (Button) findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Leaving for the menu ends edit mode and sets every category's selected index
				// back to -1, so no menu item stays marked as being edited.
				Holder_Order.editOwn = "";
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
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});
		// Both branches clear the per-category edit markers. Only the non-edit branch also clears
		// editOwn, so edit mode survives into callPass and the create click.
		if (!Holder_Order.editOwn.equals("edit")) {
			Holder_Order.editSpecial = "";
			Holder_Order.editBev = "";
			Holder_Order.editExt = "";
			Holder_Order.editKid = "";
			Holder_Order.editPas = "";
			Holder_Order.editPiz = "";
			Holder_Order.editPizMain = "";
			Holder_Order.editSal = "";
			Holder_Order.editSta = "";
			Holder_Order.editTop = "";
			Holder_Order.editOwn = "";
		} else {
			Holder_Order.editSpecial = "";
			Holder_Order.editBev = "";
			Holder_Order.editExt = "";
			Holder_Order.editKid = "";
			Holder_Order.editPas = "";
			Holder_Order.editPiz = "";
			Holder_Order.editPizMain = "";
			Holder_Order.editSal = "";
			Holder_Order.editSta = "";
			Holder_Order.editTop = "";
		}

		// The plus arrow raises the count with no upper limit, while the minus arrow below stops
		// at 1, so these arrows never take the count below 1.
		iv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Holder_itemlistT_Data.pizcountall++;
				iv_center.setText(Holder_itemlistT_Data.pizcountall + "x");
			}
		});
		iv_left.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (Holder_itemlistT_Data.pizcountall > 1) {
					Holder_itemlistT_Data.pizcountall--;
				}
				iv_center.setText(Holder_itemlistT_Data.pizcountall + "x");
			}
		});
		// If the veg toppings are already cached, both lists and the size spinner are rebuilt from
		// the holder without a request, and earlier selections are kept unless callPass overwrites
		// them in edit mode. Otherwise the whole set is fetched.
		if (Holder_itemlistT_Data.rowItemsveg.size() > 0) {
			adapter1 = new CustomBaseAdapterveg(this,
					Holder_itemlistT_Data.rowItemsveg);
			listview2.setAdapter(adapter1);
			adapter2 = new CustomBaseAdapter(this,
					Holder_itemlistT_Data.rowItemsnonveg);
			listview1.setAdapter(adapter2);
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item,
					Holder_itemlistT_Data.list);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataAdapter);
			callPass();
		} else {
			listPizza(GlobalClass.country_url
					+ "index.php/webservice/createownpizza_list/format/json");
		}
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner uses an ArrayAdapter, whose item id equals the row position, so
				// spinneritem becomes the index shared by list and listPrice.
				spinneritem = Integer.parseInt("" + id);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				// With nothing selected the index falls back to the first size.
				spinneritem = 0;
			}
		});

		btncreate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// At least one topping must be selected in either list before an order can be
				// sent.
				if (callTotalCount() > 0) {
					// Any exception in this block, such as a non-numeric price or quantity or a
					// spinner index beyond listPrice, ends the click silently and no request is
					// sent.
					try {
						// The size name and its base price are read at the same index, which
						// relies on list and listPrice having been filled in the same order.
						String sizeP = Holder_itemlistT_Data.list
								.get(spinneritem);
						String useridP = globalVariable.getUserid();
						String priceP = Holder_itemlistT_Data.listPrice
								.get(spinneritem);
						String quantityP = Holder_itemlistT_Data.pizcountall
								+ "";

						Log.d("msg", "UserId : "
								+ Holder_itemlistT_Data.list
								+ Holder_itemlistT_Data.listPrice);
						// toppingP holds one record per selected topping, with fields joined by
						// ",," and each record ended by "##". For example, pizza code P1, topping
						// code T5, title Olives, quantity 2 and position code "0" give
						// "P1,,T5,,Olives,,2,,left,,3.5##". tpass holds the readable summary
						// lines.
						String toppingP = "";
						String tpass = "";
						if (Holder_itemlistT_Data.yesnoveg.size() > 0) {
							// The same index ix is used on yesnoveg, countervegimage,
							// countervegpos and rowItemsveg, so all four lists must stay the same
							// length and order, which is how resetAll builds them.
							for (int ix = 0; ix < Holder_itemlistT_Data.yesnoveg
									.size(); ix++) {
								// Position codes "0", "1" and "2" become left, center and right.
								// Any other code keeps the default, "center".
								String positin = "center";
								if (Holder_itemlistT_Data.countervegimage
										.get(ix).equals("0")) {
									positin = "left";
								} else if (Holder_itemlistT_Data.countervegimage
										.get(ix).equals("1")) {
									positin = "center";
								} else if (Holder_itemlistT_Data.countervegimage
										.get(ix).equals("2")) {
									positin = "right";
								}
								String quantity = Holder_itemlistT_Data.countervegpos
										.get(ix);
								if (Holder_itemlistT_Data.yesnoveg.get(ix)
										.equals("YES")) {
									String item = Holder_itemlistT_Data.itemcodeP
											+ ",," //pizzaitemcode
											+ Holder_itemlistT_Data.rowItemsveg
													.get(ix)
													.getToppingsitemcode()
											+ ",," //toppingitemcode
											+ Holder_itemlistT_Data.rowItemsveg
													.get(ix).getTitle() + ",,"//title
											+ quantity + ",,"//quantity
											+ positin + ",,"//position
											+ Holder_itemlistT_Data.rowItemsveg
													.get(ix).getPrice()//price
											+ "##";
									toppingP += item;
									// A topping listed as a default for this pizza is charged for
									// one portion less. For example, price 3.5 at quantity 2 as a
									// default gives 3.5 × (2 − 1) = 3.50, quantity 1 as a default
									// gives 0.00, and a non-default topping at quantity 1 gives
									// 3.50.
									int qty = 0;
									System.out
											.println("checkingggggggggasdfsdfsdfdsag"
													+ Holder_all.DefaultToppingCreateOwn);
									System.out
											.println("chasuelhfkjsdhfliuwsfhsakjdfnkjwhfel"
													+ Holder_itemlistT_Data.rowItemsveg
															.get(ix).getTitle());
									// The loop compares titles, not item codes, and any number of
									// matches still sets qty to -1 only once.
									for (int i = 0; i < Holder_all.DefaultToppingCreateOwn
											.size(); i++) {
										String defaultTopping = Holder_all.DefaultToppingCreateOwn
												.get(i);
										if (defaultTopping
												.equals(Holder_itemlistT_Data.rowItemsveg
														.get(ix).getTitle())) {
											qty = -1;
											System.out
													.println("for loop checkinggggggggg");
										}
									}
									float extra_amt10 = Float
											.parseFloat(Holder_itemlistT_Data.rowItemsveg
													.get(ix).getPrice())
											* (Integer.parseInt(quantity) + qty);
									NumberFormat formatter1 = new DecimalFormat(
											"#0.00");
									System.out.println("The Decimal Value is:"
											+ formatter1.format(extra_amt10));
									// A zero amount leaves the price blank, so a free default
									// topping shows as, for example, "1 Olives" followed by a tab
									// and nothing else.
									String price1 = "";
									if (!formatter1.format(extra_amt10)
											.equalsIgnoreCase("0.00")) {
										price1 = formatter1
												.format(extra_amt10);
									}
									// Each summary line is the quantity, a space, the title, a
									// tab, the price (possibly blank) and a newline.
									tpass += "" + quantity
											+ " "
											+ Holder_itemlistT_Data.rowItemsveg
													.get(ix).getTitle() + "	"
											+ price1 + "\n";
								}
							}
						}
						// The meat-and-cheese toppings follow the same rules, with their own
						// aligned lists and the same qty = -1 rule for defaults.
						if (Holder_itemlistT_Data.yesnononveg.size() > 0) {
							for (int ix = 0; ix < Holder_itemlistT_Data.yesnononveg
									.size(); ix++) {
								String positin = "center";
								if (Holder_itemlistT_Data.counternonvegimage
										.get(ix).equals("0")) {
									positin = "left";
								} else if (Holder_itemlistT_Data.counternonvegimage
										.get(ix).equals("1")) {
									positin = "center";
								} else if (Holder_itemlistT_Data.counternonvegimage
										.get(ix).equals("2")) {
									positin = "right";
								}
								String quantity = Holder_itemlistT_Data.counternonvegpos
										.get(ix);
								if (Holder_itemlistT_Data.yesnononveg.get(ix)
										.equals("YES")) {
									String item = Holder_itemlistT_Data.itemcodeP
											+ ",," //pizzaitemcode
											+ Holder_itemlistT_Data.rowItemsnonveg
													.get(ix)
													.getToppingsitemcode()
											+ ",," //toppingitemcode
											+ Holder_itemlistT_Data.rowItemsnonveg
													.get(ix).getTitle() + ",,"//title
											+ quantity + ",,"//quantity
											+ positin + ",,"//position
											+ Holder_itemlistT_Data.rowItemsnonveg
													.get(ix).getPrice()//price
											+ "##";
									toppingP += item;
									int qty = 0;
									System.out
											.println("checkingggggggggasdfsdfsdfdsag"
													+ Holder_all.DefaultToppingCreateOwn);
									System.out
											.println("chasuelhfkjsdhfliuwsfhsakjdfnkjwhfel"
													+ Holder_itemlistT_Data.rowItemsnonveg
															.get(ix).getPrice());
									for (int i = 0; i < Holder_all.DefaultToppingCreateOwn
											.size(); i++) {
										String defaultTopping = Holder_all.DefaultToppingCreateOwn
												.get(i);
										if (defaultTopping
												.equals(Holder_itemlistT_Data.rowItemsnonveg
														.get(ix).getTitle())) {
											qty = -1;
											System.out
													.println("for loop checkinggggggggg");
										}
									}
									float extra_amt11 = Float
											.parseFloat(Holder_itemlistT_Data.rowItemsnonveg
													.get(ix).getPrice())
											* (Integer.parseInt(quantity) + qty);
									NumberFormat formatter1 = new DecimalFormat(
											"#0.00");
									System.out.println("The Decimal Value is:"
											+ formatter1.format(extra_amt11));
									String price1 = "";
									if (!formatter1.format(extra_amt11)
											.equalsIgnoreCase("0.00")) {
										price1 = formatter1
												.format(extra_amt11);
									}

									tpass += "" + quantity
											+ " "
											+ Holder_itemlistT_Data.rowItemsnonveg
													.get(ix).getTitle() + "	"
											+ price1 + "\n";
								}
							}
						}
						// The summary is kept in passOwn and also stored in the new row, together
						// with the "CreateOwn" marker and toppingP. callPass later parses that
						// toppingP to restore the selection when this row is edited.
						Holder_itemlistT_Data.passOwn = tpass;
						rowAllOrderall = new RowAllOrderall("",
								Holder_itemlistT_Data.itemcodeP, sizeP,
								quantityP, priceP, "", "", "", toppingP, "",
								"CreateOwn", Holder_itemlistT_Data.passOwn,
								Holder_itemlistT_Data.titleP, "", "", null, "",
								"", 0, "", "", "");
						// Edit mode replaces the order entry at Holder_Order.selected; otherwise a
						// new entry is added.
						if (!Holder_Order.editOwn.equals("edit")) {
							callPizzaOrder(sizeP,
									Holder_itemlistT_Data.itemcodeP, useridP,
									priceP, quantityP,
									Holder_itemlistT_Data.titleP, toppingP);
						} else {
							editPizzaOrder(sizeP,
									Holder_itemlistT_Data.itemcodeP, useridP,
									priceP, quantityP,
									Holder_itemlistT_Data.titleP, toppingP);
						}
					} catch (Exception e) {
					}
				} else {
					// Shown when no topping at all is selected.
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_CreateYourOwn.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("Please Select Toppings");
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
		btncancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Holder_Order.editOwn.equals("edit")) {
					startActivity(new Intent(Activity_CreateYourOwn.this,
							Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
				} else {
					startActivity(new Intent(Activity_CreateYourOwn.this,
							Activity_ItemMenu_Main_List.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
				}
				finish();
			}
		});
	}

	/**
	 * Builds a fresh client with 50000 ms connect and read timeouts, and clears the shared fields
	 * so a failed request cannot be read as the previous response.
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
	 * Reads the whole stream line by line as ISO-8859-1 and appends a newline after each line,
	 * which the JSON parser ignores. The stream is closed once it is fully read.
	 */
	String getResult(InputStream is) {
		StringBuilder stringBuilder = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			stringBuilder = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			is.close();
			/* Read String from InputStream */
		} catch (IOException e) {
		}
		return stringBuilder.toString();
	}

	/**
	 * Sends the same form fields as the add request, plus the item number of the order row being
	 * edited. On success it replaces that row's entries in the three order lists and goes to
	 * checkout.
	 */
	private void editPizzaOrder(final String sizeP, final String itemcodeP,
			final String useridP, final String priceP, final String quantityP,
			final String titleP, final String toppingP) {
		class EditPizzaOrderTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					// Reset before the request so values left from an earlier request cannot pass
					// the success check in onPostExecute.
					Orderid = "";
					Orderprice = "";
					itemNO = "";

					System.out.println("sizeP" + sizeP + "itemcodeP "
							+ itemcodeP + "useridP " + useridP + "priceP "
							+ priceP + " quantityP" + quantityP + " titleP"
							+ titleP + "toppingP " + toppingP);

					httpPost = new HttpPost(
							GlobalClass.country_url
									+ "index.php/webservice/editorder_ownpizza/format/json");
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable
							.getStoreid()));
					pairs.add(new BasicNameValuePair("userid", useridP));
					pairs.add(new BasicNameValuePair("itemcode", itemcodeP));
					pairs.add(new BasicNameValuePair("title", titleP));
					pairs.add(new BasicNameValuePair("size", sizeP));
					pairs.add(new BasicNameValuePair("quantity", quantityP));
					pairs.add(new BasicNameValuePair("price", priceP));
					pairs.add(new BasicNameValuePair("toppingsinfo", toppingP));

					// With checkout type "D" the user's default address id is sent as locationid;
					// otherwise the field is sent empty.
					if (globalVariable.getCheckOutType().equals("D")) {
						pairs.add(new BasicNameValuePair("locationid",
								globalVariable.getDefAddress()));
					} else {
						pairs.add(new BasicNameValuePair("locationid", ""));
					}
					pairs.add(new BasicNameValuePair("orderno",
							Holder_Order.orderlistAll));
					// Holder_Order.selected must be a valid index into itemNoList. If it is not,
					// the get throws before the request is sent, and the generic catch leaves
					// jsonObject null.
					pairs.add(new BasicNameValuePair("itemno",
							Holder_Order.itemNoList.get(Holder_Order.selected)));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);

					Log.d("msg",
							"res : "
									+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					/* Read result from response entity */
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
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
				// After a failed request or parse, jsonObject is still null, so each lookup throws
				// and the catch records null or leaves the earlier value.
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
				// The keys are read in this order and the first missing one stops the rest. For
				// example, a missing itemprice leaves Orderid set but Orderprice empty and
				// totalprice unchanged.
				try {
					Log.d("msg", "status : " + jsonObject.getString("status"));
					Log.d("msg",
							"order no : " + jsonObject.getString("orderno"));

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
				// Success means the response carried an orderno. Otherwise the button comes back,
				// the spinner hides, and the user stays on this screen with no message.
				if (Orderid.length() > 0) {
					if (Holder_Order.selected > -1) {
						// All three lists are written at the same index so the row, its price and
						// its item number stay aligned.
						Holder_Order.rowAllOrderallItem.set(
								Holder_Order.selected, rowAllOrderall);
						Holder_Order.priceItem.set(Holder_Order.selected,
								Orderprice);
						Holder_Order.itemNoList.set(Holder_Order.selected,
								itemNO);
					}
					startActivity(new Intent(Activity_CreateYourOwn.this,
							Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Disabling create while the request runs keeps a second tap from sending a
				// duplicate order.
				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				// Re-enables create if the task is cancelled, since onPostExecute does not run in
				// that case.
				btncreate.setEnabled(true);
			}
		}

		EditPizzaOrderTask bmi = new EditPizzaOrderTask();
		bmi.execute();
	}

	/**
	 * Adds the built pizza to the current order. It sends the order number from
	 * Holder_Order.orderlistAll, and the orderno in the response is saved back there, so later
	 * adds carry it.
	 */
	private void callPizzaOrder(final String sizeP, final String itemcodeP,
			final String useridP, final String priceP, final String quantityP,
			final String titleP, final String toppingP) {
		class AddPizzaOrderTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					Orderid = "";
					Orderprice = "";
					itemNO = "";

					System.out.println("sizeP" + sizeP + "itemcodeP "
							+ itemcodeP + "useridP " + useridP + "priceP "
							+ priceP + " quantityP" + quantityP + " titleP"
							+ titleP + "toppingP " + toppingP);

					httpPost = new HttpPost(
							GlobalClass.country_url
									+ "index.php/webservice/addorder_ownpizza/format/json");
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable
							.getStoreid()));
					pairs.add(new BasicNameValuePair("userid", useridP));
					pairs.add(new BasicNameValuePair("itemcode", itemcodeP));
					pairs.add(new BasicNameValuePair("title", titleP));
					pairs.add(new BasicNameValuePair("size", sizeP));
					pairs.add(new BasicNameValuePair("quantity", quantityP));
					pairs.add(new BasicNameValuePair("price", priceP));
					pairs.add(new BasicNameValuePair("toppingsinfo", toppingP));

					if (globalVariable.getCheckOutType().equals("D")) {
						pairs.add(new BasicNameValuePair("locationid",
								globalVariable.getDefAddress()));
					} else {
						pairs.add(new BasicNameValuePair("locationid", ""));
					}

					// No itemno is sent here; the server's reply supplies the new item number.
					pairs.add(new BasicNameValuePair("orderno",
							Holder_Order.orderlistAll));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : "
									+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					/* Read result from response entity */
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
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
					Log.d("msg", "status : " + jsonObject.getString("status"));
					Log.d("msg",
							"order no : " + jsonObject.getString("orderno"));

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
				if (Orderid.length() > 0) {
					// The three order lists are appended together, which keeps their indices
					// aligned for later edits through Holder_Order.selected.
					Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
					Holder_Order.priceItem.add(Orderprice);
					Holder_Order.itemNoList.add(itemNO);
					startActivity(new Intent(Activity_CreateYourOwn.this,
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

			@Override
			protected void onCancelled() {
				super.onCancelled();
				btncreate.setEnabled(true);
			}
		}

		AddPizzaOrderTask bmi = new AddPizzaOrderTask();
		bmi.execute();
	}

	/**
	 * Fetches the pizza description, its sizes and its toppings for the current country and store,
	 * then fills the holder lists and rebuilds the views on the UI thread.
	 */
	public void listPizza(final String url) {
		class LoadOwnPizzaTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {

				try {

					init();

					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable
							.getStoreid()));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : "
									+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					/* Read result from response entity */
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);

					Log.d("result>>>>>>>", "jsonObject>>>>>>>" + jsonObject);

					// toppings_info is read as an array, while pizza_info is read as a string and
					// then parsed as an object. Either step failing leaves specialItem or
					// specialpiz null.
					specialItem = jsonObject.getJSONArray("toppings_info");
					specialpiz = new JSONObject(
							jsonObject.getString("pizza_info"));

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
					Log.d("msg", "UserId : " + jsonObject.getString("error"));

				} catch (Exception e) {

				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// The pizza's image, title and item code are saved into the holder so later visits
				// can show them without a request. Any missing key stops the remaining
				// assignments.
				btncreate.setEnabled(true);
				try {
					imageLoader.DisplayImage(specialpiz.getString("image"), img);
					txt_pizzabulding.setText(specialpiz.getString("Title"));
					Holder_itemlistT_Data.urlP = specialpiz.getString("image");
					Holder_itemlistT_Data.titleP = specialpiz
							.getString("Title");

					txt_pizzabulding.setText(Holder_itemlistT_Data.titleP);
					Holder_itemlistT_Data.itemcodeP = specialpiz
							.getString("itemcode");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// resetAll runs first to fill the topping lists, then the sizes are loaded, and
				// callPass runs last because it needs both the topping lists and the size list.
				resetAll();
				/* size */
				try {
					// Sizes and prices are appended as aligned pairs and never cleared here. A
					// failure partway through leaves only the pairs read so far.
					JSONArray spinnerlist = specialpiz.getJSONArray("sizes");
					for (int i = 0; i < spinnerlist.length(); i++) {
						JSONObject c = spinnerlist.getJSONObject(i);
						String name = c.getString("size");
						Holder_itemlistT_Data.list.add(name);
						String price = c.getString("price");
						Holder_itemlistT_Data.listPrice.add(price);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						Activity_CreateYourOwn.this,
						android.R.layout.simple_spinner_item,
						Holder_itemlistT_Data.list);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				spinner.setAdapter(dataAdapter);
				progressBar1.setVisibility(View.INVISIBLE);
				callPass();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Nulling these before the request means a failed load makes the post-execute
				// lookups throw into their catch blocks instead of reusing old data.
				specialItem = null;
				specialpiz = null;
				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				btncreate.setEnabled(true);
			}
		}
		LoadOwnPizzaTask bmi = new LoadOwnPizzaTask();
		bmi.execute();
	}

	/**
	 * Acts only in edit mode. It sets the size spinner, the pizza count and every topping's
	 * selection, position and quantity from the order row at Holder_Order.selected.
	 */
	public void callPass() {
		if (Holder_Order.editOwn.equals("edit")) {
			if (Holder_Order.selected > -1) {
				RowAllOrderall rowItem = Holder_Order.rowAllOrderallItem
						.get(Holder_Order.selected);
				rowItem.getPkgitemcode();
				// indexOf needs an exact match on the size name. If the stored size is no longer
				// offered, the spinner keeps its current choice.
				int inx = Holder_itemlistT_Data.list.indexOf(rowItem
						.getPkgsize());
				if (inx > -1) {
					spinner.setSelection(inx);
				}
				// The stored quantity must be numeric; otherwise parseInt throws out of callPass.
				Holder_itemlistT_Data.pizcountall = Integer.parseInt(rowItem
						.getPkgquantity());
				iv_center.setText(Holder_itemlistT_Data.pizcountall + "x");
			}
			if (Holder_Order.editOwn.equals("edit")) {
				// These edit lists are cleared on each call, so they only ever describe the row
				// being edited now.
				Holder_all.countervegposEdit.clear();
				Holder_all.countervegimageEdit.clear();
				Holder_all.itemcodeEdit.clear();
				Holder_all.itemcodePass.clear();
				if (Holder_Order.selected > -1) {
					RowAllOrderall rowItem = Holder_Order.rowAllOrderallItem
							.get(Holder_Order.selected);
					String pizza = rowItem.getPkgitemcode();
					Log.d("msg", "quan : " + pizza + ":" + rowItem.packagetitle
							+ ":" + rowItem.getToppingslist());
					// StringTokenizer treats each delimiter string as a set of single characters,
					// so "##" splits on any '#' and ",," on any ','. Empty fields are skipped
					// rather than returned. For example, "P1,,T5,,Olives,,2,,left,,3.5##" gives
					// P1, T5, Olives, 2, left, 3.5.
					StringTokenizer st = new StringTokenizer(
							rowItem.getToppingslist(), "##");
					while (st.hasMoreTokens()) {
						try {
							StringTokenizer st2 = new StringTokenizer(
									st.nextToken(), ",,");

							// The first field (the pizza code) must be non-blank. Then come the
							// topping code, the title (skipped), the quantity and the position
							// word, which maps back to 0, 1 or 2 with 1 as the fallback. The price
							// is not read, and a missing field throws into the catch, which moves
							// on to the next record.
							if (!st2.nextToken().trim().equals("")) {
								Holder_all.itemcodeEdit.add(st2.nextToken());
								st2.nextToken();
								Holder_all.countervegposEdit.add(st2
										.nextToken());
								String positinvold = st2.nextToken();
								String positinv = "1";
								if (positinvold.equals("left")) {
									positinv = "0";
								} else if (positinvold.equals("center")) {
									positinv = "1";
								} else if (positinvold.equals("right")) {
									positinv = "2";
								}
								Holder_all.countervegimageEdit.add(positinv);
							}
						} catch (Exception e) {
						}
					}
				}
				// Both categories look up the same edit lists by topping code, so a code present
				// in both categories would be selected in both. Toppings absent from the stored
				// row are reset to not selected, center and quantity 1, which overrides any cached
				// choice.
				if (Holder_itemlistT_Data.yesnoveg.size() > 0) {
					for (int ix = 0; ix < Holder_itemlistT_Data.yesnoveg.size(); ix++) {
						int innx = Holder_all.itemcodeEdit
								.indexOf(Holder_itemlistT_Data.rowItemsveg.get(
										ix).getToppingsitemcode());
						if (innx > -1) {
							Holder_itemlistT_Data.countervegimage.set(ix,
									Holder_all.countervegimageEdit.get(innx));
							Holder_itemlistT_Data.countervegpos.set(ix,
									Holder_all.countervegposEdit.get(innx));
							Holder_itemlistT_Data.yesnoveg.set(ix, "YES");
						} else {
							Holder_itemlistT_Data.countervegimage.set(ix, "1");
							Holder_itemlistT_Data.countervegpos.set(ix, "1");
							Holder_itemlistT_Data.yesnoveg.set(ix, "NO");
						}
					}
				}
				if (Holder_itemlistT_Data.yesnononveg.size() > 0) {
					for (int ix = 0; ix < Holder_itemlistT_Data.yesnononveg
							.size(); ix++) {
						int innx = Holder_all.itemcodeEdit
								.indexOf(Holder_itemlistT_Data.rowItemsnonveg
										.get(ix).getToppingsitemcode());
						if (innx > -1) {
							Holder_itemlistT_Data.counternonvegimage.set(ix,
									Holder_all.countervegimageEdit.get(innx));
							Holder_itemlistT_Data.counternonvegpos.set(ix,
									Holder_all.countervegposEdit.get(innx));
							Holder_itemlistT_Data.yesnononveg.set(ix, "YES");
						} else {
							Holder_itemlistT_Data.counternonvegimage.set(ix,
									"1");
							Holder_itemlistT_Data.counternonvegpos.set(ix, "1");
							Holder_itemlistT_Data.yesnononveg.set(ix, "NO");
						}
					}
				}
			}
		}
	}

	/**
	 * Appends, without clearing, one entry per topping from specialItem. Each starts at quantity
	 * "1" and position "1", and its selection comes from the toppings field. Entries go to the veg
	 * or meat-and-cheese lists by type, and other types are dropped. Both adapters are rebuilt
	 * afterwards because each captures its count when created.
	 */
	private void resetAll() {
		try {
			for (int i = 0; i < specialItem.length(); i++) {
				JSONObject c;
				c = specialItem.getJSONObject(i);
				String toppingcode = "";
				String price = "";
				// The item code and price are optional and default to empty. The image, title,
				// type and toppings fields are required: a missing one throws, which ends the
				// loop, but the adapters are still built from whatever was added.
				try {
					toppingcode = c.getString("toppingsitemcode");
				} catch (Exception e) {

				}
				try {
					price = c.getString("price");
				} catch (Exception e) {

				}
				String image = c.getString("image");
				String Title = c.getString("title");
				String toppings = c.getString("type");
				String type = c.getString("type");
				String toppingstype = c.getString("toppings");
				// Titles marked YES are recorded as defaults, so the create click charges them for
				// one portion less. This list is only appended here.
				if (toppingstype.equalsIgnoreCase("YES")) {
					Log.i("YESYESYESYES", "dhy" + Title);
					Holder_all.DefaultToppingCreateOwn.add(Title);
				} else if (toppingstype.equalsIgnoreCase("NO")) {
					Log.i("NONONONONO", "dhy" + Title);
				}
				Row_ItemMenu_Topping item = new Row_ItemMenu_Topping(
						toppingcode, image, Title, toppings, type, price);
				if (type.equals("Fresh-cut Veggies")) {
					Holder_itemlistT_Data.rowItemsveg.add(item);
					Holder_itemlistT_Data.countervegpos.add("1");
					Holder_itemlistT_Data.countervegimage.add("1");
					Holder_itemlistT_Data.yesnoveg.add(toppingstype);
				} else if (type.equals("Meats and Cheese")) {
					Holder_itemlistT_Data.counternonvegpos.add("1");
					Holder_itemlistT_Data.counternonvegimage.add("1");
					Holder_itemlistT_Data.rowItemsnonveg.add(item);
					Holder_itemlistT_Data.yesnononveg.add(toppingstype);
				} 
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter1 = new CustomBaseAdapterveg(this,
				Holder_itemlistT_Data.rowItemsveg);
		listview2.setAdapter(adapter1);
		adapter2 = new CustomBaseAdapter(this,
				Holder_itemlistT_Data.rowItemsnonveg);
		listview1.setAdapter(adapter2);
	}

	/**
	 * Renders the veg toppings. Each click writes the veg lists at the row's position and calls
	 * notifyDataSetChanged, so every visible state is recomputed from those lists in getView.
	 */
	public class CustomBaseAdapterveg extends BaseAdapter {
		private LayoutInflater inflater = null;
		private int numItems = 0;
		Activity context;
		List<Row_ItemMenu_Topping> rowItems;
		public View_Image_Loader imageLoader;

		public CustomBaseAdapterveg(Activity context,
				List<Row_ItemMenu_Topping> items) {
			this.context = context;
			rowItems = items;
			// The count is fixed when the adapter is built, so items added to the list later
			// appear only after a new adapter is created, which resetAll does.
			numItems = items.size();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new View_Image_Loader(context.getApplicationContext());
		}

		public View getView(final int position, View convertView1,
				ViewGroup parent) {

			ViewHolder holder;
			View convertView = convertView1;
			// New rows start with all controls hidden. Recycled rows reuse the holder stored in
			// the view's tag, which is why every branch below sets each control's visibility
			// again.
			if (convertView == null) {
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
				holder.iv_left.setVisibility(View.INVISIBLE);
				holder.iv_center.setVisibility(View.INVISIBLE);
				holder.iv_right.setVisibility(View.INVISIBLE);
				holder.text2.setVisibility(View.INVISIBLE);
				holder.iv_plus.setVisibility(View.INVISIBLE);
				holder.iv_minus.setVisibility(View.INVISIBLE);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			Row_ItemMenu_Topping rowItem = (Row_ItemMenu_Topping) rowItems
					.get(position);

			holder.title.setText(rowItem.getTitle());
			Log.d("msg", "position " + spinneritem);

			ImageView image = holder.txt_apartname;
			imageLoader.DisplayImage(rowItem.getImage(), image);

			// A topping with "NO" (any case) hides its controls. Any other value shows them, along
			// with the position highlight and the quantity.
			if (Holder_itemlistT_Data.yesnoveg.get(position).equalsIgnoreCase(
					"NO")) {
				holder.checkbox.setChecked(false);
				holder.iv_left.setVisibility(View.INVISIBLE);
				holder.iv_center.setVisibility(View.INVISIBLE);
				holder.iv_right.setVisibility(View.INVISIBLE);
				holder.text2.setVisibility(View.INVISIBLE);
				holder.iv_plus.setVisibility(View.INVISIBLE);
				holder.iv_minus.setVisibility(View.INVISIBLE);
			} else {
				holder.iv_left.setVisibility(View.VISIBLE);
				holder.iv_center.setVisibility(View.VISIBLE);
				holder.iv_right.setVisibility(View.VISIBLE);
				holder.text2.setVisibility(View.VISIBLE);
				holder.iv_plus.setVisibility(View.VISIBLE);
				holder.iv_minus.setVisibility(View.VISIBLE);
				int leftvaluenon = Integer
						.parseInt(Holder_itemlistT_Data.countervegimage
								.get(position));
				ImageView l = holder.iv_left;
				ImageView c = holder.iv_center;
				ImageView r = holder.iv_right;
				// The position code chooses which of the three images is highlighted. A code other
				// than 0, 1 or 2 highlights none.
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
				t.setText(Holder_itemlistT_Data.countervegpos.get(position)
						+ "x");
				holder.checkbox.setChecked(true);

				holder.iv_plus.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// Plus only moves 1 to 2 and minus only moves 2 to 1, so these buttons
						// keep a topping's quantity at 1 or 2 and leave any other value unchanged.
						int topvaluenon = Integer
								.parseInt(Holder_itemlistT_Data.countervegpos
										.get(position));
						if (topvaluenon == 1) {
							topvaluenon = 2;
						}
						Holder_itemlistT_Data.countervegpos.set(position, ""
								+ topvaluenon);
						notifyDataSetChanged();
					}
				});
				holder.iv_minus.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						int topvaluenon = Integer
								.parseInt(Holder_itemlistT_Data.countervegpos
										.get(position));
						if (topvaluenon == 2) {
							topvaluenon = 1;
						}
						Holder_itemlistT_Data.countervegpos.set(position, ""
								+ topvaluenon);
						notifyDataSetChanged();
					}
				});
				holder.iv_left.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The position images set the code directly: 0 for left, 1 for center, 2
						// for right.
						Holder_itemlistT_Data.countervegimage.set(position, "0");
						notifyDataSetChanged();
					}
				});
				holder.iv_center
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {

								Holder_itemlistT_Data.countervegimage.set(
										position, "1");
								notifyDataSetChanged();

							}
						});
				holder.iv_right.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Holder_itemlistT_Data.countervegimage
								.set(position, "2");
						notifyDataSetChanged();
					}

				});
			}
			CheckBox ch = holder.checkbox;
			// The CheckBox toggles itself when clicked, and the closing notifyDataSetChanged
			// re-runs getView, which calls setChecked from yesnoveg, so a refused change reverts
			// on screen.
			ch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (Holder_itemlistT_Data.yesnoveg.get(position).equals(
							"YES")) {
						// Removal here is allowed only when more than two toppings are selected in
						// total. For example, with 3 selected one can be removed, leaving 2, and
						// with 2 selected the alert shows.
						if (callTotalCount() > 2) {
							Holder_itemlistT_Data.yesnoveg.set(position, "NO");

							// Removing a topping resets its position and quantity, so selecting it
							// again starts at center and 1x.
							Holder_itemlistT_Data.countervegimage.set(position,
									"1");
							Holder_itemlistT_Data.countervegpos.set(position,
									"1");

							notifyDataSetChanged();
						} else {
							call2Alert();
							ch.setSelected(true);
						}

					} else {
						// Adding is allowed while fewer than 10 toppings are selected, which caps
						// the total at 10 through this path.
						if (callTotalCount() < 10) {
							Holder_itemlistT_Data.yesnoveg.set(position, "YES");
							notifyDataSetChanged();
						} else {
							callAlert();
							ch.setSelected(false);
						}
					}
					notifyDataSetChanged();
				}
			});
			// A tap on the row itself only ever selects a topping, never deselects it, under the
			// same limit of 10.
			convertView.setOnClickListener(new OnItemClickListener(position));
			return convertView;
		}

		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View arg0) {
				try {
					if (callTotalCount() < 10) {
						Holder_itemlistT_Data.yesnoveg.set(mPosition, "YES");
						notifyDataSetChanged();
					} else {
						callAlert();
					}
				} catch (Exception e) {
				}
			}
		}

		public int getCount() {
			// Returns the size captured by the constructor, not the current list size.
			return numItems;
		}

		public Row_ItemMenu_Topping getItem(int position) {
			return rowItems.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		private class ViewHolder {
			TextView title, text2;
			ImageView iv_plus, iv_minus, iv_left, iv_center, iv_right;
			ImageView txt_apartname;
			CheckBox checkbox;
		}
	}

	/**
	 * Renders the meat-and-cheese toppings with the same layout and controls as the veg adapter,
	 * but reads and writes the non-veg aligned lists.
	 */
	public class CustomBaseAdapter extends BaseAdapter implements
			View.OnClickListener {
		private LayoutInflater inflater = null;
		private int numItems = 0;
		Context context;
		List<Row_ItemMenu_Topping> rowItems;
		public View_Image_Loader imageLoader;

		public CustomBaseAdapter(Context context,
				List<Row_ItemMenu_Topping> items) {
			this.context = context;
			rowItems = items;
			numItems = items.size();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new View_Image_Loader(context.getApplicationContext());

		}

		public View getView(final int position, View convertView1,
				ViewGroup parent) {
			ViewHolder holder;
			View convertView = convertView1;
			// Unlike the veg adapter, new rows get no initial position images; they are set only
			// when the topping is selected.
			if (convertView == null) {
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

				holder.iv_left.setVisibility(View.INVISIBLE);
				holder.iv_center.setVisibility(View.INVISIBLE);
				holder.iv_right.setVisibility(View.INVISIBLE);
				holder.text2.setVisibility(View.INVISIBLE);
				holder.iv_plus.setVisibility(View.INVISIBLE);
				holder.iv_minus.setVisibility(View.INVISIBLE);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			Log.d("msg", "position " + spinneritem);
			Row_ItemMenu_Topping rowItem = (Row_ItemMenu_Topping) rowItems
					.get(position);
			holder.title.setText(rowItem.getTitle());
			ImageView image = holder.txt_apartname;
			imageLoader.DisplayImage(rowItem.getImage(), image);

			// Same display rule as the veg list: "NO" in any case hides the controls, and any
			// other value shows them.
			if (Holder_itemlistT_Data.yesnononveg.get(position)
					.equalsIgnoreCase("NO")) {
				holder.checkbox.setChecked(false);
				holder.iv_left.setVisibility(View.INVISIBLE);
				holder.iv_center.setVisibility(View.INVISIBLE);
				holder.iv_right.setVisibility(View.INVISIBLE);
				holder.text2.setVisibility(View.INVISIBLE);
				holder.iv_plus.setVisibility(View.INVISIBLE);
				holder.iv_minus.setVisibility(View.INVISIBLE);
			} else {
				holder.iv_left.setVisibility(View.VISIBLE);
				holder.iv_center.setVisibility(View.VISIBLE);
				holder.iv_right.setVisibility(View.VISIBLE);
				holder.text2.setVisibility(View.VISIBLE);
				holder.iv_plus.setVisibility(View.VISIBLE);
				holder.iv_minus.setVisibility(View.VISIBLE);
				int leftvaluenon = Integer
						.parseInt(Holder_itemlistT_Data.counternonvegimage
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
				t.setText(Holder_itemlistT_Data.counternonvegpos.get(position)
						+ "x");
				holder.checkbox.setChecked(true);
				holder.iv_plus.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The quantity toggles only between 1 and 2, as in the veg list.
						int topvaluenon = Integer
								.parseInt(Holder_itemlistT_Data.counternonvegpos
										.get(position));
						if (topvaluenon == 1) {
							topvaluenon = 2;
						}
						Holder_itemlistT_Data.counternonvegpos.set(position, ""
								+ topvaluenon);
						notifyDataSetChanged();
					}
				});
				holder.iv_minus.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						int topvaluenon = Integer
								.parseInt(Holder_itemlistT_Data.counternonvegpos
										.get(position));
						if (topvaluenon == 2) {
							topvaluenon = 1;
						}
						Holder_itemlistT_Data.counternonvegpos.set(position, ""
								+ topvaluenon);
						notifyDataSetChanged();
					}
				});
				holder.iv_left.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Holder_itemlistT_Data.counternonvegimage.set(position,
								"0");
						notifyDataSetChanged();
					}

				});
				holder.iv_center
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {

								Holder_itemlistT_Data.counternonvegimage.set(
										position, "1");
								notifyDataSetChanged();

							}

						});
				holder.iv_right.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Holder_itemlistT_Data.counternonvegimage.set(position,
								"2");
						notifyDataSetChanged();

					}

				});
			}

			CheckBox ch = holder.checkbox;
			ch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (Holder_itemlistT_Data.yesnononveg.get(position).equals(
							"YES")) {
						// This row is "YES" here, so callTotalCount() is at least 1 and removing a
						// meat or cheese topping is always accepted.
						if (callTotalCount() > 0) {
							Holder_itemlistT_Data.yesnononveg.set(position,
									"NO");

							Holder_itemlistT_Data.counternonvegimage.set(
									position, "1");
							Holder_itemlistT_Data.counternonvegpos.set(position,
									"1");
							notifyDataSetChanged();
						} else {
							call2Alert();
							ch.setSelected(true);
						}

					} else {
						// Adding follows the same limit of 10 as the veg list.
						if (callTotalCount() < 10) {
							Holder_itemlistT_Data.yesnononveg.set(position,
									"YES");
							notifyDataSetChanged();
						} else {
							callAlert();
							ch.setSelected(false);
						}
					}
					notifyDataSetChanged();
				}
			});
			convertView.setOnClickListener(new OnItemClickListener(position));
			return convertView;
		}

		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View arg0) {
				try {
					if (callTotalCount() < 10) {
						// adapter2 is the adapter attached to listview1, which is this instance
						// when it was created by onCreate or resetAll, so both refresh calls
						// redraw the same list.
						Holder_itemlistT_Data.yesnononveg
								.set(mPosition, "YES");
					} else {
						callAlert();
					}

					adapter2.notifyDataSetChanged();
				} catch (Exception e) {
				}
				notifyDataSetChanged();
			}
		}

		public int getCount() {
			return numItems;
		}

		public void onClick(View v) {

		}

		public Row_ItemMenu_Topping getItem(int position) {
			return rowItems.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		private class ViewHolder {
			TextView title, text2;
			ImageView iv_plus, iv_minus, iv_left, iv_center, iv_right;
			ImageView txt_apartname;
			CheckBox checkbox;
		}
	}

	/**
	 * Counts the entries equal to exactly "YES" (case-sensitive) across both categories. For
	 * example, veg [YES, NO, YES] and meat [YES] give 3.
	 */
	public int callTotalCount() {
		int trueflscount = 0;
		if (Holder_itemlistT_Data.yesnoveg.size() > 0) {
			for (int i = 0; i < Holder_itemlistT_Data.yesnoveg.size(); i++) {
				if (Holder_itemlistT_Data.yesnoveg.get(i).equals("YES")) {
					trueflscount++;
				}
			}
		}
		if (Holder_itemlistT_Data.yesnononveg.size() > 0) {
			for (int i = 0; i < Holder_itemlistT_Data.yesnononveg.size(); i++) {
				if (Holder_itemlistT_Data.yesnononveg.get(i).equals("YES")) {
					trueflscount++;
				}
			}
		}
		return trueflscount;
	}

	/**
	 * Shown when an add is refused because 10 toppings are already selected.
	 */
	protected void callAlert() {
		AlertDialog alert_Dialog = new AlertDialog.Builder(
				Activity_CreateYourOwn.this).create();
		alert_Dialog.setTitle("Alert");
		alert_Dialog
				.setMessage("You have reached maximum number of Topping, cannot add more than 10 Toppings.");
		alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert_Dialog.show();
	}

	/**
	 * Shown when the veg checkbox refuses a removal because no more than two toppings are
	 * selected.
	 */
	protected void call2Alert() {
		AlertDialog alert_Dialog = new AlertDialog.Builder(
				Activity_CreateYourOwn.this).create();
		alert_Dialog.setTitle("Alert");
		alert_Dialog
				.setMessage("You cannot remove any more Toppings");
		alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert_Dialog.show();
	}
}
