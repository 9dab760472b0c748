/*
 * Lists menu entries with a logo, a name and a checkbox whose state comes from a position-keyed
 * selection map. The constructor builds that map from each entry's added flag, and setupView reads
 * it on every bind to set the checkbox. The map is static, so every instance and any caller of
 * getIsSelected or setIsSelected share one map, and constructing a new adapter replaces it.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.DefindMenuInfo;
import com.norlevo.vcollege.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 自定义menu
 */
public class DefinedMenusAdapter extends BaseAdapter {
	Context context;
	private List<DefindMenuInfo> menusList;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	/*
	 * 用来存放CheckBox的选中状况，true为选中，false为没选中
	 */	
	private static HashMap<Integer, Boolean> isSelected;
	public DefinedMenusAdapter(Context context, List<DefindMenuInfo> menusList) {
	
		super();
		this.context = context;
		this.menusList = menusList;
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();		
        //初始化数据
        isSelected = new HashMap<Integer, Boolean>();
		initSelectData();
	}

	
    /**
     * Only "add" gives true; "unadd" and any other value, including null, give false, one entry
     * per position of the list as it is now.
     */
    private void initSelectData() {
		for (int i = 0; i < menusList.size(); i++) {
			 DefindMenuInfo defindMenu= menusList.get(i);		
			if ("unadd".equals(defindMenu.getAdded())) {
				getIsSelected().put(i, false);
			} else {
				if ("add".equals(defindMenu.getAdded())) {
					getIsSelected().put(i, true);
				} else {
					getIsSelected().put(i, false);
				}
			}
		}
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
					R.layout.item_defind_menus_list, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView
					.findViewById(R.id.item_defind_menu_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_defind_menu_text);		
			holder.addstate = (CheckBox) convertView
					.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setupView(holder, position);
		return convertView;
	}

	private void setupView(ViewHolder holder, int position) {
		int seat = position;
		if (menusList != null && menusList.size() > 0) {
			final DefindMenuInfo defindMenu = menusList.get(seat);
			defindMenu.getId();
			final String logo = defindMenu.getMenuLogo();
			String name = defindMenu.getMenuName();
			
			
			if ("".equals(logo)) {
			holder.logo.setImageResource(R.drawable.ic_head);
				} else {		
					final String headUrl = logo;						
					imageLoader.displayImage(headUrl, holder.logo, options);
				}
			holder.name.setText(name);			
			// The checkbox is only set from the map here; no listener in this adapter writes back,
			// so map changes made elsewhere show after a refresh.
			holder.addstate.setChecked(getIsSelected().get(seat));
			
		}

	}

	@Override
	public int getCount() {
		return menusList == null ? 0 : menusList.size();
	}

	@Override
	public Object getItem(int position) {
		return menusList == null ? null : menusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public ImageView logo;
		public TextView name;
		public CheckBox addstate;
	}


	/**
	 * Returns the live shared map, so callers' edits to its entries affect every instance.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}


	/**
	 * Replaces the map for all instances; the new map must cover every position currently shown.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		DefinedMenusAdapter.isSelected = isSelected;
	}

	

}
