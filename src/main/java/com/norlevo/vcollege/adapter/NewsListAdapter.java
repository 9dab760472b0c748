/*
 * Binds news items to list rows showing a logo, a title and a creation date, recycling row views
 * through a tagged ViewHolder. setData replaces the contents and addData appends a further page;
 * both then call notifyDataSetChanged so the list redraws. When no list is held yet, the first
 * list passed in is adopted as the adapter's own. Later calls clear it or append to it, so the
 * caller's original list changes as well.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.NewsListInfo;
import com.norlevo.vcollege.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	Context context;
	private List<NewsListInfo> newslist;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	public NewsListAdapter(Context context,
			List<NewsListInfo> newslist) {
		this.context = context;
		this.newslist = newslist;
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
	}

	/**
	 * 添加更新数据
	 * @param data
	 */
	public void setData(List data) {
		// Because the first list is adopted rather than copied, the adapter and that caller share
		// one list object from then on.
		if (newslist == null) {
			// The parameter is a raw List, so the cast is unchecked and wrong element types only
			// fail later in setupView.
			newslist = (List<NewsListInfo>) data;
		} else {
			newslist.clear();
			newslist.addAll((List<NewsListInfo>) data);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 添加更多数据
	 * @param data
	 */
	public void addData(List data) {		
		if (newslist == null) {
			newslist = (List<NewsListInfo>) data;
		} else {
			newslist.addAll((List<NewsListInfo>) data);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_news_list, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView
					.findViewById(R.id.item_news_list_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_news_list_title);
			holder.creatdate = (TextView) convertView
					.findViewById(R.id.item_news_list_creatdate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setupView(holder, position);
		return convertView;
	}

	private void setupView(ViewHolder holder, int position) {
		if (newslist != null && newslist.size() > 0) {
			final int seat = position;
			NewsListInfo newsListItem = newslist.get(seat);
			String logo = newsListItem.getLogo();
			String title = newsListItem.getTitle();
			newsListItem.getSummary();
			// Keeps the first ten characters, which for a year-month-day date-time string is just
			// the date part; a value shorter than ten characters throws
			// StringIndexOutOfBoundsException, and a null value throws NullPointerException.
			String creatDate = newsListItem.getCreate_date().substring(0, 10);
			holder.title.setText(title);
			holder.creatdate.setText(creatDate);			
			// Unlike the menu adapter, the logo is passed to the loader as is, with no image host
			// prefixed.
			imageLoader.displayImage(logo, holder.logo, options);
		}
	}

	/**
	 * 控件缓冲
	 */
	static class ViewHolder {
		ImageView logo;
		TextView title;
		TextView creatdate;
	}

	@Override
	public int getCount() {
		return newslist == null ? 0 : newslist.size();
	}

	@Override
	public Object getItem(int position) {
		return newslist == null ? null : newslist
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
