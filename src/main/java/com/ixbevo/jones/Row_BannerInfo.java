/*
 * Carries one home-screen banner as plain strings set by the constructor and read back through
 * getters. Nothing can change a value after construction.
 */
package com.ixbevo.jones;

/**
 * One banner of the home screen; the image id is the image URL.
 */
public class Row_BannerInfo {
	private String imageId = "";
	private String title = "";
	private String price = "";
	private String webDescription = "";
	private String pkgitemcode = "";
	private String size = "";

	/**
	 * All six parameters are strings, so swapping two of them compiles and is stored as given.
	 */
	public Row_BannerInfo(String imageId, String title, String price, String webDescription, String pkgitemcode, String size) {
		this.imageId = imageId;
		this.title = title;
		this.price = price;
		this.webDescription = webDescription;
		this.pkgitemcode = pkgitemcode;
		this.size = size;
	}

	public String getImageId() {
		return imageId;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getWebDescription() {
		return webDescription;
	}
}
