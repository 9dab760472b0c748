package com.norlevo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.norlevo.vcollege.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: a vertical column of the adapter's items with the current one in the middle band.
 * It scrolls by drag or fling and always settles on an item. A cyclic wheel wraps from the last
 * item to the first; a label (e.g. "年") is drawn after the middle item.
 * OnWheelChangedListener hears every change of the current item, OnWheelScrollListener the start
 * and end of each touch scroll.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private static final int SNAP_DURATION = 200;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private String label;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private final int itemHeight;

	/** Distance in pixels the items are moved up from the resting place of currentItem. */
	private int scrollOffset = 0;
	private boolean isScrolling = false;
	private boolean flinging = false;
	private float lastTouchY;
	private int lastScrollerY;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int minFlingVelocity;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(0xFF888888);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setTextSize(textSize);
		centerPaint.setColor(0xFF111111);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setFakeBoldText(true);
		bandPaint.setColor(0x2233B5E5);
		itemHeight = (int) (textSize * 2.2f);
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		if (currentItem >= count) {
			changeCurrentItem(Math.max(0, count - 1));
		}
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to index; outside the item range a cyclic wheel wraps and any other wheel ignores it.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		scroller.forceFinished(true);
		scrollOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 2 : Math.max(adapter.getMaximumLength(), 1);
		StringBuilder widest = new StringBuilder();
		for (int i = 0; i < maxLength; i++) {
			widest.append('0');
		}
		float width = itemPaint.measureText(widest.toString());
		if (label != null) {
			width += itemPaint.measureText(label) * 2;
		}
		int wantedWidth = (int) width + itemHeight + getPaddingLeft() + getPaddingRight();
		int wantedHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
				resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, bandPaint);
		if (count == 0) {
			return;
		}
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight - scrollOffset;
			boolean isCenter = Math.abs(y - centerY) < itemHeight / 2f;
			canvas.drawText(text, centerX, y + baselineShift, isCenter ? centerPaint : itemPaint);
		}
		if (label != null) {
			String centerText = adapter.getItem(currentItem);
			float textWidth = centerText == null ? 0 : centerPaint.measureText(centerText);
			canvas.drawText(label, centerX + textWidth / 2f + centerPaint.measureText(label) / 2f + 4,
					centerY + baselineShift, centerPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			startScrolling();
			int delta = (int) (lastTouchY - event.getY());
			if (delta != 0) {
				lastTouchY -= delta;
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocityY = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (isScrolling && Math.abs(velocityY) > minFlingVelocity) {
				flinging = true;
				lastScrollerY = 0;
				int maxY = itemHeight * getItemsCount();
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -maxY, maxY);
				postInvalidateOnAnimation();
			} else {
				snapToItem();
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void startScrolling() {
		if (!isScrolling) {
			isScrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * Moves the items up by delta pixels (down if negative), stepping currentItem for each whole
	 * item passed. A wheel that is not cyclic stops at its first and last items.
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			scrollOffset = 0;
			return;
		}
		scrollOffset += delta;
		int steps = scrollOffset / itemHeight;
		int pos = currentItem + steps;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
			scrollOffset -= steps * itemHeight;
		} else {
			pos = Math.max(0, Math.min(count - 1, pos));
			scrollOffset -= (pos - currentItem) * itemHeight;
			if ((pos == 0 && scrollOffset < 0) || (pos == count - 1 && scrollOffset > 0)) {
				scrollOffset = 0;
			}
		}
		changeCurrentItem(pos);
		invalidate();
	}

	/** Scrolls the rest of the way to the nearest item. */
	private void snapToItem() {
		int distance = -scrollOffset;
		if (scrollOffset > itemHeight / 2) {
			distance = itemHeight - scrollOffset;
		} else if (scrollOffset < -itemHeight / 2) {
			distance = -itemHeight - scrollOffset;
		}
		if (distance == 0) {
			finishScrolling();
			return;
		}
		flinging = false;
		lastScrollerY = 0;
		scroller.startScroll(0, 0, 0, distance, SNAP_DURATION);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollerY;
			lastScrollerY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!scroller.isFinished()) {
				postInvalidateOnAnimation();
			} else if (flinging) {
				snapToItem();
			} else {
				scrollOffset = 0;
				finishScrolling();
			}
		}
	}

	private void finishScrolling() {
		flinging = false;
		invalidate();
		if (isScrolling) {
			isScrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
