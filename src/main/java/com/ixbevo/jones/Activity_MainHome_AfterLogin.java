/*
 * Signed-in home screen. It resolves the active country from the static country_Name1 and sets the
 * shared base URL and analytics id in GlobalClass. It then loads a list of special-offer banners
 * and rotates them, checks a promo code, and lets the user switch country (which signs in again)
 * or move on to ordering, location, account or sign-out. Each network call is an AsyncTask inner
 * class that first calls init() and then fills the activity's shared HTTP fields and the static
 * jsonObject, which its own onPostExecute reads back. onStart starts a ticker thread that posts
 * anim() to the UI thread, and onStop interrupts it. onResume runs after onCreate and re-resolves
 * the country before reloading the banners.
 */
package com.ixbevo.jones;

import android.annotation.TargetApi;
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
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.client.android.CaptureActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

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

public class Activity_MainHome_AfterLogin extends Activity {
	EditText promo;
	String promoCode;
	ProgressBar progressBar1;
	TextView createx, topx, addx;
	Button btnaply, btnmenu, btnmenuonex;
	RelativeLayout relbtns, relbtns1, relbtns2, relbtns3, relbtns4;
	RelativeLayout frame2, relativeLayout1;
	View_Image_Loader imgLoader;
	ImageLoader loader;
	ImageView img_Icon2, iv_bannerx;
	/**
	 * counter is the index in rowItems of the banner on screen; count counts hold ticks of anim()
	 * while test is "no", up to 5.
	 */
	int counter = 0, count = 0;
	/**
	 * test is "no" while the current banner is held and "yes" when the next tick should advance to
	 * the next banner.
	 */
	String test = "no";
	/**
	 * Static, so it outlives this instance; every task overwrites it, and init() sets it to null
	 * before each request, which is how a failed request later shows up as an exception when a key
	 * is read.
	 */
	static JSONObject jsonObject;
	JSONObject user_info;
	JSONArray banner;
	GlobalClass globalVariable;
	/**
	 * Filled by BannerTask.onPostExecute and read by anim() for rotation and by callPass() for the
	 * offer the user taps.
	 */
	List<RowSpecialOff> rowItems = new ArrayList<RowSpecialOff>();
	Context con;
	/**
	 * userId is written by SignInTask from the login response and passed to GlobalClass only when
	 * login succeeds.
	 */
	String pass, userId = "";
	/**
	 * HTTP state shared by all four tasks; init() resets it, so two requests running at once write
	 * the same fields.
	 */
	String result;InputStream is;HttpClient httpClient;HttpPost httpPost;HttpResponse response;HttpEntity entity;
	List<NameValuePair> pairs;	Dialog checkindialog;
	/**
	 * Preferences file "barcodeYesNO" holds the keys "code", "codeUsed" and "countryname" used
	 * across this screen.
	 */
	SharedPreferences sharedpreference;
	Thread mUpdateTimeThread;
	SharedPreferences.Editor prefrrenceedit;
	public int backButtonCount = 0;
	/**
	 * Holds one of "UAE", "BH", "QA", "OMN", "KSA", or "" when no country is set; the banner load
	 * and three of the order buttons check its length before doing anything.
	 */
	public static String country_Name1;
	String Countryname;
	/**
	 * Display labels for the country dialog, index-aligned with image; "BAH" and "QTR" are turned
	 * into the codes "BH" and "QA" when a row is clicked.
	 */
	ArrayList<String> arraycountryname = new ArrayList<String>();
	Boolean layout_Value = true;
	ArrayList<Integer> imagess = new ArrayList<Integer>();
	ArrayList<String> DayOfWeekss=new ArrayList<String>();
	/**
	 * Labels shown by MyCustomAdapter, index-aligned with image.
	 */
	String[] DayOfWeek = {"UAE", "BAH", "QUA", "OMA", "KSA"};
	/**
	 * Country icons in the fixed order UAE, Bahrain, Qatar, Oman, KSA; the country branches below
	 * use indexes 0 to 4 in that same order.
	 */
	Integer[] image = {R.drawable.country_uae1, R.drawable.country_bahrain1, R.drawable.country_qatar1,
			R.drawable.country_oman1, R.drawable.country_ksa1};
	String CountryID="";
	String CountryZipCode="";

	@Override
	public void onBackPressed() {
		// Exit is confirmed first; the dialog cannot be dismissed by tapping outside it because
		// setCancelable is false.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Activity_MainHome_AfterLogin.this);
		alertDialogBuilder.setTitle("Alert");
		alertDialogBuilder
				.setMessage("Do You want to exit Pizza House ?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Clears the signed-in user and sets codeUsed to "NO" so the
								// stored promo code is shown again on the next onResume; commit()
								// writes synchronously, so the value is saved before the process
								// is killed below.
								globalVariable.setUserid("");
								prefrrenceedit.putString("codeUsed", "NO");
								prefrrenceedit.commit();
								moveTaskToBack(true);
								android.os.Process
										.killProcess(android.os.Process.myPid());
								System.exit(1);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		// The Handler is created on the UI thread, so the Runnables it posts run anim() there and
		// may touch views.
		final Handler mHandler = new Handler();
		// Rotates the banner on the UI thread every 1.3 seconds
		mUpdateTimeThread = new Thread(new Runnable() {
			public void run() {
				// The loop ends only through the InterruptedException branch, which fires when
				// onStop interrupts the thread during or before sleep; any other exception is
				// swallowed and the loop goes on.
				while (true) {
					try {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								anim();
							}
						});
						// One tick every 1300 ms. With anim() holding for 5 ticks and advancing on
						// the 6th, each banner stays up about 6 × 1.3 = 7.8 seconds.
						Thread.sleep(1300);
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
					}
				}
			}

		});
		mUpdateTimeThread.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		// Interrupting stops anim() being posted while the screen is hidden; nulling the field
		// lets the next onStart create a fresh thread.
		if (mUpdateTimeThread != null) {
			mUpdateTimeThread.interrupt();
			mUpdateTimeThread = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Any promo code carried over from an earlier flow is cleared each time the screen comes
		// back.
		GlobalClass.PromoCode="";
		
		// Maps the country code to its icon, base URL and analytics id; an unknown code falls to
		// the last branch and becomes "", which blocks banner loading and the country-gated
		// buttons.
		if (country_Name1.equals("UAE")) {
			img_Icon2.setImageResource(image[0]);
			GlobalClass.country_url = "https://www.pizza-ae.example/mobileae/";
	        country_Name1 ="UAE";
	        GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-6";
		} else if (country_Name1.equals("BH")) {
			img_Icon2.setImageResource(image[1]);
			GlobalClass.country_url = "https://www.pizza-bh.example/mobilebh/";
			country_Name1 = "BH";
			GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-7";
		} else if (country_Name1.equals("QA")) {
			img_Icon2.setImageResource(image[2]);
			GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-8";
			GlobalClass.country_url = "https://www.pizza-qa.example/mobileqa/";
			country_Name1 = "QA";
		} else if (country_Name1.equals("OMN")) {
			img_Icon2.setImageResource(image[3]);
			GlobalClass.country_url ="https://www.pizza-om.example/mobileom/";
			country_Name1 = "OMN";
			GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-9";
		}else if (country_Name1.equals("KSA")) {
			img_Icon2.setImageResource(image[4]);
			GlobalClass.country_url ="https://www.pizza-sa.example/mobilesa/";
			country_Name1 = "KSA";
			GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-10";
		}else {
			country_Name1 = "";
		}
		System.out.println("Country_Name" + country_Name1);
		// Reloads the banners for the current country; banner_Info() does nothing when
		// country_Name1 is empty.
		banner_Info();
		try {
			// A flag of "NO" refills the field with the stored "code". A missing flag reads as ""
			// and takes the else branch, leaving the field blank with its hint.
			String bar = sharedpreference.getString("code", "");
			String flag=sharedpreference.getString("codeUsed", "");
			if(flag.equalsIgnoreCase("NO"))
			{
				promo.setText(bar);
			}else{
				promo.setText("");
				promo.setHint("Enter Promo Code");
			}
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("Activity_MainHome_AfterLogin", "Activity_MainHome_AfterLogin");
		// The Application object is cast to GlobalClass, so the manifest must declare GlobalClass
		// as the application class.
		globalVariable = (GlobalClass) getApplicationContext();
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		// Opens the shared preferences and keeps a single Editor that every later write in this
		// class goes through.
		sharedpreference = getSharedPreferences("barcodeYesNO",
				Context.MODE_PRIVATE);
		prefrrenceedit = sharedpreference.edit();
		
		// Analytics screen tracking for the selected country
		Tracker t = null;
		// Chooses the analytics tracker by matching the base URL; if none matches, t stays null,
		// the call on it throws, the catch swallows it, and no screen hit is sent.
		try{
		if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")){
		   t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
		}
		else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")){
            t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
        }
		else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")){
            t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
        }
		else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")){
            t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
        }
		else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")){
            t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
        }
		t.setScreenName("Home Page");
		t.send(new HitBuilders.AppViewBuilder().build());
		}catch (Exception e) {
		}
		
		// Records this screen as "home2" and clears the unmapped-address value in GlobalClass
		// before the layout is set.
		globalVariable.setLastActivity("home2");
		setContentView(R.layout.home2);
		globalVariable.setNo_mappedAddress("");
		int current=this.getRequestedOrientation();
    	// Portrait is forced only when some other orientation was requested.
    	if(current!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
    		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	}
		promo = (EditText) findViewById(R.id.edit);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		btnmenuonex = (Button) findViewById(R.id.btnmenuonex);
		btnmenu = (Button) findViewById(R.id.btnmenu);
		btnaply = (Button) findViewById(R.id.btnaply);
		relbtns = (RelativeLayout) findViewById(R.id.relbtns);
		relbtns1 = (RelativeLayout) findViewById(R.id.relbtns1);
		relbtns2 = (RelativeLayout) findViewById(R.id.relbtns2);
		relbtns3 = (RelativeLayout) findViewById(R.id.relbtns3);
		relbtns4 = (RelativeLayout) findViewById(R.id.relbtns4);
		frame2 = (RelativeLayout) findViewById(R.id.rel1x);
		createx = (TextView) findViewById(R.id.createx);
		topx = (TextView) findViewById(R.id.topx);
		addx = (TextView) findViewById(R.id.addx);
		iv_bannerx = (ImageView) findViewById(R.id.iv_bannerx);
		img_Icon2 = (ImageView) findViewById(R.id.img_Icon2);
		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		arraycountryname.clear();
		
		 arraycountryname.add("UAE");
		 arraycountryname.add("BAH");
		 arraycountryname.add("QTR");
		 arraycountryname.add("OMN");
		 arraycountryname.add("KSA");
			 try{
			        	String title = sharedpreference.getString("countryname", "");
			        	System.out.println("*****image"+image);
				        arraycountryname.indexOf(title);
			        	System.out.println("CountryName:"+country_Name1);
			        // Same country mapping as onResume, but an unknown code is left unchanged
			        // here; onResume then turns it into "".
			        if (country_Name1.equals("UAE")) {
			        	img_Icon2.setImageResource(image[0]);
						GlobalClass.country_url = "https://www.pizza-ae.example/mobileae/";
				        country_Name1 ="UAE";
				        GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-6";
					} else if (country_Name1.equals("BH")) {
						img_Icon2.setImageResource(image[1]);
						GlobalClass.country_url = "https://www.pizza-bh.example/mobilebh/";
						country_Name1 = "BH";
						GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-7";
					} else if (country_Name1.equals("QA")) {
						img_Icon2.setImageResource(image[2]);
						GlobalClass.country_url = "https://www.pizza-qa.example/mobileqa/";
						country_Name1 = "QA";
						GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-8";
					} else if (country_Name1.equals("OMN")) {
						img_Icon2.setImageResource(image[3]);
						GlobalClass.country_url = "https://www.pizza-om.example/mobileom/";
						country_Name1 = "OMN";
						GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-9";
					}else if (country_Name1.equals("KSA")) {
						img_Icon2.setImageResource(image[4]);
						GlobalClass.country_url = "https://www.pizza-sa.example/mobilesa/";
						country_Name1 = "KSA";
						GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-10";
					}
			        // Clears the country held by the pre-login home screen once this screen takes
			        // over.
			        Activity_MainHome.country_Name="";
			        }
			        catch(Exception e)
			        {
			        	
			        }
			       
			        // Tapping the country area opens a translucent, untitled dialog that lists the
			        // five countries through CountrylistAdapter; a row click there closes it and
			        // signs in again.
			        relativeLayout1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							checkindialog = new Dialog(Activity_MainHome_AfterLogin.this,android.R.style.Theme_Translucent_NoTitleBar);
							checkindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							checkindialog.setContentView(R.layout.custom_dialog);
							checkindialog.show();

							ListView listView1 = (ListView) checkindialog.findViewById(R.id.listView1);

							CountrylistAdapter ada = new CountrylistAdapter(Activity_MainHome_AfterLogin.this, arraycountryname,image);
							listView1.setAdapter(ada);
						}
					});  
			        // Clears the static per-category edit markers and sets the selection indexes
			        // to -1, so the menu screens start with nothing chosen.
			        Holder_Order.editSpecial="";Holder_Order.editBev="";Holder_Order.editExt="";Holder_Order.editKid="";Holder_Order.editPas="";Holder_Order.editPiz="";Holder_Order.editPizMain="";Holder_Order.editSal="";Holder_Order.editSta="";Holder_Order.editTop="";Holder_Order.editOwn="";
			           
			        Holder_itemlistT_Data.selectedkid=-1;Holder_itemlistT_Data.selectedbvg=-1;Holder_itemlistT_Data.selectedsal=-1;Holder_itemlistT_Data.selectedexa=-1;Holder_itemlistT_Data.selectedpas=-1; Holder_itemlistT_Data.selectedsta=-1;Holder_SpecialOffer.selectedOffer=-1;Holder_itemlistT_Data.selectedpiz=-1;Holder_itemlistT_Data.selectedsta=-1;

		// Banners load here and again from onResume, which always follows onCreate, so a fresh
		// start sends two banner requests.
		banner_Info();
		btnmenuonex.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checkout type "P", then the offer at the banner index currently shown (counter)
				// is opened.
				globalVariable.setCheckOutType("P");
				callPass(counter);
			}
		});
		btnmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Opens the barcode scanner screen from the ZXing library.
				 startActivity(new Intent(Activity_MainHome_AfterLogin.this,CaptureActivity.class));
			}
		});
		btnaply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String editvalue = promo.getText().toString().trim();
				// Blank or whitespace-only input sends nothing; otherwise the trimmed code and the
				// current user id go to the promocode endpoint under the active base URL.
				if (editvalue.trim().length() > 0) {
					promoService(GlobalClass.country_url+"index.php/webservice/promocode/format/json",editvalue,globalVariable.getUserid().toString());
				}
			}
		});
		relbtns.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i("country",""+country_Name1);
				// Ordering needs a country because every endpoint URL is built from it; marking
				// codeUsed "YES" here keeps the stored promo code from being filled in again.
				if(country_Name1.length()>0){
				prefrrenceedit.putString("codeUsed", "YES");
				prefrrenceedit.commit();
				// Checkout type "D" here and "P" for relbtns1 is the only difference between the
				// two ordering paths.
				globalVariable.setCheckOutType("D");
				startActivity(new Intent(Activity_MainHome_AfterLogin.this,
						Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
				}
				else{
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_MainHome_AfterLogin.this).create();
			          alert_Dialog.setTitle("Alert");
			          alert_Dialog.setMessage("Please Select Country");
			          alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				      }
				      }); 
			          alert_Dialog.show();
				}
			}
		});
		relbtns1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(country_Name1.length()>0){
				globalVariable.setCheckOutType("P");
				
				startActivity(new Intent(Activity_MainHome_AfterLogin.this,
						Activity_ItemMenu_Main_List.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
				}
				else{
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_MainHome_AfterLogin.this).create();
			          alert_Dialog.setTitle("Alert");
			          alert_Dialog.setMessage("Please Select Country");
			          alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				      }
				      }); 
			          alert_Dialog.show();
				}
			}
		});
		relbtns2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(country_Name1.length()>0){
				// The location screen is gated on a country the same way as the two ordering
				// buttons.
				startActivity(new Intent(Activity_MainHome_AfterLogin.this,
						Activity_Location1.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
				}
				else{
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_MainHome_AfterLogin.this).create();
			          alert_Dialog.setTitle("Alert");
			          alert_Dialog.setMessage("Please Select Country");
			          alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				      }
				      }); 
			          alert_Dialog.show();
				}
			}
		});
		relbtns3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Account management has no country check, unlike the three buttons above.
				startActivity(new Intent(Activity_MainHome_AfterLogin.this,
						Activity_ManageAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});
		relbtns4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sign-out clears the user, email and default address, empties the static order
				// holders, sets the total back to "0.0", clears the scheduled-order fields, then
				// opens the sign-in screen.
				globalVariable.setUserid("");
				globalVariable.setSignedemail("");
				globalVariable.setDefAddress("");
				Holder_Order.rowAllOrderallItem.clear();

				Holder_Order.totalprice="0.0";
			    Holder_Order.priceItem.clear();
			    Holder_Order.orderlistAll="";
			    Holder_Order.itemNoList.clear();
				Holder_Order.selected=-1;
				Holder_Order.editSpecial="";Holder_Order.editBev="";Holder_Order.editExt="";Holder_Order.editKid="";Holder_Order.editPas="";Holder_Order.editPiz="";Holder_Order.editPizMain="";Holder_Order.editSal="";Holder_Order.editSta="";Holder_Order.editTop="";Holder_Order.editOwn="";
				Holder_itemlistT_Data.selectedkid=-1;Holder_itemlistT_Data.selectedbvg=-1;Holder_itemlistT_Data.selectedsal=-1;Holder_itemlistT_Data.selectedexa=-1;Holder_itemlistT_Data.selectedpas=-1; Holder_itemlistT_Data.selectedsta=-1;Holder_SpecialOffer.selectedOffer=-1;Holder_itemlistT_Data.selectedpiz=-1;Holder_itemlistT_Data.selectedsta=-1;
				globalVariable.setFev("NO");
				globalVariable.setCheckOutPayType("");
                globalVariable.setCheckfuture(false);
                globalVariable.setFuturehr("");
                globalVariable.setFuturemin("");
                globalVariable.setFutuream("");
                globalVariable.setFuturebirthday("");
				startActivity(new Intent(Activity_MainHome_AfterLogin.this,
						Activity_SignIn_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});

	}
	/**
	 * Skips the request when no country is set, so rowItems keeps whatever it already holds.
	 */
	private void banner_Info() {
		if(country_Name1.length()>0){
		banner_Info(GlobalClass.country_url + "index.php/webservice/banner_list/format/json", "01");
		}
	}
/**
 * Reads the SIM's country ISO code, upper-cases it, and scans the CountryCodes array, whose
 * entries are split on a comma as "<code>,<ISO>". It returns the first part of the first entry
 * whose second part matches; with no match, the value from the previous call (initially "") is
 * returned.
 */
private String GetCountryZipCode(){
			 TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		     CountryID = manager.getSimCountryIso().toUpperCase();
		 
		 System.out.println("******CountryZipCode*****"+CountryZipCode);
		 String[] rl=this.getResources().getStringArray(R.array.CountryCodes);
	        for(int i=0;i<rl.length;i++)
	        {
	            String[] g=rl[i].split(",");
	            if(g[1].trim().equals(CountryID.trim()))
	            {
	                CountryZipCode=g[0];
	                System.out.println("******CountryZipCode*****"+CountryZipCode);
	                break;
	            }
	        }
	        return CountryZipCode;
	}

	/**
	 * Copies the banner row at index counter into the static Holder_SpecialOffer fields the next
	 * screen reads. Empty drinks, pizzas or starters counts become "0", and earlier pizza and
	 * item-code selections are cleared before navigating.
	 */
	protected void callPass(int counter) {
		try{
			// With an empty rowItems this throws IndexOutOfBoundsException, which the last catch
			// swallows, so the tap does nothing.
			RowSpecialOff rowItem = (RowSpecialOff) rowItems.get(counter);
			Holder_SpecialOffer.pkgitemcode=rowItem.getPkgitemcode();
			Holder_SpecialOffer.size=rowItem.getSize();
			Holder_SpecialOffer.price=rowItem.getPrice();
			Holder_SpecialOffer.quantityofPiz="1";
			Holder_SpecialOffer.packagetitle=rowItem.getTitle();
			if(rowItem.getDrinks().equals("")){Holder_SpecialOffer.drinks="0";}else{Holder_SpecialOffer.drinks=rowItem.getDrinks();}
			if(rowItem.getPizzas().equals("")){Holder_SpecialOffer.pizzas="0";}else{Holder_SpecialOffer.pizzas=rowItem.getPizzas();}
			if(rowItem.getStarters().equals("")){Holder_SpecialOffer.starters="0";}else{Holder_SpecialOffer.starters=rowItem.getStarters();}
			Holder_SpecialOffer.price=rowItem.getPrice();
			Holder_SpecialOffer.selectedPizzaList.clear();
			Holder_SpecialOffer.itemcodeslist.clear();
            Holder_all.itemcodeslistQuan.clear();
            Log.d("msg1",""+Holder_SpecialOffer.pizzas +Holder_SpecialOffer.starters );
			startActivity(new Intent(Activity_MainHome_AfterLogin.this,
					Activity_SpecialOffer_Pizzas.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
			finish();
		}catch(NullPointerException e)
		{
			// A NullPointerException, such as from a row field that was never set, shows a "Please
			// Wait" alert instead of navigating.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Activity_MainHome_AfterLogin.this);
			alertDialogBuilder.setTitle("Alert");
			alertDialogBuilder
					.setMessage("Please Wait")
					.setCancelable(true)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
						                     
									}
								})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}catch(Exception e)
		{
			
		}
	}

	void init() {
		is = null;
		result = "";
		jsonObject = null;
		user_info = null;
		httpPost = null;

		HttpParams httpParameters = new BasicHttpParams();
		// Connection and read timeouts are both 50 000 ms, so a dead server holds a task for up to
		// 50 seconds per phase.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		httpClient = new DefaultHttpClient(httpParameters);
	}

	// Method to get response from services calling
	String getResult(InputStream is) {
		BufferedReader reader = null;
		StringBuilder stringBuilder = null;
		try {
			// Decodes the body as ISO-8859-1 with an 8-character buffer and re-adds "\n" after
			// each line; readLine drops the original line endings.
			reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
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
	 * Checks a promo code on a background task. "success" means the response had no "error" key;
	 * the Redeem object is then parsed and shown in a dialog if the user has enough reward points.
	 */
	private void promoService(String url, final String promocode, final String userid) {
		class PromoCodeTask extends AsyncTask<String, Void, String> {
			String pass = "";
			String  promoimage;
			String webDescription = "";
			String promoname;
			String pkgitemcode;
			String size;
			String promotype;
			String quantity;
			String totalpoint;
			String redeempoin;
			String price;
			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					// The posted fields are countrycode, promocode and userid, form-encoded as
					// UTF-8.
					pairs.add(new BasicNameValuePair("countrycode",country_Name1));
					pairs.add(new BasicNameValuePair("promocode", promocode));
					pairs.add(new BasicNameValuePair("userid", userid));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "Promo Response : " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag","Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// pass starts as "success" and changes only when the response has an "error" key.
				// A failed request leaves jsonObject null, the getString call throws, pass stays
				// "success", and onPostExecute then fails on the Redeem lookup.
				pass = "success";
				// An "error" entry in the response means the code cannot be redeemed
				try {
					Log.d("msg","promocode : " + jsonObject.getString("error"));
					pass = "Sorry, You don't have enough points to Reedeem the Pizza !";
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onPostExecute(String result) {
				try {


					// These task fields are reset so a missing key leaves "" instead of a value
					// from earlier; totalpoint and redeempoin get "0" in their own catches below.
					promoimage="";promoname="";pkgitemcode="";size="";promotype="";quantity="";price="";						
					if(pass.equals("success")){
						// Redeem arrives as a string holding JSON; a missing or unparsable Redeem
						// jumps to the outer catch, which marks codeUsed "YES".
						JSONObject xx = new JSONObject(jsonObject.getString("Redeem"));
						try {
							promoimage = xx.getString("image");
						} catch (Exception e) {
						}

						try {
							webDescription = xx.getString("webDescription");
						} catch (Exception e) {
						}

						try {
							promoname = xx.getString("title");
						} catch (Exception e) {
						}
						try {
							pkgitemcode = xx.getString("pkgitemcode");
						} catch (Exception e) {
						}
						try {
							size = xx.getString("size");
						} catch (Exception e) {
						}

						try {
							promotype = xx.getString("promotype");
						} catch (Exception e) {
						}
						try {
							quantity = xx.getString("quantity");
						} catch (Exception e) {
						}
						try {
							totalpoint = xx.getString("totalpoint");
						} catch (Exception e) {
							totalpoint="0";
						}
						try {
							redeempoin = xx.getString("redeempoint");
						} catch (Exception e) {
							redeempoin="0";
						}
						try {
							price = xx.getString("price");
						} catch (Exception e) {
						}
						// The parsed promo values go to GlobalClass before the points check, so
						// they are set whether or not the redeem dialog opens.
						globalVariable.setPromoItemCode(pkgitemcode);
						globalVariable.setPromodata(pkgitemcode);
						globalVariable.setPromoQuantity(quantity);
						globalVariable.setPromoRedeempoint(redeempoin);
						globalVariable.setPromoSize(size);
						globalVariable.setPromoWebTotalpoints(totalpoint);
						Log.d("msg","promoimageee : " + promoimage+ "\npromodec : " + promoname);
						try{
						// Compares the login reward total with the points needed. For example 120
						// ≥ 100 opens the redeem dialog, while 80 shows the not-enough-points
						// alert. A non-numeric redeempoint throws NumberFormatException and only
						// marks codeUsed "YES".
						if(globalVariable.getPromoMobileTotalRewardpoints() >= Integer.parseInt(globalVariable.getPromoRedeempoint())){
						alertDialogPromo(promoimage, promoname, pkgitemcode,size,promotype,quantity,totalpoint,redeempoin,webDescription,price);
						}
						else{
							 AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_MainHome_AfterLogin.this).create();
					          alert_Dialog.setTitle("Alert");
					          alert_Dialog.setMessage("Sorry, You don't have enough points to Reedeem the Pizza !");
					          alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
						      public void onClick(DialogInterface dialog, int which) {
					        	  prefrrenceedit.putString("codeUsed", "YES");
					       	   prefrrenceedit.commit();
						      }
						      }); 
					          alert_Dialog.show();
						}
						}catch(Exception e)
						{
							prefrrenceedit.putString("codeUsed", "YES");
					       	prefrrenceedit.commit();
						}
					} else {
						// A rejected code is marked used so it is not filled in again, and the
						// response's message is shown.
						prefrrenceedit.putString("codeUsed", "YES");
				       	prefrrenceedit.commit();
						AlertDialog alert_Dialog = new AlertDialog.Builder(
								Activity_MainHome_AfterLogin.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog.setMessage(pass);
						alert_Dialog.setButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
									}
								});
						alert_Dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					prefrrenceedit.putString("codeUsed", "YES");
			       	prefrrenceedit.commit();
                }
				progressBar1.setVisibility(View.INVISIBLE);
			 }

			/**
			 * Builds the promo dialog. A price with its currency prefix is shown only for
			 * SPECIALOFFER promos, and the add button branches on promotype.
			 */
			private void alertDialogPromo(String promoimage, String promoname,
					String pkgitemcode, String size, final String promotype,final String quantity,String totalpoint,String redeempoin,String webDescription,String price) {
				final Dialog dialog = new Dialog(Activity_MainHome_AfterLogin.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.promo_alertdialog);
				TextView mFillResult = (TextView) dialog.findViewById(R.id.txt_dec);
				TextView txt_order = (TextView) dialog.findViewById(R.id.txt_order);
				final ProgressBar progressBar1d = (ProgressBar)dialog.findViewById(R.id.progressBar1);
				TextView choose_txt=(TextView)dialog.findViewById(R.id.txt_price);
				// The currency prefix follows country_Name1. A country outside the five codes
				// leaves the price label with its layout text.
				if(promotype.equals("SPECIALOFFER")){
				if (country_Name1.equalsIgnoreCase("UAE")) {
					choose_txt.setText("AED "+price);
				} else if (country_Name1.equalsIgnoreCase("BH")) {
					choose_txt.setText("BHD "+price);
				} else if (country_Name1.equalsIgnoreCase("QA")) {
					choose_txt.setText("QAR "+price);
				} else if (country_Name1.equalsIgnoreCase("OMN")) {
					choose_txt.setText("OMR "+price);
				}else if (country_Name1.equalsIgnoreCase("KSA")) {
					choose_txt.setText("SAR "+price);
				}}else{
					choose_txt.setVisibility(View.INVISIBLE);
				}
				mFillResult.setText(promoname);
				txt_order.setText(webDescription);
				ImageView image = (ImageView) dialog.findViewById(R.id.img);
				View_Image_Loader imgLoader = new View_Image_Loader(
						getApplicationContext());
				imgLoader.DisplayImage(promoimage, image);
				dialog.show();

				final Button declineButton = (Button) dialog.findViewById(R.id.btn_add);
				declineButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// PIZZA promos store the code in GlobalClass.PromoCode and go straight to
						// the pizza list; SPECIALOFFER promos first fetch the package contents;
						// any other type does nothing.
						if(promotype.trim().equalsIgnoreCase("PIZZA"))
						{
							globalVariable.PromoCode=promocode;
							startActivity(new Intent(Activity_MainHome_AfterLogin.this,
									Activity_Pizzas_FirstList.class));
							dialog.dismiss();
							finish();
						}
						else if(promotype.equalsIgnoreCase("SPECIALOFFER")){
						PromoSpecialOffer(GlobalClass.country_url+"index.php/webservice/promospecial_offer/format/json",pkgitemcode);
								}
					}

					// Fetches the offer package for pkgitemcode, fills Holder_SpecialOffer from
					// its item_info, and opens the special-offer screen with the promo code set.
					private void PromoSpecialOffer(String url,
							final String pkgitemcode) {
						class PromoSpecia extends AsyncTask<String, Void, String>{

							@Override
							protected String doInBackground(String... params) {
								try {
									init();
									httpPost = new HttpPost(url.toString());
									pairs = new ArrayList<NameValuePair>();
									Log.i("countrycode", "countrycode" + country_Name1);
									Log.i("pkgitemcode", "pkgitemcode" + pkgitemcode);
									Log.i("promocode", "promocode" + promocode);
									Log.i("userid", "userid" + globalVariable.getUserid());
									// Sends countrycode, pkgitemcode, promocode and the current
									// user id; the promo code comes from the enclosing
									// promoService call.
									pairs.add(new BasicNameValuePair("countrycode",country_Name1));
									pairs.add(new BasicNameValuePair("pkgitemcode",pkgitemcode));
									pairs.add(new BasicNameValuePair("promocode",promocode));
									pairs.add(new BasicNameValuePair("userid", globalVariable.getUserid()));
									httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
									Log.d("msg","httppost : " + httpPost.toString());
									response = httpClient.execute(httpPost);
									Log.d("msg","res : " + response.getStatusLine().getStatusCode());
									entity = response.getEntity();
									is = entity.getContent();
									Log.d("msg", "" + is);
									result = getResult(is);
									jsonObject = new JSONObject(result);
									Log.d("msg", "jsonObj yes : " + jsonObject);
								} catch (ClientProtocolException e) {
									Log.e("log_tag","Error in Client Protocol : " + e.toString());
								} catch (JSONException e) {
									Log.e("log_tag", "Error Parsing data "+ e.toString());
								}catch (Exception e) {
									Log.e("log_tag", "Error in HTTP Connection : "+ e.toString());
								}
								try {
									Log.d("msg",
											"UserId : "
													+ jsonObject
															.getString("error"));
								} catch (Exception e) {

								}

								return null;
							}

							@Override
							protected void onPostExecute(String result) {
								// Defaults are set before parsing, so an abort below leaves the
								// quantity at "1" and the pasta and salad counts at 0.
								Holder_SpecialOffer.quantityofPiz="1";
								Holder_SpecialOffer.pastaNo_of=0;
								Holder_SpecialOffer.saladNo_of=0;
								
								try{	
									JSONObject c = new JSONObject(jsonObject.getString("item_info"));
									Log.d("msg", "jsonObj yes : " + c);
									// title, price, pkgitemcode, size, pizzas and drinks are
									// required; if any is missing, the catch hides the spinner and
									// returns, and the dialog stays open with no navigation.
									Holder_SpecialOffer.packagetitle = c.getString("title");
									Holder_SpecialOffer.price = c.getString("price");
									Holder_SpecialOffer.pkgitemcode = c.getString("pkgitemcode");
									Holder_SpecialOffer.size = c.getString("size");
									try{
										Holder_SpecialOffer.starters =""+ c.getString("starters");
									}catch(Exception e)
									{
										Holder_SpecialOffer.starters="";
									}
									Holder_SpecialOffer.pizzas = c.getString("pizzas");
									Holder_SpecialOffer.drinks = c.getString("drinks");
									try{
									  // Pasta and salad counts are optional; a missing or
									  // non-numeric value counts as 0.
									  Holder_SpecialOffer.pastaNo_of=Integer.parseInt(c.getString("pastas"));
									}catch(Exception e)
									{
										Holder_SpecialOffer.pastaNo_of=0;
									}
									try{
									  Holder_SpecialOffer.saladNo_of=Integer.parseInt(c.getString("salads"));
									}catch(Exception e)
									{
										Holder_SpecialOffer.saladNo_of=0;
									}
									
									Log.d("msg", "c.getString price : " + c.getString("price"));
									// Earlier pizza choices and item-code lists are cleared so the
									// offer screen starts empty.
									Holder_SpecialOffer.selectedPizzaList.clear();
									Holder_SpecialOffer.itemcodeslist.clear();
									Holder_all.itemcodeslistQuan.clear();
									}catch(Exception e)
									{
										e.printStackTrace();
										progressBar1d.setVisibility(View.INVISIBLE);
										return;
									}
								globalVariable.PromoCode=promocode;
								startActivity(new Intent(Activity_MainHome_AfterLogin.this,
										Activity_SpecialOffer_Pizzas.class));
								dialog.dismiss();
		 						finish();
								progressBar1d.setVisibility(View.INVISIBLE);
							}

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								progressBar1d.setVisibility(View.VISIBLE);
							}
						}
						new PromoSpecia().execute();
				
					}
				});
			}

		}
		new PromoCodeTask().execute();
	}

	/**
	 * Loads the banner list for the current country and rebuilds rowItems. A second argument is
	 * accepted, but the request body is built from country_Name1.
	 */
	public void banner_Info(String url, final String countrycode) {
		class BannerTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					System.out.println("Country Name"+country_Name1);
					// Only countrycode is posted; the response's banner_info array holds one
					// object per banner.
					pairs.add(new BasicNameValuePair("countrycode",country_Name1));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg","res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					banner = jsonObject.getJSONArray("banner_info");
					Log.d("msg", "jsonObj yes : " + jsonObject);
					// rowItems is cleared only after banner_info parsed, so a failed request keeps
					// the previous banners on screen.
					rowItems.clear();
				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : "+ e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "+ e.toString());
				}
				try {
					Log.d("msg",
							"UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {

				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				progressBar1.setVisibility(View.VISIBLE);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				progressBar1.setVisibility(View.INVISIBLE);
				// The special-offer button is shown once a banner load finishes, whether or not
				// any rows parsed.
				btnmenuonex.setVisibility(View.VISIBLE);
				String image, title, price, webDescription, pkgitemcode, size, starters, pizzas, drinks;
				String pasta="",salad="",extras="";
				try {
					// Items missing any of image, title, price, webDescription, pkgitemcode, size,
					// pizzas or drinks are skipped by the inner catch, so rowItems may hold fewer
					// entries than the array.
					banner = jsonObject.getJSONArray("banner_info");
					for (int i = 0; i < banner.length(); i++) {
						try {
							JSONObject c = banner.getJSONObject(i);
							Log.d("msg", "jsonObj yes : " + c);
							image = c.getString("image");
							title = c.getString("title");
							price = c.getString("price");
							webDescription = c.getString("webDescription");
							pkgitemcode = c.getString("pkgitemcode");
							size = c.getString("size");
							// starters, pastas, salads and extras are read as a group. If any is
							// missing, starters becomes "" and the Holder_SpecialOffer sp_ fields
							// are not written for that item.
							try {
									starters = "" + c.getString("starters");
									pasta = c.getString("pastas");
									salad = c.getString("salads");
									extras = c.getString("extras");
							
							Holder_SpecialOffer.sp_pasta=pasta;
							Holder_SpecialOffer.sp_extras=extras;
							Holder_SpecialOffer.sp_salad =salad;
							} catch (Exception e) {
								starters = "";
							}
							pizzas = c.getString("pizzas");
							drinks = c.getString("drinks");
							RowSpecialOff item = new RowSpecialOff(title, price,pkgitemcode, starters, pizzas, image, webDescription,drinks, size,pasta,salad,extras);
							rowItems.add(item);
						} catch (Exception e) {
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Rotation restarts at the first banner, and test "no" begins a new hold phase of
				// 5 ticks.
				counter = 0;
				frame2.bringToFront();
				frame2.setVisibility(View.VISIBLE);
				try {
					RowSpecialOff rowItemx = (RowSpecialOff) rowItems.get(counter);
					
					createx.setText(rowItemx.getTitle());
					addx.setText(rowItemx.getPrice());
					String str=rowItemx.getWebDescription();
					topx.setText(str);
					imgLoader = new View_Image_Loader(getApplicationContext());
					imgLoader.DisplayImage(rowItemx.getImage(), iv_bannerx);
				} catch (Exception e) {
				}

				Animation Right_to_left_in = AnimationUtils.loadAnimation(
						Activity_MainHome_AfterLogin.this, R.anim.fadein);
				frame2.setAnimation(Right_to_left_in);
				test = "no";
			}

			@Override
			protected void onCancelled() {
				progressBar1.setVisibility(View.INVISIBLE);
				super.onCancelled();
			}
		}
		new BannerTask().execute();
	}

	/**
	 * Called every tick from the ticker thread through the UI Handler. In the hold phase it counts
	 * up to 5 and then sets test to "yes"; the next tick advances counter, wrapping to 0, redraws
	 * the banner, and sets test back to "no".
	 */
	private void anim() {
		try{
		if (test.equalsIgnoreCase("no")) {
			frame2.bringToFront();
			frame2.setVisibility(View.VISIBLE);
			count++;
			// count is not reset by a banner reload, so the first banner after a reload may be
			// held for fewer than 5 ticks.
			if (count == 5) {
				test = "yes";
				count = 0;
			}
		} else {
			AnimationUtils.loadAnimation(Activity_MainHome_AfterLogin.this,
					R.anim.fadeout);
			Animation Right_to_left_in = AnimationUtils.loadAnimation(
					Activity_MainHome_AfterLogin.this, R.anim.fadein);
			frame2.bringToFront();
			frame2.setVisibility(View.VISIBLE);
            try {
            	    // With 3 rows counter runs 0, 1, 2, 0; with no rows nothing is redrawn, though
            	    // the fade-in still runs.
            	    if(rowItems.size()>0){
					if (counter < rowItems.size() - 1) {
						counter++;
					} else {
						counter = 0;
					}
					RowSpecialOff rowItemx = (RowSpecialOff) rowItems.get(counter);
					View_Image_Loader imgLoader = new View_Image_Loader(
							getApplicationContext());
					imgLoader.DisplayImage(rowItemx.getImage(), iv_bannerx);
					createx.setText(rowItemx.getTitle().trim().trim());
					addx.setText(rowItemx.getPrice().trim().trim());
					String str=rowItemx.getWebDescription();
					topx.setText(str.trim().trim());
				}
            }catch (Exception e) {
			}
			frame2.setAnimation(Right_to_left_in);

			test = "no";
		}
		}catch (Exception e) {
			
		}
	}

	// Sign in service
	public String SingnIn(String url, final String email, final String password) {
		class SignInTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				try {
					init();
					pass = "";
					System.out.println("After Login email:" + email);
					System.out.println("After Login area:" );
					System.out.println("After Login countrycode:" + country_Name1);
					httpPost = new HttpPost(url.toString());
					Log.i("url after login",""+url);
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("email", email));
					pairs.add(new BasicNameValuePair("password", password));
					// area is sent as a single space and countrycode as the current country_Name1.
					pairs.add(new BasicNameValuePair("area", " "));
					pairs.add(new BasicNameValuePair("countrycode", country_Name1));
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg","res : " + response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes updated : " + jsonObject);
				} catch (ClientProtocolException e) {
					Log.e("log_tag","Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				// Login Json Object
				try {
					// pass becomes "success" only when user_info parses and holds userid; a failed
					// request leaves jsonObject null and pass "".
					user_info = new JSONObject(jsonObject.getString("user_info"));
					userId = user_info.getString("userid");
					pass = "success";
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// Reward points that are missing or not numeric count as 0; used points are
					// reset to 0 on every login attempt.
					int rewardTotal = Integer.parseInt(jsonObject
							.getString("rewardpoint"));
					globalVariable.setPromoMobileTotalRewardpoints(rewardTotal);
				} catch (Exception e) {
					globalVariable.setPromoMobileTotalRewardpoints(0);
				}
				globalVariable.setPromousedPoints(0);

				try {
					Holder_itemlistT_Data.menu_list = jsonObject
							.getJSONArray("menu_list");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// An "error" key overrides "success" with its own text, so any non-empty pass
				// other than "success" is treated as bad credentials.
				try {
					Log.d("msg","UserId : " + jsonObject.getString("error"));
					pass = "" + jsonObject.getString("error");
				} catch (Exception e) {

				}
				return pass;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onPostExecute(String result) {
				progressBar1.setVisibility(View.INVISIBLE);
				System.out.println("Response from login service:"+pass);
				// Three outcomes. "success" updates the session and restarts this screen. Any
				// other non-empty text shows the credentials alert and goes to sign-in. An empty
				// pass, meaning no usable response, shows "Services Not Available".
				if (pass.length() > 0 && pass.trim().equals("success")) {
						try {
							try{
							// The country in user_info replaces the one just chosen; a missing
							// addressid defaults to "1".
							country_Name1=user_info.getString("countryname");
							System.out.println("CountryName:"+country_Name1);}catch(Exception e){}
							
							String addIdy="";
							try{addIdy=user_info.getString("addressid");
							}catch(Exception e){addIdy="1";}
							globalVariable.setDefAddress(addIdy);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						globalVariable.setPromoItemCode("");
						globalVariable.setPromodata("");
						globalVariable.setUserid(userId);
						globalVariable.setSignedemail(email);
						Holder_Order.orderlistAll="";
						Holder_Order.rowAllOrderallItem.clear();

						Holder_Order.totalprice="0.0";
					    Holder_Order.priceItem.clear();
					    Holder_Order.itemNoList.clear();
						Holder_Order.selected=-1;
						Holder_Order.editSpecial="";Holder_Order.editBev="";Holder_Order.editExt="";Holder_Order.editKid="";Holder_Order.editPas="";Holder_Order.editPiz="";Holder_Order.editPizMain="";Holder_Order.editSal="";Holder_Order.editSta="";Holder_Order.editTop="";Holder_Order.editOwn="";
						Holder_itemlistT_Data.selectedkid=-1;Holder_itemlistT_Data.selectedbvg=-1;Holder_itemlistT_Data.selectedsal=-1;Holder_itemlistT_Data.selectedexa=-1;Holder_itemlistT_Data.selectedpas=-1; Holder_itemlistT_Data.selectedsta=-1;Holder_SpecialOffer.selectedOffer=-1;Holder_itemlistT_Data.selectedpiz=-1;Holder_itemlistT_Data.selectedsta=-1;
						globalVariable.setFev("NO");
						globalVariable.setCheckOutPayType("");
		                globalVariable.setCheckfuture(false);
		                globalVariable.setCheckOutAddId("");
		                globalVariable.setFuturehr("");
		                globalVariable.setFuturemin("");
		                globalVariable.setFutuream("");
		                globalVariable.setFuturebirthday("");

						// CLEAR_TOP reopens this activity on a clean stack so onCreate and
						// onResume run again with the new country and user.
						startActivity(new  Intent(Activity_MainHome_AfterLogin.this,Activity_MainHome_AfterLogin.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
				} else if (pass.length() > 0 && !pass.trim().equals("success")) {
					globalVariable.setSignedemail("");
					 AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_MainHome_AfterLogin.this).create();
			          alert_Dialog.setTitle("Alert");
			          alert_Dialog.setMessage("The Email or Password You Entered is Incorrect.");
			          alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
			        startActivity(new Intent(Activity_MainHome_AfterLogin.this, Activity_SignIn_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();
				      }
				      }); 
			          alert_Dialog.show();
				} else {
					Log.i("no response from srver","no response from srver");
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_MainHome_AfterLogin.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("Services Not Available");
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alert_Dialog.show();
				}
			}
		}
		new SignInTask().execute();	
		return password;
	}
	
	
	/**
	 * Shows each country label with its icon. A row click maps the label to a country code, base
	 * URL and analytics id, then signs in again with the credentials stored on the sign-in screen.
	 */
	public class CountrylistAdapter extends BaseAdapter {
		Activity mContext;
		ArrayList<String> arraycountryname = new ArrayList<String>();
		Integer[] image;

		public CountrylistAdapter(Activity_MainHome_AfterLogin custom_Dialog,
				ArrayList<String> arraycountryname, Integer[] image) {
			mContext = custom_Dialog;
			this.arraycountryname = arraycountryname;
			this.image = image;
		}

		@Override
		public int getCount() {
			// Row count follows the label list; image must have at least as many entries, or
			// getView throws for the extra rows.
			return arraycountryname.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View v = mContext.getLayoutInflater().inflate(
					R.layout.customizedialogelistitems, null);
			TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
			
			ImageView iv = (ImageView) v.findViewById(R.id.imgIcon);
			txtTitle.setText(arraycountryname.get(position));
			iv.setImageResource(image[position]);

			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {		
					Countryname = arraycountryname.get(position);
					img_Icon2.setImageResource(image[position]);
					int imagee= image[position];
					System.out.println("***countryimage****"+imagee);
					System.out.println("***countryname****"+Countryname);
					prefrrenceedit.putString("countryname",country_Name1);
					prefrrenceedit.commit();
					checkindialog.dismiss();
					layout_Value = false;

					System.out.println("Boolean Valuee" + layout_Value);
					// "BAH" and "QTR" become the codes "BH" and "QA"; any unknown label is used as
					// the code as it stands, with the base URL left unchanged.
					if (Countryname.equals("BAH")) {
						Countryname = "BH";
						country_Name1 = Countryname;
						GlobalClass.country_url = "https://www.pizza-bh.example/mobilebh/";
						GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-7";
					} else if (Countryname.equals("QTR")) {
						Countryname = "QA";
						country_Name1 = Countryname;
						GlobalClass.country_url = "https://www.pizza-qa.example/mobileqa/";
						GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-8";
					} else if (Countryname.equals("UAE")) {
						Countryname = "UAE";
						country_Name1 = Countryname;
						GlobalClass.country_url = "https://www.pizza-ae.example/mobileae/";
						GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-6";
					}else if (Countryname.equals("OMN")) {
						Countryname = "OMN";
						country_Name1 = Countryname;
						GlobalClass.country_url = "https://www.pizza-om.example/mobileom/";
						GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-9";
					}else if (Countryname.equals("KSA")) {
						Countryname = "KSA";
						country_Name1 = Countryname;
						GlobalClass.country_url = "https://www.pizza-sa.example/mobilesa/";
						GlobalClass.GOGLE_ANALYTICS="UA-XXXXXXXX-10";
					}else {
						country_Name1 = Countryname;
						System.out.println("CntryNAMEIdentity"+country_Name1);
					}
					// Sign-in is rerun against the new country's endpoint using the static email
					// and password kept by Activity_SignIn_Main.
					SingnIn(GlobalClass.country_url+"index.php/webservice/login/format/json",Activity_SignIn_Main.login_email,Activity_SignIn_Main.login_password);
				} });

			return v;
		}
	}
	/**
	 * Spinner adapter that pairs each DayOfWeek label with the activity's image field at the same
	 * position; the image constructor argument is not kept.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {
		 
		 public MyCustomAdapter(Context context, int textViewResourceId, String[] objects,Integer image[]) {
			 super(context, textViewResourceId, objects);
		 }
		 @Override
		 public View getDropDownView(int position, View convertView, ViewGroup parent) {
			 return getCustomView(position, convertView, parent);
		 }
		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) {
			 return getCustomView(position, convertView, parent);
		 }
		 
		 /**
		  * A new row view is inflated on every call. A position of 5 or more is past DayOfWeek's
		  * five entries and throws.
		  */
		 public View getCustomView(int position, View convertView, ViewGroup parent) {
			    View row = getLayoutInflater().inflate(R.layout.test, parent, false);
			    TextView label = (TextView) row.findViewById(R.id.weekofday);
			    label.setText(DayOfWeek[position]);
			    ImageView icon = (ImageView) row.findViewById(R.id.icon);
			    icon.setImageResource(image[position]);
			    return row;
			  } 
	 }
}
