/*
 * Shows the menu's category list after login, lets the user apply a typed or prefilled promo code,
 * and opens the category, checkout, special-offer, build-your-own and scanner screens. Categories
 * come from the array cached in Holder_itemlistT_Data or, when that is null, from a background
 * POST whose result is cached there and drawn through CustomBaseAdapter. A promo code goes through
 * a second POST; a successful answer fills the GlobalClass promo fields and, if the user has
 * enough reward points, opens a dialog that goes on to the pizza list or fetches a special-offer
 * package with a third POST. All three requests write the same activity fields, which init resets
 * before each one, so overlapping requests would overwrite each other's data.
 */
package com.ixbevo.jones;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.client.android.CaptureActivity;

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

public class Activity_ItemMenu_Main_List extends Activity {

	ListView listview;
	ProgressBar progressBar1;
	EditText edit;
	Button btnmenuqr;
	Context con;

	RelativeLayout rel_spec_offer, rel_creatown;

	/**
	 * Response stream, raw text and parsed object of the latest request; each task's
	 * doInBackground writes them and its onPostExecute reads jsonObject, so they only ever
	 * describe one request at a time.
	 */
	InputStream is;
	String result;
	/**
	 * Static, so every instance of this screen shares it; init sets it to null before each
	 * request, which leaves it null after a request that failed or returned something other than a
	 * JSON object.
	 */
	static JSONObject jsonObject;
	List<NameValuePair> pairs;

	HttpPost httpPost;

	HttpClient httpClient;
	HttpResponse response;
	HttpEntity entity;
	/**
	 * Backing list for the adapter, one Row_Item_All per category in server order; the item click
	 * handler looks rows up in it by list position.
	 */
	List<Row_Item_All> rowItems;
	/**
	 * The "barcodeYesNO" preferences hold "code" and "codeUsed"; the editor is made once in
	 * onCreate and reused by the dialog callbacks and onBackPressed.
	 */
	SharedPreferences sharedpreference;
	SharedPreferences.Editor prefrrenceedit;
	GlobalClass globalVariable;
	Button btn_apply;
	static JSONArray redeemPizza;
	/**
	 * pass holds the promo outcome from doInBackground, either "success" or a message to show the
	 * user; promoCode holds the last submitted code and is read later by the special-offer request
	 * and copied to GlobalClass.PromoCode.
	 */
	static String pass, promoCode = "";
	final String Name = "nameKey";

	/**
	 * Reports activity start and stop to analytics, paired with onStop below, so screen time
	 * follows the activity lifecycle.
	 */
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onBackPressed() {
		// Marks the stored code as used so the field is not prefilled on the next visit, then
		// returns to the after-login home; SINGLE_TOP reuses that screen if it is already on top.
		prefrrenceedit.putString("codeUsed", "YES");
		prefrrenceedit.commit();
		this.finish();
		startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_MainHome_AfterLogin.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
		// The application object cast to GlobalClass; it carries the user id, store id and the
		// promo fields read and written all through this screen.
		globalVariable = (GlobalClass) getApplicationContext();
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		sharedpreference = getSharedPreferences("barcodeYesNO", Context.MODE_PRIVATE);
		prefrrenceedit = sharedpreference.edit();
		// Clears any promo chosen earlier so a new visit starts without one; onResume does the
		// same on every return.
		globalVariable.setPromoItemCode("");
		globalVariable.setPromodata("");

		// Picks the analytics tracker by comparing the configured country base URL; when none
		// matches, t stays null, the call on it throws and the empty catch skips the screen hit.
		try {
			Tracker t = null;
			if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
			} else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			} else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			} else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			} else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
			}
			t.setScreenName("Menu Screen");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
		}

		globalVariable.setLastActivity("menu");

		// With an empty user id the activity finishes and opens the logged-out home on a cleared
		// task; the rest of onCreate still runs on the finishing activity.
		if (globalVariable.getUserid().length() <= 0) {
			finish();
			startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_MainHome.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		setContentView(R.layout.menu_screen);
		System.out.println("COUNTRY CHECKED" + Activity_MainHome_AfterLogin.country_Name1);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		edit = (EditText) findViewById(R.id.edit);
		btnmenuqr = (Button) findViewById(R.id.btnmenuqr);
		// Keeps the keyboard closed on entry even though the promo field can take focus.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		rel_spec_offer = (RelativeLayout) findViewById(R.id.rel_spec_offer);
		rel_creatown = (RelativeLayout) findViewById(R.id.rel_creatown);
		try {

			// When "codeUsed" is "NO" the stored "code" goes into the field; any other value,
			// including a missing key read as "", leaves the field empty with a hint.
			String bar = sharedpreference.getString("code", "");
			String use = sharedpreference.getString("codeUsed", "");
			if (use.equalsIgnoreCase("NO")) {
				edit.setText(bar);
			} else {
				edit.setText("");
				edit.setHint("Enter Promo Code");
			}
		} catch (Exception e) {
		}

		btn_apply = (Button) findViewById(R.id.btnmenun);
		btn_apply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String editvalue = edit.getText().toString().trim();

				// Blank or whitespace-only input sends nothing; otherwise the trimmed code and the
				// user id are posted to the promocode endpoint under the country base URL.
				if (editvalue.trim().length() > 0) {
					promoService(GlobalClass.country_url + "index.php/webservice/promocode/format/json", editvalue,
							globalVariable.getUserid().toString());
				}

			}
		});

		Button btnmenu = (Button) findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Checkout opens if the parsed total is positive or the order list has items. A
				// null or non-numeric total counts as 0.0, so for example "0.00" with an empty
				// list shows the "no items" alert instead.
				Double dt = 0.0;
				try {
					dt = Double.parseDouble(Holder_Order.totalprice);
				} catch (Exception ew) {
					dt = 0.0;
				}

				if (dt > 0 || Holder_Order.rowAllOrderallItem.size() > 0) {
					// Promo selections are cleared before checkout so none carries over into the
					// order.
					globalVariable.setPromoItemCode("");
					globalVariable.setPromodata("");
					startActivity(new Intent(getApplicationContext(), Checkout_TotalPrice.class)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				} else {
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_ItemMenu_Main_List.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You don't have any items yet.");
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alert_Dialog.show();
				}

			}

		});

		btnmenuqr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the scanner without finishing this screen, so onResume runs again when the
				// user comes back and re-reads the stored code.
				startActivity(new Intent(Activity_ItemMenu_Main_List.this, CaptureActivity.class));

			}
		});

		rel_creatown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Resets the build-your-own state held statically in Holder_itemlistT_Data, so the
				// builder starts with empty selections, blank title and item code, and a pizza
				// count of 1 instead of whatever an earlier session left there.
				Holder_itemlistT_Data.yesnoveg.clear();
				Holder_itemlistT_Data.yesnononveg.clear();
				Holder_itemlistT_Data.countervegpos.clear();
				Holder_itemlistT_Data.countervegimage.clear();
				Holder_itemlistT_Data.counternonvegimage.clear();
				Holder_itemlistT_Data.counternonvegpos.clear();
				Holder_itemlistT_Data.rowItemsveg.clear();
				Holder_itemlistT_Data.rowItemsnonveg.clear();
				Holder_itemlistT_Data.list.clear();
				Holder_itemlistT_Data.listPrice.clear();
				Holder_itemlistT_Data.listTitle.clear();
				Holder_itemlistT_Data.titleP = "";
				Holder_itemlistT_Data.itemcodeP = "";
				Holder_itemlistT_Data.pizcountall = 1;

				startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_CreateYourOwn.class).setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();

			}
		});
		rel_spec_offer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_SpecialOffer.class).setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});

		listview = (ListView) findViewById(R.id.list);
		rowItems = new ArrayList<Row_Item_All>();

		try {
			// Cache path: the array stored by an earlier LoadMenuTask is turned into rows right
			// away, with no request. grpnameIn and grpcodeIn are cleared first so they mirror only
			// this list, in the same order as rowItems.
			if (Holder_itemlistT_Data.menu_list != null) {
				grpnameIn.clear();
				grpcodeIn.clear();
				JSONArray menu_list = Holder_itemlistT_Data.menu_list;
				for (int i = 0; i < menu_list.length(); i++) {
					JSONObject c = menu_list.getJSONObject(i);
					String grpname = c.getString("grpname");
					grpnameIn.add(c.getString("grpname"));
					String grpcode = c.getString("grpcode");
					grpcodeIn.add(c.getString("grpcode"));
					Log.d("msg", "grpname : " + grpname + "\ngrpcode : " + grpcode);
					// Each row carries the same decoded productsbg bitmap together with its
					// category name and code.
					Row_Item_All item = new Row_Item_All(getBitmapFromDrawableId(con, R.drawable.productsbg), grpname,
							grpcode);

					rowItems.add(item);
				}
			} else {
				// No cache yet: the adapter below is first attached to the still-empty list, and
				// LoadMenuTask attaches a new one when the response arrives.
				menuList(GlobalClass.country_url + "index.php/webservice/menu_list/format/json");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		CustomBaseAdapter adapter = new CustomBaseAdapter(this, rowItems);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new OnItemClickListener() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Routing goes by the row's title, trimmed and compared ignoring case, so "
				// beverages" still opens the beverages screen; any title not matched here falls
				// through to the pizza list.
				Row_Item_All rowItem = (Row_Item_All) rowItems.get(position);
				// Records the tapped category title in GlobalClass before the next screen opens.
				globalVariable.setItemSelected(rowItem.getTitle());

				if (rowItem.getTitle().trim().equalsIgnoreCase("Toppings")) {

					if (rowItem.getTitle().trim().equalsIgnoreCase("Toppings")) {
						// Toppings opens a placeholder screen without finishing this one, so back
						// returns here.
						startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_CommingSoon.class));
					}

				} else if (rowItem.getTitle().trim().equalsIgnoreCase("Kids meal")) {
					// Resets the kids-meal selection indexes to -1 and clears the edit marker so
					// the kids screen starts with nothing chosen.
					Holder_Order.lastselected = -1;
					Holder_Order.editKid = "";
					Holder_Order.selected = -1;
					startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_KidsMain.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();

				} else if (rowItem.getTitle().trim().equalsIgnoreCase("Beverages")) {
					startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_Beverages.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();

				} else if (rowItem.getTitle().trim().equalsIgnoreCase("Salads")) {
					startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_Salads.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();

				} else if (rowItem.getTitle().trim().equalsIgnoreCase("Extras")) {
					startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_Extras.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();

				} else if (rowItem.getTitle().trim().equalsIgnoreCase("Pastas")) {
					startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_Pastas.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();

				} else if (rowItem.getTitle().trim().equalsIgnoreCase("Starters")) {

					startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_Starter_FirstList.class)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();

				} else {
					startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_Pizzas_FirstList.class)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();

				}

			}
		});
	}

	/**
	 * Checks a promo code on a background task: doInBackground posts the code and sets pass, and
	 * onPostExecute shows the outcome on the UI thread. The code is kept in the static promoCode
	 * so the nested special-offer request and the dialog button can still read it after this
	 * method returns.
	 */
	private void promoService(final String url, String promocode, String userid) {
		promoCode = promocode;
		class PromoCodeTask extends AsyncTask<String, Void, String> {
			/**
			 * Filled from the "Redeem" object in onPostExecute and passed to the dialog as its
			 * long text.
			 */
			String webDescription = "";

			@Override
			protected String doInBackground(String... params) {
				try {
					// init gives a fresh client with 50-second timeouts and clears the previous
					// request's stream, text and JSON.
					init();

					httpPost = new HttpPost((url.toString()));
					pairs = new ArrayList<NameValuePair>();
					// Form fields are the country code, store id, code and user id, sent
					// URL-encoded as UTF-8.
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
					pairs.add(new BasicNameValuePair("promocode", promocode));
					pairs.add(new BasicNameValuePair("userid", userid));
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);

					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();

					is = entity.getContent();
					Log.d("msg", is + "");
					// The whole body is read into a string before parsing; a body that is not a
					// JSON object lands in the JSONException catch and leaves jsonObject null.
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "Promo Response : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// The outcome starts as "success" and changes only when the response has an
				// "error" key: "invalid Promocode" in any case becomes a re-entry message, and any
				// other error text becomes the not-enough-points message. A null jsonObject throws
				// here, is swallowed, and leaves "success".
				pass = "success";
				try {
					Log.d("msg", "promocode : " + jsonObject.getString("error"));

					pass = jsonObject.getString("error");

					if (pass.equalsIgnoreCase("invalid Promocode")) {
						pass = "Please enter correct Promocode";
					} else {
						pass = "Sorry, You don't have enough points to Reedeem the Pizza !";
					}

				} catch (Exception e) {
				}
				// The return value is unused; the outcome travels to onPostExecute through pass
				// and jsonObject.
				return null;
			}

			@Override
			protected void onPostExecute(String result) {

				try {
					String promoimage = "";
					String promoname = "";
					String pkgitemcode = "";
					String size = "";
					String promotype = "";
					String quantity = "";
					String totalpoint;
					String redeempoin;
					String price = "";

					// Success reads the "Redeem" object; each field is optional and defaults to ""
					// except the two point fields, which default to "0". If jsonObject is null or
					// lacks "Redeem", the outer catch swallows the error, no dialog appears and
					// only the progress bar is hidden.
					if (pass.equals("success")) {

						JSONObject xx = new JSONObject(jsonObject.getString("Redeem"));
						try {
							promoimage = xx.getString("image");
						} catch (Exception ew) {
						}
						try {
							webDescription = xx.getString("webDescription");
							System.out.println("*******WebDescription********" + webDescription);
						} catch (Exception ew) {
						}
						try {
							promoname = xx.getString("title");
						} catch (Exception e) {
						}
						try {
							pkgitemcode = xx.getString("pkgitemcode");
						} catch (Exception e) {
						}
						try {
							size = xx.getString("size");
						} catch (Exception e) {
						}
						try {
							promotype = xx.getString("promotype");
						} catch (Exception e) {
						}
						try {
							quantity = xx.getString("quantity");
						} catch (Exception e) {
						}
						try {
							totalpoint = xx.getString("totalpoint");
						} catch (Exception e) {
							totalpoint = "0";
						}
						try {
							redeempoin = xx.getString("redeempoint");
						} catch (Exception e) {
							redeempoin = "0";
						}
						try {
							price = xx.getString("price");
						} catch (Exception ed) {

						}
						// Stores the offer in GlobalClass, with pkgitemcode going into both the
						// promo item code and the promo data.
						globalVariable.setPromoItemCode(pkgitemcode);
						globalVariable.setPromodata(pkgitemcode);
						globalVariable.setPromoQuantity(quantity);
						globalVariable.setPromoRedeempoint(redeempoin);
						globalVariable.setPromoSize(size);
						globalVariable.setPromoWebTotalpoints(totalpoint);

						Log.d("msg", "promoimageee : " + promoimage + "\npromodec : " + promoname);
						// The code counts as used once a success response arrives, whether or not
						// the point check below passes.
						prefrrenceedit.putString("codeUsed", "YES");
						prefrrenceedit.commit();

						try {

							// Compares the user's reward points with the redeem cost. For example
							// 120 points against "100" opens the offer dialog and against "150"
							// shows the not-enough-points alert; a missing cost defaults to "0"
							// and passes for any non-negative total, and a non-numeric cost throws
							// here and is swallowed, showing nothing.
							if (globalVariable.getPromoMobileTotalRewardpoints() >= Integer
									.parseInt(globalVariable.getPromoRedeempoint())) {
								alertDialogPromo(promoimage, promoname, pkgitemcode, size, promotype, quantity,
										totalpoint, redeempoin, webDescription, price);
							} else {
								AlertDialog alert_Dialog = new AlertDialog.Builder(
										Activity_ItemMenu_Main_List.this).create();
								alert_Dialog.setTitle("Promocode Alert");
								alert_Dialog.setMessage("Sorry, You don't have enough points to Reedeem the Pizza !");
								alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										prefrrenceedit.putString("codeUsed", "YES");
										prefrrenceedit.commit();
									}
								});
								alert_Dialog.show();
							}
						} catch (Exception eww) {
						}

					} else {
						// Error response: shows the mapped message, and the code is marked used
						// only when OK is tapped.
						AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_ItemMenu_Main_List.this).create();
						alert_Dialog.setTitle("Promocode Alert");
						alert_Dialog.setMessage(pass);
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								prefrrenceedit.putString("codeUsed", "YES");
								prefrrenceedit.commit();
							}
						});
						alert_Dialog.show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Sits outside the try so the progress bar is hidden in every path, including the
				// swallowed failures above.
				progressBar1.setVisibility(View.INVISIBLE);

			}

			/**
			 * Builds the offer dialog from the parsed fields: title, description, an image loaded
			 * by View_Image_Loader, and a price shown only for "SPECIALOFFER" with an "AED "
			 * prefix. The button's action depends on promotype: "PIZZA" (trimmed, any case) passes
			 * the code on to the pizza list, "SPECIALOFFER" fetches the package first, and any
			 * other type leaves the button without effect.
			 */
			private void alertDialogPromo(String promoimage, final String promoname, final String pkgitemcode,
					String size, final String promotype, String quantity, String totalpoint, String redeempoin,
					String webDescription, String price) {

				final Dialog dialog = new Dialog(Activity_ItemMenu_Main_List.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.promo_alertdialog);
				TextView txt_dec = (TextView) dialog.findViewById(R.id.txt_dec);
				TextView txt_order = (TextView) dialog.findViewById(R.id.txt_order);
				// The dialog's own progress bar, separate from the screen's, shown while the
				// special-offer request runs.
				final ProgressBar progressBar1d = (ProgressBar) dialog.findViewById(R.id.progressBar1);

				TextView txt_price = (TextView) dialog.findViewById(R.id.txt_price);
				if (promotype.equals("SPECIALOFFER")) {

					txt_price.setText("AED " + price);
				} else {

					txt_price.setVisibility(View.INVISIBLE);
				}

				txt_dec.setText(promoname);
				txt_order.setText(webDescription);

				ImageView image = (ImageView) dialog.findViewById(R.id.img);

				View_Image_Loader imgLoader = new View_Image_Loader(getApplicationContext());

				imgLoader.DisplayImage(promoimage, image);

				dialog.show();

				Button declineButton = (Button) dialog.findViewById(R.id.btn_add);

				declineButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (promotype.trim().equalsIgnoreCase("PIZZA")) {
							// Publishes the code through GlobalClass.PromoCode for the pizza list,
							// then closes the dialog and this screen.
							GlobalClass.PromoCode = promoCode;
							startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_Pizzas_FirstList.class));
							dialog.dismiss();
							finish();

						}

						else if (promotype.equalsIgnoreCase("SPECIALOFFER")) {

							PromoSpecialOffer(GlobalClass.country_url + "index.php/webservice/promospecial_offer/format/json",
									pkgitemcode);
						}

					}

					// Asks the special-offer endpoint for the package behind pkgitemcode, sending
					// the stored promoCode and the user id, through the same shared HTTP fields
					// and init as the other requests. The dialog stays open until the package has
					// been parsed.
					private void PromoSpecialOffer(final String url, final String pkgitemcode) {

						class PromoSpecia extends AsyncTask<String, Void, String> {

							@Override
							protected String doInBackground(String... params) {
								try {
									init();

									httpPost = new HttpPost((url.toString()));
									pairs = new ArrayList<NameValuePair>();
									pairs.add(new BasicNameValuePair("countrycode",
											Activity_MainHome_AfterLogin.country_Name1));
									pairs.add(new BasicNameValuePair("pkgitemcode", pkgitemcode));
									pairs.add(new BasicNameValuePair("promocode", promoCode));
									pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));

									httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

									Log.d("msg", "httppost : " + httpPost.toString());

									response = httpClient.execute(httpPost);

									Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
									entity = response.getEntity();

									is = entity.getContent();

									Log.d("msg", is + "");
									result = getResult(is);
									jsonObject = new JSONObject(result);

									Log.d("msg", "jsonObj yes : " + jsonObject);

								} catch (ClientProtocolException e) {
									Log.e("log_tag", "Error in Client Protocol : " + e.toString());
								} catch (JSONException e) {
									Log.e("log_tag", "Error Parsing data " + e.toString());
								} catch (Exception e) {
									Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
								}

								// Only logs any error text; unlike the promo request no outcome is
								// set here, so onPostExecute decides from "item_info" alone.
								try {
									Log.d("msg", "UserId : " + jsonObject.getString("error"));
								} catch (Exception e) {

								}

								return null;

							}

							@Override
							protected void onPostExecute(String result) {
								// Resets the special-offer counts before parsing so a failed or
								// partial response does not keep values from an earlier offer.
								Holder_SpecialOffer.quantityofPiz = "1";
								Holder_SpecialOffer.pastaNo_of = 0;
								Holder_SpecialOffer.saladNo_of = 0;
								try {

									// "item_info" must supply title, price, pkgitemcode, size,
									// pizzas and drinks; if any is missing, or the request failed
									// and jsonObject is null, the catch hides the progress bar and
									// returns, leaving the dialog open and no screen launched.
									// Starters default to "" and the pasta and salad counts to 0.
									JSONObject c = new JSONObject(jsonObject.getString("item_info"));
									Log.d("msg", "jsonObj yes : " + c);

									Holder_SpecialOffer.packagetitle = c.getString("title");
									Holder_SpecialOffer.price = c.getString("price");
									Holder_SpecialOffer.pkgitemcode = c.getString("pkgitemcode");
									Holder_SpecialOffer.size = c.getString("size");
									try {
										Holder_SpecialOffer.starters = "" + c.getString("starters");
									} catch (Exception ew) {
										Holder_SpecialOffer.starters = "";
									}

									Holder_SpecialOffer.pizzas = c.getString("pizzas");
									Holder_SpecialOffer.drinks = c.getString("drinks");

									try {
										// Counts arrive as strings: "2" gives 2, while "" or any
										// non-number gives 0.
										Holder_SpecialOffer.pastaNo_of = Integer.parseInt(c.getString("pastas"));
									} catch (Exception ex) {
										Holder_SpecialOffer.pastaNo_of = 0;
									}
									try {
										Holder_SpecialOffer.saladNo_of = Integer.parseInt(c.getString("salads"));
									} catch (Exception ex) {
										Holder_SpecialOffer.saladNo_of = 0;
									}

									Log.d("msg", "c.getString price : " + c.getString("price"));

									// Clears the selection lists so the offer screen starts with
									// nothing picked.
									Holder_SpecialOffer.selectedPizzaList.clear();
									Holder_SpecialOffer.itemcodeslist.clear();
									Holder_all.itemcodeslistQuan.clear();

								} catch (Exception e) {
									e.printStackTrace();
									progressBar1d.setVisibility(View.INVISIBLE);
									return;
								}
								// Reached only after a full parse: the code goes to GlobalClass,
								// the special-offer pizza screen opens, and the dialog and this
								// activity close.
								GlobalClass.PromoCode = promoCode;
								startActivity(new Intent(Activity_ItemMenu_Main_List.this,
										Activity_SpecialOffer_Pizzas.class));
								dialog.dismiss();
								finish();
								progressBar1d.setVisibility(View.INVISIBLE);

							}

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								// Runs on the UI thread before the request, so the dialog shows
								// progress from the first moment.
								progressBar1d.setVisibility(View.VISIBLE);
							}
						}

						new PromoSpecia().execute();
					}
				});
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);
			}
		}

		new PromoCodeTask().execute();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, for example after the scanner: clears promo
		// selections, re-reads the preferences so a "code" saved meanwhile is prefilled when
		// "codeUsed" is "NO", and repeats the login check from onCreate.
		globalVariable.setPromoItemCode("");
		globalVariable.setPromodata("");

		try {
			sharedpreference = getSharedPreferences("barcodeYesNO", Context.MODE_PRIVATE);
			String bar = sharedpreference.getString("code", "");
			String use = sharedpreference.getString("codeUsed", "");
			if (use.equalsIgnoreCase("NO")) {
				edit.setText(bar);
			} else {
				edit.setText("");
				edit.setHint("Enter Promo Code");
			}
		} catch (Exception e) {
		}

		if (globalVariable.getUserid().length() <= 0) {
			finish();
			startActivity(new Intent(Activity_ItemMenu_Main_List.this, Activity_MainHome.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}

	}

	/**
	 * Decodes a drawable resource into a Bitmap using this activity's resources; the context
	 * argument takes no part. Returns null when decoding throws or yields nothing.
	 */
	public Bitmap getBitmapFromDrawableId(Context context, int drawableId) {

		Bitmap bitmap = null;

		try {

			bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;

	}

	/**
	 * Resets the shared request state and builds a new client with 50,000 ms connection and read
	 * timeouts, 50 seconds each; every task calls it first in doInBackground, so a stale
	 * jsonObject from the previous request is not read after a failed one.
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
	 * Reads the stream line by line as ISO-8859-1, a charset every Java platform supports,
	 * appending "\n" after each line, and closes the stream; an IOException ends reading and
	 * returns whatever text was gathered.
	 */
	String getResult(InputStream is) {

		BufferedReader reader;
		StringBuilder stringBuilder = null;
		try {
			// The reader's buffer is 8 characters; this changes only how the input is chunked, not
			// the returned text.
			reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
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
	 * Adapter over the category rows; it keeps the list it was given rather than a copy of its
	 * own, and LoadMenuTask attaches a new adapter after filling that list.
	 */
	public class CustomBaseAdapter extends BaseAdapter {

		Context context;
		List<Row_Item_All> rowItems;

		public CustomBaseAdapter(Context context, List<Row_Item_All> items) {
			this.context = context;
			this.rowItems = items;
		}

		/* private view holder class */
		private class ViewHolder {
			ImageView imageView;
			TextView txtTitle;
		}

		/**
		 * Recycled rows reuse the ViewHolder kept as the view's tag, so findViewById runs only
		 * when a row is first inflated. The title comes from the row item, but the icon is chosen
		 * by position 0 to 6, not by title, so icons line up only with the server's category
		 * order, and rows past index 6 get no icon from this method.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.menu_list, parent, false);
				holder = new ViewHolder();
				holder.txtTitle = (TextView) convertView.findViewById(R.id.TextView01);
				holder.imageView = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			Row_Item_All rowItem = (Row_Item_All) getItem(position);
			holder.txtTitle.setText(rowItem.getTitle());
			if (position == 0) {
				holder.imageView.setBackgroundResource(R.drawable.mexicanole);
			} else if (position == 1) {
				holder.imageView.setBackgroundResource(R.drawable.add_starters);
			} else if (position == 2) {
				holder.imageView.setBackgroundResource(R.drawable.add_beverages);
			} else if (position == 3) {
				holder.imageView.setBackgroundResource(R.drawable.add_salads);
			} else if (position == 4) {
				holder.imageView.setBackgroundResource(R.drawable.add_pastas);
			} else if (position == 5) {
				holder.imageView.setBackgroundResource(R.drawable.add_extras);
			} else if (position == 6) {
				holder.imageView.setBackgroundResource(R.drawable.add_kids_meal);
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return rowItems.size();
		}

		@Override
		public Object getItem(int position) {
			return rowItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the index of the first element equal to the row at this position; with no
			// repeated elements this equals the position.
			return rowItems.indexOf(getItem(position));
		}

	}

	private LayoutInflater inflater = null;
	/**
	 * Category names and codes in the same order as rowItems, rebuilt from scratch by both the
	 * cache path and LoadMenuTask.
	 */
	public ArrayList<String> grpnameIn = new ArrayList<String>();
	public ArrayList<String> grpcodeIn = new ArrayList<String>();

	Integer[] image = { R.drawable.aboutus_pizza_story, R.drawable.add_starters, R.drawable.add_beverages,
			R.drawable.add_salads, R.drawable.add_pastas, R.drawable.add_extras, R.drawable.add_kids_meal };

	/* get categories list */
	public void menuList(final String url) {

		// Fetches the categories for the current country and store in the background;
		// onPostExecute caches the "category_list" array in Holder_itemlistT_Data.menu_list so
		// later visits skip the request, appends a row for each entry, then attaches a new
		// adapter. If the array is missing or the request failed, the catch leaves rowItems as it
		// was and an adapter is still attached.
		class LoadMenuTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				try {
					init();

					httpPost = new HttpPost((url.toString()));
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);

					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();

					is = entity.getContent();
					Log.d("msg", is + "");
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}

				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {

				}

				return null;

			}

			@Override
			protected void onPostExecute(String result) {

				try {

					grpnameIn.clear();
					grpcodeIn.clear();
					JSONArray menu_list = jsonObject.getJSONArray("category_list");
					// The array is cached before the rows are built, so the cache is kept even if
					// a later entry lacks grpname or grpcode and ends the loop early.
					Holder_itemlistT_Data.menu_list = menu_list;
					for (int i = 0; i < menu_list.length(); i++) {
						JSONObject c = menu_list.getJSONObject(i);
						String grpname = c.getString("grpname");
						grpnameIn.add(c.getString("grpname"));
						String grpcode = c.getString("grpcode");
						grpcodeIn.add(c.getString("grpcode"));
						Log.d("msg", "grpname : " + grpname + "\ngrpcode : " + grpcode);
						Row_Item_All item = new Row_Item_All(getBitmapFromDrawableId(con, R.drawable.productsbg),
								grpname, grpcode);

						rowItems.add(item);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Outside the try, so the spinner is hidden and the list attached whether or not
				// parsing succeeded.
				progressBar1.setVisibility(View.INVISIBLE);

				CustomBaseAdapter adapter = new CustomBaseAdapter(Activity_ItemMenu_Main_List.this, rowItems);
				listview.setAdapter(adapter);

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Shows the screen's spinner on the UI thread before the background request
				// starts.
				progressBar1.setVisibility(View.VISIBLE);
			}
		}

		new LoadMenuTask().execute();

	}
}
