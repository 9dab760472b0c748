/*
 * Lets the user pick a college from a list supplied by the server. onCreate builds a JSON request
 * from the user's school, id and token and fetches the list in a background task. When the list
 * returns, its names are copied into a parallel list for ChioceListAdapter and the click listener
 * is attached. When launched with fromTag "idAct", a tap stores the choice in the in-memory user
 * and closes the screen. Otherwise a tap posts the new college id in a second task and maps the
 * numeric result code to a message.
 */
package com.norlevo.vcollege.ui.my;

import android.app.ProgressDialog;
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
import com.norlevo.vcollege.bean.CollegeInfo;
import com.norlevo.vcollege.bean.CollegeReqInf;
import com.norlevo.vcollege.bean.UpdateUserCollegeReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面 => 更改院系
 */
public class Activity_MyInfo_College extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;// Title
	private ImageButton bt_back;// 返回按钮

	private ListView lv_myinfo_college;// 院系列表
	private ChioceListAdapter choiceListAdapter;

	private ProgressDialog progressDialog;

	/**
	 * Raw server items. finalCollegeList holds their names at the same indexes, so a clicked
	 * position maps straight back to an item here.
	 */
	private List<CollegeInfo> collegeList = new ArrayList<CollegeInfo>();
	private List<String> finalCollegeList = new ArrayList<String>();// 传给Adapter的院系名称集合
	private String choiceCollegeId;
	private String choiceCollegeName;
	private String college_send_list;// 查询院系信息请求json
	private String send_update_userinfo_list;
	/**
	 * Written by UpdateUserInfoTask.doInBackground and read in its onPostExecute.
	 */
	private String updateResult;

	private WebUtil webutil;

	private String school_id = "";
	private String token = "";
	private String fromTag;
	private String Token_list = "";
	private String user_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_college);
		fromTag = getIntent().getStringExtra("fromTag");
		SharedPreferences sharedata = getSharedPreferences("user", MODE_PRIVATE);
		user_id = sharedata.getString("userid", AppConfig.currentUserInfo.getId());

		school_id = sharedata.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = sharedata.getString("token", AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		webutil = new WebUtil();

		// Started before initView. This works because onPostExecute runs on the main thread only
		// after onCreate returns, and by then lv_myinfo_college has been found.
		getCollegeList();

		initView();
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_myinfo_college = (ListView) findViewById(R.id.lv_myinfo_college);

		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		tv_title.setText("院系选择");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		}
	}

	private void initData() {
		// Runs only after the list has arrived, so finalCollegeList is already filled.
		choiceListAdapter = new ChioceListAdapter(this, finalCollegeList);
		lv_myinfo_college.setAdapter(choiceListAdapter);
		lv_myinfo_college.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				// 选择的院系 ID

				choiceCollegeId = collegeList.get(position).getId();
				choiceCollegeName = collegeList.get(position).getCollegename();
				// The "idAct" path sends nothing to the server; the choice is kept only in
				// AppConfig.currentUserInfo.
				if ("idAct".equals(fromTag)) {
					AppConfig.currentUserInfo.setCollege_id(choiceCollegeId);
					AppConfig.currentUserInfo.setCollege(choiceCollegeName);
					finishActivityFromRight();

				} else {
					subUserCollege();
				}
			}
		});
	}

	// 获取院系列表
	private void getCollegeList() {
		GetCollegeListTask getcollegelistTask = new GetCollegeListTask();
		progressDialog = ProgressDialog.show(this, "", "查询中···", true, true);
		initReqData();
		getcollegelistTask.execute();

	}

	// 修改个人信息
	private void subUserCollege() {
		UpdateUserInfoTask updateuserTask = new UpdateUserInfoTask();
		progressDialog = ProgressDialog.show(this, "", "提交中···", true, true);
		initCollegeReqData();
		updateuserTask.execute();

	}

	// 更新请求参数
	private void initCollegeReqData() {
		UpdateUserCollegeReqInfo updateUserReqInf = new UpdateUserCollegeReqInfo();
		updateUserReqInf.setUSER_ID(user_id);
		updateUserReqInf.setTOKEN(token);
		updateUserReqInf.setCOLLEGE_ID(choiceCollegeId);
		Gson gson = new Gson();
		send_update_userinfo_list = gson.toJson(updateUserReqInf);

	}

	private void initReqData() {
		SharedPreferences sharedata = getSharedPreferences("user", MODE_PRIVATE);
		// Fixed fallback, used only when neither the in-memory user nor the saved preferences
		// supply a school id.
		String schoolid = sharedata.getString("schoolid", "2");
		String userid = sharedata.getString("userid", AppConfig.currentUserInfo.getId());
		String token = sharedata.getString("token", AppConfig.currentUserInfo.getToken());
		CollegeReqInf collegeReqInf = new CollegeReqInf();
		// "".equals(null) is false, so a null id passes the first test and is caught by the
		// second, which avoids calling a method on null and falls back to preferences.
		if (!"".equals(AppConfig.currentUserInfo.getSchool_id()) && AppConfig.currentUserInfo.getSchool_id() != null) {
			collegeReqInf.setSCHOOL_ID(AppConfig.currentUserInfo.getSchool_id());
		} else {
			collegeReqInf.setSCHOOL_ID(schoolid);
		}

		collegeReqInf.setUSER_ID(userid);
		collegeReqInf.setTOKEN(token);
		Gson gson = new Gson();
		college_send_list = gson.toJson(collegeReqInf);
	}

	private class GetCollegeListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The result goes into a field rather than the return value, and onPostExecute reads
			// collegeList from there.
			collegeList = webutil.GetChoiceCollegeList(college_send_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (!NetUtil.isNetworkAvailable(Activity_MyInfo_College.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else if (collegeList != null) {
				for (int i = 0; i < collegeList.size(); i++) {// 将返回的集合中的院系名取出放到传给Adapter的集合中
					finalCollegeList.add(collegeList.get(i).getCollegename());
				}
				initData();
			}

		}
	}

	private class UpdateUserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			// Posts the in-memory user id with the JSON built by initCollegeReqData, which
			// subUserCollege runs before executing this task.
			updateResult = webutil.modifyUserInfo(AppConfig.currentUserInfo.getId(), send_update_userinfo_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (!NetUtil.isNetworkAvailable(Activity_MyInfo_College.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else {
				// "0" means success. The codes "1", "2", "-1", "-2" and "-3" show their own
				// messages. Any other value, including null, shows nothing and keeps the screen
				// open.
				if ("0".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "修改成功！", Toast.LENGTH_SHORT).show();
					updateSuc();
				} else if ("1".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "系统错误！", Toast.LENGTH_SHORT).show();
				} else if ("2".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "没有任何修改项！", Toast.LENGTH_SHORT).show();
				} else if ("-1".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "用户不存在！", Toast.LENGTH_SHORT).show();
				} else if ("-2".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "审核通过后不允许修改！", Toast.LENGTH_SHORT).show();
				} else if ("-3".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "超过最大修改次数！", Toast.LENGTH_SHORT).show();
				}

			}

		}
	}

	private void updateSuc() {
		// Ends this screen after a successful update and returns to whichever screen launched it.
		finish();
		finishActivityFromRight();
	}

}
