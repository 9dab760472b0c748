/*
 * Shows a two-level list: each MySchoolSectorInfo is a group row showing its title, and each of
 * its children a row with title and a logo loaded by URL. Groups and children are addressed by
 * their positions in the list given to the constructor, and those positions also serve as ids.
 * Logos go through the shared ImageLoader, initialised with a default configuration only if no one
 * has done so.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.MySchoolSectorInfo;
import com.norlevo.vcollege.bean.MySchoolSubSectorInfo;
import com.norlevo.vcollege.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * The school sectors as groups (their titles) and each sector's entries as children, shown with
 * logo and title like MycollegeMenusAdapter's rows. A sector with no children list has none.
 */
public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<MySchoolSectorInfo> sectorList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public MyBaseExpandableListAdapter(Context context, List<MySchoolSectorInfo> sectorList) {
		this.context = context;
		this.sectorList = sectorList;
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		// The display options come from the app's Options helper and are reused for every child
		// logo.
		options = Options.getListOptions();
	}

	@Override
	public int getGroupCount() {
		return sectorList == null ? 0 : sectorList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null children list counts as zero, so such a sector expands to nothing.
		List<MySchoolSubSectorInfo> children = sectorList.get(groupPosition).getChildren();
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return sectorList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// No null check: the list asks only for child positions below getChildrenCount, which is 0
		// when children is null.
		return sectorList.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within their group; the base class combines group and child ids, so
		// they need not be unique across groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions and shift when sectorList changes, so the list is told not to keep row
		// state by id.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mycollege_menu_group, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.tv_mycollege_group);
		title.setText(sectorList.get(groupPosition).getTitle());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mycollege_menu_list, parent, false);
		}
		ImageView logo = (ImageView) convertView.findViewById(R.id.item_mycollege_menu_img);
		TextView name = (TextView) convertView.findViewById(R.id.item_mycollege_menu_text);
		MySchoolSubSectorInfo subSector = (MySchoolSubSectorInfo) getChild(groupPosition, childPosition);
		name.setText(subSector.getTitle());
		// The image URL is the host string followed directly by the logo path; no separator is
		// added here.
		imageLoader.displayImage(AppConfig.URLs.getImageHost() + subSector.getLogo(), logo, options);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// The screen opens an entry from its child click listener.
		return true;
	}

}
