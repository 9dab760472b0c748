package com.norlevo.vcollege.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevo.vcollege.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a drop-down list: each item's text, the selected one marked. Subclasses may
 * change how a row looks; the plain form shows String.valueOf(item).
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/**
	 * Told the position of the row the user picks.
	 */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	private Context context;
	private List<T> objects = new ArrayList<T>();
	private int selectItem = -1;

	public AbstractSpinerAdapter(Context context) {
		this.context = context;
	}

	public void refreshData(List<T> objects, int selIndex) {
		this.objects = objects == null ? new ArrayList<T>() : objects;
		selectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int pos) {
		return objects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.spiner_item_layout, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.spiner_item_text);
		text.setText(String.valueOf(objects.get(pos)));
		text.setSelected(pos == selectItem);
		return convertView;
	}

}
