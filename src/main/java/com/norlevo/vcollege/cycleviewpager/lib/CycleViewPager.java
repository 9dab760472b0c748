/*
 * Drives the banner. setData stores views and infos, builds one dot per real image and starts the
 * pager on the first real page. onPageSelected maps the shown page to currentPosition and the lit
 * dot, and for a copy swaps in its original; onPageScrollStateChanged snaps the pager to
 * currentPosition when it goes idle. Auto-turning runs through runnable, which sends WHEEL or
 * WHEEL_WAIT to the handler, which turns one page or just re-arms runnable after time ms.
 * isScrolling and releaseTime, written by the touch callbacks and read by the handler and
 * runnable, hold turns back during and just after a drag.
 */
package com.norlevo.vcollege.cycleviewpager.lib;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.HomepageImgInfo;
import com.norlevo.vcollege.viewpager.lib.BaseViewPager_View;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: a fragment paging through image views with a dot per image, turning the page by itself
 * every setTime milliseconds after setWheel(true).
 * In cycle mode the caller's view list carries a copy of the last image first and of the first
 * image last (C, A, B, C, A for A, B, C); reaching a copy jumps to the image it copies, so paging
 * never ends. A tap calls ImageCycleViewListener.onImageClick with the image's info and the page
 * position, which in cycle mode is one more than the info's index.
 */
@SuppressLint("NewApi")
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	public static interface ImageCycleViewListener {
		public void onImageClick(HomepageImgInfo info, int position, View imageView);
	}

	/**
	 * Message codes: WHEEL turns a page and re-arms runnable, WHEEL_WAIT only re-arms it.
	 */
	private static final int WHEEL = 100;
	private static final int WHEEL_WAIT = 101;

	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<HomepageImgInfo> infos;
	private ImageCycleViewListener mImageCycleViewListener;
	private BaseViewPager_View viewPager;
	private LinearLayout indicatorLayout;
	private FrameLayout viewPagerFragmentLayout;
	/**
	 * Starts empty so setIndicator does nothing before setData builds the dots.
	 */
	private ImageView[] indicators = new ImageView[0];
	private CycleViewPagerHandler handler;
	private ViewPagerAdapter adapter;
	private int time = 5000;
	private int currentPosition = 0;
	private boolean isScrolling = false, isCycle = false, isWheel = false;
	/**
	 * Time of the last drag end or automatic turn; runnable measures the quiet interval from it.
	 */
	private long releaseTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_viewpager_contet, container, false);
		viewPager = (BaseViewPager_View) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		viewPagerFragmentLayout = (FrameLayout) view.findViewById(R.id.layout_viewager_content);
		// Both branches re-post runnable, so once started the loop keeps running until
		// removeCallbacks in setWheel(false) or onDestroyView, or until runnable finds the
		// activity gone.
		handler = new CycleViewPagerHandler(getActivity()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == WHEEL && imageViews.size() != 0) {
					// A page turn waits while the user drags.
					if (!isScrolling) {
						// Cycle mode just steps forward because reaching the trailing copy
						// redirects to the first image; plain mode wraps, so with 3 views page 2
						// goes to (2+1)%3 = 0.
						int position = isCycle ? currentPosition + 1
								: (currentPosition + 1) % imageViews.size();
						viewPager.setCurrentItem(position, true);
					}
					// Counts this turn as activity so the next one waits a full interval.
					releaseTime = System.currentTimeMillis();
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, time);
				} else if (msg.what == WHEEL_WAIT && imageViews.size() != 0) {
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, time);
				}
			}
		};
		return view;
	}

	/**
	 * Call setCycle before this: in cycle mode the first and last views are the copies and get
	 * no dot.
	 */
	public void setData(List<ImageView> views, List<HomepageImgInfo> list,
			ImageCycleViewListener listener) {
		this.mImageCycleViewListener = listener;
		this.infos = list;
		imageViews.clear();
		if (views.size() == 0) {
			viewPagerFragmentLayout.setVisibility(View.GONE);
			return;
		}
		viewPagerFragmentLayout.setVisibility(View.VISIBLE);
		imageViews.addAll(views);
		for (final ImageView imageView : imageViews) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In cycle mode the leading copy shifts real pages by one, so page 1 maps to
					// infos[0]; currentPosition is already remapped off the copies by
					// onPageSelected.
					int index = isCycle ? currentPosition - 1 : currentPosition;
					// The range check keeps a tap harmless when infos is shorter than the real
					// pages or the index lands outside it.
					if (mImageCycleViewListener != null && infos != null
							&& index >= 0 && index < infos.size()) {
						mImageCycleViewListener.onImageClick(infos.get(index), currentPosition, v);
					}
				}
			});
		}
		// Example: 5 views in cycle mode (C, A, B, C, A) give 3 dots; the max guards against fewer
		// than 2 views giving a negative count.
		int dots = isCycle ? Math.max(imageViews.size() - 2, 0) : imageViews.size();
		indicators = new ImageView[dots];
		indicatorLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < dots; i++) {
			// Each dot is followed by a spacer from view_cycle_viewpager_indicator1, so
			// indicatorLayout ends up with twice as many children as dots.
			View dot = inflater.inflate(R.layout.view_viewpager_indicator, indicatorLayout, false);
			indicators[i] = (ImageView) dot.findViewById(R.id.image_indicator);
			indicatorLayout.addView(dot);
			indicatorLayout.addView(inflater.inflate(R.layout.view_cycle_viewpager_indicator1,
					indicatorLayout, false));
		}
		adapter = new ViewPagerAdapter();
		// setData can run again with new views; it clears imageViews and rebuilds the dots and
		// adapter each time.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		// Cycle mode with at least 3 views starts on page 1, the first real image; otherwise it
		// starts on page 0.
		int first = isCycle && imageViews.size() > 2 ? 1 : 0;
		currentPosition = first;
		viewPager.setCurrentItem(first);
		// Dot 0 matches either start page: page 1 in cycle mode, page 0 otherwise.
		setIndicator(0);
	}

	public void setIndicatorCenter() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(layoutParams);
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/** Needs the fragment's view: call it after onCreateView. */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		handler.removeCallbacks(runnable);
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	public void setTime(int time) {
		this.time = time;
	}

	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Returns without re-posting, so the loop ends once the activity is gone or finishing.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			if (isWheel) {
				// Turns only after a full interval without a touch.
				if (System.currentTimeMillis() - releaseTime > time - 500) {
					handler.sendEmptyMessage(WHEEL);
				} else {
					handler.sendEmptyMessage(WHEEL_WAIT);
				}
			}
		}
	};

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			isScrolling = true;
			return;
		}
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Restarting the clock on release makes the next automatic turn wait a full interval
			// after the user lets go.
			releaseTime = System.currentTimeMillis();
			// After landing on a copy, moves to the image it copies.
			viewPager.setCurrentItem(currentPosition, false);
		}
		isScrolling = false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With 5 views (max 4), page 0 becomes currentPosition 3, the last real image, and page 4
		// becomes 1; the dot index is then currentPosition - 1. Needs max >= 2 so there is a copy
		// on each side.
		int max = imageViews.size() - 1;
		currentPosition = position;
		if (isCycle && max >= 2) {
			if (position == 0) {
				currentPosition = max - 1;
			} else if (position == max) {
				currentPosition = 1;
			}
			position = currentPosition - 1;
		}
		setIndicator(position);
	}

	/**
	 * Lights exactly one dot; an index outside the array, as after a single cycle-mode view,
	 * leaves every dot unlit.
	 */
	private void setIndicator(int selectedPosition) {
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(i == selectedPosition
					? R.drawable.icon_point_pre : R.drawable.icon_point);
		}
	}

	@Override
	public void onDestroyView() {
		// Stops the loop so runnable no longer runs after the view is gone; handler is null only
		// if onCreateView never ran.
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		super.onDestroyView();
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same ImageView objects are handed out each time, so one still attached elsewhere
			// is detached first; addView would otherwise throw IllegalStateException for a child
			// that already has a parent.
			ImageView view = imageViews.get(position);
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}
	}
}
