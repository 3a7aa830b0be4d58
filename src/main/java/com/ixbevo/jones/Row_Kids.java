package com.ixbevo.jones;

/**
 * One kids meal: the same fields as a Row_SpecialOf.
 */
public class Row_Kids extends Row_SpecialOf {

	/**
	 * Adds no fields; all six values go straight to Row_SpecialOf in the same order.
	 */
	public Row_Kids(String size, String itemcode, String image, String title, String price, String quantity) {
		super(size, itemcode, image, title, price, quantity);
	}
}
