/*
 * Lets the user set their gender by tapping one of two rows. initData marks the current value from
 * AppConfig.currentUserInfo. A tap stores "男" or "女" in str_sex, serializes it with the stored
 * user id and token into JSON, and posts it through WebUtil on an AsyncTask. As on the name
 * screen, a reply of "1" closes the page and "0" shows a failure toast.
 */
package com.norlevo.vcollege.ui.my;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.UpdateUserSexReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;

/**
 * 页面 设置-个人信息 性别
 */
public class Activity_MyInfo_Sex extends BaseActivity implements View.OnClickListener{
	private TextView tv_title;
	private ImageButton bt_back;
	private WebUtil webutil;
	private ProgressDialog progressDialog;
	private String updateResult;
	private String userid;
	private String token;
	private String send_update_userinfo_list;
	private RelativeLayout layout_man;
	private RelativeLayout layout_woman;
	private ImageView img_man;
	private ImageView img_woman;
	/**
	 * Holds the value picked by the last tap. initPersonalReqData reads it, so it is assigned
	 * before subUserSex runs.
	 */
	private String str_sex = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_sex);
		webutil = new WebUtil();// 创建Web实例
		//从SharedPreferences读取存储的值
		SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// The stored preference wins. currentUserInfo only supplies the default but is
		// dereferenced regardless, so it must be set first.
		userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
		token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		initView();
		initData();

	}


	// 初始化视图
	private void initView() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		bt_back = (ImageButton)findViewById(R.id.imbt_back);
		img_man = (ImageView)findViewById(R.id.img_man);
		img_woman = (ImageView)findViewById(R.id.img_woman);
		layout_man = (RelativeLayout)findViewById(R.id.layout_man);
		layout_woman = (RelativeLayout)findViewById(R.id.layout_woman);

		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		layout_man.setOnClickListener(this);
		layout_woman.setOnClickListener(this);

	}
	//初始化数据
	private void initData(){
		//标题
		tv_title.setText(R.string.my_info_sex);
		// A null sex is shown as male. Any non-null value other than "男", including an empty
		// string, is shown as female.
		if(AppConfig.currentUserInfo.getSex() == null){
			img_man.setVisibility(View.VISIBLE);
			img_woman.setVisibility(View.GONE);
		}else if("男".equals(AppConfig.currentUserInfo.getSex())){
			
			img_man.setVisibility(View.VISIBLE);
			img_woman.setVisibility(View.GONE);
		}else{
			
			img_woman.setVisibility(View.VISIBLE);
			img_man.setVisibility(View.GONE);
		}

	}
	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_man:
			str_sex = "男";
			// Tapping a row submits at once; there is no separate save step, and the check marks
			// are not changed before the reply.
			subUserSex();
			break;
		case R.id.layout_woman:
			str_sex = "女";
			subUserSex();
			break;
		case R.id.imbt_back:
			finishActivityFromRight();
			break;

		default:
			break;
		}
	}

	private void subUserSex(){
		UpdateUserInfoTask updateuserTask = new UpdateUserInfoTask();
		// The dialog and the JSON are both prepared before execute(), since doInBackground reads
		// send_update_userinfo_list from the field.
		progressDialog = ProgressDialog.show(Activity_MyInfo_Sex.this, "", "提交中···", true, true);
		initPersonalReqData();
		updateuserTask.execute();
	}


	private void initPersonalReqData(){
		UpdateUserSexReqInfo  updateUserReqInf = new UpdateUserSexReqInfo();
		updateUserReqInf.setSEX(str_sex);
		updateUserReqInf.setUSER_ID(userid);
		updateUserReqInf.setTOKEN(token);
		Gson gson = new Gson();
		send_update_userinfo_list = gson.toJson(updateUserReqInf);
	}
	private void updateSuc(){
		finish();
		finishActivityFromRight();
	}
	private class UpdateUserInfoTask extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			updateResult = webutil.UpdateUserInfo(userid, send_update_userinfo_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// Network state is tested only after the request returns. Replies other than "0" or
			// "1" leave the page open with no message.
			if(!NetUtil.isNetworkAvailable(Activity_MyInfo_Sex.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else if("0".equals(updateResult)){
				Toast.makeText(getApplicationContext(), "修改失败！", Toast.LENGTH_SHORT).show();

			} else if("1".equals(updateResult)){
				updateSuc();
			}
		}

	}
}
