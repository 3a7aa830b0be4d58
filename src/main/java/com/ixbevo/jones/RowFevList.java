/*
 * Holds one favourite order as five strings: name, description, price, favourite id and order
 * number. The constructor sets them and only getters follow.
 */
package com.ixbevo.jones;

/**
 * One favourite order.
 */
public class RowFevList {
	/**
	 * The empty defaults are always overwritten by the constructor, so a null argument is stored
	 * as null.
	 */
	private String favName = "";
	private String description = "";
	private String price = "";
	private String favid = "";
	private String orderno = "";

	public RowFevList(String favName, String description, String price, String favid, String orderno) {
		this.favName = favName;
		this.description = description;
		this.price = price;
		this.favid = favid;
		this.orderno = orderno;
	}

	public String getFavName() {
		return favName;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}

	public String getFavid() {
		return favid;
	}

	public String getOrderno() {
		return orderno;
	}
}
