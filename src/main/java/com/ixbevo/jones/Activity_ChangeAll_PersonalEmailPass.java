/*
 * Menu screen with two choices, change email or change password, plus a back button. Each choice
 * finishes this screen and opens the matching screen, and both back paths lead to the
 * manage-account screen. onCreate applies the slide transition, forces portrait, sets the layout,
 * sends one analytics screen view chosen by the country base URL, and then binds the three click
 * handlers.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Activity_ChangeAll_PersonalEmailPass extends Activity {

	ImageView iv_changeemail, iv_changepassword;
	Button btn_back;
	/**
	 * Reports this screen's start and stop to Google Analytics, so its activity reports cover the
	 * time the screen is visible.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);  
	}
	/**
	 * The back key finishes this screen and opens the manage-account screen.
	 */
	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(Activity_ChangeAll_PersonalEmailPass.this,Activity_ManageAccount.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Applies the slide animations to the transition into this screen.
		overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
		
		/***********  This Code fix the Portrait Screen  ***********/

		int currentapiVersion = getRequestedOrientation();

		// Portrait is requested before the layout is set, and only when some other orientation was
		// requested.
		if (currentapiVersion != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.emailandchangepassword);

		/***************Google Analytics*****************/
		try
		{
			// Chooses the tracker whose country matches the base URL; when none of the five URLs
			// match, t stays null, the next call throws, and the empty catch skips the screen
			// view.
			Tracker t = null;
			if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))
			{
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/"))
			{
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/"))
			{
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/"))
			{
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			}
			else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/"))
			{
				t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
			}

			// Views of this page are counted under this screen name.
			t.setScreenName("Email and Password info Page");
			t.send(new HitBuilders.AppViewBuilder().build());
		}catch(Exception e)
		{

		}

		iv_changeemail = (ImageView)findViewById(R.id.iv_changeemail);
		iv_changepassword = (ImageView) findViewById(R.id.iv_changepassword);
		btn_back = (Button) findViewById(R.id.btn_back);

		/*******Screen Back button press here******/

		btn_back.setOnClickListener(new View.OnClickListener() {
			// Same route as the back key: finish, then open the manage-account screen.
			@Override
			public void onClick(View v) {
				finish();
				startActivity(new Intent(Activity_ChangeAll_PersonalEmailPass.this,Activity_ManageAccount.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
						Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
			}
		});


		/*****Change Email button press this code*******/
		iv_changeemail.setOnClickListener(new View.OnClickListener() {

			// Each menu choice finishes first and then starts its target, so this menu does not
			// stay open behind the change screen.
			@Override
			public void onClick(View v) {
				finish(); 
				startActivity(new Intent(Activity_ChangeAll_PersonalEmailPass.this,Activity_Change_Email.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
						Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
			}
		});

		/*****Change Password button press this code******/

		iv_changepassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // Opens the password screen with the same flags and order as the email choice.
				 finish(); 
				 startActivity(new Intent(Activity_ChangeAll_PersonalEmailPass.this,Activity_Change_Pass.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
						Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));  
				
			}
		});		

	}
}
