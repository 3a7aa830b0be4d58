/*
 * Shows the kids-meal list fetched from a web service, lets the user pick one item and set its
 * quantity, then passes the choice on to the kids drinks screen. onCreate wires the navigation
 * buttons, resets the edit flags in Holder_Order and calls listPizza. listPizza runs an AsyncTask:
 * doInBackground posts the country code and keeps the "item_info" array in specialItem, and
 * onPostExecute builds rowItems and the parallel quantitys and quantitysprv lists before attaching
 * CustomBaseAdapter. Selection lives in static fields of Holder_itemlistT_Data and Holder_Order
 * that other screens share, and selectedkid indexes both rowItems and quantitys.
 * Holder_Order.editKid equal to "edit" marks the editing of an existing order line, which drives
 * preselection and where back and cancel lead.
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
import android.view.WindowManager;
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

public class Activity_KidsMain extends Activity {
InputStream is=null;
 String result="";
 /**
  * Static, so it is shared by every instance of this screen. init() resets it before each request,
  * and doInBackground replaces it once the response parses.
  */
 static JSONObject jsonObject=null;
List<Row_Kids> rowItems;
 /**
  * Set to null in onPreExecute and filled in doInBackground, then read in onPostExecute on the UI
  * thread. If the request or parse fails it stays null.
  */
 public JSONArray specialItem=null;
 ListView listview;
 HttpPost httppost;
    HttpClient httpclient;
    HttpResponse response;
    HttpEntity entity;
    
    List<NameValuePair> pairs;
    TextView create;
 ProgressBar progressBar1;
 
 Button btncreate;
 Button btncancel;
 
 EditText edit;
 GlobalClass globalVariable;
 public String header="";
 
 
 
 @Override
 protected void onStart() {
 super.onStart();
 // Starts and stops Google Analytics activity reporting in step with the visible lifecycle of this
 // screen.
 GoogleAnalytics.getInstance(this).reportActivityStart(this);
 }

 @Override
 protected void onStop() {
 super.onStop();
 GoogleAnalytics.getInstance(this).reportActivityStop(this);
 }
 @Override
 public void onBackPressed() {
          // Editing an existing order line returns to the checkout total; otherwise back leads to
          // the main menu list. finish() removes this screen either way.
          if(!Holder_Order.editKid.equals("edit"))
      {
              startActivity(new Intent(this,Activity_ItemMenu_Main_List.class)
                  .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                  .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
      }
      else
      {
          startActivity(new Intent(this,Checkout_TotalPrice.class)
                  .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                  .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
      }
           finish();
}
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_slide_out_left,R.anim.anim_slide_in_left);
        setContentView(R.layout.pizza);
        globalVariable=(GlobalClass) getApplicationContext();
        
        // Chooses the analytics tracker by a case-insensitive match of GlobalClass.country_url
        // against fixed base URLs. Any exception in this block is caught and ignored, including
        // the one thrown when no URL matches and t is still null, so setup continues without a
        // hit.
        try {
        	Tracker t = null;
    		if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))
    		{
    			t = ((GlobalClass) getApplication()).getTracker(
                        GlobalClass.TrackerName.UAE_APP_TRACKER);
    		}
    		
    		else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/"))
    		{
    			t = ((GlobalClass) getApplication()).getTracker(
                        GlobalClass.TrackerName.BH_APP_TRACKER);
    		}
    		
    		else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/"))
    		{
    			t = ((GlobalClass) getApplication()).getTracker(
                        GlobalClass.TrackerName.QA_APP_TRACKER);
    		}
    		else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/"))
    		{
    			t = ((GlobalClass) getApplication()).getTracker(
                        GlobalClass.TrackerName.OMN_APP_TRACKER);
    		}
    		else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/"))
    		{
    			t = ((GlobalClass) getApplication()).getTracker(
                GlobalClass.TrackerName.KSA_APP_TRACKER);
    		}
        	 t.setScreenName("Kids Meal");
        	 t.send(new HitBuilders.AppViewBuilder().build());
 	        
 			
 		} catch (final Exception e) {}
        
		// A user with an empty user id is sent to the home screen; the flags clear the existing
		// task so the home screen starts fresh.
		if(globalVariable.getUserid().length()==0)
		{
		finish();
		 Intent intent = new Intent(getApplicationContext(), Activity_MainHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		 startActivity(intent);
		}	
        
        // Locks the screen to portrait, calling the setter only when another orientation was
        // requested.
        int currentOrientation = getRequestedOrientation();
        if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
		
        
        listview = (ListView) findViewById(R.id.list);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        edit=(EditText)findViewById(R.id.edit);
        create= (TextView)findViewById(R.id.create);
        
        Button btn_myorder =(Button)findViewById(R.id.btn_myorder);
        btn_myorder.setOnClickListener(new OnClickListener() {
        
            @Override
            public void onClick(View v) { 
            	// An unparsable total leaves dt at 0.0. For example, total "0" with an empty order
            	// list shows the alert, while total "0" with one order line still opens checkout.
            	Double dt=0.0;
        		try
                {
             		dt=Double.parseDouble(Holder_Order.totalprice.toString());
                }catch(Exception e){}
            	if(dt > 0.0 || Holder_Order.rowAllOrderallItem.size()>0)
                {
                startActivity(new Intent(getApplicationContext(),Checkout_TotalPrice.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                finish();
                }else{
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_KidsMain.this).create(); 
						        
					 alert_Dialog.setTitle("Alert");
					 alert_Dialog.setMessage("You don't have any items yet."); 
					 // The OK button's listener does nothing, so tapping it only dismisses the
					 // dialog.
					 alert_Dialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) { 
						 } });
						 
     					alert_Dialog.show(); 
     					}
				
            }          
        });
        
        
        Button btnmenu =(Button)findViewById(R.id.btnmenu);
        btnmenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { 
            	// Going back to the menu ends any edit and clears every category's selected index
            	// to -1, so the menu and the category screens start with nothing chosen.
            	Holder_Order.editKid="";
                Holder_Order.selected=-1;
                Holder_Order.lastselected=-1;
            	Holder_itemlistT_Data.selectedkid=-1;
                Holder_itemlistT_Data.selectedbvg=-1;
                Holder_itemlistT_Data.selectedsal=-1;
                Holder_itemlistT_Data.selectedexa=-1;
                Holder_itemlistT_Data.selectedpas=-1;
                Holder_itemlistT_Data.selectedsta=-1;
                Holder_SpecialOffer.selectedOffer=-1;
                Holder_itemlistT_Data.selectedpiz=-1;
                Holder_itemlistT_Data.selectedsta=-1;
                                
                startActivity(new Intent(getApplicationContext(),Activity_ItemMenu_Main_List.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)); 
                finish();
            }
        });
        
        
        header="Kids meal";
        create.setText(header);
            
            
            
            
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
         
                btncreate =(Button)findViewById(R.id.btncreate);
                btncancel=(Button)findViewById(R.id.btncancel);
                // Starts the background load. The list fills in onPostExecute, so rowItems stays
                // null until then.
                listPizza(GlobalClass.country_url+"index.php/webservice/kidsmeals_list/format/json");
                
                
                
                // Both branches clear the other categories' edit flags; only the non-edit branch
                // also clears editKid. In edit mode it must survive for preselection in
                // onPostExecute and for the back and cancel routing.
                if(!Holder_Order.editKid.equals("edit"))
                {
                  Holder_Order.editSpecial="";
                  Holder_Order.editBev="";
                  Holder_Order.editExt="";
                  Holder_Order.editKid="";
                  Holder_Order.editPas="";
                  Holder_Order.editPiz="";
                  Holder_Order.editPizMain="";
                  Holder_Order.editSal="";
                  Holder_Order.editSta="";
                  Holder_Order.editTop="";
                  Holder_Order.editOwn="";
                }else{
                      Holder_Order.editSpecial="";
                      Holder_Order.editBev="";
                      Holder_Order.editExt="";
                      Holder_Order.editPas="";
                      Holder_Order.editPiz="";
                      Holder_Order.editPizMain="";
                      Holder_Order.editSal="";
                      Holder_Order.editSta="";
                      Holder_Order.editTop="";
                      Holder_Order.editOwn="";
                     }


btncreate.setVisibility(View.VISIBLE);
btncreate.setOnClickListener(new OnClickListener() {

@Override
public void onClick(View arg0) {

// Needs a selected row that indexes rowItems. selectedkid is -1 until a row is tapped or
// preselected, and rowItems is null before the load finishes; in either case the tap does nothing.
if(Holder_itemlistT_Data.selectedkid>-1 && rowItems!=null && Holder_itemlistT_Data.selectedkid<rowItems.size())
{
      // Copies the chosen row and its current quantity into the shared holder for the drinks
      // screen. For example, quantity 3 is stored as the string "3".
      Holder_itemlistT_Data.rowkid = rowItems.get(Holder_itemlistT_Data.selectedkid);
      Holder_itemlistT_Data.kidQuantity=""+String.valueOf(quantitys.get(Holder_itemlistT_Data.selectedkid));
      if(!Holder_Order.editKid.equals("edit"))
                {
                      // Both branches clear the same three drink lists, so the drinks screen
                      // starts with no drinks selected.
                      Holder_all.dRinksitemcodeslist.clear();
                      Holder_all.selectedDrinksList.clear();
                      Holder_all.quantityEach.clear();
                  }            
                  else
                  {
                      Holder_all.dRinksitemcodeslist.clear();
                      Holder_all.selectedDrinksList.clear();
                      Holder_all.quantityEach.clear();
                  }
                    
              startActivity(new Intent(Activity_KidsMain.this,Activity_Kids_Drinks.class)
              .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
              .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
              finish();
}

}

});

btncancel.setOnClickListener(new OnClickListener() {

@Override
public void onClick(View arg0) {
      // Uses the same routing as onBackPressed: checkout when editing, otherwise the menu.
      if(!Holder_Order.editKid.equals("edit"))
              {
                      startActivity(new Intent(Activity_KidsMain.this,Activity_ItemMenu_Main_List.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                  }
        else
             {
             startActivity(new Intent(Activity_KidsMain.this,Checkout_TotalPrice.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
             }
                      finish();
}

});

}


/**
 * Resets the per-request state and builds a fresh HTTP client with 50,000 ms connection and socket
 * timeouts. doInBackground calls it first on each load.
 */
void init()
{
       is=null;
       result="";
     jsonObject=null;
     httppost=null;
 
 HttpParams myParams = new BasicHttpParams();
HttpConnectionParams.setConnectionTimeout(myParams, 50000);
HttpConnectionParams.setSoTimeout(myParams, 50000);
httpclient =new DefaultHttpClient(myParams);
    

}

/**
 * Reads the stream line by line as ISO-8859-1 through an 8-character buffer and appends "\n" after
 * each line, then closes the stream. An IOException is ignored and whatever text was read before
 * it is returned.
 */
String getResult(InputStream is)
{
    BufferedReader reader = null;
    StringBuilder sb = null;
    try {
        reader =  new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
        sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }
        is.close();
    } catch (IOException e) 
    {
        
    }
    
    return sb.toString();

    
}
/**
 * Defines the loading task as a local class and runs it once per call. Its results reach the UI
 * through fields such as specialItem, not through the task's return value.
 */
public void listPizza(final String url)
{
   class LoadKidsMealsTask extends AsyncTask<String, Void, String>{
             @Override
             protected String doInBackground(String... arg0) { 
                 try{
                            
                    init();
                    
                    // Posts a UTF-8 form with the single field countrycode, taken from
                    // Activity_MainHome_AfterLogin.country_Name1.
                    httppost = new HttpPost(GlobalClass.country_url+"index.php/webservice/kidsmeals_list/format/json");
                    pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
                    httppost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                    Log.d("msg", "httppost : "+httppost.toString());
                    response = httpclient.execute(httppost);
                    
                    Log.d("msg", "res : "+response.getStatusLine().getStatusCode());
                    entity = response.getEntity();
                    is = entity.getContent(); 
                    Log.d("msg", ""+is);
                    result = getResult(is);
                    // The whole body must parse as one JSON object containing an "item_info"
                    // array. A missing key or bad JSON raises JSONException, which is logged, and
                    // specialItem stays null.
                    jsonObject=new JSONObject(result);
                    specialItem = jsonObject.getJSONArray("item_info");
                    Log.d("msg", "pizza : "+jsonObject);
                }
                catch(ClientProtocolException e){
                 Log.e("log_tag", "Error in Client Protocol : "+e.toString());
                }catch (JSONException e) {
                 Log.e("log_tag", "Error Parsing data "+e.toString()); 
                }
                catch (Exception e) {
                 Log.e("log_tag", "Error in HTTP Connection : "+e.toString());
                     
                 }
                    
                    String jsonStr;
                    // Reads "error" only to log it. When jsonObject is null or the key is absent,
                    // the exception is ignored.
                    try{
                        jsonStr = jsonObject.getString("error");
                         Log.d("msg", "UserId : "+jsonStr);
                      
                    }catch(Exception e){
                        
                    }
                    return null;
          }
           @Override
           protected void onPostExecute(String string) { 
                 
                 
                // When editing an order, the previously chosen item and its quantity are preselected
                String pizzalast="0";
                // Defaults mean no row matches (item code "0") and a quantity of 1. In edit mode
                // with a selected order line, they become that line's item code and quantity; for
                // example, a saved quantity "2" gives the matching row a starting count of 2.
                String sizess="1";
                if(Holder_Order.editKid.equals("edit"))
                {
                  if(Holder_Order.selected >-1)
        {
             RowAllOrderall rowItem = (RowAllOrderall) Holder_Order.rowAllOrderallItem.get(Holder_Order.selected);
           pizzalast=rowItem.getPkgitemcode();
           sizess=rowItem.getPkgquantity();
        }
                }
                else
                {
                        pizzalast="0";
                        // Outside edit mode there is no order line to restore, so the order
                        // selection indices are reset.
                        Holder_Order.selected=-1;
                        Holder_Order.lastselected=-1;
                       }
                // Rebuilt on each load. Each iteration below appends one entry to quantitys, one
                // to quantitysprv and one row to rowItems, so index i refers to the same item in
                // all three.
                rowItems = new ArrayList<Row_Kids>();
                quantitys.clear();
                quantitysprv.clear();
              try {
              // A null specialItem, a missing field or a non-integer quantity throws, and the
              // catch ends the loop, keeping only what was added before the failure.
              for (int i = 0; i < specialItem.length(); i++)
              {
            	  JSONObject c = specialItem.getJSONObject(i);
                   String size = c.getString("sizes");
                   String itemcode = c.getString("itemcode");
		           String image = c.getString("image");
		           String Title = c.getString("Title");
		           String quantity = c.getString("quantity");
		           // Price is optional in the response; without it the row shows an empty price.
		           String price="";
		           try{
		           price= c.getString("price");
		           }catch(Exception e){}
		           
		           // The row matching the saved item code becomes the selection and starts at the
		           // saved quantity. Other rows start at the server quantity, which quantitysprv
		           // also keeps as the default to restore later.
		           if(itemcode.equals(pizzalast)){
		             Holder_itemlistT_Data.selectedkid=i;
		             quantitys.add(Integer.parseInt(sizess));
		           }
		           else
		           {
		             quantitys.add(Integer.parseInt(quantity));
		           }
                 quantitysprv.add(Integer.parseInt(quantity));
		           
		           
                   Row_Kids item=new Row_Kids(size,itemcode,image,Title,price,quantity);
                   rowItems.add(item);
                      
               }
               
                
          }catch (Exception e){ 
              e.printStackTrace();
          }
              
         // Hides the spinner and attaches a new adapter; an empty rowItems shows an empty list.
         progressBar1.setVisibility(View.INVISIBLE);            
                   CustomBaseAdapter    adapter = new CustomBaseAdapter(Activity_KidsMain.this, rowItems);
                   listview.setAdapter(adapter);    
          }
           
           @Override
           protected void onPreExecute() {
                 super.onPreExecute();
             // Clears stale data before the new request and shows progress while it runs.
             specialItem=null;
             progressBar1.setVisibility(View.VISIBLE);
          }
     }
     LoadKidsMealsTask task = new LoadKidsMealsTask();
     task.execute();     
 }
 
/**
 * Current quantity per row, index-aligned with rowItems. The plus and minus buttons edit it, and
 * getView resets it for unselected rows.
 */
ArrayList<Integer> quantitys=new ArrayList<Integer>();
/**
 * Default quantity per row from the server, used to restore rows that lose the selection.
 */
ArrayList<Integer> quantitysprv=new ArrayList<Integer>();
/**
 * Written in getView with the selected row's quantity.
 */
int quantityf=1;

    /**
     * Binds each Row_Kids to a row view with title, image, a one-entry size/price spinner and
     * quantity controls. The item count is fixed when the adapter is built.
     */
    public class CustomBaseAdapter  extends BaseAdapter{
        Activity context;
        
        List<Row_Kids> rowItems;
        
        
        public View_Image_Loader imageLoader;
        private int numItems = 0;
        private LayoutInflater inflater =null;
        
        public CustomBaseAdapter(Activity context,List<Row_Kids> items) {
            this.context = context;
            this.rowItems = items;
            numItems = items.size();
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLoader=new View_Image_Loader(context.getApplicationContext());
         }

        private class ViewHolder {
            TextView title;
            ImageView txt_apartname,img1,iv_plus,iv_minus;
            Spinner spp_aed;
            TextView text2;
        }
        
        @Override
        public int getCount() {
            return numItems;
        }

        @Override
        public Row_Kids getItem(int position) {
            return rowItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
 
        
        /**
         * Reuses inflated views through the ViewHolder stored in the view's tag, so findViewById
         * runs only for new views.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_all_non_special_kidsmeal,parent,false);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.txt_title);
                holder.txt_apartname = (ImageView) convertView.findViewById(R.id.img);
                
                holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
                holder.spp_aed = (Spinner) convertView.findViewById(R.id.spp_aed);
                holder.text2=(TextView)convertView.findViewById(R.id.text2);
                holder.iv_plus=(ImageView)convertView.findViewById(R.id.iv_plus);
                holder.iv_minus=(ImageView)convertView.findViewById(R.id.iv_minus);
                
                
                
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
           
                Row_Kids rowItem = (Row_Kids) getItem(position);
           
                holder.title.setText(rowItem.getTitle());
                
                
                // Only the selected row keeps its edited quantity; other rows fall back to the default
                if(Holder_itemlistT_Data.selectedkid==position)
                    {
                    // Example: row 2 is selected with quantity 3, then row 4 is tapped. On redraw
                    // row 4 is highlighted, and row 2 goes back to white and has its quantity
                    // reset to its server default.
                    convertView.setBackgroundResource(android.R.color.darker_gray);
                    quantityf=quantitys.get(position);
                  }
                  else
                  {
                      quantitys.set(position,quantitysprv.get(position));
                    convertView.setBackgroundResource(android.R.color.white);
                  }
              
                
               
                holder.text2.setText(""+String.valueOf(quantitys.get(position)));
                
                // The spinner holds one entry: the size, two U+2032 prime marks, two spaces and
                // the price. Size "7" with price "15" reads 7′′  15.
                List<String> listsize = new ArrayList<String>();
                try
                {
                  String size=rowItem.getSize();
                    listsize.add(size+"\u2032\u2032"+"  "+rowItem.getPrice());
                }catch(Exception e){
                  e.printStackTrace();
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Activity_KidsMain.this,
                        android.R.layout.simple_spinner_item, listsize);

                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                holder.spp_aed.setAdapter(dataAdapter);
                ImageView   iv_plus=holder.iv_plus;
                        ImageView iv_minus=holder.iv_minus;
                		final TextView tx = holder.text2;
                		
					    // Plus and minus also select their row, so the changed count survives the
					    // reset rule above. Plus has no upper bound; minus acts only above 1, so
					    // it cannot take the count below 1.
					    iv_plus.setOnClickListener(new OnClickListener() {
		
					        @Override
					        public void onClick(View v) {
					            Holder_itemlistT_Data.selectedkid=position;
                    quantitys.set(position,quantitys.get(position)+1);
					            tx.setText(""+String.valueOf(quantitys.get(position)));
					            notifyDataSetChanged();
					        }
					    });
					    iv_minus.setOnClickListener(new OnClickListener() {
					        @Override
					        public void onClick(View v) {
                      if(quantitys.get(position) >1)
                      {
                Holder_itemlistT_Data.selectedkid=position;
                quantitys.set(position,quantitys.get(position)-1);
                tx.setText(""+String.valueOf(quantitys.get(position)));
                notifyDataSetChanged();
                    }
          }
					    });
                                        
              ImageView image = (ImageView) holder.txt_apartname;
              // Passes the row's image string and target view to View_Image_Loader, which fills
              // the view.
              imageLoader.DisplayImage(rowItem.getImage(), image);
              
                
                
            
                    ImageView img1=(ImageView)holder.img1;
                    // Tapping a different row moves Holder_Order.selected into lastselected and
                    // clears it, so the order line being edited is no longer treated as the
                    // current choice. The row is then selected and the list redrawn to move the
                    // highlight.
                    convertView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          if(position !=Holder_itemlistT_Data.selectedkid)
                            {
                                Holder_Order.lastselected=Holder_Order.selected;
                                Holder_Order.selected=-1;
                            }
                                Holder_itemlistT_Data.selectedkid=position;
                                notifyDataSetChanged();
                            }
                    });

                
                
            return convertView;
        }
        
        
}

 
}
