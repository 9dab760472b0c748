/*
 * Carries a year, a user ID and a token as strings; all three start empty, and the setters store
 * whatever they get, null included.
 */
package com.norlevo.vcollege.bean;

public class UpdateUserYearReqInfo {
	private String YEAR="";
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
	public String getYEAR() {
		return YEAR;
	}
	public void setYEAR(String yEAR) {
		YEAR = yEAR;
	}

	
}
