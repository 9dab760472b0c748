/*
 * Binds a caller-ordered list of ContractInfo rows to item_contract_list views and backs a letter
 * bar through SectionIndexer. getView asks getSectionForPosition for a row's section, then
 * getPositionForSection for the first row holding that section, and shows the letter header only
 * when the two positions match. Both methods scan contractList directly, so the order the caller
 * supplies alone decides where headers fall.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.ContractInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone-book contacts, sorted by letter by the caller. The first row of each letter shows the
 * letter as a header; the sections are the letters' first characters, for the letter bar.
 */
public class ContractAdapter extends BaseAdapter implements SectionIndexer {

	private Context context;
	private List<ContractInfo> contractList;

	public ContractAdapter(Context context, List<ContractInfo> contractList) {
		this.context = context;
		this.contractList = contractList;
	}

	/**
	 * 更新列表
	 */
	public void updateListView(List<ContractInfo> contractList) {
		// A null list is swapped for an empty one because getView and getSectionForPosition index
		// contractList without a null check; with the empty list getCount is 0 and they are never
		// reached.
		if (null == contractList) {
			this.contractList = new ArrayList<ContractInfo>();
		} else {
			this.contractList = contractList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contractList == null ? 0 : contractList.size();
	}

	@Override
	public Object getItem(int position) {
		return contractList == null ? null : contractList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contract_list, null);
			holder = new ViewHolder();
			holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_contract_letter);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_contract_name);
			holder.tv_phonenum = (TextView) convertView.findViewById(R.id.tv_contract_phonenum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContractInfo contract = contractList.get(position);
		// 每个字母的第一个联系人上显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.tv_letter.setVisibility(View.VISIBLE);
			holder.tv_letter.setText(contract.getLetter());
		} else {
			holder.tv_letter.setVisibility(View.GONE);
		}
		holder.tv_name.setText(contract.getName());
		holder.tv_phonenum.setText(contract.getPhonenum());
		return convertView;
	}

	@Override
	public Object[] getSections() {
		// No section objects are offered; sections exist only as the char codes passed to and
		// returned by the two methods below.
		return null;
	}

	/**
	 * The first position whose letter starts with the given character, or -1 if none does.
	 */
	@Override
	public int getPositionForSection(int section) {
		// The first match wins, so if a letter appears again further down an unsorted list, only
		// its first row gets the header.
		for (int i = 0; i < getCount(); i++) {
			if (getSectionForPosition(i) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		String letter = contractList.get(position).getLetter();
		// The section is the first character widened to an int, so "B" gives 66; a null or empty
		// letter falls into '#', the same section as letters beginning with '#'.
		return (letter == null || letter.length() == 0) ? '#' : letter.charAt(0);
	}

	static class ViewHolder {
		TextView tv_letter;
		TextView tv_name;
		TextView tv_phonenum;
	}

}
