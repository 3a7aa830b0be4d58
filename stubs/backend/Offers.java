/*
 * Part of the backend stand-in (see Backend.java): the web services of special offers and their parts.
 * An offer (the data file's "offers", per country) holds so many pizzas, drinks, starters, salads,
 * pastas and extras, chosen from its lists of item codes of the country's "pizzas", "starters", "salads",
 * "pastas", "extras" and "beverages".
 * A package goes into the cart as one line at the offer's price (a promo code's price when the offer
 * came from one), plus the dips chosen in its starters' chargeable slots.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Offers {

	/** Each part of a package: its item list in the data, the count key of the offer, the reply's array. */
	static final String[][] PARTS = { { "starters", "starter_items", "starters", "spofstarters_list", "starter_info" },
			{ "salads", "salad_items", "salads", "spofsalads_list", "salads_info" },
			{ "pastas", "pasta_items", "pastas", "spofpastas_list", "pastas_info" },
			{ "extras", "extra_items", "extras", "spofextras_list", "extras_info" },
			{ "beverages", "beverage_items", "drinks", "spofbeverages_list", "beverages_info" } };

	static void register(Backend backend) {
		backend.endpoint("special_offerlist", (country, form) -> {
			JSONArray list = new JSONArray();
			JSONArray offers = country.list("offers");
			for (int i = 0; i < offers.length(); i++) {
				list.put(summary(offers.getJSONObject(i)));
			}
			return Backend.json("item_info", list);
		});

		backend.endpoint("spofpizza_list", (country, form) -> {
			JSONObject offer = offer(country, form.get("pkgitemcode"));
			JSONArray pizzas = new JSONArray();
			for (JSONObject pizza : items(country, offer, "pizzas", "pizza_items")) {
				pizzas.put(Backend.json("size", offer.getString("size"), "itemcode", pizza.getString("itemcode"), "image",
						Backend.image(pizza.getString("colour")), "title", pizza.getString("Title"), "price", "0.00", "quantity", "1",
						"defaultpizza", "no"));
			}
			return Backend.json("pizza_info", pizzas);
		});

		// The toppings a pizza of a package can have; its own ones come on it, changing them costs nothing.
		backend.endpoint("pizza_toppings", (country, form) -> {
			JSONObject pizza = item(country, "pizzas", form.get("itemcode"));
			if (pizza == null) {
				return Backend.error("Unknown pizza");
			}
			JSONArray on = pizza.getJSONArray("toppings");
			JSONArray toppings = new JSONArray();
			JSONArray all = country.list("toppings");
			for (int i = 0; i < all.length(); i++) {
				JSONObject t = all.getJSONObject(i);
				String code = t.getString("toppingsitemcode");
				toppings.put(Backend.json("toppingsitemcode", code, "image", Backend.image(t.getString("colour")), "title",
						t.getString("title"), "toppings", Menu.has(on, code) ? "YES" : "NO",
						"type", t.getString("type"), "postion", "center", "size", String.valueOf(form.get("size")), "price", "0.00"));
			}
			return Backend.json("toppings_info", toppings);
		});

		for (String[] part : PARTS) {
			backend.endpoint(part[3], (country, form) -> {
				JSONArray rows = new JSONArray();
				for (JSONObject item : items(country, offer(country, form.get("pkgitemcode")), part[0], part[1])) {
					rows.put(Backend.json("itemcode", item.getString("itemcode"), "image", Backend.image(item.getString("colour")),
							"Title", item.getString("Title"), "size", item.getJSONArray("sizes").getJSONObject(0).getString("size"), "price",
							"0.00", "quantity", "1"));
				}
				return Backend.json(part[4], rows);
			});
		}

		backend.endpoint("addorder_specialoffer", Offers::order);
		backend.endpoint("editorder_specialoffer", Offers::order);
	}

	/** An offer as the lists and banners show it. */
	static JSONObject summary(JSONObject offer) throws Exception {
		JSONObject o = Backend.json("image", Backend.image(offer.getString("colour")));
		for (String key : Accounts.BANNER_KEYS) {
			o.put(key, offer.getString(key));
		}
		return o;
	}

	/** The country's offer of that package code, or null. */
	static JSONObject offer(Country country, String pkgitemcode) throws Exception {
		return Menu.find(country.list("offers"), "pkgitemcode", pkgitemcode);
	}

	/** A pizza, starter, salad, pasta, extra or drink of its category's list. */
	static JSONObject item(Country country, String kind, String itemcode) throws Exception {
		return Menu.find(country.list(kind), "itemcode", itemcode);
	}

	/** The items of one kind that the offer allows (none for an unknown offer). */
	static List<JSONObject> items(Country country, JSONObject offer, String kind, String listKey) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray codes = offer == null ? new JSONArray() : offer.getJSONArray(listKey);
		for (int i = 0; i < codes.length(); i++) {
			items.add(item(country, kind, codes.getString(i)));
		}
		return items;
	}

	/**
	 * Adds (or, with an itemno, replaces) the package in the cart: every part must be one the offer
	 * allows, as many as it holds; the line costs the offer's price, or the promo code's, and its chargeable dips.
	 */
	static Object order(Country country, Map<String, String> form) throws Exception {
		JSONObject offer = offer(country, form.get("pkgitemcode"));
		if (offer == null) {
			return Backend.json("status", "false", "error", "Invalid package");
		}
		JSONObject line = Backend.json("kind", "special", "itemcode", offer.getString("pkgitemcode"), "title", offer.getString("title"),
				"size", offer.getString("size"), "quantity", "1", "unitprice", country.money(offer.getDouble("price")), "price",
				offer.getDouble("price"));
		JSONArray pizzas = parts(country, offer, "pizzas", "pizza_items", form.get("pizzalist"));
		if (pizzas == null || pizzas.length() != offer.getInt("pizzas")) {
			return Backend.json("status", "false", "error", "Please select " + offer.getString("pizzas") + " pizzas");
		}
		line.put("pizzas", pizzas);
		String[] posted = { "starterlist", "saladslist", "pastaslist", "extraslist", "drinklist" };
		for (int p = 0; p < PARTS.length; p++) {
			JSONArray chosen = parts(country, offer, PARTS[p][0], PARTS[p][1], form.get(posted[p]));
			int count = 0;
			for (int i = 0; chosen != null && i < chosen.length(); i++) {
				count += chosen.getJSONObject(i).getInt("quantity");
			}
			if (chosen == null || count != offer.getInt(PARTS[p][2])) {
				return Backend.json("status", "false", "error", "Please select " + offer.getString(PARTS[p][2]) + " " + PARTS[p][0]);
			}
			line.put(PARTS[p][0], chosen);
		}
		line.put("toppings", table(form.get("toppingsinfo")));
		line.put("sauces", table(form.get("saucelist")));
		// A package opened with a promo code (promospecial_offer) comes at the promo's price, and keeps it when edited.
		JSONObject account = country.account(form.get("userid"));
		JSONObject promo = account == null ? null : account.optJSONObject("offer_promo");
		JSONObject edited = edited(country, form);
		if (edited != null && edited.has("promocode")) {
			promo = Accounts.promo(country, edited.getString("promocode"));
		} else if (promo != null && promo.getString("pkgitemcode").equals(offer.getString("pkgitemcode"))) {
			account.remove("offer_promo");
		} else {
			promo = null;
		}
		if (promo != null) {
			double price = promo.optDouble("price", offer.getDouble("price"));
			line.put("promocode", promo.getString("code")).put("unitprice", country.money(price)).put("price", price);
		}
		line.put("price", line.getDouble("price") + dips(country, form.get("saucelist")));
		return Cart.put(country, form, line);
	}

	/**
	 * What the posted "starter,,sauce,,title,,quantity,,size,,price,,adddipping##..." dips cost. The free slot lists
	 * every sauce at 0 (Categories.sauces), so a priced one is in a chargeable slot: it costs the sauce's own price,
	 * as on a starter ordered alone.
	 */
	static double dips(Country country, String posted) throws Exception {
		double total = 0;
		for (String[] f : fields(posted)) {
			JSONObject starter = item(country, "starters", f[0]);
			JSONObject sauce = item(country, "sauces", f[1]);
			if (starter != null && sauce != null && Menu.has(starter.getJSONArray("dippings"), "chargeable")
					&& Double.parseDouble(f[5]) > 0) {
				total += sauce.getDouble("price") * Integer.parseInt(f[3]);
			}
		}
		return total;
	}

	/** The cart line that an edit (a posted itemno) replaces, or null. */
	static JSONObject edited(Country country, Map<String, String> form) throws Exception {
		JSONObject cart = Cart.open(country, form);
		return cart == null ? null : Menu.find(cart.getJSONArray("lines"), "itemno", form.get("itemno"));
	}

	/** The posted "itemcode,,title,,quantity,,size,,price##..." list as items of the offer, or null if one is not allowed. */
	static JSONArray parts(Country country, JSONObject offer, String kind, String listKey, String posted) throws Exception {
		JSONArray chosen = new JSONArray();
		for (String[] f : fields(posted)) {
			if (!Menu.has(offer.getJSONArray(listKey), f[0])) {
				return null;
			}
			JSONObject item = item(country, kind, f[0]);
			chosen.put(Backend.json("itemcode", f[0], "title", item.getString("Title"), "quantity",
					f.length > 2 ? Integer.parseInt(f[2]) : 1));
		}
		return chosen;
	}

	/** The entries of a "a,,b,,c##..." list, each split into its fields. */
	static List<String[]> fields(String posted) {
		List<String[]> entries = new ArrayList<String[]>();
		for (String entry : String.valueOf(posted == null ? "" : posted).split("##")) {
			if (entry.trim().length() > 0) {
				String[] f = entry.split(",,");
				for (int i = 0; i < f.length; i++) {
					f[i] = f[i].trim();
				}
				entries.add(f);
			}
		}
		return entries;
	}

	/** The entries of a posted list as rows of fields. */
	static JSONArray table(String posted) {
		JSONArray rows = new JSONArray();
		for (String[] f : fields(posted)) {
			rows.put(new JSONArray(Arrays.asList(f)));
		}
		return rows;
	}
}
