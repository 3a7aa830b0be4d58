package com.ixbevo.jones;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;

import backend.Backend;

/** The rules the cart's prices rest on, as the stand-in applies them to what the app posts. */
public class PriceRulesTest extends AppTest {

	@Test
	public void aPizzaCostsItsSizePlusToppingPortionsBeyondItsOwnTimesItsQuantity() throws Exception {
		// Margherita (M 35, L 45) comes with sauce, mozzarella and tomatoes (3): one portion of each is included.
		assertEquals("35.00", pizza("mobileae", "addorder_pizza", "PZ1", "M", "1", "SAU,,1,,center##TOM,,1,,center##").getString("itemprice"));
		assertEquals("144.00", pizza("mobileae", "addorder_pizza", "PZ1", "L", "3", "TOM,,2,,center##").getString("itemprice"));
		// Onions (3) are extra: each portion costs, whichever side they lie on.
		assertEquals("41.00", pizza("mobileae", "addorder_pizza", "PZ1", "M", "1", "ONI,,2,,left##").getString("itemprice"));
		assertEquals("38.00", pizza("mobileae", "addorder_pizza", "PZ1", "M", "1", "ONI,,1,,right##").getString("itemprice"));
		// In the country's currency and decimals.
		assertEquals("3.800", pizza("mobilebh", "addorder_pizza", "PZ1", "M", "1", "ONI,,1,,center##").getString("itemprice"));
	}

	@Test
	public void aPizzaOfYourOwnCostsItsBaseSizePlusToppingPortionsBeyondSauceAndMozzarella() throws Exception {
		// Medium base 28, a second portion of sauce 2, pepperoni 5; twice.
		JSONObject reply = pizza("mobileae", "addorder_ownpizza", "CYO", "Medium", "2", "SAU,,2,,center##MOZ,,1,,center##PEP,,1,,left##");
		assertEquals("70.00", reply.getString("itemprice"));
		assertEquals("70.00", reply.getString("totalprice"));
	}

	@Test
	public void aRewardPizzaCostsTheRewardsPriceAndItsExtraToppings() throws Exception {
		JSONObject reward = pizza("mobileae", "addorder_pizza", "PZ1", "M", "1", "ONI,,1,,center##", "promocode", "FREEPIZZA");
		assertEquals("3.00", reward.getString("itemprice"));
		// An edit of the line keeps the reward (the app posts no code then); the reward is taken once per order.
		JSONObject edit = pizza("mobileae", "editorder_pizza", "PZ1", "M", "1", "", "orderno", reward.getString("orderno"), "itemno",
				reward.getString("itemno"));
		assertEquals("0.00", edit.getString("itemprice"));
		JSONObject again = pizza("mobileae", "addorder_pizza", "PZ1", "M", "1", "", "orderno", reward.getString("orderno"), "promocode",
				"FREEPIZZA");
		assertEquals("35.00", again.getString("itemprice"));
		assertEquals("35.00", again.getString("totalprice"));
	}

	/**
	 * Posts a pizza to the stand-in as the app does, its toppings given as "CODE,,portions,,side##" (the
	 * app's toppingsinfo also holds the pizza, the title and a price, which the stand-in does not use).
	 */
	JSONObject pizza(String segment, String service, String itemcode, String size, String quantity, String toppings,
			String... more) throws Exception {
		String userid = backend.country(segment).accounts.keySet().iterator().next();
		StringBuilder body = new StringBuilder("userid=" + userid + "&itemcode=" + itemcode + "&title=x&price=0.01&size="
				+ URLEncoder.encode(size, "UTF-8") + "&quantity=" + quantity + "&toppingsinfo="
				+ URLEncoder.encode(toppings.replaceAll("([A-Z]+),,(\\d),,(\\w+)", itemcode + ",,$1,,$1,,$2,,$3,,0.01"), "UTF-8"));
		for (int i = 0; i < more.length; i += 2) {
			body.append("&" + more[i] + "=" + URLEncoder.encode(more[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("https://" + Backend.HOST + "/" + segment + "/index.php/webservice/"
				+ service + "/format/json").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "US-ASCII"));
	}
}
