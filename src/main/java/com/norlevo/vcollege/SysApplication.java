package com.norlevo.vcollege;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;

/**
 * Keeps the activities the screens register, so that exit() can close them all. exit() only
 * finishes them; the process keeps running, so callers can log out afterwards.
 */
public class SysApplication {

	private static SysApplication instance;

	private final List<Activity> activityList = new LinkedList<Activity>();

	private SysApplication() {
	}

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	/** Registers an activity; ones already finished are dropped from the list. */
	public synchronized void addActivity(Activity activity) {
		for (int i = activityList.size() - 1; i >= 0; i--) {
			if (activityList.get(i).isFinishing()) {
				activityList.remove(i);
			}
		}
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/** Finishes every registered activity. */
	public synchronized void exit() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
