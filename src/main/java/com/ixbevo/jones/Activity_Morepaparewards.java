/*
 * Shows the rewards information page from the app's bundled HTML assets in a WebView with
 * JavaScript enabled. A separate page is chosen when the country name is "BH". Links open inside
 * the same WebView, the back key is ignored, and the header back image starts Activity_Rewards.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public class Activity_Morepaparewards extends Activity {

	WebView webView1;
	ImageView img_Back;
	TextView tv_blockContacts;
	GlobalClass globalVariable;

	static JSONObject jsonObject;
	ProgressBar progressBar1;
	String pass = "";
	public String status = "";

	HttpClient httpClient;
	HttpPost httpPost;
	HttpResponse response;
	HttpEntity entity;
	List<NameValuePair> pairs;
	InputStream is;
	String result;
	List<NameValuePair> namevaluepair;

	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weburl);
		System.out.println("WebUrl"+Checkout_PayType.web_Url);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		globalVariable = (GlobalClass) getApplicationContext();
		webView1 = (WebView) findViewById(R.id.webView1);
		img_Back = (ImageView) findViewById(R.id.img_Back);
		tv_blockContacts = (TextView) findViewById(R.id.tv_blockContacts);
		tv_blockContacts.setText("Papa Rewards");

		// The custom client is set before loading, so link taps go through it rather than to an
		// external browser.
		webView1.setWebViewClient(new myWebClient());
		webView1.getSettings().setJavaScriptEnabled(true);		
		// country_Name1 is a static field of Activity_MainHome_AfterLogin. A null value throws
		// here, and any value other than "BH" gets the default page.
		if(Activity_MainHome_AfterLogin.country_Name1.equals("BH")){
			webView1.loadUrl("file:///android_asset/PapaRewardsBHInfo.html");
		}else{
			webView1.loadUrl("file:///android_asset/PapaRewardsInfo.html");
		}
		// Starts Activity_Rewards without finishing, so this screen stays beneath it on the back
		// stack.
		img_Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Activity_Morepaparewards.this.startActivity(new Intent(Activity_Morepaparewards.this, Activity_Rewards.class));

			}
		});

	}
	public class myWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Loads every requested URL in the same view and returns true to mark the navigation as
		 * handled here.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;

		}
	}
}
