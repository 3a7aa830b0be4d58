package com.ixbevo.jones;

import org.json.JSONArray;

/**
 * One salad, pasta, beverage or extra: its sizes (objects with "size", "price", "sizeamount") and a
 * quantity set later.
 */
public class Row_Beverages_ItemMenu {
	private JSONArray size;
	private String itemcode = "";
	private String image = "";
	private String title = "";
	private String price = "";
	private String quant = "";

	public Row_Beverages_ItemMenu(JSONArray size, String itemcode, String image, String title, String price) {
		this.size = size;
		this.itemcode = itemcode;
		this.image = image;
		this.title = title;
		this.price = price;
	}

	public JSONArray getSize() {
		return size;
	}

	public String getItemcode() {
		return itemcode;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getQuant() {
		return quant;
	}

	public void setQuant(String quant) {
		this.quant = quant;
	}
}
