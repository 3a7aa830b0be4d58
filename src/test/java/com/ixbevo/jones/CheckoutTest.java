/*
 * Robolectric tests drive the checkout screens by tapping views and idling the main looper,
 * against the backend and helpers inherited from AppTest (signIn, next, settle, text). cart builds
 * an order by signing in, opening the first menu category, picking a size on the first pizza and
 * adding it; checkout then taps the cart's checkout button. Alerts are read and confirmed through
 * the latest shadowed AlertDialog. Orders that reach the backend are fetched for the AE country
 * and compared with what the screens show.
 */
package com.ixbevo.jones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import backend.Backend;
import backend.Checkout;
import backend.Country;

/** Checkout to the order's confirmation, cash and card, delivery and carry-out, later orders; the privacy policy. */
@Config(qualifiers = "w400dp-h1600dp")
public class CheckoutTest extends AppTest {


	/**
	 * Walks delivery, an address re-pick, a switch to carry-out and back, a later time, and cash
	 * payment through to the confirmation screen.
	 */
	@Test
	public void checkoutByCashToTheConfirmation() throws Exception {
		Activity main = checkout(cart("Medium AED 35.00"));
		assertEquals("Your Delivery Store", text(main, R.id.txt_add));
		assertEquals("Al Barsha", text(main, R.id.txt_state));
		assertEquals("Area: Barsha 1", text(main, R.id.areaname));
		assertEquals("Sub Total: AED 35.00", text(main, R.id.txt_order));
		assertEquals("AED 5.00", text(main, R.id.txt_deliveryamount));
		assertEquals("AED 1.75", text(main, R.id.txt_vat));
		// 35.00 subtotal + 5.00 delivery fee + 1.75 VAT = 41.75.
		assertEquals("Total: AED 41.75", text(main, R.id.txt_pay1));

		tap(main, R.id.txt_contact);
		Activity addresses = next(main);
		settle();
		tap(row(addresses, 0), R.id.btn_edit1);
		settle();
		main = next(addresses);
		assertEquals("Al Barsha", text(main, R.id.txt_state));

		tap(main, R.id.btn_switch);
		Activity stores = next(main);
		settle();
		tap(row(stores, 1), R.id.btn_carryout);
		main = next(stores);
		assertEquals("Your Carry Out Store", text(main, R.id.txt_add));
		assertEquals("Umm Suqeim", text(main, R.id.txt_state));
		// Carry-out drops the fee but keeps the VAT: 35.00 + 1.75 = 36.75.
		assertEquals("Total: AED 36.75", text(main, R.id.txt_pay1));
		tap(main, R.id.btn_switch);
		stores = next(main);
		settle();
		tap(row(stores, 0), R.id.btn_delivery);
		main = next(stores);
		assertEquals("Your Delivery Store Al Barsha", text(main, R.id.txt_add) + " " + text(main, R.id.txt_state));

		// The date is taken at UTC+4, so tomorrow matches the store's calendar whatever zone the
		// test machine uses.
		LocalDate tomorrow = LocalDate.now(ZoneOffset.ofHours(4)).plusDays(1);
		Activity picker = later(main, tomorrow, 13, 30);
		// The expected text must match the app's message word for word, spelling included.
		assertEquals("Future Order Set Succesfully.Your Delivery/Carryout Timings 1:30 PM  " + tomorrow, message());
		ok();
		main = next(picker);
		assertEquals(tomorrow + " 1:30 PM", text(main, R.id.txt_date) + " " + text(main, R.id.txt_time));
		// Reopened, the screen submits the date that it shows, the one set, without a new pick.
		tap(main, R.id.day1);
		picker = next(main);
		settle();
		tap(picker, R.id.btn_submit);
		settle();
		assertEquals("Future Order Set Succesfully.Your Delivery/Carryout Timings 1:30 PM  " + tomorrow, message());
		ok();
		main = next(picker);

		tap(main, R.id.btn_placeorder);
		Activity pay = next(main);
		tap(pay, R.id.btn_save);
		settle();
		assertEquals("Order has placed successfully.", message());
		ok();
		Activity done = next(pay);
		JSONObject order = lastOrder();
		assertEquals(order.getString("orderno"), text(done, R.id.txt_no));
		assertEquals("Cash", text(done, R.id.txt_cash));
		assertEquals("AED 35.00", text(done, R.id.txt_subtot));
		assertEquals("AED 1.75", text(done, R.id.txt_vattotal));
		assertEquals("5.00", text(done, R.id.txt_deliveryCharge));
		assertEquals("AED 41.75", text(done, R.id.txt_tot));
		// The order records the 24-hour time 13:30, while the screens show 1:30 PM.
		assertEquals("41.75 Al Barsha " + tomorrow + " 13:30", order.getString("amount") + " " + order.getString("Store") + " "
				+ order.getString("Deliverydate") + " " + order.getString("Deliverytime"));
	}

	@Test
	public void belowTheMinimumTheAppRefusesToCheckOut() throws Exception {
		Activity cart = cart("Small AED 25.00");
		tap(cart, R.id.btn_checkout);
		settle();
		// A 25.00 cart is below the 30.00 minimum, so the alert appears and no next activity is
		// started.
		assertEquals("Minimum Order Should be 30.00 AED !", message());
		assertNull(shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void aLaterTimeOutsideTheStoresHoursIsRefused() throws Exception {
		// 3:00 falls before the 11:00 opening time in the store's hours.
		Activity picker = later(checkout(cart("Medium AED 35.00")), LocalDate.now(ZoneOffset.ofHours(4)).plusDays(1), 3, 0);
		assertEquals("The store is closed at the selected time. Store Timings: 11:00 - 23:00", message());
		assertNull(shadowOf(picker).getNextStartedActivity());
	}

	@Test
	public void theLaterOrderScreenOpensWhenTheTimeLookUpFails() throws Exception {
		Activity main = checkout(cart("Medium AED 35.00"));
		// geonames' answer to a user name that it does not know
		Backend.Page lookup = backend.page("/timezoneJSON", (exchange, query) -> Backend.sendJson(exchange,
				Backend.json("status", Backend.json("message", "user does not exist.", "value", 10))));
		try {
			tap(main, R.id.day1);
			Activity picker = next(main);
			// The picker falls back to today's date in the default time zone, formatted as
			// yyyy-MM-dd.
			assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(picker, R.id.day));
		} finally {
			// The original handler is restored even if an assertion fails, so later tests see the
			// normal lookup.
			backend.page("/timezoneJSON", lookup);
		}
	}

	@Test
	public void cardPaymentUnpaidFails() throws Exception {
		Activity page = cardPage();
		// The order number is read before the return is shown because the payment flow may clear
		// it afterwards.
		String orderno = Holder_Order.orderlistAll;
		showReturn(page);
		assertEquals("Payment failure!", message());
		ok();
		settle();
		assertEquals(Activity_MainHome_AfterLogin.class, next(page).getClass());
		// card_status told the billing stand-in that the app saw the failure
		assertEquals("failed", ae().carts.get(orderno).getJSONObject("payment").getString("status"));
	}

	@Test
	public void cardPaymentSucceedsOnceMarkedPaid() throws Exception {
		Activity page = cardPage();
		// With this call made, the return is expected to show the home button instead of a failure
		// alert.
		Checkout.markNextPaymentPaid();
		showReturn(page);
		assertEquals(View.VISIBLE, page.findViewById(R.id.img_home).getVisibility());
		tap(page, R.id.img_home);
		settle();
		JSONObject order = lastOrder();
		assertEquals("Credit " + Holder_Order.tot_price, order.getString("paymenttype") + " " + order.getString("amount"));
		// After a successful payment the pending order list is emptied.
		assertEquals("", Holder_Order.orderlistAll);
	}

	@Test
	public void privacyPolicyFromCheckoutAndBack() throws Exception {
		Activity main = checkout(cart("Medium AED 35.00"));
		String store = text(main, R.id.txt_state);
		tap(main, R.id.btn_privacyploicy);
		Activity policy = next(main);
		assertEquals("Privacy Policy", text(policy, R.id.tv_blockContacts));
		// The policy comes from a bundled asset; opening it below fails the test if the file is
		// missing.
		assertEquals("file:///android_asset/PrivacyPolicy.html", shadowOf((WebView) policy.findViewById(R.id.webView1)).getLastLoadedUrl());
		policy.getAssets().open("PrivacyPolicy.html").close();
		tap(policy, R.id.img_Back);
		assertTrue(policy.isFinishing());
		assertEquals(store, text(next(policy), R.id.txt_state));
	}

	@Test
	public void aBahrainOrderKeepsTheDinarsThreeDecimals() throws Exception {
		// Bahrain amounts use three decimals; the 0.500 difference is the delivery fee, since no
		// tax is added for this country.
		Activity main = checkout(cart("BH", "ali@example.com", "Medium BHD 3.500"));
		assertEquals("Sub Total: BHD 3.500", text(main, R.id.txt_order));
		assertEquals("Total: BHD 4.000", text(main, R.id.txt_pay1));
	}

	/** Signs in, takes a Margherita of the given size, and returns the cart. */
	Activity cart(String size) throws Exception {
		return cart("AE", "sara@example.com", size);
	}

	Activity cart(String country, String email, String size) throws Exception {
		Activity home = signIn(country, email, "secret1");
		tap(home, R.id.relbtns1);
		Activity menu = next(home);
		settle();
		ListView categories = (ListView) menu.findViewById(R.id.list);
		// Clicks the first category row as the list would, passing its view, position 0 and id 0.
		categories.performItemClick(categories.getChildAt(0), 0, 0);
		Activity pizzas = next(menu);
		settle();
		MenuTest.pick(row(pizzas, 0), R.id.spp_aed, size);
		tap(row(pizzas, 0), R.id.img1);
		Activity pizza = next(pizzas);
		settle();
		tap(pizza, R.id.btncreate);
		settle();
		return next(pizza);
	}

	Activity checkout(Activity cart) throws Exception {
		tap(cart, R.id.btn_checkout);
		settle();
		return next(cart);
	}

	/** Opens the later-order screen, picks the date and time in its dialogs, and submits them. */
	Activity later(Activity main, LocalDate date, int hour, int minute) throws Exception {
		tap(main, R.id.day1);
		Activity picker = next(main);
		settle();
		tap(picker, R.id.day);
		DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from zero, hence the minus one.
		dateDialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(picker, R.id.day1);
		TimePickerDialog timeDialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		timeDialog.updateTime(hour, minute);
		timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the handlers the two dialogs posted before the submit tap reads the chosen values.
		ShadowLooper.idleMainLooper();
		tap(picker, R.id.btn_submit);
		settle();
		return picker;
	}

	/** From a cart to the payment page: checkout, place the order, pay by card. */
	Activity cardPage() throws Exception {
		Activity main = checkout(cart("Medium AED 35.00"));
		tap(main, R.id.btn_placeorder);
		Activity pay = next(main);
		tap(pay, R.id.radioButton2);
		tap(pay, R.id.btn_save);
		settle();
		return next(pay);
	}

	/** What the WebView would do: load the payment page, follow its answer, and tell the screen's client where it ended. */
	static void showReturn(Activity page) throws Exception {
		WebView web = (WebView) page.findViewById(R.id.webView1);
		// Redirects are turned off so the Location header can be read instead of followed.
		HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		c.setInstanceFollowRedirects(false);
		String url = c.getHeaderField("Location");
		c.disconnect();
		// Hands the redirect target to the screen's client as the finished page, which is how the
		// screen learns the outcome.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		ShadowLooper.idleMainLooper();
	}

	static String message() {
		// Returns the message of the most recently shown alert, whichever screen opened it.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	Country ae() {
		return backend.country("mobileae");
	}

	JSONObject lastOrder() {
		// The backend keeps orders in arrival order, so the last entry is the one just placed.
		return ae().orders.get(ae().orders.size() - 1);
	}

	static View row(Activity activity, int position) {
		// getChildAt indexes laid-out child views, so a position refers to a row currently on
		// screen.
		return ((ListView) activity.findViewById(R.id.list)).getChildAt(position);
	}

	static void tap(View row, int id) {
		row.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}
}
