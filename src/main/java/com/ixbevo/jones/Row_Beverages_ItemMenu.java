package com.ixbevo.jones;

import org.json.JSONArray;

/**
 * One salad, pasta, beverage or extra: a Row_pizza_ItemMenu (its sizes are objects with "size",
 * "price", "sizeamount") with a quantity set later.
 */
public class Row_Beverages_ItemMenu extends Row_pizza_ItemMenu {
	/**
	 * The constructor takes no quantity, so this stays empty until setQuant is called.
	 */
	private String quant = "";

	public Row_Beverages_ItemMenu(JSONArray size, String itemcode, String image, String title, String price) {
		super(size, itemcode, image, title, price);
	}

	public String getQuant() {
		return quant;
	}

	public void setQuant(String quant) {
		this.quant = quant;
	}
}
