/*
 * Runs the sign-in screen: it restores saved credentials, posts the email, password and country
 * code as a form to the login web service, and routes the user onward by the JSON reply. onCreate
 * wires three buttons, and the sign button calls SingnIn, which starts a SignInTask. Its
 * doInBackground calls init, sends the request, reads the body with getResult and fills pass,
 * user_info, userId and storeid, which onPostExecute then reads on the UI thread. The static
 * checkYes flag is set to "false" whenever the user leaves for another screen, and a running task
 * then cancels and skips navigation. On success the task writes the user into the GlobalClass
 * application object and resets the static order and menu-selection state before opening the next
 * screen.
 */
package com.ixbevo.jones;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Activity_SignIn_Main extends Activity {

    InputStream is;
    String result = "";
    /**
     * Holds the parsed login reply. It is static, so it is shared by every instance, and init sets
     * it back to null before each request.
     */
    static JSONObject jsonObject = null;
    HttpClient httpClient;
    HttpPost httpPost;
    HttpResponse response;
    HttpEntity entity;
    SharedPreferences preferences;
    /**
     * Navigation flag. The back, forgot-password and create-account handlers set it to "false" so
     * an in-flight SignInTask cancels itself and onPostExecute skips its routing. onCreate and
     * init reset it to "".
     */
    static String checkYes = "";

    EditText emailedit, epass;
    CheckBox checkbox;
    ProgressBar progressBar1;
    ImageView sign, signUp;
    RelativeLayout buttons2;
    String country_Selectedname1 = "";
    /**
     * Filled from the intent extra "carryout" after a successful login. The value "carryout" sends
     * the user straight to the item menu with checkout type P.
     */
    public static String carryout = "";
    List<NameValuePair> pairs;
    /**
     * Set only after a successful login, from the text fields as they are when onPostExecute runs.
     */
    public static String login_email;
    public static String login_password;
    public String pass = "";
    String userId = "";
    JSONObject user_info;
    String storeid = "";
    GlobalClass globalVariable;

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

    @Override
    public void onBackPressed() {
        // Marks the screen as left so a sign-in request still running does not navigate
        // afterwards.
        checkYes = "false";
        startActivity(new Intent(Activity_SignIn_Main.this, Activity_MainHome.class).addFlags(0x00008000).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        Activity_SignIn_Main.this.finish();
    }

    public final String Name = "nameKey";
    String CountryID = "";
    String CountryZipCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin);

        globalVariable = (GlobalClass) getApplicationContext();

        overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
        // Forces portrait, changing the request only when it is not already portrait.
        int Orientation = getRequestedOrientation();
        if (Orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        try {
            Tracker t = null;

            // Picks the analytics tracker by comparing the global country base URL against five
            // known values, ignoring case. If none matches, t stays null, setScreenName throws,
            // and the empty catch drops the screen view without stopping onCreate.
            if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
                t = ((GlobalClass) this.getApplication()).getTracker(
                        GlobalClass.TrackerName.UAE_APP_TRACKER);
            } else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
                t = ((GlobalClass) this.getApplication()).getTracker(
                        GlobalClass.TrackerName.BH_APP_TRACKER);
            } else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
                t = ((GlobalClass) this.getApplication()).getTracker(
                        GlobalClass.TrackerName.QA_APP_TRACKER);
            } else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
                t = ((GlobalClass) this.getApplication()).getTracker(
                        GlobalClass.TrackerName.OMN_APP_TRACKER);
            } else if (GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
                t = ((GlobalClass) this.getApplication()).getTracker(
                        GlobalClass.TrackerName.KSA_APP_TRACKER);
            }

            // Set screen name.
            t.setScreenName("Login Page");

            // Send a screen view.
            t.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception e) {

        }

        emailedit = (EditText) findViewById(R.id.emailedit);
        epass = (EditText) findViewById(R.id.epass);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        buttons2 = (RelativeLayout) findViewById(R.id.buttons2);

        // Clears any "false" left by an earlier instance, because the field is static and outlives
        // the previous screen.
        checkYes = "";
        preferences = getSharedPreferences("login", MODE_PRIVATE);
        // Prefills the fields from the private "login" preferences written by the sign button. The
        // remember box is ticked only when the saved username is non-empty.
        if (preferences.contains("username")) {
            emailedit.setText(preferences.getString("username", ""));

            if (preferences.getString("username", "").length() > 0) {
                checkbox.setChecked(true);
            }
        }
        if (preferences.contains("password")) {
            epass.setText(preferences.getString("password", ""));
        }
        sign = (ImageView) findViewById(R.id.doc);
        signUp = (ImageView) findViewById(R.id.imgcreate);

        // Takes the country code from the "country_code" extra. With no extras at all, getExtras
        // returns null and the call throws. The catch then uses Activity_MainHome.country_Name, or
        // Activity_MainHome_AfterLogin.country_Name1 when that name is empty.
        try {
            Bundle extras = getIntent().getExtras();
            country_Selectedname1 = extras.getString("country_code");
        } catch (Exception e) {

            if (Activity_MainHome.country_Name.length() > 0) {
                country_Selectedname1 = Activity_MainHome.country_Name;
                System.out.println("BSHA" + country_Selectedname1);
            } else {
                country_Selectedname1 = Activity_MainHome_AfterLogin.country_Name1;
                System.out.println("BSHA1" + country_Selectedname1);
            }

        }

        buttons2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Set before starting the next screen so a pending login task will not also
                // navigate once it finishes.
                checkYes = "false";
                startActivity(new Intent(Activity_SignIn_Main.this, Activity_ForgotPass.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                Activity_SignIn_Main.this.finish();
            }
        });

        signUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Blanks every registration field held in GlobalClass so the create-account screen
                // opens empty rather than with data from an earlier attempt.
                globalVariable.setFirstname("");
                globalVariable.setLastname("");
                globalVariable.setBirthday("");
                globalVariable.setBirthmonth("");
                globalVariable.setBirthyear("");
                globalVariable.setYourCountry("");
                globalVariable.setYourAccount("");
                globalVariable.setYourAddress("");
                globalVariable.setCheck18(false);
                globalVariable.setBuildingnameAdd("");
                globalVariable.setRoadnameAdd("");
                globalVariable.setBlocknameAdd("");
                globalVariable.setLocationnameAdd("");
                globalVariable.setLandmarkAdd("");
                globalVariable.setAreanameAdd("");
                globalVariable.setEmail("");
                globalVariable.setConfirmemail("");
                globalVariable.setPassword("");
                globalVariable.setConfirmpassword("");
                globalVariable.setEmailoffer("");
                globalVariable.setBirthdateoffer("");
                globalVariable.setCountry("");
                globalVariable.setPhonenumber("");
                globalVariable.setPhonecountrycode("");
                globalVariable.setMobilenumber("");
                globalVariable.setCountrycode("");
                globalVariable.setSmsDeals("");
                globalVariable.setApartmentnoAdd("");

                checkYes = "false";
                startActivity(new Intent(Activity_SignIn_Main.this, Activity_CreateAccount.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                Activity_SignIn_Main.this.finish();
            }
        });

        sign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Saves or wipes credentials before the fields are validated, so a ticked box
                // stores even blank values. An unticked box clears the whole "login" file,
                // "logged" included.
                if (checkbox.isChecked()) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("username", emailedit.getText().toString());
                    editor.putString("password", epass.getText().toString());
                    editor.putString("logged", "logged");
                    editor.commit();
                    Log.d("msg", "checked");

                } else {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.commit();
                    Log.d("msg", "not checked");
                }

                // Both fields must hold more than whitespace; a password of "  " trims to length 0
                // and shows the dialog. The untrimmed text is what gets sent.
                if (emailedit.getText().toString().trim().length() > 0 && epass.getText().toString().trim().length() > 0) {
                    // The endpoint is the country base URL with the login path appended, so a
                    // country switch changes the server without changing this code.
                    SingnIn(GlobalClass.country_url + "index.php/webservice/login/format/json",
                            emailedit.getText().toString(), epass.getText().toString());
                } else {
                    AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SignIn_Main.this).create();
                    alert_Dialog.setTitle("Login Details");
                    alert_Dialog.setMessage("Enter your email address and Password.");
                    alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // close dialog
                        }
                    });
                    alert_Dialog.show();
                }
            }
        });
    }

    /**
     * Resets every piece of per-request state, including the signed-in user id and email in
     * GlobalClass. A failed or cancelled attempt therefore leaves no one signed in. It then builds
     * a fresh HTTP client for this request.
     */
    void init() {
        is = null;
        result = "";
        jsonObject = null;
        httpPost = null;
        user_info = null;
        pass = "";
        checkYes = "";
        userId = "";
        globalVariable.setUserid(userId);
        globalVariable.setSignedemail("");

        HttpParams httpParameters = new BasicHttpParams();
        // Allows 30000 ms to connect and 30000 ms between reads before the call throws and is
        // logged in doInBackground.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        HttpConnectionParams.setTcpNoDelay(httpParameters, true);
        httpClient = new DefaultHttpClient(httpParameters);
    }

    /**
     * Reads the whole stream as ISO-8859-1 text, appending "\n" after each line, then closes the
     * stream. The trailing newline is harmless because JSONObject skips surrounding whitespace.
     */
    String getResult(InputStream is) {
        StringBuilder stringBuilder = null;
        try {

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is, "iso-8859-1"), 8);
            stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            is.close();
        } catch (IOException e) {
        }
        return stringBuilder.toString();
    }

    /**
     * Starts the login on a background task and returns at once. The string returned is the value
     * pass holds at that moment; the login outcome is acted on in onPostExecute.
     */
    public String SingnIn(final String url, final String email,
                          final String password) {

        // Local task class. It captures url, email and password as final values, so the execute
        // call passes no params and doInBackground ignores its arguments.
        class SignInTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {

                try {

                    // Must run first, because it creates httpClient and clears the previous reply.
                    // Without it, the results of the last attempt could be read again.
                    init();
                    pass = "";
                    System.out.println("email:" + email);
                    System.out.println("area:");
                    System.out.println("countrycode:" + country_Selectedname1);

                    httpPost = new HttpPost(url.toString());
                    Log.i("Activity_signIn_Main", "" + url);

                    pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("email", email));
                    pairs.add(new BasicNameValuePair("password", password));
                    pairs.add(new BasicNameValuePair("area", " "));
                    // The form carries four fields: email, password, a single-space area, and the
                    // country code chosen in onCreate. All are URL-encoded as UTF-8.
                    pairs.add(new BasicNameValuePair("countrycode", country_Selectedname1));

                    httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                    Log.d("msg", "httppost : " + httpPost.toString());

                    response = httpClient.execute(httpPost);
                    Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
                    entity = response.getEntity();
                    is = entity.getContent();
                    Log.d("msg", "" + is);
                    result = getResult(is);

                    // Throws JSONException for a non-JSON body. jsonObject then stays null and
                    // every later lookup below throws into its own catch. For example, on a
                    // timeout pass stays "", rewards become 0, and onPostExecute only re-enables
                    // the button.
                    jsonObject = new JSONObject(result);
                    Log.d("msg", "jsonObj yes updated : " + jsonObject);

                } catch (ClientProtocolException e) {
                    Log.e("log_tag", "Error in Client Protocol : " + e.toString());
                } catch (JSONException e) {
                    Log.e("log_tag", "Error Parsing data " + e.toString());
                } catch (Exception e) {
                    Log.e("log_tag",
                            "Error in HTTP Connection : " + e.toString());
                }

                // Cancelling here means AsyncTask calls onCancelled instead of onPostExecute, so
                // only the sign button is re-enabled and no screen is opened.
                if (checkYes.trim().equals("false")) {
                    cancel(true);
                }

                try {

                    // Reads user_info through getString and re-parses it. This works whether the
                    // server sends a nested object, whose JSON text getString returns, or a string
                    // containing JSON. pass becomes "success" only when userid and defaStoreID are
                    // both present.
                    user_info = new JSONObject(jsonObject.getString("user_info"));
                    userId = user_info.getString("userid");
                    storeid = user_info.getString("defaStoreID");
                    pass = "success";
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {

                    // The reward total is read as text and parsed. "120" gives 120, while a
                    // missing key, "12.5" or null JSON falls to the catch and stores 0. Points
                    // already used are always reset to 0.
                    int rewardTotal = Integer.parseInt(jsonObject.getString("rewardpoint"));
                    globalVariable.setPromoMobileTotalRewardpoints(rewardTotal);

                } catch (Exception e1) {
                    globalVariable.setPromoMobileTotalRewardpoints(0);
                }
                globalVariable.setPromousedPoints(0);

                try {
                    // Stores the menu list in a static holder for the menu screens. A missing
                    // array leaves the previous value in place.
                    Holder_itemlistT_Data.menu_list = jsonObject.getJSONArray("menu_list");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try { // an "error" entry replaces the result with the server's message
                    Log.d("msg", "UserId : " + jsonObject.getString("error"));
                    // Runs after the success check, so an error entry overrides "success" even
                    // when user_info parsed.
                    pass = "" + jsonObject.getString("error");
                } catch (Exception e1) {

                }
                return pass;
            }

            @Override
            protected void onPostExecute(String result) {

                // Runs on the UI thread and undoes onPreExecute whatever the outcome, so the user
                // can try again.
                progressBar1.setVisibility(View.INVISIBLE);
                sign.setEnabled(true);

                if (checkYes.trim().equals("false")) {

                } else {

                    // Empty pass means no usable reply. In that case neither branch runs and the
                    // screen stays as it is with no message.
                    if (pass.length() > 0 && pass.trim().equals("success")) {

                        try {
                            // Copies the credentials from the text fields into the static login
                            // fields. If the user edits the fields while the request runs, the
                            // edited text is what gets stored.
                            login_email = emailedit.getText().toString();
                            login_password = epass.getText().toString();
                        } catch (Exception e) {

                        }

                        try {
                            try {
                                Activity_MainHome_AfterLogin.country_Name1 = user_info.getString("countryname");
                                System.out.println("CountryName:" + Activity_MainHome_AfterLogin.country_Name1);
                            } catch (Exception e) {
                            }
                            // Defaults the address id to "1" when user_info has no addressid
                            // entry.
                            String add = "1";
                            try {
                                add = user_info.getString("addressid");
                            } catch (Exception e) {
                            }
                            globalVariable.setDefAddress(add);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        globalVariable.setPromoItemCode("");
                        globalVariable.setPromodata("");

                        // Publishes the signed-in user to the application object. The email stored
                        // is the one actually sent, captured when SingnIn was called.
                        globalVariable.setUserid(userId);
                        globalVariable.setStoreid(storeid);
                        globalVariable.setSignedemail(email);

                        // Clears the static cart, edit buffers and menu selections, using -1 as
                        // "nothing selected", so a new session never inherits another user's
                        // order.
                        Holder_Order.orderlistAll = "";
                        Holder_Order.rowAllOrderallItem.clear();
                        Holder_Order.totalprice = "0.0";
                        Holder_Order.priceItem.clear();
                        Holder_Order.itemNoList.clear();
                        Holder_Order.selected = -1;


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

                        Holder_itemlistT_Data.selectedkid = -1;
                        Holder_itemlistT_Data.selectedbvg = -1;
                        Holder_itemlistT_Data.selectedsal = -1;
                        Holder_itemlistT_Data.selectedexa = -1;

                        Holder_itemlistT_Data.selectedpas = -1;

                        Holder_itemlistT_Data.selectedsta = -1;

                        Holder_SpecialOffer.selectedOffer = -1;

                        Holder_itemlistT_Data.selectedpiz = -1;
                        Holder_itemlistT_Data.selectedsta = -1;

                        // Resets favourite, payment type, checkout address and future-order time
                        // so checkout starts fresh for this login.
                        globalVariable.setFev("NO");
                        globalVariable.setCheckOutPayType("");
                        globalVariable.setCheckfuture(false);
                        globalVariable.setCheckOutAddId("");
                        globalVariable.setFuturehr("");
                        globalVariable.setFuturemin("");
                        globalVariable.setFutuream("");
                        globalVariable.setFuturebirthday("");

                        try {

                            // A missing extras bundle or missing "carryout" key makes this throw.
                            // The catch then opens the after-login home, the same screen as any
                            // value other than "carryout".
                            Bundle extras = getIntent().getExtras();
                            carryout = extras.getString("carryout");
                            System.out.println("Carry Out" + carryout);

                            if (carryout.equals("carryout")) {
                                globalVariable.setCheckOutType("P");
                                startActivity(new Intent(Activity_SignIn_Main.this, Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                                Activity_SignIn_Main.this.finish();
                            } else {
                                startActivity(new Intent(Activity_SignIn_Main.this, Activity_MainHome_AfterLogin.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                                Activity_SignIn_Main.this.finish();
                            }

                        } catch (Exception e) {
                            startActivity(new Intent(Activity_SignIn_Main.this, Activity_MainHome_AfterLogin.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                            Activity_SignIn_Main.this.finish();
                        }

                    } else if (pass.length() > 0 && !pass.trim().equals("success")) {
                        globalVariable.setSignedemail("");
                        Activity_MainHome.country_Name = country_Selectedname1;
                        // invalid user name password
                        AlertDialog.Builder alert2 = new AlertDialog.Builder(Activity_SignIn_Main.this);
                        AlertDialog alert_Dialog = alert2.create();
                        alert_Dialog.setTitle("Alert");
                        alert_Dialog.setMessage("The Email or Password You Entered is Incorrect.");
                        alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // close dialog
                            }
                        });
                        alert_Dialog.show();
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disables the sign button while the request runs so a second tap cannot start an
                // overlapping task on the shared fields.
                progressBar1.setVisibility(View.VISIBLE);
                sign.setEnabled(false);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();

                // Cancellation skips onPostExecute, so the button must be re-enabled here too.
                sign.setEnabled(true);
            }
        }
        // Runs on a newly created task each time; an AsyncTask instance can be executed only once.
        new SignInTask().execute();

        return pass;
    }

}
