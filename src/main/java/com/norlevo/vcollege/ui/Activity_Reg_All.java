/*
 * Runs the last registration step: it takes the school id, ID card number, phone number and
 * password from the intent extras, runs a 60-second countdown before a new SMS code can be
 * requested, and submits the entered code in a background task. A reply that matches no known
 * result code is parsed as the new user. The user is saved to the "user" preferences and the menu
 * ids to a per-school preferences file. If the mobile check passes, the code then logs into the
 * chat SDK and seeds the local contacts. Either way it ends by opening the main or ads screen and
 * closing every registered login activity.
 */
package com.norlevo.vcollege.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.DefindMenuInfo;
import com.norlevo.vcollege.bean.RegReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Listens for its own buttons. Both AsyncTasks read the activity's fields, so those fields must be
 * set before a task is executed.
 */
public class Activity_Reg_All extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private ImageButton bt_back;
	private TextView tv_phonenum_show;
	private EditText et_phoneauthcode;// 短信验证码输入编辑框
	/**
	 * Filled by checkMessage just before userRegister. studentRegisterTask reads it later on its
	 * background thread.
	 */
	private String str_code;// 验证码
	private Button bt_sendAuthCode, btn_time_phonecode;
	/**
	 * Shared by initData and GetPhoneCodeTask, which both start it. It is cancelled in onDestroy.
	 */
	private TimeCount time;
	private Button btn_reg_ok;
	private String choiceSchoolId;// 学校id
	private String choiceSchoolName;// 学校名称
	private String choiceshenfenzheng;// 身份证号code
	/**
	 * Set by initRegReqData. It must be built before studentRegisterTask executes.
	 */
	private String send_reg_req_list;// 注册请求拼装
	private List<DefindMenuInfo> getPrivateMenusList;
	private Context mContext;
	private WebUtil webutil;
	private JsonParser jsonParser;
	private String choicephone;// 手机号
	private String choicepwd;// 密码
	/**
	 * Shown by userRegister and dismissed in the onPostExecute of both tasks.
	 */
	private ProgressDialog progressDialog;

	// 环信
	private UserInfo currentUserinfo;
	/**
	 * Set to true before the chat login and cleared when the user cancels the login dialog. Both
	 * login callbacks return early while it is false.
	 */
	private boolean progressShow;
	private String currentUsername;
	private String currentPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_all);
		mContext = this;
		// Registers this screen so that loginActivitys_Finish in goInMain closes it along with the
		// other registered screens.
		MyApplication.getInstance().loginActivitys_Add(this);
		choiceSchoolId = getIntent().getStringExtra("choiceSchoolId");
		choiceSchoolName = getIntent().getStringExtra("choiceSchoolName");
		choiceshenfenzheng = getIntent().getStringExtra("choiceshenfenzheng");
		choicephone = getIntent().getStringExtra("choicephone");
		choicepwd = getIntent().getStringExtra("choicepwd");
		webutil = new WebUtil();
		jsonParser = new JsonParser();
		// 60000 ms in total with a tick every 1000 ms. The seconds label changes about once a
		// second until onFinish brings back the resend button.
		time = new TimeCount(60000, 1000);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks and onFinish, so the timer no longer changes this screen's buttons
		// after destroy.
		time.cancel();
		super.onDestroy();
	}

	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_phonenum_show = (TextView) findViewById(R.id.tv_phonenum_show);
		et_phoneauthcode = (EditText) findViewById(R.id.id_penny_edt_cvn);
		bt_sendAuthCode = (Button) findViewById(R.id.btn_register_phonecode);
		btn_time_phonecode = (Button) findViewById(R.id.btn_time_phonecode);
		btn_reg_ok = (Button) findViewById(R.id.btn_reg_ok);
		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);

		bt_back.setOnClickListener(this);
		bt_sendAuthCode.setOnClickListener(this);
		btn_reg_ok.setOnClickListener(this);
	}

	private void initData() {
		tv_title.setText(R.string.reg_validate_phone);
		tv_phonenum_show.setText(choicephone);
		// The resend button starts hidden and only reappears when the countdown, started on the
		// next line, reaches onFinish.
		bt_sendAuthCode.setVisibility(View.GONE);
		btn_time_phonecode.setVisibility(View.VISIBLE);
		time.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_phonecode:
			getPhoneCode();
			break;
		case R.id.btn_reg_ok:
			// The registration request is sent only after a code has been entered.
			if (checkMessage()) {
				userRegister();// 用户注册网络请求
			}
			break;

		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		default:
			break;
		}

	}

	private boolean checkMessage() {
		boolean b = false;
		str_code = et_phoneauthcode.getText().toString();// 验证码
		// Only an exactly empty string is rejected, so a code made only of spaces passes through
		// to the server.
		if ("".equals(str_code)) {
			Toast.makeText(getApplicationContext(), "请输入验证码！",
					Toast.LENGTH_SHORT).show();
		} else {
			b = true;
		}
		return b;
	}

	private void userRegister() {
		studentRegisterTask registerTask = new studentRegisterTask();
		// The last argument makes the dialog cancelable. Cancelling it hides the dialog but does
		// not stop the task.
		progressDialog = ProgressDialog.show(mContext, "",
				"数据提交中，请稍后···", true, true);
		// Must run before execute, because doInBackground reads send_reg_req_list.
		initRegReqData();
		registerTask.execute();
	}

	private void initRegReqData() {
		RegReqInfo regReqInf = new RegReqInfo();
		// Role is always sent as "4". Only role, school id and ID card go into the JSON; the
		// phone, password and code are passed to studentRegister as separate arguments.
		regReqInf.setROLE("4");
		regReqInf.setSCHOOL_ID(choiceSchoolId);
		regReqInf.setIDCARD(choiceshenfenzheng);
		Gson gson = new Gson();
		send_reg_req_list = gson.toJson(regReqInf);
	}

	private void getPhoneCode() {
		GetPhoneCodeTask getPhoneCodeTask = new GetPhoneCodeTask();
		// A new task is made on each click because an AsyncTask instance can be executed only
		// once.
		getPhoneCodeTask.execute();
	}

	private class GetPhoneCodeTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			/*
			 * 在后台执行AsyncTask的耗时工作，这个工作可以交给子线程去执行，执行完毕后会自动将返回值传递给onPostExecute方法，
			 * 整个方法会运行在非UI线程（即子线程），注意不能在这个方法中执行UI操作
			 */
			return webutil.GetPhoneCode(choicephone, "1");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The null check covers the case where no dialog was ever shown.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Network availability is checked when the result arrives. With no network, the "no
			// network" toast is shown whatever the result was.
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// "1" means the code was sent, so the countdown restarts. A null or "error" result
				// is a server error, and "3", "4" and "5" have their own messages. The
				// constant-first equals makes null safe here, and the null test comes before the
				// later result.equals calls.
				if ("1".equals(result)) {
					bt_sendAuthCode.setVisibility(View.GONE);
					btn_time_phonecode.setVisibility(View.VISIBLE);
					time.start();
				} else if (result == null || result.equals("error")) {
					Toast.makeText(getApplicationContext(), "服务器异常！",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("3")) {
					Toast.makeText(getApplicationContext(), "手机号码为空或者位数不对！",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("4")) {
					Toast.makeText(getApplicationContext(), "手机号码格式包含非法字符！",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("5")) {
					Toast.makeText(getApplicationContext(), "不是移动手机号码！",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "获取失败！请重试",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Drives the resend countdown: each tick updates the countdown button's label, and the finish
	 * swaps the two buttons back.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Swaps the buttons back so a new code can be requested.
			bt_sendAuthCode.setVisibility(View.VISIBLE);
			btn_time_phonecode.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction, so 45300 ms left shows "45秒".
			btn_time_phonecode.setText((millisUntilFinished / 1000) + "秒");
		}
	}

	/**
	 * Sends the registration and maps the server's reply either to an error toast or to the login
	 * flow.
	 */
	private class studentRegisterTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			/*
			 * 在后台执行AsyncTask的耗时工作，这个工作可以交给子线程去执行，执行完毕后会自动将返回值传递给onPostExecute方法，
			 * 整个方法会运行在非UI线程（即子线程），注意不能在这个方法中执行UI操作
			 */

			return webutil.studentRegister(choicephone, choicepwd, str_code,
					send_reg_req_list);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Null and "error" are tested first, so the later equals calls cannot throw. Here
				// "1" means a system error, unlike in GetPhoneCodeTask. Any string outside the
				// listed codes is treated as the user data payload.
				if (result == null || result.equals("error")) {
					// 如果返回为空代表服务器异常
					Toast.makeText(getApplicationContext(), "服务器异常！",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("1")) {
					Toast.makeText(getApplicationContext(), "系统错误！",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("-1")) {
					Toast.makeText(getApplicationContext(), "用户已存在！",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("0")) {
					Toast.makeText(getApplicationContext(), "验证码错误！",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("-2")) {
					Toast.makeText(getApplicationContext(), "环信注册错误！",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("-3")) {
					Toast.makeText(getApplicationContext(), "验证码超时！",
							Toast.LENGTH_SHORT).show();
				}else if (result.equals("-4")) {
					Toast.makeText(getApplicationContext(), "环信账号注册失败！",
							Toast.LENGTH_SHORT).show();
				}else if (result.equals("-5")) {
					Toast.makeText(getApplicationContext(), "身份证已存在！",
							Toast.LENGTH_SHORT).show();
				} else {
					// For example, a JSON user list reaches here, while "-3" stops at the code
					// timeout toast.
					registeredShow(result);
				}
			}
		}
	}

	/**
	 * 登录后展示页面
	 * 
	 * @param result
	 */
	private void registeredShow(String result) {
		// 删除用户本地头像
		FileUtil.deleteFile(Environment.getExternalStorageDirectory()
				+ "/Vcollege/userHead/vuserhead.jpg");
		// The old user id is removed before parsing, so a failed parse leaves no previous user id
		// in the preferences.
		SharedPreferences userSharedPreferences = this.getSharedPreferences(
				"user", Context.MODE_PRIVATE); // 新建用户私有参数
		// 清除上次登录的用户id
		userSharedPreferences.edit().remove("userid").commit();
		if (result != null) {
			// 判断是否登录成功
			ArrayList<UserInfo> loginUserList = new ArrayList<UserInfo>();
			JsonParser jsonParser = new JsonParser();
			try {
				// If parsing fails, the empty list made above is kept.
				loginUserList = jsonParser.loginUserList(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// On an empty list, get(0) throws, and the catch shows a server error toast. An
				// exception thrown anywhere inside loginSuc ends in the same toast.
				loginSuc(loginUserList.get(0));// 登录成功后执行的操作
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// 如果返回为空代表服务器异常
			Toast.makeText(getApplicationContext(), "服务器异常！",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 登录成功后执行的操作
	private void loginSuc(final UserInfo info) {
		// Keeps the user in a global that other screens can read, in addition to the preferences
		// written below.
		AppConfig.currentUserInfo = info;
		SharedPreferences userSharedPreferences = this.getSharedPreferences(
				"user", Context.MODE_PRIVATE); // 新建用户私有参数
		SharedPreferences.Editor userEditor = userSharedPreferences.edit();// 获取编辑器
																			// 读取相应数据
		userEditor.putString("userid", info.getId());
		userEditor.putString("schoolid", info.getSchool_id());// 将用户schoolId缓存本地
		userEditor.putString("usermobile", choicephone);
		userEditor.putString("userpassword", choicepwd);
		// The login account stored is the ID card number, not the phone number.
		userEditor.putString("loginaccount", choiceshenfenzheng);
		userEditor.putString("userhead", info.getImgpath());
		userEditor.putString("userrealname", info.getRealname());
		userEditor.putString("token", info.getToken());
		userEditor.putBoolean("loginstate", true);
		userEditor.putString("mobile", info.getMobile());
		userEditor.putString("zucaidan", info.getNAVBOTTOMSETTINGS());
		userEditor.putString("get_home_privatemenus", info.getENTRYLISTSETTINGS());

		userEditor.putString("ruxueqianxinx", info.getPRE_ENTRANCE_INFO_DATE());// 入学前信息
		userEditor.putString("ruxuedengji", info.getENTRANCE_INFO_DATE());// 入学登记信息
		userEditor.putString("tianbaozhuangtai",
				info.getENTRANCE_INFO_STATUS());// 入学填报状态
		// 年级班级信息缓存
		userEditor.putString("role", info.getRole());
		userEditor.putString("usertype", info.getUsertype());
		userEditor.putString("classid", info.getClassname_id());
		userEditor.putString("classname", info.getClassname());
		// commit writes synchronously, so these values are saved before the next screen is
		// started.
		userEditor.commit();
		// 创建私有缓存保存私有菜单
		SharedPreferences menussharedPreferences = this.getSharedPreferences(
				"2".equals(info.getSchool_id()) ? "privatemenus" : "car_privatemenus", Context.MODE_PRIVATE); // 新建用户私有参数
		// The file name depends on the school: school id "2" uses "privatemenus" and any other
		// uses "car_privatemenus". Inside the file, the key is the user id.
		SharedPreferences.Editor menuseditor = menussharedPreferences.edit();// 获取编辑器
		JSONArray privateMenusJsonArray = new JSONArray();
		try {

			// If parsing or the loop fails, the error is only printed. Any ids already added stay
			// in the array.
			getPrivateMenusList = jsonParser.GetDefindMenuInfo(info
					.getENTRYLISTSETTINGS());
			for (int i = 0; i < getPrivateMenusList.size(); i++) {
				privateMenusJsonArray
						.put(getPrivateMenusList.get(i).getConfigid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The extra id is appended even when parsing failed. For example, config ids "3" and "7"
		// are stored as ["3","7","12"].
		if ("2".equals(info.getSchool_id())) {// 学校id为2时追加菜单12
			privateMenusJsonArray.put("12");
		}
		menuseditor.putString(info.getId(), privateMenusJsonArray.toString());
		menuseditor.commit();
		try {
			// If the check throws, the exception is ignored and the static flag keeps whatever
			// value it had before.
			Configuration.isChinaMobile = AssistantUtil.checkMobileNum(info.getMobile());
		} catch (Exception e1) {
		}
		// When the flag is false, the chat login is skipped and the main screen opens at once.
		if (Configuration.isChinaMobile) {// 如果是中国手机号进行环信聊天账号登录
			loginHx(info);
		} else {
			goInMain(info);
		}

	}
	/**
	 * Each early return below leaves the user on this screen without navigating, because goInMain
	 * is reached only through onSuccess.
	 */
	public void loginHx(final UserInfo userinfo) {
		currentUserinfo = userinfo;
		// 判断当前网络是否连接
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The chat account name is the user id returned by registration.
		currentUsername = userinfo.getId();
		currentPassword = "CHAT_PASSWORD_PLACEHOLDER";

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

		progressShow = true;
		final ProgressDialog pd = new ProgressDialog(mContext);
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
						// After the user cancels the dialog, success is ignored and no navigation
						// happens.
						if (!progressShow) {
							return;
						}
						// 登陆成功，保存用户名密码
						MyApplication.getInstance().setUserName(currentUsername);
						MyApplication.getInstance().setPassword(currentPassword);
						// If loading groups, conversations or contacts fails, the code logs out of
						// the chat SDK, shows a failure toast and stays on this screen.
						try {
							// ** 第一次登录或者之前logout后，加载所有本地群和会话
							// ** manually load all local groups and
							// conversations in case we are auto login
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance()
									.loadAllConversations();
							// 处理好友和群组
							initializeContacts();
						} catch (Exception e) {
							e.printStackTrace();
							// 取好友或者群聊失败，不让进入主页面
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									pd.dismiss();
									DemoHXSDKHelper.getInstance().logout(true,
											null);
									Toast.makeText(getApplicationContext(),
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
						// A failed nickname update is only logged and does not block entry.
						if (!updatenick) {
							Log.e("Activity_Register",
									"update current user nick fail");
						}
						// The dialog is dismissed only while the activity is still alive and the
						// dialog is showing.
						if (!Activity_Reg_All.this.isFinishing()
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
					public void onError(int code, final String message) {
						// A cancelled login shows no error. Otherwise the dialog is closed and the
						// SDK message is added to the toast.
						if (!progressShow) {
							return;
						}
						runOnUiThread(new Runnable() {
							@Override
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
	 * Builds three fixed entries with the keys "item_new_friends", "item_groups" and
	 * "item_robots", with names from string resources. The same map is stored in the SDK helper's
	 * memory and saved through UserDao to the database.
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
		((DemoHXSDKHelper)HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	/**
	 * School id "278" opens Activity_School_Ads, and any other id opens MainActivity. After that,
	 * every registered login activity, this one included, is finished.
	 */
	private void goInMain(UserInfo userinfo) {
		// 登录成功跳转首页
		if ("278".equals(userinfo.getSchool_id())) {
			Intent intent = new Intent(Activity_Reg_All.this,
					Activity_School_Ads.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(Activity_Reg_All.this, MainActivity.class);
			startActivity(intent);
		}
		MyApplication.getInstance().loginActivitys_Finish();
	}
}
