/*
 * Payment-type step of checkout: the user picks Cash or Credit in a radio group, may type remarks,
 * and presses the save button to submit. The choice is stored in the application-wide GlobalClass.
 * An AsyncTask then posts the order to either the paymenttype or the cardpayment web service under
 * GlobalClass.country_url. Both tasks share the activity's HTTP fields, which init() resets; they
 * read the body with getResult(), parse it into the static jsonObject, and pass the outcome to
 * onPostExecute through the string pass. Cash success shows a confirmation and opens
 * Activity_Oder_submit, while card success stores the returned payment URL and opens
 * Activity_Paymentprocess.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Checkout_PayType extends Activity {
	TextView txt;
	ProgressBar progressBar1;
	InputStream is;
	HttpResponse response;
	HttpClient httpClient;
	HttpPost httpPost;
	HttpEntity entity;
	/**
	 * Result flag written by the background tasks and read in onPostExecute: empty means failure,
	 * any other text means success.
	 */
	String pass = "";
	String result, name, name2, number, number2, photo;
	List<NameValuePair> namevaluepair;
	ListView list;
	private final static int CONTACT_PICKER_RESULT = 1001;
	int photoId;
	String first = null;
	String last = null;
	String ph1, ph2;
	/**
	 * Last parsed server reply, static and shared by both tasks; init() clears it before each
	 * request, so it stays null when a request fails before parsing.
	 */
	static JSONObject jsonObject;
	SharedPreferences sharedpreference;
	SharedPreferences.Editor prefrrenceedit;
	Button logout;
	Bitmap bmp;
	Context context = this;
	List<NameValuePair> pairs;
	String cell, CGcode;
	GlobalClass globalVariable;
	public ArrayList<String> namear = new ArrayList<String>();
	public ArrayList<Bitmap> images = new ArrayList<Bitmap>();
	public ArrayList<String> numberr = new ArrayList<String>();
	private String[] PHOTO_BITMAP_PROJECTION = new String[] { "data15" };

	/**
	 * Paired with onStop so analytics records the span during which this screen is visible.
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
	 * Back leaves the payment step for Checkout_Main and finishes this activity so it is not kept
	 * underneath.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Checkout_Main.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		setContentView(R.layout.payment_information);
		txt = (TextView) findViewById(R.id.txt_type1);
		globalVariable = (GlobalClass) getApplicationContext();
		// Each country base URL selects its own analytics tracker; any exception while picking or
		// using the tracker is ignored so the rest of onCreate still runs.
		try {
			Tracker t = null;

			if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
			else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/"))
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/"))
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-om.example/mobileom/"))
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/"))
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
			
			// Labels the hit as the payment screen and sends one view event.
			t.setScreenName("Payment Page");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
		}

		// Resets the shared promo code each time this screen is created.
		GlobalClass.PromoCode = "";
		btn_radioPayment = (RadioButton) findViewById(R.id.radioButton1);
		// Preselects the first radio button so a payment type is already checked when the screen
		// opens.
		btn_radioPayment.setChecked(true);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		final EditText edt_Remarks = (EditText) findViewById(R.id.edt_Remarks);
		txt.setVisibility(View.VISIBLE);

		addListenerOnButton();
		edt_Remarks.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				// Stores the trimmed text in the static remarks_Text that both requests send. At
				// 201 characters or more, for example 205, an alert appears on every further edit.
				// The alert only warns: remarks_Text keeps the full text.
				remarks_Text = edt_Remarks.getText().toString().trim();
				if (remarks_Text.length() >= 201) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Checkout_PayType.this);
					alertDialogBuilder.setTitle("Alert");
					alertDialogBuilder
							.setMessage(
									"Cannot Exceed More Than 200 Characters")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

		});
	}

	/**
	 * Trimmed remarks, kept static and sent as the remarks parameter by both the cash and the card
	 * request.
	 */
	public static String remarks_Text = "";
	RadioButton btn_radioPayment;
	RadioGroup radiobtnGroup;

	/**
	 * Wires the save button: it reads the checked option, records it globally through
	 * radioStoreGlobal, then dispatches on the option's label text.
	 */
	private void addListenerOnButton() {
		radiobtnGroup = (RadioGroup) findViewById(R.id.radioGender);

		logout = (Button) findViewById(R.id.btn_save);
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checked button's label decides the request: "Cash" runs allList, "Credit"
				// runs allpaymentList, and any other label shows an alert instead.
				int selectedId = radiobtnGroup.getCheckedRadioButtonId();
				btn_radioPayment = (RadioButton) findViewById(selectedId);
				radioStoreGlobal();
				if (btn_radioPayment.getText().toString().equals("Cash")) {
					allList();
				} else if (btn_radioPayment.getText().toString()
						.equals("Credit")) {
					allpaymentList();
				} else
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Checkout_PayType.this);
					alertDialogBuilder.setTitle("Alert");
					alertDialogBuilder
							.setMessage("Please Select Payment Type!")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

										}
									});

					AlertDialog alertDialog = alertDialogBuilder
							.create();
					alertDialog.show();
				}
			}
		});
	}

	/**
	 * Copies the selected label into GlobalClass when it is Cash or Credit; other labels leave the
	 * stored value unchanged, and an exception resets it to an empty string.
	 */
	private void radioStoreGlobal() {
		try {
			if (btn_radioPayment.getText().toString().equals("Cash")) {
				globalVariable.setCheckOutPayType("Cash");
			} else if (btn_radioPayment.getText().toString().equals("Credit")) {
				globalVariable.setCheckOutPayType("Credit");
			}
		} catch (Exception e) {
			globalVariable.setCheckOutPayType("");
		}
	}

	/**
	 * Resets the shared request state before each call; both timeouts are 50000 ms, so a stalled
	 * connect or read gives up after 50 seconds.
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
	 * Reads the whole body line by line, decoding as ISO-8859-1, and appends a newline after every
	 * line, so lines "a" and "b" become "a\nb\n". A read error is ignored and whatever was read so
	 * far is returned.
	 */
	String getResult(InputStream is) {
		String response = null;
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
		response = sb.toString();
		return response;
	}

	/**
	 * Submits a cash order by posting country code, user id, order number, payment type, used
	 * reward points and remarks to the paymenttype service.
	 */
	public void allList() {
		class CashPaymentTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {

				try {
					init();
					// pass starts empty and becomes "status" only after the reply parses as JSON,
					// so any network or parse failure leaves it empty.
					pass = "";
					httpPost = new HttpPost(GlobalClass.country_url
							+ "index.php/webservice/paymenttype/format/json"
									.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", globalVariable
							.getUserid()));
					pairs.add(new BasicNameValuePair("orderno",
							Holder_Order.orderlistAll));
					pairs.add(new BasicNameValuePair("paymenttype",
							globalVariable.getCheckOutPayType()));
					Log.d("msg", "sent rewardspoint : "
							+ globalVariable.getPromousedPoints());
					pairs.add(new BasicNameValuePair("rewardspoint",
							globalVariable.getPromousedPoints() + ""));
					pairs.add(new BasicNameValuePair("remarks", remarks_Text));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : "
									+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);

					result = getResult(is);
					Log.d("msg", "jsonObj yes : " + result);

					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);

					pass = "status";
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// The three lookups below run in order, and each failure is ignored. The status
				// value replaces pass, a totalpoint value updates the reward total and clears used
				// points, and any error key empties pass. For example,
				// {"status":"1","totalpoint":"40"} gives pass "1" and a total of 40; adding an
				// "error" key makes pass "" and the order counts as failed.
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("status"));
					pass = jsonObject.getString("status");
				} catch (Exception e) {
				}
				try {
					int rewardTotal = Integer.parseInt(jsonObject
							.getString("totalpoint"));
					globalVariable.setPromoMobileTotalRewardpoints(rewardTotal);
					globalVariable.setPromousedPoints(0);
				} catch (Exception e) {
				}
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
					pass = "";
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// Re-enables the save button that onPreExecute disabled, so another submit is
				// possible only after this reply is handled.
				progressBar1.setVisibility(ProgressBar.INVISIBLE);
				logout.setEnabled(true);
				try {
					// Copies the delivery fee and total from the reply into Holder_Order when both
					// are present.
					Holder_Order.delivery_fee = jsonObject
							.getString("deliveryfee");
					Holder_Order.total_price = jsonObject.getString("totalprice");
				} catch (Exception e) {
				}

				// A non-empty pass means success; confirming the dialog opens Activity_Oder_submit
				// and finishes this screen.
				if (pass.length() > 0) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Checkout_PayType.this);
					alertDialogBuilder.setTitle("Alert");
					alertDialogBuilder
							.setMessage("Order has placed successfully.")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											startActivity(new Intent(
													Checkout_PayType.this,
													Activity_Oder_submit.class)
													.setFlags(
															Intent.FLAG_ACTIVITY_NEW_TASK
																	| Intent.FLAG_ACTIVITY_CLEAR_TOP)
													.setFlags(
															Intent.FLAG_ACTIVITY_NO_ANIMATION));
											finish();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				} else {
					new AlertDialog.Builder(Checkout_PayType.this)
							.setTitle("Alert")
							.setMessage("Order could not be placed. Please try again.")
							.setPositiveButton("Ok", null).show();
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Disabling the button while a task runs keeps two requests from using the
				// activity's shared HTTP fields at once.
				logout.setEnabled(false);
				progressBar1.setVisibility(ProgressBar.VISIBLE);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				progressBar1.setVisibility(ProgressBar.INVISIBLE);
				logout.setEnabled(true);
			}

		}
		// Each click creates a new task, since an AsyncTask instance can execute only once.
		new CashPaymentTask().execute();
	}

	/**
	 * Payment URL from the last card reply, set in onPostExecute before Activity_Paymentprocess is
	 * started.
	 */
	public static String web_Url;

	/**
	 * Starts a card payment by posting order number, the amount from Holder_Order.tot_price,
	 * device type, reward points and remarks to the cardpayment service, then reads a paymenturl
	 * from the reply.
	 */
	public void allpaymentList() {
		class CardPaymentTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {

				try {
					init();
					pass = "";
					httpPost = new HttpPost(GlobalClass.country_url
							+ "index.php/webservice/cardpayment/format/json");
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", globalVariable
							.getUserid()));
					Log.i("OOOOOOOOOOOOOOOOO", "OOOOOOOOOOOOOOOOO"
							+ Holder_Order.orderlistAll);
					pairs.add(new BasicNameValuePair("orderno",
							Holder_Order.orderlistAll));
					pairs.add(new BasicNameValuePair("amount",
							Holder_Order.tot_price));
					pairs.add(new BasicNameValuePair("devicetype", "android"));
					pairs.add(new BasicNameValuePair("rewardspoint",
							globalVariable.getPromousedPoints() + ""));
					pairs.add(new BasicNameValuePair("remarks", remarks_Text));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : "
									+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);

					result = getResult(is);
					Log.d("msg", "jsonObj yes : " + result);

					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);

					pass = "status";
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// The paymenturl lookup inside the log call runs before status is read, so a reply
				// without paymenturl keeps pass at "status". An error key then empties pass.
				try {
					Log.d("msg",
							"UserId : " + jsonObject.getString("paymenturl"));
					pass = jsonObject.getString("status");
				} catch (Exception e) {
				}

				try {
					Log.d("msg", "UserId:" + jsonObject.getString("error"));
					pass = "";
				} catch (Exception e) {
				}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {

				progressBar1.setVisibility(ProgressBar.INVISIBLE);
				logout.setEnabled(true);
				try {
					// A returned orderno replaces the shared order number before the payment
					// screen opens.
					Holder_Order.orderlistAll = jsonObject.getString("orderno");
					System.out.println(" Order NUmber Replacing " + web_Url);
				} catch (Exception e) {
				}
				try {
					// The payment URL is saved in the static web_Url, and the payment screen
					// starts only when pass is non-empty. A missing paymenturl throws before that
					// check, so no screen opens.
					web_Url = jsonObject.getString("paymenturl");
					System.out.println("Before Starting Activity" + web_Url);
					if (pass.length() > 0)
						startActivity(new Intent(Checkout_PayType.this,
								Activity_Paymentprocess.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				logout.setEnabled(false);
				progressBar1.setVisibility(ProgressBar.VISIBLE);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				progressBar1.setVisibility(ProgressBar.INVISIBLE);
				logout.setEnabled(true);
			}
		}
		// A fresh task per click, as with the cash request, because an AsyncTask instance runs
		// only once.
		new CardPaymentTask().execute();
	}
}
