/*
 * Binds a list of CmMzoneMenuInfo entries to menu rows, each an icon from a drawable resource id
 * plus a name. getView inflates item_cm_menu_list only when no view is recycled and caches the two
 * child views in a ViewHolder stored as the tag. It then hands the holder to setupView, which
 * fills it from the entry at that position.
 */
package com.norlevo.vcollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.CmMzoneMenuInfo;

import java.util.List;

/**
 * 个人中心自定义menu
 */
public class CmMzoneMenusAdapter extends BaseAdapter {
	Context context;
	private List<CmMzoneMenuInfo> cmmenuslist;

	public CmMzoneMenusAdapter(Context context, List<CmMzoneMenuInfo> cmmenuslist) {
		super();
		this.context = context;
		this.cmmenuslist = cmmenuslist;
	}

	/**
	 * 例如 listview中adapter中convertView原理 如果是空则 inflate 如果非空则使用原来的converView
	 * 然后返回设置好的converView。
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_cm_menu_list, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView
					.findViewById(R.id.item_cm_menu_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_cm_menu_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setupView(holder, position);
		return convertView;
	}

	@SuppressLint("ResourceAsColor")
	private void setupView(ViewHolder holder, int position) {
		int seat = position;
		// A null or empty list leaves the row unfilled; getCount reports zero in that case, so
		// rows are normally not requested.
		if (cmmenuslist != null && cmmenuslist.size() > 0) {
			CmMzoneMenuInfo cmMenuItem = cmmenuslist.get(seat);

			cmMenuItem.getId();
			// The logo is a resource id passed straight to setImageResource, so it must name a
			// drawable.
			int logo = cmMenuItem.getMenuLogo();
			String name = cmMenuItem.getMenuName();

			holder.logo.setImageResource(logo);
			holder.name.setText(name);
		}
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero rows.
		return cmmenuslist == null ? 0 : cmmenuslist.size();
	}

	@Override
	public Object getItem(int position) {
		return cmmenuslist == null ? null : cmmenuslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		ImageView logo;
		TextView name;
	}

}
