package com.ixbevo.jones;

import org.json.JSONArray;

/**
 * One pizza or starter of a menu list with its sizes (a JSONArray of size objects).
 */
public class Row_pizza_ItemMenu {
	private JSONArray size;
	private String itemcode = "";
	private String image = "";
	private String title = "";
	private String price = "";

	/**
	 * The size array is held by reference. Changes made through getSize therefore show in this
	 * row.
	 */
	public Row_pizza_ItemMenu(JSONArray size, String itemcode, String image, String title, String price) {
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
}
