package com.norlevo.vcollege.http.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and the multipart/form-data body used by the upload screens. The body's
 * boundary is BOUNDARY, the one those screens put in their Content-Type header
 * ("multipart/form-data; boundary=--my_boundary--").
 */
public class NetUtil {

	public static final String BOUNDARY = "--my_boundary--";
	private static final String PREFIX = "--";
	private static final String LINE_END = "\r\n";

	/** True when the device has a connected network. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Writes one file part per entry: the key is the form field name, the value the file. */
	public static void writeFileParams(Map<String, File> fileParams, DataOutputStream ds)
			throws IOException {
		for (Map.Entry<String, File> entry : fileParams.entrySet()) {
			File file = entry.getValue();
			String type = URLConnection.guessContentTypeFromName(file.getName());
			if (type == null) {
				type = "application/octet-stream";
			}
			ds.writeBytes(PREFIX + BOUNDARY + LINE_END);
			ds.write(("Content-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
			ds.writeBytes("Content-Type: " + type + LINE_END);
			ds.writeBytes(LINE_END);
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					ds.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			ds.writeBytes(LINE_END);
		}
	}

	/** Writes the closing boundary that ends the multipart body. */
	public static void paramsEnd(DataOutputStream ds) throws IOException {
		ds.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
		ds.flush();
	}

	/** Reads the whole stream as UTF-8 text and closes it. */
	public static String readString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			is.close();
		}
		return out.toString("UTF-8");
	}
}
