/*
 * Lets the user add up to two dipping sauces to a chosen starter and posts the result as an order
 * line. onCreate reads the starter's size, price and quantity from the launching Intent, then
 * soucs runs a background POST whose JSON reply fills two spinners, one per sauce list, each
 * headed by a placeholder entry. The spinner listeners keep the chosen ids in sous1pos and
 * sous2pos. The order button calls makeStaorder, which posts the starter plus any chosen sauces;
 * when the reply carries an order number, it appends a row to the shared Holder_Order lists and
 * opens Checkout_TotalPrice. Both background tasks share the HTTP fields and the static
 * jsonObject, which init resets before each request.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

public class Checkout_TotalPrice_Starter extends Activity {
	HttpClient httpClient;
	/**
	 * Static, so the last parsed reply is shared across instances. It stays null when a request or
	 * parse fails, and later reads of it then throw into catch blocks that ignore the error.
	 */
	static JSONObject jsonObject;
	HttpPost httpPost;
	List<NameValuePair> pairs;
	HttpResponse response;
	HttpEntity entity;
	String result;
	InputStream is;
	public JSONArray specialItem = null;
	Spinner list,list2;
	ProgressBar progressBar1;
	Button btncreate,btncancel;
	/**
	 * Spinner ids, where 0 means the placeholder or no selection. Any value n greater than 0 maps
	 * to the sauce at index n - 1 in dip1rowItems or dip2rowItems.
	 */
	public int sous1pos = 0;
	public int sous2pos = 0;
	TextView txt, txt_meats;
	String Orderid = "";
	String Orderprice = "";

	public RowAllOrderall rowAllOrderallbvg = null;	
	
	/**
	 * Spinner labels. Index 0 is the placeholder, and index i + 1 holds the title of the row at
	 * index i in the matching dip list, because onPostExecute appends a title and its row in the
	 * same loop step.
	 */
	public List<String> categoriessou = new ArrayList<String>();
	public List<String> categoriessou2 = new ArrayList<String>();	
	List<Row_SpecialOf> dip1rowItems = new ArrayList<Row_SpecialOf>();
	List<Row_SpecialOf> dip2rowItems = new ArrayList<Row_SpecialOf>();
	GlobalClass globalVariable;
	
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sous);
		globalVariable = (GlobalClass) getApplicationContext();

		list = (Spinner) findViewById(R.id.list);
		list2 = (Spinner) findViewById(R.id.list2);
		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		btncreate = (Button)findViewById(R.id.btn_order);
		btncancel = (Button)findViewById(R.id.btncancel);
		
		txt = (TextView)findViewById(R.id.txt);
		txt_meats= (TextView)findViewById(R.id.txt_meats);
		txt.setText("Sauces(Free)");
		txt_meats.setText("Sauces(Chargeable)");
		
		// getStringExtra yields null for an absent key, which replaces the "" defaults; the int
		// extras fall back to 0, or to 1 for quantity.
		try {
			sizeSelectedSta = getIntent().getStringExtra("sizeSelectedSta");
			priceSelectedSta = getIntent().getStringExtra("priceSelectedSta");	
			selectedSta = getIntent().getIntExtra("selectedSta", 0);
			selectedStasize = getIntent().getIntExtra("selectedStasize", 0);
			selectedStaquan = getIntent().getIntExtra("selectedStaquan", 1);			
		} catch (Exception e) {
		}		
		
		// The spinners and the order button stay disabled from this task's onPreExecute until its
		// onPostExecute or onCancelled runs.
		soucs(GlobalClass.country_url
				+ "index.php/webservice/startersauces_list/format/json");

		list.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// With ArrayAdapter the id equals the position, so choosing the third entry stores
				// 2, which makeStaorder later resolves to dip1rowItems.get(1).
				sous1pos = Integer.parseInt((("" + id).toString()));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				sous1pos = 0;
			}
		});

		list2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sous2pos = Integer.parseInt((("" + id).toString()));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				sous2pos = 0;
			}
		});
			
		btncancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
			
		btncreate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A row typed "null-sta" is added only after a successful makeStaorder. So the
				// first press submits, and any later press, once such a row exists, just closes
				// the screen.
				if (findbvg("null-sta") == -1) {
					makeStaorder();
				} else {
					finish();
				}				
				
			}
		});
		
	}
	
	/**
	 * Called at the start of each background request. It clears the shared response state so a
	 * failed call leaves jsonObject null rather than holding the previous reply, and builds a
	 * fresh client with 50000 ms (50 s) connect and read timeouts.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 50000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		int timeoutSocket = 50000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * Reads the whole stream as ISO-8859-1 text, appending a newline after each line, then closes
	 * it. If readLine throws IOException, the text read so far is returned and the stream is left
	 * open.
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
	
	public void soucs(String url) {
		class LoadSaucesTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					// Posts the country code, store id and the held starter's item code, all
					// form-encoded as UTF-8.
					httpPost = new HttpPost(GlobalClass.country_url+ "index.php/webservice/starter_sauceslist/format/json");			
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair ("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair ("store_id", globalVariable.getStoreid()));
					Log.d("msg", "httppost Item COde : "+Holder_itemlistT_Data.itemsSelectedSta.getItemcode());
					pairs.add(new BasicNameValuePair ("starteritemcode", Holder_itemlistT_Data.itemsSelectedSta.getItemcode()));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// Runs whether or not the request succeeded; a null jsonObject or a missing error
				// key is swallowed.
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {/*nop*/}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// Re-enables the controls that onPreExecute disabled, whether or not the load
				// produced data.
				progressBar1.setVisibility(View.INVISIBLE);
				list.setEnabled(true);	
				list2.setEnabled(true);	
				btncreate.setEnabled(true);

				// The lists are rebuilt from scratch so a reload never stacks entries, and the
				// placeholders go in first to keep position 0 meaning no sauce.
				categoriessou.clear();
				categoriessou2.clear();

				categoriessou2.add("Add Dipping 2");
				categoriessou.add("Add Dipping 1");

				dip1rowItems.clear();
				dip2rowItems.clear();
				try {
					// A missing key or a null jsonObject throws here and leaves the label as
					// onCreate set it.
					if (jsonObject.getString("dippinglabel1").equalsIgnoreCase("free")) {
						txt.setText("Sauces(Free)");
					}else {
						txt.setText("Sauces(Chargeable)");
					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}	
				try {
					if (jsonObject.getString("dippinglabel2").equalsIgnoreCase("free")) {
						txt_meats.setText("Sauces(Free)");
					}else {
						txt_meats.setText("Sauces(Chargeable)");
					}	
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// If the array is missing or an entry lacks any read field, including adddipping,
				// the loop stops there and keeps the entries already added. Labels and rows
				// therefore stay the same length.
				try {	 
					JSONArray specialItem = jsonObject.getJSONArray("dippingsauce1");

					for(int i = 0; i < specialItem.length(); i++){
						JSONObject c = specialItem.getJSONObject(i);

						String itemcode = c.getString("itemcode");
						c.getString("adddipping");
						String title = c.getString("Title");
						String size = c.getString("size");
						String price = c.getString("price");
						String quantity = c.getString("quantity");

						categoriessou.add(title);
						Row_SpecialOf item=new Row_SpecialOf(size, itemcode, "", title, price, quantity);
						dip1rowItems.add(item);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}	

				try {	 
					JSONArray specialItem1 = jsonObject.getJSONArray("dippingsauce2");

					for(int i = 0; i < specialItem1.length(); i++){
						JSONObject c = specialItem1.getJSONObject(i);

						String itemcode = c.getString("itemcode");
						c.getString("adddipping");
						String title = c.getString("Title");
						String size = c.getString("size");
						String price = c.getString("price");
						String quantity = c.getString("quantity");

						categoriessou2.add(title);

						Row_SpecialOf item=new Row_SpecialOf(size, itemcode, "", title, price, quantity);
						dip2rowItems.add(item);

					} 
				} catch (Exception e) {
					e.printStackTrace();
				}	

				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Checkout_TotalPrice_Starter.this, android.R.layout.simple_spinner_item, categoriessou);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				
				ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(Checkout_TotalPrice_Starter.this, android.R.layout.simple_spinner_item, categoriessou2);
				dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				list.setAdapter(dataAdapter);		
				list2.setAdapter(dataAdapter1);					
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				specialItem  = null;	
				progressBar1.setVisibility(View.VISIBLE);
				list.setEnabled(false);	
				list2.setEnabled(false);	
				btncreate.setEnabled(false);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				list.setEnabled(true);	
				list2.setEnabled(true);	
				btncreate.setEnabled(true);
			}
		}
		new LoadSaucesTask().execute();
	}
	
	/**
	 * Declared after the methods but initialised before onCreate runs, so the values assigned
	 * there are not overwritten.
	 */
	String sizeSelectedSta = "";
	String priceSelectedSta = "";
	int selectedSta = 0;
	int selectedStasize = 0;
	int selectedStaquan = 1;	
	
	
	/**
	 * Posts the starter and any chosen sauces as one order line. On a reply with an order number,
	 * it records the line locally and moves to Checkout_TotalPrice.
	 */
	protected void makeStaorder() {
		class AddSuggestedStarterTask extends AsyncTask<String, Void, String> {
			String bvgOrderid = "";
			String bvgOrderprice = "";
			String itemNO = "";
			String passT = "";
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					bvgOrderid = "";
					bvgOrderprice = "";
					itemNO = "";
					passT = "";
					
					Orderid = "";
					Orderprice = "";
					itemNO = "";
					
					httpPost = new HttpPost(GlobalClass.country_url + "index.php/webservice/suggestorder_starter/format/json".toString());
					pairs = new ArrayList<NameValuePair>();

					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
					pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));
					pairs.add(new BasicNameValuePair("itemcode", Holder_itemlistT_Data.itemsSelectedSta.getItemcode()));
					pairs.add(new BasicNameValuePair("title", Holder_itemlistT_Data.itemsSelectedSta.getTitle()));
					pairs.add(new BasicNameValuePair("size", sizeSelectedSta));
					pairs.add(new BasicNameValuePair("quantity", ""+selectedStaquan));
					// The held starter's quantity is updated before the request is sent, so it
					// changes even when the call fails.
					Holder_itemlistT_Data.itemsSelectedSta.setQuant(String.valueOf(selectedStaquan)) ;
					pairs.add(new BasicNameValuePair("price", priceSelectedSta) );
					
						
					
					// Sauce fields are sent only for a real choice. For example, sous1pos 2 sends
					// the second row of dippingsauce1, with quantity fixed at 1.
					if (sous1pos > 0) {
						Row_SpecialOf item = dip1rowItems.get((int) (sous1pos - 1));

						pairs.add(new BasicNameValuePair("freesauceitemcode", item.getItemcode()));
						pairs.add(new BasicNameValuePair("freesaucetitle", item.getTitle()));
						pairs.add(new BasicNameValuePair("freesaucesize", item.getSize()));
						pairs.add(new BasicNameValuePair("freesaucequantity", "1"));
						pairs.add(new BasicNameValuePair("freesauceprice", item.getPrice()));
						pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
						// passT collects one line per chosen sauce, each made of "1" followed by
						// the title, so choosing both sauces gives two lines; it is stored in the
						// local row.
						passT += "1"+item.getTitle() + "\n";
					}
					if (sous2pos > 0) {
						Row_SpecialOf item = dip2rowItems.get((int) (sous2pos - 1));
						pairs.add(new BasicNameValuePair("chargesauceitemcode", item.getItemcode()));
						pairs.add(new BasicNameValuePair("chargesaucetitle", item.getTitle()));
						pairs.add(new BasicNameValuePair("chargesaucesize", item.getSize()));
						pairs.add(new BasicNameValuePair("chargesaucequantity", "1"));
						pairs.add(new BasicNameValuePair("chargesauceprice", item.getPrice()));
						passT += "1"+item.getTitle() + "\n";
					}
					
					
						// Checkout type "D" sends the default address as the location id; any
						// other type sends an empty one.
						if(globalVariable.getCheckOutType().equals("D"))
						{
							pairs.add(new BasicNameValuePair ("locationid", globalVariable.getDefAddress()));
						}else
						{
							pairs.add(new BasicNameValuePair ("locationid", ""));
						}		
					
					
					// Holder_Order.orderlistAll carries the running order number, which a
					// successful reply overwrites below.
					pairs.add(new BasicNameValuePair("orderno", Holder_Order.orderlistAll));
					
					// The row is built before the request with offer type "null-sta", the value
					// findbvg looks for. It is stored only if the reply gives an order number.
					rowAllOrderallbvg = new RowAllOrderall("", Holder_itemlistT_Data.itemsSelectedSta.getItemcode(), sizeSelectedSta, String.valueOf(selectedStaquan), priceSelectedSta, "", 
								"", "", "", "", "null-sta", passT, Holder_itemlistT_Data.itemsSelectedSta.getTitle(), "", "", null ,"","",0,"","","");

					
					
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);
					
				} catch (ClientProtocolException e) {
					Log.e("log_tag",
							"Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag",
							"Error in HTTP Connection : " + e.toString());
				}

				// A missing key here skips the rest of this block. If that happens before orderno
				// is read, bvgOrderid stays empty and the line is not recorded.
				try {
					Log.d("msg", "status : " + jsonObject.getString("status"));
					Log.d("msg", "order no : " + jsonObject.getString("orderno"));
					bvgOrderid = jsonObject.getString("orderno");
					bvgOrderprice =  jsonObject.getString("itemprice");
					
					Holder_Order.totalprice=jsonObject.getString("totalprice");
					Holder_Order.orderlistAll=jsonObject.getString("orderno");
				} catch (Exception e) {	/*nop*/	}	
				
				try {
					itemNO = jsonObject.getString("itemno");
				} catch (Exception e) {	/*nop*/	}					
				
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {
					/* nop */}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// Re-enabled whatever the outcome, since onPreExecute disabled it to block a
				// second submit while the request runs.
				btncreate.setEnabled(true);
				progressBar1.setVisibility(View.INVISIBLE);
				// An empty order number means the request or parse failed, so nothing is recorded
				// and the screen stays open. The three Holder_Order lists are appended together so
				// one index refers to the same item in each.
				if (!bvgOrderid.equals("")) {
					Holder_Order.rowAllOrderallItem.add(rowAllOrderallbvg);
					Holder_Order.priceItem.add(bvgOrderprice);
					Holder_Order.itemNoList.add(itemNO);
					Checkout_TotalPrice.selected_status = "yes";
					Holder_Order.stratOrderpg = null;	
					startActivity(new Intent(Checkout_TotalPrice_Starter.this, Checkout_TotalPrice.class));
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);

			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				btncreate.setEnabled(true);
			}

		}
		new AddSuggestedStarterTask().execute();

	}
	
	/**
	 * Returns the index of the first stored row whose trimmed offer type matches
	 * case-insensitively, or -1 for an empty list or no match. For example, rows typed "x" and "
	 * NULL-STA " give 1 for "null-sta".
	 */
	public int findbvg(String offerType) {
		int x = -1;
		if (Holder_Order.rowAllOrderallItem.size() > 0) {
			for (int i = 0; i < Holder_Order.rowAllOrderallItem.size(); i++) {
				if (Holder_Order.rowAllOrderallItem.get(i).getTypeofOffer().trim().equalsIgnoreCase(offerType)) {
					x=i;
					return x;
				} else {
					x = -1;
				}

			}
		}
		return x;
	}
	
}
