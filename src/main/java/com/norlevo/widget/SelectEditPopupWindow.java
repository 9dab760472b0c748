package com.norlevo.widget;

import android.content.Context;
import android.view.View;

import com.norlevo.vcollege.R;

/**
 * SelectPicPopupWindow with the choices 编辑 (takePhotoBtn) and 删除 (pickPhotoBtn).
 */
public class SelectEditPopupWindow extends SelectPicPopupWindow {

	public SelectEditPopupWindow(Context context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick, R.string.views_edit, R.string.views_delete);
	}
}
