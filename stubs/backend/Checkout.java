/*
 * Part of the backend stand-in (see Backend.java): the web services of checkout, later orders, time zone, payment and the payment page.
 * Checkout keeps on the user's cart what the later steps need ("addressid", "type" D or P, "locno", "favname",
 * "later", "payment"); placing an order moves the cart to the country's orders, with what past orders, favourites
 * and reward points read. Stands in also for api.geonames.org/timezoneJSON and for the card billing service:
 * its payment page answers unpaid unless a test has called markNextPaymentPaid().
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

/**
 * Serves the checkout, later-order and payment calls from each country's in-memory carts, orders
 * and stores, with charges worked out by amounts() and orders made by place(); the time-zone
 * answer at /timezoneJSON is only an approximation of the one GeoNames gives, as the comments
 * below on it and on localNow() describe.
 */
public class Checkout {

	private static boolean nextPaid;

	/** Only tests call this: the payment page answers "paid" once. */
	public static synchronized void markNextPaymentPaid() {
		nextPaid = true;
	}

	private static synchronized boolean takePaid() {
		boolean paid = nextPaid;
		nextPaid = false;
		return paid;
	}

	static void register(Backend backend) {
		backend.endpoint("checkout", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			JSONObject cart = country.carts.get(form.getOrDefault("orderno", "").trim());
			if (account == null || cart == null || !cart.getString("userid").equals(account.getString("userid"))
					|| cart.getJSONArray("lines").length() == 0) {
				return Backend.error("No items in your order");
			}
			double minimum = number(country, "minimum");
			if (Cart.total(cart) < minimum) {
				return Backend.error("Minimum Order Should be " + country.money(minimum) + " " + country.data.optString("currency") + " !");
			}
			String favourite = "";
			cart.remove("favname");
			if (form.getOrDefault("favorties", "").equalsIgnoreCase("YES") && form.getOrDefault("favoritename", "").trim().length() > 0) {
				cart.put("favname", form.get("favoritename").trim());
				favourite = "This order will be saved in your favourites as \"" + cart.getString("favname") + "\".";
			}
			JSONObject address = address(country, account, cart);
			JSONObject delivery = address == null ? null : deliveryStore(country, address);
			JSONObject last = lastOrder(country, account.getString("userid"));
			String type = last == null ? "D" : last.getString("type");
			JSONObject store = type.equals("P") ? store(country, last.getString("LocNo")) : delivery;
			if (address != null) {
				cart.put("addressid", address.getString("addressid"));
			}
			cart.put("type", type);
			cart.put("locno", store == null ? "" : store.getString("number"));
			JSONObject amounts = amounts(country, cart);
			JSONObject reply = Backend.json("addressmap", delivery == null ? "NO" : "YES", "deliveryfee",
					country.money(number(country, "delivery_fee")), "total_vat", country.money(amounts.getDouble("vat")),
					"municipal_tax", country.money(amounts.getDouble("tax")), "prevoiusorder", type, "location", location(country, store));
			if (address != null) {
				JSONObject contact = new JSONObject();
				for (String key : new String[] { "landmark", "blocknumber", "areaname", "addressid", "flatnumber", "roadnumber", "bldgnumber", "city" }) {
					contact.put(key, address.optString(key));
				}
				reply.put("contactinfo", contact);
			}
			if (favourite.length() > 0) {
				reply.put("favorite", favourite);
			}
			return reply;
		});

		// A delivery address picked at checkout: the store that delivers there.
		backend.endpoint("addresschange_order", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			JSONObject address = account == null ? null : Addresses.find(account, form.getOrDefault("addressid", "").trim());
			if (address == null) {
				return Backend.error("Address not found");
			}
			JSONObject store = deliveryStore(country, address);
			if (store == null) {
				return Backend.error("No store mapped");
			}
			JSONObject cart = openCart(country, account.getString("userid"));
			if (cart != null) {
				cart.put("addressid", address.getString("addressid"));
				cart.put("locno", store.getString("number"));
			}
			return Backend.json("status", "success", "location", location(country, store).toString());
		});

		// The stores for delivery to the order's address ("D"), or every store for carry-out ("P"); with no store
		// delivering to the address, every store is offered for carry-out.
		backend.endpoint("switchtodelivery", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			if (account == null) {
				return Backend.error("User not found");
			}
			JSONObject cart = country.carts.get(form.getOrDefault("orderno", "").trim());
			JSONObject address = address(country, account, cart);
			JSONArray stores = country.list("stores");
			JSONArray list = new JSONArray();
			boolean delivery = form.getOrDefault("deliverypickup", "").equals("D");
			for (int i = 0; delivery && address != null && i < stores.length(); i++) {
				if (serves(stores.getJSONObject(i), address)) {
					list.put(location(country, stores.getJSONObject(i)).put("status", "D"));
				}
			}
			String addressmap = address != null && deliveryStore(country, address) != null ? "YES" : "NO";
			if (list.length() == 0) {
				for (int i = 0; i < stores.length(); i++) {
					list.put(location(country, stores.getJSONObject(i)).put("status", "P"));
				}
			}
			if (cart != null && cart.getString("userid").equals(account.getString("userid"))) {
				cart.put("type", list.getJSONObject(0).getString("status"));
			}
			return Backend.json("addressmap", addressmap, "location_info", list);
		});

		// A later date and time for the user's open order: the store's hours decide.
		backend.endpoint("furtuedate_validation", (country, form) -> {
			JSONObject store = store(country, form.getOrDefault("locno", "").trim());
			JSONObject cart = openCart(country, form.getOrDefault("userid", ""));
			if (store == null || cart == null) {
				return Backend.error("Please select a store for your order");
			}
			LocalDateTime later;
			try {
				LocalDate date = LocalDate.parse(form.get("futuredate").trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
				int hour = Integer.parseInt(form.get("futurehours").trim()) % 12;
				if (form.get("futureampm").trim().equalsIgnoreCase("PM")) {
					hour += 12;
				}
				later = date.atTime(hour, Integer.parseInt(form.get("futureminutes").trim()));
			} catch (Exception e) {
				return Backend.error("Please select a valid date and time");
			}
			String hours = store.getString("starttime") + " - " + store.getString("endtime");
			if (later.isBefore(localNow(store.getDouble("longitude")))) {
				return Backend.error("The selected time has passed. Store Timings: " + hours);
			}
			LocalTime time = later.toLocalTime();
			if (time.isBefore(LocalTime.parse(store.getString("starttime"))) || !time.isBefore(LocalTime.parse(store.getString("endtime")))) {
				return Backend.error("The store is closed at the selected time. Store Timings: " + hours);
			}
			cart.put("locno", store.getString("number"));
			cart.put("later", later.toString());
			int h = later.getHour() % 12;
			return Backend.json("status", "WorkingDay", "deliveryhours", String.valueOf(h == 0 ? 12 : h), "deliveryminutes",
					String.format("%02d", later.getMinute()), "deliveryAM", later.getHour() < 12 ? "AM" : "PM", "Futruedate",
					later.toLocalDate().toString());
		});

		// Cash: places the order.
		backend.endpoint("paymenttype", (country, form) -> {
			JSONObject cart = ownCart(country, form);
			if (cart == null) {
				return Backend.error("No items in your order");
			}
			JSONObject order = place(country, cart, form.getOrDefault("paymenttype", "Cash"), form.getOrDefault("rewardspoint", "0"),
					form.getOrDefault("remarks", ""));
			return Backend.json("status", "Order placed successfully", "orderno", order.getString("orderno"), "deliveryfee",
					order.getString("deliveryfee"), "totalprice", order.getString("amount"), "totalpoint", points(country, cart));
		});

		// Card: keeps the payment to be made and gives the billing page's address.
		backend.endpoint("cardpayment", (country, form) -> {
			JSONObject cart = ownCart(country, form);
			if (cart == null) {
				return Backend.error("No items in your order");
			}
			cart.put("payment", Backend.json("amount", form.getOrDefault("amount", ""), "status", "pending", "rewardspoint",
					form.getOrDefault("rewardspoint", "0"), "remarks", form.getOrDefault("remarks", "")));
			return Backend.json("status", "success", "orderno", cart.getString("orderno"), "paymenturl",
					base(country) + "index.php/payment/pay?orderno=" + cart.getString("orderno"));
		});

		backend.endpoint("card_status", (country, form) -> {
			JSONObject order = null;
			for (JSONObject o : country.orders) {
				if (o.getString("orderno").equals(form.getOrDefault("orderno", "").trim()) && o.getString("userid").equals(form.get("userid"))) {
					order = o;
				}
			}
			if (order == null || !order.getString("paymenttype").equals("Credit")) {
				JSONObject cart = ownCart(country, form);
				if (cart != null && cart.has("payment") && cart.getJSONObject("payment").getString("status").equals("unpaid")) {
					cart.getJSONObject("payment").put("status", "failed");
				}
				return Backend.json("status", "Not Success");
			}
			return Backend.json("status", "Success", "totalpoint", points(country, order));
		});

		for (Country country : backend.countries.values()) {
			// The billing service's page: unpaid (returns to orderfailure) unless a test marked the payment paid.
			backend.page("/" + country.segment + "/index.php/payment/", (exchange, query) -> {
				String orderno = query.getOrDefault("orderno", "");
				String result = "orderfailure";
				synchronized (country) {
					JSONObject cart = country.carts.get(orderno);
					JSONObject payment = cart == null ? null : cart.optJSONObject("payment");
					if (payment != null && payment.getString("status").equals("pending")) {
						if (takePaid()) {
							place(country, cart, "Credit", payment.getString("rewardspoint"), payment.getString("remarks"));
							result = "success";
						} else {
							payment.put("status", "unpaid");
						}
					}
				}
				redirect(exchange, base(country) + "index.php/paymentreturn/" + result + "?orderno=" + orderno);
			});
			backend.page("/" + country.segment + "/index.php/paymentreturn/", (exchange, query) -> {
				boolean paid = exchange.getRequestURI().getPath().endsWith("/success");
				Backend.send(exchange, "text/html", ("<html><body><p>" + (paid ? "Payment successful" : "Payment failed")
						+ "</p></body></html>").getBytes("US-ASCII"));
			});
		}

		// api.geonames.org: the local time at the given coordinates.
		backend.page("/timezoneJSON", (exchange, query) -> {
			// The real GeoNames service needs a username and both lat and lng, and answers with an
			// error status when they are missing; this one ignores username and lat and, with no
			// lng, falls back to longitude 0, which gives UTC.
			LocalDateTime now = localNow(Double.parseDouble(query.getOrDefault("lng", "0")));
			// The real reply also carries fields such as timezoneId, gmtOffset, dstOffset,
			// countryCode, sunrise and sunset; this one gives only the local time and the posted
			// coordinates.
			Backend.sendJson(exchange, Backend.json("time", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), "lat",
					query.getOrDefault("lat", ""), "lng", query.getOrDefault("lng", "")));
		});
	}

	/** Moves the cart to the country's orders, with its favourite and reward points; returns the order. */
	static JSONObject place(Country country, JSONObject cart, String paymenttype, String rewardspoint, String remarks) throws Exception {
		JSONObject account = country.account(cart.getString("userid"));
		JSONObject amounts = amounts(country, cart);
		JSONObject store = store(country, cart.optString("locno"));
		JSONObject address = cart.has("addressid") ? Addresses.find(account, cart.getString("addressid")) : null;
		LocalDateTime now = localNow((store == null ? country.list("stores").getJSONObject(0) : store).getDouble("longitude"));
		LocalDateTime ready = cart.has("later") ? LocalDateTime.parse(cart.getString("later")) : now.plusMinutes(45);
		boolean delivery = cart.optString("type", "D").equals("D");
		int used = 0;
		try {
			used = Integer.parseInt(rewardspoint.trim());
		} catch (Exception e) {
		}
		// A reward pizza took its points when it went into the cart (Menu); the order earns History's points.
		int earned = History.points(country, amounts.getDouble("subtotal"));
		account.put("points", account.optInt("points") + earned);
		JSONObject order = Backend.json("orderno", cart.getString("orderno"), "userid", cart.getString("userid"), "LocNo",
				store == null ? "" : store.getString("number"), "Store", store == null ? "" : store.getString("name"), "orderdate",
				now.toLocalDate().toString(), "ordertime", now.toLocalTime().withSecond(0).withNano(0).toString(), "Deliverydate",
				ready.toLocalDate().toString(), "Deliverytime", ready.toLocalTime().withSecond(0).withNano(0).toString(),
				"Deliverylocation", delivery ? (address == null ? "" : address.optString("locationname")) : "Carry Out",
				"status", "Order Placed", "type", delivery ? "D" : "P", "paymenttype", paymenttype, "remarks",
				remarks, "subtotal", country.money(amounts.getDouble("subtotal")), "deliveryfee",
				country.money(amounts.getDouble("fee")), "vat", country.money(amounts.getDouble("vat")), "municipal_tax",
				country.money(amounts.getDouble("tax")), "amount", country.money(amounts.getDouble("total")), "points",
				String.valueOf(earned), "usedpoints", String.valueOf(used), "lines", Backend.copy(cart.getJSONArray("lines")));
		country.orders.add(order);
		if (cart.optString("favname").length() > 0) {
			country.favourites.add(Backend.json("favid", country.nextId(), "userid", cart.getString("userid"), "favName",
					cart.getString("favname"), "orderno", cart.getString("orderno"), "price", order.getString("subtotal"), "status",
					"active", "lines", Backend.copy(cart.getJSONArray("lines"))));
		}
		country.carts.remove(cart.getString("orderno"));
		return order;
	}

	/** Subtotal, delivery fee (delivery only), VAT and municipal tax of the subtotal, and their total. */
	static JSONObject amounts(Country country, JSONObject cart) throws Exception {
		double subtotal = Cart.total(cart);
		double fee = cart.optString("type", "D").equals("D") ? number(country, "delivery_fee") : 0;
		double vat = round(country, subtotal * number(country, "vat_percent") / 100);
		double tax = round(country, subtotal * number(country, "municipal_tax_percent") / 100);
		return Backend.json("subtotal", subtotal, "fee", fee, "vat", vat, "tax", tax, "total", subtotal + fee + vat + tax);
	}

	static double round(Country country, double amount) {
		return Double.parseDouble(country.money(amount));
	}

	static double number(Country country, String key) {
		return Double.parseDouble(country.data.optString(key, "0"));
	}

	static String points(Country country, JSONObject cartOrOrder) throws Exception {
		return String.valueOf(country.account(cartOrOrder.getString("userid")).optInt("points"));
	}

	/** The posted order of the posted user, still open. */
	static JSONObject ownCart(Country country, Map<String, String> form) throws Exception {
		JSONObject cart = country.carts.get(form.getOrDefault("orderno", "").trim());
		if (cart == null || !cart.getString("userid").equals(form.get("userid")) || cart.getJSONArray("lines").length() == 0) {
			return null;
		}
		return cart;
	}

	/** The user's latest open order (the services that post no order number). */
	static JSONObject openCart(Country country, String userid) throws Exception {
		JSONObject open = null;
		for (JSONObject cart : country.carts.values()) {
			if (cart.getString("userid").equals(userid) && cart.getJSONArray("lines").length() > 0) {
				open = cart;
			}
		}
		return open;
	}

	static JSONObject lastOrder(Country country, String userid) throws Exception {
		JSONObject last = null;
		for (JSONObject order : country.orders) {
			if (order.getString("userid").equals(userid)) {
				last = order;
			}
		}
		return last;
	}

	/** The order's delivery address: the one picked for it, else the account's default, else its first. */
	static JSONObject address(Country country, JSONObject account, JSONObject cart) throws Exception {
		JSONObject address = cart == null ? null : Addresses.find(account, cart.optString("addressid"));
		if (address == null) {
			address = Addresses.find(account, account.optString("addressid"));
		}
		if (address == null && Addresses.addresses(account).length() > 0) {
			address = Addresses.addresses(account).getJSONObject(0);
		}
		return address;
	}

	/** The first store that delivers to the address's area, or null. */
	static JSONObject deliveryStore(Country country, JSONObject address) throws Exception {
		JSONArray stores = country.list("stores");
		for (int i = 0; i < stores.length(); i++) {
			if (serves(stores.getJSONObject(i), address)) {
				return stores.getJSONObject(i);
			}
		}
		return null;
	}

	static boolean serves(JSONObject store, JSONObject address) throws Exception {
		return store.getBoolean("delivery") && Addresses.serves(store, new JSONArray().put(address.optString("areaname")));
	}

	static JSONObject store(Country country, String number) throws Exception {
		JSONArray stores = country.list("stores");
		for (int i = 0; i < stores.length(); i++) {
			if (stores.getJSONObject(i).getString("number").equals(number)) {
				return stores.getJSONObject(i);
			}
		}
		return null;
	}

	/** A store as the checkout screens read it (LocNo "" when there is none). */
	static JSONObject location(Country country, JSONObject store) throws Exception {
		if (store == null) {
			return Backend.json("LocNo", "", "LocName", "", "LocShort", "", "LocAdd1", "", "LocAdd2", "", "LocAdd3", "", "LocAdd4", "",
					"starttime", "", "endtime", "");
		}
		return Backend.json("LocNo", store.getString("number"), "LocName", store.getString("name"), "LocShort", store.getString("number"),
				"LocAdd1", store.getString("address1"), "LocAdd2", store.getString("address2"), "LocAdd3", "Tel:" + store.getString("phone"),
				"LocAdd4", country.code(), "starttime", store.getString("starttime"), "endtime", store.getString("endtime"));
	}

	/** The local time at a longitude: zone = longitude / 15, rounded. */
	static LocalDateTime localNow(double longitude) {
		// GeoNames looks up the coordinates' real time zone, with its daylight saving time and
		// half-hour offsets; this method takes whole hours from the longitude alone, e.g. 55.3 /
		// 15 = 3.69, rounded to 4, so UTC+4.
		return LocalDateTime.now(ZoneOffset.UTC).plusHours(Math.round(longitude / 15));
	}

	/** The app's base URL of the country, e.g. https://www.pizza-ae.example/mobileae/. */
	static String base(Country country) {
		return "https://www.pizza-" + country.segment.substring("mobile".length()) + ".example/" + country.segment + "/";
	}

	static void redirect(HttpExchange exchange, String location) throws Exception {
		byte[] body = ("<html><body><a href=\"" + location + "\">" + location + "</a></body></html>").getBytes("US-ASCII");
		exchange.getResponseHeaders().set("Location", location);
		exchange.getResponseHeaders().set("Content-Type", "text/html");
		exchange.sendResponseHeaders(302, body.length);
		exchange.getResponseBody().write(body);
		exchange.getResponseBody().close();
	}
}
