/*
 * Shows the admission years offered for the user's school and either returns the chosen year to
 * the calling screen or submits it as a profile change. onCreate reads the user id, school id and
 * token, serializes them to JSON and starts GetYearListTask behind a progress dialog. When that
 * task finishes, the year names are copied into finalYearList and initData binds the list and its
 * click handler. A click either hands the selected id and name back when fromTag is "prefect", or
 * runs UpdateUserInfoTask, whose server code selects the toast shown.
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
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UpdateUserYearReqInfo;
import com.norlevo.vcollege.bean.YearInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_Prefect_Year extends BaseActivity implements
		View.OnClickListener {

	/** 区分请求过来的页面 **/
	private String fromTag = "";
	private Context mContext;

	private ImageButton bt_back;
	private TextView tv_title;
	private ListView lv_myinfo_school;

	/**
	 * Filled on the background thread by GetYearListTask; row i of the list view is entry i here,
	 * which lets a clicked position index straight into it.
	 */
	private List<YearInfo> yearList = new ArrayList<YearInfo>();
	/**
	 * Built in order from yearList, so both lists share positions, e.g. position 2 shows
	 * yearList.get(2).getYEAR().
	 */
	private List<String> finalYearList = new ArrayList<String>();
	private ProgressDialog progressDialog;
	private String choiceYearId;
	private String choiceYearName;
	private ChioceListAdapter choiceListAdapter;
	private WebUtil webutil;

	private String userid = "";
	private String school_id="";
	private String token = "";
	private String send_update_userinfo_list;
	/**
	 * JSON written by TokenReqData and read by GetYearListTask, so it must be set before that task
	 * executes.
	 */
	private String Token_list = "";
	private String updateResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myinfo_school);

		// May be null when the extra is absent; the click handler compares with "prefect".equals,
		// so null falls to the submit branch.
		fromTag = this.getIntent().getStringExtra("fromTag");

		mContext = this;
		webutil = new WebUtil();
		// 取用户id、学校id、token
		SharedPreferences mPerference = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		
		// A stored preference wins; the AppConfig value is used only when the key is missing from
		// the "user" file.
		userid = mPerference.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = mPerference.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = mPerference.getString("token",
				AppConfig.currentUserInfo.getToken());
		// Runs before initView, yet the views are found in time because onPostExecute is delivered
		// on the main thread only after onCreate has returned.
		getYearList();
		SysApplication.getInstance().addActivity(this); // 加入栈中
		initView();
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_myinfo_school = (ListView) findViewById(R.id.lv_myinfo_school);
		bt_back.setVisibility(View.VISIBLE); // 显示返回按钮
		bt_back.setOnClickListener(this); // 返回事件
	}

	private void initData() {
		tv_title.setText("入学年份");
		// 新建一个适配器
		choiceListAdapter = new ChioceListAdapter(this, finalYearList);

		// 绑定并填充自定义的列表布局
		lv_myinfo_school.setAdapter(choiceListAdapter);

		lv_myinfo_school
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, // The
																	// AdapterView
																	// where
																	// the click
																	// happened
							View itemView, // The view within the AdapterView
											// that was clicked
							int position, // The position of the view in the
											// adapter
							long arg3 // The row id of the item that was clicked
					) {
						// Both values come from the same yearList entry, so the id and the name
						// always belong to one year.
						choiceYearId = yearList.get(position).getID();
						choiceYearName = yearList.get(position).getYEAR();
						if ("prefect".equals(fromTag)) {
							Intent intent = new Intent();
							intent.putExtra("choiceYearId", choiceYearId);
							intent.putExtra("choiceYearName", choiceYearName);
							// -1 equals Activity.RESULT_OK, which the calling screen receives
							// together with the chosen year.
							setResult(-1, intent);
							finishActivityFromRight();
						} else {
							subUserYear();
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

	private void getYearList() {
		// Builds Token_list first, because doInBackground reads it as the request body.
		TokenReqData();
		GetYearListTask getYearListTask = new GetYearListTask();
		progressDialog = ProgressDialog.show(mContext, "", "查询中···", true,
				true);
		getYearListTask.execute();
	}

	/**
	 * 提交修改后的入学年份
	 * 
	 */
	private void subUserYear() {
		UpdateUserInfoTask updateuserTask = new UpdateUserInfoTask();
		progressDialog = ProgressDialog.show(this, "", "提交中···", true, true);
		// Must run before execute so that send_update_userinfo_list holds the chosen year when
		// doInBackground reads it.
		initPersonalReqData();
		updateuserTask.execute();
	}

	/**
	 * 初始化会员修改需要提交的数据
	 * 
	 */
	private void initPersonalReqData() {
		UpdateUserYearReqInfo updateUserReqInf = new UpdateUserYearReqInfo();

		updateUserReqInf.setUSER_ID(userid);
		updateUserReqInf.setTOKEN(token);
		// Sends the year name rather than choiceYearId.
		updateUserReqInf.setYEAR(choiceYearName);//传真实年份
		
		Gson gson = new Gson();
		send_update_userinfo_list = gson.toJson(updateUserReqInf);
	}

	private void updateSuc() {
		// Reached only from a "0" update result; no result intent is set on this path.
		finish();
		finishActivityFromRight();
	}

	/**
	 * 获取token上报数据
	 */
	private void TokenReqData() {
		TokenReqInfo TokenReqInfo = new TokenReqInfo();

		TokenReqInfo.setSCHOOL_ID(school_id);
		TokenReqInfo.setUSER_ID(userid);
		TokenReqInfo.setTOKEN(token);

		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo);

	}

	/**
	 * 查询入学年份
	 *
	 * 参数: pSCHOOL_ID:学校ID p USER_ID:用户ID p TOKEN:口令
	 * 
	 */
	private class GetYearListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The returned list replaces the field; a null result leaves the screen without an
			// adapter or title.
			yearList = webutil.GetSupportYear(Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			/* 判断网络状态 */
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// An empty list still calls initData, which gives a titled but empty list.
				if (yearList != null) {
					for (int i = 0; i < yearList.size(); i++) {
						finalYearList.add(yearList.get(i).getYEAR());
					}
					initData();
				}
			}
		}
	}

	/**
	 * 修改个人信息中的入学年份
	 * 
	 * 
	 */
	private class UpdateUserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Uses the id from AppConfig.currentUserInfo rather than the preference value read in
			// onCreate, while the JSON body carries the preference userid.
			updateResult = webutil.modifyUserInfo(
					AppConfig.currentUserInfo.getId(), send_update_userinfo_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			/* 判断网络状态 */
			if (!NetUtil.isNetworkAvailable(Activity_Prefect_Year.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Each known code maps to one message and only "0" closes the screen; any other
				// value, including null, shows nothing and leaves the list open for another pick.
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
}
