/*
 * Shows the current cart, which is held in static fields of Holder_Order, and lets the user remove
 * or edit lines, add a suggested beverage or starter, apply a promo code, clear the order and
 * start checkout. onCreate finds the views and sets the click handlers. call1 and call2 fill the
 * two suggestion panels from Holder_Order.braveOrderpg and stratOrderpg. Each server call runs as
 * an AsyncTask whose doInBackground posts a form through init() and getResult() into activity
 * fields and the static jsonObject; its onPostExecute then reads jsonObject on the UI thread.
 * Because those fields are shared, a task reads whatever response was last stored there.
 * CustomBaseAdapter draws Holder_Order.rowAllOrderallItem together with the parallel lists
 * priceItem and itemNoList, so all three must be changed at the same index together.
 */
package com.ixbevo.jones;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.client.android.CaptureActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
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

/**
 * The activity keeps no cart data of its own. The cart rows, per-line prices, item numbers, order
 * number and total string are static fields of Holder_Order, so screens that edit the order read
 * and change the same data this screen shows. That is why onResume reloads the list and the
 * subtotal instead of trusting what was drawn in onCreate.
 */
@SuppressLint("NewApi") public class Checkout_TotalPrice extends Activity {

	Button btn_applynew,btn_checkout,btn_clear,btn_enroll,btnmenu,btnmenun,btnmenuqr;
	EditText edit,enter;
	ImageView plus,minus,img,img1,drinksimg,pizzimg,imgPlus,barcode,imgPlus1;
	TextView txtaed,txtdes,txtsubtotal,txt,txt_title;
	RelativeLayout rel_spinner,relineer;
	RowAllOrderall rowAllOrderall = null;
	/**
	 * Row for the suggested beverage. MakeBvgOrderTask builds it before the request is sent, and
	 * appends it to the cart in onPostExecute only if the server returned an order number.
	 */
	RowAllOrderall rowAllOrderallbvg = null;
	public View_Image_Loader imageLoader;
	/**
	 * Size and price of the chosen beverage, taken from the size spinner by index. They are posted
	 * with the suggested-beverage order and copied into the new cart row.
	 */
	String sizeSelectedBvg = "";
	String priceSelectedBvg = "";
	/**
	 * Quantity of the suggested beverage. The minus button keeps it at 1 or more, and it returns
	 * to 1 after a successful beverage order.
	 */
	int quantityBvg = 1;
	ImageView iv_plusbvg,iv_plussta,iv_minusbvg,iv_minussta;
	TextView text2bvg,text2sta;
	/**
	 * Set by StoreTask. It holds the raw checkout response text when the response parsed as JSON,
	 * and it is emptied when the response carries an "error" key. onPostExecute uses it to choose
	 * between the no-server alert, the normal route and the fallback route.
	 */
	String pass = "";
	/**
	 * The server's "favorite" message from the checkout response, or empty. When it is non-empty,
	 * the user must acknowledge it before navigation goes on.
	 */
	String passAlert = "";
	/**
	 * Public static values filled by StoreTask from the checkout response, so they outlive this
	 * activity and other classes can read them. municipal_tax is replaced only when the response
	 * has that key, so otherwise it keeps its earlier value.
	 */
	public static String delivery_Fee = "0.0",municipal_tax="0.0",vat_total="0.0",addressmap="";
	/**
	 * selected_status is read in onResume and after a clear; the value "yes" hides the starter
	 * panel before the later stratOrderpg check runs.
	 */
	public static String selected_Dialog = "yes",selected_status = "";
	/**
	 * Set to "yes" just before the user is sent to the store list because the checkout address
	 * matched no store.
	 */
	public static String address_alert = "";
	/**
	 * Text of the server's "status" key, set by ClearOrderTask and DeleteOrderTask. Both compare
	 * it to a fixed success sentence, ignoring case, before they change local cart state.
	 */
	public String status = "";
	/**
	 * Last parsed server response, shared by the six task classes below. Each of them calls
	 * init(), which sets it to null first, so after a failed request it stays null and the later
	 * reads on it throw into their catch blocks.
	 */
	static JSONObject jsonObject;
	CustomBaseAdapter adapter=null;
	/**
	 * Beverage picked in the beverage item spinner. It stays null until that spinner reports a
	 * selection, and the plus button does nothing while it is null.
	 */
	Row_Beverages_ItemMenu itemsSelectedBvg = null;
	/**
	 * counterImageBvg and counterTitleBvg are parallel to rowItemsBvg: index i in each refers to
	 * the same suggested beverage, and the spinner position is used as that index.
	 */
	ArrayList<String> counterImageBvg = new ArrayList<String>();
	ArrayList<String> counterTitleBvg = new ArrayList<String>();
	ArrayList<Integer> counterBvg = new ArrayList<Integer>();
	List<Row_Beverages_ItemMenu> rowItemsBvg;
	ProgressBar progressBar1;
	/**
	 * Starter counterparts of the beverage lists above, parallel to rowItemsSta by index and
	 * filled in call2.
	 */
	ArrayList<String> counterImageSta = new ArrayList<String>();
	ArrayList<String> counterTitleSta = new ArrayList<String>();
	ArrayList<Integer> counterSta = new ArrayList<Integer>();
	List<Row_Beverages_ItemMenu> rowItemsSta;
	String sizeSelectedSta = "";
	String priceSelectedSta = "";
	TextView textViewx;
	EditText editText1;
	/**
	 * selectedBrav and selectedSta are positions in the item spinners, and selectedBvgsize and
	 * selectedStasize are positions in the size spinners. Choosing a different item sets its size
	 * position back to 0. selectedStaquan is the starter quantity, kept at 1 or more and passed to
	 * the starter screen.
	 */
	int selectedBrav = 0,selectedBvgsize = 0,selectedSta = 0,selectedStasize = 0,selectedStaquan = 1;
	String cur="";
	/**
	 * spinnertx and spinner1 are the beverage item and size pickers; spinnertx1 and spinner2 are
	 * the starter item and size pickers. Choosing an item rebuilds the matching size picker.
	 */
	Spinner spinnertx,spinnertx1,spinner1,spinner2;
	@SuppressWarnings("deprecation") @SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The slide animation is set before the layout is inflated, so the screen enters with it.
		overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
		setContentView(R.layout.checkout_total_order);

		try {
			// Picks the analytics tracker whose country base URL matches GlobalClass.country_url.
			// If none matches, t stays null and the call on it throws into the empty catch, so the
			// screen opens without sending a view.
			Tracker t =(Tracker) null;
			if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))
			{
				t = ((GlobalClass) Checkout_TotalPrice.this.getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/"))
			{
				t = ((GlobalClass) Checkout_TotalPrice.this.getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/"))
			{
				 t = ((GlobalClass) Checkout_TotalPrice.this.getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/"))
			{
				 t = ((GlobalClass) Checkout_TotalPrice.this.getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/"))
			{
				 t = ((GlobalClass) Checkout_TotalPrice.this.getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
			}
			
			// The screen name is set before send(), so the view hit is recorded as "Cart Page".
			t.setScreenName("Cart Page");
			t.send(new HitBuilders.AppViewBuilder().build());
			
			
		} catch(Exception e) {
		}
		
		// This preference file holds the "code" and "codeUsed" keys. onResume reads them to
		// prefill the promo field, and the editor kept here is used to write "codeUsed" as "YES"
		// once a code has been tried or the user leaves.
		sharedpreference = getSharedPreferences("barcodeYesNO", Context.MODE_PRIVATE);
		prefrrenceedit = sharedpreference.edit();
		
		// Both quantity counters start at 1 and are shown at once, so the labels match the fields
		// before any button is pressed.
		quantityBvg = 1;selectedStaquan = 1;
		iv_plusbvg = (ImageView)findViewById(R.id.iv_plusbvg);
		iv_plussta = (ImageView)findViewById(R.id.iv_plussta);
		
		iv_minusbvg = (ImageView)findViewById(R.id.iv_minusbvg);
		iv_minussta = (ImageView)findViewById(R.id.iv_minussta);
		
		text2bvg = (TextView)findViewById(R.id.text2bvg);
		text2sta = (TextView)findViewById(R.id.text2sta);
		
		text2bvg.setText(""+quantityBvg);
		text2sta.setText(""+selectedStaquan);
	
		
		// The application object is shared state for the whole app. The promo item code and promo
		// data are cleared on entry, so a promo from an earlier visit is not carried into this
		// cart, and "order" is recorded as the last activity.
		globalVariable = (GlobalClass)getApplicationContext();
		globalVariable.setPromoItemCode("");
		globalVariable.setPromodata("");
		globalVariable.setLastActivity("order");
		
		// With no logged-in user id, the home screen is started as a new task. finish() does not
		// return from onCreate, so the rest of this method still runs.
		if (globalVariable.getUserid().length() == 0) {
			finish(); startActivity(new Intent(getApplicationContext(), Activity_MainHome.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		
		// The screen is locked to portrait only when another orientation is currently requested.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		 
		sharedpreference = getSharedPreferences("barcodeYesNO", Context.MODE_PRIVATE);
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		// The plus button has no upper limit. Each tap adds one and shows the new value, for
		// example 1 becomes 2.
		iv_plusbvg.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View v) {
				quantityBvg++;
			    text2bvg.setText(""+quantityBvg);
		
			}
		});
				
		iv_minusbvg.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				// Decrements only while the value is above 1, so a tap at 1 leaves it at 1.
				if (quantityBvg > 1) {quantityBvg--;}
				text2bvg.setText(""+quantityBvg);
			}
			
		});
		
		iv_plussta.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starter quantity, increased without an upper limit. onResume sets it back to 1.
				selectedStaquan++;
			    text2sta.setText(""+selectedStaquan);
		
			}
		});
		
		iv_minussta.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				// Same lower limit of 1 as the beverage counter.
				if (selectedStaquan > 1) {selectedStaquan--;}
				text2sta.setText(""+selectedStaquan);
			}
		});
		
		// Clears the four future* values on the application object, so checkout starts without
		// ones left from an earlier order.
		globalVariable.setFuturehr("");
		globalVariable.setFuturemin("");
		globalVariable.setFutuream("");
		globalVariable.setFuturebirthday("");
		edit = (EditText)findViewById(R.id.edit);
		btnmenun = (Button)findViewById(R.id.btnmenun);
		
		rel_spinner = (RelativeLayout)findViewById(R.id.rel_spinner);
		relineer = (RelativeLayout)findViewById(R.id.relineer);
		btn_clear = (Button)findViewById(R.id.btn_clear);
		btn_enroll = (Button)findViewById(R.id.btn_enroll1);
		btn_checkout = (Button)findViewById(R.id.btn_checkout);
		btn_applynew = (Button)findViewById(R.id.btn_apply);
        // The apply button is hidden. MakeBvgOrderTask still turns its enabled state off and on
        // while its request runs.
        btn_applynew.setVisibility(View.INVISIBLE);
		btnmenuqr = (Button)findViewById(R.id.btnmenuqr);
		btnmenu= (Button)findViewById(R.id.btnmenu);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		
        img = (ImageView)findViewById(R.id.img);
        img1 = (ImageView)findViewById(R.id.img1);
		imgPlus = (ImageView)findViewById(R.id.img_plus);
		imgPlus1 = (ImageView)findViewById(R.id.img_plus1);
		chk = (CheckBox) findViewById(R.id.checkbox);
		// The favorite-name label and field are shown only while the box is checked. The listener
		// uses textViewx and editText1, which are looked up a few lines below; this works because
		// it only runs on a later change by the user.
		chk.setOnCheckedChangeListener(new OnCheckedChangeListener() {  
			  
            public void onCheckedChanged(CompoundButton buttonView,  
                    boolean isChecked) {  
          
               if(isChecked){  
            	   textViewx.setVisibility(View.VISIBLE);
            	   editText1.setVisibility(View.VISIBLE);
         
                   
               }else {  
            	   textViewx.setVisibility(View.GONE);
            	   editText1.setVisibility(View.GONE);
               }  
                 
            }  
        });  
		
		editText1=(EditText)findViewById(R.id.editText1);
		textViewx=(TextView)findViewById(R.id.textViewx);
		txt = (TextView)findViewById(R.id.txt);
		txtsubtotal= (TextView)findViewById(R.id.txt_subtot);
		txt_title = (TextView)findViewById(R.id.txt_title);
		spinner1=(Spinner)findViewById(R.id.spinner);
		spinner2=(Spinner)findViewById(R.id.spinner1);
		spinnertx=(Spinner)findViewById(R.id.spinnertx);
		spinnertx1=(Spinner)findViewById(R.id.spinnertx1);
		// Keeps the soft keyboard closed when the screen opens, even though the promo field can
		// take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		imageLoader=new View_Image_Loader(getApplicationContext());
		
		// Currency
		if(Activity_MainHome_AfterLogin.country_Name1.equals("UAE"))
		{
			// Shows the total with the country's currency prefix, rounded to two decimals; for
			// example, totalprice "45.5" in UAE shows "AED 45.50". parseDouble throws on a
			// non-numeric total. If the country code matches none of the branches, the label keeps
			// its layout text.
			txtsubtotal.setText("AED "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
		}
		else if(Activity_MainHome_AfterLogin.country_Name1.equals("QA"))
		{
			txtsubtotal.setText("QAR "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
		}
		else if(Activity_MainHome_AfterLogin.country_Name1.equals("BH"))
		{
			txtsubtotal.setText("BHD "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
		}
		else if(Activity_MainHome_AfterLogin.country_Name1.equals("OMN"))
		{
			txtsubtotal.setText("OMR "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
		}
		else if(Activity_MainHome_AfterLogin.country_Name1.equals("KSA"))
		{
			txtsubtotal.setText("KSA "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
		}
		
		if (GlobalClass.checkOutType.equals("D")) {

			String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice)));
			System.out.println("Total Price now Added::"+Holder_Order.totalprice);
			
			try {
				int y1=Integer.parseInt(Holder_Order.totalprice);
				int z = y1 + 6;
				Integer.toString(z);
				System.out.println("*****Total Price Delivery" + Holder_Order.totalprice);
			} catch (Exception e) {
				System.out.println("Entered Catch Exception e");
				float y2 = Float.parseFloat(Holder_Order.totalprice);
				float z1 = y2 + 6;
				Float.toString(z1);
			}
		} else {

			System.out.println("*****Total Price Carry"+ Holder_Order.totalprice);
		}
		list=(ListView) findViewById(R.id.list);
		
		// -1 means no cart line is selected for editing. OnItemClickListener sets it to a row
		// position before opening an edit screen.
		Holder_Order.selected = -1;
		// The adapter is given the Holder_Order list object itself, so adding or removing rows
		// there followed by notifyDataSetChanged() is enough to redraw the list.
		adapter = new CustomBaseAdapter(this,(List<RowAllOrderall>) Holder_Order.rowAllOrderallItem);
		list.setAdapter(adapter);
		
		// Scrolls to the newest line, which is the last one because new rows are appended.
		if(Holder_Order.rowAllOrderallItem.size()>0){
			list.setSelection(Holder_Order.rowAllOrderallItem.size()-1);
		}
		
		
	   // The header over the suggestions is hidden only when neither a beverage nor a starter
	   // suggestion list exists.
	   if((Holder_Order.braveOrderpg)==null &&(Holder_Order.stratOrderpg)==null){
		   txt.setVisibility(View.INVISIBLE);
		   }else{
			   txt.setVisibility(View.VISIBLE);
		   }


		// The beverage panel is shown and filled only when the server supplied beverage
		// suggestions. call1 also sets the spinner that later sets itemsSelectedBvg.
		if((Holder_Order.braveOrderpg)!=null){
			System.out.println("Entered IF Holder_Order.braveOrderpg");
			relineer.setVisibility(View.VISIBLE);
				call1();
			
		}else{
			System.out.println("Entered ELSE Holder_Order.braveOrderpg");
			relineer.setVisibility(View.GONE);
		}
		
		// Same rule for the starter panel, which is filled by call2.
		if((Holder_Order.stratOrderpg)!=null){
			System.out.println("Entered IF Holder_Order.stratOrderpg");
			rel_spinner.setVisibility(View.VISIBLE);
			call2();
		
		}else{
			System.out.println("Entered ELSE Holder_Order.stratOrderpg");
			rel_spinner.setVisibility(View.GONE);
		}
		
		imgPlus.setOnClickListener(new OnClickListener() {
		public void onClick(View v)  {
				// findbvg("null-brav") looks for a suggested beverage already in the cart; for
				// example, with rows typed "Pizzas" and "null-brav" it returns 1, so the "already
				// added" alert is shown. With none found, the user must confirm before
				// makeBvgorder posts the order.
				if(itemsSelectedBvg!=null ){
					int indexx = findbvg("null-brav");
					if(indexx==-1){
						AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
						alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Would you like to add Suggested Beverage to Your Order?");
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {						
								makeBvgorder(GlobalClass.country_url + "index.php/webservice/suggestorder_beverages/format/json");}});alert_Dialog.show();
					}else{
						AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
						alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Suggested Beverage Order already Added!");
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {}
						});						
					alert_Dialog.show();
					}
				}
			}});
		
		//promocode apply
		btnmenun.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A blank or spaces-only code does nothing. Otherwise edit flags and selection
				// indices are cleared before the promo request, so item screens opened from the
				// promo flow do not start in edit mode.
				String editvalue = edit.getText().toString().trim();
				if(editvalue.trim().length()>0){
					reset();
					Holder_Order.selected = -1;Holder_itemlistT_Data.selectedkid = -1;Holder_itemlistT_Data.selectedbvg = -1;Holder_itemlistT_Data.selectedsal = -1;	Holder_itemlistT_Data.selectedexa = -1;	Holder_itemlistT_Data.selectedpas = -1;
				    Holder_itemlistT_Data.selectedsta = -1;Holder_SpecialOffer.selectedOffer = -1;Holder_itemlistT_Data.selectedpiz = -1;Holder_itemlistT_Data.selectedsta = -1;
					promoService(GlobalClass.country_url + "index.php/webservice/promocode/format/json",editvalue,globalVariable.getUserid().toString());	
				}
			}
		});
		
		imgPlus1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)  {
				// Holder_itemlistT_Data.itemsSelectedSta is set by the starter spinner in call2.
				// Unlike the beverage path, confirming does not post here: it opens
				// Checkout_TotalPrice_Starter with the chosen size, price, positions and quantity
				// as extras.
				if(Holder_itemlistT_Data.itemsSelectedSta!=null ){
					int indexx = findbvg("null-sta");
					if(indexx==-1){
						AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
						alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Would you like to add Suggested Starter to Your Order?");
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Checkout_TotalPrice.this, Checkout_TotalPrice_Starter.class)
							.putExtra("sizeSelectedSta", sizeSelectedSta)
							.putExtra("priceSelectedSta", priceSelectedSta)
							.putExtra("selectedSta", selectedSta)
							.putExtra("selectedStasize", selectedStasize)
							.putExtra("selectedStaquan", selectedStaquan));}});
						alert_Dialog.show();
					}else{
						AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
						alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Suggested Starter Order already Added!");
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {}});
				alert_Dialog.show();
				}
			}
		}});
			
		//Qr Code
		btnmenuqr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the barcode capture screen. When this screen resumes, onResume fills the
				// promo field from the "code" preference if "codeUsed" is "NO".
				startActivity(new Intent(Checkout_TotalPrice.this,CaptureActivity.class));
			}
		});
		
		//clear order
		btn_clear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing needs at least one cart row, so an empty cart sends no request.
				if(Holder_Order.rowAllOrderallItem.size()>0){
					
					clearOrder(GlobalClass.country_url + "index.php/webservice/clearorder/format/json");
					
				}
			}
		});
		//enroll order
		btn_enroll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens Activity_CommingSoon and leaves this screen on the back stack.
				startActivity(new Intent(Checkout_TotalPrice.this, Activity_CommingSoon.class));
				
			}
		});
		
		//Menu order
		btnmenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears edit flags and selections before going back to the menu, so the next item
				// screen opens for a new item rather than editing a cart line.
				reset();
				Holder_Order.selected = -1;Holder_itemlistT_Data.selectedkid = -1;Holder_itemlistT_Data.selectedbvg = -1;Holder_itemlistT_Data.selectedsal = -1;	Holder_itemlistT_Data.selectedexa = -1;	Holder_itemlistT_Data.selectedpas = -1;
			    Holder_itemlistT_Data.selectedsta = -1;Holder_SpecialOffer.selectedOffer = -1;Holder_itemlistT_Data.selectedpiz = -1;Holder_itemlistT_Data.selectedsta = -1;
				
				startActivity(new Intent(Checkout_TotalPrice.this, Activity_ItemMenu_Main_List.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
				
			}
		});
		
		//Checkout order
		btn_checkout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Three cases follow: box checked with a name saves the order as a favorite; box
				// unchecked sends no favorite name; box checked with an empty name only shows a
				// prompt. The first two then apply the same per-country minimum before getStore is
				// called.
				String type_Y_N = "",fevName = "";
				
				if (chk.isChecked()){
					type_Y_N = "YES";
					textViewx.setVisibility(View.VISIBLE);
	         	   editText1.setVisibility(View.VISIBLE);
					fevName = editText1.getText().toString().trim();
				}else {
					type_Y_N = "NO";
					textViewx.setVisibility(View.GONE);
	         	   editText1.setVisibility(View.GONE);
				}
				
				// The favorite flag "YES" and the trimmed name are stored on the application
				// object, and getStore reads them back from there as its arguments. The payment
				// type and address id are emptied here for StoreTask to fill.
				if (chk.isChecked() && fevName.trim().length()>0) {
					globalVariable.setFev(type_Y_N);
					globalVariable.setFevName(fevName);
					globalVariable.setCheckOutPayType("");
					globalVariable.setCheckOutAddId("");
					
					// A total that does not parse is treated as 0.00, so it fails every minimum
					// except Qatar's, which has none.
					Double total = 0.00;
					try {
						total = Double.parseDouble(Holder_Order.totalprice);
					} catch (Exception e) {
						total = 0.00;
					}
					
					// Minimum order per country: BH 2, OMN 3, KSA 30, QA none, any other code 30.
					// For example, BH with totalprice "1.5" gets the alert, and "2.000" passes on
					// to getStore.
					if(Activity_MainHome_AfterLogin.country_Name1.equals("BH"))
					{
						if(total >= 2){
							getStore(globalVariable.getFev(),globalVariable.getFevName());
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Checkout_TotalPrice.this);
							alertDialogBuilder.setTitle("Alert");
							alertDialogBuilder.setMessage("Minimum Order Should be 2.000 BHD !").setCancelable(false)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									}
								});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						}
					}else if(Activity_MainHome_AfterLogin.country_Name1.equals("OMN"))
					{
						if(total >= 3){
							getStore(globalVariable.getFev(),globalVariable.getFevName());
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Checkout_TotalPrice.this);
							alertDialogBuilder.setTitle("Alert");
							alertDialogBuilder.setMessage("Minimum Order Should be 3.000 OMR !").setCancelable(false)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									}
								});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						}
					}else if(Activity_MainHome_AfterLogin.country_Name1.equals("KSA"))
					{
						if(total >= 30){
							getStore(globalVariable.getFev(),globalVariable.getFevName());
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Checkout_TotalPrice.this);
							alertDialogBuilder.setTitle("Alert");
							alertDialogBuilder.setMessage("Minimum Order Should be 30 SAR !").setCancelable(false)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									}
								});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						}
					}else if(Activity_MainHome_AfterLogin.country_Name1.equals("QA"))
					{
						// Qatar has no minimum check, so getStore is called whatever the total is.
						getStore(globalVariable.getFev(),globalVariable.getFevName());
					}else{
						if(total >= 30){
							getStore(globalVariable.getFev(),globalVariable.getFevName());
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Checkout_TotalPrice.this);
							alertDialogBuilder.setTitle("Alert");
							alertDialogBuilder.setMessage("Minimum Order Should be 30.00 AED !").setCancelable(false)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									}
								});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						}
					}
					
				} else if (!chk.isChecked()) {
					// Same flow with favorite "NO" and an empty favorite name, so the checkout
					// request posts no name.
					globalVariable.setFev(type_Y_N);
					globalVariable.setFevName("");
					globalVariable.setCheckOutPayType("");
					globalVariable.setCheckOutAddId("");
					
					Double total = 0.00;
					try {
						total = Double.parseDouble(Holder_Order.totalprice);
					} catch (Exception e) {
						total = 0.00;
					}
					if(Activity_MainHome_AfterLogin.country_Name1.equals("BH"))
					{
						if(total >= 2){
							getStore(globalVariable.getFev(),globalVariable.getFevName());
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Checkout_TotalPrice.this);
							alertDialogBuilder.setTitle("Alert");
							alertDialogBuilder.setMessage("Minimum Order Should be 2.000 BHD !").setCancelable(false)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									}
								});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						}
					}else if(Activity_MainHome_AfterLogin.country_Name1.equals("OMN"))
					{
						if(total >= 3){
							getStore(globalVariable.getFev(),globalVariable.getFevName());
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Checkout_TotalPrice.this);
							alertDialogBuilder.setTitle("Alert");
							alertDialogBuilder.setMessage("Minimum Order Should be 3.000 OMR !").setCancelable(false)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									}
								});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						}
					}else if(Activity_MainHome_AfterLogin.country_Name1.equals("KSA"))
					{
						if(total >= 30){
							getStore(globalVariable.getFev(),globalVariable.getFevName());
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Checkout_TotalPrice.this);
							alertDialogBuilder.setTitle("Alert");
							alertDialogBuilder.setMessage("Minimum Order Should be 30 SAR !").setCancelable(false)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									}
								});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						}
					}else if(Activity_MainHome_AfterLogin.country_Name1.equals("QA"))
					{
						getStore(globalVariable.getFev(),globalVariable.getFevName());
					}else{
						if(total >= 30){
							getStore(globalVariable.getFev(),globalVariable.getFevName());
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Checkout_TotalPrice.this);
							alertDialogBuilder.setTitle("Alert");
							alertDialogBuilder.setMessage("Minimum Order Should be 30.00 AED !").setCancelable(false)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									}
								});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						}
					}
				}
				else if (chk.isChecked() && fevName.trim().length()==0) {
					// Reached only when the box is checked and the trimmed name is empty; nothing
					// is sent.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Checkout_TotalPrice.this);
					alertDialogBuilder.setTitle("Alert");
					alertDialogBuilder.setMessage("Please give Your Favorite Name.").setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
							}
						});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			}
		});
		
		btn_applynew.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
	}
});
	
		
	}
	//spinner call starters
	private void call2() {
		
		// Builds the starter suggestions from stratOrderpg. Each entry must have "sizes",
		// "itemcode", "image" and "Title", while "price" is optional and defaults to "". A missing
		// required key throws, which ends the loop and keeps the entries read so far. Titles get a
		// leading space for display.
		if(Holder_Order.stratOrderpg!=null && Holder_Order.stratOrderpg.length()>0){
			rowItemsSta = new ArrayList<Row_Beverages_ItemMenu>();
			counterImageSta.clear();
			counterTitleSta.clear();
			counterSta.clear();
			try {
				for (int i=0;i<Holder_Order.stratOrderpg.length();i++){
					JSONObject c = Holder_Order.stratOrderpg.getJSONObject(i);
					JSONArray size = c.getJSONArray("sizes");   
			       	String itemcode = c.getString("itemcode");
			       	String image = c.getString("image");
					String Title = c.getString("Title");
					String price = "";
					try {
						price = c.getString("price");
					} catch (Exception e) {
					}
					
					counterImageSta.add(image);
					counterTitleSta.add(" "+Title);
					counterSta.add(0);
					
					Row_Beverages_ItemMenu item = new Row_Beverages_ItemMenu(size,itemcode, image, Title, price);
				
					rowItemsSta.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Setting the adapter makes the Spinner report its first position once it is laid out,
			// so the size spinner is filled without a tap by the user.
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,counterTitleSta);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnertx1.setAdapter(dataAdapter);
			
			spinnertx1.setOnItemSelectedListener(new OnItemSelectedListener(){
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,
						long id) {
				// ArrayAdapter item ids are positions, so ids can index counterImageSta and
				// rowItemsSta directly.
				int ids=Integer.parseInt(""+id);			
				imageLoader.DisplayImage(counterImageSta.get(ids), img1);
				
			
				// Only a change of starter resets the size position to 0. Choosing the same
				// starter again keeps the chosen size.
				if(ids!=selectedSta){
					selectedSta = ids;
					selectedStasize = 0;
				}
						
				// listsize and listprice are parallel to the labels shown, for example a size
				// {"size":"Large","price":"12"} gives the label " Large 12". Each size object must
				// also have "sizeamount", or getString throws and the loop stops at that size.
				List<String> list = new ArrayList<String>();
				final List<String> listsize = new ArrayList<String>();
				final List<String> listprice = new ArrayList<String>();
				try {
					Holder_itemlistT_Data.itemsSelectedSta = rowItemsSta.get(ids);
					for (int i=0;i<Holder_itemlistT_Data.itemsSelectedSta.getSize().length();i++){
						JSONObject c = Holder_itemlistT_Data.itemsSelectedSta.getSize().getJSONObject(i);
						c.getString("sizeamount");
						String size = c.getString("size");
						String price = c.getString("price");
						list.add(" "+size+" "+price); 
						listsize.add(size);
						listprice.add(price);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Checkout_TotalPrice.this,android.R.layout.simple_spinner_item, list);
				
				// Drop down layout style - list view with radio button
						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

						// attaching data adapter to spinner
				spinner2.setAdapter(dataAdapter);
				
				// The size position indexes listsize and listprice, which are captured from this
				// starter's sizes. That is why the listener is set again each time the starter
				// changes.
				spinner2.setOnItemSelectedListener(new OnItemSelectedListener(){

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						int ids=Integer.parseInt(""+id);
						selectedStasize = ids;
						sizeSelectedSta = ""+(String) listsize.get(ids);
						priceSelectedSta= ""+(String) listprice.get(ids);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// With nothing selected, the first size is used; get(0) throws if the
						// starter had no sizes.
						selectedStasize = 0;
						sizeSelectedSta = ""+(String) listsize.get(0);
						priceSelectedSta= ""+(String) listprice.get(0);
					}
					
				});
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// With nothing selected, the first starter is used, and its sizes are rebuilt as
				// in onItemSelected.
				imageLoader.DisplayImage(counterImageSta.get(0), img1);
				
				selectedSta = 0;
					
				List<String> list = new ArrayList<String>();
				final List<String> listsize = new ArrayList<String>();
				final List<String> listprice = new ArrayList<String>();
				try {
					Holder_itemlistT_Data.itemsSelectedSta = rowItemsSta.get(0);
					for (int i=0;i<Holder_itemlistT_Data.itemsSelectedSta.getSize().length();i++){
						JSONObject c = Holder_itemlistT_Data.itemsSelectedSta.getSize().getJSONObject(i);
						c.getString("sizeamount");
						String size = c.getString("size");
						String price = c.getString("price");
						list.add(" "+size+" "+price); 
						listsize.add(size);
						listprice.add(price);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Checkout_TotalPrice.this,android.R.layout.simple_spinner_item, list);
				
				// Drop down layout style - list view with radio button
						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

						// attaching data adapter to spinner
				spinner2.setAdapter(dataAdapter);
				spinner2.setOnItemSelectedListener(new OnItemSelectedListener(){

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						int ids=Integer.parseInt(""+id);
						selectedStasize = ids;
						sizeSelectedSta = ""+(String) listsize.get(ids);
						priceSelectedSta= ""+(String) listprice.get(ids);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						selectedStasize = 0;
						sizeSelectedSta = ""+(String) listsize.get(0);
						priceSelectedSta= ""+(String) listprice.get(0);
					}
					
				});
			}
				
			
				});
			
		}
		
	}
	
	//spinner call bvg
	private void call1() {
		
		// Beverage counterpart of call2, reading braveOrderpg with the same required keys and
		// optional "price". It does not fill counterBvg.
		if(Holder_Order.braveOrderpg!=null && Holder_Order.braveOrderpg.length()>0){
			rowItemsBvg = new ArrayList<Row_Beverages_ItemMenu>();
			counterImageBvg.clear();
			counterTitleBvg.clear();
			counterBvg.clear();
			try {
				for (int i=0;i<Holder_Order.braveOrderpg.length();i++){
					JSONObject c = Holder_Order.braveOrderpg.getJSONObject(i);
					JSONArray size = c.getJSONArray("sizes");   
			       	String itemcode = c.getString("itemcode");
			       	String image = c.getString("image");
					String Title = c.getString("Title");
					String price = "";
					try {
						price = c.getString("price");
					} catch (Exception e) {
					}
					
					counterImageBvg.add(image);
					counterTitleBvg.add(" "+Title);
					
					Row_Beverages_ItemMenu item = new Row_Beverages_ItemMenu(size,itemcode, image, Title, price);
				
					rowItemsBvg.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,counterTitleBvg);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnertx.setAdapter(dataAdapter);
			
			// Beverage spinner: a change of beverage sets the size position to 0, sets
			// itemsSelectedBvg and rebuilds spinner1 from that beverage's sizes.
			spinnertx.setOnItemSelectedListener(new OnItemSelectedListener(){
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,
						long id) {
				int ids=Integer.parseInt(""+id);			
				
				if(ids!=selectedBrav){
					selectedBrav = ids;
					selectedBvgsize = 0;
				}
				imageLoader.DisplayImage(counterImageBvg.get(ids), img);
				
				List<String> list = new ArrayList<String>();
				final List<String> listsize = new ArrayList<String>();
				final List<String> listprice = new ArrayList<String>();
				try {
					// From here on, itemsSelectedBvg is non-null, which lets the plus button offer
					// the suggested beverage.
					itemsSelectedBvg = rowItemsBvg.get(ids);
					for (int i=0;i<itemsSelectedBvg.getSize().length();i++){
						JSONObject c = itemsSelectedBvg.getSize().getJSONObject(i);
						c.getString("sizeamount");
						String size = c.getString("size");
						String price = c.getString("price");
						list.add(" "+size+" "+price); 
						listsize.add(size);
						listprice.add(price);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Checkout_TotalPrice.this,android.R.layout.simple_spinner_item, list);
				
				// Drop down layout style - list view with radio button
						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

						// attaching data adapter to spinner
				spinner1.setAdapter(dataAdapter);
				
				// Sets sizeSelectedBvg and priceSelectedBvg, which makeBvgorder posts and copies
				// into the new row.
				spinner1.setOnItemSelectedListener(new OnItemSelectedListener(){

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						int ids=Integer.parseInt(""+id);
						selectedBvgsize = ids;
						sizeSelectedBvg = ""+(String) listsize.get(ids);
						priceSelectedBvg= ""+(String) listprice.get(ids);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						selectedBvgsize = 0;
						sizeSelectedBvg = ""+(String) listsize.get(0);
						priceSelectedBvg= ""+(String) listprice.get(0);
					}
					
				});
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// With nothing selected, the first beverage is used. This path does not read
				// "sizeamount", so a size without that key is still listed here.
				imageLoader.DisplayImage(counterImageBvg.get(0), img);
				selectedBrav = 0;
				
				List<String> list = new ArrayList<String>();
				final List<String> listsize = new ArrayList<String>();
				final List<String> listprice = new ArrayList<String>();
				try {
					itemsSelectedBvg = rowItemsBvg.get(0);
					for (int i=0;i<itemsSelectedBvg.getSize().length();i++){
						JSONObject c = itemsSelectedBvg.getSize().getJSONObject(i);
						String size = c.getString("size");
						String price = c.getString("price");
						list.add(" "+size+" "+price); 
						listsize.add(size);
						listprice.add(price);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Checkout_TotalPrice.this,android.R.layout.simple_spinner_item, list);
				
				// Drop down layout style - list view with radio button
						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
						// attaching data adapter to spinner
				spinner1.setAdapter(dataAdapter);
				spinner1.setOnItemSelectedListener(new OnItemSelectedListener(){
						
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						int ids=Integer.parseInt(""+id);
						selectedBvgsize = ids;
						sizeSelectedBvg = ""+(String) listsize.get(ids);
						priceSelectedBvg= ""+(String) listprice.get(ids);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						selectedBvgsize = 0;
						sizeSelectedBvg = ""+(String) listsize.get(0);
						priceSelectedBvg = ""+(String) listprice.get(0);
					}
				});
				
				
			}
		});
			
		}
		
	}
	
	/**
	 * The editor is created once in onCreate, and each write through it is followed by commit() so
	 * it is stored straight away.
	 */
	SharedPreferences sharedpreference;
	SharedPreferences.Editor prefrrenceedit;
	CheckBox chk;@Override
	  	protected void onStart() {
	    super.onStart();
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	 
	    
	  }
	 
	@Override
	protected void onResume() {
		super.onResume();
		
		// The starter quantity is set back to 1 each time the screen returns, for example after
		// the starter screen opened from the plus button.
		selectedStaquan = 1;
		text2sta.setText(""+selectedStaquan);
		
		// selected_status "yes" hides the starter panel, but the stratOrderpg check just below
		// then sets the panel's visibility again, so that check decides what is shown.
		if(selected_status.equals("yes")){
			rel_spinner.setVisibility(View.GONE);
		}else {
			rel_spinner.setVisibility(View.VISIBLE);
		}
	
		if((Holder_Order.braveOrderpg)!=null){
			System.out.println("OnResume If Holder_Order.braveOrderpg");
			relineer.setVisibility(View.VISIBLE);
		}else {
			System.out.println("OnResume Else Holder_Order.braveOrderpg");
			relineer.setVisibility(View.GONE);
		}
		
		if((Holder_Order.stratOrderpg)!=null){
			System.out.println("OnResume If Holder_Order.stratOrderpg");
			rel_spinner.setVisibility(View.VISIBLE);
		}
		else {
			System.out.println("OnResume Else Holder_Order.stratOrderpg");
			rel_spinner.setVisibility(View.GONE);
		}
		// Other screens may have added, changed or removed rows in Holder_Order while this one was
		// paused, so the list is redrawn and scrolled to the newest line.
		adapter.notifyDataSetChanged();
		
		if(Holder_Order.rowAllOrderallItem.size()>0){
			list.setSelection(Holder_Order.rowAllOrderallItem.size()-1);
		}

		
		// Unlike onCreate, this chain ends in a plain else, so BH and any unmatched country code
		// both show the "BHD" prefix.
		if(Activity_MainHome_AfterLogin.country_Name1.equals("UAE"))
		{
			txtsubtotal.setText("AED "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
		}
		else if(Activity_MainHome_AfterLogin.country_Name1.equals("QA"))
		{
			
			txtsubtotal.setText("QAR "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
		}
		else if(Activity_MainHome_AfterLogin.country_Name1.equals("OMN"))
		{
			
			txtsubtotal.setText("OMR "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
		}
		else if(Activity_MainHome_AfterLogin.country_Name1.equals("KSA"))
		{
			
			txtsubtotal.setText("KSA "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
		}
		else
		{
			txtsubtotal.setText("BHD "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
		}
		if (GlobalClass.checkOutType.equals("D")) {
			
			String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice)));
		
			try {
				int y1=Integer.parseInt(Holder_Order.totalprice);
				int z = y1 + 6;
				Integer.toString(z);
				System.out.println("*****Total Price Delivery" + Holder_Order.totalprice);
			} catch (Exception e) {
				System.out.println("Entered Catch Exception e");
				float y2 = Float.parseFloat(Holder_Order.totalprice);
				float z1 = y2 + 6;
				Float.toString(z1);
			}
		}
		
		try {
			// If "codeUsed" is "NO", the stored code is put in the promo field; otherwise the
			// field is emptied and shows a hint. A missing key reads as "", which counts as used.
			String bar = sharedpreference.getString("code","");
			String sss = sharedpreference.getString("codeUsed","");
			if(sss.equalsIgnoreCase("NO")){
				edit.setText(bar);
			}else{
				edit.setText("");edit.setHint("Enter Promo Code");
			}
			
		} catch (Exception e) { }
		
		// Same logged-out check as in onCreate, repeated because the user id can be emptied while
		// the screen is paused.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			startActivity(new Intent(getApplicationContext(),
					Activity_MainHome.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		
		
		
	}
	@Override
	public void onBackPressed() {
		// Leaving marks any stored promo code as used, so it is not filled in again on return.
		prefrrenceedit.putString("codeUsed", "YES");prefrrenceedit.commit();
		Double total = 0.00;
		Holder_Order.tot_price = "0.0";
		try {
			total = Double.parseDouble(Holder_Order.totalprice);
		} catch (Exception e) {
			total = 0.00;
		}
		// Back is blocked while the cart has a total above zero or any rows, and the user is told
		// to use MENU. For example, total "0.0" with no rows goes to the menu and finishes this
		// screen; "12.5" shows the alert.
		if(total>0.00 || Holder_Order.rowAllOrderallItem.size()>0){
			AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
			alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Please click MENU button to Add again");
			alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {}});alert_Dialog.show();
		}else {
			startActivity(new Intent(Checkout_TotalPrice.this, Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		}
	}
	
	/**
	 * Clears every edit flag and item-list selection index. OnItemClickListener sets one flag to
	 * "edit" before opening an item screen, so clearing them keeps the next item screen from
	 * treating its item as a cart line being edited.
	 */
	protected void reset() {
		Holder_Order.editSpecial="";Holder_Order.editBev="";Holder_Order.editExt="";Holder_Order.editKid="";Holder_Order.editPas="";Holder_Order.editPiz="";Holder_Order.editPizMain="";
		Holder_Order.editSal="";Holder_Order.editSta="";Holder_Order.editTop="";Holder_Order.editOwn="";
		Holder_itemlistT_Data.selectedkid = -1;Holder_itemlistT_Data.selectedbvg = -1;Holder_itemlistT_Data.selectedsal = -1;	Holder_itemlistT_Data.selectedexa = -1;	Holder_itemlistT_Data.selectedpas = -1;
	    Holder_itemlistT_Data.selectedsta = -1;Holder_SpecialOffer.selectedOffer = -1;Holder_itemlistT_Data.selectedpiz = -1;Holder_itemlistT_Data.selectedsta = -1;
	}
	
	private void promoService(final String posturl,final String promocode,final String userid) {
		
			// Task for the promo code. Its fields keep the "Redeem" values between doInBackground
			// and onPostExecute.
			class PromoTask extends AsyncTask<String, Void, String> {
				
				String pass = "";
				String promoimage = "",promotitle = "";
				String pkgitemcode = "",size = "",quantity = "",promotype = "",totalpoint = "0",redeempoin = "0" ;
				String webDescription = "";
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					progressBar1.setVisibility(View.VISIBLE);
				}
				@SuppressWarnings("deprecation")
				@Override
				protected String doInBackground(String... params) {
				
					try {
						// Posts the country code, the promo code and the user id as a UTF-8 form,
						// with the 30-second timeouts set in init().
						init();
						httpPost = new HttpPost(posturl.toString());
						pairs = new ArrayList<NameValuePair>();
						pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
						pairs.add(new BasicNameValuePair("promocode", promocode));
						pairs.add(new BasicNameValuePair("userid", userid));
						
						httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
						Log.d("msg", "httppost : " + httpPost.toString());
						response = httpClient.execute(httpPost);
						Log.d("msg", "res : "+ response.getStatusLine().getStatusCode());
						entity = response.getEntity();
						is = entity.getContent();
						Log.d("msg", "" + is);
						result = getResult(is);
						jsonObject = new JSONObject(result);
						Log.d("msg", "Promo Response : " + jsonObject);
						
					} catch (ClientProtocolException e) {
						Log.e("log_tag", "Error in Client Protocol : "+ e.toString());
					} catch (JSONException e) {
						Log.e("log_tag", "Error Parsing data " + e.toString());
					} catch (Exception e) {
						Log.e("log_tag", "Error in HTTP Connection : "+ e.toString());
					}
					// pass stays "success" unless the response has an "error" key. Such a response
					// is shown with the fixed not-enough-points text, whatever the error says.
					pass = "success";
					try {
						Log.d("msg", "promocode : "+ jsonObject.getString("error"));
						pass = "Sorry, You don't have enough points to Reedeem the Pizza !";
					} catch (Exception e) { }
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					
					try {
						if (pass.equals("success")) {
							
							// "Redeem" is read as a JSON string and parsed again. Each field
							// inside is optional and keeps its default ("", or "0" for the points)
							// when missing.
							JSONObject xx = new JSONObject(jsonObject.getString("Redeem"));
							try {promoimage = xx.getString("image");} catch (Exception e) { }
							try {webDescription = xx.getString("webDescription");} catch (Exception e) { }
							try {promotitle = xx.getString("title");} catch (Exception e) { }
							try {pkgitemcode = xx.getString("pkgitemcode");	} catch (Exception e) { }
							try {size = xx.getString("size");} catch (Exception e) {	}
							try {promotype = xx.getString("promotype");} catch (Exception e) { }
							try {quantity = xx.getString("quantity");} catch (Exception e) { }
							try {totalpoint = xx.getString("totalpoint");} catch (Exception e) { }
							try {redeempoin = xx.getString("redeempoint");	} catch (Exception e) { }
							// The promo item code, quantity, size and points are stored on the
							// application object for the screens that add the promo item.
							globalVariable.setPromoItemCode(pkgitemcode);globalVariable.setPromodata(pkgitemcode);
							globalVariable.setPromoQuantity(quantity);globalVariable.setPromoRedeempoint(redeempoin);
							globalVariable.setPromoSize(size);
							globalVariable.setPromoWebTotalpoints(totalpoint);
							Log.d("msg", "promoimageee : "+ promoimage+ "\npromodec : "+ promotitle);
							// Marks the code used, so onResume does not refill the field after the
							// user comes back.
							prefrrenceedit.putString("codeUsed", "YES");prefrrenceedit.commit();
							try {
								// Compares the user's reward points with the points this promo
								// needs; for example, 120 against "100" opens the promo dialog,
								// and 80 shows the not-enough-points alert. A non-numeric redeem
								// value throws, and the catch only marks the code used.
								if(globalVariable.getPromoMobileTotalRewardpoints()>=Integer.parseInt(globalVariable.getPromoRedeempoint())){//allow they can reedeem offers
									alertDialogPromo(promoimage,promotitle,pkgitemcode,size,promotype,quantity,totalpoint,redeempoin,webDescription);	
								}else{//don't have enough points to reedeem
									AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
									alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Sorry, You don't have enough points to Reedeem the Pizza !");
									alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {prefrrenceedit.putString("codeUsed", "YES");prefrrenceedit.commit(); }});alert_Dialog.show();
								}
							} catch (Exception e) {
								prefrrenceedit.putString("codeUsed", "YES");prefrrenceedit.commit();
							}
						}
						else 
						{
							AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
							alert_Dialog.setTitle("Alert");alert_Dialog.setMessage(pass);
							alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) { prefrrenceedit.putString("codeUsed", "YES");prefrrenceedit.commit();}});alert_Dialog.show();
						}
					} catch (Exception e) {							
						e.printStackTrace();
					}
					// The progress bar is hidden after the outcome is handled, including when the
					// outer catch swallowed a failure.
					progressBar1.setVisibility(View.INVISIBLE);
					
				}
				/**
				 * Custom dialog showing the promo title, web description and image. Its add button
				 * opens the pizza list for type "PIZZA", after trimming and ignoring case, or
				 * fetches the special offer for "SPECIALOFFER". Any other type leaves the dialog
				 * open and does nothing.
				 */
				private void alertDialogPromo(String promoimage2, String promotitle2, final String pkgitemcode2,String size,final String promotype2,String quantity,String totalpoint,String redeempoin,String webDescription2) {
					final Dialog dialog = new Dialog(Checkout_TotalPrice.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.promo_alertdialog);
					TextView txt_dec = (TextView) dialog.findViewById(R.id.txt_dec);
					TextView txt_order = (TextView) dialog.findViewById(R.id.txt_order);
					final ProgressBar progressBar1d = (ProgressBar) dialog.findViewById(R.id.progressBar1);
					
					txt_dec.setText(promotitle2);
					txt_order.setText(webDescription2);
					ImageView image = (ImageView) dialog.findViewById(R.id.img);
					View_Image_Loader imgLoader = new View_Image_Loader(getApplicationContext());
					imgLoader.DisplayImage(promoimage2, image);
					dialog.show();
					Button declineButton = (Button) dialog.findViewById(R.id.btn_add);
					declineButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(promotype2.trim().equalsIgnoreCase("PIZZA")){
								startActivity(new Intent(Checkout_TotalPrice.this, Activity_Pizzas_FirstList.class));dialog.dismiss();finish();
							}
							else if(promotype2.equalsIgnoreCase("SPECIALOFFER")){
								PromoSpecialOffer(GlobalClass.country_url + "index.php/webservice/promospecial_offer/format/json",pkgitemcode2);
							}
						}
						@SuppressWarnings("deprecation")
						private void PromoSpecialOffer(final String posturl, final String itemcode) {
							
								class PromoSpecia extends AsyncTask<String, Void, String> {
									@Override
									protected String doInBackground(String... params) {
									
										try {
											init();
											httpPost = new HttpPost(posturl.toString());
											pairs = new ArrayList<NameValuePair>();
											pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
											pairs.add(new BasicNameValuePair("pkgitemcode", itemcode));
											pairs.add(new BasicNameValuePair("promocode", promocode));
											pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));
											
											httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
											Log.d("msg", "httppost : " + httpPost.toString());
											response = httpClient.execute(httpPost);
											Log.d("msg", "res : "+ response.getStatusLine().getStatusCode());
											entity = response.getEntity();
											is = entity.getContent();
											Log.d("msg", "" + is);
											result = getResult(is);
											jsonObject = new JSONObject(result);
											Log.d("msg", "jsonObj yes1 : " + jsonObject);
											
										} catch (ClientProtocolException e) {
											Log.e("log_tag", "Error in Client Protocol : "+ e.toString());
										} catch (JSONException e) {
											Log.e("log_tag", "Error Parsing data " + e.toString());
										} catch (Exception e) {
											Log.e("log_tag", "Error in HTTP Connection : "+ e.toString());
										}
										try {
											Log.d("msg", "UserId : "+ jsonObject.getString("error"));
										} catch (Exception e) { }
										return null;
									}

									@Override
									protected void onPostExecute(String result) {
										
										// Default quantities are set before parsing, so a failed
										// parse still leaves one pizza and zero pastas and salads
										// in the holder.
										Holder_SpecialOffer.quantityofPiz = "1";
										Holder_SpecialOffer.pastaNo_of = 0;Holder_SpecialOffer.saladNo_of = 0;
										try {
											
											// "item_info" must have "title", "price",
											// "pkgitemcode", "size", "pizzas" and "drinks".
											// "starters" falls back to "", and "pastas" and
											// "salads" fall back to 0 when missing or not numeric;
											// for example, "2" gives 2.
											JSONObject c = new JSONObject(jsonObject.getString("item_info"));
											Log.d("msg", "jsonObj yes2 : " + c);
											Holder_SpecialOffer.packagetitle = c.getString("title");
											Holder_SpecialOffer.price = c.getString("price");
											Holder_SpecialOffer.pkgitemcode = c.getString("pkgitemcode");
											Holder_SpecialOffer.size = c.getString("size");
											try {Holder_SpecialOffer.starters =""+ c.getString("starters");	} catch (Exception e) {	Holder_SpecialOffer.starters = ""; }
											Holder_SpecialOffer.pizzas = c.getString("pizzas");
											Holder_SpecialOffer.drinks = c.getString("drinks");
											try {Holder_SpecialOffer.pastaNo_of = Integer.parseInt(c.getString("pastas"));} catch (Exception e) {Holder_SpecialOffer.pastaNo_of = 0;}//for pasta quantity
											try {Holder_SpecialOffer.saladNo_of = Integer.parseInt(c.getString("salads"));} catch (Exception e) {Holder_SpecialOffer.saladNo_of = 0;}
											Log.d("msg", "c.getString price : "+ c.getString("price"));
											// Clears the lists of earlier picks, so the offer
											// screen starts with none chosen.
											Holder_SpecialOffer.selectedPizzaList.clear();
											Holder_SpecialOffer.itemcodeslist.clear();
											Holder_all.itemcodeslistQuan.clear();
											
										} catch (Exception e) {	
											// On a parse failure, the dialog stays open with its
											// progress bar hidden, and no screen is opened.
											e.printStackTrace();	
											progressBar1d.setVisibility(View.INVISIBLE);
											return;
										}
										// The offer screen is opened only after the holder fields
										// are filled, then the dialog and this activity are
										// closed.
										startActivity(new Intent(Checkout_TotalPrice.this, Activity_SpecialOffer_Pizzas.class));dialog.dismiss();finish();
										progressBar1d.setVisibility(View.INVISIBLE);
																			
									}
									@Override
									protected void onPreExecute() {
										super.onPreExecute();
										progressBar1d.setVisibility(View.VISIBLE);
									}
								}
								 PromoSpecia Promospeciall = new PromoSpecia();
								Promospeciall.execute();
						
						}
					});
				}
			}
			
			PromoTask task = new PromoTask();
			task.execute();
		}

	public void clearOrder(final String posturl) {
		// Asks the server to clear the whole order. Local cart state is emptied only when the
		// server answers with the clear success text.
		class ClearOrderTask extends AsyncTask<String, Void, String> {

			@SuppressWarnings("deprecation")
			@Override
			protected String doInBackground(String... params) {
				try {
					// status is emptied first, so a failed request cannot match the success text.
					status = "";
					init();
					httpPost = new HttpPost(posturl.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));
					// The order is named by Holder_Order.orderlistAll, the order number returned
					// by earlier add calls.
					pairs.add(new BasicNameValuePair("orderno", Holder_Order.orderlistAll));
					
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes3 : " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "+ e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "+ e.toString());
				}
				try {
					Log.d("msg", "status : "+ jsonObject.getString("status"));
					status = jsonObject.getString("status");
				} catch (Exception e) { }
				// When the response carries "totalpoint", it becomes the user's reward points and
				// the used points go back to 0.
				try {int rewardTotal = Integer.parseInt(jsonObject.getString("totalpoint"));
				globalVariable.setPromoMobileTotalRewardpoints(rewardTotal);globalVariable.setPromousedPoints(0);} catch (Exception e) {}
				return null;
			}
			@Override
			protected void onPostExecute(String result) {
				// The button and progress bar are restored and edit flags cleared whatever the
				// outcome, before the status is checked.
				progressBar1.setVisibility(View.INVISIBLE);
				btn_clear.setEnabled(true);
				reset();								
				// Matches the status text after trimming and ignoring case; any other text leaves
				// the cart as it is.
				if (status.length()>0 && status.trim().equalsIgnoreCase("order cleared successfully")) 
				{
					// The total, the rows, the order number, the prices and the item numbers are
					// cleared together, which keeps the parallel lists in step.
					Holder_Order.totalprice = "0.0";
					Holder_Order.rowAllOrderallItem.clear();
					Holder_Order.orderlistAll="";Holder_Order.priceItem.clear();Holder_Order.itemNoList.clear();
					// Only UAE, QA and BH get a zero subtotal here; the screen is finished a few
					// lines below anyway.
					if(Activity_MainHome_AfterLogin.country_Name1.equals("UAE"))
					{
					txtsubtotal.setText("AED 0.00");
					}
					else if(Activity_MainHome_AfterLogin.country_Name1.equals("QA"))
					{
						
					txtsubtotal.setText("QAR 0.00");
					}
					else if(Activity_MainHome_AfterLogin.country_Name1.equals("BH"))
					{
					txtsubtotal.setText("BHD 0.00");
					}
					
					adapter.notifyDataSetChanged();
				
					// Both suggestion lists are set to null, so the checks that follow hide the
					// panels and do not call call1 or call2.
					Holder_Order.braveOrderpg = null;Holder_Order.stratOrderpg=null;
					if((Holder_Order.braveOrderpg)==null &&(Holder_Order.stratOrderpg)==null){
					   txt.setVisibility(View.INVISIBLE);}else{txt.setVisibility(View.VISIBLE);}
					
					if((Holder_Order.braveOrderpg)!=null){
						System.out.println("Onpast If Holder_Order.braveOrderpg");
						relineer.setVisibility(View.VISIBLE);
							call1();
						
					}else{	System.out.println("Onpast Else Holder_Order.braveOrderpg");
						relineer.setVisibility(View.GONE);	}
					
					if((Holder_Order.stratOrderpg)!=null){
						System.out.println("Onpast If Holder_Order.stratOrderpg");
						rel_spinner.setVisibility(View.VISIBLE);
							call2();}
					else{	System.out.println("Onpast Else Holder_Order.stratOrderpg");
							rel_spinner.setVisibility(View.GONE);
					}
					
					// This check runs last, so the starter panel ends up visible unless
					// selected_status is "yes".
					if(selected_status.equals("yes")){
						System.out.println("Onpast If selected_status");
						rel_spinner.setVisibility(View.GONE);
					}else {
						System.out.println("Onpast ELSE selected_status");
						rel_spinner.setVisibility(View.VISIBLE);
					}
					
					// selected_status is emptied before the menu opens and this screen closes.
					Holder_Order.selected = -1;Holder_Order.lastselected=-1;Holder_Order.editKid="";selected_status = "";
					startActivity(new Intent(Checkout_TotalPrice.this,Activity_ItemMenu_Main_List.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}
			}
			@Override
			protected void onPreExecute() {
				progressBar1.setVisibility(View.VISIBLE);
				super.onPreExecute();
				// The clear button stays disabled while the request runs, so repeated taps cannot
				// start a second clear; onPostExecute and onCancelled enable it again.
				btn_clear.setEnabled(false);
			}
			@Override
			protected void onCancelled() {
				progressBar1.setVisibility(View.INVISIBLE);
				super.onCancelled();
				btn_clear.setEnabled(true);
			}
		}
		ClearOrderTask task = new ClearOrderTask();
		task.execute();
	}

	protected void makeBvgorder(final String posturl) {
		// Posts the chosen suggested beverage as an order line and appends it to the cart when the
		// server returns an order number.
		class MakeBvgOrderTask extends AsyncTask<String, Void, String> {
			String bvgOrderid="";
			String bvgOrderprice="";String itemNO ="";
			@SuppressWarnings("deprecation")
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					// The task fields are emptied first, so a failed response leaves bvgOrderid
					// empty and onPostExecute skips the add.
					bvgOrderid="";bvgOrderprice="";itemNO ="";
					httpPost = new HttpPost(posturl.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));
					pairs.add(new BasicNameValuePair("itemcode", itemsSelectedBvg.getItemcode()));
					pairs.add(new BasicNameValuePair("title", itemsSelectedBvg.getTitle()));
					pairs.add(new BasicNameValuePair("size", sizeSelectedBvg));
					pairs.add(new BasicNameValuePair("quantity", quantityBvg+""));
					pairs.add(new BasicNameValuePair("price", priceSelectedBvg));
					// Delivery orders (checkout type "D") send the default address as locationid;
					// other orders send "".
					if(globalVariable.getCheckOutType().equals("D")) {
						pairs.add(new BasicNameValuePair("locationid", globalVariable.getDefAddress()));
					}else{
						pairs.add(new BasicNameValuePair("locationid", ""));
					}
					pairs.add(new BasicNameValuePair("orderno", Holder_Order.orderlistAll));
					
					Log.d("msg", "httppost : " + globalVariable.getUserid() + " "+ itemsSelectedBvg.getItemcode() + " "+ itemsSelectedBvg.getTitle() + " "+ sizeSelectedBvg + " "+ priceSelectedBvg+"order"+Holder_Order.orderlistAll);
					
					// The row is built before the request with type "null-brav", which findbvg
					// searches for and which makes the adapter hide the edit button. Its display
					// text joins quantity and title, for example 2 and "Cola" give "2 -Cola".
					rowAllOrderallbvg = new  RowAllOrderall("",itemsSelectedBvg.getItemcode(), sizeSelectedBvg,""+quantityBvg, priceSelectedBvg,"","","","","","null-brav",quantityBvg+" -"+itemsSelectedBvg.getTitle(),itemsSelectedBvg.getTitle(),"","",null,"","",0,"","","");
					
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes4 : " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "+ e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "+ e.toString());
				}
				// Keys are read in order. If "itemprice" is missing, bvgOrderid is already set, so
				// the row is still added with an empty price and the old total.
				try {
					Log.d("msg", "status : "+ jsonObject.getString("status"));
					Log.d("msg", "order no : "+ jsonObject.getString("orderno"));
					bvgOrderid = jsonObject.getString("orderno");
					bvgOrderprice = jsonObject.getString("itemprice");
					Holder_Order.totalprice = jsonObject.getString("totalprice");
					Holder_Order.orderlistAll = jsonObject.getString("orderno");
				} catch (Exception e) { }
				try { itemNO = jsonObject.getString("itemno");	} catch (Exception e) {}	
				try {Log.d("msg", "UserId : "+ jsonObject.getString("error"));} catch (Exception e) { }
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				btn_applynew.setEnabled(true);progressBar1.setVisibility(View.INVISIBLE);
				
				// The row, its price and its item number are appended together, so index i means
				// the same line in all three lists.
				if(!bvgOrderid.equals("")){
					quantityBvg = 1;
					text2bvg.setText(""+quantityBvg);
					
					Holder_Order.rowAllOrderallItem.add(rowAllOrderallbvg);
					Holder_Order.priceItem.add(bvgOrderprice);
					Holder_Order.itemNoList.add(itemNO);
					adapter.notifyDataSetChanged();
					// Setting braveOrderpg to null also keeps the beverage panel hidden in later
					// onResume calls.
					Holder_Order.braveOrderpg =null;
					relineer.setVisibility(View.GONE);
					
					if(Holder_Order.rowAllOrderallItem.size()>0){
						list.setSelection(Holder_Order.rowAllOrderallItem.size()-1);
					}
					
					if(Activity_MainHome_AfterLogin.country_Name1.equals("UAE"))
					{
						txtsubtotal.setText("AED "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
					}
					else if(Activity_MainHome_AfterLogin.country_Name1.equals("OMN"))
					{
						
						txtsubtotal.setText("OMR "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
					}
					else if(Activity_MainHome_AfterLogin.country_Name1.equals("KSA"))
					{
						
						txtsubtotal.setText("KSA "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
					}
					else if(Activity_MainHome_AfterLogin.country_Name1.equals("QA"))
					{
						txtsubtotal.setText("QAR "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
					}
					else
					{
						txtsubtotal.setText("BHD"+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
					}

				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				btn_applynew.setEnabled(false);progressBar1.setVisibility(View.VISIBLE);
			}
			@Override
			protected void onCancelled() {
				super.onCancelled();
				btn_applynew.setEnabled(true);progressBar1.setVisibility(View.INVISIBLE);
			}

		}
		MakeBvgOrderTask task = new MakeBvgOrderTask();
		task.execute();
	}
	
	List<NameValuePair> pairs;
	HttpClient httpClient;HttpEntity entity;HttpResponse response;HttpPost httpPost;InputStream is;String result;GlobalClass globalVariable;

	void init() {
		is = null;result = "";jsonObject = null;httpPost = null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * Reads the body as ISO-8859-1 text line by line and joins the lines with "\n"; for example,
	 * "a\r\nb" becomes "a\nb\n". The stream is closed only when reading finishes without an
	 * IOException.
	 */
	String getResult(InputStream is) {
		StringBuilder sb = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(	is, "iso-8859-1"), 8);sb = new StringBuilder();String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}is.close();
		} catch (IOException e) { }
		return sb.toString();
	}
	
	
	/**
	 * Returns the position of the first cart row whose trimmed type equals the given text,
	 * ignoring case, or -1 when there is none. For example, "null-sta" finds a row typed "NULL-STA
	 * ".
	 */
	public int findbvg(String string) {
		int x = -1;
		if(Holder_Order.rowAllOrderallItem.size()>0){
			for (int i = 0; i < Holder_Order.rowAllOrderallItem.size(); i++) {
				if( Holder_Order.rowAllOrderallItem.get(i).getTypeofOffer().trim().equalsIgnoreCase(string) ){
					return i;
				}
			}
		}
		
		return x;
	}
	
	ListView list;
	/**
	 * Deletes one cart line on the server using the item number stored at the same position in
	 * Holder_Order.itemNoList.
	 */
	void deleteOrder(final int id) {
		class DeleteOrderTask extends AsyncTask<String, Void, String> {			
			
			@Override
			protected String doInBackground(String... params) {
				try {
					status = "";
					init();
					httpPost = new HttpPost(GlobalClass.country_url + "index.php/webservice/delete_orderitem/format/json".toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));
					pairs.add(new BasicNameValuePair("orderno", Holder_Order.orderlistAll));
					pairs.add(new BasicNameValuePair("itemno", Holder_Order.itemNoList.get(id)));
					
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes5 : " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "+ e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "+ e.toString());
				}
				// The total is taken from the response before the status is checked, so it can
				// change even when the delete is not confirmed.
				try {Holder_Order.totalprice = jsonObject.getString("totalprice");} catch (Exception e) {	}
				try {
					Log.d("msg", "status : "+ jsonObject.getString("status"));
					status = jsonObject.getString("status");
				} catch (Exception e) { }
				return null;
			}
			@Override
			protected void onPostExecute(String result) {
				progressBar1.setVisibility(View.INVISIBLE);
				if (status.length()>0 && status.trim().equalsIgnoreCase("Items deleted successfully")) 
				{
					Log.d("msg", "before delete: "+ id+"array");
					
					int reedeemPerOrder = Holder_Order.rowAllOrderallItem.get(id).getUsedReedeen();
					Log.d("msg", "before delete Reedeen:"+ reedeemPerOrder);
					Log.d("msg", "before delete Total Reedeen:"+ globalVariable.getPromoMobileTotalRewardpoints());
					
					if(reedeemPerOrder>0){
						int xd = globalVariable.getPromoMobileTotalRewardpoints() +reedeemPerOrder;
						globalVariable.setPromoMobileTotalRewardpoints(xd);
						Log.d("msg", "after delete Total Reedeen:"+ xd);
						int used = globalVariable.getPromousedPoints()-reedeemPerOrder;
						Log.d("msg", "after delete getUsedReedeen:"+ used);
						globalVariable.setPromousedPoints(used);
					}
					// Removes the row, the price and the item number at the same index, keeping
					// the three lists aligned.
					Holder_Order.rowAllOrderallItem.remove(id);Holder_Order.priceItem.remove(id);Holder_Order.itemNoList.remove(id);
					Log.d("msg", "after delete: "+ id+"array");
					adapter.notifyDataSetChanged();
					
					if(Holder_Order.rowAllOrderallItem.size()>0){
						list.setSelection(Holder_Order.rowAllOrderallItem.size()-1);
						if(Activity_MainHome_AfterLogin.country_Name1.equals("UAE"))
						{
							txtsubtotal.setText("AED "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));	
						}
						else if(Activity_MainHome_AfterLogin.country_Name1.equals("OMN"))
						{
							
							txtsubtotal.setText("OMR "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
						}	
						else if(Activity_MainHome_AfterLogin.country_Name1.equals("KSA"))
						{
							
							txtsubtotal.setText("KSA "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
						}	
						else if(Activity_MainHome_AfterLogin.country_Name1.equals("QA"))
						{
							
							txtsubtotal.setText("QAR "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
						}
						else
						{
							txtsubtotal.setText("BHD "+String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
						}	
					}else{
						// When the cart becomes empty, the suggestions are dropped and both panels
						// are hidden. The zero subtotal is "AED" for UAE and "BHD" for every other
						// country code.
						Holder_Order.braveOrderpg = null;Holder_Order.stratOrderpg=null;
						if((Holder_Order.braveOrderpg)==null &&(Holder_Order.stratOrderpg)==null){
							   txt.setVisibility(View.INVISIBLE);}else{txt.setVisibility(View.VISIBLE);}
						
						if((Holder_Order.braveOrderpg)!=null){
							System.out.println("Onpost1 if Holder_Order.braveOrderpg");
							relineer.setVisibility(View.VISIBLE);
								call1();
						}else{System.out.println("Onpost1 else Holder_Order.braveOrderpg");
							relineer.setVisibility(View.GONE);}
						
						if((Holder_Order.stratOrderpg)!=null){	
							System.out.println("Onpost1 if Holder_Order.stratOrderpg");
							rel_spinner.setVisibility(View.VISIBLE);
								call2();
						}else{System.out.println("Onpost1 else Holder_Order.stratOrderpg");
							rel_spinner.setVisibility(View.GONE);}
						
						if(Activity_MainHome_AfterLogin.country_Name1.equals("UAE"))
						{
							txtsubtotal.setText("AED 0.00");
						}
						else
						{
							txtsubtotal.setText("BHD 0.00");
						}
					}				
					// No line stays selected for editing after a delete.
					Holder_Order.selected = -1;
				}
			}
			@Override
			protected void onPreExecute() {
				progressBar1.setVisibility(View.VISIBLE);
				super.onPreExecute();
			}
			@Override
			protected void onCancelled() {
				super.onCancelled();
				progressBar1.setVisibility(View.INVISIBLE);
			}
		}
		DeleteOrderTask task = new DeleteOrderTask();
		task.execute();
	}
	
	protected void getStore(final String checkedY,final String favoritename) {
		// pass is emptied on the UI thread before the task starts, and again inside
		// doInBackground.
		pass = "";
		class StoreTask extends AsyncTask<String, Void, String> {
				/**
				 * Store number from the checkout response. The dialog handlers read it when the
				 * route is chosen.
				 */
				String locNo="";
				@SuppressWarnings("deprecation")
				@Override
				protected String doInBackground(String... params) {
					try {
						init();pass = "";passAlert = "";
						Log.d("msg", "name : "+favoritename +checkedY + Holder_Order.orderlistAll);
						httpPost = new HttpPost(GlobalClass.country_url+"index.php/webservice/checkout/format/json".toString());
						pairs = new ArrayList<NameValuePair>();
						pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
						
						String userid = globalVariable.getUserid();String order = Holder_Order.orderlistAll;
						System.out.println("userid"+userid);System.out.println("orderno"+order);System.out.println("favorties"+checkedY);System.out.println("favoritename"+favoritename.trim());
						pairs.add(new BasicNameValuePair("userid", userid));
						pairs.add(new BasicNameValuePair("orderno", order));
						pairs.add(new BasicNameValuePair("favorties",""+ checkedY));
						pairs.add(new BasicNameValuePair("favoritename", favoritename.trim()));
						Log.d("msg", "httppost : " + userid + order + checkedY);
						httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
						Log.d("msg", "httppost : " + httpPost.toString());
						response = httpClient.execute(httpPost);
						Log.d("msg", "res : "+ response.getStatusLine().getStatusCode());
						entity = response.getEntity();
						is = entity.getContent();
						Log.d("msg", "" + is);
						result = getResult(is);
						jsonObject = new JSONObject(result);
						Log.d("msg", "jsonObj yes6 : " + jsonObject);
						// pass gets the raw body only after it parsed as JSON. An "error" key
						// empties it again, leaving jsonObject set, so the final else runs with
						// locNo still empty and shows the no-store alert.
						pass = result;
					} catch (ClientProtocolException e) {
						Log.e("log_tag", "Error in Client Protocol : "+ e.toString());
					} catch (JSONException e) {
						Log.e("log_tag", "Error Parsing data " + e.toString());
					} catch (Exception e) {
						Log.e("log_tag", "Error in HTTP Connection : "+ e.toString());
					}
					try {
						passAlert = jsonObject.getString("favorite");
					} catch (Exception e) {
						passAlert = "";
					}
					
					try {Log.d("msg", "UserId : "+ jsonObject.getString("error"));pass ="";	} catch (Exception e) { }
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					btn_checkout.setEnabled(true);
					progressBar1.setVisibility(View.INVISIBLE);
					System.out.println("**********pass****"+pass);
					// An empty pass with a null jsonObject means the request or the JSON parse
					// failed, so the user gets a retry message and nothing else happens.
					if(pass.equals("") && jsonObject == null){
						AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
						alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Unable to reach the server. Please try again.");
						alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {}});alert_Dialog.show();
						return;
					}
					if(!pass.equals("")){
						String locName = "",locShort = "",locAdd1 = "",locAdd2 = "",locAdd3 = "",locAdd4 = "",starttime = "",endtime = "",tel="";
						try {
							System.out.println("**********try****");
							// "addressmap", "deliveryfee" and "total_vat" are required; a missing
							// key ends this block, and the location fields then stay "".
							// "municipal_tax" is optional and keeps its earlier value when absent.
							addressmap = jsonObject.getString("addressmap");
							delivery_Fee = jsonObject.getString("deliveryfee");
							vat_total = jsonObject.getString("total_vat");
							
							Log.i("vat_total", "vat_total : "+vat_total);
							Log.i("municipal_tax1", "municipal_tax1 : "+delivery_Fee);
							
							if (jsonObject.has("municipal_tax")) {
								municipal_tax = jsonObject.getString("municipal_tax");
								Log.i("municipal_tax1", "municipal_tax1 : ");
							}
							else{
								Log.i("municipal_tax1", "municipal_tax1 :else ");
							}
					
					          	System.out.println("**********delivery_Fee****");
							String prevoiusorder = jsonObject.getString("prevoiusorder");
							JSONObject c = new JSONObject(jsonObject.getString("location"));
							System.out.println("**********delivery_Fee****");
							System.out.println("**********ccccccccccccc***"+c);
							
							locNo = c.getString("LocNo");System.out.println("**********locNo****"+locNo);
							locName = c.getString("LocName");System.out.println("**********locName****"+locName);
							locShort = c.getString("LocShort");System.out.println("**********locShort****"+locShort);
							locAdd1 = c.getString("LocAdd1");System.out.println("**********locAdd1****"+locAdd1);
							locAdd2 = c.getString("LocAdd2");System.out.println("**********locAdd2****"+locAdd2);
							locAdd3 = c.getString("LocAdd3");System.out.println("**********locAdd3****"+locAdd3);
							locAdd4 = c.getString("LocAdd4");System.out.println("**********locAdd4****"+locAdd4);
							starttime = c.getString("starttime");System.out.println("**********starttime****"+starttime);
							endtime = c.getString("endtime");
							System.out.println("**********globalVariable.Store_Vale****"+globalVariable.Store_Vale);
							// For an order not marked as delivery, the checkout type is replaced
							// by the server's "prevoiusorder" value.
							if(globalVariable.Store_Vale.equals("delivery"))
							{
								System.out.println("**********delivery****");
							}
							else
							{
							System.out.println("**********prevoiusorder****"+prevoiusorder);
							globalVariable.setCheckOutType(prevoiusorder);
							}
							
							// phone number is the part of LocAdd3 after ':'
							try {
								// With no ':' in the text, the second nextToken throws and tel
								// stays "". For example, "Tel:42" gives tel "42".
								StringTokenizer stt = new StringTokenizer(locAdd3, ":");
								stt.nextToken();
								tel=stt.nextToken();
							} catch (Exception e) {
							}
							
							Log.i("info", locNo+locName+locShort+locAdd1+locAdd2+locAdd3+locAdd4+starttime+endtime+delivery_Fee);
							Holder_datas.ch.setLocNo(locNo);
						} catch (Exception e) { }
						
						// "contactinfo" fills the static address fields in Holder_datas. If it is
						// missing or incomplete, the checkout address id is emptied.
						try {
							JSONObject c = new JSONObject(jsonObject.getString("contactinfo"));
							Holder_datas.landmark = c.getString("landmark");
							Holder_datas.blocknumber = c.getString("blocknumber");
							Holder_datas.areaname = c.getString("areaname");
							Holder_datas.addressid = c.getString("addressid");
							Holder_datas.flatnumber = c.getString("flatnumber");
							Holder_datas.roadnumber = c.getString("roadnumber");
							Holder_datas.bldgnumber = c.getString("bldgnumber");
							Holder_datas.city = c.getString("city");
							
							globalVariable.setCheckOutAddId(c.getString("addressid"));
						} catch (Exception e) {
							globalVariable.setCheckOutAddId("");
						}
						
						// The store record is replaced whether or not the location block parsed,
						// using "" for any field that was not read.
						Holder_datas.ch = new Rowcheck(locNo, locName, locShort, locAdd1, locAdd2, locAdd3, locAdd4, starttime, endtime, tel);
						
						// A non-empty "favorite" message must be confirmed before navigation. In
						// this path the store number needs more than one character; for example,
						// locNo "7" leads to the store list here but to Checkout_Main in the path
						// without the message. The three total ranges lead to the same store
						// check.
						if (passAlert.length() > 0) 
						{
							
							System.out.println("****passAlert******if**");
							
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Checkout_TotalPrice.this);
							alertDialogBuilder.setTitle("Alert");
							alertDialogBuilder.setMessage(passAlert).setCancelable(false)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										Double total = 0.00;
										try {
											total = Double.parseDouble(Holder_Order.totalprice);
										} catch (Exception e) {
											total = 0.00;
										}
										if(total>=2){

										if(locNo.trim().length()>1){
											startActivity(new Intent(Checkout_TotalPrice.this, Checkout_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
											finish();
										}else{
											System.out.println("Location address"+locNo);
											locNo = globalVariable.getLocation_no();
											System.out.println("Location kk"+locNo);
											
											AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
											alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Your Current Address Is Not Associated With Any Store Please Select Some Other Carry Out Location");
											// address_alert is set to "yes" before the store list
											// opens with type "check", and this screen finishes.
											alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {address_alert ="yes";	
												startActivity(new Intent(Checkout_TotalPrice.this, Checkout_StoresList_All.class).putExtra("type", "check").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));																						
												finish();}});
											alert_Dialog.show();
					
										}
										}else if(total>=30){
											if(locNo.trim().length()>1){
												startActivity(new Intent(Checkout_TotalPrice.this, Checkout_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
												finish();
											}else{
												System.out.println("Location address"+locNo);
												locNo = globalVariable.getLocation_no();
												System.out.println("Location kk"+locNo);
												
												AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
												alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Your Current Address Is Not Associated With Any Store Please Select Some Other Carry Out Location");
												alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {address_alert ="yes";	
													startActivity(new Intent(Checkout_TotalPrice.this, Checkout_StoresList_All.class).putExtra("type", "check").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));																						
													finish();}});
												alert_Dialog.show();
						
											}
										}
										else {
											if(locNo.trim().length()>1){
											startActivity(new Intent(Checkout_TotalPrice.this, Checkout_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
											finish();
											}else{
												System.out.println("Location address"+locNo);
												locNo = globalVariable.getLocation_no();
												System.out.println("Location kk"+locNo);
												
												AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
												alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Your Current Address Is Not Associated With Any Store Please Select Some Other Carry Out Location");
												alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {address_alert ="yes";	
													startActivity(new Intent(Checkout_TotalPrice.this, Checkout_StoresList_All.class).putExtra("type", "check").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));																						
													finish();}});
												alert_Dialog.show();
						
											}
										}
									}
								});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						} else {
							
							System.out.println("****passAlert******else**");
							
							Double total = 0.00;
							try {
								total = Double.parseDouble(Holder_Order.totalprice);
							} catch (Exception e) {
								total = 0.00;
							}
							
							// Without a message, a non-empty store number opens Checkout_Main.
							// Otherwise the no-mapped-address flag is set on the application
							// object and the store list opens.
							if(total>=2){

							if(locNo.trim().length()>0){
								startActivity(new Intent(Checkout_TotalPrice.this, Checkout_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
								finish();
							}else{
								System.out.println("Location address"+locNo);
								locNo = globalVariable.getLocation_no();
								System.out.println("Location alex kk"+locNo);
								AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
								alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Your Current Address Is Not Associated With Any Store Please Select Some Other Carry Out Location");
								alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {address_alert ="yes";	
								
								globalVariable.setNo_mappedAddress("yes");
								
								startActivity(new Intent(Checkout_TotalPrice.this, Checkout_StoresList_All.class).putExtra("type", "check").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));																						
								finish();}});
								alert_Dialog.show();							
							}
							} else if(total>=30){
								if(locNo.trim().length()>0){
									startActivity(new Intent(Checkout_TotalPrice.this, Checkout_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
									finish();
								}else{
									System.out.println("Location address"+locNo);
									locNo = globalVariable.getLocation_no();
									System.out.println("Location alex kk"+locNo);
									AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
									alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Your Current Address Is Not Associated With Any Store Please Select Some Other Carry Out Location");
									alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {address_alert ="yes";	
									
									globalVariable.setNo_mappedAddress("yes");
									
									startActivity(new Intent(Checkout_TotalPrice.this, Checkout_StoresList_All.class).putExtra("type", "check").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));																						
									finish();}});
									alert_Dialog.show();							
								}
							}
						}
					} else {
						
						// Reached for a response with an "error" key, where pass is empty but
						// jsonObject is not; locNo has not been read from it, so this normally
						// shows the no-store alert.
						if(locNo.trim().length()>0){
							startActivity(new Intent(Checkout_TotalPrice.this, Checkout_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
							finish();
						}else{
							System.out.println("Location address"+locNo);
							locNo = globalVariable.getLocation_no();
							System.out.println("Location alex kk"+locNo);
							AlertDialog alert_Dialog = new AlertDialog.Builder(Checkout_TotalPrice.this).create();
							alert_Dialog.setTitle("Alert");alert_Dialog.setMessage("Your Current Address Is Not Associated With Any Store Please Select Some Other Carry Out Location");
							alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {address_alert ="yes";
							
							globalVariable.setNo_mappedAddress("yes");
							
							startActivity(new Intent(Checkout_TotalPrice.this, Checkout_StoresList_All.class).putExtra("type", "check").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));																						
							finish();}});
							alert_Dialog.show();							
						}
					}
				}
			
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// The checkout button stays disabled while the request runs; onPostExecute and
					// onCancelled enable it again.
					btn_checkout.setEnabled(false);
					progressBar1.setVisibility(View.VISIBLE);
				}
				@Override
				protected void onCancelled() {
					super.onCancelled();
					btn_checkout.setEnabled(true);
					progressBar1.setVisibility(View.INVISIBLE);
				}
			}
		StoreTask task = new StoreTask();
		task.execute();
	}
	
	/**
	 * Adapter over the cart rows. A row's position is also its index in Holder_Order.priceItem and
	 * itemNoList, which supply the shown price and the item number used for deletes.
	 */
	public class CustomBaseAdapter extends BaseAdapter implements OnClickListener {

		Context context;
		List<RowAllOrderall> rowItems;

		public CustomBaseAdapter(Context context, List<RowAllOrderall> items) {
			this.context = context;
			this.rowItems = items;
		}

		// private view holder class
		private class ViewHolder {
			TextView txtTitle ;
			TextView txt_dec;
			TextView txt_topp;
			TextView txt_aed;
			ImageView imageView;
			Button btn_edit;
		}

		public int getCount() {
			return rowItems.size();
		}

		public Object getItem(int position) {
			return rowItems.get(position);
		}

		/**
		 * indexOf returns the first matching entry, which is the row's own position when the rows
		 * are distinct.
		 */
		public long getItemId(int position) {
			return rowItems.indexOf(getItem(position));
		}

		/**
		 * Reuses row views through the ViewHolder stored in the tag. Both click listeners are
		 * attached again on each bind, so a reused view acts on its current position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.checkout_item, null);
				holder = new ViewHolder();
				holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
				holder.txt_topp = (TextView) convertView.findViewById(R.id.txt_topp);
				holder.imageView = (ImageView) convertView.findViewById(R.id.iv_minus);
				holder.txt_dec = (TextView) convertView.findViewById(R.id.txt_dec);
				holder.txt_aed = (TextView) convertView.findViewById(R.id.txt_aed);
				holder.btn_edit = (Button) convertView.findViewById(R.id.btn_edit);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			  final RowAllOrderall rowItem = (RowAllOrderall) getItem(position);

			ImageView iv = holder.imageView;
			iv.setOnClickListener(new OnItemClickListener2(position));
			
			 // Title by row type: "special" shows "1 " plus the title; "Pizzas" shows the quantity
			 // plus the title; types starting with "Promo" add "(promo)", so quantity 2 and
			 // "Veggie" give "2 Veggie(promo)"; other types show the title alone.
			 if (rowItem.getTypeofOffer().equals("special")) {
				holder.txtTitle.setText("1 "+ rowItem.getPackagetitle());
				Log.i("msg","rowItem."+ rowItem.getSous() + "free" + rowItem.getFree()+ "pay" + rowItem.getPay());
			} 
			else if (rowItem.getTypeofOffer().equals("Pizzas")) {
				holder.txtTitle.setText(rowItem.getPkgquantity()+" "+ rowItem.getPackagetitle());
			} 
			 else if (rowItem.getTypeofOffer().trim().startsWith("Promo")) {
				 holder.txtTitle.setText(rowItem.getPkgquantity()+" "+ rowItem.getPackagetitle()+"(promo)");
					int reedeemPerOrder = Holder_Order.rowAllOrderallItem.get(position).getUsedReedeen();
					Log.d("msg", "before delete Reedeen:"+ reedeemPerOrder);
				} 
			else {
				holder.txtTitle.setText(rowItem.getPackagetitle());
			}
			
			Log.i("rowItem.getPay();", "hfghcgh"+rowItem.getPay());
			Log.i("rowItem.getPay();", "hfghcgh"+rowItem.getPkgprice());
			Log.i("rowItem.getPass();", "hfghcgh"+rowItem.getPass());
			
			// The row's extra description line is shown only when its text is non-empty after
			// trimming.
			if(rowItem.getPass().trim().length()>0){
				holder.txt_dec.setVisibility(View.VISIBLE);
				holder.txt_dec.setText(rowItem.getPass());
				System.out.println("TESTTTTTTTTTT"+rowItem.getPass());
			}else{
				holder.txt_dec.setVisibility(View.GONE);
			}
			
			// The price comes from the parallel priceItem list with the country prefix. If that
			// index is missing, the exception is swallowed and a reused view keeps the text of its
			// earlier row.
			try {
				if(Activity_MainHome_AfterLogin.country_Name1.equals("UAE"))
				{
					holder.txt_aed.setText("AED " + Holder_Order.priceItem.get(position));
				}
				else if(Activity_MainHome_AfterLogin.country_Name1.equals("QA"))
				{
					holder.txt_aed.setText("QAR " + Holder_Order.priceItem.get(position));
				}
				else if(Activity_MainHome_AfterLogin.country_Name1.equals("OMN"))
				{
					holder.txt_aed.setText("OMR " + Holder_Order.priceItem.get(position));
				}
				else if(Activity_MainHome_AfterLogin.country_Name1.equals("KSA"))
				{
					holder.txt_aed.setText("KSA " + Holder_Order.priceItem.get(position));
				}
				else
				{
					holder.txt_aed.setText("BHD " + Holder_Order.priceItem.get(position));
					
				}
				Log.i("", Holder_Order.priceItem.get(position)+ " " + rowItem.getPackagetitle()+ Holder_Order.priceItem);
			} catch (Exception e) {
			}
			holder.btn_edit.setVisibility(View.VISIBLE);
			// Suggested rows, whose type starts with "null", have no edit action: the button is
			// hidden and the title shows the quantity first. Other rows open their edit screen
			// through OnItemClickListener.
			if(!rowItem.getTypeofOffer().trim().startsWith("null")){
				holder.btn_edit.setOnClickListener(new OnItemClickListener( position));
			}else{
				holder.txtTitle.setText(rowItem.getPkgquantity()+" "+ rowItem.getPackagetitle());
				holder.btn_edit.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		/**
		 * Same clearing as the activity's reset(). OnItemClickListener calls this one before
		 * setting a single flag to "edit".
		 */
		public void reset() {
			Holder_Order.editSpecial="";Holder_Order.editBev="";Holder_Order.editExt="";Holder_Order.editKid="";Holder_Order.editPas="";Holder_Order.editPiz="";Holder_Order.editPizMain="";
			Holder_Order.editSal="";Holder_Order.editSta="";Holder_Order.editTop="";Holder_Order.editOwn="";
			Holder_itemlistT_Data.selectedkid = -1;Holder_itemlistT_Data.selectedbvg = -1;Holder_itemlistT_Data.selectedsal = -1;	Holder_itemlistT_Data.selectedexa = -1;	Holder_itemlistT_Data.selectedpas = -1;
		    Holder_itemlistT_Data.selectedsta = -1;Holder_SpecialOffer.selectedOffer = -1;Holder_itemlistT_Data.selectedpiz = -1;Holder_itemlistT_Data.selectedsta = -1;
		}
		
		@Override
		public void onClick(View v) {
			
		}
		
		/**
		 * Removes the row at mPosition. With more than one row, only that line is deleted on the
		 * server; with exactly one, the whole order is cleared, which also returns to the menu on
		 * success.
		 */
		private class OnItemClickListener2 implements OnClickListener {
			private int mPosition;
			OnItemClickListener2(int position) {
				mPosition = position;
			}
			@Override
			public void onClick(View arg0) {
				
				Log.i("msg", "deleteed" + mPosition + "List");
				
				if (Holder_Order.rowAllOrderallItem.size() > 1) {
					deleteOrder(mPosition);
				} else if (Holder_Order.rowAllOrderallItem.size() == 1) {
					clearOrder(GlobalClass.country_url+ "index.php/webservice/clearorder/format/json");
				}
			}
		}
			
		/**
		 * Opens the edit screen for the tapped row: it records the position in selected and
		 * lastselected, clears the flags, sets the one for this row type and opens that screen. A
		 * "Toppings" row sets its flag but opens no screen.
		 */
		private class OnItemClickListener implements OnClickListener {

			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}
			@Override
			public void onClick(View arg0) {
							
				RowAllOrderall rowItem = (RowAllOrderall) getItem(mPosition);
				Holder_Order.selected = mPosition;Holder_Order.lastselected=mPosition;
				reset();
				if (rowItem.getTypeofOffer().trim().equalsIgnoreCase("Toppings")) {
					Holder_Order.editTop="edit";
				}else if (rowItem.getTypeofOffer().trim().equalsIgnoreCase("Kids meal")) {
					Holder_Order.editKid = "edit";
					startActivity(new Intent(Checkout_TotalPrice.this,Activity_KidsMain.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}else if (rowItem.getTypeofOffer().trim().equalsIgnoreCase("Beverages")) {
					Holder_Order.editBev="edit";
					startActivity(new Intent(Checkout_TotalPrice.this,Activity_Beverages.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}else if (rowItem.getTypeofOffer().trim().equalsIgnoreCase("Salads")) {
					Holder_Order.editSal="edit";
					startActivity(new Intent(Checkout_TotalPrice.this,Activity_Salads.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}else if (rowItem.getTypeofOffer().trim().equalsIgnoreCase("Extras")) {
					Holder_Order.editExt="edit";
					startActivity(new Intent(Checkout_TotalPrice.this,Activity_Extras.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}else if (rowItem.getTypeofOffer().trim().equalsIgnoreCase("Pastas")) {
					Holder_Order.editPas="edit";
					startActivity(new Intent(Checkout_TotalPrice.this,Activity_Pastas.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}else if (rowItem.getTypeofOffer().trim().equalsIgnoreCase("Promo-Pizzas")) {
					// Before editing a promo pizza, the customization lists are cleared so the
					// pizza screens rebuild them for this item, and the promo code, points,
					// quantity and size are copied back from the row.
					Holder_Order.editPiz="edit1";Holder_Order.editPizMain="edit1";
					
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
					Holder_Pizza_Customization.toppingsitemcodelistmain.clear();
					Holder_Pizza_Customization.toppingsitemcodedefmain.clear();
					
					// getPkgquantity must hold an integer string here; parseInt is not inside a
					// try.
					Holder_itemlistT_Data.pizQuantity = Integer.parseInt(rowItem.getPkgquantity());Holder_Pizza_Customization.itemcode = rowItem.getPkgitemcode();
					globalVariable.setPromoItemCode(rowItem.getPkgitemcode());globalVariable.setPromodata(rowItem.getPkgitemcode());
					globalVariable.setPromoRedeempoint(""+rowItem.getUsedReedeen());globalVariable.setPromoQuantity(""+Integer.parseInt(rowItem.getPkgquantity()));
					try {Holder_Pizza_Customization.size = rowItem.getPkgsize();globalVariable.setPromoSize(rowItem.getPkgsize());} catch (Exception e) {}
					Holder_Pizza_Customization.imageurl = rowItem.getGeneralIfo_();
					Holder_Pizza_Customization.imagetitle = rowItem.getPackagetitle();
					try {Holder_Pizza_Customization.price = rowItem.getPkgprice();} catch (Exception e) {}
					startActivity(new Intent(Checkout_TotalPrice.this,Activity_Pizzas_FirstList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}else if (rowItem.getTypeofOffer().trim().equalsIgnoreCase("Pizzas")) {
					Holder_Order.editPiz="edit1";Holder_Order.editPizMain="edit1";
					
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
					Holder_Pizza_Customization.toppingsitemcodelistmain.clear();
					Holder_Pizza_Customization.toppingsitemcodedefmain.clear();
					
					Holder_itemlistT_Data.pizQuantity = Integer.parseInt(rowItem.getPkgquantity());Holder_Pizza_Customization.itemcode = rowItem.getPkgitemcode();
					
					try {Holder_Pizza_Customization.size = rowItem.getPkgsize();} catch (Exception e) {}
					Holder_Pizza_Customization.imageurl = rowItem.getGeneralIfo_();
					Holder_Pizza_Customization.imagetitle = rowItem.getPackagetitle();
					try {Holder_Pizza_Customization.price = rowItem.getPkgprice();} catch (Exception e) {}
					startActivity(new Intent(Checkout_TotalPrice.this,Activity_Pizzas_FirstList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}else if (rowItem.getTypeofOffer().trim().equalsIgnoreCase("Starters")) {
					Holder_Order.editSta="edit";
					startActivity(new Intent(Checkout_TotalPrice.this,Activity_Starter_FirstList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}else if (rowItem.getTypeofOffer().trim().equalsIgnoreCase("special")) {
					// Rebuilds Holder_SpecialOffer from the row's list strings. Entries are split
					// on '#' and fields on ','; StringTokenizer takes its delimiters as a set of
					// characters, so "##" and ",," work as single separators, and the third field
					// is the quantity. For example, "A,,B,,2##C,,D,,3" gives 5.
					int drinkquan = 0,pastaquan = 0,saladquan = 0,extrasquan = 0;
					
					Holder_Order.editSpecial="edit";
					Holder_SpecialOffer.pastaNo_of=0;Holder_SpecialOffer.saladNo_of=0;
					Holder_SpecialOffer.pkgitemcode = rowItem.getPkgitemcode();Holder_SpecialOffer.size = rowItem.getPkgsize();Holder_SpecialOffer.packagetitle = rowItem.getPackagetitle();
					Holder_SpecialOffer.selectedPizzaList.clear();Holder_SpecialOffer.itemcodeslist.clear();
					Holder_all.itemcodeslistQuan.clear();
					Holder_SpecialOffer.dRinksitemcodeslistEdit.clear();Holder_SpecialOffer.selectedDrinksQuanEdit.clear();
					Holder_SpecialOffer.saladitemcodeslistEdit.clear();Holder_SpecialOffer.saladSpeciaQuanEdit.clear();
					Holder_SpecialOffer.pastaitemcodeslistEdit.clear();Holder_SpecialOffer.pastaSpeciaQuanEdit.clear();
					Holder_SpecialOffer.extraitemcodeslistEdit.clear();Holder_SpecialOffer.extraSpeciaQuanEdit.clear();
					Holder_SpecialOffer.itemcodeslistStatEdit.clear();
					
					Holder_SpecialOffer.price = rowItem.getPkgprice();
					
					try {
						// The pizza count is the number of entries, for example "P1,,x##P2,,y"
						// gives "2". If the list cannot be read, it falls back to "1".
						StringTokenizer st = new StringTokenizer(rowItem.getPizzalist(), "##");
						System.out.println("Total tokens pizzas: "+ st.countTokens());
						Holder_SpecialOffer.pizzas = st.countTokens()+"";
					} catch (Exception e) {
						Holder_SpecialOffer.pizzas = "1";
					}
					
					
					
					try {
						 StringTokenizer st = new StringTokenizer(rowItem.getDrinkslist(), "##");
						 while (st.hasMoreTokens()) {
						  try {
						   StringTokenizer st2 = new StringTokenizer(st.nextToken(),",,");
						   st2.nextToken();
						   st2.nextToken();
						   try {drinkquan += Integer.parseInt(st2.nextToken().trim());} catch (Exception e) {	}
						  } catch (Exception e) {}
						 }
						 Holder_SpecialOffer.drinks = drinkquan +"";
						} catch (Exception e) {
							Holder_SpecialOffer.drinks = "1";
						}
					
					
					
					
					try {
						 StringTokenizer st = new StringTokenizer(rowItem.getpastalist(), "##");
						 while (st.hasMoreTokens()) {
						  try {
						   StringTokenizer st2 = new StringTokenizer(st.nextToken(),",,");
						   st2.nextToken();
						   st2.nextToken();
						   try {pastaquan += Integer.parseInt(st2.nextToken().trim());} catch (Exception e){}
						  } catch (Exception e) { }
						 }
						 Holder_SpecialOffer.sp_pasta = pastaquan +"";
						} catch (Exception e) {
							Holder_SpecialOffer.sp_pasta = "1";
						}
					
					
					try {
						 StringTokenizer st = new StringTokenizer(rowItem.getSalad(),"##");
						 
						 System.out.println("SSSSSSSSSSSSSSSSSSSSS"+rowItem.getsaladlist()+"\n"+rowItem.getSalad());
						 while (st.hasMoreTokens()) {
						  try {
						   StringTokenizer st2 = new StringTokenizer(st.nextToken(),",,");
						   st2.nextToken();
						   st2.nextToken(); 
						   try { saladquan += Integer.parseInt(st2.nextToken().trim());Log.i("sp_salad", "sp_saladsp_salad"+Holder_SpecialOffer.sp_salad);} catch (Exception e) {  }       
						  } catch (Exception e) { }
						 }
						 Holder_SpecialOffer.sp_salad = saladquan +"";
						} catch (Exception e) {
							Holder_SpecialOffer.sp_salad = "1";
						}
					
					
					
					try {
						 StringTokenizer st = new StringTokenizer(rowItem.getextraslist(),"##");
						 while (st.hasMoreTokens()) {
						  try {
						   StringTokenizer st2 = new StringTokenizer(st.nextToken(),",,");
						   st2.nextToken();
						   st2.nextToken();
						   try {extrasquan += Integer.parseInt(st2.nextToken().trim());} catch (Exception e) {	}
						  } catch (Exception e) { }
						 }
						 Holder_SpecialOffer.sp_extras = extrasquan +"";
						} catch (Exception e) {
							Holder_SpecialOffer.sp_extras = "1";
						}
					
					
					// The first field of each starter entry goes into itemcodeslistStatEdit, and
					// the number of entries becomes the starter count, with "0" on failure.
					try {
						 StringTokenizer st = new StringTokenizer(rowItem.getStarter(),"##");
						 while (st.hasMoreTokens()) {try {
						   StringTokenizer st2 = new StringTokenizer(st.nextToken(),",,");
						   Holder_SpecialOffer.itemcodeslistStatEdit.add(st2.nextToken());
						  } catch (Exception e) { }
						 }
						} catch (Exception e) {	}
					
					try {
						 StringTokenizer st = new StringTokenizer(rowItem.getStarter(), "##");
						 System.out.println("Total tokens starters: "+ st.countTokens());
						 Holder_SpecialOffer.starters = st.countTokens()+"";
						} catch (Exception e) {
							Holder_SpecialOffer.starters = "0";
						}
					
					
					// Item codes and quantities go into parallel lists, first and third field, so
					// index i in both lists describes the same drink. An entry with fewer than
					// three fields is skipped.
					try {
						 StringTokenizer st = new StringTokenizer(rowItem.getDrinkslist(), "##");
						 System.out.println("ST_DRINKS"+st);
						 while (st.hasMoreTokens()) {
						  try {
						   StringTokenizer st2 = new StringTokenizer(st.nextToken(),",,");
						   Holder_SpecialOffer.dRinksitemcodeslistEdit.add(st2.nextToken().trim());
						   st2.nextToken();
						   Holder_SpecialOffer.selectedDrinksQuanEdit.add(st2.nextToken().trim());
						  } catch (Exception e) {	}
						 }
						} catch (Exception e) {	}
					System.out.println("Total tokens globalVariable.drinks: "+ Holder_SpecialOffer.selectedDrinksQuanEdit+Holder_SpecialOffer.dRinksitemcodeslistEdit);
					
					
					
					try {
						 StringTokenizer st = new StringTokenizer(rowItem.getpastalist(), "##");
						 while (st.hasMoreTokens()) {
						  try {
						   StringTokenizer st2 = new StringTokenizer(st.nextToken(),",,");
						   Holder_SpecialOffer.pastaitemcodeslistEdit.add(st2.nextToken().trim());
						   st2.nextToken();
						   Holder_SpecialOffer.pastaSpeciaQuanEdit.add(st2.nextToken().trim());
						  } catch (Exception e) {	}
						 }
						} catch (Exception e) { }
					
					
					try {
						 StringTokenizer st = new StringTokenizer(rowItem.getSalad(), "##");
						 System.out.println("ST_SALAD"+st);
						 while (st.hasMoreTokens()) {
						  try {
						   StringTokenizer st2 = new StringTokenizer(st.nextToken(),",,");
						   Holder_SpecialOffer.saladitemcodeslistEdit.add(st2.nextToken().trim());
						   st2.nextToken();
						   Holder_SpecialOffer.saladSpeciaQuanEdit.add(st2.nextToken().trim());
						  } catch (Exception e) { }
						 }
						} catch (Exception e) { }
					System.out.println("Total tokens globalVariable.salads: "+ Holder_SpecialOffer.saladitemcodeslistEdit+Holder_SpecialOffer.saladSpeciaQuanEdit);
					
					
					try {
						 StringTokenizer st = new StringTokenizer(rowItem.getextraslist(),"##");
						 while (st.hasMoreTokens()) {
						  try {
						   StringTokenizer st2 = new StringTokenizer(st.nextToken(),",,");
						   Holder_SpecialOffer.extraitemcodeslistEdit.add(st2.nextToken().trim());
						   st2.nextToken();
						   Holder_SpecialOffer.extraSpeciaQuanEdit.add(st2.nextToken().trim());
						  } catch (Exception e) {}
						 }
						} catch (Exception e) { }
					
					
					// Counts pizzas by item code as "n::code"; for example, entries P1, P1, P2
					// give "2::P1" and "1::P2". The second P1 finds "1::P1" and replaces it with
					// "2::P1".
					try {
						 StringTokenizer st = new StringTokenizer(rowItem.getPizzalist(), "##");
						 while (st.hasMoreTokens()) {
						  StringTokenizer st2=new StringTokenizer(st.nextToken(),",,");
						  String pizzaItemcode=st2.nextToken().trim();
						  
						  System.out.println("Total tokens globalVariable.itemcodeslistQuan: "+ Holder_all.itemcodeslistQuan);
						  int indd = Holder_all.itemcodeslistQuan.indexOf(("1::"+pizzaItemcode).trim());
						  if(indd==-1){
						    Holder_all.itemcodeslistQuan.add(("1::"+pizzaItemcode).trim());
						   } else {
						    StringTokenizer st3=new StringTokenizer(Holder_all.itemcodeslistQuan.get(indd),"::");
						    int quan = Integer.parseInt(st3.nextToken())+1;
						    Holder_all.itemcodeslistQuan.set(indd,""+quan+"::"+pizzaItemcode);
						   }
						 }
						} catch (Exception e) { }System.out.println("Total tokens globalVariable.itemcodeslistQuan: "+ Holder_all.itemcodeslistQuan);
					
					
					// The offer screen reads the holder fields filled above, then this screen
					// finishes.
					startActivity(new Intent(Checkout_TotalPrice.this,Activity_SpecialOffer_Pizzas.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}else if (rowItem.getTypeofOffer().trim().equalsIgnoreCase("CreateOwn")) {
					// Custom pizzas only set their edit flag. Activity_CreateYourOwn reads the row
					// through Holder_Order.selected, which was set at the start of this click.
					Holder_Order.editOwn="edit";
					startActivity(new Intent(Checkout_TotalPrice.this,Activity_CreateYourOwn.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}
			}
		}
	}
		
}
