/*
 * Shows a payment page in a WebView, watches the pages it finishes loading for failure and success
 * return addresses, and reports the order's status to the server. The page address is read from
 * Checkout_PayType.web_Url when the screen is created. The home icon, the back icon and the
 * failure dialog each call payment_Status, which posts country code, user id and order number on a
 * background task. When the server answers "Success", the shared order state in Holder_Order and
 * the item selections are reset and the main home screen is opened. Order and selection state
 * lives in static fields of other classes, shared across screens.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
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

public class Activity_Paymentprocess extends Activity{
	
	ProgressBar progressBar1;
	

	WebView webView1;
	
	GlobalClass globalVariable;
	
	String pass="";
	
	//////////////////http_post_start///////////////////////
	InputStream is ;
	/**
	 * Holds the last response body read by getResult; init clears it before each post.
	 */
	String result = "";
	
	/**
	 * Written on the background thread and read in onPostExecute; an empty value means no status
	 * was parsed, so neither outcome branch runs.
	 */
	public String status="";
	
	ImageView img_Back, img_home;
	TextView tv_blockContacts;
	
	HttpClient httpClient;
	HttpPost httpPost;
	
	HttpEntity entity;
	HttpResponse response;
	List<NameValuePair> pairs;
	List<NameValuePair> namevaluepair;
	
	/**
	 * Static, so one value is shared by every instance; init sets it to null before each post, so
	 * a failed request or parse leaves it null and the later reads throw and are swallowed.
	 */
	static JSONObject jsonObject;


	/**
	 * Guard that lets the failure dialog open only once, even if the failure page finishes loading
	 * again; it is never set back to 0.
	 */
	int i=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weburl);	

		System.out.println("Global_URL"+GlobalClass.country_url);

		progressBar1=(ProgressBar)findViewById(R.id.progressBar1);				
		globalVariable=(GlobalClass) getApplicationContext();

			webView1=(WebView)findViewById(R.id.webView1);
			img_Back=(ImageView)findViewById(R.id.img_Back);
			img_home=(ImageView)findViewById(R.id.img_home);
			tv_blockContacts=(TextView)findViewById(R.id.tv_blockContacts);
			
			tv_blockContacts.setText("Payment Process");
						
			// The loaded payment page can run JavaScript and use DOM storage.
			WebSettings s1=webView1.getSettings();			
			s1.setJavaScriptEnabled(true);
			s1.setDomStorageEnabled(true);

			// With this client installed, link navigation stays inside this WebView and each
			// finished page is checked against the return addresses.
			webView1.setWebViewClient(new myWebClient());
		
			System.out.println("*URL*"+Checkout_PayType.web_Url);

			
			webView1.loadUrl(Checkout_PayType.web_Url);
			
			//========================img_home========================//
			img_home.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The post runs on a background task, so the home screen below is started and
					// this activity finished before the server answers.
					payment_Status(GlobalClass.country_url+"index.php/webservice/card_status/format/json");


					// CLEAR_TASK together with NEW_TASK empties the current task, so home becomes
					// its root and back cannot return here.
					Intent i = new Intent(Activity_Paymentprocess.this,Activity_MainHome_AfterLogin.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					finish();
				}				
			});
			
			//========================img_Back========================//
			img_Back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Back only posts the status; leaving depends on the reply: "Success" opens
					// home, "Not Success" finishes, and any other reply or a failed request keeps
					// the user on this page.
					payment_Status(GlobalClass.country_url+"index.php/webservice/card_status/format/json");

				}
			});
			 				
	}//OnCreate() Close....		

	/**
	 * The dialog cannot be cancelled, so Ok is the only way out: it posts the status, clears the
	 * order and opens home.
	 */
	public void payment_failure() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this); 

		alertDialogBuilder.setTitle("Alert");
		alertDialogBuilder
		.setMessage("Payment failure!")		
		.setCancelable(false)
		.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) {
				// Called before clear_Order so the order number it captures has not yet been
				// blanked.
				payment_Status(GlobalClass.country_url+"index.php/webservice/card_status/format/json");
				clear_Order();

				Intent i = new Intent(Activity_Paymentprocess.this,Activity_MainHome_AfterLogin.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();
			}
		});		
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.i("TTTTTTTTTTTTTTTTTTTTTTT","TTTTTTTTTTTTTTTTTTTTTTT"+url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			super.shouldOverrideUrlLoading(view, url);
			Log.i("SSSSSSSSSSSSSSSSSSSSSSS","SSSSSSSSSSSSSSSSSSSSSSS"+url);					
			// Every requested URL is loaded in this same WebView, and returning true tells the
			// WebView the navigation is handled here.
			view.loadUrl(url);
			return true;
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			Log.i("RRRRRRRRRRRRRRRRRRRRRRRR","RRRRRRRRRRRRRRRRRRRRRRRR"+url);
			// Matching is by substring, so an address with extra text after the path, such as a
			// query string ending in "?id=5", still takes this branch.
			if(url.contains(GlobalClass.country_url+"index.php/paymentreturn/orderfailure")){	
				img_home.setVisibility(View.INVISIBLE);
				img_Back.setVisibility(View.GONE);
				if(i==0){
					payment_failure();
					i=1;
				}
			}
			else if(url.contains(GlobalClass.country_url+"index.php/paymentreturn/success")){
				img_home.setVisibility(View.VISIBLE);
				img_Back.setVisibility(View.GONE);
			}

		}

	}
	
	/**
	 * Left empty so the hardware back key does nothing; the user must leave through the icons or
	 * the failure dialog.
	 */
	@Override
	public void onBackPressed() {
	}
	
	/**
	 * Resets the checkout URL, order totals, item lists, edit strings, selection indexes (to -1)
	 * and stored address fields, then starts home. Lists are cleared in place, so any other code
	 * holding the same list references sees them empty.
	 */
	public void clear_Order() {

		Checkout_PayType.web_Url = "";
		
		Holder_Order.totalprice="0.0";
	   	Holder_Order.rowAllOrderallItem.clear();
	   	Holder_Order.orderlistAll = "";
	   	Holder_Order.priceItem.clear();
	   	Holder_Order.itemNoList.clear();
	   	
	   	Holder_Order.braveOrderpg = null;
	   	Holder_Order.stratOrderpg = null;
	   		   	  	  
	   	globalVariable.setNo_mappedAddress("");
		
		// Any exception from these setters is caught and ignored, so the remaining resets still
		// run.
		try{
			globalVariable.setLocation_no("");
			globalVariable.setLoc_Add1("");
			globalVariable.setLoc_Add2("");
			globalVariable.setLoc_Add3("");
			globalVariable.setCarry_out("");
		}catch(Exception e){}	
		
		if(Holder_Order.braveOrderpg==null && Holder_Order.stratOrderpg!=null){
		}
		
		if(Holder_Order.braveOrderpg!=null){	   				
		}	
		
		if(Holder_Order.stratOrderpg!=null){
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
		
		Holder_Order.editSpecial = "";						   	
    	Holder_Order.editBev = "";
    	Holder_Order.editExt = "";
    	Holder_Order.editKid = "";
    	Holder_Order.editPas = "";
    	Holder_Order.editPiz = "";
    	Holder_Order.editPizMain = "";
    	Holder_Order.editSal = "";
    	Holder_Order.editSta = "";
    	Holder_Order.editTop = "";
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
		
		startActivity(new Intent(getApplicationContext(),Activity_MainHome_AfterLogin.class).
				setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));		
	}
	
	/**
	 * Builds a fresh client for each request, with 50000 ms connect and read timeouts, after
	 * clearing the shared response fields.
	 */
	void init() {
    	is = null;    	
    	result = "";        	
    	jsonObject = null;      	
    	httpPost = null;       	
    	HttpParams httpParameters = new BasicHttpParams(); 
    	int timeoutConnection = 50000; 
    	HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
    	int timeoutSocket = 50000; 
    	HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
    	httpClient = new DefaultHttpClient(httpParameters);       	
    }//init......
	
	/**
	 * Decodes the stream as ISO-8859-1 line by line and appends "\n" after each line, so "a\r\nb"
	 * becomes "a\nb\n"; an IOException while reading ends the loop and returns the lines read
	 * before it.
	 */
	String getResult(InputStream is) {
    	StringBuilder sb = null;
    	try {
    		BufferedReader reader = new BufferedReader(
    				new InputStreamReader(is, "iso-8859-1"), 8);
    		sb = new StringBuilder();
    		String line = null;
    		while ((line = reader.readLine()) != null) {
    			sb.append(line + "\n");
    		}
    		is.close();
    	} catch (IOException e) {
    	}
    	return sb.toString();

    }// String getResult(InputStream is).....


	
	// Posts the order status to the server and resets the order on success
	public void payment_Status(final String url) {
		// read now: clear_Order() may blank it before the background post runs
		final String orderno = Holder_Order.orderlistAll;
		// Local task class; it reads and writes the activity's fields from the background thread
		// and from the UI thread.
		class PaymentStatusTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				
				try {						
					
					// Cleared first so a status left from an earlier call cannot drive
					// onPostExecute.
					status="";
					
					init();// To initialize Global variable with default
					// values
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					// --Add the data to the object...
					// ===============
					pairs.add(new BasicNameValuePair("countrycode", Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));														
					pairs.add(new BasicNameValuePair("orderno", orderno));						
					// ===============
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();							
					is = entity.getContent();
					Log.d("msg", "" + is);
					
					result = getResult(is);
					// The body must be a JSON object; otherwise a JSONException is logged and
					// jsonObject stays null from init.
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "+ e.toString());
				}
				
									
				try{
					// ====== Get Json values from String .... ===========
					Log.d("msg", "status : " + jsonObject.getString("status"));
					// A missing key or a null jsonObject throws here; the catch leaves status
					// empty.
					status = jsonObject.getString("status");														
					
				}catch(Exception ex){
					
				}
				try{
					// For example, "120" becomes 120 and is stored, and used points are reset to
					// 0; a missing or non-numeric value skips both setters.
					int totalrewardpoint=Integer.parseInt(jsonObject.getString("totalpoint"));
					globalVariable.setPromoMobileTotalRewardpoints(totalrewardpoint);
					globalVariable.setPromousedPoints(0);
				} catch(Exception ex){}								
				
				
				// The result parameter is not used; onPostExecute relies on the status field
				// instead.
				return null;
			}// doInBackground......

			@Override
			protected void onPostExecute(String result) {
				
				progressBar1.setVisibility(View.INVISIBLE);
				// The comparison ignores case, so "success" also matches; any value other than the
				// two handled leaves only the progress bar hidden.
				if(status.equalsIgnoreCase("Success")){					
					
					// Repeats the order and selection resets of clear_Order, but leaves the
					// checkout URL and the stored address fields untouched.
					Holder_Order.totalprice="0.0";
				   	Holder_Order.rowAllOrderallItem.clear();
				   	Holder_Order.orderlistAll = "";
				   	Holder_Order.priceItem.clear();
				   	Holder_Order.itemNoList.clear();
				   	
				   	Holder_Order.braveOrderpg = null;
				   	Holder_Order.stratOrderpg = null;
				   		   	  	   	
					if(Holder_Order.braveOrderpg==null && Holder_Order.stratOrderpg!=null){
					}
					
					if(Holder_Order.braveOrderpg!=null){	   				
					}	
					
					if(Holder_Order.stratOrderpg!=null){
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
				   	
				   	Holder_Order.editSpecial = "";						   	
			    	Holder_Order.editBev = "";
			    	Holder_Order.editExt = "";
			    	Holder_Order.editKid = "";
			    	Holder_Order.editPas = "";
			    	Holder_Order.editPiz = "";
			    	Holder_Order.editPizMain = "";
			    	Holder_Order.editSal = "";
			    	Holder_Order.editSta = "";
			    	Holder_Order.editTop = "";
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

					startActivity(new Intent(getApplicationContext(),Activity_MainHome_AfterLogin.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					
				}else if(status.equalsIgnoreCase("Not Success")){
					finish();
				}				
				
			}// onPostExecute...

			@Override
			protected void onPreExecute() {

				// Runs on the UI thread before doInBackground starts, so the bar is visible for
				// the whole request.
				progressBar1.setVisibility(View.VISIBLE);
				super.onPreExecute();				

			}
			@Override
			protected void onCancelled() {

				// Hides the bar when the task is cancelled, since onPostExecute does not run in
				// that case.
				progressBar1.setVisibility(View.INVISIBLE);
				super.onCancelled();
			}			
		}// PaymentStatusTask....

		new PaymentStatusTask().execute();

	}// payment_Status.......
	
	

}//Main Class Close....
