/*
 * Shows the pizza menu as a list where the user picks a size for each pizza and taps through to
 * customize one. onCreate picks one of two POST endpoints, depending on whether promo data is set.
 * The matching AsyncTask fetches JSON on a background thread into the static specialItem array.
 * Its onPostExecute builds Row_pizza_ItemMenu rows, plus parallel per-row lists of chosen size,
 * chosen price, quantity and original quantity, all indexed by list position. CustomBaseAdapter
 * draws each row, writes spinner choices into those lists and, on an image tap, copies the row's
 * data into static holder classes before starting Activity_Pizzas_Main.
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
import android.os.StrictMode;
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

public class Activity_Pizzas_FirstList extends Activity {
	/**
	 * Rows built by the last onPostExecute; the adapter keeps its own reference to the same list.
	 */
	List<Row_pizza_ItemMenu> rowItems;
	TextView create;
	ProgressBar progressBar1;
	HttpEntity entity;
	HttpClient httpClient;
	ListView listview;
	Button btncancel, btncreate;
	EditText edit;
	/**
	 * Static, so it outlives this activity instance. onPreExecute sets it to null before each
	 * load, and a successful response replaces it with the "item_info" array.
	 */
	static JSONArray specialItem = null;
	static JSONObject jsonObject;
	InputStream is;
	HttpResponse response;
	String result;
	/**
	 * Static shared state. selectionSpinrow and selectionSpin are the row and size index of the
	 * order line being edited, and selection is the fallback spinner index used by
	 * onNothingSelected. quantityf takes the quantity of the highlighted row.
	 */
	static int selectionSpin = -1, selectionSpinrow = -1, selection = 0,
			quantityf = 1;
	GlobalClass globalVariable;
	public String header = "";
	/**
	 * One slot per list row, each starting as "". The row's spinner listener overwrites its slot
	 * with the chosen size string and price string, and the image tap reads them back by position.
	 */
	ArrayList<String> counterSize = new ArrayList<String>(),
			counterPrice = new ArrayList<String>();
	/**
	 * Quantities currently shown per row. getView resets every row that is not highlighted back to
	 * its value in quantitysprv.
	 */
	ArrayList<Integer> quantitys = new ArrayList<Integer>();
	/**
	 * Quantity of each row as it came from the server, defaulting to 1, kept so a row that loses
	 * the highlight can be restored.
	 */
	ArrayList<Integer> quantitysprv = new ArrayList<Integer>();
	HttpPost httpPost;

	/**
	 * Returns to the checkout screen when this list was opened to edit an order line ("edit1"),
	 * and otherwise to the main item menu. Either way this activity then finishes.
	 */
	@Override
	public void onBackPressed() {
		if (Holder_Order.editPizMain.equals("edit1")) {
			startActivity(new Intent(this, Checkout_TotalPrice.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			startActivity(new Intent(this, Activity_ItemMenu_Main_List.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pizza);
		globalVariable = (GlobalClass) getApplicationContext();
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);

		// Lifts the thread policy restrictions for this thread, including the ban on network
		// access from the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// With no user id, finishes and restarts the home screen in a cleared task, so a
		// logged-out user cannot stay on this list.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			startActivity(new Intent(getApplicationContext(),
					Activity_MainHome.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		int orientation = getRequestedOrientation();

		if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		listview = (ListView) findViewById(R.id.list);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		// MyCart
		edit = (EditText) findViewById(R.id.edit);
		create = (TextView) findViewById(R.id.create);
		Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
		btn_myorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If totalprice is missing or not a number, parsing fails and dt stays 0.0. The
				// checkout is then reached only when the order list has rows; for example,
				// totalprice "" with no rows shows the alert instead.
				Double dt = 0.00;

				try {
					dt = Double.parseDouble(Holder_Order.totalprice);
				} catch (Exception e) {

				}

				if (dt > 0 || Holder_Order.rowAllOrderallItem.size() > 0) {
					Intent i = new Intent(getApplicationContext(),
							Checkout_TotalPrice.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
							.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(i);
					finish();

				} else {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_Pizzas_FirstList.this).create();
					// Setting Dialog Title
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You don't have any items yet.");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alert_Dialog.show();
				}

			}
		});
		// Back Icon
		Button btnmenu = (Button) findViewById(R.id.btnmenu);
		// Clears every edit flag and category selection index before going back to the menu, so
		// the next list opened there starts with nothing highlighted.
		btnmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Holder_Order.editPiz = "";
				Holder_Order.editPizMain = "";
				Holder_Order.selected = -1;
				Holder_itemlistT_Data.selectedkid = -1;
				Holder_itemlistT_Data.selectedbvg = -1;
				Holder_itemlistT_Data.selectedsal = -1;
				Holder_itemlistT_Data.selectedexa = -1;
				Holder_itemlistT_Data.selectedpas = -1;
				Holder_itemlistT_Data.selectedsta = -1;
				// To Reset Special Offer list
				Holder_SpecialOffer.selectedOffer = -1;
				// for Pizzas
				Holder_itemlistT_Data.selectedpiz = -1;
				Holder_itemlistT_Data.selectedsta = -1;
				Intent i = new Intent(getApplicationContext(),
						Activity_ItemMenu_Main_List.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
				finish();
			}
		});
		// header controls the row behaviour in getView and the plus/minus handlers; this screen
		// always sets it to "Pizzas".
		header = "Pizzas";
		create.setText(header);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Both branches clear the edit flags of the other categories. The only difference is that
		// editPiz keeps "edit1" when a pizza order line is being edited.
		if (Holder_Order.editPiz.equals("edit1")) {
			Holder_Order.editSpecial = "";
			Holder_Order.editBev = "";
			Holder_Order.editExt = "";
			Holder_Order.editKid = "";
			Holder_Order.editPas = "";
			Holder_Order.editPiz = "edit1";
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
		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);
		// Without promo data, the normal pizza list is fetched with country and store. With promo
		// data, the rewards list is fetched, which also sends user id, promo size and promo item
		// code.
		if (globalVariable.getPromodata().trim().equals("")) {
			listPizza(GlobalClass.country_url
					+ "index.php/webservice/pizza_list/format/json");
		} else {
			promoListPizza(GlobalClass.country_url
					+ "index.php/webservice/rewardspizza_list/format/json");
		}
		// The create button stays hidden, although its listener opening the coming-soon screen is
		// still attached.
		btncreate.setVisibility(View.INVISIBLE);
		btncreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_Pizzas_FirstList.this,
						Activity_CommingSoon.class));
			}
		});
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Holder_Order.editPizMain.equals("edit1")) {
					startActivity(new Intent(Activity_Pizzas_FirstList.this,
							Checkout_TotalPrice.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
				} else {
					startActivity(new Intent(Activity_Pizzas_FirstList.this,
							Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				finish();
			}
		});

	}

	/**
	 * Resets the request state shared with the background tasks and builds a fresh
	 * DefaultHttpClient with 50,000 ms connection and socket timeouts. Each load calls this first,
	 * so it never reuses a client from an earlier request.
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
	 * Reads the whole stream as ISO-8859-1 text line by line, appending "\n" after each line, then
	 * closes the stream. A read error is swallowed, and whatever was read up to that point is
	 * returned.
	 */
	String getResult(InputStream is) {
		BufferedReader reader = null;
		StringBuilder sb = null;
		try {
			reader = new BufferedReader(
					new InputStreamReader(is, "iso-8859-1"), 8);
			sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
		} catch (IOException ignored) {
		}
		return sb.toString();
	}

	/**
	 * Loads the regular pizza list. onPreExecute clears specialItem and shows the spinner on the
	 * UI thread, doInBackground fetches and parses off it, and onPostExecute rebuilds the rows and
	 * adapter back on the UI thread.
	 */
	public void listPizza(final String url) {
		class LoadPizzasTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				// Sends countrycode and store_id as a UTF-8 form body. The body is parsed as a
				// JSON object and its "item_info" array is stored in specialItem. Any failure is
				// only logged, leaving specialItem null.
				try {
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id",
							globalVariable.getStoreid()));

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

					jsonObject = new JSONObject(result);

					specialItem = jsonObject.getJSONArray("item_info");
					Log.d("msg", "pizza : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// Logs the response's "error" field when there is one. If parsing failed,
				// jsonObject is null and the exception is ignored.
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// pizzalast "0" and rowSize "" are the values used when no order line is being
				// edited, so a row or size is preselected only if an item code or size actually
				// equals them.
				String pizzalast = "0", rowSize = "";
				// In edit mode, takes the item code and size of the order line at
				// Holder_Order.selected, so the matching row and size can be preselected below.
				if (Holder_Order.editPiz.equals("edit1")) {
					if (Holder_Order.selected > -1) {
						RowAllOrderall rowItem = Holder_Order.rowAllOrderallItem
								.get(Holder_Order.selected);
						pizzalast = rowItem.getPkgitemcode();
						rowSize = rowItem.getPkgsize();
					}

				}
				// Clears the parallel per-row lists together with rowItems so that index i in
				// every list refers to the same row.
				rowItems = new ArrayList<Row_pizza_ItemMenu>();
				counterSize.clear();
				counterPrice.clear();
				quantitys.clear();
				quantitysprv.clear();
				// A missing "sizes", "itemcode", "image" or "Title", or a non-numeric quantity,
				// throws and stops the loop, keeping only the rows built before it. If the request
				// failed, specialItem is null and the first length() call throws, so the list ends
				// up empty.
				try {
					for (int i = 0; i < specialItem.length(); i++) {

						JSONObject c = specialItem.getJSONObject(i);
						JSONArray size = c.getJSONArray("sizes");

						String itemcode = c.getString("itemcode");
						String image = c.getString("image");
						String Title = c.getString("Title");
						String price = "";
						try {
							price = c.getString("price");
						} catch (Exception e) {

							price = "";
						}

						// "price" and "quantity" are optional per item and fall back to "" and
						// "1".
						String quantity = "1";
						try {
							quantity = c.getString("quantity");
						} catch (Exception e) {
							quantity = "1";
						}
						// Example: editing an order line with code P12 and size Large, where the
						// list holds [P10, P12] and P12's sizes are [Small, Large]. Here
						// selectedpiz and selectionSpinrow become 1 and selectionSpin becomes 1.
						// If no size string matches, selectionSpin keeps its earlier static value.
						if (itemcode.equals(pizzalast)) {
							Holder_itemlistT_Data.selectedpiz = i;
							selectionSpinrow = i;
							try {
								for (int ii = 0; ii < size.length(); ii++) {
									JSONObject c1 = size.getJSONObject(ii);
									c1.getString("sizeamount");

									String sizestr = c1.getString("size");
									if (sizestr.equals(rowSize)) {
										selectionSpin = ii;
									}

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						counterSize.add("");
						counterPrice.add("");
						quantitys.add(Integer.parseInt(quantity));
						quantitysprv.add(Integer.parseInt(quantity));
						Row_pizza_ItemMenu item = new Row_pizza_ItemMenu(
								size, itemcode, image, Title, price);
						rowItems.add(item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Hides the progress bar and installs a new adapter over the rebuilt rows, whether
				// the load succeeded or not.
				progressBar1.setVisibility(View.INVISIBLE);
				CustomBaseAdapter adapter = new CustomBaseAdapter(
						Activity_Pizzas_FirstList.this, rowItems);
				listview.setAdapter(adapter);

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Cleared before the request so that a failed load cannot show the rows of the
				// previous response.
				specialItem = null;

				progressBar1.setVisibility(View.VISIBLE);

			}

		}
		new LoadPizzasTask().execute();
	}

	/**
	 * Draws the pizza rows, reusing each recycled view's ViewHolder to avoid repeated findViewById
	 * calls. It shares the outer activity's per-row lists, indexed by the position passed to
	 * getView.
	 */
	public class CustomBaseAdapter extends BaseAdapter {
		private class ViewHolder {
			TextView title;
			ImageView txt_apartname, img1;
			Spinner spp_aed;
			TextView text2;
			ImageView iv_plus, iv_minus;
		}

		private LayoutInflater inflater = null;
		Activity context;
		List<Row_pizza_ItemMenu> rowItems;
		private int numItems = 0;
		public View_Image_Loader imageLoader;

		public CustomBaseAdapter(Activity context,
				List<Row_pizza_ItemMenu> items) {
			this.context = context;
			this.rowItems = items;
			// The count is fixed when the adapter is built; a new adapter is created on every load
			// rather than updating this one.
			this.numItems = items.size();
			// Cache the LayoutInflate to avoid asking for a new one each time.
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

		@Override
		public View getView(final int position, View recycledView,
				ViewGroup parent) {

			final View convertView;
			final ViewHolder holder;

			if (recycledView == null) {
				convertView = inflater.inflate(R.layout.list_all_pizza, parent,
						false);
				holder = new ViewHolder();

				holder.title = (TextView) convertView
						.findViewById(R.id.txt_title);
				holder.txt_apartname = (ImageView) convertView
						.findViewById(R.id.img);
				holder.img1 = (ImageView) convertView.findViewById(R.id.img1);

				holder.spp_aed = (Spinner) convertView
						.findViewById(R.id.spp_aed);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);

				holder.iv_plus = (ImageView) convertView
						.findViewById(R.id.iv_plus);
				holder.iv_minus = (ImageView) convertView
						.findViewById(R.id.iv_minus);
				convertView.setTag(holder);

			} else {

				convertView = recycledView;
				holder = (ViewHolder) convertView.getTag();
			}
			// Quantity text and plus/minus buttons are hidden for every row of this list, although
			// their values and listeners are still set below.
			holder.text2.setVisibility(View.GONE);
			holder.iv_plus.setVisibility(View.GONE);
			holder.iv_minus.setVisibility(View.GONE);

			final Row_pizza_ItemMenu rowItem = rowItems.get(position);

			holder.title.setText(rowItem.getTitle());

			// The row chosen via selectedpiz is drawn gray and its quantity is copied into
			// quantityf. Every other row is drawn white and its quantity reset to the server
			// value. Example: row 2 shows 3 and the user taps plus on row 0. selectedpiz becomes 0
			// and the list redraws, so row 2 returns to its original value.
			if (header.trim().equalsIgnoreCase("Pizzas")) {
				if (Holder_itemlistT_Data.selectedpiz == position) {
					convertView.setBackgroundResource(android.R.color.darker_gray);
					quantityf = quantitys.get(position);
				} else {
					quantitys.set(position, quantitysprv.get(position));
					convertView.setBackgroundResource(android.R.color.white);
				}
				holder.text2.setText("" + String.valueOf(quantitys.get(position)));
			}

			final ImageView iv_plus = holder.iv_plus, iv_minus = holder.iv_minus;
			final TextView tx = holder.text2;
			iv_plus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (header.trim().equalsIgnoreCase("Pizzas")) {
						Holder_itemlistT_Data.selectedpiz = position;
					} else if (header.trim().equalsIgnoreCase("Starters")) {
						Holder_itemlistT_Data.selectedsta = position;
					}
					// Raising a quantity also moves the highlight to this row, and
					// notifyDataSetChanged redraws every row so the old highlight and its quantity
					// are reset.
					quantitys.set(position, quantitys.get(position) + 1);
					tx.setText("" + String.valueOf(quantitys.get(position)));
					notifyDataSetChanged();
				}
			});

			iv_minus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Quantities never go below 1, so a tap on minus at 1 changes nothing, not
					// even the highlight.
					if (quantitys.get(position) > 1) {

						if (header.trim().equalsIgnoreCase("Pizzas")) {
							Holder_itemlistT_Data.selectedpiz = position;
						} else if (header.trim().equalsIgnoreCase("Starters")) {
							Holder_itemlistT_Data.selectedsta = position;
						}
						quantitys.set(position, quantitys.get(position) - 1);
						tx.setText("" + String.valueOf(quantitys.get(position)));
						notifyDataSetChanged();
					}
				}
			});

			// Three parallel lists built from the row's "sizes" array. The spinner shows each
			// "sizeamount", and the same index gives the "size" and "price" stored when that entry
			// is chosen.
			final List<String> list = new ArrayList<String>();
			final List<String> listsize = new ArrayList<String>();
			final List<String> listprice = new ArrayList<String>();
			final int spinnerpos = position;

			try {
				for (int i = 0; i < rowItem.getSize().length(); i++) {
					JSONObject c = rowItem.getSize().getJSONObject(i);
					String sizeamount = c.getString("sizeamount");
					String size = c.getString("size");
					String price = c.getString("price");
					list.add(sizeamount); /* Adding size amount to List */
					listsize.add(size); /* Adding size to List */
					listprice.add(price); /* Adding price to List */
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					Activity_Pizzas_FirstList.this, android.R.layout.simple_spinner_item, list);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			holder.spp_aed.setAdapter(dataAdapter);
			Spinner sp = holder.spp_aed;
			// The saved size index is applied only to the row being edited and only in edit mode;
			// every other row starts at the first spinner entry.
			if (selectionSpinrow == position && Holder_Order.editPiz.equals("edit1")) {
				if (selectionSpin > -1) {
					sp.setSelection(selectionSpin);
					selection = selectionSpin;
				} else {
					selection = 0;
				}
			} else {
				selection = 0;
			}

			// The spinner's own position parameter shadows the row position, so spinnerpos is used
			// to find the row's slot. For example, picking the second size on row 4 writes
			// listsize[1] and listprice[1] into slot 4.
			sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						counterSize.set(spinnerpos, listsize.get(position));
						counterPrice.set(spinnerpos, listprice.get(position));
					} catch (Exception e) {
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

					// With no selection, falls back to index selection. That index is static and
					// shared, so it holds the value from whichever row getView drew last.
					if (listsize.size() > 0) {
						try {
							counterSize.set(spinnerpos, listsize.get(selection));
							counterPrice.set(spinnerpos, listprice.get(selection));

						} catch (Exception e) {
						}
					}

				}
			});

			ImageView image = holder.txt_apartname;
			imageLoader.DisplayImage(rowItem.getImage(), image);
			final ImageView img = holder.img1;
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					int x = -1;
					if (globalVariable.getPromodata().trim().equals("")) {
						if (Holder_Order.editPiz.equals("edit1")) {
							if (Holder_itemlistT_Data.selectedpiz != position) {
								x = -1;
							}

						} else {
							x = -1;
						}
					} else {
						if (Holder_Order.editPiz.equals("edit1")) {
							if (Holder_itemlistT_Data.selectedpiz != position) {
								x = -1;
							}

						} else {
							x = -1;
						}
					}

					if (x == -1) {
						// Hands the tapped row's quantity (an edited order line keeps its own, set by
						// the cart), item code, size, image, title and price to the customization
						// screen through static holders.
						if (!Holder_Order.editPiz.equals("edit1")) {
							Holder_itemlistT_Data.pizQuantity = quantitys
									.get(position);
						}
						Holder_Pizza_Customization.itemcode = rowItem
								.getItemcode();
						try {
							Holder_Pizza_Customization.size = counterSize
									.get(position);
						} catch (Exception e) {
						}
						Holder_Pizza_Customization.imageurl = rowItem.getImage();
						Holder_Pizza_Customization.imagetitle = rowItem
								.getTitle();
						try {
							Holder_Pizza_Customization.price = counterPrice
									.get(position);

						} catch (Exception e) {
						}

						// Clears all these customization holder lists so the customization screen
						// does not start with choices left over from a previously opened pizza.
						Holder_Pizza_Customization.countervegpos.clear();
						Holder_Pizza_Customization.counternonvegpos.clear();
						Holder_Pizza_Customization.yesnoveg.clear();
						Holder_Pizza_Customization.yesnononveg.clear();
						Holder_Pizza_Customization.countervegimage.clear();
						Holder_Pizza_Customization.counternonvegimage.clear();
						Holder_Pizza_Customization.rowItemsveg.clear();
						Holder_Pizza_Customization.rowItemsnonveg.clear();
						Holder_Pizza_Customization.rowItemsvegmain.clear();
						Holder_Pizza_Customization.countervegposmain.clear();
						Holder_Pizza_Customization.countervegimagemain.clear();
						Holder_Pizza_Customization.yesnomain.clear();
						Holder_Pizza_Customization.toppingsitemcodelistmain
								.clear();
						Holder_Pizza_Customization.toppingsitemcodedefmain
								.clear();

						Holder_datas.pizcountall = 1;
						// pizcountall ends up equal to pizQuantity, which in edit mode keeps the
						// value the cart set.
						Holder_datas.pizcountall = Holder_itemlistT_Data.pizQuantity;
						// The customization screen reads the holders filled above; finishing
						// removes this list from the back stack.
						startActivity(new Intent(Activity_Pizzas_FirstList.this,
								Activity_Pizzas_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
								.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						finish();
					} else {
						Holder_Pizza_Customization.itemcode = rowItem
								.getItemcode();
						try {
							Holder_Pizza_Customization.size = counterSize
									.get(position);
						} catch (Exception e) {
						}

						Holder_Pizza_Customization.imageurl = rowItem.getImage();
						Holder_Pizza_Customization.imagetitle = rowItem
								.getTitle();
						try {
							Holder_Pizza_Customization.price = counterPrice
									.get(position);

						} catch (Exception e) {
						}

						Holder_datas.pizcountall = 1;
						Holder_datas.pizcountall = Holder_itemlistT_Data.pizQuantity;
						startActivity(new Intent(Activity_Pizzas_FirstList.this,
								Activity_Pizzas_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
								.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						finish();
					}

				}
			});

			return convertView;
		}

	}

	/**
	 * Loads the rewards pizza list. It matches listPizza step for step, including edit-mode
	 * preselection and failure handling, except that the request also sends user id, promo size
	 * and promo item code.
	 */
	public void promoListPizza(final String url) {
		class LoadPromoPizzasTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					httpPost = new HttpPost(url.toString());
					// pairs is a shared field, replaced on every request rather than added to.
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id",
							globalVariable.getStoreid()));
					pairs.add(new BasicNameValuePair("userid", globalVariable
							.getUserid()));
					pairs.add(new BasicNameValuePair("size", globalVariable
							.getPromoSize()));
					pairs.add(new BasicNameValuePair("pkgitemcode",
							globalVariable.getPromoItemCode()));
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

					jsonObject = new JSONObject(result);

					specialItem = jsonObject.getJSONArray("item_info");
					Log.d("msg", "pizza : " + jsonObject);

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
				String pizzalast = "0", rowSize = "";
				if (Holder_Order.editPiz.equals("edit1")) {
					if (Holder_Order.selected > -1) {
						RowAllOrderall rowItem = Holder_Order.rowAllOrderallItem
								.get(Holder_Order.selected);
						pizzalast = rowItem.getPkgitemcode();
						rowSize = rowItem.getPkgsize();
					}

				}
				rowItems = new ArrayList<Row_pizza_ItemMenu>();
				counterSize.clear();
				counterPrice.clear();
				quantitys.clear();
				quantitysprv.clear();
				try {
					for (int i = 0; i < specialItem.length(); i++) {

						JSONObject c = specialItem.getJSONObject(i);
						JSONArray size = c.getJSONArray("sizes");

						String itemcode = c.getString("itemcode");
						String image = c.getString("image");
						String Title = c.getString("Title");
						String price = "";
						try {
							price = c.getString("price");
						} catch (Exception e) {

							price = "";
						}

						String quantity = "1";
						try {
							quantity = c.getString("quantity");
						} catch (Exception e) {
							quantity = "1";
						}
						// Same edit-mode match as the regular list: the order line's item code
						// selects the row, and its size string selects the spinner index.
						if (itemcode.equals(pizzalast)) {
							Holder_itemlistT_Data.selectedpiz = i;
							selectionSpinrow = i;
							try {
								for (int ii = 0; ii < size.length(); ii++) {
									JSONObject c1 = size.getJSONObject(ii);
									c1.getString("sizeamount");

									String sizestr = c1.getString("size");
									if (sizestr.equals(rowSize)) {
										selectionSpin = ii;
									}

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						counterSize.add("");
						counterPrice.add("");
						quantitys.add(Integer.parseInt(quantity));
						quantitysprv.add(Integer.parseInt(quantity));
						Row_pizza_ItemMenu item = new Row_pizza_ItemMenu(
								size, itemcode, image, Title, price);
						rowItems.add(item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				progressBar1.setVisibility(View.INVISIBLE);
				CustomBaseAdapter adapter = new CustomBaseAdapter(
						Activity_Pizzas_FirstList.this, rowItems);
				listview.setAdapter(adapter);

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				specialItem = null;

				progressBar1.setVisibility(View.VISIBLE);

			}

		}
		new LoadPromoPizzasTask().execute();
	}

	/**
	 * Form fields of the request being built; each load replaces it with a new list.
	 */
	List<NameValuePair> pairs;
}
