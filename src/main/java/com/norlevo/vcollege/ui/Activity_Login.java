/*
 * Runs the login screen. It restores the last account and password from the "user" preferences and
 * validates the input as a mobile or ID-card number. It then posts a JSON login request on a
 * background task and maps the reply code to a message. On success it stores the user globally and
 * in preferences, logs into the chat server, and opens a main screen chosen by role. State passes
 * through fields, so the order matters: checkLoginMsg fills send_uPhonenum and send_uPassword,
 * initReqData turns them into send_loginreq_list, and only then does the task read that list and
 * write loginResult.
 */
package com.norlevo.vcollege.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.LoginReqInf;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.ui.my.Activity_MySet_Modify_Password;
import com.norlevo.vcollege.util.AssistantUtil;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.norlevo.widget.Custom_AlertDialog;
import com.norlevo.widget.SelectRegPopupWindow;
import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the login button, the register link and the forgot-password link.
 */
public class Activity_Login extends BaseActivity implements View.OnClickListener{
	private static String TAG = "Activity_Login";
	private Button loginBtn;
	private EditText et_userPhonenum;
	private EditText et_password;
	
	/**
	 * Filled by checkLoginMsg (or by the forgot-password click) and read later by initReqData, so
	 * they hold the last validated input.
	 */
	private String send_uPhonenum;
	private String send_uPassword;
	private String send_loginreq_list;
	
	private WebUtil webutil;
	private JsonParser jsonParser;
	/**
	 * Raw server reply, written on the worker thread in doInBackground and read in onPostExecute;
	 * the task's own result is always null.
	 */
	private String loginResult;
	private Context mContext;
	
	private TextView tv_register,tv_forget_password;
	private CircleImg userHeadImg;
	private SelectRegPopupWindow userRegMenuWindow;
	private String str_phone;
	private TextView tv_title;
	private long mExitTime = 0;
	
	private String name = "";
	private String fromTag = "";
	private String idcard = "";
	private String moble = "";
	
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	/**
	 * Mobile number saved by the last successful login; the focus listener compares the typed
	 * account against it.
	 */
	private String curUserName;
	
	private ProgressDialog progressDialog;
	

    // 登录对话框被取消时置为false
    private boolean progressShow;
	/**
	 * Captured so the asynchronous chat callbacks can use the values after loginHx returns.
	 */
	private String currentUsername;
	private String currentPassword;
	private UserInfo currentUserinfo;
	/**
	 * Progress dialog for the chat-server login, separate from progressDialog, which covers the
	 * HTTP login.
	 */
	ProgressDialog pd = null;
	
	
	/**
	 * Intent extras may be absent, so name, moble, idcard, fromTag and str_phone can be null;
	 * fromTag is compared with the constant on the left for that reason.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		jsonParser = new JsonParser();
		name = getIntent().getStringExtra("name");
		moble = getIntent().getStringExtra("moble");
		idcard = getIntent().getStringExtra("idcard");
		fromTag = getIntent().getStringExtra("fromTag");
		str_phone = getIntent().getStringExtra("str_phone");
		mContext = this;
		webutil = new WebUtil();
		SysApplication.getInstance().addActivity(this);
		// initViews must run before initData, because initData writes into the views it looks up.
		initViews();
		initData();
		/**
		 * account表示账号在其它设备登陆
		 */
		if("account".equals(fromTag)){
			accountDialog();
		}
	}

	public void initViews(){
		tv_title = (TextView)findViewById(R.id.tv_title);
		loginBtn = (Button)findViewById(R.id.userLogin_login_btn);
		et_userPhonenum = (EditText)findViewById(R.id.login_userphone_num);
		et_password = (EditText)findViewById(R.id.login_userpassword);
		tv_register = (TextView)findViewById(R.id.register_text);
		tv_forget_password = (TextView)findViewById(R.id.tv_forget_password);
		userHeadImg = (CircleImg)findViewById(R.id.im_userhead);
		loginBtn.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_forget_password.setOnClickListener(this);
		et_userPhonenum.addTextChangedListener(watcher);
		// Losing focus with the saved mobile still in the field reloads the head image from the
		// current user's image path, undoing the default icon set by the text watcher.
		et_userPhonenum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasfocus) {
				if(!hasfocus){
					if(curUserName.equals(et_userPhonenum.getText().toString())){
						imageLoader = ImageLoader.getInstance();
						options = Options.getListOptions();
						imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
						String  headUrl = AppConfig.currentUserInfo.getImgpath();
						imageLoader.displayImage(headUrl,userHeadImg, options);
					}
				}
			}
		});
	}

	private void initData(){
		// Same preferences file that loginSuc writes, so these reads return the previous session's
		// values or empty strings.
		SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		tv_title.setText(R.string.logo_in);
		// The field shows "loginaccount", which may be an ID-card number, while curUserName holds
		// the mobile, so the focus check only matches when the last login used the mobile.
		curUserName = userSharedPreferences.getString("usermobile", "");
		String loginaccount = userSharedPreferences.getString("loginaccount", "");
		et_userPhonenum.setText(loginaccount);
		et_password.setText(userSharedPreferences.getString("userpassword", ""));
		
		
		try{
			// A non-empty str_phone extra takes precedence over the saved account.
			if(str_phone !=null && !str_phone.equals("")){
				et_userPhonenum.setText(str_phone);
			}
		}catch (Exception e) {
			
		}
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		
		// A null image path on the in-memory user makes the saved "userhead" value act only as a
		// flag; the picture itself comes from a fixed file on external storage.
		if(AppConfig.currentUserInfo.getImgpath() == null){
			String share_userhead = userSharedPreferences.getString("userhead", "");
			if("".equals(share_userhead)){
				userHeadImg.setImageResource(R.drawable.ic_head);
			}else{
				Bitmap bitHead = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
						+"/Vcollege/userHead//vuserhead.jpg");
				// decodeFile yields null when the file is missing or cannot be decoded, and the
				// default icon is shown instead.
				if(bitHead == null){
					userHeadImg.setImageResource(R.drawable.ic_head);
				}else{
					  Drawable drawable = new BitmapDrawable (null,bitHead);
					userHeadImg.setImageDrawable(drawable);
				}
			}
		}else{
			// An empty path means the user has no picture; any other value is treated as a URL for
			// the image loader.
			if("".equals(AppConfig.currentUserInfo.getImgpath())){
				userHeadImg.setImageResource(R.drawable.ic_head);
			}else{
				String  headUrl = AppConfig.currentUserInfo.getImgpath();
				imageLoader.displayImage(headUrl,userHeadImg, options);
			}
				
		}
		
	}
	
	/**
	 * Any edit to the account field resets the head image to the default icon, so one account's
	 * picture is not shown next to another account's number.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			System.out.println("输入框监听第2步");
			userHeadImg.setImageResource(R.drawable.ic_head);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			System.out.println("输入框监听第1步");
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			System.out.println("输入框监听第3步");
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userLogin_login_btn:
			try {
			if(checkLoginMsg()){
				// Length picks the login type: for example "13812345678" has 11 characters and is
				// sent as mobile ("1"), while a 15- or 18-character ID is sent as "0". The two
				// patterns in checkLoginMsg accept only these lengths, so every input that passes
				// reaches one branch.
				if(et_userPhonenum.getText().toString().trim().length() == 11){
					userLogin("1");
				}else {
					if(et_userPhonenum.getText().toString().trim().length() == 18 || et_userPhonenum.getText().toString().trim().length() == 15){
						userLogin("0");
					}
				}
			}
			} catch (Exception e) {
			}
			break;
		case R.id.register_text:
			// The popup's item clicks are handled by itemsOnClick, which dismisses it.
			userRegMenuWindow = new SelectRegPopupWindow(mContext, itemsOnClick);
			userRegMenuWindow.showAtLocation((View) findViewById(R.id.ll_login),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_forget_password:
				 // Passes the trimmed account to the password-change screen, with
				 // Configuration.LOGIN marking it as started from login.
				 send_uPhonenum = et_userPhonenum.getText().toString().trim();
			if(checkPhoneNum(send_uPhonenum)){
                 Intent intent = new Intent(this, Activity_MySet_Modify_Password.class);
                 intent.putExtra("isFromReg", Configuration.LOGIN);
                 intent.putExtra("str_mobile", send_uPhonenum);
                 startActivitysFromRight(intent);
             }
			break;
		default:
			break;
		}
	}
	
	/**
	 * An empty number shows a toast and returns false; the format toast appears only when the
	 * pattern finds a match and the length is not 11, and every other input returns true.
	 */
	private boolean checkPhoneNum(String phoneNum) {
		String reg = "/^0{0,1}(13[0-9]|15[0-9])[0-9]{8}$/";
		Pattern pat = Pattern.compile(reg);
		Matcher mat = pat.matcher(phoneNum);
		boolean rs = mat.find();
		boolean b = false;
		if ("".equals(phoneNum)) {
			Toast.makeText(getApplicationContext(), "手机号为空！", Toast.LENGTH_SHORT)
					.show();
			b = false;
		}
		else if (11 != phoneNum.length() && rs) {
			Toast.makeText(getApplicationContext(), "手机号格式不正确！", Toast.LENGTH_SHORT)
			.show();
			b = false;
		} else {
			b = true;
		}
		return b;
	}
	
	/**
	 * 检测登陆信息
	 */
	private boolean checkLoginMsg(){
		send_uPhonenum = et_userPhonenum.getText().toString().trim();
		// The password is not trimmed, so leading or trailing spaces are sent as typed.
		send_uPassword = et_password.getText().toString();
		// Whole-string match: a 1, then 3, 5, 7 or 8, then nine more digits, 11 characters in all.
		String telRegex = "[1][3578]\\d{9}";	
		// Accepts 15 digits, 18 digits, or 17 digits followed by a digit or an upper or lower X.
		String sfzRegex = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
		boolean rs = send_uPhonenum.matches(telRegex);
		boolean sfzrs = send_uPhonenum.matches(sfzRegex);
		// Checks run in order (empty account, empty password, then format), and only the first
		// failure shows a toast.
		if("".equals(send_uPhonenum)){
			Toast.makeText(getApplicationContext(), "请输入手机号/身份证号码！", Toast.LENGTH_SHORT).show();
			return false;
		}else if("".equals(send_uPassword)){
			Toast.makeText(getApplicationContext(), "请输入密码！", Toast.LENGTH_SHORT).show();
			return false;
		}else{
			// The chain below reduces to rs || sfzrs: the account passes if it matches either
			// pattern.
			boolean checkLogo = true;
			if(rs)
				checkLogo = true;
			else
				checkLogo = false;
			
			if(checkLogo)
				checkLogo = true;
			else{
				if(sfzrs)
					checkLogo = true;
				else
					checkLogo = false;
			}
			if(!checkLogo){
				Toast.makeText(getApplicationContext(), "手机号/身份证号码格式不正确！", Toast.LENGTH_SHORT).show();
				return false;
			}else
				return true;
		}
	}
	
	private void userLogin(String type){
		UserLoginTask loginTask = new UserLoginTask();
		// The dialog is cancelable, but cancelling only hides it; no listener is attached, so the
		// task keeps running and onPostExecute still handles the reply.
		progressDialog = ProgressDialog.show(Activity_Login.this,"","登录中···",true,true);
		// The request JSON is assembled before execute, so the worker thread reads a complete
		// send_loginreq_list.
		initReqData(type);
		loginTask.execute();
	}
	
	private void initReqData(String type){

		//组装发送登陆请求数据
		LoginReqInf loginReqInf = new LoginReqInf();
		// Type "0" fills only IDCARD; any other type, including null, fills only MOBILE. The
		// unused field is sent as an empty string.
		if(type != null && type.equals("0")){
			loginReqInf.setIDCARD(send_uPhonenum);
			loginReqInf.setMOBILE("");
		}else{
			loginReqInf.setIDCARD("");
			loginReqInf.setMOBILE(send_uPhonenum);
		}
		loginReqInf.setPASSWORD(send_uPassword);
		loginReqInf.setTYPE(type);
		// CLIENTVERSION carries the OS release, and CLIENTTYPE is the device model and
		// manufacturer joined with no separator.
		loginReqInf.setCLIENTVERSION(android.os.Build.VERSION.RELEASE);
		loginReqInf.setCLIENTTYPE(android.os.Build.MODEL + android.os.Build.MANUFACTURER);
		
		Gson gson = new Gson();
		send_loginreq_list = gson.toJson(loginReqInf);
		
	}
	
	private class UserLoginTask extends AsyncTask<String,Void,String>{

		@Override
		protected String doInBackground(String... params) {
			// The reply is handed over through the loginResult field rather than the return value.
			loginResult = webutil.userLoginVersionOne(send_loginreq_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			//关闭进度对话框
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// Network state is checked after the reply arrives, so the no-network message wins
			// over whatever code came back.
			if(!NetUtil.isNetworkAvailable(Activity_Login.this)){
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			}else if("0".equals(loginResult)){
				Toast.makeText(getApplicationContext(), "手机号/身份证号码不存在！", Toast.LENGTH_SHORT).show();
			}else if("2".equals(loginResult)){
				Toast.makeText(getApplicationContext(), "身份证或者手机号与密码不匹配！", Toast.LENGTH_SHORT).show();
			}else if("-1".equals(loginResult)){
				Toast.makeText(getApplicationContext(), "登陆异常！", Toast.LENGTH_SHORT).show();
			}else if("-3".equals(loginResult)){
				Toast.makeText(getApplicationContext(), "已经进行首次登录，不能再用身份证号进行登录！", Toast.LENGTH_SHORT).show();
			}else if("-4".equals(loginResult)){
				Toast.makeText(getApplicationContext(), "新生入学前不能用手机号登录，只能用身份证登录！", Toast.LENGTH_SHORT).show();
			}else if("-5".equals(loginResult)){
				Toast.makeText(getApplicationContext(), "未进行首次登录，请使用身份证号！", Toast.LENGTH_SHORT).show();
			}else if(loginResult != null){
				List<UserInfo> userInfoList = new ArrayList<UserInfo>();
				JsonParser jsonParser = new JsonParser();
				try {
					userInfoList = jsonParser.loginUserList(loginResult);
					loginSuc(userInfoList.get(0));	
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Sets the global current user, then saves the session, including the password as typed and
	 * the trimmed account, with commit so the data is written before the chat login starts.
	 */
	private void loginSuc(UserInfo userinfo) {
		AppConfig.currentUserInfo = userinfo;
		SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor userEditor = userSharedPreferences.edit();
		userEditor.putString("userid", userinfo.getId());
		userEditor.putString("schoolid", userinfo.getSchool_id());
		userEditor.putString("usermobile", userinfo.getMobile());
		userEditor.putString("userpassword", et_password.getText().toString());
		userEditor.putString("userhead", userinfo.getImgpath());
		userEditor.putString("userrealname", userinfo.getRealname());
		userEditor.putString("token", userinfo.getToken());
		userEditor.putBoolean("loginstate", true);
		userEditor.putString("loginaccount", et_userPhonenum.getText().toString().trim());
		//电话号码
		userEditor.putString("mobile",userinfo.getMobile());
		//主页面下面菜单
		userEditor.putString("zucaidan", userinfo.getNAVBOTTOMSETTINGS());
		//添加更多或配置按钮的信息
		userEditor.putString("get_home_privatemenus", userinfo.getENTRYLISTSETTINGS());
		//入学前信息，用于区分新老生
		userEditor.putString("ruxueqianxinx", userinfo.getPRE_ENTRANCE_INFO_DATE());
		//入学登记进度
		userEditor.putString("ruxuedengji", userinfo.getENTRANCE_INFO_DATE());
		//入学填报状态
		userEditor.putString("tianbaozhuangtai", userinfo.getENTRANCE_INFO_STATUS());
		// 角色
		userEditor.putString("role", userinfo.getRole());
		// is first login
		userEditor.putString("FRIST_LOGN", userinfo.getFIRST_LOGIN());
		userEditor.putString("usertype", userinfo.getUsertype());
		//班级 id
		userEditor.putString("classid", userinfo.getClassname_id());
		// 班级名称
		userEditor.putString("classname", userinfo.getClassname());
		//组装当前用户信息
		userEditor.commit();
		
		try {
			// A failure here is ignored, and Configuration.isChinaMobile keeps its previous value.
			Configuration.isChinaMobile = AssistantUtil.checkMobileNum(userinfo.getMobile());
		} catch (Exception e) {
		}
		
		loginHx(userinfo);
	}
	
	/**********************easemob*****************/
	public void loginHx(UserInfo userinfo){
		// The chat account is the user id, and the chat password is a constant shared by every
		// user. Without a network connection the method returns early: the session is already
		// saved, but the user stays on this screen.
		this.currentUserinfo = userinfo;
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		currentUsername = userinfo.getId();
		currentPassword = "HX_PASSWORD_PLACEHOLDER";
		

		if (TextUtils.isEmpty(currentUsername)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		// Cancelling the dialog clears progressShow, and both callbacks then return at once, so
		// neither navigates away.
		progressShow = true;
		pd = new ProgressDialog(Activity_Login.this);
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
		EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

			@Override
			public void onSuccess() {
				if (!progressShow) {
					return;
				}
				// 登陆成功，保存用户名密码
				MyApplication.getInstance().setUserName(currentUsername);
				MyApplication.getInstance().setPassword(currentPassword);
				

				// If loading groups, conversations or contacts fails, the chat session is logged
				// out, a failure toast is shown, and the screen stays open, unlike onError, which
				// proceeds.
				try {
					// 加载所有群聊
					EMGroupManager.getInstance().loadAllGroups();
					// 加载所有聊天会话
					EMChatManager.getInstance().loadAllConversations();

					// 处理好友和群聊
					initializeContacts();
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							DemoHXSDKHelper.getInstance().logout(true,null);
							Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
						}
					});
					return;
				}

				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(MyApplication.currentUserNick.trim());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}

				// Dismissed only if the activity is not finishing, because the dialog belongs to
				// this activity.
				if (!isFinishing() && pd.isShowing()) {
					pd.dismiss();
				}
				goInMain(currentUserinfo);

			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(final int code, final String message) {
				if (!progressShow) {
					return;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(getApplicationContext(),getString(R.string.Login_failed)+"原因："+code, Toast.LENGTH_SHORT).show();
					}
				});
				// A chat login failure is recorded in a flag and still leads into the main screen,
				// so the app does not depend on chat.
				Configuration.isHXlogFailed = true;
				goInMain(currentUserinfo);
			}
		});
	
	}
	
	/**
	 * 初始化群和好友聊天
	 */
	private void initializeContacts() {
		// Builds three fixed pseudo-contacts keyed "item_new_friends", "item_groups" and
		// "item_robots", with nicknames from resources; the same map goes into the SDK helper's
		// memory and, as a list, into the database.
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加item_new_friends
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(R.string.Application_and_notify);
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
		UserDao dao = new UserDao(Activity_Login.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	private void goInMain(UserInfo currentUserinfo) {
		
		// Role "3" opens the instructor screen. A null role or role "4" opens the ads screen for
		// school id "278" and the normal main screen otherwise. For any other role no activity is
		// started, yet the transition and finish still run.
		if("3".equals(currentUserinfo.getRole())) {
			startActivity(new Intent(Activity_Login.this,Instructor_MainActivity.class));
		}else if(currentUserinfo.getRole() == null || "4".equals(currentUserinfo.getRole())) {
			if("278".equals(currentUserinfo.getSchool_id())) {
				startActivity(new Intent(Activity_Login.this,Activity_School_Ads.class));
			}else{
				startActivity(new Intent(Activity_Login.this,MainActivity.class));
			}
		}
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		
		finish();
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener(){
		public void onClick(View v) {
			// The popup is dismissed before the choice is handled, for every item.
			userRegMenuWindow.dismiss();
			switch (v.getId()) {
			//注册老师
			case R.id.layout_reg_teacher:
				// Both choices register this activity with the application's login list; only the
				// teacher path also finishes it.
				MyApplication.getInstance().loginActivitys_Add(Activity_Login.this);
				Intent intent = new Intent(Activity_Login.this,Activity_Register.class);
				intent.putExtra("fromTag", "teacher");
				startActivitysFromRight(intent);
				finish();
				break;
			//注册学生
			case R.id.layout_reg_student:
				MyApplication.getInstance().loginActivitys_Add(Activity_Login.this);
				Intent intent2 = new Intent(Activity_Login.this, Activity_Reg_School_New.class);
				intent2.putExtra("fromTag", "student");
				startActivitysFromRight(intent2);
				break;
				
			default:
				break;
			}
		}
	};
	

	/**
	 * 账号在别处登录提示对话框
	 */
	private void accountDialog() {
		// Touches outside the dialog do not close it, but it stays cancelable, so the back key
		// still dismisses it.
		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(this);
		AlertDialog.setCanceledOnTouchOutside(false);
		AlertDialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.dismiss();
			}
		});
		AlertDialog.setTitle("提示");
		AlertDialog.setMessage("账号在其它设备登陆");
		AlertDialog.setCancelable(true);
		AlertDialog.show();
	}
}
