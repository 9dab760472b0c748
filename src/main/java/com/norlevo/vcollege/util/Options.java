package com.norlevo.vcollege.util;

import android.graphics.Bitmap;

import com.norlevo.vcollege.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Image loader display options for list and page images. */
public class Options {

	private Options() {
	}

	/** Stub while loading, placeholders for no URL and for a failure; cached in memory and on disk. */
	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_stub)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
