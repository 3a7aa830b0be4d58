/*
 * Part of the backend stand-in (see Backend.java): the web services of past orders, favourites and reward points.
 * Placed orders and favourites are the ones checkout keeps in Country.orders and Country.favourites; the reward
 * rule (points earned per amount of an order, less the points redeemed on it) is points() here, and the data
 * file's "rewards" section gives each country's amount per point, its reward's promo code and its picture.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class History {

	static void register(Backend backend) {
		backend.endpoint("order_list90days", History::pastOrders);
		backend.endpoint("favorites_list", History::favourites);
		backend.endpoint("deletefavorite", History::deleteFavourite);
		backend.endpoint("orderfavorite", History::orderFavourite);
		backend.endpoint("reward_point", History::rewards);
		backend.endpoint("update_opt", (country, form) -> {
			JSONObject account = country.account(form.get("userid"));
			if (account == null) {
				return Backend.error("Please sign in.");
			}
			account.put("optstatus", form.get("optstatus"));
			return Backend.json("optstatus", account.getString("optstatus"));
		});
	}

	/** The user's orders of the last 90 days, newest first. */
	private static JSONObject pastOrders(Country country, Map<String, String> form) throws Exception {
		String since = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 90L * 24 * 3600 * 1000));
		JSONArray list = new JSONArray();
		for (int i = country.orders.size() - 1; i >= 0; i--) {
			JSONObject order = country.orders.get(i);
			if (order.getString("userid").equals(form.get("userid")) && order.getString("date").compareTo(since) >= 0) {
				list.put(Backend.json("orderno", order.getString("orderno"), "LocNo", order.getString("LocNo"), "ordertime",
						order.getString("time"), "status", order.getString("status"), "orderdate", order.getString("date"), "amount",
						order.getString("total"), "Store", order.getString("store"), "Deliverydate", order.getString("deliverydate"),
						"Deliverytime", order.getString("deliverytime"), "Deliverylocation", order.getString("location")));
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
				list.put(Backend.json("favid", f.getString("favid"), "favName", f.getString("name"), "Description", description.toString(),
						"price", country.money(Cart.total(f)), "orderno", f.optString("orderno", f.getString("favid")), "status", "active"));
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
			Cart.put(country, form, line);
			form.put("orderno", Cart.of(country, form).getString("orderno"));
			orders.put("item" + (i + 1), item(country, line));
		}
		JSONObject cart = Cart.of(country, form);
		JSONObject details = Backend.json("totalprice", country.money(Cart.total(cart)), "itemcount", String.valueOf(lines.length()),
				"orders", orders);
		return Backend.json("favorite", Backend.json("orderno", cart.getString("orderno"), "favorite_details", details));
	}

	/** One cart line as orderfavorite's "itemN": {kind: [the line's keys]}. */
	private static JSONObject item(Country country, JSONObject line) throws Exception {
		String kind = line.getString("kind");
		JSONObject o = Backend.json("itemno", line.getString("itemno"), "itemcode", line.getString("itemcode"), "itemdesc",
				line.getString("title"), "category", kind, "size", line.optString("size"), "sizeamount", line.optString("size"),
				"quantity", line.getString("quantity"), "price", country.money(line.getDouble("price")));
		String key = kind;
		if (kind.equals("starters")) {
			JSONArray sauces = line.optJSONArray("sauces");
			JSONArray sauce = new JSONArray();
			for (int i = 0; sauces != null && i < sauces.length(); i++) {
				JSONObject s = sauces.getJSONObject(i);
				sauce.put(Backend.json("itemcode", s.getString("itemcode"), "itemdesc", s.getString("title"), "quantity",
						s.getString("quantity"), "price", s.getString("price"), "size", ""));
			}
			o.put("sauce", sauce);
		} else if (kind.equals("kids_meals")) {
			key = "kidsmeal";
			JSONObject d = line.getJSONObject("drink");
			o.put("beverage", new JSONArray().put(Backend.json("itemcode", d.getString("itemcode"), "itemdesc", d.getString("title"),
					"quantity", d.getString("quantity"), "price", "0", "size", "")));
		} else if (kind.equals("beverages")) {
			key = "beverage";
		}
		return Backend.json(key, new JSONArray().put(o));
	}

	/** The country's reward: its amount per point, promo code and picture (the data file's "rewards"). */
	static JSONObject reward(Country country) throws Exception {
		return country.list("rewards").getJSONObject(0);
	}

	/** The reward rule: {earned, redeemed} points of the user's orders, one point per whole amount-per-point of an order's subtotal. */
	static int[] points(Country country, String userid) throws Exception {
		double per = reward(country).getDouble("amount_per_point");
		int[] points = new int[2];
		for (JSONObject order : country.orders) {
			if (order.getString("userid").equals(userid)) {
				points[0] += (int) Math.floor(order.getDouble("subtotal") / per + 1e-9);
				points[1] += order.optInt("redeemed");
			}
		}
		return points;
	}

	/** The user's points to spend: earned less redeemed. Kept in the account as the "points" that login reports. */
	static int available(Country country, String userid) throws Exception {
		int[] points = points(country, userid);
		country.account(userid).put("points", points[0] - points[1]);
		return points[0] - points[1];
	}

	private static JSONObject rewards(Country country, Map<String, String> form) throws Exception {
		JSONObject account = country.account(form.get("userid"));
		if (account == null) {
			return Backend.error("Please sign in.");
		}
		JSONObject reward = reward(country);
		int[] points = points(country, form.get("userid"));
		int available = available(country, form.get("userid"));
		JSONObject info = Backend.json("image", Backend.image(reward.getString("colour")), "image_description",
				reward.getString("description"), "point earned", String.valueOf(points[0]), "point available", String.valueOf(available),
				"pointstofreepizza", String.valueOf(Math.max(0, reward.getInt("redeempoint") - available)), "content", "", "promocode",
				reward.getString("promocode"));
		return Backend.json("optstatus", account.optString("optstatus", "optout"), "reward_info", info);
	}
}
