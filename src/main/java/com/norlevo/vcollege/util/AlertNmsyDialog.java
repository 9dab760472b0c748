/*
 * Shows a full-width dialog with a message and a leading icon that closes itself after two
 * seconds. Each call posts three runnables to a Handler on the calling thread's Looper: the first
 * dismisses any dialog still showing, the second builds and shows the new one, and the third
 * dismisses it after 2000 ms. The dialog, text, icon and context live in static fields shared by
 * all calls. A call counter lets only the latest call's timer close the dialog. The server-error
 * text also writes the activity class name to nmsy/servererror on external storage.
 */
package com.norlevo.vcollege.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlevo.vcollege.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class AlertNmsyDialog {

	private static Context alertContext;
	private static Dialog dialog;
	private static TextView tv;
	private static WindowManager windowManager;
	private static String alertContent;
	private static Display display;
	private static Drawable drawable;
	/**
	 * Incremented once per call; each call captures its own value in seq.
	 */
	private static int alertSeq;

	public static void alertDialog(Context context, String alertStr, int picId) {
		alertContext = context;
		alertContent = alertStr;
		final int seq = ++alertSeq;

		windowManager = ((Activity) context).getWindowManager(); // 获取屏幕宽度
		display = windowManager.getDefaultDisplay();
		
		// setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
		// dimensions here.
		drawable = context.getResources().getDrawable(picId);// 获取图片资源id
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());   

		// Zero-delay posts still run after this method returns and in the order posted, so the old
		// dialog is dismissed before the new one replaces the static reference.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}

				} 
			}
		}, 0L);		

		
		new Handler().postDelayed(new Runnable() {

			public void run() {
				dialog = new Dialog(alertContext, R.style.MyDialog);
				dialog.setContentView(R.layout.send_faile);

				tv = (TextView) dialog.findViewById(R.id.dadui_context);
				if(alertContent.equals("服务器异常--")){
					writeServerError2Sdcard(((Activity) alertContext).getClass().getName());
				}
				tv.setText(alertContent);
				tv.setCompoundDrawables(drawable, null, null, null);

				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = display.getWidth();
				dialog.getWindow().setAttributes(lp);

				dialog.show();
			}
		}, 0L);

		new Handler().postDelayed(new Runnable() {
			public void run() {
			
				// Example: a call at 0 ms gets seq 1 and a second call at 1500 ms gets seq 2. At
				// 2000 ms the first timer sees alertSeq 2 and leaves the new dialog alone; the
				// second timer closes it at 3500 ms. Nothing is dismissed once the activity is
				// finishing.
				if(seq == alertSeq && !((Activity) alertContext).isFinishing()){
					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();
							// The reference is cleared only here; the first runnable's dismiss
							// leaves it for the next show to overwrite.
							dialog = null;
						}
					}
				}
				
			}
		}, 2000L);
	}
	
	

	private static void writeServerError2Sdcard(String errorClass) {
		FileOutputStream fsp = null;
		try {
			String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
			String path = sdcardPath + "nmsy/servererror/";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			// Not in append mode, so the file for each class holds only the latest line.
			fsp = new FileOutputStream(path + errorClass+".txt");
			OutputStreamWriter ow = new OutputStreamWriter(fsp);
			BufferedWriter b = new BufferedWriter(ow);
			b.newLine();
			b.write(errorClass+"\t\t");
			b.flush();
			b.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed here even when creating the writer or writing fails.
			if (fsp != null) {
				try {
					fsp.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
