/*
 * Shows the list of terms for a student or a teacher and returns the one the user taps to the
 * activity that started it. onCreate reads the role, password and student number from the intent
 * and picks the matching request. It builds a JSON request from the current user, falling back to
 * the "user" preferences, and runs an AsyncTask that stores the server's terms in termList. On the
 * UI thread it then copies each term name into finalTermList for the adapter. A tap sends the
 * chosen term back under "choiceTerm" with RESULT_OK.
 */
package com.norlevo.vcollege.ui.college;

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
import com.norlevo.vcollege.bean.ChoiceTermByTeacherReqInfo;
import com.norlevo.vcollege.bean.ChoiceTermInfo;
import com.norlevo.vcollege.bean.ChoiceTermReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_Choice_Term extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;

	private ImageButton bt_back;
	private TextView tv_title;
	private ListView lv_gradesterm_school;

	private WebUtil webutil;
	private ProgressDialog progressDialog;

	/**
	 * termList holds the server objects and finalTermList holds their TERM strings in the same
	 * order, so an adapter position also indexes termList.
	 */
	private List<ChoiceTermInfo> termList = new ArrayList<ChoiceTermInfo>();
	private List<String> finalTermList = new ArrayList<String>();
	private ChioceListAdapter choiceListAdapter;

	private String gradesPwd = "";

	private String grades_term_req_list;
	private String token = "";

	/**
	 * A fromTag other than "teacher" or "student", including null, starts no request, so the list
	 * stays empty and the title is never set.
	 */
	private String fromTag = "";

	private String studentnum="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_term);
		fromTag = getIntent().getStringExtra("fromTag");
        gradesPwd=getIntent().getStringExtra("gradesPwd");
        studentnum=getIntent().getStringExtra("studentnum");

		SharedPreferences userSharedPreferences = this.getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		// The stored token wins, and the in-memory user's token is only the default when the
		// preference is absent.
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());

		mContext = this;
		webutil = new WebUtil();
		SysApplication.getInstance().addActivity(this);
		// The task starts before initView, which still works because onPostExecute is posted to
		// the main thread and runs only after onCreate returns, by which time the views have been
		// found.
		if ("teacher".equals(fromTag)) {
			getTermListByTeacher();
		} else if ("student".equals(fromTag)) {
			getTermList();
		}
		initView();

	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_gradesterm_school = (ListView) findViewById(R.id.lv_gradesterm_school);
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);

	}

	private void initData() {
		// The title, adapter and click listener are set only here, after a non-null result, so a
		// failed request leaves the screen without them.
		tv_title.setText("学期选择");
		choiceListAdapter = new ChioceListAdapter(this, finalTermList);
		lv_gradesterm_school.setAdapter(choiceListAdapter);
		lv_gradesterm_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Reading termList by the adapter position works because finalTermList was built
				// from termList index for index.
				String termName = termList.get(position).getTERM();
				Intent intent = new Intent();
				intent.putExtra("choiceTerm", termName);
				setResult(RESULT_OK, intent);
				// setResult has to come before finishing so the caller's onActivityResult receives
				// choiceTerm.
				finishActivityFromRight();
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

	// 学生开始
	private void getTermList() {
		GetTermListTask getTermListTask = new GetTermListTask();
		// The dialog is indeterminate and cancelable, and dismissing it does not stop the running
		// task.
		progressDialog = ProgressDialog
				.show(mContext, "", "查询中···", true, true);
		// The JSON has to be built before execute, because doInBackground reads
		// grades_term_req_list from the field.
		initRegReqData();
		getTermListTask.execute();
	}

	private class GetTermListTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// This runs off the UI thread and overwrites the shared termList field, which
			// onPostExecute reads afterwards.
			termList = webutil.GetTermList(grades_term_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Connectivity is checked only after the request finishes, so if the device is offline
			// at that moment only the toast appears and no list is built, even when data arrived.
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// A null result gives no message; the dialog simply closes and the screen stays
				// empty.
				if (termList != null) {
					for (int i = 0; i < termList.size(); i++) {
						finalTermList.add(termList.get(i).getTERM());
					}
					initData();
				}
			}
		}
	}

	private void initRegReqData() {
		ChoiceTermReqInfo choiceTermReqInfo = new ChoiceTermReqInfo();
		// The school id comes from the in-memory user when it is non-empty, and otherwise from the
		// "schoolid" preference, which defaults to "2".
		if (AppConfig.currentUserInfo.getSchool_id() != null
				&& !"".equals(AppConfig.currentUserInfo.getSchool_id())) {
			choiceTermReqInfo.setSCHOOL_ID(AppConfig.currentUserInfo
					.getSchool_id());
		} else {
			SharedPreferences sharedPreferences = getSharedPreferences("user",
					MODE_PRIVATE);
			String schoolid = sharedPreferences.getString("schoolid", "2");
			choiceTermReqInfo.setSCHOOL_ID(schoolid);
		}

        choiceTermReqInfo.setNUMBER(this.studentnum);
		choiceTermReqInfo.setNUMBER(AppConfig.currentUserInfo.getNumber());
		choiceTermReqInfo.setPASSWORD(gradesPwd);
		// When the in-memory id is empty, the preference is read with that same id as its default,
		// so a missing preference yields it again.
		if (AppConfig.currentUserInfo.getId() != null
				&& !"".equals(AppConfig.currentUserInfo.getId())) {
			choiceTermReqInfo.setUSER_ID(AppConfig.currentUserInfo.getId());
		} else {
			SharedPreferences userSharedPreferences = getSharedPreferences(
					"user", MODE_PRIVATE);
			String userid = userSharedPreferences.getString("userid",
					AppConfig.currentUserInfo.getId());
			choiceTermReqInfo.setUSER_ID(userid);
		}
		choiceTermReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		grades_term_req_list = gson.toJson(choiceTermReqInfo);
	}

	// 学生结束

	// 教师开始
	private void getTermListByTeacher() {
		GetTermListByTeacherTask getTermListByTeacherTask = new GetTermListByTeacherTask();
		progressDialog = ProgressDialog
				.show(mContext, "", "查询中···", true, true);
		initRegByTeacherData();
		getTermListByTeacherTask.execute();

	}

	private class GetTermListByTeacherTask extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// This uses the teacher endpoint but shares termList, the dialog and the same
			// post-processing as the student task.
			termList = webutil.GetTermListByTeacher(grades_term_req_list);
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
				if (termList != null) {
					for (int i = 0; i < termList.size(); i++) {
						finalTermList.add(termList.get(i).getTERM());
					}
					initData();
				}
			}
		}
	}

	/**
	 * The teacher request carries only the school id and the student number from the intent, with
	 * no password, user id or token.
	 */
	private void initRegByTeacherData() {
		ChoiceTermByTeacherReqInfo choiceTermByTeacherReqInfo = new ChoiceTermByTeacherReqInfo();
		if (AppConfig.currentUserInfo.getSchool_id() != null
				&& !"".equals(AppConfig.currentUserInfo.getSchool_id())) {
			choiceTermByTeacherReqInfo.setSCHOOL_ID(AppConfig.currentUserInfo
					.getSchool_id());
		} else {
			SharedPreferences sharedPreferences = getSharedPreferences("user",
					MODE_PRIVATE);
			String schoolid = sharedPreferences.getString("schoolid", "2");
			choiceTermByTeacherReqInfo.setSCHOOL_ID(schoolid);
		}
		choiceTermByTeacherReqInfo.setNUMBER(this.studentnum);
		choiceTermByTeacherReqInfo.setNUMBER(this.studentnum);
		Gson gson = new Gson();
		grades_term_req_list = gson.toJson(choiceTermByTeacherReqInfo);
	}

}
