/*
 * Hosts the instructor's three pages (HxMainActivity, Activity_Linkman and Activity_Office) as
 * embedded activities in a TabHost that runs on a LocalActivityManager, while the custom bottom
 * bar picks which tab shows. onCreate builds a tab for each TableHostItem value from the intent
 * mapped to it and opens on OFFICE. Each lifecycle callback of this activity is passed on to the
 * manager, so the embedded pages resume, pause, stop and are destroyed together with it. It also
 * registers chat SDK group and connection listeners, which onDestroy removes; a forced disconnect
 * leads to logOff, which ends the session and returns to the login screen.
 */
package com.norlevo.vcollege.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;

import com.google.gson.Gson;
import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.LogoffReqInfo;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.instructor.linkman.Activity_Linkman;
import com.norlevo.vcollege.instructor.office.Activity_Office;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.widget.Instructor_TableHost;
import com.norlevo.widget.Instructor_TableHost.OnTabCheckChangeListener;
import com.norlevo.widget.Instructor_TableHost.TableHostItem;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMGroupChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.GroupsActivity;
import com.easemob.chatuidemo.activity.HxMainActivity;
import com.easemob.chatuidemo.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 辅导员主界面：底部 Instructor_TableHost 切换消息、联系人、办公三个内嵌页面，
 * 与学生端 MainActivity 一样用 TabHost + LocalActivityManager 承载。
 */
public class Instructor_MainActivity extends BaseActivity implements OnTabCheckChangeListener {

	/**
	 * Set to the running instance in onCreate, so code elsewhere can reach this activity.
	 */
	public static Activity staticInstructorMainActivity;
	private TabHost tabHost;
	private LocalActivityManager groupActivity;
	private Instructor_TableHost bottom_TableHost;
	/**
	 * Content intents keyed by bottom-bar item; each tab's tag is that item's enum name, which is
	 * how onCheckChanged and the initial selection find the tab.
	 */
	private Map<TableHostItem, Intent> mActivitysIntents = new HashMap<TableHostItem, Intent>();
	private MyGroupChangeListener groupChangeListener = null;
	private MyConnectionListener connectionListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructor_main);
		staticInstructorMainActivity = this;
		SysApplication.getInstance().addActivity(this);

		// 创建LocalActivityManager，管理各Tab中内嵌Activity的生命周期
		groupActivity = new LocalActivityManager(this, false);
		// The manager must get the saved state before the TabHost uses it. The false argument
		// turns off single mode, so all three embedded activities can stay alive at once instead
		// of only the current one.
		groupActivity.dispatchCreate(savedInstanceState);

		tabHost = (TabHost) findViewById(R.id.my_tabhost);
		// A TabHost whose tab content is an Intent must be set up with a LocalActivityManager;
		// plain setup() would make addTab throw for these tabs.
		tabHost.setup(groupActivity);
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Resuming again on each tab change makes the newly shown embedded activity the
				// resumed one.
				groupActivity.dispatchResume();
			}
		});
		mActivitysIntents.put(TableHostItem.INMESSAGE, new Intent(this, HxMainActivity.class));
		mActivitysIntents.put(TableHostItem.LINKMAN, new Intent(this, Activity_Linkman.class));
		mActivitysIntents.put(TableHostItem.OFFICE, new Intent(this, Activity_Office.class));
		for (TableHostItem item : TableHostItem.values()) {
			TabSpec spec = tabHost.newTabSpec(item.name()).setIndicator(item.name())
					.setContent(mActivitysIntents.get(item));
			tabHost.addTab(spec);
		}

		bottom_TableHost = (Instructor_TableHost) findViewById(R.id.instructor_tablehost);
		bottom_TableHost.setCheckChangeListener(this);
		// 办公页是辅导员的首页
		bottom_TableHost.changeCheckedTable(TableHostItem.OFFICE);
		// Both the bar and the TabHost are set to OFFICE, so the shown page and the checked item
		// agree from the start.
		tabHost.setCurrentTabByTag(TableHostItem.OFFICE.name());

		groupChangeListener = new MyGroupChangeListener();
		// The listeners are kept in fields so that onDestroy removes the same instances it added
		// here.
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
		connectionListener = new MyConnectionListener();
		EMChatManager.getInstance().addConnectionListener(connectionListener);
	}

	@Override
	public void onCheckChanged(TableHostItem checkedTab) {
		tabHost.setCurrentTabByTag(checkedTab.name());
	}

	/**
	 * overridePendingTransition has to come right after startActivity so that the
	 * slide-in-from-right animation applies to this start.
	 */
	public void startActivityFromRight(Intent intent) {
		this.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onResume() {
		super.onResume();
		groupActivity.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the embedded activities are finishing along with
		// this one.
		groupActivity.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		groupActivity.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listeners are removed so the chat SDK no longer calls back into a destroyed
		// activity.
		EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		if (groupActivity != null) {
			groupActivity.dispatchDestroy(isFinishing());
		}
	}

	/**
	 * 连接监听：与学生端 MainActivity 一样，帐号被移除(-1023)时提示后退出登录，在其它设备登录(-1014)时直接退出登录。
	 */
	public class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			// Dialogs and navigation must run on the UI thread; the callback's own thread is not
			// relied on.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only these two codes are acted on; any other disconnect error is ignored.
					// For the removal case the dialog cannot be cancelled, so logOff runs only
					// after the user presses OK.
					if (error == -1023) {
						new AlertDialog.Builder(Instructor_MainActivity.this).setTitle(R.string.Remove_the_notification)
								.setMessage(R.string.em_user_remove).setCancelable(false)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										logOff();
									}
								}).show();
					} else if (error == -1014) {
						// In the other-device case there is no dialog: SysApplication.exit runs
						// first, then logOff.
						SysApplication.getInstance().exit();
						logOff();
					}
				}
			});
		}
	}

	/**
	 * 退出登录：通知服务器，清除保存的登录状态，退出环信后回到登录页（提示账号在其它设备登陆）。
	 */
	private void logOff() {
		LogoffReqInfo logoffReqInfo = new LogoffReqInfo();
		logoffReqInfo.setUSER_ID(AppConfig.currentUserInfo.getId());
		// The stored token is preferred, and the in-memory user's token is only the fallback.
		logoffReqInfo.setTOKEN(getSharedPreferences("user", MODE_PRIVATE).getString("token", AppConfig.currentUserInfo.getToken()));
		logoffReqInfo.setCLIENTVERSION(android.os.Build.VERSION.RELEASE);
		// Model and manufacturer are joined with no separator between them.
		logoffReqInfo.setCLIENTTYPE(android.os.Build.MODEL + android.os.Build.MANUFACTURER);
		final String send_user_logoff_list = new Gson().toJson(logoffReqInfo);
		// The server call runs on its own thread and is not waited for, so the local logout below
		// goes ahead whether or not the server is reached.
		new Thread() {
			@Override
			public void run() {
				new WebUtil().LogOffUser(send_user_logoff_list);
			}
		}.start();
		// Keeps the user's head image path, blanks name, school id and cached menus, and marks the
		// user logged out; commit writes these synchronously before the chat logout starts.
		getSharedPreferences("user", MODE_PRIVATE).edit().putString("userhead", AppConfig.currentUserInfo.getImgpath())
				.putString("userrealname", "").putString("schoolid", "").putString("get_home_privatemenus", "")
				.putBoolean("loginstate", false).commit();
		AppConfig.currentUserInfo.setRealname(null);
		DemoHXSDKHelper.getInstance().logout(true, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The SDK callback may come on a worker thread, so clearing state and switching
				// screens is posted to the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Configuration.isHXlogFailed = false;
						AppConfig.local_usernameList.clear();
						// This activity finishes after starting the login screen, so Back cannot
						// return to the signed-out main screen.
						startActivity(new Intent(Instructor_MainActivity.this, Activity_Login.class).putExtra("fromTag", "account"));
						finish();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				// A failed chat logout is handled the same way as a successful one, so the user
				// still ends up on the login screen.
				onSuccess();
			}
		});
	}

	/**
	 * 群组变化监听：被移出群或群解散时刷新正在显示的群组列表。
	 */
	public class MyGroupChangeListener implements EMGroupChangeListener {

		@Override
		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
		}

		@Override
		public void onInvitationAccpted(String groupId, String inviter, String reason) {
		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason) {
		}

		@Override
		public void onUserRemoved(String groupId, String groupName) {
			refreshGroups();
		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			refreshGroups();
		}

		@Override
		public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
		}

		@Override
		public void onApplicationAccept(String groupId, String groupName, String accepter) {
		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
		}

		private void refreshGroups() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The group list is refreshed only when GroupsActivity is the top activity;
					// otherwise nothing happens.
					if (GroupsActivity.class.getName().equals(CommonUtils.getTopActivity(Instructor_MainActivity.this))) {
						// onResume is called directly on the static instance to reuse
						// GroupsActivity's own reload, already on the UI thread because of the
						// runOnUiThread above.
						GroupsActivity.instance.onResume();
					}
				}
			});
		}
	}
}
