/*
 * onCreate reports the screen to the analytics tracker chosen by the country base URL, locks
 * portrait, binds the views, and fills them in four steps that read statics and the application's
 * GlobalClass. Each click handler either flips the checkout type or starts another screen and
 * finishes this one, so every return rebuilds the page from the shared state. Place Order needs a
 * store number in locno and then opens Checkout_PayType. money and scale format amounts by
 * country: two decimals for UAE, QA and KSA, three for the rest.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.math.BigDecimal;

/**
 * Place-order screen: the cart's checkout and every checkout step (store list, address, future
 * date, payment type, privacy policy) come back here. It shows the store, the delivery address
 * or carry-out, and the amounts the cart's checkout call left in Checkout_TotalPrice, and sets
 * the statics the later steps read.
 */
public class Checkout_Main extends Activity {

	/**
	 * Empty means no store is known; setStore fills it and the place-order handler checks it.
	 */
	public static String locno = "";
	public static String store_starttime = "";
	/**
	 * Plain decimal strings written by setTotals; vat_deliveryfee is always reset to "0" there.
	 */
	public static String vat_total = "0";
	public static String vat_deliveryfee = "0";

	GlobalClass globalVariable;
	TextView txt_add, txt_state, txt_zip, txt_hour, txt_time1;
	TextView defaulttxt_add, flatnumber, bldgnumber, blocknumber, areaname, txt_city2, txt_contact;
	TextView txt_order, txt_deliveryfee, txt_deliveryamount, txt_vatlabel, txt_vat, txt_muni_tax, txt_muni_tax_amt, txt_pay1;
	TextView textview01, txt_date, txt_time;
	Button btn_switch, day1, btn_placeorder, btn_privacyploicy;

	@Override
	protected void onStart() {
		super.onStart();
		// Start and stop reports are paired with onStop so the analytics library sees how long
		// this screen was visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onBackPressed() {
		// As the setFlags calls are chained, only FLAG_ACTIVITY_NO_ANIMATION stays on this intent.
		startActivity(new Intent(this, Checkout_TotalPrice.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		setContentView(R.layout.checkout_place_order);
		globalVariable = (GlobalClass) getApplicationContext();

		try {
			// If the base URL matches none of the five, t stays null and the call below throws;
			// the empty catch absorbs it, so the screen is simply not reported.
			Tracker t = null;

			if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
			else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/"))
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/"))
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-om.example/mobileom/"))
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/"))
				t = ((GlobalClass) this.getApplication())
						.getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);

			t.setScreenName("Checkout Page");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
		}

		int current = getRequestedOrientation();
		if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		txt_add = (TextView) findViewById(R.id.txt_add);
		txt_state = (TextView) findViewById(R.id.txt_state);
		txt_zip = (TextView) findViewById(R.id.txt_zip);
		txt_hour = (TextView) findViewById(R.id.txt_hour);
		txt_time1 = (TextView) findViewById(R.id.txt_time1);
		defaulttxt_add = (TextView) findViewById(R.id.defaulttxt_add);
		flatnumber = (TextView) findViewById(R.id.flatnumber);
		bldgnumber = (TextView) findViewById(R.id.bldgnumber);
		blocknumber = (TextView) findViewById(R.id.blocknumber);
		areaname = (TextView) findViewById(R.id.areaname);
		txt_city2 = (TextView) findViewById(R.id.txt_city2);
		txt_contact = (TextView) findViewById(R.id.txt_contact);
		txt_order = (TextView) findViewById(R.id.txt_order);
		txt_deliveryfee = (TextView) findViewById(R.id.txt_deliveryfee);
		txt_deliveryamount = (TextView) findViewById(R.id.txt_deliveryamount);
		txt_vatlabel = (TextView) findViewById(R.id.txt_vatlabel);
		txt_vat = (TextView) findViewById(R.id.txt_vat);
		txt_muni_tax = (TextView) findViewById(R.id.txt_muni_tax);
		txt_muni_tax_amt = (TextView) findViewById(R.id.txt_muni_tax_amt);
		txt_pay1 = (TextView) findViewById(R.id.txt_pay1);
		textview01 = (TextView) findViewById(R.id.textview01);
		txt_date = (TextView) findViewById(R.id.txt_date);
		txt_time = (TextView) findViewById(R.id.txt_time);
		btn_switch = (Button) findViewById(R.id.btn_switch);
		day1 = (Button) findViewById(R.id.day1);
		btn_placeorder = (Button) findViewById(R.id.btn_placeorder);
		btn_privacyploicy = (Button) findViewById(R.id.btn_privacyploicy);

		// setStore runs first because it sets locno and the switch button's label; setTotals and
		// setFuture only read statics and globals.
		setStore();
		setAddress();
		setTotals();
		setFuture();

		btn_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checkout_StoresList_All posts the new type to switchtodelivery; its back key
				// toggles it again.
				if (globalVariable.getCheckOutType().equals("D")) {
					// Example: "D" becomes "P", and any other value, including "P", becomes "D".
					globalVariable.setCheckOutType("P");
				} else {
					globalVariable.setCheckOutType("D");
				}
				startActivity(new Intent(Checkout_Main.this,
						Checkout_StoresList_All.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});

		txt_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "checkout" extra tells the address screen which flow it was opened from.
				startActivity(new Intent(Checkout_Main.this,
						Checkout_Address_Info_Main.class).putExtra("type",
						"checkout"));
				finish();
			}
		});

		day1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Checkout_Main.this,
						Activity_DateAndTimePicker.class));
				finish();
			}
		});

		btn_placeorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A store number of only spaces counts as none; the dialog is shown and the screen
				// stays open.
				if (locno.trim().length() == 0) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Checkout_Main.this);
					alertDialogBuilder.setTitle("Alert");
					alertDialogBuilder
							.setMessage("Please Select A Store For Your Order")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
					alertDialogBuilder.create().show();
					return;
				}
				startActivity(new Intent(Checkout_Main.this,
						Checkout_PayType.class));
				finish();
			}
		});

		btn_privacyploicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Checkout_Main.this,
						Privacy_Policy.class));
				finish();
			}
		});
	}

	/** the store of the order: Holder_datas.ch, else the one kept in the globals */
	protected void setStore() {
		// A store picked into Holder_datas.ch wins over the store saved in the globals; the
		// globals carry no phone number.
		String name, address, tel, hours;
		if (Holder_datas.ch != null) {
			locno = text(Holder_datas.ch.getLocNo()).trim();
			name = text(Holder_datas.ch.getLocName());
			address = text(Holder_datas.ch.getLocAdd1()) + " "
					+ text(Holder_datas.ch.getLocAdd2());
			tel = text(Holder_datas.ch.getTel());
			// With a start time the hours read as start-end, e.g. "11:00" and "23:00" give
			// "11:00-23:00"; with no start time the carry_out text is shown instead.
			if (text(Holder_datas.ch.getStarttime()).length() > 0)
				hours = text(Holder_datas.ch.getStarttime()) + "-"
						+ text(Holder_datas.ch.getEndtime());
			else
				hours = text(globalVariable.getCarry_out());
		} else {
			locno = text(globalVariable.getLocation_no()).trim();
			name = text(globalVariable.getLoc_Add1());
			address = text(globalVariable.getLoc_Add2()) + " "
					+ text(globalVariable.getLoc_Add3());
			tel = "";
			hours = text(globalVariable.getCarry_out());
		}
		// The whole hours string is kept, not only the start time.
		store_starttime = hours;

		if (globalVariable.getCheckOutType().equals("D")) {
			txt_add.setText("Your Delivery Store");
			btn_switch.setText("Switch To Carry Out");
		} else {
			txt_add.setText("Your Carry Out Store");
			btn_switch.setText("Switch To Delivery");
		}
		txt_state.setText(name);
		// The phone line is added only when a number exists, so a store without one shows just the
		// address.
		if (tel.length() > 0)
			txt_zip.setText(address.trim() + "\nTel: " + tel);
		else
			txt_zip.setText(address.trim());
		txt_hour.setText("Store Timings:");
		txt_time1.setText(hours);
	}

	/** the delivery address kept by the checkout call or the address screen */
	protected void setAddress() {
		// Holder_datas fields are read through text, so a missing value shows as an empty label
		// rather than "null".
		if (globalVariable.getCheckOutType().equals("D")) {
			defaulttxt_add.setText("Delivery Address");
			flatnumber.setText("Flat: " + text(Holder_datas.flatnumber)
					+ "  Building: " + text(Holder_datas.bldgnumber));
			bldgnumber.setText("Road: " + text(Holder_datas.roadnumber));
			blocknumber.setText("Block: " + text(Holder_datas.blocknumber));
			areaname.setText("Area: " + text(Holder_datas.areaname));
			txt_city2.setText((text(Holder_datas.city) + " "
					+ text(Holder_datas.landmark)).trim());
			txt_contact.setText("Change Delivery Address");
		} else {
			defaulttxt_add.setText("Carry Out: collect your order from the store above");
			// Carry-out hides the address lines instead of clearing them.
			flatnumber.setVisibility(View.GONE);
			bldgnumber.setVisibility(View.GONE);
			blocknumber.setVisibility(View.GONE);
			areaname.setVisibility(View.GONE);
			txt_city2.setVisibility(View.GONE);
			txt_contact.setText("Choose Address / Contact Info");
		}
	}

	/**
	 * Subtotal, delivery fee, VAT (UAE) or municipal tax (Oman) from the cart's checkout call,
	 * and the grand total kept in Holder_Order.tot_price for the payment screens.
	 */
	protected void setTotals() {
		// Worked example for UAE delivery: 35.00 + fee 5.00 + VAT 1.75 = 41.75. For carry-out the
		// fee is zero but VAT is still added: 35.00 + 1.75 = 36.75. Bahrain adds only the fee,
		// e.g. 3.500 + 0.500 = 4.000 at three decimals.
		String country = country();
		boolean delivery = globalVariable.getCheckOutType().equals("D");

		// amount turns a null, blank or non-numeric string into zero, so a missing value only
		// drops that line's share of the total.
		BigDecimal subtotal = amount(Holder_Order.totalprice);
		BigDecimal fee = delivery ? amount(Checkout_TotalPrice.delivery_Fee)
				: BigDecimal.ZERO;
		BigDecimal vat = amount(Checkout_TotalPrice.vat_total);
		BigDecimal tax = amount(Checkout_TotalPrice.municipal_tax);

		vat_total = vat.toPlainString();
		// no reply carries a VAT of the delivery fee
		vat_deliveryfee = "0";
		// Carry-out stores the literal "0.0"; delivery stores the fee's plain string, e.g. "5.00".
		Holder_Order.delivery_fee = delivery ? fee.toPlainString() : "0.0";

		BigDecimal total = subtotal.add(fee);
		if (country.equals("UAE"))
			total = total.add(vat);
		if (country.equals("OMN"))
			total = total.add(tax);
		// Rounded half-up to the country's scale, e.g. 41.745 becomes "41.75" at scale 2; it holds
		// no currency prefix.
		Holder_Order.tot_price = total.setScale(scale(),
				BigDecimal.ROUND_HALF_UP).toPlainString();

		txt_order.setText("Sub Total: " + money(subtotal));

		txt_deliveryfee.setText("Delivery Fee:");
		txt_deliveryamount.setText(money(fee));
		if (!delivery) {
			txt_deliveryfee.setVisibility(View.GONE);
			txt_deliveryamount.setVisibility(View.GONE);
		}

		txt_vatlabel.setText("VAT:");
		txt_vat.setText(money(vat));
		if (!country.equals("UAE")) {
			txt_vatlabel.setVisibility(View.GONE);
			txt_vat.setVisibility(View.GONE);
		}

		txt_muni_tax.setText("Municipal Tax:");
		txt_muni_tax_amt.setText(money(tax));
		if (!country.equals("OMN")) {
			txt_muni_tax.setVisibility(View.GONE);
			txt_muni_tax_amt.setVisibility(View.GONE);
		}

		txt_pay1.setText("Total: " + money(total));
	}

	/** the later date and time left by Activity_DateAndTimePicker */
	protected void setFuture() {
		textview01.setText("Order Time:");
		// Only a non-empty date sets checkfuture; an empty one leaves whatever flag was set
		// before.
		if (text(Activity_DateAndTimePicker.Futruedate).length() > 0) {
			globalVariable.setCheckfuture(true);
			txt_date.setText(Activity_DateAndTimePicker.Futruedate);
			// Built from three picker statics, e.g. hours "1", minutes "30" and "PM" give "1:30
			// PM".
			txt_time.setText(Activity_DateAndTimePicker.deliveryhours + ":"
					+ Activity_DateAndTimePicker.deliveryminutes + " "
					+ Activity_DateAndTimePicker.deliveryAM);
			day1.setText("Change Date And Time");
		} else {
			txt_date.setText("Now");
			txt_time.setText("");
			day1.setText("Order For Later");
		}
	}

	/**
	 * Maps null to "" so callers can trim and concatenate without null checks.
	 */
	String text(String s) {
		if (s == null)
			return "";
		return s;
	}

	String country() {
		// An unset country code becomes "", which scale treats as three decimals and money as BHD.
		return text(Activity_MainHome_AfterLogin.country_Name1);
	}

	BigDecimal amount(String s) {
		try {
			// A null string throws inside the try and also yields zero.
			return new BigDecimal(s.trim());
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}

	int scale() {
		String country = country();
		// Countries outside these three, including OMN, BH and an empty code, get three decimals.
		if (country.equals("UAE") || country.equals("QA")
				|| country.equals("KSA"))
			return 2;
		return 3;
	}

	String money(BigDecimal v) {
		String country = country();
		String cur;
		if (country.equals("UAE"))
			cur = "AED ";
		else if (country.equals("QA"))
			cur = "QAR ";
		else if (country.equals("OMN"))
			cur = "OMR ";
		else if (country.equals("KSA"))
			cur = "KSA ";
		else
			cur = "BHD ";
		// Example: 35 for UAE gives "AED 35.00"; 3.5 for an unlisted code gives "BHD 3.500".
		return cur + v.setScale(scale(), BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
