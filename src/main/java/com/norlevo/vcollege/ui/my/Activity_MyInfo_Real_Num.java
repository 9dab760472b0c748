/*
 * Lets the user edit their real name and staff number. The fields are prefilled from
 * AppConfig.currentUserInfo. Save validates both, serializes them with the stored user id and
 * token into JSON, and posts that through WebUtil on an AsyncTask. The request string and the
 * server's reply pass between the UI thread and the task through the send_update_real_num_list and
 * updateResult fields, so the JSON must be built before execute() is called. A reply of "1" closes
 * the screen; "0" shows a failure toast and keeps the form open.
 */
package com.norlevo.vcollege.ui.my;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.norlevo.vcollege.bean.UserRealNumReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;

/**
 * 页面 设置-个人信息 姓名/工号
 */
public class Activity_MyInfo_Real_Num extends BaseActivity implements View.OnClickListener{
	private TextView tv_title;
	private TextView bt_cancel;
	private TextView bt_save;
	private WebUtil webutil;
	private EditText ed_realname;
	private EditText ed_number;
	private ImageView img_delete_real;
	private ImageView img_delete_number;
	private String token="";
	private String userid;
	private String send_update_real_num_list;
	private int int_result;
	private String updateResult;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_num);
		webutil = new WebUtil();
		//从SharedPreferences读取存储的值
		SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// The stored preference wins and currentUserInfo only supplies the default. It is
		// dereferenced either way, so it must be set before this screen opens.
		userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
		token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		initView();
		initData();

	}

	// 初始化视图
	private void initView() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		bt_cancel = (TextView)findViewById(R.id.tv_cancle);
		bt_save = (TextView)findViewById(R.id.tv_save);
		img_delete_real = (ImageView)findViewById(R.id.img_delete_real);
		img_delete_number = (ImageView)findViewById(R.id.img_delete_number);
		ed_realname = (EditText)findViewById(R.id.ed_realname);
		ed_number = (EditText)findViewById(R.id.ed_number);

		bt_cancel.setVisibility(View.VISIBLE);
		bt_save.setVisibility(View.VISIBLE);
		bt_cancel.setOnClickListener(this);
		bt_save.setOnClickListener(this);
		img_delete_real.setOnClickListener(this);
		img_delete_number.setOnClickListener(this);
	}
	//初始化数据
	private void initData(){
		//标题
		tv_title.setText(R.string.usermaterial_friends);
		ed_realname.setText(AppConfig.currentUserInfo.getRealname());
		ed_number.setText(AppConfig.currentUserInfo.getNumber());
	}
	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_delete_real:
			ed_realname.setText("");
			break;
		case R.id.img_delete_number:
			ed_number.setText("");
			break;
		case R.id.tv_cancle:
			finishActivityFromRight();
			break;
		case R.id.tv_save:
			if(checkEditValue()){
				upload_UserIdentification();
			}
			break;

		default:
			break;
		}
	}


	//校验姓名和工号是否为空
	private boolean checkEditValue(){
		boolean flag = false;
		// Only an exact empty string is rejected, so a value made of spaces passes. The name is
		// checked first, so with both fields empty only the name toast appears.
		if("".equals(ed_realname.getText().toString())){
			Toast.makeText(getApplicationContext(), "姓名为空！", Toast.LENGTH_SHORT).show();
		}else if("".equals(ed_number.getText().toString())){
			Toast.makeText(getApplicationContext(), "工号为空！", Toast.LENGTH_SHORT).show();
		}else{
			flag = true;
		}
		return flag;

	}
	//提交姓名和工号
	private void upload_UserIdentification(){
		UserIdentTask useridentTask = new UserIdentTask();
		// Must run before execute(), because the task reads the JSON from the field this sets
		// rather than from its parameters.
		initReqData();
		// The dialog is cancelable, but dismissing it does not stop the task; onPostExecute still
		// runs and checks isShowing before dismissing.
		progressDialog = ProgressDialog.show(Activity_MyInfo_Real_Num.this, "", "提交中···", true, true);
		useridentTask.execute();
	}

	//初始化发送数据
	private void initReqData(){
		UserRealNumReqInfo userRealNumReqInfo = new UserRealNumReqInfo();
		userRealNumReqInfo.setREALNAME(ed_realname.getText().toString());
		userRealNumReqInfo.setNUMBER(ed_number.getText().toString());
		userRealNumReqInfo.setUSER_ID(userid);
		userRealNumReqInfo.setTOKEN(token);

		Gson gson = new Gson();
		send_update_real_num_list = gson.toJson(userRealNumReqInfo);
	}

	private void updateSuc(){
		finish();
		finishActivityFromRight();
	}

	private class UserIdentTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread and hands the reply back through updateResult instead of the
			// return value, which is always null.
			updateResult = webutil.UpdateUserInfo(userid, send_update_real_num_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// Connectivity is checked only after the request has finished. Any reply other than
			// "0" or "1", including null, just dismisses the dialog and leaves the form open.
			if(!NetUtil.isNetworkAvailable(Activity_MyInfo_Real_Num.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else if("0".equals(updateResult)){
				Toast.makeText(getApplicationContext(), "修改失败！", Toast.LENGTH_SHORT).show();

			} else if("1".equals(updateResult)){
				updateSuc();
			}
		}

	}


}
