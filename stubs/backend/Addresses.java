/*
 * Part of the backend stand-in (see Backend.java): the web services of address book, cities, locations, areas and stores.
 */
package backend;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

class Addresses {

	static void register(Backend backend) {
		// The country's cities, from the data's "cities": {"mobileae": {city: {location: [areas]}}}.
		backend.endpoint("city_list", (country, form) -> {
			JSONArray cities = new JSONArray();
			for (Iterator<String> it = cities(country).keys(); it.hasNext();) {
				cities.put(Backend.json("cityname", it.next()));
			}
			return cities.length() == 0 ? Backend.error("No city found") : Backend.json("citylist", cities);
		});

		// The locations (blocks) of a city, posted by name as "citycode".
		backend.endpoint("get_location", (country, form) -> {
			JSONObject locations = cities(country).optJSONObject(form.getOrDefault("citycode", ""));
			if (locations == null) {
				return Backend.error("No location");
			}
			JSONArray list = new JSONArray();
			for (Iterator<String> it = locations.keys(); it.hasNext();) {
				list.put(Backend.json("BlockName", it.next()));
			}
			return Backend.json("locationlist", list);
		});

		// The areas of a location, posted by name as "location".
		backend.endpoint("get_areaname", (country, form) -> {
			JSONArray areas = areas(country, form.getOrDefault("location", ""));
			if (areas == null || areas.length() == 0) {
				return Backend.error("Area not available");
			}
			JSONArray list = new JSONArray();
			for (int i = 0; i < areas.length(); i++) {
				list.put(Backend.json("LocAdd1", areas.getString(i)));
			}
			return Backend.json("areaname", list);
		});
	}

	static JSONObject cities(Country country) {
		JSONObject byCountry = country.all.optJSONObject("cities");
		JSONObject cities = byCountry == null ? null : byCountry.optJSONObject(country.segment);
		return cities == null ? new JSONObject() : cities;
	}

	/** The areas of the location with this name, in whichever city of the country it lies; null if there is none. */
	static JSONArray areas(Country country, String location) throws Exception {
		JSONObject cities = cities(country);
		for (Iterator<String> it = cities.keys(); it.hasNext();) {
			JSONArray areas = cities.getJSONObject(it.next()).optJSONArray(location);
			if (areas != null) {
				return areas;
			}
		}
		return null;
	}
}
