package com.norlevo.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.norlevo.vcollege.R;

/**
 * A list row that slides left to show a delete area (R.id.holder) behind its right edge.
 * SilderListView hands it the horizontal drags made on it (onRequireTouchEvent); on release it
 * settles open or closed, whichever is nearer. shrink() closes it at once.
 */
public class SliderView extends LinearLayout {

	private static final int SETTLE_DURATION = 200;

	private final FrameLayout viewContent;
	private final View holder;
	private final Scroller scroller;
	private float lastX;

	public SliderView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.slide_view_merge, this);
		viewContent = (FrameLayout) findViewById(R.id.view_content);
		holder = findViewById(R.id.holder);
		scroller = new Scroller(context);
	}

	public void setContentView(View view) {
		viewContent.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Closes the row without animation. */
	public void shrink() {
		scroller.forceFinished(true);
		scrollTo(0, 0);
	}

	public boolean isOpen() {
		return getScrollX() > 0;
	}

	void onRequireTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int scrollX = getScrollX() + (int) (lastX - event.getX());
			lastX = event.getX();
			scrollTo(Math.max(0, Math.min(holder.getWidth(), scrollX)), 0);
			break;
		default:
			int target = getScrollX() > holder.getWidth() / 2 ? holder.getWidth() : 0;
			scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, SETTLE_DURATION);
			postInvalidateOnAnimation();
			break;
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidateOnAnimation();
		}
	}
}
