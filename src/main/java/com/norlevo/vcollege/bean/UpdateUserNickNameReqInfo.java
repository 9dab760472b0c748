/*
 * Carries a nickname with a user id and token, each defaulting to "", through plain getters and
 * setters.
 */
package com.norlevo.vcollege.bean;

public class UpdateUserNickNameReqInfo {

	// #昵称
	private String NICKNAME = "";
	// #快捷登录USER_ID
	private String USER_ID="";
	 
	
	/**
	 * TOKEN is the only field here with no comment. It still defaults to the empty string.
	 */
	private String TOKEN="";

	
	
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

	public String getNICKNAME() {
		return NICKNAME;
	}

	public void setNICKNAME(String nICKNAME) {
		NICKNAME = nICKNAME;
	}

}
