/*
 * Shows the pizzas on offer for the current special-offer package and size. The user ticks pizzas
 * and sets a count for each, then moves on to toppings once the counts add up to
 * Holder_SpecialOffer.pizzas. onCreate starts a background form POST, and onPostExecute turns the
 * "pizza_info" array into rows for the inner adapter, which handles the checkbox and plus/minus
 * taps. Selections live in static holder lists shared with other screens:
 * Holder_SpecialOffer.itemcodeslist holds row positions as strings,
 * Holder_SpecialOffer.selectedPizzaList holds the rows, and Holder_all.itemcodeslistQuan holds
 * "count::itemcode" strings. The adapter adds to and removes from these three lists at the same
 * index. When Holder_Order.editSpecial is "edit", earlier choices are reapplied from the quantity
 * list, confirm opens the editing topping screen and cancel returns to checkout.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_SpecialOffer_Pizzas extends Activity {
    static int choice = -1;
    Button btncancel;
    Button btncreate;
    HttpEntity entity;
    GlobalClass globalVariable;
    HttpClient httpClient;
    HttpPost httpPost;
    InputStream is;
    /**
     * Filled on the background thread from the response's "pizza_info" array and read on the UI
     * thread in onPostExecute. onPreExecute sets it back to null, so a failed request leaves it
     * null instead of showing an earlier list; being static, it is shared by every instance.
     */
    static JSONArray specialItem = null;
    ListView listview;
    /**
     * Parsed response body, reset to null by init before each request; stays null when the request
     * or parsing fails.
     */
    static JSONObject jsonObject;
    List<NameValuePair> pairs;
    ProgressBar progressBar1;
    HttpResponse response;
    String result;
    /**
     * Rows built from the last response, in server order; a row's index here is the position
     * stored in Holder_SpecialOffer.itemcodeslist.
     */
    List<Row_SpecialOf> rowItems;
    /**
     * Filled only in edit mode by splitting each "count::itemcode" entry of
     * Holder_all.itemcodeslistQuan; together with itemcodeslistEdit it forms two index-aligned
     * lists, so indexOf on an item code gives the index of its count.
     */
    public List<String> selectedPizzaQantityEdit = new ArrayList<String>();
    public List<String> itemcodeslistEdit = new ArrayList<String>();
    /**
     * One count per list row, indexed by row position and started at 1 (or the earlier count in
     * edit mode) in onPostExecute; plus and minus change it, and selecting a row copies it into a
     * "count::itemcode" entry.
     */
    public ArrayList<Integer> quantity = new ArrayList<Integer>();

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the activity start to analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the activity stop to analytics
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Back behaves exactly like the cancel button.
     */
    @Override
    public void onBackPressed() {
        // In edit mode the row and position lists are emptied but Holder_all.itemcodeslistQuan is
        // left as it is before going back to checkout.
        if (Holder_Order.editSpecial.equals("edit")) {
            Holder_SpecialOffer.selectedPizzaList.clear();
            Holder_SpecialOffer.itemcodeslist.clear();
            startActivity(new Intent(Activity_SpecialOffer_Pizzas.this,
                    Checkout_TotalPrice.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        } else {
            ActivitySet();
        }
        // Runs after either branch, so this screen always closes, even when checkOrder only shows
        // its "no items" alert.
        finish();
    }

    /**
     * Drops the current pizza choice and its quantities, then returns to the screen named by
     * GlobalClass.getLastActivity(); any value other than "reward", "order" or "home2" goes to the
     * special-offer list.
     */
    private void ActivitySet() {
        Holder_SpecialOffer.selectedPizzaList.clear();
        Holder_SpecialOffer.itemcodeslist.clear();
        Holder_all.itemcodeslistQuan.clear();
        if (globalVariable.getLastActivity().equals("reward")) {
            startActivity(new Intent(Activity_SpecialOffer_Pizzas.this,
                    Activity_Rewards.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        } else if (globalVariable.getLastActivity().equals("order")) {
            // Goes to checkout only when an order exists; otherwise checkOrder just shows an
            // alert.
            checkOrder();
        } else if (globalVariable.getLastActivity().equals("home2")) {
            startActivity(new Intent(Activity_SpecialOffer_Pizzas.this,
                    Activity_MainHome_AfterLogin.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        } else {
            startActivity(new Intent(Activity_SpecialOffer_Pizzas.this,
                    Activity_SpecialOffer.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specialoffer_select_your_pizza);

        globalVariable = (GlobalClass) getApplicationContext();

        overridePendingTransition(R.anim.anim_slide_out_left,
                R.anim.anim_slide_in_left);
        // Cleared before loading, so only a default marked in this response can be preselected by
        // the adapter.
        Holder_SpecialOffer.defaultpizza_id = "";
        try {
            Tracker t = null;
            // Picks the analytics tracker by comparing the country base URL, ignoring case.
            if (GlobalClass.country_url
                    .equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
                t = ((GlobalClass) getApplication())
                        .getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
            } else if (GlobalClass.country_url
                    .equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
                t = ((GlobalClass) getApplication())
                        .getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
            } else if (GlobalClass.country_url
                    .equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
                t = ((GlobalClass) getApplication())
                        .getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
            } else if (GlobalClass.country_url
                    .equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
                t = ((GlobalClass) getApplication())
                        .getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
            } else if (GlobalClass.country_url
                    .equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
                t = ((GlobalClass) getApplication())
                        .getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
            }
            // When no URL matched, t is still null, so this throws and the empty catch skips the
            // screen hit.
            t.setScreenName("Special Offers Pizza List");
            t.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception e) {

        }
        // With no logged-in user id, the app goes back to the main home screen. finish only
        // schedules closing, so the rest of onCreate below still runs.
        if (globalVariable.getUserid().length() == 0) {
            finish();
            startActivity(new Intent(getApplicationContext(),
                    Activity_MainHome.class).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // Locks the screen to portrait if it isn't already.
        int current = getRequestedOrientation();
        if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        listview = (ListView) findViewById(R.id.list);

        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        btncreate = (Button) findViewById(R.id.btncreate);
        btncancel = (Button) findViewById(R.id.btncancel);
        Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
        btn_myorder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkOrder();
            }
        });
        Button btnmenu = (Button) findViewById(R.id.btnmenu);
        btnmenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears edit mode and every remembered menu and offer selection index before
                // opening the full menu.
                Holder_Order.editSpecial = "";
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
        // Starts the asynchronous load; rows appear only when onPostExecute runs, after onCreate
        // has returned.
        listPizza(GlobalClass.country_url
                + "index.php/webservice/spofpizza_list/format/json");
        if (Holder_Order.editSpecial.equals("edit")) {
            if (Holder_Order.selected > -1) {
                RowAllOrderall rowItem = Holder_Order.rowAllOrderallItem
                        .get(Holder_Order.selected);
                String defarg = rowItem.getPkgitemcode();

            }
        }
        btncreate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Builds the alert text from the required count, e.g. pizzas "2" gives "Your 2
                // Pizzas."
                String alertpiz = "Your Pizza.";
                Log.d("msg", "quan : " + quantity);
                try {
                    // Holder_SpecialOffer.pizzas must parse as an integer; if it doesn't, the
                    // outer empty catch makes the tap do nothing.
                    if (Integer.parseInt(Holder_SpecialOffer.pizzas) > 1) {
                        alertpiz = "Your "
                                + Integer.parseInt(Holder_SpecialOffer.pizzas)
                                + " Pizzas.";
                    }
                    // Moves on only when at least one pizza is ticked and the counts add up
                    // exactly to the package count. With pizzas "3", ticking A with count 2 and B
                    // with count 1 passes (2 + 1 = 3); A with count 1 alone shows the alert.
                    if (Holder_SpecialOffer.itemcodeslist.size() > 0
                            && Integer.parseInt(Holder_SpecialOffer.pizzas) == totalPizza()) {
                        // Empties every per-pizza topping and default list, so the loop below can
                        // build them again to match the new selection.
                        Holder_SpecialOffer.counterserv.clear();
                        Holder_SpecialOffer.rowItemsveg.clear();
                        Holder_SpecialOffer.rowItemsnonveg.clear();
                        Holder_SpecialOffer.countervegpos.clear();
                        Holder_SpecialOffer.countervegimage.clear();
                        Holder_SpecialOffer.counternonvegimage.clear();
                        Holder_SpecialOffer.counternonvegpos.clear();
                        Holder_SpecialOffer.yesnovegT.clear();
                        Holder_SpecialOffer.yesnononT.clear();
                        Holder_SpecialOffer.defveggT.clear();
                        Holder_SpecialOffer.defnonT.clear();
                        // Salads, pastas and extras chosen for an earlier package are dropped too.
                        Holder_SpecialOffer.selectedsaladList.clear();
                        Holder_SpecialOffer.selectedpastaList.clear();
                        Holder_SpecialOffer.selectedextraList.clear();
                        try {
                            // SetAll must run before the loop, so that each per-pizza list gets
                            // one slot for every individual pizza and not just one per ticked row.
                            SetAll();
                            if (Holder_SpecialOffer.selectedPizzaList.size() > 0) {
                                // For each entry, adds one empty list to each per-pizza structure,
                                // so index i in all of them refers to the same pizza.
                                for (int i = 0; i < Holder_SpecialOffer.selectedPizzaList
                                        .size(); i++) {
                                    Holder_SpecialOffer.countervegpos
                                            .add(new ArrayList<>());
                                    Holder_SpecialOffer.counternonvegpos
                                            .add(new ArrayList<>());
                                    Holder_SpecialOffer.countervegimage
                                            .add(new ArrayList<>());
                                    Holder_SpecialOffer.counternonvegimage
                                            .add(new ArrayList<>());
                                    Holder_SpecialOffer.rowItemsveg
                                            .add(new ArrayList<>());
                                    Holder_SpecialOffer.rowItemsnonveg
                                            .add(new ArrayList<>());
                                    Holder_SpecialOffer.yesnovegT
                                            .add(new ArrayList<>());
                                    Holder_SpecialOffer.yesnononT
                                            .add(new ArrayList<>());
                                    Holder_SpecialOffer.defveggT
                                            .add(new ArrayList<>());
                                    Holder_SpecialOffer.defnonT
                                            .add(new ArrayList<>());

                                    Row_SpecialOf rowItem = Holder_SpecialOffer.selectedPizzaList
                                            .get(i);
                                    // Replaces each entry with a new row whose quantity is "1".
                                    // Copies that SetAll added as the same object become separate
                                    // objects, each standing for a single pizza.
                                    Row_SpecialOf item = new Row_SpecialOf(
                                            rowItem.getSize(), rowItem
                                                    .getItemcode(), rowItem
                                                    .getImage(), rowItem
                                                    .getTitle(), rowItem
                                                    .getPrice(), "1");
                                    Holder_SpecialOffer.selectedPizzaList.set(i,
                                            item);

                                }

                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        Log.i("Holder_SpecialOffer.sp_pasta",
                                Holder_SpecialOffer.sp_pasta);
                        Log.i("Holder_SpecialOffer.sp_pasta",
                                Holder_SpecialOffer.sp_salad);
                        Log.i("Holder_SpecialOffer.sp_pasta",
                                Holder_SpecialOffer.sp_extras);
                        // Edit mode opens the editing topping screen; both branches close this
                        // screen.
                        if (Holder_Order.editSpecial.equals("edit")) {
                            startActivity(new Intent(
                                    Activity_SpecialOffer_Pizzas.this,
                                    Activity_SpecialOffer_Pizzas_Topping_edit.class)
                                    .setFlags(
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setFlags(
                                            Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            finish();
                        } else {
                            startActivity(new Intent(
                                    Activity_SpecialOffer_Pizzas.this,
                                    Activity_SpecialOffer_Pizzas_Topping.class)
                                    .setFlags(
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setFlags(
                                            Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            finish();
                        }
                    } else {
                        // Shown when nothing is ticked or the counts do not add up; OK only
                        // dismisses it.
                        AlertDialog alert_Dialog = new AlertDialog.Builder(
                                Activity_SpecialOffer_Pizzas.this).create();
                        alert_Dialog.setTitle("Alert");
                        alert_Dialog.setMessage("Please Select " + alertpiz);
                        alert_Dialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        alert_Dialog.show();
                    }
                } catch (Exception ex) {
                }

            }

            // Repeats each selected pizza whose chosen quantity is above one
            private void SetAll() {
                // Runs in two passes. First it pairs each selected row with every quantity entry
                // whose item code matches and whose count is above 1, recording the count in pass
                // and the row index in passitem. Then it appends count minus one extra references
                // to that row at the end of selectedPizzaList. Entries that fail to parse are
                // skipped.
                if (Holder_all.itemcodeslistQuan.size() > 0) {
                    ArrayList<Integer> pass = new ArrayList<Integer>();
                    ArrayList<Integer> passitem = new ArrayList<Integer>();
                    for (int ix = 0; ix < Holder_SpecialOffer.selectedPizzaList
                            .size(); ix++) {
                        for (int i = 0; i < Holder_all.itemcodeslistQuan.size(); i++) {
                            Row_SpecialOf row = Holder_SpecialOffer.selectedPizzaList
                                    .get(ix);
                            try {
                                StringTokenizer stt = new StringTokenizer(
                                        Holder_all.itemcodeslistQuan.get(i),
                                        "::");
                                int item = Integer.parseInt(stt.nextToken());
                                String itemcode = stt.nextToken();
                                Log.i("msg",
                                        "pizzaitem code:"
                                                + row.getItemcode().trim()
                                                + "no" + item
                                                + " counter item code"
                                                + itemcode);
                                // Item codes are compared after trimming both sides.
                                if (row.getItemcode().trim()
                                        .equals(itemcode.trim()) && item > 1) {
                                    pass.add(item);
                                    passitem.add(ix);
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                    // Example: selectedPizzaList [A, B] with entries "3::A" and "1::B" gives pass
                    // [3] and passitem [0], so A is appended twice and the list becomes [A, B, A,
                    // A].
                    for (int i = 0; i < pass.size(); i++) {
                        for (int x = 1; x < pass.get(i); x++) {
                            Log.i("msg", "pass:" + pass + "passitem" + passitem);
                            Holder_SpecialOffer.selectedPizzaList
                                    .add(Holder_SpecialOffer.selectedPizzaList
                                            .get(passitem.get(i)));
                        }
                    }
                }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (Holder_Order.editSpecial.equals("edit")) {
                    Holder_SpecialOffer.selectedPizzaList.clear();
                    Holder_SpecialOffer.itemcodeslist.clear();
                    startActivity(new Intent(Activity_SpecialOffer_Pizzas.this,
                            Checkout_TotalPrice.class).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                            Intent.FLAG_ACTIVITY_NO_ANIMATION));
                } else {
                    ActivitySet();
                }
                finish();
            }
        });

    }

    /**
     * Treats a missing or non-numeric Holder_Order.totalprice as 0.0. It alerts only when the
     * total is not above zero and the order list is also empty; otherwise it opens checkout and
     * closes this screen.
     */
    protected void checkOrder() {
        Double dt = 0.0;
        try {
            dt = Double.parseDouble(Holder_Order.totalprice);
        } catch (Exception e) {
            dt = 0.0;
        }
        if (!(dt > 0.0) && !(Holder_Order.rowAllOrderallItem.size() > 0)) {

            AlertDialog alert_Dialog = new AlertDialog.Builder(
                    Activity_SpecialOffer_Pizzas.this).create();
            alert_Dialog.setTitle("Alert");
            alert_Dialog
                    .setMessage("You don't have any items yet.");
            alert_Dialog.setButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    });
            alert_Dialog.show();
        } else {
            startActivity(new Intent(getApplicationContext(),
                    Checkout_TotalPrice.class).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                    Intent.FLAG_ACTIVITY_NO_ANIMATION));
            finish();
        }
    }

    /**
     * Resets the per-request fields and builds a new HTTP client with 30-second connect and read
     * timeouts and Nagle's algorithm turned off; called at the start of each background request.
     */
    void init() {
        is = null;
        result = "";
        jsonObject = null;
        httpPost = null;
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        HttpConnectionParams.setTcpNoDelay(httpParameters, true);
        httpClient = new DefaultHttpClient(httpParameters);
    }

    /**
     * Reads the whole stream as ISO-8859-1 text, adding a newline after each line, and closes the
     * stream once it reaches the end.
     */
    String getResult(InputStream is) {
        BufferedReader reader = null;
        StringBuilder stringBuilder = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),
                    8);
            stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            is.close();
        } catch (IOException e) {
        }
        // On an IOException, returns whatever was read before the failure.
        return stringBuilder.toString();

    }

    /**
     * Loads the pizza list from url on a background thread. onPreExecute shows the progress bar
     * and disables confirm, and onPostExecute builds the rows and adapter and turns confirm back
     * on. Every call creates and runs a new task.
     */
    public void listPizza(final String url) {
        class LoadPizzasTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {

                try {
                    init();

                    // Posts the country code and the package's item code and size as a UTF-8 form
                    // body.
                    httpPost = new HttpPost(url.toString());
                    pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("countrycode",
                            Activity_MainHome_AfterLogin.country_Name1));
                    pairs.add(new BasicNameValuePair("pkgitemcode",
                            Holder_SpecialOffer.pkgitemcode));
                    pairs.add(new BasicNameValuePair("size",
                            Holder_SpecialOffer.size));

                    httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                    Log.d("msg", "httppost : " + httpPost.toString());
                    response = httpClient.execute(httpPost);
                    Log.d("msg", "res : "
                            + response.getStatusLine().getStatusCode());
                    entity = response.getEntity();

                    is = entity.getContent();

                    Log.d("msg", "" + is);
                    result = getResult(is);
                    jsonObject = new JSONObject(result);
                    // Throws JSONException if the response has no "pizza_info" array; specialItem
                    // then stays null.
                    specialItem = jsonObject.getJSONArray("pizza_info");
                    Log.d("msg", "jsonObj yes : " + jsonObject);
                    Log.i("activityspecialpizza", jsonObject + "");

                } catch (ClientProtocolException e) {
                    Log.e("log_tag", "Error in Client Protocol : "
                            + e.toString());
                } catch (JSONException e) {
                    Log.e("log_tag", "Error Parsing data " + e.toString());
                } catch (Exception e) {
                    Log.e("log_tag", "Error in HTTP Connection : "
                            + e.toString());
                }
                // Logs the response's "error" field when there is one; a null or field-less
                // response is ignored.
                try {
                    Log.d("msg",
                            "UserId : " + jsonObject.getString("error") + "");
                } catch (Exception ex) {
                }
                return null;

            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the UI thread whether or not the request succeeded, so confirm is
                // enabled again either way.
                btncreate.setEnabled(true);
                rowItems = new ArrayList<Row_SpecialOf>();

                quantity.clear();
                selectedPizzaQantityEdit.clear();
                itemcodeslistEdit.clear();
                // Edit mode splits each earlier "count::itemcode" entry into the two index-aligned
                // edit lists.
                if (Holder_Order.editSpecial.equals("edit")) {

                    for (int i = 0; i < Holder_all.itemcodeslistQuan.size(); i++) {
                        StringTokenizer st3 = new StringTokenizer(
                                Holder_all.itemcodeslistQuan.get(i), "::");
                        selectedPizzaQantityEdit.add(st3.nextToken());
                        itemcodeslistEdit.add(st3.nextToken());
                    }
                }
                // Collects the earlier entries again in server row order, so they line up with the
                // positions and rows added below.
                List<String> orderedQuan = new ArrayList<String>();
                try {
                    for (int i = 0; i < specialItem.length(); i++) {
                        JSONObject c = specialItem.getJSONObject(i);
                        String size = c.getString("size");
                        String itemcode = c.getString("itemcode");
                        String image = c.getString("image");
                        String title = c.getString("title");
                        String price = c.getString("price");
                        String quantitys = c.getString("quantity");
                        // Any value other than "no" (ignoring case) marks a default; if several
                        // items are marked, the last one wins.
                        if (c.has("defaultpizza")) {
                            String defaultpizza = c.getString("defaultpizza");
                            if (!defaultpizza.equalsIgnoreCase("no")) {
                                Holder_SpecialOffer.defaultpizza_id = itemcode;
                            }
                        }
                        Row_SpecialOf item = new Row_SpecialOf(size, itemcode,
                                image, title, price, quantitys);
                        rowItems.add(item);
                        if (Holder_Order.editSpecial.equals("edit")) {

                            // In edit mode, a row whose item code was chosen before is selected
                            // again with its earlier count, stored at position i.
                            int innn = itemcodeslistEdit.indexOf(itemcode);
                            if (innn > -1) {
                                Holder_SpecialOffer.itemcodeslist.add("" + i);
                                Holder_SpecialOffer.selectedPizzaList.add(item);
                                quantity.add(Integer.parseInt(selectedPizzaQantityEdit
                                        .get(innn)));
                                orderedQuan.add(selectedPizzaQantityEdit.get(innn)
                                        + "::" + itemcode);
                            } else {
                                quantity.add(1);
                            }
                        } else {
                            // Every row gets one quantity entry, so quantity stays indexed by row
                            // position.
                            quantity.add(1);
                        }
                    }
                    // Replaces the quantity list with the reordered entries, so it now lines up
                    // with itemcodeslist and selectedPizzaList.
                    if (Holder_Order.editSpecial.equals("edit")) {
                        Holder_all.itemcodeslistQuan.clear();
                        Holder_all.itemcodeslistQuan.addAll(orderedQuan);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                progressBar1.setVisibility(View.INVISIBLE);

                Log.d("msg", "UserId : " + rowItems + "");

                // A new adapter is made on every load, so its one-time default preselection can
                // run again.
                CustomBaseBvgAdapter adapter = new CustomBaseBvgAdapter(
                        Activity_SpecialOffer_Pizzas.this, rowItems);
                listview.setAdapter(adapter);

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Clears the earlier response so a failed request cannot show stale rows.
                specialItem = null;

                progressBar1.setVisibility(View.VISIBLE);
                btncreate.setEnabled(false);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                btncreate.setEnabled(true);

            }

        }

        new LoadPizzasTask().execute();
    }

    /**
     * Adds up the leading count of every "count::itemcode" entry; entries that fail to parse are
     * skipped, and an empty list gives 0. Example: "2::101" and "1::205" give 3.
     */
    int totalPizza() {
        int ixx = 0;
        int ixxd = 0;
        if (Holder_all.itemcodeslistQuan.size() > 0) {
            for (int i = 0; i < Holder_all.itemcodeslistQuan.size(); i++) {
                try {
                    StringTokenizer stt = new StringTokenizer(
                            Holder_all.itemcodeslistQuan.get(i), "::");
                    int item = Integer.parseInt(stt.nextToken());
                    ixxd = ixxd + item;
                } catch (Exception ex) {
                }
            }
            ixx = ixxd;
        }
        return ixx;
    }

    /**
     * Returns the leading count of a "count::itemcode" entry, e.g. "3::101" gives 3. Text without
     * "::" gives 1, and an unparsable count gives 0.
     */
    int getSizeItem(String quantityEntry) {
        int ixxd = 0;
        if (quantityEntry.contains("::")) {
            try {
                StringTokenizer stt = new StringTokenizer(quantityEntry, "::");
                int item = Integer.parseInt(stt.nextToken());
                ixxd = ixxd + item;
            } catch (Exception ex) {
            }
        } else {
            ixxd = 1;
        }
        return ixxd;
    }

    /**
     * Orders rows by item code read as an integer; a non-numeric item code throws
     * NumberFormatException.
     */
    class CarHorsePowerComparator implements Comparator<Row_SpecialOf> {
        public int compare(Row_SpecialOf car1, Row_SpecialOf car2) {
            return Integer.valueOf(car1.getItemcode()).compareTo(
                    Integer.valueOf(car2.getItemcode()));
        }
    }

    /**
     * Draws one row per pizza with a checkbox and plus/minus buttons. Taps update the shared
     * selection lists and the outer quantity list, then redraw all rows.
     */
    public class CustomBaseBvgAdapter extends BaseAdapter {
        Activity context;
        List<Row_SpecialOf> rowItems;

        public CustomBaseBvgAdapter(Activity context, List<Row_SpecialOf> items) {
            this.context = context;
            this.rowItems = items;
            // The row count is fixed when the adapter is created; a later change to the list is
            // not reflected.
            numItems = items.size();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLoader = new View_Image_Loader(context.getApplicationContext());
        }

        public int getCount() {
            return numItems;
        }

        public Row_SpecialOf getItem(int position) {
            return rowItems.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolder {
            ImageView iv_minus;
            ImageView iv_plus;
            CheckBox spp_aed;
            TextView text2;
            TextView title;
            ImageView txt_apartname;
        }

        private LayoutInflater inflater = null;
        private int numItems = 0;
        private boolean defaultApplied = false;
        public View_Image_Loader imageLoader;

        /**
         * Fills a row from rowItems, shows its count, attaches the tap handlers and sets the
         * checkbox from the selection. Because notifyDataSetChanged redraws every visible row, all
         * shown state is rebuilt here from the shared lists.
         */
        public View getView(final int position, View convertView1,
                            ViewGroup parent) {
            View convertView = convertView1;
            ViewHolder holder;
            // Inflates and caches child views only for a new row; a recycled view reuses its
            // ViewHolder.
            if (convertView == null) {

                convertView = inflater.inflate(
                        R.layout.select_your_list_specialoffer, parent, false);

                holder = new ViewHolder();

                holder.title = (TextView) convertView.findViewById(R.id.text1);
                holder.txt_apartname = (ImageView) convertView
                        .findViewById(R.id.img);
                holder.spp_aed = (CheckBox) convertView
                        .findViewById(R.id.iv_right);
                holder.text2 = (TextView) convertView.findViewById(R.id.text2);

                holder.iv_plus = (ImageView) convertView
                        .findViewById(R.id.iv_plus);
                holder.iv_minus = (ImageView) convertView
                        .findViewById(R.id.iv_minus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Row_SpecialOf rowItem = rowItems
                    .get(position);
            holder.title.setText(rowItem.getTitle());
            // A selected row takes its count from the quantity entry at the same index as its
            // position in itemcodeslist, and copies it into quantity.
            if (Holder_SpecialOffer.itemcodeslist.contains((position) + "")) {
                try {
                    int indexv = Holder_SpecialOffer.itemcodeslist
                            .indexOf((position) + "");
                    holder.text2.setText(getSizeItem(Holder_all.itemcodeslistQuan
                            .get(indexv)) + "");
                    quantity.set(position,
                            Integer.parseInt(getSizeItem(Holder_all.itemcodeslistQuan
                                    .get(indexv)) + ""));
                } catch (Exception ex) {
                }

            } else {
                // A row that is not selected is always redrawn with a count of 1.
                try {
                    quantity.set(position, 1);
                    holder.text2.setText("1");
                } catch (Exception ex) {
                }
            }
            ImageView image = holder.txt_apartname;
            imageLoader.DisplayImage(rowItem.getImage(), image);

            final TextView tx = holder.text2;
            ImageView iv_plus = holder.iv_plus;
            ImageView iv_minus = holder.iv_minus;
            iv_plus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Plus is allowed only while the ticked pizzas add up to less than the package
                    // count. Example: with pizzas "3" and ticked counts 2 and 1, the total is
                    // already 3, so this shows "You can't add more than 3 Pizzas."
                    if (Integer.parseInt(Holder_SpecialOffer.pizzas) > totalPizza()) {
                        quantity.set(position, quantity.get(position) + 1);
                        tx.setText(String.valueOf(quantity.get(position)));
                        int indexv = Holder_SpecialOffer.itemcodeslist
                                .indexOf((position) + "");
                        // Only a selected row writes its new count back into its quantity entry,
                        // where totalPizza counts it.
                        if (indexv >= 0) {
                            Holder_all.itemcodeslistQuan.set(indexv,
                                    String.valueOf(quantity.get(position))
                                            + "::" + rowItem.getItemcode());
                        }
                        notifyDataSetChanged();
                    } else {
                        String alertpi = "1 Pizza.";

                        if (Integer.parseInt(Holder_SpecialOffer.pizzas) > 1) {
                            alertpi = Integer
                                    .parseInt(Holder_SpecialOffer.pizzas)
                                    + " Pizzas.";
                        }
                        AlertDialog alert_Dialog = new AlertDialog.Builder(
                                Activity_SpecialOffer_Pizzas.this).create();
                        alert_Dialog.setTitle("Alert");
                        alert_Dialog
                                .setMessage("You can't add more than " + alertpi);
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

            // Never lowers a count below 1; a selected row's entry is updated the same way as with
            // plus.
            iv_minus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (quantity.get(position) > 1) {
                        quantity.set(position, quantity.get(position) - 1);
                        tx.setText(String.valueOf(quantity.get(position)));
                        int indexv = Holder_SpecialOffer.itemcodeslist
                                .indexOf((position) + "");
                        if (indexv >= 0) {
                            Holder_all.itemcodeslistQuan.set(indexv,
                                    String.valueOf(quantity.get(position))
                                            + "::" + rowItem.getItemcode());
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            CheckBox spp_aed1 = holder.spp_aed;
            // Toggles the row: an already selected row is removed from all three lists at the same
            // index. Otherwise it is added with its current count only while the total is below
            // the package count, and if not an alert is shown. Any exception leaves the box
            // unchecked.
            holder.spp_aed.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String alertpi = "1 Pizza.";

                    if (Integer.parseInt(Holder_SpecialOffer.pizzas) > 1) {
                        alertpi = Integer
                                .parseInt(Holder_SpecialOffer.pizzas)
                                + " Pizzas.";
                    }
                    try {
                        int indexv = Holder_SpecialOffer.itemcodeslist
                                .indexOf((position) + "");

                        if (indexv >= 0) {
                            Holder_SpecialOffer.itemcodeslist.remove(indexv);
                            Holder_SpecialOffer.selectedPizzaList
                                    .remove(indexv);
                            Holder_all.itemcodeslistQuan.remove(indexv);
                            spp_aed1.setChecked(false);
                        } else if (totalPizza() < Integer
                                .parseInt(Holder_SpecialOffer.pizzas)) {
                            // Adds to the three lists in the same order, so they stay aligned by
                            // index.
                            Holder_SpecialOffer.itemcodeslist.add((position)
                                    + "");
                            Holder_SpecialOffer.selectedPizzaList.add(rowItems
                                    .get(position));
                            Holder_all.itemcodeslistQuan
                                    .add(String.valueOf(quantity.get(position))
                                            + "::" + rowItem.getItemcode());
                            spp_aed1.setChecked(true);
                            notifyDataSetChanged();
                        } else {

                            // Dismissing the limit alert also clears the checkbox the tap had just
                            // toggled.
                            AlertDialog alert_Dialog = new AlertDialog.Builder(
                                    Activity_SpecialOffer_Pizzas.this).create();
                            alert_Dialog.setTitle("Alert");
                            alert_Dialog.setMessage("You can't add more than "
                                    + alertpi);
                            alert_Dialog.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            spp_aed1.setChecked(false);
                                        }
                                    });
                            alert_Dialog.show();
                        }
                    } catch (Exception ex) {
                        spp_aed1.setChecked(false);
                    }
                    notifyDataSetChanged();
                }
            });

            // Preselects the default pizza once, while there is room left
            if (!defaultApplied && rowItem.getItemcode().equalsIgnoreCase(
                    Holder_SpecialOffer.defaultpizza_id)) {
                // Runs once per adapter, when the default pizza's row is first drawn. It selects
                // that pizza only if it isn't selected yet and the total is below the package
                // count.
                defaultApplied = true;
                if (Integer.parseInt(Holder_SpecialOffer.pizzas) > 1) {
                    String alertpi = Integer
                            .parseInt(Holder_SpecialOffer.pizzas)
                            + " Pizzas.";
                }

                try {
                    int indexv = Holder_SpecialOffer.itemcodeslist
                            .indexOf((position) + "");

                    if (indexv < 0) {
                        if (totalPizza() < Integer
                                .parseInt(Holder_SpecialOffer.pizzas)) {
                            Holder_SpecialOffer.itemcodeslist.add((position)
                                    + "");
                            Holder_SpecialOffer.selectedPizzaList.add(rowItems
                                    .get(position));
                            Holder_all.itemcodeslistQuan
                                    .add(String.valueOf(quantity.get(position))
                                            + "::" + rowItem.getItemcode());
                            spp_aed1.setChecked(true);
                        }
                    }
                } catch (Exception ex) {
                }

                notifyDataSetChanged();
            }
            // Always sets the checkbox from itemcodeslist, because a recycled view may still show
            // another row's state.
            if (Holder_SpecialOffer.itemcodeslist.contains(position + "")) {
                holder.spp_aed.setChecked(true);
            } else {
                holder.spp_aed.setChecked(false);
            }

            return convertView;
        }
    }
}
