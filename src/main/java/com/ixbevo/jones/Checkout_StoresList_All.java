/*
 * Shows the stores for the current order and lets the user choose one for carry-out or delivery.
 * onCreate starts a background task through setFeve. That task posts the user, order, checkout
 * type, location number and country code to a web service and leaves the parsed reply in shared
 * fields. onPostExecute then reads those fields on the UI thread, turns the reply's location array
 * into Rowcheck rows and hands them to CustomBaseAdapter. Tapping a row's button writes that store
 * into GlobalClass and Holder_datas, sets the checkout type to "P" or "D" and returns to
 * Checkout_Main; the back key also returns there after resetting picker and location state.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Checkout_StoresList_All  extends Activity {

	Button btncreate,btncancel;
	ListView listview;
	/**
	 * Copied from the reply's "addressmap" value; a value of "NO" is what can raise the no-store
	 * alert in onPostExecute.
	 */
	public static String address_map="";
	
	/**
	 * Holds the raw reply only when it parsed as JSON and had no "error" key, and is empty
	 * otherwise; onPostExecute builds the list only when it is non-empty.
	 */
	String pass = "";
	InputStream is;
	String result;
	/**
	 * These statics are written by the background thread and read in onPostExecute; init nulls
	 * them before each request so a stale reply is never reused.
	 */
	static JSONArray specialItem = null;
	static JSONObject jsonObject;
	
	ProgressBar progressBar1;
	HttpPost httppost;
	HttpClient httpClient;
	HttpResponse response;
	HttpEntity entity;
	String type ="";
	GlobalClass globalVariable;
	RelativeLayout reltest;
	List<NameValuePair> pairs;
	List<Rowcheck> rowItems;
	/**
	 * Set to "yes" when the no-store alert is shown, which makes onBackPressed wipe the saved
	 * location.
	 */
	String clear_Value = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 overridePendingTransition(R.anim.anim_slide_out_left,R.anim.anim_slide_in_left);
		setContentView(R.layout.checkout_storelistall);
		listview=(ListView) findViewById(R.id.list);
		reltest=(RelativeLayout)findViewById(R.id.reltest);
		globalVariable = (GlobalClass) getApplicationContext();
		type = globalVariable.getCheckOutType();
		@SuppressWarnings("deprecation")
		int current = getRequestedOrientation();
		 // Locks the screen to portrait if any other orientation was requested.
		 if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		btncreate=(Button) findViewById(R.id.btncreate);
		btncancel=(Button) findViewById(R.id.btncancel);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		String passorder = globalVariable.getCheckOutType();
		System.out.println("****globalVariable.getPrevoiusorder()***"+passorder);
		// The value from getFev is only written to the log inside the task; the request fields
		// come from GlobalClass and other classes' statics.
		setFeve(globalVariable.getFev());
	}
	
	/**
	 * Must run before each request because it also builds the client, with 50,000 ms connect and
	 * read timeouts, that doInBackground uses.
	 */
	void init(){
		is=null;
		result="";
		jsonObject=null;
		httppost=null;
		specialItem=null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);
		httpClient = new DefaultHttpClient(httpParameters);
	}
	
	/**
	 * Reads the body line by line as ISO-8859-1 and appends "\n" after every line, so a body
	 * "a\nb" comes back as "a\nb\n". On an IOException the text read so far is returned and the
	 * stream is left open.
	 */
	String getResult(InputStream is){
		StringBuilder sb = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
		} catch (IOException e) { }
		return sb.toString();		
	}
	
	protected void setFeve(String checkedY) {
		pass="";

		// Passes no data through its parameters or return value; everything travels through the
		// activity's fields.
		class SwitchToDeliveryTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					pass="";
					httppost = new HttpPost((GlobalClass.country_url+"index.php/webservice/switchtodelivery/format/json").toString());
					pairs = new ArrayList<NameValuePair>();
					final String userid = globalVariable.getUserid();
					final String orderno= Holder_Order.orderlistAll;
					System.out.println("*********userid++++++++"+userid);
					System.out.println("*********orderno++++++++"+orderno);
					System.out.println("*********globalVariable.getCheckOutType()++++++++"+globalVariable.getCheckOutType());
					System.out.println("*********locno"+Checkout_Main.locno);
					// All five fields are form-encoded as UTF-8 in this order; locno and the
					// country code are read from statics of other activities.
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", userid));
					pairs.add(new BasicNameValuePair("orderno", orderno));
					pairs.add(new BasicNameValuePair("deliverypickup", globalVariable.getCheckOutType()));
					System.out.println("CHECKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKK"+globalVariable.getCheckOutType());
					pairs.add(new BasicNameValuePair("locno", Checkout_Main.locno));
					Log.d("msg","httppost : "+userid+orderno+checkedY);
					httppost.setEntity(new UrlEncodedFormEntity(pairs,HTTP.UTF_8));
					Log.d("msg","httppost : "+httppost.toString());
					response = httpClient.execute(httppost);
					Log.d("msg","res : "+response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is=entity.getContent();
					Log.d("msg",""+is);
					result = getResult(is);
					jsonObject=new JSONObject(result);
					Log.d("msg","jsonObj yes Location Nmber : "+jsonObject);
					// Reached only after the JSON parse succeeded, so pass never holds unparseable
					// text.
					pass=result;
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "+e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data "+e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "+e.toString());
				}
				// If the reply has an "error" key, pass is cleared and no list is shown. If the
				// request or parse failed, jsonObject is null, the resulting exception is
				// swallowed and pass stays empty.
				try {
					Log.d("msg","UserId : "+jsonObject.getString("error"));
					pass="";
				} catch (Exception ex) {

				}
				// The null return is passed to onPostExecute and ignored there.
				return null;
			}

			protected void onPostExecute(String result) {
				// The row list is replaced on every run, but the adapter only receives it when
				// pass is non-empty; either way the progress bar is hidden.
				rowItems = new ArrayList<Rowcheck>();
				progressBar1.setVisibility(View.INVISIBLE);
				// The list and the alert are only touched when pass is non-empty, that is
				// when the body parsed as JSON and had no "error" key.
				if(!pass.equals("")){
					try {
						address_map = jsonObject.getString("addressmap");
						System.out.println("**Address Mapped***"+address_map);
						specialItem = jsonObject.getJSONArray("location_info");
						for (int i = 0; i <specialItem.length(); i++) {
							JSONObject c = specialItem.getJSONObject(i);
							String LocNo=c.getString("LocNo");
							String LocName=c.getString("LocName");
							String LocShort=c.getString("LocShort");
							String LocAdd1=c.getString("LocAdd1");
							String LocAdd2=c.getString("LocAdd2");
							String LocAdd3=c.getString("LocAdd3");
							String LocAdd4=c.getString("LocAdd4");
							String starttime=c.getString("starttime");
							String endtime=c.getString("endtime");
							String tel="";
							String status=c.getString("status");
							try {
								// The phone number is the second ":"-separated piece of LocAdd3,
								// so "Tel:12345" gives "12345" and "a:b:c" gives "b". Without a
								// colon the second nextToken throws and tel stays empty.
								StringTokenizer stt = new StringTokenizer(LocAdd3, ":");
								stt.nextToken();
								tel = stt.nextToken();
							} catch (Exception e) {
								tel="";
							}
							Log.i("info", LocNo + LocName + LocShort + LocAdd1 + LocAdd2 + LocAdd3 + LocAdd4 + starttime + endtime);
							// LocShort is only logged here; status is what goes into the third
							// constructor slot.
							Rowcheck ch = new Rowcheck(LocNo,LocName,status,LocAdd1,LocAdd2,LocAdd3,LocAdd4,starttime,endtime,tel);
							rowItems.add(ch);
						}
						// The reltest layout is shown when either the held row's location number
						// or the saved location number is empty, and hidden once both are set.
						if(Holder_datas.ch.getLocNo().length() == 0 || globalVariable.getLocation_no().length() == 0)
						{
							reltest.setVisibility(View.VISIBLE);
						}
						else
						{
							reltest.setVisibility(View.INVISIBLE);
						}
						// The alert appears only when address_alert is not "yes" and addressmap is
						// exactly "NO". Its OK button has no action beyond closing the dialog.
						if (!Checkout_TotalPrice.address_alert.equals("yes") && address_map.equals("NO")) 
						{
							clear_Value = "yes";
							AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_StoresList_All.this).create();
							alert_Dialog.setTitle("Alert");
							alert_Dialog.setMessage("Your Current Address Is Not Associated With Any Store Please Select Some Other Carry Out Location");
							alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() 
							{
						       public void onClick(DialogInterface dialog, int which) 
						       {
						    	  
							   }
						   });
							alert_Dialog.show();
						}
						CustomBaseAdapter adapter = new CustomBaseAdapter(Checkout_StoresList_All.this,
								rowItems);
						listview.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
					progressBar1.setVisibility(View.INVISIBLE);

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
		// Each call to setFeve starts a fresh task and request.
		new SwitchToDeliveryTask().execute();
	}
	
	/**
	 * Returns null for any input.
	 */
	public Bitmap getBitmapFromDrawableId(String image) {
		return null;
	}
	   
	/**
	 * Serves rows from the list reference given to its constructor, so the list's order is the
	 * display order.
	 */
	public class CustomBaseAdapter extends BaseAdapter implements View.OnClickListener{
		Context context;
		List<Rowcheck> rowItems;

		public CustomBaseAdapter(Context context, List<Rowcheck> items) {
			this.context = context;
			this.rowItems = items;
		}

		/* private view holder class */
		private class ViewHolder {
			TextView txt_number,txt_time,txt_add,txt_city,txt_country,txt_state,txt_store,txt_carrytime;Button btn_carryout;Button btn_delivery;
		}

		public int getCount() {
			return rowItems.size();
		}

		public Object getItem(int position) {
			return rowItems.get(position);
		}

		public long getItemId(int position) {
			// Returns the index of the first row equal to the one at this position, which is the
			// position itself unless an earlier row is equal to it.
			return rowItems.indexOf(getItem(position));
		}
		public void onClick(View v) 
		{
			
		}
		/**
		 * Carry-out handler; it captures the row position at bind time and saves that store with
		 * checkout type "P".
		 */
		private class OnItemClickListener  implements View.OnClickListener {           
        	private int mPosition;

        	OnItemClickListener(int position){
        		mPosition = position;
        	}

        	public void onClick(View arg0) {
				// Clears any previously picked future date and time so the new store starts
				// without a scheduled slot.
				Activity_DateAndTimePicker.Futruedate = "";
				Activity_DateAndTimePicker.deliveryhours = "";
				Activity_DateAndTimePicker.deliveryminutes = "";
				Activity_DateAndTimePicker.deliveryAM = "";
				globalVariable.setCheckfuture(false);
        		Rowcheck rowItem = (Rowcheck) getItem(mPosition);
        		System.out.println("Location Id From carryout::" + rowItem.getLocNo());
				System.out.println("Location Id" + rowItem.getLocName());
				System.out.println("Location Id2" +rowItem.getLocAdd2());		
				System.out.println("Location Id3" +rowItem.getLocAdd1());
				System.out.println("Location Id4" +rowItem.getStarttime()+"-"+rowItem.getEndtime());		
        		globalVariable.setLocation_no(rowItem.getLocNo());
        		// Name and LocAdd1 get a trailing comma and LocAdd2 does not, matching how getView
        		// formats the same fields.
        		globalVariable.setLoc_Add1(rowItem.getLocName()+",");
				globalVariable.setLoc_Add2(rowItem.getLocAdd2());
        		globalVariable.setLoc_Add3(rowItem.getLocAdd1()+",");
				globalVariable.setCarry_out(rowItem.getStarttime()+"-"+rowItem.getEndtime());
				globalVariable.setCheckOutType("P");
				Holder_datas.ch = (Rowcheck) getItem(mPosition);
				// setFlags replaces rather than adds, so this intent ends up carrying only
				// FLAG_ACTIVITY_NO_ANIMATION.
				Intent intent = new Intent(Checkout_StoresList_All.this,Checkout_Main.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP )
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
			}

        }
		
		/**
		 * Delivery handler; it is the same as the carry-out one except that it sets checkout type
		 * "D".
		 */
		private class OnItemClickListener2  implements View.OnClickListener {           
        	private int mPosition;

        	OnItemClickListener2(int position){
        		mPosition = position;
        	}

        	public void onClick(View arg0) {
				Activity_DateAndTimePicker.Futruedate = "";
				Activity_DateAndTimePicker.deliveryhours = "";
				Activity_DateAndTimePicker.deliveryminutes = "";
				Activity_DateAndTimePicker.deliveryAM = "";
				globalVariable.setCheckfuture(false);
        		Rowcheck rowItem = (Rowcheck) getItem(mPosition);
        		System.out.println("Location Id From carryout::" + rowItem.getLocNo());
				System.out.println("Location Id" + rowItem.getLocName());
				System.out.println("Location Id2" +rowItem.getLocAdd2());		
				System.out.println("Location Id3" +rowItem.getLocAdd1());
				System.out.println("Location Id4" +rowItem.getStarttime()+"-"+rowItem.getEndtime());		
        		globalVariable.setLocation_no(rowItem.getLocNo());
        		globalVariable.setLoc_Add1(rowItem.getLocName()+",");
				globalVariable.setLoc_Add2(rowItem.getLocAdd2());
        		globalVariable.setLoc_Add3(rowItem.getLocAdd1()+",");
				globalVariable.setCarry_out(rowItem.getStarttime()+"-"+rowItem.getEndtime());
				globalVariable.setCheckOutType("D");
				Holder_datas.ch = (Rowcheck) getItem(mPosition);
				Intent intent = new Intent(Checkout_StoresList_All.this,Checkout_Main.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP )
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
			}

        }

		/**
		 * Inflates the row layout only when there is no recycled view; otherwise it reuses the
		 * ViewHolder kept in the view's tag, so every field below must be reset on every call.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.checkout_storelist, null);
				holder = new ViewHolder();
				holder.txt_number = (TextView) convertView.findViewById(R.id.txt_number);
				holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
				holder.txt_carrytime = (TextView) convertView.findViewById(R.id.txt_carrytime);
				holder.txt_add = (TextView) convertView.findViewById(R.id.txt_add);
				holder.txt_city = (TextView) convertView.findViewById(R.id.txt_city);
				holder.txt_country = (TextView) convertView.findViewById(R.id.txt_country);
				holder.txt_state = (TextView) convertView.findViewById(R.id.txt_state);
				holder.txt_store = (TextView) convertView.findViewById(R.id.txt_store);
				holder.btn_carryout=(Button)convertView .findViewById(R.id.btn_carryout);
				holder.btn_delivery=(Button)convertView .findViewById(R.id.btn_delivery);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			Rowcheck rowItem = (Rowcheck) getItem(position);
			String locShort = rowItem.getLocShort();
			System.out.println("******statussssss**"+locShort);
			System.out.println("******globalVariable.getCheckOutType().equals***"+globalVariable.getCheckOutType());
			OnItemClickListener listener = null;
			OnItemClickListener2 listener2 = null;
			
			Button btn_delivery=holder.btn_delivery;
			Button btn_carryout=holder.btn_carryout;
			// A LocShort of "D" shows only the delivery button. Any other value hides delivery and
			// shows carry-out.
			if(locShort.equals("D"))
        	 {
        		holder.btn_delivery.setVisibility(View.VISIBLE);
        		holder.btn_carryout.setVisibility(View.INVISIBLE);
        	 }
        	 else
        	 {
        		holder.btn_delivery.setVisibility(View.INVISIBLE);
        		holder.btn_carryout.setVisibility(View.VISIBLE);
        		}
			// Shows the phone number taken from LocAdd3, or nothing when it had no colon.
			holder.txt_number.setText(rowItem.getTel());
			holder.txt_time
					.setText(rowItem.getStarttime() + "-" + rowItem.getEndtime());
			holder.txt_carrytime
					.setText(rowItem.getStarttime() + "-" + rowItem.getEndtime());
			
			holder.txt_add.setText(rowItem.getLocName()+",");
			holder.txt_city.setText("");
			holder.txt_state.setText(rowItem.getLocAdd1()+",");
			holder.txt_country.setText(rowItem.getLocAdd2());
			// Labels are numbered from 1, so position 0 is shown as number 1.
			holder.txt_store.setText("Slice House " + (position + 1));
			 // New listeners are made on every bind so that a recycled row acts on its current
			 // position and not the one it was first created for.
			 listener = new OnItemClickListener(position);
			 listener2 = new OnItemClickListener2(position);
			holder.btn_carryout.setOnClickListener(listener);
			holder.btn_delivery.setOnClickListener(listener2);
			return convertView;
		}

		
	}
	
	/**
	 * Resets the picker fields, the alert flag and the future-order flag before going back to
	 * Checkout_Main.
	 */
	@Override
	public void onBackPressed() {
		Activity_DateAndTimePicker.Futruedate = "";
		Activity_DateAndTimePicker.deliveryhours = "";
		Activity_DateAndTimePicker.deliveryminutes = "";
		Activity_DateAndTimePicker.deliveryAM = "";
		Checkout_TotalPrice.address_alert = "";
		globalVariable.setCheckfuture(false);
		// Only after the no-store alert has been shown is the saved location wiped and the held
		// row filled with the no-location placeholder, so Checkout_Main does not keep a store that
		// does not serve the address.
		if(clear_Value.equals("yes"))
		{
			globalVariable.setLocation_no("");
			globalVariable.setLoc_Add1("");
			globalVariable.setLoc_Add2("");
			globalVariable.setLoc_Add3("");
			globalVariable.setCarry_out("");
			Holder_datas.ch.setLocName("No Location found for Your Delivery!");
			Holder_datas.ch.setLocAdd1("");
			Holder_datas.ch.setLocAdd2("");
			Holder_datas.ch.setTel("");
			Holder_datas.ch.setStarttime("");
			Holder_datas.ch.setEndtime("");
			Holder_datas.ch.setLocNo("");
		}
		// Toggles the checkout type: "D" becomes "P", and any other value, "NEW" included, becomes
		// "D".
		if(globalVariable.getCheckOutType().equals("D")){
			globalVariable.setCheckOutType("P");
		}
		else if(globalVariable.getCheckOutType().equals("NEW")){
			globalVariable.setCheckOutType("D");
		}
		else{
			globalVariable.setCheckOutType("D");
		}
		// Goes back to Checkout_Main with the same single no-animation flag used by the row
		// handlers, then finishes this screen.
		Intent intent = new Intent(Checkout_StoresList_All.this,Checkout_Main.class)
		.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP )
		.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}

}
