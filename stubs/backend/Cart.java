/*
 * Part of the backend stand-in (see Backend.java): the user's open order (the cart), shared by every
 * web service that adds, edits or removes a line. A cart is {"orderno", "userid", "lines": [...]}; a
 * line is {"itemno", "kind", "itemcode", "title", "size", "quantity", "price" (the line's total), ...}
 * with whatever else its kind keeps (toppings, sauces, drink, package parts).
 */
package backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Cart {

	/** The user's cart under the posted orderno, or a new one when there is none. */
	static JSONObject of(Country country, Map<String, String> form) throws Exception {
		String userid = form.get("userid");
		JSONObject cart = country.carts.get(String.valueOf(form.get("orderno")).trim());
		if (cart == null || !cart.getString("userid").equals(userid)) {
			cart = Backend.json("orderno", country.nextId(), "userid", userid, "lines", new JSONArray());
			country.carts.put(cart.getString("orderno"), cart);
		}
		return cart;
	}

	/** The user's cart under the posted orderno, or null when there is none. */
	static JSONObject open(Country country, Map<String, String> form) throws Exception {
		JSONObject cart = country.carts.get(String.valueOf(form.get("orderno")).trim());
		return cart != null && cart.getString("userid").equals(form.get("userid")) ? cart : null;
	}

	/** The cart's subtotal: the sum of its lines. */
	static double total(JSONObject cart) throws Exception {
		double total = 0;
		JSONArray lines = cart.getJSONArray("lines");
		for (int i = 0; i < lines.length(); i++) {
			total += lines.getJSONObject(i).getDouble("price");
		}
		return total;
	}

	/**
	 * Adds the line to the posted cart, or replaces the line of the posted itemno (an edit), and
	 * answers as every add/edit service does.
	 */
	static JSONObject put(Country country, Map<String, String> form, JSONObject line) throws Exception {
		JSONObject cart = of(country, form);
		JSONArray lines = cart.getJSONArray("lines");
		String itemno = form.get("itemno");
		int at = lines.length();
		for (int i = 0; itemno != null && i < lines.length(); i++) {
			if (lines.getJSONObject(i).getString("itemno").equals(itemno.trim())) {
				at = i;
			}
		}
		line.put("itemno", at < lines.length() ? itemno.trim() : country.nextId());
		lines.put(at, line);
		JSONObject reply = Backend.json("status", "true", "orderno", cart.getString("orderno"), "itemno", line.getString("itemno"),
				"itemprice", country.money(line.getDouble("price")), "totalprice", country.money(total(cart)));
		// Suggestions only when there are some: the cart shows its suggestion rows for any list sent.
		JSONArray beverages = Categories.suggestedBeverages(country, cart);
		JSONArray starters = Categories.suggestedStarters(country, cart);
		if (beverages.length() > 0) {
			reply.put("beverages", beverages);
		}
		if (starters.length() > 0) {
			reply.put("starters", starters);
		}
		return reply;
	}

	/** A new line from the posted itemcode, title, size and quantity, costing unitPrice each. */
	static JSONObject line(Country country, Map<String, String> form, String kind, double unitPrice) throws Exception {
		int quantity = Integer.parseInt(form.get("quantity").trim());
		return Backend.json("kind", kind, "itemcode", form.get("itemcode"), "title", form.get("title"), "size", form.get("size"),
				"quantity", String.valueOf(quantity), "unitprice", country.money(unitPrice), "price", unitPrice * quantity);
	}
}
