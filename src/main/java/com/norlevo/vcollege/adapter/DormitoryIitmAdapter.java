/*
 * Shows each ClassStudentName in the platform's one-line text row by writing getNAME() into text1;
 * recycled rows are refilled because that layout has only one view.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevo.vcollege.bean.ClassStudentName;

import java.util.List;

/**
 * Rows of a dormitory roll call: one student's name per row. A null list shows no rows.
 */
public class DormitoryIitmAdapter extends BaseAdapter {

	private Context context;
	private List<ClassStudentName> studentList;

	public DormitoryIitmAdapter(Context context, List<ClassStudentName> studentList) {
		this.context = context;
		this.studentList = studentList;
	}

	@Override
	public int getCount() {
		return studentList == null ? 0 : studentList.size();
	}

	@Override
	public Object getItem(int position) {
		// No null check, unlike getCount: the list asks only for positions below getCount, which
		// is 0 when studentList is null.
		return studentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(studentList.get(position).getNAME());
		return convertView;
	}

}
