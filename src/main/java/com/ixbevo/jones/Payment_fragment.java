/*
 * Shows the payment page named by Checkout_PayType.web_Url in a WebView and reacts to the return
 * pages it reaches. When a page under the country's paymentreturn/orderfailure path finishes
 * loading, a failure dialog appears once. Its Ok button posts the order number to the card_status
 * web service in the background, resets the shared order state and opens the home screen. The
 * background task reads "status" from the JSON reply, and onPostExecute uses it to clear the order
 * and reopen home or to finish the activity. Other paymentreturn pages only reveal the home icon.
 */
package com.ixbevo.jones;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class Payment_fragment extends Fragment {

	/** necessary variable and obj declaration */
	TextView tv_blockContacts;
	/**
	 * Written by the background task and read in onPostExecute. It is set to empty at the start of
	 * each post, so a failed request or a reply without the key leaves it empty.
	 */
	public String status = "";

	ImageView img_Back, img_home;
	ProgressBar progressBar1;
	GlobalClass globalVariable;
	WebView webView1;

	/**
	 * Set to 1 once the failure dialog is shown and never set back to 0, so the dialog appears at
	 * most once per fragment instance.
	 */
	int i = 0;

	String result;

	/**
	 * Static, so every instance of this fragment shares it. init() nulls it before each post, and
	 * it stays null if the request or parse fails, which makes the later getString calls throw
	 * into their empty catch blocks.
	 */
	static JSONObject jsonObject;

	InputStream is;

	HttpClient httpClient;

	HttpEntity entity;

	HttpResponse response;

	HttpPost httpPost;

	List<NameValuePair> pairs;
	String pass = "";

	List<NameValuePair> namevaluepair;

	/**
	 * JavaScript is enabled and myWebClient is installed before loadUrl, so redirects stay inside
	 * this WebView and onPageFinished sees each return page.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.weburl, container, false);
		/** necessary variables initialization */
		progressBar1 = (ProgressBar) v.findViewById(R.id.progressBar1);
		// The application object must be a GlobalClass, or this cast throws ClassCastException.
		globalVariable = (GlobalClass) getActivity()
				.getApplicationContext();
		webView1 = (WebView) v.findViewById(R.id.webView1);

		img_Back = (ImageView) v.findViewById(R.id.img_Back);
		img_home = (ImageView) v.findViewById(R.id.img_home);

		tv_blockContacts = (TextView) v.findViewById(R.id.tv_blockContacts);
		tv_blockContacts.setText("Payment Process");

		webView1.getSettings().setJavaScriptEnabled(true);

		webView1.setWebViewClient(new myWebClient());
		System.out.println("*URL*" + Checkout_PayType.web_Url);

		webView1.loadUrl(Checkout_PayType.web_Url);
		return v;
	}

	/**
	 * The dialog cannot be cancelled, so the user can leave it only through Ok, which is what
	 * triggers the status post and the order reset.
	 */
	public void payment_failure() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());

		alertDialogBuilder.setTitle("Alert");

		alertDialogBuilder
				.setMessage("Payment failure!")
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {

						// Runs in the background with the order number read now; clear_Order then
						// resets the order and starts a new home screen at once, without waiting
						// for this reply.
						payment_Status(GlobalClass.country_url
								+ "index.php/webservice/card_status/format/json");
						clear_Order();
						// After clear_Order has started home itself, this starts it again with
						// CLEAR_TASK and NEW_TASK so the new home activity is the root of a fresh
						// task, then finishes the hosting activity.
						Intent i = new Intent(getActivity(),
								Activity_MainHome_AfterLogin.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						getActivity().finish();
					}

				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it

		alertDialog.show();
	}

	/**
	 * Resets the shared order in Holder_Order, the location and carry-out values in GlobalClass,
	 * and every selection index to -1, then opens the home screen.
	 */
	public void clear_Order() {
		
		Checkout_PayType.web_Url = "";
		Holder_Order.totalprice = "0.0";
		Holder_Order.rowAllOrderallItem.clear();
		Holder_Order.orderlistAll = "";

		Holder_Order.priceItem.clear();
		Holder_Order.itemNoList.clear();
		Holder_Order.braveOrderpg = null;
		Holder_Order.stratOrderpg = null;
		
		// This call sits outside the try, so an exception from it propagates. Inside the try, an
		// exception from one setter skips the setters after it.
		globalVariable.setNo_mappedAddress("");
		
		try{
		
		globalVariable.setLocation_no("");
		globalVariable.setLoc_Add1("");
		globalVariable.setLoc_Add2("");
		globalVariable.setLoc_Add3("");
		globalVariable.setCarry_out("");		
		
		}catch(Exception n) {
			
		}

		if (Holder_Order.braveOrderpg == null
				&& Holder_Order.stratOrderpg != null) {

		}
		if (Holder_Order.braveOrderpg != null) {
			
		}
		if (Holder_Order.stratOrderpg != null) {
		}
		Holder_Order.selected = -1;
		// This later assignment overwrites the "0.0" set above, so totalprice ends as "0".
		Holder_Order.totalprice = "0";
		Holder_Order.rowAllOrderallItem.clear();
		Holder_Order.priceItem.clear();
		Holder_Order.itemNoList.clear();
		Holder_Order.braveOrderpg = null;
		Holder_Order.stratOrderpg = null;
		Holder_Order.selected = -1;
		
		Holder_Order.orderlistAll = "";
		
		Holder_Order.editSpecial="";
		Holder_Order.editBev="";
		Holder_Order.editExt="";
		Holder_Order.editKid="";
		Holder_Order.editPas="";
		Holder_Order.editPiz="";
		Holder_Order.editPizMain="";
		Holder_Order.editSal="";
		Holder_Order.editSta="";
		Holder_Order.editTop="";
		Holder_Order.editOwn="";
		
		Holder_itemlistT_Data.selectedkid=-1;
		Holder_itemlistT_Data.selectedbvg=-1;
		Holder_itemlistT_Data.selectedsal=-1;
		Holder_itemlistT_Data.selectedexa=-1;
		Holder_itemlistT_Data.selectedpas=-1;
		Holder_itemlistT_Data.selectedsta=-1;
		Holder_SpecialOffer.selectedOffer=-1;
		Holder_itemlistT_Data.selectedpiz=-1;
		Holder_itemlistT_Data.selectedsta=-1;
		
		startActivity(new Intent(getActivity(), Activity_MainHome_AfterLogin.class).setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
				Intent.FLAG_ACTIVITY_NO_ANIMATION));

	}

	/**
	 * Runs at the start of each background post. It drops the previous reply fields and builds a
	 * new DefaultHttpClient with connect and read timeouts of 50000 ms each.
	 */
	void init() {

		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;

		HttpParams httpParameters = new BasicHttpParams();

		int timeoutConnection = 50000;
		HttpConnectionParams
				.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 50000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * Reads the stream line by line as ISO-8859-1 and appends a newline after each line, so "a\nb"
	 * becomes "a\nb\n". If a read throws partway through, the text gathered so far is returned.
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

		} catch (IOException io) {

		}
		return sb.toString();
	}

	/** used for payment status from the server */
	public void payment_Status(final String url) {
		// read now: clear_Order() may blank it before the background post runs
		final String orderno = Holder_Order.orderlistAll;

		// A local class that takes url and orderno as captured final variables, so execute()
		// passes no parameters.
		class PaymentStatusTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... param) {

				try {

					status = "";

					init();

					httpPost = new HttpPost(url.toString());

					pairs = new ArrayList<NameValuePair>();

					// Three form fields are sent, URL-encoded as UTF-8: the country name from the
					// home activity, the user id from GlobalClass and the order number read before
					// clear_Order.
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));

					pairs.add(new BasicNameValuePair("userid", globalVariable
							.getUserid()));
					pairs.add(new BasicNameValuePair("orderno",
							orderno));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

					Log.d("msg", "httppost : " + httpPost.toString());

					// Runs on the background thread. Any exception from here to the parse is
					// logged and leaves jsonObject null.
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

					Log.e("log_tag",
							"Error in HTTP Connection : " + e.toString());

				}
				// A null jsonObject or a missing "status" key throws here and is swallowed,
				// leaving status empty.
				try {

					Log.d("msg", "status : " + jsonObject.getString("status"));

					status = jsonObject.getString("status");

				} catch (Exception j) {

				}
				// totalpoint arrives as text and is parsed as an int; for example, "120" sets the
				// total reward points to 120 and the used points to 0. A missing key or
				// non-numeric text skips both setters.
				try{
					int totalReward=Integer.parseInt(jsonObject.getString("totalpoint"));
					
					globalVariable.setPromoMobileTotalRewardpoints(totalReward);
					globalVariable.setPromousedPoints(0);
					
				}catch (Exception p2) {
					
				}
				// The outcome reaches onPostExecute through the status field, not through this
				// return value.
				return null;
			}

			@Override
			protected void onPreExecute() {

				// Runs on the UI thread before doInBackground, so the spinner shows while the post
				// is in flight.
				progressBar1.setVisibility(View.VISIBLE);

				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {

				progressBar1.setVisibility(View.INVISIBLE);

				// Only the reply "Success" clears the order and opens home; "Not Success" closes
				// the activity; any other value does nothing. Once the Ok handler has finished the
				// activity and the fragment is detached, neither screen call is made.
				if (status.equalsIgnoreCase("Success")) {

					Holder_Order.totalprice = "0.0";
					Holder_Order.rowAllOrderallItem.clear();
					Holder_Order.orderlistAll = "";

					Holder_Order.priceItem.clear();
					Holder_Order.itemNoList.clear();
					Holder_Order.braveOrderpg = null;
					Holder_Order.stratOrderpg = null;

					if (Holder_Order.braveOrderpg == null
							&& Holder_Order.stratOrderpg != null) {

					}
					if (Holder_Order.braveOrderpg != null) {
						
					}
					if (Holder_Order.stratOrderpg != null) {
					}
					Holder_Order.selected = -1;
					Holder_Order.totalprice = "0";
					Holder_Order.rowAllOrderallItem.clear();
					Holder_Order.priceItem.clear();
					Holder_Order.itemNoList.clear();
					Holder_Order.braveOrderpg = null;
					Holder_Order.stratOrderpg = null;
					Holder_Order.selected = -1;
					
					Holder_Order.orderlistAll = "";
					Holder_Order.editSpecial="";
					Holder_Order.editBev="";
					Holder_Order.editExt="";
					Holder_Order.editKid="";
					Holder_Order.editPas="";
					Holder_Order.editPiz="";
					Holder_Order.editPizMain="";
					Holder_Order.editSal="";
					Holder_Order.editSta="";
					Holder_Order.editTop="";
					Holder_Order.editOwn="";
					
					Holder_itemlistT_Data.selectedkid=-1;
					Holder_itemlistT_Data.selectedbvg=-1;
					Holder_itemlistT_Data.selectedsal=-1;
					Holder_itemlistT_Data.selectedexa=-1;
					Holder_itemlistT_Data.selectedpas=-1;
					Holder_itemlistT_Data.selectedsta=-1;
					Holder_SpecialOffer.selectedOffer=-1;
					Holder_itemlistT_Data.selectedpiz=-1;
					Holder_itemlistT_Data.selectedsta=-1;
					if (isAdded()) {
						startActivity(new Intent(getActivity(), Activity_MainHome_AfterLogin.class).setFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
								Intent.FLAG_ACTIVITY_NO_ANIMATION));
					}

				} else if (status.equalsIgnoreCase("Not Success") && isAdded()) {

					getActivity().finish();
				}
			}

			@Override
			protected void onCancelled() {

				progressBar1.setVisibility(View.INVISIBLE);

				super.onCancelled();
			}

		}

		// The task gets its URL and order number through the captured finals rather than execute
		// arguments.
		new PaymentStatusTask().execute();
	}

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.i("TTTTTTTTTTTTTTTTTTTTTTT", "TTTTTTTTTTTTTTTTTTTTTTT" + url);

		}

		/**
		 * Loads each link in this same WebView and returns true, so navigation never hands off to
		 * another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("SSSSSSSSSSSSSSSSSSSSSSS", "SSSSSSSSSSSSSSSSSSSSSSS"
					+ url);
			view.loadUrl(url);

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.i("RRRRRRRRRRRRRRRRRRRRRRRR", "RRRRRRRRRRRRRRRRRRRRRRRR"
					+ url);

			// The failure path is tested first because it also contains the general paymentreturn
			// prefix. For example, ".../index.php/paymentreturn/orderfailure" would otherwise
			// match the second branch and only show the home icon.
			if (url.contains(GlobalClass.country_url
					+ "index.php/paymentreturn/orderfailure")) {

				// Both icons are hidden on failure, so the dialog is the way off this page.
				img_home.setVisibility(View.INVISIBLE);
				img_Back.setVisibility(View.GONE);
				// show the failure dialog only once
				if (i == 0) {

					payment_failure();

					i = 1;
				}

			} else if (url
					.contains(GlobalClass.country_url
							+ "index.php/paymentreturn")) {

				// On other return pages the home icon appears while back stays hidden.
				img_home.setVisibility(View.VISIBLE);
				img_Back.setVisibility(View.GONE);
			}

		}

	}
}
