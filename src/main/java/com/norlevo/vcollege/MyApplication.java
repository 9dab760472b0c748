package com.norlevo.vcollege;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.norlevo.vcollege.bean.UserInfo;

/**
 * The application: sets up the outside SDKs at start, holds the chat login name and password, the
 * current chat nickname and the size of the APK being downloaded, and keeps groups of activities
 * that one screen closes together.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	/** The chat nickname; never null. */
	public static String currentUserNick = "";

	/** Size in bytes of the APK of the newest version (FILE_SIZE of the version reply). */
	private static int contentLength;

	private String userName;
	private String password;

	private final List<Activity> loginActivitys = new ArrayList<Activity>();
	private final List<Activity> imgsChooseActivitys = new ArrayList<Activity>();
	private final List<Activity> updatePhoneActivitys = new ArrayList<Activity>();
	/** The screens of one IM user; closed together once that user is deleted. */
	private final List<Activity> imUserActivitys = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		new DemoHXSDKHelper().onInit(this);
		JPushInterface.init(this);
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public static void setContentLength(int length) {
		contentLength = length;
	}

	public static int getContentLength() {
		return contentLength;
	}

	/** Tags this device for push with the current user: alias = user id, tags = school and role. */
	public void setJpushTag() {
		UserInfo user = AppConfig.currentUserInfo;
		if (user == null) {
			return;
		}
		Set<String> tags = new HashSet<String>();
		if (!TextUtils.isEmpty(user.getSchool_id())) {
			tags.add(user.getSchool_id());
		}
		if (!TextUtils.isEmpty(user.getRole())) {
			tags.add(user.getRole());
		}
		JPushInterface.setAliasAndTags(getApplicationContext(), user.getId(), tags);
	}

	public void loginActivitys_Add(Activity activity) {
		add(loginActivitys, activity);
	}

	public void loginActivitys_Finish() {
		finishAll(loginActivitys);
	}

	public void imgsChooseActivitys_Add(Activity activity) {
		add(imgsChooseActivitys, activity);
	}

	public void imgsChooseActivitys_Finish() {
		finishAll(imgsChooseActivitys);
	}

	public void updatePhoneActivitys_Add(Activity activity) {
		add(updatePhoneActivitys, activity);
	}

	public void updatePhoneActivitys_Finish() {
		finishAll(updatePhoneActivitys);
	}

	public void deleteUserMaterialActivitys_Add(Activity activity) {
		add(imUserActivitys, activity);
	}

	public void ImUserActivitys_Finish() {
		finishAll(imUserActivitys);
	}

	private static synchronized void add(List<Activity> group, Activity activity) {
		if (activity != null && !group.contains(activity)) {
			group.add(activity);
		}
	}

	private static synchronized void finishAll(List<Activity> group) {
		for (Activity activity : group) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		group.clear();
	}
}
