// Stand-in for the Easemob demo's utilities: network check and the class name of the top activity.
package com.easemob.chatuidemo.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.easemob.util.NetUtils;

import java.util.List;

public class CommonUtils {
	public static boolean isNetWorkConnected(Context context) {
		return NetUtils.hasNetwork(context);
	}

	/** The class name of this app's top activity, or "" when there is none. */
	public static String getTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null ? ""
				: tasks.get(0).topActivity.getClassName();
	}
}
