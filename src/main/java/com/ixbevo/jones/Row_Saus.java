/*
 * Holds one sauce choice of a special offer as six strings fixed by the constructor and read back
 * through getters.
 */
package com.ixbevo.jones;

/**
 * One starter sauce of a special offer.
 */
public class Row_Saus {
	private String quantity = "";
	private String price = "";
	private String itemcode = "";
	private String adddipping = "";
	private String title = "";
	private String size = "";

	/**
	 * Quantity comes first and size last, the reverse of Row_SpecialOf, which starts with size, so
	 * callers cannot reuse that argument order.
	 */
	public Row_Saus(String quantity, String price, String itemcode, String adddipping, String title, String size) {
		this.quantity = quantity;
		this.price = price;
		this.itemcode = itemcode;
		this.adddipping = adddipping;
		this.title = title;
		this.size = size;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getPrice() {
		return price;
	}

	public String getItemcode() {
		return itemcode;
	}

	public String getAdddipping() {
		return adddipping;
	}

	public String getTitle() {
		return title;
	}

	public String getSize() {
		return size;
	}
}
