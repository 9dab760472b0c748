/*
 * Shows the instructor settings screen, which has three chat notification switches, a password
 * change entry, a version row and a logout button. onCreate reads the user id, school id and token
 * from the "user" preferences, reads the installed version, and draws the switches from the chat
 * model. Each onResume builds the token JSON and runs VersionTask, whose result decides whether
 * the new-version mark is shown. All clicks go through one onClick. Logout sends a background
 * logoff request, clears stored login fields and, once the chat logout succeeds, returns to the
 * login screen.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.norlevo.vcollege.ui.Instructor_MainActivity;
import com.norlevo.vcollege.ui.my.Activity_MySet_Modify_Password;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.widget.Custom_AlertDialog;
import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.DemoHXSDKModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 教员端，设置
 */
public class Activity_Instructor_Set extends BaseActivity implements
		View.OnClickListener
{
	private Context mContext;
	private  ImageButton bt_back;
	private  TextView tv_title;
	/** 退出登录 */
	private Button bt_userLogin_exit;
	/** 信息推送以及接受开关 */
 	private ImageView iv_switch_open_notification,iv_switch_close_notification,
			iv_switch_open_sound,iv_switch_close_sound,iv_switch_open_vibrate,iv_switch_close_vibrate;
	/** 显示当前版本 */
	private TextView my_current_Version;
	private RelativeLayout layout_modify_password,layout_version_information,rl_switch_notification,
							rl_switch_sound,rl_switch_vibrate;
	/**
	 * Its visibility is the only record of whether a newer version was found: VersionTask sets it
	 * and onClick reads it to decide between the update dialog and the up-to-date toast.
	 */
	private ImageView iv_new_version_notice;
	/** 当前版本信息 */
	private String versionName;
	/** 从服务器获取的版本信息 */
	private List<VersionInfo> versionList = new ArrayList<VersionInfo>();
	/** 用于用户显示 加载ProgressDialog */
	private ProgressDialog progressDialog;
	
	private String userid="";
	private String school_id="";
	private String token="";
	/**
	 * JSON of school id, user id and token, built by TokenReqInfoReqData and sent by VersionTask;
	 * it stays empty until the first onResume.
	 */
	private String Token_list="";
	private WebUtil webutil;
	/**
	 * Written on the background thread by LogOffTask and read in its onPostExecute; only "0" and
	 * "-1" are recognised.
	 */
	private String result_logoff;
	private String send_user_logoff_list;
	 /**
	  * Both are set in initData and used by onClick, so initData must finish before any switch can
	  * be clicked.
	  */
	 private EMChatOptions chatOptions;
	 private DemoHXSDKModel model;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructor_set);	
		mContext=this;
		webutil= new WebUtil();// 初始化webUtil
		// Each stored value falls back to AppConfig.currentUserInfo, and the fallback getter is
		// evaluated even when the key exists, so currentUserInfo must already be set here.
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
		
		SysApplication.getInstance().addActivity(this);
			
		initView();		
		// Called here for its side effect: it fills versionName, which initData prints, so it must
		// stay before initData.
		getVersion();
		initData();
	}
	
	/**
	 * Runs after onCreate and again each time the screen comes back, so the version check repeats
	 * on every return.
	 */
	protected void onResume() 
	{
		super.onResume();
		checkVersion();
	}
	
	/**
	 * 检查是否有新版本
	 */
	private void checkVersion() 
	{
		// The token JSON must be built before the task starts, because doInBackground reads
		// Token_list from another thread.
		TokenReqInfoReqData();
		new VersionTask().execute();
	}
	
	private void initView() 
	{
		bt_back=(ImageButton) findViewById(R.id.imbt_back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		my_current_Version=(TextView) findViewById(R.id.my_current_Version);
		layout_modify_password=(RelativeLayout) findViewById(R.id.layout_modify_password);
		bt_userLogin_exit=(Button) findViewById(R.id.userLogin_exit);		
		rl_switch_notification = (RelativeLayout) findViewById(R.id.rl_switch_notification);
 		rl_switch_sound = (RelativeLayout) findViewById(com.norlevo.vcollege.R.id.rl_switch_sound);
		rl_switch_vibrate = (RelativeLayout) findViewById(com.norlevo.vcollege.R.id.rl_switch_vibrate);
		layout_version_information=(RelativeLayout) findViewById(R.id.layout_version_information);
		iv_switch_open_notification = (ImageView) findViewById(com.norlevo.vcollege.R.id.iv_switch_open_notification);
		iv_switch_close_notification = (ImageView) findViewById(com.norlevo.vcollege.R.id.iv_switch_close_notification);		 
		iv_switch_open_sound =(ImageView) findViewById(com.norlevo.vcollege.R.id.iv_switch_open_sound);
		iv_switch_close_sound=(ImageView) findViewById(com.norlevo.vcollege.R.id.iv_switch_close_sound);		
		iv_switch_open_vibrate=(ImageView) findViewById(com.norlevo.vcollege.R.id.iv_switch_open_vibrate);		
		iv_switch_close_vibrate=(ImageView) findViewById(com.norlevo.vcollege.R.id.iv_switch_close_vibrate);
		iv_new_version_notice=(ImageView) findViewById(R.id.iv_new_version_notice);
		
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		layout_modify_password.setOnClickListener(this);
		bt_userLogin_exit.setOnClickListener(this);
		layout_version_information.setOnClickListener(this);
		rl_switch_notification.setOnClickListener(this);
 		rl_switch_sound.setOnClickListener(this);
		rl_switch_vibrate.setOnClickListener(this);
	}
	
	private void initData() 
	{				
		tv_title.setText(R.string.my_set_title);
		// Shown as versionName, then the configured version date, then the suffix, joined by
		// underscores.
		my_current_Version.setText(versionName+"_"+AppConfig.currentVersionDate+"_beta");
		chatOptions = EMChatManager.getInstance().getChatOptions();
        model =(DemoHXSDKModel) HXSDKHelper.getInstance().getModel();
 
        // 设置新消息推送
        if(model.getSettingMsgNotification()){
            iv_switch_open_notification.setVisibility(View.VISIBLE);
			iv_switch_close_notification.setVisibility(View.INVISIBLE);
			
		}else{
			iv_switch_open_notification.setVisibility(View.INVISIBLE);
			iv_switch_close_notification.setVisibility(View.VISIBLE);
			rl_switch_sound.setVisibility(View.GONE);
			rl_switch_vibrate.setVisibility(View.GONE);
		}
        
		// 设置声音         
		if(model.getSettingMsgSound()){
			iv_switch_open_sound.setVisibility(View.VISIBLE);
			iv_switch_close_sound.setVisibility(View.INVISIBLE);
		}else{
			iv_switch_open_sound.setVisibility(View.INVISIBLE);
			iv_switch_close_sound.setVisibility(View.VISIBLE);
		}
		// 设置震动        
		if(model.getSettingMsgVibrate()){
			iv_switch_open_vibrate.setVisibility(View.VISIBLE);
			iv_switch_close_vibrate.setVisibility(View.INVISIBLE);
		}else{
			iv_switch_open_vibrate.setVisibility(View.INVISIBLE);
			iv_switch_close_vibrate.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.imbt_back:
				finishActivityFromRight();
				break;
			// 设置消息推送
			case R.id.rl_switch_notification:
				// The current state is read from which image is visible, not from the model. Each
				// branch flips the two images, pushes the changed chatOptions into EMChatManager
				// and saves the same flag in the model, so the screen, the live chat options and
				// the stored setting stay in step.
				if (iv_switch_open_notification.getVisibility() == View.VISIBLE) 
				{
					iv_switch_open_notification.setVisibility(View.INVISIBLE);
					iv_switch_close_notification.setVisibility(View.VISIBLE);
					rl_switch_sound.setVisibility(View.GONE);
					rl_switch_vibrate.setVisibility(View.GONE);							
					chatOptions.setNotificationEnable(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);				
					HXSDKHelper.getInstance().getModel().setSettingMsgNotification(false);
				} 
				else 
				{
					iv_switch_open_notification.setVisibility(View.VISIBLE);
					iv_switch_close_notification.setVisibility(View.INVISIBLE);
					rl_switch_sound.setVisibility(View.VISIBLE);
					rl_switch_vibrate.setVisibility(View.VISIBLE);
					chatOptions.setNotificationEnable(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgNotification(true);
				}
			break;
			case R.id.rl_switch_sound:
				if (iv_switch_open_sound.getVisibility() == View.VISIBLE) 
				{					
					iv_switch_open_sound.setVisibility(View.INVISIBLE);
					iv_switch_close_sound.setVisibility(View.VISIBLE);
					chatOptions.setNoticeBySound(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
				} 
				else 
				{					
					iv_switch_open_sound.setVisibility(View.VISIBLE);
					iv_switch_close_sound.setVisibility(View.INVISIBLE);
					chatOptions.setNoticeBySound(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgSound(true);
				}
			break;
			case R.id.rl_switch_vibrate:
				if (iv_switch_open_vibrate.getVisibility() == View.VISIBLE)
				{
					iv_switch_open_vibrate.setVisibility(View.INVISIBLE);
					iv_switch_close_vibrate.setVisibility(View.VISIBLE);
					chatOptions.setNoticedByVibrate(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(false);
					
				} else {					
					iv_switch_open_vibrate.setVisibility(View.VISIBLE);
					iv_switch_close_vibrate.setVisibility(View.INVISIBLE);
					chatOptions.setNoticedByVibrate(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(true);
				}
			break;
			case R.id.layout_modify_password:
				Intent intent = new Intent(Activity_Instructor_Set.this, Activity_MySet_Modify_Password.class);
				startActivitysFromRight(intent);
				break;	
			case R.id.layout_version_information:
				// The mark is visible only after VersionTask found a larger version code on the
				// server.
				if (iv_new_version_notice.getVisibility() == View.VISIBLE) 
				{
					updateDialog();// 发现新版本
				} 
				else 
				{
					Toast.makeText(getApplicationContext(), "当前版本已经是最新的了", Toast.LENGTH_SHORT).show();
				}
		    	break;
			case R.id.userLogin_exit:
			 	// userLogoff only starts the async request and returns at once; logOff then clears
			 	// local state without waiting for the server reply.
			 	userLogoff();
				logOff();
			   break;
			default:
			   break;
		}
	}
	
	/**
	 * 检查版本信息
	 */
	private class VersionTask extends AsyncTask<String, Void, String> 
	{
		/**
		 * Fills versionList and returns no value; a null or empty list leaves the mark unchanged.
		 */
		protected String doInBackground(String... params) 
		{
			String currentVersionCode = "" + getVersion();
			versionList = webutil.GetVersionInfo(currentVersionCode,Token_list);
			return null;
		}
 
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) 
			{
				progressDialog.dismiss();
			}
			// Network availability is checked after the request has already run; when offline,
			// only a toast is shown and the mark keeps its previous state.
			if (!NetUtil.isNetworkAvailable(mContext)) 
			{
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();				
			} 
			else
			{	
				// Only the first list entry is used. For example, server "12" against an installed
				// code of 11 shows the mark, while "11" or "10" hides it.
				if (versionList != null&&versionList.size()!=0) 
				{
					// 服务器上的版本号（内部识别号）
					int netVersionCode = Integer.valueOf(versionList.get(0).getVer_code());
					// 获取版本号（内部识别号）
					int currentVersionCode = getVersion();
					//设置提示图标是否显示 
					if (netVersionCode > currentVersionCode) 
					{
						iv_new_version_notice.setVisibility(View.VISIBLE);
					}
					else
					{
						iv_new_version_notice.setVisibility(View.GONE);
					} 
				}
			}
		}
	}

	
	/**
	 * Packs the user's school id, user id and token into JSON for the version request.
	 */
	private void TokenReqInfoReqData() 
	{
		/** 用于用户token验证的信息 */
		TokenReqInfo tokenReqInfo = new TokenReqInfo();
		// 传递信息SCHOOL_ID,USER_ID,TOKEN
		tokenReqInfo.setSCHOOL_ID(school_id);
		tokenReqInfo.setUSER_ID(userid);
		tokenReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		Token_list=gson.toJson(tokenReqInfo);
	}
    /**
     * 弹出系统提示更新对话框
     */
	private void updateDialog() 
	{
		// Confirm starts VersionUpdateService and closes the dialog; cancel, or a back press
		// allowed by setCancelable(true), only closes it.
		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(mContext);
		AlertDialog.setPositiveButton(R.string.confirm,
				new View.OnClickListener() { // 更新 
					@Override
					public void onClick(View v)
					{
						Intent notificationIntent = new Intent(
								mContext, VersionUpdateService.class);
						startService(notificationIntent);
						AlertDialog.dismiss();
					}
				});
		AlertDialog.setNegativeButton(R.string.cancel,
				new View.OnClickListener() {// 取消 
					@Override
					public void onClick(View arg0) 
					{
						AlertDialog.dismiss();
					}
				});
		AlertDialog.setMessage("检测到有新版版本，是否升级软件");
		AlertDialog.setCancelable(true);
		AlertDialog.show();
	}
	/**
	 *  用户登出 
	 */
	private void userLogoff() 
	{
		LogOffTask logOffTask = new LogOffTask();
		// The request JSON must be built before execute, because doInBackground reads
		// send_user_logoff_list.
		initReqData();
		logOffTask.execute();
	}	 
	/**
	 * LogOffTask是用于登出的AsyncTask 初始化请求
	 * 
	 */
	private void initReqData() 
	{
		// 用于退出的信息
		LogoffReqInfo logoffReqInfo = new LogoffReqInfo();
		logoffReqInfo.setUSER_ID(userid);
		logoffReqInfo.setTOKEN(token);
		// The client version is the Android release string. The client type is the device model
		// and manufacturer joined with no separator.
		logoffReqInfo.setCLIENTVERSION(android.os.Build.VERSION.RELEASE);
		logoffReqInfo.setCLIENTTYPE(android.os.Build.MODEL+android.os.Build.MANUFACTURER);
		Gson gson = new Gson();
		send_user_logoff_list = gson.toJson(logoffReqInfo);
	}
	
	
	/**
	 * 用于登出的AsyncTask
	 */
	private class LogOffTask extends AsyncTask<String, Void, String> 
	{
		@Override
		protected String doInBackground(String... arg0) 
		{
			result_logoff = webutil
					.LogOffUser(send_user_logoff_list);
			return null;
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
				if (result_logoff != null) {
					// A null reply or any other value is ignored, and both recognised outcomes are
					// only printed to the console, never shown to the user.
					if ("0".equals(result_logoff)) 
					{
						System.out.println("退出成功");
					} 
					else if ("-1".equals(result_logoff)) 
					{
						System.out.println("退出失败");
					}
				}
			}
		}
	}
	/**
	 * 当点击注销按钮时跳转到用户登录界面
	 */
	private void logOff() 
	{
		// Keeps the head image path, blanks the real name, school id and menu cache, and marks the
		// user logged out; the userid and token keys are not written here. commit writes
		// synchronously.
		SharedPreferences userSharedPreferences = getSharedPreferences("user",MODE_PRIVATE);
		SharedPreferences.Editor userEditor = userSharedPreferences.edit();
		userEditor.putString("userhead", AppConfig.currentUserInfo.getImgpath());
		userEditor.putString("userrealname", "");
		userEditor.putString("schoolid", "");
		userEditor.putString("get_home_privatemenus", "");
		userEditor.putBoolean("loginstate", false);
		userEditor.commit();
		AppConfig.currentUserInfo.setRealname(null);
		// 关闭环信连接
		logout();
		
	}
	
	/**
	 * The chat SDK callbacks are not assumed to arrive on the UI thread, so both of them switch to
	 * it before touching the dialog. On success the user goes to login. On error a toast is shown
	 * and the user stays here, although the stored login fields were already cleared by logOff.
	 */
	void logout() 
	{
		final ProgressDialog pd = new ProgressDialog(this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		DemoHXSDKHelper.getInstance().logout(true,new EMCallBack() 
		{
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() 
				{

					@Override
					public void run() 
					{
						pd.dismiss();
				 		goLogin();
					}
				});

			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) 
			{
				runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						pd.dismiss();
						Toast.makeText(Activity_Instructor_Set.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	} 
	
	/**
	 * Returns the installed versionCode and, as a side effect, stores versionName. It is called
	 * from the UI thread and from VersionTask's background thread.
	 */
	private int getVersion() 
	{
		// 通过包管理器获得指定包名包含的信息,获取到版本号对应完整信息
		PackageManager packageManager = getPackageManager();
		
		new HashMap<String, String>();
		PackageInfo packInfo = null;
		try
		{
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// 直接获取对应字符串 版本名称
		versionName = packInfo.versionName;
		// 版本号（内部识别号）
		int versionCode = packInfo.versionCode;
		
		return versionCode;
	}
	
	/**
	 * 跳转到登录界面
	 */
	private void goLogin() 
	{
		// Resets the chat login failure flag and cached user names, then closes the main screen
		// through its static reference, which must be non-null. It then opens login and closes
		// this screen.
		Configuration.isHXlogFailed=false;
		AppConfig.local_usernameList.clear();
		Intent intent = new Intent(Activity_Instructor_Set.this,Activity_Login.class);
		Instructor_MainActivity.staticInstructorMainActivity.finish();
		startActivitysFromRight(intent);
		finish();
	}
	
}
