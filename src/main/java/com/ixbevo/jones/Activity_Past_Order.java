/*
 * Shows the signed-in user's past orders. On create it locks the screen to portrait and reports a
 * screen view to the tracker that matches the country base URL. It then posts the country code,
 * store id and user id to an order-list endpoint on a background task. The task reads the JSON
 * reply into shared fields through init and getResult, and onPostExecute copies each order into
 * ten parallel lists that the adapter reads by row position. Tapping a row opens the details
 * screen with that row's values as extras, while the cancel button and Back both return to the
 * account screen and finish this one.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Past_Order extends Activity {
	ProgressBar progressBar1;
	/**
	 * Holds the "order_info" array of the latest reply. It is static, and both init and
	 * onPreExecute reset it to null, so a failed request leaves it null rather than holding an
	 * older reply.
	 */
	static JSONArray specialItem = null;
	HttpClient httpClient;
	HttpEntity entity;
	HttpPost httpPost;
	HttpResponse response;
	InputStream is;
	String result;
	/**
	 * Parsed reply object, which stays null when the request or the parse fails; the error-logging
	 * step after the request catches the exception that this causes.
	 */
	static JSONObject jsonObject;
	List<NameValuePair> pairs;
	/**
	 * The ten lists below are parallel: entry i of each describes the i-th order of the reply, and
	 * both the adapter and the row click listener read them by the same position.
	 */
	List<String> ordernoAr = new ArrayList<String>();
	List<String> LocNoAr = new ArrayList<String>();
	List<String> ordertimeAr = new ArrayList<String>();
	List<String> statusAr = new ArrayList<String>();
	List<String> orderdateAr = new ArrayList<String>();
	List<String> orderAmount = new ArrayList<String>();
	List<String> orderStore = new ArrayList<String>();
	List<String> orderDeliveryDate = new ArrayList<String>();
	List<String> orderTime = new ArrayList<String>();
	List<String> deliveryLocation = new ArrayList<String>();
	Button btncancel;
	View_Image_Loader imageLoader;
	ListView listview;
	GlobalClass globalVariable;

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so analytics records the span during which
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
		// onBackPressed and the cancel button build the same intent to the account screen, so a
		// change to one should be made to both.
		Intent i = new Intent(this, Activity_ManageAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		startActivity(i);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.past);

		globalVariable = (GlobalClass) getApplicationContext();

		// Portrait is requested only when another orientation is currently set.
		int currentScreenOrientation = getRequestedOrientation();
		if (currentScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		try {
			// The tracker is chosen by a case-insensitive match of the global base URL. With no
			// match, t stays null, setScreenName throws, and the empty catch skips the screen view
			// without stopping the rest of onCreate.
			Tracker t =null;
			if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))
			{
				t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);

			}else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")){

				t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			}else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")){

				t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			}else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")){

				t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			}else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")){

				t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
			}


			t.setScreenName("Past Orders");

			// send a screen view

			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
		}
		listview = (ListView) findViewById(R.id.list);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		btncancel = (Button) findViewById(R.id.btncancel);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The endpoint path is appended directly to the country base URL, so that URL has to end
		// with a slash for the request address to be valid.
		pastOrder(GlobalClass.country_url
				+ "index.php/webservice/order_list90days/format/json",globalVariable.getUserid());
		btncancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent i = new Intent(Activity_Past_Order.this, Activity_ManageAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				
				startActivity(i);
				
				finish();
			}
		});
	}

	/**
	 * Resets the per-request state and builds a new client. Each background task calls this first,
	 * so values from an earlier request cannot carry into the current one.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		specialItem = null;
		HttpParams httpParameters = new BasicHttpParams();

		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);

		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);
		// Both the connect and the read timeout are 50000 ms, so a stalled server can keep the
		// progress bar showing for about 50 seconds in each phase before the task falls into its
		// catch.
		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * Reads the whole stream into one string, adding a newline after each line, and then closes
	 * the stream. Bytes are decoded as ISO-8859-1, so each byte becomes exactly one character.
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
	 * Starts one background request. AsyncTask runs onPreExecute and onPostExecute on the UI
	 * thread and doInBackground on a worker thread, so this has to be called from the UI thread.
	 */
	public void pastOrder(final String url, final String userid) {
		class pastOrderClass extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {

				try {
					/*
					 * Initialize,call the method, Set parameters
					 */
					init();

					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					// The form fields are the country code from the home screen, the store id from
					// the application object, and the userid argument.
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
					pairs.add(new BasicNameValuePair("userid", userid));

					httpPost.setEntity(new UrlEncodedFormEntity(
							pairs, "UTF-8"));
					
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : " + response.getStatusLine().getStatusCode());

					entity = response.getEntity();
					is = entity.getContent();
					result = getResult(is);

					// A reply that is not a JSON object, or one that lacks "order_info", throws
					// JSONException at this point and leaves specialItem null.
					jsonObject = new JSONObject(result);

					specialItem = jsonObject.getJSONArray("order_info");

					Log.d("msg", "jsonObj yes : " + jsonObject);

				}

				// Catch Errors
				catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				try {
					// Logs the reply's "error" field when it is present; if jsonObject is null or
					// the key is missing, the exception is ignored.
					Log.d("msg", "UserId : " + jsonObject.getString("error"));

				} catch (Exception e) {
				}
				// The return value is not used, because onPostExecute reads the shared fields
				// instead.
				return null;
			}

			@Override
			protected void onPostExecute(String result) {

				// Each list is cleared before it is refilled, so a repeated call does not append
				// to the rows from the previous call.
				ordernoAr.clear();
				LocNoAr.clear();
				ordertimeAr.clear();
				statusAr.clear();
				orderdateAr.clear();
				orderAmount.clear();
				orderStore.clear();
				orderDeliveryDate.clear();
				orderTime.clear();
				deliveryLocation.clear();
				try {
					// If the request failed, specialItem is null, length() throws, the catch
					// swallows it, and an empty list is shown. A row that is missing any key stops
					// the loop at that point, and the orders read before it are kept.
					for (int i = 0; i < specialItem.length(); i++) {
						String orderno,LocNo,ordertime,status,orderdate,amount,Store,Deliverydate,Deliverytime,Deliverylocation;
						JSONObject c = specialItem.getJSONObject(i);
						// Each value is trimmed before it is stored, so " 1024 " is stored as
						// "1024".
						orderno = c.getString("orderno").trim();
						ordernoAr.add(orderno);
						LocNo = c.getString("LocNo").trim();
						LocNoAr.add(LocNo);

						ordertime = c.getString("ordertime").trim();
						ordertimeAr.add(ordertime);
						status = c.getString("status").trim();
						statusAr.add(status);
						orderdate = c.getString("orderdate").trim();
						orderdateAr.add(orderdate);
						amount = c.getString("amount").trim();
						orderAmount.add(amount);
						Store = c.getString("Store").trim();
						orderStore.add(Store);
						Deliverydate = c.getString("Deliverydate").trim();
						orderDeliveryDate.add(Deliverydate);
						Deliverytime = c.getString("Deliverytime").trim();
						orderTime.add(Deliverytime);
						Deliverylocation = c.getString("Deliverylocation").trim();
						deliveryLocation.add(Deliverylocation);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		
				// The progress bar is hidden after parsing, whether the parse succeeded or not.
				progressBar1.setVisibility(View.INVISIBLE);

				// The adapter's row count is taken from ordernoAr, and the other lists are read at
				// the same positions.
				CustomBaseAdapter adapter = new CustomBaseAdapter(Activity_Past_Order.this, ordernoAr);
				listview.setAdapter(adapter);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				specialItem = null;
				// Showing progress bar before sending http request
				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}
		}
		pastOrderClass connect = new pastOrderClass();
		connect.execute();
	}
	/**
	 * Posts the country code, user id and order number to the given URL and stores the reply in
	 * the same shared fields that pastOrder uses; its onPostExecute does nothing with them.
	 */
	public void pastorderDetails(final String url, final String userid, final String orderno) {
		class pastOrderClass extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {

				try {
					/*
					 * Initialize,call the method, Set parameters
					 */
					init();

					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", userid));
					pairs.add(new BasicNameValuePair("orderno", orderno));

					httpPost.setEntity(new UrlEncodedFormEntity(
							pairs, "UTF-8"));
					
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : " + response.getStatusLine().getStatusCode());

					entity = response.getEntity();
					is = entity.getContent();
					result = getResult(is);

					jsonObject = new JSONObject(result);

					specialItem = jsonObject.getJSONArray("order_info");

					Log.d("msg", "jsonObj yes : " + jsonObject);

				}

				// Catch Errors
				catch (ClientProtocolException e) {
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

				
		
				
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				specialItem = null;
				// Showing progress bar before sending http request
				 progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}
		}
		pastOrderClass connect = new pastOrderClass();
		connect.execute();
	}


	/**
	 * Adapter over the order numbers. getView also reads the status and date for each row from the
	 * parallel lists at the same position.
	 */
	public class CustomBaseAdapter extends BaseAdapter implements
	OnClickListener {

		@Override
		public void onClick(View v) {

		}

		/*
		 * private view holder class
		 */
		private class ViewHolder {
			TextView txt_starter;
			TextView txt_name,txt_date;
		}

		List<String> rowItems;

		Context context;

		public CustomBaseAdapter(Context context, List<String> items) {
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
			// indexOf returns the first match, so duplicate order numbers share the id of their
			// first row; for example, rows 0 and 3 both holding "1024" both get id 0.
			return rowItems.indexOf(getItem(position));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates the row layout only when convertView is null and caches its three text
			// views in the view's tag, so a recycled view reuses them without looking them up
			// again.
			ViewHolder holder = null;
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.pastlist, null);
				holder = new ViewHolder();
				holder.txt_starter = (TextView) convertView
						.findViewById(R.id.txt_starter);
				holder.txt_name = (TextView) convertView
						.findViewById(R.id.txt_name);
				holder.txt_date = (TextView) convertView
						.findViewById(R.id.txt_date);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// Any exception is ignored here. For example, if statusAr is shorter than ordernoAr,
			// the row keeps the text its recycled view already held.
			try {
			
					holder.txt_starter.setText(statusAr.get(position));

				holder.txt_date.setText(orderdateAr.get(position));

				holder.txt_name.setText(ordernoAr.get(position));

				// A new listener is attached on every bind with the current position, so a
				// recycled view always opens the order it is showing now.
				convertView.setOnClickListener(new OnItemClickListener(
						position));
			} catch (Exception e) {
		
			}
				return convertView;
		}

		/**
		 * Holds the position of one row. On a tap it passes that order's values from the parallel
		 * lists, all except LocNoAr, to the details screen.
		 */
		private class OnItemClickListener implements OnClickListener {
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View arg0) {
				System.out.println("Order Number" + ordernoAr.get(mPosition));
				Intent intent = new Intent(Activity_Past_Order.this,
						Activity_Past_Order_Details.class);
				 intent.putExtra("orderno",ordernoAr.get(mPosition));
				 // Delivery location goes under "delivery_Location" and the delivery time list
				 // goes under "orderdtime"; the other keys mirror their JSON field names.
				 intent.putExtra("delivery_Location",deliveryLocation.get(mPosition));
				 intent.putExtra("ordertime",ordertimeAr.get(mPosition));
				 intent.putExtra("status",statusAr.get(mPosition));
				 intent.putExtra("orderdate",orderdateAr.get(mPosition));
				 intent.putExtra("orderAmt",orderAmount.get(mPosition));
				 intent.putExtra("orderstore",orderStore.get(mPosition));
				 intent.putExtra("orderdeliveryDate",orderDeliveryDate.get(mPosition));
				 intent.putExtra("orderdtime",orderTime.get(mPosition));
				startActivity(intent);

			}

		}

	}

}
