/*
 * Shows the majors under a college and lets the user pick one. It follows the same flow as the
 * college picker: onCreate loads the user id and token and starts GetProfessionListTask, and the
 * result fills the adapter's name list before initData wires up taps. A tap either hands the
 * major's id and name back as an activity result, when fromTag is "prefect", or saves both to the
 * server through UpdateUserInfoTask. Request JSON and the server's status code pass between the UI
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
import com.norlevo.vcollege.bean.UpdateUserProfessionReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_Prefect_Profession extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;
	private ImageButton bt_back;
	
	private String prefect_req_list; // 列表请求参数(JSON)
	private ProgressDialog progressDialog;

	private TextView tv_title;
	private ListView lv_myinfo_school;
	/**
	 * The background query replaces this list, and the new value may be null; a tapped position
	 * indexes into it.
	 */
	private List<PrefectInfo> prefectList = new ArrayList<PrefectInfo>();

	private WebUtil webutil;

	private ChioceListAdapter choiceListAdapter;
	/**
	 * Holds the names in prefectList's order, so a list position selects the same major in both
	 * lists.
	 */
	private List<String> finalProfessionList = new ArrayList<String>();
	private String choiceProfessionId;

	private String choiceProfessionName;

	private String token;
	private String userid;
	/**
	 * Status code set in the update task's background step and read in its onPostExecute.
	 */
	private String updateResult;
	private String send_update_userinfo_list;

	/**
	 * onCreate overwrites this from the collegeId extra, so it is null when that extra is absent.
	 */
	private String collegeId = ""; //所属学院id
	private String year;
	
	private String fromTag = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_school);

		SharedPreferences userSharedPreferences = getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		// A stored preference value wins over the current user's in-memory id or token.
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		
		fromTag = this.getIntent().getStringExtra("fromTag");

		collegeId = this.getIntent().getStringExtra("collegeId");
		year = this.getIntent().getStringExtra("year");
		
		mContext = this;
		webutil = new WebUtil();

		// The views are looked up after the query starts; onPostExecute still finds them because
		// it runs on the UI thread after onCreate returns.
		getProfessionList();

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

	private void initData() {
		tv_title.setText("专业选择");

		choiceListAdapter = new ChioceListAdapter(this,
				finalProfessionList);
		lv_myinfo_school.setAdapter(choiceListAdapter);

		lv_myinfo_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Position 2 in the list picks the third entry of prefectList, because the name
				// list was built from it in the same order.
				choiceProfessionId = prefectList.get(position).getId();
				choiceProfessionName = prefectList.get(position).getName();

				// Only the "prefect" caller receives the choice as a result. Otherwise the major
				// is saved on the server right away.
				if("prefect".equals(fromTag)){
					Intent intent = new Intent();
					//把返回数据存入Intent
					intent.putExtra("choiceProfessionId",choiceProfessionId);
					intent.putExtra("choiceProfessionName",choiceProfessionName);
					//设置返回数据
					Activity_Prefect_Profession.this.setResult(RESULT_OK, intent);
					Activity_Prefect_Profession.this.finishActivityFromRight();
				}else{
					subUserProfession();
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
	 * 获得专业列表
	 */
	private void getProfessionList() {
		GetProfessionListTask getProfessionListTask = new GetProfessionListTask();
		// Cancelable dialog; cancelling only hides it and the query keeps running.
		progressDialog = ProgressDialog.show(mContext, "", "查询中···", true, true);
		initRegReqData();
		getProfessionListTask.execute();
	}

	/**
	 * Method:initRegReqData
	 *
	 * @Description 初始化专业列表请求的数据
	 */
	private void initRegReqData() {
		PrefectReqInfo prefectReqInfo = new PrefectReqInfo();
		
		// By default the user's own college is the parent, if it is non-empty; otherwise the
		// collegeId extra is used.
		if(AppConfig.currentUserInfo.getCollege_id()!=null && !"".equals(AppConfig.currentUserInfo.getCollege_id())){
			prefectReqInfo.setPARENT_ID(AppConfig.currentUserInfo.getCollege_id());
		}else{
			prefectReqInfo.setPARENT_ID(collegeId);
		}
		
		
		// A non-null collegeId extra always wins. With college_id "7" and extra "9" the parent is
		// 9; with no extra it is 7; with both missing it stays null.
		if (collegeId != null) prefectReqInfo.setPARENT_ID(collegeId);
		// These use the fields loaded in onCreate, not a fresh preference lookup.
		prefectReqInfo.setUSER_ID(userid);
		prefectReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		prefect_req_list = gson.toJson(prefectReqInfo);
	}

	/**
	 * 设置专业
	 * 
	 */
	private void subUserProfession() {
		UpdateUserInfoTask updateuserTask = new UpdateUserInfoTask();
		progressDialog = ProgressDialog.show(this, "", "提交中···", true, true);
		initPersonalReqData();
		updateuserTask.execute();
	}

	/**
	 * Method:initPersonalReqData
	 *
	 * @Description 初始化修改用户专业的数据
	 */
	private void initPersonalReqData() {
		UpdateUserProfessionReqInfo updateUserReqInf = new UpdateUserProfessionReqInfo();
		// The request sends the major's name as well as its id.
		updateUserReqInf.setPROFESSIONAL(choiceProfessionName);
		updateUserReqInf.setPROFESSIONAL_ID(choiceProfessionId);
		updateUserReqInf.setUSER_ID(userid);
		updateUserReqInf.setTOKEN(token);

		Gson gson = new Gson();
		send_update_userinfo_list = gson.toJson(updateUserReqInf);
	}

	/**
	 * Reached only after status "0"; this path sets no activity result.
	 */
	private void updateSuc() {
		this.finish();
		this.finishActivityFromRight();
	}

	/**
	 * 专业查询
	 * 
	 */
	private class GetProfessionListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The result is stored in the field and the task returns null, so onPostExecute reads
			// prefectList.
			prefectList = webutil.GetPrefectList(prefect_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// The network check follows the finished request; when offline, only the toast is
			// shown.
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				/* 当请求到有效的列表后，进行显示列表并点击 */
				if (prefectList != null) {
					for (int i = 0; i < prefectList.size(); i++) {
						finalProfessionList.add(prefectList.get(i).getName());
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

			// This task shows no offline toast. A null or unlisted code shows nothing and keeps
			// the screen open.
			if ("0".equals(updateResult)) {
				// 修改成功
				Toast.makeText(getApplicationContext(), "修改成功！", Toast.LENGTH_SHORT)
						.show();
				updateSuc();
			} else if ("1".equals(updateResult)) {
				// 系统错误
				Toast.makeText(getApplicationContext(), "系统错误！", Toast.LENGTH_SHORT)
						.show();
			} else if ("2".equals(updateResult)) {
				// 没有任何修改项
				Toast
						.makeText(getApplicationContext(), "没有任何修改项！",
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
