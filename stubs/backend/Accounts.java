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
	}
}
