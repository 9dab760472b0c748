/*
 * Drives the About screen: it shows the installed version name, clears a download folder, checks
 * for a newer version, opens a share panel and opens the customer-service screen. onCreate reads
 * the user id, school id and token from the "user" preferences, then calls getVersion before
 * initData because initData prints the versionName that getVersion sets. For an update check,
 * onClick first builds the Token_list JSON, then VersionTask fetches version data off the main
 * thread and compares the first entry's code with the installed versionCode; a higher remote code
 * opens updateDialog. The cache-clear and update paths share progressDialog.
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
import android.widget.ImageButton;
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
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.VersionInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.service.VersionUpdateService;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.util.FileUtil;
import com.norlevo.widget.Custom_AlertDialog;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关于页面
 */
public class Activity_About extends BaseActivity implements View.OnClickListener {
	private ImageButton bt_back;// 返回
	private TextView tv_title;// 标题
	private TextView my_current_Version;// 当前版本
	private RelativeLayout layout_clear;// 清除缓存
	private RelativeLayout layout_update;// 检查更新
	private RelativeLayout layout_customer_Servic;// 客服电话
	private RelativeLayout layout_about_recommend;// 给动感校推荐给好友

	private Context mContext;
	private WebUtil webutil;
	/**
	 * Written by doInBackground on a worker thread and read in onPostExecute on the main thread.
	 */
	private List<VersionInfo> versionList = new ArrayList<VersionInfo>();
	private ProgressDialog progressDialog;
	/**
	 * Created with the activity, so runnables posted to it run on the main thread.
	 */
	private Handler mHandler = new Handler();
	private File updateDir = null;
	private String versionName;// 版本号

	private String userid = ""; /* 用户id */
	private String school_id = "";/* 学校id */
	private String token = "";/* 令牌 */
	// 令牌请求JSON
	private String Token_list = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		mContext = this;
		webutil = new WebUtil();
		SharedPreferences userSharedPreferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		// Stored preferences win; the current user info only supplies the value when the key is
		// missing.
		userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
		// 获取用户登录时的学校id
		school_id = userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		// 用户token
		token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		initView();
		// Sets versionName as a side effect, so it has to run before initData.
		getVersion();
		initData();
	}

	private void initView() {
		// 初始化控件
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		my_current_Version = (TextView) findViewById(R.id.my_current_Version);
		layout_clear = (RelativeLayout) findViewById(R.id.layout_clear);
		layout_update = (RelativeLayout) findViewById(R.id.layout_update);
		layout_customer_Servic = (RelativeLayout) findViewById(R.id.layout_customer_Servic);
		layout_about_recommend = (RelativeLayout) findViewById(R.id.layout_about_recommend);
		// 显示控件
		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		// 对控件添加监听
		bt_back.setOnClickListener(this);
		layout_clear.setOnClickListener(this);
		layout_update.setOnClickListener(this);
		layout_customer_Servic.setOnClickListener(this);
		layout_about_recommend.setOnClickListener(this);
	}

	private void initData() {
		// 设置标题
		tv_title.setText(R.string.my_about);
		// 设置版本标题
		my_current_Version.setText("当前版本号：" + versionName + "_beta");
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.imbt_back:// 返回主界面
			finishActivityFromRight();
			break;
		case R.id.layout_clear:// 清除缓存
			// The last argument makes the dialog cancelable, so the user can dismiss it before the
			// delayed work runs.
			progressDialog = ProgressDialog.show(Activity_About.this, "", "清理中···", true, true);
			// 删除缓存文件夹
			updateDir = new File(Environment.getExternalStorageDirectory(), "/Vcollege/download");
			// Deletion runs on the main thread after 2000 ms; if the user already cancelled the
			// dialog, the folder is still deleted but no success toast appears.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 清除缓存
					FileUtil.deleteFile(updateDir.getPath());
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						Toast.makeText(getApplicationContext(), "清理成功！", Toast.LENGTH_SHORT).show();
					}
				}
			}, 2000);
			break;
		case R.id.layout_update:// 检查更新
			// The token JSON is built before the task starts, so doInBackground sends the current
			// ids.
			TokenReqInfoReqData();
			progressDialog = ProgressDialog.show(Activity_About.this, "", "检查中···", true, true);
			new VersionTask().execute();
			break;
		case R.id.layout_about_recommend:// 分享给好友
			showShare();
			break;
		case R.id.layout_customer_Servic:// 客服电话
			i = new Intent(Activity_About.this, Activity_MySet_Customer_Servic.class);
			startActivitysFromRight(i);
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up this app's own PackageInfo with no extra flags and returns versionCode while
	 * storing versionName; VersionTask also calls it from its background thread.
	 */
	private int getVersion() {
		PackageManager packageManager = getPackageManager();
		new HashMap<String, String>();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 当前应用的版本名称
		versionName = packInfo.versionName;
		// 当前版本的版本号
		int versionCode = packInfo.versionCode;
		return versionCode;
	}

	// 当软件需要升级时，弹出对话框提示用户升级
	private void updateDialog() {
		// Confirm starts VersionUpdateService, then keeps the current head image in preferences,
		// blanks the real name, school id and private menus, sets "loginstate" to false and clears
		// the in-memory real name.
		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(this);
		AlertDialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
			public void onClick(View v) {
				Intent notificationIntent = new Intent(Activity_About.this, VersionUpdateService.class);
				startService(notificationIntent);
				// 清除本地保存的登录信息
				SharedPreferences userSharedPreferences = Activity_About.this.getSharedPreferences("user", Context.MODE_PRIVATE);
				SharedPreferences.Editor userEditor = userSharedPreferences.edit();
				userEditor.putString("userhead", AppConfig.currentUserInfo.getImgpath());
				userEditor.putString("userrealname", "");
				userEditor.putString("schoolid", "");
				userEditor.putString("get_home_privatemenus", "");
				userEditor.putBoolean("loginstate", false);
				// commit writes the preferences synchronously before the dialog closes.
				userEditor.commit();
				AppConfig.currentUserInfo.setRealname(null);
				AlertDialog.dismiss();
			}
		});

		AlertDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
			public void onClick(View arg0) {
				AlertDialog.dismiss();
			}
		});
		AlertDialog.setMessage("检测到有新版版本，是否升级软件");
		AlertDialog.setCancelable(true);
		AlertDialog.show();
	}

	// 执行检测更新
	private class VersionTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// 联网请求获取最新版本信息
			String currentVersionCode = new StringBuilder().append(getVersion()).toString();
			versionList = webutil.GetVersionInfo(currentVersionCode, Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Network state is checked after the request has finished; with no network only the
			// toast appears and versionList is not examined.
			if (!NetUtil.isNetworkAvailable(Activity_About.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else {// 有网络
				// A null list shows no message at all, while an empty list counts as already up to
				// date.
				if (versionList != null) {
					int netVersionCode = 0;
					if (versionList.size() == 0) {
						Toast.makeText(getApplicationContext(), "当前版本已经是最新的了，不需要升级了！", Toast.LENGTH_SHORT).show();
					} else {
						// Only the first entry is compared: a remote "25" against installed 24
						// opens the update dialog, while "24" shows the up-to-date toast.
						netVersionCode = Integer.valueOf(versionList.get(0).getVer_code());
						// 当前版本号
						int currentVersionCode = getVersion();
						if (netVersionCode > currentVersionCode) {
							updateDialog();
						} else {
							Toast.makeText(getApplicationContext(), "当前版本已经是最新的了！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

		}
	}

	/**
	 * 分享应用下载链接
	 */

	private void showShare() {
		// The share SDK is initialized before the share panel is built.
		ShareSDK.initSDK(mContext);

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle("动感V校");
		// 标题的网络链接
		oks.setTitleUrl(AppConfig.URLs.getHtmlHost() + "DownLoad.html");
		// 分享文本
		oks.setText("欢迎使用动感V校！");
		// 网络图片的url
		oks.setImageUrl(AppConfig.URLs.getHtmlHost() + "logo.png");
		// 分享链接
		oks.setUrl(AppConfig.URLs.getHtmlHost() + "DownLoad.html");
		// 评论
		oks.setComment("欢迎使用动感V校！");
		oks.setSite(getString(R.string.app_name));
		oks.setUrl(AppConfig.URLs.getHtmlHost() + "DownLoad.html");

		// 隐藏腾讯微博和QQ空间
		oks.addHiddenPlatform(TencentWeibo.NAME);
		oks.addHiddenPlatform(QZone.NAME);
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 生成令牌相关数据（用户id、学校id、令牌）的JSON
	 */
	private void TokenReqInfoReqData() {
		TokenReqInfo TokenReqInfo1 = new TokenReqInfo();
		// 学校id、用户id、令牌
		TokenReqInfo1.setSCHOOL_ID(school_id);
		TokenReqInfo1.setUSER_ID(userid);
		TokenReqInfo1.setTOKEN(token);
		Gson gson = new Gson();
		// Gson turns the three fields into one JSON string, which GetVersionInfo receives as its
		// token argument.
		Token_list = gson.toJson(TokenReqInfo1);
	}
}
