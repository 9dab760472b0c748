/*
 * Binds each notice title to a row. On tap, it opens the notice's detail page in WebActivity when
 * the notice has no link of its own.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.NoticeInfo;
import com.norlevo.vcollege.ui.WebActivity;

import java.util.List;

/**
 * Endless list of notices: getCount is Integer.MAX_VALUE and every position wraps by modulo.
 * Example: with 3 notices, position 7 shows notice 7 % 3 = 1. An empty list reports a count of 0,
 * so no position is asked for.
 */
public class ListAdapter extends BaseAdapter {

	private List<NoticeInfo> list;
	private LayoutInflater mInflater;
	private Context context = null;

	public ListAdapter(Context context, List<NoticeInfo> list) {

		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {

		return list.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {

		return list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {

		// IDs repeat with the wrap, so with three notices positions 1 and 4 share ID 1.
		return position%list.size();
	}

	@Override
	public View getView(final int postition, View convertView, ViewGroup parent) {

		ViewHoler viewHolder = null;

		// Holder pattern: the TextView is looked up once per inflated row and cached in the tag.
		if (convertView == null) {

			viewHolder = new ViewHoler();
			convertView = mInflater.inflate(R.layout.layout_adapter_list_layout, null);
			viewHolder.tvText = (TextView) convertView.findViewById(R.id.adapter_list_layout_tv);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHoler) convertView.getTag();
		}
		viewHolder.tvText.setText(list.get(postition % list.size()).getTitle());
		// A new listener is set on each bind, so a recycled row opens the notice for its current
		// position.
		viewHolder.tvText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only a missing LINK_URL (null, empty, or the text "null") opens the page; a
				// notice with a real link does nothing on tap.
				if (list.get(postition % list.size()).getLINK_URL() == null || list.get(postition % list.size()).getLINK_URL().equals("null") || list.get(postition % list.size()).getLINK_URL().equals("")) {

					Intent intent = new Intent(context, WebActivity.class);
					intent.putExtra("fromTag", 9032);
					// The page URL carries the current user's id, school id and token, plus the
					// notice id, as query parameters.
					intent.putExtra("url", AppConfig.URLs.getHtmlHost()+"news/details.html?userid="+AppConfig.currentUserInfo.getId()+"&school_id=" + AppConfig.currentUserInfo.getSchool_id() + "&token=" + AppConfig.currentUserInfo.getToken()+ "&id=" + list.get(postition % list.size()).getId());
					context.startActivity(intent);
				}

			}

		});

		return convertView;
	}

	static class ViewHoler {

		TextView tvText;
	}
}
