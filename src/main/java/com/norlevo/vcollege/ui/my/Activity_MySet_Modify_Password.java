/*
 * Lets the user change their password in one of two modes, chosen by the "isFromReg" intent extra:
 * by mobile number plus SMS verification code, or by the old password checked against the stored
 * one. onCreate reads user id, school id and token from the "user" preferences, and initData picks
 * which form rows are visible. Submit runs getData, which reads the fields, validates them in
 * checkPwdData, builds the JSON token payload, then starts an AsyncTask that calls WebUtil off the
 * main thread. The server's result code, kept in updateResult, becomes a toast or a jump to the
 * login screen.
 */
package com.norlevo.vcollege.ui.my;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.Activity_Login;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;

/**
 * 修改密码
 * 
 */
public class Activity_MySet_Modify_Password extends BaseActivity implements
		View.OnClickListener {

	private EditText et_oldpwd;
	private EditText et_newpwd;
	private EditText et_sure_newpwd;
	private Button btn_submit;
	private ImageButton bt_back;
	private TextView tv_title;
	private TextView tv_mobile_num;
	private EditText et_mobile_num;
	private EditText ed_id_code;
	private Button btn_modify_pwd_phonecode;// 获取验证码
	private Button btn_time_phonecode;

	private String str_oldpwd;
	private String str_newpwd;
	private String str_sure_pwd;
	private String str_mobile;

	/**
	 * JSON of school id, user id and token, rebuilt by TokenReqInfoReqData before each submit task
	 * starts; empty until the first submit.
	 */
	private String Token_list = "";
	private ProgressDialog progressDialog;
	private TimeCount time;
	private WebUtil webutil;

	private String userid = "";
	private String school_id = "";
	private String token = "";

	private boolean isFromReg;
	private String str_code;
	/**
	 * Result code written by a submit task on its background thread and read back in
	 * onPostExecute; "1" means success.
	 */
	private String updateResult;
	private LinearLayout ll_mobile_num, ll_get_code;
	private View line_4;
	private LinearLayout old_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myset_modify_password);
		SharedPreferences sharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// A stored preference value wins; the current user info supplies the default only when the
		// key is absent.
		userid = sharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = sharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = sharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		// True selects the SMS-code mode, where the mobile number comes from the caller through
		// the "str_mobile" extra.
		isFromReg = getIntent().getBooleanExtra("isFromReg", false);
		str_mobile = getIntent().getStringExtra("str_mobile");
		webutil = new WebUtil();

		// 60,000 ms in total with a 1,000 ms tick, so the countdown button shows whole seconds
		// left until onFinish restores the request button.
		time = new TimeCount(60000, 1000);
		SysApplication.getInstance().addActivity(this);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here keeps onTick and onFinish from touching the buttons after the screen is
		// gone.
		time.cancel();
		super.onDestroy();
	}

	private void initView() {

		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_sure_newpwd = (EditText) findViewById(R.id.et_sure_newpwd);
		et_mobile_num = (EditText) findViewById(R.id.et_mobile_num);
		ed_id_code = (EditText) findViewById(R.id.ed_id_code);
		btn_modify_pwd_phonecode = (Button) findViewById(R.id.btn_modify_pwd_phonecode);
		btn_time_phonecode = (Button) findViewById(R.id.btn_time_phonecode);
		btn_submit = (Button) findViewById(R.id.submit);

		tv_mobile_num = (TextView) findViewById(R.id.tv_mobile_num);
		old_password = (LinearLayout) findViewById(R.id.old_password);
		ll_mobile_num = (LinearLayout) findViewById(R.id.ll_mobile_num);
		ll_get_code = (LinearLayout) findViewById(R.id.ll_get_code);
		line_4 = findViewById(R.id.line_4);

		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);

		bt_back.setOnClickListener(this);
		btn_modify_pwd_phonecode.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	private void initData() {
		tv_title.setText("修改密码");
		// In SMS mode the number is shown read-only and the old-password row is hidden; otherwise
		// the number row, the code row and their divider are hidden.
		if (isFromReg) {
			tv_mobile_num.setText(str_mobile);
			tv_mobile_num.setVisibility(View.VISIBLE);
			et_mobile_num.setVisibility(View.GONE);
			old_password.setVisibility(View.GONE);
		} else {
			ll_mobile_num.setVisibility(View.GONE);
			ll_get_code.setVisibility(View.GONE);
			line_4.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_modify_pwd_phonecode:

			// Takes the number from the editable field or from the read-only label, depending on
			// the mode.
			if (!isFromReg) {
				str_mobile = et_mobile_num.getText().toString();
			} else {
				str_mobile = tv_mobile_num.getText().toString();
			}

			// The code request and the countdown start only for a number that passes
			// checkPhoneNum; on failure a toast explains why and the request button stays.
			if (checkPhoneNum(str_mobile)) {
				btn_modify_pwd_phonecode.setVisibility(View.GONE);
				btn_time_phonecode.setVisibility(View.VISIBLE);
				getPhoneCode();
				time.start();
			}

			break;
		case R.id.submit:
			getData();
		break;
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		default:
			break;
		}
	}
	
	/** 校验手机号 */
	private boolean checkPhoneNum(String phoneNum) {
		// Checks run in order and only the first failure is toasted: empty, length not 11, then,
		// when logged in, a number other than the registered mobile. For example, the 10-digit
		// "1380013800" fails the length check.
		boolean res = false;
		
		SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);  
        Boolean loginstate = sharedPreferences.getBoolean("loginstate", false);
		
		
		if ("".equals(phoneNum)) {
			Toast.makeText(getApplicationContext(), "手机号为空！", Toast.LENGTH_SHORT)
					.show();
		} else if (11 != phoneNum.length()) {
			Toast.makeText(getApplicationContext(), "手机号格式不正确！",
					Toast.LENGTH_SHORT).show();
		} else if (loginstate && AppConfig.currentUserInfo.getMobile() != null
				&& !AppConfig.currentUserInfo.getMobile().equals(phoneNum)) {
			Toast.makeText(getApplicationContext(), "请输入注册手机号！",
					Toast.LENGTH_SHORT).show();
		} else {
			res = true;
		}
		return res;
	}

	private void getData() {
		// 1，获取密码数据，2，校验数据，3，提交
		if (isFromReg) {
			str_mobile = tv_mobile_num.getText().toString();
			str_code = ed_id_code.getText().toString();
		} else {
			str_oldpwd = et_oldpwd.getText().toString();
		}
		str_newpwd = et_newpwd.getText().toString();
		str_sure_pwd = et_sure_newpwd.getText().toString();

		if (checkPwdData()) {
			if (isFromReg) {
				subNewPwd();
			} else {
				subUserPwd();
			}

		}
	}

	/**
	 * Reports only the first failure: any empty password, new and confirmation differing, a wrong
	 * old password (old-password mode, compared with "userpassword" in preferences), a missing
	 * code (SMS mode), then a length outside 6..12. For example, "abc12" (5 chars) gets the
	 * under-6 message and a 13-char password gets the over-12 one.
	 */
	private boolean checkPwdData() {
		boolean res = false;

		SharedPreferences sharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		String currPwd = sharedPreferences.getString("userpassword", "");

		if ("".equals(str_oldpwd) || "".equals(str_newpwd)
				|| "".equals(str_sure_pwd)) {
			Toast.makeText(getApplicationContext(), "请填写密码！",
					Toast.LENGTH_SHORT).show();
		} else if (!str_newpwd.equals(str_sure_pwd)) {
			Toast.makeText(getApplicationContext(), "新密码不一致！",
					Toast.LENGTH_SHORT).show();
		} else if (!isFromReg && !currPwd.equals(str_oldpwd)) {
			Toast.makeText(getApplicationContext(), "旧密码不正确！",
					Toast.LENGTH_SHORT).show();
		} else if (isFromReg && "".equals(str_code)) {
			Toast.makeText(getApplicationContext(), "请输入验证码！",
					Toast.LENGTH_SHORT).show();
		} else if (6 > str_newpwd.length()) {
			Toast.makeText(getApplicationContext(), "密码不能小于6位！",
					Toast.LENGTH_SHORT).show();
		} else if (12 < str_newpwd.length()) {
			Toast.makeText(getApplicationContext(), "密码不能大于12位！",
					Toast.LENGTH_SHORT).show();
		} else {
			res = true;
		}
		return res;
	}

	private void subUserPwd() {
		// Must run before the task starts, because doInBackground reads Token_list.
		TokenReqInfoReqData();
		UpdateUserPwdTask updatenewPwdTask = new UpdateUserPwdTask();
		// Indeterminate and cancelable dialog; the task's onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(this, "", "提交中···",
				true, true);
		updatenewPwdTask.execute();
	}

	private void subNewPwd() {
		TokenReqInfoReqData();
		UpdateNewPwdTask updatenewPwdTask = new UpdateNewPwdTask();
		progressDialog = ProgressDialog.show(this, "", "提交中···",
				true, true);
		updatenewPwdTask.execute();
	}

	private void getPhoneCode() {
		GetPhoneCodeTask getPhoneCodeTask = new GetPhoneCodeTask();
		getPhoneCodeTask.execute();
	}

	/**
	 * 修改成功后跳转登录
	 */
	private void updateSuc() {
		// On success this opens login, and finish removes this screen from the back stack.
		Intent intent = new Intent(this, Activity_Login.class);
		startActivitysFromRight(intent);
		finish();
	}

	// 验证码倒计时
	class TimeCount extends CountDownTimer {
		/**
		 * Counts down the wait before another code can be requested.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_modify_pwd_phonecode.setVisibility(View.VISIBLE);
			btn_time_phonecode.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives whole seconds; for example, 45,300 ms left shows "45秒".
			btn_time_phonecode.setText(millisUntilFinished / 1000 + "秒");
		}

	}

	/**
	 * Resets the password by mobile number, verification code and token payload; doInBackground
	 * returns null, so the outcome travels through updateResult.
	 */
	private class UpdateNewPwdTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			updateResult = webutil.UpdateNewPwd(str_mobile, str_newpwd,
					str_code, Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 消失进度框
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			// Network availability is checked only after the call returns, and when offline just
			// "no network" is shown. The codes are "0" wrong code, "-3" code expired, "-2" error,
			// "-1" unknown number and "1" success leading to login; any other value shows nothing.
			if (!NetUtil
					.isNetworkAvailable(Activity_MySet_Modify_Password.this)) {
				Toast.makeText(Activity_MySet_Modify_Password.this.getApplicationContext(),
						"无网络！", Toast.LENGTH_SHORT).show();
			} else {
				if ("0".equals(updateResult)) {
					Toast.makeText(Activity_MySet_Modify_Password.this.getApplicationContext(),
							"验证码错误！", Toast.LENGTH_SHORT).show();

				} else if ("-3".equals(updateResult)) {
					Toast.makeText(Activity_MySet_Modify_Password.this.getApplicationContext(),
							"验证码超时！", Toast.LENGTH_SHORT).show();

				} else if ("-2".equals(updateResult)) {
					Toast.makeText(Activity_MySet_Modify_Password.this.getApplicationContext(),
							"异常！", Toast.LENGTH_SHORT).show();

				}else if ("-1".equals(updateResult)) {
					Toast.makeText(Activity_MySet_Modify_Password.this.getApplicationContext(),
							"异常,手机号不存在！", Toast.LENGTH_SHORT).show();

				 } else if ("1".equals(updateResult)) {
					updateSuc();
				}
			}

		}
	}
	/**
	 * Changes the password for the logged-in user's mobile using the old and new passwords.
	 */
	private class UpdateUserPwdTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			updateResult = webutil.UpdateUserPwd(AppConfig.currentUserInfo.getMobile(), str_oldpwd,
					str_newpwd, Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 消失进度框
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			if (!NetUtil
					.isNetworkAvailable(Activity_MySet_Modify_Password.this)) {
				Toast.makeText(Activity_MySet_Modify_Password.this.getApplicationContext(),
						"无网络！", Toast.LENGTH_SHORT).show();
			} else {
				// Handles the same codes as UpdateNewPwdTask except "-1"; an unmatched value shows
				// nothing.
				if ("0".equals(updateResult)) {
					Toast.makeText(Activity_MySet_Modify_Password.this.getApplicationContext(),
							"验证码错误！", Toast.LENGTH_SHORT).show();

				} else if ("-3".equals(updateResult)) {
					Toast.makeText(Activity_MySet_Modify_Password.this.getApplicationContext(),
							"验证码超时！", Toast.LENGTH_SHORT).show();

				} else if ("-2".equals(updateResult)) {
					Toast.makeText(Activity_MySet_Modify_Password.this.getApplicationContext(),
							"异常！", Toast.LENGTH_SHORT).show();

				}else if ("1".equals(updateResult)) {
					updateSuc();
				}
			}

		}
	}

	/** 生成提交用的令牌请求数据 */
	private void TokenReqInfoReqData() {

		// 对等对象设置和转换
		TokenReqInfo TokenReqInfo = new TokenReqInfo();
		// Copies the values read in onCreate, so the payload reflects the user as they were when
		// the screen opened.
		TokenReqInfo.setSCHOOL_ID(school_id);
		TokenReqInfo.setUSER_ID(userid);
		TokenReqInfo.setTOKEN(token);

		Gson gson = new Gson();
		// Gson serializes the bean into the JSON string that both submit tasks send.
		Token_list = gson.toJson(TokenReqInfo);
	}

	/**
	 * Asks for an SMS code for str_mobile with type "2", and its reply is checked for failure
	 * only. Null or "error" reports a server fault, an empty string reports a failed request, and
	 * any other reply shows nothing.
	 */
	private class GetPhoneCodeTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String result = webutil.GetPhoneCode(str_mobile, "2");
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 消失进度框
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			if (!NetUtil
					.isNetworkAvailable(Activity_MySet_Modify_Password.this)) {
				Toast.makeText(Activity_MySet_Modify_Password.this.getApplicationContext(),
						"无网络！", Toast.LENGTH_SHORT).show();
			} else {
				if (result == null || result.equals("error")) {
					Toast.makeText(Activity_MySet_Modify_Password.this.getApplicationContext(),
							"服务器异常！", Toast.LENGTH_SHORT).show();

				} else if (result.equals("")) {
					Toast.makeText(Activity_MySet_Modify_Password.this.getApplicationContext(),
							"获取失败！", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}
}
