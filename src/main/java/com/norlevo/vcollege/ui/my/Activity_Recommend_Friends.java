/*
 * Shows recommended friends in a pull-to-refresh list that pages in both directions.
 * queryRecommendFriendsList stores the requested page in send_pageNum, shows the loading helper,
 * builds the JSON request in Token_list and starts RecommendFriendsTask. The task fetches that
 * page into recommendFriendsList. On the UI thread, it then ends the refresh and either replaces
 * the adapter's data (page 1) or appends to it (later pages), switching the helper view to empty
 * or hidden. Pulling down resets currentPage to 1, and pulling up advances it by one.
 */
package com.norlevo.vcollege.ui.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.RecommendFriendsListAdapter;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.util.DateFormat;
import com.norlevo.widget.UI_Helper;
import com.norlevo.widget.pulltorefresh.library.PullToRefreshBase;
import com.norlevo.widget.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_Recommend_Friends extends BaseActivity implements
		View.OnClickListener {
	private static String TAG = "Activity_Recommend_Friends";
	private ImageButton bt_back;
	private TextView tv_title;
	private View uiHelper;
	private PullToRefreshListView friendsPullRefreshList;
	private RecommendFriendsListAdapter recommendFriendsListAdapter;
	private List<UserInfo> finalRecommendFriendsList;
	private List<UserInfo> recommendFriendsList;
	private String token;
	private String Token_list;
	private String userid, school_id;
	private WebUtil webutil;
	/**
	 * currentPage tracks the user's paging position; send_pageNum is the page of the latest
	 * request, read by the task on both threads.
	 */
	private int currentPage = 1;
	private int send_pageNum = 1;

	/**
	 * Fields start non-null, so the string and list fields are usable before onCreate fills them.
	 */
	public Activity_Recommend_Friends() {
		recommendFriendsList = new ArrayList<UserInfo>();
		finalRecommendFriendsList = new ArrayList<UserInfo>();
		token = "";
		Token_list = "";
		userid = "";
		school_id = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_friends);

		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// AppConfig.currentUserInfo must be non-null, because each fallback getter runs even when
		// the preference key exists.
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		// 创建一个WebUtil实例
		webutil = new WebUtil();

		// 加入Activity容器
		SysApplication.getInstance().addActivity(this);

		// 初始化UI
		initView();

		// 初始化数据
		initData();

		// 请求数据
		queryRecommendFriendsList(send_pageNum);

	}

	/**
	 * initView 初始化UI控件
	 */
	private void initView() {
		// header
		bt_back = (ImageButton) this.findViewById(R.id.imbt_back);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		friendsPullRefreshList = (PullToRefreshListView) this
				.findViewById(R.id.lv_recommend_friends_list);
		uiHelper = this.findViewById(R.id.ui_helper);

		// hide or show
		tv_title.setVisibility(View.VISIBLE);
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);

		// 将适配器放入listview
		// 初始化数据为空
		recommendFriendsListAdapter = new RecommendFriendsListAdapter(this,
				null);
		friendsPullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		friendsPullRefreshList.setAdapter(recommendFriendsListAdapter);
		friendsPullRefreshList.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View itemView,
							int position, long arg3) {
					}
				});

		friendsPullRefreshList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Log.d(TAG, "开始 下拉刷新！");
						String label = DateFormat.formatLastUpdateDate(
								Activity_Recommend_Friends.this,
								System.currentTimeMillis());

						refreshView.getLoadingLayoutProxy(true, false)
								.setLastUpdatedLabel(label);
						// Resetting to 1 makes the response replace the adapter data, so pages
						// loaded earlier are dropped.
						currentPage = 1;
						queryRecommendFriendsList(currentPage);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Log.d(TAG, "开始 加载下一页！");
						String label = DateFormat.formatLastUpdateDate(
								Activity_Recommend_Friends.this,
								System.currentTimeMillis());
						// 更新最后一次刷新的时间
						refreshView.getLoadingLayoutProxy(false, true)
								.setLastUpdatedLabel(label);
						// The page advances before the result is known. For example, after page 1
						// a pull-up requests page 2; if page 2 comes back null or empty,
						// currentPage stays at 2 and the next pull-up requests page 3.
						currentPage++;
						queryRecommendFriendsList(currentPage);
					}

				});

	}

	/**
	 * initData 更新UI数据
	 */
	private void initData() {
		tv_title.setText(R.string.my_recommend_friends);
	}

	/**
	 * changeLoadingUI UI 切换
	 * 
	 * @param nStatus
	 */
	private void changeLoadingUI(String nStatus) {
		// Only "empty" and the exact spelling "sucess" are recognized; any other value leaves the
		// helper view unchanged.
		if ("empty".equals(nStatus)) {
			UI_Helper.showIsEmpty(uiHelper);
		} else if ("sucess".equals(nStatus)) {
			UI_Helper.hideLoad_Helper(uiHelper);
		}
	}

	/**
	 * queryRecommendFriendsList 查询数据
	 * 
	 * @param pageNum
	 *            请求页数号
	 */
	private void queryRecommendFriendsList(int pageNum) {

		// Must be set before execute(), because both doInBackground and onPostExecute read the
		// field rather than a task parameter.
		send_pageNum = pageNum;
		UI_Helper.showLoading(uiHelper);
		TokenReqInfoReqData();
		RecommendFriendsTask recommendFriendsTask = new RecommendFriendsTask();
		recommendFriendsTask.execute();
	}

	/**
	 * onClick 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		default:
			break;
		}
	}

	/**
	 * 向服务端请求的参数
	 */
	private void TokenReqInfoReqData() {
		TokenReqInfo TokenReqInfo = new TokenReqInfo();
		TokenReqInfo.setSCHOOL_ID(school_id);
		TokenReqInfo.setUSER_ID(userid);
		TokenReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo);
	}

	/**
	 * 服务端请求辅助类
	 */
	private class RecommendFriendsTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Replaces the previous page's list with this page's result, which is either a list or
			// null.
			recommendFriendsList = webutil.GetRecommendFriendListInfo(
					send_pageNum, Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// When offline, a toast is shown, the refresh is completed and the loading view is hidden.
			if (!NetUtil.isNetworkAvailable(Activity_Recommend_Friends.this)) {
				// 没有网络、显示相应的信息
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
				// The refresh is completed in both branches so the pull indicator always stops
				// spinning.
				friendsPullRefreshList.onRefreshComplete();
				UI_Helper.hideLoad_Helper(uiHelper);
			} else {
				friendsPullRefreshList.onRefreshComplete();
				// A null result shows the no-more toast, and the empty state only on the first page.
				if (recommendFriendsList == null) {
					Log.d(TAG, "加载数据成功！page=null");
					Toast.makeText(Activity_Recommend_Friends.this,
							R.string.no_more_info, Toast.LENGTH_SHORT).show();
					// 没有更多数据
					changeLoadingUI(1 == send_pageNum ? "empty" : "sucess");
				}

				else {
					if (recommendFriendsList != null) {
						finalRecommendFriendsList.addAll(recommendFriendsList);

						// An empty page 1 shows the empty view but keeps the adapter's old rows.
						// An empty later page, for example page 4 with zero items, appends nothing
						// and hides the helper.
						if ((recommendFriendsList.size() == 0)
								&& (1 == send_pageNum)) {
							// 加载数据为空
							changeLoadingUI("empty");
						} else {
							// Page 1 replaces the rows; any other page is appended after the
							// existing rows.
							if (1 == send_pageNum) {
								recommendFriendsListAdapter
										.setData(recommendFriendsList);
							} else {
								recommendFriendsListAdapter
										.addData(recommendFriendsList);
							}
							changeLoadingUI("sucess");
						}
					}
				}
			}

		}
	}

}
