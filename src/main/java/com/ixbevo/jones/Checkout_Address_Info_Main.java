/*
 * Shows the signed-in user's saved delivery addresses and lets one be chosen as the checkout
 * address. On creation the activity posts the user id to an address-list service on a background
 * task, then fills a list with one row per returned address. Tapping a row's edit view stores that
 * address in global and holder state and posts its id to an address-change service. If the reply
 * yields a location number, the location details are saved and the activity leaves as on back
 * press; otherwise the store list opens. Both tasks share the activity's request fields, so each
 * begins by calling init().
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
import android.widget.ListAdapter;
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

public class Checkout_Address_Info_Main extends Activity
{
	/**
	 * Request state shared by both background tasks; init() rebuilds the client and resets the
	 * stream, result, reply and post before each request.
	 */
	HttpClient httpClient;
	HttpPost httpPost;
	List<NameValuePair> pairs;
	String result;
	HttpResponse response;
	HttpEntity entity;
	InputStream is;
	List<RowAddress_Info> rowItems;
	ListView listview;
	GlobalClass globalVariable;
	ProgressBar progressBar1;
	/**
	 * Static, so every instance of this activity shares the last parsed reply and its
	 * "address_info" array.
	 */
	static JSONObject jsonObject = null;
	static JSONArray specialItem = null;
	/**
	 * Reused by every step: it holds the list service's error text, then the tapped row's address
	 * id, then the change service's status. The onPostExecute methods read this field, not their
	 * result parameter.
	 */
	String pass="";
	@Override
	public void onBackPressed()
	{
		// Leaving this screen discards any future delivery time picked earlier and turns the
		// future-order flag off.
		Activity_DateAndTimePicker.Futruedate="";
		Activity_DateAndTimePicker.deliveryhours="";
		Activity_DateAndTimePicker.deliveryminutes="";
		Activity_DateAndTimePicker.deliveryAM="";
		globalVariable.setCheckfuture(false);
		try
		{
			// A missing "type" extra gives null, so trim() throws and the catch just finishes;
			// only a non-blank type returns to Checkout_Main.
			if(getIntent().getStringExtra("type").trim().length()>0)
			{
				startActivity(new Intent(Checkout_Address_Info_Main.this, Checkout_Main.class));
				finish();
			}
			else
			{
				finish();
			}
		}
		catch(Exception e)
		{
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkoutaddress_info);
		listview=(ListView)findViewById(R.id.list);
		globalVariable = (GlobalClass)getApplicationContext();
		overridePendingTransition( R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
		// finish() only schedules the close, so the setup below, including the address request,
		// still runs after the redirect home.
		if(globalVariable.getUserid().length()==0)
		{
			finish();
			startActivity(new Intent(getApplicationContext(),Activity_MainHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		int orientation = this.getRequestedOrientation();
		if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		// The list gets an empty adapter first so it is valid while the request runs.
		rowItems = new ArrayList<RowAddress_Info>();
		rowItems.clear();
		ListAdapter adapter = new MyListItemAdapter(rowItems,this);
		listview.setAdapter(adapter);
		// The user id is passed as the second argument, which allAddress calls countrycode and
		// posts as "userid".
		allAddress(GlobalClass.country_url+"index.php/webservice/addressinfo_list/format/json",globalVariable.getUserid());
	}
	/**
	 * Connect and socket timeouts are both 50000 ms, i.e. 50 seconds.
	 */
	void init()
	{
		is=null;
		result="";
		jsonObject=null;
		httpPost=null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);
		httpClient = new DefaultHttpClient(httpParameters);
	}
	/**
	 * Decodes the body as ISO-8859-1 and appends "\n" after each line, so a body "a\r\nb" becomes
	 * "a\nb\n". On an IOException during reading it returns the text read so far.
	 */
	String getResult(InputStream is)
	{
		BufferedReader reader;
		StringBuilder sb = null;
		try
		{
			reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}
			is.close();
		}
		catch (IOException e)
		{
		}
		return sb.toString();
	}
	public void allAddress(final String url,final String countrycode)
	{
		class LoadAddressesTask extends AsyncTask<String, Void, String>
		{
			@Override
			protected String doInBackground(String... params) 
			{
				try 
				{
					init();
					// Cleared so a failed request leaves it null; the loop in onPostExecute then
					// throws, is caught, and the list stays empty.
					specialItem=null;
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pass="";
					pairs.add(new BasicNameValuePair("userid", countrycode));
					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : "+httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "+response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", ""+is);
					result = getResult(is);
					// Any failure in sending, reading or parsing is logged and the task falls
					// through with whatever fields were set.
					jsonObject = new JSONObject(result);
					specialItem = jsonObject.getJSONArray("address_info");
					Log.d("msg", "jsonObj yes : "+jsonObject);
				}
				catch (ClientProtocolException e)
				{
					Log.e("log_tag", "Error in Client Protocol : "+e.toString());
				}
				catch (JSONException e) 
				{
					Log.e("log_tag", "Error Parsing data "+e.toString());
				}
				catch (Exception e)
				{
					Log.e("log_tag", "Error in HTTP Connection : "+e.toString());
				}
				try 
				{
					// Only an "error" key sets pass. If the request failed, jsonObject is still
					// null from init(), the exception is swallowed and pass stays "".
					Log.d("msg", "UserId : "+jsonObject.getString("error"));
					pass = jsonObject.getString("error");
				} 
				catch (Exception e)
				{
				}
				return pass;
			}
			@Override
			protected void onPostExecute(String result) 
			{
				// Runs on the UI thread: an error message is shown in a dialog, yet any rows in
				// the array are still listed.
				rowItems.clear();
				if(pass.length()>0)
				{
					try
					{
						AlertDialog alert_Dialog=new AlertDialog.Builder(Checkout_Address_Info_Main.this).create();
						alert_Dialog.setTitle("Address Info");
						alert_Dialog.setMessage(""+pass);
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which)
							{
							}
						});
						alert_Dialog.show();
					}
					catch(Exception e)
					{
					}
				}
				try
				{
					// getString throws when a key is missing, and the catch clears all rows, so
					// one incomplete entry empties the whole list.
					for (int i = 0; i < specialItem.length(); i++) 
					{
						JSONObject c = specialItem.getJSONObject(i);
						String areaname = ""+c.getString("areaname");
						String roadnumber = ""+c.getString("roadnumber");
						String flatnumber = ""+c.getString("flatnumber");
						String bldgnumber = ""+c.getString("bldgnumber");
						String landmark = ""+c.getString("landmark");
						String locationname = ""+c.getString("locationname");
						String blocknumber= ""+c.getString("blocknumber");
						String addressid= ""+c.getString("addressid");
						String city= ""+c.getString("city");
						// The row number is the 1-based position as text, so the third entry gets
						// "3".
						RowAddress_Info item = new RowAddress_Info(flatnumber,bldgnumber,roadnumber,blocknumber,areaname,locationname, landmark, (i+1)+"","",addressid,city);
						rowItems.add(item);
					}
				}
				catch(Exception e)
				{
					rowItems.clear();
				}
				progressBar1.setVisibility(View.INVISIBLE);
				// A new adapter is needed because MyListItemAdapter fixes its count when
				// constructed.
				ListAdapter adapter = new MyListItemAdapter(rowItems,Checkout_Address_Info_Main.this);
				listview.setAdapter(adapter);
			}
			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				// Resetting pass here keeps an earlier error from being shown again.
				pass="";
				progressBar1.setVisibility(View.VISIBLE);
			}
		}
		new LoadAddressesTask().execute();
	}
	/**
	 * Inflates a fresh row for each getView call without reusing convertView; getItemId returns 0
	 * for every position.
	 */
	public class MyListItemAdapter extends BaseAdapter
	{
		private Context context;
		private List<RowAddress_Info> items;
		private int numItems = 0;
		public MyListItemAdapter(List<RowAddress_Info> items, Context context)
		{
			this.items = items;
			this.context = context;
			// The count is taken once here, so later changes to the list are not seen until a new
			// adapter is set.
			numItems = items.size();
		}
		@Override
		public int getCount()
		{
			return numItems;
		}
		@Override
		public RowAddress_Info getItem(int position)
		{
			return items.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final RowAddress_Info rowItem = (RowAddress_Info) items.get(position);
			RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.checkaddress_list, parent,false);
			TextView headtext = (TextView) itemLayout.findViewById(R.id.headtext);
			TextView txt_apartname = (TextView) itemLayout.findViewById(R.id.txt_apartname);
			TextView txt_buildnumber = (TextView) itemLayout.findViewById(R.id.txt_buildnumber);
			TextView txt_roadname = (TextView) itemLayout.findViewById(R.id.txt_roadname);
			TextView txt_blocknumber = (TextView) itemLayout.findViewById(R.id.txt_locname);
			TextView txt_areaname = (TextView) itemLayout.findViewById(R.id.txt_areaname);
			TextView txt_yourlocation = (TextView) itemLayout.findViewById(R.id.txt_yourlocationtype);
			TextView et_landmark = (TextView) itemLayout.findViewById(R.id.et_landmark);
			TextView tcity = (TextView) itemLayout.findViewById(R.id.tcity);
			TextView edit = (TextView) itemLayout.findViewById(R.id.btn_edit1);
			// Headers count from one, so position 0 reads "Address 1".
			headtext.setText("Address "+(position+1));
			txt_apartname.setText(rowItem.getFlatnumber().trim());
			txt_buildnumber.setText(rowItem.getBldgnumber().trim());
			txt_roadname.setText(rowItem.getRoadnumber().trim());
			txt_blocknumber.setText(rowItem.getBlocknumber().trim());
			txt_areaname.setText(rowItem.getAreaname().trim());
			txt_yourlocation.setText(rowItem.getLocationname().trim());
			tcity.setText(rowItem.getCity().trim());
			// Unlike the other fields, the landmark is not trimmed and gets a trailing space.
			et_landmark.setText(rowItem.getLandmark()+ " ");
			edit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					// The tapped row is copied into the static holders and the global checkout
					// address id before the change request starts.
					Holder_itemlistT_Data.rowItem=items.get(position);
					try
					{
						// This overwrites pass with the address id; the task reads the id back
						// through globalVariable.getCheckOutAddId().
						pass=rowItem.getAddressid();
						globalVariable.setCheckOutAddId(pass);
						Holder_datas.landmark=rowItem.getLandmark();
						Holder_datas.blocknumber=rowItem.getBlocknumber();
						Holder_datas.areaname=rowItem.getAreaname();
						Holder_datas.addressid=rowItem.getAddressid();
						Holder_datas.flatnumber=rowItem.getFlatnumber();
						Holder_datas.roadnumber=rowItem.getRoadnumber();
						Holder_datas.bldgnumber=rowItem.getBldgnumber();
						Holder_datas.city=rowItem.getCity();
						Call();
					}
					catch(Exception e)
					{
					}
				}
			});
			return itemLayout;
		}
		protected void Call()
		{
			class ChangeAddressTask extends AsyncTask<String, Void, String>
			{
				@Override
				protected String doInBackground(String... params) 
				{
					try 
					{
						init();
						httpPost = new HttpPost(GlobalClass.country_url+"index.php/webservice/addresschange_order/format/json".toString());
						pairs = new ArrayList<NameValuePair>();
						pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
						pairs.add(new BasicNameValuePair("userid",globalVariable.getUserid()));
						// The address id comes from the global set by the tap handler, so that
						// must happen before Call().
						pairs.add(new BasicNameValuePair("addressid",globalVariable.getCheckOutAddId()));
						httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
						Log.d("msg", "httppost : "+httpPost.toString());
						response = httpClient.execute(httpPost);
						Log.d("msg", "res : "+response.getStatusLine().getStatusCode());
						entity = response.getEntity();
						is = entity.getContent();
						Log.d("msg", ""+is);
						result = getResult(is);
						jsonObject = new JSONObject(result);
						Log.d("msg", "jsonObj yes : "+jsonObject);
					}
					catch (ClientProtocolException e)
					{
						Log.e("log_tag", "Error in Client Protocol : "+e.toString());
					}
					catch (JSONException e) 
					{
						Log.e("log_tag", "Error Parsing data "+e.toString());
					}
					catch (Exception e)
					{
						Log.e("log_tag", "Error in HTTP Connection : "+e.toString());
					}
					try 
					{
						// pass is not reset in this task, so if the reply has neither "status" nor
						// "error" it still holds the address id from the tap.
						Log.d("msg", "UserId : "+jsonObject.getString("status"));
						pass = jsonObject.getString("status");
					} 
					catch (Exception e)
					{
					}
					// a reply that carries an error clears the status
					try 
					{
						// Only the presence of "error" matters; its text is logged and dropped.
						Log.d("msg", "UserId : "+jsonObject.getString("error"));
						pass = "";
					} 
					catch (Exception e)
					{
					}
					return pass;
				}
				@Override
				protected void onPostExecute(String result) 
				{
					progressBar1.setVisibility(View.INVISIBLE);
					String locNo="";
					// A non-empty pass means the reply is parsed for a location.
					if(pass.length()>0)
					{
						String locName="";
						String locShort="";
						String locAdd1="";
						String locAdd2="";
						String locAdd3="";
						String locAdd4="";
						try
						{
							String starttime="",endtime="";
							// "location" is read as a string and parsed again as its own JSON
							// object. "LocNo" is required: if it is missing the catch sets locNo
							// to "", while the other keys default to "".
							JSONObject c = new JSONObject(jsonObject.getString("location"));
							String tel="";
							locNo = c.getString("LocNo");
							try{locName = c.getString("LocName");}catch(JSONException e){}
							try{locShort = c.getString("LocShort");}catch(JSONException e){}
							try{locAdd1 = c.getString("LocAdd1");}catch(JSONException e){}
							try{locAdd2 = c.getString("LocAdd2");}catch(JSONException e){}
							try{locAdd3 = c.getString("LocAdd3");}catch(JSONException e){}
							try{locAdd4 = c.getString("LocAdd4");}catch(JSONException e){}
							try{starttime = c.getString("starttime");}catch(JSONException e){}
							try{endtime = c.getString("endtime");}catch(JSONException e){}
							try
							{
								// The phone is the second colon-separated token of LocAdd3, e.g.
								// "Tel:12345" gives "12345"; without a colon nextToken throws and
								// tel stays "".
								StringTokenizer stt=new StringTokenizer(locAdd3,":");
								stt.nextToken();
								tel=stt.nextToken();
							}
							catch(Exception e)
							{
							}
							Log.i("info", locNo+locName+locShort+locAdd1+locAdd2+locAdd3+locAdd4+starttime+endtime);
							globalVariable.setLocation_no(locNo);
							System.out.println("Selected Restaurent Address");
							globalVariable.setLocationnameAdd(locName);
							globalVariable.setLoc_Add1(locAdd1);
							globalVariable.setLoc_Add2(locAdd2);
							globalVariable.setLoc_Add3(locAdd3);
							// Start and end times are joined with no separator, e.g. "10:00" and
							// "22:00" give "10:0022:00".
							globalVariable.setCarry_out(starttime+endtime);
							Holder_datas.ch=new Rowcheck(locNo, locName, locShort, locAdd1, locAdd2, locAdd3, locAdd4,starttime, endtime, tel);
						}
						catch(Exception e)
						{
							locNo="";
						}
					}
					// With a location number, navigation matches onBackPressed; otherwise the
					// store list opens on top and this activity stays open.
					if(locNo.trim().length()>0)
					{
						try
						{
							if(getIntent().getStringExtra("type").trim().length()>0)
							{
								startActivity(new Intent(Checkout_Address_Info_Main.this, Checkout_Main.class));
								finish();
							}
							else
							{
								finish();
							}
						}
						catch(Exception e)
						{
							finish();
						}
					}
					else
					{
						startActivity(new Intent(Checkout_Address_Info_Main.this, Checkout_StoresList_All.class));
					}
				}
				@Override
				protected void onPreExecute() 
				{
					super.onPreExecute();
					progressBar1.setVisibility(View.VISIBLE);
				}
				@Override
				protected void onCancelled() {
					super.onCancelled();
					// Keeps the progress bar from staying visible if the task is cancelled.
					progressBar1.setVisibility(View.INVISIBLE);
				}
			}
			new ChangeAddressTask().execute();
		}
	}
	public Bitmap getBitmapFromDrawableId(String data)
	{
		return null;
	}
}
