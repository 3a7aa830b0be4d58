/*
 * Lets a user pick the drinks of a special-offer package, then either moves on to the next package
 * step or sends the whole package to the server as one order line. onCreate fetches the beverages
 * for Holder_SpecialOffer.pkgitemcode through listPizza, whose task fills the list view with
 * CustomBaseBvgAdapter. The adapter's plus, minus and checkbox handlers keep three parallel static
 * lists in Holder_SpecialOffer in step (list position, chosen row, quantity), and totalDrinks sums
 * those quantities against the package's drink count. The create button checks that sum, then
 * routes on to the salad, pasta, extras or starters screen, or calls addOrder, which turns every
 * selected pizza, topping and side into '##'-separated strings for makeorder. makeorder's task
 * posts them, reads back the order number and prices, and updates Holder_Order's parallel lists
 * before opening checkout, while both tasks share the request fields that init resets.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class
        Activity_SpecialOffer_Drinks extends Activity {
    /**
     * Last "beverages_info" array from the server; LoadDrinksTask.onPreExecute sets it to null, so
     * a failed fetch leaves it null and the list is built empty.
     */
    static JSONArray specialItem = null;
    static int choice = -1;
    /**
     * Order line built by addOrder before the request, but added to or swapped into
     * Holder_Order.rowAllOrderallItem only after the server replies with an order number.
     */
    public RowAllOrderall rowAllOrderall=null;
    /**
     * One entry per selected pizza, holding that pizza's topping entries, each prefixed by the
     * pizza's index and a colon; cleared at the start of addOrder.
     */
    public List<String> pizzatop = new ArrayList<String>();
    ListView listview;
    /**
     * Order number from the last order reply; emptied before each request, so a non-empty value
     * after the task means the server accepted this line.
     */
    static String Orderid="";
    /**
     * Copy of Holder_Order.editSpecial taken in addOrder; "edit" selects the edit endpoint, adds
     * the itemno field and makes onPostExecute replace the existing line instead of appending one.
     */
    static String editinfo = "";
    static String Orderprice="";
    static String itemNO="";
    /**
     * Readable summary of the package (quantities, titles, topping prices) built by addOrder and
     * stored in the order line; specialOffpasshead holds the trimmed package title shown above it.
     */
    static String specialOffpassString="";
    static String specialOffpasshead="";
    ProgressBar progressBar1;
    Button btncreate,btncancel;
    List<Row_SpecialOf> rowItems;
    static JSONObject jsonObject;
    /**
     * Request and response state shared by both background tasks; init resets it before each
     * request, and both tasks write the same fields.
     */
    InputStream is;
    String result;
    List<NameValuePair> pairs;
    HttpResponse response;
    HttpPost httpPost;
    HttpClient httpClient ;
    HttpEntity entity;
    GlobalClass globalVariable;
    /**
     * Shown quantity per list position, one entry per beverage row, filled in
     * LoadDrinksTask.onPostExecute; unlike iDrinkSpeciaQuan it also covers rows that are not
     * selected.
     */
    public ArrayList<Integer> quantityp= new ArrayList<Integer>();
    /**
     * onStart and onStop report this activity's start and stop to Google Analytics, so the
     * analytics session follows the screen's visible lifetime.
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
     * Back opens the topping screen that leads here, the edit variant when an existing order line
     * is being edited, and finishes this activity so it is not left on the stack.
     */
    @Override
    public void onBackPressed() {
        if (Holder_Order.editSpecial.equals("edit")) {
            startActivity(new Intent(Activity_SpecialOffer_Drinks.this, Activity_SpecialOffer_Pizzas_Topping_edit.class).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                    Intent.FLAG_ACTIVITY_NO_ANIMATION));
        }
        else{
            startActivity(new Intent(Activity_SpecialOffer_Drinks.this, Activity_SpecialOffer_Pizzas_Topping.class).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                    Intent.FLAG_ACTIVITY_NO_ANIMATION));
        }
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
        setContentView(R.layout.specialoffer_cool);
        globalVariable = (GlobalClass) getApplicationContext();
        // An empty user id sends the user to the home screen with the task cleared.
        if(globalVariable.getUserid().length()==0){
            finish();
            startActivity(new Intent(getApplicationContext(), Activity_MainHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        /////////////////////////////////////////////////////////////////////////////////////////
        try {
            // Picks the analytics tracker that matches the selected country's base URL; if none
            // matches, t stays null and the catch below swallows the resulting exception, so the
            // screen still opens without sending a hit.
            Tracker t = null;
            if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
                t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
            } else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
                t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
            } else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
                t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
            } else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
                t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
            } else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
            t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
        }
            t.setScreenName("Special Offers Beverages");
            t.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception e) {
        }
        ///////////////////////////////////////////////////////////////////////////////////////
        int current = getRequestedOrientation();
        if(current!= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}
        listview = (ListView) findViewById(R.id.list);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        btncreate = (Button)findViewById(R.id.btncreate);
        btncancel = (Button)findViewById(R.id.btncancel);
        // Loads this package's beverages in the background; the create button stays disabled until
        // the load has finished.
        listPizza(GlobalClass.country_url + "index.php/webservice/spofbeverages_list/format/json");
        // When the package has no starters (count "0" or empty), the create button shows the
        // add-to-order image.
        if(Holder_SpecialOffer.starters.equals("0")||Holder_SpecialOffer.starters.equals("")){
            btncreate.setBackgroundResource(R.drawable.add_to_order);
        }
        Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
        btn_myorder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checkout opens if the stored total parses to more than zero or any order line is
                // held locally; a total that cannot be parsed counts as 0, which leads to the
                // alert.
                Double dt = 0.0;
                try {
                    dt = Double.parseDouble(Holder_Order.totalprice);
                } catch (Exception x) {
                    dt = 0.0;
                }
                if (dt > 0 || Holder_Order.rowAllOrderallItem.size() > 0) {
                    startActivity(new Intent(getApplicationContext(), Checkout_TotalPrice.class).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                            Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    finish();
                } else {
                    AlertDialog alert_Dialog;
                    alert_Dialog = new AlertDialog.Builder(
                            Activity_SpecialOffer_Drinks.this).create();
                    alert_Dialog.setTitle("Alert");
                    alert_Dialog.setMessage("You don't have any items yet.");
                    alert_Dialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    alert_Dialog.show();
                }
            }
        });
        Button btnmenu=(Button)findViewById(R.id.btnmenu);
        btnmenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears every selection index and the edit flag, so the menu starts fresh and a
                // later special-offer flow is not treated as an edit.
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
                startActivity(new Intent(getApplicationContext(), Activity_ItemMenu_Main_List.class).setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                        Intent.FLAG_ACTIVITY_NO_ANIMATION));
                finish();
            }
        });
        btncreate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Alert text is "Drink." for a package of one drink, otherwise the count, e.g. "3
                // Drinks." for a package of three.
                String alertpiz = "Drink.";
                if (Integer.parseInt(Holder_SpecialOffer.drinks) > 1) {
                    alertpiz = Integer.parseInt(Holder_SpecialOffer.drinks) + " Drinks.";}
                // Proceeds only when at least one drink is chosen and the chosen quantities add up
                // exactly to the package's count; e.g. a package of 2 with one drink at quantity 2
                // passes, while one drink at quantity 1 does not.
                if (Holder_SpecialOffer.dRinksitemcodeslist.size() > 0 &&
                        (Integer.parseInt(Holder_SpecialOffer.drinks) == totalDrinks())){
                    try {
                        // Rebuilds each chosen row with the user's count from the parallel
                        // iDrinkSpeciaQuan slot. The row stored at selection time carries the
                        // server's quantity field, and addOrder reads getQuantity from these rows.
                        // Any exception here is swallowed and routing continues.
                        if (Holder_SpecialOffer.selectedDrinksList.size() > 0) {
                            for (int i = 0; i < Holder_SpecialOffer.selectedDrinksList.size(); i++) {
                                Log.i("msg", "" + Holder_SpecialOffer.selectedDrinksList.get(i).getTitle() + String.valueOf(Holder_SpecialOffer.iDrinkSpeciaQuan.get(i)));
                                Row_SpecialOf rowItem = Holder_SpecialOffer.selectedDrinksList.get(i);
                                Row_SpecialOf item = new Row_SpecialOf(rowItem.getSize(),rowItem.getItemcode(),rowItem.getImage(),rowItem.getTitle(),
                                        rowItem.getPrice(),""+String.valueOf(Holder_SpecialOffer.iDrinkSpeciaQuan.get(i)));
                                Holder_SpecialOffer.selectedDrinksList.set(i,item);
                                Log.i("Holder_DrinksList",  "Holder_DrinksList"+item.getTitle());}}
                    } catch (Exception e) {
                    }
                    System.out.println("Holder Special_Offer_sp_salad" + Holder_SpecialOffer.sp_salad);
                    System.out.println("Holder Special_Offer_sp_pasta" + Holder_SpecialOffer.sp_pasta);
                    System.out.println("Holder Special_Offer_sp_extras" + Holder_SpecialOffer.sp_extras);
                    System.out.println("Holder Special_Offer_starters" + Holder_SpecialOffer.starters);
                    // Moves on to the first remaining package section whose count is above zero,
                    // in the order salad, pasta, extras, starters; only when all four are zero is
                    // the order sent from this screen.
                    if (Integer.parseInt(Holder_SpecialOffer.sp_salad) > 0) {
                        startActivity(new Intent(Activity_SpecialOffer_Drinks.this, Activity_SpecialOfferSalad.class).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                                Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    } else if (Integer.parseInt(Holder_SpecialOffer.sp_pasta) > 0) {
                        startActivity(new Intent(Activity_SpecialOffer_Drinks.this, Activity_SpecialOfferPasta.class).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                                Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    } else if (Integer.parseInt(Holder_SpecialOffer.sp_extras) > 0) {
                        startActivity(new Intent(Activity_SpecialOffer_Drinks.this, Activity_SpecialOfferExtras.class).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                                Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    } else if (Integer.parseInt(Holder_SpecialOffer.starters) > 0) {
                        startActivity(new Intent(Activity_SpecialOffer_Drinks.this, Activity_SpecialOffer_StarterMain.class).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                                Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    } else {
                        addOrder();
                    }
                } else {
                    AlertDialog alert_Dialog;
                    alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Drinks.this).create();
                    alert_Dialog.setTitle("Alert");
                    alert_Dialog.setMessage("Please Select Your " + alertpiz);
                    alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}});
                    alert_Dialog.show();
                }
            }
        });
        // Cancel opens the same topping screen as Back, but does not call finish on this activity.
        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Holder_Order.editSpecial.equals("edit")) {
                    startActivity(new Intent(Activity_SpecialOffer_Drinks.this, Activity_SpecialOffer_Pizzas_Topping_edit.class).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                            Intent.FLAG_ACTIVITY_NO_ANIMATION));
                }
                else {
                    startActivity(new Intent(Activity_SpecialOffer_Drinks.this, Activity_SpecialOffer_Pizzas_Topping.class).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                            Intent.FLAG_ACTIVITY_NO_ANIMATION));
                }
            }
        });
    }
    /*Create Order*/
    public void addOrder() {
        // Cleared so pizzatop ends with one entry per selected pizza. The whole package is
        // serialised from the static Holder_SpecialOffer state: fields are joined by ",," and each
        // entry ends with "##". The same pass builds the readable summary kept in the order line.
        pizzatop.clear();
        // Captured here because makeorder's task and its onPostExecute read editinfo later, after
        // the request has returned.
        editinfo = Holder_Order.editSpecial;
        String userid=globalVariable.getUserid();
        String pass = "";
        String addressid=globalVariable.getDefAddress();
        String pkgitemcode=Holder_SpecialOffer.pkgitemcode;
        String pkgsize=Holder_SpecialOffer.size;
        // Stored in the local order line; the request itself sends "1" as the package quantity.
        String pkgquantity=Holder_SpecialOffer.quantityofPiz;
        String pkgprice=Holder_SpecialOffer.price;
        String pizzalist="";
        // starter and sous are never filled on this screen, so makeorder sends "##" as the starter
        // list and an empty sauce list.
        String starter="";
        String drinkslist="";
        String pastalist="";
        String extraslist="";
        String saladlist="";
        String toppingslist="";
        String sous="";
        specialOffpasshead = "" + Holder_SpecialOffer.packagetitle.trim();
        if (Holder_SpecialOffer.selectedPizzaList.size() > 0) {
            for (int i = 0; i < Holder_SpecialOffer.selectedPizzaList.size(); i++) {
                Row_SpecialOf rowItemp = Holder_SpecialOffer.selectedPizzaList.get(i);
                // Pizza entry as itemcode,,title,,1,,size,,price##, with the quantity fixed at 1
                // because each pizza of a package counts once.
                String itemp = rowItemp.getItemcode() + ",," + rowItemp.getTitle() + ",,1,," + rowItemp.getSize() + ",," + rowItemp.getPrice() + "##";
                pizzalist = pizzalist + itemp;
                String tpass = "";
                String toppingslistSp = "";
                // Non-veg toppings of pizza i: yesnononT, counternonvegimage, counternonvegpos and
                // rowItemsnonveg are indexed by pizza, then by topping. Any exception, such as one
                // list being shorter than another, ends this pizza's non-veg pass, and the veg
                // pass still runs.
                try {
                    Row_SpecialOf rowItemv = Holder_SpecialOffer.selectedPizzaList.get(i);
                    String mainitemv = rowItemv.getItemcode();
                    for (int ix = 0; ix < Holder_SpecialOffer.yesnononT.get(i).size(); ix++) {
                        // Placement code "0", "1" or "2" maps to left, center or right; any other
                        // value keeps center.
                        String positinv = "center";
                        if (Holder_SpecialOffer.counternonvegimage.get(i).get(ix).equals("0")) {
                            positinv = "left";
                        } else if (Holder_SpecialOffer.counternonvegimage.get(i).get(ix).equals("1")) {
                            positinv = "center";
                        } else if (Holder_SpecialOffer.counternonvegimage.get(i).get(ix).equals("2")) {
                            positinv = "right";
                        }
                        String quantityv = Holder_SpecialOffer.counternonvegpos.get(i).get(ix);
                        if ((Holder_SpecialOffer.yesnononT.get(i).get(ix).equals("YES"))) {
                            Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getToppings();
                            // Topping entry as
                            // pizzaItemcode,,toppingCode,,title,,quantity,,position,,price##; it
                            // is appended to the shared toppings list and, prefixed with "i:", to
                            // this pizza's entry in pizzatop.
                            String itemv = mainitemv + ",," + Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getToppingsitemcode() + ",," +Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getTitle() + ",," + quantityv + ",," + positinv + ",," + Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getPrice() + "##";
                            toppingslist = toppingslist + itemv;
                            toppingslistSp = toppingslistSp + i + ":" + itemv;
                            // qty becomes -1 when the topping's title matches one of the offer's
                            // default toppings, so one unit of a default topping is not charged.
                            int qty = 0;
                            System.out.println("checkingggggggggasdfsdfsdfdsag" + Holder_all.DefaultToppings);
                            for (int i1 = 0; i1 < Holder_all.DefaultToppingssploffer.size(); i1++) {
                                String defaultTopping = Holder_all.DefaultToppingssploffer.get(i1);
                                if (defaultTopping.equals(Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getTitle())) {
                                    qty = -1;
                                    System.out.println("for loop checkinggggggggg");
                                }
                            }
                            Log.i("11", "11");
                            // Charged amount is the unit price times (quantity + qty); e.g. price
                            // 2.50 at quantity 2 on a default topping gives 2.50 × 1 = 2.50, and
                            // quantity 1 on a default topping gives 0.
                            float extra_amt = (Float.parseFloat(Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getPrice()) * (Float.parseFloat(quantityv)+qty));
                            NumberFormat formatter1 = new DecimalFormat("#0.00");
                            System.out.println("The Decimal Value is:" + formatter1.format(extra_amt));
                            String price = "";
                            // A zero amount formats as "0.00" and is left blank in the summary
                            // line, so default toppings at quantity 1 show no price.
                            if (!formatter1.format(extra_amt).equalsIgnoreCase("0.00")) {
                                price = formatter1.format(extra_amt);
                            }
                            tpass = tpass + quantityv + " " + Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getTitle() + "\t" + price + "\n";
                        }}
                } catch (Exception e) {
                }
                // Same pass over the veg lists (yesnovegT, countervegimage, countervegpos,
                // rowItemsveg), appending after the non-veg entries; its own catch keeps a failure
                // from stopping the pizza's summary line.
                try {
                    if (Holder_SpecialOffer.selectedPizzaList.size() > 0) {
                        String mainitemnv = Holder_SpecialOffer.selectedPizzaList.get(i).getItemcode();
                        for (int ix = 0; ix < Holder_SpecialOffer.yesnovegT.get(i).size(); ix++) {
                            String positinnv = "center";
                            if (Holder_SpecialOffer.countervegimage.get(i).get(ix).equals("0")) {
                                positinnv = "left";
                            } else if (Holder_SpecialOffer.countervegimage.get(i).get(ix).equals("1")) {
                                positinnv = "center";
                            } else if (Holder_SpecialOffer.countervegimage.get(i).get(ix).equals("2")) {
                                positinnv = "right";
                            }
                            String quantitynv = Holder_SpecialOffer.countervegpos.get(i).get(ix);
                            if (Holder_SpecialOffer.yesnovegT.get(i).get(ix).equals("YES")) {
                                Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getToppings();
                                String itemnv = mainitemnv + ",," + Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getToppingsitemcode() + ",,"  + Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getTitle() + ",," + quantitynv + ",," + positinnv + ",," + Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getPrice() + "##";
                                toppingslist = toppingslist + itemnv;
                                toppingslistSp = toppingslistSp + i + ":" + itemnv;
                                int qty = 0;
                                System.out.println("checkingggggggggasdfsdfsdfdsag" + Holder_all.DefaultToppingssploffer);
                                System.out.println("for loop checkinggggggggg" + Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getTitle());
                                for (int i1 = 0; i1 < Holder_all.DefaultToppingssploffer.size(); i1++) {
                                    String defaultTopping = Holder_all.DefaultToppingssploffer.get(i1);
                                    if (defaultTopping.equals(Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getTitle())) {
                                        qty = -1;
                                    }
                                }
                                Log.i("22", "22");
                                float extra_amt1 = (Float.parseFloat(Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getPrice()) * (Float.parseFloat(quantitynv)+qty));
                                NumberFormat formatter1 = new DecimalFormat("#0.00");
                                System.out.println("The Decimal Value is:" + formatter1.format(extra_amt1));
                                String price = "";
                                if (!formatter1.format(extra_amt1).equalsIgnoreCase("0.00")) {
                                    price = formatter1.format(extra_amt1);
                                }
                                tpass = tpass + quantitynv + " " + Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getTitle() + "\t" + price + "\n";
                            }}
                    }
                } catch (Exception e) {
                }
                Log.i("33", "33");
                // Formatted only for the log; the pizza's summary line is its quantity and title,
                // then its topping lines and a blank line.
                float extra_amt2 = (Float.parseFloat(rowItemp.getPrice()) * Float.parseFloat(rowItemp.getQuantity()));
                NumberFormat formatter1 = new DecimalFormat("#0.00");
                System.out.println("The Decimal Value is:" + formatter1.format(extra_amt2));
                pass = pass + rowItemp.getQuantity() + " " + rowItemp.getTitle() + "\n" + tpass + "\n";
                // Added even when the pizza has no chosen toppings, which keeps pizzatop
                // index-aligned with selectedPizzaList.
                pizzatop.add(toppingslistSp);
            }}
        if (Holder_SpecialOffer.selectedDrinksList.size() > 0) {
            for (int i = 0; i < Holder_SpecialOffer.selectedDrinksList.size(); i++) {
                Row_SpecialOf rowItem = Holder_SpecialOffer.selectedDrinksList.get(i);
                // Drink entry as itemcode,,title,,quantity,,size,,price##, where quantity is the
                // user's count written back by the create button.
                String item = rowItem.getItemcode() + ",," + rowItem.getTitle() + ",," + rowItem.getQuantity() + ",," + rowItem.getSize() + ",," + rowItem.getPrice() + "##";
                drinkslist = drinkslist + item;
                pass = pass + rowItem.getQuantity() + " " + rowItem.getTitle() + "\n";
            }}
        // A blank line separates the drinks from the sides in the summary.
        pass = pass + "\n";
        if (Holder_SpecialOffer.selectedsaladList.size() > 0) {
            for (int i = 0; i < Holder_SpecialOffer.selectedsaladList.size(); i++) {
                Row_SpecialOf rowItem = Holder_SpecialOffer.selectedsaladList.get(i);
                String item = rowItem.getItemcode() + ",," + rowItem.getTitle() + ",," + rowItem.getQuantity() + ",," + rowItem.getSize() + ",," + rowItem.getPrice() + "##";
                saladlist = saladlist + item;
                pass = pass + rowItem.getQuantity() + " " + rowItem.getTitle() + "\n";
            }
        } else {
            // An empty salad or pasta choice is sent as a bare "##"; an empty extras list stays ""
            // here, and makeorder turns it into "##".
            saladlist = "##";
        }
        if (Holder_SpecialOffer.selectedpastaList.size() > 0) {
            for (int i = 0; i < Holder_SpecialOffer.selectedpastaList.size(); i++) {
                Row_SpecialOf rowItem = Holder_SpecialOffer.selectedpastaList.get(i);
                String item = rowItem.getItemcode() + ",," + rowItem.getTitle() + ",," + rowItem.getQuantity() + ",," + rowItem.getSize() + ",," + rowItem.getPrice() + "##";
                pastalist = pastalist + item;
                pass = pass + rowItem.getQuantity() + " " + rowItem.getTitle() + "\n";
            }
        } else {
            pastalist = "##";
        }
        if (Holder_SpecialOffer.selectedextraList.size() > 0) {
            for (int i = 0; i < Holder_SpecialOffer.selectedextraList.size(); i++) {
                Row_SpecialOf rowItem = Holder_SpecialOffer.selectedextraList.get(i);
                String item = rowItem.getItemcode() + ",," + rowItem.getTitle() + ",," + rowItem.getQuantity() + ",," + rowItem.getSize() + ",," + rowItem.getPrice() + "##";
                extraslist = extraslist + item;
                pass = pass + rowItem.getQuantity() + " " + rowItem.getTitle() + "\n";
            }}
        //make order
        Log.d("msg", "item1type:specialoffer" +
                "userid:" + userid +
                "\n" + "addressid:" + addressid +
                "\n" + "pkgitemcode:" + pkgitemcode +
                "\n" + "pkgsize:" + pkgsize +
                "\n" + "pkgquantity:" + pkgquantity +
                "\n" + "pkgprice:" + pkgprice +
                "\n" + "pizzalist:" + pizzalist +
                "\n" + "starter:" + starter +
                "\n" + "sous:" + sous +
                "\n" + "saladlist:" + saladlist +
                "\n" + "pastalist:" + pastalist +
                "\n" + "pastalist:" + extraslist +
                "\n" + "drinkslist:" + drinkslist +
                "\n" + "toppingslist:" + toppingslist + "\n");
        // The summary string is kept in a static field as well as inside the order line.
        specialOffpassString="" + pass;
        // The local order line, typed "special", is built now but stored in Holder_Order only by
        // MakeOrderTask.onPostExecute once the server returns an order number.
        rowAllOrderall = new RowAllOrderall("", pkgitemcode, pkgsize, pkgquantity, pkgprice, pizzalist, starter, drinkslist,
                toppingslist, sous, "special",specialOffpassString,specialOffpasshead,"","",pizzatop,pastalist,saladlist,0,pastalist,saladlist,extraslist);
        // Edit mode posts to the edit endpoint, which also receives the existing line's item
        // number.
        if (!editinfo.equals("edit"))
        {
            makeorder(GlobalClass.country_url+"index.php/webservice/addorder_specialoffer/format/json", userid, pkgitemcode, pkgsize, pkgquantity, pkgprice, pizzalist, starter, sous, drinkslist, toppingslist, pastalist, saladlist, extraslist);
        } else {
            makeorder(GlobalClass.country_url+"index.php/webservice/editorder_specialoffer/format/json", userid, pkgitemcode, pkgsize, pkgquantity, pkgprice, pizzalist, starter, sous, drinkslist, toppingslist, pastalist, saladlist, extraslist);
        }
    }
    /**
     * Resets the shared request fields before each request. Setting jsonObject to null means that
     * if the request or parsing fails, every later jsonObject read throws and is caught, leaving
     * the values it would set unchanged. A new DefaultHttpClient is made for each call.
     */
    void init()
    {
        is = null;
        result = "";
        jsonObject = null;
        httpPost = null;
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        httpClient = new DefaultHttpClient();
    }
    /**
     * Reads the whole response body as ISO-8859-1 text, one line at a time with "\n" added back
     * after each line, and closes the stream at the end; an IOException during reading returns
     * what was read up to that point.
     */
    String getResult(InputStream is)
    {
        String line = "";
        StringBuilder total = null;
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            total = new StringBuilder();
            while ((line = rd.readLine()) != null) {
                total.append(line + "\n");
            }
            is.close();
        } catch (IOException e) {
        }
        return total.toString();
    }
    /*Make Order Async Background Task*/
    protected void makeorder(final String url, final String userid, final String pkgitemcode, final String pkgsize, final String pkgquantity, final String pkgprice, final String pizzalist, final String starter, final String sous, final String drinkslist, final String toppingslist, final String pastalist, final String saladlist, final String extraslist) {
        class MakeOrderTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {
                try {
                    init();
                    // Emptied first so that onPostExecute's non-empty test on Orderid passes only
                    // for this reply.
                    Orderid="";
                    Orderprice="";
                    itemNO = "";
                    httpPost = new HttpPost(url.toString());
                    pairs = new ArrayList<NameValuePair>();
                    // The country code from Activity_MainHome_AfterLogin and the store id from the
                    // global state tell the server where the order is placed.
                    pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
                    pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
                    Log.i("UserIdBBBBBBBBBBBBBBBBBb","UserIdBBBBBBBBBBBBBBBBBb"+userid);
                    pairs.add(new BasicNameValuePair("userid", userid));
                    pairs.add(new BasicNameValuePair("pkgitemcode", pkgitemcode));
                    pairs.add(new BasicNameValuePair("pkgtitle", Holder_SpecialOffer.packagetitle));
                    pairs.add(new BasicNameValuePair("pkgsize", pkgsize));
                    // The package quantity is always sent as "1".
                    pairs.add(new BasicNameValuePair("pkgquantity", "1"));
                    pairs.add(new BasicNameValuePair("pkgprice", pkgprice));
                    pairs.add(new BasicNameValuePair("pizzalist", pizzalist));
                    pairs.add(new BasicNameValuePair("drinklist", drinkslist));
                    // Empty lists are sent as "##", the same marker that closes a list entry.
                    if(saladlist.equalsIgnoreCase("")){
                        pairs.add(new BasicNameValuePair("saladslist", "##"));
                    }else{
                        pairs.add(new BasicNameValuePair("saladslist",saladlist));}
                    if(pastalist.equalsIgnoreCase("")){
                        pairs.add(new BasicNameValuePair("pastaslist", "##"));
                    }else{
                        pairs.add(new BasicNameValuePair("pastaslist", pastalist));}
                    if(extraslist.equalsIgnoreCase("")){
                        pairs.add(new BasicNameValuePair("extraslist","##"));
                    }else{
                        pairs.add(new BasicNameValuePair("extraslist",extraslist));
                    }
                    Log.i("starter","ii"+ starter.toString());
                    if(starter.equalsIgnoreCase("")){
                        pairs.add(new BasicNameValuePair("starterlist", "##"));
                    }else{
                        pairs.add(new BasicNameValuePair("starterlist", starter));
                    }
                    Log.i("starter","ii"+ starter.toString());
                    if(toppingslist.equalsIgnoreCase("")){
                        pairs.add(new BasicNameValuePair("toppingsinfo","##"));
                    }else{
                        pairs.add(new BasicNameValuePair("toppingsinfo", toppingslist));
                    }
                    pairs.add(new BasicNameValuePair("saucelist", sous));
                    // Only checkout type "D" sends the default address as location; any other type
                    // sends an empty location.
                    if(globalVariable.getCheckOutType().equals("D")){
                        pairs.add(new BasicNameValuePair("locationid",globalVariable.getDefAddress()));
                    }
                    else{
                        pairs.add(new BasicNameValuePair("locationid",""));

                    }
                    if(editinfo.equals("edit"))
                    {
                        // Identifies the line being replaced by its server item number at
                        // Holder_Order.selected.
                        pairs.add(new BasicNameValuePair("itemno",Holder_Order.itemNoList.get(Holder_Order.selected)));
                    }
                    // Sends the current order number so the line joins the same order; the reply's
                    // order number is written back to Holder_Order.orderlistAll below.
                    pairs.add(new BasicNameValuePair("orderno",Holder_Order.orderlistAll));
                    // Form fields are URL-encoded as UTF-8.
                    httpPost.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
                    Log.d("msg", "httppost : " + httpPost.toString());
                    response = httpClient.execute(httpPost);
                    Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
                    entity = response.getEntity();
                    is = entity.getContent();
                    Log.d("msg", "" + is);
                    result = getResult(is);
                    // The reply must be a single JSON object; any other body throws JSONException,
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
                // Each reply field is read in its own try, so a missing key leaves only that value
                // at its fallback: null for the beverages and starters arrays, unchanged (empty)
                // for itemNO.
                try {
                    Holder_Order.braveOrderpg = jsonObject.getJSONArray("beverages");
                }catch (Exception sp){
                    Holder_Order.braveOrderpg = null;
                }
                try {
                    Holder_Order.stratOrderpg = jsonObject.getJSONArray("starters");
                }catch (Exception sp){
                    Holder_Order.stratOrderpg = null;
                }
                try{
                    itemNO = jsonObject.getString("itemno");
                }catch (Exception ex){}
                // These assignments run in order and stop at the first missing key; e.g. a reply
                // with orderno but no itemprice sets Orderid yet leaves Orderprice empty and
                // Holder_Order's total and order number unchanged.
                try {
                    Log.d("msg", "status : " + jsonObject.getString("status"));
                    Log.d("msg", "order no : " + jsonObject.getString("orderno"));
                    Orderid = jsonObject.getString("orderno");
                    Orderprice=jsonObject.getString("itemprice");
                    Holder_Order.totalprice=jsonObject.getString("totalprice");
                    Holder_Order.orderlistAll = jsonObject.getString("orderno");
                } catch (Exception ex) {
                }
                try {
                    Log.d("msg", "UserId : " + jsonObject.getString("error"));
                } catch (Exception ex) {
                }
                return null;
            }
            /**
             * Success is judged by Orderid alone; with an empty Orderid the screen stays as it is
             * and no message is shown.
             */
            protected void onPostExecute(String result) {
                btncreate.setEnabled(true);
                progressBar1.setVisibility(View.INVISIBLE);
                if (!Orderid.equals("")) {
                    // New lines append to the three parallel Holder_Order lists (order line,
                    // price, item number), keeping them at the same index; edits overwrite the
                    // entries at Holder_Order.selected, and nothing is written when selected is
                    // -1.
                    if(!editinfo.equals("edit")){
                        Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
                        Holder_Order.priceItem.add(Orderprice);
                        Holder_Order.itemNoList.add(itemNO);
                    }else{
                        if(Holder_Order.selected>-1) {
                            Holder_Order.rowAllOrderallItem.set(Holder_Order.selected,rowAllOrderall);
                            Holder_Order.priceItem.set(Holder_Order.selected,Orderprice);
                            Holder_Order.itemNoList.set(Holder_Order.selected,itemNO);
                        }
                    }
                    // Checkout opens and this screen finishes only after a successful reply.
                    startActivity(new Intent(Activity_SpecialOffer_Drinks.this, Checkout_TotalPrice.class).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(
                            Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    finish();
                }
            }
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling create keeps a second tap from starting another order request while
                // this one runs.
                btncreate.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }
            protected void onCancelled() {
                super.onCancelled();
                btncreate.setEnabled(true);
            }}
        new MakeOrderTask().execute();
    }
    /**
     * Fetches the beverages for the current package code and fills the list. It runs on every
     * onCreate, so the selection is rebuilt from nothing, or in edit mode from the saved edit
     * lists.
     */
    public void listPizza(final String url) {
        class LoadDrinksTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {
                try {
                    init();
                    httpPost = new HttpPost(url.toString());
                    pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
                    pairs.add(new BasicNameValuePair("store_id", globalVariable.getStoreid()));
                    Log.d("msg", "httppost : " + Holder_SpecialOffer.pkgitemcode);
                    pairs.add(new BasicNameValuePair("pkgitemcode", Holder_SpecialOffer.pkgitemcode));
                    // Only country, store and package code are sent; the reply lists the drinks
                    // this package allows.
                    httpPost.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
                    Log.d("msg", "httppost : " + httpPost.toString());
                    response = httpClient.execute(httpPost);
                    Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
                    entity = response.getEntity();
                    is = entity.getContent();
                    Log.d("msg", "" + is);
                    result = getResult(is);
                    jsonObject = new JSONObject(result);
                        // Only the "beverages_info" array is kept; a reply without it throws and
                        // leaves specialItem null.
                        specialItem = jsonObject.getJSONArray("beverages_info");
                    Log.d("msg", "jsonObj yes : " + jsonObject);
                } catch (ClientProtocolException e) {
                    Log.e("log_tag", "Error in Client Protocol : " + e.toString());
                } catch (JSONException e) {
                    Log.e("log_tag", "Error Parsing data " + e.toString());
                } catch (Exception e) {
                    Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
                }
                try {
                    Log.d("msg", "UserId : " + jsonObject.getString("error"));
                } catch (Exception ex) {
                }
                return null;
            }
            protected void onPostExecute(String result) {
                btncreate.setEnabled(true);
                // Starts from empty selection lists so the three parallel Holder_SpecialOffer
                // lists and quantityp are rebuilt together and stay aligned by index.
                rowItems = new ArrayList<Row_SpecialOf>();
                quantityp.clear();
                Holder_SpecialOffer.dRinksitemcodeslist.clear();
                Holder_SpecialOffer.selectedDrinksList.clear();
                Holder_SpecialOffer.iDrinkSpeciaQuan.clear();
                try {
                   // If the fetch failed, specialItem is null and the exception is caught here,
                   // giving an empty list; a row missing one of the keys stops the loop at that
                   // row.
                   for (int i = 0; i < specialItem.length(); i++) {
                       JSONObject c = specialItem.getJSONObject(i);
                        final String itemcode = c.getString("itemcode");
                        final String image = c.getString("image");
                        final String title = c.getString("Title");
                        final String size = c.getString("size");
                       final  String price = c.getString("price");
                        final String quantitys = c.getString("quantity");
                        final Row_SpecialOf item = new Row_SpecialOf(size, itemcode, image, title, price, quantitys);
                       rowItems.add(item);
                       // Outside edit mode every row starts at quantity 1 and nothing is selected.
                       if (!Holder_Order.editSpecial.equals("edit"))
                       {quantityp.add(1);}
                       else
                       {
                           try {
                               // In edit mode a drink saved in the line being edited is found by
                               // its trimmed item code; its saved quantity is restored, and
                               // position i, the row and that quantity are added to the three
                               // selection lists, so the row shows as checked.
                               int innn = Holder_SpecialOffer.dRinksitemcodeslistEdit.indexOf(itemcode.trim());
                               if(innn > -1){
                                   quantityp.add(Integer.parseInt(Holder_SpecialOffer.selectedDrinksQuanEdit.get(innn)));
                                   Holder_SpecialOffer.dRinksitemcodeslist.add(i);
                                   Holder_SpecialOffer.selectedDrinksList.add(item);
                                   Holder_SpecialOffer.iDrinkSpeciaQuan.add(Integer.parseInt(Holder_SpecialOffer.selectedDrinksQuanEdit.get(innn)));
                                   try {
                                       System.out.println("DRINKSLIST"+Holder_SpecialOffer.dRinksitemcodeslistEdit.get(0)+Holder_SpecialOffer.selectedDrinksQuanEdit.get(0));
                                   }
                                   catch (Exception xe){}
                               }
                               else
                               {quantityp.add(1);}
                           }
                           catch (Exception xae){xae.printStackTrace();}
                           System.out.println("drinks: "+Holder_SpecialOffer.dRinksitemcodeslist+Holder_SpecialOffer.selectedDrinksList+Holder_SpecialOffer.iDrinkSpeciaQuan);
                       }}}
                    catch (Exception e) {e.printStackTrace();}
                progressBar1.setVisibility(View.INVISIBLE);
                Log.d("msg", "UserId : " + rowItems);
                // Built after the selection lists are filled, so getView sees the restored
                // selection.
                CustomBaseBvgAdapter adapter = new CustomBaseBvgAdapter(
                        Activity_SpecialOffer_Drinks.this, rowItems);
                listview.setAdapter(adapter);
            }
            protected void onPreExecute() {
                super.onPreExecute();
                // Nulled so a failed request does not leave a previous package's beverages behind.
                specialItem=null;
                btncreate.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }
            protected void onCancelled() {
                super.onCancelled();
                btncreate.setEnabled(true);
            }
        }
        new LoadDrinksTask().execute();
    }
    /**
     * Sum of the chosen drinks' quantities, 0 when none is chosen; e.g. quantities [1, 2] give 3,
     * which the create, plus and checkbox handlers compare with the package's drink count.
     */
    int totalDrinks(){
        int i=0;
        int ix=0;
        if (Holder_SpecialOffer.iDrinkSpeciaQuan.size() >0)
        {for (i = 0; i < Holder_SpecialOffer.iDrinkSpeciaQuan.size();i++)
        {ix=ix+Holder_SpecialOffer.iDrinkSpeciaQuan.get(i);}
        }
        return ix;
    }
    /**
     * One row per beverage with image, title, quantity and checkbox. Selection lives in the three
     * parallel Holder_SpecialOffer lists, found by list position in dRinksitemcodeslist, while
     * quantityp in the activity holds the shown count for every position.
     */
    public class CustomBaseBvgAdapter extends BaseAdapter {
        public View_Image_Loader imageLoader;
        private class ViewHolder {
            TextView title;
            ImageView txt_apartname;
            CheckBox spp_aed;
            TextView text2;
            ImageView iv_plus, iv_minus;
        }
        List<Row_SpecialOf> rowItems;
        Activity context;
        private LayoutInflater inflater = null;
        /**
         * Row count taken from the list size when the adapter is created.
         */
        private int numItems = 0;
        public CustomBaseBvgAdapter(Activity context,
                                    List<Row_SpecialOf> items) {
            this.context = context;
            this.rowItems = items;
            this.numItems = items.size();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLoader=new View_Image_Loader(context.getApplicationContext());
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
            // Every row reports id 0.
            return 0;
        }
        @Override
        public View getView(final int position, View convertView1, final ViewGroup parent) {
            View convertView = convertView1;
            ViewHolder holder = null;
            // Inflates a row only when no recycled view is offered, caching its child views in a
            // ViewHolder tag so reuse skips findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_your_list_specialoffer,
                        parent, false);
                holder = new ViewHolder();

                holder.title = (TextView) convertView.findViewById(R.id.text1);
                holder.txt_apartname = (ImageView) convertView
                        .findViewById(R.id.img);
                holder.spp_aed = (CheckBox) convertView.findViewById(R.id.iv_right);
                holder.text2 = (TextView) convertView.findViewById(R.id.text2);
                holder.iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
                holder.iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Row_SpecialOf rowItem = (Row_SpecialOf) getItem(position);
            holder.title.setText(rowItem.getTitle());
            ImageView image = holder.txt_apartname;
           // Loads the row image through View_Image_Loader.
           imageLoader.DisplayImage(rowItem.getImage(), image);
           final TextView tx = holder.text2;
           final ImageView iv_plus = holder.iv_plus;
            final ImageView iv_minus = holder.iv_minus;
            // A selected row shows its stored quantity; an unselected row has its count put back
            // to 1. Because plus and minus call notifyDataSetChanged, a change on an unselected
            // row is undone by the redraw, so only selected rows keep a changed count.
            if (Holder_SpecialOffer.dRinksitemcodeslist.indexOf(position) >= 0) {
                int indexv =  Holder_SpecialOffer.dRinksitemcodeslist.indexOf(position);
                holder.text2.setText("" + String.valueOf(Holder_SpecialOffer.iDrinkSpeciaQuan.get(indexv)));
            } else {
                quantityp.set(position, 1);
                holder.text2.setText("1");}
            // Plus raises this row's count only while the chosen total is below the package's
            // count; e.g. a package of 3 with chosen [1, 1] allows one more. For a selected row
            // the new count is copied into iDrinkSpeciaQuan so totalDrinks sees it.
            iv_plus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Integer.parseInt(Holder_SpecialOffer.drinks) > totalDrinks()) {
                    quantityp.set(position , quantityp.get(position )+1);
                        tx.setText("" + String.valueOf(quantityp.get(position)));
                    int indexv =  Holder_SpecialOffer.dRinksitemcodeslist.indexOf(position);
                    if (indexv >= 0) {
                        Holder_SpecialOffer.iDrinkSpeciaQuan.set(indexv,quantityp.get(position));}
                    Log.i("mmm", "" + Holder_SpecialOffer.dRinksitemcodeslist + indexv +  Holder_SpecialOffer.iDrinkSpeciaQuan);
                    notifyDataSetChanged();
                }
                else {
                    Log.i("mmm", "" + Integer.parseInt(Holder_SpecialOffer.drinks) + "tttt" + totalDrinks());
                    // Alert text uses the package count, e.g. "3 Drinks." for three.
                    String alertpi = "1 Drink.";
                    if (Integer.parseInt(Holder_SpecialOffer.drinks) > 1) {
                        alertpi = Integer.parseInt(Holder_SpecialOffer.drinks) + " Drinks.";
                    }
                    AlertDialog alert_Dialog;
                    alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Drinks.this).create();
                    alert_Dialog.setTitle("Alert");
                    alert_Dialog.setMessage("You can't add more than " + alertpi);
                    alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert_Dialog.show();
                }
            }});
            iv_minus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Minus never lowers a count below 1; for a selected row the new count is
                    // copied to iDrinkSpeciaQuan in the same slot.
                    if (quantityp.get(position) > 1) {
                        quantityp.set(position, quantityp.get(position)-1);
                        tx.setText("" + String.valueOf(quantityp.get(position)));
                        int indexv =  Holder_SpecialOffer.dRinksitemcodeslist.indexOf(position);
                        if (indexv >= 0) {
                            Holder_SpecialOffer.iDrinkSpeciaQuan.set(indexv,quantityp.get(position));}
                        Log.i("mmm", "" + Holder_SpecialOffer.dRinksitemcodeslist + indexv +  Holder_SpecialOffer.iDrinkSpeciaQuan);
                   notifyDataSetChanged();

                    }
                }});

            // The checkbox toggles selection. A selected row is removed from all three parallel
            // lists at its slot; an unselected one is added with its current count only while the
            // chosen total is below the package count, e.g. a package of 2 with one drink already
            // at 2 shows the alert instead.
            holder.spp_aed.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String alertpi = "1 Drink.";
                    if (Integer.parseInt(Holder_SpecialOffer.drinks) > 1) {
                        alertpi = Integer.parseInt(Holder_SpecialOffer.drinks) + " Drinks.";
                    }
                    try {
                        int indexv = Holder_SpecialOffer.dRinksitemcodeslist.indexOf(position);
                        if (indexv >= 0) {
                            Holder_SpecialOffer.dRinksitemcodeslist.remove(indexv);
                            Holder_SpecialOffer.selectedDrinksList.remove(indexv);
                            Holder_SpecialOffer.iDrinkSpeciaQuan.remove(indexv);
                        } else {
                            if (!(Holder_SpecialOffer.dRinksitemcodeslist.contains(position))||(Holder_SpecialOffer.dRinksitemcodeslist.size() == 0)) {
                                if (totalDrinks() <  Integer.parseInt(Holder_SpecialOffer.drinks)) {
                                    Holder_SpecialOffer.dRinksitemcodeslist.add(position);
                                    Holder_SpecialOffer.selectedDrinksList.add(rowItems.get(position));
                                    Holder_SpecialOffer.iDrinkSpeciaQuan.add(quantityp.get(position));
                                    notifyDataSetChanged();
                                } else {
                                    Log.i("test",totalDrinks()+":::"+Integer.parseInt(Holder_SpecialOffer.drinks));
                                    AlertDialog alert_Dialog;
                                    alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Drinks.this).create();
                                    alert_Dialog.setTitle("Alert");
                                    alert_Dialog.setMessage("You can't add more than " + alertpi);
                                    alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alert_Dialog.show();
                                }}}} catch (Exception ex) {
                    }
                    // The redraw after every click resets the checkbox from the selection lists,
                    // so a refused selection does not stay checked.
                    notifyDataSetChanged();
                }});
            // Set after the listeners so a recycled view always shows the checked state of the
            // position it now displays.
            if (Holder_SpecialOffer.dRinksitemcodeslist.indexOf(position) >= 0) {
                holder.spp_aed.setChecked(true);
            } else {
                holder.spp_aed.setChecked(false);
            }
            return convertView;
        }
    }
}
