/*
 * Adds a pull-to-refresh header and an optional load-more footer to a ListView, driven entirely
 * from onTouchEvent. Move events resize the header container's layout height or add up upward drag
 * at the end of the list. Release decides whether to call startRefresh or startLoadMore, which set
 * a busy flag and notify the listener. Those flags stay set until stopRefresh or stopLoadMore, so
 * the caller has to call them after each callback before another refresh or load can start.
 */
package com.norlevo.vcollege.list;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlevo.vcollege.R;

/**
 * ListView with a pull-down-to-refresh header and a load-more footer.
 * The header is always list row 0, so data rows start at position 1. Pulling the header past its
 * full height and releasing calls IXListViewListener.onRefresh; while load-more is enabled, tapping
 * the footer or pulling up at the end of the list calls onLoadMore. stopRefresh and stopLoadMore
 * end those states.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The header grows by the drag distance divided by this. */
	private static final float OFFSET_RADIO = 1.8f;
	/** Upward drag at the end of the list, in dp, that starts a load. */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private IXListViewListener mListViewListener;
	/**
	 * -1 means no previous Y is known, so the next event seeds it instead of producing a jump.
	 */
	private float mLastY = -1;

	private View mHeaderContainer;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	/**
	 * Full header height in pixels; pulling beyond it arms a refresh, and a refreshing header
	 * rests at it.
	 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private ValueAnimator mHeaderAnimator;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private TextView mFooterTime;
	private ProgressBar mFooterProgress;
	/**
	 * Keeps the footer from being added to the list a second time.
	 */
	private boolean mFooterAdded = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * Upward drag in pixels since the last ACTION_DOWN, counted only while the last row is
	 * visible.
	 */
	private float mPullUpDistance;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContainer = header.findViewById(R.id.xlistview_header_container);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
		// Not selectable, so row 0 never behaves as a data row.
		addHeaderView(header, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterTime = (TextView) mFooterView.findViewById(R.id.xlistview_footer_time);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		// A header held open by a running refresh stays until stopRefresh closes it.
		if (!enable && !mPullRefreshing) {
			setHeaderVisibleHeight(0);
		}
	}

	/**
	 * The footer row is added the first time load-more is enabled and hidden while it is off.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable && !mFooterAdded) {
			// From now on the footer row stays in the list; disabling only sets its content to
			// GONE.
			addFooterView(mFooterView, null, false);
			mFooterAdded = true;
		}
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		// Resets the hint and spinner unless a load is running, which stopLoadMore finishes.
		if (enable && !mPullLoading) {
			setFooterState(false);
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(View.INVISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			// With mPullRefreshing already false, this animates the header down to 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(false);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	/** Text shown beside the footer's hint, e.g. when the last page was loaded. */
	public void setLoadTime(String time) {
		mFooterTime.setText(time);
		mFooterTime.setVisibility(time == null || time.length() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose ACTION_DOWN was not seen after mLastY was reset.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// At the top, pulling down opens the header, and while it is open any move resizes it,
			// so pushing up shrinks it to 0 before the list scrolls.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				stopHeaderAnimation();
				// The drag is damped: a 36 px move grows the header by 20 px.
				setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				if (!mPullRefreshing) {
					mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderHeight
							? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
				}
				// Keeps the header pinned at the top while it is resized.
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading && deltaY < 0
					&& getLastVisiblePosition() == getCount() - 1) {
				// deltaY is negative here, so subtracting it adds to the upward distance.
				mPullUpDistance -= deltaY;
				mFooterHint.setText(isPulledUpEnough()
						? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
			}
			break;
		// Any other action, such as up or cancel, ends the gesture.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& getHeaderVisibleHeight() > mHeaderHeight) {
					// Setting mPullRefreshing first makes the following reset settle at full
					// height rather than at 0.
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (mEnablePullLoad && !mPullLoading && isPulledUpEnough()
					&& getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			mPullUpDistance = 0;
			break;
		}
		// Always passes the event on so normal scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	private boolean isPulledUpEnough() {
		// The 50 dp threshold in pixels: at density 2.0 the drag must exceed 100 px.
		return mPullUpDistance > PULL_LOAD_MORE_DELTA * getResources().getDisplayMetrics().density;
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Guards against both a footer tap and a pull-up starting a load, and against taps while
		// load-more is off.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(true);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void setFooterState(boolean loading) {
		mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		mFooterHint.setText(loading ? R.string.xlistview_header_hint_loading
				: R.string.xlistview_footer_hint_normal);
	}

	private int getHeaderVisibleHeight() {
		// Header visibility is stored as the container's layout height, not as a view offset.
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Clamped so pushing up never gives a negative height.
		if (height < 0) {
			height = 0;
		}
		android.view.ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private void stopHeaderAnimation() {
		if (mHeaderAnimator != null) {
			mHeaderAnimator.cancel();
			mHeaderAnimator = null;
		}
	}

	/**
	 * Slides the header back: to its full height while refreshing, else closed.
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// During a refresh, a header at or below full height is left where it is.
		if (mPullRefreshing && height <= mHeaderHeight) {
			return;
		}
		int target = mPullRefreshing ? mHeaderHeight : 0;
		// Cancels any running slide so two animators never write the height at once.
		stopHeaderAnimation();
		mHeaderAnimator = ValueAnimator.ofInt(height, target);
		mHeaderAnimator.setDuration(250);
		mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
			}
		});
		mHeaderAnimator.start();
	}
}
