package com.norlevo.vcollege.jpush;

/** Helpers for push message text. */
public class JpushUtil {

	private JpushUtil() {
	}

	/** True when s is null or only whitespace. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
