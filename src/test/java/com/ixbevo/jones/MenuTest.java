/*
 * Tests the carry-out menu, choosing pizzas with sizes and toppings, create-your-own with its
 * topping limits, and editing and clearing the cart, all after signing in to the UAE account. The
 * tall screen qualifier lets more list rows be laid out, because row, rows and titles read only
 * the ListView's laid-out children and miss any off screen. Prices are checked as shown text, with
 * the arithmetic traced in comments, and each action that waits on a reply is followed by settle
 * before assertions.
 */
package com.ixbevo.jones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

/** The menu, pizzas with toppings, create your own pizza, and the cart. */
@Config(qualifiers = "w400dp-h1600dp")
public class MenuTest extends AppTest {


	@Test
	public void menuHasTheStandInsCategoriesComingSoonAndThePromoCode() throws Exception {
		Activity menu = menu();
		assertEquals(Arrays.asList("Pizzas", "Starters", "Beverages", "Salads", "Pastas", "Extras", "Kids meal", "Toppings"),
				rows(menu, R.id.list));
		// Position 7 is the Toppings category, which opens the coming-soon screen.
		Activity soon = open(menu, 7);
		assertTrue(soon instanceof Activity_CommingSoon);

		type(menu, R.id.edit, "NOPE");
		tap(menu, R.id.btnmenun);
		settle();
		assertEquals("Please enter correct Promocode", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		type(menu, R.id.edit, "FREEPIZZA");
		tap(menu, R.id.btnmenun);
		settle();
		Dialog promo = ShadowDialog.getLatestDialog();
		assertEquals("Free Medium Pizza", ((TextView) promo.findViewById(R.id.txt_dec)).getText().toString());
		promo.findViewById(R.id.btn_add).performClick();
		Activity pizzas = next(menu);
		settle();
		// With the reward code applied, the pizza list prices the first pizza at zero in Medium,
		// and the cart line is marked as a promo.
		assertEquals("Medium AED 0.00", spinner(row(pizzas, R.id.list, 0), R.id.spp_aed).getSelectedItem());
		tap(row(pizzas, R.id.list, 0), R.id.img1);
		Activity pizza = next(pizzas);
		settle();
		tap(pizza, R.id.btncreate);
		settle();
		Activity cart = next(pizza);
		// The reward's price, now that the menu's promo code reaches the order.
		assertEquals("1 Margherita(promo)", text(row(cart, R.id.list, 0), R.id.txt_title));
		assertEquals("AED 0.00", text(cart, R.id.txt_subtot));
	}

	@Test
	public void pizzaWithSizeDefaultAndExtraToppingsGoesIntoTheCart() throws Exception {
		// First a Pepperoni, whose own Pepperoni comes free: on the next pizza Pepperoni is an extra again.
		Activity first = addPizza(menu(), 1, "Small AED 29.00", 1);
		tap(first, R.id.btnmenu);
		Activity pizzas = open(next(first), 0);
		settle();
		assertEquals(Arrays.asList("Margherita Small AED 25.00 Choose", "Pepperoni Small AED 29.00 Choose",
				"Garden Veggie Small AED 27.00 Choose", "Chicken BBQ Small AED 31.00 Choose"),
				rows(pizzas, R.id.list));
		pick(row(pizzas, R.id.list, 0), R.id.spp_aed, "Large AED 45.00");
		tap(row(pizzas, R.id.list, 0), R.id.img1);
		Activity pizza = next(pizzas);
		settle();
		assertEquals("Margherita : L", text(pizza, R.id.txt_meats));
		assertEquals(Arrays.asList("Pizza Sauce 1x", "Tomatoes 1x", "Mozzarella 1x"), rows(pizza, R.id.list));

		tap(pizza, R.id.iv_payment);
		Activity toppings = next(pizza);
		// On the toppings screen, row 1 of the second list is Onions: ticking it and pressing plus
		// gives 2x.
		tap(row(toppings, R.id.list2, 1), R.id.checkbox);
		tap(row(toppings, R.id.list2, 1), R.id.iv_plus);
		// Pepperoni ticked, unticked and ticked again: it stays on the pizza.
		for (int i = 0; i < 3; i++) {
			tap(row(toppings, R.id.list, 1), R.id.checkbox);
		}
		tap(toppings, R.id.btncreate);
		pizza = next(toppings);
		// Row 4 of the pizza's list is now Pepperoni, and plus raises it to 2x; iv_right then
		// raises the pizza quantity to 2x.
		tap(row(pizza, R.id.list, 4), R.id.iv_plus);
		tap(pizza, R.id.iv_right);
		assertEquals(Arrays.asList("Pizza Sauce 1x", "Tomatoes 1x", "Mozzarella 1x", "Onions 2x", "Pepperoni 2x"),
				rows(pizza, R.id.list));
		assertEquals("2x", text(pizza, R.id.iv_center));
		tap(pizza, R.id.btncreate);
		settle();

		Activity cart = next(pizza);
		View line = row(cart, R.id.list, 1);
		assertEquals("2 Margherita", text(line, R.id.txt_title));
		// Each topping line reads quantity, tab, name, tab, then a price that stays empty for
		// toppings that come with the pizza. Onions 6.00 is 2 x 3 and Pepperoni 10.00 is 2 x 5.
		assertEquals("1\tPizza Sauce\t\n1\tTomatoes\t\n1\tMozzarella\t\n2\tOnions\t6.00\n2\tPepperoni\t10.00\n", text(line, R.id.txt_dec));
		// (Large 45 + 2 x 3 onions + 2 x 5 pepperoni) x 2
		assertEquals("AED 122.00", text(line, R.id.txt_aed));
		// The subtotal is 122 for this line plus 29 for the Small Pepperoni.
		assertEquals("AED 151.00", text(cart, R.id.txt_subtot));
	}

	@Test
	public void createYourOwnWithinTheAppsToppingLimitsThenEditIt() throws Exception {
		Activity menu = menu();
		tap(menu, R.id.rel_creatown);
		Activity own = next(menu);
		settle();
		assertEquals("Create Your Own", text(own, R.id.txt_pizzabulding));
		assertEquals("Small", spinner(own.getWindow().getDecorView(), R.id.spinner).getSelectedItem());
		assertEquals(Arrays.asList("Pizza Sauce 1x", "Onions", "Green Peppers", "Mushrooms", "Tomatoes", "Black Olives", "Jalapenos"),
				rows(own, R.id.list2));
		assertEquals(Arrays.asList("Mozzarella 1x", "Pepperoni", "Chicken", "Beef"), rows(own, R.id.list));

		tap(row(own, R.id.list2, 0), R.id.checkbox);
		// The preset sauce cannot be unticked.
		assertEquals("You cannot remove any more Toppings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		for (int i = 1; i < 7; i++) {
			tap(row(own, R.id.list2, i), R.id.checkbox);
		}
		for (int i = 1; i < 4; i++) {
			tap(row(own, R.id.list, i), R.id.checkbox);
		}
		// The count reaches 10 with the sauce, mozzarella, 6 vegetables, Pepperoni and Chicken, so
		// ticking Beef as the 11th is refused and Beef stays off.
		assertEquals("You have reached maximum number of Topping, cannot add more than 10 Toppings.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(Arrays.asList("Mozzarella 1x", "Pepperoni 1x", "Chicken 1x", "Beef"), rows(own, R.id.list));
		pick(own, R.id.spinner, "Medium");
		tap(own, R.id.btncreate);
		settle();
		Activity cart = next(own);
		// Medium 28 + 6 x 3 veggies + 2 x 5 meats; the sauce and mozzarella come with it
		assertEquals("AED 56.00", text(row(cart, R.id.list, 0), R.id.txt_aed));

		// Editing reopens with the saved Medium size. Large and a second pizza make 128, that is 2
		// x 64, and the cart still holds a single line, so the edit replaced the item.
		tap(row(cart, R.id.list, 0), R.id.btn_edit);
		own = next(cart);
		assertEquals("Medium", spinner(own.getWindow().getDecorView(), R.id.spinner).getSelectedItem());
		pick(own, R.id.spinner, "Large");
		tap(own, R.id.iv_right);
		tap(own, R.id.btncreate);
		settle();
		cart = next(own);
		assertEquals(Arrays.asList("Create Your Own"), titles(cart));
		assertEquals("AED 128.00", text(cart, R.id.txt_subtot));
	}

	@Test
	public void cartEditsAnItemsSizeAndQuantityDeletesOneAndClears() throws Exception {
		Activity cart = addPizza(menu(), 0, "Medium AED 35.00", 2);
		tap(cart, R.id.btnmenu);
		cart = addPizza(next(cart), 1, "Small AED 29.00", 1);
		assertEquals(Arrays.asList("2 Margherita", "1 Pepperoni"), titles(cart));
		// Two Medium Margheritas at 35 make 70, plus a Small Pepperoni at 29 gives 99.
		assertEquals("AED 99.00", text(cart, R.id.txt_subtot));

		tap(row(cart, R.id.list, 0), R.id.btn_edit);
		Activity pizzas = next(cart);
		settle();
		// Editing opens the pizza list with the line's size preselected and keeps its quantity of
		// 2; one more tap makes 3 Large at 45, that is 135.
		assertEquals("Medium AED 35.00", spinner(row(pizzas, R.id.list, 0), R.id.spp_aed).getSelectedItem());
		pick(row(pizzas, R.id.list, 0), R.id.spp_aed, "Large AED 45.00");
		tap(row(pizzas, R.id.list, 0), R.id.img1);
		Activity pizza = next(pizzas);
		settle();
		assertEquals("2x", text(pizza, R.id.iv_center));
		tap(pizza, R.id.iv_right);
		tap(pizza, R.id.btncreate);
		settle();
		cart = next(pizza);
		assertEquals(Arrays.asList("3 Margherita", "1 Pepperoni"), titles(cart));
		assertEquals("AED 135.00", text(row(cart, R.id.list, 0), R.id.txt_aed));
		assertEquals("AED 164.00", text(cart, R.id.txt_subtot));

		// Minus on a line with quantity 1 removes the line.
		tap(row(cart, R.id.list, 1), R.id.iv_minus);
		settle();
		assertEquals(Arrays.asList("3 Margherita"), titles(cart));
		assertEquals("AED 135.00", text(cart, R.id.txt_subtot));

		// The order number is read before clearing, so the backend cart can be looked up under it
		// afterwards.
		String orderno = Holder_Order.orderlistAll;
		tap(cart, R.id.btn_clear);
		settle();
		assertTrue(next(cart) instanceof Activity_ItemMenu_Main_List);
		assertEquals(0, Holder_Order.rowAllOrderallItem.size());
		assertNull(backend.country("mobileae").carts.get(orderno));
	}

	/** Signs in, taps Carry out and returns the menu. */
	Activity menu() throws Exception {
		Activity home = signIn("AE", "sara@example.com", "secret1");
		// Per the method's javadoc, this button is Carry out.
		tap(home, R.id.relbtns1);
		Activity menu = next(home);
		settle();
		return menu;
	}

	/** From the menu: the pizza at a row of the pizzas, in a size, so many times, into the cart. */
	Activity addPizza(Activity menu, int pizza, String size, int quantity) throws Exception {
		// The size is picked on the row before the pizza is opened, so the pizza screen starts
		// with that size.
		Activity pizzas = open(menu, 0);
		settle();
		pick(row(pizzas, R.id.list, pizza), R.id.spp_aed, size);
		tap(row(pizzas, R.id.list, pizza), R.id.img1);
		Activity main = next(pizzas);
		settle();
		// The pizza screen is taken to start at 1x, so quantity minus one taps reach the wanted
		// count. The method returns the cart.
		for (int i = 1; i < quantity; i++) {
			tap(main, R.id.iv_right);
		}
		tap(main, R.id.btncreate);
		settle();
		return next(main);
	}

	/** Taps a menu category and follows the screen it opens. */
	static Activity open(Activity menu, int position) {
		ListView list = (ListView) menu.findViewById(R.id.list);
		// The laid-out row view is passed with its position as both position and id, so only a row
		// that is laid out can be opened.
		list.performItemClick(row(menu, R.id.list, position), position, position);
		return next(menu);
	}

	static View row(Activity activity, int list, int position) {
		ListView l = (ListView) activity.findViewById(list);
		// Adjusts for scrolling with the first visible position; this gives null for a row that is
		// not laid out.
		return l.getChildAt(position - l.getFirstVisiblePosition());
	}

	static void tap(View row, int id) {
		// This overload taps a view inside a row, and idles the main looper so the click's posted
		// work runs before the next check.
		row.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static Spinner spinner(View view, int id) {
		return (Spinner) view.findViewById(id);
	}

	/** Picks an entry of a spinner in a list row by its text. */
	static void pick(View row, int id, String item) {
		// Compares the adapter's items with equals, selects the first match and idles the looper.
		// If nothing matches, it fails with an AssertionError.
		Spinner spinner = spinner(row, id);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (item.equals(spinner.getAdapter().getItem(i))) {
				spinner.setSelection(i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError(item + " not in the row's spinner");
	}

	/** Each row's shown texts, joined by spaces. */
	static List<String> rows(Activity activity, int list) {
		// Joins each laid-out row's texts, taken from texts, with single spaces. Untouched topping
		// rows therefore show just a name, and chosen ones add their quantity.
		ListView l = (ListView) activity.findViewById(list);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < l.getChildCount(); i++) {
			out.add(String.join(" ", texts(l.getChildAt(i))));
		}
		return out;
	}

	/** The cart's lines' titles. */
	static List<String> titles(Activity cart) {
		// Reads only the title field of each laid-out cart line, in list order.
		ListView l = (ListView) cart.findViewById(R.id.list);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < l.getChildCount(); i++) {
			out.add(text(l.getChildAt(i), R.id.txt_title));
		}
		return out;
	}
}
