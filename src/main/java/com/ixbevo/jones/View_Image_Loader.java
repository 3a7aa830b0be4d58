package com.ixbevo.jones;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the image at a URL in an ImageView. Loading, caching and decoding are handed to Universal
 * Image Loader, which GlobalClass initialises when the application starts.
 */
public class View_Image_Loader {

	/**
	 * The context is not kept; every call goes through the one shared ImageLoader instance.
	 */
	public View_Image_Loader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
