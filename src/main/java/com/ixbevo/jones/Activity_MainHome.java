/*
 * Runs the home screen of a multi-country ordering app. On creation it settles on a country, taken
 * from the SIM's ISO code or, failing that, from the name saved in preferences. That choice sets
 * the shared service URL, the analytics id and the flag icon, and a home-page hit is sent through
 * the matching tracker. It then posts the country to a banner web service in an AsyncTask. The
 * task's result fills rowItems, and a background thread cycles through them by posting anim() to
 * the UI thread. Buttons lead to sign-in, location, account creation and a barcode scanner, and
 * the country dialog's adapter can switch country and restart at sign-in.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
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

public class Activity_MainHome extends Activity {

	HttpResponse response;
	HttpEntity entity;
	InputStream is;
	String result;
	/**
	 * Static, so it outlives this activity instance; each init() call resets it to null before a
	 * new request.
	 */
	static JSONObject jsonObject;
	static JSONArray banner;

	SharedPreferences sharedpreference;
	SharedPreferences.Editor prefrrenceedit;

	/**
	 * Static and therefore kept across instances. An empty value means no country was resolved,
	 * which blocks the delivery, pickup and location buttons and the banner request.
	 */
	public static String country_Name = "";
	/**
	 * Phase flag for anim(): "no" counts idle ticks and "yes" makes the next tick switch to
	 * another banner.
	 */
	String test = "no";
	Animation Right_to_left_out;
	Animation Right_to_left_in;

	ArrayList<Integer> imagess = new ArrayList<Integer>();
	ArrayList<String> DayOfWeekss = new ArrayList<String>();
	/**
	 * Index of the banner currently shown in rowItems. It wraps to 0 after the last item.
	 */
	public int counter = 0;
	/**
	 * Idle ticks counted while test is "no". It resets to 0 on the fifth tick.
	 */
	int count = 0;
	/**
	 * Volatile so that the rotation thread sees the UI thread replacing or clearing this field.
	 * The thread keeps looping only while it is the thread stored here.
	 */
	volatile Thread bannerThread;
	GlobalClass globalVariable;

	List<NameValuePair> pairs;
	List<String> row;

	HttpClient httpClient;
	BannerTask bannerIII;
	HttpPost httpPost;

	/**
	 * Banner rows built from the service response on the UI thread. It is read by anim() and
	 * onPostExecute.
	 */
	List<Row_BannerInfo> rowItems = new ArrayList<Row_BannerInfo>();

	Integer[] images = { R.drawable.country_bahrain,
			R.drawable.country_qatar, R.drawable.country_oman,
			R.drawable.country_uae,R.drawable.country_ksa };

	/**
	 * Labels used by MyCustomAdapter by position; the index must stay below its five entries.
	 */
	String[] DayOfWeek = { "UAE", "BAH", "QUA", "OMA" ,"KSA"};
	/**
	 * Flag icons in the same order as arraycountryname (UAE, BAH, QTR, OMN, KSA). onCreate and
	 * CountrylistAdapter index both by the same position.
	 */
	Integer[] image = { R.drawable.country_uae1, R.drawable.country_bahrain1,
			R.drawable.country_qatar1, R.drawable.country_oman1,R.drawable.country_ksa1 };

	/**
	 * Upper-cased SIM country ISO code, set by GetCountryZipCode() before onCreate reads it to
	 * choose the country.
	 */
	public static String CountryID = "";
	public int passone = 0;
	
	EditText promo;
	ProgressBar progressBar1;
	ImageView iv_bannerx;

	RelativeLayout relbtns, relbtns1, relbtns2, relbtns3, relbtns4, frame2,
			relativeLayout1;

	Button btnmenu, btnmenuone, btnmenun, btnmenuonex;
	TextView createx, topx, addx;
	ImageView img_Icon2;
	Context con;
	/**
	 * Country names offered in the picker dialog, filled in onCreate. They are also the values
	 * saved under "countryname" in preferences.
	 */
	ArrayList<String> arraycountryname = new ArrayList<String>();

	Boolean layout_Value = true;
	Dialog checkindialog;
	String CountryZipCode = "";
	String Countryname;
	@Override
	protected void onStart() {
		super.onStart();

	 
		GoogleAnalytics.getInstance(Activity_MainHome.this).reportActivityStart(this);
		}
		@Override
		protected void onStop() {
		super.onStop();
		 
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
		
	@Override
	public void onBackPressed() {
			// Asks before leaving. Yes moves the task to the back and kills the app's process,
			// while No only closes the dialog.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Activity_MainHome.this);
	 
				// set title
				
				alertDialogBuilder.setTitle("Alert");	
	 
				// set dialog message
				alertDialogBuilder	.setMessage("Do You want to exit Pizza Order ?")
					.setCancelable(false)
					.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, close
						moveTaskToBack(true);	
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(1);
					}
				  })
					.setNegativeButton("No",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// if this button is clicked, just close
							// the dialog box and do nothing
							dialog.cancel();
						}
					});
	 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
	 
					// show it
					alertDialog.show();
			}
	
	protected void onPause() {
		Log.i("test","onPause" );
		super.onPause();
	};

	protected void onDestroy() {
		Log.i("test","onDestroy" );
		// Clearing the field makes the rotation thread's loop condition false, so that thread
		// exits after its current sleep.
		bannerThread = null;
		super.onDestroy();
	};

	protected void onResume() {
		super.onResume();
		try {
			// The promo box shows the stored scanned code only while "codeUsed" equals NO,
			// ignoring case. Otherwise it is emptied and given a hint. sharedpreference is set in
			// onCreate, which runs before onResume.
			String bar = sharedpreference.getString("code", "");
			String codeused = sharedpreference.getString("codeUsed", "");
			if(codeused.equalsIgnoreCase("NO"))
				promo.setText(bar);
			else{
				promo.setText("");
				promo.setHint("Enter Promo Code");
			}
		} catch (Exception e) {}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.i("Activity_MainHome","Activity_MainHome" );
		
		setContentView(R.layout.home1); 
		// Cleared first so that, when no country branch below matches, the tracker lookup and the
		// banner URL start from an empty value.
		GlobalClass.country_url="";
		 

		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		
		globalVariable = (GlobalClass) getApplicationContext();

		int current = getRequestedOrientation();
		// Holds the scanned promo code, its used flag and the country name chosen in the dialog.
		sharedpreference = getSharedPreferences("barcodeYesNO",
				Context.MODE_PRIVATE);
		prefrrenceedit = sharedpreference.edit();
		
		 
		if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		promo = (EditText) findViewById(R.id.edit);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		iv_bannerx = (ImageView) findViewById(R.id.iv_bannerx);

		btnmenuone = (Button) findViewById(R.id.btnmenuonex);
		btnmenu = (Button) findViewById(R.id.btnmenu);
		btnmenun = (Button) findViewById(R.id.btnmenun);
		relbtns = (RelativeLayout) findViewById(R.id.relbtns);
		relbtns1 = (RelativeLayout) findViewById(R.id.relbtns1);
		relbtns2 = (RelativeLayout) findViewById(R.id.relbtns2);
		relbtns3 = (RelativeLayout) findViewById(R.id.relbtns3);
		relbtns4 = (RelativeLayout) findViewById(R.id.relbtns4);
		frame2 = (RelativeLayout) findViewById(R.id.rel1x);

		createx = (TextView) findViewById(R.id.createx);
		topx = (TextView) findViewById(R.id.topx);
		addx = (TextView) findViewById(R.id.addx);
		img_Icon2 = (ImageView) findViewById(R.id.img_Icon2);

		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Only logged; the country choice below uses the SIM ISO code instead.
		String countryCodeValue = tm.getNetworkCountryIso();
		System.out.println("****countryCodeValue***" + countryCodeValue);

		// Must run before the country choice because it sets the static CountryID read below.
		GetCountryZipCode();

		arraycountryname.clear();

		arraycountryname.add("UAE");
		arraycountryname.add("BAH");		
		arraycountryname.add("QTR");
		arraycountryname.add("OMN");
		arraycountryname.add("KSA");
		
		 try {
			 String title = sharedpreference.getString("countryname", "");
				System.out.println("*****image" + image);
				System.out.println("*****CountryID" + CountryID);
				
		
				String id = CountryID;
				// Parallel to arraycountryname, so the saved name's position gives its ISO code.
				// For example, SIM code GB with saved name QTR gives index 2, which selects QA.
				String[] ids = { "AE", "BH", "QA", "OM", "SA" };
				int saved = arraycountryname.indexOf(title);
				// A saved name overrides only when the SIM code is not one of the five. If nothing
				// is saved and the SIM is foreign, id keeps the SIM code, no branch matches and
				// country_Name keeps its earlier value.
				if (saved >= 0 && !Arrays.asList(ids).contains(CountryID))
					id = ids[saved];
		// the SIM country decides the initial country and its service URL; with a SIM from
		// elsewhere, the country saved when the user chose one does
		if(id.equals("AE")){
			img_Icon2.setImageResource(image[0]);
			country_Name = "UAE";
			
			GlobalClass.country_url = "https://www.pizza-ae.example/mobileae/";
			GlobalClass.GOGLE_ANALYTICS = "UA-XXXXXXXX-6"; 
			}
			else if(id.equals("BH")){
				img_Icon2.setImageResource(image[1]);
				country_Name = "BH";
				GlobalClass.country_url = "https://www.pizza-bh.example/mobilebh/";
				GlobalClass.GOGLE_ANALYTICS = "UA-XXXXXXXX-7";
			}
			else if(id.equals("QA")){
				img_Icon2.setImageResource(image[2]);
				country_Name = "QA";
				GlobalClass.country_url = "https://www.pizza-qa.example/mobileqa/";
				GlobalClass.GOGLE_ANALYTICS = "UA-XXXXXXXX-8";
			}
			else if(id.equals("OM")){
				img_Icon2.setImageResource(image[3]);
				country_Name = "OMN";
				GlobalClass.country_url = "https://www.pizza-om.example/mobileom/";
				GlobalClass.GOGLE_ANALYTICS = "UA-XXXXXXXX-9";
			}
			else if(id.equals("SA")){
				img_Icon2.setImageResource(image[4]);
				country_Name = "KSA";
				GlobalClass.country_url = "https://www.pizza-sa.example/mobilesa/";
				GlobalClass.GOGLE_ANALYTICS = "UA-XXXXXXXX-10";
			}
		 }
		 catch(Exception ex){ }
		// Picks the tracker by comparing the URL just set, ignoring case. If no URL matches,
		// tracker stays null, the call below throws and the catch absorbs it, so no hit is sent.
		try{
		Tracker tracker = null;
		if (GlobalClass.country_url
				.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
			tracker = ((GlobalClass) getApplication())
					.getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);

		} else if (GlobalClass.country_url
				.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
			tracker = ((GlobalClass) getApplication())
					.getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);

		} else if (GlobalClass.country_url
				.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
			tracker = ((GlobalClass) getApplication())
					.getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);

		} else if (GlobalClass.country_url
				.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
			tracker = ((GlobalClass) getApplication())
					.getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);

		}
		else if (GlobalClass.country_url
				.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
			tracker = ((GlobalClass) getApplication())
					.getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);

		}
			tracker.setScreenName("Home Page");
			tracker.send(new HitBuilders.AppViewBuilder().build());
			
		} catch (Exception e) {}

		System.out.println("******CountryZipCode*****" + CountryZipCode);

		relativeLayout1.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {

				// Full-screen translucent dialog listing the countries. The field is kept so that
				// a row click in CountrylistAdapter can dismiss it.
				checkindialog = new Dialog(Activity_MainHome.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				checkindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				checkindialog.setCancelable(true);

				checkindialog.setContentView(R.layout.custom_dialog);

				checkindialog.show();

				ListView listView1 = (ListView) checkindialog
						.findViewById(R.id.listView1);

				// Flag icons come from the image array, whose order matches the names in
				// arraycountryname.
				CountrylistAdapter ada=new CountrylistAdapter(Activity_MainHome.this, arraycountryname,image);
				listView1.setAdapter(ada);
				

			}

		});

		btnmenuone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets pickup checkout type "P" without checking whether a country is set.
				globalVariable.setCheckOutType("P");
				startActivity(new Intent(Activity_MainHome.this,
						Activity_SignIn_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});

		btnmenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_MainHome.this,
						CaptureActivity.class));

			}
		});
		btnmenun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_MainHome.this,
						Activity_SignIn_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();

			}
		});

		relbtns.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delivery checkout ("D") needs a resolved country. Otherwise an alert is shown
				// and the user stays on this screen.
				if (country_Name.length() > 0) {
					globalVariable.setCheckOutType("D");
					startActivity(new Intent(Activity_MainHome.this,
							Activity_SignIn_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();

				} else {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_MainHome.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("Access Not Available");
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alert_Dialog.show();
				}

			}
		});

		relbtns1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (country_Name.length() > 0) {
					globalVariable.setCheckOutType("P");
					startActivity(new Intent(Activity_MainHome.this,
							Activity_SignIn_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();

				} else {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_MainHome.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("Access Not Available");
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alert_Dialog.show();
				}

			}
		});

		relbtns2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (country_Name.length() > 0) {
					startActivity(new Intent(Activity_MainHome.this,
							Activity_Location1.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				} else {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_MainHome.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("Access Not Available");
					alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alert_Dialog.show();
				}

			}
		});

		relbtns3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes to sign-in without setting a checkout type or checking the country.
				startActivity(new Intent(Activity_MainHome.this,
						Activity_SignIn_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();

			}
		});
		relbtns4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blanks every registration field kept in the application object, so the account
				// form opens empty.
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
				globalVariable.setApartmentnoAdd("");
				startActivity(new Intent(Activity_MainHome.this,
						Activity_CreateAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();

			}
		});

		// Does nothing when country_Name is empty, so no banner is requested and none rotates.
		banner_Info();

	}

	/**
	 * Starts the banner request for the current country_Url and a rotation thread. Calling it
	 * again replaces bannerThread, so the earlier thread ends after its current sleep and one
	 * thread keeps rotating.
	 */
	private void banner_Info() {
		if (country_Name.length() > 0) {

			Log.i("gfyfh","123"+GlobalClass.country_url);
			
			Log.i("GlobalClass.country_url+index.php/webservice/banner_list/format/json",GlobalClass.country_url+
					"index.php/webservice/banner_list/format/json");
			
			banner_Info(GlobalClass.country_url
					+ "index.php/webservice/banner_list/format/json", "01");
			final Handler mHandler = new Handler();
			// rotates the banner on the UI thread every 1.3 seconds
			bannerThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Checked against the field on each pass, so setting the field to null or to
					// another thread stops this loop.
					while (bannerThread == Thread.currentThread()) {
						try {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									anim();
								}
							});
							// With anim() switching banners on one tick in six, a banner stays
							// about 6 × 1.3 = 7.8 seconds.
							Thread.sleep(1300);

						} catch (Exception e) {
						}
					}
				}
			});
			bannerThread.start();
		}
	}

	/**
	 * Looks up the SIM ISO code in the CountryCodes string array. Each entry is split on a comma,
	 * and an entry whose second field equals the code gives its first field. It returns "" or the
	 * last matched value when there is no match.
	 */
	private String GetCountryZipCode() {
		TelephonyManager manager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		CountryID = manager.getSimCountryIso().toUpperCase();
		System.out.println("AlexCountryCode" + CountryID);
		System.out.println("******CountryZipCode*****" + CountryZipCode);
		String[] rl = this.getResources().getStringArray(R.array.CountryCodes);
		for (int i = 0; i < rl.length; i++) {
			// Each entry must contain a comma, or g[1] throws.
			String[] g = rl[i].split(",");
			if (g[1].trim().equals(CountryID.trim())) {
				CountryZipCode = g[0];
				System.out.println("******CountryZipCode*****" + CountryZipCode);
				break;
			}
		}
		return CountryZipCode;
	}

	/**
	 * Runs on the UI thread once per tick. Ticks 1–5 only keep frame2 on top and count. On the
	 * tick after the fifth, it advances counter, fills the title, price, description and image,
	 * and resets test to "no".
	 */
	private void anim() {

		try {
			if (test.equalsIgnoreCase("no")) {

				frame2.bringToFront();
				frame2.setVisibility(View.VISIBLE);
				// The fifth idle tick sets test to "yes", so the next tick changes the banner.
				count++;
				if (count == 5) {
					test = "yes";
					count = 0;
				}

			} else {

				// Fade animations are reloaded on each switch and attached to frame2 out then in.
				Right_to_left_out = AnimationUtils.loadAnimation(this,
						R.anim.fadeout);
				Right_to_left_in = AnimationUtils.loadAnimation(this,
						R.anim.fadein);
				frame2.bringToFront();
				frame2.setVisibility(View.VISIBLE);
				frame2.setAnimation(Right_to_left_out);

				try {
				if (rowItems.size() > 0) {
					// Wraps at the end. With three items, counter goes 0→1, 1→2, then 2→0.
					if (counter < rowItems.size() - 1) {
						counter++;
					} else {
						counter = 0;
					}
					Row_BannerInfo rowItem = rowItems.get(counter);
					createx.setText(rowItem.getTitle().trim());
					addx.setText(rowItem.getPrice().trim());
					
					String str =  rowItem.getWebDescription();
					topx.setText(str.trim());
					
					View_Image_Loader imgLoader = new View_Image_Loader(
							getApplicationContext());
					imgLoader.DisplayImage(rowItem.getImageId(), iv_bannerx);
				}
				} catch (Exception e) {
				   }
				frame2.setAnimation(Right_to_left_in);
				test = "no";
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Resets the request state shared by each BannerTask run and builds a new HTTP client for the
	 * request.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		HttpParams httpParameters = new BasicHttpParams();
		// Both the connect and the read timeouts are 50,000 ms.
		int timeoutConnection = 50000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);

		int timeoutSocket = 50000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpConnectionParams.setTcpNoDelay(httpParameters, true);

		httpClient = new DefaultHttpClient(httpParameters);

	}

	/**
	 * Reads the whole stream as ISO-8859-1 text and closes it after reading.
	 */
	String getResult(InputStream is) {
		BufferedReader reader;
		StringBuilder sb = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),
					8);

			sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Every line gets a trailing newline, so the lines "a" and "b" come back as
				// "a\nb\n".
				sb.append(line + "\n");
			}
			is.close();
		} catch (IOException e) {
		}
		return sb.toString();
	}

	/**
	 * Each call creates and starts a new task; an AsyncTask instance can run only once.
	 */
	public void banner_Info(String url, String countrycode) {
		bannerIII = new BannerTask(url, countrycode);
		bannerIII.execute();
	}

	/**
	 * Posts the country to the banner service off the UI thread. The JSON array is stored in the
	 * static banner field, and onPostExecute turns it into rows and shows the first one.
	 */
	class BannerTask extends AsyncTask<String, Void, String> {

		String url = "";
		String countrycode = "";

		public BannerTask(String url, String countrycode) {
			this.url = url;
			this.countrycode = countrycode;

		}

		protected String doInBackground(String... params) {
			try {
				init();
				httpPost = new HttpPost(url.toString());
				pairs = new ArrayList<NameValuePair>();

				// The form field sent is the current country_Name; the task's own countrycode
				// field is not sent.
				pairs.add(new BasicNameValuePair("countrycode", country_Name));

				httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				Log.d("msg", "httppost : " + httpPost.toString());
				response = httpClient.execute(httpPost);
				Log.d("msg",
						"res : "
								+ response.getStatusLine().getStatusCode());
				entity = response.getEntity();

				is = entity.getContent();
				Log.d("msg", "" + is);

				result = getResult(is);

				// A body that is not a JSON object, or one without "banner_info", throws
				// JSONException. That exception is logged, and banner keeps its previous value.
				jsonObject = new JSONObject(result);

				banner = jsonObject.getJSONArray("banner_info");
				Log.d("msg", "jsonObj yes : " + jsonObject);
				
				// Rows are cleared only after a successful parse and are refilled on the UI thread
				// in onPostExecute.
				rowItems.clear();

			} catch (ClientProtocolException e) {
				Log.e("log_tag", "Error in Client Protocol : " + e.toString());
			} catch (JSONException e) {
				Log.e("log_tag", "Error Parsing data " + e.toString());
			} catch (Exception e) {
				Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
			}
			try {
				// Logs the response's "error" value when there is one. A null jsonObject or a
				// missing key is swallowed.
				Log.d("msg", "UserId : " + jsonObject.getString("error"));
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {

			// The progress bar is hidden and btnmenuone shown whether or not the request
			// succeeded.
			progressBar1.setVisibility(View.INVISIBLE);
			btnmenuone.setVisibility(View.VISIBLE);

			try {
				// Each entry needs image, title, price, webDescription, pkgitemcode and size. A
				// missing key throws, which ends the loop and keeps the rows added so far.
				for (int i = 0; i < banner.length(); i++) {

					JSONObject c = banner.getJSONObject(i);
					String image = c.getString("image"), title = c
							.getString("title");
					String price = c.getString("price"), webDescription = c
							.getString("webDescription");
					
					String itemcode = c.getString("pkgitemcode"), size = c
							.getString("size");

					Log.d("msg", "image : " + image + "\ntitle : " + title);

					Row_BannerInfo item = new Row_BannerInfo(image, title,
							price, webDescription,itemcode,size);
					rowItems.add(item);

				}

			} catch (Exception e) {
				e.printStackTrace();

			}

			// Shows row 0 right away, and throws silently when the list is empty.
			counter = 0;
			Right_to_left_out = AnimationUtils.loadAnimation(
					Activity_MainHome.this, R.anim.fadeout);
			Right_to_left_in = AnimationUtils.loadAnimation(
					Activity_MainHome.this, R.anim.fadein);
			frame2.bringToFront();
			frame2.setVisibility(View.VISIBLE);

			try {
			Row_BannerInfo rowItem = rowItems.get(counter);
			View_Image_Loader imgLoader = new View_Image_Loader(
					getApplicationContext());
			imgLoader.DisplayImage(rowItem.getImageId(), iv_bannerx);

			createx.setText(rowItem.getTitle().trim());
			addx.setText(rowItem.getPrice().trim());
			String str = rowItem.getWebDescription();
			topx.setText(str.trim());
			 } catch (Exception e) {
		      }

			// Leaves counter at 1 and test at "no", so anim() waits five idle ticks before the
			// next switch.
			counter = 1;
			frame2.setAnimation(Right_to_left_in);
			test = "no";
		}

		@Override
		protected void onPreExecute() {
			// Called on the UI thread before doInBackground, so the spinner is visible for the
			// whole request.
			progressBar1.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			progressBar1.setVisibility(View.INVISIBLE);
			super.onCancelled();
		}

	}

	/**
	 * Spinner adapter that inflates a new row for each position. Its label comes from the
	 * activity's DayOfWeek and its icon from the activity's image array, so each position must be
	 * below five.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {

		public MyCustomAdapter(Context context, int textViewResourceId,
				String[] objects, Integer[] image) {
			super(context, textViewResourceId, objects);

		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.test, parent, false);

			TextView label = (TextView) row.findViewById(R.id.weekofday);
			label.setText(DayOfWeek[position]);

			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			icon.setImageResource(image[position]);

			return row;
		}
	}

/**
 * Fills the country picker dialog, inflating a new row for each position from the parallel name
 * and flag arrays. A row click saves the choice, resolves its URL and either keeps the screen or
 * restarts at sign-in.
 */
public class CountrylistAdapter extends BaseAdapter{

	Activity mContext;
	ArrayList<String> arraycountryname = new ArrayList<String>();
	 Integer[] image;

		
	 public CountrylistAdapter(Activity_MainHome custom_Dialog,
				ArrayList<String> arraycountryname, Integer[] image) {
		 mContext = (Activity) custom_Dialog;
		 	this.arraycountryname = arraycountryname;
		 	this.image= image;
		 	
		}


	@Override
	public int getCount() {
		return arraycountryname.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are looked up by position in the click handler instead, so getItem and getItemId
		// return placeholders.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = mContext.getLayoutInflater();
		// Inflated without a parent on each call; convertView is not reused.
		View v =inflater.inflate(R.layout.customizedialogelistitems, null);
		TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		ImageView iv = (ImageView) v.findViewById(R.id.imgIcon);
		
		txtTitle.setText(arraycountryname.get(position));
		iv.setImageResource(image[position]);
		
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Stores the picked display name. It is mapped below to the same form onCreate
				// gives country_Name, so the two can be compared.
				Activity_MainHome.this.Countryname=arraycountryname.get(position);
				 img_Icon2.setImageResource(image[position]);
				 
				 int imagee=image[position];
				 // Records the chosen position, which matches the order of the image and name
				 // arrays.
				 globalVariable.setMain_country(position);
				
				System.out.println("***countryimage****"+imagee);
				System.out.println("***countryName****"+Countryname);
				
				// Saved so that onCreate can fall back to this choice when the SIM country is not
				// one of the five.
				prefrrenceedit.putString("countryname", Countryname);
				prefrrenceedit.commit();
				
				checkindialog.dismiss();
				layout_Value=false;
				
				System.out.println("Boolean Valuee"+layout_Value);
				
				 // Starts a new banner request and a new rotation thread. Replacing bannerThread
				 // lets the earlier thread exit after its current sleep.
				 banner_Info();
				 
				 // The renamed values BH and QA match none of the later checks, so at most one
				 // branch applies. BAH becomes BH and QTR becomes QA, matching the values onCreate
				 // assigns.
				 if(Countryname.equals("BAH")){
		             	Countryname="BH";
						GlobalClass.country_url = "https://www.pizza-bh.example/mobilebh/";
						GlobalClass.GOGLE_ANALYTICS = "UA-XXXXXXXX-7";
						}
		     	    if(Countryname.equals("QTR")){
		     	    	Countryname="QA";
						GlobalClass.country_url = "https://www.pizza-qa.example/mobileqa/";
						GlobalClass.GOGLE_ANALYTICS = "UA-XXXXXXXX-8";
						}
		     	    
		     	   if(Countryname.equals("UAE")){
		     		  Countryname="UAE";
		     	    	GlobalClass.country_url = "https://www.pizza-ae.example/mobileae/";
		     	    	GlobalClass.GOGLE_ANALYTICS = "UA-XXXXXXXX-6";
		     			}
		     	   if(Countryname.equals("OMN")){
		     		  Countryname="OMN";
		     	    	GlobalClass.country_url = "https://www.pizza-om.example/mobileom/";
		     	    	GlobalClass.GOGLE_ANALYTICS = "UA-XXXXXXXX-9";
		     			}
		     	   
		     	  if(Countryname.equals("KSA")){
		     		 Countryname="KSA";
		     	    	GlobalClass.country_url = "https://www.pizza-sa.example/mobilesa/";
		     	    	GlobalClass.GOGLE_ANALYTICS = "UA-XXXXXXXX-10";
		     			}
				 // a different country restarts the flow at the sign-in screen
				 if(Countryname.equals(country_Name)){
					// For example, when country_Name is "UAE", picking UAE again lands here and
					// stays on this screen. Picking QTR gives "QA", which is not equal, so the
					// sign-in screen starts.
					country_Name=Countryname;
					System.out.println("***country_Name****"+country_Name);
				
					}
				else{
					country_Name=Countryname;
					startActivity(new Intent(Activity_MainHome.this,
							Activity_SignIn_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}
				 
			}
		});
		return v;
	}

}

}
