/*
 * Account hub screen for a signed-in user. It reports the screen view to an analytics tracker
 * chosen by the configured country address, and sends anyone with no user id back to the pre-login
 * home. It then wires each menu icon to open another screen. Most icons start their target and
 * finish this activity, so back navigation does not return here; the payment icon is the
 * exception. The sign-out text resets the login, cart and future-order state held in GlobalClass
 * and the static holder classes before opening sign-in.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public class Activity_ManageAccount extends Activity {
	GlobalClass globalVariable;
	HttpClient httpClient;
	HttpPost httpPost;
	HttpResponse response;
	HttpEntity entity;
	List<NameValuePair> pairs;
	InputStream is;
	String result;
	static JSONObject jsonObject;

	TextView create;
	ImageView personal, email, address, rewards, past, faves, payment,communication;

	/**
	 * Back goes to the signed-in home screen with NEW_TASK and CLEAR_TOP, then finishes this
	 * activity so it is not left on the stack.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(Activity_ManageAccount.this, Activity_MainHome_AfterLogin.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP));
		Activity_ManageAccount.this.finish();
	}

	/**
	 * Paired with the report in onStop, this marks the start of the span in which the analytics
	 * library sees this activity as visible.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manageaccount);
		globalVariable = (GlobalClass) getApplicationContext();
		overridePendingTransition(R.anim.anim_slide_out_left,R.anim.anim_slide_in_left);

		// One of five trackers is chosen by a case-insensitive match of GlobalClass.country_url
		// against fixed per-country base addresses. If none matches, t stays null, setScreenName
		// throws and the empty catch swallows it, so no screen view is sent. Any other tracker
		// failure is swallowed the same way, and the screen still opens.
		try {
			// Get tracker.
			Tracker t = null;
			if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")){
				t =	((GlobalClass) getApplication()).getTracker(
						GlobalClass.TrackerName.UAE_APP_TRACKER);
			} else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")){
				t =	((GlobalClass) getApplication()).getTracker(
						GlobalClass.TrackerName.BH_APP_TRACKER);
			}else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")){
				t =	((GlobalClass) getApplication()).getTracker(
						GlobalClass.TrackerName.QA_APP_TRACKER);
			}else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")){
				t =	((GlobalClass) getApplication()).getTracker(
						GlobalClass.TrackerName.OMN_APP_TRACKER);
			}else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")){
				t =	((GlobalClass) getApplication()).getTracker(
						GlobalClass.TrackerName.KSA_APP_TRACKER);
			}

			// The screen name is set on the tracker before the hit is built, so the view is
			// recorded under "Manage Account".
			t.setScreenName("Manage Account");
			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
		}

		// An empty user id makes the activity finish and start the pre-login home in a cleared new
		// task. finish() does not return, so the view lookup and listener setup below still run
		// for this closing instance.
		if (globalVariable.getUserid().length() == 0) {
			Activity_ManageAccount.this.finish();
			Intent int_home = new Intent(getApplicationContext(),
					Activity_MainHome.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(int_home);
		}

		// Locks the screen to portrait unless portrait is already the requested orientation.
		int currentOrientation = getRequestedOrientation();
		if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Each id must exist in the manageaccount layout; a missing one leaves its field null, and
		// the matching setOnClickListener call below throws.
		personal = (ImageView) findViewById(R.id.iv_personal);
		email = (ImageView) findViewById(R.id.iv_email);
		address = (ImageView) findViewById(R.id.iv_address);
		payment = (ImageView) findViewById(R.id.iv_payment);
		communication = (ImageView) findViewById(R.id.iv_communication);
		rewards = (ImageView) findViewById(R.id.iv_rewards);
		faves = (ImageView) findViewById(R.id.iv_faves);
		past = (ImageView) findViewById(R.id.iv_pastorders);
		create = (TextView) findViewById(R.id.create);

		// Sign-out clears the user id, email and default address. It then clears the cart list,
		// total, price and item-number lists and every edit string in Holder_Order, resets the
		// selection indices to -1, sets the favourite flag to "NO", blanks the payment type and
		// drops the future-order date and time. These holders are static and outlive this
		// activity, so anything left uncleared carries into the next signed-in session.
		create.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				globalVariable.setUserid("");
				globalVariable.setSignedemail("");
				globalVariable.setDefAddress("");

				//clear All Cart variable
				Holder_Order.rowAllOrderallItem.clear();
				// The total is held as a string, so it is reset to "0.0" rather than to a number.
				Holder_Order.totalprice="0.0";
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

				Holder_itemlistT_Data.selectedkid= -1;
				Holder_itemlistT_Data.selectedbvg= -1;
				Holder_itemlistT_Data.selectedsal= -1;
				Holder_itemlistT_Data.selectedexa= -1;
				Holder_itemlistT_Data.selectedpas= -1;
				Holder_itemlistT_Data.selectedsta= -1;


				Holder_SpecialOffer.selectedOffer= -1;
				Holder_itemlistT_Data.selectedpiz= -1;
				Holder_itemlistT_Data.selectedsta= -1;
				globalVariable.setFev("NO");
				globalVariable.setCheckOutPayType("");
				//For FutureOrder Date/Time

				globalVariable.setCheckfuture(false);
				globalVariable.setFuturehr("");
				globalVariable.setFuturemin("");
				globalVariable.setFutuream("");
				globalVariable.setFuturebirthday("");

				// Sign-in starts with NEW_TASK and CLEAR_TOP and this screen finishes, so back
				// from sign-in does not reopen the account hub.
				Activity_ManageAccount.this.startActivity(new Intent(Activity_ManageAccount.this,
						Activity_SignIn_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP));
				Activity_ManageAccount.this.finish();
			}
		});

		// Personal info opens and this screen finishes; the other icons follow the same
		// start-then-finish pattern, except payment.
		personal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Activity_ManageAccount.this.startActivity(new Intent(Activity_ManageAccount.this,
						Activity_Personal_Info.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP));
				Activity_ManageAccount.this.finish();
			}
		});

		email.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The second setFlags call replaces the first, so this intent carries only
				// FLAG_ACTIVITY_NO_ANIMATION, not NEW_TASK or CLEAR_TOP. The same holds for every
				// intent below built this way.
				Activity_ManageAccount.this.startActivity(new Intent(Activity_ManageAccount.this,
						Activity_ChangeAll_PersonalEmailPass.class).setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				Activity_ManageAccount.this.finish();
			}
		});

		address.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Activity_ManageAccount.this.startActivity(new Intent(Activity_ManageAccount.this,
						Activity_Address_Info_AllList.class).setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				Activity_ManageAccount.this.finish();
			}
		});


		// Payment opens Activity_CommingSoon without finishing, so back returns to this hub.
		payment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Activity_ManageAccount.this.startActivity(new Intent(Activity_ManageAccount.this,
						Activity_CommingSoon.class));
			}
		});

		communication.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Activity_ManageAccount.this.startActivity(new Intent(
						Activity_ManageAccount.this,
						Activity_Communication_Info.class).setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				Activity_ManageAccount.this.finish();
			}
		});

		rewards.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Activity_ManageAccount.this.startActivity(new Intent(Activity_ManageAccount.this,
						Activity_Rewards.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				Activity_ManageAccount.this.finish();
			}
		});

		faves.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Activity_ManageAccount.this.startActivity(new Intent(Activity_ManageAccount.this,
						FevOrder.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				Activity_ManageAccount.this.finish();

			}
		});

		past.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Activity_ManageAccount.this.startActivity(new Intent(Activity_ManageAccount.this,
						Activity_Past_Order.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				Activity_ManageAccount.this.finish();
			}
		});
	}
}
