/*
 * Adapts a list of CallListAll entries into rows of one shared timeline layout, where each entry's
 * TYPE picks which sections of that row are visible. getView inflates item_timeline only when no
 * view is recycled. It caches the child views in a ViewHolder stored as the view's tag, then
 * toggles visibility and text by type. Type 0 is a header row showing the entry's VALID_CODE_TIME,
 * and type 2 is a content row filled from the entry's child record. Each branch sets the main
 * sections' visibility itself, since a recycled view keeps whatever the previous row left on it.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.CallListAll;

import java.util.ArrayList;

public class CalllitmAdapter extends BaseAdapter {
	/**
	 * Reassigned from the parent's context on every getView call; the Context given to the
	 * constructor is not stored.
	 */
	private LayoutInflater inflater;
	/**
	 * Held by reference, so the caller's list and the adapter's list are the same object.
	 */
	ArrayList<CallListAll> list;

	public CalllitmAdapter(Context context,
			ArrayList<CallListAll> CallListAll) {
		this.list = CallListAll;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CallListAll getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever entries are inserted or removed before a
		// row.
		return position;
	}

	/**
	 * Caches the child views looked up once per inflated row, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private RelativeLayout layout_layout;// 标题布局
		private RelativeLayout layout_layout_2;
		private View layout_1;// 标题
		private View layout2;// 倒计时
		private View layout3;
		private View layout4;// 签到布局
		private View view_bottom_xian;
		private View fengefu;// 分割线
		private View layout_layout_1;// 剩余时间率
		private TextView title;// 标题
		private View layout_shengyushijian;// 剩余时间对象
		private TextView shengyu_time;// 剩余时间
		private ImageView daojishi;// 倒计时图片
		private TextView item_title;// 内容标题
		private TextView item_qiandaolv;// 签到率
		private TextView qiandaolv_shuliang;// 签到率数量
		private TextView yingdao_shuliang;// 应到
		private TextView shidao_shuliang;// 实到
		private TextView qingjia_shuliang;// 请假
		private TextView qita_shuliang;// 其他
		private TextView item_time;
		private int type = 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		inflater = LayoutInflater.from(parent.getContext());
		// The type is read before any view work, so an out-of-range position throws here.
		int type = list.get(position).getTYPE();
		// This fresh holder is kept only when a new row is inflated; for a recycled row it is
		// replaced by the holder stored in the tag.
		viewHolder = new ViewHolder();
		if (convertView == null) {
			// Inflating with a null parent means the XML root's layout params are not applied
			// against the list.
			convertView = inflater.inflate(R.layout.item_timeline, null);
			viewHolder.layout_layout = (RelativeLayout) convertView
					.findViewById(R.id.layout_layout);
			viewHolder.layout_1 = convertView
					.findViewById(R.id.layout_1);
			viewHolder.layout2 = convertView.findViewById(R.id.layout_2);
			viewHolder.layout3 = convertView.findViewById(R.id.layout_3);
			viewHolder.layout4 = convertView.findViewById(R.id.layout_4);
			viewHolder.layout_layout_1 = convertView
					.findViewById(R.id.layout_layout_1);

			viewHolder.layout_shengyushijian = convertView
					.findViewById(R.id.layout_shengyushijian);

			viewHolder.title = (TextView) convertView.findViewById(R.id.title);

			viewHolder.item_qiandaolv = (TextView) convertView
					.findViewById(R.id.item_qiandaolv);
			viewHolder.item_title = (TextView) convertView
					.findViewById(R.id.item_title);

			viewHolder.qiandaolv_shuliang = (TextView) convertView
					.findViewById(R.id.qiandaolv_shuliang);

			viewHolder.yingdao_shuliang = (TextView) convertView
					.findViewById(R.id.yingdao_shuliang);
			viewHolder.shidao_shuliang = (TextView) convertView
					.findViewById(R.id.shidao_shuliang);
			viewHolder.qingjia_shuliang = (TextView) convertView
					.findViewById(R.id.qingjia_shuliang);
			viewHolder.qita_shuliang = (TextView) convertView
					.findViewById(R.id.qita_shuliang);
			viewHolder.item_time = (TextView) convertView
					.findViewById(R.id.item_time);
			viewHolder.layout_layout_2 = (RelativeLayout) convertView
					.findViewById(R.id.layout_layout_2);
			viewHolder.view_bottom_xian = convertView
					.findViewById(R.id.view_bottom_xian);
			viewHolder.fengefu = convertView.findViewById(R.id.fengefu);
			// Storing the holder as the tag is what lets the else branch reuse the cached lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only TYPE 0 and 2 are handled; for any other value the view is returned with the
		// visibility it was inflated with or last bound to.
		switch (type) {
		case 0:// 头部标题
			// A header shows only layout_1 with its title; every content section is hidden.
			viewHolder.layout_1.setVisibility(convertView.VISIBLE);
			viewHolder.layout_layout_2.setVisibility(convertView.GONE);
			viewHolder.layout_layout.setVisibility(convertView.GONE);
			viewHolder.layout4.setVisibility(convertView.GONE);
			viewHolder.layout_layout_1.setVisibility(convertView.GONE);
			viewHolder.title.setText(list.get(position).getVALID_CODE_TIME());
			viewHolder.view_bottom_xian.setVisibility(convertView.GONE);
			viewHolder.fengefu.setVisibility(convertView.GONE);
			break;
		case 2:// 内容
			try {
			
			// ISGOING "0" shows a finished call with its counts and rate. Any other value shows
			// the in-progress state. A null child or ISGOING throws, is caught below, and the
			// row's sections are hidden.
			if (list.get(position).getChildrenlist().getISGOING()
					.equals("0")) {
					viewHolder.layout_1.setVisibility(convertView.GONE);// 标题
					viewHolder.layout_layout_2.setVisibility(convertView.GONE);
					viewHolder.layout_layout.setVisibility(convertView.VISIBLE);
					viewHolder.layout4.setVisibility(convertView.VISIBLE);
					viewHolder.layout_layout_1
							.setVisibility(convertView.VISIBLE);
					viewHolder.item_title.setText(list.get(position)
							.getChildrenlist().getTITLE());
					viewHolder.yingdao_shuliang.setText(list.get(position)
							.getChildrenlist().getNEEDNUM());
					viewHolder.shidao_shuliang.setText(list.get(position)
							.getChildrenlist().getACTNUM());
					viewHolder.qingjia_shuliang.setText(list.get(position)
							.getChildrenlist().getLEAVENUM());
					viewHolder.qita_shuliang.setText(list.get(position)
							.getChildrenlist().getOTHERNUM());
					// The rate string gets a percent sign appended, so an ACTRATE of "85" displays
					// as "85%".
					viewHolder.qiandaolv_shuliang.setText(list.get(position)
							.getChildrenlist().getACTRATE()
							+ "%");
					viewHolder.view_bottom_xian
							.setVisibility(convertView.VISIBLE);
					viewHolder.fengefu.setVisibility(convertView.VISIBLE);
					viewHolder.qiandaolv_shuliang
							.setVisibility(convertView.VISIBLE);
					// The label is set on every bind because the in-progress branch writes a
					// different label into the same TextView on recycled rows.
					viewHolder.item_qiandaolv.setText("签到率：");
				
			} else {
				viewHolder.layout_1.setVisibility(convertView.GONE);// 标题
				viewHolder.layout_layout_2.setVisibility(convertView.VISIBLE);
				viewHolder.layout_layout.setVisibility(convertView.VISIBLE);
				viewHolder.layout4.setVisibility(convertView.VISIBLE);
				viewHolder.layout_layout_1.setVisibility(convertView.GONE);

				viewHolder.item_time.setText("100");
				// 显示内容标题
				viewHolder.item_title.setText(list.get(position)
						.getChildrenlist().getTITLE());
				viewHolder.view_bottom_xian.setVisibility(convertView.GONE);
				viewHolder.fengefu.setVisibility(convertView.GONE);
				// While a call is in progress the rate count is hidden, and the rate label shows
				// the in-progress text instead.
				viewHolder.qiandaolv_shuliang.setVisibility(convertView.GONE);// 签到中...
				viewHolder.item_qiandaolv.setText("签到中...");
			}
			} catch (Exception e) {
				// On any binding failure the error is logged and all sections are hidden, so the
				// row still takes its slot but shows no content.
				Log.e("CalllitmAdapter", "binding call row failed", e);
				viewHolder.layout_1.setVisibility(convertView.GONE);
				viewHolder.layout_layout.setVisibility(convertView.GONE);
				viewHolder.layout_layout_2.setVisibility(convertView.GONE);
				viewHolder.layout4.setVisibility(convertView.GONE);
				viewHolder.layout_layout_1.setVisibility(convertView.GONE);
				viewHolder.view_bottom_xian.setVisibility(convertView.GONE);
				viewHolder.fengefu.setVisibility(convertView.GONE);
				
			}
			break;
		}
		return convertView;
	}

	static class ViewHolder2 {
		public TextView title;
	}

	static class ViewHolder3 {
		public TextView item_title;
		public TextView shengyu_time;
		public TextView item_qiandaolv;
		public TextView qiandaolv_shuliang;
		public TextView item_time;
	}

}
