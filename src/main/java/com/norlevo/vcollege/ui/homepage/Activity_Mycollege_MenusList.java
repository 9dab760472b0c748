/*
 * Loads a school's menu sections from the server and shows them as a two-level list whose groups
 * all stay expanded. onCreate reads the user id, school id and token, starts the fetch, then binds
 * views. searchMySchoolSectorList shows a loading dialog, builds the JSON request and runs
 * MySchoolSectorListTask. The task stores the sectors in mySchoolSectorList off the UI thread, and
 * onPostExecute dismisses the dialog and binds the list through initData. Tapping a child opens
 * WebActivity with that child's title and id.
 */
package com.norlevo.vcollege.ui.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.MyBaseExpandableListAdapter;
import com.norlevo.vcollege.bean.MySchoolSectorInfo;
import com.norlevo.vcollege.bean.MySchoolSubSectorInfo;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.util.Configuration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_Mycollege_MenusList extends BaseActivity implements
		View.OnClickListener {
	private static String TAG = "Activity_Mycollege_MenusList";
	private ExpandableListView exlist_menus;
	private TextView tv_title;
	private ImageButton bt_back;
	private ImageView iv_mycollege_head;

	private WebUtil webutil;
	private String userid = "";
	private String school_id = "";
	private String token = "";
	public Dialog dialog;
	private String Token_list = "";
	/**
	 * Stays null until the background task returns; written on the worker thread and then read on
	 * the UI thread by onPostExecute, initData and the child click listener, so children can only
	 * be clicked once it is bound.
	 */
	private List<MySchoolSectorInfo> mySchoolSectorList;

	private MyBaseExpandableListAdapter myBaseExpandableListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollege_menuslist);
		webutil = new WebUtil();
		// A value saved in the "user" preferences wins; AppConfig.currentUserInfo supplies the
		// default only when the key is absent.
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		// initView runs after the task is started, but onPostExecute is posted to the main thread
		// and cannot run until onCreate returns, so the views are found before initData uses them.
		searchMySchoolSectorList();
		SysApplication.getInstance().addActivity(this);
		initView();
	}

	/**
	 * Serializes school id, user id and token into Token_list, the only request body
	 * doInBackground sends, so it must run before execute.
	 */
	private void MySchoolSectorReqInfoReqData() {
		TokenReqInfo TokenReqInfo = new TokenReqInfo();
		TokenReqInfo.setSCHOOL_ID(school_id);
		TokenReqInfo.setUSER_ID(userid);
		TokenReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo);
	}

	private void searchMySchoolSectorList() {
		showCommonDialog();
		MySchoolSectorListTask myschoolSectorListTask = new MySchoolSectorListTask();
		MySchoolSectorReqInfoReqData();
		myschoolSectorListTask.execute();
	}

	private class MySchoolSectorListTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// The result goes into the shared field rather than being returned; the task itself
			// always yields null.
			mySchoolSectorList = webutil
					.GetMySchoolSectorList(Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Network availability is checked only after the request has run; with no network a
			// toast is shown and nothing is bound, even if a list came back.
			if (!NetUtil.isNetworkAvailable(Activity_Mycollege_MenusList.this)) {
				cancleCommonDialog();
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				cancleCommonDialog();
				// A null list leaves the expandable list empty with no message; the dialog is
				// already dismissed on both branches.
				if (null != mySchoolSectorList) {
					ArrayList<String> buffer_SectorListTitle = new ArrayList<String>();
					ArrayList<List<MySchoolSubSectorInfo>> buffer_SubSectorListTitleList = new ArrayList<List<MySchoolSubSectorInfo>>();
					for (int i = 0; i < mySchoolSectorList.size(); i++) {
						buffer_SectorListTitle.add(mySchoolSectorList.get(i)
								.getTitle());
						buffer_SubSectorListTitleList.add(mySchoolSectorList
								.get(i).getChildren());
					}
					initData();
				}
			}
		}
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_mycollege_head = (ImageView) findViewById(R.id.iv_mycollege_head);
		exlist_menus = (ExpandableListView) findViewById(R.id.exlist_menus);
		// Picks the header by school id: "2" only makes the image visible with its layout
		// drawable, three other ids swap the drawable, and any other id leaves the layout as it
		// is.
		if ("2".equals(school_id)) {
			iv_mycollege_head.setVisibility(View.VISIBLE);
		} else if ("68".equals(school_id)) {
			iv_mycollege_head.setImageResource(R.drawable.qichexueyuan);
		} else if ("278".equals(school_id)) {
			iv_mycollege_head.setImageResource(R.drawable.qilugongyedaxue);
		} else if ("279".equals(school_id)) {
			iv_mycollege_head.setImageResource(R.drawable.nanshanxueyuan);
		}
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		// ******************expandable listview_new***********************//
		// 设置组不可点击和设置子项点击跳转事件
		exlist_menus
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Consuming the group click stops the list from collapsing groups, so the
						// expansion done in initData is kept.
						return true;
					}
				});

		exlist_menus
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						Intent intent_mycollege = new Intent(
								Activity_Mycollege_MenusList.this,
								WebActivity.class);
						mySchoolSectorList.get(groupPosition)
								.getChildren().get(childPosition)
								.getId();
						// 我的学院点击跳转
						intent_mycollege.putExtra("fromTag",
								Configuration.MYSCHOOLLIST);
						intent_mycollege
								.putExtra(
										"myschool_Title",
										mySchoolSectorList.get(groupPosition)
												.getChildren().get(childPosition)
												.getTitle());
						intent_mycollege
								.putExtra(
										"myschool_Id",
										mySchoolSectorList.get(groupPosition)
												.getChildren().get(childPosition)
												.getId());
						startActivitysFromRight(intent_mycollege);
						return false;
					}
				});
	}

	/**
	 * Called only with a non-null list; sets the title, binds the adapter and expands every group
	 * by index.
	 */
	private void initData() {
		tv_title.setText(R.string.user_defind_menu_mycollege);
		myBaseExpandableListAdapter = new MyBaseExpandableListAdapter(
				Activity_Mycollege_MenusList.this, mySchoolSectorList);
		exlist_menus.setAdapter(myBaseExpandableListAdapter);
		for (int i = 0; i < mySchoolSectorList.size(); i++) {
			exlist_menus.expandGroup(i);
			exlist_menus.setGroupIndicator(getResources().getDrawable(
					R.drawable.expand_list_indicator));
		}
	}

	/**
	 * Sizes a ListView to show every row without scrolling: the sum of the rows' measured heights
	 * plus one divider between each pair. Three 100 px rows with a 2 px divider give 300 + 2 × 2 =
	 * 304. The layout params must be MarginLayoutParams, or the cast fails.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// A spec of 0 is UNSPECIFIED with size 0, so each row reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params);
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

	// 加载dialog
	public void showCommonDialog() {
		// A new dialog is created on each call and kept in the public field for
		// cancleCommonDialog. For a 1080 px wide screen: width 1080 × 0.65 = 702, height 702 / 1.5
		// = 468.
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.mydialog);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getWidth() * 0.65 / 1.5); // 高度设置为屏幕宽度的0.65/1.5
		p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
		dialogWindow.setAttributes(p);
		dialog.show();

	}

	public void cancleCommonDialog() {
		// Any exception from dismiss, such as a null dialog or a window already gone, is ignored.
		try {
			dialog.dismiss();
		} catch (Exception ex) {
		}
	}
}
