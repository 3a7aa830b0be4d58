/*
 * Part of the backend stand-in (see Backend.java): the web services of home, sign in, accounts,
 * profiles and banners.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class Accounts {

	static final String[] BANNER_KEYS = { "title", "price", "webDescription", "pkgitemcode", "size", "pizzas", "drinks",
			"starters", "pastas", "salads", "extras" };

	static void register(Backend backend) {
		// The home screens' banners: the country's offers marked as banners.
		backend.endpoint("banner_list", (country, form) -> {
			JSONArray banners = new JSONArray();
			JSONArray offers = country.list("offers");
			for (int i = 0; i < offers.length(); i++) {
				JSONObject offer = offers.getJSONObject(i);
				if (offer.optBoolean("banner")) {
					JSONObject banner = Backend.json("image", Backend.image(offer.getString("colour")));
					for (String key : BANNER_KEYS) {
						banner.put(key, offer.getString(key));
					}
					banners.put(banner);
				}
			}
			return Backend.json("banner_info", banners);
		});

		backend.endpoint("login", (country, form) -> {
			JSONObject account = country.accountByEmail(form.get("email"));
			if (account == null || !account.getString("password").equals(form.get("password"))) {
				return Backend.error("Invalid email or password");
			}
			JSONObject user = Backend.json("userid", account.getString("userid"), "defaStoreID",
					account.optString("defaStoreID"), "countryname", country.code(), "addressid", account.optString("addressid", "1"));
			return Backend.json("user_info", user, "rewardpoint", String.valueOf(account.optInt("points")), "menu_list",
					country.all.getJSONArray("menu"));
		});

		// A promo code: the reward it gives (a pizza, or a special offer), when the account has the points it takes.
		backend.endpoint("promocode", (country, form) -> {
			JSONObject promo = promo(country, "promocode", form.get("promocode"));
			if (promo == null) {
				return Backend.error("invalid Promocode");
			}
			JSONObject account = country.account(form.get("userid"));
			int points = account == null ? 0 : account.optInt("points");
			if (points < Integer.parseInt(promo.getString("redeempoint"))) {
				return Backend.error("Not enough points");
			}
			JSONObject offer = offer(country, promo.getString("pkgitemcode"));
			JSONObject about = offer == null ? promo : offer;
			return Backend.json("Redeem", Backend.json("image", Backend.image(about.getString("colour")), "title",
					about.getString("title"), "webDescription", about.getString("webDescription"), "pkgitemcode",
					promo.getString("pkgitemcode"), "size", about.getString("size"), "promotype", promo.getString("promotype"),
					"quantity", promo.getString("quantity"), "totalpoint", String.valueOf(points), "redeempoint",
					promo.getString("redeempoint"), "price", country.money(Double.parseDouble(about.getString("price")))));
		});

		// The special offer a promo code gives.
		backend.endpoint("promospecial_offer", (country, form) -> {
			JSONObject promo = promo(country, "promocode", form.get("promocode"));
			JSONObject offer = offer(country, form.get("pkgitemcode"));
			if (promo == null || offer == null || !promo.getString("pkgitemcode").equals(offer.getString("pkgitemcode"))) {
				return Backend.error("invalid Promocode");
			}
			JSONObject info = Backend.json("price", country.money(Double.parseDouble(offer.getString("price"))));
			for (String key : new String[] { "title", "pkgitemcode", "size", "pizzas", "drinks", "starters", "pastas", "salads" }) {
				info.put(key, offer.getString(key));
			}
			return Backend.json("item_info", info);
		});
	}

	/** The country's promo code whose key (promocode or pkgitemcode) has the value, or null. */
	static JSONObject promo(Country country, String key, String value) throws Exception {
		JSONArray promos = country.list("promocodes");
		for (int i = 0; value != null && i < promos.length(); i++) {
			if (promos.getJSONObject(i).getString(key).equalsIgnoreCase(value.trim())) {
				return promos.getJSONObject(i);
			}
		}
		return null;
	}

	/** The country's special offer of the package code, or null. */
	static JSONObject offer(Country country, String pkgitemcode) throws Exception {
		JSONArray offers = country.list("offers");
		for (int i = 0; pkgitemcode != null && i < offers.length(); i++) {
			if (offers.getJSONObject(i).getString("pkgitemcode").equals(pkgitemcode.trim())) {
				return offers.getJSONObject(i);
			}
		}
		return null;
	}
}
