/*
 * Part of the backend stand-in (see Backend.java): the web services of menu, pizzas, toppings, create your own pizza and the cart.
 *
 * Prices: a pizza costs its size's price (a reward pizza: the reward's price), plus, for each topping, the
 * topping's price times its portions (1x or 2x) beyond the one portion the pizza comes with when the topping
 * is one of its own; the side it lies on (left, center, right) does not change the price. The line costs
 * that times the quantity. A pizza of your own is priced the same way from its base.
 */
package backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Menu {

	static final String YES = "YES";

	static void register(Backend backend) {
		backend.endpoint("menu_list", (country, form) -> Backend.json("category_list", country.all.getJSONArray("menu")));

		backend.endpoint("pizza_list", (country, form) -> Backend.json("item_info", pizzas(country, null, null, null)));

		// The pizza a redeemed reward is (its promo's pkgitemcode): in the reward's size, at the reward's price.
		backend.endpoint("rewardspizza_list", (country, form) -> {
			JSONArray promos = country.list("promocodes");
			for (int i = 0; i < promos.length(); i++) {
				JSONObject reward = promos.getJSONObject(i);
				if ("PIZZA".equals(reward.getString("promotype")) && reward.getString("pkgitemcode").equals(form.get("pkgitemcode"))
						&& reward.getString("size").equals(form.get("size"))) {
					return Backend.json("item_info", pizzas(country, reward, reward.getString("size"), reward.getString("price")));
				}
			}
			return Backend.error("invalid Promocode");
		});

		backend.endpoint("pizza_toppingslist", (country, form) -> {
			JSONObject pizza = find(country.list("pizzas"), "itemcode", form.get("itemcode"));
			if (pizza == null) {
				return Backend.error("Unknown pizza");
			}
			return Backend.json("toppings_info", toppings(country, pizza.getJSONArray("toppings")));
		});

		backend.endpoint("addorder_pizza", Menu::orderPizza);
		backend.endpoint("editorder_pizza", Menu::orderPizza);

		backend.endpoint("createownpizza_list", (country, form) -> {
			JSONObject own = own(country);
			JSONObject info = Backend.json("itemcode", own.getString("itemcode"), "Title", own.getString("Title"), "image",
					Backend.image(own.getString("colour")), "sizes", sizes(country, own.getJSONArray("sizes"), null, null));
			return Backend.json("pizza_info", info, "toppings_info", toppings(country, own.getJSONArray("toppings")));
		});

		backend.endpoint("addorder_ownpizza", Menu::orderOwnPizza);
		backend.endpoint("editorder_ownpizza", Menu::orderOwnPizza);

		backend.endpoint("delete_orderitem", (country, form) -> {
			JSONObject cart = Cart.open(country, form);
			JSONArray lines = cart == null ? new JSONArray() : cart.getJSONArray("lines");
			for (int i = 0; i < lines.length(); i++) {
				if (lines.getJSONObject(i).getString("itemno").equals(String.valueOf(form.get("itemno")).trim())) {
					giveBack(country, cart, lines.getJSONObject(i));
					lines.remove(i);
					return Backend.json("status", "Items deleted successfully", "totalprice", country.money(Cart.total(cart)));
				}
			}
			return Backend.error("No such item in the order");
		});

		backend.endpoint("clearorder", (country, form) -> {
			JSONObject cart = Cart.open(country, form);
			if (cart == null) {
				return Backend.error("No such order");
			}
			JSONArray lines = cart.getJSONArray("lines");
			for (int i = 0; i < lines.length(); i++) {
				giveBack(country, cart, lines.getJSONObject(i));
			}
			country.carts.remove(cart.getString("orderno"));
			JSONObject account = country.account(cart.getString("userid"));
			return Backend.json("status", "order cleared successfully", "totalpoint",
					String.valueOf(account == null ? 0 : account.optInt("points")));
		});
	}

	/** addorder_pizza / editorder_pizza: the pizza in the posted size with the posted toppings, or a reward pizza. */
	static Object orderPizza(Country country, Map<String, String> form) throws Exception {
		JSONObject pizza = find(country.list("pizzas"), "itemcode", form.get("itemcode"));
		JSONObject size = pizza == null ? null : find(pizza.getJSONArray("sizes"), "size", form.get("size"));
		if (size == null) {
			return Backend.error("Unknown pizza or size");
		}
		double base = Double.parseDouble(size.getString("price"));
		// The app posts the last redeemed promo code with every pizza it adds, and none with an edit. A pizza
		// reward (its pkgitemcode names the pizza) is taken once per order, in its size; an edit of the
		// reward's line keeps it; any other pizza costs as usual.
		JSONObject cart = Cart.open(country, form);
		JSONArray lines = cart == null ? new JSONArray() : cart.getJSONArray("lines");
		JSONObject edited = find(lines, "itemno", form.get("itemno"));
		boolean redeemed = edited != null && edited.has("promocode");
		JSONObject reward = Accounts.promo(country, redeemed ? edited.getString("promocode") : form.get("promocode"));
		if (reward != null && (!"PIZZA".equals(reward.getString("promotype")) || !reward.getString("pkgitemcode").equals(form.get("itemcode"))
				|| !reward.getString("size").equals(form.get("size"))
				|| (!redeemed && find(lines, "promocode", reward.getString("code")) != null))) {
			reward = null;
		}
		if (reward != null && !redeemed) {
			JSONObject account = country.account(form.get("userid"));
			int points = Integer.parseInt(reward.getString("redeempoint"));
			if (account == null || account.optInt("points") < points) {
				return Backend.error("You don't have enough points");
			}
			account.put("points", account.optInt("points") - points);
		}
		if (reward != null) {
			base = Double.parseDouble(reward.getString("price"));
		}
		JSONObject line = Cart.line(country, form, reward == null ? "Pizzas" : "Promo-Pizzas",
				price(country, base, pizza.getJSONArray("toppings"), form.get("toppingsinfo")));
		line.put("toppings", form.get("toppingsinfo"));
		if (reward != null) {
			line.put("promocode", reward.getString("code"));
			line.put("redeempoint", Integer.parseInt(reward.getString("redeempoint")));
		}
		return Cart.put(country, form, line);
	}

	/** addorder_ownpizza / editorder_ownpizza: the base in the posted size with the posted toppings. */
	static Object orderOwnPizza(Country country, Map<String, String> form) throws Exception {
		JSONObject own = own(country);
		JSONObject size = find(own.getJSONArray("sizes"), "size", form.get("size"));
		if (size == null || !own.getString("itemcode").equals(form.get("itemcode"))) {
			return Backend.error("Unknown pizza or size");
		}
		JSONObject line = Cart.line(country, form, "CreateOwn",
				price(country, Double.parseDouble(size.getString("price")), own.getJSONArray("toppings"), form.get("toppingsinfo")));
		line.put("toppings", form.get("toppingsinfo"));
		return Cart.put(country, form, line);
	}

	/**
	 * One pizza's price: the base plus each posted topping's price for its portions beyond the one a topping
	 * of the pizza's own comes with. toppingsinfo is the app's
	 * "pizza,,topping,,title,,portions,,side,,price##..." (the posted prices are not used).
	 */
	static double price(Country country, double base, JSONArray own, String toppingsinfo) throws Exception {
		double price = base;
		for (String item : String.valueOf(toppingsinfo).split("##")) {
			String[] field = item.split(",,");
			if (field.length < 4) {
				continue;
			}
			JSONObject topping = find(country.list("toppings"), "toppingsitemcode", field[1]);
			if (topping == null) {
				throw new IllegalArgumentException("Unknown topping " + field[1]);
			}
			int portions = Integer.parseInt(field[3].trim()) - (has(own, field[1].trim()) ? 1 : 0);
			price += Double.parseDouble(topping.getString("price")) * portions;
		}
		return price;
	}

	/**
	 * The country's pizzas as pizza_list answers them; for a reward, only the pizza its pkgitemcode names, in
	 * the given size at the given price.
	 */
	static JSONArray pizzas(Country country, JSONObject reward, String onlySize, String price) throws Exception {
		JSONArray items = new JSONArray();
		JSONArray pizzas = country.list("pizzas");
		for (int i = 0; i < pizzas.length(); i++) {
			JSONObject p = pizzas.getJSONObject(i);
			JSONArray sizes = sizes(country, p.getJSONArray("sizes"), onlySize, price);
			if (sizes.length() > 0 && (reward == null || reward.getString("pkgitemcode").equals(p.getString("itemcode")))) {
				items.put(Backend.json("itemcode", p.getString("itemcode"), "Title", p.getString("Title"), "image",
						Backend.image(p.getString("colour")), "price", sizes.getJSONObject(0).getString("price"), "quantity", "1",
						"sizes", sizes));
			}
		}
		return items;
	}

	static JSONArray sizes(Country country, JSONArray sizes, String onlySize, String price) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < sizes.length(); i++) {
			JSONObject s = new JSONObject(sizes.getJSONObject(i).toString());
			if (onlySize == null || onlySize.equals(s.getString("size"))) {
				s.put("price", country.money(Double.parseDouble(price == null ? s.getString("price") : price)));
				if (s.has("sizeamount")) {
					// The list's spinner shows this: the size and its price.
					s.put("sizeamount", s.getString("sizeamount") + " " + country.data.getString("currency") + " " + s.getString("price"));
				}
				out.put(s);
			}
		}
		return out;
	}

	/** The country's toppings as toppings_info, those the pizza comes with marked "YES" and centred. */
	static JSONArray toppings(Country country, JSONArray own) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray toppings = country.list("toppings");
		for (int i = 0; i < toppings.length(); i++) {
			JSONObject t = toppings.getJSONObject(i);
			boolean comesWith = has(own, t.getString("toppingsitemcode"));
			out.put(Backend.json("toppingsitemcode", t.getString("toppingsitemcode"), "title", t.getString("title"), "Title",
					t.getString("title"), "image", Backend.image(t.getString("colour")), "price",
					country.money(Double.parseDouble(t.getString("price"))), "type", t.getString("type"), "toppings",
					comesWith ? YES : "NO", "postion", comesWith ? "center" : "NO"));
		}
		return out;
	}

	/** Reward points taken for a line go back to the account when the line leaves the order. */
	static void giveBack(Country country, JSONObject cart, JSONObject line) throws Exception {
		JSONObject account = country.account(cart.getString("userid"));
		if (account != null && line.optInt("redeempoint") > 0) {
			account.put("points", account.optInt("points") + line.optInt("redeempoint"));
		}
	}

	/** The country's base for a pizza of your own. */
	static JSONObject own(Country country) throws Exception {
		return country.all.getJSONObject("own_pizza").getJSONObject(country.segment);
	}

	static JSONObject find(JSONArray items, String key, String value) throws Exception {
		for (int i = 0; value != null && i < items.length(); i++) {
			if (items.getJSONObject(i).optString(key).equals(value.trim())) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	static boolean has(JSONArray codes, String code) throws Exception {
		for (int i = 0; i < codes.length(); i++) {
			if (codes.getString(i).equals(code)) {
				return true;
			}
		}
		return false;
	}
}
