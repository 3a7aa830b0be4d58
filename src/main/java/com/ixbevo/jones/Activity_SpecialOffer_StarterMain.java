/*
 * Shows the starters offered by a special-offer package and lets the user tick up to the number of
 * starters that package allows. onCreate wires the buttons and calls listPizza, whose background
 * task posts the country code, store id and package item code to a web service and reads the
 * "starter_info" array from the JSON reply. Selections live in static lists on
 * Holder_SpecialOffer: staterItemcodeslist holds the row positions and selectedStaterList holds
 * the matching rows, kept at the same indexes so other screens can read them. onPostExecute clears
 * those lists, rebuilds the rows and, in edit mode, ticks the rows whose itemcode appears in
 * itemcodeslistStatEdit. Back and cancel return to the drinks screen when the package has drinks,
 * and otherwise to the pizza topping screen.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_SpecialOffer_StarterMain extends Activity {
	public int choice=-1;
	HttpClient httpClient;
	HttpPost httpPost;
	HttpResponse response;
	HttpEntity entity;
	InputStream is;
	String result;
	/**
	 * Static, so every instance of this screen shares it; init sets it back to null before each
	 * request.
	 */
	static JSONObject jsonObject;
	/**
	 * Holds the parsed "starter_info" array. It stays null if the request or parsing fails, and
	 * onPostExecute reads it on the UI thread.
	 */
	JSONArray specialItem = null;
	ListView listview;
	List<NameValuePair> pairs;
	List<Row_SpecialOf> rowItems;
	Button btncreate,btncancel;
	ProgressBar progressBar1;
	GlobalClass globalVariable;	

	@Override
	public void onBackPressed() {
	    // The drinks count arrives as a string; parseInt throws NumberFormatException if it is not
	    // a whole number.
	    if(Integer.parseInt(Holder_SpecialOffer.drinks)>0){
			startActivity(new Intent(Activity_SpecialOffer_StarterMain.this, Activity_SpecialOffer_Drinks.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		 	finish();
		}
	    else{
	    	// An editSpecial value of "edit" means an existing special order is being changed, so
	    	// the edit variant of the topping screen is opened.
	    	if(Holder_Order.editSpecial.equals("edit")){
				 startActivity(new Intent(Activity_SpecialOffer_StarterMain.this, Activity_SpecialOffer_Pizzas_Topping_edit.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
			}
			else{
				 startActivity(new Intent(Activity_SpecialOffer_StarterMain.this, Activity_SpecialOffer_Pizzas_Topping.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
			}
			finish();
		}
	 }
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_your_starter_main);
		overridePendingTransition(R.anim.anim_slide_out_left,R.anim.anim_slide_in_left);
		// The cast only works when the application class declared for the app is GlobalClass.
		globalVariable = (GlobalClass) getApplicationContext();
	
		
			// An empty user id sends the user to the main home screen. finish does not return
			// early, so the rest of onCreate still runs and the starter list still loads.
			if (globalVariable.getUserid().length() == 0) 

		{
				
				finish();
				startActivity( new Intent(getApplicationContext(), Activity_MainHome.class) .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		
		}
		
		
		// Locks the screen to portrait unless portrait was already requested.
		int currentOrientation = getRequestedOrientation();
		if (currentOrientation  != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		}
		

		listview = (ListView) findViewById(R.id.list);
		progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
		Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
		btn_myorder.setOnClickListener(new OnClickListener() {
			
			
			@SuppressWarnings("unused")
			@Override
			public void onClick(View arg0) {
				
				// Any missing or unparsable total price counts as 0, so checkout then depends only
				// on whether there are order items.
				Double dt=0.0;
				try{
				dt=Double.parseDouble(Holder_Order.totalprice);
				}catch (Exception e) {
					dt=0.0;
				}

				

				// Checkout opens when the price is positive or at least one item is already in the
				// order; otherwise an alert is shown.
				if(dt > 0 || Holder_Order.rowAllOrderallItem.size()>0){
					startActivity(new Intent(getApplicationContext(), Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}
				
				 else{	
				AlertDialog alert_Dialog;
				alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_StarterMain.this).create();
				alert_Dialog.setTitle("Alert");
				alert_Dialog.setMessage("You don't have any items yet.");
				alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				return;
				}});
				alert_Dialog.show();
				
				}
				
			}
		});
		
		
		// Both buttons must be looked up before listPizza runs, because onPreExecute immediately
		// disables btncreate.
		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);
		listPizza(GlobalClass.country_url+"index.php/webservice/spofstarters_list/format/json");
		Button btnmenu = (Button) findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clears every remembered menu and offer selection to -1 before returning to the
				// main item menu.
				Holder_itemlistT_Data.selectedkid=-1;
				Holder_itemlistT_Data.selectedbvg=-1;
				Holder_itemlistT_Data.selectedsal=-1;
				Holder_itemlistT_Data.selectedexa=-1;
				Holder_itemlistT_Data.selectedpas=-1;
				Holder_itemlistT_Data.selectedsta=-1;
				Holder_SpecialOffer.selectedOffer=-1;
				Holder_itemlistT_Data.selectedpiz=-1;
				Holder_itemlistT_Data.selectedsta=-1;
				startActivity(new Intent(getApplicationContext(), Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();	
			}
		});
		
		btncreate.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("unused")
			@Override
			public void onClick(View arg0) {
				// The number of ticked starters must exactly match the package count. For example,
				// starters "2" needs two ticks, so one or three fail. The size>0 test means a
				// count of "0" never passes.
				if(Holder_SpecialOffer.staterItemcodeslist.size()>0 && Holder_SpecialOffer.staterItemcodeslist.size()== Integer.parseInt(Holder_SpecialOffer.starters) 
						){
					startActivity(new Intent(Activity_SpecialOffer_StarterMain.this, Activity_SpecialOffer_StarterSelect.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}
			
				
				else
				{	
					// Builds the alert text: starters "1" gives "Please Select Your Starter.", and
					// "3" gives "Please Select Your 3 Starters.".
					String alertpi="Starter.";
					if(Integer.parseInt(Holder_SpecialOffer.starters)>1 ){
						alertpi=Integer.parseInt(Holder_SpecialOffer.starters)+" Starters.";
					}
					
				AlertDialog alert_Dialog;
				alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_StarterMain.this).create();
				alert_Dialog.setTitle("Alert");
				alert_Dialog.setMessage("Please Select Your "+alertpi);
				alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				return;
				}});
				alert_Dialog.show();
				
				}
			
			}
		});
		
		btncancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Uses the same routing as onBackPressed, so cancel and the back key lead to the
				// same screen.
				if(Integer.parseInt(Holder_SpecialOffer.drinks)>0){
					startActivity(new Intent(Activity_SpecialOffer_StarterMain.this, Activity_SpecialOffer_Drinks.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}
				else{
					if(Holder_Order.editSpecial.equals("edit")){
						 startActivity(new Intent(Activity_SpecialOffer_StarterMain.this, Activity_SpecialOffer_Pizzas_Topping_edit.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					}
					else{
						 startActivity(new Intent(Activity_SpecialOffer_StarterMain.this, Activity_SpecialOffer_Pizzas_Topping.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					}
					finish();
				}
				
			}
		});
   
	}
	

	/**
	 * Resets the per-request fields and builds a client with 30-second connect and read timeouts.
	 * It must run before a new HttpPost is built.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost=null;
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 30000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters,timeoutSocket);
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		httpClient = new DefaultHttpClient(httpParameters);
	}
	
	
	/**
	 * Reads the whole stream line by line, decoding it as ISO-8859-1 and adding "\n" after each
	 * line. If reading throws an IOException, the text read so far is returned.
	 */
	String getResult(InputStream is)
	{
		BufferedReader reader;
		StringBuilder sb = null;
		try   
		{
		reader = new BufferedReader(new InputStreamReader(is,  "iso-8859-1"), 8);
		sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		is.close();
		
		}   
		catch (IOException e)   
		{               
		}
		
		return sb.toString();
	}

	/**
	 * The url argument is captured by the local task class, so doInBackground sees the value
	 * passed here.
	 */
	public void listPizza(String url) {
		class LoadStartersTask extends AsyncTask<String, Void, String> {
			
			
			@SuppressWarnings("deprecation")
			@Override
			protected String doInBackground(String... params) {
				try{
				init();
				specialItem = null;
			
				httpPost = new HttpPost(url.toString());
				
				Log.i("Pass Value1", "Pass Value1" + Activity_MainHome_AfterLogin.country_Name1);
				Log.i("Pass Value2", "Pass Value2" + Holder_SpecialOffer.pkgitemcode);
				
				// The server receives three form fields, URL-encoded as UTF-8: countrycode,
				// store_id and pkgitemcode.
				pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
				pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
				Log.d("msg", "httppost : " + Holder_SpecialOffer.pkgitemcode);
				pairs.add(new BasicNameValuePair("pkgitemcode", Holder_SpecialOffer.pkgitemcode));
				
				httpPost.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
				
				Log.d("msg", "httppost : " + httpPost.toString());
				response = httpClient.execute(httpPost);
				Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
				
				entity = response.getEntity();
				is = entity.getContent();
				Log.d("msg", ""+is);
				
				result = getResult(is);
				
				
				Log.i("result", "jsonObj yes : " + result);
				// A body that is not a JSON object, or one without "starter_info", throws here.
				// The exception is logged and specialItem stays null.
				jsonObject = new JSONObject(result);
				Log.i("jsonObject", "jsonObj yes : " + jsonObject);
				// the starters offered with this package
				specialItem = jsonObject.getJSONArray("starter_info");
				
				Log.d("msg", "jsonObj yes : " + jsonObject);
				
				} catch (ClientProtocolException e) {
				Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
				Log.e("log_tag", "Error Parsing data "+e.toString());
				} catch (Exception e) {
				Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// Reads "error" only to log it. Any failure is ignored, including a null
				// jsonObject after a failed request.
				try {
				String userid = jsonObject.getString("error");
				Log.d("msg", "UserId : " + userid);
				
				} catch (Exception e) {}
				// Nothing is passed on through the result; onPostExecute reads the fields set
				// above instead.
				return null;
				}

			@Override
			protected void onPostExecute(String result) {
				// The shared selection lists are cleared before the rows are rebuilt, so stored
				// positions always refer to rows of this load.
				btncreate.setEnabled(true);
				rowItems = new ArrayList<Row_SpecialOf>();
				Holder_SpecialOffer.selectedStaterList.clear();
				Holder_SpecialOffer.staterItemcodeslist.clear();
				Holder_SpecialOffer.counterserv.clear();

				try {
					// If specialItem is null, length() throws. The catch below swallows it and the
					// list is shown empty.
					for (int i = 0; i < specialItem.length(); i++) {
					JSONObject c = specialItem.getJSONObject(i);
					
					String itemcode= c.getString("itemcode");
					String image = c.getString("image");
					String title= c.getString("Title");
					String size = c.getString("size");
					String price = c.getString("price");
					String quantity= c.getString("quantity");
				
					Row_SpecialOf item = new Row_SpecialOf(size,itemcode,image, title ,price,quantity);
					
					// In edit mode, the loop index i is stored because rows are appended in the
					// same order, so i is also the row's position in the adapter.
					if(Holder_Order.editSpecial.equals("edit")){
						if(Holder_SpecialOffer.itemcodeslistStatEdit.contains(itemcode)){
								Holder_SpecialOffer.staterItemcodeslist.add(i);
								Holder_SpecialOffer.selectedStaterList.add(item);	
						}
					}
				
					rowItems.add(item);
							
				
					}
				} catch (Exception e) {e.printStackTrace();}
				
				progressBar1.setVisibility(View.INVISIBLE);	
				Log.d("msg", "UserId : " + rowItems);

				// The adapter takes the row count once, when it is built, so each load creates a
				// fresh adapter.
				CustomBaseAdapter adapter = new CustomBaseAdapter(Activity_SpecialOffer_StarterMain.this, rowItems);
				listview.setAdapter(adapter);
				}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Shows the spinner and blocks "create" while loading, so the user cannot continue
				// with stale selections.
				specialItem = null;
				progressBar1.setVisibility(View.VISIBLE);	
				btncreate.setEnabled(false);
		
			}

			@Override
			protected void onCancelled() {
				// If the task is cancelled, onPostExecute never runs, so the create button is
				// re-enabled here.
				super.onCancelled();
				btncreate.setEnabled(true);
			}
			 
			 }
		  LoadStartersTask obj = new LoadStartersTask();
		  obj.execute();
	}
	
	/**
	 * Renders each starter row with its title, its image loaded through View_Image_Loader, and a
	 * checkbox tied to the shared selection lists.
	 */
	public class CustomBaseAdapter extends BaseAdapter {
		Activity context;
		List<Row_SpecialOf> rowItems;
		private LayoutInflater inflater = null;
		 public View_Image_Loader imageLoader; 
		private int numItems = 0;

		public CustomBaseAdapter(Activity context, List<Row_SpecialOf> items) {
		this.context = context;
		this.rowItems = items;
		// getCount returns this cached size; later changes to the list do not change the row
		// count.
		this.numItems = rowItems.size();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new View_Image_Loader(context.getApplicationContext());
		}

		@Override
		public int getCount() {
		return numItems;
		}

		@Override
		public Row_SpecialOf getItem(int position) {
		return rowItems.get(position);
		}

		@Override
		public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
		}

		@Override
		public View getView(final int position, View convertView,
		ViewGroup parent) {
			ViewHolder holder = null;
		
			// A new row view is inflated only when none can be recycled. Its child views are
			// cached in a ViewHolder stored as the view's tag.
			if (convertView == null) {
		
		
			convertView = inflater.inflate(R.layout.select_your_pizza_list, parent, false);
			
			holder = new ViewHolder(); 
			holder.title = (TextView) convertView.findViewById(R.id.text1);
			holder.txt_apartname = (ImageView) convertView.findViewById(R.id.img);
			holder.spp_aed = (CheckBox) convertView.findViewById(R.id.iv_right);
		
			convertView.setTag(holder);
		
			} else 
		
			holder = (ViewHolder) convertView.getTag();
		
			Row_SpecialOf rowItem = (Row_SpecialOf) getItem(position);
		
			holder.title.setText(rowItem.getTitle());
		
			ImageView image = holder.txt_apartname;
			
			imageLoader.DisplayImage(rowItem.getImage(), image);
			
			// The checked state is worked out again from the shared list on every bind, so
			// recycled views never keep another row's tick. The int position is boxed, so indexOf
			// searches by value.
			if(Holder_SpecialOffer.staterItemcodeslist.indexOf(position) >= 0){
		  		holder.spp_aed.setChecked(true);
			  	}else{
			  		holder.spp_aed.setChecked(false);
			  		}
			holder.spp_aed.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// Text used for the over-limit alert: "1 Starter." or, for example, "3
					// Starters.".
					String alertpi="1 Starter.";
					if(Integer.parseInt(Holder_SpecialOffer.starters)>1 ){
						alertpi=Integer.parseInt(Holder_SpecialOffer.starters)+" Starters.";
					}

					int indexv;
					try{
					// A tap toggles the row. remove(int) removes by index, so the index found here
					// is dropped from both lists, which are always appended together.
					indexv=Holder_SpecialOffer.staterItemcodeslist.indexOf(position);
					if(indexv >= 0){
						Holder_SpecialOffer.staterItemcodeslist.remove(indexv);
				      	Holder_SpecialOffer.selectedStaterList.remove(indexv);
					}
					else
				      	{
				      		if(Holder_SpecialOffer.staterItemcodeslist.contains(position) && Holder_SpecialOffer.staterItemcodeslist.size() != 0){
				      		
				      		}
				          
				      		else
				      		{
				      			// A new pick is added only while below the package count. For
				      			// example, with starters "2" and two picks already made, a third
				      			// tap shows the alert instead.
				      			if(Holder_SpecialOffer.staterItemcodeslist.size()<Integer.parseInt(Holder_SpecialOffer.starters)){
				      				Holder_SpecialOffer.staterItemcodeslist.add(position);
			      					Holder_SpecialOffer.selectedStaterList.add(rowItems.get(position));
				                  
				      				notifyDataSetChanged();
				      			}else{
				      				
				      				AlertDialog alert_Dialog;
				      				alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_StarterMain.this).create();
				    				alert_Dialog.setTitle("Alert");
				    				alert_Dialog.setMessage("You can't add more than "+alertpi);
				    				alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
				    				public void onClick(DialogInterface dialog, int which) {

				    				return;
				    				}});
				    				alert_Dialog.show();
					            	}
				      		}
				      				      				              		
				      	}
					}catch (Exception e) {
					}
					// The checkbox toggles itself on click, so rebinding from the shared list
					// clears a refused tick again.
					notifyDataSetChanged();
					}
			  });
			  return convertView;
		}

		
		private class ViewHolder {
		TextView title;
		ImageView txt_apartname;
		CheckBox spp_aed;
		}
	}
	
}
