/*
 * Runs the phone-verification step for recovering the grades password. A tap on the request button
 * checks that the typed number matches the logged-in user's registered mobile, then
 * GetPhoneCodeTask asks the server for an SMS code and starts a 60-second countdown. A tap on
 * confirm runs checkMsg and then CheckValidCodeTask, which opens Activity_Grades_Forget_Password
 * when the server answers "1". checkMsg only passes if the number equals str_phone, which is set
 * when a code is requested, so the request must come before the confirmation.
 */
package com.norlevo.vcollege.ui.college;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;

public class Activity_Grades_ForgetPwd_PhoneCode extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	private TextView tv_title;
	private ImageButton bt_back;
	private Button bt_grades_forgetpwd_phonecode,bt_grades_forgetpwd_time_phonecode,bt_grades_forgetpwd_ok;
	private EditText et_grades_forgetpwd_phone,et_grades_forgetpwd_cvn;
	/**
	 * str_phone holds the number as typed when the code was requested, while phoneNum and cvn are
	 * read at confirm time and then used by CheckValidCodeTask.
	 */
	private String cvn,phoneNum,str_phone;
	private TimeCount time;
	private WebUtil webutil;
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygrades_forgetpwd_phonecode);
		mContext=this;
		// 60000 ms total with a tick every 1000 ms, so the countdown label moves down about once a
		// second for one minute.
		time = new TimeCount(60000, 1000);
		webutil = new WebUtil();
		SysApplication.getInstance().addActivity(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching this screen's buttons after it is
		// destroyed.
		time.cancel();
		super.onDestroy();
	}

	private void initViews() {
		bt_back=(ImageButton)findViewById(R.id.imbt_back);
		tv_title=(TextView)findViewById(R.id.tv_title);
		et_grades_forgetpwd_phone=(EditText)findViewById(R.id.et_grades_forgetpwd_phone);
		et_grades_forgetpwd_cvn=(EditText)findViewById(R.id.et_grades_forgetpwd_cvn);
		bt_grades_forgetpwd_phonecode=(Button)findViewById(R.id.bt_grades_forgetpwd_phonecode);
		bt_grades_forgetpwd_time_phonecode=(Button)findViewById(R.id.bt_grades_forgetpwd_time_phonecode);
		bt_grades_forgetpwd_ok=(Button)findViewById(R.id.bt_grades_forgetpwd_ok);
		
		bt_back.setVisibility(View.VISIBLE);
		tv_title.setText("找回密码");
		
		bt_back.setOnClickListener(this);
		bt_grades_forgetpwd_phonecode.setOnClickListener(this);
		// Clicks on the countdown button fall through to the default branch of onClick and do
		// nothing.
		bt_grades_forgetpwd_time_phonecode.setOnClickListener(this);
		bt_grades_forgetpwd_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		case R.id.bt_grades_forgetpwd_phonecode:
			// Kept in a field so checkMsg can later compare the confirmed number against the one
			// the code was sent to.
			str_phone=et_grades_forgetpwd_phone.getText().toString().trim();
			if (checkPhoneNum(str_phone)) {
				getPhoneCode();
			}
			break;
		case R.id.bt_grades_forgetpwd_ok:
			if(checkMsg()){
				checkValidCode();
			}
			break;
		default:
			break;
		}

	}
	
	private boolean checkMsg() {
		boolean isOK = false;
		phoneNum=et_grades_forgetpwd_phone.getText().toString().trim();
		cvn = et_grades_forgetpwd_cvn.getText().toString().trim();
		if ("".equals(phoneNum) || phoneNum == null) {
			Toast.makeText(getApplicationContext(), "手机号为空！", Toast.LENGTH_SHORT)
					.show();
		} else if ("".equals(cvn) || cvn == null) {
			Toast.makeText(getApplicationContext(), "验证码为空！", Toast.LENGTH_SHORT)
					.show();
		}else if (!phoneNum.equals(AppConfig.currentUserInfo.getMobile())){
			Toast.makeText(getApplicationContext(), "非注册手机号！",
					Toast.LENGTH_SHORT).show();
		} else if(!phoneNum.equals(str_phone)){
			Toast.makeText(getApplicationContext(), "与获取验证码手机号不一致！",
					Toast.LENGTH_SHORT).show();
		}else{
			isOK = true;
		}
		return isOK;
	}

	private boolean checkPhoneNum(String phoneNum){
		boolean isOK = false;
		if ("".equals(phoneNum)) {
			Toast.makeText(getApplicationContext(), "手机号为空！",
					Toast.LENGTH_SHORT).show();
		} else if(11 != phoneNum.length()){
			Toast.makeText(getApplicationContext(), "手机号格式不正确！",
					Toast.LENGTH_SHORT).show();
		}else if (!phoneNum.equals(AppConfig.currentUserInfo.getMobile())){
			Toast.makeText(getApplicationContext(), "与注册手机号不一致！",
					Toast.LENGTH_SHORT).show();
		} else{
			isOK = true;
		}
		return isOK;
	}
	private void getPhoneCode(){
		GetPhoneCodeTask getPhoneCodeTask=new GetPhoneCodeTask();
		getPhoneCodeTask.execute();
	}
	
	private void checkValidCode(){
		CheckValidCodeTask checkValidCodeTask = new CheckValidCodeTask();
		checkValidCodeTask.execute();
	}
	
	private class CheckValidCodeTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			// Reads the cvn and phoneNum fields that checkMsg filled just before execute was
			// called.
			String ret = webutil.CheckValidCode(cvn,phoneNum);
			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Network state is checked after the request has already finished, and if it is down
			// the server result is ignored.
			boolean isNetOk = NetUtil.isNetworkAvailable(mContext);
			if (!isNetOk) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if ("1".equals(result)) {
				// This screen is not finished, so it stays on the back stack under the password
				// screen.
				Intent intent=new Intent(mContext,Activity_Grades_Forget_Password.class);
				startActivitysFromRight(intent);
			} else if ("0".equals(result)) {
				Toast.makeText(getApplicationContext(), "验证码错误！",
						Toast.LENGTH_SHORT).show();
			} else if ("-3".equals(result)) {
				Toast.makeText(getApplicationContext(), "验证码超时！",
						Toast.LENGTH_SHORT).show();
			} else if ("-2".equals(result)) {
				Toast.makeText(getApplicationContext(), "异常！",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "异常！",
						Toast.LENGTH_SHORT).show();
			}
		}
		
		
	}

	private class GetPhoneCodeTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Uses str_phone, the number captured when the request button was tapped.
			String ret = webutil.GetPhoneCode(str_phone,"5");

			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			boolean isNetOk = NetUtil.isNetworkAvailable(mContext);
			if (!isNetOk) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if ("1".equals(result)) {
				// Swaps the request button for the countdown button so no new code can be
				// requested until onFinish swaps them back.
				bt_grades_forgetpwd_phonecode.setVisibility(View.GONE);
				bt_grades_forgetpwd_time_phonecode.setVisibility(View.VISIBLE);
				time.start();
			} else if (result == null || result.equals("error")) {
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "获取失败！请重试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		
		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the request button so the user can ask for a new code after the minute runs
			// out.
			bt_grades_forgetpwd_phonecode.setVisibility(View.VISIBLE);
			bt_grades_forgetpwd_time_phonecode.setVisibility(View.GONE);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction, for example 45320 ms left shows 45.
			bt_grades_forgetpwd_time_phonecode.setText(millisUntilFinished /1000 + "秒");
		}
	}
}
