/*
 * Tests drive the app's special-offer screens the way a user would. On each screen they tick rows
 * in a list and press the screen's Next, then carry on with the screen that comes after it.
 * choose, row, tick and checked do this work, and offers and partyBox build the shared starting
 * points. Each check reads the texts of a cart row on screen, or a line of the cart the backend
 * has saved (cartLine). Steps must follow the app's screen order, because every next(...) picks up
 * the screen that the previous tap led to.
 */
package com.ixbevo.jones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

/** Special offers, from the offer list through each part of the package to the cart, and editing a package. */
public class SpecialOfferTest extends AppTest {

	@Test
	public void offerWalksThroughEveryPartIntoTheCartAtItsPrice() throws Exception {
		Activity cart = partyBox();
		// last(cart) is the newest cart row. Joining its texts lets one contains check cover the
		// title, every part and the price.
		String line = String.join("\n", texts(row(cart, R.id.list, last(cart))));
		assertTrue(line, line.startsWith("1 AED Party Box") && line.contains("AED 59.00"));
		for (String part : new String[] { "1 Margherita", "1 Mushrooms", "1 Orange Juice", "1 Garden Salad", "1 Chicken Alfredo",
				"1 Chocolate Brownie", "1 Garlic Bread", "1 Garlic Dip" }) {
			assertTrue(part + " in " + line, line.contains(part));
		}
		// The screen alone is not enough here, so this reads the newest line the backend saved and
		// checks what was posted: the package code, the free sauce as an extra, and the topping.
		JSONObject saved = cartLine(0);
		assertEquals("PKG3", saved.getString("itemcode"));
		assertEquals("EX01", saved.getJSONArray("extras").getJSONObject(0).getString("itemcode"));
		assertTrue(saved.getJSONArray("toppings").toString().contains("Mushrooms"));
	}

	@Test
	public void editingAPackageAfterAnotherOfferShowsTheEarlierChoicesAndUpdatesIt() throws Exception {
		Activity cart = partyBox();
		// Then a Family Feast, with a Garlic Dip in its starter's chargeable slot: the line charges it.
		tap(cart, R.id.btnmenu);
		Activity menu = next(cart);
		settle();
		Activity offers = offers(menu);
		// This taps row 1 (Family Feast) on the offer list, then takes row 0 on each of the next
		// four screens, which ends on the sauces screen.
		Activity sauces = choose(choose(choose(choose(choose(offers, 1), 0)), 0), 0);
		((Spinner) sauces.findViewById(R.id.list2)).setSelection(1);
		ShadowLooper.idleMainLooper();
		tap(sauces, R.id.btn_order);
		settle();
		cart = next(sauces);
		settle();
		String feast = String.join("\n", texts(row(cart, R.id.list, last(cart))));
		assertTrue(feast, feast.startsWith("1 AED Family Feast") && feast.contains("Garlic Dip") && feast.contains("AED 41.00"));
		// 100.00 is the Party Box's 59.00 plus the Family Feast's 41.00.
		assertEquals("AED 100.00", text(cart, R.id.txt_subtot));

		// This count is compared after the edit, so an edit that added a new line instead of
		// updating the old one would fail.
		int lines = ((ListView) cart.findViewById(R.id.list)).getAdapter().getCount();
		// The Party Box sits one row above the newest line, because the feast was ordered after
		// it.
		row(cart, R.id.list, last(cart) - 1).findViewById(R.id.btn_edit).performClick();
		Activity a = next(cart);
		settle();
		assertTrue(checked(a, R.id.list, 0));
		a = choose(a);
		assertTrue(checked(a, R.id.list2, 3));
		a = choose(a);
		// On each of the five screens that follow, the earlier first choice is shown ticked. The
		// drinks screen is the exception, where the second drink (row 1) was chosen.
		for (int i = 0; i < 5; i++) {
			assertTrue(a.getClass().getSimpleName(), checked(a, R.id.list, a instanceof Activity_SpecialOffer_Drinks ? 1 : 0));
			// The fifth screen is not moved past, so the cancel tap below is made on it.
			a = i < 4 ? choose(a) : a;
		}
		tap(a, R.id.btncancel);
		a = next(a);
		settle();
		// Ticking rows 1 and 0 here changes the drink. Afterwards the line holds Cola instead of
		// Orange Juice and keeps its price.
		a = choose(a, 1, 0);
		for (int i = 0; i < 4; i++) {
			a = choose(a);
		}
		tap(a, R.id.btn_order);
		settle();
		cart = next(a);
		settle();
		assertEquals(lines, ((ListView) cart.findViewById(R.id.list)).getAdapter().getCount());
		String line = String.join("\n", texts(row(cart, R.id.list, last(cart) - 1)));
		assertTrue(line, line.contains("1 Cola") && line.contains("1 Garlic Dip") && !line.contains("Orange Juice") && line.contains("AED 59.00"));
		// cartLine(1) is the second-newest saved line, the edited Party Box.
		assertEquals("BV01", cartLine(1).getJSONArray("beverages").getJSONObject(0).getString("itemcode"));
	}

	@Test
	public void anOfferFromAPromoCodeStopsAtItsLimitsAndGoesInAtThePromoPrice() throws Exception {
		Activity offers = offers();
		type(offers, R.id.edit, "DUO20");
		tap(offers, R.id.btnapply);
		settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_add).performClick();
		settle();
		Activity pizzas = next(offers);
		settle();
		// Ticking pizza 0 and pressing plus once uses up the promo's two pizzas. Ticking row 1
		// must then show the limit alert and stay unticked.
		tick(pizzas, 0, R.id.iv_right);
		tick(pizzas, 0, R.id.iv_plus);
		tick(pizzas, 1, R.id.iv_right);
		assertEquals("You can't add more than 2 Pizzas.", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(checked(pizzas, R.id.list, 1));
		Activity toppings = choose(pizzas);
		// Mushrooms on the first pizza stay there after a look at the second.
		row(toppings, R.id.list2, 3).performClick();
		// Switching to the second pizza and back to the first checks that toppings are kept per
		// pizza and not cleared by the spinner.
		for (int pizza : new int[] { 1, 0 }) {
			((Spinner) toppings.findViewById(R.id.spinner)).setSelection(pizza);
			settle();
		}
		assertTrue(checked(toppings, R.id.list2, 3));
		Activity drinks = choose(toppings);
		tick(drinks, 0, R.id.iv_right);
		tick(drinks, 0, R.id.iv_plus);
		Activity cart = choose(drinks);
		String line = String.join("\n", texts(row(cart, R.id.list, last(cart))));
		// 40.00 is the price the promo sets for the line.
		assertTrue(line, line.startsWith("1 AED Duo Deal") && line.contains("2 Cola") && line.contains("1 Mushrooms") && line.contains("AED 40.00"));
	}

	@Test
	public void skippingTheOtherPizzasOfAnOfferWithoutDrinksGoesOnToItsPasta() throws Exception {
		Activity home2 = signIn("OM", "omar@example.com", "secret1");
		tap(home2, R.id.relbtns1);
		Activity menu = next(home2);
		settle();
		Activity offers = offers(menu);
		assertEquals("OMR Pizza Pasta Pair", title(offers, 3));
		Activity pizzas = choose(offers, 3);
		tick(pizzas, 0, R.id.iv_right);
		tick(pizzas, 0, R.id.iv_plus);
		Activity toppings = choose(pizzas);
		row(toppings, R.id.list2, 3).performClick();
		// Only the first pizza got toppings, so Next asks for confirmation before moving on.
		tap(toppings, R.id.btncreate);
		assertEquals("You didn`t customize for another pizza Are you sure want to move next ?",
				Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		Activity pasta = next(toppings);
		settle();
		// This offer has no drinks, so confirming goes straight to the pasta screen.
		assertTrue(pasta.getClass().getSimpleName(), pasta instanceof Activity_SpecialOfferPasta);
		Activity cart = choose(pasta, 0);
		String line = String.join("\n", texts(row(cart, R.id.list, last(cart))));
		assertTrue(line, line.startsWith("1 OMR Pizza Pasta Pair") && line.contains("1 Chicken Alfredo"));
	}

	/** Signs in, opens the menu for carry-out and its special offers. */
	Activity offers() throws Exception {
		Activity home2 = signIn("AE", "sara@example.com", "secret1");
		tap(home2, R.id.relbtns1);
		Activity menu = next(home2);
		settle();
		return offers(menu);
	}

	/** Opens the menu's special offers. */
	Activity offers(Activity menu) throws Exception {
		tap(menu, R.id.rel_spec_offer);
		Activity offers = next(menu);
		settle();
		return offers;
	}

	/** Orders the Party Box with a veg topping, the second drink and the first of every other part, and a free sauce; returns the cart. */
	Activity partyBox() throws Exception {
		Activity offers = offers();
		assertEquals("[AED Duo Deal, AED Family Feast, AED Party Box]",
				String.valueOf(java.util.Arrays.asList(title(offers, 0), title(offers, 1), title(offers, 2))));
		Activity toppings = choose(choose(offers, 2), 0);
		row(toppings, R.id.list2, 3).performClick();
		Activity starters = choose(choose(choose(choose(choose(toppings), 1), 0), 0), 0);
		Activity sauces = choose(starters, 0);
		((Spinner) sauces.findViewById(R.id.list)).setSelection(1);
		ShadowLooper.idleMainLooper();
		tap(sauces, R.id.btn_order);
		settle();
		Activity cart = next(sauces);
		settle();
		return cart;
	}

	/** Ticks the given rows of a screen's list (a tap on the offer list), then goes on with its Next. */
	Activity choose(Activity screen, int... rows) throws Exception {
		// On the offer list a row click picks the offer. On other screens the row's iv_right box
		// is ticked instead. With no rows given, only Next is pressed, which keeps whatever the
		// screen already has ticked.
		for (int r : rows) {
			if (screen instanceof Activity_SpecialOffer) {
				row(screen, R.id.list, r).performClick();
			} else {
				tick(screen, r, R.id.iv_right);
			}
		}
		tap(screen, R.id.btncreate);
		settle();
		Activity next = next(screen);
		settle();
		return next;
	}

	/** The row view at a position of a screen's list. */
	static View row(Activity activity, int list, int position) {
		ListView l = (ListView) activity.findViewById(list);
		// ListView creates child views only once it is measured and laid out, so this forces a
		// fixed 480x1600 layout. getChildAt counts from the first visible row, so a position
		// outside the laid-out rows gives null.
		l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 480, 1600);
		return l.getChildAt(position - l.getFirstVisiblePosition());
	}

	static int last(Activity activity) {
		return ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount() - 1;
	}

	static String title(Activity offers, int position) {
		return texts(row(offers, R.id.list, position)).get(0);
	}

	static boolean checked(Activity activity, int list, int position) {
		View row = row(activity, list, position);
		// Rows in list2 hold their tick in R.id.checkbox, and rows in other lists hold it in
		// R.id.iv_right. Both are read as CheckBox.
		return ((android.widget.CheckBox) row.findViewById(list == R.id.list2 ? R.id.checkbox : R.id.iv_right)).isChecked();
	}

	/** Taps a view inside a row of a screen's list. */
	static void tick(Activity activity, int position, int id) {
		row(activity, R.id.list, position).findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** A line of the signed-in user's cart in the stand-in, counted back from its last (0). */
	JSONObject cartLine(int back) throws Exception {
		// The cart is read from the AE country ("mobileae") under Holder_Order.orderlistAll. back
		// = 0 is the last line, and back = 1 is the one before it.
		JSONArray lines = backend.country("mobileae").carts.get(Holder_Order.orderlistAll).getJSONArray("lines");
		return lines.getJSONObject(lines.length() - 1 - back);
	}
}
