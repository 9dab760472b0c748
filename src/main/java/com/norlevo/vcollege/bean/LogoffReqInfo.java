/*
 * Holds the values for a logout request. TOKEN and USER_ID start as "", while CLIENTTYPE and
 * CLIENTVERSION have no initializer and read null until set.
 */
package com.norlevo.vcollege.bean;

/**
 * 登出请求参数
 * 
 */
public class LogoffReqInfo {

	// 客户端类型
	private String CLIENTTYPE;
	// 客户端版本
	private String CLIENTVERSION;
	private String TOKEN = "";
	private String USER_ID = "";

	public String getCLIENTVERSION() {
		return CLIENTVERSION;
	}

	public void setCLIENTVERSION(String CLIENTVERSION) {
		this.CLIENTVERSION = CLIENTVERSION;
	}

	public String getCLIENTTYPE() {
		return CLIENTTYPE;
	}

	public void setCLIENTTYPE(String CLIENTTYPE) {
		this.CLIENTTYPE = CLIENTTYPE;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String TOKEN) {
		this.TOKEN = TOKEN;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}
}
