/*
 * Shows the privacy policy HTML bundled in the app's assets in a WebView with JavaScript on, and
 * returns to Checkout_Main through the back icon. The back key does nothing here because
 * onBackPressed is empty. Links tapped in the page load in the same WebView.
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

public class Privacy_Policy extends Activity {

	/** necessary variable and obj declaration */
	TextView tv_blockContacts;
	public String status = "";

	ImageView img_Back;
	ProgressBar progressBar1;
	GlobalClass globalVariable;
	WebView webView1;

	String result;

	static JSONObject jsonObject;

	InputStream is;

	HttpClient httpClient;

	HttpEntity entity;

	HttpResponse response;

	HttpPost httpPost;

	List<NameValuePair> pairs;
	String pass = "";

	List<NameValuePair> namevaluepair;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_url1);

		// This prints the payment URL even though the page loaded below is the local asset.
		System.out.println("WebUrl" +Checkout_PayType.web_Url );
		/** necessary variables initialization */
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		globalVariable = (GlobalClass) getApplicationContext();
		webView1 = (WebView) findViewById(R.id.webView1);

		img_Back = (ImageView) findViewById(R.id.img_Back);

		tv_blockContacts = (TextView) findViewById(R.id.tv_blockContacts);
		tv_blockContacts.setText("Privacy Policy");

		// The client is set before loadUrl, so the first page and every link go through
		// myWebClient.
		webView1.setWebViewClient(new myWebClient());
		
		webView1.getSettings().setJavaScriptEnabled(true);

		 webView1.loadUrl("file:///android_asset/PrivacyPolicy.html");
		
		img_Back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts Checkout_Main as a new activity and finishes this one.
				startActivity(new Intent(Privacy_Policy.this,Checkout_Main.class));
				finish();
			}
		});
		
	}

	/**
	 * Does not call super, so pressing back neither finishes nor leaves this activity.
	 */
	@Override
	public void onBackPressed() {

		
	}

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		/**
		 * Every URL is loaded in place and true is returned, so no external app handles the link.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			view.loadUrl(url);

			return true;
		}

	}

}
