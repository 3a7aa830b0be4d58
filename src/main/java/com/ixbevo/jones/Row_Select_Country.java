package com.ixbevo.jones;

import android.graphics.Bitmap;

/**
 * One country of the country picker: its flag and its name.
 */
public class Row_Select_Country {
	private Bitmap imageId;
	private String title = "";

	/**
	 * The flag bitmap is stored as given, so getImageId returns null if null was passed.
	 */
	public Row_Select_Country(Bitmap imageId, String title) {
		this.imageId = imageId;
		this.title = title;
	}

	public Bitmap getImageId() {
		return imageId;
	}

	public String getTitle() {
		return title;
	}
}
