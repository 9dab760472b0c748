package com.norlevo.vcollege.util;

import android.graphics.Bitmap;

import com.norlevo.vcollege.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Image loader display options for user head images: the default head until one is loaded. */
public class HeadOptions {

	private HeadOptions() {
	}

	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_head)
				.showImageForEmptyUri(R.drawable.ic_head)
				.showImageOnFail(R.drawable.ic_head)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
