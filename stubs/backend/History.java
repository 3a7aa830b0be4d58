/*
 * Part of the backend stand-in (see Backend.java): the web services of past orders, favourites and reward points.
 * Placed orders and favourites are the ones checkout keeps in Country.orders and Country.favourites. The reward
 * rule is here: an order earns points per amount of its subtotal (points(), which Checkout.place adds to the
 * account's "points", the ones login reports and a redeemed reward pizza takes from in Menu). The data file's
 * "rewards" gives each country's amount per point, its reward's promo code (one of "promocodes") and picture.
 * The opt-in the rewards screen changes (update_opt) is the account's "optstatus", kept by Profiles.
 */
package backend;

import java.time.LocalDate;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class History {

	/** What past orders tell of an order (Checkout.place keeps them under the same keys). */
	static final String[] ORDER_KEYS = { "orderno", "LocNo", "ordertime", "status", "orderdate", "amount", "Store", "Deliverydate",
			"Deliverytime", "Deliverylocation" };

	static void register(Backend backend) {
		backend.endpoint("order_list90days", History::pastOrders);
		backend.endpoint("favorites_list", History::favourites);
		backend.endpoint("deletefavorite", History::deleteFavourite);
		backend.endpoint("orderfavorite", History::orderFavourite);
		backend.endpoint("reward_point", History::rewards);
	}

	/** The user's orders of the last 90 days, newest first. */
	private static JSONObject pastOrders(Country country, Map<String, String> form) throws Exception {
		String since = LocalDate.now().minusDays(90).toString();
		JSONArray list = new JSONArray();
		for (int i = country.orders.size() - 1; i >= 0; i--) {
			JSONObject order = country.orders.get(i);
			if (order.getString("userid").equals(form.get("userid")) && order.getString("orderdate").compareTo(since) >= 0) {
				JSONObject o = new JSONObject();
				for (String key : ORDER_KEYS) {
					o.put(key, order.getString(key));
				}
				list.put(o);
			}
		}
		return list.length() == 0 ? Backend.error("No orders") : Backend.json("order_info", list);
	}

	private static JSONObject favourite(Country country, Map<String, String> form) {
		for (JSONObject f : country.favourites) {
			if (f.optString("favid").equals(String.valueOf(form.get("favid")).trim()) && f.optString("userid").equals(form.get("userid"))) {
				return f;
			}
		}
		return null;
	}

	/** The user's favourites: name, its lines as "quantity title size" joined by commas, and their price. */
	private static JSONObject favourites(Country country, Map<String, String> form) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject f : country.favourites) {
			if (f.getString("userid").equals(form.get("userid"))) {
				JSONArray lines = f.getJSONArray("lines");
				StringBuilder description = new StringBuilder();
				for (int i = 0; i < lines.length(); i++) {
					JSONObject line = lines.getJSONObject(i);
					description.append(i > 0 ? ", " : "").append(line.getString("quantity")).append(' ').append(line.getString("title"))
							.append(' ').append(line.optString("size"));
				}
				list.put(Backend.json("favid", f.getString("favid"), "favName", f.getString("favName"), "Description", description.toString(),
						"price", country.money(Cart.total(f)), "orderno", f.getString("orderno"), "status", f.getString("status")));
			}
		}
		return list.length() == 0 ? Backend.error("No favorites") : Backend.json("favorites_info", list);
	}

	private static JSONObject deleteFavourite(Country country, Map<String, String> form) throws Exception {
		JSONObject f = favourite(country, form);
		if (f == null) {
			return Backend.error("Favorite not found");
		}
		country.favourites.remove(f);
		return Backend.json("status", "true");
	}

	/** Puts the favourite's lines into the user's cart; answers with those lines, as the app reads them, and the cart's new total. */
	private static JSONObject orderFavourite(Country country, Map<String, String> form) throws Exception {
		JSONObject f = favourite(country, form);
		if (f == null) {
			return Backend.error("Favorite not found");
		}
		JSONObject orders = new JSONObject();
		JSONArray lines = f.getJSONArray("lines");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = new JSONObject(lines.getJSONObject(i).toString());
			line.remove("itemno");
			form.put("orderno", Cart.put(country, form, line).getString("orderno"));
			orders.put("item" + (i + 1), item(country, line));
		}
		JSONObject cart = Cart.of(country, form);
		JSONObject details = Backend.json("totalprice", country.money(Cart.total(cart)), "itemcount", String.valueOf(lines.length()),
				"orders", orders);
		return Backend.json("favorite", Backend.json("orderno", cart.getString("orderno"), "favorite_details", details));
	}

	/** Each cart line's kind and the key under which orderfavorite's "itemN" holds it. */
	static final String[][] KEYS = { { "Pizzas", "pizza" }, { "Promo-Pizzas", "pizza" }, { "CreateOwn", "create your own" },
			{ "special", "specialoffer" }, { "starters", "starters" }, { "beverages", "beverage" }, { "salads", "salads" },
			{ "pastas", "pastas" }, { "extras", "extras" }, { "kids_meals", "kidsmeal" } };

	/** One cart line as orderfavorite's "itemN": {key: [the line as the app reads it]}. */
	private static JSONObject item(Country country, JSONObject line) throws Exception {
		String kind = line.getString("kind");
		String size = line.optString("size");
		JSONObject o = Backend.json("itemno", line.getString("itemno"), "itemcode", line.getString("itemcode"), "itemdesc",
				line.getString("title"), "category", kind, "size", size, "sizeamount", size, "quantity", line.getString("quantity"),
				"price", country.money(line.getDouble("price")), "image", "");
		if (kind.endsWith("Pizzas") || kind.equals("CreateOwn")) {
			o.put("toppings", toppings(line.optString("toppings"), null, size));
		} else if (kind.equals("starters")) {
			JSONArray sauces = line.optJSONArray("sauces");
			JSONArray sauce = new JSONArray();
			for (int i = 0; sauces != null && i < sauces.length(); i++) {
				JSONObject s = sauces.getJSONObject(i);
				sauce.put(Backend.json("itemcode", s.getString("itemcode"), "itemdesc", s.getString("title"), "quantity",
						s.getString("quantity"), "price", s.getString("price"), "size", ""));
			}
			o.put("sauce", sauce);
		} else if (kind.equals("kids_meals")) {
			JSONObject d = line.getJSONObject("drink");
			o.put("beverage", new JSONArray().put(Backend.json("itemcode", d.getString("itemcode"), "itemdesc", d.getString("title"),
					"quantity", d.getString("quantity"), "price", "0", "size", "")));
		} else if (kind.equals("special")) {
			JSONObject spl = new JSONObject();
			for (String[] part : new String[][] { { "pizzas", "pizza" }, { "starters", "starter" }, { "beverages", "beverages" } }) {
				JSONArray items = line.optJSONArray(part[0]);
				JSONArray out = new JSONArray();
				for (int i = 0; items != null && i < items.length(); i++) {
					JSONObject p = items.getJSONObject(i);
					JSONObject item = Backend.json("itemcode", p.getString("itemcode"), "itemdesc", p.getString("title"), "quantity",
							p.getString("quantity"), "size", size, "price", "0");
					item.put(part[0].equals("pizzas") ? "toppings" : "sauces", part[0].equals("pizzas") ? toppings(
							line.optJSONArray("toppings"), p.getString("itemcode"), size) : new JSONArray());
					out.put(item);
				}
				spl.put(part[1], out);
			}
			o.put("SPL", spl);
		}
		for (String[] key : KEYS) {
			if (key[0].equals(kind)) {
				return Backend.json(key[1], new JSONArray().put(o));
			}
		}
		return new JSONObject();
	}

	/**
	 * A pizza's toppings as the app reads them, from the posted "pizza,,topping,,title,,portions,,side,,price##..."
	 * (a string, or an offer's rows of those fields, of which only the given pizza's).
	 */
	private static JSONArray toppings(Object posted, String pizza, String size) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray rows = posted instanceof JSONArray ? (JSONArray) posted : new JSONArray();
		if (posted instanceof String) {
			for (String entry : ((String) posted).split("##")) {
				rows.put(new JSONArray(java.util.Arrays.asList(entry.split(",,"))));
			}
		}
		for (int i = 0; i < rows.length(); i++) {
			JSONArray f = rows.getJSONArray(i);
			if (f.length() >= 5 && (pizza == null || f.getString(0).trim().equals(pizza))) {
				out.put(Backend.json("itemcode", f.getString(1).trim(), "toppingsitemcode", f.getString(1).trim(), "itemdesc",
						f.getString(2).trim(), "title", f.getString(2).trim(), "quantity", f.getString(3).trim(), "position",
						f.getString(4).trim(), "price", f.length() > 5 ? f.getString(5).trim() : "0", "size", size));
			}
		}
		return out;
	}

	/** The country's reward: its amount per point, its promo code and picture (the data file's "rewards"). */
	static JSONObject reward(Country country) throws Exception {
		return country.list("rewards").getJSONObject(0);
	}

	/** The reward rule: an order earns one point per whole amount_per_point of its subtotal (Checkout.place counts them in). */
	static int points(Country country, double subtotal) throws Exception {
		return (int) Math.floor(subtotal / reward(country).getDouble("amount_per_point") + 1e-9);
	}

	private static JSONObject rewards(Country country, Map<String, String> form) throws Exception {
		JSONObject account = country.account(form.get("userid"));
		if (account == null) {
			return Backend.error("Please sign in.");
		}
		JSONObject reward = reward(country);
		int earned = 0;
		for (JSONObject order : country.orders) {
			if (order.getString("userid").equals(form.get("userid"))) {
				earned += order.getInt("points");
			}
		}
		int available = account.optInt("points");
		int price = Integer.parseInt(Accounts.promo(country, reward.getString("promocode")).getString("redeempoint"));
		JSONObject info = Backend.json("image", Backend.image(reward.getString("colour")), "image_description",
				reward.getString("description"), "point earned", String.valueOf(earned), "point available", String.valueOf(available),
				"pointstofreepizza", String.valueOf(Math.max(0, price - available)), "content", "", "promocode", reward.getString("promocode"));
		return Backend.json("optstatus", account.optString("optstatus", "optout"), "reward_info", info);
	}
}
