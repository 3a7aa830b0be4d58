/*
 * Collects credit-card details on a form and posts them to a payment web service, along with the
 * user id, order number, country code and used reward points, then reports the outcome. The
 * button's click handler checks that every field is filled and calls paymentList. Its background
 * task calls init to reset the shared request state, sends the form, parses the JSON reply into
 * the static jsonObject and derives pass from its keys. Back on the UI thread the task shows a
 * success or failure dialog, and on success opens Activity_Oder_submit. allList follows the same
 * steps for a payment type without card data and navigates straight away when pass is non-empty.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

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

public class Checkout_PaymentCredit extends Activity {
	/**
	 * Outcome flag written by the background tasks. Empty means failure; otherwise it holds the
	 * reply's status text. Only allList's result step reads it.
	 */
	String pass = "";
	/**
	 * Last parsed reply. It is static, so every instance of this activity shares it, and init sets
	 * it to null before each request so that a failed request leaves it null.
	 */
	static JSONObject jsonObject;
	InputStream is;
	HttpResponse response;
	HttpClient httpClient;
	HttpEntity entity;
	HttpPost httpPost;
	List<NameValuePair> pairs;
	String result;
	GlobalClass globalVariable;
	EditText edt_cardtype, edt_cardnumber, edt_month, edt_year, edt_cvvnumber,
			edt_cardname;
	ProgressBar progressBar1;
	Button btnsave;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkout_paymentcredit);
		edt_cardtype = (EditText) findViewById(R.id.edt_cardtype);
		edt_cardnumber = (EditText) findViewById(R.id.edt_cardnumber);
		edt_month = (EditText) findViewById(R.id.edt_month);
		edt_year = (EditText) findViewById(R.id.edt_year);
		edt_cvvnumber = (EditText) findViewById(R.id.edt_cvvnumber);
		edt_cardname = (EditText) findViewById(R.id.edt_cardname);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		btnsave = (Button) findViewById(R.id.btnsave);
		globalVariable = (GlobalClass) getApplicationContext();

		btnsave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				// A field counts as filled once it has any character, so a single space passes. No
				// format checks are made on the card number, month, year or CVV.
				if (edt_cardtype.getText().toString().length() > 0
						&& edt_cardnumber.getText().toString().length() > 0
						&& edt_month.getText().toString().length() > 0
						&& edt_year.getText().toString().length() > 0
						&& edt_cvvnumber.getText().toString().length() > 0
						&& edt_cardname.getText().toString().length() > 0) {
					
				
					
					
					paymentList();
				} else {

					final AlertDialog alert_Dialog = new AlertDialog.Builder(
							Checkout_PaymentCredit.this).create();
					alert_Dialog.setTitle("Alert");
					// Setting Dialog Message
					alert_Dialog.setMessage("Please Enter All The Mandatory Fields");

					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();

								}
							});

					// Showing Alert Message
					alert_Dialog.show();

				}

			}
		});

	}

	/**
	 * Must run before each request. It clears the previous reply and builds a fresh client with
	 * 50000 ms for both the connect and the read timeout, so a stalled server is given up on after
	 * about 50 seconds in each phase.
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
	 * Decodes the body as ISO-8859-1 through an 8-character buffer and adds a newline after each
	 * line, so a reply of {"status":"Success"} becomes that text plus "\n", which JSONObject
	 * accepts as trailing whitespace. An IOException during the read is swallowed.
	 */
	String getResult(InputStream is) {
		StringBuilder sb = null;
		try {

			BufferedReader reader = new BufferedReader(

			new InputStreamReader(is, "iso-8859-1"), 8);

			sb = new StringBuilder();

			String line = null;

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");

			}

			// The stream is closed here only when reading finishes without an exception.
			is.close();

		} catch (IOException e) {

		}
		return sb.toString();
	}

	

	/**
	 * Runs on the UI thread. Each call builds and executes a new task, so two quick taps send two
	 * requests that write the same activity fields.
	 */
	public void paymentList() {
		class CreditCardPaymentTask extends AsyncTask<String, Void, String> {

			protected String doInBackground(String... arg0) {
				try {

					// Because jsonObject is reset here, a failed post or parse leaves it null, and
					// the later key lookups then throw into their empty catches, leaving pass
					// empty.
					init();
					pass = "";
					httpPost = new HttpPost(GlobalClass.country_url
							+ "index.php/webservice/creditcard_payment/format/json"
									.toString());

					System.out.println("Order Number" + Holder_Order.orderlistAll);
					System.out.println("User Id" + globalVariable.getUserid());
					pairs = new ArrayList<NameValuePair>();

					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));
					pairs.add(new BasicNameValuePair("orderno", Holder_Order.orderlistAll));
					pairs.add(new BasicNameValuePair("cardtype", edt_cardtype
							.getText().toString()));
					pairs.add(new BasicNameValuePair("cardno", edt_cardnumber
							.getText().toString()));
					pairs.add(new BasicNameValuePair("cardexpirymonth",
							edt_month.getText().toString()));
					pairs.add(new BasicNameValuePair("cardexpiryyear", edt_year
							.getText().toString()));
					pairs.add(new BasicNameValuePair("cardcvv", edt_cvvnumber
							.getText().toString()));
					pairs.add(new BasicNameValuePair("cardholdername",
							edt_cardname.getText().toString()));
					
					Log.d("msg","sent rewardspoint : "+globalVariable.getPromousedPoints());
					
					pairs.add(new BasicNameValuePair("rewardspoint",""+globalVariable.getPromousedPoints()));

					// Form fields are URL-encoded as UTF-8 before the request is sent.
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

					// Provisional success marker; the next block replaces it with the reply's own
					// status value when a status key exists.
					pass = "status";

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "
							+ e.toString());
				}

				try {

					Log.d("msg",
							"UserId : " + jsonObject.getString("status"));
					pass = jsonObject.getString("status");

				} catch (Exception e) {
				}
				
				try {
					
					// Takes effect only if totalpoint is present and parses as an int. For
					// example, "120" stores 120 and then zeroes the used points, while a missing
					// key or "12.5" throws before either setter runs, leaving both values
					// unchanged.
					int rewardTotal = Integer.parseInt(jsonObject.getString("totalpoint"));
					globalVariable.setPromoMobileTotalRewardpoints(rewardTotal);
					

					globalVariable.setPromousedPoints(0);

				} catch (Exception e) {
				}
				
				// a present "error" key marks the request as failed
				try {

					Log.d("msg",
							"UserId : " + jsonObject.getString("error"));
					pass = "";

				} catch (Exception e) {
				}

				return null;
			}

			/**
			 * Decides from jsonObject's status alone, not from pass. Exactly "Success"
			 * (case-sensitive) gives the success dialog and any other value gives Payment Failed.
			 * A null reply or a missing status key throws into the catch, which also shows Payment
			 * Failed.
			 */
			protected void onPostExecute(String result) {

				progressBar1.setVisibility(View.INVISIBLE);
				
				
				try {

					if(jsonObject.getString("status").equals("Success"))
					{
						AlertDialog alert_Dialog = new AlertDialog.Builder(
								Checkout_PaymentCredit.this).create();
						alert_Dialog.setTitle("Alert");
						// Setting Dialog Message
						alert_Dialog.setMessage("Payment Success");

						alert_Dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										
										// Navigation waits for the user to tap OK, and finish then
										// takes this form off the back stack.
										Intent i = new Intent(Checkout_PaymentCredit.this,
												Activity_Oder_submit.class);
										i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
										i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
										startActivity(i);
										
										finish();
									}
								});
						alert_Dialog.show();
						
						
					}
					else
					{
						final AlertDialog alert_Dialog = new AlertDialog.Builder(
								Checkout_PaymentCredit.this).create();
						alert_Dialog.setTitle("Alert");
						// Setting Dialog Message
						alert_Dialog.setMessage("Payment Failed");

						alert_Dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										
										dialog.dismiss();
									
									}
								});
						alert_Dialog.show();
						
					}

				}catch (Exception e) {
					
					
						final AlertDialog alert_Dialog = new AlertDialog.Builder(
								Checkout_PaymentCredit.this).create();
						alert_Dialog.setTitle("Alert");
						// Setting Dialog Message
						alert_Dialog.setMessage("Payment Failed");

						alert_Dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										
										dialog.dismiss();
									
									}
								});
						alert_Dialog.show();
					
				}
				
			}

			/**
			 * Called on the UI thread before doInBackground starts; onPostExecute or onCancelled
			 * hides the bar again.
			 */
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);

			}

			protected void onCancelled() {
				super.onCancelled();
				progressBar1.setVisibility(View.INVISIBLE);
			}

		}
		new CreditCardPaymentTask().execute();
	}

	
	/**
	 * Posts the order with the payment type chosen earlier and no card data, using the same reset,
	 * send, parse and pass-deriving sequence as paymentList.
	 */
	public void allList() {
		class CashPaymentTask extends AsyncTask<String, Void, String> {

			protected String doInBackground(String... arg0) {
				try {

					init();
					pass = "";
					httpPost = new HttpPost(GlobalClass.country_url
							+ "index.php/webservice/paymenttype/format/json"
									.toString());

					pairs = new ArrayList<NameValuePair>();

					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));
					pairs.add(new BasicNameValuePair("orderno", Holder_Order.orderlistAll));
					// The payment type comes from the application-wide GlobalClass rather than
					// from this form.
					pairs.add(new BasicNameValuePair("paymenttype", globalVariable.getCheckOutPayType()));

					Log.d("msg","sent rewardspoint : "+globalVariable.getPromousedPoints());
					
					pairs.add(new BasicNameValuePair("rewardspoint",""+globalVariable.getPromousedPoints()));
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

					pass = "status";

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "
							+ e.toString());
				}

				try {

					Log.d("msg",
							"UserId : " + jsonObject.getString("status"));
					pass = jsonObject.getString("status");

				} catch (Exception e) {
				}
				
				// Same rule as the card task: the reward total is stored and the used points are
				// zeroed only when totalpoint parses as an int.
				try {
					
					int rewardTotal = Integer.parseInt(jsonObject.getString("totalpoint"));
					globalVariable.setPromoMobileTotalRewardpoints(rewardTotal);
					globalVariable.setPromousedPoints(0);

				} catch (Exception e) {
				}
				
				// a present "error" key marks the request as failed
				try {

					Log.d("msg",
							"UserId : " + jsonObject.getString("error"));
					pass = "";

				} catch (Exception e) {
				}

				return null;
			}

			protected void onPostExecute(String result) {

				progressBar1.setVisibility(View.INVISIBLE);
				
				// The two values are copied in order, so if deliveryfee is present but totalprice
				// is missing, delivery_fee is updated while total_price keeps its old value.
				try {
					Holder_Order.delivery_fee = jsonObject.getString("deliveryfee");

					Holder_Order.total_price = jsonObject.getString("totalprice");

				} catch (Exception e) {
				}
				
				// pass is non-empty when the reply parsed, had no error key, and either had a
				// non-empty status or no status key at all. For example, {"status":"Success"}
				// navigates but {"status":"Success","error":"x"} does not. On failure no dialog
				// appears; only the progress bar is hidden.
				if (pass.length() > 0) {
					Intent i = new Intent(Checkout_PaymentCredit.this,
							Activity_Oder_submit.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(i);
					finish();

				}
			}

			protected void onPreExecute() {
				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);

			}

			protected void onCancelled() {
				super.onCancelled();
				progressBar1.setVisibility(View.INVISIBLE);
			}

		}
		new CashPaymentTask().execute();
	}
}
