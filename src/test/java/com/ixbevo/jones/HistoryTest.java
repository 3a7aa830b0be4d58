/*
 * Places orders through the cart and checkout, then checks the account screens built from them.
 * Past orders list newest first and open details. A favourite saved at checkout is reordered and
 * deleted. Points grow with orders, opting out hides the points panel, and a pizza is redeemed for
 * 15 points. The home field holds the signed-in home; order, open and leave each start from it and
 * reassign it, so each call needs the previous one's home.
 */
package com.ixbevo.jones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

/** Past orders, favourites, rewards; each after orders placed through the app's cart and checkout. */
@Config(qualifiers = "w400dp-h1600dp")
public class HistoryTest extends AppTest {

	/** The signed-in home that the last step returned to. */
	Activity home;


	@Test
	public void pastOrdersListTheUsersOrdersNewestFirstAndARowOpensItsDetails() throws Exception {
		home = signIn("AE", "sara@example.com", "secret1");
		String[] first = order("Medium", 1, null);
		String[] second = order("Large", 1, null);
		Activity past = open(R.id.iv_pastorders);
		// Today is taken at UTC+4, so the expected date matches the listed one even near midnight
		// UTC.
		String today = LocalDate.now(ZoneOffset.ofHours(4)).toString();
		// Only the first two rows are compared; older orders for the account may follow.
		assertEquals(Arrays.asList(second[0] + " " + today + " Order Placed", first[0] + " " + today + " Order Placed"),
				rows(past).subList(0, 2));
		row(past, 0).performClick();
		Activity details = next(past);
		// Details must show the same order number, date, amount and store as the confirmation and
		// checkout screens.
		assertEquals(second[0] + " " + today + " " + second[1] + " " + second[2], text(details, R.id.tv_orderNo) + " "
				+ text(details, R.id.tv_orderDate) + " AED " + text(details, R.id.tv_orderAmount) + " " + text(details, R.id.tv_orderStore));
	}

	@Test
	public void aFavouriteIsListedReorderedIntoTheCartAndDeleted() throws Exception {
		home = signIn("AE", "sara@example.com", "secret1");
		String listed = "Friday night " + order("Large", 2, "Friday night")[0];
		Activity faves = open(R.id.iv_faves);
		row(faves, rows(faves).indexOf(listed)).performClick();
		Activity fave = next(faves);
		// Two Large Margheritas at 45 each give AED 90.00.
		assertEquals("Friday night / 2 Margherita L / AED 90.00", text(fave, R.id.create) + " / " + text(fave, R.id.txt_date) + " / "
				+ text(fave, R.id.txt_price));
		tap(fave, R.id.btn_addorder);
		settle();
		Activity cart = next(fave);
		assertEquals("2 Margherita AED 90.00 AED 90.00", text(row(cart, 0), R.id.txt_title) + " " + text(row(cart, 0), R.id.txt_aed)
				+ " " + text(cart, R.id.txt_subtot));

		// Back from the menu opens the signed-in home, which the favourites screen is reached from
		// again.
		tap(cart, R.id.btnmenu);
		Activity menu = next(cart);
		menu.onBackPressed();
		home = next(menu);
		faves = open(R.id.iv_faves);
		row(faves, rows(faves).indexOf(listed)).performClick();
		fave = next(faves);
		tap(fave, R.id.btn_delete);
		// OK confirms the delete question. The favourites list then starts afresh and is reloaded
		// without the row.
		ok();
		settle();
		faves = next(fave);
		settle();
		assertFalse(rows(faves).contains(listed));
	}

	@Test
	public void rewardsShowTheOrdersPointsRedeemAPizzaKeepTheOptChoiceAndTellMore() throws Exception {
		home = signIn("AE", "sara@example.com", "secret1");
		Activity rewards = open(R.id.iv_rewards);
		// Points are read before ordering, so the check holds whatever the account already had.
		int earned = Integer.parseInt(text(rewards, R.id.txt_points_earned));
		int available = Integer.parseInt(text(rewards, R.id.txt_points_available));
		leave(rewards);
		order("Large", 4, null);
		rewards = open(R.id.iv_rewards);
		// 4 x 45 AED: one point per 10 AED
		assertEquals((earned + 18) + " " + (available + 18), text(rewards, R.id.txt_points_earned) + " "
				+ text(rewards, R.id.txt_points_available));

		// The first tap asks and, on OK, hides the points panel. The second tap, after the status
		// check, shows it again without asking.
		tap(rewards, R.id.btncreate);
		assertEquals("Do You want to Opt Out ?", message());
		ok();
		settle();
		assertEquals(View.INVISIBLE, rewards.findViewById(R.id.rel_points).getVisibility());
		leave(rewards);
		rewards = open(R.id.iv_rewards);
		// Opting out persists: a freshly opened rewards screen still hides the panel.
		assertEquals(View.INVISIBLE, rewards.findViewById(R.id.rel_points).getVisibility());
		tap(rewards, R.id.img);
		// While opted out, the reward image only reports the status instead of offering a pizza.
		assertEquals("OptOut status!", message());
		tap(rewards, R.id.btncreate);
		settle();
		assertEquals(View.VISIBLE, rewards.findViewById(R.id.rel_points).getVisibility());

		tap(rewards, R.id.papa_rewards);
		Activity more = next(rewards);
		assertEquals("file:///android_asset/PapaRewardsInfo.html", shadowOf((WebView) more.findViewById(R.id.webView1)).getLastLoadedUrl());
		// Opening the asset proves the file ships with the app, since the WebView shadow only
		// records the URL.
		more.getAssets().open("PapaRewardsInfo.html").close();

		tap(rewards, R.id.img);
		settle();
		Dialog reward = ShadowDialog.getLatestDialog();
		assertEquals("Papa Rewards Pizza", ((TextView) reward.findViewById(R.id.txt_dec)).getText().toString());
		reward.findViewById(R.id.btn_add).performClick();
		Activity pizzas = next(rewards);
		settle();
		// img1 in the first row opens that pizza's screen.
		row(pizzas, 0).findViewById(R.id.img1).performClick();
		Activity pizza = next(pizzas);
		settle();
		tap(pizza, R.id.btncreate);
		settle();
		Activity cart = next(pizza);
		assertEquals("1 Margherita(promo) AED 0.00", text(row(cart, 0), R.id.txt_title) + " " + text(cart, R.id.txt_subtot));
		// Redeeming costs 15 points, checked in the backend's stored account rather than on
		// screen.
		assertEquals(available + 18 - 15, backend.country("mobileae").accountByEmail("sara@example.com").getInt("points"));
	}

	@Test
	public void rewardsRefuseARedemptionWithoutEnoughPoints() throws Exception {
		home = signIn("QA", "noor@example.com", "secret1");
		Activity rewards = open(R.id.iv_rewards);
		assertEquals("0", text(rewards, R.id.txt_points_available));
		// With 0 available points the screen shows 15 still needed, and redemption is refused.
		assertEquals("Only 15 Points To Go!", text(rewards, R.id.textview02));
		tap(rewards, R.id.img);
		settle();
		assertEquals("Sorry, You don't have enough points to Reedeem the Pizza !", message());
	}

	/**
	 * From the signed-in home: so many Margheritas of a size into the cart, saved as a favourite when named, checked out and
	 * ordered by cash, then back to the signed-in home. Returns the confirmation's order number and total, and the store.
	 */
	String[] order(String size, int quantity, String favourite) throws Exception {
		tap(home, R.id.relbtns1);
		Activity menu = next(home);
		settle();
		ListView categories = (ListView) menu.findViewById(R.id.list);
		// Category 0 is the pizzas. performItemClick needs the row's view, which exists because
		// the tall screen lays all rows out.
		categories.performItemClick(categories.getChildAt(0), 0, 0);
		Activity pizzas = next(menu);
		settle();
		Spinner sizes = (Spinner) row(pizzas, 0).findViewById(R.id.spp_aed);
		// Sizes match by prefix because entries start with the size name followed by more text.
		// With no break, the last match wins.
		for (int i = 0; i < sizes.getAdapter().getCount(); i++) {
			if (String.valueOf(sizes.getAdapter().getItem(i)).startsWith(size)) {
				sizes.setSelection(i);
			}
		}
		// Idling runs the spinner's selection handling before the pizza is opened.
		ShadowLooper.idleMainLooper();
		row(pizzas, 0).findViewById(R.id.img1).performClick();
		Activity pizza = next(pizzas);
		settle();
		// Quantity starts at 1, so quantity - 1 taps are made; for 4 that is 3.
		for (int i = 1; i < quantity; i++) {
			tap(pizza, R.id.iv_right);
		}
		tap(pizza, R.id.btncreate);
		settle();
		Activity cart = next(pizza);
		// The favourite is ticked and named before checkout, and checkout then shows an alert that
		// ok answers.
		if (favourite != null) {
			tap(cart, R.id.checkbox);
			type(cart, R.id.editText1, favourite);
		}
		tap(cart, R.id.btn_checkout);
		settle();
		if (favourite != null) {
			ok();
		}
		Activity main = next(cart);
		// The store is read from the checkout screen before the order is placed, since the
		// confirmation is read for number and total only.
		String store = text(main, R.id.txt_state);
		tap(main, R.id.btn_placeorder);
		Activity pay = next(main);
		tap(pay, R.id.btn_save);
		settle();
		// ok dismisses the alert shown after the cash payment is saved, which then opens the
		// confirmation.
		ok();
		Activity done = next(pay);
		String[] placed = { text(done, R.id.txt_no), text(done, R.id.txt_tot), store };
		// The confirmation's btn_checkout leads back to the signed-in home, which becomes the new
		// home.
		tap(done, R.id.btn_checkout);
		home = next(done);
		return placed;
	}

	/** From the signed-in home through Manage account to one of its screens, its requests answered. */
	Activity open(int id) throws Exception {
		// On the signed-in home, relbtns3 opens Manage account.
		tap(home, R.id.relbtns3);
		Activity account = next(home);
		settle();
		tap(account, id);
		Activity screen = next(account);
		settle();
		return screen;
	}

	/** From the rewards screen back through Manage account to the signed-in home. */
	void leave(Activity rewards) {
		tap(rewards, R.id.btncancel);
		Activity account = next(rewards);
		// Back from Manage account starts the home again, which next picks up.
		account.onBackPressed();
		home = next(account);
	}

	static View row(Activity activity, int position) {
		// getChildAt returns only laid-out rows, so a position past the shown rows yields null.
		return ((ListView) activity.findViewById(R.id.list)).getChildAt(position);
	}

	/** Each row's shown texts, joined by spaces. */
	static List<String> rows(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		List<String> out = new ArrayList<String>();
		// The child count, not the adapter count, is used, so only laid-out rows are read.
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(String.join(" ", texts(list.getChildAt(i))));
		}
		return out;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void ok() {
		// Idling lets the button's handler and any request it posts start before the caller
		// continues.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
