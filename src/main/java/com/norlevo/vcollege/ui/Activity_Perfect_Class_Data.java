/*
 * Shows the user's saved profile (name, school, college, year, profession), taken from
 * AppConfig.currentUserInfo, and lets the user pick a class by opening Activity_Prefect_Class for
 * a result. It then submits the whole profile plus the chosen class as JSON through WebUtil on a
 * background task. onCreate loads the user id and token, then fills the views. Tapping the class
 * row requires a year and a profession id and starts the picker with request code PREFECT_CLASS.
 * onActivityResult stores the returned class name and id and refreshes the label. Tapping confirm
 * requires a class id, builds the request JSON, runs the task, and the server's reply code picks
 * the toast and whether the screen closes.
 */
package com.norlevo.vcollege.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.UpdateUserPrefectReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.google.gson.Gson;

public class Activity_Perfect_Class_Data extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Kept so the submit task can check network availability against this activity.
	 */
	private Context mContext;
	private WebUtil webutil;
	private ProgressDialog progressDialog;
	/**
	 * JSON body that initPersonalReqData builds on the UI thread; the background task only reads
	 * it, so it has to be set before execute().
	 */
	private String send_submit_userinfo_list;
	/**
	 * Written on the background thread and read in onPostExecute: "0" means success and closes the
	 * screen, "1" shows a failure toast, and anything else, null included, shows the system error
	 * toast.
	 */
	private String submitUserResult;

	/**
	 * Request code shared by startActivityForResult and the check in onActivityResult.
	 */
	private static int PREFECT_CLASS = 3;

	private TextView tv_title;
	private Button bt_perfect_class_ok;
	private TextView tv_perfect_name_show, tv_perfect_school_show,
			tv_perfect_year_show, tv_perfect_college_show,
			tv_perfect_profession_show, tv_choice_class;

	private RelativeLayout layout_reg_choice_class;

	/**
	 * These start as "", but initHasData overwrites them with getter results that may be null, so
	 * every check tests both "" and null.
	 */
	private String choiceSchool = "";
	private String choiceSchool_id = "";
	private String choiceCollegeId = "";
	private String choiceProfessionId = "";
	/**
	 * Stays "" until the picker returns a class, which keeps checkInformation blocking submission
	 * until then.
	 */
	private String choiceClassId = "";

	private String choiceClass = "";
	private String choiceCollege = "";
	private String choiceYear = "";
	private String choiceProfession = "";
	private String choiceRealName = "";
	
	private String user_id = "";
	private String token = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_class_data);
		mContext = this;
		// Values saved in the "user" preferences take priority; currentUserInfo supplies the id
		// and token only when a key is missing.
		SharedPreferences user = getSharedPreferences("user",
				MODE_PRIVATE);
		user_id = user.getString("userid", AppConfig.currentUserInfo.getId());
		token = user.getString("token", AppConfig.currentUserInfo.getToken());
		webutil = new WebUtil();
		SysApplication.getInstance().addActivity(this);
		// initView must run first because initHasData writes into the TextViews that initView
		// looks up.
		initView();
		initHasData();
	}

	/**
	 * Copies the profile fields once, at creation; the class fields are not read here, so the
	 * class label keeps its layout text until a class is picked.
	 */
	private void initHasData() {
		choiceRealName = AppConfig.currentUserInfo.getRealname();
		choiceCollege = AppConfig.currentUserInfo.getCollege();
		choiceProfession = AppConfig.currentUserInfo.getProfessional();
		choiceYear = AppConfig.currentUserInfo.getYear();
		choiceSchool = AppConfig.currentUserInfo.getSchool();
		choiceSchool_id = AppConfig.currentUserInfo.getSchool_id();
		choiceCollegeId = AppConfig.currentUserInfo.getCollege_id();
		choiceProfessionId = AppConfig.currentUserInfo.getProfessional_id();

		// 姓名
		tv_perfect_name_show.setText(choiceRealName);
		// 学校
		tv_perfect_school_show.setText(choiceSchool);
		// 学院
		tv_perfect_college_show.setText(choiceCollege);
		// 年份
		tv_perfect_year_show.setText(choiceYear);
		// 专业
		tv_perfect_profession_show.setText(choiceProfession);
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_perfect_name_show = (TextView) findViewById(R.id.tv_perfect_name_show);
		tv_perfect_school_show = (TextView) findViewById(R.id.tv_perfect_school_show);
		tv_perfect_year_show = (TextView) findViewById(R.id.tv_perfect_year_show);
		tv_perfect_college_show = (TextView) findViewById(R.id.tv_perfect_college_show);
		tv_perfect_profession_show = (TextView) findViewById(R.id.tv_perfect_profession_show);
		tv_choice_class = (TextView) findViewById(R.id.tv_choice_class);
		layout_reg_choice_class = (RelativeLayout) findViewById(R.id.layout_reg_choice_class);
		bt_perfect_class_ok = (Button) findViewById(R.id.bt_perfect_class_ok);

		tv_title.setVisibility(View.VISIBLE);

		layout_reg_choice_class.setOnClickListener(this);
		bt_perfect_class_ok.setOnClickListener(this);

		tv_title.setText(R.string.perfect_class);
	}

	/**
	 * Shows the picked class name, or the placeholder string when the name is null or empty.
	 */
	private void initData() {
		if (choiceClass != null && !"".equals(choiceClass)) {
			tv_choice_class.setText(choiceClass);
		} else {
			tv_choice_class.setText(getResources().getString(
					R.string.perfect_personal_class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_reg_choice_class:
			// The picker needs the profession id and year to query classes. The "prefect" tag
			// makes it return the choice here instead of saving it on its own.
			if (checkClass()) {
				Intent classIntent = new Intent(Activity_Perfect_Class_Data.this,
						Activity_Prefect_Class.class);
				classIntent.putExtra("fromTag", "prefect");
				classIntent.putExtra("choiceProfessionId", choiceProfessionId);
				classIntent.putExtra("year", choiceYear);
				startActivityForResult(classIntent, PREFECT_CLASS);
				overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
			}

			break;

		// 确定
		case R.id.bt_perfect_class_ok:
			if (checkInformation()) {
				submitUserInfomation();
			}
			break;

		default:
			break;
		}
	}

	private boolean checkClass() {
		boolean flag = false;
		// Year is checked before profession, so only the first missing field gets a toast; with
		// both empty, only the year message appears.
		if (!"".equals(choiceYear) && choiceYear != null) {
			if (!"".equals(choiceProfessionId) && choiceProfessionId != null) {
				flag = true;
			} else {
				Toast.makeText(getApplicationContext(), "请先选择专业！",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "请选择入学年份！",
					Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	private boolean checkInformation() {

		boolean flag = false;
		// A class id is the only field confirm checks; the other profile values are submitted as
		// loaded, even if empty.
		if (!"".equals(choiceClassId) && choiceClassId != null) {
			flag = true;
		} else {
			Toast.makeText(getApplicationContext(), "未选择班级！", Toast.LENGTH_SHORT)
					.show();
		}

		return flag;
	}

	// 提交信息
	private void submitUserInfomation() {
		/*
		 * 提交后发送数据 SCHOOL_ID:学校ID REALNAME:真实姓名 IDCARD:身份证号 COLLEGE_ID:学院ID
		 * PROFESSIONAL:专业 PROFESSIONAL_ID:专业ID YEAR:年份 CLASSNAME:班级 CLASS_ID:班级ID
		 * USER_ID:用户ID TOKEN:通信密钥
		 */
		submitUserInfomation submitTask = new submitUserInfomation();
		// The dialog is cancelable, and cancelling it only hides it; the task keeps running and
		// still handles the reply.
		progressDialog = ProgressDialog.show(Activity_Perfect_Class_Data.this, "",
				"提交中···", true, true);
		initPersonalReqData();
		submitTask.execute();
	}

	/**
	 * IDCARD is the only field read straight from currentUserInfo at submit time rather than from
	 * the stored choice fields.
	 */
	private void initPersonalReqData() {
		UpdateUserPrefectReqInfo updateUserReqInf = new UpdateUserPrefectReqInfo();
		updateUserReqInf.setSCHOOL_ID(choiceSchool_id);
		updateUserReqInf.setREALNAME(choiceRealName);
		updateUserReqInf.setIDCARD(AppConfig.currentUserInfo.getIdcard());
		updateUserReqInf.setCOLLEGE_ID(choiceCollegeId);
		updateUserReqInf.setPROFESSIONAL(choiceProfession);
		updateUserReqInf.setPROFESSIONAL_ID(choiceProfessionId);
		updateUserReqInf.setYEAR(choiceYear);
		updateUserReqInf.setCLASSNAME(choiceClass);
		updateUserReqInf.setCLASS_ID(choiceClassId);
		updateUserReqInf.setUSER_ID(user_id);
		updateUserReqInf.setTOKEN(token);
		Gson gson = new Gson();
		send_submit_userinfo_list = gson.toJson(updateUserReqInf);

	}

	/**
	 * Takes no parameters and returns null; the reply travels through submitUserResult instead of
	 * the AsyncTask result.
	 */
	private class submitUserInfomation extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			submitUserResult = webutil
					.submitUserInfo(send_submit_userinfo_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Network state is checked after the request returns, so when offline the "no network"
			// toast wins no matter what submitUserResult holds.
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if ("0".equals(submitUserResult)) {
				Toast.makeText(getApplicationContext(), "提交成功！",
						Toast.LENGTH_SHORT).show();
				updateSuc();
			} else if ("1".equals(submitUserResult)) {
				Toast.makeText(getApplicationContext(), "提交失败！",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "系统错误！",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, such as backing out of the picker, leaves any earlier class choice
		// unchanged.
		if (resultCode == RESULT_OK && requestCode == PREFECT_CLASS) {
			choiceClass = data.getStringExtra("choiceClassName");
			choiceClassId = data.getStringExtra("choiceClassId");
			initData();
		}
	}

	// 修改后
	private void updateSuc() {
		finish();
	}

	// 屏蔽所有按键，包括返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
