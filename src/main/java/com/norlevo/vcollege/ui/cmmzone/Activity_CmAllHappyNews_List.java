/*
 * Shows three tabbed pull-to-refresh lists of amusement news, one per request type, and opens a
 * tapped item in WebActivity. Every tab switch, pull-down or pull-up goes through
 * searchMobileAmusementList, which turns the type and the user's school id, user id and token into
 * JSON with Gson and starts a NewsListTask. The task fetches one page in the background, then on
 * the UI thread fills the stored list and adapter for the type it was started with. The fields
 * currentPage, happy_type and send_pageNum are shared by all three lists and track the selected
 * tab. Tab1, tab2 and tab3 request types "3", "1" and "2", so the numbered fields do not line up:
 * list1 uses finalNewsList1 and adapter1, list2 uses finalNewsList3 and adapter2, and list3 uses
 * finalNewsList2 and adapter3.
 */
package com.norlevo.vcollege.ui.cmmzone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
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
import com.norlevo.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import com.norlevo.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.norlevo.widget.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_CmAllHappyNews_List extends BaseActivity implements OnClickListener {
    private static String TAG = "Activity_CmAllHappyNews_List";
    private ImageButton bt_back;
    private TextView tv_title;
    private TabHost tabHost;
    private String titleText;
    private NewsListAdapter newsListAdapter1;
    private NewsListAdapter newsListAdapter2;
    private NewsListAdapter newsListAdapter3;
    private List<NewsListInfo> newsList = new ArrayList<NewsListInfo>();
    /**
     * Type "3" items behind list1, kept beside the adapter so a click position can be turned back
     * into an item; a first page clears it and later pages append.
     */
    private List<NewsListInfo> finalNewsList1 = new ArrayList<NewsListInfo>();
    /**
     * Type "2" items, which are shown in list3 and read by list3's click handler.
     */
    private List<NewsListInfo> finalNewsList2 = new ArrayList<NewsListInfo>();
    /**
     * Type "1" items, which are shown in list2 and read by list2's click handler.
     */
    private List<NewsListInfo> finalNewsList3 = new ArrayList<NewsListInfo>();
    private PullToRefreshListView newsPullRefreshList1;
    private PullToRefreshListView newsPullRefreshList2;
    private PullToRefreshListView newsPullRefreshList3;

    /**
     * Page that the next pull-down or pull-up is based on; pull-up raises it before requesting,
     * and a failed later page lowers it again so the same page is asked for next time.
     */
    private int currentPage = 1;
    /**
     * Request type of the selected tab: "3" for tab1, "1" for tab2, "2" for tab3; it starts at "3"
     * because tab1 is selected first.
     */
    private String happy_type = "3";
    /**
     * Page number of the request most recently started; NewsListTask copies it when the task is
     * constructed.
     */
    private int send_pageNum = 1;
    private WebUtil webutil;
    /**
     * JSON body of the latest request, also copied into NewsListTask when the task is constructed.
     */
    private String allhappy_send_list;
    private String userid = "";
    private String school_id = "";
    private String token = "";
    private View uiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = this.getIntent().getStringExtra("cmMzoneTitle");
        this.setContentView(R.layout.activity_cmallhappy_news);
        //read userid ,school_id and token from sharedpreferences
        SharedPreferences userSharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // The defaults come from AppConfig.currentUserInfo and are evaluated even when the
        // preferences hold these keys, so that object must be set before this screen opens.
        userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
        school_id = userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
        token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());

        webutil = new WebUtil();

        SysApplication.getInstance().addActivity(this);
        // initViews must run before initData: it registers the tab-change listener that initData's
        // addTab calls trigger, and it creates the adapters the first result is put into.
        initViews();
        initData();
    }

    private void initViews() {
        bt_back = (ImageButton) this.findViewById(R.id.imbt_back);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        uiHelper = this.findViewById(R.id.ui_helper);

        bt_back.setVisibility(View.VISIBLE);
        bt_back.setOnClickListener(this);

        newsPullRefreshList1 = (PullToRefreshListView) this.findViewById(R.id.lv_news_list1);
        newsPullRefreshList2 = (PullToRefreshListView) this.findViewById(R.id.lv_news_list2);
        newsPullRefreshList3 = (PullToRefreshListView) this.findViewById(R.id.lv_news_list3);
        tabHost = (TabHost) this.findViewById(R.id.cmnews_tabhost);
        // A TabHost found by id needs setup() before any tab can be added.
        tabHost.setup();

        tabHost.setOnTabChangedListener(new OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTabBackground(tabHost);

                // Maps the tab id to the request type; an unknown id keeps the previous type.
                if ("tab1".equals(tabId)) {
                    happy_type = "3";
                } else if ("tab2".equals(tabId)) {
                    happy_type = "1";
                } else if ("tab3".equals(tabId)) {
                    happy_type = "2";
                }
                send_pageNum = 1;
                // paging restarts for the newly selected tab
                currentPage = 1;
                // The first-page result clears and refills the new tab's stored items, so pages
                // loaded earlier for that type are dropped.
                searchMobileAmusementList(send_pageNum, happy_type);

            }
        });

        newsListAdapter1 = new NewsListAdapter(this, null);
        newsPullRefreshList1.setMode(Mode.BOTH);
        newsPullRefreshList1.setAdapter(newsListAdapter1);
        newsPullRefreshList1.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View itemView, int position, long arg3) {
                // Position p reads index p-1 of finalNewsList1, so position 0 never maps to an
                // item; this list holds the type "3" items that adapter1 shows.
                NewsListInfo newBaseItem = finalNewsList1.get(position - 1);
                String newsId = newBaseItem.getId();
                String newsTitle = newBaseItem.getTitle();
                Intent intent = new Intent(Activity_CmAllHappyNews_List.this, WebActivity.class);
                intent.putExtra("fromTag", Configuration.CMMZONE_NEWSLIST_ALLHAPPY);
                intent.putExtra("cmmzone_newsId", newsId);
                // All three types give the same title for this list, while list2 and list3 choose
                // the title by type.
                if ("1".equals(happy_type)) {
                    intent.putExtra("cmmzone_newsTitle", "吃喝玩乐");
                } else if ("2".equals(happy_type)) {
                    intent.putExtra("cmmzone_newsTitle", "吃喝玩乐");
                } else if ("3".equals(happy_type)) {
                    intent.putExtra("cmmzone_newsTitle", "吃喝玩乐");
                }

                startActivitysFromRight(intent);
            }


        });
        newsPullRefreshList1.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(TAG, "开始 下拉刷新！");
                String label = DateFormat.formatLastUpdateDate(Activity_CmAllHappyNews_List.this, System.currentTimeMillis());
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);

                // Pull-down reloads page 1 of the selected tab's type; the result clears the
                // stored items and replaces the adapter data.
                currentPage = 1;
                searchMobileAmusementList(currentPage, happy_type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(TAG, "开始 加载下一页！");
                String label = DateFormat.formatLastUpdateDate(Activity_CmAllHappyNews_List.this, System.currentTimeMillis());
                refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
                // Pull-up asks for the next page, and onPostExecute steps currentPage back if that
                // page fails. Example: after pages 1 and 2 currentPage is 2, pull-up requests 3,
                // and a failure returns it to 2.
                currentPage++;
                searchMobileAmusementList(currentPage, happy_type);
            }

        });

        newsListAdapter2 = new NewsListAdapter(this, null);
        newsPullRefreshList2.setMode(Mode.BOTH);
        newsPullRefreshList2.setAdapter(newsListAdapter2);
        newsPullRefreshList2.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View itemView, int position, long arg3) {
                // list2 shows type "1" results, which onPostExecute stores in finalNewsList3, so
                // that list is the one indexed here.
                NewsListInfo newBaseItem = finalNewsList3.get(position - 1);
                String newsId = newBaseItem.getId();
                String newsTitle = newBaseItem.getTitle();
                Intent intent = new Intent(Activity_CmAllHappyNews_List.this, WebActivity.class);
                intent.putExtra("fromTag", Configuration.CMMZONE_NEWSLIST_ALLHAPPY);
                intent.putExtra("cmmzone_newsId", newsId);
                // happy_type equals this list's type while its tab is shown, so "1" gives the same
                // travel label as tab2's indicator.
                if ("1".equals(happy_type)) {
                    intent.putExtra("cmmzone_newsTitle", "周边旅游");
                } else if ("2".equals(happy_type)) {
                    intent.putExtra("cmmzone_newsTitle", "周边美食");
                } else if ("3".equals(happy_type)) {
                    intent.putExtra("cmmzone_newsTitle", "周边娱乐");
                }
                startActivitysFromRight(intent);
            }

        });
        newsPullRefreshList2.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(TAG, "开始 下拉刷新！");
                String label = DateFormat.formatLastUpdateDate(Activity_CmAllHappyNews_List.this, System.currentTimeMillis());
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);

                // Uses the same shared counter and type as list1; only the visible tab can be
                // pulled, so they belong to this list while it is shown.
                currentPage = 1;
                searchMobileAmusementList(currentPage, happy_type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(TAG, "开始 加载下一页！");
                String label = DateFormat.formatLastUpdateDate(Activity_CmAllHappyNews_List.this, System.currentTimeMillis());
                refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
                currentPage++;
                searchMobileAmusementList(currentPage, happy_type);
            }

        });

        newsListAdapter3 = new NewsListAdapter(this, null);
        newsPullRefreshList3.setMode(Mode.BOTH);
        newsPullRefreshList3.setAdapter(newsListAdapter3);
        newsPullRefreshList3.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View itemView, int position, long arg3) {
                // list3 shows type "2" results, which onPostExecute stores in finalNewsList2.
                NewsListInfo newBaseItem = finalNewsList2.get(position - 1);
                String newsId = newBaseItem.getId();
                String newsTitle = newBaseItem.getTitle();

                Intent intent = new Intent(Activity_CmAllHappyNews_List.this, WebActivity.class);
                intent.putExtra("fromTag", Configuration.CMMZONE_NEWSLIST_ALLHAPPY);
                intent.putExtra("cmmzone_newsId", newsId);
                if ("1".equals(happy_type)) {
                    intent.putExtra("cmmzone_newsTitle", "周边旅游");
                } else if ("2".equals(happy_type)) {
                    intent.putExtra("cmmzone_newsTitle", "周边美食");
                } else if ("3".equals(happy_type)) {
                    intent.putExtra("cmmzone_newsTitle", "周边娱乐");
                }
                startActivitysFromRight(intent);
            }

        });
        newsPullRefreshList3.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(TAG, "开始 下拉刷新！");
                String label = DateFormat.formatLastUpdateDate(Activity_CmAllHappyNews_List.this, System.currentTimeMillis());
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);

                // Like the other lists, this resets the shared counter and requests page 1 of the
                // current type.
                currentPage = 1;
                searchMobileAmusementList(currentPage, happy_type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(TAG, "开始 加载下一页！");
                String label = DateFormat.formatLastUpdateDate(Activity_CmAllHappyNews_List.this, System.currentTimeMillis());
                refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
                currentPage++;
                searchMobileAmusementList(currentPage, happy_type);
            }

        });

    }

    private void initData() {
        tv_title.setText(titleText);
        // Adding the first tab makes TabHost select it, which runs the listener set in initViews
        // and starts the first request, for type "3".
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("周边娱乐").setContent(R.id.lv_news_list1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("周边旅游").setContent(R.id.lv_news_list2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("周边美食").setContent(R.id.lv_news_list3));

        // Called again here because when the first tab was selected only that tab existed, so the
        // other two were not yet styled.
        updateTabBackground(tabHost);
    }

    @SuppressLint("ResourceAsColor")
    private void updateTabBackground(TabHost tabHost) {
        // Repaints every tab: the selected one gets the orange drawable with white text, the
        // others a white background with black text.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View vvv = tabHost.getTabWidget().getChildAt(i);
            TextView textView = (TextView) vvv.findViewById(android.R.id.title);
            if (tabHost.getCurrentTab() == i) {
                vvv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_activity_title_orange));
                textView.setTextColor(this.getResources().getColor(R.color.white));

            } else {
                vvv.setBackgroundDrawable(this.getResources().getDrawable(R.color.white)); // unselected
                // tab
                textView.setTextColor(this.getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Only the exact flags "empty" and "sucess" have an effect; any other string leaves the helper
     * view as it is.
     */
    private void changeLoadingUI(String flag) {
        if ("empty".equals(flag)) {
            UI_Helper.showIsEmpty(uiHelper);
        } else if ("sucess".equals(flag)) {
            UI_Helper.hideLoad_Helper(uiHelper);
        }

    }

    /**
     * Records pageNum in send_pageNum, builds the JSON request for the type, shows the loading
     * view and starts a task. The page number is not part of the JSON; the task passes it to
     * WebUtil separately.
     */
    private void searchMobileAmusementList(int pageNum, String type) {
        this.send_pageNum = pageNum;
        NewslistReqInf newslistReqInf = new NewslistReqInf();
        newslistReqInf.setTYPE(type);
        newslistReqInf.setSCHOOL_ID(school_id);
        newslistReqInf.setUSER_ID(userid);
        newslistReqInf.setTOKEN(token);
        Gson gson = new Gson();
        allhappy_send_list = gson.toJson(newslistReqInf);
        UI_Helper.showLoading(uiHelper);
        // The new task copies happy_type, send_pageNum and allhappy_send_list when it is
        // constructed, so all three must already be set at this point.
        NewsListTask newsTask = new NewsListTask();
        newsTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // public back
            case R.id.imbt_back:
                this.finishActivityFromRight();
                break;
        }

    }

    /**
     * Fetches one page off the UI thread and applies it on the UI thread. Its fields snapshot the
     * request at construction, so a result that arrives after a tab switch still goes to the list
     * for the type that was requested.
     */
    private class NewsListTask extends AsyncTask<String, Void, String> {
        private final String type = happy_type;
        private final int pageNum = send_pageNum;
        private final String request = allhappy_send_list;
        private List<NewsListInfo> items;

        @Override
        protected String doInBackground(String... params) {
            // load amusement news list
            items = webutil.GetMobileAmusementList(pageNum, request);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // These locals shadow the activity fields so the rest of the method uses the snapshot
            // values; the live type is read through Activity_CmAllHappyNews_List.this.
            String happy_type = type;
            int send_pageNum = pageNum;
            List<NewsListInfo> newsList = items;
            // Stops the refresh indicator of the list that shows this type, whatever the outcome.
            if ("1".equals(happy_type)) {
                // finish freshing
                newsPullRefreshList2.onRefreshComplete();
            } else if ("2".equals(happy_type)) {
                newsPullRefreshList3.onRefreshComplete();
            } else if ("3".equals(happy_type)) {
                newsPullRefreshList1.onRefreshComplete();
            }

            // Network availability is checked only after the request has run, and while it is down
            // any fetched items are ignored.
            if (!NetUtil.isNetworkAvailable(Activity_CmAllHappyNews_List.this)) {
                Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
                changeLoadingUI("empty");
                // A failed later page undoes the pull-up increment only if the user is still on
                // the same type; a failed page 1, or a result for a tab the user has left, keeps
                // currentPage.
                if (send_pageNum > 1 && happy_type.equals(Activity_CmAllHappyNews_List.this.happy_type)) {
                    currentPage--;
                }
            } else {
                if (newsList == null) {
                    Log.d(TAG, "加载数据成功！page=null");
                    changeLoadingUI("empty");
                    if (send_pageNum > 1 && happy_type.equals(Activity_CmAllHappyNews_List.this.happy_type)) {
                        currentPage--;
                    }
                }

                if (newsList != null) {// 成功获取数据

                    // the first page replaces the items kept for click handling
                    if ("1".equals(happy_type)) {
                        if (1 == send_pageNum) {
                            finalNewsList3.clear();
                        }
                        finalNewsList3.addAll(newsList);
                    } else if ("2".equals(happy_type)) {
                        if (1 == send_pageNum) {
                            finalNewsList2.clear();
                        }
                        finalNewsList2.addAll(newsList);
                    } else if ("3".equals(happy_type)) {
                        if (1 == send_pageNum) {
                            finalNewsList1.clear();
                        }
                        finalNewsList1.addAll(newsList);
                    }

                    // An empty first page shows the empty view and gives the adapter the empty
                    // list; an empty later page falls through to addData, adds nothing and hides
                    // the loader.
                    if (newsList.size() == 0 && 1 == send_pageNum) {
                        changeLoadingUI("empty");
                        if ("1".equals(happy_type)) {
                            newsListAdapter2.setData(newsList);
                        } else if ("2".equals(happy_type)) {
                            newsListAdapter3.setData(newsList);
                        } else if ("3".equals(happy_type)) {
                            newsListAdapter1.setData(newsList);
                        }
                    } else {
                        // set adapter

                        if (1 == send_pageNum) {
                            // Page 1 replaces the adapter data and later pages append, the same as
                            // was done to the stored list above, so click positions keep pointing
                            // at the right items.
                            if ("1".equals(happy_type)) {
                                newsListAdapter2.setData(newsList);
                            } else if ("2".equals(happy_type)) {
                                newsListAdapter3.setData(newsList);
                            } else if ("3".equals(happy_type)) {
                                newsListAdapter1.setData(newsList);
                            }
                        } else {
                            if ("1".equals(happy_type)) {
                                newsListAdapter2.addData(newsList);
                            } else if ("2".equals(happy_type)) {
                                newsListAdapter3.addData(newsList);
                            } else if ("3".equals(happy_type)) {
                                newsListAdapter1.addData(newsList);
                            }
                        }
                        // The flag has to match the spelling that changeLoadingUI compares
                        // against, or the loader stays visible.
                        changeLoadingUI("sucess");
                    }
                }// end else

            }// end if（！network）

        }
    }

}
