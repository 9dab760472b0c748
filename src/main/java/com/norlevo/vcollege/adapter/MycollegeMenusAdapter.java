/*
 * Binds a list of menu entries to list rows, each showing a title and a logo image loaded through
 * the Universal Image Loader singleton. getView inflates a row layout only when no recycled view
 * is offered, keeps its two child views in a ViewHolder stored as the row's tag, and then always
 * calls setupView to fill that holder from the entry at the position. The adapter keeps the
 * caller's list reference, so changes the caller makes appear only after notifyDataSetChanged is
 * called on it.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.MySchoolSubSectorInfo;
import com.norlevo.vcollege.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MycollegeMenusAdapter extends BaseAdapter {
	Context context;
	private List<MySchoolSubSectorInfo> mycollegemenusList;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	public MycollegeMenusAdapter(Context context,
			List<MySchoolSubSectorInfo> mycollegemenusList) {
		this.context = context;
		this.mycollegemenusList = mycollegemenusList;
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list never asks getView for a position.
		return mycollegemenusList == null ? 0 : mycollegemenusList.size();
	}

	@Override
	public Object getItem(int position) {
		return mycollegemenusList == null ? null : mycollegemenusList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means layout_ attributes on the row layout's root are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mycollege_menu_list, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView
					.findViewById(R.id.item_mycollege_menu_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_mycollege_menu_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setupView(holder, position);
		return convertView;
	}

	private void setupView(ViewHolder holder, int position) {
		if (mycollegemenusList != null && mycollegemenusList.size() > 0) {
			final int seat = position;
			MySchoolSubSectorInfo mycollegeSubMenu = mycollegemenusList
					.get(seat);
			// The stored logo is a path relative to the image host: host H and logo P give the
			// string H followed by P, and String.valueOf turns a null host into the text "null"
			// rather than throwing.
			String logo = new StringBuilder(String.valueOf(AppConfig.URLs.getImageHost())).append(mycollegeSubMenu.getLogo()).toString();
			String name = mycollegeSubMenu.getTitle();
			holder.name.setText(name);
			imageLoader.displayImage(logo, holder.logo, options);
		}
	}

	/**
	 * 控件缓冲
	 */
	static class ViewHolder {
		ImageView logo;
		TextView name;
	}
}
