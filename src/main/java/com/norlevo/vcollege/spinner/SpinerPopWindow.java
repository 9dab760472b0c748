/*
 * Shows a list of strings in a popup window that sizes itself to its content. refreshData hands
 * the list and the selected index to an adapter of the base type, whose default rows show each
 * string and mark the selected one. Because the window is focusable and outside-touchable, a touch
 * outside dismisses it. A row click dismisses the window first and then reports the row's position
 * to the listener given to setItemListener, if one is set.
 */
package com.norlevo.vcollege.spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norlevo.vcollege.R;

import java.util.List;

/**
 * A drop-down list of texts under a view. Picking a row closes it and tells the listener the
 * row's position; a touch outside closes it without a pick.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private AbstractSpinerAdapter<String> mAdapter;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.spiner_window_bg)));

		ListView listView = (ListView) view.findViewById(R.id.spiner_listview);
		// The base adapter is abstract but declares no abstract methods, so an empty anonymous
		// subclass is enough to get its default row view.
		mAdapter = new AbstractSpinerAdapter<String>(context) {
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void refreshData(List<String> list, int selIndex) {
		mAdapter.refreshData(list, selIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The window is already closed when the listener runs, so a listener that refills or
		// reshows the window starts from a dismissed state.
		dismiss();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}

}
