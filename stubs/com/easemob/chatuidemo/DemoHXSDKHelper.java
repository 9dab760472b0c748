// Stand-in for the Easemob demo's helper: adds the app's live contact map (user name -> User,
// with the reserved list entries the app puts in at login) to HXSDKHelper.
package com.easemob.chatuidemo;

import android.app.Activity;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.domain.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DemoHXSDKHelper extends HXSDKHelper {
	private final Map<String, User> contactList = new ConcurrentHashMap<String, User>();

	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, User> contacts) {
		contactList.clear();
		if (contacts != null)
			contactList.putAll(contacts);
	}

	/** The demo kept the resumed activities for its notifier; this notifier needs none of them. */
	public void pushActivity(Activity activity) {
	}

	@Override
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		contactList.clear();
		super.logout(unbindDeviceToken, callback);
	}
}
