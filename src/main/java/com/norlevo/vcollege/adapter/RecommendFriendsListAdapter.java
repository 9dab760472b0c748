/*
 * Shows recommended users with an avatar, a nickname, the school in brackets, a personality line
 * and an add button. The button's text and colours depend on whether the user's select flag is
 * null. setData replaces the list and addData appends to it, following the news adapter's rules.
 * Each bind stores the row position as the button's tag and sets a fresh click listener that reads
 * the tag back to pick the user for addImFriend. The holder, seat and userId fields are
 * overwritten on every bind, so they only reflect the most recently bound row.
 */
package com.norlevo.vcollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendFriendsListAdapter extends BaseAdapter {
	Context context;
	private List<UserInfo> recommendFriendslist;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Shared by all rows and reassigned in every getView call, so it is not per-row state.
	 */
	private ViewHolder holder;
	private String userId;
	private int seat;

	public RecommendFriendsListAdapter(Context context,
			List<UserInfo> recommend_friendslist) {
		this.context = context;
		this.recommendFriendslist = recommend_friendslist;
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
	}

	/**
	 * 添加更新数据
	 * 
	 * @param data
	 */
	public void setData(List data) {
		if (recommendFriendslist == null) {
			recommendFriendslist = (List<UserInfo>) data;
		} else {
			recommendFriendslist.clear();
			recommendFriendslist.addAll((List<UserInfo>) data);
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加更多数据
	 * 
	 * @param data
	 */
	public void addData(List data) {
		if (recommendFriendslist == null) {
			recommendFriendslist = (List<UserInfo>) data;
		} else {
			recommendFriendslist.addAll((List<UserInfo>) data);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_recommendfriends_list, null);
			holder = new ViewHolder();
			holder.headlogo = (CircleImg) convertView
					.findViewById(R.id.recommend_headlogo);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.recommend_friend_nickname);
			holder.school = (TextView) convertView
					.findViewById(R.id.recommend_friend_school);
			holder.personality = (TextView) convertView
					.findViewById(R.id.recommend_friend_personality);
			holder.bt_add = (TextView) convertView
					.findViewById(R.id.bt_recommend_friends_add);
			// Overwritten in setupView on every bind, including this first one.
			holder.bt_add.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setupView(holder, position);
		return convertView;
	}

	@SuppressLint("InlinedApi")
	private void setupView(ViewHolder holder, int position) {
		if (recommendFriendslist != null && recommendFriendslist.size() > 0) {
			seat = position;
			// Recycled rows move to new positions, so the tag must be refreshed on each bind for
			// the click listener to find the right user.
			holder.bt_add.setTag(position);
			UserInfo recommendFriendsListItem = recommendFriendslist.get(seat);
			userId = recommendFriendsListItem.getId();
			String headlogo = recommendFriendsListItem.getImgpath();
			String nickname = recommendFriendsListItem.getNickname();
			String school = recommendFriendsListItem.getSchool();
			String personality = recommendFriendsListItem.getPersonality();
			imageLoader.displayImage(headlogo, holder.headlogo, options);
			holder.nickname.setText(nickname);
			// String concatenation shows a null school as "[null]".
			holder.school.setText("[" + school + "]");
			holder.personality.setText(personality);
			// A null flag means the user has not been added yet: white "添加" text on light green.
			// Any non-null flag shows black "已添加" on a transparent background and turns clicks
			// off.
			if (recommendFriendsListItem.getIsSelectFlag() == null) {
				holder.bt_add.setText("添加");
				holder.bt_add.setTextColor(context.getResources().getColor(
						R.color.white));
				holder.bt_add
						.setBackgroundResource(android.R.color.holo_green_light);
			} else {
				holder.bt_add.setText("已添加");
				holder.bt_add.setBackgroundResource(R.color.transparence);
				holder.bt_add.setTextColor(context.getResources().getColor(
						R.color.black));
				holder.bt_add.setClickable(false);
			}
			// Replaces any listener left on a recycled button; setting a listener also makes the
			// view clickable again.
			holder.bt_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textView = (TextView) v;
					int index = (Integer) textView.getTag();
					addImFriend(recommendFriendslist.get(index).getId(),recommendFriendslist.get(index));
				}
			});
			// Must come after setOnClickListener, because setting a listener turns clickable back
			// on and would undo the earlier setClickable(false).
			if (recommendFriendsListItem.getIsSelectFlag() != null) {
				holder.bt_add.setClickable(false);
			}
		}
	}

	private void addImFriend(String userId, UserInfo recommendFriendsListItem) {
	}

	/**
	 * 控件缓冲
	 */
	static class ViewHolder {
		CircleImg headlogo;
		TextView nickname;
		TextView school;
		TextView personality;
		TextView bt_add;
	}

	@Override
	public int getCount() {
		return recommendFriendslist == null ? 0 : recommendFriendslist.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendFriendslist == null ? null : recommendFriendslist
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
