/*
 * Groups a named list of images with a count and a selection flag.
 */
package com.norlevo.vcollege.bean;

import java.util.List;

public class ImageBucket {
	/**
	 * count is not updated from imageList.
	 */
	public int count = 0;
	public String bucketName;
	public boolean selected = false;
	public List<ImageItem> imageList;

}
