/*
 * Shows a paged, pull-to-refresh news list for one of two kinds, chosen by the "cmMzoneTag" extra
 * (2 or 3). searchNewsList records the page and starts a NewsListTask. The task fetches that page
 * through WebUtil into the shared newsList field. Its onPostExecute then either replaces page 1 or
 * appends later pages to both finalNewsList and the adapter. When a load fails, it moves
 * currentPage back. Item clicks read from finalNewsList to open WebActivity with the item's id and
 * title.
 */
package com.norlevo.vcollege.ui.cmmzone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.NewsListAdapter;
import com.norlevo.vcollege.bean.NewsListInfo;
import com.norlevo.vcollege.bean.TokenReqInfo;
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

public class Activity_CmNews_List extends BaseActivity implements View.OnClickListener

{
	private static String TAG = "Activity_CmNews_List";
	private PullToRefreshListView newsPullRefreshList;
	private NewsListAdapter newsListAdapter;
	private List<NewsListInfo> newsList = new ArrayList<NewsListInfo>();
	/**
	 * Accumulates every page shown so far; item clicks index into it, so it has to stay in step
	 * with the adapter's rows.
	 */
	private List<NewsListInfo> finalNewsList = new ArrayList<NewsListInfo>();
	/**
	 * currentPage is the page the user has reached; send_pageNum is the page of the request in
	 * flight, and the task reads it.
	 */
	private int currentPage = 1;// 当前页
	private int send_pageNum = 1;// 加载的页
	private int cmmzone_type;
	private String titleText;
	private TextView tv_title;
	private ImageButton bt_back;
	private String allhappy_send_list;
	private WebUtil webutil;
	private TabHost tabHost;
	private View uiHelper;
	
	private String userid = "";
	private String school_id = "";
	private String token = "";
	/**
	 * JSON request body built by TokenReqInfoReqData; only the type 2 request sends it.
	 */
	private String Token_list = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The default 8000 matches no case in searchNewsList, so nothing loads without a valid
		// tag.
		cmmzone_type = getIntent().getIntExtra("cmMzoneTag", 8000);
		titleText = getIntent().getStringExtra("cmMzoneTitle");
		setContentView(R.layout.activity_cm_news);
		webutil = new WebUtil();
		SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid",AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",AppConfig.currentUserInfo.getToken());
		initViews();
		initData();
		SysApplication.getInstance().addActivity(this);
		searchNewsList(send_pageNum, cmmzone_type);

	}

	private void searchNewsList(int pageNum, int type)
	{
		send_pageNum = pageNum;
		switch (type)
		{

		case 2:
			searchMobileDiscountNewsList(send_pageNum);// 移动优惠信息列表
			break;
		case 3:
			searchMobileIDicoveryList(send_pageNum);// 移动新发现
			break;
		default:
			break;
		}

	}

	private void initViews()
	{
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		uiHelper = findViewById(R.id.ui_helper);
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);

		newsPullRefreshList = (PullToRefreshListView) findViewById(R.id.lv_news_list);
		newsListAdapter = new NewsListAdapter(this, null);
		newsPullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		newsPullRefreshList.setAdapter(newsListAdapter);
		newsPullRefreshList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View itemView, int position, long arg3)
			{
				// Positions are offset by one from finalNewsList: position 1 maps to index 0.
				NewsListInfo newBaseItem = finalNewsList.get(position - 1);
				String newsId = newBaseItem.getId();
				String newstitle = newBaseItem.getTitle();

				Intent intent = new Intent(Activity_CmNews_List.this, WebActivity.class);
				switch (cmmzone_type)
				{
				case 2:
					intent.putExtra("fromTag", Configuration.CMMZONE_NEWSLIST_FAVOURABLE);
					break;
				case 3:
					intent.putExtra("fromTag", Configuration.CMMZONE_NEWSLIST_NEWFOUND);
					break;

				default:
					break;
				}
				intent.putExtra("cmmzone_newsId", newsId);
				intent.putExtra("cmmzone_newsTitle", newstitle);
				startActivitysFromRight(intent);
			}
		});

		newsPullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				Log.d(TAG, "开始 下拉刷新！");
				String label = DateFormat.formatLastUpdateDate(Activity_CmNews_List.this, System.currentTimeMillis());
				refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
				// Pull-down restarts at page 1, so when the result arrives, finalNewsList is
				// cleared before the new rows are added.
				currentPage = 1;
				searchNewsList(currentPage, cmmzone_type);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				Log.d(TAG, "开始 加载下一页！");
				String label = DateFormat.formatLastUpdateDate(Activity_CmNews_List.this, System.currentTimeMillis());
				refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
				// Pull-up advances the page before the load; onPostExecute steps it back if the
				// page cannot be loaded.
				currentPage++;
				searchNewsList(currentPage, cmmzone_type);
			}
		});
	}


	private void initData()
	{
		tv_title.setText(titleText);
	}

	/**
	 * Serialises the school id, user id and token into Token_list with Gson; this must run before
	 * the type 2 task starts.
	 */
	private void TokenReqInfoReqData()
	{
		TokenReqInfo tokenReqInfo = new TokenReqInfo();
		tokenReqInfo.setSCHOOL_ID(school_id);
		tokenReqInfo.setUSER_ID(userid);
		tokenReqInfo.setTOKEN(token);
				
		
		Gson gson = new Gson();
		Token_list = gson.toJson(tokenReqInfo);	
	}

	/**
	 * Only "empty" and "sucess" change the helper view, and callers must use that exact spelling;
	 * any other flag does nothing.
	 */
	private void changeLoadingUI(String flag)
	{
		if ("empty".equals(flag))
		{
			UI_Helper.showIsEmpty(uiHelper);
		} else if ("sucess".equals(flag))
		{
			UI_Helper.hideLoad_Helper(uiHelper);
		}

	}

	/**
	 * 移动优惠信息-列表
	 * 
	 * @param pageNum
	 */
	private void searchMobileDiscountNewsList(int pageNum)
	{		
			this.send_pageNum = pageNum;
			UI_Helper.showLoading(uiHelper);
			// The token body is rebuilt before each request so doInBackground sends the current
			// credentials.
			TokenReqInfoReqData();
			NewsListTask newsTask = new NewsListTask();
			newsTask.execute();
		
		
	}

	/**
	 * 移动新发现
	 * 
	 * @param pageNum
	 */
	private void searchMobileIDicoveryList(int pageNum)
	{
		this.send_pageNum = pageNum;
		UI_Helper.showLoading(uiHelper);
		// This list kind sends no token body, only the page number.
		NewsListTask newsTask = new NewsListTask();
		newsTask.execute();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the fetch off the main thread and applies the result on it; the data passes through the
	 * newsList field, not the task's return value.
	 */
	private class NewsListTask extends AsyncTask<String, Void, String>
	{

		@Override
		protected String doInBackground(String... params)
		{
			switch (cmmzone_type)
			{
			case 2:
				// Both cases overwrite the shared newsList field, which onPostExecute then reads.
				newsList = webutil.GetMobileDiscountList(send_pageNum,Token_list);
				break;
			case 3:
				newsList = webutil.GetMobileIDicoveryList(send_pageNum);
				break;
			default:
				break;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			// The network check happens after the fetch; when offline, the list is left as it was
			// and the loading view is hidden.
			boolean isNetWorkStatu = NetUtil.isNetworkAvailable(Activity_CmNews_List.this);
			if (!isNetWorkStatu)
			{
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
				newsPullRefreshList.onRefreshComplete();
				changeLoadingUI("sucess");
				// Stepping back lets the next pull-up retry the same page; for example, a failed
				// page 3 sets currentPage back to 2, so the next pull requests 3 again.
				if (send_pageNum > 1)
				{
					currentPage--;
				}
			} else if (isNetWorkStatu)
			{
				newsPullRefreshList.onRefreshComplete();
				// A null result is treated as no more data: an empty-state view and a toast are
				// shown.
				if (newsList == null)
				{
					Log.d(TAG, "加载数据成功！" + "page=" + "null");
					Toast.makeText(Activity_CmNews_List.this, R.string.no_more_info, Toast.LENGTH_SHORT).show();
					changeLoadingUI("empty");
					if (send_pageNum > 1)
					{
						currentPage--;
					}
				}
				if (newsList != null)
				{
					// 第一页时与适配器一样重新开始
					if (1 == send_pageNum)
					{
						// Clearing first makes a page 1 result replace the earlier rows instead of
						// appending to them.
						finalNewsList.clear();
					}
					finalNewsList.addAll(newsList);

					// An empty first page clears the adapter, shows the empty state and returns.
					// An empty later page still reaches addData and shows success.
					if (newsList.size() == 0 && 1 == send_pageNum)
					{
						newsListAdapter.setData(newsList);
						changeLoadingUI("empty");
						return;
					} else
					{
						if (1 == send_pageNum)
						{
							newsListAdapter.setData(newsList);
						} else
						{
							newsListAdapter.addData(newsList);
						}
						changeLoadingUI("sucess");
					}
				}
			}
		}
	}
}
