/*
 * Lets the user edit one name field and send it to the server: the real name when the activity was
 * opened with the isFromReg extra set, otherwise the nickname. onCreate reads the user id and
 * token, picks the mode, then fills the title and text box from AppConfig.currentUserInfo. Save
 * builds a JSON request into the shared field send_update_userinfo_list, shows a progress dialog
 * and runs UpdateUserInfoTask. The task's background step stores the server reply in updateResult,
 * and onPostExecute turns that reply into a toast. Only a reply of "0" closes the screen.
 */
package com.norlevo.vcollege.ui.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.UpdateUserNickNameReqInfo;
import com.norlevo.vcollege.bean.UpdateUserRealNameReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;

public class Activity_MyInfo_Name extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_title;
	private EditText ed_name;
	private ImageView img_delete;

	private TextView bt_cancel;
	private TextView bt_save;

	private ProgressDialog progressDialog;

	private WebUtil webutil;

	private String userid;
	private String token;
	private String updateResult;

	/**
	 * Holds the JSON body built by initNickReqData or initRealReqData; it is written on the UI
	 * thread before execute and read by doInBackground, so the body must be built first.
	 */
	private String send_update_userinfo_list;

	/**
	 * Chooses real-name mode over nickname mode; it is set once from the launching intent and read
	 * by initData and the save branch.
	 */
	private boolean isFromReg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_nickname);

		webutil = new WebUtil();

		SharedPreferences local_preferences = getSharedPreferences("user",
				MODE_PRIVATE);
		// The stored preference wins, and the AppConfig value is only the fallback for a missing
		// key, but that fallback is evaluated on every call, so currentUserInfo must be non-null
		// here.
		userid = local_preferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		token = local_preferences.getString("token",
				AppConfig.currentUserInfo.getToken());

		Intent intent = getIntent();
		// A missing extra reads as false, which means nickname mode.
		isFromReg = intent.getBooleanExtra("isFromReg", false);

		SysApplication.getInstance().addActivity(this);

		initView();
		initData();
	}

	private void initView() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_cancel = (TextView) findViewById(R.id.tv_cancle);
		bt_save = (TextView) findViewById(R.id.tv_save);

		img_delete = (ImageView) findViewById(R.id.img_delete);
		ed_name = (EditText) findViewById(R.id.ed_name);

		bt_cancel.setVisibility(View.VISIBLE);
		bt_save.setVisibility(View.VISIBLE);

		bt_cancel.setOnClickListener(this);
		bt_save.setOnClickListener(this);
		img_delete.setOnClickListener(this);

	}

	private void initData() {
		// A null stored value is mapped to an empty string explicitly before it reaches the text
		// box.
		if (isFromReg) {
			tv_title.setText(R.string.my_info_realname);
			if (AppConfig.currentUserInfo.getRealname() == null) {
				ed_name.setText("");
			} else {
				ed_name.setText(AppConfig.currentUserInfo.getRealname());
			}
		} else {
			tv_title.setText(R.string.my_info_nickname);
			if (AppConfig.currentUserInfo.getNickname() == null) {
				ed_name.setText("");
			} else {
				ed_name.setText(AppConfig.currentUserInfo.getNickname());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_delete:
			ed_name.setText("");
			break;
		case R.id.tv_cancle:
			finishActivityFromRight();
			break;
		case R.id.tv_save:
			// Only the real-name path runs checkName; the nickname is sent as typed, even when
			// empty.
			if (isFromReg) {
				if (checkName()) {
					subRealName();
				}
			} else {
				subNickName();
			}
			break;
		}
	}
	
	

	/**
	 * The text is trimmed only for the test, so "   " counts as empty and blocks the save, while
	 * the body built later uses the untrimmed text and sends " Ann " with its spaces.
	 */
	private boolean checkName() {
		String name = ed_name.getText().toString().trim();
		if ("".equals(name)) {
			Toast.makeText(getApplicationContext(), "不能为空", Toast.LENGTH_SHORT)
					.show();
			return false;
		} else {
			return true;
		}
	}

	private void subNickName() {
		UpdateUserInfoTask updateuserTask = new UpdateUserInfoTask();
		// The dialog is cancelable, which only hides it; the task keeps running and onPostExecute
		// still acts on the reply.
		progressDialog = ProgressDialog.show(this, "", "提交中···", true, true);
		initNickReqData();
		// execute must come after initNickReqData so the background thread sees the finished body.
		updateuserTask.execute();

	}

	private void subRealName() {
		UpdateUserInfoTask updateuserTask = new UpdateUserInfoTask();
		progressDialog = ProgressDialog.show(this, "", "提交中···", true, true);
		initRealReqData();
		updateuserTask.execute();
	}

	private void initNickReqData() {
		UpdateUserNickNameReqInfo updateUserReqInf = new UpdateUserNickNameReqInfo();
		updateUserReqInf.setNICKNAME(ed_name.getText().toString());
		updateUserReqInf.setUSER_ID(userid);
		updateUserReqInf.setTOKEN(token);

		Gson gson = new Gson();
		send_update_userinfo_list = gson.toJson(updateUserReqInf);
	}

	private void initRealReqData() {
		UpdateUserRealNameReqInfo updateUserReqInf = new UpdateUserRealNameReqInfo();
		updateUserReqInf.setREALNAME(ed_name.getText().toString());
		Gson gson = new Gson();
		send_update_userinfo_list = gson.toJson(updateUserReqInf);
	}

	private class UpdateUserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; the reply is kept in the field rather than returned, so
			// onPostExecute reads updateResult and its own result parameter is always null.
			updateResult = webutil.modifyUserInfo(userid,
					send_update_userinfo_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Network availability is checked once the request has returned; when it reports none,
			// the reply is not examined.
			if (!NetUtil.isNetworkAvailable(Activity_MyInfo_Name.this)) {

				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();

			} else if ("0".equals(updateResult)) {
				// Each known code has its own toast and "0" is the only success that calls
				// updateSuc; any other value, including null, shows nothing and leaves the screen
				// open.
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

	/**
	 * Ends this activity and then makes the same finishActivityFromRight call that Cancel uses.
	 */
	private void updateSuc() {
		finish();
		finishActivityFromRight();
	}

}
