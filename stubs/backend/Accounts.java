/*
 * Part of the backend stand-in (see Backend.java): the web services of home, sign in, accounts,
 * profiles, banners and promo codes.
 */
package backend;

import java.util.Iterator;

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

		// A promo code from the country's "promocodes": a PIZZA promo carries its own title, price and
		// picture; a SPECIALOFFER promo shows the offer its pkgitemcode names. totalpoint = the user's points.
		backend.endpoint("promocode", (country, form) -> {
			JSONObject promo = promo(country, form.get("promocode"));
			if (promo == null) {
				return Backend.error("invalid Promocode");
			}
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			JSONObject redeem = Backend.json("promotype", promo.getString("promotype"), "pkgitemcode", promo.getString("pkgitemcode"),
					"quantity", promo.getString("quantity"), "redeempoint", promo.getString("redeempoint"), "totalpoint",
					String.valueOf(account == null ? 0 : account.optInt("points")));
			JSONObject shown = "SPECIALOFFER".equals(promo.getString("promotype")) ? Offers.offer(country, promo.getString("pkgitemcode")) : promo;
			redeem.put("title", shown.getString("title"));
			redeem.put("webDescription", shown.getString("webDescription"));
			redeem.put("size", shown.getString("size"));
			redeem.put("image", Backend.image(shown.getString("colour")));
			redeem.put("price", promo.optString("price", shown.getString("price")));
			return Backend.json("Redeem", redeem);
		});

		// The special offer a SPECIALOFFER promo code opens, at the promo's price.
		backend.endpoint("promospecial_offer", (country, form) -> {
			JSONObject promo = promo(country, form.get("promocode"));
			if (promo == null || !"SPECIALOFFER".equals(promo.getString("promotype"))
					|| !promo.getString("pkgitemcode").equals(form.get("pkgitemcode"))) {
				return Backend.error("invalid Promocode");
			}
			JSONObject offer = Offers.offer(country, promo.getString("pkgitemcode"));
			JSONObject item = Backend.json("price", promo.optString("price", offer.getString("price")));
			for (String key : new String[] { "title", "pkgitemcode", "size", "pizzas", "drinks", "starters", "pastas", "salads", "extras" }) {
				item.put(key, offer.getString(key));
			}
			// The package the user orders next comes at the promo's price (see Offers.order).
			JSONObject account = country.account(form.get("userid"));
			if (account != null) {
				account.put("offer_promo", promo);
			}
			return Backend.json("item_info", item);
		});

		// A new account in this country, with the sign-up address (if given) as its first address.
		backend.endpoint("createaccount", (country, form) -> {
			String email = form.getOrDefault("email", "").trim();
			if (email.isEmpty() || form.getOrDefault("password", "").isEmpty()) {
				return Backend.error("Email and password are required");
			}
			if (country.accountByEmail(email) != null) {
				return Backend.error("Email already registered");
			}
			String userid = country.nextId();
			JSONObject account = Backend.json("userid", userid, "email", email, "password", form.get("password"), "firstname",
					form.get("firstname"), "lastname", form.get("lastname"), "mobileno", form.get("mobilenumber"),
					"mobilecountrycode", form.get("mobilecountrycode"), "birthdate", Profiles.date(form.getOrDefault("birthdate", "")),
					"countrycode", country.code(), "emailoffer", form.get("emailoffer"), "textdeal", form.get("textdeal"), "points", 0);
			JSONObject address = Addresses.fill(new JSONObject(), form);
			boolean given = false;
			for (Iterator<String> it = address.keys(); it.hasNext();) {
				given |= !address.getString(it.next()).isEmpty();
			}
			if (given) {
				address.put("addressid", country.nextId());
				Addresses.addresses(account).put(address);
				account.put("addressid", address.getString("addressid"));
			}
			country.accounts.put(userid, account);
			return Backend.json("userid", userid);
		});

		// The password is sent to the account's e-mail address.
		backend.endpoint("forgotpassword", (country, form) -> {
			JSONObject account = country.accountByEmail(form.getOrDefault("email", ""));
			if (account == null) {
				return Backend.error("Email not found");
			}
			return Backend.json("status", "Your password has been sent to " + account.getString("email"));
		});
	}

	static JSONObject promo(Country country, String code) throws Exception {
		JSONArray promos = country.list("promocodes");
		for (int i = 0; i < promos.length(); i++) {
			if (promos.getJSONObject(i).getString("code").equalsIgnoreCase(code == null ? "" : code.trim())) {
				return promos.getJSONObject(i);
			}
		}
		return null;
	}
}
