/*
 * Shows a startup screen that either pages through five introduction images on first launch or
 * tries an automatic login from saved credentials. On the first run a preference flag is cleared
 * and the ViewPager guide is shown; its enter button appears only on the last page. On later runs,
 * if the saved mobile, password and user id are all non-empty and the login state is not false,
 * the credentials are turned into JSON and sent on a background AsyncTask. The reply either leads
 * to the login screen, or the returned user is stored, logged into the Easemob chat service, given
 * seeded contacts and sent to a main screen chosen by role. The login screen is reached through
 * btIgnore, which guards against starting it twice.
 */
package com.norlevo.vcollege;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norlevo.vcollege.adapter.ViewPagerAdapter;
import com.norlevo.vcollege.bean.LoginReqInf;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.ui.Activity_Login;
import com.norlevo.vcollege.ui.Activity_School_Ads;
import com.norlevo.vcollege.ui.Instructor_MainActivity;
import com.norlevo.vcollege.ui.MainActivity;
import com.norlevo.vcollege.util.AssistantUtil;
import com.norlevo.vcollege.util.Configuration;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 闪屏
 */
public class SplashActivity extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	/**
	 * Static splash layout, visible whenever the guide pager is hidden.
	 */
	private LinearLayout splashShow;
	private ViewPager vp;
	private ViewPagerAdapter vpAdapter;
	/**
	 * Image views built by initShow, one per entry in pics, and handed to the pager adapter.
	 */
	private List<View> views;

	// 引导图片资源
	private static final int[] pics = { R.drawable.introduction_one,
			R.drawable.introduction_two, R.drawable.introduction_three,
			R.drawable.introduction_four, R.drawable.introduction_five };

	/**
	 * Enter button; hidden in initView and shown again only when the last guide page is selected.
	 */
	private View inter;

	/**
	 * Created in userLogin just before the task runs, because doInBackground reads it.
	 */
	private WebUtil webutil;
	private Context mContext;
	/**
	 * Set by the first successful pass through btIgnore, so later calls (a button click plus a
	 * login-result path) start Activity_Login at most once.
	 */
	private boolean hasFinished = false;

	/**
	 * Page name passed to MobclickAgent in onResume and onPause so the two calls pair up.
	 */
	private final String mPageName = "vcollege";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before setContentView, so it runs ahead of
		// super.onCreate and the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		mContext = this;
		// initView must run before changgeShow, which uses the splashShow, vp and inter references
		// it looks up.
		initView();
		SharedPreferences sharedPreferences = getSharedPreferences("share",
				Context.MODE_PRIVATE);
		// 使用getBoolean方法获得value，注意第2个参数是value的默认值
		boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
		// 使用SharedPreferences.Editor来对sharepreferences进行操作
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// On every launch, before the first-run branch, the device model, manufacturer, Android
		// release and current user's school id are reported as an "iphone_type" analytics event.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "iphone_type");
		map.put("IphoneType", android.os.Build.MODEL);
		map.put("Manufacturers", android.os.Build.MANUFACTURER);
		map.put("VERSION", Build.VERSION.RELEASE);
		map.put("school_id", AppConfig.currentUserInfo.getSchool_id());
		MobclickAgent.onEvent(this, "iphone_type", map);
		if (isFirstRun) {
			Log.d("debug", "第一次运行");
			changgeShow(true);
			// The flag is written only after the guide is shown, so the next launch takes the
			// auto-login branch.
			editor.putBoolean("isFirstRun", false);
			editor.commit();
		} else {
			Log.d("debug", "不是第一次运行");
			changgeShow(false);
			SharedPreferences userSharedPreferences = getSharedPreferences(
					"user", Context.MODE_PRIVATE);
			// A missing "loginstate" reads as true, so only an explicit false stored by other code
			// turns auto-login off.
			boolean islogin = userSharedPreferences.getBoolean("loginstate",
					true);
			if (checkLoginData() && islogin) {
				// 进入主页面
				// 自动登录
				userLogin();
			} else {
				// Without complete saved credentials the splash goes straight to the login screen.
				btIgnore(null);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}


	/**
	 * Passing true hides the splash layout, shows the pager and rebuilds all guide pages; passing
	 * false hides the pager and shows the splash layout.
	 */
	private void changgeShow(boolean show) {
		if (show) {
			splashShow.setVisibility(View.GONE);
			vp.setVisibility(View.VISIBLE);
			initShow();
		} else {
			vp.setVisibility(View.GONE);
			splashShow.setVisibility(View.VISIBLE);
		}
	}

	private void initShow() {
		views = new ArrayList<View>();

		// 初始化引导图片列表
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Each drawable becomes the background of a full-size ImageView, so the pager gets exactly
		// pics.length pages.
		for (int i = 0; i < pics.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			iv.setBackgroundResource(pics[i]);
			views.add(iv);
		}
		// Looks up the same pager view that initView already stored.
		vp = (ViewPager) findViewById(R.id.viewpager);
		// 初始化Adapter
		vpAdapter = new ViewPagerAdapter(views);
		vp.setAdapter(vpAdapter);
		// 绑定回调
		vp.setOnPageChangeListener(this);
	}

	/**
	 * 设置当前引导页面
	 */
	private void setCurView(int position) {
		// With five pics, only positions 0 to 4 move the pager; anything else is ignored.
		if (position < 0 || position >= pics.length) {
			return;
		}

		vp.setCurrentItem(position);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		splashShow = (LinearLayout) findViewById(R.id.splash_show);
		vp = (ViewPager) findViewById(R.id.viewpager);
		inter = findViewById(R.id.bt_inter);
		inter.setVisibility(View.GONE);
	}

	/**
	 * Public with a View parameter so it can act as a layout click handler; code also calls it
	 * with null.
	 */
	public void btIgnore(View view) {
		try {
			if (!hasFinished) {
				changgeShow(false);
				Intent login = new Intent(SplashActivity.this,
						Activity_Login.class);
				startActivity(login);
				overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
				// finish comes before the flag is set, so an exception thrown earlier is printed
				// and swallowed, and hasFinished stays false.
				finish();
				hasFinished = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// With five pictures, only position 4 shows the enter button, and swiping back from it
		// hides the button again.
		if (arg0 == pics.length - 1) {
			inter.setVisibility(View.VISIBLE);
		} else {
			inter.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view must carry an Integer tag holding a page index; a view with no tag
		// fails when the tag is unboxed.
		int position = (Integer) v.getTag();
		setCurView(position);
	}

	/***************************************** 自动登录 ***********************************************************************************/
	private String currentUsername;
	private String currentPassword;

	private UserInfo currentUserinfo;

	/**
	 * All three of usermobile, userpassword and userid must be non-empty; a missing key reads as
	 * "" and fails the check.
	 */
	private boolean checkLoginData() {
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		return !"".equals(userSharedPreferences.getString("usermobile", ""))
				&& !"".equals(userSharedPreferences.getString("userpassword",
						""))
				&& !"".equals(userSharedPreferences.getString("userid", ""));
	}

	/**
	 * initReqData fills send_loginreq_list before execute, since the background thread reads that
	 * field.
	 */
	private void userLogin() {
		webutil = new WebUtil();
		UserLoginTask loginTask = new UserLoginTask();
		initReqData();
		loginTask.execute();
	}

	/**
	 * JSON login body written by initReqData and read in doInBackground.
	 */
	private String send_loginreq_list;

	/**
	 * 初始化请求登录参数
	 */
	private void initReqData() {
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// 封装用户登录信息
		LoginReqInf loginReqInf = new LoginReqInf();
		// 判断用户名是身份证号码还是手机号码--根据判断决定传输的参数
		if (userSharedPreferences.getString("usermobile", "").length() == 11) {
			// 手机号码
			loginReqInf.setMOBILE(userSharedPreferences.getString("usermobile",
					""));
			loginReqInf.setIDCARD("");
			loginReqInf.setTYPE("1");
		} else if (userSharedPreferences.getString("usermobile", "").length() == 18
				|| userSharedPreferences.getString("usermobile", "").length() == 15) {
			// 身份证号码
			loginReqInf.setMOBILE("");
			loginReqInf.setIDCARD(userSharedPreferences.getString("usermobile",
					""));
			loginReqInf.setTYPE("0");
		}
		loginReqInf.setPASSWORD(userSharedPreferences.getString("userpassword",
				""));
		loginReqInf.setCLIENTVERSION(Build.VERSION.RELEASE);
		// CLIENTTYPE joins model and manufacturer with no separator.
		loginReqInf.setCLIENTTYPE(android.os.Build.MODEL
				+ android.os.Build.MANUFACTURER);

		Gson gson = new Gson();
		send_loginreq_list = gson.toJson(loginReqInf);
	}

	/** 登录结果 */
	private String loginResult;

	/**
	 * The reply goes into the loginResult field rather than the return value; doInBackground
	 * always returns null, so onPostExecute ignores its parameter and reads the field on the UI
	 * thread.
	 */
	private class UserLoginTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			loginResult = webutil.userLoginVersionOne(send_loginreq_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Network availability is checked only after the request has run; with no network
				// the user goes to the login screen whatever the reply was.
				if (!NetUtil.isNetworkAvailable(SplashActivity.this)) {
					Toast.makeText(getApplicationContext(), "无网络！",
							Toast.LENGTH_SHORT).show();
					btIgnore(null);
				} else {
					// Codes "0", "2", "-1" and "-5" send the user to Activity_Login. Any other
					// non-null string is parsed as a user list, and a null result does nothing.
					if ("0".equals(loginResult)) {
						Toast.makeText(getApplicationContext(), "手机号不存在！",
								Toast.LENGTH_SHORT).show();
						btIgnore(null);
					} else if ("2".equals(loginResult)) {
						// Unlike code "0", codes "2", "-1" and "-5" start Activity_Login directly.
						// That skips the slide animation and leaves hasFinished unset.
						Intent intent = new Intent(SplashActivity.this,
								Activity_Login.class);
						startActivity(intent);
						finish();
					} else if ("-1".equals(loginResult)) {
						Toast.makeText(getApplicationContext(), "服务器异常！",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(SplashActivity.this,
								Activity_Login.class);
						startActivity(intent);
						finish();
					} else if ("-5".equals(loginResult)) {
						Toast.makeText(getApplicationContext(),
								"未进行首次登录，请使用身份证号！", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(SplashActivity.this,
								Activity_Login.class);
						startActivity(intent);
						finish();
					} else if (loginResult != null) {
						// The list starts empty, so a parse exception falls through to the reset
						// branch below.
						List<UserInfo> userList = new ArrayList<UserInfo>();
						JsonParser jsonParser = new JsonParser();
						// 解析用户登录信息
						try {
							userList = jsonParser.loginUserList(loginResult);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Only the first parsed user is used.
						if (userList.size() > 0) {
							loginSuc(userList.get(0));
						} else {
							// 重置登录与底部菜单的版本信息
							try {
								// When nothing parses, the bottom-menu and entry-list version and
								// data files under Vcollege on external storage are deleted. Any
								// failure is ignored, and the user is then sent to login.
								File RESETVERSIONFILEDATE = new File(
										Environment.getExternalStorageDirectory()
												+ "/Vcollege/NAVBOTTOMVERSION.txt");
								File RESETNAVBOTTOMDATE = new File(
										Environment.getExternalStorageDirectory()
												+ "/Vcollege/NavbottomMenus.txt");
								File RESETMOBLIEFILEDATE = new File(
										Environment.getExternalStorageDirectory()
												+ "/Vcollege/moblie.txt");

								File RESETENTRYLISTVERSION = new File(
										Environment.getExternalStorageDirectory()
												+ "/Vcollege/ENTRYLISTVERSION.txt");
								File RESETENTRYLISTDATE = new File(
										Environment.getExternalStorageDirectory()
												+ "/Vcollege/EntryListMenu.txt");
								RESETVERSIONFILEDATE.delete();
								RESETNAVBOTTOMDATE.delete();
								RESETENTRYLISTDATE.delete();
								RESETENTRYLISTVERSION.delete();

							} catch (Exception e) {

							}
							btIgnore(null);

						}
					}
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Makes the user global and saves its profile fields to the "user" preferences, keeping key
	 * names as written, such as "FRIST_LOGN". After the commit it reads the saved mobile back to
	 * set Configuration.isChinaMobile, then starts the chat login.
	 */
	private void loginSuc(UserInfo userinfo) {
		AppConfig.currentUserInfo = userinfo;
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor userEditor = userSharedPreferences.edit();
		userEditor.putString("userid", userinfo.getId());//id
		userEditor.putString("schoolid", userinfo.getSchool_id());//学校id
		userEditor.putString("userrealname", userinfo.getRealname());//真名
		userEditor.putString("token", userinfo.getToken());//token
		// Writing true keeps auto-login enabled for the next launch.
		userEditor.putBoolean("loginstate", true);//用户登录状态
		userEditor.putString("role",userinfo.getRole());//用户的身份
		userEditor.putString("zucaidan",userinfo.getNAVBOTTOMSETTINGS());//底部导航菜单设置
		userEditor.putString("NAVBOTTOM_VERSION",userinfo.getNAVBOTTOM_VERSION());//底部菜单版本
		userEditor.putString("ENTRYLIST_VERSION", userinfo.getENTRYLIST_VERSION());//入口列表版本
		userEditor.putString("FRIST_LOGN", userinfo.getFIRST_LOGIN());//首次登陆的标示
		userEditor.putString("usertype", userinfo.getUsertype());//用户的类别
		userEditor.putString("classid", userinfo.getClassname_id());//班级的id
		userEditor.putString("classname", userinfo.getClassname());//班级的名称
		userEditor.commit();

		boolean bl = AssistantUtil
				.checkMobileNum(userSharedPreferences.getString("usermobile",
						""));
		Configuration.isChinaMobile = bl;
		loginHx(userinfo);
	}

	/** 登陆环信 */
	public void loginHx(UserInfo userinfo) {
		// Kept in a field because the chat callbacks call goInMain with it.
		currentUserinfo = userinfo;
		// 请确保连接到服务器
		if (!CommonUtils.isNetWorkConnected(SplashActivity.this)) {
			Toast.makeText(SplashActivity.this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The chat account name is the server user id.
		currentUsername = userinfo.getId();
		currentPassword = "<hx-password>";

		if (TextUtils.isEmpty(currentUsername)) {
			Toast.makeText(SplashActivity.this, R.string.User_name_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(SplashActivity.this, R.string.Password_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		long loginStartTime = System.currentTimeMillis();
		// Success and error both end in goInMain; only a failure while loading groups,
		// conversations or contacts keeps the user here.
		EMChatManager.getInstance().login(currentUsername, currentPassword,
				new EMCallBack() {

					@Override
					public void onSuccess() {
						MyApplication.getInstance().setUserName(currentUsername);
						MyApplication.getInstance().setPassword(currentPassword);
						try {
							// 加载所有本地群和会话
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance()
									.loadAllConversations();

							initializeContacts();
						} catch (Exception e) {
							e.printStackTrace();
							// 取好友或者群聊失败，不让进入主页面
							runOnUiThread(new Runnable() {
								public void run() {
									DemoHXSDKHelper.getInstance().logout(true,
											null);
									Toast.makeText(getApplicationContext(),
											R.string.login_failure_failed, Toast.LENGTH_LONG)
											.show();
								}
							});
							return;
						}
						// 更新当前用户的nickname
						boolean updatenick = EMChatManager.getInstance()
								.updateCurrentUserNick(
										MyApplication.currentUserNick.trim());
						// A failed nickname update is only logged; the main screen still opens.
						if (!updatenick) {
							Log.e("Activity_Register",
									"update current user nick fail");
						}
						// 进入主页面
						goInMain(currentUserinfo);
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(final int code, final String message) {
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.Login_failed)
												+ "原因：" + code,
										Toast.LENGTH_SHORT).show();
							}
						});
						// 环信登录失败--自己服务器登录成功--不管环信是否登录成功
						Configuration.isHXlogFailed = true;
						goInMain(currentUserinfo);
					}
				});

	};

	/**
	 * 进入主页面
	 */
	private void goInMain(UserInfo currentUserinfo) {
		// Role "3" opens the instructor screen. A null role or "4" opens the school ads screen for
		// school "278" and MainActivity for all other schools. For any other role no activity
		// starts, but the transition and finish still run.
		if ("3".equals(currentUserinfo.getRole())) {
			Intent intent = new Intent(SplashActivity.this,
					Instructor_MainActivity.class);
			startActivity(intent);
		} else if (currentUserinfo.getRole() == null
				|| "4".equals(currentUserinfo.getRole())) {
			if("278".equals(currentUserinfo.getSchool_id())){
				Intent intent2 = new Intent(SplashActivity.this,
						Activity_School_Ads.class);
				startActivity(intent2);
			}else{
				Intent intent = new Intent(SplashActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
			
		}
		overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
		finish();
	}

	/**
	 * 初始化环信好友列表 获取好友列表
	 */
	private void initializeContacts() {
		// Seeds three fixed chat entries keyed by username: new-friend requests, group chats and
		// robots. Their nicknames come from string resources.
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
		((DemoHXSDKHelper) HXSDKHelper.getInstance())
				.setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(SplashActivity.this);
		// After the list is set in memory, the same entries are saved to the database through
		// UserDao.
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
}
