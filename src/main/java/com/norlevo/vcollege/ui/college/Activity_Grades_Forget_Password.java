/*
 * Sets a new grades password once the phone code has been checked. The confirm tap validates the
 * two entries, then setGradesPwd shows a progress dialog and builds the JSON request from the
 * current user info, falling back to the "user" SharedPreferences. It then starts
 * SetGradesPwdTask. The task stores the server reply in str_result, and on "1" sucAct opens
 * Activity_Mygrades with the new password and closes this screen.
 */
package com.norlevo.vcollege.ui.college;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.GradesPwdSetReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;

public class Activity_Grades_Forget_Password extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	private TextView tv_title;
	private ImageButton bt_back;
	private EditText et_grades_new_password,et_grades_insure_new_password;
	private Button bt_grades_forgetpwd_ok;
	private ProgressDialog progressDialog;
	private WebUtil webutil;
	/**
	 * JSON body built by initRegReqData, which must run before SetGradesPwdTask reads it.
	 */
	private String grades_newpwd_req_list;
	/**
	 * Written on the background thread and read in onPostExecute, and stands in for the task's own
	 * result.
	 */
	private String str_result;
	private String token="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygrades_forget_pwd);
		SharedPreferences userSharedPreferences = getSharedPreferences(
				"user", MODE_PRIVATE);
		// Uses the stored "token" entry, or the in-memory user token when that key is absent.
		token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
		mContext=this;
		webutil = new WebUtil();
		SysApplication.getInstance().addActivity(this);
		initViews();
	}

	private void initViews() {
		bt_back=(ImageButton)findViewById(R.id.imbt_back);
		tv_title=(TextView)findViewById(R.id.tv_title);
		et_grades_new_password=(EditText)findViewById(R.id.et_grades_new_password);
		et_grades_insure_new_password=(EditText)findViewById(R.id.et_grades_insure_new_password);
		bt_grades_forgetpwd_ok=(Button)findViewById(R.id.bt_grades_forgetpwd_ok);
		
		bt_back.setVisibility(View.VISIBLE);
		tv_title.setText("找回密码");
		
		bt_back.setOnClickListener(this);
		bt_grades_forgetpwd_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		case R.id.bt_grades_forgetpwd_ok:
			if(checkChangePwdMsg()){
				setGradesPwd();
			}
			break;
		default:
			break;
		}
	}
	
	private boolean checkChangePwdMsg() {
		boolean isOK = false;
		// Both entries are trimmed, so a whitespace-only entry counts as empty, and surrounding
		// spaces never reach the server.
		String newPwd = et_grades_new_password.getText().toString().trim();
		String newPwd_confirm = et_grades_insure_new_password.getText().toString().trim();

		if ("".equals(newPwd) || newPwd == null) {
			Toast.makeText(getApplicationContext(), "新密码为空！",
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(newPwd_confirm) || newPwd_confirm == null) {
			Toast.makeText(getApplicationContext(), "确认密码为空！",
					Toast.LENGTH_SHORT).show();
		}else if (!newPwd.equals(newPwd_confirm)){
			Toast.makeText(getApplicationContext(), "密码不一致！",
					Toast.LENGTH_SHORT).show();
		}else{
			isOK = true;
		}
		return isOK;
	}
	
	private void setGradesPwd() {
		SetGradesPwdTask setGradesPwdTask = new SetGradesPwdTask();
		// The last argument makes the dialog cancelable, and onPostExecute dismisses it whether
		// the reply is a success or an error.
		progressDialog = ProgressDialog.show(mContext, "", "提交中···", true, true);
		// Must run before execute, since doInBackground sends the string this method builds.
		initRegReqData();
		setGradesPwdTask.execute();
	}
	
	private void initRegReqData() {
		GradesPwdSetReqInfo gradesPwdSetReqInfo = new GradesPwdSetReqInfo();
		// The in-memory school id wins unless it is null or empty, in which case the stored
		// "schoolid" is used, defaulting to "2".
		if (!(AppConfig.currentUserInfo.getSchool_id() == null || "".equals(AppConfig.currentUserInfo.getSchool_id()))) {
			gradesPwdSetReqInfo.setSCHOOL_ID(AppConfig.currentUserInfo.getSchool_id());
		} else {
			SharedPreferences userSharedPreferences = getSharedPreferences(
					"user", MODE_PRIVATE);
			String schoolid = userSharedPreferences.getString("schoolid", "2");
			gradesPwdSetReqInfo.setSCHOOL_ID(schoolid);
		}
		
		if (!(AppConfig.currentUserInfo.getId() == null || "".equals(AppConfig.currentUserInfo.getId()))) {
			gradesPwdSetReqInfo.setUSER_ID(AppConfig.currentUserInfo.getId());
		} else {
			SharedPreferences userSharedPreferences = getSharedPreferences(
					"user", MODE_PRIVATE);
			// The default is the same in-memory id that was just found null or empty, so a missing
			// "userid" entry leaves USER_ID null or empty.
			String userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
			gradesPwdSetReqInfo.setUSER_ID(userid);
		}
		
		gradesPwdSetReqInfo.setNUMBER(AppConfig.currentUserInfo.getNumber());
		// Read again from the field, which is the same trimmed text that checkChangePwdMsg
		// compared.
		gradesPwdSetReqInfo.setNEW_PWD(et_grades_new_password.getText().toString().trim());
		gradesPwdSetReqInfo.setTYPE("3");
		gradesPwdSetReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		grades_newpwd_req_list = gson.toJson(gradesPwdSetReqInfo);
	}
	
	private class SetGradesPwdTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The reply goes into str_result and null is returned, so the result parameter of
			// onPostExecute carries nothing.
			str_result = webutil.SetGradesPwd(grades_newpwd_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Network state is checked only after the request, so a reply received while the
			// network is now down is ignored.
			boolean isNetOk = NetUtil.isNetworkAvailable(mContext);
			if (!isNetOk) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if ("1".equals(str_result)) {
				sucAct();
			} else if ("-1".equals(str_result)) {
				Toast.makeText(getApplicationContext(), "异常！",
						Toast.LENGTH_SHORT).show();
			} else if ("-2".equals(str_result)) {
				Toast.makeText(getApplicationContext(), "原密码错误！",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "密码错误！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void sucAct(){
		Intent intent = new Intent(mContext, Activity_Mygrades.class);
		intent.putExtra("fromTag", "student");
		// Hands the trimmed new password to Activity_Mygrades along with the "student" tag.
		intent.putExtra("gradesPwd", et_grades_new_password.getText().toString().trim());
		startActivitysFromRight(intent);
		// Finishing removes this screen, but the phone-code screen started earlier is still on the
		// back stack.
		finish();
	}
}
