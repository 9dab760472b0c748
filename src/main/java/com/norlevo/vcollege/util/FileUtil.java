package com.norlevo.vcollege.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

/** Saves picked images to the app's image folder and deletes files or folders. */
public class FileUtil {

	/** The folder saveFile writes to; screens read their saved images back from here. */
	public static final String IMAGE_DIR = "/VcollegeImgs/userHead/";

	private FileUtil() {
	}

	/**
	 * Saves bitmap as JPEG under external storage IMAGE_DIR + fileName, replacing any old file,
	 * and returns the file's path; null when it cannot be written.
	 */
	public static String saveFile(Context context, String fileName, Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory() + IMAGE_DIR);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		File file = new File(dir, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				return null;
			}
			out.flush();
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Deletes the file, or the folder with everything in it; a missing path is left alone. */
	public static void deleteFile(String path) {
		delete(new File(path));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
