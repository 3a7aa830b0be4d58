/*
 * Shows the details of one past order, taken from the extras of the Intent that started it, and
 * closes when its button is pressed. onCreate inflates the layout and finds nine text views and
 * the button. It then copies nine string extras into those views, one each, and makes the button
 * finish the activity.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Activity_Past_Order_Details extends Activity { 
	TextView tv_orderNo, tv_orderDate, tv_orderTime, tv_orderAmount,
			tv_orderStore, tv_orderLocation, tv_orderdeliveryDate,
			tv_orderdeliveryTime, tv_orderdeliveryStatus;
	Intent intent = new Intent();
	Button btn_checkout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.pastorderdetails);
		tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
		tv_orderDate = (TextView) findViewById(R.id.tv_orderDate);
		tv_orderTime = (TextView) findViewById(R.id.tv_orderTime);
		tv_orderAmount = (TextView) findViewById(R.id.tv_orderAmount);
		tv_orderStore = (TextView) findViewById(R.id.tv_orderStore);
		tv_orderLocation = (TextView) findViewById(R.id.tv_orderLocation);
		tv_orderdeliveryDate = (TextView) findViewById(R.id.tv_orderdeliveryDate);
		tv_orderdeliveryTime = (TextView) findViewById(R.id.tv_orderdeliveryTime);
		tv_orderdeliveryStatus = (TextView) findViewById(R.id.tv_orderdeliveryStatus);
		btn_checkout = (Button) findViewById(R.id.btn_checkout);

		Bundle b = getIntent().getExtras();
		// Each key must match the key the launching code put in the extras. Bundle.getString
		// returns null for an absent key.
		String orderno = b.getString("orderno");
		String deliveryLocation = b.getString("delivery_Location");
		String ordertime = b.getString("ordertime");
		String status = b.getString("status");
		String orderdate = b.getString("orderdate");
		String orderAmt = b.getString("orderAmt");
		String orderstore = b.getString("orderstore");
		String orderdeliveryDate = b.getString("orderdeliveryDate");
		String orderdtime = b.getString("orderdtime");

		tv_orderNo.setText(orderno);
		tv_orderDate.setText(orderdate);
		tv_orderTime.setText(ordertime);
		tv_orderAmount.setText(orderAmt);
		tv_orderStore.setText(orderstore);
		tv_orderLocation.setText(deliveryLocation);
		tv_orderdeliveryDate.setText(orderdeliveryDate);
		tv_orderdeliveryTime.setText(orderdtime);
		tv_orderdeliveryStatus.setText(status);

		btn_checkout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only closes this screen, back to the previous activity; no result is set.
				finish();

			}
		});

	}

}
