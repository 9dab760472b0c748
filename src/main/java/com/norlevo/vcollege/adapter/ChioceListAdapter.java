/*
 * Shows a list of strings, one per row of a single-TextView layout, reusing rows through a
 * tag-stored ViewHolder; setData replaces the contents and refreshes the list.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevo.vcollege.R;

import java.util.List;

/**
 * 选择列表的adapter
 * 
 */
public class ChioceListAdapter extends BaseAdapter {

	private List<String> list;
	private LayoutInflater mInflater;

	public ChioceListAdapter(Context context, List<String> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * With no list held, the given one is adopted by reference; otherwise its items are copied
	 * into the held list, so the list first passed to the constructor is emptied and refilled.
	 */
	public void setData(List data) {
		if (this.list == null) {
			this.list = data;
		} else {
			this.list.clear();
			this.list.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int postition, View convertView, ViewGroup arg2) {
		
		ViewHoler viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new ViewHoler();
			convertView = mInflater.inflate(R.layout.layout_adapter_choice_list_layout, null);
			viewHolder.tvText = (TextView) convertView.findViewById(R.id.adapter_choice_list_layout_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHoler) convertView.getTag();
		}
		
		viewHolder.tvText.setText(this.list.get(postition));
		
		return convertView;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for any position.
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list == null ? null : this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHoler {
		TextView tvText;
	}
}
