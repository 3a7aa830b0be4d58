/*
 * Drives the ordering screens end to end under Robolectric. Each test signs in with an AE SIM,
 * opens Carry out and picks a menu category by its row. It then adds items with sizes, quantities,
 * sauces or a drink, and checks the cart's titles, descriptions, line prices and subtotal. Editing
 * a cart line reopens the item list with the earlier choices restored, and several tests replay
 * that round trip. The tall screen qualifier lets every list row be laid out, because row() reads
 * child views. Any step that sends requests is followed by settle before next.
 */
package com.ixbevo.jones;

import static com.ixbevo.jones.MenuTest.open;
import static com.ixbevo.jones.MenuTest.row;
import static com.ixbevo.jones.MenuTest.rows;
import static com.ixbevo.jones.MenuTest.spinner;
import static com.ixbevo.jones.MenuTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

/** Starters with sauces, salads, pastas, beverages, extras, kids meals, and the cart's suggestions. */
@Config(qualifiers = "w400dp-h1600dp")
public class CategoriesTest extends AppTest {

	@Test
	public void starterInASizeWithItsTwoSaucesGoesIntoTheCartAndIsEditedThere() throws Exception {
		// Menu row 1 is Starters. Each row reads as name, size, price and quantity.
		Activity starters = open(menu(), 1);
		settle();
		assertEquals(Arrays.asList("Garlic Bread Regular AED 12.00 1", "Chicken Wings 6 pcs AED 20.00 1", "Cheese Sticks Regular AED 15.00 1"),
				rows(starters, R.id.list));
		// the size picked before the + stays through the list's redraw
		size(starters, 0, "Large AED 18.00");
		// Plus raises the first row's quantity from 1 to 2. The size was picked first.
		tap(row(starters, R.id.list, 0), R.id.iv_plus);
		tap(starters, R.id.btncreate);
		Activity sauces = next(starters);
		settle();
		// Garlic Bread's first sauce slot is free and its second is chargeable. Chicken Wings, in
		// the suggestion test, has both slots free.
		assertEquals(Arrays.asList("Sauces(Free)", "Sauces(Chargeable)"), Arrays.asList(text(sauces, R.id.txt), text(sauces, R.id.txt_meats)));
		pick(sauces, R.id.list, "Garlic Dip");
		pick(sauces, R.id.list2, "Cheese Dip");
		tap(sauces, R.id.btn_order);
		settle();
		Activity cart = next(sauces);
		View line = row(cart, R.id.list, 0);
		assertEquals("2 Garlic Bread", text(line, R.id.txt_title));
		// Each chosen sauce is listed with quantity 1, each followed by a newline.
		assertEquals("1Garlic Dip\n1Cheese Dip\n", text(line, R.id.txt_dec));
		// 2 x Large 18, and the Cheese Dip in the chargeable slot 3; the free slot's Garlic Dip costs nothing
		assertEquals("AED 39.00", text(line, R.id.txt_aed));

		// Editing reopens the starters list with quantity 2 restored. Minus drops it to 1, and the
		// size is picked again before moving on.
		tap(line, R.id.btn_edit);
		starters = next(cart);
		settle();
		assertEquals("2", text(row(starters, R.id.list, 0), R.id.text2));
		tap(row(starters, R.id.list, 0), R.id.iv_minus);
		size(starters, 0, "Large AED 18.00");
		tap(starters, R.id.btncreate);
		sauces = next(starters);
		settle();
		// The sauces screen restores both earlier choices before the chargeable one is changed.
		assertEquals(Arrays.asList("Garlic Dip", "Cheese Dip"),
				Arrays.asList(spinner(sauces.getWindow().getDecorView(), R.id.list).getSelectedItem(),
						spinner(sauces.getWindow().getDecorView(), R.id.list2).getSelectedItem()));
		pick(sauces, R.id.list2, "Hot Sauce");
		tap(sauces, R.id.btn_order);
		settle();
		cart = next(sauces);
		assertEquals(Arrays.asList("1 Garlic Bread"), titles(cart));
		assertEquals("1Garlic Dip\n1Hot Sauce\n", text(row(cart, R.id.list, 0), R.id.txt_dec));
		// One Large at 18 plus Hot Sauce in the chargeable slot gives 19.50, so Hot Sauce costs
		// 1.50 there, against Cheese Dip's 3.
		assertEquals("AED 19.50", text(cart, R.id.txt_subtot));
	}

	@Test
	public void saladsPastasBeveragesAndExtrasListAddAndEditTheirItems() throws Exception {
		Object[][] jobs = { // menu row, its rows, the item's row, its larger size and that size's price, cart line, its description
				{ 3, Arrays.asList("Garden Salad Small AED 14.00 1", "Chicken Caesar Small AED 18.00 1"), 1, "Large AED 25.00", 25, "Chicken Caesar",
						"2 Chicken Caesar" },
				{ 4, Arrays.asList("Chicken Alfredo Regular AED 28.00 1", "Pasta Bolognese Regular AED 26.00 1"), 1, "Family AED 45.00", 45,
						"Pasta Bolognese", "2 Pasta Bolognese" },
				{ 2, Arrays.asList("Cola 330ml 4.00 1", "Orange Juice 250ml 6.00 1", "Water 500ml 2.00 1"), 0, "  1.5L 9.00", 9, "Cola", "2 -Cola" },
				{ 5, Arrays.asList("Chocolate Brownie 1 pc 10.00 1", "Cinnamon Bites 8 pcs 14.00 1"), 0, "  2 pcs 18.00", 18, "Chocolate Brownie",
						"2 Chocolate Brownie" } };
		// One sign-in serves all four categories. After the first item, the cart's menu button
		// leads back to the menu.
		Activity menu = menu();
		Activity cart = null;
		for (int i = 0; i < jobs.length; i++) {
			if (cart != null) {
				tap(cart, R.id.btnmenu);
				menu = next(cart);
			}
			Activity list = open(menu, (Integer) jobs[i][0]);
			settle();
			assertEquals(jobs[i][1], rows(list, R.id.list));
			int item = (Integer) jobs[i][2];
			tap(row(list, R.id.list, item), R.id.iv_plus);
			// The size is picked after the plus here, and the asserted 2 x price shows that
			// quantity 2 survives the size change.
			size(list, item, (String) jobs[i][3]);
			tap(list, R.id.btncreate);
			settle();
			cart = next(list);
			// Each category adds one line, so job i's line is at cart row i.
			View line = row(cart, R.id.list, i);
			// The line price is twice the larger size's price, e.g. 2 x 45 for the Family pasta
			// gives AED 90.00.
			assertEquals(Arrays.asList(jobs[i][5], jobs[i][6], "AED " + (2 * (Integer) jobs[i][4]) + ".00"),
					Arrays.asList(text(line, R.id.txt_title), text(line, R.id.txt_dec), text(line, R.id.txt_aed)));
		}
		int total = 0;
		// Each line is edited in turn: the list shows 2, plus makes 3 and the size is picked
		// again. For the salad, 3 x 25 gives AED 75.00.
		for (int i = 0; i < jobs.length; i++) {
			tap(row(cart, R.id.list, i), R.id.btn_edit);
			Activity list = next(cart);
			settle();
			int item = (Integer) jobs[i][2];
			assertEquals("2", text(row(list, R.id.list, item), R.id.text2));
			tap(row(list, R.id.list, item), R.id.iv_plus);
			size(list, item, (String) jobs[i][3]);
			tap(list, R.id.btncreate);
			settle();
			cart = next(list);
			assertEquals("AED " + (3 * (Integer) jobs[i][4]) + ".00", text(row(cart, R.id.list, i), R.id.txt_aed));
			total += 3 * (Integer) jobs[i][4];
		}
		// Edits replace lines rather than adding new ones, so four lines remain. The subtotal is
		// 75 + 135 + 27 + 54 = 291.
		assertEquals(4, titles(cart).size());
		assertEquals("AED " + total + ".00", text(cart, R.id.txt_subtot));
	}

	@Test
	public void kidsMealWithItsDrinkGoesIntoTheCartAndIsEditedThere() throws Exception {
		Activity kids = open(menu(), 6);
		settle();
		// Kids rows show the size with prime marks after the number, then the price and quantity.
		assertEquals(Arrays.asList("Kids Pizza Meal 7\u2032\u2032  15.00 1", "Kids Pasta Meal 8\u2032\u2032  17.00 1"), rows(kids, R.id.list));
		tap(row(kids, R.id.list, 0), R.id.iv_plus);
		tap(kids, R.id.btncreate);
		Activity drinks = next(kids);
		settle();
		assertEquals(Arrays.asList("Apple Juice 1", "Water 1", "Milkshake 1"), rows(drinks, R.id.list));
		// iv_right is the drink's check box; row 2 is Milkshake.
		tap(row(drinks, R.id.list, 2), R.id.iv_right);
		tap(drinks, R.id.btncreate);
		settle();
		Activity cart = next(drinks);
		View line = row(cart, R.id.list, 0);
		// 2 x 15, and the milkshake's 3 on top of the meal
		assertEquals(Arrays.asList("2 Kids Pizza Meal", "1Milkshake3.00", "AED 33.00"),
				Arrays.asList(text(line, R.id.txt_title), text(line, R.id.txt_dec), text(line, R.id.txt_aed)));

		tap(line, R.id.btn_edit);
		kids = next(cart);
		settle();
		assertEquals("2", text(row(kids, R.id.list, 0), R.id.text2));
		tap(kids, R.id.btncreate);
		drinks = next(kids);
		settle();
		// Unchecking Milkshake before checking Apple Juice keeps to the one-drink limit. Apple
		// Juice adds nothing, so the line drops to 2 x 15 = 30.
		tap(row(drinks, R.id.list, 2), R.id.iv_right);
		tap(row(drinks, R.id.list, 0), R.id.iv_right);
		tap(drinks, R.id.btncreate);
		settle();
		cart = next(drinks);
		line = row(cart, R.id.list, 0);
		assertEquals(Arrays.asList("2 Kids Pizza Meal", "1Apple Juice", "AED 30.00"),
				Arrays.asList(text(line, R.id.txt_title), text(line, R.id.txt_dec), text(line, R.id.txt_aed)));
	}

	@Test
	public void kidsMealTakesOneDrinkAndMyOrderNeedsAnItem() throws Exception {
		Activity kids = open(menu(), 6);
		settle();
		row(kids, R.id.list, 1).performClick();
		tap(kids, R.id.btncreate);
		Activity drinks = next(kids);
		settle();
		// My order refuses while the cart is still empty, and creating refuses with no drink
		// checked.
		tap(drinks, R.id.btn_myorder);
		assertEquals("You don't have any items yet.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		tap(drinks, R.id.btncreate);
		assertEquals("Please select your Drink", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		tap(row(drinks, R.id.list, 0), R.id.iv_right);
		tap(row(drinks, R.id.list, 1), R.id.iv_right);
		// A second checked drink is refused with an alert, and its box is left unchecked.
		assertEquals("You can't add more than 1 Drink", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(false, ((CheckBox) row(drinks, R.id.list, 1).findViewById(R.id.iv_right)).isChecked());
	}

	@Test
	public void cartSuggestsAStarterWithItsSaucesAndABeverage() throws Exception {
		Activity salads = open(menu(), 3);
		settle();
		row(salads, R.id.list, 0).performClick();
		tap(salads, R.id.btncreate);
		settle();
		Activity cart = next(salads);
		// Suggestion spinner entries start with a space, so the picked text must include it.
		pick(cart, R.id.spinnertx1, " Chicken Wings");
		pick(cart, R.id.spinner1, " 12 pcs 35.00");
		// Plus raises the suggested starter from 1 to 2 before it is added.
		tap(cart, R.id.iv_plussta);
		tap(cart, R.id.img_plus1);
		ok("Would you like to add Suggested Starter to Your Order?");
		Activity sauces = next(cart);
		settle();
		assertEquals(Arrays.asList("Sauces(Free)", "Sauces(Free)"), Arrays.asList(text(sauces, R.id.txt), text(sauces, R.id.txt_meats)));
		pick(sauces, R.id.list, "Ranch Dip");
		pick(sauces, R.id.list2, "Hot Sauce");
		tap(sauces, R.id.btn_order);
		settle();
		cart = next(sauces);
		settle();
		// rel_spinner is hidden once the suggested starter is in the cart.
		assertEquals(View.GONE, cart.findViewById(R.id.rel_spinner).getVisibility());
		pick(cart, R.id.spinnertx, " Orange Juice");
		tap(cart, R.id.iv_plusbvg);
		// Two taps raise the suggested beverage from 1 to 3, which gives 3 x 6 = 18 below.
		tap(cart, R.id.iv_plusbvg);
		tap(cart, R.id.img_plus);
		ok("Would you like to add Suggested Beverage to Your Order?");
		settle();
		assertEquals(Arrays.asList("Garden Salad", "2 Chicken Wings", "3 Orange Juice"), titles(cart));
		assertEquals("1Ranch Dip\n1Hot Sauce\n", text(row(cart, R.id.list, 1), R.id.txt_dec));
		// 14 + 2 x 35 (both slots free for wings) + 3 x 6
		assertEquals(Arrays.asList("AED 70.00", "AED 18.00", "AED 102.00"),
				Arrays.asList(text(row(cart, R.id.list, 1), R.id.txt_aed), text(row(cart, R.id.list, 2), R.id.txt_aed), text(cart, R.id.txt_subtot)));
		// relineer is hidden once the suggested beverage is added too.
		assertEquals(View.GONE, cart.findViewById(R.id.relineer).getVisibility());
	}

	@Test
	public void aStarterBeingEditedCanBeLeftForTheMenuAndANewOneAdded() throws Exception {
		// Cheese Sticks, at row 2, goes in at 15.
		Activity cart = starter(menu(), 2);
		tap(row(cart, R.id.list, 0), R.id.btn_edit);
		Activity starters = next(cart);
		settle();
		// Leaving the edit for the menu keeps Cheese Sticks. Chicken Wings at 20 is added as a
		// second line, so the total is 15 + 20 = 35.
		tap(starters, R.id.btnmenu);
		cart = starter(next(starters), 1);
		assertEquals(Arrays.asList("1 Cheese Sticks", "1 Chicken Wings"), titles(cart));
		assertEquals("AED 35.00", text(cart, R.id.txt_subtot));
	}

	/** Signs in, taps Carry out and returns the menu. */
	Activity menu() throws Exception {
		Activity home = signIn("AE", "sara@example.com", "secret1");
		// On the signed-in home, relbtns1 leads to the menu; on the launcher, relbtns3 leads to
		// sign-in.
		tap(home, R.id.relbtns1);
		Activity menu = next(home);
		settle();
		return menu;
	}

	/** From the menu: the starter at a row, in its first size with no sauces, into the cart. */
	Activity starter(Activity menu, int position) throws Exception {
		Activity starters = open(menu, 1);
		settle();
		// Clicking the row itself, not plus, keeps quantity 1, and no sauce is picked before
		// ordering.
		row(starters, R.id.list, position).performClick();
		tap(starters, R.id.btncreate);
		Activity sauces = next(starters);
		settle();
		tap(sauces, R.id.btn_order);
		settle();
		return next(sauces);
	}

	/** Picks a size in a list's row by its text. */
	static void size(Activity list, int row, String size) {
		// spp_aed is the size spinner inside a list row.
		MenuTest.pick(row(list, R.id.list, row), R.id.spp_aed, size);
	}

	/**
	 * These overloads act on a view inside a row and delegate to MenuTest, because AppTest's
	 * versions take an Activity.
	 */
	static void tap(View row, int id) {
		MenuTest.tap(row, id);
	}

	static String text(View view, int id) {
		return MenuTest.text(view, id);
	}

	/** Answers OK to the latest alert, which must ask the given question. */
	static void ok(String question) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(question, shadowOf(alert).getMessage());
		// The message is checked before clicking, so the wrong dialog fails the test instead of
		// being confirmed. Idling then runs the click's posted work.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
