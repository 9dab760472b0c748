/*
 * Carries a personal signature text with a user id and token, all three defaulting to "". The
 * accessors do no trimming or length checks.
 */
package com.norlevo.vcollege.bean;

public class UpdateUserPersonalReqInfo {

	// PERSONALITY个性签名 - string

	// #个性签名
	private String PERSONALITY = "";
	// #快捷登录USER_ID
	private String USER_ID = "";

	// #快捷登录TOKEN
	private String TOKEN = "";

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}

	public String getPERSONALITY() {
		return PERSONALITY;
	}

	public void setPERSONALITY(String pERSONALITY) {
		PERSONALITY = pERSONALITY;
	}

}
