/*
 * Lists student search results, each row showing a round avatar and the student's real name.
 * updateListView swaps in a new result list, treating null as an empty list, and redraws. getView
 * reuses rows through a ViewHolder kept in the view's tag, shows an empty name for a null entry,
 * and loads the avatar from its image path through the shared ImageLoader, falling back to a
 * built-in picture when there is no path.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.StudentsInfo;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class InSearchResultAdapter extends BaseAdapter {

	
	private List<StudentsInfo> searchAllStudentsList;
	private Context context;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public InSearchResultAdapter(Context context, List<StudentsInfo> searchAllStudentsList) {
		this.context = context;
		this.searchAllStudentsList = searchAllStudentsList;
	}
	
	/**
	 * Replacing a null list with an empty one lets getView and getItem index it safely after an
	 * update.
	 */
	public void updateListView(List<StudentsInfo> allStuList) {
		if(allStuList == null) {
			this.searchAllStudentsList = new ArrayList<StudentsInfo>();
		} else {
			this.searchAllStudentsList = allStuList;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A list still null from the constructor counts as zero rows.
		return searchAllStudentsList == null ? 0 : searchAllStudentsList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchAllStudentsList == null ? null : searchAllStudentsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// A fresh holder is made on every call but is swapped for the tagged one when a row is
		// recycled.
		ViewHolder viewHolder = new ViewHolder();
		StudentsInfo searchStuInfo = searchAllStudentsList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_search_result_item, null);
			viewHolder.iv_headlogo = (CircleImg) convertView.findViewById(R.id.iv_headlogo);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null entry clears the name so a recycled row does not keep the previous student's
		// text.
		if(searchStuInfo == null) {
			viewHolder.tv_name.setText("");
		} else {
			viewHolder.tv_name.setText(searchStuInfo.getREAL_NAME());
		}

		//头像
		if(searchStuInfo != null && searchStuInfo.getIMG_PATH() != null && !"".equals(searchStuInfo.getIMG_PATH())){
			//universal imageLoader  
	        imageLoader = ImageLoader.getInstance();  
	        options = Options.getListOptions();
	        // The singleton loader is given a default configuration for this context on every bind
	        // that shows a remote image, before displayImage is called.
	        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
	        imageLoader.init(config);  
			imageLoader.displayImage(searchStuInfo.getIMG_PATH(),viewHolder.iv_headlogo,options);
		}else{
			// Setting the default picture here also replaces any avatar a recycled row was
			// showing.
			viewHolder.iv_headlogo.setImageResource(R.drawable.btn_xtmrqtx_one);
		}
		return convertView;
	}

	/**
	 * Holds the row's views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		CircleImg iv_headlogo;
		TextView tv_name;

	}
}
