/*
 * Wraps the app's default SharedPreferences with put, get and remove helpers, overloaded for int,
 * boolean and String. Every write opens an editor and commits synchronously, so the value is on
 * disk when the call returns; the commit result is not checked. A getter asks for the type of its
 * default value, and reading a key stored under another type throws ClassCastException.
 */
package com.norlevo.vcollege.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefsUtil {

	public static void putPrivateValue(Context context, String key, int value) {
		SharedPreferences dsp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor sp = dsp.edit();
		sp.putInt(key, value);
		sp.commit();
	}

	public static void putPrivateValue(Context context, String key, boolean value) {
		SharedPreferences dsp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor sp = dsp.edit();
		sp.putBoolean(key, value);
		sp.commit();
	}

	public static void putPrivateValue(Context context, String key, String value) {
		SharedPreferences dsp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor sp = dsp.edit();
		sp.putString(key, value);
		sp.commit();
	}

	/**
	 * defValue comes back only when the key is missing.
	 */
	public static int getPrivateValue(Context context, String key, int defValue) {
		SharedPreferences dsp = PreferenceManager.getDefaultSharedPreferences(context);
		return dsp.getInt(key, defValue);
	}

	public static boolean getPrivateValue(Context context, String key, boolean defValue) {
		SharedPreferences dsp = PreferenceManager.getDefaultSharedPreferences(context);
		return dsp.getBoolean(key, defValue);
	}

	public static String getPrivateValue(Context context, String key, String defValue) {
		SharedPreferences dsp = PreferenceManager.getDefaultSharedPreferences(context);
		return dsp.getString(key, defValue);
	}

	/**
	 * Removing a key that is absent is not an error.
	 */
	public static void removePrivateValue(Context context, String key) {
		SharedPreferences dsp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor sp = dsp.edit();
		sp.remove(key);
		sp.commit();
	}

}
