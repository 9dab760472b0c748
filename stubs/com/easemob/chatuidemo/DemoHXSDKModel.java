// Stand-in for the Easemob demo's settings model: the three message notification settings,
// stored in SharedPreferences so that they last across sessions (all on by default).
package com.easemob.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

public class DemoHXSDKModel {
	private final SharedPreferences prefs;

	public DemoHXSDKModel(Context context) {
		prefs = context.getSharedPreferences("hx_settings", Context.MODE_PRIVATE);
	}

	public boolean getSettingMsgNotification() {
		return prefs.getBoolean("msg_notification", true);
	}

	public void setSettingMsgNotification(boolean on) {
		prefs.edit().putBoolean("msg_notification", on).commit();
	}

	public boolean getSettingMsgSound() {
		return prefs.getBoolean("msg_sound", true);
	}

	public void setSettingMsgSound(boolean on) {
		prefs.edit().putBoolean("msg_sound", on).commit();
	}

	public boolean getSettingMsgVibrate() {
		return prefs.getBoolean("msg_vibrate", true);
	}

	public void setSettingMsgVibrate(boolean on) {
		prefs.edit().putBoolean("msg_vibrate", on).commit();
	}
}
