/*
 * Shows the extras a user can add to a special offer and checks that the chosen quantity matches
 * the offer's extras allowance before moving on. onCreate wires the buttons and starts listPizza,
 * whose background task posts the country and package code to the server, parses the "extras_info"
 * array into rows, and hands them to CustomBaseBvgAdapter. The selection lives in three static
 * lists on Holder_SpecialOffer (extraitemcodeslist, selectedextraList, extraSpeciaQuan), which are
 * kept index-aligned. quantityp holds one display quantity per row. Each check and quantity change
 * is capped by totalSalad() against Holder_SpecialOffer.sp_extras.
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_SpecialOfferExtras extends Activity {
    
    HttpEntity entity;
    HttpResponse response;
    /**
     * Shared by every instance because it is static. init() sets it to null before each request.
     * It stays null if the request or parse fails, and the later getString("error") call then
     * throws inside its own catch.
     */
    static JSONObject jsonObject;
    HttpPost httpPost;
    HttpClient httpClient;
    TextView create;
    /**
     * onPreExecute sets this to null and doInBackground fills it. If loading fails it is still
     * null in onPostExecute, so the row loop throws at once, the exception is caught, and the list
     * is shown empty.
     */
    JSONArray specialItem = null;
    Button btncreate, btncancel;
    public int choice = -1;
    InputStream is;
    String result;
    ListView listview;

    List<NameValuePair> pairs;
    /**
     * Rows in server order. A row's index here is the key stored in
     * Holder_SpecialOffer.extraitemcodeslist.
     */
    List<Row_SpecialOf> rowItems;
    String editinfo = "";
    GlobalClass globalVariable;
    ProgressBar progressBar1;
    /**
     * Holds one quantity per row, aligned with rowItems by position, including rows that are not
     * checked. It must be filled in onPostExecute before the adapter exists, because getView calls
     * quantityp.set(position, ...), and set on a missing index throws.
     */
    ArrayList<Integer> quantityp = new ArrayList<Integer>();
    @Override
    public void onBackPressed() {
        // Only closes this screen; it does not navigate anywhere explicitly.
        finish();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
        setContentView(R.layout.specialoffer_cool);

        globalVariable = (GlobalClass) getApplicationContext();
        // With no logged-in user id, the task is restarted at the home screen. There is no return,
        // so the rest of onCreate still runs on the finishing activity.
        if (globalVariable.getUserid().length() == 0) {
            finish();
            startActivity(new Intent(getApplicationContext(),
                    Activity_MainHome.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        {
            // Locks the screen to portrait whatever orientation was requested.
            int orientation = getRequestedOrientation();
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        listview = (ListView)findViewById(R.id.list);
        create = (TextView) findViewById(R.id.create);
        create.setText("Select Your Extras");
        progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
        btncreate = (Button)findViewById(R.id.btncreate);
        btncancel = (Button)findViewById(R.id.btncancel);



        // Starts the asynchronous load. The endpoint is the country-specific base URL followed by
        // the extras list path.
        listPizza(GlobalClass.country_url+""+ "index.php/webservice/spofextras_list/format/json");
        Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
        btn_myorder.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            	  // An empty, missing or non-numeric total price counts as 0 and does not abort
            	  // the click.
            	  Double dd = 0.0;
                  try
                  {
                      dd = Double.parseDouble(Holder_Order.totalprice);   
                  }
                  catch (Exception e)
                  {
                      dd = 0.0;
                  }
                  
                  // Checkout opens if there is a positive total or at least one order item;
                  // otherwise an alert is shown and the user stays here.
                  if(dd>0 || Holder_Order.rowAllOrderallItem.size() > 0)
                  {
                      startActivity(new Intent(getApplicationContext(), Checkout_TotalPrice.class).setFlags(
                              Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                      finish();
                  }
                  else
                  {
                      AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOfferExtras.this).create();
                      alert_Dialog.setTitle("Alert");
                      alert_Dialog.setMessage("You don't have any items yet.");
                      alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int which) {

                          } });
                      alert_Dialog.show();
                  }

            }
        });
        Button btnmenu = (Button) findViewById(R.id.btnmenu);
        btnmenu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the shared selection markers to -1 before returning to the main menu, so
                // that screen starts without a previous pick.
                Holder_Order.selected=-1;
                Holder_Order.editSpecial = "";
                Holder_itemlistT_Data.selectedkid = -1;
                Holder_itemlistT_Data.selectedbvg = -1;
                Holder_itemlistT_Data.selectedsal = -1;
                Holder_itemlistT_Data.selectedexa = -1;
                Holder_itemlistT_Data.selectedpas = -1;
                Holder_itemlistT_Data.selectedsta = -1;
                Holder_SpecialOffer.selectedOffer=-1;
                Holder_itemlistT_Data.selectedpiz = -1;
                Holder_itemlistT_Data.selectedsta = -1;

                startActivity(new Intent(getApplicationContext(),
                        Activity_ItemMenu_Main_List.class).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                finish();
            }
        });

        btncreate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Builds the alert suffix: with sp_extras "3" it reads "3 Extras.", and with 1 or
                // less it stays "Extras.". A non-numeric sp_extras makes parseInt throw.
                String alertpiz ="Extras.";

                if(Integer.parseInt(Holder_SpecialOffer.sp_extras)>1){
                    alertpiz = Holder_SpecialOffer.sp_extras+" Extras.";
                }
                Log.i("extraitemcodeslist", "msg" + Holder_SpecialOffer.extraitemcodeslist);
                Log.i("extraitemcodeslist", "msg" + totalSalad());
                Log.i("extraitemcodeslist","msg"+Holder_SpecialOffer.sp_extras);
                // Confirm needs at least one checked row and a quantity sum exactly equal to
                // sp_extras. For example, with sp_extras "3", rows checked with quantities 2 and 1
                // sum to 3 and pass, while a single row at 2 shows the alert.
                if(Holder_SpecialOffer.extraitemcodeslist.size()>0 && Integer.parseInt(Holder_SpecialOffer.sp_extras)==totalSalad()) {


                    try{
                        // Rows were built with the server's quantity, so each selected row is
                        // replaced by a copy whose last field is the user's quantity from the same
                        // index of extraSpeciaQuan. Any exception here is swallowed and navigation
                        // still happens.
                        if(Holder_SpecialOffer.selectedextraList.size()>0){
                            for(int indexV =0;indexV<Holder_SpecialOffer.selectedextraList.size();indexV++){
                                Log.i("msg",Holder_SpecialOffer.selectedextraList.get(indexV).getTitle()+""+Holder_SpecialOffer.extraSpeciaQuan.get(indexV));

                                Row_SpecialOf rows = Holder_SpecialOffer.selectedextraList.get(indexV);
                                Row_SpecialOf item = new Row_SpecialOf(rows.getSize(), rows.getItemcode(), rows.getImage(), rows.getTitle(), rows.getPrice(), ""+String.valueOf(Holder_SpecialOffer.extraSpeciaQuan.get(indexV)));
                                Holder_SpecialOffer.selectedextraList.set(indexV,item);
                            }

                        }
                    }catch (Exception e){

                    }

                    // After a valid choice the flow moves on to the starter selection screen.
                    startActivity(new Intent(Activity_SpecialOfferExtras.this, Activity_SpecialOffer_StarterMain.class).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    finish();
                }
                else
                {
                    AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOfferExtras.this).create();
                    alert_Dialog.setTitle("Alert");
                    alert_Dialog.setMessage("Please Select Your "+alertpiz);
                    alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        } });
                    alert_Dialog.show();
                }
            }
        });
        btncancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel goes back to the pizza topping edit screen of the offer flow.
                startActivity(new Intent(Activity_SpecialOfferExtras.this,
                        Activity_SpecialOffer_Pizzas_Topping_edit.class).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                finish();
            }
        });

    }
    /**
     * Clears the per-request fields and creates a new HTTP client, so each load starts with a
     * fresh client and no leftover result.
     */
    void init()
    {
        is = null;
        result ="";
        jsonObject = null;
        httpPost = null;
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        httpClient = new DefaultHttpClient();
    }

    /**
     * Reads the whole stream line by line as ISO-8859-1, adds a newline after each line, and
     * closes the stream when reading ends normally.
     */
    String getResult(InputStream is)
    {
        StringBuilder str = null;
        try
        {
            BufferedReader reader = new BufferedReader
                    (new InputStreamReader(is, "iso-8859-1"),8);
            str = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                str.append(line + "\n");
            }
            is.close();
        }
        catch(IOException  e){

        }
        return str.toString();
    }

    public void listPizza(final String url)
    {
        // The AsyncTask runs in this order: onPreExecute clears the old data and disables confirm,
        // doInBackground does the network call and parsing, and onPostExecute builds the rows on
        // the UI thread. The parsed data travels through fields, not through the task result.
        class LoadExtrasTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params)
            {
                try
                {
                    init();
                    httpPost = new HttpPost(url.toString());
                    pairs = new ArrayList<NameValuePair>();
                    // The request is a form POST with two fields, countrycode and pkgitemcode,
                    // encoded as UTF-8.
                    pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
                    Log.d("msg", "httppost : " + Holder_SpecialOffer.pkgitemcode);
                    pairs.add(new BasicNameValuePair("pkgitemcode",Holder_SpecialOffer.pkgitemcode));

                    httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));


                    Log.d("msg", "httppost : " + httpPost.toString());

                    response = httpClient.execute(httpPost);

                    Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
                    entity =response.getEntity();
                    is = entity.getContent();

                    Log.d("msg", "" + is);
                    result = getResult(is);
                    // The response must be a JSON object holding an "extras_info" array. Any
                    // failure is logged by the catches below, leaving specialItem null.
                    jsonObject = new JSONObject(result);

                    Log.d("salad", "salad : " + jsonObject);
                    specialItem = jsonObject.getJSONArray("extras_info");

                    Log.d("msg", "jsonObj yes : " + jsonObject);
                }
                catch (ClientProtocolException e)
                {
                    Log.e("log_tag", "Error in Client Protocol : "+e.toString());
                }
                catch(JSONException e)
                {
                    Log.e("log_tag", "Error Parsing data "+e.toString());
                }
                catch (Exception e)
                {
                    Log.e("log_tag", "Error in HTTP Connection : "+e.toString());
                }
                try
                {
                    // Logs the server's "error" field when there is one. A missing field or a null
                    // jsonObject is ignored.
                    Log.d("msg", "UserId : " + jsonObject.getString("error"));
                }
                catch(Exception e)
                {

                }

                // Returns null because onPostExecute reads specialItem directly.
                return null;
            }
            @Override
            protected void onPostExecute(String result)
            {
                // Clears the shared selection before rebuilding. Without this, positions from an
                // earlier load would point at the wrong rows. In edit mode the selection is
                // rebuilt below.
                btncreate.setEnabled(true);
                rowItems = new ArrayList<Row_SpecialOf>();
                quantityp.clear();
                Holder_SpecialOffer.extraitemcodeslist.clear();
                Holder_SpecialOffer.selectedextraList.clear();
                Holder_SpecialOffer.extraSpeciaQuan.clear();

                try {
                    for (int i = 0; i<specialItem.length(); i++) {
                        JSONObject c = specialItem.getJSONObject(i);

                        String itemcode = c.getString("itemcode");
                        String image = c.getString("image");
                        String title = c.getString("Title");
                        String size = c.getString("size");
                        String price = c.getString("price");
                        String quantitys = c.getString("quantity");

                        Row_SpecialOf item = new Row_SpecialOf(size,itemcode,image,title,price,quantitys);
                        rowItems.add(item);

                        // Outside edit mode every row starts at quantity 1 and none are checked.
                        // In edit mode the trimmed item code is looked up in
                        // extraitemcodeslistEdit, and a match takes its quantity from the same
                        // index of extraSpeciaQuanEdit and pre-checks the row. For example, edit
                        // lists ["A12","B7"] and ["2","1"] with row 4 coded "B7" add 4, the row
                        // and 1 to the three lists.
                        if (!Holder_Order.editSpecial.equals("edit")) {
                            quantityp.add(1);
                        } else {

                            try {
                                int innn = Holder_SpecialOffer.extraitemcodeslistEdit.indexOf(itemcode.trim());
                                if(innn>-1) {
                                    quantityp.add(Integer.parseInt(Holder_SpecialOffer.extraSpeciaQuanEdit.get(innn)));
                                    Holder_SpecialOffer.extraitemcodeslist.add(i);
                                    Holder_SpecialOffer.selectedextraList.add(item);
                                    Holder_SpecialOffer.extraSpeciaQuan.add(Integer.parseInt(Holder_SpecialOffer.extraSpeciaQuanEdit.get(innn)));
                                }
                                else
                                {
                                    quantityp.add(1);
                                }
                            }catch(Exception ee){

                            }

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                progressBar1.setVisibility(View.INVISIBLE);

                Log.d("msg", "UserId : " + rowItems);
                // The adapter takes its row count once, here, so the list must already be
                // complete.
                CustomBaseBvgAdapter adapter = new CustomBaseBvgAdapter(Activity_SpecialOfferExtras.this,rowItems);
                listview.setAdapter(adapter);
            }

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
        new LoadExtrasTask().execute();
    }


    public class CustomBaseBvgAdapter extends BaseAdapter
    {

        // Declare Variables
        Activity context;
        List<Row_SpecialOf> rowItems;

        private LayoutInflater inflater=null;
        public View_Image_Loader imageLoader;

        /**
         * Fixed when the adapter is built; later changes to rowItems do not change getCount().
         */
        private int numItems=0;


        public CustomBaseBvgAdapter(Activity context, List<Row_SpecialOf> items)
        {
            this.context = context;
            this.rowItems = items;
            this.numItems = items.size();
            this.inflater = (LayoutInflater)context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLoader=new View_Image_Loader(context.getApplicationContext());
        }

        /*private view holder class*/
        private class ViewHolder {
            TextView title;
            ImageView txt_apartname;
            CheckBox spp_aed;
            TextView text2;
            ImageView iv_plus;
            ImageView iv_minus;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Recycles row views: a new row is inflated and its child views cached in a ViewHolder
            // tag; a reused row just reads the tag back.
            if(convertView ==null)
            {

                convertView = inflater.inflate(R.layout.select_your_list_specialoffer, parent, false);

                holder = new ViewHolder();

                holder.title = (TextView)convertView.findViewById(R.id.text1);
                holder.txt_apartname = (ImageView)convertView.findViewById(R.id.img);

                holder.spp_aed = (CheckBox)convertView.findViewById(R.id.iv_right);
                holder.text2 = (TextView)convertView.findViewById(R.id.text2);
                holder.iv_plus = (ImageView)convertView.findViewById(R.id.iv_plus);
                holder.iv_minus = (ImageView)convertView.findViewById(R.id.iv_minus);
                convertView.setTag(holder);
            }
            else
            {
                holder =(ViewHolder) convertView.getTag();

            }
            final  Row_SpecialOf rowItem = (Row_SpecialOf)getItem(position);
            holder.title.setText(rowItem.getTitle());
            final ImageView image = holder.txt_apartname;
            final ImageView iv_plus = holder.iv_plus;
            final ImageView iv_minus = holder.iv_minus;
            final TextView tx = holder.text2;
            imageLoader.DisplayImage(rowItem.getImage(),image);


            // A checked row shows its stored quantity. An unchecked row is reset to 1 on every
            // bind, so any increment made while a row is unchecked is lost at the next
            // notifyDataSetChanged().
            if(Holder_SpecialOffer.extraitemcodeslist.indexOf(position) >= 0){

                int indexv = Holder_SpecialOffer.extraitemcodeslist.indexOf(position);
                holder.text2.setText(""+String.valueOf(Holder_SpecialOffer.extraSpeciaQuan.get(indexv)));
            }
            else{
                quantityp.set(position,1);
                holder.text2.setText("1");
            }


            // Listeners are set on every bind so they capture the current position of a recycled
            // view. An increment is allowed only while the checked total is below sp_extras. For
            // example, with a cap of 3 and checked quantities summing to 2, one more press is
            // accepted, and the next one shows the alert.
            iv_plus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(Integer.parseInt(Holder_SpecialOffer.sp_extras)>totalSalad()) {
                        quantityp.set(position, quantityp.get(position) + 1);
                        tx.setText("" + String.valueOf(quantityp.get(position)));
                        int indexv = Holder_SpecialOffer.extraitemcodeslist.indexOf(position);
                        // The change is mirrored into extraSpeciaQuan only for checked rows,
                        // keeping totalSalad() in step with what is shown.
                        if (indexv >= 0) {
                            Holder_SpecialOffer.extraSpeciaQuan.set(indexv, quantityp.get(position));
                        }
                        notifyDataSetChanged();
                    }
                    else
                    {
                        Log.i("mmm",Holder_SpecialOffer.sp_extras+"tttt"+totalSalad());
                        String alertpi = "1 Extras.";
                        if(Integer.parseInt(Holder_SpecialOffer.sp_extras)>1){
                            alertpi = Holder_SpecialOffer.sp_extras+" Extras.";
                        }
                        AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOfferExtras.this).create();
                        alert_Dialog.setTitle("Alert");
                        alert_Dialog.setMessage("You can't add more than "+alertpi);
                        alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            } });
                        alert_Dialog.show();
                    }
                }
            });

            // Quantity never drops below 1. Pressing minus at 1 does nothing and shows no message.
            iv_minus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(quantityp.get(position)>1){
                        quantityp.set(position, quantityp.get(position) - 1);
                        tx.setText(""+String.valueOf(quantityp.get(position)));
                        int indexv = Holder_SpecialOffer.extraitemcodeslist.indexOf(position);
                        if (indexv >= 0) {
                            Holder_SpecialOffer.extraSpeciaQuan.set(indexv, quantityp.get(position));
                        }
                        notifyDataSetChanged();
                    }
                }
            });



            // Toggles the selection. If the position is already checked, the entry at that one
            // index is removed from all three lists so they stay aligned. Otherwise the row is
            // added with its current quantity only while the total is below the cap.
            holder.spp_aed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String alertpi ="1 Extras.";
                    if(Integer.parseInt(Holder_SpecialOffer.sp_extras)>1){
                        alertpi = Holder_SpecialOffer.sp_extras+" Extras.";
                    }
                    try{

                        int indexv = Holder_SpecialOffer.extraitemcodeslist.indexOf(position);
                        if(indexv>=0){
                            Holder_SpecialOffer.extraitemcodeslist.remove(indexv);
                            Holder_SpecialOffer.selectedextraList.remove(indexv);
                            Holder_SpecialOffer.extraSpeciaQuan.remove(indexv);
                        }
                        else
                        {

                            if(!(Holder_SpecialOffer.extraitemcodeslist.contains(position))|| Holder_SpecialOffer.extraitemcodeslist.size()==0) {
                                if(totalSalad()<Integer.parseInt(Holder_SpecialOffer.sp_extras)) {
                                    Holder_SpecialOffer.extraitemcodeslist.add(position);
                                    Holder_SpecialOffer.selectedextraList.add(rowItems.get(position));
                                    Holder_SpecialOffer.extraSpeciaQuan.add(quantityp.get(position));
                                    notifyDataSetChanged();
                                }
                                else
                                {
                                    AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOfferExtras.this).create();
                                    alert_Dialog.setTitle("Alert");
                                    alert_Dialog.setMessage("You can't add more than "+alertpi);
                                    alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        } });
                                    alert_Dialog.show();
                                }
                            }
                        }

                    }catch(Exception e)
                    {

                    }
                    // Rebinds the rows so each checkbox shows the stored selection. A refused add
                    // is therefore shown unchecked again even though the click toggled the box.
                    notifyDataSetChanged();
                }
            });

            // The checked state comes from the shared list, not from the CheckBox, so recycled
            // views never carry another row's state.
            if (Holder_SpecialOffer.extraitemcodeslist.indexOf(position)>=0) {

                holder.spp_aed.setChecked(true);
            }
            else
            {
                holder.spp_aed.setChecked(false);
            }

            return convertView;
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
            return 0;
        }
    }
    /**
     * Sums the quantities of the checked extras, giving 0 when none are checked. For example, [2,
     * 1] gives 3, which is compared against sp_extras.
     */
    int totalSalad(){
        int ix =0;
        int ix2 =0;
        if(Holder_SpecialOffer.extraSpeciaQuan.size()>0) {
            for (int i = 0; i < Holder_SpecialOffer.extraSpeciaQuan.size(); i++) {
                ix2 = ix2 + Holder_SpecialOffer.extraSpeciaQuan.get(i);

            }
            ix = ix2;
        }
        return ix;
    }

    /**
     * Does the same sum over Holder_SpecialOffer.pastaSpeciaQuan, giving 0 when that list is
     * empty.
     */
    int totalPastas(){
        int ix =0;
        int ix2 =0;
        if(Holder_SpecialOffer.pastaSpeciaQuan.size()>0) {
            for (int i = 0; i < Holder_SpecialOffer.pastaSpeciaQuan.size(); i++) {
                ix2 = ix2 + Holder_SpecialOffer.pastaSpeciaQuan.get(i);

            }
            ix = ix2;
        }
        return ix;
    }


}
