/*
 * Runs the settings screen of the "my" section. onCreate reads the user id, school id and token
 * from the "user" preferences, wires the rows and shows the installed version name. Each onResume
 * builds a token JSON and runs VersionTask, which compares the server's version code with the
 * installed one and shows or hides the new-version marker. That marker decides whether tapping the
 * version row offers an update. The exit button clears the web cache, posts a logoff request in
 * the background, blanks the stored login fields, then logs out of chat and, on success, opens the
 * login screen.
 */
package com.norlevo.vcollege.ui.my;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.LogoffReqInfo;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.VersionInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.service.VersionUpdateService;
import com.norlevo.vcollege.ui.Activity_Login;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.MainActivity;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.FileUtil;
import com.norlevo.widget.Custom_AlertDialog;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatOptions;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.DemoHXSDKModel;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Activity_MySet extends BaseActivity implements View.OnClickListener {

	/**
	 * These rows get click listeners only when initView's profile, status and carrier checks pass;
	 * otherwise tapping them does nothing.
	 */
	private RelativeLayout layout_newmsg_notice, layout_clear,
			layout_about_recommend, layout_modify_password,
			layout_version_information;
	private Button bt_userLogin_exit;
	private ImageButton bt_back;
	private TextView tv_title;
	private TextView my_current_Version;
	private ImageView iv_new_version_notice;
	private WebUtil webutil;
	/**
	 * Replaced on a background thread by VersionTask.doInBackground and read on the UI thread in
	 * onPostExecute.
	 */
	private List<VersionInfo> versionList = new ArrayList<VersionInfo>();
	private Context mContext;
	private String versionName;
	private int versionCode;
	/**
	 * Created on the UI thread, so the delayed cache-clearing runnable also runs there and may
	 * touch the dialog.
	 */
	private Handler mHandler = new Handler();
	private ProgressDialog progressDialog;
	private File updateDir = null;
	private String userid = "";
	private String school_id = "";
	private String token = "";
	/**
	 * JSON request body built by TokenReqInfoReqData; it must be set before VersionTask reads it.
	 */
	private String Token_list = "";
	/**
	 * JSON logoff body built by initReqData just before LogOffTask runs.
	 */
	private String send_user_logoff_list;
	/**
	 * Server reply to the logoff call; onPostExecute compares it against "0" and "-1".
	 */
	private String result_logoff;
	DemoHXSDKModel model;
	private EMChatOptions chatOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_set);
		mContext = this;
		webutil = new WebUtil();
		// The fallback arguments are evaluated eagerly, so AppConfig.currentUserInfo must be
		// non-null here even when all three keys are stored.
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		// initView must come first because initData writes to tv_title, and getVersion must
		// precede initData so versionName is set before it is shown.
		initView();
		getVersion();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the marker is refreshed after returning from other screens as
		// well as on first display.
		checkVersion();
	}

	private void checkVersion() {
		// Builds Token_list synchronously, so the background task always sees the current token
		// JSON.
		TokenReqInfoReqData();
		new VersionTask().execute();
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		layout_newmsg_notice = (RelativeLayout) findViewById(R.id.layout_newmsg_notice);
		layout_clear = (RelativeLayout) findViewById(R.id.layout_clear);
		layout_about_recommend = (RelativeLayout) findViewById(R.id.layout_about_recommend);
		bt_userLogin_exit = (Button) findViewById(R.id.userLogin_exit);

		layout_modify_password = (RelativeLayout) findViewById(R.id.layout_modify_password);
		layout_version_information = (RelativeLayout) findViewById(R.id.layout_version_information);
		my_current_Version = (TextView) findViewById(R.id.my_current_Version);
		iv_new_version_notice = (ImageView) findViewById(R.id.iv_new_version_notice);

		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		// A blank real name blocks every row. Otherwise the rows are enabled only when STATUS is
		// "1" and Configuration.isChinaMobile is true; with any other status nothing is enabled
		// and no toast appears.
		if (AppConfig.currentUserInfo.getRealname() == null
				|| "".equals(AppConfig.currentUserInfo.getRealname())) {
			Toast.makeText(this, "完善信息前,部分功能禁止使用。請諒解。", Toast.LENGTH_SHORT)
					.show();
		} else {
			if ("1".equals(AppConfig.currentUserInfo.getSTATUS())) {
				if (Configuration.isChinaMobile) {
					layout_newmsg_notice.setOnClickListener(this);
					layout_clear.setOnClickListener(this);
					layout_about_recommend.setOnClickListener(this);
					layout_modify_password.setOnClickListener(this);
					layout_version_information.setOnClickListener(this);
				} else {
					Toast.makeText(getApplicationContext(), "非移动用户部分功能禁止入内!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
		// Back and exit are wired unconditionally, so the user can always leave or log out.
		bt_back.setOnClickListener(this);
		bt_userLogin_exit.setOnClickListener(this);
	}

	private void initData() {
		tv_title.setText(R.string.my_set_title);
		// With versionName "1.2", the label reads "1.2_", then AppConfig.currentVersionDate, then
		// "_beta".
		my_current_Version.setText(versionName + "_"
				+ AppConfig.currentVersionDate + "_beta");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_clear:
			// The dialog is cancelable. The download folder is still deleted after 2000 ms, but
			// the success toast only appears if the dialog was still showing at that moment.
			progressDialog = ProgressDialog.show(mContext, "", "清理中···", true,
					true);
			updateDir = new File(Environment.getExternalStorageDirectory(),
					"/Vcollege/download");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					FileUtil.deleteFile(updateDir.getPath());
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						Toast.makeText(getApplicationContext(), "清理成功！", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}, 2000);

			break;

		case R.id.layout_about_recommend:
			showShare();
			break;

		case R.id.layout_modify_password:
			Intent intent_modify_password = new Intent(this,
					Activity_MySet_Modify_Password.class);
			startActivitysFromRight(intent_modify_password);
			break;

		case R.id.layout_version_information:
			// The marker state comes from the last VersionTask result; until one finishes, the
			// layout's initial visibility decides.
			if (iv_new_version_notice.getVisibility() == View.VISIBLE) {
				updateDialog();
			} else {
				Toast.makeText(getApplicationContext(), "当前版本已经是最新的了", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case R.id.userLogin_exit:
			// The server logoff is asynchronous while logOff runs at once, so local logout never
			// waits for the server reply.
			clearwebview();
			userLogoff();
			logOff();
			break;
		case R.id.layout_newmsg_notice:
			Intent intent_newmsg_notice = new Intent(mContext,
					Activity_NewMsg_Notice.class);
			startActivitysFromRight(intent_newmsg_notice);
			break;

		case R.id.imbt_back:
			finishActivityFromRight();
			break;

		default:
			break;
		}
	}

	private void userLogoff() {
		LogOffTask logOffTask = new LogOffTask();
		// Must run before execute, because doInBackground reads send_user_logoff_list.
		initReqData();
		logOffTask.execute();
	}

	private void initReqData() {
		LogoffReqInfo logoffReqInfo = new LogoffReqInfo();
		logoffReqInfo.setUSER_ID(userid);
		logoffReqInfo.setTOKEN(token);
		logoffReqInfo.setCLIENTVERSION(android.os.Build.VERSION.RELEASE);
		// Model and manufacturer are joined without a separator: model "M1" and manufacturer "Mk"
		// give "M1Mk".
		logoffReqInfo.setCLIENTTYPE(android.os.Build.MODEL
				+ android.os.Build.MANUFACTURER);
		Gson gson = new Gson();
		send_user_logoff_list = gson.toJson(logoffReqInfo);

	}

	private void getVersion() {
		PackageManager packageManager = getPackageManager();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		PackageInfo packInfo = null;

		try {
			// Flags 0 requests only the basic package info, which is all that is needed for
			// versionName and versionCode.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		versionName = packInfo.versionName;
		versionCode = packInfo.versionCode;
	}

	/**
	 * 最新版
	 */
	private class VersionTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The installed code is sent as text, e.g. 12 becomes "12".
			String currentVersionCode = versionCode + "";
			versionList = webutil.GetVersionInfo(currentVersionCode, Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Connectivity is tested after the request has already been attempted, and only
			// decides between the toast and the comparison.
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (versionList != null && versionList.size() != 0) {
					// Only the first element is compared. Server "13" against installed 12 shows
					// the marker, while "12" hides it. A null or empty list leaves the marker
					// unchanged.
					int netVersionCode = Integer.valueOf(versionList.get(0)
							.getVer_code());
					int currentVersionCode = versionCode;
					if (netVersionCode > currentVersionCode) {// 最新才比目前APP版本号大，才显示版本有更新
						iv_new_version_notice.setVisibility(View.VISIBLE);
					} else {
						iv_new_version_notice.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 弹出最新版本
	 */
	private void updateDialog() {
		// Confirming starts VersionUpdateService and closes the dialog; cancelling only closes it.
		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(this);// 创建Dialog
		AlertDialog.setPositiveButton(R.string.confirm,
				new View.OnClickListener() {// 设置Dialog确定按钮

					@Override
					public void onClick(View v) {
						Intent notificationIntent = new Intent(
								Activity_MySet.this, VersionUpdateService.class);
						startService(notificationIntent);
						AlertDialog.dismiss();// 销毁Dialog
					}
				});

		AlertDialog.setNegativeButton(R.string.cancel,
				new View.OnClickListener() {// 设置Dialog取消按钮

					@Override
					public void onClick(View arg0) {
						AlertDialog.dismiss();// 销毁Dialog
					}
				});
		AlertDialog.setMessage("检测到有新版版本，是否升级软件");// 设置Dialog显示的提示信息
		AlertDialog.setCancelable(true);
		AlertDialog.show();// 显示Dialog
	}

	private class LogOffTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			result_logoff = webutil.LogOffUser(send_user_logoff_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Shares the progressDialog field with the cache-clearing path and dismisses whichever
			// dialog is stored there.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (result_logoff != null) {
					// The reply only reaches standard output; values other than "0" and "-1" are
					// ignored, and the UI is not affected either way.
					if ("0".equals(result_logoff)) {
						System.out.println("退出成功");
					} else if ("-1".equals(result_logoff)) {
						System.out.println("退出失败");
					}
				}
			}

		}
	}

	private void logOff() {
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor userEditor = userSharedPreferences.edit();

		// Keeps the avatar path but blanks the real name, school id and private menus, and sets
		// loginstate to false. The userid and token keys are left in place.
		userEditor.putString("userhead", AppConfig.currentUserInfo.getImgpath());
		userEditor.putString("userrealname", "");
		userEditor.putString("schoolid", "");
		userEditor.putString("get_home_privatemenus", "");
		userEditor.putBoolean("loginstate", false);
		// commit writes synchronously, so the cleared values are stored before the chat logout
		// begins.
		userEditor.commit();
		// A null real name makes the next initView treat the profile as incomplete.
		AppConfig.currentUserInfo.setRealname(null);
		
		imLogout();
	}

	void imLogout() {
		// Not cancelable by an outside touch, so it stays up until one of the chat callbacks
		// dismisses it.
		final ProgressDialog pd = new ProgressDialog(this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		DemoHXSDKHelper.getInstance().logout(true,new EMCallBack() {
			
			@Override
			public void onSuccess() {
				// UI work is posted with runOnUiThread because the callback's thread is not
				// assumed to be the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						goLogin();
					}
				});
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(int code, final String message) {
				// On failure the dialog closes and the screen stays open, although the preferences
				// have already been cleared.
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(Activity_MySet.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	

	private void TokenReqInfoReqData() {
		TokenReqInfo TokenReqInfo1 = new TokenReqInfo();
		TokenReqInfo1.setSCHOOL_ID(school_id);
		TokenReqInfo1.setUSER_ID(userid);
		TokenReqInfo1.setTOKEN(token);
		Gson gson = new Gson();
		// Stored in a field rather than passed, because VersionTask takes no parameters and reads
		// Token_list directly.
		Token_list = gson.toJson(TokenReqInfo1);
	}
	
	/**
	 * 分享
	 * */
	private void showShare(){
		// The share SDK is initialised on every tap before the share panel is built.
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle("动感V校"); 
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(AppConfig.URLs.getHtmlHost()+"DownLoad.html");
		// text是分享文本，所有平台都需要这个字段
		oks.setText("欢迎使用动感V校！"); 
		//网络图片的url：所有平台
		oks.setImageUrl(AppConfig.URLs.getHtmlHost()+"logo.png");	 
		// url在微信、微博，Facebook等平台中使用
		oks.setUrl(AppConfig.URLs.getHtmlHost()+"DownLoad.html");
		
		//评论，仅在QQ空间使用
		oks.setComment("欢迎使用动感V校！"); 
		//在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		//site网站地址，仅在QQ空间使用
		oks.setUrl(AppConfig.URLs.getHtmlHost()+"DownLoad.html");
		// These two platforms are left out of the share panel shown to the user.
		oks.addHiddenPlatform(TencentWeibo.NAME);
		oks.addHiddenPlatform(QZone.NAME);
		// 启动分享界面
		oks.show(mContext);
	}
	
	private void goLogin() {
		// Resets the chat-login failure flag and the cached username list so the next login starts
		// without them.
		Configuration.isHXlogFailed = false;
		AppConfig.local_usernameList.clear();
		Intent intent = new Intent(mContext, Activity_Login.class);
		startActivitysFromRight(intent);
		
		// MainActivity.staticMainActivity must be non-null here; finishing it and this screen
		// leaves only the login activity in front.
		MainActivity.staticMainActivity.finish();//关闭正在运行的MainActivity
		finish();

	}

	/* 清除WebView缓存 */
	private void clearwebview() {
		// Deletes each direct entry of the web cache directory and then the directory itself; the
		// two databases are removed by name through the context.
		File file = CacheManager.getCacheFileBaseDir();
		if (file != null && file.exists() && file.isDirectory()) {
			for (File item : file.listFiles()) {
				item.delete();
			}
			file.delete();
		}
		mContext.deleteDatabase("webview.db");
		mContext.deleteDatabase("webviewCache.db");
	}
}
