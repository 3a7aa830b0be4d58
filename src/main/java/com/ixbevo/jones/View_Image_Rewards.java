package com.ixbevo.jones;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the rewards header image at a URL in an ImageView. Loading, caching and decoding are
 * handed to Universal Image Loader, which GlobalClass initialises when the application starts.
 */
public class View_Image_Rewards {

	/**
	 * The context goes unused; each call goes through the one shared ImageLoader instance.
	 */
	public View_Image_Rewards(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
