package com.norlevo.vcollege.list;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The course roll-call list; it is MyListView under another name (ListView_KeCheng.OnRefreshListener
 * is MyListView.OnRefreshListener).
 */
public class ListView_KeCheng extends MyListView {

	public ListView_KeCheng(Context context) {
		super(context);
	}

	public ListView_KeCheng(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListView_KeCheng(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
