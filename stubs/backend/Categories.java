/*
 * Part of the backend stand-in (see Backend.java): the web services of starters, sauces, salads,
 * pastas, beverages, extras, kids meals and suggestions. The items, their sizes and prices come from
 * the data file's "starters", "sauces", "salads", "pastas", "beverages", "extras", "kids_meals" and
 * "kids_drinks"; every line goes into the cart through Cart.line and Cart.put.
 */
package backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Categories {

	static void register(Backend backend) {
		backend.endpoint("starters_list", (country, form) -> list(country, "starters"));
		backend.endpoint("salads_list", (country, form) -> list(country, "salads"));
		backend.endpoint("pastas_list", (country, form) -> list(country, "pastas"));
		backend.endpoint("beverages_list", (country, form) -> list(country, "beverages"));
		backend.endpoint("extras_list", (country, form) -> list(country, "extras"));
		backend.endpoint("starter_sauceslist", Categories::sauces);
		backend.endpoint("addorder_starter", Categories::starter);
		backend.endpoint("editorder_starter", Categories::starter);
		backend.endpoint("suggestorder_starter", Categories::starter);
		for (String kind : new String[] { "salads", "pastas", "beverages", "extras" }) {
			backend.endpoint("addorder_" + kind, (country, form) -> sized(country, form, kind));
			backend.endpoint("editorder_" + kind, (country, form) -> sized(country, form, kind));
		}
		backend.endpoint("suggestorder_beverages", (country, form) -> sized(country, form, "beverages"));
		backend.endpoint("kidsmeals_list", Categories::kidsMeals);
		backend.endpoint("kidsbeverages_list", Categories::kidsDrinks);
		backend.endpoint("addorder_kidsmeal", Categories::kidsMeal);
		backend.endpoint("editorder_kidsmeal", Categories::kidsMeal);
	}

	/** The beverages the cart suggests next to its lines (the add/edit replies' "beverages"): none once it holds one. */
	static JSONArray suggestedBeverages(Country country, JSONObject cart) throws Exception {
		return holds(cart, "beverages") ? new JSONArray() : items(country, "beverages");
	}

	/** The starters the cart suggests next to its lines (the add/edit replies' "starters"): none once it holds one. */
	static JSONArray suggestedStarters(Country country, JSONObject cart) throws Exception {
		return holds(cart, "starters") ? new JSONArray() : items(country, "starters");
	}

	private static boolean holds(JSONObject cart, String kind) throws Exception {
		JSONArray lines = cart.getJSONArray("lines");
		for (int i = 0; i < lines.length(); i++) {
			if (lines.getJSONObject(i).getString("kind").equals(kind)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject list(Country country, String key) throws Exception {
		return Backend.json("item_info", items(country, key));
	}

	/** The items of a list as the app reads them: image, Title, price, quantity and sizes with their labels. */
	private static JSONArray items(Country country, String key) throws Exception {
		JSONArray data = country.list(key);
		JSONArray items = new JSONArray();
		for (int i = 0; i < data.length(); i++) {
			JSONObject d = data.getJSONObject(i);
			JSONArray sizes = new JSONArray();
			for (int s = 0; s < d.getJSONArray("sizes").length(); s++) {
				JSONObject size = d.getJSONArray("sizes").getJSONObject(s);
				sizes.put(Backend.json("sizeamount", size.getString("size") + " " + country.data.getString("currency") + " "
						+ size.getString("price"), "size", size.getString("size"), "price", size.getString("price")));
			}
			items.put(Backend.json("itemcode", d.getString("itemcode"), "image", Backend.image(d.getString("colour")), "Title",
					d.getString("Title"), "price", sizes.getJSONObject(0).getString("price"), "quantity", "1", "sizes", sizes));
		}
		return items;
	}

	/** The price of the item's size, or -1 when the list has no such item or size. */
	private static double price(Country country, String key, String itemcode, String size) throws Exception {
		JSONObject item = Menu.find(country.list(key), "itemcode", itemcode);
		for (int s = 0; item != null && s < item.getJSONArray("sizes").length(); s++) {
			JSONObject d = item.getJSONArray("sizes").getJSONObject(s);
			if (d.getString("size").equals(size)) {
				return d.getDouble("price");
			}
		}
		return -1;
	}

	/** A salad, pasta, beverage or extra in the posted size and quantity. */
	private static JSONObject sized(Country country, Map<String, String> form, String key) throws Exception {
		double price = price(country, key, form.get("itemcode"), form.get("size"));
		if (price < 0) {
			return Backend.error("This item is not available in that size.");
		}
		return Cart.put(country, form, Cart.line(country, form, key, price));
	}

	/** The two dipping sauces of a starter: each slot lists every sauce, at no charge in a "free" slot. */
	private static JSONObject sauces(Country country, Map<String, String> form) throws Exception {
		JSONObject starter = Menu.find(country.list("starters"), "itemcode", form.get("starteritemcode"));
		if (starter == null) {
			return Backend.error("No such starter.");
		}
		JSONObject reply = new JSONObject();
		for (int slot = 1; slot <= 2; slot++) {
			String label = starter.getJSONArray("dippings").getString(slot - 1);
			JSONArray sauces = new JSONArray();
			JSONArray data = country.list("sauces");
			for (int i = 0; i < data.length(); i++) {
				JSONObject d = data.getJSONObject(i);
				sauces.put(Backend.json("itemcode", d.getString("itemcode"), "adddipping", "1", "Title", d.getString("Title"), "size",
						d.getString("size"), "price", label.equals("free") ? country.money(0) : d.getString("price"), "quantity", "1"));
			}
			reply.put("dippinglabel" + slot, label);
			reply.put("dippingsauce" + slot, sauces);
		}
		return reply;
	}

	/** A starter in the posted size and quantity, with the sauces posted for its free and chargeable slots. */
	private static JSONObject starter(Country country, Map<String, String> form) throws Exception {
		JSONObject starter = Menu.find(country.list("starters"), "itemcode", form.get("itemcode"));
		double price = price(country, "starters", form.get("itemcode"), form.get("size"));
		if (price < 0) {
			return Backend.error("This starter is not available in that size.");
		}
		JSONObject line = Cart.line(country, form, "starters", price);
		JSONArray sauces = new JSONArray();
		String[] slots = { "freesauce", "chargesauce" };
		for (int slot = 0; slot < 2; slot++) {
			String code = form.get(slots[slot] + "itemcode");
			if (code == null) {
				continue;
			}
			JSONObject sauce = Menu.find(country.list("sauces"), "itemcode", code);
			if (sauce == null) {
				return Backend.error("No such sauce.");
			}
			int quantity = Integer.parseInt(form.get(slots[slot] + "quantity").trim());
			double each = starter.getJSONArray("dippings").getString(slot).equals("free") ? 0 : sauce.getDouble("price");
			sauces.put(Backend.json("itemcode", code, "title", sauce.getString("Title"), "quantity", String.valueOf(quantity), "price",
					country.money(each * quantity)));
			line.put("price", line.getDouble("price") + each * quantity);
		}
		line.put("sauces", sauces);
		return Cart.put(country, form, line);
	}

	/** The kids meals: their one size (a scalar) and price. */
	private static JSONObject kidsMeals(Country country, Map<String, String> form) throws Exception {
		JSONArray data = country.list("kids_meals");
		JSONArray items = new JSONArray();
		for (int i = 0; i < data.length(); i++) {
			JSONObject d = data.getJSONObject(i);
			items.put(Backend.json("itemcode", d.getString("itemcode"), "image", Backend.image(d.getString("colour")), "Title",
					d.getString("Title"), "sizes", d.getString("size"), "price", d.getString("price"), "quantity", "1"));
		}
		return Backend.json("item_info", items);
	}

	/** The drinks that come with the posted kids meal. */
	private static JSONObject kidsDrinks(Country country, Map<String, String> form) throws Exception {
		JSONObject meal = Menu.find(country.list("kids_meals"), "itemcode", form.get("itemcode"));
		if (meal == null) {
			return Backend.error("No such kids meal.");
		}
		JSONArray items = new JSONArray();
		for (int i = 0; i < meal.getJSONArray("drinks").length(); i++) {
			JSONObject d = Menu.find(country.list("kids_drinks"), "itemcode", meal.getJSONArray("drinks").getString(i));
			items.put(Backend.json("itemcode", d.getString("itemcode"), "image", Backend.image(d.getString("colour")), "Title",
					d.getString("Title"), "size", d.getString("size"), "price", d.getString("price"), "quantity", "1"));
		}
		return Backend.json("item_info", items);
	}

	/** A kids meal in the posted quantity with one of its drinks (a drink with a price costs extra). */
	private static JSONObject kidsMeal(Country country, Map<String, String> form) throws Exception {
		JSONObject meal = Menu.find(country.list("kids_meals"), "itemcode", form.get("itemcode"));
		String drinkcode = String.valueOf(form.get("drinkitemcode")).trim();
		JSONObject drink = null;
		for (int i = 0; meal != null && i < meal.getJSONArray("drinks").length(); i++) {
			if (meal.getJSONArray("drinks").getString(i).equals(drinkcode)) {
				drink = Menu.find(country.list("kids_drinks"), "itemcode", drinkcode);
			}
		}
		if (drink == null) {
			return Backend.error("Please choose a drink of this kids meal.");
		}
		int quantity = Integer.parseInt(form.get("drinkquantity").trim());
		JSONObject line = Cart.line(country, form, "kids_meals", meal.getDouble("price"));
		line.put("drink", Backend.json("itemcode", drinkcode, "title", drink.getString("Title"), "quantity", String.valueOf(quantity)));
		line.put("price", line.getDouble("price") + drink.getDouble("price") * quantity);
		return Cart.put(country, form, line);
	}
}
