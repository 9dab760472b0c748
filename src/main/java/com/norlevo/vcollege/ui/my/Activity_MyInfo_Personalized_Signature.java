/*
 * Edits the user's personalized signature and can also post the same text to the playground.
 * onCreate loads the user id, school id and token, initView decides whether the playground
 * checkbox row is visible, and initData fills the text box from AppConfig.currentUserInfo. Save
 * sends the signature through UpdateUserInfoTask, and on a "1" reply updateSuc either closes the
 * screen or, when the box is ticked, chains saveMobilePlayGroundTask with a second JSON body built
 * from the same text. The two tasks run one after the other and share progressDialog and
 * updateResult. When the box is ticked, the screen closes only after the playground request also
 * replies "1".
 */
package com.norlevo.vcollege.ui.my;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.SavePlaygroundReqInfo;
import com.norlevo.vcollege.bean.UpdateUserPersonalReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;

public class Activity_MyInfo_Personalized_Signature extends BaseActivity
		implements View.OnClickListener {

	private TextView tv_title;
	private TextView bt_cancel;
	private TextView bt_save;

	private EditText ed_personality;

	private LinearLayout layout_playground;
	private CheckBox cb_playground;

	private ProgressDialog progressDialog;

	private WebUtil webutil;

	private String userid;
	/**
	 * Written by whichever task is running, so the playground task overwrites the signature task's
	 * reply.
	 */
	private String updateResult;
	private String send_update_userinfo_list;
	private String str_playgrounddata;

	/**
	 * Mirrors the checkbox and starts false, so while the playground row is hidden and cannot be
	 * ticked, saving never posts to the playground.
	 */
	private boolean isShowPlayground = false;
	private String school_id = "";
	private String token = "";

	private String Token_list = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_personalized_signature);

		webutil = new WebUtil();
		SharedPreferences local_preferences = getSharedPreferences("user",
				MODE_PRIVATE);
		userid = local_preferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = local_preferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = local_preferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);

		initView();
		initData();
	}

	private void initView() {

		bt_cancel = (TextView) findViewById(R.id.tv_cancle);
		bt_save = (TextView) findViewById(R.id.tv_save);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ed_personality = (EditText) findViewById(R.id.ed_personality);
		cb_playground = (CheckBox) findViewById(R.id.cb_playground);
		layout_playground = (LinearLayout) findViewById(R.id.layout_playground);

		bt_cancel.setVisibility(View.VISIBLE);
		bt_save.setVisibility(View.VISIBLE);
		// The row stays visible only when the school id is "2" and the role is not "3"; for
		// example school "2" with role "1" shows it, while school "5" hides it whatever the role.
		if ("2".equals(school_id)) {
			if ("3".equals(AppConfig.currentUserInfo.getRole())) {
				layout_playground.setVisibility(View.GONE);
			}
		} else {
			layout_playground.setVisibility(View.GONE);
		}

		bt_cancel.setOnClickListener(this);
		bt_save.setOnClickListener(this);
		cb_playground.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isShowPlayground = true;
				} else {
					isShowPlayground = false;
				}
			}
		});
	}

	private void initData() {
		tv_title.setText(R.string.my_info_personalized_signature);
		if (AppConfig.currentUserInfo.getPersonality() == null) {
			ed_personality.setText("");
		} else {
			ed_personality.setText(AppConfig.currentUserInfo.getPersonality());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:

			subPersonality();
			break;
		case R.id.tv_cancle:

			finishActivityFromRight();
			break;
		}
	}

	private void subPersonality() {
		UpdateUserInfoTask updateuserTask = new UpdateUserInfoTask();
		// The dialog is cancelable, which only hides it; the request still runs and its reply is
		// still handled.
		progressDialog = ProgressDialog.show(this, "", "提交中···", true, true);
		initPersonalReqData();
		updateuserTask.execute();
	}

	private void subPlayground() {
		saveMobilePlayGroundTask saveplaygroundTask = new saveMobilePlayGroundTask();
		// Reached from updateSuc after the first dialog was dismissed, so progressDialog is
		// replaced by a fresh one for the second request.
		progressDialog = ProgressDialog.show(this, "", "提交中···", true, true);
		initSavePlaygroundReqData();
		saveplaygroundTask.execute();
	}

	private void initPersonalReqData() {
		UpdateUserPersonalReqInfo updateUserReqInf = new UpdateUserPersonalReqInfo();
		updateUserReqInf.setPERSONALITY(ed_personality.getText().toString());
		updateUserReqInf.setUSER_ID(userid);
		updateUserReqInf.setTOKEN(token);
		Gson gson = new Gson();
		send_update_userinfo_list = gson.toJson(updateUserReqInf);
	}

	private void initSavePlaygroundReqData() {
		SavePlaygroundReqInfo savePlaygroundReqInf = new SavePlaygroundReqInfo();
		// The playground post reuses the signature text as its content, with an empty attachment
		// and the current user as both creator and requester.
		savePlaygroundReqInf.setCONTENT(ed_personality.getText().toString());
		savePlaygroundReqInf.setCREATEUSERID(userid);
		savePlaygroundReqInf.setATTACH("");
		savePlaygroundReqInf.setSCHOOL_ID(school_id);
		savePlaygroundReqInf.setUSER_ID(userid);
		savePlaygroundReqInf.setTOKEN(token);
		Gson gson = new Gson();
		str_playgrounddata = gson.toJson(savePlaygroundReqInf);
	}

	private class UpdateUserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// This screen calls UpdateUserInfo, not the modifyUserInfo call the name screen uses,
			// and the reply codes it returns are read differently below.
			updateResult = webutil.UpdateUserInfo(userid,
					send_update_userinfo_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!NetUtil
					.isNetworkAvailable(Activity_MyInfo_Personalized_Signature.this)) {

				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();

			} else if ("0".equals(updateResult)) {
				Toast.makeText(getApplicationContext(), "修改失败！",
						Toast.LENGTH_SHORT).show();
			} else if ("1".equals(updateResult)) {
				updateSuc();
			}
		}
	}

	private void updateSuc() {
		// With the box ticked the screen stays open until the playground request succeeds; for
		// example, a signature reply of "1" followed by a playground reply of "0" shows the
		// submit-failure toast even though the signature request already succeeded.
		if (isShowPlayground) {
			subPlayground();
		} else {
			finish();
			finishActivityFromRight();
		}

	}

	private class saveMobilePlayGroundTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Reads str_playgrounddata, which initSavePlaygroundReqData must fill before execute.
			updateResult = webutil.SaveMobilePlayGround(str_playgrounddata);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!NetUtil
					.isNetworkAvailable(Activity_MyInfo_Personalized_Signature.this)) {

				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();

			} else if ("0".equals(updateResult)) {
				Toast.makeText(getApplicationContext(), "提交失败！",
						Toast.LENGTH_SHORT).show();
			} else if ("1".equals(updateResult)) {
				saveSuc();
			}
		}
	}

	/**
	 * Closes the same way as the no-playground branch of updateSuc.
	 */
	private void saveSuc() {
		finish();
		finishActivityFromRight();
	}
}
