/*
 * Holds three strings, a school ID, a user ID and a token, each starting as an empty string and
 * set or read only through plain accessors.
 */
package com.norlevo.vcollege.bean;

public class UpdateUserSchoolReqInfo {

	private String SCHOOL_ID="";
	private String USER_ID="";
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
	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}
	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

	
}
