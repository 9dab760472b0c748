package com.norlevo.vcollege.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Builds the image pages of the home page carousel. */
public class ViewFactory {

	private ViewFactory() {
	}

	/**
	 * An ImageView filling its page that loads url through the (already initialised) image
	 * loader with its default options; a null url shows the loader's empty-URL image.
	 */
	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(url, imageView);
		return imageView;
	}
}
