/*
 * Lets a customer choose up to two dipping sauces for each starter in a special-offer package,
 * then encodes the whole package and posts it as a new or edited order. On creation it starts one
 * background request per starter for that starter's sauce lists and caches the raw JSON in
 * perStart. When every request has returned, callStarter fills the starter spinner. Each starter
 * selection then reloads the two sauce spinners from that cache. The chosen spinner positions are
 * kept per starter code in sausDip1 and sausDip2, where position 0 means no sauce. On submit,
 * ordernow reads those maps and the Holder_SpecialOffer selections, and makeorder posts the
 * strings and updates Holder_Order before opening checkout.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import java.util.ArrayList;
import java.util.HashMap;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in fields that the spinner listeners, the button handlers and the two background
 * task classes below all share. The Holder_* classes carry the selections made on earlier screens
 * and the running order, and this screen reads and writes them directly.
 */
public class Activity_SpecialOffer_StarterSelect extends Activity {

	public JSONArray specialItem = null;
	String editinfo = "";
	/**
	 * One more than the highest starter index shown so far. It starts at 1 because the spinner
	 * shows index 0 first, and btncreate compares it with the package's starter count.
	 */
	int inn = 1;
	ProgressBar progressBar1;
	public List<String> categories = new ArrayList<String>();
	public List<String> categoriesimg = new ArrayList<String>();
	/**
	 * First-visit marker per starter index, filled with -1 by callStarter. The spinner listener
	 * sets entry i to i on the first visit, so the saved-order restore runs once per starter.
	 */
	public List<Integer> countA = new ArrayList<Integer>();
	/**
	 * Raw sauce-list response body per trimmed starter code. The sauce task writes an entry only
	 * after the body parses as JSON, and every lookup below parses the string again.
	 */
	public HashMap<String, String> perStart = new HashMap<String, String>();
	/**
	 * Number of sauce requests started but not yet finished. onPreExecute raises it and
	 * onPostExecute lowers it, both on the UI thread. Reaching zero is what lets the starter
	 * spinner be filled.
	 */
	int soucsPending = 0;
	public List<Row_Saus> sous1Row_Saus = new ArrayList<Row_Saus>();
	public List<Row_Saus> sous2Row_Saus = new ArrayList<Row_Saus>();
	/**
	 * Spinner position chosen per trimmed starter code, for the first sauce list here and the
	 * second in sausDip2. Position 0 is the placeholder, so a stored value p selects row p-1 in
	 * rowItemsDip1 or rowItemsDip2 for that code.
	 */
	public HashMap<String, Integer> sausDip1 = new HashMap<String, Integer>();
	public HashMap<String, Integer> sausDip2 = new HashMap<String, Integer>();
	/**
	 * Backing lists of the two sauce spinner adapters. Index 0 always holds the "Add Dipping"
	 * placeholder, and the sauce titles follow it.
	 */
	public List<String> categoriessou = new ArrayList<String>();
	public List<String> categoriessou2 = new ArrayList<String>();
	/**
	 * Positions last reported by the two sauce spinners. The starter spinner listener declares
	 * locals with the same names, so these fields change only in the sauce spinners' own
	 * listeners.
	 */
	public int sous1pos = 0, sous2pos = 0;
	/**
	 * Index into Holder_SpecialOffer.selectedStaterList of the starter currently shown. The sauce
	 * listeners store their choice under this starter's code.
	 */
	public int start2pos = 0;
	/**
	 * Orderid, Orderprice and itemNO are cleared before each order post and filled from the
	 * response. A non-empty Orderid is the success test in onPostExecute.
	 */
	String itemNO = "", specialOffpassString = "", specialOffpasshead = "",
			Orderid = "", Orderprice = "";
	/**
	 * One string per selected pizza, holding its chosen toppings in the toppingslist format with
	 * each entry prefixed by the pizza index and ':'.
	 */
	public List<String> pizzatop = new ArrayList<String>();


	@Override
	protected void onStart() {
		super.onStart();

		// Paired with reportActivityStop in onStop, so analytics sees when this screen becomes
		// visible and when it stops being visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onBackPressed() {
		// Intent.setFlags replaces the flags instead of adding to them, so this intent carries
		// only FLAG_ACTIVITY_NO_ANIMATION.
		startActivity(new Intent(this, Activity_SpecialOffer_StarterMain.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
	}

	ImageView iv_pizza;
	TextView txt_pizzabulding,  txt_dip1, txt_dip2;
	Spinner spinner;
	Spinner list, list2;
	/**
	 * The HTTP objects below are shared by both background task classes. init() replaces the
	 * client and clears the others at the start of each run.
	 */
	HttpClient httpClient;
	HttpPost httpPost;
	/**
	 * These are the only two lists ever stored in rowItemsDip1 and rowItemsDip2. Each rebuild
	 * clears and refills them, then stores them under the given code. Every key therefore points
	 * to the same pair, and only the most recently built code's sauces are current.
	 */
	ArrayList<Row_Saus> ss = new ArrayList<Row_Saus>();
	ArrayList<Row_Saus> ss2 = new ArrayList<Row_Saus>();
	HttpResponse response;
	HttpEntity entity;
	InputStream is;
	String result;

	/**
	 * Parsed sauce rows per starter code. Because every value shares ss or ss2, read a value only
	 * right after getSousListARR has run for the same code.
	 */
	public HashMap<String, List<Row_Saus>> rowItemsDip1 = new HashMap<String, List<Row_Saus>>();
	public HashMap<String, List<Row_Saus>> rowItemsDip2 = new HashMap<String, List<Row_Saus>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sousfree.clear();
		souspay.clear();
		sousfreeSt.clear();
		souspaySt.clear();
		this.overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		setContentView(R.layout.select_your_starter);
		globalVariable = (GlobalClass) getApplicationContext();
		try {

			Tracker t = null;
			// Chooses the analytics tracker by the configured country base URL. If no branch
			// matches, t stays null, the call below throws, and the empty catch skips the screen
			// hit.
			if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {

				// Get tracker.
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);

			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {

				// Get tracker.
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);

			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {

				// Get tracker.
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);

			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {

				// Get tracker.
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);

			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {

				// Get tracker.
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
			}
			t.setScreenName("Special Offers Staters Customize");
			t.send(new HitBuilders.AppViewBuilder().build());

		} catch (Exception e) {
		}
		// Without a user id the screen hands over to the home screen. finish() only marks the
		// activity as finishing, so the rest of onCreate still runs on this instance.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			startActivity(new Intent(getApplicationContext(),
					Activity_MainHome.class).addFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		spinner = (Spinner) findViewById(R.id.spinner);
		list = (Spinner) findViewById(R.id.list);
		list2 = (Spinner) findViewById(R.id.list2);

		txt_dip1 = (TextView) findViewById(R.id.txtxx);
		txt_dip2 = (TextView) findViewById(R.id.txt_dip2);

		txt_dip1.setText("Sauces(Free)");
		txt_dip2.setText("Sauces(Chargeable)");

		iv_pizza = (ImageView) findViewById(R.id.iv_pizza);
		txt_pizzabulding = (TextView) findViewById(R.id.txt_pizzabulding);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		imageLoader = new View_Image_Loader(getApplicationContext());

		btncreate = (Button) findViewById(R.id.btn_order);
		btncancel = (Button) findViewById(R.id.btncancel);
		// When an existing order item is being edited, its stored free and pay strings are split
		// into parallel lists of starter codes and sauce codes. StringTokenizer treats each
		// character of the delimiter as a separator, so "##" and ",," split on every single '#'
		// and ',', and empty pieces are skipped. For example, "S1,,D4##S2,,D7##" gives sousfreeSt
		// [S1, S2] and sousfree [D4, D7].
		if (Holder_Order.editSpecial.equals("edit")
				&& Holder_Order.selected > -1) {
			RowAllOrderall rowItemxx = Holder_Order.rowAllOrderallItem
					.get(Holder_Order.selected);
			StringTokenizer st = new StringTokenizer(rowItemxx.getFree(), "##");
			Log.e("getFree", "" + rowItemxx.getFree());
			Log.e("getPay", "" + rowItemxx.getPay());
			while (st.hasMoreTokens()) {
				StringTokenizer stx = new StringTokenizer(st.nextToken(), ",,");
				try {
					String itemcoood = stx.nextToken();
					sousfreeSt.add(itemcoood);

				} catch (Exception e) {
				}
				try {
					sousfree.add(stx.nextToken().trim());
				} catch (Exception e) {
				}
			}

			StringTokenizer st2 = new StringTokenizer(rowItemxx.getPay(), "##");
			while (st2.hasMoreTokens()) {
				StringTokenizer stx = new StringTokenizer(st2.nextToken(), ",,");
				try {
					String itemcoood = stx.nextToken();
					souspaySt.add(itemcoood);
				} catch (Exception e) {
				}
				try {
					souspay.add(stx.nextToken().trim());
				} catch (Exception e) {
				}
			}
		}
		Log.e("log_tag edit", "" + sousfree + sousfreeSt + souspay + souspaySt);
		Button btn_myorder = (Button) findViewById(R.id.btn_myorder);

		// Checkout opens if the parsed running total is above zero or the order already holds an
		// item. A total that fails to parse counts as 0.
		btn_myorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Double dt = 0.0d;
				try {
					dt = Double.valueOf(Double
							.parseDouble(Holder_Order.totalprice));

				} catch (Exception e) {
				}
				if ((dt > 0) || (Holder_Order.rowAllOrderallItem.size() > 0)) {

					startActivity(new Intent(getApplicationContext(),
							Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				} else {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_SpecialOffer_StarterSelect.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You don't have any items yet.");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									return;
								}
							});

					alert_Dialog.show();
				}

			}
		});
		Button btnmenu = (Button) findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves edit mode and resets the remembered selection indexes to -1 before
				// opening the item menu.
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
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});

		// perStart has just been cleared and is filled only on the background side, so this check
		// does not stop a request here. Every list entry, a repeated code included, starts its own
		// sauce request.
		perStart.clear();
		for (int i = 0; i < Holder_SpecialOffer.selectedStaterList.size(); i++) {
			if (!perStart.containsKey(Holder_SpecialOffer.selectedStaterList
					.get(i).getItemcode())) {
				soucs(Holder_SpecialOffer.selectedStaterList.get(i)
						.getItemcode());

			}
		}
		categoriessou.clear();
		categoriessou2.clear();

		// Placeholders at index 0. A spinner position p greater than 0 therefore maps to sauce row
		// p-1.
		categoriessou2.add("Add Dipping 2");
		categoriessou.add("Add Dipping 1");

		// Creating adapter for spinner
		dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, categoriessou);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		dataAdapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, categoriessou2);

		// Drop down layout style - list view with radio button
		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		list.setAdapter(dataAdapter);
		list2.setAdapter(dataAdapter1);

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// For an ArrayAdapter the item id equals the position, so this is the index of the
				// chosen starter.
				start2pos = Integer.parseInt(("" + id).toString());
				// Refills both sauce spinners with this starter's sauces, then reads the positions
				// saved for it. The sous1pos and sous2pos declared here are locals that shadow the
				// fields.
				getSousList(Holder_SpecialOffer.selectedStaterList
						.get(start2pos).getItemcode().trim());
				int sous1pos = sausDip1.get(Holder_SpecialOffer.selectedStaterList
						.get(start2pos).getItemcode().trim());
				int sous2pos =sausDip2.get(Holder_SpecialOffer.selectedStaterList
						.get(start2pos).getItemcode().trim());

				// Raises inn to the chosen index plus one, and never lowers it. For example, after
				// viewing indices 0, 2 and then 1, inn stays at 3.
				if (inn <= (Integer.parseInt("" + id) + 1)) {
					inn = Integer.parseInt("" + id) + 1;
				}
				Log.i("test", "" + inn);
				// True only on the first visit, because callStarter sets each entry to -1 and this
				// branch then sets entry i to i. Any later visit, index 0 included, fails the
				// check.
				if (countA.get(start2pos) < start2pos) {
					countA.set(start2pos, start2pos);
					int innxx = sousfreeSt
							.indexOf(Holder_SpecialOffer.selectedStaterList
									.get(start2pos).getItemcode().trim());
					// If the edited order had a free sauce for this starter, its spinner position
					// is found. getfree gives the row index and +1 skips the placeholder. getfree
					// returns 0 when no code matches, which selects the first real sauce. The
					// consumed entry is then removed from both lists.
					if (innxx > -1) {
						try {
							sous1pos = getfree(Holder_SpecialOffer.selectedStaterList
									.get(start2pos).getItemcode(),
									sousfree.get(innxx)) + 1;
							sousfreeSt.remove(innxx);
							sousfree.remove(innxx);

						} catch (Exception e) {
							Log.i("", sousfreeSt + ":" + sousfree);
						}
						// Selecting here makes the sauce spinner report the new selection through
						// its own listener, which also writes the value into sausDip1.
						list.setSelection(sous1pos);
					} else {
						list.setSelection(sous1pos);
					}
					int innxp = souspaySt
							.indexOf(Holder_SpecialOffer.selectedStaterList
									.get(start2pos).getItemcode().trim());
					// Same restore as above for the chargeable list, using the pay entries from
					// the edited order.
					if (innxp > -1) {
						try {
							sous2pos = getPay(Holder_SpecialOffer.selectedStaterList
									.get(start2pos).getItemcode().trim(),
									souspay.get(innxp)) + 1;
							souspay.remove(innxp);
							souspaySt.remove(innxp);

						} catch (Exception e) {
							Log.i("", souspaySt + ":" + souspay);
						}
						list2.setSelection(sous2pos);
					} else {
						list2.setSelection(sous2pos);
					}
					Log.e("log_tag", "passed Edit : " + start2pos + innxx
							+ sous1pos + innxp + sous2pos);
				} else {
					// On a repeat visit, the positions saved earlier for this starter are shown
					// again.
					list.setSelection(sous1pos);
					list2.setSelection(sous2pos);
				}
				try {
					// Saves the positions under this starter's code so ordernow and later visits
					// can read them. The code key is trimmed, as in every other map access.
					sausDip1.put(Holder_SpecialOffer.selectedStaterList
							.get(start2pos).getItemcode().trim(), sous1pos);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					sausDip2.put(Holder_SpecialOffer.selectedStaterList
							.get(start2pos).getItemcode().trim(), sous2pos);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// callStarter fills categoriesimg and categories in the same order, so the spinner
				// position also indexes this starter's image.
				imageLoader.DisplayImage(categoriesimg.get(position), iv_pizza);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Treats the case with no selection as a selection of starter 0 and runs the same
				// restore and save steps for it.
				start2pos = 0;
				int sous1pos = sausDip1.get(Holder_SpecialOffer.selectedStaterList
						.get(start2pos).getItemcode().trim());
				int sous2pos =sausDip2.get(Holder_SpecialOffer.selectedStaterList
						.get(start2pos).getItemcode().trim());
				getSousList(Holder_SpecialOffer.selectedStaterList.get(start2pos).getItemcode().trim());
				if (inn <= 1) {
					inn = 1;
				}
				Log.i("test", "" + inn);
				if (countA.get(start2pos) < start2pos) {
					countA.set(start2pos, start2pos);
					int innxx = sousfreeSt
							.indexOf(Holder_SpecialOffer.selectedStaterList
									.get(start2pos).getItemcode().trim());
					if (innxx > -1) {
						try {
							sous1pos = getfree(Holder_SpecialOffer.selectedStaterList
									.get(start2pos).getItemcode(),
									sousfree.get(innxx)) + 1;
							sousfreeSt.remove(innxx);
							sousfree.remove(innxx);

						} catch (Exception e) {
						}
						list.setSelection(sous1pos);
					} else {
						list.setSelection(sous1pos);
					}
					int innxp = souspaySt
							.indexOf(Holder_SpecialOffer.selectedStaterList
									.get(start2pos).getItemcode().trim());
					if (innxp > -1) {
						try {
							sous2pos = getPay(Holder_SpecialOffer.selectedStaterList
									.get(start2pos).getItemcode().trim(),
									souspay.get(innxp)) + 1;
							souspay.remove(innxp);
							souspaySt.remove(innxp);

						} catch (Exception e) {
						}
						list2.setSelection(sous2pos);
					} else {
						list2.setSelection(sous2pos);
					}
					Log.e("log_tag", "passed Edit : " + start2pos + innxx
							+ sous1pos + innxp + sous2pos);
				} else {
					list.setSelection(sous1pos);
					list2.setSelection(sous2pos);
				}
				try {
					sausDip1.put(Holder_SpecialOffer.selectedStaterList
							.get(start2pos).getItemcode().trim(), sous1pos);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					sausDip2.put(Holder_SpecialOffer.selectedStaterList
							.get(start2pos).getItemcode().trim(), sous2pos);
				} catch (Exception e) {
					e.printStackTrace();
				}
				imageLoader.DisplayImage(categoriesimg.get(0), iv_pizza);
			}

		});
		list.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Writes both field positions under the current starter's code. sous2pos keeps
				// whatever value the second spinner last reported.
				sous1pos = Integer
						.parseInt(("" + id).toString());
				try {
					sausDip1.put(Holder_SpecialOffer.selectedStaterList
							.get(start2pos).getItemcode().trim(), sous1pos);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					sausDip2.put(Holder_SpecialOffer.selectedStaterList
							.get(start2pos).getItemcode().trim(), sous2pos);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// With no selection, the first list falls back to the placeholder position 0,
				// which ordernow reads as no sauce.
				sous1pos = 0;
				try {
					sausDip1.put(Holder_SpecialOffer.selectedStaterList
							.get(start2pos).getItemcode().trim(), sous1pos);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					sausDip2.put(Holder_SpecialOffer.selectedStaterList
							.get(start2pos).getItemcode().trim(), sous2pos);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		list2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Mirrors the first sauce listener for the chargeable list and records both
				// positions under the current starter.
				sous2pos = Integer
						.parseInt(("" + id).toString());
				try {
					sausDip1.put(Holder_SpecialOffer.selectedStaterList
							.get(start2pos).getItemcode().trim(), sous1pos);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					sausDip2.put(Holder_SpecialOffer.selectedStaterList
							.get(start2pos).getItemcode().trim(), sous2pos);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				sous2pos = 0;
				try {
					sausDip1.put(Holder_SpecialOffer.selectedStaterList
							.get(start2pos).getItemcode().trim(), sous1pos);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					sausDip2.put(Holder_SpecialOffer.selectedStaterList
							.get(start2pos).getItemcode().trim(), sous2pos);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		/*
		 * Set listener for button Next order
		 */
		btncreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Warns unless the last starter in the spinner has been shown or the package has a
				// single starter. For example, with starters "3" and only indices 0 and 1 viewed,
				// inn is 2 and the dialog appears. Choosing OK submits the order anyway.
				if (inn != Integer.parseInt(
						Holder_SpecialOffer.starters)
						&& Integer.parseInt(Holder_SpecialOffer.starters) != 1) {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_SpecialOffer_StarterSelect.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You didn`t select Sauces for another starter Are you sure want to move next ?");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									ordernow();
								}
							});
					alert_Dialog.setButton2("Cancel",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					alert_Dialog.show();

				} else {
					ordernow();
				}

			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_SpecialOffer_StarterSelect.this,
						Activity_SpecialOffer_StarterMain.class)
						.setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(
								Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});
	}
	// Position of the given sauce in the starter's chargeable sauce list
	protected int getPay(String code,String itemm ) {
		
		// Rebuilds the shared lists for this code first, because every rowItemsDip2 value points
		// at the most recently built list.
		getSousListARR(code.trim()); 
		int innx = 0;
		for (int inx = 0; inx < rowItemsDip2.get(code.trim()).size(); inx++) {
			if (rowItemsDip2.get(code.trim())
					.get(inx).getItemcode().trim().equals(itemm.trim())) {
				innx = inx;
				break;
			}
		}
		// A return of 0 means either the first sauce or no match. Callers add 1 to skip the
		// placeholder.
		return innx;
	
	}
	// Position of the given sauce in the starter's free sauce list
	protected int getfree(String code,String itemm) {
		
		// Same rebuild-then-search as getPay, but for the first sauce list.
		getSousListARR(code.trim()); 
		int innx = 0;
		for (int inx = 0; inx < rowItemsDip1.get(code.trim()).size(); inx++) {
			if (rowItemsDip1.get(code.trim())
					.get(inx).getItemcode().trim().equals(itemm.trim())) {
				innx = inx;
				break;
			}
		}
		return innx;
	
	}
	 ArrayAdapter<String> dataAdapter; 
	 ArrayAdapter<String> dataAdapter1;
	 
	
	/**
	 * Rebuilds the sauce spinner texts from the cached JSON for one starter. The titles come in
	 * the same order that getSousListARR uses for rows, so spinner position p matches row p-1.
	 */
	private void getSousList(String itcode) {
		 
		categoriessou.clear();
		categoriessou2.clear();

		categoriessou2.add("Add Dipping 2");
		categoriessou.add("Add Dipping 1");
		JSONObject jsonObject = null;
		String result = perStart.get(itcode.trim());
		 
		try {
			jsonObject = new JSONObject(result);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			// The heading for each list depends on its label in the response: "free" in any letter
			// case shows Free, and any other value shows Chargeable.
			if(jsonObject.getString("dippinglabel1").equalsIgnoreCase("free")){
				txt_dip1.setText("Sauces(Free)");
				
			}else{
				txt_dip1.setText("Sauces(Chargeable)");
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			if(jsonObject.getString("dippinglabel2").equalsIgnoreCase("free")){
				txt_dip2.setText("Sauces(Free)");
				
			}else{
				txt_dip2.setText("Sauces(Chargeable)");
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray specialItem = jsonObject.getJSONArray("dippingsauce1");

			for (int i = 0; i < specialItem.length(); i++) {
				JSONObject c = specialItem.getJSONObject(i);

				String itemcode = c.getString("itemcode");

				// The unused reads act as a check, because getString throws when a key is missing.
				// Since the catch sits outside the loop, one incomplete entry drops it and every
				// entry after it from the spinner.
				c.getString("adddipping");
				String title = c.getString("Title");
				c.getString("size");
				c.getString("price");
				c.getString("quantity");



				categoriessou.add(title);
				Log.e("log_tag", "Error in Client Protocol : "  + itemcode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			JSONArray specialItem1 = jsonObject.getJSONArray("dippingsauce2");

			for (int i = 0; i < specialItem1.length(); i++) {
				JSONObject c = specialItem1.getJSONObject(i);

				String itemcode = c.getString("itemcode");

				c.getString("adddipping");
				String title = c.getString("Title");
				c.getString("size");
				c.getString("price");
				c.getString("quantity"); 

				Log.e("log_tag", "Error in Client Protocol : "  + itemcode);
				categoriessou2.add(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Tells both spinners that their backing lists were replaced in place.
		dataAdapter.notifyDataSetChanged();
		dataAdapter1.notifyDataSetChanged();
	}

	/**
	 * Parses both sauce arrays for one starter into Row_Saus rows and stores them under that code.
	 * It reuses ss and ss2, so any code stored earlier now reads these same rows.
	 */
	private void getSousListARR(String itcode) {
		sous1Row_Saus.clear();
		sous2Row_Saus.clear();
		ss.clear();
		ss2.clear();
		JSONObject jsonObject = null;
		String result = perStart.get(itcode.trim());
		try {
			jsonObject = new JSONObject(result);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray specialItem = jsonObject.getJSONArray("dippingsauce1");

			for (int i = 0; i < specialItem.length(); i++) {
				JSONObject c = specialItem.getJSONObject(i);

				String itemcode = c.getString("itemcode");

				String adddipping = c.getString("adddipping");
				String title = c.getString("Title");
				String size = c.getString("size");
				String price = c.getString("price");
				String quantity = c.getString("quantity");



				Row_Saus item = new Row_Saus(quantity, price, itemcode,adddipping, title, size);

				ss.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The put runs even when parsing failed, so the code then maps to an empty or partial
		// list.
		rowItemsDip1.put(itcode.trim(), ss);
		try {
			JSONArray specialItem1 = jsonObject.getJSONArray("dippingsauce2");

			for (int i = 0; i < specialItem1.length(); i++) {
				JSONObject c = specialItem1.getJSONObject(i);

				String itemcode = c.getString("itemcode");

				String adddipping = c.getString("adddipping");
				String title = c.getString("Title");
				String size = c.getString("size");
				String price = c.getString("price");
				String quantity = c.getString("quantity");
				Row_Saus item = new Row_Saus(quantity, price, itemcode,adddipping, title, size);

				ss2.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		rowItemsDip2.put(itcode.trim(), ss2);
	}

//---------------------------------------------------------------------------------------------------Order here------------------------------------------------------------------------------------------------------------------------------------
	private void ordernow() {
		// Builds every order string from the Holder_SpecialOffer selections. pizzatop is cleared
		// first, and editinfo is copied here so the background task and onPostExecute read the
		// same mode.
		pizzatop.clear();
		editinfo = Holder_Order.editSpecial;
		try {
	
			Log.i("special", "special" + globalVariable.getUserid().toString());
			String userid = globalVariable.getUserid();
			String typeofOffer ="special";
			String pass = "", free = "", pay = "";
			String pkgitemcode = Holder_SpecialOffer.pkgitemcode;
			String pkgsize = Holder_SpecialOffer.size;
			String pkgquantity = Holder_SpecialOffer.quantityofPiz;
			String pkgprice = Holder_SpecialOffer.price;
			String pizzalist = "";
			String starter = "";
			String drinkslist = "";
			String saladlist = "";
			String extraslist = "";
			String pastalist = "";
			String toppingslist = "";
			String sous = "";
			specialOffpasshead = Holder_SpecialOffer.packagetitle.trim()+"";
			if (Holder_SpecialOffer.selectedPizzaList.size() > 0) {
				for (int i1 = 0; i1 < Holder_SpecialOffer.selectedPizzaList
						.size(); i1++) {
					Row_SpecialOf rowItemp = Holder_SpecialOffer.selectedPizzaList
							.get(i1);
					// One pizza entry: code,,title,,1,,size,,price##. The quantity is fixed at 1
					// for each pizza in the list.
					String itemp = ("" + rowItemp.getItemcode() + ",," + rowItemp
							.getTitle() + ",," + "1" + ",," + rowItemp.getSize() + ",,"+rowItemp.getPrice()+"##");
					pizzalist += itemp;
					String tpass ="", toppingslistSp = "";
					try {

						Row_SpecialOf rowItemv = Holder_SpecialOffer.selectedPizzaList
								.get(i1);

						String  mainitemv = rowItemv.getItemcode();

						// Walks the non-veg toppings of pizza i1. Image slot "0", "1" or "2"
						// becomes left, center or right, and any other value keeps center. Only
						// entries marked "YES" are encoded.
						for (int ix = 0; ix < Holder_SpecialOffer.yesnononT
								.get(i1).size(); ix++) {

							Log.i("Repeat ArrayList1", "Repeat ArrayList1" + Holder_SpecialOffer.yesnovegT.get(i1).size());
							String positinv="center";
							if (Holder_SpecialOffer.counternonvegimage
									.get(i1).get(ix).equals("0")) {
								positinv = "left";
							} else if (Holder_SpecialOffer.counternonvegimage
									.get(i1).get(ix).equals("1")) {
								positinv = "center";
							} else if (Holder_SpecialOffer.counternonvegimage
									.get(i1).get(ix).equals("2")) {
								positinv = "right";
							}
							String quantityv = Holder_SpecialOffer.counternonvegpos
									.get(i1).get(ix);
							if (Holder_SpecialOffer.yesnononT
									.get(i1).get(ix).equals("YES")) {
								Holder_SpecialOffer.rowItemsnonveg
										.get(i1).get(ix)
										.getToppings();
								// Topping entry:
								// pizzacode,,toppingcode,,title,,quantity,,position,,price##. The
								// copy in toppingslistSp is prefixed with the pizza index and ':'
								// so each pizza's toppings can be told apart.
								String itemv = (""
										+ mainitemv
										+ ",,"
										+ Holder_SpecialOffer.rowItemsnonveg
												.get(i1).get(ix)
												.getToppingsitemcode() + ",,"
										+ Holder_SpecialOffer.rowItemsnonveg
												.get(i1).get(ix).getTitle()
										+ ",," + quantityv + ",," + positinv
										+ ",,"
										+ Holder_SpecialOffer.rowItemsnonveg
										.get(i1).get(ix).getPrice()+ "##");
								toppingslist += itemv;
								toppingslistSp += "" + i1 + ":" + itemv;
								int qty = 0;
								System.out.println("555"
										+ Holder_all.DefaultToppingssploffer);
								System.out.println("666"
										+ Holder_SpecialOffer.rowItemsnonveg.get(i1).get(ix).getTitle());
								// check default
								System.out.println("1");
								// A topping found in the offer's default list, compared without
								// letter case, gets one unit free by setting qty to -1.
								for (int i11 = 0; i11 < Holder_all.DefaultToppingssploffer
										.size(); i11++) {
									String defaultTopping = Holder_all.DefaultToppingssploffer
											.get(i11);
									if (defaultTopping
											.equalsIgnoreCase(Holder_SpecialOffer.rowItemsnonveg
													.get(i1).get(ix).getTitle())) {
										qty = -1;
										System.out.println("for loop checkinggggggggg");
									}
								}
								System.out.println("size of quantity"
										+ Holder_Pizza_Customization.yesnomain);
								Log.i("1", "1");
								// The display price is unit price times (quantity + qty). For
								// example, a 3.00 topping at quantity 2 shows 3.00 if it is a
								// default topping and 6.00 otherwise.
								double extra_amt = (Float
										.parseFloat(Holder_SpecialOffer.rowItemsnonveg
												.get(i1).get(ix)
												.getPrice()) + 0.0)
										* (Float.parseFloat(quantityv) + qty);
								DecimalFormat formatter = new DecimalFormat(
										"#0.00");
								System.out.println("The Decimal Value is:"
										+ formatter.format(extra_amt));
								String price="";
								// A zero amount is shown with no price after the tab.
								if(!formatter.format(extra_amt).equalsIgnoreCase("0.00")){
									price=formatter.format(extra_amt);
								}
								tpass += quantityv
										+ " "
										+ Holder_SpecialOffer.rowItemsnonveg
										.get(i1).get(ix).getTitle()+"\t"+price+"\n";
							}

						}
					} catch (Exception e) {
					}
					
					// Same encoding and pricing for the veg toppings, using their own image slots,
					// quantities and YES flags.
					try {
						if (Holder_SpecialOffer.selectedPizzaList
								.size() > 0) {

							String mainitemnv = Holder_SpecialOffer.selectedPizzaList
									.get(i1).getItemcode();

							for (int ix = 0; ix < Holder_SpecialOffer.yesnovegT
									.get(i1).size(); ix++) {

								Log.i("Repeat ArrayList1", "Repeat ArrayList1" + Holder_SpecialOffer.yesnovegT.get(i1).size());
								String positinnv="center";
								if (Holder_SpecialOffer.countervegimage
										.get(i1).get(ix).equals("0")) {
									positinnv = "left";
								} else if (Holder_SpecialOffer.countervegimage
										.get(i1).get(ix).equals("1")) {
									positinnv = "center";
								} else if (Holder_SpecialOffer.countervegimage
										.get(i1).get(ix).equals("2")) {
									positinnv = "right";
								}
								String quantitynv = Holder_SpecialOffer.countervegpos
										.get(i1).get(ix);
								if (Holder_SpecialOffer.yesnovegT
										.get(i1).get(ix).equals("YES")) {
									Holder_SpecialOffer.rowItemsveg
											.get(i1).get(ix)
											.getToppings();
									String itemnv = (""
											+ mainitemnv
											+ ",,"
											+ Holder_SpecialOffer.rowItemsveg
													.get(i1).get(ix)
													.getToppingsitemcode()
											+ ",,"
											+ Holder_SpecialOffer.rowItemsveg
													.get(i1).get(ix).getTitle()
											+ ",," + quantitynv + ",," + positinnv
											+ ",,"
											+ Holder_SpecialOffer.rowItemsveg
											.get(i1).get(ix).getPrice()+ "##");
									toppingslist += itemnv;
									toppingslistSp += "" + i1 + ":" + itemnv;
									int qty = 0;
									System.out
											.println("checkingggggggggasdfsdfsdfdsag1"
													+ Holder_all.DefaultToppingssploffer);
									System.out
											.println("checkingggggggggasdfsdfsdfdsag"
													+ Holder_all.DefaultToppings);
									// check default
									for (int i11 = 0; i11 < Holder_all.DefaultToppingssploffer
											.size(); i11++) {
										String defaultTopping = Holder_all.DefaultToppingssploffer
												.get(i11);
										if (defaultTopping
												.equalsIgnoreCase(Holder_SpecialOffer.rowItemsveg
														.get(i1).get(ix).getTitle())) {
											qty = -1;
											System.out
													.println("for loop checkinggggggggg");
										}
									}
									System.out
											.println("size of quantity"
													+ Holder_Pizza_Customization.yesnomain);
									Log.i("2", "2");
									double extra_amt = (Float
											.parseFloat(Holder_SpecialOffer.rowItemsveg
													.get(i1).get(ix).getPrice()) + 0.0)
											* (Float.parseFloat(quantitynv) + qty);
									DecimalFormat formatter = new DecimalFormat(
											"#0.00");
									System.out.println("The Decimal Value is:"
											+ formatter.format(extra_amt));
									String price="";
									if(!formatter.format(extra_amt).equalsIgnoreCase("0.00")){
										price=formatter.format(extra_amt);
									}
									tpass += quantitynv
											+ " "
											+ Holder_SpecialOffer.rowItemsveg
											.get(i1).get(ix).getTitle()+"\t"+price+"\n";
								}

							}

						}
					} catch (Exception e) {
					}
					int qty = 0;
					System.out.println("checkingggggggggasdfsdfsdfdsag2"
							+ Holder_all.DefaultToppingssploffer);
					System.out.println("checkingggggggggasdfsdfsdfdsag"
							+ Holder_all.DefaultToppings);
					// check default
					for (int i11 = 0; i11 < Holder_all.DefaultToppings
							.size(); i11++) {
						String defaultTopping = Holder_all.DefaultToppings
								.get(i11);
						if (defaultTopping.equals(rowItemp
								.getTitle())) {
							qty = -1;
							System.out.println("for loop checkinggggggggg");
						}
					}
					Log.i("3", "3");
					float extra_amt4 = 0
							+ (Float.parseFloat(rowItemp.getPrice())
									* (Float.parseFloat(rowItemp
											.getQuantity()) + qty));
					DecimalFormat formatter = new DecimalFormat(
							"#0.00");
					System.out.println("The Decimal Value is:"
							+ formatter.format(extra_amt4));
					if(!formatter.format(extra_amt4).equalsIgnoreCase("0.00")){
						formatter.format(extra_amt4);
					}
				// The summary text gets the pizza line followed by its topping lines and a blank
				// line.
				pass += (rowItemp.getQuantity() + " "+ rowItemp.getTitle()
					 + "\n"+tpass+"\n");
				 pizzatop.add(toppingslistSp);
				}
			}
			if (Holder_SpecialOffer.selectedDrinksList.size() > 0) {
				for (int i1 = 0; i1 < Holder_SpecialOffer.selectedDrinksList
						.size(); i1++) {
					Row_SpecialOf rowItem = Holder_SpecialOffer.selectedDrinksList
							.get(i1);
					// Drinks use the same five-field entry with their real quantity. Their display
					// price applies the same default-item discount, but with an exact,
					// case-sensitive title match.
					String item = ("" + rowItem.getItemcode() + ",,"
							+ rowItem.getTitle() + ",," + rowItem.getQuantity()
							+ ",," + rowItem.getSize() + ",,"+rowItem.getPrice()+"##");
					int qty = 0;
			// check default
					
					System.out.println("3333" + Holder_all.DefaultToppingssploffer);
							System.out.println("4444" + rowItem.getTitle());
					for (int i11 = 0; i11 < Holder_all.DefaultToppingssploffer
							.size(); i11++) {
						String defaultTopping = Holder_all.DefaultToppingssploffer
								.get(i11);
						if (defaultTopping.equals(rowItem
								.getTitle())) {
							qty = -1;
							System.out.println("for loop checkinggggggggg");
						}
					}
					Log.i("4", "4");
					float extra_amt5 = 0
							+ (Float.parseFloat(rowItem.getPrice())
									* (Float.parseFloat(rowItem
											.getQuantity()) + qty));
					DecimalFormat formatter = new DecimalFormat(
							"#0.00");
					System.out.println("The Decimal Value is:"
							+ formatter.format(extra_amt5));
					String price="";
					if(!formatter.format(extra_amt5).equalsIgnoreCase("0.00")){
						price=formatter.format(extra_amt5);
					}
					drinkslist += item;
					pass += (rowItem.getQuantity() + " "
			 + rowItem.getTitle() + "\t"+price+"\n");
				}
			}

			// Blank lines separate the drink, side and starter groups in the summary text.
			pass += "" + "\n";
			if (Holder_SpecialOffer.selectedsaladList.size() > 0) {
				for (int i1 = 0; i1 < Holder_SpecialOffer.selectedsaladList
						.size(); i1++) {
					Row_SpecialOf rowItem = Holder_SpecialOffer.selectedsaladList
							.get(i1);
					// Salads, extras and pasta are encoded in the five-field form and listed
					// without a price.
					String item = ("" + rowItem.getItemcode() + ",,"
							+ rowItem.getTitle() + ",," + rowItem.getQuantity()
							+ ",," + rowItem.getSize() + ",,"+rowItem.getPrice()+"##");
					saladlist += item;
					pass += (rowItem.getQuantity() + " " + rowItem.getTitle() + "\n");
				}
			}

			if (Holder_SpecialOffer.selectedextraList.size() > 0) {
				for (int i1 = 0; i1 < Holder_SpecialOffer.selectedextraList
						.size(); i1++) {
					Row_SpecialOf rowItem = Holder_SpecialOffer.selectedextraList
							.get(i1);
					String item = ("" + rowItem.getItemcode() + ",,"
							+ rowItem.getTitle() + ",," + rowItem.getQuantity()
							+ ",," + rowItem.getSize() + ",,"+rowItem.getPrice()+"##");
					extraslist += item;
					pass += (rowItem.getQuantity() + " " + rowItem.getTitle() + "\n");
				}
			}
			
			if (Holder_SpecialOffer.selectedpastaList.size() > 0) {
				for (int i1 = 0; i1 < Holder_SpecialOffer.selectedpastaList
						.size(); i1++) {
					Row_SpecialOf rowItem = Holder_SpecialOffer.selectedpastaList
							.get(i1);
					String item = ("" + rowItem.getItemcode() + ",,"
							+ rowItem.getTitle() + ",," + rowItem.getQuantity()
							+ ",," + rowItem.getSize() + ",,"+rowItem.getPrice()+"##");
					pastalist += item;
					pass += (rowItem.getQuantity() + " " + rowItem.getTitle() + "\n");
				}
			}
			
			pass += "" + "\n";
			// Starters and their sauces are encoded only when the package's starter count is
			// neither "0" nor empty.
			if (!Holder_SpecialOffer.starters.equals("0")&&!Holder_SpecialOffer.starters.equals("")) {
				if (Holder_SpecialOffer.selectedStaterList.size() > 0) {
					for (int i1 = 0; i1 < Holder_SpecialOffer.selectedStaterList
							.size(); i1++) {
						Row_SpecialOf rowItem = Holder_SpecialOffer.selectedStaterList
								.get(i1);
						String item = ("" + rowItem.getItemcode() + ",,"
								+ rowItem.getTitle() + ",," + rowItem.getQuantity()
								+ ",," + rowItem.getSize() + ",,"+rowItem.getPrice()+"##");
						starter += item;
						// Rebuilds the shared sauce rows for this starter, so the rowItemsDip
						// lookups below return its own sauces.
						getSousListARR(rowItem.getItemcode().trim());
						Log.i("5", "5");
						float extra_amt6 = 0
								+ (Float.parseFloat(rowItem.getPrice())
										* (Float.parseFloat(rowItem
												.getQuantity())));
						DecimalFormat formatter = new DecimalFormat(
								"#0.00");
						System.out.println("The Decimal Value is:"
								+ formatter.format(extra_amt6));
						String price="";
						if(!formatter.format(extra_amt6).equalsIgnoreCase("0.00")){
							price=formatter.format(extra_amt6);
						}
			 pass += (rowItem.getQuantity() + " "+ rowItem.getTitle() + "\t"+price+"\n");
				// A stored position above 0 means a free sauce was chosen. Position p reads row
				// p-1, so for example position 2 gives the second sauce.
				if (sausDip1.get(rowItem.getItemcode().trim())>0) {
					Row_Saus rowItemsous = rowItemsDip1.get(rowItem.getItemcode().trim()).get(sausDip1.get(rowItem.getItemcode().trim())-1);
					// Sauce entry:
					// startercode,,saucecode,,title,,quantity,,size,,price,,adddipping##. Both
					// lists of sauces go into the same sous string.
					sous +=(""+rowItem.getItemcode() + ",," +rowItemsous.getItemcode() +",,"+ rowItemsous.getTitle()+",,"+rowItemsous.getQuantity()+",,"+ rowItemsous.getSize()+",,"+ rowItemsous.getPrice()+",,"+rowItemsous.getAdddipping()+"##");
												int qty = 0;
												System.out.println("checkingggggggggasdfsdfsdfdsag"
														+ Holder_all.DefaultToppings);
												// check default
												for (int i11 = 0; i11 < Holder_all.DefaultToppings
														.size(); i11++) {
													String defaultTopping = Holder_all.DefaultToppings
															.get(i11);
													if (defaultTopping.equals(rowItemsous
															.getTitle())) {
														qty = -1;
														System.out
																.println("for loop checkinggggggggg");
													}
													Log.i("7", "7");
												}
												float extra_amt7 = 0
														+ (Float.parseFloat(rowItemsous
																.getPrice())
																* (Float.parseFloat(rowItemsous
																		.getQuantity()) + qty));
												DecimalFormat formatter1 = new DecimalFormat(
														"#0.00");
												System.out.println("The Decimal Value is:"
														+ formatter1.format(extra_amt7));
												String price1="";
												if(!formatter1.format(extra_amt7).equalsIgnoreCase("0.00")){
													price1=formatter1.format(extra_amt7);
												}
									pass += (rowItemsous.getQuantity() + " "
											+ rowItemsous.getTitle()+"\t"+ price1
											+ "\n");
									// Short startercode,,saucecode## form. onCreate parses this
									// same form back when this order item is edited.
									free+=(rowItem.getItemcode() + ",,"
											+ rowItemsous.getItemcode()+"##");
								}
				// Same handling for the chargeable sauce, recorded in pay instead of free.
				if (sausDip2.get(rowItem.getItemcode().trim())>0) {
					Row_Saus rowItemsous2 = rowItemsDip2.get(rowItem.getItemcode().trim()).get(sausDip2.get(rowItem.getItemcode().trim())-1);
					pay+=(rowItem.getItemcode() + ",,"
							+ rowItemsous2.getItemcode()+"##");
					sous +=(""+rowItem.getItemcode() + ",," +rowItemsous2.getItemcode() +",,"+ rowItemsous2.getTitle()+",,"+rowItemsous2.getQuantity()+",,"+ rowItemsous2.getSize()+",,"+ rowItemsous2.getPrice()+",,"+rowItemsous2.getAdddipping()+"##");
												int qty = 0;
												System.out.println("checkingggggggggasdfsdfsdfdsag"
														+ Holder_all.DefaultToppings);
												// check default
												for (int i11 = 0; i11 < Holder_all.DefaultToppings
														.size(); i11++) {
													String defaultTopping = Holder_all.DefaultToppings
															.get(i11);
													if (defaultTopping.equals(rowItemsous2
															.getTitle())) {
														qty = -1;
														System.out
																.println("for loop checkinggggggggg");
													}
												}
												Log.i("8", "8");
												float extra_amt = 0
														+ (Float.parseFloat(rowItemsous2
																.getPrice())
																* (Float.parseFloat(rowItemsous2
																		.getQuantity()) + qty));
												DecimalFormat formatter1 = new DecimalFormat(
														"#0.00");
												System.out.println("The Decimal Value is:"
														+ formatter1.format(extra_amt));
												String price1="";
												if(!formatter1.format(extra_amt).equalsIgnoreCase("0.00")){
													price1=formatter1.format(extra_amt);
												}
												pass += (rowItemsous2.getQuantity() + " "
											 + rowItemsous2.getTitle()+"\t"+price1
											+ "\n");
											}
					}
				}
			}
			Log.d("msg",
					"item1type:specialoffer"
							+ "userid:" + userid + "\n\npkgitemcode:"
							+ pkgitemcode + "\npkgsize:" + pkgsize
							+ "\npkgquantity:" + pkgquantity + "\npkgprice:"
							+ pkgprice + "\npizzalist:" + pizzalist
							+ "\nstarter:" + starter + "\nsous:" + sous
							+ "\nsaladlist:" + saladlist + "\npastalist:"
							+ pastalist + "\ndrinkslist:" + drinkslist
							+ "\ntoppingslist:" + toppingslist + "\n");
			specialOffpassString =pass+"";
			
			// Kept as a field so onPostExecute can add it to the order, or replace the edited
			// item, after the server answers.
			rowAllOrderall = new RowAllOrderall("", pkgitemcode, pkgsize, pkgquantity, pkgprice, pizzalist, starter, drinkslist, toppingslist, sous, typeofOffer, specialOffpassString, specialOffpasshead, free, pay, pizzatop, pastalist, saladlist,0,pastalist,saladlist,extraslist);
			// The edit endpoint is chosen only when Holder_Order.editSpecial was "edit" when the
			// order was built.
			if (!editinfo.equals("edit")) {
				
				  makeorder(GlobalClass.country_url+
				 "index.php/webservice/addorder_specialoffer/format/json",
				 userid, pkgitemcode, pkgsize, pkgquantity, pkgprice,
				 pizzalist, starter, sous, drinkslist, toppingslist,
				 saladlist, pastalist, extraslist);
			} else {
				
				 makeorder(GlobalClass.country_url+
				 "index.php/webservice/editorder_specialoffer/format/json",
				 userid, pkgitemcode, pkgsize, pkgquantity, pkgprice,
				 pizzalist, starter, sous, drinkslist, toppingslist,
				 saladlist, pastalist, extraslist);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static JSONObject jsonObject;
	public RowAllOrderall rowAllOrderall = null;
	List<NameValuePair> pairs;

	GlobalClass globalVariable;

	protected void makeorder(final String url, final String userid,
			final String pkgitemcode, final String pkgsize,
			final String pkgquantity, final String pkgprice,
			final String pizzalist, final String starter, final String sous,
			final String drinkslist, final String toppingslist,
			final String saladlist, final String pastalist, final String extraslist) {
		// Posts the encoded order off the UI thread and records the server's reply in the fields
		// and in Holder_Order. UI changes happen only in onPreExecute and onPostExecute.
		class MakeOrderTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					Orderid = "";
					Orderprice = "";
					itemNO = "";
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable
							.getStoreid()));
					pairs.add(new BasicNameValuePair("userid", userid));
					pairs.add(new BasicNameValuePair("pkgitemcode", pkgitemcode));
					pairs.add(new BasicNameValuePair("pkgtitle",
							Holder_SpecialOffer.packagetitle));
					pairs.add(new BasicNameValuePair("pkgsize", pkgsize));
					// The package quantity is always sent as "1", whatever pkgquantity holds.
					pairs.add(new BasicNameValuePair("pkgquantity", "1"));
					pairs.add(new BasicNameValuePair("pkgprice", pkgprice));
					pairs.add(new BasicNameValuePair("pizzalist", pizzalist));

					// Empty drink, salad, pasta and topping lists are sent as "##". Starter,
					// extras and sauce lists are sent exactly as built, even when empty.
					if (drinkslist.equalsIgnoreCase("")) {
						pairs.add(new BasicNameValuePair("drinklist", "##"));
					} else {
						pairs.add(new BasicNameValuePair("drinklist",
								drinkslist));
					}

					if (saladlist.equalsIgnoreCase("")) {
						pairs.add(new BasicNameValuePair("saladslist", "##"));
					} else {
						pairs.add(new BasicNameValuePair("saladslist",
								saladlist));
					}
					
					if (pastalist.equalsIgnoreCase("")) {
						Log.i("pastaslist", "pastaslist"+pastalist);
						pairs.add(new BasicNameValuePair("pastaslist", "##"));
					} else {
						pairs.add(new BasicNameValuePair("pastaslist",
								pastalist));
					}

					pairs.add(new BasicNameValuePair("starterlist", starter));
					pairs.add(new BasicNameValuePair("extraslist", extraslist));
					pairs.add(new BasicNameValuePair("saucelist", sous));
					if (toppingslist.equalsIgnoreCase("")) {
						Log.i("toppingsinfo","toppingsinfo"+toppingslist);
						pairs.add(new BasicNameValuePair("toppingsinfo", "##"));
					} else {
						pairs.add(new BasicNameValuePair("toppingsinfo",
								toppingslist));
					}
					// A delivery address id is sent only for checkout type "D"; any other type
					// sends an empty locationid.
					if (globalVariable.getCheckOutType().equals("D")) {

						pairs.add(new BasicNameValuePair("locationid",
								globalVariable.getDefAddress()));

					} else {

						pairs.add(new BasicNameValuePair("locationid", ""));

					}
					// An edit identifies the server-side item by the item number saved at the
					// selected index.
					if (editinfo.equals("edit")) {
						pairs.add(new BasicNameValuePair("itemno",
								Holder_Order.itemNoList
										.get(Holder_Order.selected)));
					}
					// Sends the current order number so the item joins that order. The reply
					// replaces the number below.
					pairs.add(new BasicNameValuePair("orderno",
							Holder_Order.orderlistAll));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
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
				// Beverage and starter arrays from the reply are stored for other screens. Each is
				// set to null when missing or when no reply arrived.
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

				// All four values are read in one try block. If "orderno" is missing, Orderid
				// stays empty and the item counts as not saved.
				try {
					Log.d("msg", "status : " + jsonObject.getString("status"));
					Log.d("msg",
							"order no : " + jsonObject.getString("orderno"));
					Orderid = jsonObject.getString("orderno");
					Orderprice = jsonObject.getString("itemprice");
					Holder_Order.totalprice = jsonObject.getString("totalprice");
					Holder_Order.orderlistAll =jsonObject.getString("orderno");
				} catch (Exception e) {
				}
				try {
					itemNO = jsonObject.getString("itemno");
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
				// Re-enables the order button. If no order number came back, the screen stays open
				// without any message.
				btncreate.setEnabled(true);
				progressBar1.setVisibility(View.INVISIBLE);
				if (!Orderid.equals("")) {
					if (!editinfo.equals("edit")) {
						Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
						Holder_Order.priceItem.add(Orderprice);
						Holder_Order.itemNoList.add(itemNO);
					} else{
						// For an edit, the entry at the selected index is replaced in all three
						// parallel lists, keeping them aligned by index.
						if(Holder_Order.selected>-1){
						Holder_Order.rowAllOrderallItem.set(
								Holder_Order.selected, rowAllOrderall);
						Holder_Order.priceItem.set(Holder_Order.selected,
								Orderprice);
						Holder_Order.itemNoList.set(Holder_Order.selected,
								itemNO);
						}
					}
					startActivity(new Intent(Activity_SpecialOffer_StarterSelect.this,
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
		MakeOrderTask cd = new MakeOrderTask();
		cd.execute();
	}

	Button btncreate, btncancel;

	/**
	 * Gives each background run a new client and clears the shared request and response fields.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		httpClient = new DefaultHttpClient();
	}

	/**
	 * Reads the whole body as ISO-8859-1 and adds a newline after every line, so the result always
	 * ends with "\n" when the body has any line.
	 */
	String getResult(InputStream is) {
		BufferedReader reader = null;
		StringBuilder stringBuilder = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),
					8);
			stringBuilder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			is.close();
		} catch (IOException e) {
		}
		return stringBuilder.toString();
	}


	/**
	 * Fetches one starter's sauce lists and caches the raw reply. Completion of the last pending
	 * request decides whether the starter spinner can be filled.
	 */
	public void soucs(final String itemString) {
		class LoadSaucesTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					httpPost = new HttpPost(GlobalClass.country_url+
							"index.php/webservice/starter_sauceslist/format/json"
									.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable
							.getStoreid()));
					Log.d("msg", "httppost : " + itemString);
					pairs.add(new BasicNameValuePair("starteritemcode",
							itemString));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					// Cached only after the body parsed as JSON, so a failed or malformed reply
					// leaves the code absent from perStart.
					perStart.put(itemString.trim(), result);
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
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// Rebuilds the row maps from the cache before the pending count is checked.
				callPass();
				soucsPending--;
				// Once no request is pending, the starter spinner is filled only if every selected
				// starter has cached data. If any request failed, the spinner stays empty, but the
				// button is re-enabled anyway.
				if (soucsPending == 0) {
					Log.i("inside", "inside");
					boolean loaded = true;
					for (int ix = 0; ix < Holder_SpecialOffer.selectedStaterList.size(); ix++) {
						if (!perStart.containsKey(Holder_SpecialOffer.selectedStaterList
								.get(ix).getItemcode().trim())) {
							loaded = false;
						}
					}
					if (loaded) {
						callStarter();
					}
					progressBar1.setVisibility(View.INVISIBLE);
					btncreate.setEnabled(true);
				}
			}

			/**
			 * Clears ss and ss2 once and then appends the sauces of every cached starter to them.
			 * The combined lists are stored under this task's own code.
			 */
			private void callPass() {
				ss.clear();
				ss2.clear();
				JSONObject jsonObject = null; 

				for (int ix = 0; ix < Holder_SpecialOffer.selectedStaterList.size(); ix++) {
					try {
						String result = perStart.get(Holder_SpecialOffer.selectedStaterList
								.get(ix).getItemcode().trim());
						Log.e("log_tag",
								"Error in Client Protocol : " + result);
						try {
							jsonObject = new JSONObject(result);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						try {
							JSONArray specialItem = jsonObject
									.getJSONArray("dippingsauce1");
		 
							for (int i = 0; i < specialItem.length(); i++) {
								JSONObject c = specialItem.getJSONObject(i);

								String itemcode = c.getString("itemcode");

								String adddipping = c
										.getString("adddipping");
								String title = c.getString("Title");
								String size = c.getString("size");
								String price = c.getString("price");
								String quantity = c.getString("quantity");
								Log.e("log_tag",
										"Error in Client Protocol : "
												+ itemcode);
								Row_Saus item = new Row_Saus(quantity, price,
										itemcode, adddipping, title, size);

								
								ss.add(item);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							JSONArray specialItem1 = jsonObject
									.getJSONArray("dippingsauce2");
							for (int i = 0; i < specialItem1.length(); i++) {
								JSONObject c = specialItem1.getJSONObject(i);

								String itemcode = c.getString("itemcode");

								String adddipping = c
										.getString("adddipping");
								String title = c.getString("Title");
								String size = c.getString("size");
								String price = c.getString("price");
								String quantity = c.getString("quantity");

								Log.e("log_tag",
										"Error in Client Protocol progressBar1 : "
												+ itemcode);
								Row_Saus item = new Row_Saus(quantity, price,
										itemcode, adddipping, title, size);
						
								ss2.add(item);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						rowItemsDip1.put(itemString.trim(), ss);
						rowItemsDip2.put(itemString.trim(), ss2);
					} catch (Exception e) {
					}
				}
	

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Counted in onPreExecute, on the UI thread, before the background work starts, so
				// completions cannot bring the count to zero while other requests are still
				// queued.
				soucsPending++;
				specialItem = null;
				progressBar1.setVisibility(View.VISIBLE);
				btncreate.setEnabled(false);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				btncreate.setEnabled(true);
			}
		}
		LoadSaucesTask cd = new LoadSaucesTask();
		cd.execute();
	}

	/**
	 * Resets the per-starter state: positions go to 0 and first-visit markers to -1, and the
	 * titles and images are rebuilt in list order. Setting the new adapter makes the spinner
	 * report its initial selection, which runs the starter listener.
	 */
	public void callStarter() {
		countA.clear();
		categories.clear();
		categoriesimg.clear();
		String image, Title;
		try {
			for (int i = 0; i < Holder_SpecialOffer.selectedStaterList
					.size(); i++) {

				image = Holder_SpecialOffer.selectedStaterList.get(i)
						.getImage();
				Title = Holder_SpecialOffer.selectedStaterList.get(i)
						.getTitle();
				sausDip1.put(Holder_SpecialOffer.selectedStaterList.get(i)
						.getItemcode().trim(), 0);
				sausDip2.put(Holder_SpecialOffer.selectedStaterList.get(i)
						.getItemcode().trim(), 0);
				countA.add(-1);
				categoriesimg.add(image);
				categories.add(Title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayAdapter<String> dataAdapterx = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, categories);
		dataAdapterx
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(dataAdapterx);
		
	}


	public View_Image_Loader imageLoader;
	/**
	 * Restore lists parsed from the edited order item. sousfreeSt and souspaySt hold starter
	 * codes, and sousfree and souspay hold the matching sauce codes at the same indexes.
	 */
	public List<String> sousfree = new ArrayList<String>();
	public List<String> souspay = new ArrayList<String>();
	public List<String> sousfreeSt = new ArrayList<String>();
	public List<String> souspaySt = new ArrayList<String>();
}
