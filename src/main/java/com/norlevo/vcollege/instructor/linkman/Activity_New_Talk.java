/*
 * Lets an instructor write a talk record for one student and submit it, either as a new record or
 * as an edit of an existing one. onCreate loads the user id, school id and token, fills the time
 * with the current minute and, when a "talkInfo" extra is present, fills the fields from it and
 * sets talkId, which is what puts the screen in edit mode. save checks the fields, builds the
 * request JSON with Gson and starts SaveTalkTask, whose background call is picked by talkId. After
 * a successful save, back closes the screen.
 */
package com.norlevo.vcollege.instructor.linkman;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.TalkReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.instructor.office.Activity_Write;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建谈话记录("studentId" 为学生ID)，保存到 saveInstructorTalk。
 * 带 "talkInfo"(谈话 JSON {ID, STUDENT_ID, TITLE, CONTENT, TIME, AREA}) 时为修改，保存到 updateInstructorTalk。
 */
public class Activity_New_Talk extends BaseActivity implements View.OnClickListener {

	private ImageButton imbt_back;
	private TextView tv_title;
	private TextView tv_playground_show;
	private EditText ed_talk_title;
	private EditText ed_talk_time;
	private EditText ed_talk_area;
	private EditText ed_talk_content;
	private ProgressDialog progressDialog;
	private WebUtil webutil;
	private String userid = "";
	private String school_id = "";
	private String token = "";
	private String studentId;
	/** 修改时谈话记录的ID */
	private String talkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_talk);
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		// Stored preferences win and AppConfig.currentUserInfo only supplies the default, but its
		// getters run either way, so currentUserInfo must not be null when this screen opens.
		userid = sp.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = sp.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = sp.getString("token", AppConfig.currentUserInfo.getToken());
		webutil = new WebUtil();
		studentId = getIntent().getStringExtra("studentId");
		SysApplication.getInstance().addActivity(this);

		imbt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_playground_show = (TextView) findViewById(R.id.tv_playground_show);
		ed_talk_title = (EditText) findViewById(R.id.ed_talk_title);
		ed_talk_time = (EditText) findViewById(R.id.ed_talk_time);
		ed_talk_area = (EditText) findViewById(R.id.ed_talk_area);
		ed_talk_content = (EditText) findViewById(R.id.ed_talk_content);
		imbt_back.setVisibility(View.VISIBLE);
		tv_playground_show.setVisibility(View.VISIBLE);
		tv_playground_show.setText(R.string.notice_send);
		imbt_back.setOnClickListener(this);
		tv_playground_show.setOnClickListener(this);
		// The default time uses minute precision in the "yyyy-MM-dd HH:mm" pattern; in edit mode
		// it is overwritten below by the stored TIME.
		ed_talk_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		tv_title.setText(R.string.talk_new_title);

		String talkInfo = getIntent().getStringExtra("talkInfo");
		if (talkInfo != null) {
			tv_title.setText(R.string.talk_update_title);
			try {
				JSONObject talk = new JSONObject(talkInfo);
				// optString returns "" for a missing ID, so talkId is still non-null and the
				// screen saves through the update call.
				talkId = talk.optString("ID");
				// The record's own STUDENT_ID wins; the "studentId" extra is kept only when the
				// record has none.
				studentId = talk.optString("STUDENT_ID", studentId);
				ed_talk_title.setText(talk.optString("TITLE"));
				ed_talk_time.setText(talk.optString("TIME"));
				ed_talk_area.setText(talk.optString("AREA"));
				ed_talk_content.setText(talk.optString("CONTENT"));
			} catch (JSONException e) {
				// If talkInfo is not valid JSON the edit title stays but talkId remains null, so
				// saving creates a new record.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			back();
			break;
		case R.id.tv_playground_show:
			save();
			break;
		default:
			break;
		}
	}

	/** 新建时本页面由谈话列表启动且列表已关闭，返回时重新打开该学生的谈话列表 */
	private void back() {
		finish();
		if (talkId == null) {
			Intent i = new Intent(this, Activity_Write.class);
			i.putExtra("fromTag", "linkmaninfo");
			i.putExtra("studentId", studentId);
			startActivitysFromLeft(i);
		}
	}

	private void save() {
		// Both values are trimmed, so whitespace-only input counts as empty and is rejected with a
		// toast before any request.
		String title = ed_talk_title.getText().toString().trim();
		String content = ed_talk_content.getText().toString().trim();
		if ("".equals(title)) {
			Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(content)) {
			Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		TalkReqInfo talkReqInfo = new TalkReqInfo();
		talkReqInfo.setSTUDENT_ID(studentId);
		talkReqInfo.setTITLE(title);
		talkReqInfo.setCONTENT(content);
		talkReqInfo.setTIME(ed_talk_time.getText().toString().trim());
		talkReqInfo.setAREA(ed_talk_area.getText().toString().trim());
		// CREATE_USER_ID is read from AppConfig.currentUserInfo, while USER_ID uses the preference
		// value loaded in onCreate.
		talkReqInfo.setCREATE_USER_ID(AppConfig.currentUserInfo.getId());
		talkReqInfo.setSCHOOL_ID(school_id);
		talkReqInfo.setUSER_ID(userid);
		talkReqInfo.setTOKEN(token);
		String json = new Gson().toJson(talkReqInfo);
		if (talkId != null) {
			try {
				// The ID is added by reparsing the Gson output; if that fails the JSON goes out
				// without ID, but the update call is still chosen because talkId is set.
				json = new JSONObject(json).put("ID", talkId).toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		progressDialog = ProgressDialog.show(this, "", "正在提交···", true, true);
		new SaveTalkTask().execute(json);
	}

	private class SaveTalkTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// Create succeeds on any non-empty id from TalkUpload; update succeeds on any return
			// other than -1.
			if (talkId == null) {
				String id = webutil.TalkUpload(params[0]);
				return id != null && !"".equals(id);
			}
			return webutil.UpdateTalkUpload(params[0]) != -1;
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Connectivity is checked before the result, so without a network the no-network toast
			// replaces the failure toast.
			if (!NetUtil.isNetworkAvailable(Activity_New_Talk.this)) {
				Toast.makeText(Activity_New_Talk.this, "无网络！", Toast.LENGTH_SHORT).show();
			} else if (ok) {
				Toast.makeText(Activity_New_Talk.this, "提交成功！", Toast.LENGTH_SHORT).show();
				back();
			} else {
				Toast.makeText(Activity_New_Talk.this, "提交失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
