/*
 * Shows the signed-in user's saved favourite orders as a list and opens one of them for
 * reordering. On creation it sends a screen view to an analytics tracker chosen by the current
 * country base URL, sends the user to the main home screen when no user id is set, and then posts
 * the country code, user id and store id to a favourites web service from a background task. That
 * task fills shared fields (the response stream, the parsed JSON and the favourites array), which
 * the completion step on the UI thread reads to build the row items and a matching list of status
 * strings. The adapter binds each row, and a tap stores the chosen row in a static field of
 * Holder_Order and starts the reorder screen with that row's status.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FevOrder extends Activity {
	ListView listview;
	ProgressBar progressBar1;
	/**
	 * Shared between the background task and the UI thread, and reset by init before each request.
	 */
	InputStream is = null;
	String result;
	JSONObject jsonObject = null;
	JSONArray specialItem = null;
	
	HttpClient httpClient;
	HttpResponse response;
	HttpPost httpPost;
	HttpEntity entity;
	List<NameValuePair> pairs;
	/**
	 * Cleared on back press; the background task checks it once the HTTP call returns and cancels
	 * itself, so onPostExecute does not run for a screen that is being left.
	 */
	boolean canPass =true;
	GlobalClass globalVariable;
	/**
	 * Row models built in onPostExecute; index i here matches index i of activeINactive.
	 */
	List<RowFevList> rowItems = new ArrayList<RowFevList>();
	Button btncancel;
	View_Image_Loader imageLoader;
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	
	}

	/**
	 * One status string per row, in the same order as rowItems; the row click listener reads it by
	 * position, so both lists must be cleared and filled together.
	 */
	List<String> activeINactive = new ArrayList<String>();
	@Override
	public void onBackPressed() {
		canPass = false;
		startActivity(new Intent(FevOrder.this,Activity_ManageAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
	}

	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorates);
		overridePendingTransition(R.anim.anim_slide_out_left,R.anim.anim_slide_in_left);
		
		try{
			
			// If the base URL matches none of the five, t stays null, setScreenName throws a
			// NullPointerException, the empty catch swallows it, and no screen view is sent.
			Tracker t = null;
			if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))
			 t = ((GlobalClass) this.getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/"))
			 t = ((GlobalClass) this.getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/"))
			 t = ((GlobalClass) this.getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/"))
			 t = ((GlobalClass) this.getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/"))
		     t = ((GlobalClass) this.getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);

		      t.setScreenName("Your Favorite");
		      t.send(new HitBuilders.AppViewBuilder().build());
			} catch (Exception e) {
			}

		// The application object holds the user id and store id that are sent with the request.
		globalVariable = (GlobalClass) getApplicationContext();
		
		// An empty user id means nobody is signed in, and the task stack is cleared to the main
		// home screen; finish() does not end onCreate, so the lines below still run.
		if(globalVariable.getUserid().length() == 0){
			finish();
			startActivity(new Intent(getApplicationContext(),Activity_MainHome.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		
		int con = getRequestedOrientation();
		if(con != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		listview= (ListView)findViewById(R.id.list);
		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		canPass = true;
		
		// The endpoint is the country base URL followed by the favourites service path.
		getFave(GlobalClass.country_url+"index.php/webservice/favorites_list/format/json",globalVariable.getUserid());
		
		Log.i("Orlo", "Service");
	} 
	
	/**
	 * Clearing the shared fields means a failed request leaves specialItem and jsonObject null
	 * rather than holding the previous response; both timeouts are 30000 ms, which is 30 seconds.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		specialItem = null;
		HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        httpClient = new DefaultHttpClient(httpParameters);
	}
	
	/**
	 * Decodes the stream as ISO-8859-1 and adds a newline after each line, so the lines "a" and
	 * "b" become "a\nb\n"; after an IOException it returns whatever text was read before the
	 * error.
	 */
	String getResult(InputStream is) {
		StringBuilder sb = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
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
	
	public void getFave(String url,final String userid) {
		
		// Declared locally so that it captures url and userid; it takes no execute arguments and
		// returns null.
		class LoadFavouritesTask extends AsyncTask<String, Void, String> {
        	@Override
        	protected String doInBackground(String... params) {

        		try {
        			init();
        			
        			httpPost = new HttpPost(url.toString());
        			Log.i("Vesk", "1243");
                  	pairs = new ArrayList<NameValuePair>();
                  	// The country code is read from a static field of
                  	// Activity_MainHome_AfterLogin.
                  	pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", userid));
					pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
					
					// The pairs are sent as a form-encoded UTF-8 body.
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					
					Log.d("msg","httppost : " + httpPost.toString());
					
					response = httpClient.execute(httpPost);
					// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute,
					// although parsing below still runs.
					if(canPass==false){
						cancel(true);
					}
					Log.d("msg","res : " + response.getStatusLine().getStatusCode());
					
					entity = response.getEntity();
					is = entity.getContent();
					result=getResult(is);
					
					// The body must be a JSON object with a "favorites_info" array; on any failure
					// the error is only logged and specialItem stays null.
					jsonObject = new JSONObject(result);
					specialItem = jsonObject.getJSONArray("favorites_info");
					Log.d("msg", "FFFFF"+jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// Logs the server's "error" field when there is one; a missing field or a null
				// jsonObject throws, and the exception is ignored.
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {
				}
				
            	return null;
            	
            }
            @Override
            protected void onPostExecute(String feed_back) {
            	
            	// Both lists are cleared together so that their indices stay aligned.
            	rowItems.clear ();
            	activeINactive.clear();
            	try {
					// When specialItem is null, length() throws, the outer catch prints it, and an
					// empty list is shown; the progress bar is still hidden.
					for(int i=0;i<specialItem.length();i++)
					{
						// An item missing favName, Description, price or favid is skipped before
						// any status is added for it, which keeps the two lists aligned.
						try{
						JSONObject c = specialItem.getJSONObject(i);
						String name = c.getString("favName");
						// Tildes become spaces, then each pair of spaces becomes one (regex,
						// non-overlapping): "a~~b" gives "a  b" and then "a b", while "a~~~b"
						// gives three spaces and then two.
						String desc = c.getString("Description").replaceAll("~", " ").replaceAll("  ", " ");
						String price = c.getString("price");
						String favid = c.getString("favid");
						String orderNew="";
						boolean isOrdrnoNotStr=false;
						try{
							// getString throws when "orderno" is absent, which sets the fallback
							// flag.
							orderNew = ""+c.getString("orderno");
						} catch(Exception e){
							isOrdrnoNotStr = true;
						}
						// Without an order number the favourite id is shown instead
						if(isOrdrnoNotStr)
							orderNew = favid;  
						// A row without a status counts as "inactive".
						try{
							activeINactive.add(c.getString("status"));
						} catch(Exception e){
							activeINactive.add("inactive");
						}
						 RowFevList item = new RowFevList( name, desc,price, favid,orderNew);
						 rowItems.add(item);
						}catch(Exception e)
						{}
					}
            	}catch(Exception e)
            	{e.printStackTrace();}
				progressBar1.setVisibility(View.INVISIBLE);
				CustomBaseAdapter adapter = new CustomBaseAdapter(FevOrder.this, rowItems);
				listview.setAdapter(adapter);
            }
            @Override
    		protected void onPreExecute() {
            	super.onPreExecute();
            	// Runs on the UI thread before doInBackground and clears any array from an earlier
            	// load.
            	specialItem = null;
            	progressBar1.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onCancelled() {
            	super.onCancelled();
            }
        }
		LoadFavouritesTask c11=new LoadFavouritesTask();
	            c11.execute();
	}

	 /**
	  * Binds favourite rows to the list. Its own onClick is empty; each row gets its own
	  * OnItemClickListener in getView.
	  */
	 public class CustomBaseAdapter extends BaseAdapter implements View.OnClickListener
		{
		 Context context;
		 List<RowFevList> rowItems;
		 public CustomBaseAdapter(Context context, List<RowFevList> items) {
		  this.context = context;
		  this.rowItems = items;
		 }
		    public int getCount() {
		     return rowItems.size();
		    }
		    public Object getItem(int position) {
		     return rowItems.get(position);
		    }
		    public long getItemId(int position) {
		     return rowItems.indexOf(getItem(position));
		    }
		    
		public View getView(int position, View convertView, ViewGroup parent) {
		        View v = convertView;
		        ViewHolder holder = null;
		  LayoutInflater mInflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  // Inflates a row only when there is no view to recycle and caches its child views in a
		  // ViewHolder tag; recycled views reuse that holder.
		  if (convertView == null) {
		      v = mInflater.inflate(R.layout.favorateslist, null);
		      holder = new ViewHolder();
		      holder.txt_name = (TextView)v.findViewById(R.id.txt_large);
		      holder.txt_date = (TextView)v.findViewById(R.id.txt_no);
		      holder.relbtns1 = (RelativeLayout)v.findViewById(R.id.relbtns1);
		      v.setTag(holder);
		  } else 
		      holder = (ViewHolder)v.getTag();
		      RowFevList rowItem = (RowFevList) getItem(position);
		      // The number column shows the order number, or the favourite id when the order
		      // number was missing.
		      holder.txt_date.setText(rowItem.getOrderno());
		      holder.txt_name.setText(rowItem.getFavName());
		      // A new listener is set on every bind, so a recycled view always opens the row it
		      // currently shows.
		      holder.relbtns1.setOnClickListener(new OnItemClickListener(position));
		      
		  return v;
		 }
		 public void onClick(View v) {
		  
		 }
		 /**
		  * Holds the list position that is used to look up both the row item and its status.
		  */
		 private class OnItemClickListener  implements View.OnClickListener{           
		        private int mPosition;
		        OnItemClickListener(int position){
		            mPosition = position;
		        }
		 

				@Override
				public void onClick(View view) {
					// The chosen row is passed through a static field; only its status string
					// travels as the "activeINactStr" extra, and this screen then finishes.
					Holder_Order.rowItems =(RowFevList) getItem(mPosition);
					startActivity(new Intent(FevOrder.this, FevMakeOrder.class).putExtra("activeINactStr", activeINactive.get(mPosition)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}           
		 }

	private class ViewHolder {
		TextView txt_date;
		TextView txt_name;
		RelativeLayout relbtns1;
		}
	}
}
