package com.ixbevo.jones;

import android.graphics.Bitmap;

/**
 * One menu category: its picture, name and group code.
 */
public class Row_Item_All {
	private Bitmap imageId;
	private String title = "";
	private String grpcode = "";

	/**
	 * The bitmap reference is stored as given; a null passed in stays null.
	 */
	public Row_Item_All(Bitmap imageId, String title, String grpcode) {
		this.imageId = imageId;
		this.title = title;
		this.grpcode = grpcode;
	}

	public String getTitle() {
		return title;
	}
}
