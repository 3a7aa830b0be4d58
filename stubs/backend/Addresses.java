/*
 * Part of the backend stand-in (see Backend.java): the web services of address book, cities, locations, areas and stores.
 * An account's addresses are kept in its record under "addresses" (each with addressid, flatnumber, bldgnumber,
 * roadnumber, blocknumber, areaname, locationname, landmark, city); the data file's "addresses" seed them by e-mail.
 * Cities, their locations (blocks) and areas come from the data's "cities", stores from its "stores".
 */
package backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Addresses {

	/** What the app sends when a picker was left on its first entry: stored as "". */
	static final String[] PLACEHOLDERS = { "Select City", "Select Location", "Select Area", "Select" };

	static void register(Backend backend) throws Exception {
		for (Country country : backend.countries.values()) {
			JSONArray seed = country.list("addresses");
			for (int i = 0; i < seed.length(); i++) {
				JSONObject address = new JSONObject(seed.getJSONObject(i).toString());
				JSONObject account = country.accountByEmail((String) address.remove("email"));
				if (account != null) {
					add(account, address.put("addressid", country.nextId()));
				}
			}
		}

		backend.endpoint("addressinfo_list", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			if (account == null || addresses(account).length() == 0) {
				return Backend.error("No Address Found");
			}
			return Backend.json("address_info", Backend.copy(addresses(account)));
		});

		backend.endpoint("add_addressinfo", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			if (account == null) {
				return Backend.error("User not found");
			}
			add(account, fill(Backend.json("addressid", country.nextId()), form));
			return Backend.json("status", "Address added successfully");
		});

		backend.endpoint("update_addressinfo", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			JSONObject address = account == null ? null : find(account, form.getOrDefault("addressid", ""));
			if (address == null) {
				return Backend.error("Address not found");
			}
			fill(address, form);
			return Backend.json("status", "Address updated successfully");
		});

		backend.endpoint("delete_address", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			JSONArray list = account == null ? new JSONArray() : addresses(account);
			for (int i = 0; i < list.length(); i++) {
				if (list.getJSONObject(i).getString("addressid").equals(form.getOrDefault("addressid", ""))) {
					list.remove(i);
					if (form.get("addressid").equals(account.optString("addressid"))) {
						account.put("addressid", list.length() > 0 ? list.getJSONObject(0).getString("addressid") : "1");
					}
					return Backend.json("status", "Address deleted");
				}
			}
			return Backend.error("Address not found");
		});

		backend.endpoint("city_list", (country, form) -> {
			JSONArray cities = new JSONArray();
			JSONArray data = country.list("cities");
			for (int i = 0; i < data.length(); i++) {
				cities.put(Backend.json("cityname", data.getJSONObject(i).getString("cityname")));
			}
			return cities.length() == 0 ? Backend.error("No city found") : Backend.json("citylist", cities);
		});

		backend.endpoint("get_location", (country, form) -> {
			JSONObject city = city(country, form.getOrDefault("citycode", ""));
			if (city == null) {
				return Backend.error("No location found");
			}
			JSONArray blocks = new JSONArray();
			JSONArray locations = city.getJSONArray("locations");
			for (int i = 0; i < locations.length(); i++) {
				blocks.put(Backend.json("BlockName", locations.getJSONObject(i).getString("BlockName")));
			}
			return Backend.json("locationlist", blocks);
		});

		backend.endpoint("get_areaname", (country, form) -> {
			JSONObject block = block(country, form.getOrDefault("location", ""));
			if (block == null) {
				return Backend.error("Area not available");
			}
			JSONArray areas = new JSONArray();
			for (int i = 0; i < block.getJSONArray("areas").length(); i++) {
				areas.put(Backend.json("LocAdd1", block.getJSONArray("areas").getString(i)));
			}
			return Backend.json("areaname", areas);
		});

		// The stores that serve the picked area, or any area of the picked block when no area was picked.
		backend.endpoint("findrestaurants", (country, form) -> {
			String area = value(form.getOrDefault("areaname", ""));
			JSONObject block = block(country, form.getOrDefault("locationname", ""));
			JSONArray areas = area.isEmpty() ? (block == null ? new JSONArray() : block.getJSONArray("areas"))
					: new JSONArray().put(area);
			JSONArray found = new JSONArray();
			JSONArray stores = country.list("stores");
			for (int i = 0; i < stores.length(); i++) {
				JSONObject store = stores.getJSONObject(i);
				if (serves(store, areas)) {
					String hours = store.getString("starttime") + " - " + store.getString("endtime");
					found.put(Backend.json("LocNo", store.getString("number"), "LocName", store.getString("name"),
							"LocAdd1", store.getString("address1"), "LocAdd2", store.getString("address2"),
							"LocAdd3", "Tel:" + store.getString("phone"), "Delivery", hours, "Carryout", hours,
							"latitude", store.getString("latitude"), "longitude", store.getString("longitude"),
							"status", store.getBoolean("delivery") ? "D" : "P"));
				}
			}
			if (found.length() == 0) {
				return Backend.error("Records not found");
			}
			return Backend.json("status", "success", "location", found);
		});
	}

	/** The account's address list (made empty on first use). */
	static JSONArray addresses(JSONObject account) throws Exception {
		if (!account.has("addresses")) {
			account.put("addresses", new JSONArray());
		}
		return account.getJSONArray("addresses");
	}

	/** Adds an address to the account's list; the first one becomes its default address (the login's addressid). */
	static void add(JSONObject account, JSONObject address) throws Exception {
		if (addresses(account).length() == 0) {
			account.put("addressid", address.getString("addressid"));
		}
		addresses(account).put(address);
	}

	/** One of the account's addresses by its id, or null. */
	static JSONObject find(JSONObject account, String addressid) throws Exception {
		JSONArray list = addresses(account);
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("addressid").equals(addressid)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** Copies the posted address fields (add_addressinfo / update_addressinfo names) into the list's names. */
	static JSONObject fill(JSONObject address, Map<String, String> form) throws Exception {
		address.put("flatnumber", value(form.get("apartmentno")));
		address.put("bldgnumber", value(form.get("buildingname")));
		address.put("roadnumber", value(form.get("roadname")));
		address.put("blocknumber", value(form.get("blockname")));
		address.put("areaname", value(form.get("areaname")));
		address.put("locationname", value(form.get("locationname")));
		address.put("landmark", value(form.get("landmark")));
		address.put("city", value(form.get("city")));
		return address;
	}

	static String value(String posted) {
		String v = posted == null ? "" : posted.trim();
		for (String placeholder : PLACEHOLDERS) {
			if (v.equalsIgnoreCase(placeholder)) {
				return "";
			}
		}
		return v;
	}

	static JSONObject city(Country country, String name) throws Exception {
		JSONArray cities = country.list("cities");
		for (int i = 0; i < cities.length(); i++) {
			if (cities.getJSONObject(i).getString("cityname").equalsIgnoreCase(name.trim())) {
				return cities.getJSONObject(i);
			}
		}
		return null;
	}

	/** A location (block) of any of the country's cities, by name, or null. */
	static JSONObject block(Country country, String name) throws Exception {
		JSONArray cities = country.list("cities");
		for (int i = 0; i < cities.length(); i++) {
			JSONArray locations = cities.getJSONObject(i).getJSONArray("locations");
			for (int j = 0; j < locations.length(); j++) {
				if (locations.getJSONObject(j).getString("BlockName").equalsIgnoreCase(name.trim())) {
					return locations.getJSONObject(j);
				}
			}
		}
		return null;
	}

	static boolean serves(JSONObject store, JSONArray areas) throws Exception {
		JSONArray served = store.getJSONArray("areas");
		for (int i = 0; i < served.length(); i++) {
			for (int j = 0; j < areas.length(); j++) {
				if (served.getString(i).equalsIgnoreCase(areas.getString(j))) {
					return true;
				}
			}
		}
		return false;
	}
}
