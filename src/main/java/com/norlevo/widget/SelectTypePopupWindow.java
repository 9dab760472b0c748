/*
 * Shows a full-width chooser for leave type, with sick leave, personal leave, other and cancel
 * buttons that all report to one caller-supplied click listener. The setup matches the
 * registration chooser: a focusable window, a half-transparent dark background, and dismissal on
 * release above the button panel.
 */
package com.norlevo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.norlevo.vcollege.R;

/**
 * 请假类型选择弹出框
 */
public class SelectTypePopupWindow extends PopupWindow {

	private Button bingjiaBtn;
	private Button shijiaBtn;
	private Button qitaBtn;
	private Button cancelBtn;
	private View mMenuView;

	@SuppressLint("InflateParams")
	public SelectTypePopupWindow(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.layout_dialog_type, null);
		bingjiaBtn = (Button) mMenuView.findViewById(R.id.bingjiaBtn);
		shijiaBtn = (Button) mMenuView.findViewById(R.id.shijiaBtn);
		qitaBtn = (Button) mMenuView.findViewById(R.id.qitaBtn);
		cancelBtn = (Button) mMenuView.findViewById(R.id.cancelBtn);

		// 取消按钮
		cancelBtn.setOnClickListener(itemsOnClick);
		// 病假按钮
		bingjiaBtn.setOnClickListener(itemsOnClick);
		// 事假按钮
		shijiaBtn.setOnClickListener(itemsOnClick);
		// 其他按钮
		qitaBtn.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);

		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup receive key input such as the back key.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// 0x80000000 is black at half alpha, which dims the area around the panel.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
		// 触摸位置在选择框上方时关闭弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {

				// Only ACTION_UP is checked, so a gesture that starts on the panel but is released
				// above its top still dismisses the window.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
