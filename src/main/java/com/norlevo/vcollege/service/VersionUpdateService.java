/*
 * Downloads the update APK on a background thread and reports progress by broadcast.
 * onStartCommand starts at most one live download thread. download chooses the URL and file name
 * from the user's school id, streams to external storage, and calls sendProgress as each whole
 * percent passes. The service stops itself when the thread ends, whether or not the download
 * succeeded.
 */
package com.norlevo.vcollege.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.norlevo.vcollege.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新服务：把新版本APK下载到 /Vcollege/download/vcollege.apk（学校278为QLGD.apk），
 * 并通过广播 "com.tarena.amssk.down.downloadcount" 报告进度：
 * "totalSize" 已下载字节数(long)，"updateTotalSize" 文件总字节数(int)。
 * MainActivity 收到正好100%时打开安装包，所以100%只在文件写完后发出。
 */
public class VersionUpdateService extends Service {

	public static final String ACTION_DOWNLOAD_COUNT = "com.tarena.amssk.down.downloadcount";
	private Thread downloadThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start request that arrives while a download is running is ignored.
		if (downloadThread == null || !downloadThread.isAlive()) {
			downloadThread = new Thread(new Runnable() {
				@Override
				public void run() {
					download();
					// Runs after success and after failure alike, since download catches its own
					// exceptions.
					stopSelf();
				}
			});
			downloadThread.start();
		}
		// The system does not restart the service if it is killed mid-download.
		return START_NOT_STICKY;
	}

	private void download() {
		boolean qlgd = "278".equals(AppConfig.currentUserInfo.getSchool_id());
		// 版本接口给出的下载地址（MainActivity 存在 currentUserInfo 上），没有时用固定地址
		String url = qlgd ? AppConfig.currentUserInfo.getQlgdfile_path() : AppConfig.currentUserInfo.getFile_path();
		if (url == null || url.isEmpty()) {
			url = qlgd ? AppConfig.URLs.getApkUpdateUrl_qlgd() : AppConfig.URLs.getApkUpdateUrl();
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "/Vcollege/download");
		dir.mkdirs();
		File apk = new File(dir, qlgd ? "QLGD.apk" : "vcollege.apk");
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// -1 when the server gives no length; then no progress is sent inside the loop.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			long done = 0;
			int lastPercent = -1;
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				done += len;
				// Percent counts whole 1% steps: with total 250000 the step is 2500 bytes, so 5000
				// bytes done gives 2.
				int percent = total >= 100 ? (int) done / (total / 100) : 0;
				// At most one broadcast per percent, and 100 is held back until the loop finishes.
				if (total >= 100 && percent != lastPercent && percent < 100) {
					lastPercent = percent;
					sendProgress(done, total);
				}
			}
			out.close();
			in.close();
			// With no length header, the bytes actually read become the total.
			if (total < 0) {
				total = (int) done;
			}
			if (total >= 100) {
				// 文件已完整写入：发出正好100%的进度
				sendProgress(100L * (total / 100), total);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Repeats the earlier closes for the failure path; closeQuietly ignores a second
			// close.
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void sendProgress(long totalSize, int updateTotalSize) {
		Intent intent = new Intent(ACTION_DOWNLOAD_COUNT);
		intent.putExtra("totalSize", totalSize);
		intent.putExtra("updateTotalSize", updateTotalSize);
		sendBroadcast(intent);
	}
}
