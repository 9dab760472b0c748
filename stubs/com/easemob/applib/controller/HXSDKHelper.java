// Stand-in for the Easemob demo's SDK helper: the app-wide entry to the chat stand-in. It holds the
// app context, the settings model and the notifier, fetches groups, contacts and the blacklist
// from the in-process chat server on a worker thread, keeps the sync flags and logs out.
// The application creates it once at start: new DemoHXSDKHelper().onInit(context).
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoHXSDKModel;

import java.util.ArrayList;
import java.util.List;

public class HXSDKHelper {
	private static HXSDKHelper me;

	protected Context appContext;
	private DemoHXSDKModel model;
	private HXNotifier notifier;
	private volatile boolean groupsSynced;
	private volatile boolean contactsSynced;
	private volatile boolean blackListSynced;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	/** Sets the helper up and applies the stored notification settings; false if already done. */
	public synchronized boolean onInit(Context context) {
		if (appContext != null)
			return false;
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		model = new DemoHXSDKModel(appContext);
		notifier = new HXNotifier(appContext);
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		options.setNotificationEnable(model.getSettingMsgNotification());
		options.setNoticeBySound(model.getSettingMsgSound());
		options.setNoticedByVibrate(model.getSettingMsgVibrate());
		return true;
	}

	public Context getAppContext() {
		return appContext;
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	public DemoHXSDKModel getModel() {
		return model;
	}

	public void asyncFetchGroupsFromServer(final EMCallBack callback) {
		new Thread() {
			@Override
			public void run() {
				if (EMChatManager.getInstance().getCurrentUser() == null) {
					callback.onError(-1, "not logged in to the chat server");
					return;
				}
				EMGroupManager.getInstance().loadAllGroups();
				callback.onSuccess();
			}
		}.start();
	}

	public void asyncFetchContactsFromServer(final EMValueCallBack<List<String>> callback) {
		new Thread() {
			@Override
			public void run() {
				List<String> usernames;
				try {
					usernames = EMContactManager.getInstance().getContactUserNames();
				} catch (Exception e) {
					callback.onError(-1, e.getMessage());
					return;
				}
				EMContactManager.getInstance().deliverPending();
				callback.onSuccess(usernames);
			}
		}.start();
	}

	public void asyncFetchBlackListFromServer(final EMValueCallBack<List<String>> callback) {
		new Thread() {
			@Override
			public void run() {
				if (EMChatManager.getInstance().getCurrentUser() == null) {
					callback.onError(-1, "not logged in to the chat server");
					return;
				}
				callback.onSuccess(new ArrayList<String>(EMContactManager.getInstance().getBlackListUsernames()));
			}
		}.start();
	}

	public void noitifyGroupSyncListeners(boolean success) {
		groupsSynced = success;
	}

	public void notifyContactsSyncListener(boolean success) {
		contactsSynced = success;
	}

	public void notifyBlackListSyncListener(boolean success) {
		blackListSynced = success;
	}

	/** Groups and contacts are synced: the messages received while signed out are handed on now. */
	public void notifyForRecevingEvents() {
		EMChatManager.getInstance().deliverOfflineMessages();
	}

	public boolean isGroupsSyncedWithServer() {
		return groupsSynced;
	}

	public boolean isContactsSyncedWithServer() {
		return contactsSynced;
	}

	public boolean isBlackListSyncedWithServer() {
		return blackListSynced;
	}

	/** Ends the chat session and calls back once on another thread; there is no push token to unbind. */
	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		groupsSynced = false;
		contactsSynced = false;
		blackListSynced = false;
		EMChatManager.getInstance().logout();
		if (callback != null) {
			new Thread() {
				@Override
				public void run() {
					callback.onSuccess();
				}
			}.start();
		}
	}
}
