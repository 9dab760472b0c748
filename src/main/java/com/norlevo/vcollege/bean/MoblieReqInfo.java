/*
 * Holds FIRST_LOGIN, USER_ID and TOKEN as strings that start empty. FIRST_LOGIN is plain text, so
 * the values that mark a first login are not fixed here.
 */
package com.norlevo.vcollege.bean;

/**
 * 登录完成后首次刷新请求参数
 * 
 */
public class MoblieReqInfo {
	private String FIRST_LOGIN = "";
	private String USER_ID = "";
	private String TOKEN = "";

	public String getFIRST_LOGIN() {
		return FIRST_LOGIN;
	}

	public void setFIRST_LOGIN(String FIRST_LOGIN) {
		this.FIRST_LOGIN = FIRST_LOGIN;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String TOKEN) {
		this.TOKEN = TOKEN;
	}
}
