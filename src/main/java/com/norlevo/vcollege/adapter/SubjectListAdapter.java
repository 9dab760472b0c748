/*
 * Shows each GradesInfo as a row with its name and score text, reusing recycled rows through a
 * holder stored in the row's tag. getCount treats a null list as empty, so getView is only reached
 * with a non-null list.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.GradesInfo;

import java.util.List;

public class SubjectListAdapter extends BaseAdapter {
	private List<GradesInfo> gradesList;
	private LayoutInflater mInflater;

	public SubjectListAdapter(Context context, List<GradesInfo> gradesList) {

		this.gradesList = gradesList;
		this.mInflater = LayoutInflater.from(context);

	}

	@Override
	public View getView(int postition, View convertView, ViewGroup parent) {

		ViewHoler viewHolder;
		// The first bind inflates the row and caches its two TextViews in the tag; recycled rows
		// reuse them without calling findViewById again.
		if (convertView == null) {
			viewHolder = new ViewHoler();
			convertView = mInflater.inflate(
					R.layout.layout_adapter_subject_list_item, null);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_subject_list_name);
			viewHolder.tvValue = (TextView) convertView
					.findViewById(R.id.tv_subject_list_value);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHoler) convertView.getTag();

		}

		viewHolder.tvName.setText(gradesList.get(postition).getName());
		viewHolder.tvValue.setText(gradesList.get(postition).getScore());

		return convertView;
	}

	static class ViewHoler {
		TextView tvName;
		TextView tvValue;
	}

	@Override
	public int getCount() {
		// A null list yields 0 rows, so the list shows nothing instead of throwing.
		int i = 0;
		if (gradesList != null)
			i = gradesList.size();
		return i;

	}

	@Override
	public Object getItem(int position) {
		return gradesList == null ? null : gradesList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
}
