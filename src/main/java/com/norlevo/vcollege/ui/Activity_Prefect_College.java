/*
 * Shows the colleges belonging to a school and lets the user pick one. onCreate reads the user id
 * and token, then starts GetPrefectListTask with JSON built by initRegReqData. When the task
 * returns, the college names are copied into the adapter's list and initData wires up the list
 * view. A tap either returns the chosen id and name to the caller as an activity result, when the
 * fromTag extra is "prefect", or sends the college to the server through UpdateUserInfoTask and
 * closes the screen on success. Request JSON and the server's status string pass between the UI
 * thread and the tasks through fields.
 */
package com.norlevo.vcollege.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.ChioceListAdapter;
import com.norlevo.vcollege.bean.PrefectInfo;
import com.norlevo.vcollege.bean.PrefectReqInfo;
import com.norlevo.vcollege.bean.UpdateUserCollegeReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_Prefect_College extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;
	private ImageButton bt_back;
	
	private String prefect_req_list; // 列表请求参数(JSON)
	private ProgressDialog progressDialog;

	private TextView tv_title;
	private ListView lv_myinfo_school;
	/**
	 * The background query replaces this whole list, and the new value may be null; a tapped
	 * position in the list view indexes into it.
	 */
	private List<PrefectInfo> prefectList = new ArrayList<PrefectInfo>();

	private WebUtil webutil;

	private ChioceListAdapter choiceListAdapter;
	/**
	 * Holds the names in prefectList's order, so one position refers to the same college in both
	 * lists; this is the list the adapter displays.
	 */
	private List<String> finalCollegeList = new ArrayList<String>();
	/**
	 * Set by a tap and read later by initPersonalReqData when it builds the update request.
	 */
	private String choiceCollegeId;

	private String choiceCollegeName;

	private String token;
	private String userid;
	/**
	 * Status code written by UpdateUserInfoTask's background step and read in its onPostExecute.
	 */
	private String updateResult;
	private String send_update_userinfo_list;

	/**
	 * onCreate overwrites this from the schoolId extra, so it is null when the caller passes no
	 * such extra.
	 */
	private String schoolId = ""; //所属大学id
	
	private String fromTag = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_school);

		SharedPreferences userSharedPreferences = getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		// A stored preference value wins; the current user's id or token is used only when the
		// preferences have no entry.
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		
		fromTag = this.getIntent().getStringExtra("fromTag");

		schoolId = this.getIntent().getStringExtra("schoolId");
		
		// mContext must be set before getCollegeList runs, because that method shows its progress
		// dialog with it.
		mContext = this;
		webutil = new WebUtil();

		// Starting the query before initView still works, because onPostExecute, which calls
		// initData and touches the views, runs on the UI thread only after onCreate has returned.
		getCollegeList();

		SysApplication.getInstance().addActivity(this);
		initView();

	}

	private void initView() {

		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_myinfo_school = (ListView) findViewById(R.id.lv_myinfo_school);

		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);

	}

	/**
	 * Runs only after a non-null list has arrived, so the title and adapter appear only then.
	 */
	private void initData() {
		tv_title.setText("学院选择");

		choiceListAdapter = new ChioceListAdapter(this, finalCollegeList);
		lv_myinfo_school.setAdapter(choiceListAdapter);

		lv_myinfo_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {

				// The position maps straight into prefectList. With prefectList [A (id 10), B (id
				// 11)], the shown names are ["A", "B"], and tapping position 1 selects id 11, name
				// B.
				choiceCollegeId = prefectList.get(position).getId();
				choiceCollegeName = prefectList.get(position).getName();
				
				// When the caller is the "prefect" flow, the choice is only returned to it. Any
				// other or missing fromTag saves the college on the server at once.
				if("prefect".equals(fromTag)){
					Intent intent = new Intent();
					//把返回数据存入Intent
					intent.putExtra("choiceCollegeId",choiceCollegeId);
					intent.putExtra("choiceCollegeName",choiceCollegeName);
					//设置返回数据
					Activity_Prefect_College.this.setResult(RESULT_OK, intent);
					Activity_Prefect_College.this.finishActivityFromRight();
				}else{				
					subUserCollege();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight(); // 结束当前Activity
			break;

		default:
			break;
		}
	}

	/************************************* function *******************************************************/

	/**
	 * 获得学院列表
	 */
	private void getCollegeList() {
		GetPrefectListTask getPrefectListTask = new GetPrefectListTask();
		// The last argument makes the dialog cancelable; dismissing it does not stop the task.
		progressDialog = ProgressDialog.show(mContext, "", "查询中···", true, true);
		// The JSON must exist before execute, because doInBackground reads prefect_req_list.
		initRegReqData();
		getPrefectListTask.execute();
	}

	/**
	 * Method:initRegReqData
	 *
	 * @Description 初始化学院列表请求的数据
	 */
	private void initRegReqData() {
		PrefectReqInfo prefectReqInfo = new PrefectReqInfo();
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// These locals repeat the lookup done in onCreate and shadow the fields of the same name.
		String userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		String token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		
		// Without the schoolId extra (the profile screen sends none) the user's own school is the parent.
		prefectReqInfo.setPARENT_ID(schoolId != null ? schoolId : AppConfig.currentUserInfo.getSchool_id());
		prefectReqInfo.setUSER_ID(userid);
		prefectReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		prefect_req_list = gson.toJson(prefectReqInfo);
	}

	/**
	 * 设置学院
	 * 
	 */
	private void subUserCollege() {
		UpdateUserInfoTask updateuserTask = new UpdateUserInfoTask();
		progressDialog = ProgressDialog.show(this, "", "提交中···", true, true);
		// The request body must be built before execute, because doInBackground reads
		// send_update_userinfo_list.
		initPersonalReqData();
		updateuserTask.execute();
	}

	/**
	 * Method:initPersonalReqData
	 *
	 * @Description 初始化修改用户学院的数据
	 */
	private void initPersonalReqData() {
		UpdateUserCollegeReqInfo updateUserReqInf = new UpdateUserCollegeReqInfo();
		updateUserReqInf.setCOLLEGE_ID(choiceCollegeId);
		updateUserReqInf.setUSER_ID(userid);
		updateUserReqInf.setTOKEN(token);

		Gson gson = new Gson();
		send_update_userinfo_list = gson.toJson(updateUserReqInf);
	}

	/**
	 * Reached only on status "0" from a server update; no activity result is set on this path.
	 */
	private void updateSuc() {
		this.finish();
		this.finishActivityFromRight();
	}

	/**
	 * 学院查询
	 * 
	 */
	private class GetPrefectListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread. The result goes into the field and the task returns null, so
			// onPostExecute reads the field rather than its argument.
			prefectList = webutil.GetPrefectList(prefect_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// Network state is checked after the request has already run. While the device reports
			// no network, only the toast appears and no list is shown.
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// A null result leaves the screen empty with no message; the loading dialog has
				// already been dismissed.
				if (prefectList != null) {
					for (int i = 0; i < prefectList.size(); i++) {
						finalCollegeList.add(prefectList.get(i).getName());
					}
					initData();
				}
			}

		}

	}

	/**
	 * 异步-》修改用户信息
	 * 
	 */
	private class UpdateUserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The user id passed as the first argument comes from AppConfig.currentUserInfo, while
			// the JSON body carries the id read from preferences.
			updateResult = webutil.modifyUserInfo(AppConfig.currentUserInfo
					.getId(), send_update_userinfo_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			if (!NetUtil.isNetworkAvailable(Activity_Prefect_College.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Only "0" closes the screen. Any code not listed here, including null, shows
				// nothing and leaves the list open for another try.
				if ("0".equals(updateResult)) {
					// 修改成功
					Toast
							.makeText(getApplicationContext(), "修改成功！",
									Toast.LENGTH_SHORT).show();
					updateSuc();
				} else if ("1".equals(updateResult)) {
					// 系统错误
					Toast.makeText(getApplicationContext(), "系统错误！",
							Toast.LENGTH_SHORT).show();
				} else if ("2".equals(updateResult)) {
					// 没有任何修改项
					Toast.makeText(getApplicationContext(), "没有任何修改项！",
							Toast.LENGTH_SHORT).show();
				} else if ("-1".equals(updateResult)) {
					// 用户不存在
					Toast.makeText(getApplicationContext(), "用户不存在！",
							Toast.LENGTH_SHORT).show();
				} else if ("-2".equals(updateResult)) {
					// 审核通过后不允许修改
					Toast.makeText(getApplicationContext(), "审核通过后不允许修改！",
							Toast.LENGTH_SHORT).show();
				} else if ("-3".equals(updateResult)) {
					// 超过最大修改次数
					Toast.makeText(getApplicationContext(), "超过最大修改次数！",
							Toast.LENGTH_SHORT).show();
				}
			}

		}

	}
}
