/*
 * Loads a paged news list of one college type and opens the tapped item in WebActivity. onCreate
 * reads fromTag and the type from the intent, takes the user id, school id and token from
 * preferences, and requests page one. Pulling down resets the page to 1, and pulling up moves to
 * the next page. Each request serializes the user and type to JSON and runs NewsListTask with the
 * page number. On the UI thread the task replaces or appends the results in both the adapter and
 * finalNewsList, and it rolls back the page counter when a later page fails.
 */
package com.norlevo.vcollege.ui.college;

import android.content.Intent;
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
import com.norlevo.vcollege.adapter.NewsListAdapter;
import com.norlevo.vcollege.bean.NewsListInfo;
import com.norlevo.vcollege.bean.NewslistReqInf;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.DateFormat;
import com.norlevo.widget.UI_Helper;
import com.norlevo.widget.pulltorefresh.library.PullToRefreshBase;
import com.norlevo.widget.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_CoNews_List extends BaseActivity implements
		View.OnClickListener {

	private static String TAG = "Activity_News_List";

	private ImageButton bt_back;
	private TextView tv_title;

	private PullToRefreshListView newsPullRefreshList;
	private NewsListAdapter newsListAdapter;

	// 加载页面
	private View uiHelper;
	private WebUtil webutil;

	// 传过来的标记
	private int fromTag;
	/**
	 * titleText is set only for fromTag 9003, so with 9004 the title is set to null.
	 */
	private String titleText;

	/**
	 * newsList holds only the most recent response, while finalNewsList keeps every page loaded so
	 * far for item-click lookup.
	 */
	private List<NewsListInfo> newsList = new ArrayList<NewsListInfo>();
	private List<NewsListInfo> finalNewsList = new ArrayList<NewsListInfo>();
	/**
	 * currentPage tracks the page the user has scrolled to, and send_pageNum is the page of the
	 * request in flight, which onPostExecute compares against 1.
	 */
	private int currentPage = 1;
	private boolean noMorePage = false;
	private int send_pageNum = 1;
	private int send_type;
	private String send_list;

	private String userid = "";
	private String school_id = "";
	private String token = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default 9000 matches neither case in getData or searchNewsList, so without a fromTag
		// no type is read and no search runs.
		fromTag = getIntent().getIntExtra("fromTag", 9000);
		// getData must run after fromTag is assigned, because its switch depends on it.
		getData();
		setContentView(R.layout.activity_news);
		webutil = new WebUtil();
		SharedPreferences userSharedPreferences = this.getSharedPreferences(
				"user", MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		initViews();
		initData();
		searchNewsList(fromTag, send_pageNum);
	}

	private void searchNewsList(int fromTag, int pageNum) {
		// Only 9003 and 9004 trigger a request, and both reuse the send_type read in getData.
		switch (fromTag) {
		case 9003:
		case 9004:
			searchCollegeNewsList(pageNum, send_type);
			break;
		}
	}

	private void getData() {
		switch (fromTag) {
		case 9003:
			// When no collegeTag extra is present, 8000 is what gets sent as TYPE.
			send_type = getIntent().getIntExtra("collegeTag",
					8000);// 院校信息
			titleText = getIntent().getStringExtra("collegeTitle");
			break;
		case 9004:
			send_type = getIntent().getIntExtra("collegeTag", 8000);
			break;
		}
	}

	private void initViews() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		newsPullRefreshList = (PullToRefreshListView) findViewById(R.id.lv_news_list);
		uiHelper = findViewById(R.id.ui_helper);
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);

		// The adapter starts with null data and receives each page through setData or addData.
		newsListAdapter = new NewsListAdapter(this, null);
		// BOTH enables pull-down for refresh and pull-up for loading the next page.
		newsPullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		newsPullRefreshList.setAdapter(newsListAdapter);

		newsPullRefreshList.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The position is reduced by one because the pull-to-refresh list puts its
						// header row at position 0, so the first news row arrives as 1.
						NewsListInfo newBaseItem = finalNewsList
								.get(position - 1);
						String newsId = newBaseItem.getId();
						String newstitle = newBaseItem.getTitle();
						Intent intent = new Intent(Activity_CoNews_List.this,
								WebActivity.class);
						intent.putExtra("fromTag",
								Configuration.COLLEGE_NEWSLIST);
						intent.putExtra("college_newsId", newsId);
						intent.putExtra("college_newsTitle", newstitle);

						startActivitysFromRight(intent);
					}
				});

		newsPullRefreshList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Log.d(TAG, "开始 下拉刷新！");
						String label = DateFormat.formatLastUpdateDate(
								Activity_CoNews_List.this,
								System.currentTimeMillis());
						// 更新头部的最近更新时间
						refreshView.getLoadingLayoutProxy(true, false)
								.setLastUpdatedLabel(label);
						// 下拉刷新 ——>回到第一页
						currentPage = 1;

						searchNewsList(fromTag, currentPage);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Log.d(TAG, "开始 加载下一页！");
						String label = DateFormat.formatLastUpdateDate(
								Activity_CoNews_List.this,
								System.currentTimeMillis());
						// 更新底部的最近更新时间
						refreshView.getLoadingLayoutProxy(false, true)
								.setLastUpdatedLabel(label);
						// 上拉是加载下一页的话 每次页码++
						currentPage++;
						searchNewsList(fromTag, currentPage);

					}
				});
	}

	private void initData() {
		tv_title.setText(titleText);
	}

	/**
	 * The flag must be exactly "empty" or "sucess", and any other value leaves the helper as it
	 * is.
	 */
	private void changeLoadingUI(String flag) {
		if ("empty".equals(flag)) {
			UI_Helper.showIsEmpty(uiHelper);
		} else if ("sucess".equals(flag)) {
			UI_Helper.hideLoad_Helper(uiHelper);
		}
	}

	private void searchCollegeNewsList(int pageNum, int type) {
		send_pageNum = pageNum;
		send_type = type;
		NewslistReqInf newslistReqInf = new NewslistReqInf();
		// The JSON carries the type and user details but no page number, which is passed to the
		// web call separately as send_pageNum.
		newslistReqInf.setTYPE(send_type + "");
		newslistReqInf.setSCHOOL_ID(school_id);
		newslistReqInf.setUSER_ID(userid);
		newslistReqInf.setTOKEN(token);
		Gson gson = new Gson();
		send_list = gson.toJson(newslistReqInf);
		// 加载ui显示
		UI_Helper.showLoading(uiHelper);
		NewsListTask newsTask = new NewsListTask();
		newsTask.execute();
	}

	private void searchCmZoneNewsList(int pageNum, int type) {
		send_pageNum = pageNum;
		send_type = type;
		NewslistReqInf newslistReqInf = new NewslistReqInf();
		newslistReqInf.setTYPE(send_type + "");
		Gson gson = new Gson();
		send_list = gson.toJson(newslistReqInf);
		// 加载ui显示
		UI_Helper.showLoading(uiHelper);
		NewsListTask newsTask = new NewsListTask();
		newsTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight();
			break;

		default:
			break;
		}
	}

	private class NewsListTask extends AsyncTask<String, Void, String> {
		private boolean keepUiHelpter = false;

		@Override
		protected String doInBackground(String... params) {
			// 调用webUtil中的接口函数
			newsList = webutil.GetLearningMaterialList(send_pageNum, send_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 关闭pullToRefresh 刷新view
			newsPullRefreshList.onRefreshComplete();
			if (!NetUtil.isNetworkAvailable(Activity_CoNews_List.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
				// When offline, the list stays on screen if items were already loaded, and the
				// empty view appears only when nothing has been loaded yet.
				changeLoadingUI(finalNewsList.isEmpty() ? "empty" : "sucess");
				if (send_pageNum > 1) {
					currentPage--;
				}
			} else {
				// A null response counts as having no more data: a toast appears, the empty view
				// is shown, and a page above 1 is rolled back.
				if (null == newsList) {
					Log.d(TAG, "加载数据成功！page=null");
					Toast.makeText(Activity_CoNews_List.this,
							R.string.no_more_info, Toast.LENGTH_SHORT).show();
					changeLoadingUI("empty");
					if (send_pageNum > 1) {
						currentPage--;
					}

				}
				if (newsList != null) {
					// 第一页时与列表数据保持一致
					if (1 == send_pageNum) {
						finalNewsList.clear();
					}
					finalNewsList.addAll(newsList);
					// Only an empty first page shows the empty view, while an empty later page
					// just appends nothing and hides the helper.
					if (newsList.size() == 0 && 1 == send_pageNum) {
						// 显示空数据
						newsListAdapter.setData(newsList);
						changeLoadingUI("empty");
					} else {
						if (1 == send_pageNum) {
							newsListAdapter.setData(newsList);

						} else {
							// Later pages are appended to the adapter in the same order as
							// finalNewsList, which keeps click positions aligned.
							newsListAdapter.addData(newsList);
						}
						changeLoadingUI("sucess");
					}

				}
			}
		}
	}

}
