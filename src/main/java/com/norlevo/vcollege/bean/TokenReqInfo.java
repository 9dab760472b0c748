/*
 * Carries a school id, user id and token, each defaulting to the empty string, with plain getters
 * and setters.
 */
package com.norlevo.vcollege.bean;

public class TokenReqInfo {

	private String SCHOOL_ID = "";

	private String USER_ID = "";

	private String TOKEN = "";

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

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

}
