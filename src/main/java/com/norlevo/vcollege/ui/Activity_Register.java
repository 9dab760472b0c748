/*
 * Registers a new student or teacher account from a phone number, SMS code, password, ID card
 * number and a school picked in a child activity. Sending the code runs a background request and,
 * on success, starts a 60-second countdown that swaps the send button for a timer button.
 * Submitting validates the fields, serializes role, school and ID card with Gson into
 * send_reg_req_list, and runs a register task. A response that is not a known error code is parsed
 * as the user record, saved to SharedPreferences, and then either logged into the Easemob chat
 * server or sent straight to the next screen. Background tasks share activity fields (str_*,
 * request strings, progressDialog, result strings), so each request string is built before its
 * task is executed.
 */
package com.norlevo.vcollege.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.CheckidcardReqInf;
import com.norlevo.vcollege.bean.DefindMenuInfo;
import com.norlevo.vcollege.bean.LoginReqInf;
import com.norlevo.vcollege.bean.RegReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.CustomDialog;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.util.AssistantUtil;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.FileUtil;
import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Each click, focus and background callback in this activity reads and writes the same instance
 * fields, so the order in which they are set matters more than the return values.
 */
public class Activity_Register extends BaseActivity implements View.OnClickListener {

	private ImageButton bt_back;
	private Button bt_sendAuthCode;
	private Button bt_ok;
	private Button bt_show_pwd;
	private Button btn_time_phonecode;

	private TextView tv_title;
	private TextView tv_choice_school;

	/**
	 * Request code passed to startActivityForResult for the school picker and matched again in
	 * onActivityResult.
	 */
	private static int REGSCHOOL = 0;

	private EditText et_phone;
	private EditText et_phoneauthcode;
	private EditText et_password;
	private EditText register_shenfenzheng;

	private RelativeLayout layout_reg_choice_school;

	/**
	 * Snapshots of the input fields taken by the check methods; the background tasks read these
	 * fields instead of receiving parameters, so they must be filled before execute().
	 */
	private String str_phone;
	private String str_password;
	private String str_code;
	private String str_shenfenzheng;

	private WebUtil webutil;

	/**
	 * Written by doInBackground and read in onPostExecute; those tasks return null as their own
	 * result.
	 */
	private String loginResult, idcardResult;
	/**
	 * Stays null until the school picker returns RESULT_OK, which makes checkMessage reject the
	 * form.
	 */
	private String choiceSchoolId;
	/**
	 * Countdown of 60000 ms total with a tick every 1000 ms, started only after the server accepts
	 * a code request.
	 */
	private TimeCount time;

	/**
	 * True while the password is masked; each press of bt_show_pwd flips it after swapping the
	 * transformation.
	 */
	private boolean isHidden = true;

	/**
	 * JSON request bodies produced by initRegReqData, initLoginReqData and initcheckIdcardReqData
	 * just before their tasks run.
	 */
	private String send_reg_req_list, send_loginreq_list,
			send_checkidcard_req_list;
	/**
	 * Shared by every task; each new submit replaces it, and whichever onPostExecute runs next
	 * dismisses the current one.
	 */
	private ProgressDialog progressDialog;
	private JsonParser jsonParser;

	private String currentUsername;
	private String currentPassword;
	/**
	 * Cleared when the chat-login dialog is cancelled so late SDK callbacks return without
	 * navigating.
	 */
	private boolean progressShow;
	private List<DefindMenuInfo> getPrivateMenusList;
	/**
	 * Intent extra; "teacher" selects the teacher flow, while any other value, including null,
	 * selects the student flow.
	 */
	private String fromTag;
	private UserInfo currentUserinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		jsonParser = new JsonParser();
		// A missing extra leaves fromTag null, which every "teacher".equals check treats as the
		// student flow.
		fromTag = getIntent().getStringExtra("fromTag");
		webutil = new WebUtil();
		time = new TimeCount(60000, 1000);
		SysApplication.getInstance().addActivity(this);
		// Reads AppConfig.currentUserInfo before anything else, so that object must already exist
		// when this screen opens or getSchool_id throws.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "registere_user");
		map.put("school_id", AppConfig.currentUserInfo.getSchool_id());
		MobclickAgent.onEvent(this, "registere_user", map);

		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so onTick and onFinish do not touch the buttons after the activity
		// is gone.
		time.cancel();
		super.onDestroy();
	}

	public void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		et_phone = (EditText) findViewById(R.id.register_phone);
		register_shenfenzheng = (EditText) findViewById(R.id.register_shenfenzheng);
		// On losing focus, a non-empty ID card triggers a server lookup, and each blur sends
		// another lookup; an empty field only shows a toast.
		register_shenfenzheng
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							// 此处为失去焦点时的处理内容
							if (register_shenfenzheng.getText().toString()
									.trim().length() > 0) {
								checkIdcard();
							} else {
								Toast.makeText(Activity_Register.this,
										"身份证不能为空！", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				});
		et_phoneauthcode = (EditText) findViewById(R.id.id_penny_edt_cvn);
		et_password = (EditText) findViewById(R.id.register_password);
		layout_reg_choice_school = (RelativeLayout) findViewById(R.id.layout_reg_choice_school);
		tv_choice_school = (TextView) findViewById(R.id.tv_choice_school);
		bt_ok = (Button) findViewById(R.id.btn_register_ok);
		bt_sendAuthCode = (Button) findViewById(R.id.btn_register_phonecode);
		btn_time_phonecode = (Button) findViewById(R.id.btn_time_phonecode);
		bt_show_pwd = (Button) findViewById(R.id.bt_show_pwd);

		// Back and title views are shown explicitly for this screen.
		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);

		bt_ok.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		bt_sendAuthCode.setOnClickListener(this);
		layout_reg_choice_school.setOnClickListener(this);
		bt_show_pwd.setOnClickListener(this);
	}

	private void initData() {
		tv_title.setText(R.string.register);
		// The teacher flow only relabels the submit button here; the actual branching happens in
		// onClick, initRegReqData and goInMain.
		if ("teacher".equals(fromTag)) {
			bt_ok.setText("完成注册，开始认证");
		}
	}

	/**
	 * Checks run in order and only the first failing rule shows a toast; the password length must
	 * be 6 to 12 inclusive (5 chars fails, 12 passes, 13 fails), then the phone and ID card
	 * formats must match, with && skipping the ID card toast while the phone is invalid.
	 */
	private boolean checkMessage() {
		str_phone = et_phone.getText().toString();
		str_password = et_password.getText().toString();
		str_code = et_phoneauthcode.getText().toString();
		str_shenfenzheng = register_shenfenzheng.getText().toString();
		if ("".equals(str_phone)) {
			Toast.makeText(getApplicationContext(), "手机号为空！",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(choiceSchoolId)) {
			Toast.makeText(getApplicationContext(), "请选择学校！",
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(str_password)) {
			Toast.makeText(getApplicationContext(), "密码为空！",
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(str_phone) && "".equals(str_password)
				&& "".equals(choiceSchoolId)) {
			Toast.makeText(getApplicationContext(), "请输入相关信息！",
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(str_code)) {
			Toast.makeText(getApplicationContext(), "请输入验证码！",
					Toast.LENGTH_SHORT).show();
		} else if (6 > str_password.length()) {
			Toast.makeText(getApplicationContext(), "密码不能小于6位！",
					Toast.LENGTH_SHORT).show();
		} else if (12 < str_password.length()) {
			Toast.makeText(getApplicationContext(), "密码不能大于12位！",
					Toast.LENGTH_SHORT).show();
		} else if (checkLoginMsg() && checkLoginMsg_idcard()) {
			return true;
		}
		return false;
	}

	/**
	 * Gate for sending a code: the number must be non-empty, pass checkPhoneNum1, and then pass
	 * AssistantUtil.checkMobileNum, each failure showing its own toast.
	 */
	private boolean checkPhoneNum(String phoneNum) {
		if ("".equals(phoneNum)) {
			Toast.makeText(getApplicationContext(), "手机号为空！",
					Toast.LENGTH_SHORT).show();
		} else if (checkPhoneNum1(phoneNum)) {
			if (!AssistantUtil.checkMobileNum(phoneNum)) {
				Toast.makeText(getApplicationContext(), "非移动号不能注册！",
						Toast.LENGTH_SHORT).show();
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.imbt_back:
			intent = new Intent(this, Activity_Login.class);
			startActivitysFromRight(intent);
			finishActivityFromRight();
			break;
		case R.id.btn_register_phonecode:
			str_phone = et_phone.getText().toString();
			// str_phone is stored first because GetPhoneCodeTask reads the field, not a parameter.
			if (checkPhoneNum(str_phone)) {
				getPhoneCode();
			}
			break;
		case R.id.layout_reg_choice_school:
			intent = new Intent(this, Activity_Reg_School.class);
			// The picker answers through onActivityResult with choiceSchoolId and choiceSchoolName
			// extras.
			startActivityForResult(intent, REGSCHOOL);
			overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			break;
		case R.id.btn_register_ok:

			// The role string only picks which task runs; the ROLE value in the request body comes
			// from fromTag in initRegReqData.
			if (checkMessage()) {

				if ("teacher".equals(fromTag)) {
					userRegister("teacher");
				} else {
					userRegister("student");
				}
			}
			break;
		case R.id.bt_show_pwd:
			// Swaps between plain and masked display, then moves the cursor to the end of the text
			// after the change.
			if (isHidden) {
				et_password
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				bt_show_pwd.setText("隐藏");
			} else {
				et_password
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				bt_show_pwd.setText("显示");
			}
			isHidden = !isHidden;
			et_password.postInvalidate();
			CharSequence text = et_password.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK answer to REGSCHOOL updates the choice; a cancelled picker keeps the
		// previous school.
		if (resultCode == Activity.RESULT_OK && requestCode == REGSCHOOL) {
			choiceSchoolId = data.getStringExtra("choiceSchoolId");
			tv_choice_school.setText(data.getStringExtra("choiceSchoolName"));
		}
	}

	/**
	 * The progress dialog is cancelable, and the request body is built before execute() because
	 * doInBackground reads send_reg_req_list; phone, password and code are passed separately by
	 * the task.
	 */
	private void userRegister(String type) {
		if ("teacher".equals(type)) {
			UserRegisterTask registerTask = new UserRegisterTask();
			progressDialog = ProgressDialog.show(this, "", "数据提交中，请稍后···",
					true, true);
			initRegReqData();
			registerTask.execute();
		} else {
			studentRegisterTask studentRegisterTask = new studentRegisterTask();
			progressDialog = ProgressDialog.show(this, "", "数据提交中，请稍后···",
					true, true);
			initRegReqData();
			studentRegisterTask.execute();
		}
	}

	/**
	 * ROLE is "3" for the teacher flow and "4" otherwise; the ID card used is the value last
	 * captured by checkLoginMsg_idcard.
	 */
	private void initRegReqData() {
		RegReqInfo regReqInf = new RegReqInfo();
		if ("teacher".equals(fromTag))
			regReqInf.setROLE("3");
		else
			regReqInf.setROLE("4");
		regReqInf.setSCHOOL_ID(choiceSchoolId);
		regReqInf.setIDCARD(str_shenfenzheng);
		Gson gson = new Gson();
		send_reg_req_list = gson.toJson(regReqInf);
	}

	private void getPhoneCode() {
		GetPhoneCodeTask getPhoneCodeTask = new GetPhoneCodeTask();
		getPhoneCodeTask.execute();
	}

	/**
	 * Requests an SMS code for str_phone, passing "1" as the second argument; no progress dialog
	 * is shown for this task.
	 */
	private class GetPhoneCodeTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return webutil.GetPhoneCode(str_phone, "1");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismisses a dialog left by an earlier action, if one is still open.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Connectivity is checked after the request returns, so offline shows the no-network
			// toast whatever the result was.
			if (!NetUtil.isNetworkAvailable(Activity_Register.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if ("1".equals(result)) {
				bt_sendAuthCode.setVisibility(View.GONE);
				btn_time_phonecode.setVisibility(View.VISIBLE);
				time.start();
			} else if (result != null && !result.equals("error")) {
				if (result.equals("3"))
					Toast.makeText(getApplicationContext(), "手机号码为空或者位数不对！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("4"))
					Toast.makeText(getApplicationContext(), "手机号码格式包含非法字符！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("5"))
					Toast.makeText(getApplicationContext(), "不是移动手机号码！",
							Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(getApplicationContext(), "获取失败！请重试",
							Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/*
	 * 定义一个倒计时的内部类
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the send button comes back so a new code can be requested.
			bt_sendAuthCode.setVisibility(View.VISIBLE);
			btn_time_phonecode.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 45300 ms left displays "45秒".
			btn_time_phonecode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	// 读取注册是否成功
	private void registeredShow(String loginResult) {

		// Removes the cached avatar file and the stored userid before the new account's session is
		// written.
		FileUtil.deleteFile(Environment.getExternalStorageDirectory()
				+ "/Vcollege/userHead/vuserhead.jpg");

		SharedPreferences sharedPreferences = getSharedPreferences("user",
				MODE_PRIVATE);
		sharedPreferences.edit().remove("userid").commit();

		// If parsing throws, getUserInfo stays an empty list, so get(0) throws
		// IndexOutOfBoundsException and the catch below shows the server-error toast; any
		// exception from loginSuc lands there too.
		if (loginResult != null) {
			List<UserInfo> getUserInfo = new ArrayList<UserInfo>();
			JsonParser jsonParser = new JsonParser();
			try {
				getUserInfo = jsonParser.loginUserList(loginResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				loginSuc(getUserInfo.get(0));
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "服务器异常！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Makes the new account the app-wide current user and saves its session: the password comes
	 * from the field and loginaccount from the ID card text.
	 */
	private void loginSuc(UserInfo userInfo) {
		AppConfig.currentUserInfo = userInfo;
		SharedPreferences sharedPreferences = getSharedPreferences("user",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
		editor.putString("userid", userInfo.getId());
		editor.putString("schoolid", userInfo.getSchool_id());
		editor.putString("usermobile", str_phone);
		editor.putString("userpassword", et_password.getText().toString());
		editor.putString("loginaccount", register_shenfenzheng.getText()
				.toString());
		editor.putString("userhead", userInfo.getImgpath());
		editor.putString("userrealname", userInfo.getRealname());
		editor.putString("token", userInfo.getToken());
		editor.putBoolean("loginstate", true);
		editor.putString("mobile", userInfo.getMobile());
		editor.putString("zucaidan", userInfo.getNAVBOTTOMSETTINGS());
		editor.putString("get_home_privatemenus", userInfo.getENTRYLISTSETTINGS());
		editor.putString("ruxueqianxinx", userInfo.getPRE_ENTRANCE_INFO_DATE());
		editor.putString("ruxuedengji", userInfo.getENTRANCE_INFO_DATE());
		editor.putString("tianbaozhuangtai", userInfo.getENTRANCE_INFO_STATUS());
		editor.putString("role", userInfo.getRole());
		editor.putString("usertype", userInfo.getUsertype());
		editor.putString("classid", userInfo.getClassname_id());
		editor.putString("classname", userInfo.getClassname());
		editor.commit(); // 提交修改

		// 保存用户的个人菜单
		SharedPreferences sharedPreferences2 = getSharedPreferences(
				"2".equals(userInfo.getSchool_id()) ? "privatemenus" : "car_privatemenus", MODE_PRIVATE);
		// The menu store depends on the school: school "2" uses "privatemenus", any other uses
		// "car_privatemenus", and the entry key is the user id.
		SharedPreferences.Editor editor2 = sharedPreferences2.edit(); // 获取编辑器
		// Collects each menu's config id; if parsing fails midway, the ids added so far are still
		// saved.
		JSONArray jsonArray = new JSONArray();
		try {
			getPrivateMenusList = jsonParser
					.GetDefindMenuInfo(userInfo.getENTRYLISTSETTINGS());
			for (int i = 0; i < getPrivateMenusList.size(); i++) {
				jsonArray.put(getPrivateMenusList.get(i).getConfigid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// For school "2", "12" is appended after the parsed ids.
		if ("2".equals(userInfo.getSchool_id()))
			jsonArray.put("12");

		editor2.putString(userInfo.getId(), jsonArray.toString());
		editor2.commit();
		
		// A failure here is swallowed, leaving the Configuration flag at its previous value.
		try {
			Configuration.isChinaMobile = AssistantUtil.checkMobileNum(userInfo
					.getMobile());
		} catch (Exception e) {
		}

		// When the flag is set, navigation waits for the chat login and happens from its success
		// callback; otherwise it happens at once.
		if (Configuration.isChinaMobile) {
			loginHx(userInfo);
		} else {
			goInMain(userInfo);
		}
		
	}

	/*********** 学生登陆 *************************/
	private class UserLoginTask extends AsyncTask<String, Void, String> {

		/**
		 * Stores the response in loginResult and returns null; onPostExecute maps "0" to unknown
		 * account, "2" to wrong password, "-1" to login error, and any other non-null string to a
		 * user record.
		 */
		@Override
		protected String doInBackground(String... params) {

			loginResult = webutil.UserLogin(send_loginreq_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!NetUtil.isNetworkAvailable(Activity_Register.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if ("0".equals(loginResult)) {// 不存在
				Toast.makeText(getApplicationContext(), "手机号/身份证号码不存在！",
						Toast.LENGTH_SHORT).show();
			} else if ("2".equals(loginResult)) {
				Toast.makeText(getApplicationContext(), "密码错误！",
						Toast.LENGTH_SHORT).show();
			} else if ("-1".equals(loginResult)) {
				Toast.makeText(getApplicationContext(), "登陆异常！",
						Toast.LENGTH_SHORT).show();
			} else if (loginResult != null) {
				List<UserInfo> getUserInfo = new ArrayList<UserInfo>();
				JsonParser jsonParser = new JsonParser();
				try {
					getUserInfo = jsonParser.loginUserList(loginResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
				loginSuc(getUserInfo.get(0));
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Builds a login body with the current phone and password, an empty IDCARD and TYPE "1", then
	 * runs the login task behind a progress dialog.
	 */
	private void userLogin() {
		UserLoginTask loginTask = new UserLoginTask();
		progressDialog = ProgressDialog.show(this, "", "数据提交中，请稍后···", true,
				true);
		initLoginReqData();
		loginTask.execute();
	}

	private void initLoginReqData() {

		LoginReqInf loginReqInf = new LoginReqInf();

		loginReqInf.setIDCARD("");
		loginReqInf.setMOBILE(str_phone);
		loginReqInf.setPASSWORD(str_password);
		loginReqInf.setTYPE("1");// 默认个人登录

		Gson gson = new Gson();
		send_loginreq_list = gson.toJson(loginReqInf);
	}

	/**
	 * Teacher registration; known codes 1, 0 and -1 to -5 each show a toast, and any other
	 * non-null string other than "error" is treated as the user JSON and handed to registeredShow.
	 */
	private class UserRegisterTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			return webutil.teacherRegister(str_phone, str_password, str_code,
					send_reg_req_list);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!NetUtil.isNetworkAvailable(Activity_Register.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if (result != null && !result.equals("error")) {
				if (result.equals("1"))
					Toast.makeText(getApplicationContext(), "系统错误！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("-1"))
					Toast.makeText(getApplicationContext(), "用户已存在！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("0"))
					Toast.makeText(getApplicationContext(), "验证码错误！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("-2"))
					Toast.makeText(getApplicationContext(), "环信注册错误！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("-3"))
					Toast.makeText(getApplicationContext(), "验证码超时！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("-4"))
					Toast.makeText(getApplicationContext(), "环信账号注册失败！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("-5"))
					Toast.makeText(getApplicationContext(), "身份证已存在！",
							Toast.LENGTH_SHORT).show();
				else {
					registeredShow(result);
				}
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Student registration with the same response handling as UserRegisterTask, calling
	 * webutil.studentRegister instead.
	 */
	private class studentRegisterTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			return webutil.studentRegister(str_phone, str_password, str_code,
					send_reg_req_list);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!NetUtil.isNetworkAvailable(Activity_Register.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if (result != null && !result.equals("error")) {
				if (result.equals("1"))
					Toast.makeText(getApplicationContext(), "系统错误！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("-1"))
					Toast.makeText(getApplicationContext(), "用户已存在！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("0"))
					Toast.makeText(getApplicationContext(), "验证码错误！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("-2"))
					Toast.makeText(getApplicationContext(), "环信注册错误！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("-3"))
					Toast.makeText(getApplicationContext(), "验证码超时！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("-4"))
					Toast.makeText(getApplicationContext(), "环信账号注册失败！",
							Toast.LENGTH_SHORT).show();
				else if (result.equals("-5"))
					Toast.makeText(getApplicationContext(), "身份证已存在！",
							Toast.LENGTH_SHORT).show();
				else {
					registeredShow(result);
				}
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/*********************************** Login **************************************/
	public void loginHx(UserInfo userInfo) {

		// Saved to a field because the SDK success callback passes it to goInMain later.
		currentUserinfo = userInfo;

		// Without a network, the method returns before navigating, leaving the user on this screen
		// with the session already saved.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The chat username is the server user id, so an empty id stops the login with a toast.
		currentUsername = userInfo.getId();
		currentPassword = "YOUR_HX_PASSWORD";

		if (TextUtils.isEmpty(currentUsername)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Cancelling the dialog sets progressShow to false, which makes both SDK callbacks return
		// early.
		progressShow = true;
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();
		final long start = System.currentTimeMillis();

		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(currentUsername, currentPassword,
				new EMCallBack() {

					@Override
					public void onSuccess() {
						// A login completed after the user cancelled is ignored, so no navigation
						// happens.
						if (!progressShow) {
							return;
						}

						// 登陆成功，保存用户名密码
						MyApplication.getInstance().setUserName(currentUsername);
						MyApplication.getInstance().setPassword(currentPassword);

						// Loads local groups and conversations and seeds the contact list; any
						// failure logs the chat session out and keeps the user on this screen.
						try {
							// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
							// ** manually load all local groups and
							// conversations in case we are auto login
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
							// 处理好友和群组
							initializeContacts();
						} catch (Exception e) {
							e.printStackTrace();
							// 取好友或者群聊失败，不让进入主页面
							runOnUiThread(new Runnable() {
								public void run() {
									pd.dismiss();
									DemoHXSDKHelper.getInstance().logout(true,
											null);
									Toast.makeText(
											getApplicationContext(),
											R.string.login_failure_failed,
											Toast.LENGTH_LONG).show();
								}
							});
							return;
						}
						// 更新当前用户的nickname
						boolean updatenick = EMChatManager.getInstance()
								.updateCurrentUserNick(
										MyApplication.currentUserNick.trim());
						// A failed nickname update is only logged and does not block entering the
						// app.
						if (!updatenick) {
							Log.e("Activity_Register",
									"update current user nick fail");
						}
						// Dismisses only while the activity is alive and the dialog is still
						// showing.
						if (!Activity_Register.this.isFinishing()
								&& pd.isShowing()) {
							pd.dismiss();
						}
						// 进入主页面
						goInMain(currentUserinfo);
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(final int code, final String message) {
						// Errors after a cancel are dropped; otherwise the SDK message is appended
						// to the failure toast on the UI thread.
						if (!progressShow) {
							return;
						}
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();

								Toast.makeText(
										getApplicationContext(),
										getString(R.string.Login_failed)
												+ message, Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
				});
	}

	/**
	 * Builds three fixed entries keyed by item_new_friends, item_groups and item_robots, puts them
	 * in the helper's in-memory contact list and saves the same entries through UserDao.
	 */
	private void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 添加"Robot"
		User robotUser = new User();
		String strRobot = getResources().getString(R.string.robot_chat);
		robotUser.setUsername("item_robots");
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		userlist.put("item_robots", robotUser);

		// 存入内存
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	/**
	 * The teacher flow opens identification, a student of school "278" opens the ads screen, and
	 * any other student opens MainActivity; then this activity is added to the tracked login
	 * activities, which are all finished.
	 */
	private void goInMain(UserInfo currentUserinfo) {
		Intent intent;
		if ("teacher".equals(fromTag)) {
			intent = new Intent(Activity_Register.this,
					Activity_Identification.class);
			startActivitysFromRight(intent);
		} else {
			if ("278".equals(currentUserinfo.getSchool_id())) {
				startActivity(new Intent(Activity_Register.this,
						Activity_School_Ads.class));
			} else {
				startActivity(new Intent(Activity_Register.this,
						MainActivity.class));
			}
		}
		MyApplication.getInstance().loginActivitys_Add(Activity_Register.this);
		MyApplication.getInstance().loginActivitys_Finish();
	}

	/**
	 * The whole string must be 11 digits starting with 1 then 3, 5, 7 or 8: "13812345678" passes,
	 * "16012345678" fails.
	 */
	private boolean checkLoginMsg() { // 手机号格式检查
		str_phone = et_phone.getText().toString();
		String telRegex = "[1][3578]\\d{9}";
		boolean rs = str_phone.matches(telRegex);

		if ("".equals(str_phone)) {
			Toast.makeText(getApplicationContext(), "请输入手机号！",
					Toast.LENGTH_SHORT).show();
		} else if (!(rs ? true : false)) {
			Toast.makeText(getApplicationContext(), "手机号格式不正确！",
					Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	// 身份证号格式检查
	private boolean checkLoginMsg_idcard() {
		str_shenfenzheng = register_shenfenzheng.getText().toString();
		// Accepts 15 digits, 18 digits, or 17 digits followed by a digit, X or x; for example, 17
		// digits plus "X" passes, while 16 digits fails.
		String sfzRegex = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
		boolean sfzrs = str_shenfenzheng.matches(sfzRegex);

		if ("".equals(str_shenfenzheng)) {
			Toast.makeText(getApplicationContext(), "请输入身份证号！",
					Toast.LENGTH_SHORT).show();
		} else if (!(sfzrs ? true : false)) {
			Toast.makeText(getApplicationContext(), "身份证号不正确！",
					Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Returns true only for a non-empty 11-character string on which the compiled pattern's find()
	 * returns false; each rejection shows a toast.
	 */
	private boolean checkPhoneNum1(String phoneNum) {
		String reg = "/^0{0,1}(13[0-9]|15[0-9])[0-9]{8}$/";
		Pattern pat = Pattern.compile(reg);
		Matcher mat = pat.matcher(phoneNum);
		boolean rs = mat.find();
		if ("".equals(phoneNum)) {
			Toast.makeText(getApplicationContext(), "手机号为空！",
					Toast.LENGTH_SHORT).show();
		} else if (!(phoneNum.length() == 11)) {
			Toast.makeText(getApplicationContext(), "手机号格式不正确！",
					Toast.LENGTH_SHORT).show();
		} else if (rs) {
			Toast.makeText(getApplicationContext(), "手机号格式不正确！",
					Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent;
		// The back key opens login and finishes this screen, and the event is still passed to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			intent = new Intent(this, Activity_Login.class);
			startActivitysFromRight(intent);
			finishActivityFromRight();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stores the lookup result in idcardResult; any value other than "-1" or "0", including null,
	 * opens the already-registered dialog.
	 */
	private class checkIdcardTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			idcardResult = webutil.validateIdcard(send_checkidcard_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!NetUtil.isNetworkAvailable(Activity_Register.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				if (!"-1".equals(idcardResult) && !"0".equals(idcardResult)) {
					CustomDialog.Builder builder = new CustomDialog.Builder(
							Activity_Register.this);
					builder.setMessage("您输入的身份证已存在,可以直接登录！");

					builder.setTitle("提示");

					// The positive button, labeled cancel, only closes the dialog; the negative
					// one opens login with the ID card in the "idcard" extra and finishes this
					// screen.
					builder.setPositiveButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					builder.setNegativeButton("登录",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent intent = new Intent(
											Activity_Register.this,
											Activity_Login.class);
									intent.putExtra(
											"idcard",
											register_shenfenzheng.getText()
													.toString());
									startActivity(intent);
									finish();
								}
							});
					builder.create().show();
				}
			}
		}
	}

	/**
	 * Shows the shared progress dialog and builds the request body before execute(), since
	 * doInBackground reads send_checkidcard_req_list.
	 */
	private void checkIdcard() {
		checkIdcardTask checkIdcardTask = new checkIdcardTask();
		progressDialog = ProgressDialog.show(this, "", "数据提交中，请稍后···", true,
				true);
		initcheckIdcardReqData();
		checkIdcardTask.execute();
	}

	/**
	 * The body carries only the current ID card text, read directly from the field instead of from
	 * str_shenfenzheng.
	 */
	private void initcheckIdcardReqData() {
		CheckidcardReqInf CheckidcardReqInf = new CheckidcardReqInf();
		CheckidcardReqInf.setIDCARD(register_shenfenzheng.getText().toString());
		Gson gson = new Gson();
		send_checkidcard_req_list = gson.toJson(CheckidcardReqInf);
	}

}
