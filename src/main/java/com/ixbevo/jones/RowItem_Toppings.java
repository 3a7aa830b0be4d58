/*
 * Wraps one list of topping strings; the constructor replaces the default empty list with the
 * caller's own list reference, null included.
 */
package com.ixbevo.jones;

import java.util.ArrayList;

public class RowItem_Toppings {
	ArrayList<String> toopings_array1 = new ArrayList<String>();

	public RowItem_Toppings(ArrayList<String> toopings_array) {
		this.toopings_array1 = toopings_array;
	}

	public ArrayList<String> getToopings_array1() {
		return toopings_array1;
	}

	public void setToopings_array1(ArrayList<String> toopings_array1) {
		this.toopings_array1 = toopings_array1;
	}

}
