/*
 * Holds the same three fields as TokenReqInfo plus FIRST_LOGIN, all defaulting to "". It is a
 * separate class rather than a subclass, so changes to one are not shared with the other.
 */
package com.norlevo.vcollege.bean;

public class TokenReqInfo_updateMobile {

	private String SCHOOL_ID = "";

	private String USER_ID = "";

	private String TOKEN = "";
	
	
	/**
	 * FIRST_LOGIN is free text, and no accepted values are checked here.
	 */
	private String FIRST_LOGIN = "";

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public String getFIRST_LOGIN() {
		return FIRST_LOGIN;
	}

	public void setFIRST_LOGIN(String fIRST_LOGIN) {
		FIRST_LOGIN = fIRST_LOGIN;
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
