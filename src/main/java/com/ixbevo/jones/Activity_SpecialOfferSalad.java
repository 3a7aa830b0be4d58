/*
 * Lets the user pick the salads for a special-offer package, then either moves on to the next
 * course screen or sends the whole package as an order. A background task posts the package item
 * code to a web service, builds one row per returned salad and shows them in a list with a
 * checkbox and plus/minus quantity controls. The choice is kept in three static parallel lists on
 * Holder_SpecialOffer: saladitemcodeslist holds list positions, selectedsaladList holds rows and
 * saladSpeciaQuan holds quantities, always added to and removed from at the same index. The
 * confirm button goes on only when the summed quantity equals sp_salad. It then opens the first
 * later course screen (pasta, extras, starters) whose count is above zero; if there is none,
 * addorder turns every selected course into "##"-joined strings and makeorder posts them. On a
 * reply carrying an order number, the built RowAllOrderall is added to, or replaces an entry in,
 * Holder_Order's lists and checkout opens.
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_SpecialOfferSalad extends Activity {
	ListView listview;
	public int choice=-1;
	/**
	 * response, httpClient, httpPost, is, entity, result and pairs are instance fields written by
	 * both background tasks rather than locals, and init resets several of them at the start of
	 * each request.
	 */
	HttpResponse response;
	HttpClient httpClient;
	HttpPost httpPost;
	/**
	 * Static holder for the last parsed reply; init sets it to null, so after a failed request
	 * every later getString on it throws and is swallowed by the surrounding catch.
	 */
	static JSONObject jsonObject;
	InputStream is;
	/**
	 * specialOffpasshead receives the trimmed package title and specialOffpassString the readable
	 * summary built in addorder; both are passed into RowAllOrderall.
	 */
	static String specialOffpasshead="";
	static String specialOffpassString="";
	/**
	 * Orderid, Orderprice and itemNO are blanked at the start of each order request and filled
	 * from its reply; an empty Orderid after the request is how onPostExecute decides the order
	 * failed.
	 */
	static String Orderid="";
	static String Orderprice="";
	static String itemNO="";
	String result;
	/**
	 * One entry per selected pizza, each the concatenation of that pizza's chosen toppings, every
	 * topping prefixed by the pizza index and a colon; cleared at the start of addorder.
	 */
	public List<String> pizzatop=new ArrayList<String>();

	/**
	 * Built by addorder before the order request is sent, but stored in Holder_Order only after
	 * the reply carries an order number.
	 */
	public RowAllOrderall rowAllOrderall=null;

	/**
	 * The "salads_info" array from the last list reply; onPreExecute sets it to null, so a failed
	 * fetch leaves it null and the row-building loop throws on its first length() call.
	 */
	JSONArray specialItem = null;
	List<Row_SpecialOf> rowItems;
	TextView create;
	GlobalClass globalVariable;

	ProgressBar progressBar1;
	Button btncreate;
	Button btncancel;



	/**
	 * Copy of Holder_Order.editSpecial taken in addorder; the value "edit" selects the edit
	 * endpoint, adds the itemno field and makes the result replace an existing order entry instead
	 * of appending.
	 */
	String editinfo="";
	HttpEntity entity;
	List<NameValuePair> pairs;

	/**
	 * Builds the screen, sends a user with no user id back to the home screen, locks portrait,
	 * starts the salad fetch and wires the four buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_slide_out_left,R.anim.anim_slide_in_left);
		setContentView(R.layout.specialoffer_cool);
		globalVariable=(GlobalClass)getApplicationContext();
		// An empty user id means nobody is logged in; finish() does not return early, so the rest
		// of onCreate still runs while the home screen starts with the task cleared.
		if(globalVariable.getUserid().length()==0){
			finish(); 
			startActivity( new Intent(getApplicationContext(),Activity_MainHome.class)
			.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));

		}
		int current = getRequestedOrientation();
		if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		listview=(ListView)findViewById(R.id.list);
		create=(TextView)findViewById(R.id.create);
		create.setText("Select Your Salads");
		progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
		btncreate=(Button)findViewById(R.id.btncreate);
		 btncancel=(Button)findViewById(R.id.btncancel);


		// The salad list depends on the package: listPizza sends Holder_SpecialOffer.pkgitemcode
		// with the country code and store id.
		listPizza(GlobalClass.country_url + "index.php/webservice/spofsalads_list/format/json");
		Button btn_myorder=(Button)findViewById(R.id.btn_myorder);
		btn_myorder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
	 			// A missing or unparsable total leaves dt at 0.0, so checkout opens only when
	 			// there is a positive total or at least one stored order row; otherwise an alert
	 			// is shown.
	 			Double  dt=0.0;
	 				try{
	 					dt=  Double.parseDouble(Holder_Order.totalprice);
	 				}catch (Exception e) {
	 				}
	 			
	 			if (dt > 0.0 || Holder_Order.rowAllOrderallItem.size() > 0) {
	 				startActivity(new Intent(getApplicationContext(),
	 						Checkout_TotalPrice.class)
	 						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
	 						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
	 				finish();
	 			} else {
	 				AlertDialog alert_Dialog = new AlertDialog.Builder(
	 						Activity_SpecialOfferSalad.this).create();
	 				alert_Dialog.setTitle("Alert");
	 				alert_Dialog.setMessage("You don't have any items yet.");
	 				alert_Dialog.setButton("OK",
	 						new DialogInterface.OnClickListener() {
	 							@Override
	 							public void onClick(DialogInterface dialog, int which) {

	 							}
	 						});
	 				alert_Dialog.show();
	 			}

			}
		});

		Button btnmenu=(Button)findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears every selection index and the edit flag in the holders, so the main menu
				// opens with no item preselected and no edit mode carried over.
				Holder_Order.selected=-1;
				Holder_Order.editSpecial="";
				Holder_itemlistT_Data.selectedkid=-1;
				Holder_itemlistT_Data.selectedbvg=-1;
				Holder_itemlistT_Data.selectedsal=-1;
				Holder_itemlistT_Data.selectedexa=-1;
				Holder_itemlistT_Data.selectedpas=-1;
				Holder_itemlistT_Data.selectedsta=-1;
				Holder_SpecialOffer.selectedOffer=-1;
				Holder_itemlistT_Data.selectedpiz=-1;
				Holder_itemlistT_Data.selectedsta=-1;
				startActivity(new Intent(getApplicationContext(),
						Activity_ItemMenu_Main_List.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
				.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));	
				finish();
			}
		});

		btncreate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Alert suffix is "Salad." for a count of one and, for example, "3 Salads." for
				// three; sp_salad must hold an integer string, because parseInt here has no catch.
				String alertpiz="Salad.";
				if(Integer.parseInt(Holder_SpecialOffer.sp_salad)>1){
					alertpiz=Holder_SpecialOffer.sp_salad+" Salads.";
				}

				// Goes on only when at least one row is checked and the checked quantities add up
				// exactly to sp_salad; with sp_salad "3", checked quantities 2 and 1 give
				// totalSalad() 3 and pass, while 1 and 1 give 2 and show the alert.
				if(Holder_SpecialOffer.saladitemcodeslist.size()>0 && Integer.parseInt(Holder_SpecialOffer.sp_salad)==totalSalad()){

					try{
						// Each selected row still carries the quantity string the server sent, so
						// it is replaced by a copy whose quantity comes from saladSpeciaQuan at
						// the same index; addorder later reads getQuantity() from these rows. Any
						// exception here is swallowed.
						if(Holder_SpecialOffer.selectedsaladList.size()>0){
							for (int i = 0; i < Holder_SpecialOffer.selectedsaladList.size(); i++) {
								Log.i("msg", Holder_SpecialOffer.selectedsaladList.get(i).getTitle()+String.valueOf(Holder_SpecialOffer.saladSpeciaQuan.get(i)));
								Row_SpecialOf r =Holder_SpecialOffer.selectedsaladList.get(i);
								Row_SpecialOf item = new Row_SpecialOf(r.getSize(), r.getItemcode(), r.getImage(), r.getTitle(), r.getPrice(), ""+String.valueOf(Holder_SpecialOffer.saladSpeciaQuan.get(i)));
								Holder_SpecialOffer.selectedsaladList.set(i,item );
								Log.i("Holder_Salad_List", "Holder_Salad_List"+item.getTitle());
							}
						}
					}catch(Exception e){}

					// The next screen is the first of pasta, extras and starters whose count
					// parses above zero, in that order; when all are zero the order is built and
					// sent from this screen.
					if(Integer.parseInt(Holder_SpecialOffer.sp_pasta)>0){
						startActivity(new Intent(Activity_SpecialOfferSalad.this,Activity_SpecialOfferPasta.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						finish();
					}else if(Integer.parseInt(Holder_SpecialOffer.sp_extras)>0){
						startActivity(new Intent(Activity_SpecialOfferSalad.this,Activity_SpecialOfferExtras.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						finish();
					}else if(Integer.parseInt(Holder_SpecialOffer.starters)>0){
						startActivity(new Intent(Activity_SpecialOfferSalad.this,Activity_SpecialOffer_StarterMain.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						finish();
					}else{
						addorder();
					}

				}else{
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOfferSalad.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("Please Select Your "+alertpiz);
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {

						}
					});
					alert_Dialog.show();
				}
			}
		});
		 btncancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});


	}
	/**
	 * Clears the stream, text and parsed reply left by an earlier request and creates a new
	 * DefaultHttpClient, so each request starts without the previous response's data.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		httpClient = new DefaultHttpClient();
	}
	/**
	 * Reads the whole stream as ISO-8859-1 line by line and puts "\n" after each line, so the
	 * returned text always ends with a newline when anything was read. An IOException ends the
	 * read and returns what was gathered so far; a null stream throws before sb exists, and the
	 * callers' generic catch handles that.
	 */
	String getResult(InputStream is) {
		BufferedReader reader = null;
		StringBuilder sb=null;
		try {
			reader = new BufferedReader(new InputStreamReader(is,
					"iso-8859-1"), 8);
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
	 * Wraps the network fetch in a local AsyncTask so the request runs off the UI thread; url is
	 * read from the enclosing method, and the task returns nothing because results are passed
	 * through the activity's fields.
	 */
	public void listPizza (String url)
	{
		class LoadSaladsTask extends AsyncTask<String, Void, String> {

			/**
			 * Posts countrycode, store_id and pkgitemcode as a UTF-8 form, parses the reply as a
			 * JSON object and keeps its "salads_info" array. Protocol, JSON and other errors are
			 * only logged, which leaves specialItem null.
			 */
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id",globalVariable.getStoreid()));
					Log.d("msg", "httppost : "+Holder_SpecialOffer.pkgitemcode);
					pairs.add(new BasicNameValuePair("pkgitemcode",Holder_SpecialOffer.pkgitemcode));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs,HTTP.UTF_8));
					Log.d("msg", "httppost : "+httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "+response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", ""+is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("salad", "salad : "+jsonObject);
					specialItem = jsonObject.getJSONArray("salads_info");
					Log.d("msg", "jsonObj yes : "+jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "
							+ e.toString());
				}
				// The "error" key is only logged; when the request failed jsonObject is null and
				// the exception is swallowed.
				try {
					String UserId = jsonObject.getString("error");
					Log.d("msg", "UserId : "+UserId);
				} catch (Exception e) {
				}
				return null;
			}
			/**
			 * Runs on the UI thread after the fetch and resets quantityp and all three selection
			 * lists before rebuilding, so a reload never mixes with a previous selection. Outside
			 * edit mode every salad starts at quantity 1. In edit mode a salad whose code appears
			 * in saladitemcodeslistEdit is preselected with its saved quantity. Example: edit
			 * lists ["S2"] and ["2"] with salads S1, S2 give quantityp [1, 2], saladitemcodeslist
			 * [1], selectedsaladList [S2 row] and saladSpeciaQuan [2].
			 */
			@Override
			protected void onPostExecute(String result) {
				 btncreate.setEnabled(true);
				rowItems = new ArrayList<Row_SpecialOf>();
				quantityp.clear();
				Holder_SpecialOffer.saladitemcodeslist.clear();
				Holder_SpecialOffer.selectedsaladList.clear();
				Holder_SpecialOffer.saladSpeciaQuan.clear();
				try {
					// quantityp gets exactly one entry per row added to rowItems, which getView
					// and the click handlers rely on when they index it by list position.
					for (int i = 0; i < (specialItem.length()); i++) {
						JSONObject c = specialItem.getJSONObject(i);
						String itemcode = c.getString("itemcode");
						String image = c.getString("image");
						String Title = c.getString("Title");
						String size = c.getString("size");
						String price = c.getString("price");
						String quantitys = c.getString("quantity");
						Row_SpecialOf item = new Row_SpecialOf(size,itemcode, image, Title, price,quantitys);
						rowItems.add(item);
						if(!Holder_Order.editSpecial.equals("edit")){
							quantityp.add(1);
						}else{

							try {
							    // saladitemcodeslistEdit and saladSpeciaQuanEdit are parallel, so
							    // the index found for the trimmed item code picks that salad's
							    // saved quantity, and parseInt turns it into an Integer.
							    int innn = Holder_SpecialOffer.saladitemcodeslistEdit.indexOf(itemcode.trim());
									if (innn > -1) {
										quantityp.add(Integer.parseInt(Holder_SpecialOffer.saladSpeciaQuanEdit.get(innn)));
										// Stores the row position i, not the item code, because
										// getView and the click handlers look rows up by position.
										Holder_SpecialOffer.saladitemcodeslist.add(i);
										Holder_SpecialOffer.selectedsaladList.add( item);
										Holder_SpecialOffer.saladSpeciaQuan.add(Integer.parseInt(Holder_SpecialOffer.saladSpeciaQuanEdit.get(innn)));
										try{
											System.out.println("SALADLIST"+Holder_SpecialOffer.saladitemcodeslistEdit.get(0)+Holder_SpecialOffer.saladSpeciaQuanEdit.get(0));
										}catch(Exception e){}
									}else{
										quantityp.add(1);
									}
								} catch (Exception e) {
							}

						}
					}	
				}catch (Exception e) {
					e.printStackTrace();
				}
				// The adapter is built even when the loop failed part-way, so the list shows
				// whatever rows were added before the exception.
				progressBar1.setVisibility(View.INVISIBLE);
				Log.d("msg", "UserId : "+rowItems);
				CustomBaseBvgAdapter adapter = new CustomBaseBvgAdapter(
						Activity_SpecialOfferSalad.this, rowItems);
				listview.setAdapter(adapter);
			}

			/**
			 * The confirm button stays disabled while salads load, so a selection can't be
			 * confirmed against a list that is still being rebuilt.
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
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
		new LoadSaladsTask().execute();
	}

	/**
	 * Binds salad rows and the quantity and checkbox controls to the shared selection lists. A new
	 * adapter is built after each fetch, and numItems is fixed at the size of the list given to
	 * the constructor.
	 */
	public class CustomBaseBvgAdapter extends BaseAdapter

	{

		Activity context;
		List<Row_SpecialOf> rowItems;
		public View_Image_Loader imageLoader;
		private LayoutInflater inflater = null;
		private int numItems = 0;

		public CustomBaseBvgAdapter(Activity context,
				List<Row_SpecialOf> items) {
			this.context = context;
			this.rowItems = items;
			this.numItems = items.size();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new View_Image_Loader(context.getApplicationContext());
		}

		@Override
		public int getCount() {
			return numItems;
		}

		@Override
		public Row_SpecialOf getItem(int position) {
			return rowItems.get(position);
		}

		/**
		 * Always 0; rows are identified by position, not by id.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses row views through ViewHolder, so every bind must set all visible state (title,
		 * image, quantity text, checkbox) for the current position, or a recycled view would show
		 * another row's values.
		 */
		@Override
		public View getView( final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.select_your_list_specialoffer, parent, false);
				holder = new ViewHolder();

				holder.title = (TextView) convertView.findViewById(R.id.text1);
				holder.txt_apartname = (ImageView) convertView.findViewById(R.id.img);
				holder.spp_aed = (CheckBox) convertView.findViewById(R.id.iv_right);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
				holder.iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);
				convertView.setTag(holder);

			} else
				holder = (ViewHolder) convertView.getTag();
			Row_SpecialOf rowItem = rowItems.get(position);
			holder.title.setText(rowItem.getTitle());

			ImageView image = holder.txt_apartname;
			imageLoader.DisplayImage(rowItem.getImage(), image);

			final TextView tx=holder.text2;
			final ImageView iv_plus=holder.iv_plus;
			final ImageView iv_minus=holder.iv_minus;

			// A checked row shows its quantity from saladSpeciaQuan. An unchecked row is forced
			// back to 1 in quantityp on every bind, and plus and minus call notifyDataSetChanged,
			// so only checked rows keep a changed quantity.
			int indexv = Holder_SpecialOffer.saladitemcodeslist.indexOf(position);
			if(indexv>=0){
				holder.text2.setText(""+String.valueOf(Holder_SpecialOffer.saladSpeciaQuan.get(indexv)));
			}else{
				quantityp.set(position, 1);
				holder.text2.setText("1");
			}

			iv_plus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Plus is allowed only while the checked quantities sum to less than sp_salad;
					// with sp_salad "3" and checked quantities 1 and 1 the total is 2, so the row
					// goes up by one, but at a total of 3 the alert is shown. saladSpeciaQuan is
					// updated only when this row is checked.
					if(Integer.parseInt(Holder_SpecialOffer.sp_salad)>totalSalad()){

						quantityp.set(position, quantityp.get(position)+1);
						tx.setText(""+String.valueOf(quantityp.get(position)));
						int indexv = Holder_SpecialOffer.saladitemcodeslist.indexOf(position);
						if(indexv>=0){
							Holder_SpecialOffer.saladSpeciaQuan.set(indexv, quantityp.get(position));
						}
						notifyDataSetChanged();
					}else{
						Log.i("mmm", Holder_SpecialOffer.sp_salad+"tttt"+totalSalad());
						String alertpi="1 Salad.";
						if(Integer.parseInt(Holder_SpecialOffer.sp_salad)>1){
							alertpi=Holder_SpecialOffer.sp_salad+" Salads.";
						}
						AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOfferSalad.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog.setMessage("You can't add more than "+alertpi);
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
						alert_Dialog.show();


					}
				}
			});

			iv_minus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Minus never takes a quantity below 1; like plus, it copies the new value
					// into saladSpeciaQuan only for a checked row.
					if(quantityp.get(position)>1){
						quantityp.set(position, quantityp.get(position)-1);
						tx.setText(""+String.valueOf(quantityp.get(position)));
						int indexv = Holder_SpecialOffer.saladitemcodeslist.indexOf(position);
						if(indexv>=0){
							Holder_SpecialOffer.saladSpeciaQuan.set(indexv, quantityp.get(position));
						}
						notifyDataSetChanged();
					}
				}

			});


			// Toggles this row's selection. Unchecking removes the same index from all three
			// parallel lists to keep them aligned. Checking adds the position, row and current
			// quantity only while totalSalad() is below sp_salad; otherwise the alert is shown and
			// nothing is added. Example: sp_salad "2" with one checked salad at quantity 1 lets
			// another row be added at quantity 1, reaching 2.
			holder.spp_aed.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					String alertpi="1 Salad.";
					if(Integer.parseInt(Holder_SpecialOffer.sp_salad)>1){
						alertpi=Holder_SpecialOffer.sp_salad+" Salads.";
						 
					}  
					int indexv=0;
					try{
						indexv = Holder_SpecialOffer.saladitemcodeslist.indexOf(position);
						if(indexv>=0){
							Holder_SpecialOffer.saladitemcodeslist.remove(indexv);
							Holder_SpecialOffer.selectedsaladList.remove(indexv);
							Holder_SpecialOffer.saladSpeciaQuan.remove(indexv);
						}else{

							if(!Holder_SpecialOffer.saladitemcodeslist.contains(position) ||  Holder_SpecialOffer.saladitemcodeslist.size()==0){

								if(totalSalad() < Integer.parseInt(Holder_SpecialOffer.sp_salad)){
									Holder_SpecialOffer.saladitemcodeslist.add(position);
									Holder_SpecialOffer.selectedsaladList.add(rowItems.get(position));
									Holder_SpecialOffer.saladSpeciaQuan.add(quantityp.get(position));
									notifyDataSetChanged();
								}else{
									AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOfferSalad.this).create();
									alert_Dialog.setTitle("Alert");
									alert_Dialog.setMessage("You can't add more than "+alertpi);
									alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {

										}
									});
									alert_Dialog.show();
								}
							}

						}
					}catch(Exception e){}
					notifyDataSetChanged();		
				}
			});
			// The checked state is taken from saladitemcodeslist on each bind, which also undoes
			// the CheckBox's own toggle when a click was refused by the limit.
			if(Holder_SpecialOffer.saladitemcodeslist.indexOf(position)>=0){
				holder.spp_aed.setChecked(true);
			}else{
				holder.spp_aed.setChecked(false);
			}

			return convertView;
		}

		/**
		 * Caches a row's child views so findViewById runs only when a row view is first inflated.
		 */
		private class ViewHolder {
			TextView title,text2;
			ImageView txt_apartname;
			ImageView iv_minus,iv_plus;
			CheckBox spp_aed;
		}

	}

	/**
	 * Sums all quantities in saladSpeciaQuan, i.e. across checked rows only; an empty list gives
	 * 0.
	 */
	int totalSalad(){
		int ixx=0;int i=0;
		if(Holder_SpecialOffer.saladSpeciaQuan.size()>0){
			for(i=0;i<Holder_SpecialOffer.saladSpeciaQuan.size();i++){
				ixx=ixx+Holder_SpecialOffer.saladSpeciaQuan.get(i);
			}
		}
		return ixx;
	}

	/**
	 * Per-row quantities indexed by list position, filled in onPostExecute and changed by plus,
	 * minus and getView.
	 */
	ArrayList<Integer> quantityp=new ArrayList<Integer>();
	/**
	 * Builds the order strings for every course of the package from the Holder_SpecialOffer
	 * selections, a readable summary in pass, and the RowAllOrderall later stored on success, then
	 * posts them to the add or edit endpoint. Each pizza is listed with quantity 1, and its chosen
	 * non-veg and veg toppings come from per-pizza parallel lists indexed [pizza][topping].
	 */
	public void addorder() {
		pizzatop.clear();
		 editinfo=Holder_Order.editSpecial;
		String userid =globalVariable.getUserid();
		String addressid =globalVariable.getDefAddress();
		String pkgitemcode=Holder_SpecialOffer.pkgitemcode;
		String pkgsize=Holder_SpecialOffer.size;
		String pkgquantity=Holder_SpecialOffer.quantityofPiz;
		String pkgprice=Holder_SpecialOffer.price;
		String pizzalist="";
		String starter="";
		String sous="";
		String drinkslist="";
		String pastalist="";String extraslist="";
		String toppingslist="";
		String pass="";int i1=0;int i=0;
		String saladlist="";
		String item="";
		String tpass="";
		// Trimmed package title, used as the summary heading passed into RowAllOrderall.
		specialOffpasshead=Holder_SpecialOffer.packagetitle.trim()	;
		String toppingslistSp="";

		// list entries are "itemcode,,title,,quantity,,size,,price##"
		if(Holder_SpecialOffer.selectedPizzaList.size()>0){
			for (i = 0; i < Holder_SpecialOffer.selectedPizzaList.size(); i++) {
				Row_SpecialOf rowItemp =Holder_SpecialOffer.selectedPizzaList.get(i);
				item="";
				item=rowItemp.getItemcode() + ",," + rowItemp.getTitle() + ",,1,," + rowItemp.getSize() + ",,"+ rowItemp.getPrice() + "##";
				pizzalist = pizzalist+item;tpass="";
				toppingslistSp="";

				// Any exception, such as a missing inner list for pizza i, ends this pizza's
				// non-veg topping loop silently, and the veg toppings are still tried in the next
				// block.
				try{
					rowItemp =Holder_SpecialOffer.selectedPizzaList.get(i);
					String mainitemv=rowItemp.getItemcode(); 

					for (i1 = 0; i1 < Holder_SpecialOffer.yesnononT.get(i).size(); i1++) {
						// Position codes "0", "1" and "2" map to left, center and right; any other
						// value keeps "center".
						String positinv="center";  
						if(Holder_SpecialOffer.counternonvegimage.get(i).get(i1).equals("0")){positinv="left";}
						else  if(Holder_SpecialOffer.counternonvegimage.get(i).get(i1).equals("1")){positinv="center";}
						else  if(Holder_SpecialOffer.counternonvegimage.get(i).get(i1).equals("2")){positinv="right";}
						String quantityv=Holder_SpecialOffer.counternonvegpos.get(i).get(i1);


						if(Holder_SpecialOffer.yesnononT.get(i).get(i1).equals("YES")){
							Holder_SpecialOffer.rowItemsnonveg.get(i).get(i1).getToppings();
							// Topping entry format is
							// pizzacode,,toppingcode,,title,,quantity,,position,,price##, appended
							// both to the flat toppingslist and to this pizza's toppingslistSp.
							item = mainitemv + ",," + Holder_SpecialOffer.rowItemsnonveg.get(i).get(i1).getToppingsitemcode() + ",,"+ Holder_SpecialOffer.rowItemsnonveg.get(i).get(i1).getTitle()
									+ ",,"+quantityv+",,"+positinv+",,"+ Holder_SpecialOffer.rowItemsnonveg.get(i).get(i1).getPrice() + "##";

							toppingslist =  toppingslist+item;
							toppingslistSp=toppingslistSp+i+":"+item;int qty=0;
							System.out.println("checkingggggggggasdfsdfsdfdsag"+Holder_all.DefaultToppings);


							// A topping whose title is in DefaultToppingssploffer has one unit
							// deducted when its extra amount for the summary is worked out.
							for(int ii=0;ii<Holder_all.DefaultToppingssploffer.size();ii++){
								String defaultTopping=Holder_all.DefaultToppingssploffer.get(ii);
								if(defaultTopping.equals(Holder_SpecialOffer.rowItemsnonveg.get(i).get(i1).getTitle())){
									qty=-1;
									System.out.println("for loop checkinggggggggg");
								}
							}
							Log.i("11", "11");
							// Example: price "1.50" at quantity "2" gives 3.00, or 1.50 if the
							// topping is a default; a default topping at quantity "1" gives 0,
							// which is formatted "0.00".
							float extra_amt=Float.parseFloat(Holder_SpecialOffer.rowItemsnonveg.get(i).get(i1).getPrice())*(Float.parseFloat(quantityv)+qty);
							NumberFormat formatter1 = new DecimalFormat("#0.00");
							System.out.println("The Decimal Value is:"+ formatter1.format(extra_amt));
							// An amount that formats as "0.00" is shown with no price in the
							// summary line.
							String price="";if(!formatter1.format(extra_amt).equalsIgnoreCase("0.00")){ price=formatter1.format(extra_amt);}
							tpass=tpass+quantityv+" "+Holder_SpecialOffer.rowItemsnonveg.get(i).get(i1).getTitle() + "\t"+price+"\n";
						}
					}

				}catch(Exception e){}
				try{
					if(Holder_SpecialOffer.selectedPizzaList.size()>0){
						String mainitemnv=Holder_SpecialOffer.selectedPizzaList.get(i).getItemcode(); 
						// Same handling as the non-veg block above, using the veg lists yesnovegT,
						// countervegimage, countervegpos and rowItemsveg for pizza i.
						for (i1 = 0; i1 < Holder_SpecialOffer.yesnovegT.get(i).size(); i1++) {
							String positinnv="center";  
							if(Holder_SpecialOffer.countervegimage.get(i).get(i1).equals("0")){positinnv="left";}
							else  if(Holder_SpecialOffer.countervegimage.get(i).get(i1).equals("1")){positinnv="center";}
							else  if(Holder_SpecialOffer.countervegimage.get(i).get(i1).equals("2")){positinnv="right";}
							String quantitynv=Holder_SpecialOffer.countervegpos.get(i).get(i1);
							if(Holder_SpecialOffer.yesnovegT.get(i).get(i1).equals("YES")){
								Holder_SpecialOffer.rowItemsveg.get(i).get(i1).getToppings();  
								item = mainitemnv + ",," +Holder_SpecialOffer.rowItemsveg.get(i).get(i1).getToppingsitemcode()+ ",,"+ Holder_SpecialOffer.rowItemsveg.get(i).get(i1).getTitle() + 
										",,"+quantitynv+",,"+positinnv+",,"+ Holder_SpecialOffer.rowItemsveg.get(i).get(i1).getPrice() + "##";
								toppingslist =  toppingslist+item;
								toppingslistSp=toppingslistSp+i+":"+item;int qty=0;
								System.out.println("checkingggggggggasdfsdfsdfdsag"+Holder_all.DefaultToppingssploffer); 
								System.out.println("for loop checkinggggggggg"+(Holder_SpecialOffer.rowItemsveg.get(i).get(i1).getTitle())); 
								for(int ii=0;ii<Holder_all.DefaultToppingssploffer.size();ii++){ 
									String defaultTopping=Holder_all.DefaultToppingssploffer.get(ii);
									if(defaultTopping.equals(Holder_SpecialOffer.rowItemsveg.get(i).get(i1).getTitle())){ 
										qty=-1; 
									} 
								} 
								Log.i("22", "22");
								float extra_amtnv=Float.parseFloat(Holder_SpecialOffer.rowItemsveg.get(i).get(i1).getPrice())*(Float.parseFloat(quantitynv)+qty) ;
								NumberFormat formatter1  = new DecimalFormat("#0.00");
								System.out.println("The Decimal Value is:"+ formatter1.format(extra_amtnv));
								String price="";if(!formatter1.format(extra_amtnv).equalsIgnoreCase("0.00")){ price=formatter1.format(extra_amtnv);}  
								tpass=tpass+quantitynv+" "+Holder_SpecialOffer.rowItemsveg.get(i).get(i1).getTitle()+ "\t"+ price +"\n";
							}
						}
					} 
				}catch(Exception e){}
				Log.i("33", "33");
				float extra_amt=Float.parseFloat(rowItemp.getPrice())*Float.parseFloat(rowItemp.getQuantity());
				NumberFormat formatter1 = new DecimalFormat("#0.00");
				System.out.println("The Decimal Value is:"+ formatter1.format(extra_amt)); 
				// Summary block per pizza: its quantity and title, then one line per chosen
				// topping, then a blank line.
				pass=pass+rowItemp.getQuantity()+" "+rowItemp.getTitle() +"\n"+tpass+"\n";  
				// Adds exactly one entry per pizza, even an empty string when no topping was
				// chosen, so pizzatop indexes match selectedPizzaList.
				pizzatop.add(toppingslistSp);

			}
		}




		// Drinks use their own quantity, unlike pizzas, which are always sent with quantity 1.
		if(Holder_SpecialOffer.selectedDrinksList.size()>0){
			for (i = 0; i < Holder_SpecialOffer.selectedDrinksList.size(); i++) {
				Row_SpecialOf rowItem =Holder_SpecialOffer.selectedDrinksList.get(i);
				item=rowItem.getItemcode() + ",," + rowItem.getTitle() + ",," + rowItem.getQuantity()+ ",,"+rowItem.getSize()+",,"+ rowItem.getPrice() + "##";
				drinkslist =  drinkslist+item;
				pass=pass+rowItem.getQuantity()+" "+rowItem.getTitle()+"\n";
			}
		}


		// A blank line separates the pizza and drink part of the summary from the salad, pasta and
		// extra lines.
		pass=pass+"\n";




		if(Holder_SpecialOffer.selectedsaladList.size()>0){

			for (i=0 ; i<Holder_SpecialOffer.selectedsaladList.size(); i++) {
				Row_SpecialOf rowItem =Holder_SpecialOffer.selectedsaladList.get(i);
				item=rowItem.getItemcode() + ",," + rowItem.getTitle() + ",," + rowItem.getQuantity()+ ",,"+rowItem.getSize()+",,"+ rowItem.getPrice() + "##";
				saladlist =  saladlist+item;
				pass=pass+rowItem.getQuantity()+" "+rowItem.getTitle()+"\n";
			}
		}else{
			// An empty salad or pasta selection is sent as "##"; extras stay "" here, and
			// makeorder turns any empty list into "##".
			saladlist = "##";
		}


		if(Holder_SpecialOffer.selectedpastaList.size()>0){
			for (i = 0; i< Holder_SpecialOffer.selectedpastaList.size(); i++) {
				Row_SpecialOf rowItem =Holder_SpecialOffer.selectedpastaList.get(i);
				item=rowItem.getItemcode() + ",," + rowItem.getTitle() + ",," + rowItem.getQuantity()+ ",,"+rowItem.getSize()+",,"+ rowItem.getPrice() + "##";
				pastalist =  pastalist+item;
				pass=pass+rowItem.getQuantity()+" "+rowItem.getTitle()+"\n";
			}
		}else{
			pastalist = "##";
		}


		if(Holder_SpecialOffer.selectedextraList.size()>0){
			for (i = 0 ; i<Holder_SpecialOffer.selectedextraList.size(); i++) {
				Row_SpecialOf rowItem =Holder_SpecialOffer.selectedextraList.get(i);
				item=rowItem.getItemcode() + ",," + rowItem.getTitle() + ",," + rowItem.getQuantity()+ ",,"+rowItem.getSize()+",,"+ rowItem.getPrice() + "##";
				extraslist =  extraslist+item;
				pass=pass+rowItem.getQuantity()+" "+rowItem.getTitle()+"\n";
			}
		}

		if(!Holder_SpecialOffer.starters.equals("0")){
			if(Holder_SpecialOffer.starters.equals("")){

			}else{
			}
		}

		Log.d("msg","item1type:"
				+"specialofferuserid:"+userid
				+"\naddressid:"+ addressid
				+"\npkgitemcode:"+pkgitemcode
				+"\npkgsize:"+pkgsize
				+"\npkgquantity:"+pkgquantity
				+"\npkgprice:"+pkgprice
				+"\npizzalist:"+pizzalist
				+"\nstarter:"+starter
				+"\nsous:"+sous
				+"\nsaladlist:"+saladlist
				+"\npastalist:"+pastalist
				+"\npastalist:"+extraslist
				+"\ndrinkslist:"+drinkslist
				+"\ntoppingslist:"+toppingslist
				+"\n"
				);


		specialOffpassString=""+pass;

		// The row is typed "special" and carries the summary, heading, per-pizza toppings and
		// course strings; pastalist and saladlist are passed twice, as the constructor takes them
		// at two positions.
		rowAllOrderall = new RowAllOrderall("", pkgitemcode, pkgsize, Holder_SpecialOffer.quantityofPiz,
				pkgprice, pizzalist, starter, drinkslist, toppingslist, sous, "special",specialOffpassString,
				specialOffpasshead, "", "", pizzatop, pastalist, saladlist,0,pastalist,saladlist,extraslist);

		// editinfo picks the endpoint; both calls pass the same data, and the edit case differs
		// only inside the task, which adds the item number.
		if(!editinfo.equals("edit")){
			makeorder(GlobalClass.country_url +"index.php/webservice/addorder_specialoffer/format/json",
					userid,
					pkgitemcode, pkgsize, pkgquantity,
					pkgprice, pizzalist, starter , sous,
					drinkslist,toppingslist,pastalist,saladlist,extraslist
					);
		}else{
			makeorder(GlobalClass.country_url +"index.php/webservice/editorder_specialoffer/format/json",
					userid,
					pkgitemcode, pkgsize, pkgquantity,
					pkgprice, pizzalist, starter, sous,
					drinkslist,toppingslist,pastalist,saladlist,extraslist
					);
		}
	}





	/**
	 * Copies the order strings into a local AsyncTask and runs it; url is final so the task can
	 * read it from the enclosing method.
	 */
	protected void makeorder( final String url, String userid, String pkgitemcode,
			String pkgsize, String quantityofPiz, String price2,
			String pizzalist, String starter, String sous,
			String drinkslist,String toppingslist,String pastalist, String saladlist, String extraslist) {


		class MakeOrderTask extends AsyncTask<String, Void, String> {
			private String userid;
			private String pkgitemcode;
			private String pkgsize;
			private String quantityofPiz;
			private String price2;
			private String pizzalist;
			private String starter;
			private String drinkslist;
			private String toppingslist;
			private String sous;
			private String pastalist;
			private String saladlist;
			private String extraslist;

			public MakeOrderTask(String url, String userid,String pkgitemcode, String pkgsize, String quantityofPiz,
					String price2, String pizzalist,String starter,String sous,
					String drinkslist,String toppingslist,String pastalist, String saladlist, String extraslist) {
				this.userid=userid;
				this.pkgitemcode=pkgitemcode;
				this.pkgsize=pkgsize;
				this.quantityofPiz=quantityofPiz;
				this.price2=price2;
				this.pizzalist=pizzalist;
				this.starter=starter;
				this.drinkslist=drinkslist;
				this.sous=sous;
				this.toppingslist=toppingslist;
				this.pastalist=pastalist;
				this.saladlist=saladlist;
				this.extraslist=extraslist;
			}

			/**
			 * Blanks Orderid, Orderprice and itemNO first, so a request that fails at any point
			 * leaves Orderid empty for onPostExecute. pkgquantity is always sent as "1", not the
			 * quantityofPiz value. Empty salad, pasta, extra, starter and topping lists are sent
			 * as "##".
			 */
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					Orderid="";
					Orderprice="";
					itemNO="";
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();

					pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id",globalVariable.getStoreid()));

					pairs.add(new BasicNameValuePair("userid",userid));
					pairs.add(new BasicNameValuePair("pkgitemcode",pkgitemcode));
					pairs.add(new BasicNameValuePair("pkgtitle",Holder_SpecialOffer.packagetitle));
					pairs.add(new BasicNameValuePair("pkgsize",pkgsize));
					pairs.add(new BasicNameValuePair("pkgquantity","1"));
					pairs.add(new BasicNameValuePair("pkgprice",price2));
					pairs.add(new BasicNameValuePair("pizzalist",pizzalist));
					pairs.add(new BasicNameValuePair("drinklist",drinkslist));
					if(saladlist.equalsIgnoreCase("")){
						pairs.add(new BasicNameValuePair("saladslist","##"));
					}else{
						pairs.add(new BasicNameValuePair("saladslist",saladlist));
					}
					if(pastalist.equalsIgnoreCase("")){
						pairs.add(new BasicNameValuePair("pastaslist","##"));
					}else{
						pairs.add(new BasicNameValuePair("pastaslist",pastalist));
					}
					if(extraslist.equalsIgnoreCase("")){
						pairs.add(new BasicNameValuePair("extraslist","##"));
					}else{
						pairs.add(new BasicNameValuePair("extraslist",extraslist));
					}


					Log.i("starter", "ii"+starter.toString());
					if(starter.equalsIgnoreCase("")){
						pairs.add(new BasicNameValuePair("starterlist","##"));
					}else{
						pairs.add(new BasicNameValuePair("starterlist",starter));
					}
					Log.i("starter", "ii"+starter.toString());
					if(toppingslist.equalsIgnoreCase("")){
						pairs.add(new BasicNameValuePair("toppingsinfo","##"));
					}else{
						pairs.add(new BasicNameValuePair("toppingsinfo",toppingslist));
					}

					pairs.add(new BasicNameValuePair("saucelist",sous));
					// A location id is sent only for checkout type "D", using the default address;
					// any other type sends an empty one.
					if(globalVariable.getCheckOutType().equals("D")){
						pairs.add(new BasicNameValuePair("locationid",globalVariable.getDefAddress()));
					}else{
						pairs.add(new BasicNameValuePair("locationid",""));
					}
					// In edit mode the item number comes from itemNoList at Holder_Order.selected,
					// so selected must be a valid index there; an invalid index throws and is
					// caught by the generic handler below, and no request is sent.
					if(editinfo.equals("edit")){
						pairs.add(new BasicNameValuePair("itemno",Holder_Order.itemNoList.get(Holder_Order.selected)));
					}


					// The current orderlistAll is sent, and the reply's "orderno" replaces it
					// below.
					pairs.add(new BasicNameValuePair("orderno",Holder_Order.orderlistAll));	


					httpPost.setEntity(new UrlEncodedFormEntity(pairs,HTTP.UTF_8));
					Log.d("msg", "httppost : "+httpPost.toString());
					response = httpClient.execute(httpPost);

					Log.d("msg", "res : "+response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", ""+is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : "+jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "
							+ e.toString());
				}

				// The beverages and starters arrays from the reply are stored on Holder_Order, or
				// set to null when the reply lacks them or the request failed.
				try {
					Holder_Order.braveOrderpg = jsonObject
							.getJSONArray("beverages");
				} catch (Exception e) {
					Holder_Order.braveOrderpg = null;
				}
				try {
					Holder_Order.stratOrderpg = jsonObject
							.getJSONArray("starters");
				} catch (Exception e) {
					Holder_Order.stratOrderpg = null;
				}
				try {
					itemNO = jsonObject.getString("itemno");
				} catch (Exception e) {
				}

				// Keys are read in sequence, so a missing key skips every assignment after it;
				// when "itemprice" is missing, Orderid is already set while Orderprice and
				// totalprice stay as they were.
				try {
					String UserId = jsonObject.getString("status");
					Log.d("msg", "status : "+UserId);
					UserId = jsonObject.getString("orderno");
					Log.d("msg", "order no : "+UserId);
					Orderid = jsonObject.getString("orderno");
					Orderprice = jsonObject.getString("itemprice");
					Holder_Order.totalprice=jsonObject.getString("totalprice");
					Holder_Order.orderlistAll =jsonObject.getString("orderno");
				} catch (Exception e) {
				}
				try {
					String UserId = jsonObject.getString("error");
					Log.d("msg", "UserId : "+UserId);
				} catch (Exception e) {
				}
				return null;
			}

			/**
			 * Success means a non-empty Orderid. A new order appends to rowAllOrderallItem,
			 * priceItem and itemNoList together, keeping their indexes aligned; an edit replaces
			 * all three at Holder_Order.selected when it is not -1. On failure the screen stays
			 * open with the button re-enabled and no message.
			 */
			@Override
			protected void onPostExecute(String result) {
				 btncreate.setEnabled(true);
				progressBar1.setVisibility(View.INVISIBLE);
				if(!Orderid.equals("")){
					if(!editinfo.equals("edit")){
						Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
						Holder_Order.priceItem.add(Orderprice);
						Holder_Order.itemNoList.add(itemNO);
					}else{
						if(Holder_Order.selected>-1){
							Holder_Order.rowAllOrderallItem.set(Holder_Order.selected, rowAllOrderall);
							Holder_Order.priceItem.set(Holder_Order.selected, Orderprice);
							Holder_Order.itemNoList.set(Holder_Order.selected, itemNO);
						}

					}
					startActivity(new Intent(Activity_SpecialOfferSalad.this,Checkout_TotalPrice.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}

			}

			/**
			 * Disables the confirm button and shows progress while the order is sent, so the same
			 * order can't be submitted twice at once.
			 */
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
		// Both the list entries and the url go to the task through its constructor.
		new MakeOrderTask(url, userid, pkgitemcode, pkgsize, quantityofPiz, price2,
				pizzalist,starter, sous,drinkslist,toppingslist,pastalist,saladlist,extraslist).execute();
	}


}
