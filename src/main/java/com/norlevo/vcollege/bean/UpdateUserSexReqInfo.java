package com.norlevo.vcollege.bean;

/**
 * Request of updateUserInfo for the sex; Gson writes the field names as the JSON keys.
 * Fields default to "".
 */
public class UpdateUserSexReqInfo {

	private String SEX = "";
	private String USER_ID = "";
	private String TOKEN = "";

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String SEX) {
		this.SEX = SEX;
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
