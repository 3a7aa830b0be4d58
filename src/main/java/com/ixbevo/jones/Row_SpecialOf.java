package com.ixbevo.jones;

/**
 * One selected item (size, item code, image, title, price, quantity) of a special offer, a starter
 * sauce or a kids drink.
 */
public class Row_SpecialOf {
	private String size = "";
	private String itemcode = "";
	private String image = "";
	private String title = "";
	private String price = "";
	private String quantity = "";

	/**
	 * The argument order is size, item code, image, title, price, quantity. Price and quantity
	 * stay text, and each caller parses them.
	 */
	public Row_SpecialOf(String size, String itemcode, String image, String title, String price, String quantity) {
		this.size = size;
		this.itemcode = itemcode;
		this.image = image;
		this.title = title;
		this.price = price;
		this.quantity = quantity;
	}

	public String getSize() {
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

	public String getPrice() {
		return price;
	}

	public String getQuantity() {
		return quantity;
	}
}
