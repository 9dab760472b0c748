/*
 * Lets the user replace the bound phone number. onClick checks the typed number, asks the server
 * for a verification code in the background and starts a 60-second countdown. On submit it checks
 * both fields, serializes the user's school, id and token to JSON, and posts the number, the code
 * and that JSON in a second background task. The fields str_phone, str_code and Token_list are
 * written on the UI thread just before a task is executed and are read by that task's
 * doInBackground. A success result closes the change-phone screens and MainActivity, then opens
 * the login screen with the new number.
 */
package com.norlevo.vcollege.ui.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.TokenReqInfo_updateMobile;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.Activity_Login;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.MainActivity;
import com.google.gson.Gson;

/**
 * 更换手机号
 */
public class Activity_MyInfo_Bind_Phone extends BaseActivity implements View.OnClickListener {

	private Button bt_submit_binding_mobile;// 提交手机号码按钮
	private ImageButton bt_back;
	private Button bt_send_code;
	private TextView tv_title;
	private EditText et_binding_mobilenum;// 输入的手机号码
	private EditText et_binding_code;// 验证码输入框
	/**
	 * Countdown shared by onClick, which starts it after a code request, and onDestroy, which
	 * cancels it so its callbacks no longer touch the views of a destroyed screen.
	 */
	private TimeCount time;
	private Button btn_time_phonecode;

	private String str_phone;// 手机编号
	private String str_code;// 验证码
	private WebUtil webutil;

	private ProgressDialog progressDialog;

	private String userid = "";
	private String school_id = "";
	private String token = "";
	/**
	 * JSON built by TokenReqInfoReqData; it stays empty until the first submit.
	 */
	private String Token_list = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_phone_bind);

		webutil = new WebUtil();
		SharedPreferences sharedata = getSharedPreferences("user", MODE_PRIVATE);

		// Each saved value falls back to the in-memory current user when its preference key is
		// absent.
		userid = sharedata.getString("userid", AppConfig.currentUserInfo.getId());

		school_id = sharedata.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = sharedata.getString("token", AppConfig.currentUserInfo.getToken());

		// 60000 ms in total with 1000 ms ticks, so the send-code button stays hidden for about a
		// minute.
		time = new TimeCount(60000, 1000);
		// Registers this screen in the group that updateSuc later closes through
		// updatePhoneActivitys_Finish.
		MyApplication.getInstance().updatePhoneActivitys_Add(this);
		SysApplication.getInstance().addActivity(this);

		initView();
		initData();
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_submit_binding_mobile = (Button) findViewById(R.id.bt_submit_binding_mobile);
		btn_time_phonecode = (Button) findViewById(R.id.btn_time_phonecode);
		bt_send_code = (Button) findViewById(R.id.bt_send_code);
		et_binding_mobilenum = (EditText) findViewById(R.id.et_binding_mobilenum);
		et_binding_code = (EditText) findViewById(R.id.et_binding_code);

		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);

		bt_back.setOnClickListener(this);
		bt_submit_binding_mobile.setOnClickListener(this);
		bt_send_code.setOnClickListener(this);
	}

	private void initData() {

		tv_title.setText(R.string.my_info_bind_phone_title);

	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit_binding_mobile:
			if (checkMessage()) {
				bindingPhone();
			}
			break;
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		case R.id.bt_send_code:
			// The code request uses the number read here. checkMessage reads the field again, so
			// the number bound is whatever the field holds at submit time.
			str_phone = et_binding_mobilenum.getText().toString();
			if (checkPhoneNum(str_phone)) {
				// Swapping the send button for the countdown button blocks repeat requests until
				// TimeCount.onFinish swaps them back.
				bt_send_code.setVisibility(View.GONE);
				btn_time_phonecode.setVisibility(View.VISIBLE);
				getPhoneCode();
				time.start();
			}
			break;
		}

	}

	// 检查信息是否输入完整
	private boolean checkMessage() {
		boolean result = false;

		str_phone = et_binding_mobilenum.getText().toString();
		str_code = et_binding_code.getText().toString();

		if ("".equals(str_phone)) {
			Toast.makeText(getApplicationContext(), "手机号为空！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(str_code)) {
			Toast.makeText(getApplicationContext(), "请输入验证码！", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}

		return result;
	}

	// 检查手机号是否合格
	private boolean checkPhoneNum(String phoneNum) {
		boolean result = false;

		if ("".equals(phoneNum)) {
			Toast.makeText(getApplicationContext(), "手机号为空！", Toast.LENGTH_SHORT).show();
		} else if (11 != phoneNum.length()) {
			Toast.makeText(getApplicationContext(), "手机号格式不正确！", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}

		return result;
	}

	// 获取手机验证码
	private void getPhoneCode() {
		GetPhoneCodeTask getphonecodeTask = new GetPhoneCodeTask();
		getphonecodeTask.execute();

	}

	// 绑定手机号码
	private void bindingPhone() {
		// Must run before the task executes, because doInBackground sends Token_list as it is
		// built here.
		TokenReqInfoReqData();
		BindPhoneTask bindPhoneTask = new BindPhoneTask();
		// Cancelable dialog, dismissed in onPostExecute.
		progressDialog = ProgressDialog.show(this, "", "提交中···", true, true);
		bindPhoneTask.execute();
	}

	// 绑定手机号成功
	private void updateSuc() {
		MyApplication.getInstance().updatePhoneActivitys_Finish();
		// Depends on MainActivity.staticMainActivity being set. The login screen receives the new
		// number under the "str_phone" extra.
		MainActivity.staticMainActivity.finish();
		Intent intent = new Intent(this, Activity_Login.class);
		intent.putExtra("str_phone", et_binding_mobilenum.getText().toString());
		startActivitysFromRight(intent);
		finish();
	}

	// 获取验证码异步事务类
	private class GetPhoneCodeTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Uses the number captured in onClick. The result is only checked for errors, so a
			// successful request shows no message.
			String rsult = webutil.GetPhoneCode(str_phone, "3");

			return rsult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// This task opens no dialog of its own, so this only dismisses one still showing from
			// a submit.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Connectivity is checked after the call returns and takes precedence over whatever
			// result came back.
			if (!NetUtil.isNetworkAvailable(Activity_MyInfo_Bind_Phone.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else if (result == null || result.equals("error")) {
				Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
			} else {

				if (result.equals("")) {
					Toast.makeText(getApplicationContext(), "获取失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// 验证码倒计时类
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔

		}

		@Override
		public void onFinish() {
			bt_send_code.setVisibility(View.VISIBLE);
			btn_time_phonecode.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates; for example, 42300 ms left shows as 42 seconds.
			btn_time_phonecode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	// 绑定手机号码异步事务类
	private class BindPhoneTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			// The user id comes from AppConfig.currentUserInfo, while Token_list carries the id
			// read from preferences in onCreate.
			String result = webutil.UpdateBindPhone(AppConfig.currentUserInfo.getId(), str_phone, str_code, Token_list);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (!NetUtil.isNetworkAvailable(Activity_MyInfo_Bind_Phone.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else if (result == null || result.equals("error")) {
				Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
			} else {
				// Only "-1", "0", "-3" and "-2" count as failures. Any other non-null value except
				// "error" counts as success; for example, "1" leads to updateSuc.
				if (result.equals("-1")) {
					Toast.makeText(getApplicationContext(), "手机号已存在！", Toast.LENGTH_SHORT).show();
				} else if (result.equals("0")) {
					Toast.makeText(getApplicationContext(), "验证码错误！", Toast.LENGTH_SHORT).show();
				} else if (result.equals("-3")) {
					Toast.makeText(getApplicationContext(), "验证码超时！", Toast.LENGTH_SHORT).show();
				} else if (result.equals("-2")) {
					Toast.makeText(getApplicationContext(), "异常！", Toast.LENGTH_SHORT).show();
				} else {// 更换成功
					updateSuc();
				}
			}
		}
	}

	// 更新请求参数
	private void TokenReqInfoReqData() {
		TokenReqInfo_updateMobile TokenReqInfo = new TokenReqInfo_updateMobile();
		TokenReqInfo.setSCHOOL_ID(school_id);
		TokenReqInfo.setUSER_ID(userid);
		TokenReqInfo.setTOKEN(token);
		TokenReqInfo.setFIRST_LOGIN("1");
		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo);

	}
}
