/*
 * Shows a list of starter items loaded from a web service and lets the user pick one row, a size
 * and a quantity before opening the starter detail screen. onCreate reports a screen view, wires
 * the navigation buttons, clears the shared edit strings on Holder_Order and calls listPizza. Its
 * background task posts the country code and store id and parses the "item_info" array into
 * specialItem; onPostExecute then builds rowItems and five lists that run parallel to it.
 * CustomBaseAdapter draws those rows and writes the user's choices back into the lists and into
 * Holder_itemlistT_Data.selectedsta, which the create button reads when copying the chosen row
 * into Holder_itemlistT_Data.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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

public class Activity_Starter_FirstList extends Activity {

	InputStream is;
	/**
	 * Static, so every instance of this activity shares it; init sets it to null before each
	 * request and doInBackground fills it from the response body.
	 */
	static JSONObject jsonObject;
	String result;
	HttpClient httpClient;
	HttpPost httpPost;
	HttpResponse response;
	HttpEntity entity;
	TextView create;
	EditText edit;
	ListView listview;
	ProgressBar progressBar1;
	Button btncreate, btncancel;
	List<NameValuePair> pairs;
	public String header = "";
	/**
	 * Set to null in onPreExecute and filled in doInBackground; if the request or the parse fails
	 * it stays null, the loop in onPostExecute throws and is caught, and the list is shown with no
	 * rows.
	 */
	static JSONArray specialItem = null;
	List<Row_pizza_ItemMenu> rowItems;
	/**
	 * counterSize, counterPrice, counter, quantitys and quantitysprv run parallel to rowItems:
	 * onPostExecute adds one entry to each per item, so index i in every list describes row i.
	 */
	ArrayList<String> counterSize = new ArrayList<String>();
	ArrayList<String> counterPrice = new ArrayList<String>();
	ArrayList<Integer> counter = new ArrayList<Integer>();
	ArrayList<Integer> quantitys = new ArrayList<Integer>();
	/**
	 * Holds each row's starting quantity from the load, which getView uses to reset the quantity
	 * of rows that are not selected.
	 */
	ArrayList<Integer> quantitysprv = new ArrayList<Integer>();
	/**
	 * Set by getView to the quantity of the highlighted row each time that row is drawn.
	 */
	int quantityf = 1;
	
	@Override
	protected void onStart() {
		super.onStart();
	    GoogleAnalytics.getInstance(Activity_Starter_FirstList.this)
	        .reportActivityStart(Activity_Starter_FirstList.this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	    GoogleAnalytics.getInstance(Activity_Starter_FirstList.this)
	        .reportActivityStop(Activity_Starter_FirstList.this);
	}
	
	@Override
	public void onBackPressed() {
		// "edit" means an existing order line is being changed, so back returns to checkout
		// instead of the menu list.
		if (Holder_Order.editSta.equals("edit")) {
			startActivity(new Intent(this, Checkout_TotalPrice.class).setFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			startActivity(new Intent(this, Activity_ItemMenu_Main_List.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		finish();
	}

	GlobalClass globalVariable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pizza);
			
		globalVariable = (GlobalClass) getApplicationContext();
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		
		  // The tracker is picked by matching GlobalClass.country_url against one base address per
		  // country; any exception here, including no match leaving t null, is swallowed so
		  // analytics cannot stop the screen from opening.
		  try {
              	Tracker t = null;
 			 	if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")){
 				  t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
 			  	}else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")){
 				  t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
 			  	} else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")){
 				  t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
 			  	} else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")){
 				  t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
 			  	} else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")){
 				  t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
 			  	}
 			 
 			 t.setScreenName("Starters List");
 			 t.send(new HitBuilders.AppViewBuilder().build()); 
 	          
     		} catch(Exception e) {}
		
		// An empty user id sends the user back to Activity_MainHome in a cleared task; finish()
		// does not return from onCreate, so the rest of the method still runs.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			Intent intent = new Intent(getApplicationContext(),
					Activity_MainHome.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		listview = (ListView) findViewById(R.id.list);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		edit = (EditText) findViewById(R.id.edit);
		create = (TextView) findViewById(R.id.create);
		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);
		
		header = "Starters";
		
		Button  btn_myorder= (Button)findViewById(R.id.btn_myorder);
		btn_myorder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A total that fails to parse leaves 0.0, so checkout opens only if the parsed
				// total is above zero or at least one order line exists.
				Double dt = 0.0;				
				try {
					dt = Double.parseDouble(Holder_Order.totalprice);
				} catch (Exception e) {}
				if ((dt > 0) || (Holder_Order.rowAllOrderallItem.size() > 0)) {
					// The second setFlags call replaces the flags set by the first, so this intent
					// carries only FLAG_ACTIVITY_NO_ANIMATION.
					startActivity(new Intent(getApplicationContext(),
							Checkout_TotalPrice.class).setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
							Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				} else {
					final AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Starter_FirstList.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog.setMessage("You don't have any items yet.");
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alert_Dialog.show();
				}
			}
		});
		
		Button  btnmenu= (Button)findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaving for the menu ends edit mode and sets every category's selection index to
				// -1, which the screens use to mean no row is selected.
				Holder_Order.editSta = "";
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
						Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});
		
		create.setText(header);
		int current = getRequestedOrientation();
		if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// Both branches clear the same edit strings, but only the non-edit branch clears editSta,
		// so edit mode stays on for onPostExecute and for the back and cancel buttons.
		Holder_Order.editPizMain = "";
		
		if (Holder_Order.editSta.equals("edit")) {
			Holder_Order.editSpecial = "";
			Holder_Order.editBev = "";
			Holder_Order.editExt = "";
			Holder_Order.editKid = "";
			Holder_Order.editPas = "";
			Holder_Order.editPiz = "";
			Holder_Order.editSal = "";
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
		// The endpoint is built from the country base address chosen at login, so each country
		// loads its own starters.
		String url = GlobalClass.country_url + "index.php/webservice/starters_list/format/json"; 
		listPizza(url);
		
		btncreate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tap does nothing until a row is selected and its index lies inside rowItems;
				// for example, with selectedsta still -1 after loading, nothing happens.
				// counterSize and counterPrice hold "" if the row's spinner never reported a
				// choice.
				if (Holder_itemlistT_Data.selectedsta > -1 && rowItems != null && Holder_itemlistT_Data.selectedsta < rowItems.size()) {
					Row_pizza_ItemMenu rowItem = rowItems.get(Holder_itemlistT_Data.selectedsta);
					// quantitys, counterSize, counterPrice and rowItems are read at the same
					// index, so they must stay the same length; a failed quantity parse in
					// onPostExecute stores 1 so they stay aligned.
					Holder_itemlistT_Data.staQuantity = "" + String.valueOf(quantitys.get(Holder_itemlistT_Data.selectedsta));
					Holder_itemlistT_Data.startItemcode = rowItem.getItemcode();
					Holder_itemlistT_Data.startSize = counterSize.get(Holder_itemlistT_Data.selectedsta);
					Holder_itemlistT_Data.startTitle = rowItem.getTitle();
					Holder_itemlistT_Data.startPrice = counterPrice.get(Holder_itemlistT_Data.selectedsta);
					startActivity(new Intent(Activity_Starter_FirstList.this,Activity_Starter_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
					finish();
				}
			}
		});
		
		btncancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Holder_Order.editSta.equals("edit")) {
					startActivity(new Intent(Activity_Starter_FirstList.this, Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
				} else {
					startActivity(new Intent(Activity_Starter_FirstList.this, Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				finish();
			}
		});
	}

	@SuppressWarnings("deprecation")
	 void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 50000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);

		int timeoutSocket = 50000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * Reads the whole stream as ISO-8859-1 text, adding "\n" after each line, and closes the
	 * stream; if reading fails partway, the text read so far is returned.
	 */
	String getResult(InputStream is) {
		BufferedReader reader = null;
		StringBuilder sb = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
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

	public void listPizza(final String url) {

		// Runs the request off the UI thread; doInBackground leaves its results in the shared
		// fields, and onPostExecute reads those fields rather than its own argument, which is
		// always null.
		class LoadStartersTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				try {

					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					// The server filters by these two form fields: the country name chosen at
					// login and the store id kept by GlobalClass.
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", is+"");

					result = getResult(is);
					jsonObject = new JSONObject(result);
					// If "item_info" is missing or not an array, a JSONException is logged and
					// specialItem keeps the null set in onPreExecute.
					specialItem = jsonObject.getJSONArray("item_info");

					Log.d("msg", "pizza : " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "+ e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "+ e.toString());
				}

				// Reads the "error" field only to log it; a missing key or a null jsonObject
				// throws, and that exception is ignored.
				try {
					String Userid = jsonObject.getString("error");
					Log.d("msg", "UserId : " + Userid);

				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				btncreate.setEnabled(true);
				// By default no row is preselected, because no item code is expected to be "0",
				// and quantities come from the server. In edit mode with a selected order line,
				// that line's package item code and quantity replace these, so the matching row is
				// preselected with its earlier quantity.
				String pizzalast = "0";
				String sizess = "1";
				
				if (Holder_Order.editSta.equals("edit")) {
					if (Holder_Order.selected > -1) {
						RowAllOrderall rowItem = Holder_Order.rowAllOrderallItem.get(Holder_Order.selected);
						pizzalast = rowItem.getPkgitemcode();
						sizess = rowItem.getPkgquantity();
					}
				}
				
				// All lists are rebuilt from scratch on every load, which keeps them the same
				// length as rowItems.
				rowItems = new ArrayList<Row_pizza_ItemMenu>();
				
				counterSize.clear();
				counterPrice.clear();
				counter.clear();
				quantitys.clear();
				quantitysprv.clear();
				try {
					for (int i = 0; i < specialItem.length(); i++) {
						JSONObject c = specialItem.getJSONObject(i);
						JSONArray size = c.getJSONArray("sizes");

						String itemcode = c.getString("itemcode");
						String image = c.getString("image");
						String Title = c.getString("Title");
						// Price and quantity are optional per item; when missing they keep "" and
						// "1".
						String price = "";
						String quantity = "1";
						try {
							price = c.getString("price");
						} catch (Exception e) {
						}
						try {
							quantity = c.getString("quantity");
						} catch (Exception e) {
						}
						
						// For example, when editing an order line whose pkgitemcode is "S12" with
						// quantity "3", the row with itemcode "S12" becomes selectedsta and starts
						// at 3.
						if (itemcode.equals(pizzalast)) {
							Holder_itemlistT_Data.selectedsta = i;
							quantity = sizess;
						}
						
						// Placeholders until the row's spinner reports a choice through its
						// listener in getView.
						counterSize.add("");
						counter.add(0);
						counterPrice.add("");
						
						// A quantity that is not a number becomes 1; both lists start from the
						// same value, but quantitys changes with plus and minus while quantitysprv
						// keeps the starting value.
						try {
							quantitys.add(Integer.parseInt(quantity));
						} catch (Exception e) {
							quantitys.add(1);
						}
						
						try {
							quantitysprv.add(Integer.parseInt(quantity));
						} catch (Exception e) {
							quantitysprv.add(1);
						}
						
						Row_pizza_ItemMenu item = new Row_pizza_ItemMenu(
								size, itemcode, image, Title, price);
						rowItems.add(item);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The adapter is set even when parsing failed, in which case the list is empty.
				progressBar1.setVisibility(View.INVISIBLE);
				// Set the adapter
				CustomBaseAdapter adapter = new CustomBaseAdapter(
						Activity_Starter_FirstList.this, rowItems);
				listview.setAdapter(adapter);

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Clearing the array means a failed request cannot show the previous load's items,
				// and the create button stays disabled until onPostExecute or onCancelled enables
				// it again.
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
		new LoadStartersTask().execute();
	}

	/**
	 * Draws one row per item with an image, a title, a size spinner and a quantity stepper, and
	 * writes each change into the activity's parallel lists.
	 */
	public class CustomBaseAdapter extends BaseAdapter {

		Activity context;
		List<Row_pizza_ItemMenu> rowItems;
		public View_Image_Loader imageLoader;
		private LayoutInflater inflater = null;
		private int numItems = 0;

		public CustomBaseAdapter(Activity context,
				List<Row_pizza_ItemMenu> items) {

			this.context = context;
			this.rowItems = items;
			// The count is fixed when the adapter is built, so onPostExecute builds a new adapter
			// after each load.
			numItems = items.size();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			imageLoader = new View_Image_Loader(context.getApplicationContext());
		}

		@Override
		public int getCount() {
			return numItems;
		}

		@Override
		public Row_pizza_ItemMenu getItem(int position) {
			return rowItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Caches the views found once per inflated row, so recycled rows skip the findViewById
		 * lookups.
		 */
		private class ViewHolder {
			ImageView img1;
			TextView title;
			ImageView txt_apartname;
			Spinner spp_aed;
			TextView text2;
			ImageView iv_minus;
			ImageView iv_plus;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_all_non_special,
						parent, false);

				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.txt_title);
				holder.txt_apartname = (ImageView) convertView.findViewById(R.id.img);
				holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
				holder.spp_aed = (Spinner) convertView.findViewById(R.id.spp_aed);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
				holder.iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			Row_pizza_ItemMenu rowItem = (Row_pizza_ItemMenu) getItem(position);
			holder.title.setText(rowItem.getTitle());
			
			// The selected row keeps its quantity. Every other row is reset to its starting
			// quantity, capped at 1: a row loaded with quantity 3 shows 1 whenever it is not
			// selected, so choosing another row throws away the earlier row's changed count.
			if (Holder_itemlistT_Data.selectedsta == position) {
				convertView.setBackgroundResource(android.R.color.darker_gray);
				quantityf = quantitys.get(position);
			} else {
				
				if (quantitysprv.get(position) > 1) {
					quantitysprv.set(position, 1);
				}
				quantitys.set(position, quantitysprv.get(position));
				convertView.setBackgroundResource(android.R.color.white);
			}

			holder.text2.setText("" + String.valueOf(quantitys.get(position)));
			
			final ImageView iv_plus = holder.iv_plus;
			final ImageView iv_minus = holder.iv_minus;
			final TextView tx = holder.text2;

			// Plus also selects the row, and notifyDataSetChanged redraws the list so the
			// previously selected row is reset.
			iv_plus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Holder_itemlistT_Data.selectedsta = position;
					quantitys.set(position, quantitys.get(position) + 1);

					tx.setText("" + String.valueOf(quantitys.get(position)));
					notifyDataSetChanged();
				}
			});
			iv_minus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Minus acts only above 1, so this button never takes a quantity below 1, and
					// a tap at 1 does not select the row.
					if (quantitys.get(position) > 1) {
						Holder_itemlistT_Data.selectedsta = position;
						quantitys.set(position, quantitys.get(position) - 1);

						tx.setText("" + String.valueOf(quantitys.get(position)));

						notifyDataSetChanged();
					}
				}
			});

			// The row's "sizes" array gives three parallel lists: the spinner label from
			// "sizeamount", the size code and the price. A bad entry stops the loop, keeping the
			// entries read before it.
			List<String> list = new ArrayList<String>();
			final List<String> listsize = new ArrayList<String>();
			final List<String> listprice = new ArrayList<String>();
			final int spinnerpos = position;
			try {
				for (int i = 0; i < rowItem.getSize().length(); i++) {
					JSONObject c = rowItem.getSize().getJSONObject(i);
					String name = c.getString("sizeamount");
					String size = c.getString("size");
					String price = c.getString("price");
					list.add(name);
					listsize.add(size);
					listprice.add(price);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Activity_Starter_FirstList.this,android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			holder.spp_aed.setAdapter(dataAdapter);

			final Spinner sp = holder.spp_aed;
			// Inside the listener, position is the spinner entry and spinnerpos is the list row;
			// the chosen index goes into counter so that a redraw can restore it.
			sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						counterSize.set(spinnerpos, listsize.get(position));
						counterPrice.set(spinnerpos, listprice.get(position));
						counter.set(spinnerpos, position);
					} catch (Exception e) {
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					if (listsize.size() > 0) {
						try {
							counterSize.set(spinnerpos, listsize.get(0));
							counterPrice.set(spinnerpos, listprice.get(0));
							counter.set(spinnerpos, 0);
						} catch (Exception e) {
						}
					}
				}
			});
			// Adapters and listeners are rebuilt on every draw, so the choice stored for this row
			// is selected again here to keep it across redraws and recycled views.
			sp.setSelection(counter.get(spinnerpos));
		
			ImageView image = holder.txt_apartname;
			imageLoader.DisplayImage(rowItem.getImage(), image);
			ImageView img1 = holder.img1;

			// Tapping a row selects it and redraws the list, which turns that row gray and resets
			// the quantities of the others.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position != Holder_itemlistT_Data.selectedsta) {
					}
					Holder_itemlistT_Data.selectedsta = position;
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

	}
}
