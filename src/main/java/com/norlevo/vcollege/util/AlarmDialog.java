/*
 * Shows a full-width modal alert whose OK area dismisses it. All state sits in static fields that
 * each call overwrites, so only the latest dialog is reachable through them. The context must be
 * an Activity, because it is cast to get the window manager and, for the server-error message, the
 * class name. When the message equals the fixed server-error text, that class name is written to a
 * file under vcollege/servererror on external storage before the dialog shows.
 */
package com.norlevo.vcollege.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevo.vcollege.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 
 * 弹出提醒框
 *
 */
public class AlarmDialog {

	private static Context alertContext;
	private static Dialog dialog;
	private static TextView tv;
	private static LinearLayout ok;
	private static WindowManager windowManager;
	private static String alertContent;
	private static Display display;
	
	public static void alertDialog(Context context,String alertStr) {
		alertContext = context;
		alertContent = alertStr;
		
		windowManager = ((Activity) context).getWindowManager();	//获取屏幕宽度
	    display = windowManager.getDefaultDisplay(); 
	    
		dialog = new Dialog(alertContext, R.style.MyDialog);
		dialog.setContentView(R.layout.activity_alarm_dialog);

		tv = (TextView) dialog.findViewById(R.id.sub_title);
		
		ok = (LinearLayout)dialog.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
		// This is an exact-match test; the same text with extra characters does not trigger the
		// file write.
		if(alertContent.equals("服务器异常--")){
			writeServerError2Sdcard(((Activity) alertContext).getClass().getName());
		}
		tv.setText(alertContent);
	      WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	      // The width is taken from the default display, so the dialog spans the screen width
	      // whatever size the style gives.
	      lp.width = display.getWidth();    //设置宽度
	      dialog.getWindow().setAttributes(lp);
		dialog.show();
	}



	private static void writeServerError2Sdcard(String errorClass) {
		try {
			String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
			String path = sdcardPath + "vcollege/servererror/";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The file is opened without append, so each write replaces the file for that class;
			// it then holds a blank line followed by the class name and two tabs.
			FileOutputStream fsp = new FileOutputStream(path + errorClass+".txt");
			try {
				OutputStreamWriter ow = new OutputStreamWriter(fsp);
				BufferedWriter b = new BufferedWriter(ow);
				b.newLine();
				b.write(errorClass+"\t\t");
				b.flush();
				b.close();
			} finally {
				fsp.close();
			}
		} catch (IOException e) {
			// Storage failures are only printed, and the dialog still shows.
			e.printStackTrace();
		}
	}

	
}
