/*
 * App-wide constants: the application name, a nine-image cap and a preferences key name.
 */
package com.norlevo.vcollege.photopicker.util;

public class CustomConstants {
	public static final String APPLICATION_NAME = "vcollege";

	public static final int MAX_IMAGE_SIZE = 9; // 图片最大选择数目

	public static final String PREF_TEMP_IMAGES = "pref_temp_images";
}
