/*
 * Adapts XListView to a single onRefresh callback: load-more requests are swallowed, and
 * onRefreshComplete ends the refreshing state so the header can close and a later pull can refresh
 * again.
 */
package com.norlevo.vcollege.list;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-down-to-refresh list with a single onRefresh callback; an XListView without load-more.
 */
public class MyListView extends XListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The wrapper holds refreshListener, so a null listener fails only when a pull actually
	 * triggers onRefresh.
	 */
	public void setonRefreshListener(final OnRefreshListener refreshListener) {
		setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshListener.onRefresh();
			}

			@Override
			public void onLoadMore() {
			}
		});
	}

	public void onRefreshComplete() {
		stopRefresh();
	}
}
