/*
 * Part of the backend stand-in (see Backend.java): one country's data section and its in-memory
 * state: accounts, carts, placed orders and favourites, all kept as JSON records.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Country {

	/** The base URL's last path segment, e.g. mobileae. */
	public final String segment;
	/** This country's section of the data file. */
	public final JSONObject data;
	/** The whole data file (shared parts such as the menu). */
	public final JSONObject all;
	/** Accounts by userid. */
	public final Map<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
	/** Open carts by order number. */
	public final Map<String, JSONObject> carts = new LinkedHashMap<String, JSONObject>();
	/** Placed orders, oldest first. */
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	/** Saved favourites, oldest first. */
	public final List<JSONObject> favourites = new ArrayList<JSONObject>();
	private int next = 1000;

	Country(String segment, JSONObject data, JSONObject all) throws Exception {
		this.segment = segment;
		this.data = data;
		this.all = all;
		JSONArray seed = data.optJSONArray("accounts");
		for (int i = 0; seed != null && i < seed.length(); i++) {
			JSONObject account = new JSONObject(seed.getJSONObject(i).toString());
			account.put("userid", nextId());
			accounts.put(account.getString("userid"), account);
		}
	}

	/** A new number for a user, order, item, address or favourite. */
	public String nextId() {
		return String.valueOf(next++);
	}

	/** The country's code as the app posts it: UAE, BH, QA, OMN or KSA. */
	public String code() {
		return data.optString("code");
	}

	/** This country's list under a top-level key of the data file ({"key": {"mobileae": [...]}}). */
	public JSONArray list(String key) {
		JSONObject byCountry = all.optJSONObject(key);
		JSONArray items = byCountry == null ? null : byCountry.optJSONArray(segment);
		return items == null ? new JSONArray() : items;
	}

	public JSONObject account(String userid) {
		return accounts.get(userid);
	}

	public JSONObject accountByEmail(String email) {
		for (JSONObject a : accounts.values()) {
			if (a.optString("email").equalsIgnoreCase(email.trim())) {
				return a;
			}
		}
		return null;
	}

	/** An amount in the country's currency, with its number of decimals. */
	public String money(double amount) {
		return String.format(Locale.US, "%." + data.optInt("decimals", 2) + "f", amount);
	}
}
