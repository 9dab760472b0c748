/*
 * Shows a full-width chooser between teacher and student registration, plus a cancel button, all
 * routed to one caller-supplied click listener. The window is focusable and has a half-transparent
 * dark background. A touch listener on the root view dismisses it when a touch is released above
 * the choice panel.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norlevo.vcollege.R;

/**
 * 用户注册类别选择的弹出框
 */
public class SelectRegPopupWindow extends PopupWindow {

	private Button cancelBtn;
	private LinearLayout layout_reg_teacher;
	private LinearLayout layout_reg_student;
	private View mMenuView;

	@SuppressLint("InflateParams")
	public SelectRegPopupWindow(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.layout_reg_dialog_pic, null);
		layout_reg_teacher = (LinearLayout) mMenuView.findViewById(R.id.layout_reg_teacher);
		layout_reg_student = (LinearLayout) mMenuView.findViewById(R.id.layout_reg_student);
		cancelBtn = (Button) mMenuView.findViewById(R.id.cancelBtn);

		// 注册老师
		layout_reg_teacher.setOnClickListener(itemsOnClick);
		// 注册学生
		layout_reg_student.setOnClickListener(itemsOnClick);
		// 取消按钮
		cancelBtn.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);

		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// The panel's top edge and the touch y are both measured in the root view's
				// coordinates. For example, with the panel top at 600 px, a release at y = 300
				// dismisses the window, while a release at y = 700 keeps it open.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every event reaching the root is consumed, so touches below the panel top do
				// nothing here.
				return true;
			}
		});

	}

}
