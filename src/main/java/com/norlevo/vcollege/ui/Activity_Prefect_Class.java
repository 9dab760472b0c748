/*
 * Lists the classes for one profession and year, loaded from the server, and either hands the
 * chosen class back to the caller or saves it directly. onCreate reads the intent extras and the
 * stored credentials, then starts GetClassListTask. When the task finishes, the class names are
 * copied into finalClassList, and initData attaches the adapter and the click handler. With
 * fromTag "prefect", a click returns the class id and name with RESULT_OK. With any other tag,
 * subUserClass sends the class through UpdateUserInfoTask, and the screen closes only on reply
 * "0".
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
import com.norlevo.vcollege.bean.UpdateUserClassReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_Prefect_Class extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Class-list query JSON; initRegReqData sets it before the task starts, and doInBackground
	 * reads it.
	 */
	private String prefect_req_list;

	/**
	 * Reply code from modifyUserInfo, written in the background and read in onPostExecute.
	 */
	private String updateResult;
	private String send_update_userinfo_list;
	
	private ListView lv_myinfo_school;

	private TextView tv_title;
	private ProgressDialog progressDialog;
	private Context mContext;
	private WebUtil webutil;

	private ImageButton bt_back;

	/**
	 * Replaced by the server's list in the background. Its order matches finalClassList, so a row
	 * position indexes both lists.
	 */
	private List<PrefectInfo> classList = new ArrayList<PrefectInfo>();
	private List<String> finalClassList = new ArrayList<String>();
	private ChioceListAdapter choiceListAdapter;
	private String choiceProfessionId = "";
	private String choiceClassId;
	private String choiceClassName;
	private String userid;
	private String token;

	private String year;
	private String fromTag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_school);
		
		SharedPreferences user = getSharedPreferences("user",
				MODE_PRIVATE);
		userid = user.getString("userid", AppConfig.currentUserInfo.getId());
		token = user.getString("token", AppConfig.currentUserInfo.getToken());

		// Any of these extras may be absent. Null profession id or year fall back in
		// initRegReqData, and a null fromTag leads to the direct-save path.
		fromTag = getIntent().getStringExtra("fromTag");
		choiceProfessionId = getIntent().getStringExtra("choiceProfessionId");
		year = getIntent().getStringExtra("year");
		mContext = this;

		webutil = new WebUtil();

		// Starting the load before initView is fine because onPostExecute is posted to the main
		// thread and runs only after onCreate returns.
		getClassList();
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
	 * Runs only after a successful load, so the title, adapter and item clicks are set up only
	 * when a list arrived.
	 */
	private void initData() {
		tv_title.setText("班级选择");

		choiceListAdapter = new ChioceListAdapter(this, finalClassList);
		lv_myinfo_school.setAdapter(choiceListAdapter);
		lv_myinfo_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Maps the row back to its PrefectInfo. For example, with classes A and B, tapping
				// row 1 takes B's id and name.
				choiceClassId = classList.get(position).getId();
				choiceClassName = classList.get(position).getName();

				if ("prefect".equals(fromTag)) {
					Intent intent = new Intent();
					intent.putExtra("choiceClassId", choiceClassId);
					intent.putExtra("choiceClassName", choiceClassName);
					setResult(RESULT_OK, intent);
					finishActivityFromRight();
				} else {
					subUserClass();
				}
			}
		});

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

	// 获取班级列表
	private void getClassList() {
		GetClassListTask getClassListTask = new GetClassListTask();
		progressDialog = ProgressDialog.show(mContext, "", "查询中···", true,
				true);
		initRegReqData();
		getClassListTask.execute();
	}

	/*
	 * 提交请求 PARENT_ID：专业ID(父ID) YEAR：年份 USER_ID:用户ID TOKEN:通信密钥
	 */
	private void initRegReqData() {
		PrefectReqInfo prefectReqInfo = new PrefectReqInfo();
		// Uses the passed-in values when present, otherwise the profession id and year from
		// currentUserInfo.
		prefectReqInfo.setPARENT_ID(choiceProfessionId != null ? choiceProfessionId : AppConfig.currentUserInfo.getProfessional_id());
		prefectReqInfo.setYEAR(year != null ? year : AppConfig.currentUserInfo.getYear());
		prefectReqInfo.setUSER_ID(userid);
		prefectReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		prefect_req_list = gson.toJson(prefectReqInfo);
	}

	private class GetClassListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// If this returns null, onPostExecute skips filling the list and initData, leaving the
			// screen with no adapter.
			classList = webutil.GetPrefectList(prefect_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				if (classList != null) {
					// Appends to finalClassList rather than replacing it, keeping one name per
					// entry in classList order.
					for (int i = 0; i < classList.size(); i++) {
						finalClassList.add(classList.get(i).getName());
					}
					initData();
				}
			}

		}

	}

	// 班级选择
	private void subUserClass() {
		UpdateUserInfoTask updateuserTask = new UpdateUserInfoTask();
		progressDialog = ProgressDialog.show(Activity_Prefect_Class.this, "",
				"提交中···", true, true);
		initPersonalReqData();
		updateuserTask.execute();
	}

	/*
	 * 修改后返回参数值： “0”:表示提交成功 “1”:表示系统错误 “-1”：用户不存在 “-2”:审核通过后不允许修改 “-3”:超过修改次数 “2”:没有任何修改
	 */
	private class UpdateUserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Sends currentUserInfo's id as a separate argument, while the JSON body carries the
			// user id read from preferences.
			updateResult = webutil.modifyUserInfo(AppConfig.currentUserInfo.getId(), send_update_userinfo_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (!NetUtil.isNetworkAvailable(Activity_Prefect_Class.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show(); // 网络不可用
			} else {
				// Reply codes not handled below produce no toast, and the screen stays open.
				if ("0".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "修改成功！",
							Toast.LENGTH_SHORT).show();
					updateSuc();
				} else if ("1".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "系统错误！",
							Toast.LENGTH_SHORT).show();
				} else if ("2".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "没有任何修改项！",
							Toast.LENGTH_SHORT).show();
				} else if ("-1".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "用户不存在！",
							Toast.LENGTH_SHORT).show();
				} else if ("-2".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "审核通过后不允许修改！",
							Toast.LENGTH_SHORT).show();
				} else if ("-3".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "超过最大修改次数！",
							Toast.LENGTH_SHORT).show();
				} 
			}
		}

	}

	/*
	 * 出入参数 CLASS_ID:班级ID CLASSNAME：班级名称 USER_ID:用户ID TOKEN:通信密钥
	 */
	private void initPersonalReqData() {
		// Only the class and the credentials are sent; no other profile fields go into this
		// request.
		UpdateUserClassReqInfo updateUserReqInf = new UpdateUserClassReqInfo();
		updateUserReqInf.setCLASS_ID(choiceClassId);
		updateUserReqInf.setCLASSNAME(choiceClassName);
		updateUserReqInf.setUSER_ID(userid);
		updateUserReqInf.setTOKEN(token);
		Gson gson = new Gson();
		send_update_userinfo_list = gson.toJson(updateUserReqInf);

	}

	// 修改后
	private void updateSuc() {
		finish();
		finishActivityFromRight();
	}
}
