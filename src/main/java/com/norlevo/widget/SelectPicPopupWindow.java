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
 * 底部弹出框: 拍照 (takePhotoBtn), 从相册选择 (pickPhotoBtn) and 取消. The two choices go to the
 * caller's listener, which tells them apart by id; 取消 closes the window.
 */
public class SelectPicPopupWindow extends PopupWindow {

	private View mMenuView;

	public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
		this(context, itemsOnClick, R.string.views_take_photo, R.string.views_pick_photo);
	}

	/**
	 * Same window with other texts on the two choice buttons.
	 */
	@SuppressLint("InflateParams")
	protected SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick,
			int firstTextId, int secondTextId) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(R.layout.layout_select_pic_popup, null);
		Button takePhotoBtn = (Button) mMenuView.findViewById(R.id.takePhotoBtn);
		Button pickPhotoBtn = (Button) mMenuView.findViewById(R.id.pickPhotoBtn);
		Button cancelBtn = (Button) mMenuView.findViewById(R.id.cancelBtn);
		takePhotoBtn.setText(firstTextId);
		pickPhotoBtn.setText(secondTextId);
		takePhotoBtn.setOnClickListener(itemsOnClick);
		pickPhotoBtn.setOnClickListener(itemsOnClick);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		this.setBackgroundDrawable(new ColorDrawable(0x80000000));
		// A release above the button panel closes the window.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < height) {
					dismiss();
				}
				return true;
			}
		});
	}
}
