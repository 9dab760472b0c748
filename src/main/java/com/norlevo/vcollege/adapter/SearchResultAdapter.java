/*
 * Lists search results as rows with a name and a round avatar. updateListView swaps in a new list,
 * replacing null with an empty list, and then refreshes. getView reuses the holder tagged on a
 * recycled row and only builds a new layout when none is offered. The image loader and its options
 * are set up in getView whenever a row with a logo is bound, not in the constructor.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.SearchRoomAndImUserInfo;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Context context;
	private List<SearchRoomAndImUserInfo> searchResultList;
	
	public SearchResultAdapter(Context context, List<SearchRoomAndImUserInfo> searchResultList){
		this.context=context;
		this.searchResultList = searchResultList;
	}
	
	public void updateListView(List<SearchRoomAndImUserInfo> list) {
		if(list == null){
			this.searchResultList = new ArrayList<SearchRoomAndImUserInfo>();
		} else {
			this.searchResultList = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return searchResultList == null ? 0 : searchResultList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchResultList == null ? null : searchResultList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// Read before any view work, so the position must lie within the list; a null list fails
		// here even though getCount reports zero for it.
		SearchRoomAndImUserInfo searchResultInfo = searchResultList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_search_result_item, null);
			viewHolder.iv_headlogo = (CircleImg) convertView.findViewById(R.id.iv_headlogo);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A null entry gets an empty name, so a recycled row does not keep the previous row's
		// name.
		if(searchResultInfo==null){
			viewHolder.tv_name.setText("");
		}else{
			viewHolder.tv_name.setText(searchResultInfo.getName());
		}
		// A logo is loaded only when it is non-null and non-empty. Otherwise the default drawable
		// is set, which also replaces any avatar left on a recycled row.
		if(searchResultInfo!=null&&searchResultInfo.getLogo()!=null&&!"".equals(searchResultInfo.getLogo())){
			this.imageLoader = ImageLoader.getInstance();
			this.options = Options.getListOptions();
			// Universal Image Loader ignores init once it is already configured, so only the first
			// call here takes effect.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			imageLoader.displayImage(searchResultInfo.getLogo(), viewHolder.iv_headlogo, options);
		}else{
			viewHolder.iv_headlogo.setImageResource(R.drawable.btn_xtmrqtx_one);
		}
    return convertView;
}
	
	static class ViewHolder{
		CircleImg iv_headlogo;
		TextView tv_name;
	}
}
