/*
 * Wraps android.widget.Toast so each message uses the app's own toast layout. Both makeText
 * overloads return a toast that is not yet shown, so the caller still calls show().
 */
package com.norlevo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norlevo.vcollege.R;

/**
 * Toast提示
 */
public class Toast {

	static class ViewHolder {
		View contentView;
		TextView contentText;
	}

	private static ViewHolder viewHolder;
	// 与android.widget.Toast对应的显示时长
	public static int LENGTH_SHORT = 0;
	public static int LENGTH_LONG = 1;
 
	public static android.widget.Toast makeText(Context context, String text,
			int duration) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_toast, null);
		TextView contentText = (TextView) contentView.findViewById(R.id.tv_text);
		android.widget.Toast toast = android.widget.Toast.makeText(context, text,
				duration);
		contentText.setText(text);
		toast.setView(contentView);
		// Keeps the platform's gravity and x offset and adds 20 pixels to the y offset.
		toast.setGravity(toast.getGravity(), toast.getXOffset(), toast.getYOffset() + 20);

		return toast;
	}

	public static android.widget.Toast makeText(Context context, int textId, int duration) {
		return makeText(context, context.getString(textId), duration);
	}
}
