package com.norlevo.vcollege.util;

import java.util.regex.Pattern;

/** Phone number helpers. */
public class AssistantUtil {

	/**
	 * China Mobile number segments: 134 (1340-1348), 135-139, 147, 148, 150-152, 157-159, 165,
	 * 172, 178, 182-184, 187, 188, 195, 197, 198.
	 */
	private static final Pattern CHINA_MOBILE = Pattern
			.compile("^1(34[0-8]\\d|(3[5-9]|4[78]|5[0-27-9]|65|7[28]|8[2-478]|9[578])\\d{2})\\d{6}$");

	private AssistantUtil() {
	}

	/** True when mobile is an 11-digit China Mobile number (a leading +86 or 86 is allowed). */
	public static boolean checkMobileNum(String mobile) {
		if (mobile == null) {
			return false;
		}
		String number = mobile.trim().replace(" ", "");
		if (number.startsWith("+86")) {
			number = number.substring(3);
		} else if (number.length() == 13 && number.startsWith("86")) {
			number = number.substring(2);
		}
		return CHINA_MOBILE.matcher(number).matches();
	}
}
