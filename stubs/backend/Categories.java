/*
 * Part of the backend stand-in (see Backend.java): the web services of starters, sauces, salads,
 * pastas, beverages, extras, kids meals and suggestions.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class Categories {

	static void register(Backend backend) {
	}

	/** The beverages the cart suggests next to its lines (the add/edit replies' "beverages"). */
	static JSONArray suggestedBeverages(Country country, JSONObject cart) throws Exception {
		return new JSONArray();
	}

	/** The starters the cart suggests next to its lines (the add/edit replies' "starters"). */
	static JSONArray suggestedStarters(Country country, JSONObject cart) throws Exception {
		return new JSONArray();
	}
}
