package com.norlevo.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A layout holding one refreshable view (getRefreshableView). Depending on the Mode, pulling down
 * at its start calls OnRefreshListener2.onPullDownToRefresh and pulling up at its end calls
 * onPullUpToRefresh; onRefreshComplete ends either.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The texts of the start or end loading row. */
	public static interface ILoadingLayout {
		void setLastUpdatedLabel(CharSequence label);
	}

	private final T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		onModeChanged(mMode);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
		onModeChanged(mode);
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	/** Subclasses call this when the start row was pulled and released. */
	protected final void callPullDown() {
		if (mOnRefreshListener2 != null && mMode.showHeaderLoadingLayout()) {
			mOnRefreshListener2.onPullDownToRefresh(this);
		}
	}

	/** Subclasses call this when the end row was pulled up or tapped. */
	protected final void callPullUp() {
		if (mOnRefreshListener2 != null && mMode.showFooterLoadingLayout()) {
			mOnRefreshListener2.onPullUpToRefresh(this);
		}
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Shows or hides the start and end loading rows for the mode. */
	protected abstract void onModeChanged(Mode mode);

	public abstract void onRefreshComplete();

	public abstract ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd);
}
