/*
 * Shows the special-offer combos fetched from the server, lets the user pick one and go on to the
 * combo builder, and redeems promo codes that are typed in or scanned. onCreate wires the buttons
 * and starts SpecialOfferListTask. Its result fills rowItems, which CustomBaseAdapter displays,
 * and the tapped row index is kept in Holder_SpecialOffer.selectedOffer, which the create button
 * reads. The promo path runs PromoRedeemTask, then a dialog, then PromoSpecialTask for combo
 * promos. All three background tasks share the activity's HTTP and JSON fields and call init()
 * first to reset them, and choices pass to later screens through static holder fields rather than
 * intent extras.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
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

public class Activity_SpecialOffer extends Activity {
	SharedPreferences sharedpreferences;
	/**
	 * Parsed body of the most recent response. Whichever task ran last wrote it, so a task must
	 * read it before another request replaces it.
	 */
	JSONObject jsonObject;
	/**
	 * The "item_info" array from the offer list response. It is reset to null before each load, so
	 * a failed load leaves no rows from an earlier one.
	 */
	public JSONArray specialItem = null;
	ListView listview;
	public View_Image_Loader imageLoader;
	/**
	 * Rows behind the list. The adapter holds this same list object, and the create button indexes
	 * into it with selectedOffer.
	 */
	public List<RowSpecialOff> rowItems = new ArrayList<RowSpecialOff>();
	/**
	 * Request and response state shared by the three background tasks. Before each use, init()
	 * clears the request, stream and parsed result and builds a new client.
	 */
	List<NameValuePair> pairs;
	HttpClient httpClient;
	HttpPost httpPost;
	HttpResponse response;
	HttpEntity entity;
	InputStream is;
	ProgressBar progressBar1;
	EditText edit;
	String result;

	/**
	 * App-wide object that holds the user id, store id and promo values; it is cast from the
	 * application context.
	 */
	GlobalClass globalVariable;
	Button btncreate, btncancel, btnapply, btnmenu;

	/**
	 * Reports start here and stop in onStop to Google Analytics, so each visible period of this
	 * screen is counted.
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
	 * Back goes to checkout when an existing combo is being edited, and to the menu list
	 * otherwise. In both cases finish() removes this screen.
	 */
	public void onBackPressed() {
		if (Holder_Order.editSpecial.equals("edit")) {
			startActivity(new Intent(Activity_SpecialOffer.this,
					Checkout_TotalPrice.class).setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
					Intent.FLAG_ACTIVITY_NO_ANIMATION));
		} else {
			startActivity(new Intent(Activity_SpecialOffer.this,
					Activity_ItemMenu_Main_List.class).setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
					Intent.FLAG_ACTIVITY_NO_ANIMATION));
		}
		finish();
	}

	/**
	 * Refills the promo box each time the screen becomes visible, including after returning from
	 * the scanner opened by the QR button. When the "barcodeYesNO" preferences hold "NO" under
	 * codeUsed, the stored code is shown. Any other value, including a missing one, clears the box
	 * and shows the hint.
	 */
	protected void onResume() {
		super.onResume();

		try {
			String bar, COde;
			SharedPreferences sharedpreference = getSharedPreferences(
					"barcodeYesNO", MODE_PRIVATE);
			bar = sharedpreference.getString("code", "");
			COde = sharedpreference.getString("codeUsed", "");
			if (COde.equalsIgnoreCase("NO")) {
				edit.setText(bar);

			} else {
				edit.setText("");
				edit.setHint("Enter Promo Code");
			}

		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialoffers);
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		globalVariable = (GlobalClass) getApplicationContext();

		 // Picks the analytics tracker that matches the country base URL. When none matches, t
		 // stays null, the call below throws, and the catch skips the screen hit.
		 try {
	          Tracker t = null; 
	          if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))
	          {
		          t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
		      }
	          else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/"))
	          {
		          t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
	          }
	          else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/"))
	          {
		          t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
	          }
	          else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/"))
	          {
		          t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
	          }
	          else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/"))
	          {
		          t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
	          }
	          t.setScreenName("Special Offers");
	          t.send(new HitBuilders.AppViewBuilder().build());
	      } catch (Exception e) {
	      }
		
		
		
		// Without a logged-in user id, goes back to the home screen on a cleared task. finish()
		// only schedules the close, so the rest of onCreate still runs.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			Intent intent1 = new Intent(getApplicationContext(),
					Activity_MainHome.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);

		}

		// Locks the screen to portrait whenever any other orientation is requested.
		int orientation = this.getRequestedOrientation();
		if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		listview = (ListView) findViewById(R.id.list);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		edit = (EditText) findViewById(R.id.edit);
		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);
		// Keeps the soft keyboard hidden when the screen opens, even though the promo box takes
		// focus as an EditText.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Button btnmenuqr = (Button) findViewById(R.id.btnmenuqr);
		Button btnapply = (Button) findViewById(R.id.btnapply);
		btnmenuqr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_SpecialOffer.this,
						CaptureActivity.class));
			}
		});
		btnapply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Sends the promo code only when it is non-empty after trimming; blank input does
				// nothing.
				String editvalue = edit.getText().toString().trim();
				if (editvalue.trim().length() > 0) {
					promoService(GlobalClass.country_url
							+ "index.php/webservice/promocode/format/json",
							editvalue, globalVariable.getUserid().toString());
				}
			}
		});
		Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
		btn_myorder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checkout opens when the order has a positive total or at least one row, and a
				// total that does not parse counts as 0. Example: totalprice "0.00" with two order
				// rows still goes to checkout, while "abc" with no rows shows the alert.
				Double dt = 0.00;
				try {
					dt = Double.parseDouble(Holder_Order.totalprice);
				} catch (Exception e) {

					dt = 0.00;
				}
				if ((dt > 0.00) || Holder_Order.rowAllOrderallItem.size() > 0) {
					startActivity(new Intent(getApplicationContext(),
							Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				} else {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_SpecialOffer.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You don't have any items yet.");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alert_Dialog.show();
				}

			}
		});
		btnmenu = (Button) findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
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
		// The pizza edit flag is always cleared. editSpecial survives only when it equals "edit",
		// so the list load, back and cancel keep treating this visit as an edit of an existing
		// combo. The other edit flags are cleared in both branches.
		Holder_Order.editPizMain = "";
		if (Holder_Order.editSpecial.equals("edit")) {
			Holder_Order.editBev = "";
			Holder_Order.editExt = "";
			Holder_Order.editKid = "";
			Holder_Order.editPas = "";
			Holder_Order.editPiz = "";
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
			Holder_Order.editSal = "";
			Holder_Order.editSta = "";
			Holder_Order.editTop = "";
			Holder_Order.editOwn = "";

		}

		// Starts the background load of the offer list. The create button stays disabled until the
		// load finishes or is cancelled.
		specialOffer(GlobalClass.country_url
				+ "index.php/webservice/special_offerlist/format/json", "01");

		// Going back to the menu from here drops every edit flag, including editSpecial, so a
		// later visit starts as a new order.
		btnmenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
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

				startActivity(new Intent(Activity_SpecialOffer.this,
						Activity_ItemMenu_Main_List.class).setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();

			}
		});
		btncreate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes on only when the selected row still exists in rowItems. A selection past
				// the list size does nothing, and no selection shows the alert.
				if (Holder_SpecialOffer.selectedOffer >= 0) {
					if (rowItems.size() > Holder_SpecialOffer.selectedOffer) {
						RowSpecialOff rowItem = rowItems
								.get(Holder_SpecialOffer.selectedOffer);
						// Copies the chosen row into the static holder that the combo builder
						// reads; the quantity always starts at 1.
						Holder_SpecialOffer.pkgitemcode = rowItem
								.getPkgitemcode();
						Holder_SpecialOffer.size = rowItem.getSize();
						Holder_SpecialOffer.price = rowItem.getPrice();
						Holder_SpecialOffer.quantityofPiz = "1";
						Holder_SpecialOffer.packagetitle = rowItem.getTitle();
						Log.i("rowItem.getDrinks()",
								"rowItem.getDrinks()"
										+ rowItem.getDrinks().toString());
						// An empty count from the server is stored as "0". Example: a row with
						// drinks "" and pizzas "2" leaves drinks "0" and pizzas "2".
						if (rowItem.getDrinks().equals("")) {
							Holder_SpecialOffer.drinks = "0";
						} else {
							Holder_SpecialOffer.drinks = rowItem.getDrinks();
						}

						Log.i("rowItem.getPizzas()",
								"rowItem.getPizzas()"
										+ rowItem.getPizzas().toString());
						if (rowItem.getPizzas().equals("")) {
							Holder_SpecialOffer.pizzas = "0";
						} else {
							Holder_SpecialOffer.pizzas = rowItem.getPizzas();
						}
						Log.i("rowItem.getStarters()",
								"rowItem.getStarters().getStarters()"
										+ rowItem.getStarters().toString());
						if (rowItem.getStarters().equals("")) {
							Holder_SpecialOffer.starters = "0";
						} else {
							Holder_SpecialOffer.starters = rowItem
									.getStarters();
						}

						Log.i("rowItem.getPastas()",
								"rowItem.getPastas()"
										+ rowItem.getPastas().toString());
						if (rowItem.getPastas().equals("")) {
							Holder_SpecialOffer.sp_pasta = "0";
						} else {
							Holder_SpecialOffer.sp_pasta = rowItem.getPastas();
						}

						Log.i("rowItem.getStarters()",
								"rowItem.getStarters().getStarters()"
										+ rowItem.getStarters().toString());
						if (rowItem.getSalad().equals("")) {
							Holder_SpecialOffer.sp_salad = "0";
						} else {
							Holder_SpecialOffer.sp_salad = rowItem.getSalad();
						}

						Log.i("rowItem.getExtras()",
								"rowItem.getExtras()"
										+ rowItem.getExtras().toString());
						if (rowItem.getExtras().equals("")) {
							Holder_SpecialOffer.sp_extras = "0";
						} else {
							Holder_SpecialOffer.sp_extras = rowItem
									.getExtras();
						}

						Holder_SpecialOffer.price = rowItem.getPrice();
						// Clears the picks left from an earlier combo so the next screen starts
						// empty.
						Holder_SpecialOffer.selectedPizzaList.clear();
						Holder_SpecialOffer.itemcodeslist.clear();
						Holder_all.itemcodeslistQuan.clear();
						Log.d("msg1", Holder_SpecialOffer.pizzas
								+ Holder_SpecialOffer.starters);
						startActivity(new Intent(Activity_SpecialOffer.this,
								Activity_SpecialOffer_Pizzas.class)
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
								.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						finish();
					}
				} else {

					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_SpecialOffer.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("Please Select Your COMBO.");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alert_Dialog.show();
				}
			}
		});
		// Cancel follows the same rule as back: checkout when editing, the menu otherwise.
		btncancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Holder_Order.editSpecial.equals("edit")) {
					startActivity(new Intent(Activity_SpecialOffer.this,
							Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
				} else {

					startActivity(new Intent(Activity_SpecialOffer.this,
							Activity_ItemMenu_Main_List.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
				}
				finish();
			}
		});

	}

	/**
	 * Starts PromoRedeemTask for the given code. The inner classes capture url, promocode and
	 * userid, and PromoSpecialTask reuses promocode later.
	 */
	private void promoService(String url, String promocode, String userid) {
		// Redeems a promo in steps. A POST checks the code, onPostExecute parses the "Redeem"
		// object and compares points, and a dialog then offers the item.
		class PromoRedeemTask extends AsyncTask<String, Void, String> {
			String pass = "";
			String webDescription = "";

			@Override
			protected String doInBackground(String... params) {
				try {

					// Must come before the request because it creates httpClient and clears the
					// previous response.
					init();

					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					// Form fields are sent UTF-8 encoded: the stored country name, the store id,
					// the code and the user id.
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable
							.getStoreid()));
					pairs.add(new BasicNameValuePair("promocode", promocode));
					pairs.add(new BasicNameValuePair("userid", userid));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs,
							HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);

					Log.d("msg",
							"res : "
									+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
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
				// Success depends on the key alone. Any "error" key, whatever its value, turns
				// pass into the refusal text. Without the key, getString throws and pass stays
				// "success". When the request failed, jsonObject is null, the same catch keeps
				// "success", and onPostExecute then fails to read "Redeem" and only hides the
				// progress bar.
				pass = "success";
				try {
					// Any "error" field in the response marks the redemption as refused
					String getpass = jsonObject.getString("error");
					Log.d("msg", "promocode : " + getpass);
					pass = "Sorry, You don't have enough points to Reedeem the Pizza !";
				} catch (Exception e) {

				}

				// The task returns null; results reach onPostExecute through pass and jsonObject.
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
					String price = "";

					if (pass.equals("success")) {
						// "Redeem" is read as a string and parsed again as an object. Each field
						// is optional and keeps its default when absent: "" in general, "0" for
						// the two point totals.
						JSONObject xx = new JSONObject(jsonObject
								.getString("Redeem"));

						try {
							promoimage = xx.getString("image");
						} catch (Exception e) {

						}
						try {
							webDescription = xx.getString("webDescription");
						} catch (Exception e) {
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
						String totalpoint = "0";
						try {
							totalpoint = xx.getString("totalpoint");
						} catch (Exception e) {

						}
						String redeempoin = "0";
						try {
							redeempoin = xx.getString("redeempoint");
						} catch (Exception e) {

						}
						try {
							price = xx.getString("price");
						} catch (Exception e) {

						}

						// Stores the promo details on the global object; pkgitemcode is saved both
						// as the item code and as the promo data.
						globalVariable.setPromoItemCode(pkgitemcode);
						globalVariable.setPromodata(pkgitemcode);
						globalVariable.setPromoQuantity(quantity);
						globalVariable.setPromoRedeempoint(redeempoin);
						globalVariable.setPromoSize(size);
						globalVariable.setPromoWebTotalpoints(totalpoint);
						Log.d("msg", "promoimageee : " + promoimage
								+ "\npromodec : " + promoname);
						try {
							// Offers the item only when the user's mobile reward points reach the
							// points required. Example: 150 points against redeempoint "100" opens
							// the dialog, while 80 points shows the alert. A redeempoint that is
							// not an integer throws, and nothing is shown.
							if (globalVariable.getPromoMobileTotalRewardpoints() >= Integer
									.parseInt(globalVariable
											.getPromoRedeempoint())) {
								alertDialogPromo(promoimage, promoname,
										pkgitemcode, size, promotype, quantity,
										totalpoint, redeempoin, webDescription,
										price);
							} else {
								AlertDialog alert_Dialog = new AlertDialog.Builder(
										Activity_SpecialOffer.this).create();
								alert_Dialog.setTitle("Alert");
								alert_Dialog
										.setMessage("Sorry, You don't have enough points to Reedeem the Pizza !");
								alert_Dialog.setButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});
								alert_Dialog.show();
							}
						} catch (Exception e) {

						}

					} else {
						// Shows pass as the message, which on this branch is the refusal text.
						AlertDialog alert_Dialog = new AlertDialog.Builder(
								Activity_SpecialOffer.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog.setMessage(pass);
						alert_Dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});
						alert_Dialog.show();
					}

				}

				catch (Exception e) {
					e.printStackTrace();
				}

				// Runs on every path, including after an exception above.
				progressBar1.setVisibility(View.INVISIBLE);
			}

			/**
			 * Builds the promo dialog from the redeem fields. For combo promos it shows the price
			 * with the currency matching the stored country name. For any other country name the
			 * price text is left unchanged.
			 */
			private void alertDialogPromo(String promoimage, String promoname,
					final String pkgitemcode, final String size,
					final String promotype, final String quantity,
					String totalpoint, String redeempoin,
					String webDescription, String price) {
				final Dialog dialog = new Dialog(Activity_SpecialOffer.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.promo_alertdialog);

				TextView txt_dec = (TextView) dialog.findViewById(R.id.txt_dec);
				TextView txt_order = (TextView) dialog
						.findViewById(R.id.txt_order);
				final ProgressBar progressBar1d = (ProgressBar) dialog
						.findViewById(R.id.progressBar1);

				TextView txt_price = (TextView) dialog
						.findViewById(R.id.txt_price);

				if (promotype.equals("SPECIALOFFER")) {
					if (Activity_MainHome_AfterLogin.country_Name1
							.equalsIgnoreCase("UAE")) {
						txt_price.setText("AED " + price);
					} else if (Activity_MainHome_AfterLogin.country_Name1
							.equalsIgnoreCase("BH")) {
						txt_price.setText("BHD " + price);
					} else if (Activity_MainHome_AfterLogin.country_Name1
							.equalsIgnoreCase("QA")) {
						txt_price.setText("QAR " + price);
					} else if (Activity_MainHome_AfterLogin.country_Name1
							.equalsIgnoreCase("OMN")) {
						txt_price.setText("OMR " + price);
					} else if (Activity_MainHome_AfterLogin.country_Name1
							.equalsIgnoreCase("KSA")) {
						txt_price.setText("SAR " + price);
					}

				} else {
					// Non-combo promos hide the price.
					txt_price.setVisibility(View.INVISIBLE);
				}
				txt_dec.setText(promoname);
				txt_order.setText(webDescription);
				ImageView image = (ImageView) dialog.findViewById(R.id.img);
				// A new image loader is created for each dialog and fills the dialog's image view.
				View_Image_Loader imgLoader = new View_Image_Loader(
						getApplicationContext());
				imgLoader.DisplayImage(promoimage, image);
				dialog.show();
				Button declineButton = (Button) dialog.findViewById(R.id.btn_add);
				// The add button acts on the promo type. "PIZZA" (trimmed, any case) opens the
				// pizza list, "SPECIALOFFER" fetches the combo details, and any other type does
				// nothing.
				declineButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						if (promotype.trim().equalsIgnoreCase("PIZZA")) {
							startActivity(new Intent(
									Activity_SpecialOffer.this,
									Activity_Pizzas_FirstList.class));
							dialog.dismiss();
							finish();
						} else if (promotype.equalsIgnoreCase("SPECIALOFFER")) {
							PromoSpecialOffer(
									GlobalClass.country_url
											+ "index.php/webservice/promospecial_offer/format/json",
									pkgitemcode);

						}

					}

					// Fetches the combo behind a promo. On success it fills the same holder fields
					// the create button fills, then opens the combo builder.
					private void PromoSpecialOffer(String url,
							final String pkgitemcode) {
						class PromoSpecialTask extends
								AsyncTask<String, Void, String> {
							@Override
							protected String doInBackground(String... params) {
								try {
									init();

									httpPost = new HttpPost(url.toString());
									pairs = new ArrayList<NameValuePair>();
									// Posts the stored country name, the combo's item code, the
									// promo code and the user id.
									pairs.add(new BasicNameValuePair(
											"countrycode",
											Activity_MainHome_AfterLogin.country_Name1));
									pairs.add(new BasicNameValuePair(
											"pkgitemcode", pkgitemcode));

									pairs.add(new BasicNameValuePair(
											"promocode", promocode));
									pairs.add(new BasicNameValuePair("userid",
											globalVariable.getUserid()));

									httpPost.setEntity(new UrlEncodedFormEntity(
											pairs, HTTP.UTF_8));
									Log.d("msg",
											"httppost : " + httpPost.toString());
									response = httpClient.execute(httpPost);
									Log.d("msg",
											"res : "
													+ response.getStatusLine()
															.getStatusCode());
									entity = response.getEntity();
									is = entity.getContent();
									Log.d("msg", "" + is);
									result = getResult(is);
									jsonObject = new JSONObject(result);
									Log.d("msg",
											"jsonObj yes : " + jsonObject);

								} catch (ClientProtocolException e) {
									Log.e("log_tag",
											"Error in Client Protocol : "
													+ e.toString());
								} catch (JSONException e) {
									Log.e("log_tag", "Error Parsing data "
											+ e.toString());
								} catch (Exception e) {
									Log.e("log_tag",
											"Error in HTTP Connection : "
													+ e.toString());
								}
								// The error value is only logged; onPostExecute decides success by
								// whether "item_info" parses.
								try {
									Log.d("msg", "UserId : "
											+ jsonObject.getString("error"));
								} catch (Exception e1) {

								}

								return null;
							}

							@Override
							protected void onPostExecute(String result) {

								// These resets come before parsing, so they apply even when the
								// response cannot be used.
								Holder_SpecialOffer.quantityofPiz = "1";
								Holder_SpecialOffer.pastaNo_of = 0;
								Holder_SpecialOffer.saladNo_of = 0;
								JSONObject c;
								try {
									// title, price, pkgitemcode, size, pizzas and drinks are
									// required, and a missing one throws, hides the dialog's
									// progress bar and leaves the dialog open. Starters, pastas,
									// salads and extras fall back to "", not the "0" the create
									// button stores.
									c = new JSONObject(jsonObject
											.getString("item_info"));
									Log.d("msg", "jsonObj yes : " + c);

									Holder_SpecialOffer.packagetitle = c
											.getString("title");
									Holder_SpecialOffer.price = c
											.getString("price");
									Holder_SpecialOffer.pkgitemcode = c
											.getString("pkgitemcode");
									Holder_SpecialOffer.size = c
											.getString("size");
									try {
										Holder_SpecialOffer.starters = ""
												+ c.getString("starters");
									} catch (Exception e) {
										Holder_SpecialOffer.starters = "";
									}
									Holder_SpecialOffer.pizzas = c
											.getString("pizzas");
									Holder_SpecialOffer.drinks = c
											.getString("drinks");

									try {
										Holder_SpecialOffer.sp_pasta = c
												.getString("pastas");
									} catch (Exception e) {
										Holder_SpecialOffer.sp_pasta = "";
									}
									try {
										Holder_SpecialOffer.sp_salad = c
												.getString("salads");
									} catch (Exception e) {
										Holder_SpecialOffer.sp_salad = "";
									}
									try {
										Holder_SpecialOffer.sp_extras = c
												.getString("extras");
									} catch (Exception e) {
										Holder_SpecialOffer.sp_extras = "";
									}

									Log.d("msg",
											"c.getString price : "
													+ c.getString("price"));

									Holder_SpecialOffer.selectedPizzaList
											.clear();
									Holder_SpecialOffer.itemcodeslist.clear();
									Holder_all.itemcodeslistQuan.clear();
								} catch (Exception e) {
									e.printStackTrace();
									progressBar1d.setVisibility(View.INVISIBLE);
									return;
								}

								// The promo code is recorded globally only after the combo has
								// been parsed.
								GlobalClass.PromoCode = promocode;
								// This screen is started without flags, unlike the other
								// transitions here.
								startActivity(new Intent(
										Activity_SpecialOffer.this,
										Activity_SpecialOffer_Pizzas.class));
								dialog.dismiss();
								finish();
								progressBar1d.setVisibility(View.INVISIBLE);
							}

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								// Shows the dialog's own progress bar, not the activity's.
								progressBar1d.setVisibility(View.VISIBLE);
							}
						}

						new PromoSpecialTask().execute();

					}

				});
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);
			}

		}

		new PromoRedeemTask().execute();

	}

	/**
	 * Resets the shared request state and builds a new client with 40-second connect and read
	 * timeouts and Nagle's algorithm turned off. Each task calls it first so an earlier response
	 * cannot reach the next parse.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 40000);
		HttpConnectionParams.setSoTimeout(httpParameters, 40000);
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * Reads the whole stream as ISO-8859-1 text into one string, ending each line with '\n', and
	 * closes the stream after the last line. Example: a body "a\r\nb" returns "a\nb\n".
	 */
	String getResult(InputStream is) {
		String line = "";
		StringBuilder total = null;
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(is,
					"iso-8859-1"), 8);
			total = new StringBuilder();
			while ((line = rd.readLine()) != null) {
				total.append(line + '\n');
			}

			is.close();
		} catch (IOException e) {

		}
		return total.toString();
	}

	public void specialOffer(String url, String countrycode) {
		// onPreExecute clears specialItem and disables create, and doInBackground fills
		// specialItem. onPostExecute rebuilds rowItems and sets a new adapter, and onCancelled
		// re-enables create.
		class SpecialOfferListTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				try {
					init();

					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					// Sends the stored country name and the store id to select the offers.
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable
							.getStoreid()));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs,
							HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : "
									+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d(GlobalClass.country_url
							+ "index.php/webservice/special_offerlist/format/json ",
							"jsonObj yes : " + jsonObject);
					// Set only when the body parses and holds an "item_info" array; otherwise it
					// stays null from onPreExecute.
					specialItem = jsonObject.getJSONArray("item_info");
					Log.d("specialItem", "jsonObj yes : " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				try {
					Log.d("msg",
							"UserId : " + jsonObject.getString("error"));
				} catch (Exception e1) {

				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				btncreate.setEnabled(true);
				String pizzalast = "0";
				// When editing, keeps the item code of the order row being edited so the matching
				// offer can be preselected; otherwise pizzalast stays "0".
				if (Holder_Order.editSpecial.equals("edit")) {
					if (Holder_Order.selected > -1) {
						RowAllOrderall rowItem = Holder_Order.rowAllOrderallItem
								.get(Holder_Order.selected);
						pizzalast = rowItem.getPkgitemcode();
					}
				}
				// Rows are rebuilt from scratch. When specialItem is null the loop throws at once
				// and the list shows empty. A row missing a required key stops the loop there, and
				// the rows already added are kept.
				rowItems.clear();
				try {
					for (int i = 0; i < specialItem.length(); i++) {
						JSONObject c = specialItem.getJSONObject(i);
						Log.d("msg", "jsonObj yes : " + c);
						String image = c.getString("image");
						String title = c.getString("title");
						String price = c.getString("price");
						String webDescription = c.getString("webDescription");
						String pkgitemcode = c.getString("pkgitemcode");
						String size = c.getString("size");
						String starters = "";
						// Only starters is optional here; pizzas, drinks, pastas, salads and
						// extras are required.
						try {
							starters = "" + c.getString("starters");
						} catch (Exception e) {

						}
						String pizzas = c.getString("pizzas");
						String drinks = c.getString("drinks");
						String pasta = c.getString("pastas");
						String salad = c.getString("salads");
						String extras = c.getString("extras");

						Log.i("pasta", "pastapasta" + pasta);
						Log.i("salad", "saladsalad" + salad);
						Log.i("extras", "extrasextras" + extras);

						Log.d("msg", "image : " + image + "\ntitle : "
								+ title);
						// Preselect the offer that is being edited
						if (pkgitemcode.equals(pizzalast)) {
							// Example: if the third row's code matches, selectedOffer becomes 2,
							// that row is drawn gray and the list scrolls to it.
							Holder_SpecialOffer.selectedOffer = i;
						}

						RowSpecialOff item = new RowSpecialOff(title, price,
								pkgitemcode, starters, pizzas, image,
								webDescription, drinks, size, pasta, salad,
								extras);
						rowItems.add(item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				progressBar1.setVisibility(View.INVISIBLE);
				CustomBaseAdapter adapter = new CustomBaseAdapter(
						Activity_SpecialOffer.this, rowItems);
				listview.setAdapter(adapter);

				// Index 0 is already at the top, so only later rows need scrolling.
				if (Holder_SpecialOffer.selectedOffer > 0) {
					listview.setSelection(Holder_SpecialOffer.selectedOffer);
				}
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
		new SpecialOfferListTask().execute();
	}

	public Bitmap getBitmapFromDrawableId(String image) {
		Bitmap icon = null;

		return icon;
	}

	/**
	 * Adapter over the offer rows. The row whose position equals Holder_SpecialOffer.selectedOffer
	 * is drawn gray, and tapping a row selects it.
	 */
	public class CustomBaseAdapter extends BaseAdapter implements
			OnClickListener {
		Context context;
		List<RowSpecialOff> rowItems;

		/**
		 * Keeps the given list object, so the activity's rowItems and this adapter see the same
		 * rows.
		 */
		public CustomBaseAdapter(Context context, List<RowSpecialOff> items) {
			this.context = context;
			this.rowItems = items;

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
			// Returns the index that indexOf finds for the item at this position.
			return rowItems.indexOf(getItem(position));
		}

		/* private view holder class */
		private class ViewHolder {
			ImageView imageView;
			TextView txtTitle;
			TextView txt_dec;
			TextView txt_aed;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Activity_SpecialOffer.LAYOUT_INFLATER_SERVICE);
			// Inflates a row only when no recycled view is passed in, and caches its child views
			// in a ViewHolder tag for reuse.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.specialoffers_list,
						null);
				holder = new ViewHolder();
				holder.txtTitle = (TextView) convertView
						.findViewById(R.id.txt_title);
				holder.imageView = (ImageView) convertView.findViewById(R.id.img);
				holder.txt_dec = (TextView) convertView.findViewById(R.id.txt_dec);
				holder.txt_aed = (TextView) convertView.findViewById(R.id.txt_aed);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			RowSpecialOff rowItem = (RowSpecialOff) getItem(position);

			// The background is set on every call so a recycled view does not keep the highlight
			// of the row it showed before.
			if (Holder_SpecialOffer.selectedOffer == position) {
				convertView.setBackgroundResource(android.R.color.darker_gray);
			} else {
				convertView.setBackgroundResource(android.R.color.white);
			}

			holder.txtTitle.setText(rowItem.getTitle());
			holder.txt_dec.setText(rowItem.getWebDescription());
			holder.txt_aed.setText(rowItem.getPrice());
			// A new image loader is created for each row it binds.
			View_Image_Loader imgLoader = new View_Image_Loader(context);
			imgLoader.DisplayImage(rowItem.getImage(), holder.imageView);
			// Attaches a new listener bound to this position each time, replacing the listener
			// from the view's previous row.
			convertView.setOnClickListener(new OnItemClickListener(position));
			return convertView;
		}

		@Override
		public void onClick(View v) {

		}

		/**
		 * Records the tapped row as the selected offer and redraws the list, so only that row
		 * stays gray.
		 */
		private class OnItemClickListener implements OnClickListener {
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View arg0) {

				Holder_SpecialOffer.selectedOffer = mPosition;
				notifyDataSetChanged();

			}

		}

	}
}
