/*
 * Lists a class's contacts as rows with an avatar, a display name and a call button.
 * updateListView swaps in a new list and redraws. getView inflates or reuses a row through
 * ViewHolder, and setupView binds it. Tapping call checks the contact's mobile, then alertDia asks
 * for confirmation before dialing.
 */
package com.norlevo.vcollege.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.util.HeadOptions;
import com.norlevo.widget.CircleImg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyClassLinkmansAdapter extends BaseAdapter {

	private Context context;
	private List<UserInfo> classLinkManlist;
	private DisplayImageOptions options;
	protected ImageLoader imageLoader;
	private String str_number;

	public MyClassLinkmansAdapter(Context context, List<UserInfo> classLinkManlist) {
		this.context = context;
		this.classLinkManlist = classLinkManlist;
		this.imageLoader = ImageLoader.getInstance();
		options = HeadOptions.getListOptions();

	}

	/**
	 * 更新列表
	 * 
	 */
	@SuppressWarnings("unchecked")
	public void updateListView(List<UserInfo> classLinkManlist) {

		// A null argument is stored as an empty list, so the adapter shows no rows instead of
		// keeping null.
		if (null == classLinkManlist) {

			this.classLinkManlist = new ArrayList<UserInfo>();
		} else {
			this.classLinkManlist = classLinkManlist;
		}
		MyClassLinkmansAdapter.this.notifyDataSetChanged();
	}

	/**
	 * list对象
	 * 
	 */
	@Override
	public Object getItem(int position) {

		// Returns null only when no list is held.
		if (null == classLinkManlist) {
			return null;
		} else {

			return classLinkManlist.get(position);
		}
	}

	/**
	 * list数量
	 */
	@Override
	public int getCount() {
		int result = 0;
		if (null != classLinkManlist) {

			result = classLinkManlist.size();
		}

		return result;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// New rows get their three views cached in a ViewHolder; recycled rows take it back from
		// the tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_child_linkman_expandlist, null);
			holder = new ViewHolder();
			holder.tv_linkmanname = (TextView) convertView.findViewById(R.id.child_textview);
			holder.iv_call_linkman = (ImageView) convertView.findViewById(R.id.iv_call_linkman);
			holder.child_headlogo = (CircleImg) convertView.findViewById(R.id.child_headlogo);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		setupView(holder, position);
		return convertView;
	}

	/**
	 * 设置view
	 * 
	 * @param holder
	 * @param position
	 */
	private void setupView(ViewHolder holder, int position) {

		// With no contacts, the row is left unbound.
		if ((classLinkManlist == null) || (classLinkManlist.size() <= 0)) {

		} else {

			UserInfo linkmanItem = classLinkManlist.get(position);

			String imgpath = linkmanItem.getImgpath();
			String nickname = linkmanItem.getNickname();
			String realname = linkmanItem.getRealname();
			// The tag stores the row's position for the click listener, which reads it when
			// tapped.
			holder.iv_call_linkman.setTag(position);

			// The avatar is loaded by the shared ImageLoader with the head-image options.
			imageLoader.displayImage(imgpath, holder.child_headlogo, options);

			// Real name is preferred; a null or empty real name falls back to the nickname, e.g.
			// realname "" shows the nickname.
			if ("".equals(realname) || realname == null) {

				holder.tv_linkmanname.setText(nickname);
			} else {

				holder.tv_linkmanname.setText(realname);
			}
			holder.iv_call_linkman.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					int pos = (Integer) holder.iv_call_linkman.getTag();
					String mobile =classLinkManlist.get(pos).getMobile();
					// A null or empty mobile shows a toast and no dialog.
					if (mobile == null || "".equals(mobile)) {
						Toast.makeText(context, "手机号为空！", Toast.LENGTH_SHORT).show();

					} else {
						alertDia(mobile);
					}
				}
			});

		}
	}

	
	/**
	 * 弹出对话框
	 * 
	 */
	private void alertDia(String number) {

		// Number kept in a field for the positive button, which reads it when tapped.
		str_number = number;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog cannot be cancelled, so only its two buttons close it. The positive button
		// fires ACTION_CALL with a tel: URI, which places the call without opening the dialer.
		builder.setMessage("确定拨打?").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {

				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + str_number));
				context.startActivity(intent);
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).show();
		builder.create();
	}	
	
	/**
	 * Caches the name, call button and avatar views of one row.
	 */
	static class ViewHolder {

		TextView tv_linkmanname;
		ImageView iv_call_linkman;
		CircleImg child_headlogo;
	}

}
