package com.norlevo.vcollege.http.util;

import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.bean.ImageItem;

/**
 * Uploads images to the server's image upload address as multipart/form-data and returns the
 * reply, a JSON array of {error, filename, fileurl} (one entry per file), or null when the
 * upload failed. Runs on the caller's thread.
 */
public class HttpPostUploadUtil {

	private HttpPostUploadUtil() {
	}

	/** Uploads the one image at path. */
	public static String main(String path) {
		Map<String, File> files = new LinkedHashMap<String, File>();
		files.put("image", new File(path));
		return upload(files);
	}

	/** Uploads every image of the list, by its source path. */
	public static String main(List<ImageItem> images) {
		Map<String, File> files = new LinkedHashMap<String, File>();
		for (int i = 0; i < images.size(); i++) {
			files.put("image" + i, new File(images.get(i).sourcePath));
		}
		return upload(files);
	}

	private static String upload(Map<String, File> files) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(AppConfig.URLs.getShowImgFileHost());
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="
					+ NetUtil.BOUNDARY);
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			NetUtil.writeFileParams(files, ds);
			NetUtil.paramsEnd(ds);
			ds.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return NetUtil.readString(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
