/*
 * Shows the home page in an X5 WebView and connects it to native screens. onCreate reads user id,
 * school id, token and role from the "user" preferences, falling back to the in-memory user info,
 * builds the default.html address from them and loads it once the view's message queue runs. Two
 * objects are exposed to page script: the activity itself as "xsbdlc", which opens leave,
 * green-form and login screens or sends user data back, and an anonymous bridge as "default" for
 * closing, navigating, friend invitations and toasts. Each resume asks the page to run refresh()
 * and saveStatus(). A green-form result with code 300 reloads a green-process page using the
 * returned credentials.
 */
package com.norlevo.vcollege.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.UserImInfo;
import com.norlevo.vcollege.http.util.ImSavedUtil;
import com.norlevo.vcollege.qiandao.Activity_WoYaoQianDao;
import com.norlevo.vcollege.ui.Activity_Login;
import com.norlevo.vcollege.ui.Activity_Perfect_Personal_Data;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebCallActivity;
import com.norlevo.vcollege.ui.WebShow_GreenLoard;
import com.norlevo.vcollege.ui.my.Activity_Leave;
import com.norlevo.vcollege.x5.JavaScriptInterface;
import com.norlevo.vcollege.x5.WebViewJavaScriptFunction;
import com.norlevo.vcollege.x5.X5WebView;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.umeng.analytics.MobclickAgent;

public class Activity_HomePage_webview extends BaseActivity implements View.OnClickListener {
	private View title;
	private TextView tv_title;
	private Context mContext;
	private String sendAddImFriendId;

	private TextView tv_playground_show;
	private X5WebView webview;
	private ImageButton bt_back, bt_common;
	private String webTitle = "", webId = "";
	private String webMethod = "";

	private String MsgType = "";
	/**
	 * Compared against 9030 to choose between finish() and normal back navigation.
	 */
	private int fromTag;// 判断是哪个页面跳转至此Activity
	/**
	 * Static, so it is shared by all instances; the shown code only dismisses it.
	 */
	private static ProgressDialog pd;
	private String resultStr = "";

	private static final int REQUESTCODE_PICK = 870;
	private String localurlpath;
	private String fileUrl;

	private String userid = "";
	private String school_id = "";
	private String token = "";
	private String role = "";

	private String surl = "";

	private String classstr = "";

	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences userSharedPreferences = getSharedPreferences(
				"user", MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		role = userSharedPreferences.getString("role",
				AppConfig.currentUserInfo.getRole());

		// Example: school "5", user "u1", token "t" gives host +
		// "default.html?school_id=5&userid=u1&token=t".
		surl = AppConfig.URLs.getHtmlHost() + "default.html?school_id="
				+ school_id + "&userid=" + userid + "&token=" + token;
		setContentView(R.layout.activity_home_web);

		mContext = this;
		view = findViewById(R.id.title);
		initView();
		initData();

		// The window is hardware accelerated, while on API 11 and later the web view itself is
		// given a software layer.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		SysApplication.getInstance().addActivity(this);

		// Posting queues the load after setup finishes. This post is queued before onResume's, so
		// the page starts loading before refresh() is called.
		webview.post(new Runnable() {

			@Override
			public void run() {

				webview.loadUrl(surl);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("vcollege");
		// Forwards lifecycle to the web view; onPause and onDestroy do the same.
		webview.onResume();
		webview.post(new Runnable() {

			@Override
			public void run() {

				// These page functions run on every resume, the first included, in this order.
				webview.loadUrl("javascript:refresh()");
				webview.loadUrl("javascript:saveStatus()");
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		webview.onPause();

	}

	/**
	 * 初始化 控件
	 */
	private void initView() {
		title = findViewById(R.id.title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("首页");
		tv_playground_show = (TextView) findViewById(R.id.tv_playground_show);

		webview = (X5WebView) findViewById(R.id.webview);

	}

	/**
	 * 加载页面内容
	 */
	@SuppressLint("JavascriptInterface")
	private void initData() {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webview.getSettings().setAppCachePath(appCachePath);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);
        //启用地理定位
        webview.getSettings().setGeolocationEnabled(true);
        WebSettings webSettings = webview.getSettings();
        webSettings.setDomStorageEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebChromeClient(new WebChromeClient() {
			@SuppressLint("NewApi")
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					final GeolocationPermissionsCallback mcallback) {
				// Every origin asking for location is allowed for this request only; retain is
				// false, so the grant is not remembered.
				mcallback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, mcallback);
			}
		});
		// Public methods on this activity marked for script access become callable from page
		// script as xsbdlc.method().
		webview.addJavascriptInterface(this, "xsbdlc");
		webview.addJavascriptInterface(new WebViewJavaScriptFunction() {
			@Override
			public void onJsFunctionCalled(String tag) {

			}

			@JavascriptInterface
			public void closeCurrentWindow() {
			}

			@JavascriptInterface
			public void finishThisWebAct() {
				// The UI work is posted to the main thread before touching views or the activity.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mContext, "提交成功！", Toast.LENGTH_SHORT).show();
						// fromTag 9030 closes the screen outright; any other value first steps
						// back through web history.
						if (fromTag == 9030) {
							finish();
						} else {
							onBackPressed();
						}
					}
				});
			}
			@JavascriptInterface
			public void backEntrance(String type){
				runOnUiThread(new Runnable() {
					public void run() {
						// The activity is finished first; the history step after it still runs on
						// the finishing web view.
						finish();
						if (webview.canGoBack()) {
							webview.goBack();
						}
					}
				});
			}
			
			@JavascriptInterface
			public void finishAct1() {
				runOnUiThread(new Runnable() {
					public void run() {
						// Steps back in web history when possible and closes the screen only when
						// there is nothing left.
						if (webview.canGoBack()) {
							webview.goBack();
						} else {
							finish();
						}
					}
				});
			}

			@JavascriptInterface
			public void addImFriend(String str_friendInfo) {
				Gson gson = new Gson();
				// The page passes the friend as JSON; only its id is kept, in a field the worker
				// thread reads.
				UserImInfo userImInfo = gson.fromJson(str_friendInfo,UserImInfo.class);
				sendAddImFriendId = "";
				sendAddImFriendId = userImInfo.getId();

				// Accepting the invitation and saving the friend run on a new thread. On any
				// exception the dialog, if present, is closed and the error text is shown on the
				// main thread.
				new Thread(new Runnable() {
					public void run() {
						try {
							EMChatManager.getInstance().acceptInvitation(sendAddImFriendId);// 同意邀请
							ImSavedUtil imSavedUtil = new ImSavedUtil();
							imSavedUtil.savedImFriend(sendAddImFriendId);
						} catch (final Exception e) {
							((Activity) mContext).runOnUiThread(new Runnable() {
								public void run() {
									if (pd != null) {
										pd.dismiss();
									}
									Toast.makeText(
											mContext,
											mContext.getResources().getString(
													R.string.Agree_with_failure)
													+ e.getMessage(),
											Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}).start();
			}

			@JavascriptInterface
			public void completeInfo(String mCurrentUrl, String cofigid, String url) {
				Intent intent = new Intent(Activity_HomePage_webview.this, Activity_Perfect_Personal_Data.class);
				intent.putExtra("IS_PREINFO", AppConfig.currentUserInfo.getIS_PREINFO());
				intent.putExtra("url", mCurrentUrl);
				intent.putExtra("cofigid", cofigid);
				intent.putExtra("turl", url);
				intent.putExtra("ENTRANCE_INFO_STATUS", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
				// Request code 301 is not tested in onActivityResult, which only reacts to result
				// code 300.
				startActivityForResult(intent, 301);
			}

			@JavascriptInterface
			public void backHome(String myPage) {
				// A null or empty argument leaves the screen open; any other text closes it.
				if (myPage != null && !myPage.equals("")) {
					finish();
				}
			}

			@JavascriptInterface
			public void openUrl(String url) {

				Intent intent = new Intent(Activity_HomePage_webview.this, WebCallActivity.class);
				intent.putExtra("url", url);
				// 9032 tells WebCallActivity which screen opened it.
				intent.putExtra("fromTag", 9032);
				startActivity(intent);
			}

			@JavascriptInterface
			public void qiandao() {

				Intent intent = new Intent(Activity_HomePage_webview.this, Activity_WoYaoQianDao.class);
				startActivity(intent);

			}

			@JavascriptInterface
			public void finishAct() {
				finish();
			}
			
			@JavascriptInterface
			public void showtoast(String tishi)
			{
				// Uses the app's own Toast class with the platform's duration constant.
				com.norlevo.widget.Toast.makeText(Activity_HomePage_webview.this, tishi, Toast.LENGTH_SHORT).show();
			}

		}, "default");
	}

	private View view = null;

	@Override
	public void onBackPressed() {
		// The back action walks web history first and leaves the activity only when history is
		// empty.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		}
	}

	@JavaScriptInterface
	public void finishThisWebAct() {
		Toast.makeText(mContext, "提交成功！", Toast.LENGTH_SHORT).show();
		if (fromTag == 9030) {
			finish();
		} else {
			onBackPressed();
		}
	}

	/** 返回首页登陆页 */
	@JavascriptInterface
	@JavaScriptInterface
	public void backHome() {
		// Only a fromTag of 9030 does anything. classstr "Activity_Login" leads to login, any
		// other value to the personal-data screen, and the current screen then closes.
		if (fromTag == 9030) {
			if (classstr != null && classstr.equals("Activity_Login")) {
				Intent intent = new Intent(this, Activity_Login.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, Activity_Perfect_Personal_Data.class);
				startActivity(intent);
			}
			finish();
		}
	}

	/**
	 * 监听物理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here, with the same history-first rule as onBackPressed; the method
		// returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			}
		}
		return false;
	}
	
	/**
	 * 返回
	 */
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			if(resultCode==300){
				// The returned id, school and token replace this activity's fields before building
				// the new address.
				userid = data.getExtras().getString("userid");
				school_id = data.getExtras().getString("school_id");
				token = data.getExtras().getString("token");
				webview.loadUrl(AppConfig.URLs.getHtmlHost() + "carSchool/greenProcess.html?userid="
						+ userid + "&school_id=" + school_id + "&token=" + token);
			}

	}
	
	@JavascriptInterface
	@JavaScriptInterface
	public void resubmitLeave(String id) {
		Intent intent = new Intent(this, Activity_Leave.class);
		intent.putExtra("userid", id);
		startActivity(intent);
	}
	
	/**
	 * 将当前登录用户的信息以JSON传给网页
	 */
	@JavascriptInterface
	public void getCurrentUserInfo() {
		webview.post(new Runnable() {

			@Override
			public void run() {
				Gson gson = new Gson();
				// Doubling backslashes keeps JSON escapes intact inside the single-quoted script
				// literal: {"n":"a\"b"} is sent as {"n":"a\\"b"}, which the script reads back as
				// {"n":"a\"b"}.
				String current_userinfo_list = gson
						.toJson(AppConfig.currentUserInfo).replace("\\", "\\\\");
				webview.loadUrl("javascript:returnUserData('"
						+ current_userinfo_list + "')");
			}
		});

	}
	
	/**
	 * 打开绿单模板
	 * @param id
	 * @param step
	 * @param userid
	 * @param school_id
	 * @param token
	 */
	@JavascriptInterface
	@JavaScriptInterface
	public void openGreenTempl(String id,String step,String userid,String school_id,String token) {
		Intent intent = new Intent(this, WebShow_GreenLoard.class);
		intent.putExtra("id", id);
		intent.putExtra("no", step);
		intent.putExtra("userid", userid);
		intent.putExtra("school_id", school_id);
		intent.putExtra("token", token);
		// Request code 300 pairs with this form; a result code of 300 triggers the green-process
		// reload in onActivityResult.
		startActivityForResult(intent, 300);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		default:
			break;
		}

	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The web view is destroyed after the base class has run its own onDestroy.
		webview.destroy();
	}
}
