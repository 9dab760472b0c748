package com.norlevo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevo.vcollege.bean.ContractInfo;

/**
 * 字母索引条: the letters A-Z and # down the side of the contact list. Touching or dragging over a
 * letter shows it in the popup TextView (setTextView) and jumps the list (setListView) to the
 * first contact whose ContractInfo letter it is; letters with no contact leave the list where it
 * is. The popup hides when the finger lifts.
 */
public class NmView extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView textView;
	private ListView listView;
	private int chosen = -1;

	public NmView(Context context) {
		this(context, null);
	}

	public NmView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NmView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics()));
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (chosen >= 0) {
			canvas.drawColor(0x22000000);
		}
		float cellHeight = getHeight() / (float) LETTERS.length;
		Paint.FontMetrics fm = paint.getFontMetrics();
		float shift = -(fm.ascent + fm.descent) / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? 0xFF3399FF : 0xFF666666);
			canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + cellHeight / 2f + shift, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			index = Math.max(0, Math.min(LETTERS.length - 1, index));
			if (index != chosen) {
				chosen = index;
				showLetter(LETTERS[index]);
				invalidate();
			}
			return true;
		default:
			chosen = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
	}

	private void showLetter(String letter) {
		if (textView != null) {
			textView.setText(letter);
			textView.setVisibility(View.VISIBLE);
		}
		if (listView == null || listView.getAdapter() == null) {
			return;
		}
		// The list's own adapter counts header rows, so the index found is the list position.
		ListAdapter adapter = listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof ContractInfo && letter.equals(((ContractInfo) item).getLetter())) {
				listView.setSelection(i);
				return;
			}
		}
	}
}
