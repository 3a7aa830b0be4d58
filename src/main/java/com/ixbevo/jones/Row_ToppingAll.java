/*
 * Holds one topping of a special-offer pizza as seven strings fixed at construction. Compared with
 * Row_ItemMenu_Topping, it has an extra size argument between type and price. That moves price to
 * the seventh position, so calls written for the six-argument topping class do not carry over.
 */
package com.ixbevo.jones;

/**
 * One topping of a special-offer pizza.
 */
public class Row_ToppingAll {
	private String toppingsitemcode = "";
	private String image = "";
	private String title = "";
	private String toppings = "";
	private String type = "";
	private String size = "";
	private String price = "";

	public Row_ToppingAll(String toppingsitemcode, String image, String title, String toppings, String type, String size, String price) {
		this.toppingsitemcode = toppingsitemcode;
		this.image = image;
		this.title = title;
		this.toppings = toppings;
		this.type = type;
		this.size = size;
		this.price = price;
	}

	public String getToppingsitemcode() {
		return toppingsitemcode;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getToppings() {
		return toppings;
	}

	public String getPrice() {
		return price;
	}
}
