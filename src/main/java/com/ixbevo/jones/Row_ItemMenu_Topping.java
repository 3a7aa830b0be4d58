package com.ixbevo.jones;

/**
 * One pizza topping row. The price is always the sixth argument, whatever the fourth and fifth
 * hold.
 */
public class Row_ItemMenu_Topping {
	private String toppingsitemcode = "";
	private String image = "";
	private String title = "";
	private String toppings = "";
	private String type = "";
	private String price = "";

	/**
	 * The arguments replace the empty defaults exactly as passed. A null argument therefore comes
	 * back as null from its getter.
	 */
	public Row_ItemMenu_Topping(String toppingsitemcode, String image, String title, String toppings, String type, String price) {
		this.toppingsitemcode = toppingsitemcode;
		this.image = image;
		this.title = title;
		this.toppings = toppings;
		this.type = type;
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

	public String getPrice() {
		return price;
	}
}
