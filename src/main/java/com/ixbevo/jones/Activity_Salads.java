/*
 * Shows the salad menu loaded from the server and lets the user pick one salad, its size and
 * quantity, then add it to the current order or replace an existing order line. onCreate wires the
 * buttons and calls listBeverages, whose task fills rowItems plus the per-row lists counterSize,
 * counterPrice, counter and quantitys, all kept at the same index as rowItems. The adapter's
 * getView and click handlers copy the selected row's code, title, size and price into static
 * Holder_itemlistT_Data fields and quantityf. The create button then calls makeorder, which posts
 * those values to the add or edit endpoint depending on Holder_Order.editSal, and on a returned
 * order number updates the shared Holder_Order lists and opens Checkout_TotalPrice. Both tasks
 * share the activity's httpClient, httpPost, response and jsonObject fields, and init resets them
 * before each request.
 */
package com.ixbevo.jones;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class Activity_Salads extends Activity {
    public String header = "Salads";
    TextView create;
    ProgressBar progressBar1;
    HttpPost httpPost;
    HttpResponse response;
    HttpEntity entity;
    /**
     * Holds the last parsed server response. It is static, so it is shared by every instance of
     * this screen, and init sets it back to null before each request.
     */
    static JSONObject jsonObject;
    /**
     * The "item_info" array from the list response. onPreExecute clears it, so a failed load
     * leaves it null and the row-building loop falls straight into its catch, giving an empty
     * list.
     */
    static JSONArray saladsItem = null;
    InputStream is;
    HttpClient httpClient;
    String result;
    GlobalClass globalVariable;
    ListView listview;
    Button btncreate;
    /**
     * itemNO, Orderid and Orderprice receive the order response fields. makeorder blanks all three
     * first, and an empty Orderid afterwards is how onPostExecute tells that the order failed.
     */
    static String itemNO = "";
    static String Orderid = "";
    static String Orderprice = "";
    List<NameValuePair> pairs;
    List<Row_Beverages_ItemMenu> rowItems;
    RowAllOrderall rowAllOrderall = null;
    /**
     * Snapshot of Holder_Order.editSal taken when the create button is pressed. MakeOrderTask
     * reads it to decide whether to send an item number and whether to append or replace the order
     * line.
     */
    static String editSal = "";
    /**
     * counterSize, counterPrice and counter hold one entry per list row: the size code, the price
     * and the spinner index chosen for that row. They start as "", "" and 0 and are filled by each
     * row's spinner listener.
     */
    ArrayList<String> counterSize = new ArrayList<String>();
    ArrayList<String> counterPrice = new ArrayList<String>();
    ArrayList<Integer> counter = new ArrayList<Integer>();
    /**
     * Quantity sent with the order and stored in the new order row. It is copied from quantitys
     * for whichever row is currently selected.
     */
    static int quantityf = 1;
    static int qua = 1;
    static int quaPos = 1;
    /**
     * Quantity per row, by list position. It starts at 1, or at the stored quantity for the row
     * being edited, and getView resets it to 1 for any row that is not selected.
     */
    ArrayList<Integer> quantitys = new ArrayList<Integer>();
    Button btncancel;

    /**
     * onStart and onStop report this activity to Google Analytics, so it can track how long the
     * screen is visible.
     */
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
     * back button
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // In edit mode, going back returns to the checkout screen that opened this edit. Otherwise
        // it returns to the main menu list. In both cases this screen is then finished.
        if (!Holder_Order.editSal.equals("edit")) {
            startActivity(new Intent(Activity_Salads.this,
                    Activity_ItemMenu_Main_List.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            startActivity(new Intent(Activity_Salads.this,
                    Checkout_TotalPrice.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kid_cool);
        globalVariable = (GlobalClass) getApplicationContext();
        overridePendingTransition(R.anim.anim_slide_out_left,
                R.anim.anim_slide_in_left);

        // Chooses the analytics tracker by comparing the country base URL with five known URLs. If
        // none of them matches, t stays null, the call below throws, and the empty catch means no
        // screen hit is sent.
        try {
            Tracker t = null;
            if (GlobalClass.country_url
                    .equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
                t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
            } else if (GlobalClass.country_url
                    .equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
                t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
            } else if (GlobalClass.country_url
                    .equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
                t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
            } else if (GlobalClass.country_url
                    .equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
                t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
            } else if (GlobalClass.country_url
                    .equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
                t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
            }
            t.setScreenName("Salads List");
            t.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception e) {
        }

        // With no logged-in user id, the activity goes to the home screen and clears the task.
        // finish only schedules the close, so the rest of onCreate still runs.
        if (globalVariable.getUserid().length() == 0) {
            finish();
            startActivity(new Intent(getApplicationContext(),
                    Activity_MainHome.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

        // Locks the screen to portrait. It only calls setRequestedOrientation when the orientation
        // is not already portrait, which avoids an extra request.
        int current = getRequestedOrientation();
        if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        btncreate = (Button) findViewById(R.id.btncreate);
        System.out.println("this is the beverages ckasss");
        listview = (ListView) findViewById(R.id.list);
        create = (TextView) findViewById(R.id.create);

        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

        // The heading comes from the category name stored in the app globals, not from the header
        // default.
        header = globalVariable.getItemSelected();
        create.setText(header);

        Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
        btn_myorder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Treats a missing or non-numeric total as 0.0. For example, a total of "12.50"
                // opens checkout, while a total of "" with no order rows shows the alert.
                Double dt = 0.0;
                try {
                    dt = Double.parseDouble(Holder_Order.totalprice);
                } catch (Exception e) {
                    dt = 0.0;
                }

                // The user is blocked only when both the total is not positive and the order list
                // is empty. Either a positive total or at least one row is enough to open
                // checkout.
                if (!(dt > 0.0) && Holder_Order.rowAllOrderallItem.size() <= 0) {
                    AlertDialog alert_Dialog = new AlertDialog.Builder(
                            Activity_Salads.this).create();

                    // Setting Dialog Title
                    alert_Dialog.setTitle("Alert");
                    // Setting Dialog Message
                    alert_Dialog.setMessage("You don't have any items yet.");
                    alert_Dialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            });

                    alert_Dialog.show();
                } else {

                    startActivity(new Intent(getApplicationContext(),
                            Checkout_TotalPrice.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    finish();
                }

            }
        });

        Button btnmenu = (Button) findViewById(R.id.btnmenu);
        btnmenu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving for the menu ends edit mode and sets every category's selected index to
                // -1, so no row is preselected when a category screen opens again.
                Holder_Order.editSal = "";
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
                        Activity_ItemMenu_Main_List.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                finish();
            }
        });
        // Clears every other category's edit flag so those screens do not open in edit mode. Only
        // the edit branch leaves editSal as "edit", which keeps this screen in edit mode until the
        // order is sent.
        Holder_Order.editPizMain = "";

        if (!Holder_Order.editSal.equals("edit")) {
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
            Holder_Order.editOwn = "";
        } else {
            Holder_Order.editSpecial = "";
            Holder_Order.editBev = "";
            Holder_Order.editExt = "";
            Holder_Order.editKid = "";
            Holder_Order.editPas = "";
            Holder_Order.editPiz = "";
            Holder_Order.editSta = "";
            Holder_Order.editTop = "";
            Holder_Order.editOwn = "";
        }


        // Starts the asynchronous salad list request against the current country's base URL. The
        // list appears in onPostExecute.
        listBeverages((GlobalClass.country_url
                + "index.php/webservice/salads_list/format/json").toString());

        btncreate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing until the list has loaded and a valid row is selected. The range
                // check stops a leftover index from an earlier list from reaching past the end of
                // rowItems.
                if (Holder_itemlistT_Data.selectedsal >= 0 && rowItems != null && Holder_itemlistT_Data.selectedsal < rowItems.size()) {
                    Row_Beverages_ItemMenu rowItem = rowItems
                            .get(Holder_itemlistT_Data.selectedsal);

                    // Copies the size and price that the row's spinner stored. These stay "" if
                    // that row's spinner never reported a selection.
                    Holder_itemlistT_Data.salPrice = counterPrice
                            .get(Holder_itemlistT_Data.selectedsal);
                    Holder_itemlistT_Data.salSize = counterSize
                            .get(Holder_itemlistT_Data.selectedsal);
                    Holder_itemlistT_Data.salItemcode = rowItem.getItemcode();
                    Holder_itemlistT_Data.salTitle = rowItem.getTitle();

                    editSal = Holder_Order.editSal;
                    // A normal visit adds a new order line. In edit mode, the edit endpoint
                    // replaces the line at Holder_Order.selected.
                    if (!editSal.equals("edit")) {
                        makeorder((GlobalClass.country_url + "index.php/webservice/addorder_salads/format/json")
                                .toString());
                    } else {
                        makeorder((GlobalClass.country_url + "index.php/webservice/editorder_salads/format/json")
                                .toString());

                    }

                }

            }
        });

        // Cancel works like the back button. It returns to checkout in edit mode and to the menu
        // list otherwise.
        btncancel = (Button) findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Holder_Order.editSal.equals("edit")) {
                    startActivity(new Intent(Activity_Salads.this,
                            Activity_ItemMenu_Main_List.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

                } else {
                    startActivity(new Intent(Activity_Salads.this,
                            Checkout_TotalPrice.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                finish();
            }
        });

    }

    /**
     * Runs at the start of each request. It clears the previous response fields and builds a new
     * client with 50000 ms (50 s) connect and read timeouts. Because jsonObject becomes null here,
     * a failed request cannot reuse the previous response.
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
     * Reads the whole stream as ISO-8859-1 text one line at a time and adds "\n" after each line.
     * For example, a body of "{\"a\":1}" comes back as "{\"a\":1}\n". The stream is closed only
     * after a complete read.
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

    /**
     * Sends the selected salad to the order endpoint given by url on a background thread.
     * onPostExecute then updates the shared order lists on the UI thread.
     */
    protected void makeorder(final String url) {
        class MakeOrderTask extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {
                try {
                    // Clears the response fields before the request, so any failure below leaves
                    // Orderid empty and onPostExecute skips the order update.
                    init();
                    Orderid = "";
                    Orderprice = "";
                    itemNO = "";
                    httpPost = new HttpPost(url.toString());

                    pairs = new ArrayList<NameValuePair>();

                    // The request carries country, store, user, the selected item's code, title,
                    // size, price and quantityf, in that order.
                    pairs.add(new BasicNameValuePair("countrycode",
                            Activity_MainHome_AfterLogin.country_Name1));
                    pairs.add(new BasicNameValuePair("store_id", globalVariable
                            .getStoreid()));
                    pairs.add(new BasicNameValuePair("userid", globalVariable
                            .getUserid()));
                    pairs.add(new BasicNameValuePair("itemcode",
                            Holder_itemlistT_Data.salItemcode));
                    pairs.add(new BasicNameValuePair("title",
                            Holder_itemlistT_Data.salTitle));
                    pairs.add(new BasicNameValuePair("size",
                            Holder_itemlistT_Data.salSize));
                    pairs.add(new BasicNameValuePair("quantity", quantityf + ""));
                    pairs.add(new BasicNameValuePair("price",
                            Holder_itemlistT_Data.salPrice));

                    // Checkout type "D" sends the user's default address as locationid. Any other
                    // type sends an empty locationid.
                    if (globalVariable.getCheckOutType().equals("D")) {
                        pairs.add(new BasicNameValuePair("locationid",
                                globalVariable.getDefAddress()));
                    } else {
                        pairs.add(new BasicNameValuePair("locationid", ""));
                    }

                    // Sends the current order number so the item is added to the same order.
                    pairs.add(new BasicNameValuePair("orderno",
                            Holder_Order.orderlistAll));

                    // In edit mode, sends the server item number of the line being replaced, found
                    // at index Holder_Order.selected in itemNoList.
                    if (editSal.equals("edit")) {
                        pairs.add(new BasicNameValuePair("itemno",
                                Holder_Order.itemNoList.get(Holder_Order.selected)));
                    }
                    Log.d("msg", "httppost : "
                            + globalVariable.getUserid()
                            + " "
                            + Holder_itemlistT_Data.salItemcode
                            + " "
                            + Holder_itemlistT_Data.salTitle
                            + " "
                            + Holder_itemlistT_Data.salSize
                            + " "
                            + Holder_itemlistT_Data.salPrice);

                    // Builds the local order row before the request. Its description is the
                    // quantity followed by the title, so quantity 2 and title "Greek" give "2
                    // Greek". The row reaches the shared list only if the server returns an order
                    // number.
                    rowAllOrderall = new RowAllOrderall("",
                            Holder_itemlistT_Data.salItemcode,
                            Holder_itemlistT_Data.salSize, quantityf + "",
                            Holder_itemlistT_Data.salPrice, "", "", "", "", "",
                            "Salads", quantityf + " " + Holder_itemlistT_Data.salTitle,
                            Holder_itemlistT_Data.salTitle, "", "", null, "", "", 0, "", "", "");
                    // Form-encodes the parameters as UTF-8.
                    httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

                    Log.d("msg", "httppost : " + httpPost.toString());
                    response = httpClient.execute(httpPost);

                    Log.d("msg", "res : "
                            + response.getStatusLine().getStatusCode());

                    entity = response.getEntity();
                    is = entity.getContent();
                    Log.d("msg", is + "");
                    result = getResult(is);
                    // A body that is not a JSON object throws JSONException here, which is logged,
                    // and jsonObject stays null.
                    jsonObject = new JSONObject(result);

                    Log.d("msg", "jsonObj yes : " + jsonObject);
                } catch (ClientProtocolException e) {
                    Log.e("log_tag", "Error in Client Protocol : " + e.toString());
                } catch (JSONException e) {
                    Log.e("log_tag", "Error Parsing data " + e.toString());
                } catch (Exception e) {
                    Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
                }

                // Each response field is read in its own try. A missing key, or a null jsonObject
                // after a failed request, skips only that field. The beverages and starters arrays
                // become null when they are absent.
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
                // status is read first. If it is missing, the whole block is skipped and Orderid
                // stays empty. orderno is read before itemprice, so a response with orderno but no
                // itemprice still counts as a success, with an empty price and an unchanged total.
                try {

                    Log.d("msg", "status : " + jsonObject.getString("status"));

                    Log.d("msg", "order no : " + jsonObject.getString("orderno"));
                    Orderid = jsonObject.getString("orderno");
                    Orderprice = jsonObject.getString("itemprice");
                    Holder_Order.totalprice = jsonObject
                            .getString("totalprice");

                    Holder_Order.orderlistAll = jsonObject
                            .getString("orderno");

                } catch (Exception e) {

                }
                try {
                    Log.d("msg", "UserId : " + jsonObject.getString("error"));
                } catch (Exception e) {

                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the UI thread after the request. It re-enables the create button and
                // hides the progress bar whatever the result.
                btncreate.setEnabled(true);
                progressBar1.setVisibility(View.INVISIBLE);

                // A non-empty order number means success. If it is empty, the screen stays as it
                // is and no message is shown.
                if (!Orderid.equals("")) {
                    // rowAllOrderallItem, priceItem and itemNoList are parallel lists. Add mode
                    // appends to all three, and edit mode overwrites the same index in each, so
                    // the lists stay aligned.
                    if (!editSal.equals("edit")) {
                        Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
                        Holder_Order.priceItem.add(Orderprice);
                        Holder_Order.itemNoList.add(itemNO);
                    } else {

                        // Replaces entries only when a line index was actually selected. -1 means
                        // no line is being edited.
                        if (Holder_Order.selected > -1) {
                            Holder_Order.rowAllOrderallItem.set(
                                    Holder_Order.selected, rowAllOrderall);
                            Holder_Order.priceItem.set(Holder_Order.selected,
                                    Orderprice);
                            Holder_Order.itemNoList.set(Holder_Order.selected,
                                    itemNO);
                        }
                    }
                    // After a successful add or edit, opens checkout and finishes this screen.
                    startActivity(new Intent(Activity_Salads.this,
                            Checkout_TotalPrice.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    finish();

                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling create while the request runs stops a second tap from posting the same
                // order twice.
                btncreate.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onCancelled() {
                // If the task is cancelled, onPostExecute does not run, so the button is
                // re-enabled here instead.
                super.onCancelled();
                btncreate.setEnabled(true);
            }

        }
        new MakeOrderTask().execute();

    }


    /**
     * Loads the salad list for the current country and store from url, then builds the list rows
     * and adapter.
     */
    public void listBeverages(final String url) {
        class LoadSaladsTask extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {
                try {
                    init();

                    httpPost = new HttpPost(url.toString());

                    pairs = new ArrayList<NameValuePair>();
                    // The list request sends only the country code and store id.
                    pairs.add(new BasicNameValuePair("countrycode",
                            Activity_MainHome_AfterLogin.country_Name1));
                    pairs.add(new BasicNameValuePair("store_id", globalVariable
                            .getStoreid()));
                    httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

                    Log.d("msg", "httppost : " + httpPost.toString());
                    response = httpClient.execute(httpPost);

                    Log.d("msg", "res : "
                            + response.getStatusLine().getStatusCode());

                    entity = response.getEntity();
                    is = entity.getContent();
                    Log.d("msg", is + "");
                    result = getResult(is);
                    jsonObject = new JSONObject(result);
                    // Items are expected under "item_info". If that key is missing, saladsItem
                    // stays null and the list ends up empty.
                    saladsItem = jsonObject.getJSONArray("item_info");
                    Log.d("msg", "saldsiteminfo : " + jsonObject);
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
                // pizzalast and sizess are the item code and quantity to preselect. They default
                // to "0" and "1". In edit mode they come from the order line being edited, so that
                // salad is highlighted with its stored quantity.
                rowItems = new ArrayList<Row_Beverages_ItemMenu>();
                String pizzalast = "0";
                String sizess = "1";
                if (Holder_Order.editSal.equals("edit")) {
                    if (Holder_Order.selected > -1) {
                        RowAllOrderall rowItem = Holder_Order.rowAllOrderallItem
                                .get(Holder_Order.selected);

                        pizzalast = rowItem.getPkgitemcode();
                        sizess = rowItem.getPkgquantity();
                    }
                }

                // The per-row lists are cleared and refilled in the same loop as rowItems, so
                // index i in each list refers to the same salad.
                counterSize.clear();
                counterPrice.clear();
                counter.clear();
                quantitys.clear();

                try {
                    for (int i = 0; i < saladsItem.length(); i++) {
                        JSONObject c = saladsItem.getJSONObject(i);

                        // sizes, itemcode, image and Title are required. If any is missing, the
                        // exception ends the loop and only the rows built so far are shown. price
                        // is optional and defaults to "".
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

                        // The item being edited becomes the selected row and starts at its stored
                        // quantity, so a stored "3" shows 3. Every other row starts at 1.
                        if (itemcode.equals(pizzalast)) {
                            Holder_itemlistT_Data.selectedsal = i;
                            quaPos = i;

                            try {
                                quantitys.add(Integer.parseInt(sizess));
                            } catch (Exception e) {

                            }
                        } else {
                            quantitys.add(1);
                        }

                        // Size and price stay empty and the spinner index stays 0 until the row's
                        // spinner reports a selection in getView.
                        counterSize.add("");
                        counter.add(0);
                        counterPrice.add("");

                        Row_Beverages_ItemMenu item = new Row_Beverages_ItemMenu(
                                size, itemcode, image, Title, price);
                        rowItems.add(item);

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

                progressBar1.setVisibility(View.INVISIBLE);
                // The adapter reads its count once, here, from the finished rowItems list.
                CustomBaseAdapter adapter = new CustomBaseAdapter(
                        Activity_Salads.this, rowItems);
                listview.setAdapter(adapter);

                // Scrolls to the preselected row. Index 0 is already at the top, so it needs no
                // scroll.
                if (Holder_itemlistT_Data.selectedsal > 0)
                    listview.setSelection(Holder_itemlistT_Data.selectedsal);

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Cleared before each load so that a failed request shows an empty list rather
                // than the previous items.
                saladsItem = null;
                progressBar1.setVisibility(View.VISIBLE);
            }

        }
        new LoadSaladsTask().execute();

    }

    /**
     * Adapter for the salad rows. It reads and writes the outer activity's per-row lists by
     * position, and keeps the selected row's values copied into the shared Holder_itemlistT_Data
     * fields.
     */
    public class CustomBaseAdapter extends BaseAdapter {

        Activity context;
        List<Row_Beverages_ItemMenu> rowItems;

        public CustomBaseAdapter(Activity context,
                                 List<Row_Beverages_ItemMenu> items) {
            this.context = context;
            this.rowItems = items;
            // The count is fixed when the adapter is built. A later change to the list size is not
            // reflected until a new adapter is set.
            this.numItems = items.size();

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            imageLoader = new View_Image_Loader(context.getApplicationContext());
        }

        private class ViewHolder {
            TextView title;
            ImageView txt_apartname, img1, iv_plus, iv_minus;
            Spinner spp_aed;
            TextView text2;

        }

        private LayoutInflater inflater = null;
        public View_Image_Loader imageLoader;

        @Override
        public Row_Beverages_ItemMenu getItem(int position) {
            return rowItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        private int numItems = 0;

        @Override
        public int getCount() {
            return numItems;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row layout only when there is no view to reuse, and caches its child
            // views in a ViewHolder stored as the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.list_all_non_special,
                        parent, false);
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
                holder = (ViewHolder) convertView.getTag();
            }
            final Row_Beverages_ItemMenu rowItem = getItem(position);
            holder.title.setText(rowItem.getTitle());

            // Drawing the selected row copies its spinner size and price, code, title and quantity
            // into the shared fields. This is how a spinner or quantity change reaches the values
            // the create button sends.
            if (Holder_itemlistT_Data.selectedsal == position) {
                Holder_itemlistT_Data.salPrice = counterPrice.get(position);
                Holder_itemlistT_Data.salSize = counterSize.get(position);
                Holder_itemlistT_Data.salItemcode = rowItem.getItemcode();
                Holder_itemlistT_Data.salTitle = rowItem.getTitle();

                quantityf = quantitys.get(position);

                convertView.setBackgroundResource(android.R.color.darker_gray);

            } else {
                // Any row that is not selected is reset to quantity 1 when drawn. For example, if
                // row 2 is set to 3 and then row 4 is tapped, row 2 is redrawn showing 1.
                quantitys.set(position, 1);
                convertView.setBackgroundResource(android.R.color.white);
            }

            holder.text2.setText(quantitys.get(position) + "");

            // spinner data
            List<String> list = new ArrayList<String>();

            // Builds the spinner data from the item's sizes array. Labels come from "sizeamount",
            // and the size code and price at the same index go into listsize and listprice.
            final List<String> listsize = new ArrayList<String>();
            final List<String> listprice = new ArrayList<String>();

            // Keeps the row position, because the listener's own position parameter refers to the
            // spinner entry.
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

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                    Activity_Salads.this, android.R.layout.simple_spinner_item,
                    list);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            holder.spp_aed.setAdapter(dataAdapter);

            Spinner sp = holder.spp_aed;
            final TextView tx = holder.text2;
            // Each spinner choice stores that row's size code, price and spinner index. The catch
            // covers a choice whose index is not in listsize.
            sp.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position,
                                           long id) {
                    try {
                        counterSize.set(spinnerpos, listsize.get(position));
                        counterPrice.set(spinnerpos, listprice.get(position));
                        counter.set(spinnerpos, position);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // If nothing is selected but sizes exist, falls back to the first size and
                    // price.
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
            // Restores the row's last chosen size, so a reused view shows this row's choice and
            // not the previous row's. The listener is attached before this call, so the selection
            // is written back into the per-row lists.
            sp.setSelection(counter.get(spinnerpos));

            ImageView image = holder.txt_apartname;
            // Loads the row's image through View_Image_Loader.
            imageLoader.DisplayImage(rowItem.getImage(), image);

            ImageView img1 = holder.img1;

            ImageView iv_plus = holder.iv_plus;
            final ImageView iv_minus = holder.iv_minus;

            iv_plus.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Pressing plus also selects this row. notifyDataSetChanged redraws the list,
                    // so getView copies the new quantity into quantityf.
                    Holder_itemlistT_Data.selectedsal = position;
                    quantitys.set(position, quantitys.get(position) + 1);

                    tx.setText(quantitys.get(position) + "");
                    notifyDataSetChanged();
                }
            });

            iv_minus.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Quantity never drops below 1. At 1, minus does nothing and does not change
                    // the selected row.
                    if (quantitys.get(position) > 1) {
                        Holder_itemlistT_Data.selectedsal = position;
                        quantitys.set(position, quantitys.get(position) - 1);

                        tx.setText(quantitys.get(position) + "");
                        notifyDataSetChanged();
                    }
                }
            });

            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Tapping a row publishes its size, price, code, title and quantity, then
                    // marks it selected. The redraw highlights it and resets the other rows'
                    // quantities to 1.
                    Holder_itemlistT_Data.salPrice = counterPrice.get(position);
                    Holder_itemlistT_Data.salSize = counterSize.get(position);
                    Holder_itemlistT_Data.salItemcode = rowItem.getItemcode();
                    Holder_itemlistT_Data.salTitle = rowItem.getTitle();

                    quantityf = quantitys.get(position);

                    Holder_itemlistT_Data.selectedsal = position;
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

    }
}
